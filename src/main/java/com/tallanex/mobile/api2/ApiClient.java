/*
 * Sends the app's POST requests and hands each reply to a caller's Observer on the Android main
 * thread, through one lazily created shared client. getInstance builds a single Retrofit instance
 * over an OkHttp client with a short connect timeout and two interceptors, then derives an
 * ApiService proxy from it. Each request method puts its arguments into a HashMap, turns that map
 * into a request body with AppUtils.buildJsonBody, and calls the matching ApiService method. Every
 * method then runs the same RxJava chain: the call on an IO thread, the TokenResultFilter mapping
 * also on IO, and delivery on the main thread.
 */
package com.tallanex.mobile.api2;

import com.google.gson.GsonBuilder;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.network.filter.TokenResultFilter;
import com.tallanex.mobile.network.model.BaseResponse;
import com.tallanex.mobile.v4.http.interceptor.AddCookiesInterceptor;
import com.tallanex.mobile.v4.http.interceptor.ReceivedCookiesInterceptor;
import com.tallanex.mobile.model.list.ChildListModel;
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

import app.util.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

  /**
   * The reference is copied when the class initializes, so the client built from it keeps this
   * value even if ApiUrls2.SERVER_URL is reassigned later.
   */
  public static final String BASE_URL;
  static {
    // the base URL is the configured server URL
    BASE_URL = ApiUrls2.SERVER_URL;
  }

  /**
   * Set once in the constructor and used there only to create the api proxy.
   */
  private Retrofit retrofit;

  /**
   * Null until the first getInstance call; after that every caller shares this one client and its
   * cookie interceptors.
   */
  private static ApiClient instance;

  /**
   * The first call builds the client with BASE_URL, and later calls return that same object, so
   * connection settings cannot be changed per caller.
   */
  public static ApiClient getInstance() {
    if (instance == null) {
      instance = new ApiClient(BASE_URL);
    }
    return instance;
  }

  /**
   * Retrofit-generated implementation of ApiService; every request method below goes through it.
   */
  private ApiService api;

  /**
   * Private, so getInstance is the only way to build a client; BaseApplication.getInstance() must
   * already return the application object when this first runs.
   */
  private ApiClient(String baseUrl) {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // 3000 with TimeUnit.MILLISECONDS is 3 seconds, so a stalled connection attempt fails
    // quickly.
    builder.connectTimeout(3000L, TimeUnit.MILLISECONDS);
    // OkHttp runs application interceptors in the order they are added, so a request passes this
    // one before the next, and the response returns through them in reverse.
    builder.addInterceptor(new AddCookiesInterceptor(BaseApplication.getInstance()));
    builder.addInterceptor(new ReceivedCookiesInterceptor(BaseApplication.getInstance()));

    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    retrofitBuilder.client(builder.build());
    // A lenient Gson accepts some malformed JSON, such as unquoted strings, instead of failing the
    // parse.
    retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()));
    // Lets ApiService methods return Observable; the HTTP call is made only when the Observable is
    // subscribed.
    retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    // Retrofit requires the base URL to end with '/'; relative paths such as app/line/myLineList
    // are then appended after it.
    retrofitBuilder.baseUrl(baseUrl);
    retrofit = retrofitBuilder.build();

    api = retrofit.create(ApiService.class);

  }

  /**
   * subscribeOn and unsubscribeOn keep the call and its cancellation off the caller's thread, and
   * observeOn(io) makes the filter run there too. Only the final observeOn moves onNext, onError
   * and onComplete to the main thread. Network, parse and filter errors all reach the subscriber's
   * onError, and its onSubscribe Disposable is how a caller cancels.
   */
  public void getSchoolLineCount(Observer<SamLineNumResponse> subscriber, String schoolNum, String sareaCode) {
    HashMap params = new HashMap();
    params.put("schoolNum", schoolNum);
    params.put("sareaCode", sareaCode);
    api.getSchoolLineCount(AppUtils.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new TokenResultFilter<>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }

  /**
   * Sends only lineId; the reply is decoded as LineInvitateResponse.
   */
  public void praiseLineInvite(Observer<LineInvitateResponse> subscriber, String lineId) {
    HashMap params = new HashMap();
    params.put("lineId", lineId);
    api.praiseLineInvite(AppUtils.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new TokenResultFilter<>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }


  /**
   * The map stays empty, so the body carries no fields and the server sees only what the request
   * path and interceptors supply.
   */
  public void queryGrade(Observer<SelectInfoListResponse> subscriber) {
    HashMap params = new HashMap();
    api.queryGrade(AppUtils.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new TokenResultFilter<>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }

  /**
   * pageNo and pageSize go in as numbers and the coordinates as strings; for example, pageNo 1
   * with pageSize 10 asks for the first page of ten.
   */
  public void getSameSchoolLineList(Observer<SamLineListResponse> subscriber, String schoolNum, Integer pageNo, Integer pageSize, String currentPositionX,String currentPositionY) {
    HashMap params = new HashMap();
    params.put("schoolNum", schoolNum);
    params.put("pageNo", pageNo);
    params.put("pageSize", pageSize);
    params.put("currentPositionX", currentPositionX);
    params.put("currentPositionY", currentPositionY);
    api.getSameSchoolLineList(AppUtils.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new TokenResultFilter<>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }

  /**
   * Same chain as the others, keyed only by schoolNum.
   */
  public void getSameSchoolParentList(Observer<SamSchPreListResponse> subscriber, String schoolNum) {
    HashMap params = new HashMap();
    params.put("schoolNum", schoolNum);
    api.getSameSchoolParentList(AppUtils.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new TokenResultFilter<>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }

  /**
   * jourId alone selects the journey whose detail is returned.
   */
  public void getJourDetail(Observer<JourDetailResponse> subscriber, String jourId) {
    HashMap params = new HashMap();
    params.put("jourId", jourId);
    api.getJourDetail(AppUtils.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new TokenResultFilter<>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }

  /**
   * Empty body; the unread state comes back in NoReadMessageResponse.
   */
  public void checkMessageRead(Observer<NoReadMessageResponse> subscriber) {
    HashMap params = new HashMap();
    api.checkMessageRead(AppUtils.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new TokenResultFilter<>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }

  public void getDynamicPageInfo(Observer<DynamicListResponse> subscriber) {
    HashMap params = new HashMap();
    api.getDynamicPageInfo(AppUtils.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new TokenResultFilter<>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }

  public void getMyDriverInfo(Observer<MyDriverListResponse> subscriber) {
    HashMap params = new HashMap();
    api.getMyDriverInfo(AppUtils.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new TokenResultFilter<>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }

  public void getMyLineList(Observer<MyLineListResponse> subscriber) {
    HashMap params = new HashMap();
    api.getMyLineList(AppUtils.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new TokenResultFilter<>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }

  /**
   * The only argument is lineId; the user is not named in the body.
   */
  public void getChildsByUserId(Observer<ChildListModel> subscriber, String lineId) {
    HashMap params = new HashMap();
    params.put("lineId", lineId);
    api.getChildsByUserId(AppUtils.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new TokenResultFilter<>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }

  /**
   * Both ids go in one body, and the reply is the generic BaseResponse.
   */
  public void addChildToLine(Observer<BaseResponse> subscriber,String lineId,String childId) {
    HashMap params = new HashMap();
    params.put("lineId", lineId);
    params.put("childId", childId);
    api.addChildToLine(AppUtils.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new TokenResultFilter<>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }

  public void getMyTodayJour(Observer<TodayJourListResponse> subscriber) {
    HashMap params = new HashMap();
    api.getMyTodayJour(AppUtils.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new TokenResultFilter<>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }

  /**
   * orderRemark is sent as given, with no trimming or length check here.
   */
  public void addOrderRemark(Observer<BaseResponse> subscriber, String orderId, String orderRemark) {
    HashMap params = new HashMap();
    params.put("orderId", orderId);
    params.put("orderRemark", orderRemark);
    api.addOrderRemark(AppUtils.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new TokenResultFilter<>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }

  /**
   * tipAmt is put into the map as an Integer, so it is sent as a number rather than a string.
   */
  public void addTipForOrder(Observer<BaseResponse> subscriber, String orderId, Integer tipAmt) {
    HashMap params = new HashMap();
    params.put("orderId", orderId);
    params.put("tipAmt", tipAmt);
    api.addTipForOrder(AppUtils.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new TokenResultFilter<>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }

  /**
   * grade is sent as a string; queryGrade returns the options to choose from.
   */
  public void chgGrade(Observer<BaseResponse> subscriber, String grade) {
    HashMap params = new HashMap();
    params.put("grade", grade);
    api.chgGrade(AppUtils.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new TokenResultFilter<>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }

  /**
   * lineId and inviteCode travel together; the generic BaseResponse is what comes back.
   */
  public void getCouponByInviteCode(Observer<BaseResponse> subscriber, String lineId, String inviteCode) {
    HashMap params = new HashMap();
    params.put("lineId", lineId);
    params.put("inviteCode", inviteCode);
    api.getCouponByInviteCode(AppUtils.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new TokenResultFilter<>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }
}
