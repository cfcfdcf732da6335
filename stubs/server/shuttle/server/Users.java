// Stand-in for the app's own server, accounts part: phones, SMS codes, sessions, profiles, children,
// addresses, backup contacts and WeChat bindings, kept in memory.
package shuttle.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static shuttle.server.ShuttleServer.base;
import static shuttle.server.ShuttleServer.fail;
import static shuttle.server.ShuttleServer.i;
import static shuttle.server.ShuttleServer.s;

/**
 * Keeps the accounts in memory and answers the account, profile, address, child, contact and
 * directory endpoints that the constructor registers with the server. Each Account is held in
 * three maps, keyed by phone, by id and by its current token: create fills the first two, signIn
 * swaps the token entry so only the newest token finds the account, and cancelAccount drops all
 * three. SMS and WeChat codes are one-time entries that are removed when used, and the test-facing
 * methods lock on the server object while they read this state.
 */
public class Users {

    static class Account {
        String userId, phoneNum, password = "", token = "", ryToken = "", openid = "", channelId = "";
        String kidName = "", userName = "", userImgUrl = "", childRelation = "", grade = "";
        String provinceCode = "", cityCode = "", areaCode = "", addrName = "", detailAddr = "", daddrX = "", daddrY = "";
        Lines.School school;
        boolean privilegeClaimed;
        int visible = 1;
        final String createTime = ShuttleServer.now();
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> children = new ArrayList<>();
        final List<JsonObject> contacts = new ArrayList<>();
    }

