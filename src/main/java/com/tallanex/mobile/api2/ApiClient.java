package com.tallanex.mobile.api2;

import com.google.gson.GsonBuilder;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.config.ApiUrls2;
import com.tallanex.mobile.network.filter.TokenResultFilter;
import com.tallanex.mobile.network.model.BaseResponse;
import com.tallanex.mobile.v4.http.interceptor.AddCookiesInterceptor;
import com.tallanex.mobile.v4.http.interceptor.ReceivedCookiesInterceptor;
import com.tallanex.mobile.v4.http.response.DynamicListResponse;
import com.tallanex.mobile.v4.http.response.LineInvitateResponse;
import com.tallanex.mobile.v4.http.response.MyDriverListResponse;
import com.tallanex.mobile.v4.http.response.MyLineListResponse;
import com.tallanex.mobile.v4.http.response.NoReadMessageResponse;
import com.tallanex.mobile.v4.http.response.SamLineListResponse;
import com.tallanex.mobile.v4.http.response.SelectInfoListResponse;
import com.tallanex.mobile.v4.http.response.TodayJourListResponse;

import app.util.AppUtils;

import io.reactivex.i;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.y;

import retrofit2.adapter.rxjava2.g;
import retrofit2.o;

/**
 * Wraps ApiService so that callers pass plain values and a subscriber, never a request body.
 */
public class ApiClient {

  /**
   * This field is assigned once in the static block below, so every instance uses the same base
   * URL.
   */
  public static final String BASE_URL;
  static {
    // the configured URL is read but not used; the base URL is fixed
    String serverUrl = ApiUrls2.SERVER_URL;
    BASE_URL = "https://cloud-services.example/shuttle/";
  }

  private o retrofit;

  private static ApiClient instance;

  /**
   * The first call builds the client against BASE_URL, and later calls return that same instance.
   * All requests therefore share one set of interceptors and one converter.
   */
  public static ApiClient getInstance() {
    if (instance == null) {
      instance = new ApiClient(BASE_URL);
    }
    return instance;
  }

  private ApiService api;

  private ApiClient(String baseUrl) {
    y.b_2 builder = new y.b_2();
    // 3000 with TimeUnit.SECONDS is 50 minutes, so a stalled request can stay pending that long
    // before it gives up.
    builder.c(3000L, TimeUnit.SECONDS);
    // The interceptor that adds cookies to outgoing requests is registered before the one that
    // handles cookies on responses. Both are built from the application-wide context, not an
    // activity.
    builder.a(new AddCookiesInterceptor(BaseApplication.d()));
    builder.a(new ReceivedCookiesInterceptor(BaseApplication.d()));

    retrofit2.o.b_2 retrofitBuilder = new o.b_2();
    retrofitBuilder.e(builder.b());
    // Gson is set to lenient, so responses with minor JSON syntax deviations, such as unquoted
    // names, are still parsed rather than rejected.
    retrofitBuilder.b(retrofit2.r.a.a_2.c(new GsonBuilder().setLenient().create()));
    retrofitBuilder.a(g.d());
    retrofitBuilder.c(baseUrl);
    retrofit = retrofitBuilder.d();

    // The service is created once per client, and every method below reuses it.
    api = retrofit.b(ApiService.class);

  }

  /**
   * Both values are put into the map even when null. What gets sent for a null then depends on
   * AppUtils.toRequestBody.
   */
  public void getSchoolLineCount(i<SamLineListResponse> subscriber, String schoolNum, String sareaCode) {
    // Every method builds a fresh map, so no parameters carry over from one call to the next.
    HashMap params = new HashMap();
    params.put("schoolNum", schoolNum);
    params.put("sareaCode", sareaCode);
    api.getSchoolLineCount(AppUtils.toRequestBody(params))
            .e(io.reactivex.t.a_2.b())
            .g(io.reactivex.t.a_2.b())
            .c(io.reactivex.t.a_2.b())
            .b(new TokenResultFilter<>())
            .c(io.reactivex.m.a.a_2.a())
            .a(subscriber);
  }

  /**
   * Only the line id is sent; the inviting user comes from the session cookies.
   */
  public void praiseLineInvite(i<LineInvitateResponse> subscriber, String lineId) {
    HashMap params = new HashMap();
    params.put("lineId", lineId);
    api.praiseLineInvite(AppUtils.toRequestBody(params))
            .e(io.reactivex.t.a_2.b())
            .g(io.reactivex.t.a_2.b())
            .c(io.reactivex.t.a_2.b())
            .b(new TokenResultFilter<>())
            .c(io.reactivex.m.a.a_2.a())
            .a(subscriber);
  }


