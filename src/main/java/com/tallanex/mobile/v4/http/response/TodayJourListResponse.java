package com.tallanex.mobile.v4.http.response;

import com.tallanex.mobile.network.model.BaseResponse;

import java.util.List;

public class TodayJourListResponse extends BaseResponse {
    public TodayJour data;

    public class TodayJour {
        /**
         * 用户信息状态 PARTST_WAITPERSON：等待家长 PARTST_JOINLINE：
         * 已加入线路 PARTST_MODIFYCHILD：已申请或已审核状态需要修改孩子信息
         * PARTST_MODIFYTIME：已审核状态需要修改时间
         */
        public String userInfoState;
        /** 用户信息状态描述 */
        public String userInfoStateDesc;
        /**
         * May be null or empty when there are no trips today.
         */
        public List<Jour> jourList;
    }

    public class Jour {
        /** 行程Id */
        public String jourId;
        /** 行程学校到达时间 */
        public String schoolArriveTime;
        /** 行程站点乘车时间 */
        public String stationArriveTime;
        /**
         * 乘车人行程状态 JOURST_WAIT：待行程 JOURST_NOTASK：无故取消 JOURST_BOARDED：已上车
         * JOURST_SCHOOLLEAVE：已到学校离开 JOURST_FINISH：完美行程 JOURST_SELFLEAVE:中途下车
         * JOURST_SAFE：已安全到站
         */
        public String jourState;
        /** 乘车人行程状态描述 */
        public String jourStateDesc;
        /** 路线方向 */
        public String lineForward;
        /** 路线方向描述 */
        public String lineForwardDesc;

        /** 乘车人的站点名称 */
        public String stationName;
        /** 乘车人的站点id */
        public String jstopId;
        /** 接送确认状态 UNCONFIRMED-未确认 CONFIRMED已确认 PASSENGER_CANCEL乘客取消行程 DRIVER_COMPULSORY_CANCEL司机强制取消行程*/
        public String confirmStatus;
        /** 行程日期*/
        public String jourDate;
        /** 行程学校名称 */
        public String schoolName;
        /**
         * Stops on this trip in brief form, including the user's own stop.
         */
        public List<JourStop> jourStopSimpleVoList;
    }

    /** 站点信息 */
    public class JourStop {
        /** 是否为自己的站点 */
        public String selfFlag;
        /** 站点名 */
        public String stationName;
        /** 站点上车点时间 */
        public String stationArriveTime;
    }

}
