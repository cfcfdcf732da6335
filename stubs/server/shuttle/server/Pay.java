// Stand-in for the app's own server, pay part: wallet balances, coupons, the ledger, and payments of
// line orders (WeChat, Alipay, or the wallet), kept in memory.
package shuttle.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shuttle.server.ShuttleServer.fail;
import static shuttle.server.ShuttleServer.i;
import static shuttle.server.ShuttleServer.obj;
import static shuttle.server.ShuttleServer.s;

public class Pay {

    static class Coupon {
        String couponId, userId, couponDesc, beginLicDate, endLicDate, createTime;
        int amount, useFlag = 1;
    }

    /** One payment attempt: tranStatus 1 pending, 2 paid, 3 failed. */
    static class Payment {
        String payId, userId, orderId, couponId = "";
        int coupon, balance, third, thirdType, tranStatus = 1;
        /** Epoch milliseconds the paid order stays valid until (its 30 valid days from payment); 0 until paid. */
        long availableTime;
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final ShuttleServer server;
    /** Balances in fen. */
    private final Map<String, Integer> balances = new HashMap<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final Map<String, List<JsonObject>> ledgers = new HashMap<>();
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    private int nextCoupon = 1, nextPay = 1;

    Pay(ShuttleServer server) {
        this.server = server;
        server.user("app/wallet/walletInfo", (a, body) -> server.ok(server.users.loginModel(a)));
        server.user("app/coupon/couponList", (a, body) -> server.ok(coupons(a.userId)));
        server.user("app/wallet/ledgerList", this::ledgerList);
        server.user("app/wallet/withdraw", this::withdraw);
        server.user("app/pay/payInfo", this::payInfo);
        server.user("app/pay/payDetail", (a, body) -> {
            Payment p = payments.get(s(body, "payId"));
            return p == null || !p.userId.equals(a.userId) ? fail(2001, "支付记录不存在") : server.ok(detail(p));
        });
        server.old("app/pay/queryTradeState", (a, body) -> {
            Payment p = payments.get(s(body, "tradeNo"));
            if (p == null || !p.userId.equals(a.userId)) {
                return ShuttleServer.failOld(2001);
            }
            return server.okOld(obj("tradeState", p.tranStatus == 2 ? "SUCCESS" : p.tranStatus == 3 ? "PAYERROR" : "NOTPAY",
                    "available_time", p.availableTime == 0 ? "" : String.valueOf(p.availableTime)));
        });
    }

    // ---- operator side ------------------------------------------------------------------------

    /** Sets a wallet balance (yuan). */
    public void setBalance(String userId, double yuan) {
        synchronized (server) {
            balances.put(userId, (int) Math.round(yuan * 100));
        }
    }

    /** Gives the user a coupon worth the amount (yuan), valid 30 days. Returns its id. */
    public String issueCoupon(String userId, String desc, int yuan) {
        synchronized (server) {
            return giveCoupon(userId, desc, yuan);
        }
    }

    /** The pay channel's notice for a pending payment (WeChat or Alipay): paid or failed. */
    public void completePayment(String payId, boolean success) {
        synchronized (server) {
            Payment p = payments.get(payId);
            if (p == null || p.tranStatus != 1) {
                throw new IllegalArgumentException("no pending payment " + payId);
            }
            if (success) {
                settle(p);
            } else {
                p.tranStatus = 3;
            }
        }
    }

    /** The id of the user's latest payment, or null. */
    public String lastPayId(String userId) {
        synchronized (server) {
            String last = null;
            for (Payment p : payments.values()) {
                if (p.userId.equals(userId)) {
                    last = p.payId;
                }
            }
            return last;
        }
    }

    // ---- for the other parts ------------------------------------------------------------------

    String balanceText(String userId) {
        return String.format("%.2f", balances.getOrDefault(userId, 0) / 100.0);
    }

    String giveCoupon(String userId, String desc, int yuan) {
        Coupon c = new Coupon();
        c.couponId = String.valueOf(nextCoupon++);
        c.userId = userId;
        c.couponDesc = desc;
        c.amount = yuan;
        c.createTime = ShuttleServer.now();
        c.beginLicDate = c.createTime;
        c.endLicDate = LocalDateTime.now().plusDays(30).format(TIME);
        coupons.add(c);
        server.notices.add(userId, 4, "获得优惠券", desc + " " + yuan + "元已放入您的钱包");
        return c.couponId;
    }

    /** CouponModel list: useFlag 1 usable, 2 used. */
    JsonArray coupons(String userId) {
        JsonArray list = new JsonArray();
        for (Coupon c : coupons) {
            if (c.userId.equals(userId)) {
                list.add(obj("couponId", c.couponId, "userId", c.userId, "state", 1, "couponDesc", c.couponDesc,
                        "useFlag", c.useFlag, "couponAmt", String.valueOf(c.amount), "beginLicDate", c.beginLicDate,
                        "endLicDate", c.endLicDate, "createTime", c.createTime, "updateTime", c.createTime));
            }
        }
        return list;
    }

    private void ledger(String userId, int type, int fen, boolean income, String desc) {
        ledgers.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, obj("tranTime", ShuttleServer.now(),
                "tranAmt", String.format("%.2f", fen / 100.0), "tranDesc", desc, "tranType", type,
                "userAmount", balanceText(userId), "incomeFlag", income ? 1 : 0));
    }

