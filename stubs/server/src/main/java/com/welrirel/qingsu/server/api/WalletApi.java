// Stand-in for the app's backend: the star-coin wallet — recharge orders (paid through WeChat or Alipay, which this
// server never reaches, so they stay unpaid), the limited-time and frozen parts of the balance, and the movements.
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WalletApi {

    /** getResourceDetails resource_type of the star-coin parts. */
    public static final int LIMITED_COINS = 1;
    public static final int FROZEN_COINS = 2;

    private final Store store;

    public WalletApi(Store store) {
        this.store = store;
    }

    public void register(Api api) {
        api.post("/api/app/walletRecharge", Api.Auth.USER, this::recharge);
        api.post("/api/app/getResourceDetails", Api.Auth.USER, this::resourceDetails);
        api.post("/v1/api/app/getWalletDetails", Api.Auth.USER, this::walletDetails);
    }

    /** A movement of the user's coins by amount (fen, negative when spent); items are its parts, e.g. "可用星币-9.90". */
    public static void record(Store store, User u, String itemName, String desc, long amount, String... items) {
        User.Transaction t = new User.Transaction();
        t.time = store.nowSeconds();
        t.itemName = itemName;
        t.desc = desc;
        t.amount = amount;
        t.after = u.balance + u.timeLimitedCoin + u.totalFrozenCoin;
        t.items = List.of(items);
        u.transactions.add(t);
    }

    /** Limited-time (type 1) or frozen (type 2) coins given to the user until endTime (seconds). */
    public static User.CoinGrant grant(Store store, User u, int type, String name, String desc, long total, long endTime) {
        User.CoinGrant g = new User.CoinGrant();
        g.type = type;
        g.name = name;
        g.desc = desc;
        g.total = total;
        g.endTime = endTime;
        u.coinGrants.add(g);
        if (type == LIMITED_COINS) u.timeLimitedCoin += total;
        else if (type == FROZEN_COINS) u.totalFrozenCoin += total;
        record(store, u, name, desc, total, (type == LIMITED_COINS ? "限时星币+" : "冻结星币+") + yuan(total));
        return g;
    }

    static String yuan(long fen) {
        return String.format("%.2f", fen / 100.0);
    }

    /**
     * {payment_method WECHATAPP|ALIAPP, item_id (an item of type 3), item_val (fen), puid, order_platform}: an unpaid
     * recharge order of item_val with its pay parameters.
     */
    private Object recharge(Api.Call c) {
        String itemId = c.str("item_id");
        JsonObject item = null;
        for (JsonObject i : store.seed.items) {
            if (i.get("id").getAsString().equals(itemId)) item = i;
        }
        if (item == null || item.get("item_type").getAsInt() != OrderApi.RECHARGE_ITEM_TYPE) {
            throw new Api.Failure(PayApi.NO_SUCH_ITEM, "no such recharge item");
        }
        String method = c.str("payment_method");
        if (!method.equals("WECHATAPP") && !method.equals("ALIAPP")) throw new Api.Failure(Api.BAD_REQUEST, "payment_method");
        long val = c.integer("item_val", 0);
        if (val <= 0) throw new Api.Failure(Api.BAD_REQUEST, "item_val must be positive");
        User.Order o = new User.Order();
        o.orderId = store.nowSeconds() + store.hex(2);
        o.itemId = itemId;
        o.itemType = OrderApi.RECHARGE_ITEM_TYPE;
        o.questionDes = "";
        o.price = val;
        o.createdTime = Store.timeFormat().format(new Date(store.now()));
        c.user.orders.add(o);
        return OrderApi.payData(store, o);
    }

    /** {resource_type}: GetResourceDetailsResp.DataBean list of the user's coins of that part, newest first. */
    private Object resourceDetails(Api.Call c) {
        int type = c.integer("resource_type", 0);
        if (type == VoiceApi.LIMITED_MINUTES || type == VoiceApi.FROZEN_MINUTES) return VoiceApi.minuteDetails(c.user, type);
        JsonArray a = new JsonArray();
        SimpleDateFormat f = Store.timeFormat();
        for (int i = c.user.coinGrants.size() - 1; i >= 0; i--) {
            User.CoinGrant g = c.user.coinGrants.get(i);
            if (g.type != type) continue;
            JsonObject j = new JsonObject();
            j.addProperty("resource_name", g.name);
            j.addProperty("resource_desc", g.desc);
            j.addProperty("total", g.total);
            j.addProperty("end_time", g.endTime == 0 ? "" : f.format(new Date(g.endTime * 1000)));
            a.add(j);
        }
        return a;
    }

    /** {page_num, page_size}: RechargeDetailsBean.DataBean list, one page of the movements, newest first. */
    private Object walletDetails(Api.Call c) {
        List<User.Transaction> all = new ArrayList<>();
        for (int i = c.user.transactions.size() - 1; i >= 0; i--) all.add(c.user.transactions.get(i));
        int size = Math.max(0, c.integer("page_size", all.size()));
        int from = Math.max(0, c.integer("page_num", 0)) * size;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            User.Transaction t = all.get(i);
            JsonObject j = new JsonObject();
            j.addProperty("time", t.time);
            j.addProperty("item_name", t.itemName);
            j.addProperty("desc", t.desc);
            JsonArray items = new JsonArray();
            for (String s : t.items) items.add(s);
            j.add("balanceItemList", items);
            j.addProperty("after", t.after);
            j.addProperty("is_expired", expired(c.user, t) ? 1 : 0);
            a.add(j);
        }
        return a;
    }

    /** A grant's movement whose coins ran out of time. */
    private boolean expired(User u, User.Transaction t) {
        for (User.CoinGrant g : u.coinGrants) {
            if (g.name.equals(t.itemName) && g.total == t.amount && g.endTime != 0 && g.endTime <= store.nowSeconds()) {
                return true;
            }
        }
        return false;
    }
}
