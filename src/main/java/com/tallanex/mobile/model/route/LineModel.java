/*
 * A bus line with its ids, region codes, coordinates and prices kept as strings, integer type and
 * status fields, and nested driver, time, order, stop user and school data.
 */
package com.tallanex.mobile.model.route;

import com.tallanex.mobile.model.SchoolModel;
import com.tallanex.mobile.model.pay.OrderModel;

import java.io.Serializable;
import java.util.List;

public class LineModel implements Serializable {
    public String lineId;
    public String lineNum;
    public String beginYm;
    public String lineDistance;
    public String lineLowestDrprice;
    public String driverId;
    public String schoolId;
    public String operatorId;
    public String driverSeats;
    public int allType;
    public String provinceCode;
    public String cityCode;
    public String areaCode;
    /**
     * The coordinates are strings, so callers must parse them before doing any numeric work.
     */
    public String recomdX;
    public String recomdY;
    public String lineHaddr;
    public String lineHaddrX;
    public String lineHaddrY;
    public String pickupMode;//停车方式
    public String pickupModeDesc;
    public int lineStatus;
    public String createId;
    public String updateTime;
    public String inviteCode;
    public String shareInviteCode;
    public String seqNo;
    public String createTime;
    public String schooleDis;
    public int lineChildNum;

    public DriverModel driverInfo;//含车辆信息
    public List<TimeModel> joinTimes;
    public List<TimeModel> leaveTimes;
    public List<OrderModel> orders;
    /**
     * Held apart from the orders list and not derived from it in this class.
     */
    public OrderModel currMonthOrder;//当月总订单
    public List<StopUserModel> stopUsers;//收藏
    public SchoolModel school;
    public int publishType;
}