    // ---- endpoints ----------------------------------------------------------------------------

    private JsonObject ledgerList(Users.Account a, JsonObject body) {
        List<JsonObject> all = ledgers.getOrDefault(a.userId, new ArrayList<>());
        int size = Math.max(1, i(body, "pageSize", 20)), from = (Math.max(1, i(body, "pageNo", 1)) - 1) * size;
        return server.ok(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + size)));
    }

    /** {amount}: takes money out of the wallet (at most the balance). */
    private JsonObject withdraw(Users.Account a, JsonObject body) {
        int fen = (int) Math.round(ShuttleServer.d(s(body, "amount")) * 100);
        int balance = balances.getOrDefault(a.userId, 0);
        if (fen <= 0 || fen > balance) {
            return fail(2001, "提现金额不正确");
        }
        balances.put(a.userId, balance - fen);
        ledger(a.userId, 4, fen, false, "提现");
        return server.ok(null);
    }

    /**
     * {busId (order id), thirdType (1 WeChat, 2 Alipay), couponIds, useRemainFlag}: the coupon and the
     * wallet go first; nothing left to pay settles at once (thirdType 3), else the channel's order.
     */
    private JsonObject payInfo(Users.Account a, JsonObject body) {
        Lines.Order order = server.lines.order(s(body, "busId"));
        if (order == null || !order.userId.equals(a.userId)) {
            return fail(2001, "订单不存在");
        }
        if (order.orderStatus != Lines.ORDER_TO_PAY) {
            return fail(2001, order.orderStatus == Lines.ORDER_PAID ? "订单已支付" : "订单暂不能支付");
        }
        Payment p = new Payment();
        p.payId = "P" + nextPay++;
        p.userId = a.userId;
        p.orderId = order.orderId;
        int due = order.orderAmt * 100;
        JsonElement ids = body.get("couponIds");
        String couponId = ids != null && ids.isJsonArray() && ids.getAsJsonArray().size() > 0
                && !ids.getAsJsonArray().get(0).isJsonNull() ? ids.getAsJsonArray().get(0).getAsString() : "";
        if (!couponId.isEmpty()) {
            Coupon c = coupon(couponId);
            if (c == null || !c.userId.equals(a.userId) || c.useFlag != 1) {
                return fail(2001, "优惠券不可用");
            }
            p.couponId = couponId;
            p.coupon = Math.min(due, c.amount * 100);
            due -= p.coupon;
        }
        if (i(body, "useRemainFlag", 0) == 1) {
            p.balance = Math.min(due, balances.getOrDefault(a.userId, 0));
            due -= p.balance;
        }
        p.third = due;
        p.thirdType = due == 0 ? 3 : i(body, "thirdType", 1) == 2 ? 2 : 1;
        payments.put(p.payId, p);
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        String orderStr = "";
        if (p.thirdType == 1) {
            // The sign is always empty and the app and merchant ids are fixed here, unlike a real
            // WeChat Pay APP order, whose fields the merchant server signs. WeChat rejects a
            // payment request whose sign does not match.
            orderStr = obj("appid", "YOUR_WECHAT_APP_ID", "mch_id", "1900000001", "prepay_id", "wx" + p.payId,
                    "packageValue", "Sign=WXPay", "nonce_str", Long.toHexString(System.nanoTime()), "timestamp", stamp,
                    "sign", "", "trade_type", "APP", "tradeNo", p.payId).toString();
        } else if (p.thirdType == 2) {
            // This order string carries only the trade number, amount and subject, with no app id,
            // method or sign. Alipay's app SDK expects a signed order string that includes them.
            orderStr = "out_trade_no=" + p.payId + "&total_amount=" + String.format("%.2f", due / 100.0) + "&subject=line" + order.lineId;
        } else {
            settle(p);
        }
        return server.ok(obj("payId", p.payId, "orderStr", orderStr, "packageValue", "Sign=WXPay",
                "thirdType", p.thirdType, "timestamp", stamp));
    }

    private Coupon coupon(String id) {
        for (Coupon c : coupons) {
            if (c.couponId.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private void settle(Payment p) {
        Lines.Order order = server.lines.order(p.orderId);
        p.tranStatus = 2;
        p.availableTime = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        balances.put(p.userId, balances.getOrDefault(p.userId, 0) - p.balance);
        if (!p.couponId.isEmpty()) {
            coupon(p.couponId).useFlag = 2;
        }
        if (order != null) {
            order.couponAmt = p.coupon / 100;
            order.payAmt = (p.balance + p.third) / 100;
            server.lines.paid(order);
        }
        ledger(p.userId, 1, p.balance + p.third, false, "支付路线订单");
        server.notices.add(p.userId, 4, "支付成功", "您的订单已支付成功");
    }

    private JsonObject detail(Payment p) {
        return obj("payId", p.payId, "userId", p.userId, "busId", p.orderId,
                "tranAmt", String.format("%.2f", (p.balance + p.third) / 100.0), "thirdType", String.valueOf(p.thirdType),
                "tranStatus", p.tranStatus);
    }
}
