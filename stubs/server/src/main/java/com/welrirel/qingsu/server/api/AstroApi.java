// Stand-in for the app's backend (the astrology service on ASTRO_BASE_URL, here the same server): chart profiles
// (archives) and couple-chart records kept per user, suggested questions from the seed, and chart data, chart
// readings and transit luck computed from the birth data in the request (server.astro.Chart).
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;
import com.welrirel.qingsu.server.astro.Chart;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AstroApi {

    public static final int NO_CHART = 1701;

    private final Store store;
    /** user id → that user's archives (not the own profile, which is archive 0). */
    private final Map<String, List<JsonObject>> archives = new HashMap<>();
    private int nextArchiveId = 1;
    /** user id → that user's couple-chart records, newest first. */
    private final Map<String, List<JsonObject>> coupleRecords = new HashMap<>();
    private int nextRecordId = 1;

    public AstroApi(Store store) {
        this.store = store;
    }

    public void register(Api api) {
        api.post("/api/app/getArchiveList", Api.Auth.USER, this::archiveList);
        api.post("/api/app/createArchive", Api.Auth.USER, this::createArchive);
        api.post("/api/app/updateArchive", Api.Auth.USER, this::updateArchive);
        api.post("/api/app/getAstroQuestionList", Api.Auth.USER, this::questions);
        api.post("/api/app/getSingleDrawInfo", Api.Auth.USER, c -> drawInfo(c, false));
        api.post("/api/app/getCoupleDrawInfo", Api.Auth.USER, c -> drawInfo(c, true));
        api.post("/api/app/getLuckOfTransit", Api.Auth.USER, this::luckOfTransit);
        api.post("/api/app/getSingleAstrolabe", Api.Auth.USER, this::singleAstrolabe);
        api.post("/api/app/getCoupleAstrolabe", Api.Auth.USER, this::coupleAstrolabe);
        api.post("/api/app/getCoupleRecord", Api.Auth.USER, this::coupleRecordList);
        api.post("/api/app/updateCoupleRecord", Api.Auth.USER, this::updateCoupleRecord);
    }

    private List<JsonObject> archivesOf(User u) {
        return archives.computeIfAbsent(u.userId, k -> new ArrayList<>());
    }

    /** The user's own profile first (archive_id 0), then the archives in the order they were added. */
    private Object archiveList(Api.Call c) {
        JsonArray out = new JsonArray();
        User u = c.user;
        JsonObject own = new JsonObject();
        own.addProperty("archive_id", 0);
        own.addProperty("nickname", u.nickname);
        own.addProperty("sex", u.sex);
        own.addProperty("birthday", u.birthday);
        own.addProperty("birth_place", u.birthPlace);
        own.addProperty("address", u.address);
        own.addProperty("avatar", u.avatar);
        own.addProperty("labels", 0);
        out.add(own);
        for (JsonObject a : archivesOf(u)) out.add(a.deepCopy());
        return out;
    }

    private static final String[] ARCHIVE_FIELDS = {"nickname", "birthday", "birth_place", "address", "avatar"};

    private Object createArchive(Api.Call c) {
        if (c.str("nickname").isEmpty() || c.str("birthday").isEmpty()) throw new Api.Failure(Api.BAD_REQUEST, "nickname and birthday needed");
        JsonObject a = new JsonObject();
        a.addProperty("archive_id", nextArchiveId++);
        for (String f : ARCHIVE_FIELDS) a.addProperty(f, c.str(f));
        a.addProperty("sex", c.integer("sex", 0));
        a.addProperty("labels", c.integer("labels", 0));
        archivesOf(c.user).add(a);
        return null;
    }

    /** {archive_id, is_delete 1} deletes; otherwise the fields present replace the archive's. */
    private Object updateArchive(Api.Call c) {
        int id = c.integer("archive_id", -1);
        if (id == 0) throw new Api.Failure(Api.BAD_REQUEST, "the own profile is changed through updateUser");
        List<JsonObject> list = archivesOf(c.user);
        for (JsonObject a : list) {
            if (a.get("archive_id").getAsInt() != id) continue;
            if (c.integer("is_delete", 0) == 1) {
                list.remove(a);
                return null;
            }
            for (String f : ARCHIVE_FIELDS) if (c.has(f)) a.addProperty(f, c.str(f));
            if (c.has("sex")) a.addProperty("sex", c.integer("sex", 0));
            if (c.has("labels")) a.addProperty("labels", c.integer("labels", 0));
            return null;
        }
        throw new Api.Failure(Api.NOT_FOUND, "no such archive");
    }

    private Object questions(Api.Call c) {
        int belongs = c.integer("belongs", -1);
        JsonArray out = new JsonArray();
        for (JsonObject q : store.seed.astroQuestions) {
            if (q.get("belongs").getAsInt() != belongs) continue;
            JsonObject o = q.deepCopy();
            o.remove("belongs");
            out.add(o);
        }
        return out;
    }

    private static Chart chartOf(Api.Call c, String suffix) {
        Chart chart = Chart.of(c.str("birthday" + suffix), c.str("birth_area" + suffix));
        if (chart == null) throw new Api.Failure(NO_CHART, "birthday needed");
        return chart;
    }

    /**
     * Planets, houses and aspects for RealAstrolabeView. The couple chart puts the second person's planets outside
     * (kind 1) the first person's houses, and draws the aspects from them to the first person's planets.
     */
    private Object drawInfo(Api.Call c, boolean couple) {
        Chart inner = chartOf(c, "");
        Chart outer = couple ? chartOf(c, "_1") : null;
        JsonArray planets = new JsonArray();
        addPlanets(planets, inner, inner, 0);
        if (couple) addPlanets(planets, outer, inner, 1);
        JsonArray houses = new JsonArray();
        for (double[] cusp : inner.cusps()) {
            JsonObject h = new JsonObject();
            h.addProperty("value", Chart.SIGNS[Chart.sign(cusp[0])]);
            h.addProperty("degree", (int) (cusp[0] % 30));
            h.addProperty("fraction", (int) ((cusp[0] % 1) * 60));
            houses.add(h);
        }
        JsonArray phases = new JsonArray();
        Chart from = couple ? outer : inner;
        for (int i = 0; i < Chart.PLANETS.length; i++) {
            for (int j = couple ? 0 : i + 1; j < Chart.PLANETS.length; j++) {
                int k = Chart.aspect(from.longitudes[i], inner.longitudes[j]);
                if (k < 0) continue;
                JsonObject p = new JsonObject();
                p.addProperty("from", Chart.PLANETS[i]);
                p.addProperty("to", Chart.PLANETS[j]);
                p.addProperty("action", k + 1);
                phases.add(p);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("user_str", userStr(c, couple));
        data.add("planet_data", planets);
        data.add("house_data", houses);
        data.add("phase_data", phases);
        return data;
    }

    /** The birth data of the request, echoed for the app to send back with an order. */
    private static String userStr(Api.Call c, boolean couple) {
        JsonObject user = new JsonObject();
        for (String s : couple ? new String[]{"", "_1"} : new String[]{""}) {
            user.addProperty("name" + s, c.str("name" + s));
            user.addProperty("birth_area" + s, c.str("birth_area" + s));
            user.addProperty("birthday" + s, c.str("birthday" + s));
            user.addProperty("sex" + s, c.integer("sex" + s, 0));
        }
        return user.toString();
    }

    private static void addPlanets(JsonArray out, Chart chart, Chart houses, int kind) {
        for (Map.Entry<String, Double> e : chart.points().entrySet()) {
            double lon = e.getValue();
            JsonObject p = new JsonObject();
            p.addProperty("kind", kind);
            p.addProperty("key", e.getKey());
            p.addProperty("house", houses.house(lon));
            p.addProperty("value", Chart.SIGNS[Chart.sign(lon)]);
            p.addProperty("degree", (int) (lon % 30));
            p.addProperty("fraction", (int) ((lon % 1) * 60));
            out.add(p);
        }
    }

    // mean daily motion in degrees of the transiting planets (PLANETS order), for how long an aspect lasts
    private static final double[] SPEED = {0.9856, 13.176, 1.383, 1.2, 0.524, 0.083, 0.0335, 0.0117, 0.006, 0.004};
    private static final String[] AREAS = {"爱情", "事业", "财富"};
    // which natal planets an area rests on: love 金/月/火, career 日/土/木, money 木/金/土
    private static final int[][] AREA_PLANETS = {{3, 1, 4}, {0, 6, 5}, {5, 3, 6}};

    /**
     * Transits of the date ({transit_type 0 day / 1 month / 2 year}, date yyyy-MM-dd, yyyy-MM or yyyy) to the birth
     * chart: each aspect a transiting planet makes to a natal planet is a luck item, the quicker planets for a day
     * and the slower ones for a month or a year. The first item is open to all, the others to VIP users. Scores go
     * up with the harmonious aspects (sextile, trine) and down with the hard ones (square, opposition).
     */
    private Object luckOfTransit(Api.Call c) {
        Chart natal = chartOf(c, "");
        int type = c.integer("transit_type", 0);
        String date = c.str("date");
        LocalDate day;
        try {
            String[] parts = date.split("-");
            day = LocalDate.of(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 7,
                    parts.length > 2 ? Integer.parseInt(parts[2]) : 15);
        } catch (RuntimeException e) {
            day = Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()).toLocalDate();
        }
        Chart now = new Chart(day.getYear(), day.getMonthValue(), day.getDayOfMonth(), 12, 0, 39.90, 116.41);
        int first = type == 0 ? 0 : type == 1 ? 4 : 5;
        int vip = c.user.vipState(store.nowSeconds());
        int[] scores = {70, 70, 70};
        JsonArray list = new JsonArray();
        for (int i = first; i < Chart.PLANETS.length; i++) {
            if (i == 1 && type == 0) continue; // the Moon changes too fast to make a day's luck
            for (int j = 0; j < Chart.PLANETS.length; j++) {
                int k = Chart.aspect(now.longitudes[i], natal.longitudes[j]);
                if (k < 0) continue;
                int sign = k == 1 || k == 3 ? 1 : k == 2 || k == 4 ? -1 : 0;
                for (int a = 0; a < 3; a++) for (int p : AREA_PLANETS[a]) if (p == j) scores[a] += 6 * sign;
                double sep = Math.abs(now.longitudes[i] - natal.longitudes[j]) % 360;
                if (sep > 180) sep = 360 - sep;
                double offset = sep - Chart.ASPECTS[k];
                // in the unit the app labels the transit type with: days, months or years
                double unit = type == 0 ? 1 : type == 1 ? 30.44 : 365.25;
                int total = (int) Math.max(1, Math.round(16 / SPEED[i] / unit));
                int started = (int) Math.max(0, Math.min(total, Math.round((8 + offset) / SPEED[i] / unit)));
                JsonObject item = new JsonObject();
                item.addProperty("title", "行运" + Chart.PLANET_NAMES[i] + Chart.ASPECT_NAMES[k] + "本命" + Chart.PLANET_NAMES[j]);
                item.addProperty("content", "行运" + Chart.PLANET_NAMES[i] + "在" + Chart.SIGN_NAMES[Chart.sign(now.longitudes[i])]
                        + "，与你本命在" + Chart.SIGN_NAMES[Chart.sign(natal.longitudes[j])] + "的" + Chart.PLANET_NAMES[j]
                        + "形成" + Chart.ASPECT_NAMES[k] + "相位，" + (sign > 0 ? "带来顺势的助力。" : sign < 0 ? "带来需要面对的考验。" : "让这股力量更加集中。"));
                item.addProperty("from", Chart.PLANETS[i]);
                item.addProperty("from_value", Chart.SIGN_NAMES[Chart.sign(now.longitudes[i])]);
                item.addProperty("action", Chart.ASPECT_NAMES[k]);
                item.addProperty("to", Chart.PLANETS[j]);
                item.addProperty("to_value", Chart.SIGN_NAMES[Chart.sign(natal.longitudes[j])]);
                item.addProperty("transit_type", type);
                item.addProperty("started_days", started);
                item.addProperty("total_days", total);
                item.addProperty("can_look", list.size() == 0 || vip > 0);
                item.addProperty("user_vip_state", vip);
                list.add(item);
            }
        }
        int weakest = 0;
        for (int a = 0; a < 3; a++) {
            scores[a] = Math.max(40, Math.min(99, scores[a]));
            if (scores[a] < scores[weakest]) weakest = a;
        }
        JsonObject base = new JsonObject();
        base.addProperty("total_score", (scores[0] + scores[1] + scores[2]) / 3);
        base.addProperty("love_score", scores[0]);
        base.addProperty("career_score", scores[1]);
        base.addProperty("money_score", scores[2]);
        base.addProperty("suggestion", "近期" + AREAS[weakest] + "方面稍弱，宜稳中求进；"
                + AREAS[scores[0] >= scores[1] && scores[0] >= scores[2] ? 0 : scores[1] >= scores[2] ? 1 : 2] + "方面运势最佳。");
        JsonObject data = new JsonObject();
        data.add("luck_list", list);
        data.add("base_info", base);
        return data;
    }

    /** Sign codes the app's drawables are named by (AstroLuckActivity.astroArr), from Aries on. */
    private static final String[] SIGN_CODES = {"ari", "tau", "gem", "can", "leo", "vir", "lib", "sco", "sag", "cap", "aqu", "pis"};
    private static final String[] PLANET_CODES = {"Sun", "Moon", "Mercury", "Venus", "Mars", "Jupiter", "Saturn", "Uranus", "Neptune", "Pluto"};
    private static final String[] PLANET_MEANING = {"自我与生命力", "情绪与内心需要", "思维与沟通", "爱与审美", "行动与欲望",
            "机遇与扩展", "责任与界限", "变革与独立", "梦想与灵感", "蜕变与掌控"};
    private static final String[] SIGN_TRAIT = {"热情直接、勇于开创", "踏实稳重、重视享受", "机敏好奇、善于表达", "敏感体贴、重视家庭",
            "自信大方、渴望表现", "细致务实、追求完美", "优雅公正、重视关系", "深沉专注、爱憎分明", "乐观自由、向往远方",
            "坚韧自律、目标明确", "独立创新、重视友谊", "浪漫柔软、富于同情"};
    private static final String[] HOUSE_TOPIC = {"自我形象", "金钱与价值", "学习与沟通", "家庭与根基", "恋爱与创造", "工作与健康",
            "伴侣与合作", "亲密与共享", "远行与信念", "事业与名誉", "朋友与社群", "潜意识与独处"};
    /** Elements in the app's order (fire, earth, air, water); a sign's element is its index mod 4. */
    private static final String[] ELEMENTS = {"火", "土", "风", "水"};
    private static final String[] ELEMENT_TEXT = {"行动力强，热情而直接，做事凭一股冲劲。", "脚踏实地，重视安全感与实际成果。",
            "思维活跃，善于交流，重视观念与人际。", "感受细腻，富有同理心，重视情感连结。"};

    /**
     * The natal chart read planet by planet: the Sun's sign, the share of each element among the ten planets, and
     * for each planet its sign and (equal) house with what they stand for.
     */
    private Object singleAstrolabe(Api.Call c) {
        Chart chart = chartOf(c, "");
        int[] count = new int[4];
        JsonArray planets = new JsonArray();
        for (int i = 0; i < Chart.PLANETS.length; i++) {
            int sign = Chart.sign(chart.longitudes[i]);
            int house = chart.house(chart.longitudes[i]);
            count[sign % 4]++;
            JsonObject p = new JsonObject();
            p.addProperty("value", PLANET_CODES[i]);
            p.addProperty("name", Chart.PLANET_NAMES[i]);
            p.addProperty("astro", SIGN_CODES[sign]);
            p.addProperty("astro_name", Chart.SIGN_NAMES[sign]);
            p.addProperty("desc", Chart.PLANET_NAMES[i] + "落在" + Chart.SIGN_NAMES[sign] + "第" + house + "宫");
            p.addProperty("title", Chart.PLANET_NAMES[i] + "主" + PLANET_MEANING[i]);
            p.addProperty("content", "你的" + PLANET_MEANING[i] + "带着" + Chart.SIGN_NAMES[sign] + "的色彩：" + SIGN_TRAIT[sign]
                    + "；它落在第" + house + "宫，多在" + HOUSE_TOPIC[house - 1] + "方面显现。");
            planets.add(p);
        }
        int main = 0;
        JsonArray percentage = new JsonArray();
        for (int e = 0; e < 4; e++) {
            if (count[e] > count[main]) main = e;
            percentage.add(String.valueOf(count[e] * 100 / Chart.PLANETS.length));
        }
        int sun = Chart.sign(chart.longitudes[0]);
        JsonObject astrolabe = new JsonObject();
        astrolabe.addProperty("value", SIGN_CODES[sun]);
        astrolabe.addProperty("name", Chart.SIGN_NAMES[sun]);
        JsonObject element = new JsonObject();
        element.addProperty("element_name", ELEMENTS[main] + "元素");
        element.addProperty("content", "你的星盘中" + ELEMENTS[main] + "元素最多（" + count[main] + "颗行星）：" + ELEMENT_TEXT[main]);
        element.add("percentage", percentage);
        JsonObject data = new JsonObject();
        data.add("astrolabe", astrolabe);
        data.add("element", element);
        data.addProperty("user_str", userStr(c, false));
        data.add("planet", planets);
        return data;
    }

    /**
     * The couple chart: the aspects between the first person's personal planets (Sun to Mars) and the second's. The
     * score starts at 60, goes up with each harmonious aspect and conjunction and down with each hard one. With
     * create_record 1 the pair and its score are kept as a record of the user.
     */
    private Object coupleAstrolabe(Api.Call c) {
        Chart a = chartOf(c, "");
        Chart b = chartOf(c, "_1");
        int score = 60, good = 0, hard = 0;
        JsonArray details = new JsonArray();
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                int k = Chart.aspect(a.longitudes[i], b.longitudes[j]);
                if (k < 0) continue;
                int effect = k == 1 || k == 3 ? 1 : k == 2 || k == 4 ? -1 : 0;
                score += effect > 0 ? 8 : effect < 0 ? -6 : 5;
                if (effect > 0) good++;
                if (effect < 0) hard++;
                int sa = Chart.sign(a.longitudes[i]), sb = Chart.sign(b.longitudes[j]);
                JsonObject d = new JsonObject();
                d.addProperty("title", Chart.PLANET_NAMES[i] + Chart.ASPECT_NAMES[k] + Chart.PLANET_NAMES[j]);
                d.addProperty("from", Chart.PLANET_NAMES[i]);
                d.addProperty("to", Chart.PLANET_NAMES[j]);
                d.addProperty("action", Chart.ASPECT_NAMES[k]);
                d.addProperty("from_value", PLANET_CODES[i]);
                d.addProperty("to_value", PLANET_CODES[j]);
                d.addProperty("from_astro", Chart.SIGN_NAMES[sa]);
                d.addProperty("to_astro", Chart.SIGN_NAMES[sb]);
                d.addProperty("from_astro_value", SIGN_CODES[sa]);
                d.addProperty("to_astro_value", SIGN_CODES[sb]);
                d.addProperty("from_content", c.str("name") + "的" + Chart.PLANET_NAMES[i] + "在" + Chart.SIGN_NAMES[sa] + "，" + SIGN_TRAIT[sa] + "。");
                d.addProperty("to_content", c.str("name_1") + "的" + Chart.PLANET_NAMES[j] + "在" + Chart.SIGN_NAMES[sb] + "，" + SIGN_TRAIT[sb] + "。");
                d.addProperty("content", "一方的" + PLANET_MEANING[i] + "与另一方的" + PLANET_MEANING[j]
                        + (effect > 0 ? "相互呼应，相处自然顺畅。" : effect < 0 ? "彼此牵动，容易摩擦，需要多些理解。" : "紧密交融，吸引力强烈。"));
                details.add(d);
            }
        }
        score = Math.max(30, Math.min(99, score));
        JsonObject data = new JsonObject();
        data.addProperty("score", String.valueOf(score));
        data.addProperty("user_str", userStr(c, true));
        data.addProperty("tacit_degree", score >= 85 ? "灵魂伴侣" : score >= 70 ? "心有灵犀" : score >= 55 ? "渐入佳境" : "需要磨合");
        data.addProperty("tacit_desc", "你们之间有" + good + "组和谐相位、" + hard + "组紧张相位，"
                + (good > hard ? "默契多于摩擦。" : "相处需要更多包容。"));
        data.add("details", details);
        if (c.integer("create_record", 0) == 1) {
            JsonObject r = new JsonObject();
            r.addProperty("id", String.valueOf(nextRecordId++));
            r.addProperty("user_id", c.user.userId);
            r.addProperty("score", String.valueOf(score));
            JsonArray[] lists = {new JsonArray(), new JsonArray(), new JsonArray(), new JsonArray(), new JsonArray()};
            for (String s : new String[]{"", "_1"}) {
                lists[0].add(c.str("birth_area" + s));
                lists[1].add(c.str("birthday" + s));
                lists[2].add(c.integer("sex" + s, 0));
                lists[3].add(c.str("name" + s));
                lists[4].add(c.integer("label" + s, 0));
            }
            String[] names = {"birth_area_list", "birthday_list", "sex_list", "name_list", "label_list"};
            for (int n = 0; n < names.length; n++) r.add(names[n], lists[n]);
            coupleRecords.computeIfAbsent(c.user.userId, k -> new ArrayList<>()).add(0, r);
        }
        return data;
    }

    private Object coupleRecordList(Api.Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject r : coupleRecords.getOrDefault(c.user.userId, List.of())) out.add(r.deepCopy());
        return out;
    }

    /** {record_id}: the app's only call, which deletes the user's record. */
    private Object updateCoupleRecord(Api.Call c) {
        String id = c.str("record_id");
        if (!coupleRecords.getOrDefault(c.user.userId, new ArrayList<>()).removeIf(r -> r.get("id").getAsString().equals(id)))
            throw new Api.Failure(Api.NOT_FOUND, "no such record");
        return null;
    }
}
