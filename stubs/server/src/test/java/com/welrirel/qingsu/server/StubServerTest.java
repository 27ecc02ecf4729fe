// Stand-in for the app's backend: checks of the stand-in server, started in-process as the app's tests start it.
package com.welrirel.qingsu.server;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrirel.qingsu.kryonet.KryonetBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StubServerTest {

    private static final String PHONE = "13812345678";

    private final HttpClient http = HttpClient.newHttpClient();
    private String base;
    private int tcp;
    private int udp;

    @Before
    public void setUp() throws IOException {
        try (ServerSocket s = new ServerSocket(0); DatagramSocket d = new DatagramSocket(0)) {
            tcp = s.getLocalPort();
            udp = d.getLocalPort();
        }
        base = StubServer.start(0, tcp, udp);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private JsonObject post(String path, String token, String body) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/json;charset=utf-8")
                .POST(HttpRequest.BodyPublishers.ofString(body));
        if (token != null) b.header("session_token", token);
        return JsonParser.parseString(http.send(b.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    private JsonObject get(String path) throws Exception {
        HttpRequest r = HttpRequest.newBuilder(URI.create(base + path)).GET().build();
        return JsonParser.parseString(http.send(r, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    private static int code(JsonObject reply) {
        return reply.getAsJsonObject("state").get("code").getAsInt();
    }

    /** SMS code, read back through /stub/lastCode, then login: returns the login data. */
    private JsonObject login() throws Exception {
        assertEquals(0, code(post("/api/app/sendVerifyCode", null, "{\"phone_num\":\"" + PHONE + "\",\"role\":0}")));
        String verifyCode = get("/stub/lastCode?phone=" + PHONE).getAsJsonObject("data").get("verify_code").getAsString();
        assertEquals(verifyCode, StubServer.lastCode(PHONE));
        JsonObject reply = post("/api/app/loginQingsuApp", null, "{\"phone_num\":\"" + PHONE + "\",\"verify_code\":\"" + verifyCode
                + "\",\"login_type\":1,\"login_token\":\"\",\"role\":0,\"android_id\":\"a1\"}");
        assertEquals(0, code(reply));
        return reply.getAsJsonObject("data");
    }

    @Test
    public void loginWithCodeThenAuthenticatedRequests() throws Exception {
        assertEquals(1003, code(post("/api/app/loginQingsuApp", null,
                "{\"phone_num\":\"" + PHONE + "\",\"verify_code\":\"x\",\"login_type\":1}")));
        JsonObject data = login();
        String token = data.get("session_token").getAsString();
        assertEquals(PHONE, data.get("phone_num").getAsString());
        assertEquals("100001", data.get("user_id").getAsString());
        assertTrue(StubServer.lastCode(PHONE) == null);

        JsonObject user = post("/api/app/queryUser", token, "{\"role\":0}");
        assertEquals(0, code(user));
        assertEquals(0, user.getAsJsonObject("data").get("is_paid").getAsInt());
        assertEquals(1, post("/api/app/getNewUserState", token, "").getAsJsonObject("data").get("state").getAsInt());

        String today = LocalDate.now().toString();
        JsonObject signed = post("/api/app/getAccumulativeSigninResult", token, "{\"date\":\"" + today + "\",\"action\":1}");
        assertEquals(0, code(signed));
        assertEquals(1, signed.getAsJsonObject("data").get("isSignin").getAsInt());
        assertEquals(1, signed.getAsJsonObject("data").get("days").getAsInt());
        JsonObject again = post("/api/app/getAccumulativeSigninResult", token, "{\"date\":\"" + today + "\",\"action\":1}");
        assertEquals("signed or reward before", again.getAsJsonObject("state").get("msg").getAsString());
        assertEquals(1000, post("/api/app/queryWalletBalance", token, "{}").getAsJsonObject("data").get("balance").getAsLong());
    }

    @Test
    public void unknownSessionIsExpired() throws Exception {
        JsonObject reply = post("/api/app/queryUser", "no-such-token", "{\"role\":0}");
        assertEquals(1302, code(reply));
        assertEquals("session expired", reply.getAsJsonObject("state").get("msg").getAsString());
        assertEquals(1302, code(post("/api/app/getItemList", "no-such-token", "{}")));
        // the price list is public: no session is fine
        assertEquals(0, code(post("/api/app/getItemList", "", "{}")));
    }

    @Test
    public void riskTimestampLeavesReviewMode() throws Exception {
        String ts = get("/risk/v1/api/getTimestamp/com.welrirel.qingsu_1.0_official").getAsJsonObject("data").get("timestamp").getAsString();
        assertEquals(10, ts.length());
    }

    @Test
    public void kryonetIdentifiesKnownSessions() throws Exception {
        JsonObject data = login();
        assertTrue(identify(data.get("session_token").getAsString(), data.get("user_id").getAsString()));
        assertFalse(identify("no-such-token", data.get("user_id").getAsString()));
    }

    private boolean identify(String token, String userId) throws Exception {
        BlockingQueue<KryonetBean> replies = new ArrayBlockingQueue<>(4);
        Client client = new Client();
        client.start();
        client.getKryo().register(KryonetBean.class);
        client.getKryo().register(int.class);
        client.addListener(new Listener() {
            @Override
            public void received(Connection connection, Object object) {
                if (object instanceof KryonetBean) replies.add((KryonetBean) object);
            }
        });
        try {
            client.connect(5000, URI.create(base).getHost(), tcp, udp);
            KryonetBean out = new KryonetBean();
            out.setCode(0);
            out.setContent("{\"expertId\":\"\",\"sessionToken\":\"" + token + "\",\"role\":0,\"userId\":\"" + userId + "\",\"status\":0}");
            client.sendTCP(out);
            KryonetBean in = replies.poll(5, TimeUnit.SECONDS);
            assertNotNull(in);
            assertEquals(0, in.getCode());
            return JsonParser.parseString(in.getContent()).getAsJsonObject().get("isSuccess").getAsBoolean();
        } finally {
            client.stop();
        }
    }
}
