// Stand-in for the app's backend: talk orders — the user's own (by state), the shared ones everybody sees, and the
// orders of the tarot H5 site by phone; an order's detail with the experts' voice answers, their rating and comment,
// paying an unpaid order again, and an expert's past answers to the user.
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.welrirel.qingsu.server.Seed;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class OrderApi {

    /** getTalkOrderList status: 0 unpaid, 1 answering, 2 completed (User.Order.status), 3 all. */
    public static final int STATUS_ALL = 3;
    /** Item type of a wallet recharge (walletRecharge): kept with the orders, but no talk order. */
    public static final int RECHARGE_ITEM_TYPE = 3;
    /** submitEvaluation: this answer was commented on before (CommentActivity.SUBMIT_SCORE_BEFORE). */
    public static final int COMMENTED_BEFORE = 1402;
    /** An answer left unrated this long can no longer be rated (is_overtime). */
    public static final long RATING_WINDOW_SECONDS = 7 * 24 * 3600;
    /** Item type of a palm reading: its card_str is the profile and photo (palmInfo). */
    public static final int PALM_ITEM_TYPE = 16;
    /** Item type of an astrological dice question: its card_str is the three faces (planet#sign#house). */
    public static final int DICE_ITEM_TYPE = 2;

    private static final AtomicInteger nextVoiceId = new AtomicInteger(1);
    /** voice id → seconds of the answers' voices this server serves (/media/answer/{voice_id}). */
    private static final Map<Integer, Integer> voiceSeconds = new ConcurrentHashMap<>();

    private final Store store;

    public OrderApi(Store store) {
        this.store = store;
    }

    public void register(Api api) {
        api.post("/api/app/getTalkOrderList", Api.Auth.USER, this::talkOrders);
        api.post("/api/app/getSharedTalkOrderList", Api.Auth.OPTIONAL, this::sharedOrders);
        api.post("/tarot-h5/v1/api/queryOrderList", Api.Auth.NONE, this::h5Orders);
        api.post("/api/app/payHistoryOrder", Api.Auth.USER, this::payHistoryOrder);
        api.post("/api/app/getTalkDetails", Api.Auth.USER, this::talkDetails);
        api.post("/api/app/submitRating", Api.Auth.USER, this::submitRating);
        api.post("/api/app/submitEvaluation", Api.Auth.USER, this::submitEvaluation);
        api.post("/api/app/getLabelOptions", Api.Auth.USER, this::labelOptions);
        api.post("/v1/api/app/getHistoryAnswerList", Api.Auth.USER, this::historyAnswers);
    }

    /**
     * An expert answers one of a user's paid orders with a voice (what the expert's side of the service does): the
     * order is completed once it has its voice_num answers.
     */
    public static User.Answer answer(Store store, User.Order o, String expertId, int duration) {
        if (o.status == 0) throw new IllegalStateException("order " + o.orderId + " is not paid");
        User.Answer a = new User.Answer();
        a.voiceId = nextVoiceId.getAndIncrement();
        a.expertId = expertId;
        a.voiceUrl = "/media/answer/" + a.voiceId;
        voiceSeconds.put(a.voiceId, duration);
        a.duration = duration;
        a.uploadTime = store.nowSeconds();
        o.answers.add(a);
        if (o.answers.size() >= o.voiceNum) o.status = 2;
        // The asker's answer notice (getMessageInfo answer_num, getNotifyList msg_tab 1).
        User asker = store.orderOwner(o.orderId);
        if (asker != null) {
            Seed.Expert e = store.expert(expertId);
            Seed.Notice n = new Seed.Notice();
            n.text = (e == null ? "咨询师" : e.expert_name) + "解答了你的问题";
            n.time = a.uploadTime;
            n.orderId = o.orderId;
            asker.answerNotices.add(n);
        }
        return a;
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
            if (o.itemType == RECHARGE_ITEM_TYPE) continue;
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

    /** {order_id, payment_method}: an unpaid order gets a new order id and new pay parameters to pay it again. */
    private Object payHistoryOrder(Api.Call c) {
        User.Order o = PayApi.order(c.user, c.str("order_id"));
        if (o == null) throw new Api.Failure(Api.NOT_FOUND, "no such order");
        if (o.status != 0) throw new Api.Failure(PayApi.ALREADY_PAID, "order paid before");
        o.orderId = store.nowSeconds() + store.hex(2);
        return payData(store, o);
    }

    /**
     * GET /media/answer/{voice_id}: an answer's voice, as silent 8 kHz 8-bit mono WAV of its seconds (the recordings
     * themselves are not kept); 404 for an unknown one.
     */
    public void answerVoice(HttpExchange ex) throws IOException {
        Integer seconds = null;
        try {
            seconds = voiceSeconds.get(Integer.parseInt(ex.getRequestURI().getPath().substring("/media/answer/".length())));
        } catch (NumberFormatException ignored) {
        }
        if (seconds == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ExpertApi.sendSilence(ex, seconds);
    }

    /** PayHistoryOrderBean.DataBean: the order id and made-up WeChat / Alipay pay parameters for its price. */
    static JsonObject payData(Store store, User.Order o) {
        JsonObject pay = new JsonObject();
        pay.addProperty("appid", "wx-stub");
        pay.addProperty("partnerid", "stub-partner");
        pay.addProperty("prepayid", "prepay-" + o.orderId);
        pay.addProperty("package", "Sign=WXPay");
        pay.addProperty("noncestr", store.hex(8));
        pay.addProperty("timestamp", String.valueOf(store.nowSeconds()));
        pay.addProperty("sign", store.hex(16));
        pay.addProperty("form", "out_trade_no=" + o.orderId + "&total_amount=" + String.format("%.2f", o.price / 100.0));
        JsonObject d = new JsonObject();
        d.addProperty("order_id", o.orderId);
        d.add("pay_params", pay);
        return d;
    }

    private static String time(long seconds) {
        return Store.timeFormat().format(new Date(seconds * 1000));
    }

    private static long seconds(String time) {
        try {
            return Store.timeFormat().parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** CardInfoBean list of card_str "a#b#c": a dice order's faces are the seed's dice cards (getDiceCards). */
    private JsonArray cards(String cardStr, int itemType) {
        JsonArray a = new JsonArray();
        if (cardStr == null || cardStr.isEmpty()) return a;
        for (String name : cardStr.split("#")) {
            JsonObject card = new JsonObject();
            card.addProperty("card_str", name);
            card.addProperty("card_des", name);
            card.addProperty("card_text", "");
            for (JsonObject face : itemType == DICE_ITEM_TYPE ? store.seed.diceCards : List.<JsonObject>of()) {
                if (!name.equals(face.get("card_str").getAsString())) continue;
                card.addProperty("card_des", face.get("card_des").getAsString());
                card.addProperty("card_text", face.get("card_text").getAsString());
            }
            a.add(card);
        }
        return a;
    }

    /**
     * What the order's screen reads of its card_str: the chart's user_str for astrology (AstroApi), the palm profile
     * and photo for palm, else the cards.
     */
    private void drawn(JsonObject d, int itemType, String cardStr) {
        if (itemType == 7 || itemType == 8) d.add("astrolabe_info", astrolabeInfo(cardStr));
        else if (itemType == PALM_ITEM_TYPE) d.add("palmInfo", JsonParser.parseString(cardStr));
        else d.add("card_info", cards(cardStr, itemType));
    }

    /** AstrolabeInfoBean of an astrology order: the lists of the one or two people of its chart's user_str. */
    private static JsonObject astrolabeInfo(String userStr) {
        JsonElement parsed = JsonParser.parseString(userStr);
        JsonObject user = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        JsonObject info = new JsonObject();
        for (String key : new String[]{"birthday", "sex", "name", "birth_area"}) {
            JsonArray values = new JsonArray();
            for (String s : new String[]{"", "_1"}) if (user.has(key + s)) values.add(user.get(key + s));
            info.add(key, values);
        }
        return info;
    }

    /** AnswerVoiceInfoBean: the voice, its expert and the asker's score. */
    private JsonObject answerJson(String host, String expertId, int voiceId, String voiceUrl, int duration, long uploadTime, int score) {
        JsonObject j = new JsonObject();
        j.addProperty("voice_id", voiceId);
        j.addProperty("voice_url", voiceUrl.startsWith("/") ? "http://" + host + voiceUrl : voiceUrl);
        j.addProperty("duration", String.valueOf(duration));
        j.addProperty("upload_time", time(uploadTime));
        j.addProperty("expert_id", expertId);
        j.addProperty("score", score);
        j.addProperty("is_audit", 1);
        j.addProperty("is_overtime", score == 0 && store.nowSeconds() - uploadTime > RATING_WINDOW_SECONDS);
        Seed.Expert e = store.expert(expertId);
        if (e != null) {
            j.addProperty("expert_avatar", e.expert_avatar);
            j.addProperty("expert_nickname", e.expert_name);
            j.addProperty("sex", e.sex);
            j.addProperty("chat_open", e.chat_open);
            j.addProperty("chat_price", e.chat_price);
            JsonArray labels = new JsonArray();
            for (String l : e.expert_label) labels.add(l);
            j.add("expert_label", labels);
        }
        return j;
    }

    /**
     * reask_status of an answer to the user's own tarot order: 1 the expert may be asked a follow-up question, 2 one
     * is asked (an order whose father_order_id is this order and whose expert_id_str names the expert), 3 the expert
     * answered it (reask_voice_info); other orders 0. reask_voice_info is always there, empty without an answer.
     */
    private void reask(Api.Call c, User.Order o, User.Answer a, JsonObject j) {
        int status = o.itemType == 1 ? 1 : 0;
        JsonObject info = new JsonObject();
        for (User.Order f : c.user.orders) {
            if (status == 0 || f.status == 0 || !o.orderId.equals(f.fatherOrderId)
                    || !List.of(f.expertIdStr.split("[,#]")).contains(a.expertId)) continue;
            status = 2;
            for (User.Answer r : f.answers) {
                if (!r.expertId.equals(a.expertId)) continue;
                status = 3;
                info = answerJson(c.header("Host"), r.expertId, r.voiceId, r.voiceUrl, r.duration, r.uploadTime, r.score);
            }
        }
        j.addProperty("reask_status", status);
        j.add("reask_voice_info", info);
    }

    /** {user_id, order_id}: IndentDetailResponseBean.DataBean of one of the user's orders, or of a shared one. */
    private Object talkDetails(Api.Call c) {
        String id = c.str("order_id");
        JsonObject d = new JsonObject();
        JsonArray answers = new JsonArray();
        User.Order o = PayApi.order(c.user, id);
        if (o != null) {
            d.addProperty("user_id", c.user.userId);
            d.addProperty("item_id", o.itemId);
            d.addProperty("item_type", o.itemType);
            d.addProperty("question_des", o.questionDes);
            d.addProperty("voice_num", o.voiceNum);
            d.addProperty("confirm_remain", o.confirmRemain);
            // A follow-up's father, or the order itself: the app makes its follow-ups with this id (ConsultDetailActivity).
            d.addProperty("father_order_id", o.fatherOrderId.isEmpty() ? o.orderId : o.fatherOrderId);
            drawn(d, o.itemType, o.cardStr);
            for (User.Answer a : o.answers) {
                JsonObject j = answerJson(c.header("Host"), a.expertId, a.voiceId, a.voiceUrl, a.duration, a.uploadTime, a.score);
                reask(c, o, a, j);
                answers.add(j);
            }
        } else {
            Seed.SharedOrder s = null;
            for (Seed.SharedOrder x : store.seed.sharedOrders) if (x.order_id.equals(id)) s = x;
            if (s == null) throw new Api.Failure(Api.NOT_FOUND, "no such order");
            d.addProperty("item_id", s.item_id);
            d.addProperty("item_type", s.item_type);
            d.addProperty("question_des", s.question_des);
            d.addProperty("voice_num", s.voice_num);
            d.addProperty("confirm_remain", s.confirm_remain);
            drawn(d, s.item_type, s.card_str);
            if (!s.voice_url.isEmpty()) {
                JsonObject j = answerJson(c.header("Host"), s.expert_id, 0, s.voice_url, s.duration, seconds(s.answer_time), 0);
                j.addProperty("reask_status", 0);
                j.add("reask_voice_info", new JsonObject());
                answers.add(j);
            }
        }
        d.add("answerVoiceInfo", answers);
        return d;
    }

    /** The user's answer with this voice id. */
    private static User.Answer answerOf(User u, int voiceId) {
        for (User.Order o : u.orders) {
            for (User.Answer a : o.answers) if (a.voiceId == voiceId) return a;
        }
        throw new Api.Failure(Api.NOT_FOUND, "no such answer");
    }

    private static int score(Api.Call c) {
        int score = c.integer("score", 0);
        if (score < 1 || score > 5) throw new Api.Failure(Api.BAD_REQUEST, "score must be 1 to 5");
        return score;
    }

    /** {score, voice_id}: the user rates an answer. */
    private Object submitRating(Api.Call c) {
        User.Answer a = answerOf(c.user, c.integer("voice_id", -1));
        a.score = score(c);
        return new JsonObject();
    }

    /** {item_type, voice_id, score, tabs ("#"-joined), comment}: once per answer, later ones get 1402. */
    private Object submitEvaluation(Api.Call c) {
        User.Answer a = answerOf(c.user, c.integer("voice_id", -1));
        if (a.commented) return new Api.Reply(COMMENTED_BEFORE, "submit score before", null);
        a.score = score(c);
        a.tabs = c.str("tabs");
        a.comment = c.str("comment");
        a.commented = true;
        return new JsonObject();
    }

    /** GetLabelOptionsResp.DataBean {labels}. */
    private Object labelOptions(Api.Call c) {
        JsonArray labels = new JsonArray();
        for (String l : store.seed.commentLabels) labels.add(l);
        JsonObject d = new JsonObject();
        d.add("labels", labels);
        return d;
    }

    /** {id (expert), page_num, page_size}: AnswerHistoryListBean.DataBean — the user's orders that expert answered. */
    private Object historyAnswers(Api.Call c) {
        String expertId = c.str("id");
        List<User.Order> answered = new ArrayList<>();
        for (int i = c.user.orders.size() - 1; i >= 0; i--) {
            User.Order o = c.user.orders.get(i);
            for (User.Answer a : o.answers) {
                if (a.expertId.equals(expertId)) {
                    answered.add(o);
                    break;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (User.Order o : page(answered, c)) {
            JsonObject j = new JsonObject();
            j.addProperty("order_id", o.orderId);
            j.addProperty("item_type", o.itemType);
            j.addProperty("question_des", o.questionDes);
            j.addProperty("created_time", o.createdTime);
            j.addProperty("voice_num", o.voiceNum);
            list.add(j);
        }
        JsonObject d = new JsonObject();
        d.add("answer_history", list);
        return d;
    }
}
