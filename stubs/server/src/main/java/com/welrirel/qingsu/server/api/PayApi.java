// Stand-in for the app's backend: orders and their payment — createOrder at the item's price, coupons (used once),
// wallet payment from the balance, and queryOrder telling whether an order is paid. No real payment service is
// reached: WeChat and Alipay orders get made-up pay parameters and stay unpaid (the provider's notice never comes;
// a test marks such an order paid from its own code); wallet and coupon payments are paid here.
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;

import java.util.Date;

public class PayApi {

    /** queryOrder codes as the app reads them (HttpUtils.checkOrder): 0 paid, 1 unpaid, -1 no such order. */
    public static final int ORDER_UNPAID = 1;
    public static final int ORDER_NOT_FOUND = -1;
    public static final int NO_SUCH_ITEM = 1701;
    public static final int NO_COUPON = 1702;
    public static final int ALREADY_PAID = 1703;
    public static final int BALANCE_NOT_ENOUGH = 1704;
    /** Coupon kinds that make an order free; kind 9 only lowers the price to the seed's couponPrice. */
    private static final int[] FREE_KINDS = {2, 4, 5};
    public static final int DISCOUNT_KIND = 9;

    private final Store store;
    private int nextOrder = 1;

    public PayApi(Store store) {
        this.store = store;
    }

    public void register(Api api) {
        api.post("/api/app/createOrder", Api.Auth.USER, this::createOrder);
        api.post("/api/app/couponPay", Api.Auth.USER, this::couponPay);
        api.post("/api/app/walletPay", Api.Auth.USER, this::walletPay);
        api.post("/api/app/queryOrder", Api.Auth.USER, this::queryOrder);
        api.post("/api/app/getUserKindsResource", Api.Auth.USER, this::kindsResource);
        api.post("/api/app/getUserResource", Api.Auth.USER, this::resource);
        api.post("/api/app/getPayNum", Api.Auth.USER, this::payNum);
        api.get("/stub/orders", Api.Auth.NONE, this::stubOrders);
        api.get("/stub/answer", Api.Auth.NONE, this::stubAnswer);
    }

    private JsonObject item(String itemId) {
        for (JsonObject i : store.seed.items) {
            if (i.get("id").getAsString().equals(itemId)) return i;
        }
        return null;
    }

    public static User.Order order(User u, String orderId) {
        for (User.Order o : u.orders) {
            if (o.orderId.equals(orderId)) return o;
        }
        return null;
    }

    private static User.Resource resource(User u, int resourceId) {
        for (User.Resource r : u.resources) {
            if (r.resourceId == resourceId) return r;
        }
        return null;
    }

    private boolean usable(User.Resource r) {
        long now = store.nowSeconds();
        return r.status == 0 && r.startTime <= now && now < r.endTime;
    }

