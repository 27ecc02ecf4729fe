package com.welrirel.qingsu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.welrirel.qingsu.TarotApplication;
import com.welrirel.qingsu.activity.LoginActivity;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.SplashActivity;
import com.welrirel.qingsu.bean.UpdateUserBean;
import com.welrirel.qingsu.bean.login.LoginBean;
import com.welrirel.qingsu.callback.OnActivityEnable;
import com.welrirel.qingsu.fragment.NewHomeFragmentA;
import com.welrirel.qingsu.kryonet.KryonetManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * App-wide settings, the signed-in user's data in memory, and the helpers around them. The user's
 * data is kept in SPUtils under the *_KEY names; SplashActivity reads it back on start.
 */
public class Global {

    // ---------- servers, all built from GlobalBase.SERVER ----------
    public static final String BASE_URL = GlobalBase.SERVER;
    /**
     * Same origin as BASE_URL: RetrofitHelper needs a base whose path ends in "/", and the astro
     * endpoint names differ from the main API's.
     */
    public static final String ASTRO_BASE_URL = GlobalBase.SERVER;
    public static final String BASE_URL_TAROT_H5 = GlobalBase.SERVER + "/tarot-h5";
    public static final String BASE_URL_H5 = GlobalBase.SERVER + "/h5/";
    public static final String RISK_TEST_CONFIG = GlobalBase.SERVER + "/risk";
    public static final String UPDATE_URL = GlobalBase.SERVER + "/update/checkVersion";
    public static final String ASK_QUESTION = BASE_URL_H5 + "ask_question/";
    public static final String ASK_QUESTION_IM = BASE_URL_H5 + "ask_question_im/";
    public static final String EMOTION_TALK_H5_URL = BASE_URL_H5 + "emotion_talk/";
    public static final String CALENDER_REMINDER_URL = BASE_URL_H5 + "constellation/";

    // ---------- build flags ----------
    public static final boolean isOpen = true;
    public static final boolean isTest = false;
    /** Test tool: lets SplashActivity pick the date used for sign-in instead of today. */
    public static final boolean isOpenDateSelect = false;
    public static final boolean isAdAccountPkg = false;

    // ---------- request constants ----------
    public static final int SUCCESS = 0;
    /** 0 user, 1 expert. */
    public static final int[] role = {0, 1};
    public static final String[] platform = {"app-ios", "app-h5", "app-android"};
    /** 1 SMS code, 2 one-key login. */
    public static final int[] login_type = {0, 1, 2};
    /** [2] lists orders of every type. */
    public static final String[] order_type = {"0", "1", "all"};
    public static final long WHAT_MESSAGE_ACCEPT_DELAY = 30 * 1000L;
    /** After the phone-state permission is denied it is not asked again for 48 hours. */
    public static final long permission_cool_time = 48 * 60 * 60 * 1000L;
    /** Built-in price lists used when the server's and the cached ones are missing. */
    public static final String DEFAULT_ITEM_LIST = "[]";
    public static final String DEFAULT_ASTRO_LUCK_ITEM_LIST = "[]";
    public static final List<String> sensitiveWords = new ArrayList<>();
    public static final Gson gson = new Gson();
    public static final String KEY_MODE = "KEY_MODE";

    public static final String IS_ORGANIC = "Organic";
    public static final String IS_NON_ORGANIC = "Non-organic";

