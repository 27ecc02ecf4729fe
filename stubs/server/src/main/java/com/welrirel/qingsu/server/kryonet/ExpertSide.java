// Stand-in for the app's backend: the expert's side of a voice call on the Kryonet socket (KryonetManager, jobs.md
// §4.6). The app says it joined the channel (0x06), that the expert joined and billing starts (0x0b), that the user
// ended or cancelled (0x05), and that its socket is back (0x0c); the server answers with the expert's quit (0x01),
// cancel (0x07), error quit (0x0d) and the balance warnings (0x0c), as api/VoiceApi's /stub/voice asks. The text
// chat says when the user opens (0x09) and leaves (0x0A) the chat with an expert.
package com.welrirel.qingsu.server.kryonet;

import com.esotericsoftware.kryonet.Connection;
import com.google.gson.JsonObject;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;
import com.welrirel.qingsu.server.Voice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExpertSide {

    public static final int CODE_RECONNECTING = 0x03;
    public static final int CODE_STOP_VOICE_CHAT = 0x05;
    public static final int CODE_SUCCEED_VOICE_CHAT = 0x06;
    public static final int CODE_ENTER_CHAT_ROOM = 0x09;
    public static final int CODE_EXIT_CHAT_ROOM = 0x0A;
    public static final int CODE_START_BILLING = 0x0b;
    public static final int CODE_SOCKET_RECONNECTED = 0x0c;

    private final Store store;
    private final KryonetServer server;
    /** user id → the socket that last spoke for that user. */
    private final Map<String, Connection> sockets = new ConcurrentHashMap<>();

    public ExpertSide(Store store, KryonetServer server) {
        this.store = store;
        this.server = server;
    }

    public void register() {
        server.on(CODE_SUCCEED_VOICE_CHAT, this::joined);
        server.on(CODE_START_BILLING, this::startBilling);
        server.on(CODE_STOP_VOICE_CHAT, this::stop);
        server.on(CODE_SOCKET_RECONNECTED, (c, in) -> bind(c, in));
        server.on(CODE_RECONNECTING, (c, in) -> bind(c, in));
        server.on(CODE_ENTER_CHAT_ROOM, (c, in) -> chatRoom(in, str(in, "expertId")));
        server.on(CODE_EXIT_CHAT_ROOM, (c, in) -> chatRoom(in, ""));
        synchronized (store) {
            store.voice.push = (userId, code, content) -> {
                Connection c = sockets.get(userId);
                if (c != null && c.isConnected()) server.send(c, code, content);
            };
            store.voice.reachable = userId -> {
                Connection c = sockets.get(userId);
                return c != null && c.isConnected();
            };
        }
    }

    private static String str(JsonObject in, String name) {
        return in.has(name) && !in.get(name).isJsonNull() ? in.get(name).getAsString() : "";
    }

    private String bind(Connection connection, JsonObject in) {
        String userId = str(in, "userId");
        if (!userId.isEmpty()) sockets.put(userId, connection);
        return userId;
    }

    /** The call of this user on the channel the message names, if it is still going on. */
    private Voice.Call call(String userId, JsonObject in) {
        Voice.Call c = store.voice.call(str(in, "channel"));
        return c != null && c.userId.equals(userId) && c.live() ? c : null;
    }

    /** SucceedVoiceChatBean: the user joined the channel and rings the expert named in it. */
    private void joined(Connection connection, JsonObject in) {
        String userId = bind(connection, in);
        synchronized (store) {
            Voice.Call c = call(userId, in);
            if (c == null) return;
            String expertId = str(in, "expertId");
            if (!expertId.isEmpty()) c.expertId = expertId;
        }
    }

    /** ExpertJoinSuccessBean: the expert is in the channel; the first minute is charged now. */
    private void startBilling(Connection connection, JsonObject in) {
        String userId = bind(connection, in);
        synchronized (store) {
            Voice.Call c = call(userId, in);
            if (c == null) return;
            if (c.joined == 0) c.joined = store.now();
            store.voice.startBilling(c);
        }
    }

    /** StopVoiceChatBean: the user hung up (or cancelled before the expert joined). */
    private void stop(Connection connection, JsonObject in) {
        String userId = bind(connection, in);
        synchronized (store) {
            Voice.Call c = call(userId, in);
            if (c != null) store.voice.end(c, c.joined > 0 ? "user" : "cancelled");
        }
    }

    /** EnterChatRoomBean and ExitChatRoomBean: {userId, expertId, role}, the user opened or left the chat. */
    private void chatRoom(JsonObject in, String expertId) {
        synchronized (store) {
            User u = store.user(str(in, "userId"));
            if (u != null) u.chatRoomExpert = expertId;
        }
    }
}
