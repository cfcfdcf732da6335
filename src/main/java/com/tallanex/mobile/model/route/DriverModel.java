/*
 * A driver's profile with personal and vehicle details, all kept as strings, and a helper that
 * turns the sex code into a form of address.
 */
package com.tallanex.mobile.model.route;

import java.io.Serializable;

public class DriverModel implements Serializable {
    public String userId;
    public String phoneNum;
    public String realName;
    public String sex;
    public String carNum;
    public String carColor;
    public String carModel;
    public String carImgUrl;
    public String age;
    public String userImgUrl;
    public String overallScore;//总体评价
    public String driverNum;
    public String driverAge;

    public String getSexStr() {
        // Only "1" gives 先生; null or any other value gives 女士.
        if("1".equals(this.sex)){
            return "先生";
        }else{
            return "女士";
        }
    }
}
