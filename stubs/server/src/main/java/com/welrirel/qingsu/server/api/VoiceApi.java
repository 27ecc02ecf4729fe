// Stand-in for the app's backend: paid voice calls (jobs.md J16–J20) — the expert's chat status, the channel and
// token of a call, the call's result and rating, notices to an offline expert, booking a time, the user's call
// records and received free minutes; and /stub/voice, where a run plays the expert (accept, quit, cancel, error
// quit, balance warnings, a billed minute now).
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welrirel.qingsu.server.Seed;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;
import com.welrirel.qingsu.server.Voice;

public class VoiceApi {

    /** addExpertNotice / appointTime: the user already did so (the app's code). */
    public static final int ALREADY_DONE = 1506;
    /** The Agora app id the stand-in hands out with each channel. */
    public static final String AGORA_APP_ID = "stub-agora-app";
    /** An expert's price when the seed has none (the app's own fallback, RecommendTalent lists). */
    public static final int DEFAULT_CHAT_PRICE = 600;
    /** getResourceDetails resource_type of the call-minute parts. */
    public static final int LIMITED_MINUTES = 3;
    public static final int FROZEN_MINUTES = 4;

    private final Store store;

    public VoiceApi(Store store) {
        this.store = store;
    }

    public void register(Api api) {
        api.post("/api/app/getExpChatStatus", Api.Auth.USER, this::chatStatus);
        api.post("/api/app/getCommToken", Api.Auth.USER, this::commToken);
        api.post("/api/app/getVoiceChatResult", Api.Auth.USER, this::result);
        api.post("/api/app/submitRatingForChat", Api.Auth.USER, this::rating);
        api.post("/api/app/addExpertNotice", Api.Auth.USER, this::notice);
        api.post("/api/app/appointTime", Api.Auth.USER, this::appoint);
        api.post("/api/app/getUserVoiceChatList", Api.Auth.USER, this::records);
        api.post("/api/app/getRechargeRewardList", Api.Auth.USER, this::receivedMinutes);
        api.post("/api/app/getAvailableRewardList", Api.Auth.USER, this::availableRewards);
        api.get("/stub/voice", Api.Auth.NONE, this::expert);
    }

    private Seed.Expert expert(String expertId) {
        Seed.Expert e = store.expert(expertId);
        if (e == null) throw new Api.Failure(Api.NOT_FOUND, "no such expert");
        return e;
    }

    /** voice_status "1" free, "2" talking (in a call here or per the seed), "3" offline. */
    private Object chatStatus(Api.Call c) {
        Seed.Expert e = expert(c.str("expert_id"));
        store.voice.askedExpert.put(c.user.userId, e.expert_id);
        String status;
        if (e.online_status == 0) status = "3";
        else if (e.online_status == 2 || store.voice.expertTalking(e.expert_id)) status = "2";
        else status = "1";
        JsonObject d = new JsonObject();
        d.addProperty("voice_status", status);
        return d;
    }

    /**
     * A new channel and token for a call to the expert whose status the user just asked for (the request has no
     * body). A call of the user's that is still going on ends first.
     */
    private Object commToken(Api.Call c) {
        String expertId = store.voice.askedExpert.get(c.user.userId);
        if (expertId == null) throw new Api.Failure(Api.BAD_REQUEST, "no expert asked for");
        Seed.Expert e = expert(expertId);
        Voice.Call old = store.voice.liveCall(c.user.userId);
        if (old != null) store.voice.end(old, "user");
        Voice.Call call = new Voice.Call();
        call.channel = "qs_" + c.user.userId + "_" + store.hex(4);
        call.token = store.hex(16);
        call.userId = c.user.userId;
        call.expertId = e.expert_id;
        call.chatPrice = e.chat_price > 0 ? e.chat_price : DEFAULT_CHAT_PRICE;
        call.created = store.now();
        store.voice.calls.add(call);
        JsonObject d = new JsonObject();
        d.addProperty("agora_app_id", AGORA_APP_ID);
        d.addProperty("agora_access_token", call.token);
        d.addProperty("agora_channel_name", call.channel);
        return d;
    }

