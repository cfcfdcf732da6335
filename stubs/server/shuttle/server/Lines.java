// Stand-in for the app's own server, lines part: schools, shuttle lines parents create and join,
// their orders, drivers the operator assigns, and the journeys that follow from the lines' timetables.
package shuttle.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static shuttle.server.ShuttleServer.fail;
import static shuttle.server.ShuttleServer.i;
import static shuttle.server.ShuttleServer.s;

public class Lines {

    /** SchoolModel as the app reads it. */
    public static class School {
        public String schoolNum, schoolName, schoolAddr, addrX, addrY, provinceCode, cityCode, areaCode;
        public String provinceName = "", cityName = "", areaName = "";
    }

    static class City {
        String cityCode, cityName, provinceCode, preChar;
    }

    static class Driver {
        String userId, realName, phoneNum, carNum, carColor = "白色", carModel = "七座商务车", sex = "1";
        String driverNum, driverAge = "8", age = "40", userImgUrl = "", overallScore = "5";
    }

    /** One family on a line: where the bus stops for them, how many ride, their order. */
    static class Stop {
        String userId, stopId, stopName, stopAddr, saddrX, saddrY, beginYm, createTime = ShuttleServer.now();
        int stopNums;
        final List<String> childIds = new ArrayList<>();
        Order order;
    }

    static class Order {
        String orderId, userId, lineId, orderRemark = "", endReason = "", createTime = ShuttleServer.now(), updateTime = createTime;
        int orderAmt, couponAmt, payAmt, tip, orderStatus = 1, rentType;
        /** The family's stop, kept when the order ends and the stop leaves the line. */
        Stop stop;
    }

    static class Line {
        String lineId, lineNum, inviteCode, creatorId, pickupMode, beginYm, createTime = ShuttleServer.now();
        String provinceCode, cityCode, areaCode;
        int allType, lineStatus = 1, seats = 3;
        School school;
        final String[] joinTimes = new String[8], leaveTimes = new String[8];
        final List<Stop> stops = new ArrayList<>();
        final JsonArray applicantImages = new JsonArray();
        Driver driver;
    }

    /** Progress of one trip, set by the driver's side (the operator methods). */
    static class Trip {
        boolean begun, finished;
        String location = "";
        final Set<String> boarded = new HashSet<>();
    }

    static final int LINE_ENDED = 0, LINE_NEW = 1, LINE_JOINED = 2, LINE_MATCHING = 3, LINE_DRIVER = 4, LINE_RUNNING = 5;
    static final int ORDER_WAITING = 1, ORDER_TO_PAY = 2, ORDER_PAID = 4, ORDER_ENDED = 6;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private final ShuttleServer server;
    private final Random random = new Random();
    private final Map<String, School> schools = new LinkedHashMap<>();
    private final Map<String, City> cities = new LinkedHashMap<>();
    private final Map<String, String> areaNames = new LinkedHashMap<>();
    /** Districts of the places file: {province code, province, city code, city, district code, district}. */
    private final List<String[]> places = new ArrayList<>();
    private final Map<String, Line> lines = new LinkedHashMap<>();
    private final Map<String, Driver> drivers = new LinkedHashMap<>();
    private final Map<String, Trip> trips = new LinkedHashMap<>();
    private final Map<String, Set<String>> inviteCoupons = new LinkedHashMap<>();
    private int nextLine = 1, nextStop = 1, nextOrder = 1, nextDriver = 20001;
    private boolean bookingOpen = true;
    private LocalDate today;

    Lines(ShuttleServer server) {
        this.server = server;
        readPlaces();
        server.user("app/line/createLine", this::createLine);
        server.user("app/line/routeStop", this::routeStop);
        server.user("app/line/lineDetail", (a, body) -> {
            Line line = lines.get(s(body, "lineId"));
            return line == null ? fail(2001, "路线不存在") : server.ok(lineModel(line, a.userId));
        });
        server.user("app/line/priceQuery", this::priceQuery);
        server.user("app/line/updateLineAllType", this::updateLineAllType);
        server.user("app/line/addChildToLine", this::addChildToLine);
        server.user("app/line/routeLine", (a, body) -> {
            Line line = currentLine(a.userId);
            return server.ok(line == null ? null : lineModel(line, a.userId));
        });
        server.user("app/line/myLineList", this::myLineList);
        server.user("app/line/myDriverInfo", this::myDriverInfo);
        server.user("app/invite/praLineInviate", this::praiseInvite);
        server.user("app/coupon/getCouponByInviteCode", this::couponByInviteCode);
        server.open("app/line/cityLineSch", this::cityLineSch);
        server.open("app/line/schoolLineCount", this::schoolLineCount);
        server.open("app/line/sameSchoolLineList", this::sameSchoolLineList);
        server.open("app/line/sameSchoolParentList", this::sameSchoolParentList);
        server.user("app/line/schoolLineList", (a, body) -> {
            String x = s(body, "currentPositionX"), y = s(body, "currentPositionY");
            JsonArray list = new JsonArray();
            for (Line line : schoolLines(s(body, "schoolNum"))) {
                JsonObject m = lineModel(line, a.userId);
                for (JsonElement su : m.getAsJsonArray("stopUsers")) { // metres from the caller's point
                    JsonObject stop = su.getAsJsonObject();
                    stop.addProperty("stopDistance", x.isEmpty() ? "" : String.valueOf(meters(s(stop, "saddrX"), s(stop, "saddrY"), x, y)));
                }
                list.add(m);
            }
            return server.ok(ShuttleServer.obj("lines", list));
        });
        server.user("app/line/sameSchLinePage", (a, body) -> {
            List<Line> all = a.school == null ? new ArrayList<>() : schoolLines(a.school.schoolNum);
            int size = Math.max(1, i(body, "pageSize", 20)), from = (Math.max(1, i(body, "pageNo", 1)) - 1) * size;
            JsonArray page = new JsonArray();
            for (int n = from; n < Math.min(all.size(), from + size); n++) {
                page.add(lineModel(all.get(n), a.userId));
            }
            return server.ok(page);
        });
        server.user("app/paOrder/orderDetail", (a, body) -> {
            Order o = myOrder(a, s(body, "orderId"));
            return o == null ? fail(2001, "订单不存在") : server.ok(orderModel(o));
        });
        server.user("app/home/firstPage", this::firstPage);
        server.user("app/paOrder/orderList", this::orderList);
        server.user("app/paOrder/unOrderList", this::unOrderList);
        server.user("app/paOrder/orderEnd", this::orderEnd);
        server.user("app/paOrder/addOrderRemark", (a, body) -> {
            Order o = myOrder(a, s(body, "orderId"));
            if (o == null) {
                return fail(2001, "订单不存在");
            }
            o.orderRemark = s(body, "orderRemark");
            return server.ok(null);
        });
        server.user("app/paOrder/addTipForOrder", (a, body) -> {
            Order o = myOrder(a, s(body, "orderId"));
            if (o == null || o.orderStatus != ORDER_WAITING) {
                return fail(2001, o == null ? "订单不存在" : "订单已匹配，不能修改调度费");
            }
            o.tip = Math.max(0, i(body, "tipAmt", 0));
            o.orderAmt = amount(lines.get(o.lineId), stopOf(lines.get(o.lineId), a.userId));
            return server.ok(null);
        });
        server.user("app/driver/driverInfo", (a, body) -> {
            Driver d = drivers.get(s(body, "driverId"));
            return d == null ? fail(2001, "司机不存在") : server.ok(d);
        });
        server.user("app/jour/myTodayJour", this::myTodayJour);
        server.user("app/jour/jourList", this::jourList);
        server.user("app/jour/journey", this::journey);
        server.user("app/jour/jourDetail", this::jourDetail);
        server.user("app/live/livePush", this::livePush);
    }

