/*
 * Serializable schedule record with route type and status codes, a sender type, a sending member
 * and a member list.
 */
package com.tallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ScheduleModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Gson fills group_id from the JSON key carpool_group_id.
     */
    @SerializedName("carpool_group_id")
    public String group_id;
    public int route_type;
    public int route_status;
    public int sender_type;
    /**
     * Gson reads this field from the send_user key.
     */
    @SerializedName("send_user")
    public MembersModel sendUserModel;
    public List<MembersModel> member_list;
}
