/*
 * Data holder for a driver's contact, vehicle and licence fields, with a helper that turns the sex
 * code into a Chinese form of address.
 */
package com.tallanex.mobile.v4.http.response;

public class DriverV4Vo {
    /** 手机号 */
    public String phoneNum;
    /** 0-女 1-男 */
    public String sex;
    /** 头像 */
    public String userImgUrl;
    /** 姓名 */
    public String realName;
    /** 车牌号 */
    public String carNum;
    /** 司机年龄 */
    public Integer driverAge;
    /** 车颜色 */
    public String carColor;
    /** 车型号 */
    public String carModel;
    /** 车司机执照号 */
    public String driverNum;


    public String userId;
    public Integer age;


    public String getSexStr(){
        // Only the exact string "1" yields 先生. Null or any other value falls through to 女士.
        if("1".equals(sex)) return "先生";
        return "女士";
    }
}