    private Voice.Call ownCall(Api.Call c) {
        Voice.Call call = store.voice.call(c.str("channel"));
        if (call == null || !call.userId.equals(c.user.userId)) throw new Api.Failure(Api.NOT_FOUND, "no such call");
        return call;
    }

    /** VoiceChatResultBean.DataBean: coins paid (hundredths), free minutes used, minutes billed, price. */
    private Object result(Api.Call c) {
        Voice.Call call = ownCall(c);
        JsonObject d = new JsonObject();
        d.addProperty("paid_coin", call.paidCoin);
        d.addProperty("month_chat_time", call.freeMinutes);
        d.addProperty("valid_time", call.freeMinutes + call.paidMinutes);
        d.addProperty("chat_price", call.chatPrice);
        return d;
    }

    /** {score 1..5, comment, channel}: once per call. */
    private Object rating(Api.Call c) {
        Voice.Call call = ownCall(c);
        int score = c.integer("score", 0);
        if (score < 1 || score > 5) throw new Api.Failure(Api.BAD_REQUEST, "score must be 1 to 5");
        if (call.score != 0) throw new Api.Failure(ALREADY_DONE, "rated before");
        call.score = score;
        call.comment = c.str("comment");
        return new JsonObject();
    }

    /** {expert_id}: the offline expert is told the user wanted a call; once per user and expert. */
    private Object notice(Api.Call c) {
        Seed.Expert e = expert(c.str("expert_id"));
        for (Voice.Notice n : store.voice.notices) {
            if (n.userId.equals(c.user.userId) && n.expertId.equals(e.expert_id)) {
                return new Api.Reply(ALREADY_DONE, "noticed before", null);
            }
        }
        Voice.Notice n = new Voice.Notice();
        n.userId = c.user.userId;
        n.expertId = e.expert_id;
        n.time = store.nowSeconds();
        store.voice.notices.add(n);
        return null;
    }

    /** {expert_id, start_time, end_time} in seconds: a later time window; one open booking per expert. */
    private Object appoint(Api.Call c) {
        Seed.Expert e = expert(c.str("expert_id"));
        long start, end;
        try {
            start = Long.parseLong(c.str("start_time"));
            end = Long.parseLong(c.str("end_time"));
        } catch (NumberFormatException ex) {
            throw new Api.Failure(Api.BAD_REQUEST, "invalid time");
        }
        long now = store.nowSeconds();
        if (start <= now || end <= start) throw new Api.Failure(Api.BAD_REQUEST, "time must be later");
        for (Voice.Appointment a : store.voice.appointments) {
            if (a.userId.equals(c.user.userId) && a.expertId.equals(e.expert_id) && Long.parseLong(a.endTime) > now) {
                return new Api.Reply(ALREADY_DONE, "appointed before", null);
            }
        }
        Voice.Appointment a = new Voice.Appointment();
        a.userId = c.user.userId;
        a.expertId = e.expert_id;
        a.startTime = String.valueOf(start);
        a.endTime = String.valueOf(end);
        store.voice.appointments.add(a);
        return null;
    }

