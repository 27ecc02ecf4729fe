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
    /** Milliseconds (a test may date an account back). */
    public long registered;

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
    /** The expert whose text chat the user has open (EnterChatRoomBean), "" after ExitChatRoomBean. */
    public String chatRoomExpert = "";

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

    /** Expert detail pages viewed (scanExpert): expert id → the last scan_time sent. */
    public final Map<String, String> scannedExperts = new LinkedHashMap<>();
    /** Daily tarot check-ins: date (yyyy-MM-dd) → the card drawn (an index into seed dailyCards). */
    public final Map<String, Integer> checkIns = new LinkedHashMap<>();
    /** Dates of the current run of daily check-ins (at most seven, one day after another). */
    public final List<String> attendanceRun = new ArrayList<>();
    /** Whether the seven-day reward of the current run was taken. */
    public boolean attendanceRewardTaken;
    /** Reward records (getRewardRecordList): RewardRecordBean.DataBean, oldest first. */
    public final List<com.google.gson.JsonObject> rewardRecords = new ArrayList<>();

    /** Followed expert ids, in following order. */
    public final Set<String> follows = new LinkedHashSet<>();
    /** The user's own talk orders. */
    public final List<Order> orders = new ArrayList<>();
    /** Answer notices (an expert answered one of the user's orders); official ones come from the seed. */
    public final List<Seed.Notice> answerNotices = new ArrayList<>();
    /** Coupons and other resources the user holds (getUserKindsResource), in granting order. */
    public final List<Resource> resources = new ArrayList<>();
    /** Star-coin movements, oldest first. */
    public final List<Transaction> transactions = new ArrayList<>();
    /** Limited-time and frozen star coins, in granting order. */
    public final List<CoinGrant> coinGrants = new ArrayList<>();
    /** Chats with experts by expert id. */
    public final Map<String, Chat> chats = new LinkedHashMap<>();
    /** IM messages with each expert (by expert id), oldest first. */
    public final Map<String, List<ImMessage>> imMessages = new LinkedHashMap<>();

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
        /** Fen, fixed when the order is made (the item's gross, or the coupon price of a kind-9 coupon). */
        public long price;
        public String cardStr = "";
        /** How it was paid (WALLET, COUPON, WECHAT, ALIPAY); "" while unpaid. */
        public String paidBy = "";
        /** A kind-9 coupon bound at createOrder, used up when the order is paid; 0 if none. */
        public int resourceId;
        public String expertIdStr = "";
        public String fatherOrderId = "";
        /** The order's params object as JSON text (report orders: report_type, report_id, selected_item). */
        public String params = "{}";
        /** Fast-test orders: the question drawn for. */
        public String flashQuestionId = "";
        /** VIP→SVIP upgrade orders (item type 12): the months upgraded. */
        public int upgradeMonth;
        /** The experts' voice answers, in answering order; voiceNum of them complete the order. */
        public final List<Answer> answers = new ArrayList<>();
    }

    /** One expert's voice answer to an order, with the asker's rating and comment. */
    public static class Answer {
        public int voiceId;
        public String expertId;
        public String voiceUrl;
        /** Seconds of voice. */
        public int duration;
        /** Seconds. */
        public long uploadTime;
        /** 0 until rated (submitRating / submitEvaluation). */
        public int score;
        public boolean commented;
        public String tabs = "";
        public String comment = "";
    }

    /** A star-coin movement (getWalletDetails): what for, the change in fen and the balance after it. */
    public static class Transaction {
        /** Seconds. */
        public long time;
        public String itemName;
        public String desc;
        public long amount;
        /** The wallet's total after it, fen. */
        public long after;
        public List<String> items = new ArrayList<>();
    }

    /** Limited-time or frozen coins (getResourceDetails resource_type 1 / 2), part of the wallet's total. */
    public static class CoinGrant {
        public int type;
        public String name;
        public String desc;
        public long total;
        /** Seconds. */
        public long endTime;
    }

    public static class Resource {
        public int resourceId;
        /** 2 VIP, 4 new user, 5 campaign: the order is free; 9 sign-up campaign: the order costs the seed's couponPrice. */
        public int kind;
        public String name = "";
        /** Seconds. */
        public long startTime;
        public long endTime;
        /** 0 unused, 1 used. */
        public int status;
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

    /** One IM message, with the field names of the app's ReportMessage. */
    public static class ImMessage {
        public String s_id;
        public String b_id;
        public String s_nickname = "";
        public String s_avatar = "";
        public String b_nickname = "";
        public String b_avatar = "";
        public int send_type;
        /** 1 the user sent it to the expert, 0 the expert to the user. */
        public int is_asc;
        public String message_content = "";
        /** 0 text, 1 image, 2 voice, 3 red packet, 4 system notice. */
        public int message_type;
        /** The app's timestamp as sent. */
        public String created_time = "";
        public int voice_duration;
        public int is_read;
        public String system_msg_title = "";
        /** 1: counts against the daily message quota. */
        public int is_count;
        /** 1: a notice for the expert only, left out of the user's history. */
        public int is_filter;
        /** Server time of storing, milliseconds (not sent). */
        public transient long stored;
    }
}
