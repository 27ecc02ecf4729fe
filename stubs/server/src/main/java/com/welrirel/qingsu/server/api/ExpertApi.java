// Stand-in for the app's backend: experts — talk categories, the recommended list, the user's followed experts,
// expert details, ratings, the view log (scanExpert) and the experts' intro voices.
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.welrirel.qingsu.server.Seed;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the expert endpoints from the fixed seed and from the Store's in-memory state, not from
 * a live backend. Categories, ratings and expert fields come back exactly as seeded. Only follows,
 * page scans and gift-based reward_info change while the server runs. Intro voices are generated
 * silence whose length is voice_intro_time.
 */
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
        api.post("/api/app/getRecommendTestExpertList", Api.Auth.OPTIONAL, this::recommendedTest);
        api.post("/api/app/getExpertDetails", Api.Auth.OPTIONAL, this::details);
        api.post("/api/app/getEvaluateList", Api.Auth.OPTIONAL, this::evaluations);
        api.post("/api/app/scanExpert", Api.Auth.USER, this::scan);
    }

    private Seed.Expert expertOf(Api.Call c) {
        Seed.Expert e = store.expert(c.str("expert_id"));
        if (e == null) throw new Api.Failure(Api.NOT_FOUND, "no such expert");
        return e;
    }

    /** A voice_intro path on this server becomes a URL on the host the app called. */
    private static String mediaUrl(String voiceIntro, Api.Call c) {
        if (voiceIntro == null || !voiceIntro.startsWith("/")) return voiceIntro;
        return "http://" + c.header("Host") + voiceIntro;
    }

    /** The experts marked test_expert in the seed. */
    private Object recommendedTest(Api.Call c) {
        JsonArray a = new JsonArray();
        for (Seed.Expert e : store.seed.experts) {
            if (e.test_expert) a.add(recommendRow(e, c));
        }
        return a;
    }

    /** TalentDetailBean.DataBean; reward_info from the gifts sent on this server. */
    private Object details(Api.Call c) {
        Seed.Expert e = expertOf(c);
        JsonObject o = new JsonObject();
        o.addProperty("expert_id", e.expert_id);
        o.addProperty("expert_nickname", e.expert_name);
        o.addProperty("expert_avatar", e.expert_avatar);
        o.addProperty("expert_des", e.expert_des);
        o.addProperty("voice_intro", mediaUrl(e.voice_intro, c));
        o.addProperty("voice_intro_time", e.voice_intro_time);
        o.addProperty("follow_num", String.valueOf(store.followNum(e)));
        o.addProperty("average_score", e.average_score);
        o.addProperty("good_rate", e.good_rate);
        o.addProperty("sex", e.sex);
        o.addProperty("consultation_service_des", e.consultation_service_des);
        o.addProperty("chat_price", e.chat_price);
        o.addProperty("chat_open", e.chat_open);
        o.addProperty("last_chat_time", e.last_chat_time);
        o.add("expert_label", gson.toJsonTree(e.expert_label));
        o.add("evaluation_label", gson.toJsonTree(e.evaluation_label));
        o.add("expert_certification", gson.toJsonTree(e.expert_certification));
        o.add("expert_picture", gson.toJsonTree(e.expert_picture));
        JsonObject talk = new JsonObject();
        talk.add("talk_label", gson.toJsonTree(e.talk_label));
        talk.addProperty("talk_voice_intro", mediaUrl(e.voice_intro, c));
        talk.addProperty("talk_expert_avatar", e.expert_avatar);
        talk.addProperty("talk_expert_des", e.expert_des);
        talk.add("talk_expert_picture", gson.toJsonTree(e.expert_picture));
        talk.addProperty("talk_voice_intro_time", e.voice_intro_time);
        o.add("talk_details", talk);
        o.add("reward_info", rewardInfo(e.expert_id));
        return o;
    }

    /** count = users who sent the expert gifts; reward_user_list = the three who gave most. */
    private JsonObject rewardInfo(String expertId) {
        Map<String, Long> byUser = new LinkedHashMap<>();
        for (Store.Gift g : store.gifts) {
            if (g.expertId.equals(expertId)) byUser.merge(g.userId, g.total, Long::sum);
        }
        List<Map.Entry<String, Long>> top = new ArrayList<>(byUser.entrySet());
        top.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        JsonArray users = new JsonArray();
        for (Map.Entry<String, Long> t : top.subList(0, Math.min(3, top.size()))) {
            User u = store.user(t.getKey());
            JsonObject r = new JsonObject();
            r.addProperty("avatar", u.avatar);
            r.addProperty("nickname", u.nickname);
            users.add(r);
        }
        JsonObject info = new JsonObject();
        info.addProperty("count", byUser.size());
        info.add("reward_user_list", users);
        return info;
    }

    /** The seed's ratings of the expert (EvaluateListBean.DataBean), newest first. */
    private Object evaluations(Api.Call c) {
        Seed.Expert e = expertOf(c);
        JsonArray a = new JsonArray();
        for (int i = e.evaluations.size() - 1; i >= 0; i--) a.add(e.evaluations.get(i).deepCopy());
        return a;
    }

    /** {expert_id, scan_time}: the user viewed the expert's page; kept as the last scan_time per expert. */
    private Object scan(Api.Call c) {
        Seed.Expert e = expertOf(c);
        c.user.scannedExperts.remove(e.expert_id);
        c.user.scannedExperts.put(e.expert_id, c.str("scan_time"));
        return null;
    }

    /**
     * GET /media/intro/{expert_id}: the expert's intro voice, as silent 8 kHz 8-bit mono WAV of voice_intro_time
     * seconds (no recording exists); 404 for an expert without one.
     */
    public void introVoice(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/media/intro/".length());
        int seconds = -1;
        synchronized (store) {
            Seed.Expert e = store.expert(id);
            if (e != null && ("/media/intro/" + id).equals(e.voice_intro)) seconds = e.voice_intro_time;
        }
        if (seconds < 0) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        sendSilence(ex, seconds);
    }

    /** Answers with a silent 8 kHz mono WAV of the given length, as the voice players fetch it. */
    static void sendSilence(HttpExchange ex, int seconds) throws IOException {
        int samples = 8000 * seconds;
        byte[] wav = new byte[44 + samples];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        java.util.Arrays.fill(wav, 44, wav.length, (byte) 0x80);
        ex.getResponseHeaders().set("Content-Type", "audio/wav");
        ex.sendResponseHeaders(200, wav.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(wav);
        }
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
        for (Seed.Expert e : experts) a.add(recommendRow(e, c));
        return a;
    }

    /** RecommendTalentListBean.DataBean. */
    private JsonObject recommendRow(Seed.Expert e, Api.Call c) {
        User user = c.user;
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
        o.addProperty("voice_intro", mediaUrl(e.voice_intro, c));
        o.addProperty("voice_intro_time", e.voice_intro_time);
        o.addProperty("last_chat_time", e.last_chat_time);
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
