// Stand-in for the app's backend: the daily tarot check-in (one card a day, a run of seven days, its star-coin
// reward) and the reward records.
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Random;

public class EngageApi {

    public static final int RUN_DAYS = 7;
    /** A past day that was not checked in. */
    public static final int NOT_CHECKED_IN = 1604;
    /** The seven-day reward is not (or no longer) there to take. */
    public static final int NO_REWARD = 1605;

    private final Store store;
    private final Random random = new Random();

    public EngageApi(Store store) {
        this.store = store;
    }

    public void register(Api api) {
        api.post("/api/app/getDailyAttendanceInfo", Api.Auth.USER, this::info);
        api.post("/api/app/getDailyAttendanceResult", Api.Auth.USER, this::result);
        api.post("/api/app/getDailyAttendanceReward", Api.Auth.USER, this::reward);
        api.post("/api/app/getRewardRecordList", Api.Auth.USER, this::records);
    }

    private LocalDate today() {
        return Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The run as it stands today: broken when its last day is before yesterday, over when full and not today's. */
    private boolean runAlive(User u) {
        if (u.attendanceRun.isEmpty()) return false;
        LocalDate last = LocalDate.parse(u.attendanceRun.get(u.attendanceRun.size() - 1));
        if (last.isBefore(today().minusDays(1))) return false;
        return u.attendanceRun.size() < RUN_DAYS || last.equals(today());
    }

    /** {info_type}: today's state, the cards of the current run (newest first) and today's card (empty before the draw). */
    private Object info(Api.Call c) {
        User u = c.user;
        String today = today().toString();
        boolean alive = runAlive(u);
        JsonArray jokers = new JsonArray();
        if (alive) {
            for (int i = u.attendanceRun.size() - 1; i >= 0; i--) {
                jokers.add(card(u.checkIns.get(u.attendanceRun.get(i))).get("card_Str").getAsString());
            }
        }
        JsonObject msg = new JsonObject();
        Integer drawn = u.checkIns.get(today);
        JsonObject card = drawn == null ? null : card(drawn);
        msg.addProperty("card", card == null ? "" : card.get("card_Str").getAsString());
        msg.addProperty("card_des", card == null ? "" : card.get("card_des").getAsString());
        msg.addProperty("card_explain", card == null ? "" : card.get("card_explain").getAsString());
        msg.addProperty("date", today);
        JsonObject d = new JsonObject();
        d.addProperty("sign_status", drawn == null ? 0 : 1);
        d.addProperty("current_days", jokers.size());
        d.addProperty("reward_status", alive && u.attendanceRewardTaken ? 1 : 0);
        d.add("joker_list", jokers);
        d.add("short_message", msg);
        return d;
    }

    private JsonObject card(int index) {
        return store.seed.dailyCards.get(index);
    }

    /**
     * {date}: the card of that day. Today's first call draws it (a check-in, adding to the run); a past day
     * without one gives 1604, a later day 1603.
     */
    private Object result(Api.Call c) {
        User u = c.user;
        LocalDate day;
        try {
            day = LocalDate.parse(c.str("date"));
        } catch (DateTimeParseException e) {
            throw new Api.Failure(Api.BAD_REQUEST, "invalid date");
        }
        String date = day.toString();
        if (day.isAfter(today())) throw new Api.Failure(VipApi.FUTURE_DATE, "can not check in a later date");
        Integer drawn = u.checkIns.get(date);
        if (drawn == null) {
            if (day.isBefore(today())) throw new Api.Failure(NOT_CHECKED_IN, "not checked in that day");
            if (!runAlive(u)) {
                u.attendanceRun.clear();
                u.attendanceRewardTaken = false;
            }
            drawn = random.nextInt(store.seed.dailyCards.size());
            u.checkIns.put(date, drawn);
            u.attendanceRun.add(date);
        }
        return card(drawn).deepCopy();
    }

    /** The reward of a full run, once: coin (fen) goes to the wallet and into the records. */
    private Object reward(Api.Call c) {
        User u = c.user;
        if (!runAlive(u) || u.attendanceRun.size() < RUN_DAYS || u.attendanceRewardTaken) {
            throw new Api.Failure(NO_REWARD, "no reward to take");
        }
        int min = store.seed.attendance.minCoin;
        int coin = min + random.nextInt(Math.max(min, store.seed.attendance.maxCoin) - min + 1);
        u.attendanceRewardTaken = true;
        u.balance += coin;
        u.activityCoin += coin;
        JsonObject r = new JsonObject();
        r.addProperty("item_name", "连续七天抽牌奖励");
        r.addProperty("desc", u.attendanceRun.get(0) + " 至 " + u.attendanceRun.get(RUN_DAYS - 1));
        r.addProperty("value", coin);
        r.addProperty("time", String.valueOf(store.nowSeconds()));
        r.addProperty("record_type", 1);
        u.rewardRecords.add(r);
        JsonObject d = new JsonObject();
        d.addProperty("coin", coin);
        return d;
    }

    /** The user's reward records, newest first. */
    private Object records(Api.Call c) {
        JsonArray a = new JsonArray();
        for (int i = c.user.rewardRecords.size() - 1; i >= 0; i--) a.add(c.user.rewardRecords.get(i));
        return a;
    }
}
