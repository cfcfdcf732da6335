// Stand-in for the app's own server, older social part (form posts with uid + token, replies
// {error, data}): greetings, friends, blacklist, chat groups, nearby families, the old child and parent
// profiles, districts, file upload, and school-bus groups with their stations, kept in memory.
package shuttle.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static shuttle.server.ShuttleServer.failOld;
import static shuttle.server.ShuttleServer.i;
import static shuttle.server.ShuttleServer.obj;
import static shuttle.server.ShuttleServer.s;

public class Social {

    static final int NO_DATA = 2001, BAD_PARAM = 1002, NO_USER = 1003;
    /** ScheduleActivity's slots: two a day for a week. */
    static final int SCHEDULE_SLOTS = 14;

    static class Group {
        String id, name, type = "1", createUid, createTime = ShuttleServer.now(), updateTime = createTime;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, String> locations = new HashMap<>();
        /** Friends invited by a member, until they accept or decline. */
        final Set<String> invited = new LinkedHashSet<>();
        /** The pick-up schedule's slots in order ("" an empty one); empty until a member submits one. */
        final List<String> schedule = new ArrayList<>();
    }

    static class BusGroup {
        String sbgId, schoolNum, name, adminUserId, standbyAdminUserId = "", inviteCode, endOfTermTime;
        final List<JsonObject> stations = new ArrayList<>();
        /** member id -> chosen station id ("" none yet). */
        final Map<String, String> members = new LinkedHashMap<>();
        JsonObject run;
    }

    private final ShuttleServer server;
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final Map<String, Set<String>> blocked = new HashMap<>();
    private final List<JsonObject> greetings = new ArrayList<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, BusGroup> busGroups = new LinkedHashMap<>();
    private final Map<String, JsonObject> oldChildren = new HashMap<>();
    private final Map<String, JsonObject> parents = new HashMap<>();
    /** Chat groups and bus groups (both IM groups) draw ids from nextGroup, so an id names one group. */
    private int nextGroup = 1, nextStation = 1, nextRun = 1;

