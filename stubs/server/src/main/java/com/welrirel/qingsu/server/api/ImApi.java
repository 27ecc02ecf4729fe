// Stand-in for the app's backend: IM with an expert — the daily message quota, chat info, history, storing sent
// messages (sendMessage, and the OSS upload callback for images and voice), STS credentials for the uploads, and the
// chat tools' data (dice faces, the notice lists). A stored message is pushed to the user's socket (chat list).
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welrirel.qingsu.server.Seed;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImApi {

    public static final int NO_AVAILABLE_NUM = 1701;
    /** KryonetManager.CODE_MESSAGE_CHAT_LIST. */
    public static final int CODE_MESSAGE_CHAT_LIST = 0x08;

    /** An STS credential handed out by getStsToken; the OSS stand-in accepts uploads signed with a live one. */
    public static class Sts {
        public final String keyId;
        public final String secret;
        public final String token;
        public final String userId;
        /** Milliseconds. */
        public final long expires;

        Sts(String keyId, String secret, String token, String userId, long expires) {
            this.keyId = keyId;
            this.secret = secret;
            this.token = token;
            this.userId = userId;
            this.expires = expires;
        }
    }

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** AccessKeyId → credential. */
    private final Map<String, Sts> sts = new HashMap<>();

    public ImApi(Store store) {
        this.store = store;
    }

    public void register(Api api) {
        api.post("/api/app/getAvailableNum", Api.Auth.USER, this::availableNum);
        api.post("/api/app/getImChatInfo", Api.Auth.USER, this::chatInfo);
        api.post("/api/app/getHistoryImRecord", Api.Auth.USER, this::history);
        api.post("/api/app/sendMessage", Api.Auth.USER, this::sendMessage);
        api.post("/api/app/getStsToken", Api.Auth.USER, this::stsToken);
        api.post("/api/app/getDiceCards", Api.Auth.NONE, c -> store.seed.diceCards);
        api.post("/api/app/getNotifyList", Api.Auth.USER, this::notifyList);
        api.get("/stub/imAnswer", Api.Auth.NONE, this::expertAnswers);
        api.get("/stub/imMessages", Api.Auth.NONE, this::kept);
    }

    /** The live credential with this key id, or null. Call with the store locked. */
    public Sts sts(String keyId) {
        Sts s = sts.get(keyId);
        return s != null && s.expires > store.now() ? s : null;
    }

    /** Quota left today for messages from this user to this expert. */
    private int available(User user, String expertId) {
        String today = LocalDate.now(ZoneId.systemDefault()).toString();
        int used = 0;
        for (User.ImMessage m : messages(user, expertId)) {
            if (m.is_asc == 1 && m.is_count == 1
                    && Instant.ofEpochMilli(m.stored).atZone(ZoneId.systemDefault()).toLocalDate().toString().equals(today)) {
                used++;
            }
        }
        return Math.max(0, store.seed.im.dailyMessages - used);
    }

    private static List<User.ImMessage> messages(User user, String expertId) {
        return user.imMessages.computeIfAbsent(expertId, k -> new ArrayList<>());
    }

    private Seed.Expert expert(String expertId) {
        Seed.Expert e = store.expert(expertId);
        if (e == null) throw new Api.Failure(Api.NOT_FOUND, "no expert " + expertId);
        return e;
    }

    /** ExpertAvailableNumBean.DataBean {message_status, available_num}. */
    private Object availableNum(Api.Call c) {
        String expertId = c.str("expert_id");
        expert(expertId);
        int left = available(c.user, expertId);
        JsonObject d = new JsonObject();
        d.addProperty("message_status", left > 0);
        d.addProperty("available_num", left);
        return d;
    }

    /** ImChatInfoDataBean.DataBean: the expert's header data, the quota left and the user's free call minutes. */
    private Object chatInfo(Api.Call c) {
        String expertId = c.str("b_id");
        Seed.Expert e = expert(expertId);
        JsonObject d = new JsonObject();
        d.addProperty("remain_chat_time", (c.user.freeTime + c.user.rewardTime) / 60);
        d.addProperty("remain_im_num", available(c.user, expertId));
        d.addProperty("nickname", e.expert_name);
        d.addProperty("avatar", e.expert_avatar);
        d.addProperty("chat_price", e.chat_price);
        d.addProperty("chat_open", e.chat_open);
        d.addProperty("online_status", e.online_status);
        return d;
    }

    /** The user's messages with the expert, oldest first, without the notices meant for the expert only. */
    private Object history(Api.Call c) {
        String expertId = c.str("b_id");
        List<User.ImMessage> out = new ArrayList<>();
        for (User.ImMessage m : messages(c.user, expertId)) {
            if (m.is_filter == 0) out.add(m);
        }
        if (c.integer("is_asc", 1) == 0) java.util.Collections.reverse(out);
        User.Chat chat = c.user.chats.get(expertId);
        if (chat != null) {
            chat.unreadNum = 0;
            chat.readContentId = String.valueOf(messages(c.user, expertId).size());
        }
        return out;
    }

    /** RetrofitUtils.reportChatMessage / HttpUtils.sendChatMessage: the message the user sent (s_id is the user). */
    private Object sendMessage(Api.Call c) {
        User.ImMessage m = new User.ImMessage();
        m.b_id = c.str("b_id");
        m.s_nickname = c.str("s_nickname");
        m.s_avatar = c.str("s_avatar");
        m.b_nickname = c.str("b_nickname");
        m.b_avatar = c.str("b_avatar");
        m.send_type = c.integer("send_type", 0);
        m.is_asc = c.integer("is_asc", 1);
        m.message_content = c.str("message_content");
        m.message_type = c.integer("message_type", 0);
        m.created_time = c.str("timestamp");
        m.is_read = c.integer("is_read", 0);
        m.voice_duration = c.integer("voice_duration", 0);
        m.system_msg_title = c.str("system_msg_title");
        m.is_count = c.integer("is_count", 0);
        m.is_filter = c.integer("is_filter", 0);
        return store(c.user, m);
    }

    /**
     * Stores a message from the user (s_id is always the user, whatever was sent). A counted message beyond the day's
     * quota is refused. Call with the store locked.
     */
    public User.ImMessage store(User user, User.ImMessage m) {
        expert(m.b_id);
        if (m.is_asc == 1 && m.is_count == 1 && available(user, m.b_id) <= 0) {
            throw new Api.Failure(NO_AVAILABLE_NUM, "no available num");
        }
        m.s_id = user.userId;
        add(user, m.b_id, m, false);
        return m;
    }

    private void add(User user, String expertId, User.ImMessage m, boolean fromExpert) {
        m.stored = store.now();
        if (m.created_time.isEmpty()) m.created_time = String.valueOf(store.nowSeconds());
        messages(user, expertId).add(m);
        if (m.is_filter == 1) return;
        User.Chat chat = user.chats.get(expertId);
        if (chat == null) {
            chat = new User.Chat();
            chat.peerId = expertId;
            chat.createdTime = store.nowSeconds();
            user.chats.put(expertId, chat);
        }
        chat.updatedTime = store.nowSeconds();
        chat.lastMsgContent = m.message_content;
        chat.lastMsgType = m.message_type;
        if (fromExpert) chat.unreadNum++;
        // KryonetManager's MESSAGE_CHAT_LIST: the changed chat, to the user's socket (NewMsgNoticeBean).
        Seed.Expert e = store.expert(expertId);
        JsonObject notice = new JsonObject();
        notice.addProperty("expertId", expertId);
        notice.addProperty("expertNickname", e == null ? "" : e.expert_name);
        notice.addProperty("expertAvatar", e == null ? "" : e.expert_avatar);
        notice.addProperty("userId", user.userId);
        notice.addProperty("userNickname", user.nickname);
        notice.addProperty("userAvatar", user.avatar);
        notice.addProperty("isAsc", m.is_asc);
        notice.addProperty("msgContent", m.message_content);
        notice.addProperty("msgType", m.message_type);
        notice.addProperty("updatedTime", String.valueOf(chat.updatedTime));
        notice.addProperty("createdTime", String.valueOf(chat.createdTime));
        notice.addProperty("readContentId", chat.readContentId);
        store.voice.send(user.userId, CODE_MESSAGE_CHAT_LIST, notice);
    }

    /** StsTokenBean.DataBean: a new temporary credential for this user (Expiration in UTC, ISO 8601). */
    private Object stsToken(Api.Call c) {
        long expires = store.now() + store.seed.im.stsSeconds * 1000;
        Sts s = new Sts("STS." + hex(8), hex(16), hex(24), c.user.userId, expires);
        sts.put(s.keyId, s);
        JsonObject d = new JsonObject();
        d.addProperty("AccessKeyId", s.keyId);
        d.addProperty("AccessKeySecret", s.secret);
        d.addProperty("SecurityToken", s.token);
        d.addProperty("Expiration", DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochSecond(expires / 1000)));
        return d;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** NotifyListBeanResp.data: msg_tab 0 the official notices already due (as getMessageInfo counts them), 1 the user's answer notices. */
    private Object notifyList(Api.Call c) {
        int tab = c.integer("msg_tab", 0);
        JsonArray out = new JsonArray();
        if (tab == 0) {
            int i = 0;
            for (Seed.Notice n : store.seed.officialNotices) {
                i++;
                if (n.time * 1000 > store.now()) continue;
                out.add(notice("o" + i, "官方通知", n));
            }
        } else {
            int i = 0;
            for (Seed.Notice n : c.user.answerNotices) {
                JsonObject o = notice("a" + (++i), "解答通知", n);
                JsonObject extra = new JsonObject();
                extra.addProperty("order_id", n.orderId);
                o.add("extra_params", extra);
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject notice(String id, String title, Seed.Notice n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("intro", n.text);
        o.addProperty("timestamp", String.valueOf(n.time));
        o.addProperty("link_type", 0);
        o.addProperty("is_top", 0);
        return o;
    }

    /** Run-only: ?user_id=&expert_id= — every message the server keeps between them, as kept. */
    private Object kept(Api.Call c) {
        User user = store.user(c.query.getOrDefault("user_id", ""));
        if (user == null) throw new Api.Failure(Api.NOT_FOUND, "no such user");
        return messages(user, c.query.getOrDefault("expert_id", ""));
    }

    /**
     * Run-only: ?user_id=&expert_id=&text= — the expert's side of the chat (the expert app's own report) stores an
     * answer to the user, which then shows in the history and the chat list.
     */
    private Object expertAnswers(Api.Call c) {
        User user = store.user(c.query.getOrDefault("user_id", ""));
        if (user == null) throw new Api.Failure(Api.NOT_FOUND, "no such user");
        String expertId = c.query.getOrDefault("expert_id", "");
        Seed.Expert e = expert(expertId);
        User.ImMessage m = new User.ImMessage();
        m.s_id = user.userId;
        m.b_id = expertId;
        m.b_nickname = e.expert_name;
        m.b_avatar = e.expert_avatar;
        m.is_asc = 0;
        m.message_content = c.query.getOrDefault("text", "");
        add(user, expertId, m, true);
        return m;
    }
}