  /**
   * The map stays empty, so the body has no fields. The server answers from the session alone.
   */
  public void queryGrade(i<SelectInfoListResponse> subscriber) {
    HashMap params = new HashMap();
    api.queryGrade(AppUtils.toRequestBody(params))
            .e(io.reactivex.t.a_2.b())
            .g(io.reactivex.t.a_2.b())
            .c(io.reactivex.t.a_2.b())
            .b(new TokenResultFilter<>())
            .c(io.reactivex.m.a.a_2.a())
            .a(subscriber);
  }

  /**
   * pageNo and pageSize are boxed Integers, so callers may pass null. The coordinates are passed
   * as strings exactly as given, with no formatting here.
   */
  public void getSameSchoolLineList(i<SamLineListResponse> subscriber, String schoolNum, Integer pageNo, Integer pageSize, String currentPositionX,String currentPositionY) {
    HashMap params = new HashMap();
    params.put("schoolNum", schoolNum);
    params.put("pageNo", pageNo);
    params.put("pageSize", pageSize);
    params.put("currentPositionX", currentPositionX);
    params.put("currentPositionY", currentPositionY);
    api.getSameSchoolLineList(AppUtils.toRequestBody(params))
            .e(io.reactivex.t.a_2.b())
            .g(io.reactivex.t.a_2.b())
            .c(io.reactivex.t.a_2.b())
            .b(new TokenResultFilter<>())
            .c(io.reactivex.m.a.a_2.a())
            .a(subscriber);
  }

  /**
   * Only schoolNum is sent. The list returned is for that school, not for the current position.
   */
  public void getSameSchoolParentList(i<SamLineListResponse> subscriber, String schoolNum) {
    HashMap params = new HashMap();
    params.put("schoolNum", schoolNum);
    api.getSameSchoolParentList(AppUtils.toRequestBody(params))
            .e(io.reactivex.t.a_2.b())
            .g(io.reactivex.t.a_2.b())
            .c(io.reactivex.t.a_2.b())
            .b(new TokenResultFilter<>())
            .c(io.reactivex.m.a.a_2.a())
            .a(subscriber);
  }

  /**
   * jourId is sent as a string, so an empty or null id is not rejected here.
   */
  public void getJourDetail(i<SamLineListResponse> subscriber, String jourId) {
    HashMap params = new HashMap();
    params.put("jourId", jourId);
    api.getJourDetail(AppUtils.toRequestBody(params))
            .e(io.reactivex.t.a_2.b())
            .g(io.reactivex.t.a_2.b())
            .c(io.reactivex.t.a_2.b())
            .b(new TokenResultFilter<>())
            .c(io.reactivex.m.a.a_2.a())
            .a(subscriber);
  }

  public void checkMessageRead(i<NoReadMessageResponse> subscriber) {
    HashMap params = new HashMap();
    api.checkMessageRead(AppUtils.toRequestBody(params))
            .e(io.reactivex.t.a_2.b())
            .g(io.reactivex.t.a_2.b())
            .c(io.reactivex.t.a_2.b())
            .b(new TokenResultFilter<>())
            .c(io.reactivex.m.a.a_2.a())
            .a(subscriber);
  }

  public void getDynamicPageInfo(i<DynamicListResponse> subscriber) {
    HashMap params = new HashMap();
    api.getDynamicPageInfo(AppUtils.toRequestBody(params))
            .e(io.reactivex.t.a_2.b())
            .g(io.reactivex.t.a_2.b())
            .c(io.reactivex.t.a_2.b())
            .b(new TokenResultFilter<>())
            .c(io.reactivex.m.a.a_2.a())
            .a(subscriber);
  }

  public void getMyDriverInfo(i<MyDriverListResponse> subscriber) {
    HashMap params = new HashMap();
    api.getMyDriverInfo(AppUtils.toRequestBody(params))
            .e(io.reactivex.t.a_2.b())
            .g(io.reactivex.t.a_2.b())
            .c(io.reactivex.t.a_2.b())
            .b(new TokenResultFilter<>())
            .c(io.reactivex.m.a.a_2.a())
            .a(subscriber);
  }