    // ---------- SharedPreferences keys ----------
    public static final String IS_LOGIN_KEY = "IS_LOGIN";
    public static final String SESSION_TOKEN_KEY = "SESSION_TOKEN";
    public static final String USER_ID_KEY = "USER_ID";
    public static final String PHONE_NUM_KEY = "PHONE_NUM";
    public static final String NICKNAME_KEY = "NICKNAME";
    public static final String AVATAR_KEY = "AVATAR";
    public static final String SEX_KEY = "SEX";
    public static final String BIRTHDAY_KEY = "BIRTHDAY";
    public static final String BIRTHDAY_MONTH_KEY = "BIRTHDAY_MONTH";
    public static final String BIRTHDAY_DAY_KEY = "BIRTHDAY_DAY";
    public static final String BIRTH_PLACE_KEY = "BIRTH_PLACE";
    public static final String ADDRESS_KEY = "ADDRESS";
    public static final String STAR_SIGN_KEY = "STAR_SIGN";
    public static final String USER_ID_TO_SOCKET_KEY = "USER_ID_TO_SOCKET";
    public static final String SESSION_TOKEN_TO_SOCKET_KEY = "SESSION_TOKEN_TO_SOCKET";
    public static final String GET_APP_FROM_KEY = "GET_APP_FROM";
    public static final String AD_ACCOUNT_ID_KEY = "AD_ACCOUNT_ID";
    public static final String CHANNEL_KEY = "CHANNEL";
    public static final String AF_STATUS_KEY = "AF_STATUS";
    public static final String ONE_LINK_KEY = "ONE_LINK";
    public static final String AGORA_APP_ID_KEY = "AGORA_APP_ID";
    public static final String AGORA_CHANNEL_NAME_KEY = "AGORA_CHANNEL_NAME";
    public static final String AGORA_FREE_TIME_KEY = "AGORA_FREE_TIME";
    public static final String IS_SHOW_FREE_TIME_CHAT_KEY = "IS_SHOW_FREE_TIME_CHAT";
    public static final String IS_HAD_FREE_TIME_KEY = "IS_HAD_FREE_TIME";
    public static final String IS_NO_FREE_TIME_KEY = "IS_NO_FREE_TIME";
    public static final String VOICE_CHAT_EXPERT_ID_KEY = "VOICE_CHAT_EXPERT_ID";
    public static final String VOICE_CHAT_EXPERT_NAME_KEY = "VOICE_CHAT_EXPERT_NAME";
    private static final String VOICE_CHAT_EXPERT_AVATAR_KEY = "VOICE_CHAT_EXPERT_AVATAR";
    private static final String IS_SIGNIN_KEY = "IS_SIGNIN_";

    // ---------- the signed-in user ----------
    public static String SESSION_TOKEN = "";
    public static String USER_ID = "";
    public static String PHONE_NUM = "";
    public static String USER_NAME = "";
    public static String NICKNAME = "";
    public static String USER_AVATAR = "";
    /** 1 male, 0 female. */
    public static int SEX = 0;
    /** Stored form yyyy-MM-dd-HH:mm. */
    public static String BIRTHDAY = "";
    public static int BIRTHDAY_MONTH = 0;
    public static int BIRTHDAY_DAY = 0;
    public static String BIRTH_PLACE = "";
    public static String ADDRESS = "";
    public static String STAR_SIGN = "";
    public static int USER_ROLE = 0;
    public static int MANUALLY_LOGOUT = 0;
    /** 1 new user. */
    public static int isNewUser = 0;
    /** 0 the first voice chat is still free. */
    public static int chat_state = 0;
    public static int is_paid = 0;
    public static int user_vip_state = 0;
    /** Seconds. */
    public static int vip_expired_time = 0;
    public static int svip_expired_time = 0;
    public static int upgrade_month = 0;

    // ---------- channel ----------
    public static String GET_APP_FROM = "official";
    public static String ad_account_id = "";
    public static String channel = "";
    public static String AF_STATUS = IS_ORGANIC;

    // ---------- voice chat and IM ----------
    public static String AGORA_APP_ID = "";
    public static String AGORA_ACCESS_TOKEN = "";
    public static String AGORA_CHANNEL_NAME = "";
    public static String AGORA_EXPERT_ID = "";
    public static String AGORA_EXPERT_NAME = "";
    public static String IM_EXPERT_ID = "";
    /** 1 while no voice chat runs: messages count against the daily quota. */
    public static int is_count = 1;
    public static boolean isResumeVoiceChat = false;
    public static boolean isRequest = false;
    public static boolean isRequestSuccess = false;
    public static boolean isLoginChatRoom = false;
    public static boolean isChatRoomResumed = false;
    public static int isInMemberCenterPage = 0;
    public static boolean isNormalUI = false;

    private static final String[] LABELS = {"恋人", "伴侣", "孩子", "父母", "家人", "特殊关系", "朋友", "领导", "老师", "下属", "学生", "名人"};

