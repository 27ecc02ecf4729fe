// Stand-in for the app's backend: one account as the stand-in server keeps it in memory.
package com.welrirel.qingsu.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class User {
    public final String userId;
    public final String phone;
    /** Milliseconds. */
    public final long registered;

    // profile (queryUser / updateUser / login)
    public String nickname = "";
    public String avatar = "";
    public int sex;
    public String birthday = "";
    public String starSign = "";
    public String birthPlace = "";
    public String address = "";
    public int isPaid;
    /** Seconds; 0 until the first paid order. */
    public long firstConsumeTime;
    /** 0 until the first voice call (the app shows its first-call offer then). */
    public int chatState;

    // device and client, as last sent
    public String androidId = "";
    public String getAppFrom = "";
    public String registrationId = "";
    public String version = "";

    // VIP: expiry in seconds
    public long vipExpiredTime;
    public long svipExpiredTime;
    public int upgradeMonth;

    // wallet: star coins
    public long balance;
    public long frozenCoin;
    public long activityCoin;
    public long signedCoin;
    public long timeLimitedCoin;
    public long totalFrozenCoin;

    // call time, seconds
    public long freeTime;
    public long vipMonthTime;
    public long rewardTime;
    public long frozenTime;
    public long limitedTime;

    /** The current seven-day sign-in cycle, in signing order. */
    public final List<SignDay> cycle = new ArrayList<>();
    /** Every date ever signed (yyyy-MM-dd). */
    public final Set<String> signedDates = new HashSet<>();

    /** Followed expert ids, in following order. */
    public final Set<String> follows = new LinkedHashSet<>();
    /** The user's own talk orders. */
    public final List<Order> orders = new ArrayList<>();
    /** Answer notices (an expert answered one of the user's orders); official ones come from the seed. */
    public final List<Seed.Notice> answerNotices = new ArrayList<>();
    /** Chats with experts by expert id. */
    public final Map<String, Chat> chats = new LinkedHashMap<>();

    public User(String userId, String phone, long registered) {
        this.userId = userId;
        this.phone = phone;
        this.registered = registered;
    }

    /** 0 none, 1 VIP, 2 SVIP. */
    public int vipState(long nowSeconds) {
        if (svipExpiredTime > nowSeconds) return 2;
        if (vipExpiredTime > nowSeconds) return 1;
        return 0;
    }

    public static class SignDay {
        public String date;
        public int no;
        /** 0 signed, 1 reward taken, 2 reward to take. */
        public int rewardState;
    }

    public static class Order {
        public String orderId;
        public String itemId;
        public int itemType;
        public String questionDes;
        /** yyyy-MM-dd HH:mm:ss */
        public String createdTime;
        public int voiceNum;
        public int confirmRemain;
        /** 0 unpaid, 1 answering, 2 completed. */
        public int status;
        public int paidCouponState;
    }

    public static class Chat {
        public String peerId;
        /** Seconds. */
        public long createdTime;
        public long updatedTime;
        public String lastMsgContent = "";
        public int lastMsgType;
        public int unreadNum;
        public String readContentId = "";
    }
}
