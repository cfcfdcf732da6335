/*
 * One user's stop on a line: stop id, name, coordinates and address as strings, fee, state and
 * dates, join and leave sequence values, live run status, the attached children and the parent's
 * profile.
 */
package com.tallanex.mobile.model.route;

import com.tallanex.mobile.model.AppUserModel;
import com.tallanex.mobile.model.ChildModel;

import java.io.Serializable;
import java.util.List;

public class StopUserModel implements Serializable {
    public String userId;
    public String operatorId;
    public String lineId;
    public String stopId;
    public String stopName;
    /**
     * Stop coordinates are strings and need parsing before any numeric use.
     */
    public String saddrX;
    public String saddrY;
    public String beginYm;
    public String stopFee;
    public String state;
    public String applyCode;
    public String createTime;
    public String updateTime;
    public String stopAddr;
    public String stopDis;
    public String beginDt;
    public String endLineReason;
    public String endLineDate;
    public String phoneNum;

    /**
     * Sequence positions are kept as strings, so compare them numerically only after parsing.
     */
    public String joinStopSeq;
    public String leaveStopSeq;
    public int stopNums;
    public String stopDistance;

    public String stopRunStatus;//站点实时行驶状态
    public String happenTime;//上下车时间

    public List<ChildModel> childs;//收藏的小孩
    public AppUserModel userInfo;//家长个人信息
}