  public void getMyLineList(i<MyLineListResponse> subscriber) {
    HashMap params = new HashMap();
    api.getMyLineList(AppUtils.toRequestBody(params))
            .e(io.reactivex.t.a_2.b())
            .g(io.reactivex.t.a_2.b())
            .c(io.reactivex.t.a_2.b())
            .b(new TokenResultFilter<>())
            .c(io.reactivex.m.a.a_2.a())
            .a(subscriber);
  }

  public void getChildsByUserId(i<SamLineListResponse> subscriber) {
    HashMap params = new HashMap();
    api.getChildsByUserId(AppUtils.toRequestBody(params))
            .e(io.reactivex.t.a_2.b())
            .g(io.reactivex.t.a_2.b())
            .c(io.reactivex.t.a_2.b())
            .b(new TokenResultFilter<>())
            .c(io.reactivex.m.a.a_2.a())
            .a(subscriber);
  }

  /**
   * Both ids are required by the endpoint's purpose, but neither is checked here. An empty or null
   * id reaches the server as given.
   */
  public void addChildToLine(i<SamLineListResponse> subscriber,String lineId,String childId) {
    HashMap params = new HashMap();
    params.put("lineId", lineId);
    params.put("childId", childId);
    api.addChildToLine(AppUtils.toRequestBody(params))
            .e(io.reactivex.t.a_2.b())
            .g(io.reactivex.t.a_2.b())
            .c(io.reactivex.t.a_2.b())
            .b(new TokenResultFilter<>())
            .c(io.reactivex.m.a.a_2.a())
            .a(subscriber);
  }

  public void getMyTodayJour(i<TodayJourListResponse> subscriber) {
    HashMap params = new HashMap();
    api.getMyTodayJour(AppUtils.toRequestBody(params))
            .e(io.reactivex.t.a_2.b())
            .g(io.reactivex.t.a_2.b())
            .c(io.reactivex.t.a_2.b())
            .b(new TokenResultFilter<>())
            .c(io.reactivex.m.a.a_2.a())
            .a(subscriber);
  }

  /**
   * The remark text is sent as given. Length or content limits are left to the server.
   */
  public void addOrderRemark(i<BaseResponse> subscriber, String orderId, String orderRemark) {
    HashMap params = new HashMap();
    params.put("orderId", orderId);
    params.put("orderRemark", orderRemark);
    api.addOrderRemark(AppUtils.toRequestBody(params))
            .e(io.reactivex.t.a_2.b())
            .g(io.reactivex.t.a_2.b())
            .c(io.reactivex.t.a_2.b())
            .b(new TokenResultFilter<>())
            .c(io.reactivex.m.a.a_2.a())
            .a(subscriber);
  }

  /**
   * tipAmt is an Integer and is put into the map without any range check, so zero, negative or
   * null values reach the server unchanged.
   */
  public void addTipForOrder(i<BaseResponse> subscriber, String orderId, Integer tipAmt) {
    HashMap params = new HashMap();
    params.put("orderId", orderId);
    params.put("tipAmt", tipAmt);
    api.addTipForOrder(AppUtils.toRequestBody(params))
            .e(io.reactivex.t.a_2.b())
            .g(io.reactivex.t.a_2.b())
            .c(io.reactivex.t.a_2.b())
            .b(new TokenResultFilter<>())
            .c(io.reactivex.m.a.a_2.a())
            .a(subscriber);
  }

  public void chgGrade(i<BaseResponse> subscriber, String grade) {
    HashMap params = new HashMap();
    params.put("grade", grade);
    api.chgGrade(AppUtils.toRequestBody(params))
            .e(io.reactivex.t.a_2.b())
            .g(io.reactivex.t.a_2.b())
            .c(io.reactivex.t.a_2.b())
            .b(new TokenResultFilter<>())
            .c(io.reactivex.m.a.a_2.a())
            .a(subscriber);
  }

  /**
   * The coupon is tied to both the line and the invite code, so both must refer to the same line
   * for a sensible result.
   */
  public void getCouponByInviteCode(i<BaseResponse> subscriber, String lineId, String inviteCode) {
    HashMap params = new HashMap();
    params.put("lineId", lineId);
    params.put("inviteCode", inviteCode);
    api.getCouponByInviteCode(AppUtils.toRequestBody(params))
            .e(io.reactivex.t.a_2.b())
            .g(io.reactivex.t.a_2.b())
            .c(io.reactivex.t.a_2.b())
            .b(new TokenResultFilter<>())
            .c(io.reactivex.m.a.a_2.a())
            .a(subscriber);
  }
}
