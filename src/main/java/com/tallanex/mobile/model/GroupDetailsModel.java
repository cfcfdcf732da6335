/*
 * Serializable group summary holding a type, group and user counts, and a group id and name.
 */
package com.tallanex.mobile.model;

import java.io.Serializable;

public class GroupDetailsModel implements Serializable {
    public int type;
    public int group_count;
    public int user_count;

    public String group_id;
    public String group_name;
}
