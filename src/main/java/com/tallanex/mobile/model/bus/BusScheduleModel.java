/*
 * Serializable aggregate that groups a schedule's time strings and type, a LocationModel, several
 * station and point lists, a RunModel, group flags and admin members, with no logic of its own.
 */
package com.tallanex.mobile.model.bus;

import com.tallanex.mobile.model.MembersModel;

import java.io.Serializable;
import java.util.List;

/**
 * 发车时间、到达时间等实体
 */
public class BusScheduleModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String available_time;
    public String term_time;
    public Integer type;
    public LocationModel locations;
    public List<StationModel> stations;
    public List<SbLKPModel> sbLineKeyPoints;
    public List<SbLKPModel> sbLineRoutePoints;
    public RunModel run;
    public boolean sbRunning;
    /**
     * Every new instance starts with 2 here, while the other fields start as null or false.
     */
    public Integer sbgAvailable = 2;
    public boolean sbgASAExist;
    public boolean sbgDefault;
    public String sbgId;
    public String mode;
    public List<MembersModel> adminMember;

    public List<SbgASAModel> sbgASAList;
    //分站
    public List<StationModel> stationList;

    //**********站点编辑部分*********
    public List<StationDetailModel> stationLists;
    public String sbgName;
    public boolean isAdmin;

}
