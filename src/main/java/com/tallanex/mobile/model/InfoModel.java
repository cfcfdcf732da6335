/*
 * Plain account data holder for openid, nickName, mobile, password and an int reg_type.
 */
package com.tallanex.mobile.model;

public class InfoModel {

    public String openid;
    public String nickName;
    public String mobile;
    public String password;
    public int reg_type;
}