    Social(ShuttleServer server) {
        this.server = server;
        server.old("app/message/sendMessage", this::sendMessage);
        server.old("app/friend/applyGreet", this::applyGreet);
        server.old("app/group/members", this::pending);
        server.old("app/friend/friendList", (a, b) -> server.okOld(obj("friend_list", people(friendsOf(a.userId)))));
        server.old("app/friend/blacklist", (a, b) -> server.okOld(obj("blacklist", people(set(blocked, a.userId)))));
        server.old("app/friend/blockUser", (a, b) -> {
            if (server.users.byId(s(b, "target_uid")) == null) {
                return failOld(NO_USER);
            }
            // Blocking a user already blocked takes them off the blacklist.
            if (!set(blocked, a.userId).remove(s(b, "target_uid"))) {
                set(blocked, a.userId).add(s(b, "target_uid"));
                unfriend(a.userId, s(b, "target_uid"));
            }
            return server.okOld(null);
        });
        // {check_uid}: the app sends it only from the contacts screen's delete: the two are no longer friends.
        server.old("app/user/checkUser", (a, b) -> {
            if (server.users.byId(s(b, "check_uid")) == null) {
                return failOld(NO_USER);
            }
            unfriend(a.userId, s(b, "check_uid"));
            return server.okOld(null);
        });
        server.old("app/user/usersAround", this::usersAround);
        server.old("app/user/memberInfo", this::memberInfo);
        server.old("app/group/createGroup", (a, b) -> server.okOld(obj("group_id", newGroup(a.userId, "").id)));
        server.old("app/group/getGroupInfo", this::groupFor);
        server.old("app/group/groupNames", this::groupFor);
        server.old("app/group/groupList", this::groupList);
        server.old("app/group/groupInfo", this::groupInfo);
        server.old("app/group/groupUser", this::groupUser);
        server.old("app/group/inviteMembers", this::inviteMembers);
        server.old("app/group/addGroupMember", (a, b) -> addMembers(a, s(b, "group_id"), s(b, "target_uid")));
        server.old("app/group/groupAddMember", (a, b) -> addMembers(a, s(b, "group_id"), s(b, "target_uid")));
        server.old("app/group/addFriendToGroup", this::inviteFriend);
        server.old("app/group/applyGroup", this::applyGroup);
        server.old("app/friend/addFriend", (a, b) -> {
            if (server.users.byId(s(b, "target_uid")) == null || a.userId.equals(s(b, "target_uid"))) {
                return failOld(NO_USER);
            }
            friendsOf(a.userId).add(s(b, "target_uid"));
            friendsOf(s(b, "target_uid")).add(a.userId);
            return server.okOld(null);
        });
        server.old("app/group/removeFriendFromGroup", this::removeMember);
        server.old("app/group/transferAdmin", this::transferAdmin);
        server.old("app/group/renameGroup", (a, b) -> {
            Group g = myGroup(a, b);
            if (g == null || s(b, "group_name").isEmpty()) {
                return failOld(g == null ? NO_DATA : BAD_PARAM);
            }
            g.name = s(b, "group_name");
            return server.okOld(null);
        });
        server.old("app/group/setGroupType", (a, b) -> {
            Group g = myGroup(a, b);
            if (g == null) {
                return failOld(NO_DATA);
            }
            g.type = s(b, "type");
            return server.okOld(null);
        });
        server.old("app/group/setGroupLocation", (a, b) -> {
            Group g = myGroup(a, b);
            if (g == null || !s(b, "location").contains(",")) {
                return failOld(g == null ? NO_DATA : BAD_PARAM);
            }
            g.locations.put(a.userId, s(b, "location"));
            return server.okOld(null);
        });
        server.old("app/child/addChild", this::addChild);
        server.old("app/child/getChildInfo", (a, b) -> server.okOld(obj("child_info", childInfo(a))));
        server.old("app/parent/parentInfo", (a, b) -> server.okOld(obj("member_info", parent(a))));
        server.old("app/parent/updateParentInfo", this::updateParent);
        server.old("app/directory/districtList", this::districts);
        server.old("app/directory/gradeList", (a, b) -> {
            JsonArray list = new JsonArray();
            for (int n = 1; n <= Users.GRADES.length; n++) {
                list.add(obj("id", n, "name", Users.GRADES[n - 1]));
            }
            return server.okOld(obj("grade_list", list));
        });
        server.old("app/directory/identities", (a, b) -> {
            JsonArray identities = new JsonArray(), sendTypes = new JsonArray();
            for (int n = 1; n <= Users.RELATIONS.length; n++) {
                identities.add(obj("id", n, "identity", Users.RELATIONS[n - 1]));
            }
            // ParentInfoActivity reads a send type's id as its index in this list.
            String[] types = {"自驾车", "公共交通", "步行"};
            for (int n = 0; n < types.length; n++) {
                sendTypes.add(obj("id", n, "name", types[n]));
            }
            return server.okOld(obj("identities", identities, "send_types", sendTypes));
        });
        server.old("app/file/uploadFile", (a, b) -> s(b, "file").startsWith("http") ? server.okOld(obj("path", s(b, "file"))) : failOld(BAD_PARAM));
        server.old("app/bus/joinByInvite", this::joinBus);
        server.old("app/bus/sbgGroupInfo", this::busGroupInfo);
        server.old("app/bus/sbgRoute", this::busRoute);
        server.old("app/bus/stationDetail", this::stationDetail);
        server.old("app/bus/stationAction", (a, b) -> {
            BusGroup g = busGroupOf(a.userId);
            JsonObject station = g == null ? null : Users.find(g.stations, "sblsId", s(b, "sblsId"));
            if (station == null) {
                return failOld(NO_DATA);
            }
            g.members.put(a.userId, s(station, "sblsId"));
            return server.okOld(null);
        });
        server.old("app/bus/transferSbg", (a, b) -> {
            BusGroup g = busGroups.get(s(b, "sbgId"));
            if (g == null || !g.adminUserId.equals(a.userId) || !g.members.containsKey(s(b, "targetUserId"))) {
                return failOld(g == null ? NO_DATA : BAD_PARAM);
            }
            g.adminUserId = s(b, "targetUserId");
            return server.okOld(null);
        });
        server.old("app/bus/sbgDetail", (a, b) -> {
            BusGroup g = busGroups.get(s(b, "sbgId"));
            return g == null ? failOld(NO_DATA) : server.okOld(obj("sbg_id", g.sbgId, "sbg_name", g.name, "group_photo", "", "sbg_type", 1));
        });
        server.old("app/bus/correctRoute", this::correctRoute);
        server.old("app/bus/reportStationLocation", (a, b) -> {
            BusGroup g = runGroup(s(b, "sbrId"));
            JsonObject station = g == null ? null : Users.find(g.stations, "sblsId", s(b, "sblsId"));
            if (station == null) {
                return failOld(NO_DATA);
            }
            station.addProperty("location", s(b, "staLocation"));
            return server.okOld(null);
        });
    }

