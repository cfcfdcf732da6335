// Stand-in for the app's own server, notices part: messages the server sends users when things happen
// to their lines, orders and wallet, plus the activities and ads the operator publishes.
package shuttle.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static shuttle.server.ShuttleServer.i;
import static shuttle.server.ShuttleServer.obj;
import static shuttle.server.ShuttleServer.s;

public class Notices {

    /** Notice types as the message screens sort them. */
    public static final int ASSISTANT = 2, TRIP = 3, SYSTEM = 4, ACTIVITY = 5;

    private final ShuttleServer server;
    /** Newest first; "read" is kept beside each notice. */
    private final List<JsonObject> notices = new ArrayList<>();
    private final List<JsonObject> activities = new ArrayList<>();
    private final List<JsonObject> ads = new ArrayList<>();
    private int nextId = 1;

    Notices(ShuttleServer server) {
        this.server = server;
        server.user("app/notice/messageList", this::messageList);
        server.user("app/notice/latestMessages", this::latest);
        server.user("app/notice/checkMessageRead", (a, body) -> {
            boolean unread = false;
            for (JsonObject n : notices) {
                unread |= s(n, "userId").equals(a.userId) && !n.get("read").getAsBoolean();
            }
            return server.ok(obj("unReadmessageExistFlag", unread ? 1 : 0));
        });
        server.open("app/activity/activityList", body -> server.ok(page(activities, body)));
        server.open("app/activity/newPeople", body -> server.ok(ads));
        server.open("app/activity/getDynamicPageInfo", body -> server.ok(ads));
    }

    // ---- operator side ------------------------------------------------------------------------

    /** Publishes an activity page: listed in the activities, and a notice to every user. */
    public String publishActivity(String title, String content, String h5Url) {
        synchronized (server) {
            String id = String.valueOf(nextId++);
            activities.add(0, obj("activityId", id, "title", title, "content", content, "h5Url", h5Url,
                    "beginTm", ShuttleServer.now(), "endTm", "", "createTime", ShuttleServer.now()));
            for (Users.Account a : server.users.all()) {
                add(a.userId, ACTIVITY, title, content);
            }
            return id;
        }
    }

    /** Publishes an ad (the home page's dynamic list and the newcomer page). */
    public String publishAd(String title, String imageUrl, String link) {
        synchronized (server) {
            String id = String.valueOf(nextId++);
            ads.add(obj("id", id, "pageTitle", title, "pageImage", imageUrl, "pageLink", link, "shareTitle", title,
                    "shareLink", link, "sharePreview", imageUrl, "createTime", ShuttleServer.now(), "state", 1, "click", 0));
            return id;
        }
    }

    /** Sends a user a notice of the given type. */
    public void send(String userId, int type, String title, String content) {
        synchronized (server) {
            add(userId, type, title, content);
        }
    }

    // ---- for the other parts ------------------------------------------------------------------

    void add(String userId, int type, String title, String content) {
        // The app reads a notice's content as the JSON text of its content model.
        JsonObject n = obj("id", String.valueOf(nextId++), "userId", userId, "noticeType", type, "title", title,
                "content", obj("content", content, "imgUrl", "", "needLogin", false, "path", "").toString(),
                "createTime", ShuttleServer.now());
        n.addProperty("read", false);
        notices.add(0, n);
    }

    private static JsonArray page(List<JsonObject> all, JsonObject body) {
        int size = Math.max(1, i(body, "pageSize", 20)), from = (Math.max(1, i(body, "pageNo", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int n = from; n < Math.min(all.size(), from + size); n++) {
            page.add(all.get(n));
        }
        return page;
    }

    /** {noticeType, pageNo, pageSize}: the user's notices of that type, newest first; they become read. */
    private JsonObject messageList(Users.Account a, JsonObject body) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : notices) {
            if (s(n, "userId").equals(a.userId) && i(n, "noticeType", 0) == i(body, "noticeType", SYSTEM)) {
                mine.add(n);
            }
        }
        JsonArray page = page(mine, body);
        for (int n = 0; n < page.size(); n++) {
            page.get(n).getAsJsonObject().addProperty("read", true);
        }
        return server.ok(obj("messageList", page));
    }

    /** The newest notice of each type, for the message centre's previews. */
    private JsonObject latest(Users.Account a, JsonObject body) {
        JsonArray list = new JsonArray();
        List<Integer> seen = new ArrayList<>();
        for (JsonObject n : notices) {
            int type = i(n, "noticeType", 0);
            if (s(n, "userId").equals(a.userId) && !seen.contains(type)) {
                seen.add(type);
                list.add(n);
            }
        }
        return server.ok(obj("messageList", list));
    }
}
