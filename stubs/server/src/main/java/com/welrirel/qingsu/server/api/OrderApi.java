// Stand-in for the app's backend: talk orders — the user's own (by state), the shared ones everybody sees, and the
// orders of the tarot H5 site by phone.
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welrirel.qingsu.server.Seed;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;

import java.util.ArrayList;
import java.util.List;

public class OrderApi {

    /** getTalkOrderList status: 0 unpaid, 1 answering, 2 completed (User.Order.status), 3 all. */
    public static final int STATUS_ALL = 3;

    private final Store store;

    public OrderApi(Store store) {
        this.store = store;
    }

    public void register(Api api) {
        api.post("/api/app/getTalkOrderList", Api.Auth.USER, this::talkOrders);
        api.post("/api/app/getSharedTalkOrderList", Api.Auth.OPTIONAL, this::sharedOrders);
        api.post("/tarot-h5/v1/api/queryOrderList", Api.Auth.NONE, this::h5Orders);
    }

    private static <T> List<T> page(List<T> all, Api.Call c) {
        int size = Math.max(0, c.integer("page_size", all.size()));
        int from = Math.max(0, c.integer("page_num", 0)) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** ConsultResponseBean.DataBean {answering, completed, unpaid}: one page of the user's orders, newest first. */
    private Object talkOrders(Api.Call c) {
        int status = c.integer("status", STATUS_ALL);
        List<User.Order> mine = new ArrayList<>();
        for (int i = c.user.orders.size() - 1; i >= 0; i--) {
            User.Order o = c.user.orders.get(i);
            if (status == STATUS_ALL || o.status == status) mine.add(o);
        }
        JsonArray answering = new JsonArray(), completed = new JsonArray(), unpaid = new JsonArray();
        for (User.Order o : page(mine, c)) {
            JsonObject j = new JsonObject();
            j.addProperty("order_id", o.orderId);
            j.addProperty("item_type", o.itemType);
            j.addProperty("question_des", o.questionDes);
            if (o.status == 0) {
                j.addProperty("item_id", o.itemId);
                j.addProperty("paid_coupon_state", o.paidCouponState);
                unpaid.add(j);
                continue;
            }
            j.addProperty("created_time", o.createdTime);
            j.addProperty("voice_num", o.voiceNum);
            j.addProperty("confirm_remain", o.confirmRemain);
            if (o.status == 1) {
                j.addProperty("item_id", o.itemId);
                answering.add(j);
            } else {
                completed.add(j);
            }
        }
        JsonObject d = new JsonObject();
        d.add("answering", answering);
        d.add("completed", completed);
        d.add("unpaid", unpaid);
        return d;
    }

    /** CommunityResponseBean.DataBean list: one page of the shared orders with their expert. */
    private Object sharedOrders(Api.Call c) {
        JsonArray a = new JsonArray();
        for (Seed.SharedOrder o : page(store.seed.sharedOrders, c)) {
            JsonObject j = new JsonObject();
            j.addProperty("order_id", o.order_id);
            j.addProperty("item_id", o.item_id);
            j.addProperty("item_type", o.item_type);
            j.addProperty("question_des", o.question_des);
            j.addProperty("created_time", o.created_time);
            j.addProperty("voice_num", o.voice_num);
            j.addProperty("confirm_remain", o.confirm_remain);
            Seed.Expert e = store.expert(o.expert_id);
            j.addProperty("expert_id", o.expert_id);
            if (e != null) {
                j.addProperty("expert_name", e.expert_name);
                j.addProperty("expert_avatar", e.expert_avatar);
                j.addProperty("chat_price", e.chat_price);
            }
            a.add(j);
        }
        return a;
    }

    /** TarotH5IndentBeanResp data: the H5 orders of phone_num. */
    private Object h5Orders(Api.Call c) {
        JsonArray a = new JsonArray();
        for (JsonObject o : store.h5Orders.getOrDefault(c.str("phone_num"), new ArrayList<>())) a.add(o.deepCopy());
        return a;
    }
}
