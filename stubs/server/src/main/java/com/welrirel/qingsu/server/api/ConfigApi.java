// Stand-in for the app's backend: what the app loads at start — activity config, prices, report prices, the store
// review flag, the palm reading's aspects and the latest release.
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrirel.qingsu.server.Store;

public class ConfigApi {

    private final Store store;

    public ConfigApi(Store store) {
        this.store = store;
    }

    public void register(Api api) {
        api.post("/api/app/getAppActivityConfig", Api.Auth.NONE, c -> list(store.seed.activities));
        api.post("/api/app/getItemList", Api.Auth.OPTIONAL, this::itemList);
        api.post("/api/app/getTypesReportList", Api.Auth.NONE, this::typesReportList);
        api.post("/api/app/getPalmsOptions", Api.Auth.OPTIONAL, this::palmsOptions);
        api.get("/risk/v1/api/getTimestamp/", Api.Auth.NONE, this::timestamp);
        api.post("/update/checkVersion", Api.Auth.NONE, this::checkVersion);
    }

    private static JsonArray list(Iterable<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o.deepCopy());
        return a;
    }

    /** PayItemListBean.DataBean {items}. */
    private Object itemList(Api.Call c) {
        JsonObject d = new JsonObject();
        d.add("items", list(store.seed.items));
        return d;
    }

    /** PalmsOptionsBeanResp.DataBean {aspects}: what a palm reading can be asked about (its index is the order's aspect). */
    private Object palmsOptions(Api.Call c) {
        JsonArray a = new JsonArray();
        for (String s : store.seed.palmAspects) a.add(s);
        JsonObject d = new JsonObject();
        d.add("aspects", a);
        return d;
    }

    /** One group (report_list, report_type, show_type) per asked type, in the order asked; empty if none. */
    private Object typesReportList(Api.Call c) {
        JsonArray groups = new JsonArray();
        JsonElement types = c.body.get("typeList");
        if (types == null || !types.isJsonArray()) throw new Api.Failure(Api.BAD_REQUEST, "typeList missing");
        for (JsonElement t : types.getAsJsonArray()) {
            int type;
            try {
                type = Integer.parseInt(t.getAsString());
            } catch (RuntimeException e) {
                throw new Api.Failure(Api.BAD_REQUEST, "invalid report type " + t);
            }
            JsonObject group = null;
            for (JsonObject g : store.seed.reportGroups) {
                if (g.get("report_type").getAsInt() == type) group = g.deepCopy();
            }
            if (group == null) {
                group = new JsonObject();
                group.add("report_list", new JsonArray());
                group.addProperty("report_type", type);
                group.addProperty("show_type", 0);
            }
            groups.add(group);
        }
        return groups;
    }

    /**
     * GET …/getTimestamp/{package}_{version}_{get_app_from}: the current time in milliseconds (13 digits) for a
     * build under store review, else in seconds (10 digits).
     */
    private Object timestamp(Api.Call c) {
        long now = store.now();
        JsonObject d = new JsonObject();
        d.addProperty("timestamp", String.valueOf(store.seed.reviewKeys.contains(c.tail) ? now : now / 1000));
        return d;
    }

    /** {pkey}: the latest release of that package; empty fields (no update) for a package with none. */
    private Object checkVersion(Api.Call c) {
        JsonObject release = store.seed.versions.get(c.str("pkey"));
        JsonObject d = new JsonObject();
        d.addProperty("get_app_from", "");
        d.addProperty("version_code", "");
        d.addProperty("update_info", "");
        d.addProperty("download_link", "");
        d.addProperty("enforce_update", false);
        if (release != null) {
            for (String k : release.keySet()) d.add(k, release.get(k).deepCopy());
        }
        return d;
    }
}
