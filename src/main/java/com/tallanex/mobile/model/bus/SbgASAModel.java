/*
 * Serializable group record of public string fields plus boxed Integer fields, so status, sbgType
 * and standbyAdminUserId can be null, unlike a plain int.
 */
package com.tallanex.mobile.model.bus;

import java.io.Serializable;

public class SbgASAModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String sbgId;
    public String sbgName;
    public Integer status;
    public String groupPhoto;
    public String FinalStation;
    public String endOfTermTime;
    public String inviteCode;
    public String schoolId;
    public String createTime;
    public String updateTime;
    public Integer sbgType;
    public String adminUserId;
    public Integer standbyAdminUserId;
}
