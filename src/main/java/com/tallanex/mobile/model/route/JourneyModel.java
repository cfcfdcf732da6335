/*
 * One trip of a line: its key points, planned times, flag fields, the line, driver and stop users,
 * and a status value derived from the flags.
 */
package com.tallanex.mobile.model.route;

import com.tallanex.mobile.model.bus.SbLKPModel;

import java.io.Serializable;
import java.util.List;

public class JourneyModel implements Serializable {

    public List<SbLKPModel> sbLineKeyPoints;
    public String jourId;
    public String lineId;
    public String driverId;
    public String jourDateTm;
    public String plBeginTime;
    public String plEndTime;
    public int beginFlag;//行程是否开始（0-否，1-是）
    public int finishFlag;//行程是否完结（0-否，1-是）
    public int joinFlag;//乘客是否上下车0：下车 1：上车
    public int needVideoFlag;//（行程视频标志：0-不需要、1-需要）

    public LineModel line;//所属线路
    public DriverModel driver;
    public String location;
    public List<StopUserModel> stopUsers;

    /**
     * Maps the flags to 0, 1 or 2: begin 0 with finish 0 gives 0, begin 1 with finish 0 gives 1,
     * finish 1 gives 2 whatever begin is, and any other values give 0.
     */
    public int getGoStatus() {
        if (beginFlag == 0 && finishFlag == 0) {
            return 0;
        } else if (beginFlag == 1 && finishFlag == 0) {
            return 1;
        } else if (finishFlag == 1 && finishFlag == 1) {
            return 2;
        } else {
            return 0;
        }
    }
}
