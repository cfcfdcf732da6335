/*
 * Serializable group record with its creator id, a count, contact and group type strings, a name
 * and the member list.
 */
package com.tallanex.mobile.model;

import java.io.Serializable;
import java.util.List;

public class GroupInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public String create_uid;
    public int count;
    public String contact_type;
    public String group_type;
    public String  group_name;
    public List<MembersModel> list;
}
