// Stand-in for the app's backend: what a run (test or person) needs from outside the app, in place of the phone
// network — the SMS code last sent to a phone, and the SIM number a device's one-key login stands for — and in place
// of the release desk: publishing a new version of a package.
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonObject;
import com.welrirel.qingsu.server.Store;

public class StubApi {

    private final Store store;

    public StubApi(Store store) {
        this.store = store;
    }

    public void register(Api api) {
        api.get("/stub/lastCode", Api.Auth.NONE, this::lastCode);
        api.get("/stub/simPhone", Api.Auth.NONE, this::simPhone);
        api.get("/stub/release", Api.Auth.NONE, this::release);
        api.get("/stub/user", Api.Auth.NONE, this::user);
    }

    /** ?phone=…: {phone_num, verify_code} of the code still valid for that phone. */
    private Object lastCode(Api.Call c) {
        String phone = c.query.getOrDefault("phone", "");
        String code = store.lastCode(phone);
        if (code == null) throw new Api.Failure(Api.NOT_FOUND, "no valid code for " + phone);
        JsonObject d = new JsonObject();
        d.addProperty("phone_num", phone);
        d.addProperty("verify_code", code);
        return d;
    }

    /** ?android_id=…&phone=…: one-key logins from that device stand for that phone from now on. */
    private Object simPhone(Api.Call c) {
        String androidId = c.query.getOrDefault("android_id", "");
        String phone = c.query.getOrDefault("phone", "");
        if (androidId.isEmpty() || phone.isEmpty()) throw new Api.Failure(Api.BAD_REQUEST, "android_id and phone needed");
        store.setSimPhone(androidId, phone);
        return null;
    }

    /**
     * ?pkey=…&version_code=…&update_info=…&download_link=…&enforce_update=true|false: from now on checkVersion
     * answers this release for the package; the previous one is returned.
     */
    private Object release(Api.Call c) {
        String pkey = c.query.getOrDefault("pkey", "");
        if (pkey.isEmpty()) throw new Api.Failure(Api.BAD_REQUEST, "pkey needed");
        JsonObject r = new JsonObject();
        r.addProperty("version_code", c.query.getOrDefault("version_code", ""));
        r.addProperty("update_info", c.query.getOrDefault("update_info", ""));
        r.addProperty("download_link", c.query.getOrDefault("download_link", ""));
        r.addProperty("enforce_update", Boolean.parseBoolean(c.query.getOrDefault("enforce_update", "false")));
        JsonObject old = store.seed.versions.put(pkey, r);
        return old == null ? new JsonObject() : old;
    }

    /** ?phone=…: the account as the server keeps it (User's fields), for a run to read what the app did. */
    private Object user(Api.Call c) {
        com.welrirel.qingsu.server.User u = store.userByPhone(c.query.getOrDefault("phone", ""));
        if (u == null) throw new Api.Failure(Api.NOT_FOUND, "no such user");
        return u;
    }
}