    private static long lastClickTime = 0;

    public static boolean isLogin(Context context) {
        return SPUtils.getBoolean(context, IS_LOGIN_KEY, false);
    }

    /**
     * True when the last accepted click was less than delayTime ms ago; otherwise this click is
     * accepted.
     */
    public static boolean isFastClick(long delayTime) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < delayTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Stores what login returned and loads it into memory the way SplashActivity does.
     */
    public static void setUserInfo(Context context, LoginBean loginBean) {
        SPUtils.putString(context, SESSION_TOKEN_KEY, loginBean.getData().getSession_token());
        SPUtils.putString(context, USER_ID_KEY, loginBean.getData().getUser_id());
        SPUtils.putString(context, PHONE_NUM_KEY, loginBean.getData().getPhone_num());
        SPUtils.putString(context, NICKNAME_KEY, loginBean.getData().getNickname());
        SPUtils.putString(context, AVATAR_KEY, loginBean.getData().getAvatar());
        SPUtils.putInt(context, SEX_KEY, loginBean.getData().getSex());
        SPUtils.putString(context, BIRTHDAY_KEY, loginBean.getData().getBirthday());
        SPUtils.putString(context, BIRTH_PLACE_KEY, loginBean.getData().getBirth_place());
        SPUtils.putString(context, ADDRESS_KEY, loginBean.getData().getAddress());
        SPUtils.putString(context, STAR_SIGN_KEY, loginBean.getData().getStar_sign());
        SPUtils.putBoolean(context, IS_LOGIN_KEY, true);
        loadUserInfo(context);
    }

    /**
     * The Kryonet socket identifies itself with these, not with the session keys.
     */
    public static void setUserInfoToSocket(Context context, LoginBean loginBean) {
        SPUtils.putString(context, USER_ID_TO_SOCKET_KEY, loginBean.getData().getUser_id());
        SPUtils.putString(context, SESSION_TOKEN_TO_SOCKET_KEY, loginBean.getData().getSession_token());
    }

    /**
     * Stores the profile that updateUser returned.
     */
    public static void setUpdateInfo(Context context, UpdateUserBean.DataBean data) {
        SPUtils.putString(context, NICKNAME_KEY, data.getNickname());
        SPUtils.putString(context, AVATAR_KEY, data.getAvatar());
        SPUtils.putInt(context, SEX_KEY, data.getSex());
        SPUtils.putString(context, BIRTHDAY_KEY, data.getBirthday());
        SPUtils.putString(context, BIRTH_PLACE_KEY, data.getBirth_place());
        SPUtils.putString(context, ADDRESS_KEY, data.getAddress());
        SPUtils.putString(context, STAR_SIGN_KEY, data.getStar_sign());
        loadUserInfo(context);
    }

    private static void loadUserInfo(Context context) {
        SESSION_TOKEN = SPUtils.getString(context, SESSION_TOKEN_KEY, "");
        PHONE_NUM = SPUtils.getString(context, PHONE_NUM_KEY, "");
        USER_ID = SPUtils.getString(context, USER_ID_KEY, "");
        USER_NAME = SPUtils.getString(context, NICKNAME_KEY, "用户" + USER_ID);
        USER_AVATAR = SPUtils.getString(context, AVATAR_KEY, "");
        ADDRESS = SPUtils.getString(context, ADDRESS_KEY, "");
        BIRTHDAY = SPUtils.getString(context, BIRTHDAY_KEY, "");
        BIRTH_PLACE = SPUtils.getString(context, BIRTH_PLACE_KEY, "");
        SEX = SPUtils.getInt(context, SEX_KEY, 0);
        STAR_SIGN = SPUtils.getString(context, STAR_SIGN_KEY, "");
    }

