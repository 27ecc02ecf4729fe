// Stand-in for the app's backend: accounts and sessions — SMS codes, login (SMS or one-key), profile, new-user
// state, session renewal, logout.
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonObject;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;

import java.util.regex.Pattern;

public class AccountApi {

    public static final int INVALID_PHONE = 1002;
    public static final int WRONG_CODE = 1003;
    public static final int ONE_KEY_FAILED = 1004;
    public static final int UNKNOWN_LOGIN_TYPE = 1005;
    /** The code LogOffAccountActivity reads as a wrong verify code (with msg "verify fail"). */
    public static final int VERIFY_FAIL = 1024;

    /** Global.login_type of the app: [1] SMS code, [2] one-key token. */
    public static final int LOGIN_SMS = 1;
    public static final int LOGIN_ONE_KEY = 2;

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    private final Store store;

    public AccountApi(Store store) {
        this.store = store;
    }

    public void register(Api api) {
        api.post("/api/app/sendVerifyCode", Api.Auth.NONE, this::sendVerifyCode);
        api.post("/api/app/loginQingsuApp", Api.Auth.NONE, this::login);
        api.post("/api/app/queryUser", Api.Auth.USER, c -> profile(c.user));
        api.post("/api/app/updateUser", Api.Auth.USER, this::updateUser);
        api.post("/api/app/updateSessionToken", Api.Auth.USER, this::updateSessionToken);
        api.post("/api/app/getNewUserState", Api.Auth.USER, c -> newUserState(c.user));
        api.post("/api/app/submitVersionCode", Api.Auth.USER, this::submitVersionCode);
        api.post("/api/app/logout", Api.Auth.USER, this::logout);
        api.post("/api/app/logOffAccount", Api.Auth.USER, this::logOffAccount);
        api.post("/api/app/checkWord", Api.Auth.USER, this::checkWord);
    }

    /** Makes a code for the phone and keeps it; a run reads it with GET /stub/lastCode (no SMS leaves here). */
    private Object sendVerifyCode(Api.Call c) {
        String phone = c.str("phone_num");
        if (!PHONE.matcher(phone).matches()) throw new Api.Failure(INVALID_PHONE, "invalid phone number");
        String code = store.newCode(phone);
        System.err.println("[stub-server] verify code for " + phone + ": " + code);
        return null;
    }

    private Object login(Api.Call c) {
        int type = c.integer("login_type", -1);
        String phone;
        if (type == LOGIN_SMS) {
            phone = c.str("phone_num");
            if (!store.takeCode(phone, c.str("verify_code"))) throw new Api.Failure(WRONG_CODE, "verify code error");
        } else if (type == LOGIN_ONE_KEY) {
            phone = store.phoneForLoginToken(c.str("login_token"), c.str("android_id"));
            if (phone == null) throw new Api.Failure(ONE_KEY_FAILED, "one-key login failed");
        } else {
            throw new Api.Failure(UNKNOWN_LOGIN_TYPE, "unknown login_type");
        }
        User u = store.userForLogin(phone);
        u.androidId = c.str("android_id");
        u.getAppFrom = c.str("get_app_from");
        u.registrationId = c.str("registration_id");
        JsonObject data = profile(u);
        data.remove("is_paid");
        data.addProperty("user_id", u.userId);
        data.addProperty("session_token", store.newSession(u));
        data.addProperty("phone_num", u.phone);
        return data;
    }

    /** UpdateUserBean.DataBean. */
    static JsonObject profile(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("nickname", u.nickname);
        d.addProperty("avatar", u.avatar);
        d.addProperty("sex", u.sex);
        d.addProperty("birthday", u.birthday);
        d.addProperty("star_sign", u.starSign);
        d.addProperty("birth_place", u.birthPlace);
        d.addProperty("address", u.address);
        d.addProperty("is_paid", u.isPaid);
        return d;
    }

    /** {operator{role}, modify_data{…}}: the fields present in modify_data are stored. */
    private Object updateUser(Api.Call c) {
        JsonObject m = c.object("modify_data");
        User u = c.user;
        try {
            if (m.has("nickname")) u.nickname = m.get("nickname").getAsString();
            if (m.has("avatar")) u.avatar = m.get("avatar").getAsString();
            if (m.has("sex")) u.sex = m.get("sex").getAsInt();
            if (m.has("birthday")) u.birthday = m.get("birthday").getAsString();
            if (m.has("star_sign")) u.starSign = m.get("star_sign").getAsString();
            if (m.has("birth_place")) u.birthPlace = m.get("birth_place").getAsString();
            if (m.has("address")) u.address = m.get("address").getAsString();
        } catch (RuntimeException e) {
            throw new Api.Failure(Api.BAD_REQUEST, "invalid modify_data");
        }
        return profile(u);
    }

    /** A new token replaces the one sent. */
    private Object updateSessionToken(Api.Call c) {
        store.endSession(c.header("session_token"));
        JsonObject d = new JsonObject();
        d.addProperty("session_token", store.newSession(c.user));
        return d;
    }

    /** NewUserStateBean.Data: new (state 1) within the seed's window after registering and before paying. */
    private Object newUserState(User u) {
        long left = (u.registered + store.seed.newUser.windowSeconds * 1000 - store.now()) / 1000;
        boolean isNew = left > 0 && u.firstConsumeTime == 0;
        JsonObject d = new JsonObject();
        d.addProperty("state", isNew ? 1 : 0);
        d.addProperty("remain_time", isNew ? left : 0);
        d.addProperty("amount", store.seed.newUser.amount);
        d.addProperty("chat_state", u.chatState);
        d.addProperty("popupLink", store.seed.newUser.popupLink);
        d.addProperty("first_consume_time", u.firstConsumeTime);
        return d;
    }

    private Object submitVersionCode(Api.Call c) {
        c.user.version = c.str("version");
        return new JsonObject();
    }

    private Object logout(Api.Call c) {
        store.endSession(c.header("session_token"));
        return null;
    }

    /** {word, platform}: CheckWordBean.DataBean, check_status 1 when the word holds none of the seed's sensitive words, else 0. */
    private Object checkWord(Api.Call c) {
        String word = c.str("word").toLowerCase();
        boolean refused = false;
        for (String s : store.seed.sensitiveWords) refused |= word.contains(s.toLowerCase());
        JsonObject d = new JsonObject();
        d.addProperty("check_status", refused ? 0 : 1);
        return d;
    }

    /** {verify_code}: the code last sent to the account's phone; then the account is deleted. */
    private Object logOffAccount(Api.Call c) {
        if (!store.takeCode(c.user.phone, c.str("verify_code"))) throw new Api.Failure(VERIFY_FAIL, "verify fail");
        store.removeUser(c.user);
        return null;
    }
}
