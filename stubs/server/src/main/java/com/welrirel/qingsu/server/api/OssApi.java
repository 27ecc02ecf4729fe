// Stand-in for Aliyun OSS (object storage) and for the app backend's OSS upload callback. PUT stores an object when
// it carries a live STS credential from getStsToken (x-oss-security-token and the key id in Authorization); when the
// upload asks for a callback (x-oss-callback / x-oss-callback-var), OSS POSTs the filled-in callback body to the
// callback URL and answers the PUT with that reply (203 CallbackFailed when the callback fails), as OSS does. GET
// serves a stored object. /api/getImTokenCallback is the backend side: it stores the IM message of an upload.
// Objects are reached both bucket-first (path style, /toolres-hangzhou/<key>) and by key alone (<key>).
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class OssApi implements HttpHandler {

    public static final String BUCKET = "toolres-hangzhou";
    /** Top folders of the app's object keys (OSSConfig paths). */
    private static final String[] KEY_ROOTS = {"/tarot/", "/zhunzhun/"};
    public static final String IM_CALLBACK = "/api/getImTokenCallback";

    private static class StoredObject {
        final byte[] bytes;
        final String contentType;

        StoredObject(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private final Store store;
    private final ImApi im;
    private final Map<String, StoredObject> objects = new HashMap<>();

    public OssApi(Store store, ImApi im) {
        this.store = store;
        this.im = im;
    }

    public void register(HttpServer http) {
        http.createContext("/" + BUCKET + "/", this);
        for (String root : KEY_ROOTS) http.createContext(root, this);
        http.createContext(IM_CALLBACK, this::imCallback);
    }

    /** The bytes stored under this object key, or null. */
    public byte[] object(String key) {
        synchronized (store) {
            StoredObject o = objects.get(key);
            return o == null ? null : o.bytes;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String key = path.startsWith("/" + BUCKET + "/") ? path.substring(BUCKET.length() + 2) : path.substring(1);
            if ("GET".equals(ex.getRequestMethod())) {
                StoredObject o;
                synchronized (store) {
                    o = objects.get(key);
                }
                if (o == null) {
                    error(ex, 404, "NoSuchKey", "The specified key does not exist.");
                } else {
                    send(ex, 200, o.contentType, o.bytes, null);
                }
                return;
            }
            // Every method but GET and PUT gets 405 here, whereas OSS also serves HEAD and DELETE
            // on an object.
            if (!"PUT".equals(ex.getRequestMethod())) {
                error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
                return;
            }
            // Only the key id before the colon in Authorization and the security token are
            // compared with the STS credential. Unlike OSS, which also checks the signature after
            // the colon and answers SignatureDoesNotMatch, this stub ignores the signature.
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
            String keyId = auth != null && auth.startsWith("OSS ") && auth.indexOf(':') > 4
                    ? auth.substring(4, auth.indexOf(':')) : "";
            synchronized (store) {
                ImApi.Sts sts = im.sts(keyId);
                if (sts == null || token == null || !token.equals(sts.token)) {
                    error(ex, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist or expired.");
                    return;
                }
            }
            byte[] bytes = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            synchronized (store) {
                objects.put(key, new StoredObject(bytes, type == null ? "application/octet-stream" : type));
            }
            String etag = "\"" + md5(bytes) + "\"";
            String callback = ex.getRequestHeaders().getFirst("x-oss-callback");
            if (callback == null) {
                send(ex, 200, null, new byte[0], etag);
                return;
            }
            JsonObject cb = JsonParser.parseString(unbase64(callback)).getAsJsonObject();
            String vars = ex.getRequestHeaders().getFirst("x-oss-callback-var");
            JsonObject v = vars == null ? new JsonObject() : JsonParser.parseString(unbase64(vars)).getAsJsonObject();
            String body = cb.get("callbackBody").getAsString();
            // Only the custom variables of x-oss-callback-var are filled in. OSS also fills system
            // variables such as ${object}, ${size} and ${etag}, which stay as literal text in this
            // stub.
            for (String name : v.keySet()) {
                body = body.replace("${" + name + "}", URLEncoder.encode(v.get(name).getAsString(), StandardCharsets.UTF_8));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(cb.get("callbackUrl").getAsString()).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // The callback is always sent form-encoded, while OSS follows the callbackBodyType in
            // the callback JSON, which may ask for application/json.
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = c.getResponseCode();
            if (status != 200) {
                error(ex, 203, "CallbackFailed", "Response body is not valid json format.");
                return;
            }
            // A 200 reply is passed on as it stands. OSS also answers CallbackFailed when the
            // reply is not JSON.
            byte[] reply;
            try (InputStream in = c.getInputStream()) {
                reply = in.readAllBytes();
            }
            send(ex, 200, "application/json", reply, etag);
        } catch (RuntimeException e) {
            e.printStackTrace();
            error(ex, 500, "InternalError", String.valueOf(e));
        }
    }

    /** The backend's callback for IM uploads: stores the message the upload stands for; {"Status":"OK"} when kept. */
    private void imCallback(HttpExchange ex) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                form.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        String status;
        synchronized (store) {
            User user = store.user(form.getOrDefault("s_id", ""));
            if (user == null) {
                status = "NO_USER";
            } else {
                User.ImMessage m = new User.ImMessage();
                m.b_id = form.getOrDefault("b_id", "");
                m.s_nickname = form.getOrDefault("s_nickname", "");
                m.s_avatar = form.getOrDefault("s_avatar", "");
                m.b_nickname = form.getOrDefault("b_nickname", "");
                m.b_avatar = form.getOrDefault("b_avatar", "");
                m.send_type = number(form.get("send_type"));
                m.is_asc = number(form.get("is_asc"));
                m.message_type = number(form.get("message_type"));
                m.created_time = form.getOrDefault("timestamp", "");
                m.message_content = form.getOrDefault("message_content", "");
                m.is_read = number(form.get("is_read"));
                m.voice_duration = number(form.get("voice_duration"));
                m.system_msg_title = form.getOrDefault("system_msg_title", "");
                m.is_count = number(form.get("is_count"));
                m.is_filter = number(form.get("is_filter"));
                try {
                    im.store(user, m);
                    status = "OK";
                } catch (Api.Failure f) {
                    status = f.getMessage();
                }
            }
        }
        send(ex, 200, "application/json", ("{\"Status\":\"" + status + "\"}").getBytes(StandardCharsets.UTF_8), null);
    }

    private static int number(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String unbase64(String s) {
        return new String(Base64.getDecoder().decode(s.trim()), StandardCharsets.UTF_8);
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + UUID.randomUUID().toString().replace("-", "").toUpperCase()
                + "</RequestId>\n  <HostId>stub-oss</HostId>\n</Error>\n";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8), null);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes, String etag) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        if (etag != null) ex.getResponseHeaders().set("ETag", etag);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
