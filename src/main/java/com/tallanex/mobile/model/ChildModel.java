/*
 * Serializable child record that overlaps ChildInfoModel and also carries sex as an int, a lineId
 * and a nested SchoolModel. Its other values are strings.
 */
package com.tallanex.mobile.model;

import java.io.Serializable;

public class ChildModel implements Serializable {
    public String age;
    public String  birthday;
    public String childClass;
    public String childId;
    public String childImgUrl;
    public String childName;
    public int childSex;
    public String  className;
    public String  grade_id;
    public String  id;
    public String  name;
    public String cs_uid;
    public String  floor_num;
    public String  status;
    /**
     * createTime and create_time are separate fields, as are updateTime and update_time. Readers
     * must use whichever one the source filled.
     */
    public String  createTime;
    public String  create_time;
    public String  updateTime;
    public String  update_time;
    public String  userId;
    public String grade_name;
    public String school_address;
    public String  let_name;
    public String  longitudes;
    public String school_id;
    public String school_location;
    public String school_district_id;
    public String  home_address;
    public String home_location;
    public String  home_district_id;

    public String lineId;
    public String home_city_name;
    public String  address;
    public SchoolModel school;

}
