package com.tallanex.mobile.api2;

import com.tallanex.mobile.model.list.ChildListModel;
import com.tallanex.mobile.network.model.BaseResponse;
import com.tallanex.mobile.v4.http.response.DynamicListResponse;
import com.tallanex.mobile.v4.http.response.JourDetailResponse;
import com.tallanex.mobile.v4.http.response.LineInvitateResponse;
import com.tallanex.mobile.v4.http.response.MyDriverListResponse;
import com.tallanex.mobile.v4.http.response.MyLineListResponse;
import com.tallanex.mobile.v4.http.response.NoReadMessageResponse;
import com.tallanex.mobile.v4.http.response.SamLineListResponse;
import com.tallanex.mobile.v4.http.response.SamLineNumResponse;
import com.tallanex.mobile.v4.http.response.SamSchPreListResponse;
import com.tallanex.mobile.v4.http.response.SelectInfoListResponse;
import com.tallanex.mobile.v4.http.response.TodayJourListResponse;

import io.reactivex.g;

import okhttp3.b0;

import retrofit2.s.l;

/**
 * Each path is relative to the base URL this interface is built against in ApiClient. Every method
 * takes a request body prepared by the caller, so the parameter names live in ApiClient, not here.
 */
public interface ApiService {
    /**
     * The body is built from an empty map, so the server must identify the user from the cookies
     * sent with the request.
     */
    @l("app/child/childsByUserId")
    g<ChildListModel> getChildsByUserId(@retrofit2.s.a_2 b0 body);

    @l("app/line/schoolLineCount")
    g<SamLineNumResponse> getSchoolLineCount(@retrofit2.s.a_2 b0 body);

    @l("app/invite/praLineInviate")
    g<LineInvitateResponse> praiseLineInvite(@retrofit2.s.a_2 b0 body);

    @l("app/directory/queryGrade")
    g<SelectInfoListResponse> queryGrade(@retrofit2.s.a_2 b0 body);

    @l("app/line/sameSchoolLineList")
    g<SamLineListResponse> getSameSchoolLineList(@retrofit2.s.a_2 b0 body);

    @l("app/line/sameSchoolParentList")
    g<SamSchPreListResponse> getSameSchoolParentList(@retrofit2.s.a_2 b0 body);

    @l("app/jour/jourDetail")
    g<JourDetailResponse> getJourDetail(@retrofit2.s.a_2 b0 body);

    //未读消息
    @l("app/notice/checkMessageRead")
    g<NoReadMessageResponse> checkMessageRead(@retrofit2.s.a_2 b0 body);

    @l("app/activity/getDynamicPageInfo")
    g<DynamicListResponse> getDynamicPageInfo(@retrofit2.s.a_2 b0 body);

    //我的车辆信息
    @l("app/line/myDriverInfo")
    g<MyDriverListResponse> getMyDriverInfo(@retrofit2.s.a_2 b0 body);


    @l("app/line/myLineList")
    g<MyLineListResponse> getMyLineList(@retrofit2.s.a_2 b0 body);

    /**
     * The next three endpoints and the last two share BaseResponse, so callers only get the common
     * response fields back.
     */
    @l("app/line/addChildToLine")
    g<BaseResponse> addChildToLine(@retrofit2.s.a_2 b0 body);
    @l("app/jour/myTodayJour")
    g<TodayJourListResponse> getMyTodayJour(@retrofit2.s.a_2 b0 body);

    /**
     * Each order call sends an orderId; a remark or tip is attached to that order only.
     */
    @l("app/paOrder/addOrderRemark")
    g<BaseResponse> addOrderRemark(@retrofit2.s.a_2 b0 body);

    @l("app/paOrder/addTipForOrder")
    g<BaseResponse> addTipForOrder(@retrofit2.s.a_2 b0 body);

    @l("app/coupon/getCouponByInviteCode")
    g<BaseResponse> getCouponByInviteCode(@retrofit2.s.a_2 b0 body);

    /**
     * The grade value is sent as a plain string, and the server decides whether it is valid.
     */
    @l("app/user/chgGrade")
    g<BaseResponse> chgGrade(@retrofit2.s.a_2 b0 body);

}
