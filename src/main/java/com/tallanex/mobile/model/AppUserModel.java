/*
 * Serializable user record combining account fields, a childRelation, a nested school and several
 * address codes. Every scalar value, including amount, is kept as a string.
 */
package com.tallanex.mobile.model;

import java.io.Serializable;

public class AppUserModel implements Serializable {

   public NormalModel  childRelation;
    public String addrName;
    public String areaCode;
    public String cityCode;
    public String detailAddr;
    public SchoolModel school;
    public String  amount;
    public String  kidName;
    public String  phoneNum;
    public String  provinceCode;
    public String  daddrX;
    public String  daddrY;
    public String  userId;

    public String  userImgUrl;
    public String  userName;
}