    // ---- operator side (no app request creates this state) ------------------------------------

    /** Adds a school the app's searches and pickers can find. */
    public School addSchool(String schoolNum, String name, String address, double lng, double lat,
                            String provinceCode, String cityCode, String areaCode) {
        synchronized (server) {
            return school(schoolNum, name, address, String.valueOf(lng), String.valueOf(lat), provinceCode, cityCode, areaCode);
        }
    }

    /** Opens or closes booking (the "marketing time" the line map checks). */
    public void setBookingOpen(boolean open) {
        synchronized (server) {
            bookingOpen = open;
        }
    }

    /** The date the server treats as today (journeys are today's and tomorrow's). */
    public void setToday(LocalDate day) {
        synchronized (server) {
            today = day;
        }
    }

    /** The operator matches a driver to a line: its riders' orders become payable. Returns the driver id. */
    public String assignDriver(String lineId, String realName, String phoneNum, String carNum) {
        synchronized (server) {
            Line line = lines.get(lineId);
            if (line == null || line.lineStatus == LINE_ENDED) {
                throw new IllegalArgumentException("no open line " + lineId);
            }
            Driver d = new Driver();
            d.userId = String.valueOf(nextDriver++);
            d.realName = realName;
            d.phoneNum = phoneNum;
            d.carNum = carNum;
            d.driverNum = "D" + d.userId;
            drivers.put(d.userId, d);
            line.driver = d;
            line.lineStatus = LINE_DRIVER;
            for (Stop stop : line.stops) {
                if (stop.order.orderStatus == ORDER_WAITING) {
                    stop.order.orderStatus = ORDER_TO_PAY;
                    stop.order.orderAmt = amount(line, stop);
                }
                server.notices.add(stop.userId, 3, "接送员已匹配", realName + "师傅将接送您的孩子，请尽快支付订单");
            }
            updateStatus(line);
            return d.userId;
        }
    }

    /** A driver applies to serve the line: the riders see the applicant's picture on their line card. */
    public void applyAsDriver(String lineId, String userImgUrl) {
        synchronized (server) {
            lines.get(lineId).applicantImages.add(userImgUrl);
        }
    }

    /** Ids of the line's trips on the given day (empty when it runs none then). */
    public List<String> journeyIds(String lineId, LocalDate day) {
        synchronized (server) {
            List<String> ids = new ArrayList<>();
            Line line = lines.get(lineId);
            if (line != null) {
                for (String[] j : trips(line, day)) {
                    ids.add(j[0]);
                }
            }
            return ids;
        }
    }

    /** The driver sets off: the bus is at the trip's first point. */
    public void startJourney(String jourId) {
        synchronized (server) {
            Trip trip = trip(jourId);
            Line line = lines.get(jourId.split("-")[0]);
            trip.begun = true;
            boolean toSchool = jourId.endsWith("-1");
            trip.location = toSchool && !line.stops.isEmpty()
                    ? line.stops.get(0).saddrX + "," + line.stops.get(0).saddrY
                    : line.school.addrX + "," + line.school.addrY;
        }
    }

    /** The bus reports a position. */
    public void moveBus(String jourId, double lng, double lat) {
        synchronized (server) {
            trip(jourId).location = lng + "," + lat;
        }
    }

    /** A family's children get on (or off) the bus. */
    public void board(String jourId, String userId, boolean onBoard) {
        synchronized (server) {
            if (onBoard) {
                trip(jourId).boarded.add(userId);
            } else {
                trip(jourId).boarded.remove(userId);
            }
        }
    }

    public void finishJourney(String jourId) {
        synchronized (server) {
            Trip trip = trip(jourId);
            trip.begun = true;
            trip.finished = true;
            for (Stop stop : lines.get(jourId.split("-")[0]).stops) {
                server.notices.add(stop.userId, 3, "行程已结束", "孩子已安全到达");
            }
        }
    }

    // ---- schools, cities ----------------------------------------------------------------------

