/*
 * One time point of a line: the happen time, week day, sequence number and a join flag.
 */
package com.tallanex.mobile.model.route;

import java.io.Serializable;

/**
 * @description: 时间点的model类
 */

public class TimeModel implements Serializable {
    public String id;
    public String lineId;
    public int joinFlag;
    public String happenTime;
    public int weekDay;
    public int seqNo;
    public String operatorId;
    public String createTime;
    public String updateTime;
}
