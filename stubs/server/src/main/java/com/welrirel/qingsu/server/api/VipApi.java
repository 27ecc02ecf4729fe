// Stand-in for the app's backend: what the user holds — seven-day sign-in, VIP state, star-coin wallet, call time.
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;

public class VipApi {

    public static final int FUTURE_DATE = 1603;
    public static final String SIGNED_BEFORE = "signed or reward before";
    public static final int CYCLE_DAYS = 7;

    private final Store store;

    public VipApi(Store store) {
        this.store = store;
    }

    public void register(Api api) {
        api.post("/api/app/getAccumulativeSigninResult", Api.Auth.USER, this::signin);
        api.post("/api/app/getUserVIPState", Api.Auth.USER, this::vipState);
        api.post("/api/app/getFreeConnectTime", Api.Auth.USER, this::callTime);
        api.post("/api/app/queryWalletBalance", Api.Auth.USER, this::wallet);
    }

    private LocalDate today() {
        return Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * {date, action}: action 0 asks about the date; action 1 signs it, or takes the reward of that day of the cycle
     * when it is already signed and the reward is waiting (rewardState 2). Reward days are those in the seed, for
     * users at the seed's VIP level or above.
     */
    private Object signin(Api.Call c) {
        User u = c.user;
        String date = c.str("date");
        LocalDate day;
        try {
            day = LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            throw new Api.Failure(Api.BAD_REQUEST, "invalid date");
        }
        int action = c.integer("action", 0);
        if (action == 0) return signinData(u, date, 0);
        if (action != 1) throw new Api.Failure(Api.BAD_REQUEST, "invalid action");
        if (day.isAfter(today())) throw new Api.Failure(FUTURE_DATE, "can not sign a later date");

        for (User.SignDay d : u.cycle) {
            if (d.date.equals(date) && d.rewardState == 2) {
                d.rewardState = 1;
                int coins = store.seed.signin.rewards.getOrDefault(String.valueOf(d.no), 0);
                addCoins(u, coins, "签到第" + d.no + "天奖励");
                return signinData(u, date, coins);
            }
        }
        if (u.signedDates.contains(date)) return new Api.Reply(Api.OK, SIGNED_BEFORE, signinData(u, date, 0));

        if (u.cycle.size() >= CYCLE_DAYS) u.cycle.clear();
        User.SignDay d = new User.SignDay();
        d.date = date;
        d.no = u.cycle.size() + 1;
        boolean rewardDay = store.seed.signin.rewards.containsKey(String.valueOf(d.no));
        d.rewardState = rewardDay && u.vipState(store.nowSeconds()) >= store.seed.signin.rewardVipState ? 2 : 0;
        u.cycle.add(d);
        u.signedDates.add(date);
        addCoins(u, store.seed.signin.dailyCoins, "每日签到");
        return signinData(u, date, store.seed.signin.dailyCoins);
    }

    /**
     * Coins are star coins; the wallet is kept in fen, as the app reads it (balance / 100). The reward is a movement of
     * the wallet, listed with the others.
     */
    private void addCoins(User u, int coins, String desc) {
        u.balance += coins * 100L;
        u.signedCoin += coins * 100L;
        WalletApi.record(store, u, "签到奖励", desc, coins * 100L, "可用星币+" + WalletApi.yuan(coins * 100L));
    }

    /** GetAccumulativeSigninResultBean.Data. A full cycle whose last day is before date shows as a new, empty one. */
    private JsonObject signinData(User u, String date, int coins) {
        boolean fresh = u.cycle.size() >= CYCLE_DAYS && u.cycle.get(CYCLE_DAYS - 1).date.compareTo(date) < 0;
        JsonArray infos = new JsonArray();
        if (!fresh) {
            for (User.SignDay d : u.cycle) {
                JsonObject o = new JsonObject();
                o.addProperty("date", d.date);
                o.addProperty("isSignin", 1);
                o.addProperty("no", d.no);
                o.addProperty("rewardState", d.rewardState);
                infos.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("days", infos.size());
        data.addProperty("coins", coins);
        data.addProperty("user_vip_state", u.vipState(store.nowSeconds()));
        data.addProperty("isSignin", u.signedDates.contains(date) ? 1 : 0);
        data.add("signinInfos", infos);
        return data;
    }

    public static final int VIP_ITEM_TYPE = 10;
    public static final int SVIP_ITEM_TYPE = 11;
    public static final int UPGRADE_ITEM_TYPE = 12;
    /** Upgrade refusals the app reads (SVIPItemFragment): the VIP has run out, or the months are no longer right. */
    public static final int VIP_EXPIRED = 1913;
    public static final int UPGRADE_MONTHS_CHANGED = 1914;
    public static final long MONTH_SECONDS = 30L * 24 * 3600;

    /** Whole months of VIP left after the SVIP (or now): what can still be upgraded to SVIP. */
    static int upgradeMonths(Store store, User u) {
        long from = Math.max(store.nowSeconds(), u.svipExpiredTime);
        u.upgradeMonth = u.vipExpiredTime > from ? (int) ((u.vipExpiredTime - from) / MONTH_SECONDS) : 0;
        return u.upgradeMonth;
    }

    /** createOrder of an upgrade item: params.upgrade_month must be 1..the months left (1914); a lapsed VIP is 1913. */
    static int checkUpgrade(Store store, User u, JsonObject params) {
        if (u.vipExpiredTime <= store.nowSeconds()) throw new Api.Failure(VIP_EXPIRED, "vip expired");
        int months;
        try {
            months = params.has("upgrade_month") ? params.get("upgrade_month").getAsInt() : 0;
        } catch (RuntimeException e) {
            months = 0;
        }
        if (months < 1 || months > upgradeMonths(store, u)) {
            throw new Api.Failure(UPGRADE_MONTHS_CHANGED, "upgrade months changed");
        }
        return months;
    }

    /** A paid VIP (voice_num months), SVIP (voice_num months) or upgrade order (its months) extends the membership. */
    static void grant(Store store, User u, User.Order o) {
        long now = store.nowSeconds();
        if (o.itemType == VIP_ITEM_TYPE) {
            u.vipExpiredTime = Math.max(now, u.vipExpiredTime) + o.voiceNum * MONTH_SECONDS;
        } else if (o.itemType == SVIP_ITEM_TYPE) {
            u.svipExpiredTime = Math.max(now, u.svipExpiredTime) + o.voiceNum * MONTH_SECONDS;
        } else if (o.itemType == UPGRADE_ITEM_TYPE) {
            u.svipExpiredTime = Math.max(now, u.svipExpiredTime) + o.upgradeMonth * MONTH_SECONDS;
        }
    }

    /** GetUserVIPStateBean.Data: state 0 none, 1 VIP, 2 SVIP; expiry times in seconds. */
    private Object vipState(Api.Call c) {
        User u = c.user;
        upgradeMonths(store, u);
        JsonObject d = new JsonObject();
        d.addProperty("state", u.vipState(store.nowSeconds()));
        d.addProperty("vip_expired_time", u.vipExpiredTime);
        d.addProperty("svip_expired_time", u.svipExpiredTime);
        d.addProperty("upgrade_month", u.upgradeMonth);
        return d;
    }

    /**
     * GetVoicechatSurplusTimeBean.Data (no expert_id) and FreeTimeBean.DataBean (with one): the user's call time
     * in whole minutes, as text (the app shows "N分钟" and checks free minutes + balance/chat_price >= 5);
     * total_time and reward_total_time are all the given minutes that can be spent, balance the star coins.
     */
    private Object callTime(Api.Call c) {
        User u = c.user;
        JsonObject d = new JsonObject();
        long total = (u.freeTime + u.vipMonthTime + u.rewardTime + u.limitedTime) / 60;
        d.addProperty("total_time", String.valueOf(total));
        d.addProperty("free_time", String.valueOf(u.freeTime / 60));
        d.addProperty("vip_month_time", String.valueOf(u.vipMonthTime / 60));
        d.addProperty("reward_time", String.valueOf(u.rewardTime / 60));
        d.addProperty("frozen_time", String.valueOf(u.frozenTime / 60));
        d.addProperty("reward_total_time", String.valueOf(total));
        d.addProperty("limited_time", String.valueOf(u.limitedTime / 60));
        d.addProperty("balance", u.balance);
        return d;
    }

    /** WalletBalanceBean.DataBean: total is every coin the user has, frozen and time-limited ones included. */
    private Object wallet(Api.Call c) {
        User u = c.user;
        JsonObject d = new JsonObject();
        d.addProperty("balance", u.balance);
        d.addProperty("frozen_coin", u.frozenCoin);
        d.addProperty("activity_coin", u.activityCoin);
        d.addProperty("signed_coin", u.signedCoin);
        d.addProperty("time_limited_coin", u.timeLimitedCoin);
        d.addProperty("total_frozen_coin", u.totalFrozenCoin);
        d.addProperty("total", u.balance + u.timeLimitedCoin + u.totalFrozenCoin);
        return d;
    }
}