    /**
     * Forgets the stored user and the user's data in memory.
     */
    public static void clearUserData(Context context) {
        SPUtils.putBoolean(context, IS_LOGIN_KEY, false);
        SPUtils.remove(context, SESSION_TOKEN_KEY);
        SPUtils.remove(context, USER_ID_KEY);
        SPUtils.remove(context, PHONE_NUM_KEY);
        SPUtils.remove(context, NICKNAME_KEY);
        SPUtils.remove(context, AVATAR_KEY);
        SPUtils.remove(context, SEX_KEY);
        SPUtils.remove(context, BIRTHDAY_KEY);
        SPUtils.remove(context, BIRTHDAY_MONTH_KEY);
        SPUtils.remove(context, BIRTHDAY_DAY_KEY);
        SPUtils.remove(context, BIRTH_PLACE_KEY);
        SPUtils.remove(context, ADDRESS_KEY);
        SPUtils.remove(context, STAR_SIGN_KEY);
        SESSION_TOKEN = "";
        USER_ID = "";
        PHONE_NUM = "";
        USER_NAME = "";
        USER_AVATAR = "";
        SEX = 0;
        BIRTHDAY = "";
        BIRTHDAY_MONTH = 0;
        BIRTHDAY_DAY = 0;
        BIRTH_PLACE = "";
        ADDRESS = "";
        STAR_SIGN = "";
        isNewUser = 0;
        chat_state = 0;
        is_paid = 0;
        user_vip_state = 0;
        vip_expired_time = 0;
        svip_expired_time = 0;
        upgrade_month = 0;
    }

    /**
     * Clears the user and closes the long connection that was opened under that user.
     */
    public static void logout(Context context) {
        clearUserData(context);
        SPUtils.remove(context, USER_ID_TO_SOCKET_KEY);
        SPUtils.remove(context, SESSION_TOKEN_TO_SOCKET_KEY);
        if (KryonetManager.Companion.getClient() != null) {
            KryonetManager.Companion.closeConnection();
        }
    }

