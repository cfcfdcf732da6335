/*
 * Serializable run snapshot of ids, status text, times, location and boxed flags; getGoStatus
 * folds the start and arrive pair into one code.
 */
package com.tallanex.mobile.model.bus;

import java.io.Serializable;

/**
 * 校车运行实体
 */
public class RunModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String sbrId;
    public String sbgId;
    public String status;
    public Integer runType;
    public String name;
    public Integer start;
    public Integer arrive;
    public Integer nextRoutePointOrder;
    public String startTime;
    public String endTime;
    public String extraInfo;
    public int liveVideoStatus;
    public String location;
    public String adminUserId;
    public Integer goOffRoute;

    public String updateTime;

    /**
     * 0:待出发
     * 1:出发
     * 2:到达
     */
    public int getGoStatus(){
        int status = 0;
        // This null check must come first because start and arrive are Integer and the comparisons
        // below unbox them; any pair outside 0/0, 1/0 and 1/1, such as start 0 with arrive 1, also
        // yields 0.
        if(start == null || arrive == null){
            return status;
        }
        if(start == 0 && arrive == 0){
            status = 0;
        }else if(start == 1 && arrive == 0){
            status = 1;
        }else if(start == 1 && arrive == 1){
            status = 2;
        }

        return status;
    }
}
