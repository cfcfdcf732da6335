/*
 * Serializable parent profile holding a subset of ParentModel: identity, nickname, photo and
 * mohu_photo, sex, work_address and send_type, all strings. It has an explicit stream version.
 */
package com.tallanex.mobile.model;

import java.io.Serializable;

public class ParentsModel implements Serializable {

    private static final long serialVersionUID = 1L;



    public String channel_id;
    public String child_id;
    public String identity;
    public String is_all;
    public String is_help;
    public String mohu_photo;
    public String nickname;
    public String photo;
    public String reg_time;
    public String send_type;
    public String sex;
    public String work_address;
    public String identity_id;


}
