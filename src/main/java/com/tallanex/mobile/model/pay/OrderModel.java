/*
 * Holds one order: ids, amounts and prices kept as strings, two integer status fields, period
 * dates in raw and formatted form, and the line and stop users it refers to.
 */
package com.tallanex.mobile.model.pay;

import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.model.route.StopUserModel;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 保存订单信息model
 */

public class OrderModel implements Serializable{
    private static final long serialVersionUID = 1L;
    public String orderId;
    public String userId;
    public String lineId;
    public String schoolName;
    public String stopName;
    public String operatorId;
    public String orderRemark;
    public String orderAmt;
    public String couponAmt;
    public String orderPayAmt;
    public String validDays;
    public int status;
    public int orderStatus;
    public String updateTime;

    public String xbPrice;
    public String highestPrice;
    public String platformAmt;
    public String thirdAmt;
    public String driverId;
    public String beginDt;
    public String endDt;
    public String state;
    public String beginDtStr;
    public String endDtStr;
    /**
     * A count kept beside the stops list; nothing in this class keeps the two in step.
     */
    public int stopNums;
    public List<StopUserModel> stops;//收藏的人
    public String stopDistance;
    public LineModel line;

    public String finishFlag;
    public String rentType;
    public String rentTypeStr;

    /**
     * A boxed Integer, so it can be null when no tip amount is present.
     */
    public Integer jourTipAmt;
}
