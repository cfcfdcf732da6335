/*
 * Holds the full addresses of the older screens' server endpoints and web pages as string
 * constants. Each is built once, when the class initializes, by appending a relative path to the
 * shared base. Callers read the fields directly, and nothing can create an instance.
 */
package com.tallanex.mobile.config;

import com.tallanex.mobile.api.ApiUrls2;

/**
 * Endpoints and web pages of the older screens (groups, bus, wallet, story pages). Every one is
 * ApiUrls2.SERVER_URL plus a path.
 */
public final class ApiUrls {

    /**
     * Paths have no leading slash and are joined by plain concatenation, so the base must end in a
     * slash. A base ending in "/" gives ".../app/child/addChild"; a base without one would merge
     * its last segment with "app".
     */
    public static final String ADD_CHILD_URL = ApiUrls2.SERVER_URL + "app/child/addChild";
    public static final String ADD_FRIEND_TO_GROUP_URL = ApiUrls2.SERVER_URL + "app/group/addFriendToGroup";
    public static final String ADD_FRIEND_URL = ApiUrls2.SERVER_URL + "app/friend/addFriend";
    /**
     * ADD_GROUP_MEMBER (addGroupMember) and GROUP_ADD_MEMBER (groupAddMember) point at different
     * paths, so one cannot stand in for the other.
     */
    public static final String ADD_GROUP_MEMBER = ApiUrls2.SERVER_URL + "app/group/addGroupMember";
    /**
     * APPLY_GREET sits under app/friend and APPLY_GROUP under app/group, although their names
     * differ by one word.
     */
    public static final String APPLY_GREET = ApiUrls2.SERVER_URL + "app/friend/applyGreet";
    public static final String APPLY_GROUP = ApiUrls2.SERVER_URL + "app/group/applyGroup";
    public static final String BLACKLIST = ApiUrls2.SERVER_URL + "app/friend/blacklist";
    public static final String BLOCK_USER = ApiUrls2.SERVER_URL + "app/friend/blockUser";
    public static final String CHECK_USER = ApiUrls2.SERVER_URL + "app/user/checkUser";
    public static final String CHILD_INFO = ApiUrls2.SERVER_URL + "app/child/getChildInfo";
    public static final String CORRECT_ROUTE = ApiUrls2.SERVER_URL + "app/bus/correctRoute";
    public static final String CREATE_GROUP_URL = ApiUrls2.SERVER_URL + "app/group/createGroup";
    /**
     * DISTRICT_LIST, GRADE_LIST and IDENTITIES are the three paths under app/directory.
     */
    public static final String DISTRICT_LIST = ApiUrls2.SERVER_URL + "app/directory/districtList";
    /**
     * The paths under app/story are spread through the list by field name rather than grouped, so
     * search by the "app/story" prefix to find them all.
     */
    public static final String DO_WHAT_URL = ApiUrls2.SERVER_URL + "app/story/doWhat";
    public static final String FOUNDER_URL = ApiUrls2.SERVER_URL + "app/story/founder";
    public static final String FRIEND_LIST = ApiUrls2.SERVER_URL + "app/friend/friendList";
    public static final String GRADE_LIST = ApiUrls2.SERVER_URL + "app/directory/gradeList";
    public static final String GROUP_ADD_MEMBER = ApiUrls2.SERVER_URL + "app/group/groupAddMember";
    /**
     * GROUP_INFO (groupInfo) and GROUP_INFO_URL (getGroupInfo) are two separate endpoints despite
     * their near-identical names; check the path before swapping one for the other.
     */
    public static final String GROUP_INFO = ApiUrls2.SERVER_URL + "app/group/groupInfo";
    public static final String GROUP_INFO_URL = ApiUrls2.SERVER_URL + "app/group/getGroupInfo";
    public static final String GROUP_LIST = ApiUrls2.SERVER_URL + "app/group/groupList";
    public static final String GROUP_NAMES_URL = ApiUrls2.SERVER_URL + "app/group/groupNames";
    public static final String GROUP_USER = ApiUrls2.SERVER_URL + "app/group/groupUser";
    public static final String HOW_TO_USE_URL = ApiUrls2.SERVER_URL + "app/story/howToUse";
    public static final String IDENTITIES = ApiUrls2.SERVER_URL + "app/directory/identities";
    public static final String INVITE_MEMBERS_URL = ApiUrls2.SERVER_URL + "app/group/inviteMembers";
    /**
     * JOIN_BY_INVITE_URL lives under app/bus, not app/group, unlike INVITE_MEMBERS_URL just above
     * it.
     */
    public static final String JOIN_BY_INVITE_URL = ApiUrls2.SERVER_URL + "app/bus/joinByInvite";
    /**
     * LEDGER_LIST_URL, WALLET_INFO_URL and WITHDRAW_URL are the three app/wallet paths; fields are
     * ordered by name, so they sit apart.
     */
    public static final String LEDGER_LIST_URL = ApiUrls2.SERVER_URL + "app/wallet/ledgerList";
    public static final String MEMBER_INFO = ApiUrls2.SERVER_URL + "app/user/memberInfo";
    public static final String MEMBERS_URL = ApiUrls2.SERVER_URL + "app/group/members";
    public static final String NEW_USER_URL = ApiUrls2.SERVER_URL + "app/story/newUser";
    public static final String PARENT_INFO_URL = ApiUrls2.SERVER_URL + "app/parent/parentInfo";
    public static final String PROFESSIONAL_MONEY_URL = ApiUrls2.SERVER_URL + "app/story/professionalMoney";
    public static final String PROFESSIONAL_SECURITY_URL = ApiUrls2.SERVER_URL + "app/story/professionalSecurity";
    public static final String PROFESSIONAL_SERVICE_URL = ApiUrls2.SERVER_URL + "app/story/professionalService";
    /**
     * QUERY_TRADE_STATE is the one path under app/pay here.
     */
    public static final String QUERY_TRADE_STATE = ApiUrls2.SERVER_URL + "app/pay/queryTradeState";
    public static final String REMOVE_FRIEND_FROM_GROUP_URL = ApiUrls2.SERVER_URL + "app/group/removeFriendFromGroup";
    public static final String RENAME_GROUP = ApiUrls2.SERVER_URL + "app/group/renameGroup";
    public static final String REPORT_STATION_LOCATION = ApiUrls2.SERVER_URL + "app/bus/reportStationLocation";
    /**
     * The three SBG_* fields and TRANSFER_SBG all use app/bus, while TRANSFER_ADMIN uses
     * app/group.
     */
    public static final String SBG_DETAIL_URL = ApiUrls2.SERVER_URL + "app/bus/sbgDetail";
    public static final String SBG_GROUP_INFO_URL = ApiUrls2.SERVER_URL + "app/bus/sbgGroupInfo";
    public static final String SBG_ROUTE_URL = ApiUrls2.SERVER_URL + "app/bus/sbgRoute";
    public static final String SECURITY_URL = ApiUrls2.SERVER_URL + "app/story/security";
    public static final String SEND_MESSAGE_URL = ApiUrls2.SERVER_URL + "app/message/sendMessage";
    public static final String SET_GROUP_LOCATION = ApiUrls2.SERVER_URL + "app/group/setGroupLocation";
    public static final String SET_GROUP_TYPE = ApiUrls2.SERVER_URL + "app/group/setGroupType";
    public static final String SET_VISIBILITY = ApiUrls2.SERVER_URL + "app/user/setVisibility";
    public static final String STATION_ACTION_URL = ApiUrls2.SERVER_URL + "app/bus/stationAction";
    public static final String STATION_DETAIL_URL = ApiUrls2.SERVER_URL + "app/bus/stationDetail";
    public static final String STORY_URL = ApiUrls2.SERVER_URL + "app/story/story";
    public static final String TRANSFER_ADMIN = ApiUrls2.SERVER_URL + "app/group/transferAdmin";
    public static final String TRANSFER_SBG = ApiUrls2.SERVER_URL + "app/bus/transferSbg";
    public static final String UPDATE_PARENT_INFO = ApiUrls2.SERVER_URL + "app/parent/updateParentInfo";
    /**
     * UPLOAD_FILE is the one path under app/file.
     */
    public static final String UPLOAD_FILE = ApiUrls2.SERVER_URL + "app/file/uploadFile";
    public static final String USERS_AROUND = ApiUrls2.SERVER_URL + "app/user/usersAround";
    public static final String WALLET_INFO_URL = ApiUrls2.SERVER_URL + "app/wallet/walletInfo";
    public static final String WITHDRAW_URL = ApiUrls2.SERVER_URL + "app/wallet/withdraw";

    /**
     * The class is final and its constructor is private and empty, so it acts only as a namespace
     * for constants: it cannot be subclassed or instantiated from outside.
     */
    private ApiUrls() {
    }
}
