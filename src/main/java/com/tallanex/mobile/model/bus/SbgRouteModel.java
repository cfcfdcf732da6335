/*
 * Serializable route summary of names, ids, a StationModel list and two flags.
 */
package com.tallanex.mobile.model.bus;

import java.io.Serializable;
import java.util.List;

/**
 * 校车路线实体
 */
public class SbgRouteModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String sbgName;
    public String stationId;
    public String availableTime;
    public String schoolName;
    public List<StationModel> list;
    /**
     * Every new instance starts with 1 here, while the other fields start as null or false.
     */
    public Integer payValid = 1;
    public boolean isAdmin;
}
