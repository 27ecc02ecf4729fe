// Stand-in for the app's backend: the starting data of the stand-in server, read from seed.json (field names are
// those of the app's beans, so the lists go out as they are).
package com.welrirel.qingsu.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Seed {

    /** Price list (getItemList): id, item_type, voice_num, gross, original_gross (fen, as text), resource_*. */
    public List<JsonObject> items = new ArrayList<>();
    /** Test reports by type (getTypesReportList): report_type, show_type, report_list[ReportBean]. */
    public List<JsonObject> reportGroups = new ArrayList<>();
    /** Activity config (getAppActivityConfig): banners, dialogs and splash screens. */
    public List<JsonObject> activities = new ArrayList<>();
    /** Emotion-talk categories (getTalkTypeList): index, name, icon. */
    public List<JsonObject> talkTypes = new ArrayList<>();
    public List<Expert> experts = new ArrayList<>();
    /** Gifts (getRewardItem reward_item_info): reward_kind, name, icon, value (hundredths of a star coin). */
    public List<JsonObject> rewardItems = new ArrayList<>();
    /** Preset gift counts (reward_number_info): num, title. */
    public List<JsonObject> rewardNumbers = new ArrayList<>();
    /** The aspects a palm reading can be asked about (getPalmsOptions), in the order of their index. */
    public List<String> palmAspects = new ArrayList<>();
    /** Tags an asker may give an answer (getLabelOptions). */
    public List<String> commentLabels = new ArrayList<>();
    /** Shared talk orders shown to everyone (getSharedTalkOrderList). */
    public List<SharedOrder> sharedOrders = new ArrayList<>();
    /** Official notices every user gets (getMessageInfo official_*). */
    public List<Notice> officialNotices = new ArrayList<>();
    /** Latest release per package name (update/checkVersion pkey). */
    public Map<String, JsonObject> versions = new LinkedHashMap<>();
    /** "{package}_{version}_{get_app_from}" keys under store review: getTimestamp answers 13 digits for them. */
    public List<String> reviewKeys = new ArrayList<>();
    /** android_id → phone number of the device's SIM, what a one-key login token resolves to. */
    public Map<String, String> simPhones = new LinkedHashMap<>();
    /** Words a nickname may not contain (checkWord). */
    public List<String> sensitiveWords = new ArrayList<>();
    public NewUser newUser = new NewUser();
    public Signin signin = new Signin();
    public Sms sms = new Sms();
    /** Daily tarot check-in cards: card_Str, card_des ("face.position"), card_explain and the result fields. */
    public List<JsonObject> dailyCards = new ArrayList<>();
    public Attendance attendance = new Attendance();
    public long firstUserId = 100001;
    /** Suggested chart questions: question_kind, title, content, belongs (which screen asks for them). */
    public List<JsonObject> astroQuestions = new ArrayList<>();
    /** Fast-test questions: flash_question_id, flash_question_des, banner_url, five dimensions. */
    public List<JsonObject> flashQuestions = new ArrayList<>();
    /** Tarot cards for the fast test: card_str, card_text, card_des (short), card_explain (the reading). */
    public List<JsonObject> tarotDeck = new ArrayList<>();
    /** Tarot reports bought on the tarot H5 site, by phone (queryOrderList): timestamp (seconds), order_id, card_info. */
    public Map<String, List<JsonObject>> h5Orders = new LinkedHashMap<>();

    /** The 36 astrological dice faces (getDiceCards): card_str "1".."36", card_type 1 planet, 2 sign, 3 house. */
    public List<JsonObject> diceCards = new ArrayList<>();
    public Im im = new Im();

    public static class Im {
        /** Messages counted against the quota (is_count 1) a user may send each expert per day. */
        public int dailyMessages = 5;
        /** How long an STS credential from getStsToken lasts. */
        public long stsSeconds = 3600;
    }

    public static class Expert {
        public String expert_id;
        public String expert_name;
        public String expert_avatar;
        public String expert_des;
        public List<String> evaluation_label = new ArrayList<>();
        public List<String> talk_label = new ArrayList<>();
        /** Categories (talkTypes index) the expert talks about. */
        public List<Integer> talk_types = new ArrayList<>();
        /** Star coins per minute of a call. */
        public int chat_price;
        public int chat_open;
        /** 0 offline, 1 online, 2 in a call. */
        public int online_status;
        /** Followers from outside this server; the app's users who follow are added to it. */
        public int follow_num;
        public String average_score = "";
        public String good_rate = "";
        /** The intro voice: a full URL, or a path on this server ("/media/intro/{id}"). */
        public String voice_intro = "";
        public int voice_intro_time;
        /** 1 man, 0 woman. */
        public int sex;
        /** Minutes since the expert's last call. */
        public int last_chat_time;
        public List<String> expert_label = new ArrayList<>();
        public String consultation_service_des = "";
        public List<String> expert_certification = new ArrayList<>();
        public List<String> expert_picture = new ArrayList<>();
        /** Users' ratings (getEvaluateList): EvaluateListBean.DataBean, newest last. */
        public List<JsonObject> evaluations = new ArrayList<>();
        /** Listed by getRecommendTestExpertList (the test row in the settings). */
        public boolean test_expert;
    }

    public static class SharedOrder {
        public String order_id;
        public String item_id;
        public int item_type;
        public String question_des;
        /** yyyy-MM-dd HH:mm:ss */
        public String created_time;
        public int voice_num;
        public int confirm_remain;
        public String expert_id;
        /** The cards drawn, "#"-joined (as createOrder's card_str). */
        public String card_str = "";
        /** The expert's voice answer. */
        public String voice_url = "";
        public int duration;
        /** yyyy-MM-dd HH:mm:ss */
        public String answer_time = "";
    }

    public static class Notice {
        public String text;
        /** Seconds. */
        public long time;
        /** An answer notice's order (getNotifyList extra_params.order_id); "" for the others. */
        public String orderId = "";
    }

    public static class NewUser {
        /** How long after registering a user counts as new (getNewUserState remain_time). */
        public long windowSeconds = 72 * 3600;
        /** New-user price in fen. */
        public int amount;
        public String popupLink = "";
        /** Free call time a new account starts with. */
        public long freeVoiceSeconds;
        /** Fen: what an order costs with a kind-9 (sign-up campaign) coupon. */
        public int couponPrice;
        /**
         * Names of what a new account gets, valid for windowSeconds and used once: the ask coupon (kind 9, an order
         * at couponPrice) and the free tarot question (kind 4, which NewUserDiscountActivity shows).
         */
        public String couponName = "";
        public String freeAskName = "";
    }

    public static class Signin {
        /** Coins for each day signed. */
        public int dailyCoins;
        /** Day of the seven-day cycle (1..7) → reward coins, claimable on that day. */
        public Map<String, Integer> rewards = new LinkedHashMap<>();
        /** Lowest user_vip_state that may claim the rewards (0 none, 1 VIP, 2 SVIP). */
        public int rewardVipState = 1;
    }

    public static class Attendance {
        /** Fen: the seven-day reward is drawn between these. */
        public int minCoin = 100;
        public int maxCoin = 2000;
    }

    public static class Sms {
        public int codeLength = 6;
        public long ttlSeconds = 300;
    }

    /** The seed.json beside the server (class path resource), or the file given. */
    public static Seed load(Path file) throws IOException {
        if (file != null) {
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(r, Seed.class);
            }
        }
        try (InputStream in = Seed.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed.json not on the class path");
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
    }
}