    /**
     * {item_id, card_str, payment_method, question_des, params{resource_id?, expert_id_str?, father_order_id?}}: an
     * unpaid order at the item's price (the coupon price with a usable kind-9 coupon in params.resource_id), with the
     * pay parameters for WeChat and Alipay.
     */
    private Object createOrder(Api.Call c) {
        String itemId = c.str("item_id");
        JsonObject item = item(itemId);
        if (item == null) throw new Api.Failure(NO_SUCH_ITEM, "no such item");
        User u = c.user;
        JsonObject params = c.object("params");
        User.Order o = new User.Order();
        o.orderId = store.nowSeconds() + String.format("%04d", nextOrder++);
        o.itemId = itemId;
        o.itemType = item.get("item_type").getAsInt();
        o.voiceNum = item.get("voice_num").getAsInt();
        o.questionDes = c.str("question_des");
        o.cardStr = c.str("card_str");
        o.price = Long.parseLong(item.get("gross").getAsString());
        o.createdTime = Store.timeFormat().format(new Date(store.now()));
        o.expertIdStr = c.str("expert_id_str").isEmpty() ? str(params, "expert_id_str") : c.str("expert_id_str");
        o.fatherOrderId = c.str("father_order_id").isEmpty() ? str(params, "father_order_id") : c.str("father_order_id");
        o.params = params.toString();
        o.flashQuestionId = c.str("flash_question_id").isEmpty() ? str(params, "flash_question_id") : c.str("flash_question_id");
        // A follow-up to several experts (expert_id_str "12,34") costs the item's price once per expert.
        if (!o.expertIdStr.isEmpty()) o.price *= o.expertIdStr.split(",").length;
        if (o.itemType == VipApi.UPGRADE_ITEM_TYPE) {
            o.upgradeMonth = VipApi.checkUpgrade(store, u, params);
            o.price *= o.upgradeMonth;
        }
        if (params.has("resource_id")) {
            User.Resource r = resource(u, params.get("resource_id").getAsInt());
            if (r == null || r.kind != DISCOUNT_KIND || !usable(r)) throw new Api.Failure(NO_COUPON, "coupon not usable");
            o.resourceId = r.resourceId;
            o.price = store.seed.newUser.couponPrice;
        }
        u.orders.add(o);

        return OrderApi.payData(store, o);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private User.Order unpaidOrder(Api.Call c) {
        User.Order o = order(c.user, c.str("order_id"));
        if (o == null) throw new Api.Failure(Api.NOT_FOUND, "no such order");
        if (o.status != 0) throw new Api.Failure(ALREADY_PAID, "order paid before");
        return o;
    }

    private void markPaid(User u, User.Order o, String by) {
        o.status = 1;
        o.paidBy = by;
        if (o.resourceId != 0) {
            resource(u, o.resourceId).status = 1;
            o.paidCouponState = 1;
        }
        VipApi.grant(store, u, o);
        u.isPaid = 1;
        if (u.firstConsumeTime == 0) u.firstConsumeTime = store.nowSeconds();
    }

    /** {order_id, payment_method COUPON}: the user's oldest usable free coupon pays the order and is used up. */
    private Object couponPay(Api.Call c) {
        User.Order o = unpaidOrder(c);
        for (User.Resource r : c.user.resources) {
            if (!usable(r)) continue;
            for (int kind : FREE_KINDS) {
                if (r.kind != kind) continue;
                r.status = 1;
                o.paidCouponState = 1;
                markPaid(c.user, o, "COUPON");
                return new JsonObject();
            }
        }
        throw new Api.Failure(NO_COUPON, "no coupon to use");
    }

    /** {order_id, payment_method WALLET}: the order's price comes off the balance; data {balance} is what is left. */
    private Object walletPay(Api.Call c) {
        User.Order o = unpaidOrder(c);
        User u = c.user;
        if (u.balance < o.price) throw new Api.Failure(BALANCE_NOT_ENOUGH, "balance not enough");
        u.balance -= o.price;
        markPaid(u, o, "WALLET");
        WalletApi.record(store, u, "星币支付", o.questionDes, -o.price, "可用星币-" + WalletApi.yuan(o.price));
        JsonObject d = new JsonObject();
        d.addProperty("balance", u.balance);
        return d;
    }

    /** {order_id, payment_method}: code 0 when paid, 1 when not yet, -1 when the user has no such order. */
    private Object queryOrder(Api.Call c) {
        User.Order o = order(c.user, c.str("order_id"));
        if (o == null) return new Api.Reply(ORDER_NOT_FOUND, "order not found", null);
        JsonObject d = new JsonObject();
        d.addProperty("order_status", o.status);
        d.addProperty("order_status_desc", o.status == 0 ? "unpaid" : "paid");
        return o.status == 0 ? new Api.Reply(ORDER_UNPAID, "unpaid", d) : d;
    }

    /** resource_status 0 usable, 1 used, 2 expired (AskCouponsActivity's tabs). */
    private boolean inStatus(User.Resource r, int status) {
        if (status == 1) return r.status == 1;
        if (status == 2) return r.status == 0 && r.endTime <= store.nowSeconds();
        return usable(r);
    }

    private JsonObject json(User.Resource r) {
        JsonObject j = new JsonObject();
        j.addProperty("resource_id", r.resourceId);
        j.addProperty("resource_kind", r.kind);
        j.addProperty("resource_name", r.name);
        j.addProperty("start_time", r.startTime);
        j.addProperty("end_time", r.endTime);
        j.addProperty("status", r.status);
        j.addProperty("type", r.status == 1 ? 1 : r.endTime <= store.nowSeconds() ? 2 : 0);
        return j;
    }

    /** {resource_type_list[], resource_status}: the user's resources of those kinds in that state. */
    private Object kindsResource(Api.Call c) {
        JsonArray kinds = c.has("resource_type_list") ? c.body.getAsJsonArray("resource_type_list") : new JsonArray();
        int status = c.integer("resource_status", 0);
        JsonArray a = new JsonArray();
        for (User.Resource r : c.user.resources) {
            boolean kindOk = false;
            for (JsonElement k : kinds) kindOk |= k.getAsInt() == r.kind;
            if (kindOk && inStatus(r, status)) a.add(json(r));
        }
        return a;
    }

    /** {resource_type, resource_status}: the same for one kind. */
    private Object resource(Api.Call c) {
        int kind = c.integer("resource_type", -1);
        int status = c.integer("resource_status", 0);
        JsonArray a = new JsonArray();
        for (User.Resource r : c.user.resources) {
            if (r.kind == kind && inStatus(r, status)) a.add(json(r));
        }
        return a;
    }

    /** {order_id}: the order's price. */
    private Object payNum(Api.Call c) {
        User.Order o = order(c.user, c.str("order_id"));
        if (o == null) throw new Api.Failure(Api.NOT_FOUND, "no such order");
        JsonObject d = new JsonObject();
        d.addProperty("pay_num", String.valueOf(o.price));
        return d;
    }

    // ---- run-only (tests or a person driving the app): what the server holds, and the expert's answer

    private User stubUser(Api.Call c) {
        User u = store.userByPhone(c.query.getOrDefault("phone", ""));
        if (u == null) throw new Api.Failure(Api.NOT_FOUND, "no user with that phone");
        return u;
    }

    /** ?phone=…&order_id=…&expert_id=…: the expert answers the user's paid order with a 45 s voice (the expert app's part). */
    private Object stubAnswer(Api.Call c) {
        User.Order o = order(stubUser(c), c.query.getOrDefault("order_id", ""));
        if (o == null || o.status == 0) throw new Api.Failure(Api.NOT_FOUND, "no paid order with that id");
        OrderApi.answer(store, o, c.query.getOrDefault("expert_id", ""), 45);
        return null;
    }

    /** ?phone=…: {balance, orders[{order_id, item_id, item_type, price, card_str, question_des, status, paid_by}], coupons[]}. */
    private Object stubOrders(Api.Call c) {
        User u = stubUser(c);
        JsonObject d = new JsonObject();
        d.addProperty("balance", u.balance);
        JsonArray orders = new JsonArray();
        for (User.Order o : u.orders) {
            JsonObject j = new JsonObject();
            j.addProperty("order_id", o.orderId);
            j.addProperty("item_id", o.itemId);
            j.addProperty("item_type", o.itemType);
            j.addProperty("price", o.price);
            j.addProperty("card_str", o.cardStr);
            j.addProperty("question_des", o.questionDes);
            j.addProperty("status", o.status);
            j.addProperty("paid_by", o.paidBy);
            j.addProperty("expert_id_str", o.expertIdStr);
            j.addProperty("father_order_id", o.fatherOrderId);
            orders.add(j);
        }
        d.add("orders", orders);
        JsonArray coupons = new JsonArray();
        for (User.Resource r : u.resources) coupons.add(json(r));
        d.add("coupons", coupons);
        return d;
    }
}
