/*
 * Serializable update bundle that holds a RunModel, a StationModel and three int fields, each 0
 * until set.
 */
package com.tallanex.mobile.model.bus;

import java.io.Serializable;

/**
 * 校车更新状态实体
 */
public class UpdLoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public RunModel sbRun;
    public StationModel sbRunStaion;
    /**
     * 下一站点
     **/
    public int sblsRoutePointOrder;
    public int reportStationStatus;
    /**
     * 更新倒计时
     **/
    public int updateOverTime;
}
