// Stand-in for the juhe horoscope web service (constellation/getAll, reached through the app's qingsu.horoscope
// setting): a form POST {consName, type today|tomorrow|week|month, key} answered in juhe's own form (top-level
// error_code 0, no envelope). The luck is computed from the sign and the date: the signs the planets of the day
// (week: its Thursday, month: its 15th) stand in, as whole-sign aspects to the asked sign (server.astro.Chart).
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.astro.Chart;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;

public class HoroscopeApi {

    public static final String PATH = "/constellation/getAll";
    /** Lucky colour of the day by the Moon's sign (the ten colours the app shows). */
    private static final String[] COLORS = {"红色", "绿色", "黄色", "白色", "金色", "青色", "蓝色", "黑色", "紫色", "橙色", "蓝色", "紫色"};
    /** Aspect (Chart.ASPECTS index) of a planet to the sign by their distance in signs, or -1. */
    private static final int[] BY_DISTANCE = {0, -1, 1, 2, 3, -1, 4, -1, 3, 2, 1, -1};
    // the planets each area rests on: love 金/月/火, money 木/金, work 日/土/水, health 火/月/日, job 水/木
    private static final int[] LOVE = {3, 1, 4}, MONEY = {5, 3}, WORK = {0, 6, 2}, HEALTH = {4, 1, 0}, JOB = {2, 5};

    private final Store store;

    public HoroscopeApi(Store store) {
        this.store = store;
    }

    public void register(HttpServer http) {
        http.createContext(PATH, this::handle);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) form.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        JsonObject out = answer(form.getOrDefault("consName", ""), form.getOrDefault("type", ""));
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }

    private JsonObject answer(String consName, String type) {
        int sign = -1;
        for (int s = 0; s < 12; s++) if (Chart.SIGN_NAMES[s].equals(consName)) sign = s;
        if ("魔羯座".equals(consName)) sign = 9;
        JsonObject out = new JsonObject();
        if (sign < 0) return error(out, "unknown consName");
        LocalDate today = Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()).toLocalDate();
        switch (type) {
            case "today":
            case "tomorrow": {
                boolean tomorrow = type.equals("tomorrow");
                Chart day = chartOf(tomorrow ? today.plusDays(1) : today);
                int love = score(day, sign, LOVE, true), money = score(day, sign, MONEY, true);
                int work = score(day, sign, WORK, true), health = score(day, sign, HEALTH, true);
                int best = -1, bestScore = -1;
                for (int d : new int[]{4, 8, 2, 10}) {
                    int friend = (sign + d) % 12;
                    int all = score(day, friend, LOVE, true) + score(day, friend, WORK, true);
                    if (all > bestScore) {
                        best = friend;
                        bestScore = all;
                    }
                }
                out.addProperty("error_code", 0);
                out.addProperty("all", String.valueOf((love + money + work + health) / 4));
                out.addProperty("color", COLORS[Chart.sign(day.longitudes[1])]);
                out.addProperty("love", String.valueOf(love));
                out.addProperty("money", String.valueOf(money));
                out.addProperty("work", String.valueOf(work));
                out.addProperty("health", String.valueOf(health));
                out.addProperty("QFriend", Chart.SIGN_NAMES[best]);
                out.addProperty("summary", text(day, sign, new int[]{0, 1, 2, 3, 4, 5, 6}, true, tomorrow ? "明日" : "今日"));
                return out;
            }
            case "week": {
                Chart week = chartOf(today.with(DayOfWeek.THURSDAY));
                out.addProperty("error_code", 0);
                out.addProperty("love", "恋情：" + text(week, sign, LOVE, false, "本周"));
                out.addProperty("money", "财运：" + text(week, sign, MONEY, false, "本周"));
                out.addProperty("work", "工作：" + text(week, sign, WORK, false, "本周"));
                out.addProperty("job", "求职：" + text(week, sign, JOB, false, "本周"));
                return out;
            }
            case "month": {
                Chart month = chartOf(today.withDayOfMonth(15));
                out.addProperty("error_code", 0);
                out.addProperty("all", "综合运：" + text(month, sign, new int[]{0, 2, 3, 4, 5, 6}, false, "本月"));
                out.addProperty("love", "爱情运：" + text(month, sign, LOVE, false, "本月"));
                out.addProperty("money", "财运：" + text(month, sign, MONEY, false, "本月"));
                out.addProperty("work", "事业运：" + text(month, sign, WORK, false, "本月"));
                out.addProperty("health", "健康：" + text(month, sign, HEALTH, false, "本月"));
                return out;
            }
            default:
                return error(out, "unknown type");
        }
    }

    private static JsonObject error(JsonObject out, String reason) {
        out.addProperty("error_code", 1);
        out.addProperty("reason", reason);
        return out;
    }

    private static Chart chartOf(LocalDate day) {
        return new Chart(day.getYear(), day.getMonthValue(), day.getDayOfMonth(), 12, 0, 39.90, 116.41);
    }

    /** The aspect the planet's sign makes to the asked sign, or -1 (the Moon only counts when moon is true). */
    private static int aspect(Chart chart, int sign, int planet, boolean moon) {
        if (planet == 1 && !moon) return -1;
        return BY_DISTANCE[(Chart.sign(chart.longitudes[planet]) - sign + 12) % 12];
    }

    private static int effect(int k) {
        return k == 1 || k == 3 ? 1 : k == 2 || k == 4 ? -1 : 0;
    }

    /** 70, up 8 for each harmonious aspect of the area's planets and 4 for a conjunction, down 8 for a hard one. */
    private static int score(Chart chart, int sign, int[] planets, boolean moon) {
        int score = 70;
        for (int p : planets) {
            int k = aspect(chart, sign, p, moon);
            if (k >= 0) score += effect(k) == 0 ? 4 : 8 * effect(k);
        }
        return Math.max(40, Math.min(99, score));
    }

    private static String text(Chart chart, int sign, int[] planets, boolean moon, String when) {
        StringBuilder sb = new StringBuilder();
        for (int p : planets) {
            int k = aspect(chart, sign, p, moon);
            if (k < 0) continue;
            int e = effect(k);
            sb.append(Chart.PLANET_NAMES[p]).append("行经").append(Chart.SIGN_NAMES[Chart.sign(chart.longitudes[p])])
                    .append("，与").append(Chart.SIGN_NAMES[sign]).append("成").append(Chart.ASPECT_NAMES[k]).append("，")
                    .append(e > 0 ? "助力顺畅。" : e < 0 ? "需多加留意。" : "能量集中。");
        }
        return when + (sb.length() == 0 ? "星象平稳，按部就班即可。" : "：" + sb);
    }
}
