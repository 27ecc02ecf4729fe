package com.welrirel.qingsu.account;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrirel.qingsu.AppTestBase;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What the account tests share: they read the server's state over HTTP, as the app does. */
public abstract class AccountTestBase extends AppTestBase {

    /** The code the server last sent to the phone (GET /stub/lastCode), or null when none is valid. */
    static String sentCode(String phone) {
        JsonObject reply = JsonParser.parseString(stubGet("/stub/lastCode?phone=" + phone)).getAsJsonObject();
        return reply.has("data") ? reply.getAsJsonObject("data").get("verify_code").getAsString() : null;
    }

    /** The same code with its digits turned, so never the code itself. */
    static String wrong(String code) {
        return code.substring(1) + (code.charAt(0) == '9' ? '0' : (char) (code.charAt(0) + 1));
    }

    /** A JSON POST to the server with this session token, as HttpUtils sends it; the reply's envelope. */
    static JsonObject post(String path, String sessionToken, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            c.setRequestProperty("session_token", sessionToken);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The app's screens this activity started since the last look (permission requests left out). */
    static List<String> startedScreens(Activity activity) {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = nextStarted(activity)) != null; ) {
            if (i.getComponent() != null) names.add(i.getComponent().getClassName());
        }
        return names;
    }

    static int code(JsonObject reply) {
        return reply.getAsJsonObject("state").get("code").getAsInt();
    }

    /** queryUser with this token: the profile the server holds, or null when the session is not live. */
    static JsonObject profile(String sessionToken) {
        JsonObject reply = post("/api/app/queryUser", sessionToken, "{\"role\":0}");
        return code(reply) == 0 ? reply.getAsJsonObject("data") : null;
    }
}