    // ---- operator side ------------------------------------------------------------------------

    /** Sets up a school bus group with its stations in order; returns its id (members join by its invite code). */
    public String createBusGroup(String schoolNum, String name, String adminUserId, String... stationNames) {
        synchronized (server) {
            BusGroup g = new BusGroup();
            g.sbgId = String.valueOf(nextGroup++);
            g.schoolNum = schoolNum;
            g.name = name;
            g.adminUserId = adminUserId;
            g.inviteCode = "SB" + (100000 + Integer.parseInt(g.sbgId));
            g.endOfTermTime = LocalDate.now().plusMonths(4) + " 00:00:00";
            g.members.put(adminUserId, "");
            for (int n = 0; n < stationNames.length; n++) {
                g.stations.add(obj("sblsId", String.valueOf(nextStation++), "sbgId", g.sbgId, "name", stationNames[n],
                        "order", n + 1, "location", "", "detail", obj("onDetail", obj("onLocation", "", "DetailCount", 0,
                                "onTimeDetail", new JsonArray()), "offDetail", obj("offLocation", "", "DetailCount", 0,
                                "offTimeDetail", new JsonArray())).toString()));
            }
            busGroups.put(g.sbgId, g);
            return g.sbgId;
        }
    }

    public String busInviteCode(String sbgId) {
        synchronized (server) {
            return busGroups.get(sbgId).inviteCode;
        }
    }

    /** Where the bus of the group's run was last reported ("lon,lat", "" before any report). */
    public String busLocation(String sbgId) {
        synchronized (server) {
            return s(busGroups.get(sbgId).run, "location");
        }
    }

    /** The position the bus reported on arriving at the station ("lon,lat", "" before). */
    public String stationLocation(String sbgId, String sblsId) {
        synchronized (server) {
            return s(Users.find(busGroups.get(sbgId).stations, "sblsId", sblsId), "location");
        }
    }

    /** The position a member last shared with the group ("lon,lat"), or null. */
    public String groupLocation(String groupId, String userId) {
        synchronized (server) {
            return groups.containsKey(groupId) ? groups.get(groupId).locations.get(userId) : null;
        }
    }

