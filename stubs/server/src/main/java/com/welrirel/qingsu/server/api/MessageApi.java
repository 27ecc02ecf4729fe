// Stand-in for the app's backend: the message tab — notice counters (answers, official) and the chat list.
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welrirel.qingsu.server.Seed;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;

import java.util.ArrayList;
import java.util.List;

public class MessageApi {

    private final Store store;

    public MessageApi(Store store) {
        this.store = store;
    }

    public void register(Api api) {
        api.post("/api/app/getMessageInfo", Api.Auth.USER, this::messageInfo);
        api.post("/api/app/getChatMessageList", Api.Auth.USER, this::chatList);
    }

    /** MessageInfoBeanResp.DataBean {consult_msg}: how many notices of each kind, and the text of the newest. */
    private Object messageInfo(Api.Call c) {
        List<Seed.Notice> official = new ArrayList<>();
        for (Seed.Notice n : store.seed.officialNotices) {
            if (n.time * 1000 <= store.now()) official.add(n);
        }
        JsonObject m = new JsonObject();
        m.addProperty("answer_num", c.user.answerNotices.size());
        m.addProperty("answer_intro", newest(c.user.answerNotices));
        m.addProperty("official_num", official.size());
        m.addProperty("official_intro", newest(official));
        JsonObject d = new JsonObject();
        d.add("consult_msg", m);
        return d;
    }

    private static String newest(List<Seed.Notice> notices) {
        Seed.Notice last = null;
        for (Seed.Notice n : notices) {
            if (last == null || n.time >= last.time) last = n;
        }
        return last == null ? "" : last.text;
    }

    /** ChatMessageListBean: the user's chats with experts, the latest first (times in seconds, as text). */
    private Object chatList(Api.Call c) {
        List<User.Chat> chats = new ArrayList<>(c.user.chats.values());
        chats.sort((a, b) -> Long.compare(b.updatedTime, a.updatedTime));
        JsonArray a = new JsonArray();
        for (User.Chat chat : chats) {
            Seed.Expert e = store.expert(chat.peerId);
            JsonObject o = new JsonObject();
            o.addProperty("peer_id", chat.peerId);
            o.addProperty("peer_name", e == null ? "" : e.expert_name);
            o.addProperty("peer_avatar", e == null ? "" : e.expert_avatar);
            o.addProperty("created_time", String.valueOf(chat.createdTime));
            o.addProperty("updated_time", String.valueOf(chat.updatedTime));
            o.addProperty("last_msg_content", chat.lastMsgContent);
            o.addProperty("last_msg_type", chat.lastMsgType);
            o.addProperty("unread_num", chat.unreadNum);
            o.addProperty("read_content_id", chat.readContentId);
            if (e != null) {
                o.addProperty("chat_open", e.chat_open);
                o.addProperty("chat_price", e.chat_price);
            }
            a.add(o);
        }
        return a;
    }
}