    /** VoiceChatRecordBean.DataBean: the user's answered calls, newest first, start_time in seconds. */
    private Object records(Api.Call c) {
        int page = c.integer("page_num", 0);
        int size = c.integer("page_size", 20);
        JsonArray all = new JsonArray();
        for (int i = store.voice.calls.size() - 1; i >= 0; i--) {
            Voice.Call call = store.voice.calls.get(i);
            if (!call.userId.equals(c.user.userId) || call.joined == 0) continue;
            Seed.Expert e = store.expert(call.expertId);
            long until = call.ended > 0 ? call.ended : store.now();
            JsonObject o = new JsonObject();
            o.addProperty("expert_id", call.expertId);
            o.addProperty("nickname", e == null ? "" : e.expert_name);
            o.addProperty("avatar", e == null ? "" : e.expert_avatar);
            o.addProperty("start_time", String.valueOf(call.joined / 1000));
            o.addProperty("chat_open", e == null ? 0 : e.chat_open);
            o.addProperty("chat_price", call.chatPrice);
            o.addProperty("valid_minute", call.freeMinutes + call.paidMinutes);
            o.addProperty("paid_minute", call.paidMinutes);
            o.addProperty("valid_duration", (until - call.joined) / 1000);
            all.add(o);
        }
        JsonArray out = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) out.add(all.get(i));
        return out;
    }

    /** VoiceTimeRecordDetailBean.DataBean: free call minutes the user was given (the new-user gift). */
    private Object receivedMinutes(Api.Call c) {
        JsonArray out = new JsonArray();
        long gift = store.seed.newUser.freeVoiceSeconds / 60;
        if (gift > 0) {
            JsonObject o = new JsonObject();
            o.addProperty("title", "新用户赠送");
            o.addProperty("get_time", String.valueOf(c.user.registered / 1000));
            o.addProperty("reward_minute", gift);
            out.add(o);
        }
        return out;
    }

    /**
     * GetResourceDetailsResp.DataBean for resource_type 3 (time-limited call minutes) and 4 (frozen call minutes):
     * one row while the user holds any. WalletApi's getResourceDetails answers the coin types with it.
     */
    public static JsonArray minuteDetails(User u, int type) {
        long total = (type == LIMITED_MINUTES ? u.limitedTime : u.frozenTime) / 60;
        String name = type == LIMITED_MINUTES ? "限时连麦时长" : "冻结连麦时长";
        JsonArray out = new JsonArray();
        if (total > 0) {
            JsonObject o = new JsonObject();
            o.addProperty("resource_name", name);
            o.addProperty("resource_desc", name);
            o.addProperty("end_time", "");
            o.addProperty("total", total);
            out.add(o);
        }
        return out;
    }

    /** AvailableRewardBean.DataBean for reward_kind 5 (call minutes): the minutes the user can still use. */
    private Object availableRewards(Api.Call c) {
        JsonArray out = new JsonArray();
        if (c.integer("reward_kind", 0) != 5) return out;
        User u = c.user;
        long[] minutes = {u.freeTime / 60, u.rewardTime / 60, u.vipMonthTime / 60, u.limitedTime / 60};
        String[] names = {"新用户赠送", "礼物时长", "会员赠送", "限时时长"};
        for (int i = 0; i < minutes.length; i++) {
            if (minutes[i] <= 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("nickname", names[i]);
            o.addProperty("remain_total", minutes[i]);
            out.add(o);
        }
        return out;
    }

    /**
     * GET /stub/voice?phone=…&action=…: the expert of the phone's current call does something. accept (nothing
     * changes here: the expert joins the channel over RTC with expert_uid, and the app then starts the billing), quit,
     * cancel, error (reconnect failed), balance&status=1|2|3, minute (bill the next minute now). Answers the call as
     * it stands.
     */
    private Object expert(Api.Call c) {
        User u = store.userByPhone(c.query.getOrDefault("phone", ""));
        if (u == null) throw new Api.Failure(Api.NOT_FOUND, "no such user");
        Voice.Call call = store.voice.liveCall(u.userId);
        if (call == null) throw new Api.Failure(Api.NOT_FOUND, "no call going on");
        Voice v = store.voice;
        switch (c.query.getOrDefault("action", "")) {
            case "accept": break;
            case "quit": v.end(call, "expert"); v.send(u.userId, Voice.CODE_PARTNER_QUIT, new JsonObject()); break;
            case "cancel": v.end(call, "cancelled"); v.send(u.userId, Voice.CODE_PARTNER_CANCEL, new JsonObject()); break;
            case "error": v.end(call, "error"); v.send(u.userId, Voice.CODE_PARTNER_ERROR_QUIT, new JsonObject()); break;
            case "balance": v.sendBalance(call, Integer.parseInt(c.query.getOrDefault("status", "0"))); break;
            case "minute": v.chargeMinute(call); break;
            default: throw new Api.Failure(Api.BAD_REQUEST, "unknown action");
        }
        JsonObject d = new JsonObject();
        d.addProperty("channel", call.channel);
        d.addProperty("expert_uid", Integer.parseInt(call.expertId));
        d.addProperty("live", call.live());
        d.addProperty("balance", u.balance);
        d.addProperty("paid_minutes", call.paidMinutes);
        d.addProperty("free_minutes", call.freeMinutes);
        return d;
    }
}