    /** The bus of the group sets off on a run; returns the run id the driver's reports carry. */
    public String startBusRun(String sbgId) {
        synchronized (server) {
            BusGroup g = busGroups.get(sbgId);
            g.run = obj("sbrId", String.valueOf(nextRun++), "sbgId", sbgId, "status", "1", "runType", 1, "name", g.name,
                    "start", 1, "arrive", 0, "nextRoutePointOrder", 1, "startTime", ShuttleServer.now(),
                    "liveVideoStatus", 0, "location", "", "adminUserId", g.adminUserId, "goOffRoute", 0);
            return s(g.run, "sbrId");
        }
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    private Set<String> friendsOf(String userId) {
        return set(friends, userId);
    }

    private void unfriend(String a, String b) {
        friendsOf(a).remove(b);
        friendsOf(b).remove(a);
    }

    /** ContactChildModel rows. */
    private JsonArray people(Set<String> ids) {
        JsonArray list = new JsonArray();
        for (String id : ids) {
            Users.Account u = server.users.byId(id);
            if (u != null) {
                String name = server.users.displayName(u);
                list.add(obj("uid", u.userId, "photo", u.userImgUrl, "nickname", name, "serch_key", name));
            }
        }
        return list;
    }

    // ---- greetings and friends ----------------------------------------------------------------

    /** {uid, target_uid, content, type}: a greeting the target may accept (then they are friends). */
    private JsonObject sendMessage(Users.Account a, JsonObject b) {
        Users.Account to = server.users.byId(s(b, "target_uid"));
        if (to == null) {
            return failOld(NO_USER);
        }
        if (s(b, "content").isEmpty() || set(blocked, to.userId).contains(a.userId)) {
            return failOld(BAD_PARAM);
        }
        greetings.add(obj("greet_uid", a.userId, "to", to.userId, "content", s(b, "content"), "greet_time", ShuttleServer.now(), "status", "0"));
        return server.okOld(null);
    }

    /** {uid, greet_uid, apply_status}: 1 accepts the greeting, anything else declines it. */
    private JsonObject applyGreet(Users.Account a, JsonObject b) {
        JsonObject found = null;
        for (JsonObject g : greetings) {
            if (s(g, "greet_uid").equals(s(b, "greet_uid")) && s(g, "to").equals(a.userId) && "0".equals(s(g, "status"))) {
                found = g;
            }
        }
        if (found == null) {
            return failOld(NO_DATA);
        }
        boolean accept = i(b, "apply_status", 0) == 1;
        found.addProperty("status", accept ? "1" : "2");
        if (accept) {
            friendsOf(a.userId).add(s(b, "greet_uid"));
            friendsOf(s(b, "greet_uid")).add(a.userId);
        }
        return server.okOld(null);
    }

    /** Greetings waiting for the user's answer (MembersModel rows, group_type "1") and group invitations ("0"). */
    private JsonObject pending(Users.Account a, JsonObject b) {
        JsonArray list = new JsonArray();
        for (JsonObject g : greetings) {
            Users.Account from = server.users.byId(s(g, "greet_uid"));
            if (s(g, "to").equals(a.userId) && "0".equals(s(g, "status")) && from != null) {
                list.add(obj("greet_uid", from.userId, "name", server.users.displayName(from), "photo", from.userImgUrl,
                        "content", s(g, "content"), "greet_time", s(g, "greet_time"), "status", "0", "group_type", "1",
                        "school_name", from.school == null ? "" : from.school.schoolName, "home_address", from.detailAddr,
                        "home_location", from.daddrX.isEmpty() ? "" : from.daddrX + "," + from.daddrY));
            }
        }
        for (Group g : groups.values()) {
            if (g.invited.contains(a.userId)) {
                list.add(obj("group_id", g.id, "group_type", "0", "name", groupName(g), "photo", "", "status", "0",
                        "content", "邀请您加入群聊", "greet_time", g.updateTime));
            }
        }
        return server.okOld(obj("content_list", list));
    }

    /** Visible families with a home, nearest first (UserInfoModel rows). */
    private JsonObject usersAround(Users.Account a, JsonObject b) {
        List<Object[]> near = new ArrayList<>();
        for (Users.Account u : server.users.all()) {
            if (u != a && u.visible == 1 && !u.daddrX.isEmpty() && !set(blocked, a.userId).contains(u.userId)) {
                near.add(new Object[]{a.daddrX.isEmpty() ? 0.0 : Lines.km(a.daddrX, a.daddrY, u.daddrX, u.daddrY), u});
            }
        }
        near.sort((x, y) -> Double.compare((Double) x[0], (Double) y[0]));
        JsonArray list = new JsonArray();
        for (Object[] n : near) {
            Users.Account u = (Users.Account) n[1];
            list.add(obj("uid", u.userId, "let_name", u.kidName, "nickname", server.users.displayName(u), "name", u.kidName,
                    "home_location", u.daddrX + "," + u.daddrY, "distance", Lines.km2((Double) n[0]), "address", u.detailAddr,
                    "child_id", u.children.isEmpty() ? "" : s(u.children.get(0), "childId"), "photo", u.userImgUrl,
                    "schedule_status", 0, "is_kefu", 0));
        }
        return server.okOld(obj("count", list.size(), "is_visible", a.visible, "user_around", list));
    }

    /** {check_uid}: a member's profile card; the phone number only for friends and oneself. */
    private JsonObject memberInfo(Users.Account a, JsonObject b) {
        Users.Account u = server.users.byId(s(b, "check_uid"));
        if (u == null) {
            return failOld(NO_USER);
        }
        boolean close = u == a || friendsOf(a.userId).contains(u.userId);
        JsonObject child = childInfo(u), parent = parent(u);
        String birthday = s(child, "birthday");
        String age = birthday.length() >= 4 ? String.valueOf(LocalDate.now().getYear() - (int) ShuttleServer.d(birthday.substring(0, 4))) : "";
        boolean greeted = false;
        for (JsonObject g : greetings) {
            greeted |= s(g, "greet_uid").equals(a.userId) && s(g, "to").equals(u.userId);
        }
        return server.okOld(obj("let_name", u.kidName, "identity", Users.relationName(u.childRelation),
                "child_name", s(child, "name").isEmpty() ? u.kidName : s(child, "name"), "class", s(child, "class"),
                "school_address", s(child, "school_address"), "parent_name", server.users.displayName(u),
                "home_address", u.detailAddr, "work_address", s(parent, "work_address"), "mobile", close ? u.phoneNum : "",
                "photo", u.userImgUrl, "age", age, "is_greet", greeted || close ? "1" : "0"));
    }

    // ---- chat groups --------------------------------------------------------------------------

    private Group newGroup(String creator, String name) {
        Group g = new Group();
        g.id = String.valueOf(nextGroup++);
        g.createUid = creator;
        g.members.add(creator);
        g.name = name;
        groups.put(g.id, g);
        return g;
    }

    private Group myGroup(Users.Account a, JsonObject b) {
        Group g = groups.get(s(b, "group_id"));
        return g != null && g.members.contains(a.userId) ? g : null;
    }

    private String groupName(Group g) {
        if (!g.name.isEmpty()) {
            return g.name;
        }
        StringBuilder name = new StringBuilder();
        for (String id : g.members) {
            Users.Account u = server.users.byId(id);
            if (u != null) {
                name.append(name.length() == 0 ? "" : "、").append(server.users.displayName(u));
            }
        }
        return name.toString();
    }

    /** {uid_list}: the group of exactly the caller and these users (error 3111 when it exists already). */
    private JsonObject groupFor(Users.Account a, JsonObject b) {
        Set<String> wanted = new LinkedHashSet<>();
        wanted.add(a.userId);
        for (String id : s(b, "uid_list").split(",")) {
            if (!id.trim().isEmpty()) {
                if (server.users.byId(id.trim()) == null) {
                    return failOld(NO_USER);
                }
                wanted.add(id.trim());
            }
        }
        for (Group g : groups.values()) {
            if (g.members.equals(wanted)) {
                JsonObject reply = server.okOld(obj("group_id", g.id, "group_name", groupName(g)));
                reply.addProperty("error", 3111);
                return reply;
            }
        }
        Group g = newGroup(a.userId, "");
        g.members.addAll(wanted);
        return server.okOld(obj("group_id", g.id, "group_name", groupName(g)));
    }

    private JsonObject groupList(Users.Account a, JsonObject b) {
        JsonArray list = new JsonArray();
        for (Group g : groups.values()) {
            if (g.members.contains(a.userId)) {
                list.add(obj("id", g.id, "name", groupName(g), "photo", "", "type", g.type, "status", "1",
                        "friend_list", String.join(",", g.members), "create_uid", g.createUid,
                        "create_time", g.createTime, "update_time", g.updateTime));
            }
        }
        return server.okOld(obj("group_list", list));
    }

    private JsonObject groupInfo(Users.Account a, JsonObject b) {
        Group g = myGroup(a, b);
        if (g == null) {
            return failOld(NO_DATA);
        }
        JsonArray users = new JsonArray();
        for (String id : g.members) {
            Users.Account u = server.users.byId(id);
            if (u != null) {
                String name = server.users.displayName(u);
                users.add(obj("uid", id, "type", id.equals(g.createUid) ? 1 : 0, "serch_key", name, "photo", u.userImgUrl, "nickname", name));
            }
        }
        JsonArray schedule = new JsonArray();
        for (String id : g.schedule) {
            Users.Account u = server.users.byId(id);
            schedule.add(u == null ? obj("uid", "") : obj("uid", id, "photo", u.userImgUrl, "nickname", server.users.displayName(u)));
        }
        return server.okOld(obj("group_name", groupName(g), "group_type", g.type, "contact_type", "0", "count", users.size(),
                "create_uid", g.createUid, "user_list", users, "schedule", g.schedule.isEmpty() ? null : schedule));
    }

    /** {group_id}: the group as a chat partner (id, name, photo, type); 4001 when the caller is not in it. */
    private JsonObject groupUser(Users.Account a, JsonObject b) {
        Group g = groups.get(s(b, "group_id"));
        if (g == null) {
            return failOld(NO_DATA);
        }
        if (!g.members.contains(a.userId)) {
            JsonObject reply = server.okOld(obj("group_id", g.id));
            reply.addProperty("error", 4001);
            return reply;
        }
        return server.okOld(obj("id", g.id, "name", groupName(g), "photo", "", "type", (int) ShuttleServer.d(g.type)));
    }

    /**
     * {group_id, uid_list}: ScheduleActivity sends its 14 slots in order, each a member or empty ("" or "null"),
     * kept as the group's schedule; any other list adds members.
     */
    private JsonObject inviteMembers(Users.Account a, JsonObject b) {
        Group g = myGroup(a, b);
        List<String> slots = new ArrayList<>();
        for (String id : s(b, "uid_list").split(",", -1)) {
            slots.add("null".equals(id.trim()) ? "" : id.trim());
        }
        if (g == null || slots.size() != SCHEDULE_SLOTS || !slots.stream().allMatch(id -> id.isEmpty() || g.members.contains(id))) {
            return addMembers(a, s(b, "group_id"), s(b, "uid_list").split(","));
        }
        g.schedule.clear();
        g.schedule.addAll(slots);
        g.updateTime = ShuttleServer.now();
        return server.okOld(null);
    }

    /** Blank and "null" ids are skipped. */
    private JsonObject addMembers(Users.Account a, String groupId, String... given) {
        Group g = groups.get(groupId);
        if (g == null || !g.members.contains(a.userId)) {
            return failOld(NO_DATA);
        }
        List<String> ids = new ArrayList<>();
        for (String id : given) {
            if (!id.trim().isEmpty() && !"null".equals(id.trim())) {
                ids.add(id);
            }
        }
        for (String id : ids) {
            if (server.users.byId(id.trim()) == null) {
                return failOld(NO_USER);
            }
        }
        for (String id : ids) {
            g.members.add(id.trim());
        }
        g.updateTime = ShuttleServer.now();
        return server.okOld(null);
    }

    /** {group_id, friend_id}: invites a friend of the caller; the friend answers with applyGroup. */
    private JsonObject inviteFriend(Users.Account a, JsonObject b) {
        Group g = myGroup(a, b);
        if (g == null || !friendsOf(a.userId).contains(s(b, "friend_id"))) {
            return failOld(g == null ? NO_DATA : BAD_PARAM);
        }
        if (!g.members.contains(s(b, "friend_id"))) {
            g.invited.add(s(b, "friend_id"));
        }
        return server.okOld(null);
    }

    /** {group_id, apply_status}: 1 accepts the invitation, anything else declines it. */
    private JsonObject applyGroup(Users.Account a, JsonObject b) {
        Group g = groups.get(s(b, "group_id"));
        if (g == null || !g.invited.remove(a.userId)) {
            return failOld(NO_DATA);
        }
        if (i(b, "apply_status", 0) == 1) {
            g.members.add(a.userId);
            g.updateTime = ShuttleServer.now();
        }
        return server.okOld(obj("group_id", g.id, "group_name", groupName(g)));
    }

    /** {group_id, friend_id}: the creator (or a bus group's admin) removes a member; anyone may leave. */
    private JsonObject removeMember(Users.Account a, JsonObject b) {
        BusGroup bus = busGroups.get(s(b, "group_id"));
        if (bus != null && bus.adminUserId.equals(a.userId) && bus.members.containsKey(s(b, "friend_id"))
                && !a.userId.equals(s(b, "friend_id"))) {
            bus.members.remove(s(b, "friend_id"));
            return server.okOld(null);
        }
        Group g = myGroup(a, b);
        if (g == null || !g.members.contains(s(b, "friend_id"))) {
            return failOld(NO_DATA);
        }
        if (!g.createUid.equals(a.userId) && !a.userId.equals(s(b, "friend_id"))) {
            return failOld(BAD_PARAM);
        }
        g.members.remove(s(b, "friend_id"));
        return server.okOld(null);
    }

    /** {group_id, target_uid}: the admin (the creator) hands the group to another member. */
    private JsonObject transferAdmin(Users.Account a, JsonObject b) {
        Group g = myGroup(a, b);
        if (g == null || !g.createUid.equals(a.userId) || !g.members.contains(s(b, "target_uid"))) {
            return failOld(g == null ? NO_DATA : BAD_PARAM);
        }
        g.createUid = s(b, "target_uid");
        return server.okOld(null);
    }

    // ---- old child and parent profiles --------------------------------------------------------

    private JsonObject childInfo(Users.Account a) {
        JsonObject c = oldChildren.containsKey(a.userId) ? oldChildren.get(a.userId).deepCopy()
                : obj("id", a.userId, "let_name", a.kidName, "name", a.kidName, "status", "1");
        if (!a.daddrX.isEmpty()) {
            c.addProperty("home_location", a.daddrX + "," + a.daddrY);
            c.addProperty("home_address", a.detailAddr);
        }
        if (a.school != null && !c.has("school_id")) {
            c.addProperty("school_id", a.school.schoolNum);
        }
        Lines.School school = null;
        for (Lines.School known : server.lines.schools()) {
            school = known.schoolNum.equals(s(c, "school_id")) ? known : school;
        }
        if (school != null) {
            c.addProperty("school_address", school.schoolName);
            c.addProperty("school_location", school.addrX + "," + school.addrY);
        }
        int grade = i(c, "grade_id", 0);
        if (grade >= 1 && grade <= Users.GRADES.length) {
            c.addProperty("grade_name", Users.GRADES[grade - 1]);
        }
        c.addProperty("home_district_name", server.lines.areaName(s(c, "home_district_id")));
        c.addProperty("school_district_name", server.lines.areaName(s(c, "school_district_id")));
        return c;
    }

    /** The old flow's child in ChildModel's names (login replies' childModel), or null before one was saved. */
    JsonObject childModel(Users.Account a) {
        if (!oldChildren.containsKey(a.userId)) {
            return null;
        }
        JsonObject c = childInfo(a);
        c.add("className", c.remove("class"));
        return c;
    }

    /** The parent profile (login replies' parentModel), or null before the old flow saved one. */
    JsonObject parentModel(Users.Account a) {
        return parents.containsKey(a.userId) ? parent(a) : null;
    }

    /** {letname, name, birthday, address, floor_num, school_id, grade_id, class, home/school_district_id}. */
    private JsonObject addChild(Users.Account a, JsonObject b) {
        if (s(b, "name").isEmpty() && s(b, "letname").isEmpty()) {
            return failOld(BAD_PARAM);
        }
        JsonObject c = obj("id", a.userId, "status", "1", "update_time", ShuttleServer.now());
        String[][] keys = {{"letname", "let_name"}, {"name", "name"}, {"birthday", "birthday"}, {"address", "address"},
                {"floor_num", "floor_num"}, {"school_id", "school_id"}, {"grade_id", "grade_id"}, {"class", "class"},
                {"home_district_id", "home_district_id"}, {"school_district_id", "school_district_id"}};
        for (String[] k : keys) {
            c.addProperty(k[1], s(b, k[0]));
        }
        oldChildren.put(a.userId, c);
        if (!s(b, "letname").isEmpty()) {
            a.kidName = s(b, "letname");
        }
        return server.okOld(obj("child_info", childInfo(a)));
    }

    private JsonObject parent(Users.Account a) {
        JsonObject p = parents.containsKey(a.userId) ? parents.get(a.userId).deepCopy() : obj("is_all", "0", "is_help", "0",
                "send_type", "0", "identity", a.childRelation, "work_address", "");
        p.addProperty("uid", a.userId);
        p.addProperty("mobile", a.phoneNum);
        p.addProperty("nickname", server.users.displayName(a));
        p.addProperty("photo", a.userImgUrl);
        p.addProperty("mohu_photo", a.userImgUrl);
        p.addProperty("identity_id", a.childRelation);
        p.addProperty("identity", Users.relationName(a.childRelation));
        p.addProperty("child_id", a.children.isEmpty() ? "" : s(a.children.get(0), "childId"));
        p.addProperty("rong_token", a.ryToken);
        p.addProperty("token", a.token);
        p.addProperty("reg_time", a.createTime);
        return p;
    }

    /** {nickname, photo, identity, is_help, send_type, work_address}; with no nickname the parent keeps the name it has. */
    private JsonObject updateParent(Users.Account a, JsonObject b) {
        JsonObject p = obj("is_all", s(b, "is_help"), "is_help", s(b, "is_help"), "send_type", s(b, "send_type"),
                "identity", s(b, "identity"), "work_address", s(b, "work_address"));
        parents.put(a.userId, p);
        if (!s(b, "nickname").isEmpty()) {
            a.userName = s(b, "nickname");
        }
        a.childRelation = s(b, "identity");
        if (!s(b, "photo").isEmpty()) {
            a.userImgUrl = s(b, "photo");
        }
        return server.okOld(obj("parent_info", parent(a)));
    }

    /** {district, level}: provinces (level 1), a province's cities (2), a city's districts (3). */
    private JsonObject districts(Users.Account a, JsonObject b) {
        int level = i(b, "level", 1);
        JsonArray list = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (String[] p : server.lines.places()) {
            String parent = level == 2 ? p[0] : level == 3 ? p[2] : "";
            String id = level == 1 ? p[0] : level == 2 ? p[2] : p[4];
            String name = level == 1 ? p[1] : level == 2 ? p[3] : p[5];
            if ((level == 1 || parent.equals(s(b, "district"))) && seen.add(id)) {
                list.add(obj("id", id, "name", name));
            }
        }
        return server.okOld(obj("districts", list));
    }

    // ---- school bus groups --------------------------------------------------------------------

    private BusGroup busGroupOf(String userId) {
        for (BusGroup g : busGroups.values()) {
            if (g.members.containsKey(userId)) {
                return g;
            }
        }
        return null;
    }

    private BusGroup runGroup(String sbrId) {
        for (BusGroup g : busGroups.values()) {
            if (g.run != null && s(g.run, "sbrId").equals(sbrId)) {
                return g;
            }
        }
        return null;
    }

    private JsonObject joinBus(Users.Account a, JsonObject b) {
        for (BusGroup g : busGroups.values()) {
            if (g.inviteCode.equals(s(b, "inviteCode"))) {
                g.members.putIfAbsent(a.userId, "");
                return server.okOld(null);
            }
        }
        return failOld(NO_DATA);
    }

    /** The app reads "available" times as epoch milliseconds. */
    private static String millis(String time) {
        return String.valueOf(java.time.LocalDateTime.parse(time.replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    private JsonObject member(BusGroup g, String userId) {
        Users.Account u = server.users.byId(userId);
        String relation = u == null ? "" : Users.relationName(u.childRelation);
        return obj("userId", userId, "availableTime", millis(g.endOfTermTime), "endOfTermTime", g.endOfTermTime, "sbgAvailable", 1,
                "serchKey", u == null ? "" : u.kidName, "photo", u == null ? "" : u.userImgUrl,
                "childName", u == null ? "" : u.kidName, "letName", u == null ? "" : u.kidName, "identityName", relation);
    }

    private JsonObject busGroupInfo(Users.Account a, JsonObject b) {
        BusGroup g = busGroupOf(a.userId);
        if (g == null) {
            return failOld(NO_DATA);
        }
        JsonArray members = new JsonArray();
        for (String id : g.members.keySet()) {
            members.add(member(g, id));
        }
        return server.okOld(obj("sbgAvailable", 1, "available_time", millis(g.endOfTermTime),
                "schoolBusGroup", obj("sbgId", g.sbgId, "schoolId", g.schoolNum, "adminUserId", g.adminUserId,
                        "groupPhoto", "", "standbyAdminUserId", g.standbyAdminUserId, "sbgName", g.name,
                        "inviteCode", g.inviteCode, "endOfTermTime", g.endOfTermTime, "status", "1"),
                "members", members));
    }

    private String schoolName(BusGroup g) {
        for (Lines.School school : server.lines.schools()) {
            if (school.schoolNum.equals(g.schoolNum)) {
                return school.schoolName;
            }
        }
        return "";
    }

    private JsonObject busRoute(Users.Account a, JsonObject b) {
        BusGroup g = busGroupOf(a.userId);
        if (g == null) {
            return failOld(NO_DATA);
        }
        return server.okOld(obj("stationId", g.members.get(a.userId), "schoolName", schoolName(g), "sbgName", g.name,
                "isAdmin", g.adminUserId.equals(a.userId), "available_time", millis(g.endOfTermTime), "payValid", 1,
                "list", g.stations));
    }

    private JsonObject stationDetail(Users.Account a, JsonObject b) {
        BusGroup g = busGroups.get(s(b, "sbgId"));
        JsonObject station = g == null || !g.members.containsKey(a.userId) ? null : Users.find(g.stations, "sblsId", s(b, "sblsId"));
        if (station == null) {
            return failOld(NO_DATA);
        }
        JsonArray members = new JsonArray();
        for (Map.Entry<String, String> m : g.members.entrySet()) {
            if (m.getValue().equals(s(station, "sblsId"))) {
                members.add(member(g, m.getKey()));
            }
        }
        return server.okOld(obj("isAdmin", g.adminUserId.equals(a.userId), "sbgName", g.name, "schoolName", schoolName(g),
                "stationId", g.members.get(a.userId), "station", station, "members", members));
    }

    /** The bus reports a (corrected) position on its run: {sbrId, location, corrLocation, nextRoutePointOrder}. */
    private JsonObject correctRoute(Users.Account a, JsonObject b) {
        BusGroup g = runGroup(s(b, "sbrId"));
        if (g == null) {
            return failOld(NO_DATA);
        }
        g.run.addProperty("location", s(b, "corrLocation").isEmpty() ? s(b, "location") : s(b, "corrLocation"));
        g.run.addProperty("nextRoutePointOrder", i(b, "nextRoutePointOrder", 1));
        g.run.addProperty("extraInfo", s(b, "extraInfo"));
        g.run.addProperty("updateTime", ShuttleServer.now());
        int next = i(b, "nextRoutePointOrder", 1);
        if (next > g.stations.size()) {
            g.run.addProperty("arrive", 1);
            g.run.addProperty("endTime", ShuttleServer.now());
        }
        JsonObject station = g.stations.isEmpty() ? null : g.stations.get(Math.max(0, Math.min(g.stations.size(), next) - 1));
        return server.okOld(obj("sbRun", g.run, "sbRunStaion", station, "sblsRoutePointOrder", next,
                "reportStationStatus", 0, "updateOverTime", 0));
    }
}
