// Stand-in for the app's backend: paid voice calls between a user and an expert — the calls and their channels,
// per-minute billing from the free minutes and then the star coins, notices to offline experts and booked times.
// The expert's side of the Kryonet protocol (kryonet/ExpertSide) and the HTTP side (api/VoiceApi) share it.
// Callers hold the store's lock.
package com.welrirel.qingsu.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Voice {

    /** KryonetManager's codes the expert's side sends. */
    public static final int CODE_PARTNER_QUIT = 0x01;
    public static final int CODE_PARTNER_CANCEL = 0x07;
    public static final int CODE_BALANCE_NOT_ENOUGH = 0x0c;
    public static final int CODE_PARTNER_ERROR_QUIT = 0x0d;
    /** UserBalanceInformBean.status: 2 two minutes left, 1 one minute left, 3 enough again. */
    public static final int BALANCE_TWO_MINUTES = 2;
    public static final int BALANCE_ONE_MINUTE = 1;
    public static final int BALANCE_ENOUGH = 3;

    /** Sends a message to the user's socket (set by the Kryonet side; null without Kryonet). */
    public interface Push {
        void push(String userId, int code, JsonObject content);
    }

    public static class Call {
        public String channel;
        public String token;
        public String userId;
        public String expertId;
        /** Hundredths of a star coin per minute, the expert's price when the call was made. */
        public int chatPrice;
        /** Milliseconds; 0 while not reached. */
        public long created;
        public long joined;
        public long billingStart;
        public long ended;
        /** "", "user", "expert", "cancelled", "error", "balance". */
        public String endedBy = "";
        public int freeMinutes;
        public int paidMinutes;
        public long paidCoin;
        /** The last balance status sent (0 none). */
        public int warned;
        public int score;
        public String comment = "";
        ScheduledFuture<?> ticks;

        public boolean live() {
            return ended == 0;
        }
    }

    public static class Notice {
        public String userId;
        public String expertId;
        /** Seconds. */
        public long time;
    }

    public static class Appointment {
        public String userId;
        public String expertId;
        public String startTime;
        public String endTime;
    }

    public final List<Call> calls = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Appointment> appointments = new ArrayList<>();
    /** user id → the expert whose chat status the user asked for last (getCommToken carries no expert). */
    public final java.util.Map<String, String> askedExpert = new java.util.HashMap<>();
    public Push push;
    /** Whether the user's socket is known (set by the Kryonet side; always false without Kryonet). */
    public java.util.function.Predicate<String> reachable = userId -> false;

    private final Store store;
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-server-billing");
        t.setDaemon(true);
        return t;
    });

    public Voice(Store store) {
        this.store = store;
    }

    /** The length of a billed minute: qingsu.stub.minuteMillis, else 60 s. */
    public static long minuteMillis() {
        return Long.getLong("qingsu.stub.minuteMillis", 60_000L);
    }

    public Call call(String channel) {
        for (Call c : calls) {
            if (c.channel.equals(channel)) return c;
        }
        return null;
    }

    /** The user's newest call that has not ended, or null. */
    public Call liveCall(String userId) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            Call c = calls.get(i);
            if (c.userId.equals(userId) && c.live()) return c;
        }
        return null;
    }

    /** Whether the expert is talking with someone on this server now. */
    public boolean expertTalking(String expertId) {
        for (Call c : calls) {
            if (c.live() && c.joined > 0 && expertId.equals(c.expertId)) return true;
        }
        return false;
    }

    /** The first minute is charged when billing starts, each further one a minute later. */
    public void startBilling(Call c) {
        if (c.billingStart > 0 || !c.live()) return;
        c.billingStart = store.now();
        chargeMinute(c);
        long m = minuteMillis();
        c.ticks = clock.scheduleAtFixedRate(() -> {
            synchronized (store) {
                if (c.live()) chargeMinute(c);
            }
        }, m, m, TimeUnit.MILLISECONDS);
    }

    /**
     * One minute of the call: from the user's free call time if a minute of it is left, else chat_price star
     * coins. Then the user is told when two or one paid minutes are left, or that the balance is enough again
     * after being short. With nothing left the call stops being billed and ends.
     */
    public void chargeMinute(Call c) {
        User u = store.user(c.userId);
        if (u == null || !c.live()) return;
        if (takeFreeMinute(u)) {
            c.freeMinutes++;
        } else if (u.balance >= c.chatPrice) {
            u.balance -= c.chatPrice;
            c.paidCoin += c.chatPrice;
            c.paidMinutes++;
        } else {
            end(c, "balance");
            return;
        }
        long left = minutesLeft(u, c.chatPrice);
        int status = left >= 2 ? (c.warned != 0 ? BALANCE_ENOUGH : 0) : left == 1 ? BALANCE_TWO_MINUTES : BALANCE_ONE_MINUTE;
        if (status != 0 && status != c.warned) {
            c.warned = status == BALANCE_ENOUGH ? 0 : status;
            sendBalance(c, status);
        }
    }

    public void sendBalance(Call c, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        send(c.userId, CODE_BALANCE_NOT_ENOUGH, o);
    }

    /** Whole minutes the user can still pay for after the current one. */
    public static long minutesLeft(User u, int chatPrice) {
        long free = (u.freeTime + u.rewardTime + u.vipMonthTime + u.limitedTime) / 60;
        return free + (chatPrice > 0 ? u.balance / chatPrice : 0);
    }

    private static boolean takeFreeMinute(User u) {
        if (u.freeTime >= 60) u.freeTime -= 60;
        else if (u.rewardTime >= 60) u.rewardTime -= 60;
        else if (u.vipMonthTime >= 60) u.vipMonthTime -= 60;
        else if (u.limitedTime >= 60) u.limitedTime -= 60;
        else return false;
        return true;
    }

    public void end(Call c, String by) {
        if (!c.live()) return;
        c.ended = store.now();
        c.endedBy = by;
        if (c.ticks != null) c.ticks.cancel(false);
        User u = store.user(c.userId);
        if (u != null && c.joined > 0) u.chatState = 1;
    }

    public void send(String userId, int code, JsonObject content) {
        if (push != null) push.push(userId, code, content);
    }
}
