// Stand-in for the app's backend: the socket server the app's kryonet/KryonetManager.kt connects to (TCP 4303,
// UDP 54333). It answers IDENTIFY for the sessions of the HTTP side; the voice-call codes are added to handlers
// the same way.
package com.welrirel.qingsu.server.kryonet;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KryonetServer {

    public static final int DEFAULT_TCP_PORT = 4303;
    public static final int DEFAULT_UDP_PORT = 54333;

    /** KryonetManager's codes. */
    public static final int CODE_IDENTIFY = 0x00;

    public interface Handler {
        void handle(Connection connection, JsonObject content);
    }

    private final Store store;
    private final Server server = new Server();
    private final Gson gson = new Gson();
    private final Map<Integer, Handler> handlers = new HashMap<>();
    /** Connection id → user id, once identified. */
    private final Map<Integer, String> identified = new ConcurrentHashMap<>();

    public KryonetServer(Store store) {
        this.store = store;
        register(server.getKryo());
        handlers.put(CODE_IDENTIFY, this::identify);
        server.addListener(new Listener() {
            @Override
            public void received(Connection connection, Object object) {
                if (!(object instanceof KryonetBean)) return;
                KryonetBean bean = (KryonetBean) object;
                Handler h = handlers.get(bean.getCode());
                if (h == null) {
                    System.err.println("[stub-server] kryonet code " + bean.getCode() + " not handled: " + bean.getContent());
                    return;
                }
                JsonObject content;
                try {
                    content = bean.getContent() == null ? new JsonObject()
                            : JsonParser.parseString(bean.getContent()).getAsJsonObject();
                } catch (RuntimeException e) {
                    System.err.println("[stub-server] kryonet content is not JSON: " + bean.getContent());
                    return;
                }
                h.handle(connection, content);
            }

            @Override
            public void disconnected(Connection connection) {
                identified.remove(connection.getID());
            }
        });
    }

    /** The app's order (KryonetManager.register): KryonetBean, then Kotlin's Int, which is int.class. */
    public static void register(Kryo kryo) {
        kryo.register(KryonetBean.class);
        kryo.register(int.class);
    }

    public void start(String host, int tcpPort, int udpPort) throws IOException {
        server.bind(new InetSocketAddress(host, tcpPort), new InetSocketAddress(host, udpPort));
        server.start();
    }

    public void stop() {
        server.stop();
    }

    /** Adds the handler of a code (the voice calls' codes: ExpertSide). */
    public void on(int code, Handler handler) {
        handlers.put(code, handler);
    }

    /** The user id a connection identified as, or null. */
    public String userOf(Connection connection) {
        return identified.get(connection.getID());
    }

    public void send(Connection connection, int code, Object content) {
        connection.sendTCP(new KryonetBean(code, gson.toJson(content)));
    }

    /** IdentifyBean in {sessionToken, userId, …}; out {isSuccess}: true for a known session of that user. */
    private void identify(Connection connection, JsonObject in) {
        String token = in.has("sessionToken") && !in.get("sessionToken").isJsonNull() ? in.get("sessionToken").getAsString() : "";
        String userId = in.has("userId") && !in.get("userId").isJsonNull() ? in.get("userId").getAsString() : "";
        boolean ok;
        synchronized (store) {
            User user = store.userBySession(token);
            ok = user != null && user.userId.equals(userId);
        }
        if (ok) identified.put(connection.getID(), userId);
        else identified.remove(connection.getID());
        JsonObject out = new JsonObject();
        out.addProperty("isSuccess", ok);
        send(connection, CODE_IDENTIFY, out);
    }
}