    /** Seeds schools and cities from the same places file the map stand-in searches. */
    private void readPlaces() {
        InputStream in = Lines.class.getResourceAsStream("/com/amap/api/places.tsv");
        try {
            if (in == null) {
                in = new FileInputStream("stubs/resources/com/amap/api/places.tsv");
            }
            try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                r.readLine();
                for (String row; (row = r.readLine()) != null; ) {
                    String[] f = row.split("\t");
                    if (f.length < 11) {
                        continue;
                    }
                    String province = f[6].substring(0, 2) + "0000";
                    if (!areaNames.containsKey(f[6])) {
                        places.add(new String[]{province, f[3], f[7], f[4], f[6], f[5]});
                    }
                    areaNames.put(f[6], f[5]);
                    if (!cities.containsKey(f[7])) {
                        City c = new City();
                        c.cityCode = f[7];
                        c.cityName = f[4];
                        c.provinceCode = province;
                        c.preChar = f[4].substring(0, 1);
                        cities.put(c.cityCode, c);
                    }
                    if (f[2].startsWith("141")) {
                        School school = school(f[0], f[1], f[10], f[9], f[8], province, f[7], f[6]);
                        school.provinceName = f[3];
                        school.cityName = f[4];
                        school.areaName = f[5];
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the places file", e);
        }
    }

    /** The school with this number, registered on first sight. */
    School school(String num, String name, String addr, String x, String y, String province, String city, String area) {
        School school = schools.get(num);
        if (school == null) {
            school = new School();
            school.schoolNum = num;
            school.schoolName = name;
            school.schoolAddr = addr;
            school.addrX = x;
            school.addrY = y;
            school.provinceCode = province;
            school.cityCode = city;
            school.areaCode = area;
            school.areaName = areaNames.containsKey(area) ? areaNames.get(area) : "";
            schools.put(num, school);
        }
        return school;
    }

    List<School> schools() {
        return new ArrayList<>(schools.values());
    }

    List<String[]> places() {
        return places;
    }

    String areaName(String code) {
        return areaNames.containsKey(code) ? areaNames.get(code) : "";
    }

    List<City> cities() {
        return new ArrayList<>(cities.values());
    }

    // ---- distances and prices -----------------------------------------------------------------

    static double km(String x1, String y1, String x2, String y2) {
        double lat1 = ShuttleServer.d(y1), lat2 = ShuttleServer.d(y2);
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(ShuttleServer.d(x2) - ShuttleServer.d(x1));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static String km2(double km) {
        return String.format("%.2f", km);
    }

    /** Monthly price in yuan: rentType 1 a whole car, 2 a seat shared by two, 3 shared by three. */
    static int price(int rentType, double km, String pickupMode) {
        double month = 300 + 40 * km;
        if ("1".equals(pickupMode) || "2".equals(pickupMode)) {
            month *= 0.6;
        }
        return (int) Math.round(rentType == 1 ? month : rentType == 2 ? month * 0.6 : month * 0.45);
    }

    private static int rentType(Line line) {
        return line.allType == 1 ? 1 : riders(line) >= 3 ? 3 : 2;
    }

    /** What the family owes a month: the car for a charter, their seats otherwise, plus their tip. */
    static int amount(Line line, Stop stop) {
        double km = km(stop.saddrX, stop.saddrY, line.school.addrX, line.school.addrY);
        int rentType = rentType(line);
        int base = price(rentType, km, line.pickupMode) * (rentType == 1 ? 1 : Math.max(1, stop.stopNums));
        stop.order.rentType = rentType;
        return base + stop.order.tip;
    }

    private JsonArray priceList(double km, String pickupMode, String province, String city) {
        JsonArray list = new JsonArray();
        for (int rentType = 1; rentType <= 3; rentType++) {
            list.add(ShuttleServer.obj("jpriceId", String.valueOf(rentType), "provinceCode", province, "cityCode", city,
                    "xbPrice", String.valueOf(price(rentType, km, pickupMode)), "stopDistance", km2(km),
                    "schToHomeDistance", km2(km), "disType", (float) km, "rentType", rentType, "createTime", ShuttleServer.now()));
        }
        return list;
    }

    /** {pickupMode, lineHaddrX/Y (home; the user's saved home when absent), lineSchaddrX/Y (school), provinceCode, cityCode}. */
    private JsonObject priceQuery(Users.Account a, JsonObject body) {
        String x = s(body, "lineHaddrX").isEmpty() ? a.daddrX : s(body, "lineHaddrX");
        String y = s(body, "lineHaddrX").isEmpty() ? a.daddrY : s(body, "lineHaddrY");
        if (x.isEmpty() || s(body, "lineSchaddrX").isEmpty()) {
            return fail(1002, "请选择家和学校的位置");
        }
        double km = km(x, y, s(body, "lineSchaddrX"), s(body, "lineSchaddrY"));
        return server.ok(priceList(km, s(body, "pickupMode"), s(body, "provinceCode"), s(body, "cityCode")));
    }

    // ---- lines: create, join, change ----------------------------------------------------------

    static int riders(Line line) {
        int n = 0;
        for (Stop stop : line.stops) {
            n += stop.stopNums;
        }
        return n;
    }

    static Stop stopOf(Line line, String userId) {
        if (line != null) {
            for (Stop stop : line.stops) {
                if (stop.userId.equals(userId)) {
                    return stop;
                }
            }
        }
        return null;
    }

    /** Status follows from riders, driver and payments; waiting orders follow the seat price. */
    private void updateStatus(Line line) {
        if (line.stops.isEmpty()) {
            line.lineStatus = LINE_ENDED;
            return;
        }
        if (line.driver == null) {
            line.lineStatus = line.allType == 1 || riders(line) >= line.seats ? LINE_MATCHING
                    : line.stops.size() > 1 ? LINE_JOINED : LINE_NEW;
        } else {
            boolean allPaid = true;
            for (Stop stop : line.stops) {
                allPaid &= stop.order.orderStatus == ORDER_PAID;
            }
            line.lineStatus = allPaid ? LINE_RUNNING : LINE_DRIVER;
        }
        for (Stop stop : line.stops) {
            if (stop.order.orderStatus == ORDER_WAITING) {
                stop.order.orderAmt = amount(line, stop);
            }
        }
    }

    private Stop newStop(Line line, Users.Account a, JsonObject body, String x, String y, String addr) {
        Stop stop = new Stop();
        stop.userId = a.userId;
        stop.stopId = String.valueOf(nextStop++);
        stop.stopName = s(body, "stopName");
        stop.stopAddr = s(body, addr);
        stop.saddrX = s(body, x);
        stop.saddrY = s(body, y);
        stop.beginYm = s(body, "beginYm");
        stop.stopNums = Math.max(1, i(body, "stopNums", 1));
        if (!a.children.isEmpty()) {
            stop.childIds.add(s(a.children.get(0), "childId"));
        }
        stop.order = new Order();
        stop.order.stop = stop;
        stop.order.orderId = String.valueOf(nextOrder++);
        stop.order.userId = a.userId;
        stop.order.lineId = line.lineId;
        stop.order.orderRemark = s(body, "orderRemark");
        line.stops.add(stop);
        return stop;
    }

    private static void times(String[] into, JsonElement list) {
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                int day = i(e.getAsJsonObject(), "weekDay", 0);
                String time = s(e.getAsJsonObject(), "happenTime");
                if (day >= 1 && day <= 7 && !time.isEmpty()) {
                    into[day] = time;
                }
            }
        }
    }

    private JsonObject createLine(Users.Account a, JsonObject body) {
        if (s(body, "schoolNum").isEmpty() || s(body, "lineSchaddrX").isEmpty()) {
            return fail(1002, "请选择学校");
        }
        if (s(body, "lineHaddrX").isEmpty()) {
            return fail(1002, "请选择上车地点");
        }
        Line line = new Line();
        line.lineId = String.valueOf(nextLine++);
        line.lineNum = String.format("XB%05d", Integer.parseInt(line.lineId));
        line.inviteCode = String.format("%06d", random.nextInt(1000000));
        line.creatorId = a.userId;
        line.allType = i(body, "allType", 0) == 1 ? 1 : 0;
        line.pickupMode = s(body, "pickUpMode").isEmpty() ? s(body, "pickupMode") : s(body, "pickUpMode");
        line.beginYm = s(body, "beginYm");
        line.provinceCode = s(body, "provinceCode");
        line.cityCode = s(body, "cityCode");
        line.areaCode = s(body, "areaCode");
        line.school = school(s(body, "schoolNum"), s(body, "schoolName"), s(body, "lineSchaddr"), s(body, "lineSchaddrX"),
                s(body, "lineSchaddrY"), s(body, "sprovinceCode"), s(body, "scityCode"), s(body, "sareaCode"));
        times(line.joinTimes, body.get("joinTimes"));
        times(line.leaveTimes, body.get("leaveTimes"));
        newStop(line, a, body, "lineHaddrX", "lineHaddrY", "lineHaddr");
        lines.put(line.lineId, line);
        updateStatus(line);
        return server.ok(ShuttleServer.obj("lineId", line.lineId, "inviteCode", line.inviteCode));
    }

    /** Joins a line: {lineId, beginYm, stopNums, orderRemark, saddrX/Y, stopAddr, stopName}. */
    private JsonObject routeStop(Users.Account a, JsonObject body) {
        Line line = lines.get(s(body, "lineId"));
        if (line == null) {
            return fail(2001, "路线不存在");
        }
        if (line.lineStatus == LINE_ENDED) {
            return fail(9998, "路线为已结束状态");
        }
        if (stopOf(line, a.userId) != null) {
            return fail(2001, "您已加入该路线");
        }
        if (line.allType == 1 || riders(line) + Math.max(1, i(body, "stopNums", 1)) > line.seats) {
            return fail(2001, "路线已满员");
        }
        if (s(body, "saddrX").isEmpty()) {
            return fail(1002, "请选择上车地点");
        }
        Stop stop = newStop(line, a, body, "saddrX", "saddrY", "stopAddr");
        if (line.driver != null) {
            stop.order.orderStatus = ORDER_TO_PAY;
        }
        updateStatus(line);
        stop.order.orderAmt = amount(line, stop);
        for (Stop other : line.stops) {
            if (other != stop) {
                server.notices.add(other.userId, 3, "新伙伴加入", server.users.displayName(a) + "加入了您的路线");
            }
        }
        return server.ok(null);
    }

    /** The creator makes a shared line a chartered one. */
    private JsonObject updateLineAllType(Users.Account a, JsonObject body) {
        Line line = lines.get(s(body, "lineId"));
        if (line == null || !line.creatorId.equals(a.userId)) {
            return fail(2001, "只有路线创建者可以修改");
        }
        if (line.stops.size() > 1) {
            return fail(2001, "路线已有其他乘客，不能改为包车");
        }
        line.allType = i(body, "allType", 1);
        updateStatus(line);
        return server.ok(null);
    }

    private JsonObject addChildToLine(Users.Account a, JsonObject body) {
        Stop stop = stopOf(lines.get(s(body, "lineId")), a.userId);
        if (stop == null) {
            return fail(2001, "您不在该路线上");
        }
        if (server.users.child(a, s(body, "childId")) == null) {
            return fail(2001, "孩子不存在");
        }
        if (!stop.childIds.contains(s(body, "childId"))) {
            stop.childIds.add(s(body, "childId"));
        }
        return server.ok(null);
    }

    /** The user's children; one that rides the asked line carries its id (lineId). */
    JsonArray childrenWithLines(Users.Account a, String lineId) {
        JsonArray list = new JsonArray();
        Stop stop = stopOf(lines.get(lineId), a.userId);
        for (JsonObject child : a.children) {
            JsonObject c = child.deepCopy();
            if (stop != null && stop.childIds.contains(s(child, "childId"))) {
                c.addProperty("lineId", lineId);
            }
            list.add(c);
        }
        return list;
    }

    /** Ends the caller's order: the family leaves the line (a line without riders ends). */
    private JsonObject orderEnd(Users.Account a, JsonObject body) {
        Order o = myOrder(a, s(body, "orderId"));
        if (o == null || o.orderStatus == ORDER_ENDED) {
            return fail(2001, "订单不存在");
        }
        o.orderStatus = ORDER_ENDED;
        o.endReason = s(body, "endReaDesc");
        o.updateTime = ShuttleServer.now();
        Line line = lines.get(o.lineId);
        ended.add(o);
        line.stops.remove(stopOf(line, a.userId));
        updateStatus(line);
        return server.ok(null);
    }

    private final List<Order> ended = new ArrayList<>();

    /** The reason the family gave when it ended the order, or null while it runs. */
    public String endReason(String orderId) {
        synchronized (server) {
            for (Order o : ended) {
                if (o.orderId.equals(orderId)) {
                    return o.endReason;
                }
            }
            return null;
        }
    }

    void leaveAll(String userId) {
        for (Line line : lines.values()) {
            if (line.stops.remove(stopOf(line, userId))) {
                updateStatus(line);
            }
        }
    }

    /**
     * Inviting the line's driver to the caller's own lines: "0" the caller has no line, "2" none of hers is
     * confirmed (full or chartered, waiting for a driver), "1" invited.
     */
    private JsonObject praiseInvite(Users.Account a, JsonObject body) {
        String status = linesOf(a.userId).isEmpty() ? "0" : "2";
        for (Line mine : linesOf(a.userId)) {
            if (mine.lineStatus == LINE_MATCHING) {
                status = "1";
            }
        }
        return server.ok(ShuttleServer.obj("invitationStatus", status));
    }

    /** A family invited with the line's code gets a coupon, once per line. */
    private JsonObject couponByInviteCode(Users.Account a, JsonObject body) {
        Line line = lines.get(s(body, "lineId"));
        if (line == null || !line.inviteCode.equals(s(body, "inviteCode"))) {
            return fail(2001, "邀请码不正确");
        }
        if (!inviteCoupons.computeIfAbsent(line.lineId, k -> new HashSet<>()).add(a.userId)) {
            return fail(2001, "已领取过该路线的优惠券");
        }
        server.pay.giveCoupon(a.userId, "邀请优惠券", 10);
        return server.ok(null);
    }

    // ---- orders -------------------------------------------------------------------------------

    Order order(String orderId) {
        for (Line line : lines.values()) {
            for (Stop stop : line.stops) {
                if (stop.order.orderId.equals(orderId)) {
                    return stop.order;
                }
            }
        }
        return null;
    }

    private Order myOrder(Users.Account a, String orderId) {
        Order o = order(orderId);
        return o != null && o.userId.equals(a.userId) ? o : null;
    }

    /** Called by the pay part when an order is paid in full. */
    void paid(Order o) {
        o.orderStatus = ORDER_PAID;
        o.updateTime = ShuttleServer.now();
        updateStatus(lines.get(o.lineId));
    }

    JsonObject orderModel(Order o) {
        Line line = lines.get(o.lineId);
        Stop stop = o.stop;
        JsonObject m = ShuttleServer.obj("orderId", o.orderId, "userId", o.userId, "lineId", o.lineId,
                "schoolName", line.school.schoolName, "stopName", stop.stopName,
                "orderRemark", o.orderRemark, "orderAmt", String.valueOf(o.orderAmt), "couponAmt", String.valueOf(o.couponAmt),
                "orderPayAmt", String.valueOf(o.payAmt), "xbPrice", String.valueOf(o.orderAmt - o.tip),
                "status", line.lineStatus == LINE_RUNNING ? 1 : 2, "orderStatus", o.orderStatus,
                "state", String.valueOf(o.orderStatus), "updateTime", o.updateTime, "beginDt", day(stop.beginYm, 0),
                "beginDtStr", day(stop.beginYm, 0), "endDt", day(stop.beginYm, 29), "endDtStr", day(stop.beginYm, 29),
                "stopNums", stop.stopNums, "stopDistance", km2(km(stop.saddrX, stop.saddrY, line.school.addrX, line.school.addrY)),
                "rentType", String.valueOf(o.rentType), "rentTypeStr", o.rentType == 1 ? "包车" : o.rentType + "人拼车",
                "jourTipAmt", o.tip, "finishFlag", o.orderStatus == ORDER_ENDED ? "1" : "0", "validDays", "30");
        if (line.driver != null) {
            m.addProperty("driverId", line.driver.userId);
        }
        return m;
    }

    /** The first day of the "yyyy-MM" month plus the given days, as "yyyy-MM-dd". */
    private static String day(String yearMonth, int plusDays) {
        try {
            return YearMonth.parse(yearMonth).atDay(1).plusDays(plusDays).toString();
        } catch (RuntimeException e) {
            return yearMonth;
        }
    }

    /** The order as the order lists read it: with its line, and the line's stops (an ended order's own stop among them). */
    private JsonObject orderWithLine(Order o) {
        Line line = lines.get(o.lineId);
        JsonObject m = orderModel(o), model = lineModel(line, o.userId);
        JsonArray stops = model.getAsJsonArray("stopUsers").deepCopy();
        if (!line.stops.contains(o.stop)) {
            stops.add(stopUser(line, o.stop));
        }
        m.add("line", model);
        m.add("stops", stops);
        return m;
    }

    private List<Order> ordersOf(String userId) {
        List<Order> list = new ArrayList<>();
        for (Line line : lines.values()) {
            Stop stop = stopOf(line, userId);
            if (stop != null) {
                list.add(stop.order);
            }
        }
        return list;
    }

    /** The finished orders (the open ones are unOrderList's). */
    private JsonObject orderList(Users.Account a, JsonObject body) {
        List<Order> all = new ArrayList<>();
        for (Order o : ended) {
            if (o.userId.equals(a.userId)) {
                all.add(o);
            }
        }
        int size = Math.max(1, i(body, "pageSize", 20)), from = (Math.max(1, i(body, "pageNo", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int n = from; n < Math.min(all.size(), from + size); n++) {
            page.add(orderWithLine(all.get(n)));
        }
        return server.ok(page);
    }

    /** The order of a running line (runOrder) and one still to pay or to match (futureOrder). */
    private JsonObject unOrderList(Users.Account a, JsonObject body) {
        JsonObject data = new JsonObject();
        for (Order o : ordersOf(a.userId)) {
            if (o.orderStatus == ORDER_PAID && !data.has("runOrder")) {
                data.add("runOrder", orderWithLine(o));
            } else if ((o.orderStatus == ORDER_WAITING || o.orderStatus == ORDER_TO_PAY) && !data.has("futureOrder")) {
                data.add("futureOrder", orderWithLine(o));
            }
        }
        return server.ok(data);
    }

    // ---- line views ---------------------------------------------------------------------------

    /** The caller's first open line. */
    private Line currentLine(String userId) {
        for (Line line : lines.values()) {
            if (line.lineStatus != LINE_ENDED && stopOf(line, userId) != null) {
                return line;
            }
        }
        return null;
    }

    private List<Line> linesOf(String userId) {
        List<Line> list = new ArrayList<>();
        for (Line line : lines.values()) {
            if (line.lineStatus != LINE_ENDED && stopOf(line, userId) != null) {
                list.add(line);
            }
        }
        return list;
    }

    private static String pickupDesc(String mode) {
        return "1".equals(mode) ? "只送" : "2".equals(mode) ? "只接" : "接送";
    }

    private static String statusDesc(int status) {
        switch (status) {
            case LINE_NEW:
            case LINE_JOINED:
                return "未匹配";
            case LINE_MATCHING:
                return "匹配中";
            case LINE_DRIVER:
                return "未开始";
            case LINE_RUNNING:
                return "运行中";
            default:
                return "已结束";
        }
    }

    private static String orderDesc(int status) {
        return status == ORDER_WAITING ? "待匹配" : status == ORDER_TO_PAY ? "待支付" : status == ORDER_PAID ? "已支付" : "已结束";
    }

    private JsonArray timeList(Line line, boolean join) {
        JsonArray list = new JsonArray();
        String[] times = join ? line.joinTimes : line.leaveTimes;
        for (int day = 1; day <= 7; day++) {
            if (times[day] != null) {
                list.add(ShuttleServer.obj("id", line.lineId + (join ? "j" : "l") + day, "lineId", line.lineId,
                        "joinFlag", join ? 1 : 0, "happenTime", times[day], "weekDay", day, "seqNo", day));
            }
        }
        return list;
    }

    private JsonArray childList(Users.Account a, Stop stop) {
        JsonArray list = new JsonArray();
        for (String id : stop.childIds) {
            JsonObject child = a == null ? null : server.users.child(a, id);
            if (child != null) {
                list.add(child);
            }
        }
        return list;
    }

    /** LineModel as the line screens read it, with the viewer's own order as currMonthOrder. */
    JsonObject lineModel(Line line, String viewerId) {
        Stop first = line.stops.isEmpty() ? null : line.stops.get(0);
        JsonObject m = ShuttleServer.obj("lineId", line.lineId, "lineNum", line.lineNum, "beginYm", line.beginYm,
                "schoolId", line.school.schoolNum, "driverSeats", String.valueOf(line.seats), "allType", line.allType,
                "provinceCode", line.provinceCode, "cityCode", line.cityCode, "areaCode", line.areaCode,
                "recomdX", line.school.addrX, "recomdY", line.school.addrY, "pickupMode", line.pickupMode,
                "pickupModeDesc", pickupDesc(line.pickupMode), "lineStatus", line.lineStatus, "createId", line.creatorId,
                "createTime", line.createTime, "updateTime", line.createTime, "inviteCode", inviteCodeFor(line, viewerId),
                "shareInviteCode", line.inviteCode, "seqNo", line.lineId, "lineChildNum", riders(line),
                "publishType", 1, "school", line.school, "joinTimes", timeList(line, true), "leaveTimes", timeList(line, false));
        if (first != null) {
            double km = km(first.saddrX, first.saddrY, line.school.addrX, line.school.addrY);
            m.addProperty("lineHaddr", first.stopAddr);
            m.addProperty("lineHaddrX", first.saddrX);
            m.addProperty("lineHaddrY", first.saddrY);
            m.addProperty("lineDistance", km2(km));
            m.addProperty("schooleDis", km2(km));
            m.addProperty("lineLowestDrprice", String.valueOf(price(3, km, line.pickupMode)));
        }
        if (line.driver != null) {
            m.addProperty("driverId", line.driver.userId);
            m.add("driverInfo", server.gson.toJsonTree(line.driver));
        }
        JsonArray stops = new JsonArray(), orders = new JsonArray();
        for (Stop stop : line.stops) {
            stops.add(stopUser(line, stop));
            JsonObject om = orderModel(stop.order);
            orders.add(om);
            if (stop.userId.equals(viewerId)) {
                m.add("currMonthOrder", om);
            }
        }
        m.add("stopUsers", stops);
        m.add("orders", orders);
        return m;
    }

    /** StopUserModel: a family's stop on the line. */
    private JsonObject stopUser(Line line, Stop stop) {
        Users.Account rider = server.users.byId(stop.userId);
        double km = km(stop.saddrX, stop.saddrY, line.school.addrX, line.school.addrY);
        JsonObject su = ShuttleServer.obj("userId", stop.userId, "lineId", line.lineId, "stopId", stop.stopId,
                "stopName", stop.stopName, "stopAddr", stop.stopAddr, "saddrX", stop.saddrX, "saddrY", stop.saddrY,
                "beginYm", stop.beginYm, "beginDt", stop.beginYm, "stopFee", String.valueOf(stop.order.orderAmt),
                "state", String.valueOf(stop.order.orderStatus), "stopDis", km2(km), "stopDistance", km2(km),
                "stopNums", stop.stopNums, "joinStopSeq", String.valueOf(line.stops.indexOf(stop) + 1),
                "leaveStopSeq", String.valueOf(line.stops.size() - line.stops.indexOf(stop)),
                "createTime", stop.createTime, "childs", childList(rider, stop));
        if (rider != null) {
            su.addProperty("phoneNum", rider.phoneNum);
            su.add("userInfo", server.users.appUser(rider));
        }
        return su;
    }

    /** The line's code for its creator and for a family that redeemed it; others get none and may enter one. */
    private String inviteCodeFor(Line line, String viewerId) {
        Set<String> redeemed = inviteCoupons.get(line.lineId);
        return line.creatorId.equals(viewerId) || redeemed != null && redeemed.contains(viewerId) ? line.inviteCode : "";
    }

    private JsonObject driverVo(Driver d) {
        return ShuttleServer.obj("userId", d.userId, "phoneNum", d.phoneNum, "sex", d.sex, "userImgUrl", d.userImgUrl,
                "realName", d.realName, "carNum", d.carNum, "driverAge", (int) ShuttleServer.d(d.driverAge),
                "age", (int) ShuttleServer.d(d.age), "carColor", d.carColor, "carModel", d.carModel, "driverNum", d.driverNum);
    }

    private JsonObject myLineList(Users.Account a, JsonObject body) {
        JsonArray list = new JsonArray();
        for (Line line : linesOf(a.userId)) {
            JsonArray users = new JsonArray(), stations = new JsonArray();
            for (Stop stop : line.stops) {
                Users.Account rider = server.users.byId(stop.userId);
                users.add(ShuttleServer.obj("userId", stop.userId, "username", rider == null ? "" : server.users.displayName(rider),
                        "imageUrl", rider == null ? "" : rider.userImgUrl, "orderStatus", String.valueOf(stop.order.orderStatus),
                        "orderStatusDesc", orderDesc(stop.order.orderStatus), "stationChildrenCount", stop.stopNums));
                stations.add(ShuttleServer.obj("mySelfStationFlag", stop.userId.equals(a.userId) ? "Y" : "N", "stationName", stop.stopName));
            }
            JsonObject item = ShuttleServer.obj("lineId", line.lineId, "allType", String.valueOf(line.allType), "publishType", "1",
                    "lineStatus", String.valueOf(line.lineStatus), "lineStatusDesc", statusDesc(line.lineStatus),
                    "matchState", line.driver == null ? "0" : "1", "matchStateDesc", line.driver == null ? "未匹配" : "已匹配",
                    "schoolName", line.school.schoolName, "shareInviteCode", line.inviteCode,
                    "lineUserInfoVoList", users, "lineStationVoList", stations, "applyDrHeadImages", line.applicantImages);
            if (line.driver != null) {
                item.add("lineDriverVo", driverVo(line.driver));
                item.addProperty("driverName", line.driver.realName);
            }
            list.add(item);
        }
        return server.ok(list);
    }

    private JsonObject myDriverInfo(Users.Account a, JsonObject body) {
        JsonArray list = new JsonArray();
        for (Line line : linesOf(a.userId)) {
            if (line.driver != null) {
                list.add(driverVo(line.driver));
            }
        }
        return server.ok(list);
    }

    private JsonObject firstPage(Users.Account a, JsonObject body) {
        Line line = currentLine(a.userId);
        boolean jour = line != null && !trips(line, today()).isEmpty();
        return server.ok(ShuttleServer.obj("lineExistFlag", line == null ? 0 : 1, "lineStatus", line == null ? 0 : line.lineStatus,
                "curOrderStatus", line == null ? 0 : stopOf(line, a.userId).order.orderStatus, "jourExistFlag", jour ? 1 : 0));
    }

    /** The optional signed-in viewer of an open endpoint. */
    private Users.Account viewer(JsonObject body) {
        return server.users.byToken(s(ShuttleServer.base(body), "token"));
    }

    private List<Line> schoolLines(String schoolNum) {
        List<Line> list = new ArrayList<>();
        for (Line line : lines.values()) {
            if (line.lineStatus != LINE_ENDED && line.school.schoolNum.equals(schoolNum)) {
                list.add(line);
            }
        }
        return list;
    }

    private JsonObject schoolLineCount(JsonObject body) {
        return server.ok(ShuttleServer.obj("lineCounts", schoolLines(s(body, "schoolNum")).size(), "openFlag", bookingOpen ? 1 : 0));
    }

    /** {schoolNum, pageNo, pageSize, currentPositionX/Y}: the school's lines, distances from the given position. */
    private JsonObject sameSchoolLineList(JsonObject body) {
        Users.Account me = viewer(body);
        String x = s(body, "currentPositionX"), y = s(body, "currentPositionY");
        List<Line> all = schoolLines(s(body, "schoolNum"));
        int size = Math.max(1, i(body, "pageSize", 20)), from = (Math.max(1, i(body, "pageNo", 1)) - 1) * size;
        JsonArray records = new JsonArray();
        for (int n = from; n < Math.min(all.size(), from + size); n++) {
            Line line = all.get(n);
            JsonArray stations = new JsonArray();
            for (Stop stop : line.stops) {
                stations.add(ShuttleServer.obj("stationName", stop.stopName, "saddrX", stop.saddrX, "saddrY", stop.saddrY,
                        "stationAndSchoolDistance", meters(stop.saddrX, stop.saddrY, line.school.addrX, line.school.addrY),
                        "stationAndCurrentParentDistance", x.isEmpty() ? 0 : meters(stop.saddrX, stop.saddrY, x, y),
                        "childrenCount", stop.stopNums));
            }
            Stop first = line.stops.get(0);
            boolean joinable = line.allType == 0 && riders(line) < line.seats;
            records.add(ShuttleServer.obj("lineId", line.lineId, "allType", String.valueOf(line.allType),
                    "allTypeDesc", line.allType == 1 ? "单人专享" : "多人同行", "pickupMode", line.pickupMode,
                    "pickupModeDesc", pickupDesc(line.pickupMode), "schoolName", line.school.schoolName,
                    "myselfFlag", me != null && stopOf(line, me.userId) != null ? 1 : 0,
                    "expectChildrenCount", line.allType == 1 ? riders(line) : line.seats,
                    "factChildrenCount", riders(line),
                    "firstStationAndSchoolDistance", meters(first.saddrX, first.saddrY, line.school.addrX, line.school.addrY),
                    "joinableDesc", joinable ? "可加入" : "已满员", "stationInfoList", stations,
                    "parentStationAndFirstStationDistance", x.isEmpty() ? 0 : meters(first.saddrX, first.saddrY, x, y)));
        }
        return server.ok(ShuttleServer.obj("total", all.size(), "records", records));
    }

    private static int meters(String x1, String y1, String x2, String y2) {
        return (int) Math.round(km(x1, y1, x2, y2) * 1000);
    }

    /** {schoolNum}: parents whose child goes to the school and who gave a home, with their lines. */
    private JsonObject sameSchoolParentList(JsonObject body) {
        Users.Account me = viewer(body);
        School school = schools.get(s(body, "schoolNum"));
        if (school == null) {
            return fail(2001, "学校不存在");
        }
        JsonArray parents = new JsonArray();
        for (Users.Account a : server.users.all()) {
            if (a.school == null || !a.school.schoolNum.equals(school.schoolNum) || a.daddrX.isEmpty()) {
                continue;
            }
            JsonArray ids = new JsonArray(), vos = new JsonArray();
            for (Line line : linesOf(a.userId)) {
                ids.add(line.lineId);
                vos.add(ShuttleServer.obj("lineId", line.lineId, "selfFlag", me != null && stopOf(line, me.userId) != null ? "1" : "0"));
            }
            parents.add(ShuttleServer.obj("imageUrl", a.userImgUrl, "parentAddrX", a.daddrX, "parentAaddrY", a.daddrY,
                    "userId", a.userId, "lineIdList", ids, "lineIdVoList", vos));
        }
        return server.ok(ShuttleServer.obj("sameSchoolParentInfoVoList", parents, "schoolName", school.schoolName,
                "schoolAddrX", school.addrX, "schoolAaddrY", school.addrY));
    }

    /** {cityCode (the city's adcode, e.g. 910100)}: the city's districts, their schools, and each school's open lines. */
    private JsonObject cityLineSch(JsonObject body) {
        String city = s(body, "cityCode");
        JsonArray areas = new JsonArray();
        JsonObject areaSchools = new JsonObject(), schoolLines = new JsonObject();
        for (School school : schools.values()) {
            if (city.length() < 4 || school.areaCode == null || !school.areaCode.startsWith(city.substring(0, 4))) {
                continue;
            }
            if (!areaSchools.has(school.areaCode)) {
                areaSchools.add(school.areaCode, new JsonArray());
                areas.add(ShuttleServer.obj("adName", school.areaName, "adcode", school.areaCode, "parentCode", city,
                        "levelNum", "3", "busOpen", bookingOpen ? "1" : "0"));
            }
            areaSchools.getAsJsonArray(school.areaCode).add(server.gson.toJsonTree(school));
            JsonArray list = new JsonArray();
            for (Line line : schoolLines(school.schoolNum)) {
                list.add(lineModel(line, null));
            }
            schoolLines.add(school.schoolNum, list);
        }
        return server.ok(ShuttleServer.obj("areaList", areas, "areaSchoolList", areaSchools, "schoolLineList", schoolLines));
    }

    // ---- journeys -----------------------------------------------------------------------------

    LocalDate today() {
        return today != null ? today : LocalDate.now();
    }

    /** The app numbers week days 1 (Sunday) .. 7 (Saturday). */
    private static int weekDay(LocalDate day) {
        return day.getDayOfWeek().getValue() % 7 + 1;
    }

    /**
     * A line with a driver runs a trip on each day its timetable has a time: forward "1" to school
     * (join times), "0" from school (leave times), as its pickup mode allows. Each: {jourId, forward, time}.
     */
    private List<String[]> trips(Line line, LocalDate day) {
        List<String[]> list = new ArrayList<>();
        if (line.driver == null || line.lineStatus == LINE_ENDED) {
            return list;
        }
        int w = weekDay(day);
        if (!"2".equals(line.pickupMode) && line.joinTimes[w] != null) {
            list.add(new String[]{line.lineId + "-" + day.format(DAY) + "-1", "1", line.joinTimes[w]});
        }
        if (!"1".equals(line.pickupMode) && line.leaveTimes[w] != null) {
            list.add(new String[]{line.lineId + "-" + day.format(DAY) + "-0", "0", line.leaveTimes[w]});
        }
        return list;
    }

    private Trip trip(String jourId) {
        String[] parts = jourId.split("-");
        Line line = parts.length == 3 ? lines.get(parts[0]) : null;
        if (line == null || line.driver == null) {
            throw new IllegalArgumentException("no such journey " + jourId);
        }
        return trips.computeIfAbsent(jourId, k -> new Trip());
    }

    private static String shift(String time, int minutes) {
        try {
            return LocalTime.parse(time.length() == 4 ? "0" + time : time).plusMinutes(minutes).toString();
        } catch (RuntimeException e) {
            return time;
        }
    }

    /** The line's stops in the order the trip passes them: to school in line order, from school the other way round. */
    private static List<Stop> passed(Line line, String[] j) {
        List<Stop> list = new ArrayList<>(line.stops);
        if (!"1".equals(j[1])) {
            Collections.reverse(list);
        }
        return list;
    }

    /** When the trip passes the stop: 10 minutes a stop, before the school time on the way there, after it on the way back. */
    private static String stopTime(Line line, String[] j, Stop stop) {
        return shift(j[2], ("1".equals(j[1]) ? -10 : 10) * (line.stops.size() - line.stops.indexOf(stop)));
    }

    private static String state(Trip t) {
        return t == null || !t.begun ? "1" : t.finished ? "3" : "2";
    }

    private static String stateDesc(Trip t) {
        return t == null || !t.begun ? "待出发" : t.finished ? "已完成" : "行程中";
    }

    private JsonObject myTodayJour(Users.Account a, JsonObject body) {
        List<Line> mine = linesOf(a.userId);
        JsonArray jours = new JsonArray();
        boolean driver = false;
        for (Line line : mine) {
            driver |= line.driver != null;
            for (String[] j : trips(line, today())) {
                Trip t = trips.get(j[0]);
                boolean toSchool = "1".equals(j[1]);
                JsonArray stops = new JsonArray();
                for (Stop stop : passed(line, j)) {
                    stops.add(ShuttleServer.obj("selfFlag", stop.userId.equals(a.userId) ? "1" : "0", "stationName", stop.stopName,
                            "stationArriveTime", stopTime(line, j, stop)));
                }
                Stop mineStop = stopOf(line, a.userId);
                jours.add(ShuttleServer.obj("jourId", j[0], "schoolArriveTime", j[2],
                        "stationArriveTime", stopTime(line, j, mineStop), "jourState", state(t), "jourStateDesc", stateDesc(t),
                        "lineForward", j[1], "lineForwardDesc", toSchool ? "上学" : "放学", "stationName", mineStop.stopName,
                        "jstopId", mineStop.stopId, "confirmStatus", "CONFIRMED", "jourDate", today().toString(),
                        "schoolName", line.school.schoolName, "jourStopSimpleVoList", stops));
            }
        }
        String state = mine.isEmpty() ? "1" : !driver ? "2" : jours.size() > 0 ? "3" : "4";
        String desc = mine.isEmpty() ? "未加入路线" : !driver ? "等待匹配" : jours.size() > 0 ? "今日有行程" : "今日无行程";
        return server.ok(ShuttleServer.obj("userInfoState", state, "userInfoStateDesc", desc, "jourList", jours));
    }

    /** JourneyModel: the trip with its line, driver, riders and the bus position ("lng,lat"). */
    private JsonObject journeyModel(Line line, String[] j, LocalDate day, String viewerId) {
        Trip t = trips.get(j[0]);
        boolean toSchool = "1".equals(j[1]);
        JsonObject line1 = lineModel(line, viewerId);
        JsonArray stopUsers = new JsonArray();
        for (Stop stop : passed(line, j)) {
            JsonObject su = stopUser(line, stop);
            su.addProperty("happenTime", stopTime(line, j, stop));
            stopUsers.add(su);
        }
        return ShuttleServer.obj("jourId", j[0], "lineId", line.lineId, "driverId", line.driver.userId,
                "jourDateTm", day + " " + shift(j[2], 0) + ":00", "plBeginTime", j[2],
                "plEndTime", j[2], "beginFlag", t != null && t.begun ? 1 : 0,
                "finishFlag", t != null && t.finished ? 1 : 0, "joinFlag", toSchool ? 1 : 0,
                "needVideoFlag", 1, "line", line1, "driver", line.driver, "location", t == null ? "" : t.location,
                "stopUsers", stopUsers, "sbLineKeyPoints", new JsonArray());
    }

    private JsonObject jourList(Users.Account a, JsonObject body) {
        JsonArray today = new JsonArray(), tomorrow = new JsonArray();
        for (Line line : linesOf(a.userId)) {
            for (String[] j : trips(line, today())) {
                today.add(journeyModel(line, j, today(), a.userId));
            }
            for (String[] j : trips(line, today().plusDays(1))) {
                tomorrow.add(journeyModel(line, j, today().plusDays(1), a.userId));
            }
        }
        return server.ok(ShuttleServer.obj("todayJours", today, "tomorrowJours", tomorrow));
    }

    /** Finds one of the caller's trips by id: {line, trip row, day}. */
    private Object[] findTrip(Users.Account a, String jourId) {
        String[] parts = jourId.split("-");
        Line line = parts.length == 3 ? lines.get(parts[0]) : null;
        if (line == null || stopOf(line, a.userId) == null) {
            return null;
        }
        LocalDate day = LocalDate.parse(parts[1], DAY);
        for (String[] j : trips(line, day)) {
            if (j[0].equals(jourId)) {
                return new Object[]{line, j, day};
            }
        }
        return null;
    }

    private JsonObject journey(Users.Account a, JsonObject body) {
        Object[] f = findTrip(a, s(body, "jourId"));
        return f == null ? fail(2001, "行程不存在") : server.ok(journeyModel((Line) f[0], (String[]) f[1], (LocalDate) f[2], a.userId));
    }

    private JsonObject jourDetail(Users.Account a, JsonObject body) {
        Object[] f = findTrip(a, s(body, "jourId"));
        if (f == null) {
            return fail(2001, "行程不存在");
        }
        Line line = (Line) f[0];
        String[] j = (String[]) f[1];
        Trip t = trips.get(j[0]);
        JsonArray riders = new JsonArray();
        for (Stop stop : line.stops) {
            Users.Account rider = server.users.byId(stop.userId);
            JsonArray kids = new JsonArray();
            for (JsonElement c : childList(rider, stop)) {
                kids.add(ShuttleServer.obj("childName", s(c.getAsJsonObject(), "childName"), "childImgUrl", s(c.getAsJsonObject(), "childImgUrl")));
            }
            riders.add(ShuttleServer.obj("username", rider == null ? "" : server.users.displayName(rider),
                    "selfFlag", stop.userId.equals(a.userId) ? "1" : "0", "userImgUrl", rider == null ? "" : rider.userImgUrl,
                    "userId", stop.userId, "childrenVoList", kids, "daddrX", stop.saddrX, "daddrY", stop.saddrY,
                    "stationChildrenCount", stop.stopNums));
        }
        return server.ok(ShuttleServer.obj("lineId", line.lineId, "jourId", j[0], "allType", String.valueOf(line.allType),
                "allTypeDesc", line.allType == 1 ? "单人专享" : "多人同行", "lineForward", j[1],
                "lineForwardDesc", "1".equals(j[1]) ? "上学" : "放学", "jourState", state(t), "jourStateDesc", stateDesc(t),
                "schoolAddrX", line.school.addrX, "schoolAddrY", line.school.addrY, "lineDriverVo", driverVo(line.driver),
                "parentUserInfoVos", riders));
    }

    /** The bus camera's stream, while the trip is under way. */
    private JsonObject livePush(Users.Account a, JsonObject body) {
        Object[] f = findTrip(a, s(body, "jourId"));
        if (f == null) {
            return fail(2001, "行程不存在");
        }
        Trip t = trips.get(s(body, "jourId"));
        if (t == null || !t.begun || t.finished) {
            return fail(2001, "车辆未在行驶中，暂无视频");
        }
        String key = "bus-" + s(body, "jourId");
        return server.ok(ShuttleServer.obj("id", key, "uid", a.userId, "streamKey", key,
                "rtmpPullUrl", "rtmp://127.0.0.1/live/" + key, "hlsPullUrl", server.url() + "live/" + key + ".m3u8",
                "rtmpPushUrl", "rtmp://127.0.0.1/push/" + key));
    }
}
