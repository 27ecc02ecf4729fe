// Stand-in for the app's backend: the stand-in server's whole state, in memory, seeded from seed.json. Callers lock
// the store (the HTTP router and the Kryonet listener do) while they read or change it.
package com.welrirel.qingsu.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class Store {

    public final Seed seed;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    /** session_token → user id */
    private final Map<String, String> sessions = new HashMap<>();
    /** phone → the last verification code sent to it */
    private final Map<String, Code> codes = new HashMap<>();
    /** android_id → SIM phone number, for one-key login */
    private final Map<String, String> simPhones = new HashMap<>();
    private final Set<String> usedLoginTokens = new HashSet<>();
    /** phone → orders made on the tarot H5 site (TarotH5IndentBeanResp.Data: timestamp, order_id, card_info) */
    public final Map<String, List<JsonObject>> h5Orders = new HashMap<>();
    /** Voice calls, notices to offline experts and booked times (Voice). */
    public final Voice voice = new Voice(this);
    private long nextUserId;
    private int nextResourceId = 1;
    /** Gifts sent to experts (reward), in sending order. */
    public final List<Gift> gifts = new ArrayList<>();

    public static class Gift {
        public String userId;
        public String expertId;
        public int rewardKind;
        public int num;
        /** value × num, in the balance's unit. */
        public long total;
        /** Milliseconds. */
        public long time;
    }

    public static class Code {
        public final String code;
        /** Milliseconds. */
        public final long expires;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    public Store(Seed seed) {
        this.seed = seed;
        this.nextUserId = seed.firstUserId;
        simPhones.putAll(seed.simPhones);
        seed.h5Orders.forEach((phone, orders) -> h5Orders.put(phone, new ArrayList<>(orders)));
    }

    public long now() {
        return System.currentTimeMillis();
    }

    public long nowSeconds() {
        return now() / 1000;
    }

    /** The form of the times the server writes as text (created_time …), in GMT+08, the zone the app reads them in. */
    public static SimpleDateFormat timeFormat() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return f;
    }

    // ---- users and sessions

    public User userBySession(String token) {
        if (token == null || token.isEmpty()) return null;
        String id = sessions.get(token);
        return id == null ? null : usersById.get(id);
    }

    public User userByPhone(String phone) {
        return usersByPhone.get(phone);
    }

    public User user(String userId) {
        return usersById.get(userId);
    }

    /** The user who made the order with this id, or null. */
    public User orderOwner(String orderId) {
        for (User u : usersById.values()) {
            for (User.Order o : u.orders) if (o.orderId.equals(orderId)) return u;
        }
        return null;
    }

    /** The account of this phone, made on its first login with the new-user gifts of the seed. */
    public User userForLogin(String phone) {
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User(String.valueOf(nextUserId++), phone, now());
            user.freeTime = seed.newUser.freeVoiceSeconds;
            // the free question first: the bounty dialogs offer the first usable resource
            grantNewUser(user, 4, seed.newUser.freeAskName);
            grantNewUser(user, 9, seed.newUser.couponName);
            usersById.put(user.userId, user);
            usersByPhone.put(phone, user);
        }
        return user;
    }

    private void grantNewUser(User user, int kind, String name) {
        User.Resource r = new User.Resource();
        r.resourceId = nextResourceId++;
        r.kind = kind;
        r.name = name;
        r.startTime = user.registered / 1000;
        r.endTime = r.startTime + seed.newUser.windowSeconds;
        user.resources.add(r);
    }

    public String newSession(User user) {
        String token = hex(16);
        sessions.put(token, user.userId);
        return token;
    }

    public void endSession(String token) {
        sessions.remove(token);
    }

    /** Logging off: the account and all its sessions are gone; its phone registers anew on the next login. */
    public void removeUser(User user) {
        usersById.remove(user.userId);
        usersByPhone.remove(user.phone);
        sessions.values().removeIf(id -> id.equals(user.userId));
    }

    // ---- verification codes

    public String newCode(String phone) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < seed.sms.codeLength; i++) sb.append(random.nextInt(10));
        codes.put(phone, new Code(sb.toString(), now() + seed.sms.ttlSeconds * 1000));
        return sb.toString();
    }

    /** The code last sent to phone while it is still valid, else null. */
    public String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null || c.expires < now() ? null : c.code;
    }

    /** True once for the code last sent to phone; it is used up then. */
    public boolean takeCode(String phone, String code) {
        String valid = lastCode(phone);
        if (valid == null || !valid.equals(code)) return false;
        codes.remove(phone);
        return true;
    }

    // ---- one-key login: the carrier's answer for a device is its SIM number

    public void setSimPhone(String androidId, String phone) {
        simPhones.put(androidId, phone);
    }

    /** The phone a one-key token stands for, or null: unknown device, or a token already used. */
    public String phoneForLoginToken(String loginToken, String androidId) {
        if (loginToken == null || loginToken.isEmpty() || usedLoginTokens.contains(loginToken)) return null;
        String phone = simPhones.get(androidId);
        if (phone == null) return null;
        usedLoginTokens.add(loginToken);
        return phone;
    }

    // ---- seed look-ups

    public Seed.Expert expert(String expertId) {
        for (Seed.Expert e : seed.experts) {
            if (e.expert_id.equals(expertId)) return e;
        }
        return null;
    }

    /** Seed followers plus this server's users who follow the expert. */
    public int followNum(Seed.Expert e) {
        int n = e.follow_num;
        for (User u : usersById.values()) {
            if (u.follows.contains(e.expert_id)) n++;
        }
        return n;
    }

    public String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
