/*
 * Serializable station detail that combines ids and names, an order held as a string, an
 * AllTADetailModel of on and off details, and a MembersModel list.
 */
package com.tallanex.mobile.model.bus;

import com.tallanex.mobile.model.MembersModel;

import java.io.Serializable;
import java.util.List;

public class StationDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String stationId;
    public String schoolName;
    public String sbgName;
    public String name;
    public String order;
    public AllTADetailModel detail;
    public List<MembersModel> list;
    public String sblsId;
    public String sbgId;
    public boolean isAdmin;
}
