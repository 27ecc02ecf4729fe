// Stand-in for the app's backend: experts — talk categories, the recommended list, the user's followed experts.
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.welrirel.qingsu.server.Seed;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;

import java.util.ArrayList;
import java.util.List;

public class ExpertApi {

    private final Store store;
    private final Gson gson = new Gson();

    public ExpertApi(Store store) {
        this.store = store;
    }

    public void register(Api api) {
        api.post("/api/app/getTalkTypeList", Api.Auth.OPTIONAL, this::talkTypes);
        api.post("/api/app/getRecommendTalkExpertList", Api.Auth.OPTIONAL, this::recommended);
        api.post("/api/app/getFollowExpertList", Api.Auth.USER, this::followed);
        api.post("/api/app/getFollowInfo", Api.Auth.USER, this::follow);
    }

    private Object talkTypes(Api.Call c) {
        JsonArray a = new JsonArray();
        for (JsonObject t : store.seed.talkTypes) a.add(t.deepCopy());
        return a;
    }

    /**
     * {} for the whole list, or page_num (from 0), page_size and talk_type (only experts of that category). The
     * follow_status is the caller's.
     */
    private Object recommended(Api.Call c) {
        List<Seed.Expert> experts = new ArrayList<>();
        int talkType = c.integer("talk_type", -1);
        for (Seed.Expert e : store.seed.experts) {
            if (talkType < 0 || e.talk_types.contains(talkType)) experts.add(e);
        }
        if (c.has("page_size")) {
            int size = Math.max(0, c.integer("page_size", 0));
            int from = Math.max(0, c.integer("page_num", 0)) * size;
            experts = from >= experts.size() ? new ArrayList<>()
                    : experts.subList(from, Math.min(experts.size(), from + size));
        }
        JsonArray a = new JsonArray();
        for (Seed.Expert e : experts) a.add(recommendRow(e, c.user));
        return a;
    }

    /** RecommendTalentListBean.DataBean. */
    private JsonObject recommendRow(Seed.Expert e, User user) {
        JsonObject o = new JsonObject();
        o.addProperty("expert_id", e.expert_id);
        o.addProperty("expert_name", e.expert_name);
        o.addProperty("expert_avatar", e.expert_avatar);
        o.addProperty("expert_des", e.expert_des);
        o.add("evaluation_label", gson.toJsonTree(e.evaluation_label));
        o.addProperty("chat_price", e.chat_price);
        o.addProperty("follow_status", user != null && user.follows.contains(e.expert_id) ? 1 : 0);
        o.addProperty("online_status", e.online_status);
        o.addProperty("follow_num", String.valueOf(store.followNum(e)));
        o.addProperty("average_score", e.average_score);
        o.addProperty("good_rate", e.good_rate);
        o.addProperty("voice_intro", e.voice_intro);
        o.addProperty("voice_intro_time", e.voice_intro_time);
        o.add("talk_label", gson.toJsonTree(e.talk_label));
        return o;
    }

    /** {expert_id, action_type 0 ask / 1 follow / 2 unfollow}: GetFollowInfoBeanResp.DataBean {status 1 following, 0 not}. */
    private Object follow(Api.Call c) {
        String id = c.str("expert_id");
        if (store.expert(id) == null) throw new Api.Failure(Api.NOT_FOUND, "no such expert");
        int action = c.integer("action_type", 0);
        if (action == 1) c.user.follows.add(id);
        else if (action == 2) c.user.follows.remove(id);
        else if (action != 0) throw new Api.Failure(Api.BAD_REQUEST, "invalid action_type");
        JsonObject d = new JsonObject();
        d.addProperty("status", c.user.follows.contains(id) ? 1 : 0);
        return d;
    }

    /** GetFollowExpertListBeanResp.DataBean, in following order; chat_price as text. */
    private Object followed(Api.Call c) {
        JsonArray a = new JsonArray();
        for (String id : c.user.follows) {
            Seed.Expert e = store.expert(id);
            if (e == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("expert_name", e.expert_name);
            o.addProperty("expert_avatar", e.expert_avatar);
            o.addProperty("expert_id", e.expert_id);
            o.addProperty("chat_price", String.valueOf(e.chat_price));
            o.addProperty("expert_des", e.expert_des);
            o.addProperty("chat_open", e.chat_open);
            a.add(o);
        }
        return a;
    }
}
