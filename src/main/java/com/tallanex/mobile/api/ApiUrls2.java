/*
 * Static endpoint table: each constant is the configured base address followed by a fixed path.
 * SERVER_URL comes from a method call, so it is not a compile-time constant. The strings are
 * therefore built once when the class initialises instead of being inlined into callers. A
 * property set after the class is first used has no effect on them. The private constructor leaves
 * the class as a holder of constants only.
 */
package com.tallanex.mobile.api;

/**
 * The app's server endpoints. The base address is the one setting "tallanex.server.url" (a system
 * property, read when this class loads); every endpoint is that base plus a path.
 */
public final class ApiUrls2 {

    /**
     * When the property is unset, a local loopback default is used. Each path below is appended
     * with no separator, so a configured value must end with "/"; for a base ending in "api",
     * LOGIN would end in "apiapp/user/login".
     */
    public static final String SERVER_URL = System.getProperty("tallanex.server.url", "http://127.0.0.1:18080/");

    /**
     * Every constant follows the same rule, base plus a path under "app/", grouped by the server
     * area named in the second path segment (user, line, address, child and so on).
     */
    public static final String ACTIVITY_LIST_URL = SERVER_URL + "app/activity/activityList";
    public static final String ADD_ADDRESS_URL = SERVER_URL + "app/address/addAddress";
    public static final String ADD_LINE_CHILD = SERVER_URL + "app/line/addChildToLine";
    public static final String ADVICE = SERVER_URL + "app/user/advice";
    public static final String BACKUP_CONTACTS = SERVER_URL + "app/contacts/backupContacts";
    public static final String CANCEL_ACCOUNT = SERVER_URL + "app/user/cancelAccount";
    public static final String CHANNEL_SUBSCRIBE = SERVER_URL + "app/push/channelSubscribe";
    public static final String CHECK_VERSION_URL = SERVER_URL + "app/version/checkVersion";
    public static final String CHILD_INFO = SERVER_URL + "app/child/childInfo";
    public static final String CITY_LINE_SCH = SERVER_URL + "app/line/cityLineSch";
    public static final String CITY_LIST = SERVER_URL + "app/city/cityList";
    public static final String CREATE_LINE = SERVER_URL + "app/line/createLine";
    public static final String DELETE_ADDRESS = SERVER_URL + "app/address/deleteAddress";
    public static final String DIR_LIST = SERVER_URL + "app/directory/dirList";
    public static final String DRIVER_INFO = SERVER_URL + "app/driver/driverInfo";
    public static final String FIND_PASSWORD_URL = SERVER_URL + "app/user/findPassword";
    public static final String FIRST_PAGE = SERVER_URL + "app/home/firstPage";
    public static final String GET_USER_INFO = SERVER_URL + "app/user/getUserInfo";
    public static final String IM_TOKEN_URL = SERVER_URL + "app/im/imToken";
    /**
     * Ends in "?userId=", so callers append the id; with base B and id 42 the result is B +
     * "app/invite/inviteShare?userId=42".
     */
    public static final String INVITE_SHARE_URL = SERVER_URL + "app/invite/inviteShare?userId=";
    public static final String JOURNEY = SERVER_URL + "app/jour/journey";
    public static final String JOUR_LIST = SERVER_URL + "app/jour/jourList";
    public static final String LINE_DETAIL = SERVER_URL + "app/line/lineDetail";
    /**
     * Same pattern as INVITE_SHARE_URL: callers append the line id after "?lineId=".
     */
    public static final String LINE_SHARE_URL = SERVER_URL + "app/line/lineShare?lineId=";
    public static final String LIVE_PUSH = SERVER_URL + "app/live/livePush";
    public static final String LOGIN = SERVER_URL + "app/user/login";
    /**
     * MESSAGE_LIST_URL and messageListUrl further down are different endpoints: this one targets
     * the messageList path, the other the latestMessages path.
     */
    public static final String MESSAGE_LIST_URL = SERVER_URL + "app/notice/messageList";
    public static final String MODIFY_PASSWORD_URL = SERVER_URL + "app/user/modifyPassword";
    public static final String NEW_PEOPLE_URL = SERVER_URL + "app/activity/newPeople";
    public static final String ORDER_END = SERVER_URL + "app/paOrder/orderEnd";
    public static final String ORDER_LIST = SERVER_URL + "app/paOrder/orderList";
    public static final String PAY_DETAIL = SERVER_URL + "app/pay/payDetail";
    public static final String PAY_INFO = SERVER_URL + "app/pay/payInfo";
    public static final String PRICE_QUERY = SERVER_URL + "app/line/priceQuery";
    public static final String REGISTER_URL = SERVER_URL + "app/user/register";
    public static final String ROUTE_STOP = SERVER_URL + "app/line/routeStop";
    public static final String SEND_CODE_URL = SERVER_URL + "app/user/sendCode";
    /**
     * SESSION, LOGIN, WECHAT_LOGIN and loginByCodeUrl are separate paths under app/user, so each
     * sign-in route has its own endpoint.
     */
    public static final String SESSION = SERVER_URL + "app/user/session";
    public static final String SPECIFIC_ADDR_LIST = SERVER_URL + "app/address/specificAddrList";
    public static final String THIRD_ACCOUNT_LIST = SERVER_URL + "app/user/thirdAccountList";
    public static final String UN_ORDER_LIST = SERVER_URL + "app/paOrder/unOrderList";
    public static final String UPDATE_ADDRESS_URL = SERVER_URL + "app/address/updateAddress";
    public static final String UPDATE_LINE_ALL_TYPE = SERVER_URL + "app/line/updateLineAllType";
    public static final String UPDATE_USER_INFO = SERVER_URL + "app/user/updateUserInfo";
    public static final String UPLOAD_PICTURE_URL = SERVER_URL + "app/user/uploadPicture";
    public static final String USER_INFO_INIT = SERVER_URL + "app/user/userInfoInit";
    public static final String VERIFY = SERVER_URL + "app/privilege/verify";
    public static final String WECHAT_LOGIN = SERVER_URL + "app/user/wechatLogin";
    /**
     * The lower-case constants from here on follow the same base-plus-path rule; only their naming
     * style differs.
     */
    public static final String bkcListUrl = SERVER_URL + "app/bkc/bkcList";
    public static final String childListUrl = SERVER_URL + "app/child/childList";
    public static final String childSaveUrl = SERVER_URL + "app/child/childSave";
    public static final String couponListUrl = SERVER_URL + "app/coupon/couponList";
    public static final String deleteChildUrl = SERVER_URL + "app/child/deleteChild";
    public static final String loginByCodeUrl = SERVER_URL + "app/user/loginByCode";
    /**
     * Despite its name, this constant points to latestMessages, not to the messageList path used
     * by MESSAGE_LIST_URL.
     */
    public static final String messageListUrl = SERVER_URL + "app/notice/latestMessages";
    public static final String routeLineUrl = SERVER_URL + "app/line/routeLine";
    public static final String saveSchoolUrl = SERVER_URL + "app/user/saveSchool";
    public static final String userInfoUrl = SERVER_URL + "app/user/userInfo";
    public static final String verifyCodeUrl = SERVER_URL + "app/user/verifyCode";

    private ApiUrls2() {
    }
}
