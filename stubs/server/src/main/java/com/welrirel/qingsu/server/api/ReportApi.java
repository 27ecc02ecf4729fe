// Stand-in for the app's backend: the user's reports and report results. A report is the user's once an order was
// made for it (createOrder with params{report_type, report_id}), unlocked once that order is paid. The monthly
// star-luck result (report type 3) is computed for the twelve signs from the planets of the month (server.astro).
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;
import com.welrirel.qingsu.server.astro.Chart;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

public class ReportApi {

    public static final int STAR_LUCK = 3;
    /** The signs in the app's order (AstroLuckActivity.astroArr: aqu, pis, ari, … cap), as Chart sign indexes. */
    private static final int[] SIGN_ORDER = {10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    private static final String[] AREAS = {"爱情", "事业", "财运", "健康"};
    // the transiting planets each area rests on: love 金/月/火, career 日/土/木, money 木/金, health 火/土/日
    private static final int[][] AREA_PLANETS = {{3, 1, 4}, {0, 6, 5}, {5, 3}, {4, 6, 0}};

    private final Store store;

    public ReportApi(Store store) {
        this.store = store;
    }

    public void register(Api api) {
        api.post("/api/app/getUserReports", Api.Auth.USER, this::userReports);
        api.post("/api/app/getTestResult", Api.Auth.USER, this::testResult);
    }

    static JsonObject params(User.Order o) {
        try {
            return JsonParser.parseString(o.params).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** The user's newest order for the report (and, when selected is not null, for that selected item). */
    private static User.Order orderFor(User u, int type, int reportId, String selected) {
        User.Order found = null;
        for (User.Order o : u.orders) {
            JsonObject p = params(o);
            if (!str(p, "report_type").equals(String.valueOf(type)) || !str(p, "report_id").equals(String.valueOf(reportId))) continue;
            if (selected != null && !str(p, "selected_item").equals(selected)) continue;
            if (found == null || o.status != 0 || found.status == 0) found = o;
        }
        return found;
    }

    /**
     * {report_type}: the catalogue's reports of that type that the user has an order for. pay_state stays the
     * catalogue's (0 free, 1 paid test); report_state tells whether the user paid for the report (1: the report is
     * there to see, 0: still to do).
     */
    private Object userReports(Api.Call c) {
        int type = c.integer("report_type", -1);
        JsonArray list = new JsonArray();
        int showType = 0;
        for (JsonObject g : store.seed.reportGroups) {
            if (g.get("report_type").getAsInt() != type) continue;
            showType = g.has("show_type") ? g.get("show_type").getAsInt() : 0;
            for (var e : g.getAsJsonArray("report_list")) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                User.Order o = orderFor(c.user, type, r.get("report_id").getAsInt(), null);
                if (o == null) continue;
                r.addProperty("report_state", o.status != 0 ? 1 : 0);
                r.addProperty("order_id", o.orderId);
                list.add(r);
            }
        }
        JsonObject d = new JsonObject();
        d.add("report_list", list);
        d.addProperty("report_type", type);
        d.addProperty("show_type", showType);
        return d;
    }

    /**
     * {report_type 3, report_id}: this month's luck of each sign — 1..5 stars per area from the aspects the month's
     * planets make to the middle of the sign (harmonious up, hard down). The texts are given only for the signs the
     * user has paid for (payment_state 1).
     */
    private Object testResult(Api.Call c) {
        int type = c.integer("report_type", -1);
        int reportId = c.integer("report_id", -1);
        if (type != STAR_LUCK) throw new Api.Failure(Api.NOT_FOUND, "no result for this report type");
        LocalDate day = Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()).toLocalDate();
        Chart month = new Chart(day.getYear(), day.getMonthValue(), 15, 12, 0, 39.90, 116.41);
        JsonArray res = new JsonArray();
        for (int n = 0; n < SIGN_ORDER.length; n++) {
            int sign = SIGN_ORDER[n];
            double point = sign * 30 + 15;
            int[] score = {3, 3, 3, 3};
            StringBuilder[] des = new StringBuilder[4];
            for (int a = 0; a < 4; a++) des[a] = new StringBuilder();
            StringBuilder overview = new StringBuilder("本月");
            for (int i = 0; i < Chart.PLANETS.length; i++) {
                int k = Chart.aspect(month.longitudes[i], point);
                if (k < 0) continue;
                int effect = k == 1 || k == 3 ? 1 : k == 2 || k == 4 ? -1 : 0;
                String text = Chart.PLANET_NAMES[i] + "在" + Chart.SIGN_NAMES[Chart.sign(month.longitudes[i])] + "与你的星座成"
                        + Chart.ASPECT_NAMES[k] + "，" + (effect > 0 ? "顺风顺水。" : effect < 0 ? "需多加留意。" : "能量集中。");
                overview.append(text);
                for (int a = 0; a < 4; a++) {
                    for (int p : AREA_PLANETS[a]) {
                        if (p != i) continue;
                        score[a] += effect;
                        des[a].append(text);
                    }
                }
            }
            if (overview.length() == 2) overview.append("星象平稳，按部就班即可。");
            String itemVal = String.valueOf(n + 1);
            User.Order o = orderFor(c.user, type, reportId, itemVal);
            boolean paid = o != null && o.status != 0;
            JsonObject r = new JsonObject();
            r.addProperty("name", Chart.SIGN_NAMES[sign]);
            r.addProperty("item_val", itemVal);
            r.addProperty("payment_state", paid ? 1 : 0);
            String[] keys = {"love", "career", "money", "health"};
            for (int a = 0; a < 4; a++) {
                r.addProperty(keys[a] + "_score", String.valueOf(Math.max(1, Math.min(5, score[a]))));
                String text = des[a].length() == 0 ? AREAS[a] + "方面平稳，少有起伏。" : des[a].toString();
                r.addProperty(keys[a] + "_des", paid ? text : "");
            }
            r.addProperty("overview", paid ? overview.toString() : "");
            r.addProperty("astrolabe", "");
            r.addProperty("title", "");
            res.add(r);
        }
        JsonObject resData = new JsonObject();
        resData.add("res", res);
        JsonObject d = new JsonObject();
        d.addProperty("report_id", reportId);
        d.addProperty("report_type", type);
        d.add("res_data", resData);
        return d;
    }
}
