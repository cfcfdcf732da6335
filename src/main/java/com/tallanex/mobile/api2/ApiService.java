/*
 * Declares the server endpoints that Retrofit turns into HTTP POST calls, each taking a ready-made
 * RequestBody and returning an Observable of the decoded reply. ApiClient creates the
 * implementation and builds every body, so this interface holds only paths and response types. The
 * paths have no leading slash and resolve under the base URL. Each call runs only once it is
 * subscribed.
 */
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

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Adding a method here also needs a matching wrapper in ApiClient to get the threading and the
 * TokenResultFilter step.
 */
public interface ApiService {
    /**
     * The body carries only the line (lineId) a child may ride, so the server must identify the
     * user from the cookies sent with the request.
     */
    @POST("app/child/childsByUserId")
    Observable<ChildListModel> getChildsByUserId(@Body RequestBody body);

    /**
     * Decoded into SamLineNumResponse by the lenient Gson converter.
     */
    @POST("app/line/schoolLineCount")
    Observable<SamLineNumResponse> getSchoolLineCount(@Body RequestBody body);

    @POST("app/invite/praLineInviate")
    Observable<LineInvitateResponse> praiseLineInvite(@Body RequestBody body);

    @POST("app/directory/queryGrade")
    Observable<SelectInfoListResponse> queryGrade(@Body RequestBody body);

    @POST("app/line/sameSchoolLineList")
    Observable<SamLineListResponse> getSameSchoolLineList(@Body RequestBody body);

    @POST("app/line/sameSchoolParentList")
    Observable<SamSchPreListResponse> getSameSchoolParentList(@Body RequestBody body);

    @POST("app/jour/jourDetail")
    Observable<JourDetailResponse> getJourDetail(@Body RequestBody body);

    //未读消息
    @POST("app/notice/checkMessageRead")
    Observable<NoReadMessageResponse> checkMessageRead(@Body RequestBody body);

    @POST("app/activity/getDynamicPageInfo")
    Observable<DynamicListResponse> getDynamicPageInfo(@Body RequestBody body);

    //我的车辆信息
    @POST("app/line/myDriverInfo")
    Observable<MyDriverListResponse> getMyDriverInfo(@Body RequestBody body);


    @POST("app/line/myLineList")
    Observable<MyLineListResponse> getMyLineList(@Body RequestBody body);

    /**
     * This and the order, coupon and grade updates below decode into the shared BaseResponse type
     * rather than an endpoint-specific one.
     */
    @POST("app/line/addChildToLine")
    Observable<BaseResponse> addChildToLine(@Body RequestBody body);
    @POST("app/jour/myTodayJour")
    Observable<TodayJourListResponse> getMyTodayJour(@Body RequestBody body);

    @POST("app/paOrder/addOrderRemark")
    Observable<BaseResponse> addOrderRemark(@Body RequestBody body);

    @POST("app/paOrder/addTipForOrder")
    Observable<BaseResponse> addTipForOrder(@Body RequestBody body);

    @POST("app/coupon/getCouponByInviteCode")
    Observable<BaseResponse> getCouponByInviteCode(@Body RequestBody body);

    @POST("app/user/chgGrade")
    Observable<BaseResponse> chgGrade(@Body RequestBody body);

}