    /** Relation codes the relation picker offers (dirType "child_relation"). */
    static final String[] RELATIONS = {"爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆", "其他"};
    static final String[] GRADES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "初一", "初二", "初三"};

    private final ShuttleServer server;
    private final Random random = new Random();
    private final Map<String, Account> byPhone = new LinkedHashMap<>();
    private final Map<String, Account> byId = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> wechatCodes = new HashMap<>();
    private final List<String[]> advice = new ArrayList<>();
    private int nextUser = 10001, nextAddress = 1, nextChild = 1;

    Users(ShuttleServer server) {
        this.server = server;
        server.open("app/user/sendCode", this::sendCode);
        server.open("app/user/loginByCode", this::loginByCode);
        server.open("app/user/register", this::register);
        server.open("app/user/findPassword", this::findPassword);
        server.open("app/user/wechatLogin", this::wechatLogin);
        server.user("app/user/login", (a, body) -> server.ok(loginModel(a)));
        server.user("app/user/userInfo", (a, body) -> server.ok(loginModel(a)));
        server.user("app/user/getUserInfo", this::getUserInfo);
        server.user("app/user/modifyPassword", this::modifyPassword);
        server.user("app/user/userInfoInit", this::userInfoInit);
        server.user("app/user/updateUserInfo", this::updateUserInfo);
        server.user("app/user/uploadPicture", this::uploadPicture);
        server.user("app/user/saveSchool", this::saveSchool);
        server.user("app/user/chgGrade", this::chgGrade);
        server.user("app/user/session", (a, body) -> a.privilegeClaimed ? fail(2001, "新人特权已领取") : server.ok(null));
        server.user("app/privilege/verify", this::verify);
        server.user("app/push/channelSubscribe", (a, body) -> {
            a.channelId = s(body, "channelId");
            return server.ok(null);
        });
        server.user("app/im/imToken", (a, body) -> {
            JsonObject data = new JsonObject();
            data.addProperty("ryToken", a.ryToken);
            data.addProperty("token", a.ryToken);
            return server.ok(data);
        });
        server.user("app/user/verifyCode", this::bindWechat);
        server.user("app/user/thirdAccountList", this::thirdAccounts);
        server.user("app/user/cancelAccount", this::cancelAccount);
        server.user("app/user/advice", (a, body) -> {
            if (s(body, "content").isEmpty()) {
                return fail(1002, "请填写内容");
            }
            advice.add(new String[]{a.userId, s(body, "content")});
            return server.ok(null);
        });
        server.user("app/address/addAddress", this::addAddress);
        server.user("app/address/updateAddress", this::updateAddress);
        server.user("app/address/deleteAddress", this::deleteAddress);
        server.open("app/directory/dirList", this::dirList);
        server.open("app/directory/queryGrade", body -> server.ok(gradeGroups()));
        server.open("app/city/cityList", this::cityList);
        server.open("app/address/specificAddrList", this::specificAddrList);
        server.user("app/child/childList", (a, body) -> server.ok(a.children));
        server.user("app/child/childsByUserId", (a, body) -> server.ok(server.lines.childrenWithLines(a, s(body, "lineId"))));
        server.user("app/child/childSave", this::saveChild);
        server.user("app/child/childInfo", this::saveChild);
        server.user("app/child/deleteChild", this::deleteChild);
        server.user("app/contacts/backupContacts", this::backupContacts);
        server.user("app/bkc/bkcList", this::backupContactList);
        server.old("app/user/setVisibility", (a, body) -> {
            a.visible = i(body, "is_visible", 1);
            return server.okOld(null);
        });
    }

    // ---- test-facing --------------------------------------------------------------------------

    /** The last SMS code the server issued for this phone (no SMS is sent), or null. */
    public String lastSmsCode(String phone) {
        synchronized (server) {
            return smsCodes.get(phone);
        }
    }

    /** WeChat's side of an authorisation: the user behind openid approves, WeChat hands the app a code. */
    public String issueWechatCode(String openid) {
        synchronized (server) {
            String code = "wx" + Integer.toHexString(random.nextInt());
            wechatCodes.put(code, openid);
            return code;
        }
    }

    /** The push client id the app of the account with this phone subscribed (CHANNEL_SUBSCRIBE), or null. */
    public String channelOf(String phone) {
        synchronized (server) {
            Account a = byPhone.get(phone);
            return a == null ? null : a.channelId;
        }
    }

    /** The id of the account registered with this phone, or null. */
    public String userIdOf(String phone) {
        synchronized (server) {
            Account a = byPhone.get(phone);
            return a == null ? null : a.userId;
        }
    }

    // ---- lookups for the other parts ----------------------------------------------------------

    Account byToken(String token) {
        return token == null || token.isEmpty() ? null : byToken.get(token);
    }

    List<Account> all() {
        return new ArrayList<>(byPhone.values());
    }

    Account byId(String userId) {
        return byId.get(userId);
    }

    String displayName(Account a) {
        if (!a.userName.isEmpty()) {
            return a.userName;
        }
        return a.kidName.isEmpty() ? a.phoneNum : a.kidName + relationName(a.childRelation);
    }

    static String relationName(String code) {
        int n = (int) ShuttleServer.d(code);
        return n >= 1 && n <= RELATIONS.length ? RELATIONS[n - 1] : "";
    }

    /** AppUserModel as the app reads it. */
    JsonObject appUser(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", a.userId);
        u.addProperty("phoneNum", a.phoneNum);
        u.addProperty("userName", displayName(a));
        u.addProperty("userImgUrl", a.userImgUrl);
        u.addProperty("kidName", a.kidName);
        if (!a.childRelation.isEmpty()) {
            u.add("childRelation", relation((int) ShuttleServer.d(a.childRelation)));
        }
        u.addProperty("provinceCode", a.provinceCode);
        u.addProperty("cityCode", a.cityCode);
        u.addProperty("areaCode", a.areaCode);
        u.addProperty("addrName", a.addrName);
        u.addProperty("detailAddr", a.detailAddr);
        u.addProperty("daddrX", a.daddrX);
        u.addProperty("daddrY", a.daddrY);
        if (a.school != null) {
            u.add("school", server.gson.toJsonTree(a.school));
        }
        u.addProperty("amount", server.pay.balanceText(a.userId));
        return u;
    }

    /** LoginModel: the session (token, IM token, WeChat id) with the user, addresses and coupons. */
    JsonObject loginModel(Account a) {
        JsonObject m = new JsonObject();
        m.addProperty("token", a.token);
        m.addProperty("ryToken", a.ryToken);
        m.addProperty("openid", a.openid);
        m.add("appUser", appUser(a));
        m.add("addrList", server.gson.toJsonTree(a.addresses));
        m.add("coupons", server.pay.coupons(a.userId));
        // Left out until the old flow saved them, so the app keeps its empty ones.
        JsonObject child = server.social.childModel(a), parent = server.social.parentModel(a);
        if (child != null) {
            m.add("childModel", child);
        }
        if (parent != null) {
            m.add("parentModel", parent);
        }
        return m;
    }

    private JsonObject relation(int code) {
        JsonObject r = new JsonObject();
        String name = code >= 1 && code <= RELATIONS.length ? RELATIONS[code - 1] : "";
        r.addProperty("code", code);
        r.addProperty("name", name);
        r.addProperty("msg", name);
        return r;
    }

    // ---- sign-up and sign-in ------------------------------------------------------------------

    private static boolean validPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** {phoneNum, type}: 1 register, 2 recover the password, 4 log in. */
    private JsonObject sendCode(JsonObject body) {
        String phone = s(body, "phoneNum");
        int type = i(body, "type", 4);
        if (!validPhone(phone)) {
            return fail(2026, "手机号码格式不正确");
        }
        if (type == 1 && byPhone.containsKey(phone)) {
            return fail(2028, "该手机号已注册");
        }
        if (type == 2 && !byPhone.containsKey(phone)) {
            return fail(2017, "该手机号未注册");
        }
        smsCodes.put(phone, String.format("%04d", random.nextInt(10000)));
        return server.ok(null);
    }

    /** The code is good once: it must be the last one issued for the phone. */
    private boolean takeCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private Account create(String phone) {
        Account a = new Account();
        a.userId = String.valueOf(nextUser++);
        a.phoneNum = phone;
        byPhone.put(phone, a);
        byId.put(a.userId, a);
        return a;
    }

    /** A new session: any earlier token of the account stops working. */
    private void signIn(Account a) {
        byToken.remove(a.token);
        a.token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        byToken.put(a.token, a);
        if (a.ryToken.isEmpty()) {
            a.ryToken = a.userId + ":" + Long.toHexString(random.nextLong());
        }
    }

    /** {phoneNum, checkNum, openId}: a new phone gets an account; an openId is bound to it. */
    private JsonObject loginByCode(JsonObject body) {
        String phone = s(body, "phoneNum");
        if (!validPhone(phone)) {
            return fail(2026, "手机号码格式不正确");
        }
        if (!takeCode(phone, s(body, "checkNum"))) {
            return fail(2002, "验证码错误");
        }
        Account a = byPhone.containsKey(phone) ? byPhone.get(phone) : create(phone);
        String openId = s(body, "openId");
        if (!openId.isEmpty()) {
            Account other = byOpenid(openId);
            if (other != null && other != a) {
                return fail(2030, "该微信已绑定其他手机号");
            }
            a.openid = openId;
        }
        signIn(a);
        return server.ok(loginModel(a));
    }

    /** {baseParam{phoneNum}, password, checkNum}. */
    private JsonObject register(JsonObject body) {
        String phone = s(base(body), "phoneNum");
        if (byPhone.containsKey(phone)) {
            return fail(2028, "该手机号已注册");
        }
        if (!takeCode(phone, s(body, "checkNum"))) {
            return fail(2002, "验证码错误");
        }
        Account a = create(phone);
        a.password = s(body, "password");
        signIn(a);
        return server.ok(loginModel(a));
    }

    private JsonObject findPassword(JsonObject body) {
        String phone = s(base(body), "phoneNum");
        Account a = byPhone.get(phone);
        if (a == null) {
            return fail(2017, "该手机号未注册");
        }
        if (!takeCode(phone, s(body, "checkNum"))) {
            return fail(2002, "验证码错误");
        }
        a.password = s(body, "password");
        return server.ok(null);
    }

    private JsonObject modifyPassword(Account a, JsonObject body) {
        if (a.password.isEmpty() || !a.password.equals(s(body, "oldPassword"))) {
            return fail(2027, "原密码错误");
        }
        a.password = s(body, "newPassword");
        return server.ok(null);
    }

    private Account byOpenid(String openid) {
        for (Account a : byPhone.values()) {
            if (openid.equals(a.openid)) {
                return a;
            }
        }
        return null;
    }

    /** {code, type}: a bound WeChat user is signed in; an unbound one gets only the openid back. */
    private JsonObject wechatLogin(JsonObject body) {
        String openid = wechatCodes.remove(s(body, "code"));
        if (openid == null) {
            return fail(2040, "微信授权失败");
        }
        Account a = byOpenid(openid);
        if (a == null) {
            JsonObject data = new JsonObject();
            data.addProperty("openid", openid);
            return server.ok(data);
        }
        signIn(a);
        return server.ok(loginModel(a));
    }

    /** {code}: binds the WeChat account that approved the code to the signed-in user. */
    private JsonObject bindWechat(Account a, JsonObject body) {
        String openid = wechatCodes.remove(s(body, "code"));
        if (openid == null) {
            return fail(2040, "微信授权失败");
        }
        Account other = byOpenid(openid);
        if (other != null && other != a) {
            return fail(2030, "该微信已绑定其他手机号");
        }
        a.openid = openid;
        return server.ok(null);
    }

    private JsonObject thirdAccounts(Account a, JsonObject body) {
        JsonArray list = new JsonArray();
        if (!a.openid.isEmpty()) {
            JsonObject w = new JsonObject();
            w.addProperty("type", 1);
            w.addProperty("thirdId", a.openid);
            w.addProperty("userId", a.userId);
            list.add(w);
        }
        JsonObject data = new JsonObject();
        data.add("thirdAcVoList", list);
        return server.ok(data);
    }

    private JsonObject cancelAccount(Account a, JsonObject body) {
        byToken.remove(a.token);
        byPhone.remove(a.phoneNum);
        byId.remove(a.userId);
        server.lines.leaveAll(a.userId);
        return server.ok(null);
    }

    private JsonObject getUserInfo(Account me, JsonObject body) {
        Account a = byId.get(s(body, "userId"));
        if (a == null) {
            return fail(2001, "用户不存在");
        }
        JsonObject data = new JsonObject();
        data.add("appUser", appUser(a));
        return server.ok(data);
    }

    // ---- profile ------------------------------------------------------------------------------

    private void setHome(Account a, JsonObject body, String x, String y) {
        a.provinceCode = s(body, "provinceCode");
        a.cityCode = s(body, "cityCode");
        a.areaCode = s(body, "areaCode");
        a.daddrX = s(body, x);
        a.daddrY = s(body, y);
    }

    /** The first profile: kid name, relation, grade, home (optional) and school (required). */
    private JsonObject userInfoInit(Account a, JsonObject body) {
        if (s(body, "kidName").isEmpty()) {
            return fail(1002, "请填写孩子昵称");
        }
        if (s(body, "schoolNum").isEmpty()) {
            return fail(1002, "请选择孩子的学校");
        }
        a.kidName = s(body, "kidName");
        a.childRelation = s(body, "childRelation");
        a.grade = s(body, "grade");
        if (body.has("daddrX")) {
            setHome(a, body, "daddrX", "daddrY");
            a.addrName = s(body, "addrName");
            a.detailAddr = s(body, "detailAddr");
        }
        a.school = server.lines.school(s(body, "schoolNum"), s(body, "schoolName"), s(body, "schoolAddr"),
                s(body, "saddrX"), s(body, "saddrY"), s(body, "sprovinceCode"), s(body, "scityCode"), s(body, "sareaCode"));
        JsonObject kid = a.children.isEmpty() ? newChild(a) : a.children.get(0);
        kid.addProperty("childName", a.kidName);
        kid.add("school", server.gson.toJsonTree(a.school));
        return server.ok(loginModel(a));
    }

    private JsonObject updateUserInfo(Account a, JsonObject body) {
        if (body.has("kidName")) {
            if (s(body, "kidName").isEmpty()) {
                return fail(1002, "请填写孩子昵称");
            }
            a.kidName = s(body, "kidName");
        }
        if (body.has("childRelation")) {
            a.childRelation = s(body, "childRelation");
        }
        if (body.has("userName")) {
            a.userName = s(body, "userName");
        }
        return server.ok(loginModel(a));
    }

    /** {type, fileName, file (base64)}: type 1 is the avatar. Replies with the picture's address. */
    private JsonObject uploadPicture(Account a, JsonObject body) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(s(body, "file"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            return fail(1002, "图片为空");
        }
        String url = server.store(s(body, "fileName").isEmpty() ? "picture.jpg" : s(body, "fileName"), bytes);
        if (i(body, "type", 1) == 1) {
            a.userImgUrl = url;
        }
        return server.ok(new JsonPrimitive(url));
    }

    private JsonObject saveSchool(Account a, JsonObject body) {
        a.school = server.lines.school(s(body, "schoolNum"), s(body, "schoolName"), s(body, "schoolAddr"),
                s(body, "addrX"), s(body, "addrY"), s(body, "provinceCode"), s(body, "cityCode"), s(body, "areaCode"));
        return server.ok(loginModel(a));
    }

    private JsonObject chgGrade(Account a, JsonObject body) {
        int grade = i(body, "grade", 0);
        if (grade < 1 || grade > GRADES.length) {
            return fail(1002, "年级不正确");
        }
        a.grade = String.valueOf(grade);
        return server.ok(null);
    }

    /** Claims the newcomer privilege once: a coupon goes to the user's wallet. */
    private JsonObject verify(Account a, JsonObject body) {
        if (a.privilegeClaimed) {
            return fail(2001, "新人特权已领取");
        }
        a.privilegeClaimed = true;
        server.pay.giveCoupon(a.userId, "新人特权券", 20);
        return server.ok(null);
    }

    // ---- addresses ----------------------------------------------------------------------------

    private JsonObject address(Account a, JsonObject body, JsonObject into) {
        into.addProperty("userId", a.userId);
        into.addProperty("addrType", i(body, "addrType", 3));
        into.addProperty("stopName", s(body, "stopName"));
        into.addProperty("detailAddr", s(body, "detailAddr"));
        into.addProperty("addrX", s(body, "addrX"));
        into.addProperty("addrY", s(body, "addrY"));
        into.addProperty("updateTime", ShuttleServer.now());
        return into;
    }

    private JsonObject addAddress(Account a, JsonObject body) {
        if (s(body, "addrX").isEmpty()) {
            return fail(1002, "请选择地址");
        }
        JsonObject item = new JsonObject();
        item.addProperty("addrId", String.valueOf(nextAddress++));
        item.addProperty("createTime", ShuttleServer.now());
        a.addresses.add(address(a, body, item));
        return server.ok(item);
    }

    /** addrType 1 is the home, 2 the school, 3 a saved address (by addrId). */
    private JsonObject updateAddress(Account a, JsonObject body) {
        int type = i(body, "addrType", 3);
        if (type == 1) {
            setHome(a, body, "addrX", "addrY");
            a.addrName = s(body, "stopName");
            a.detailAddr = s(body, "detailAddr");
            return server.ok(null);
        }
        if (type == 2) {
            a.school = server.lines.school(s(body, "schoolNum"), s(body, "stopName"), s(body, "detailAddr"),
                    s(body, "addrX"), s(body, "addrY"), s(body, "provinceCode"), s(body, "cityCode"), s(body, "areaCode"));
            return server.ok(null);
        }
        JsonObject item = find(a.addresses, "addrId", s(body, "addrId"));
        if (item == null) {
            return fail(2001, "地址不存在");
        }
        return server.ok(address(a, body, item));
    }

    private JsonObject deleteAddress(Account a, JsonObject body) {
        JsonObject item = find(a.addresses, "addrId", s(body, "addrId"));
        if (item == null) {
            return fail(2001, "地址不存在");
        }
        a.addresses.remove(item);
        return server.ok(null);
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    // ---- directories --------------------------------------------------------------------------

    private JsonObject dirList(JsonObject body) {
        JsonArray list = new JsonArray();
        if ("child_relation".equals(s(body, "dirType"))) {
            for (int n = 1; n <= RELATIONS.length; n++) {
                list.add(relation(n));
            }
        }
        return server.ok(list);
    }

    private JsonArray gradeGroups() {
        JsonArray groups = new JsonArray();
        String[] names = {"小学", "初中"};
        int[][] ranges = {{1, 6}, {7, 9}};
        for (int g = 0; g < names.length; g++) {
            JsonObject group = new JsonObject();
            group.addProperty("typeDes", names[g]);
            JsonArray vos = new JsonArray();
            for (int n = ranges[g][0]; n <= ranges[g][1]; n++) {
                JsonObject vo = new JsonObject();
                vo.addProperty("name", GRADES[n - 1]);
                vo.addProperty("code", String.valueOf(n));
                vos.add(vo);
            }
            group.add("gradeVos", vos);
            groups.add(group);
        }
        return groups;
    }

    /** {keyName}: the cities the server knows, grouped by their first letter (preChar). */
    private JsonObject cityList(JsonObject body) {
        String key = s(body, "keyName");
        JsonObject byLetter = new JsonObject();
        for (Lines.City c : server.lines.cities()) {
            if (!key.isEmpty() && !c.cityName.contains(key)) {
                continue;
            }
            if (!byLetter.has(c.preChar)) {
                byLetter.add(c.preChar, new JsonArray());
            }
            byLetter.getAsJsonArray(c.preChar).add(server.gson.toJsonTree(c));
        }
        return server.ok(byLetter);
    }

    /** {keyName}: schools whose name or address holds the key. */
    private JsonObject specificAddrList(JsonObject body) {
        String key = s(body, "keyName");
        JsonArray list = new JsonArray();
        for (Lines.School school : server.lines.schools()) {
            if (school.schoolName.contains(key) || school.schoolAddr.contains(key)) {
                list.add(server.gson.toJsonTree(school));
            }
        }
        JsonObject data = new JsonObject();
        data.add("schoolVos", list);
        return server.ok(data);
    }

    // ---- children and backup contacts ---------------------------------------------------------

    private JsonObject newChild(Account a) {
        JsonObject child = new JsonObject();
        child.addProperty("childId", String.valueOf(nextChild++));
        child.addProperty("userId", a.userId);
        child.addProperty("childClass", "");
        child.addProperty("createTime", ShuttleServer.now());
        a.children.add(child);
        return child;
    }

    /** {childId (empty = new), childName, childSex, childClass, childImgUrl, school fields}. */
    private JsonObject saveChild(Account a, JsonObject body) {
        if (s(body, "childName").isEmpty()) {
            return fail(1002, "请填写孩子姓名");
        }
        JsonObject child = s(body, "childId").isEmpty() ? null : find(a.children, "childId", s(body, "childId"));
        if (child == null) {
            child = newChild(a);
        }
        child.addProperty("childName", s(body, "childName"));
        child.addProperty("childSex", i(body, "childSex", 0));
        child.addProperty("childClass", s(body, "childClass"));
        child.addProperty("childImgUrl", s(body, "childImgUrl"));
        child.addProperty("updateTime", ShuttleServer.now());
        if (!s(body, "schoolNum").isEmpty()) {
            child.add("school", server.gson.toJsonTree(server.lines.school(s(body, "schoolNum"), s(body, "schoolName"),
                    s(body, "childSchAddr"), s(body, "saddrX"), s(body, "saddrY"), s(body, "sprovinceCode"),
                    s(body, "scityCode"), s(body, "sareaCode"))));
        }
        return server.ok(child);
    }

    private JsonObject deleteChild(Account a, JsonObject body) {
        JsonObject child = find(a.children, "childId", s(body, "childId"));
        if (child == null) {
            return fail(2001, "孩子不存在");
        }
        a.children.remove(child);
        return server.ok(null);
    }

    JsonObject child(Account a, String childId) {
        return find(a.children, "childId", childId);
    }

    /** {backupContacters: [{bcName, mobile}]}: replaces the list. */
    private JsonObject backupContacts(Account a, JsonObject body) {
        JsonElement list = body.get("backupContacters");
        List<JsonObject> contacts = new ArrayList<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject c = new JsonObject();
                c.addProperty("bcName", s(e.getAsJsonObject(), "bcName"));
                c.addProperty("mobile", s(e.getAsJsonObject(), "mobile"));
                if (!validPhone(s(c, "mobile"))) {
                    return fail(2026, "手机号码格式不正确");
                }
                contacts.add(c);
            }
        }
        a.contacts.clear();
        a.contacts.addAll(contacts);
        return server.ok(null);
    }

    /** {appUserId}: that user's backup contacts (the caller's own when empty). */
    private JsonObject backupContactList(Account me, JsonObject body) {
        Account a = s(body, "appUserId").isEmpty() ? me : byId.get(s(body, "appUserId"));
        return a == null ? fail(2001, "用户不存在") : server.ok(a.contacts);
    }
}
