/*
 * Response model for a list of lines. Each Line carries status and match codes with descriptions,
 * the school name, a share code, passenger and station lists, a driver and applicant avatar URLs.
 */
package com.tallanex.mobile.v4.http.response;

import com.tallanex.mobile.network.model.BaseResponse;

import java.util.List;

public class MyLineListResponse extends BaseResponse
{
    public List<Line> data;

    public class Line {
        public String lineId;
        public String allType;
        public String publishType;
        public String lineStatus;
        public String lineStatusDesc;
        public String matchState;
        public String matchStateDesc;
        public String schoolName;
        public String shareInviteCode;
        //线路乘客列表，包括自己
        public List<UserInfo> lineUserInfoVoList;
        //线路站点列表
        public List<StationVo> lineStationVoList;
        /**
         * This field reuses DriverV4Vo, so its getSexStr mapping of "1" to 先生 and every other
         * value to 女士 applies here too.
         */
        public DriverV4Vo lineDriverVo;

        public String driverName;
        // 申请的司机头像
        public List<String> applyDrHeadImages;
    }

    public class StationVo {
        // Y 我自己
        public String mySelfStationFlag;
        // 站点名称
        public String stationName;
    }

    public class UserInfo {
        public String userId;
        public String username;
        public String imageUrl;
        public String orderStatus;
        public String orderStatusDesc;
        /**
         * This is a boxed Integer, so it may be null and must be checked before it is unboxed.
         */
        public Integer stationChildrenCount;
    }
}