    public static void goToLoginDialog(final Activity activity) {
        if (!isActivityEnable(activity)) {
            return;
        }
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您还未登录或登录已过期，请先登录")
                .setPositiveButton("去登录", (dialog, which) -> LoginActivity.launch(activity, false, false, true))
                .setNegativeButton("取消", null)
                .show());
    }

    /**
     * A null activity, or one that is finishing or destroyed, counts as not usable.
     */
    public static boolean isActivityEnable(Activity activity) {
        if (activity == null) {
            return false;
        }
        return !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * Runs callback on the UI thread, but only while activity is usable and, when hadFragment is
     * set, fragment is still added to it.
     */
    public static void whenActivityEnable(final Fragment fragment, final Activity activity, final boolean hadFragment, final OnActivityEnable onActivityEnable) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (!isActivityEnable(activity)) {
                return;
            }
            if (hadFragment && (fragment == null || !fragment.isAdded() || fragment.isDetached())) {
                return;
            }
            onActivityEnable.callback();
        });
    }

    /**
     * The profile the astrology features need: name, birth place and birthday.
     */
    public static boolean hadAllInfo(Context context) {
        return !TextUtils.isEmpty(USER_NAME) && !TextUtils.isEmpty(BIRTH_PLACE) && !TextUtils.isEmpty(BIRTHDAY);
    }

    /**
     * True once the stored profile has a nickname, birthday and star sign.
     */
    public static boolean hasUserInfo(Context context) {
        return !TextUtils.isEmpty(SPUtils.getString(context, NICKNAME_KEY, ""))
                && !TextUtils.isEmpty(SPUtils.getString(context, BIRTHDAY_KEY, ""))
                && !TextUtils.isEmpty(SPUtils.getString(context, STAR_SIGN_KEY, ""));
    }

    public static void setIsSignin(Context context, boolean isSignin, String date) {
        SPUtils.putBoolean(context, IS_SIGNIN_KEY + USER_ID + "_" + date, isSignin);
    }

    /**
     * Whether this user signed in today, or on the picked date when isOpenDateSelect is set.
     */
    public static boolean isSignin(Context context) {
        String date = isOpenDateSelect ? NewHomeFragmentA.Companion.getCheckDate()
                : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        return SPUtils.getBoolean(context, IS_SIGNIN_KEY + USER_ID + "_" + date, false);
    }

    /**
     * Keeps what getCommToken returned for the call that is about to start.
     */
    public static void setAgoraData(Context context, String appId, String accessToken, String channelName, String expertId, String expertAvatar) {
        AGORA_APP_ID = appId;
        AGORA_ACCESS_TOKEN = accessToken;
        AGORA_CHANNEL_NAME = channelName;
        AGORA_EXPERT_ID = expertId;
        SPUtils.putString(context, AGORA_APP_ID_KEY, appId);
        SPUtils.putString(context, AGORA_CHANNEL_NAME_KEY, channelName);
        SPUtils.putString(context, VOICE_CHAT_EXPERT_ID_KEY, expertId);
        SPUtils.putString(context, VOICE_CHAT_EXPERT_AVATAR_KEY, expertAvatar);
    }

    /**
     * Stores the free voice-chat time and whether any is left.
     */
    public static void setAgoraFreeTime(Context context, String freeTime) {
        boolean hadFreeTime = false;
        try {
            hadFreeTime = !TextUtils.isEmpty(freeTime) && Double.parseDouble(freeTime) > 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        SPUtils.putString(context, AGORA_FREE_TIME_KEY, freeTime);
        SPUtils.putBoolean(context, IS_HAD_FREE_TIME_KEY, hadFreeTime);
        SPUtils.putBoolean(context, IS_NO_FREE_TIME_KEY, !hadFreeTime);
    }

    /**
     * yyyy-MM-dd-HH:mm as stored, to yyyy-MM-dd HH:mm for the astrology API.
     */
    public static String dateConversion(String birthday) {
        return convertDate(birthday, "yyyy-MM-dd HH:mm");
    }

    /**
     * yyyy-MM-dd-HH:mm as stored, to the form the birthday pickers show.
     */
    public static String dateConversionShow(String birthday) {
        return convertDate(birthday, "yyyy年MM月dd日HH时mm分");
    }

    private static String convertDate(String birthday, String format) {
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.getDefault()).parse(birthday);
            return new SimpleDateFormat(format, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return birthday;
        }
    }

    /**
     * Unix time in seconds, as text, to the given format.
     */
    public static String TimeStamp2Date(String seconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(Long.parseLong(seconds) * 1000L));
    }

    /**
     * Name of an archive's relation label, 1 to 12 as in AstrolabeLabelsPopupWin.
     */
    public static String setLabels(int labels) {
        if (labels < 1 || labels > LABELS.length) {
            return "";
        }
        return LABELS[labels - 1];
    }

    /**
     * 13812345678 becomes 138****5678.
     */
    public static String getPhoneNum(String phoneNum) {
        if (phoneNum == null || phoneNum.length() < 11) {
            return phoneNum;
        }
        return phoneNum.substring(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4);
    }

    public static String getConstellation(Context context) {
        return SPUtils.getString(context, STAR_SIGN_KEY, "处女座");
    }

    public static String getDeviceObject() {
        return DeviceObject.getInstance().toJsonString();
    }

    public static String getVersionName(Context context) {
        return TarotApplication.versionName(context);
    }

    public static String getUpdateConfiguration() {
        return "url: " + UPDATE_URL + ", pkey: " + DeviceObject.getInstance().package_name
                + ", version: " + DeviceObject.getInstance().package_ver + ", get_app_from: " + GET_APP_FROM;
    }

    public static MainActivity getMainActivity() {
        return MainActivity.instance;
    }

    /**
     * Redraws the message tab's red dot from the stored read flags.
     */
    public static void setMessageRedDot() {
        final MainActivity mainActivity = MainActivity.instance;
        if (!isActivityEnable(mainActivity)) {
            return;
        }
        mainActivity.runOnUiThread(() -> mainActivity.setMessageTabWithOrNotRedDot(mainActivity.selectedPosition == 2));
    }

    public static boolean isHuaWeiPkg() {
        return "huawei".equals(GET_APP_FROM);
    }

    /**
     * Store-review mode. SplashActivity turns it off unless the risk config answers with a
     * 13-digit timestamp.
     */
    public static boolean isShopRisk() {
        return SplashActivity.isRiskMode;
    }

    public static boolean isXiaomiShopRisk() {
        return "xiaomi".equals(GET_APP_FROM) && isShopRisk();
    }
}
