// Stand-in for the app's backend: gifts to experts — the gift list with the user's balance, sending a gift (paid from
// the wallet balance) and an expert's gift ranking.
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welrirel.qingsu.server.Seed;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RewardApi {

    /** The balance does not cover the gifts (the app checks the balance itself first and only tests code != 0). */
    public static final int BALANCE_NOT_ENOUGH = 1701;

    private final Store store;

    public RewardApi(Store store) {
        this.store = store;
    }

    public void register(Api api) {
        api.post("/api/app/getRewardItem", Api.Auth.OPTIONAL, this::items);
        api.post("/api/app/reward", Api.Auth.USER, this::reward);
        api.post("/api/app/getRewardRanking", Api.Auth.OPTIONAL, this::ranking);
    }

    /** RewardBean.DataBean: the seed's gifts and counts, and the caller's balance (0 for a guest). */
    private Object items(Api.Call c) {
        JsonArray items = new JsonArray();
        for (JsonObject i : store.seed.rewardItems) items.add(i.deepCopy());
        JsonArray numbers = new JsonArray();
        for (JsonObject n : store.seed.rewardNumbers) numbers.add(n.deepCopy());
        JsonObject d = new JsonObject();
        d.addProperty("balance", c.user == null ? 0 : c.user.balance);
        d.add("reward_item_info", items);
        d.add("reward_number_info", numbers);
        return d;
    }

    /** {reward_kind, num, receiver_id}: num gifts of that kind to the expert; the balance pays value × num. */
    private Object reward(Api.Call c) {
        Seed.Expert e = store.expert(c.str("receiver_id"));
        if (e == null) throw new Api.Failure(Api.NOT_FOUND, "no such expert");
        int kind = c.integer("reward_kind", -1);
        JsonObject item = null;
        for (JsonObject i : store.seed.rewardItems) {
            if (i.get("reward_kind").getAsInt() == kind) item = i;
        }
        if (item == null) throw new Api.Failure(Api.BAD_REQUEST, "no such reward_kind");
        int num = c.integer("num", 0);
        if (num <= 0) throw new Api.Failure(Api.BAD_REQUEST, "invalid num");
        long total = item.get("value").getAsLong() * num;
        if (c.user.balance < total) throw new Api.Failure(BALANCE_NOT_ENOUGH, "balance not enough");
        c.user.balance -= total;
        Store.Gift g = new Store.Gift();
        g.userId = c.user.userId;
        g.expertId = e.expert_id;
        g.rewardKind = kind;
        g.num = num;
        g.total = total;
        g.time = store.now();
        store.gifts.add(g);
        return null;
    }

    /** {expert_id}: RewardRankingBean.DataBean per giver, most given first (rank_num from 1). */
    private Object ranking(Api.Call c) {
        Seed.Expert e = store.expert(c.str("expert_id"));
        if (e == null) throw new Api.Failure(Api.NOT_FOUND, "no such expert");
        Map<String, Long> byUser = new LinkedHashMap<>();
        for (Store.Gift g : store.gifts) {
            if (g.expertId.equals(e.expert_id)) byUser.merge(g.userId, g.total, Long::sum);
        }
        List<Map.Entry<String, Long>> rows = new ArrayList<>(byUser.entrySet());
        rows.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        JsonArray a = new JsonArray();
        int rank = 1;
        for (Map.Entry<String, Long> r : rows) {
            User u = store.user(r.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("rank_num", rank++);
            o.addProperty("nickname", u.nickname);
            o.addProperty("avatar", u.avatar);
            o.addProperty("total_value", r.getValue());
            a.add(o);
        }
        return a;
    }
}
