/*
 * Serializable child record kept entirely as strings, including ids, dates and locations. School
 * and home are each described by an address, a location, a district id and, for both, a district
 * name.
 */
package com.tallanex.mobile.model;

import java.io.Serializable;

public class ChildInfoModel implements Serializable {
    /**
     * An explicit stream version keeps older serialized copies loadable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;
    public String id;
    public String name;
    public String birthday;
    public String grade_id;
    public String school_id;
    public String home_id;
    public String floor_num;
    public String status;
    public String create_time;
    public String update_time;
    public String grade_name;
    public String address;
    public String school_address;
    public String let_name;
    public String mClass;
    public String longitudes;
    public String school_location;
    public String school_district_id;
    public String school_district_name;
    public String home_address;
    public String home_location;
    public String home_district_id;
    public String home_district_name;
}
