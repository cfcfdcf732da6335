/*
 * Response model for one trip: line and trip IDs, schedule, direction and state codes with their
 * descriptions, school coordinates, the driver and the passenger list. The nested classes are
 * non-static inner classes, so each instance needs an enclosing JourDetailResponse. The driver's
 * getSexStr maps "1" to 先生 and every other value, null included, to 女士.
 */
package com.tallanex.mobile.v4.http.response;

import com.tallanex.mobile.network.model.BaseResponse;

import java.util.List;

public class JourDetailResponse extends BaseResponse {
    public JourDetail data;

    public class JourDetail {
        /** 线路id */
        public String lineId;
        /** 行程ID */
        public String jourId;
        /** 班期 */
        public String allType;
        public String allTypeDesc;
        /** 班次 */
        public String lineForward;
        public String lineForwardDesc;
        /** 行程状态 */
        public String jourState;
        public String jourStateDesc;
        /** 学校经纬度 */
        public String schoolAddrY;
        public String schoolAddrX;
        public LineDriver lineDriverVo;
        /** 乘客列表 */
        public List<PrUserInfo> parentUserInfoVos;
    }

    /**
     * 司机信息
     */
    public class LineDriver {
        //1-先生 其他-女士
        public String sex;
        public String userImgUrl;
        /** 手机号 */
        public String phoneNum;
        /** 真实姓名 */
        public String realName;
        public String carNum;
        /** 车辆型号 */
        public String carModel;
        public String carColor;
        public String userId;

        public String getSexStr(){
            if("1".equals(sex)) return "先生";
            return "女士";
        }
    }

    /**
     * 乘客信息
     */
    public class PrUserInfo {
        public String username;
        /** 是否是我自己 */
        public String selfFlag;
        public String userImgUrl;
        public String userId;
        public List<ChildrenVo> childrenVoList;
        public String daddrX;
        public String daddrY;
        /**
         * This is a boxed Integer, so it may be null and must be checked before it is unboxed.
         */
        public Integer stationChildrenCount;
    }

    public class ChildrenVo {
        /** 乘客孩子的昵称 */
        public String childName;
        /** 头像 */
        public String childImgUrl;
    }

}
