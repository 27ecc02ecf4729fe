/*
 * Application subclass that initializes SDKs, analytics, push, messaging and the update flow, then
 * runs periodic polling loops whose results reach the UI as sticky NotifyEvent posts.
 * afterOnCreate stores the static application reference and, only once the first-enter flag reads
 * false, runs initAllWhenClickAgree, which sets up every SDK and starts the message poll. The two
 * Handler loops reschedule themselves, so each keeps running for the life of the process once it
 * starts. The activity-config request fills three static lists that other code reads. The update
 * flow keeps its DownloadBuilder in a static field that the version listener's callbacks then
 * change.
 */
package com.welrirel.qingsu;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.bun.miitmdid.core.JLibrary;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.google.gson.Gson;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.welrirel.qingsu.activity.SplashActivity;
import com.welrirel.qingsu.activity.voice.ActivityLifecycleListener;
import com.welrirel.qingsu.activity.voice.KeepAppLifeService;
import com.welrirel.qingsu.bean.AnswerNotifyBean;
import com.welrirel.qingsu.bean.GetZCCActivityConfigBeanResp;
import com.welrirel.qingsu.bean.MessageInfoBeanResp;
import com.welrirel.qingsu.bean.VersionUpdateBean;
import com.welrirel.qingsu.callback.RetrofitHttpCallback;
import com.welrirel.qingsu.customview.BaseDialog;
import com.welrirel.qingsu.events.NotifyEvent;
import com.welrirel.qingsu.im.utils.AgoraRtmChatManager;
import com.welrirel.qingsu.im.utils.AppsFlyerManager;
import com.welrirel.qingsu.initcore.InitializationApplication;
import com.welrirel.qingsu.jpush.JGPushManager;
import com.welrirel.qingsu.kryonet.KryonetManager;
import com.welrirel.qingsu.retrofit.RetrofitUtils;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.AppStateTracker;
import com.welrirel.qingsu.utils.DeviceObject;
import com.welrirel.qingsu.utils.DeviceUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.welrirel.qingsu.utils.SPUtils;
import com.welrirel.qingsu.utils.SensitiveWordsUtils;
import com.superera.SupereraAnalysisSDK;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TarotApplication extends InitializationApplication {

    /**
     * Filled by the push token callback in initInMainProcess; stays empty until that callback
     * fires, or always if the process-name check skips push setup.
     */
    public static String registration_id = "";

    private static final String TAG = "TarotApplication";

    /**
     * Set in update() and then changed by requestVersionListener's callback, which uses this field
     * rather than its own downloadBuilder argument, so the callback depends on update() having
     * stored it first.
     */
    private static DownloadBuilder builder;
    /**
     * Created by initMessageAccept; MessageHandler reschedules itself through this static
     * reference, not through its own instance.
     */
    public static MessageHandler messageHandler;
    public static SocketHandler sockethandler;
    /**
     * Set first thing in afterOnCreate; static helpers such as initAppsFlyer, getNotifysByResponse
     * and createForegroundService use it and assume it is non-null.
     */
    public static TarotApplication application;

    private AgoraRtmChatManager agoraRtmChatManager;


    /**
     * Holds the last successful activity-config response, sorted in place; onFail resets it to
     * null but leaves the three lists below unchanged.
     */
    public static GetZCCActivityConfigBeanResp getZCCActivityConfigBeanResp;
    /**
     * Each of these three lists starts empty and is only appended to in getZCCActivityConfig's
     * success callback, one list per display position.
     */
    public static List<GetZCCActivityConfigBeanResp.ZCCActivityBean> ZCCBannerList = new ArrayList<>();
    public static List<GetZCCActivityConfigBeanResp.ZCCActivityBean> ZCCDialogList = new ArrayList<>();
    public static List<GetZCCActivityConfigBeanResp.ZCCActivityBean> ZCCScreenList = new ArrayList<>();

    /**
     * Returns false so the base class's automatic core initialization stays off; the SDKs are set
     * up explicitly in initAllWhenClickAgree instead.
     */
    @Override
    protected boolean shouldAutoInitlizeCore() {
        return false;
    }

    @Override
    protected boolean supportMultiDex() {
        return false;
    }


    @Override
    protected void afterAttachBaseContext(Context base) {

    }

    @Override
    protected void afterOnCreate() {

        // Must come before any SDK setup, because initAppsFlyer and the notification helpers read
        // this static rather than a passed context.
        application = this;
        // The MSA library's init: the app reads JLibrary.context everywhere as its context.
        JLibrary.InitEntry(this);

        // When the preference is missing, the default true applies. On that first launch none of
        // the SDKs start here, and they start only if initAllWhenClickAgree is called by other
        // code.
        if(!SPUtils.getBoolean(this, "SP_IS_FIRST_ENTER_APP", true)) {
            initAllWhenClickAgree();
        }

    }


    /**
     * Runs the full setup in a fixed order. The analysis SDK starts first. EventBus registration
     * comes before the message poll that posts events. The lifecycle listener is registered before
     * the RTM and state-tracker setup. Push and crash reporting come last and run only in the main
     * process.
     */
    public void initAllWhenClickAgree() {
        Log.d(TAG, "-----initAllWhenClickAgree");
        // The last argument picks the test or production name depending on Global.isTest.
        SupereraAnalysisSDK.initSDK(this, "CHN_ANDROID", "sharp", Global.isTest ? "qingsu_test" : "qingsu");
        //appsflyer相关
        judgeChannelData(getApplicationContext());
        getZCCActivityConfig();

        Logger.addLogAdapter(new AndroidLogAdapter());


        initShanyanSDK(getApplicationContext());
        SensitiveWordsUtils.init(Global.sensitiveWords);

        initRangersAppLog();
        registerEventBus();


        initMessageAccept();


        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());

        initAgoraRTMSDK();
        AppStateTracker();
        initInMainProcess(this);

    }

    /**
     * 主进程初始化极光推送和Bugly
     */
    private void initInMainProcess(Context context){
        // If the process cannot be found, the fallback "unknow" never equals the package name, so
        // push and crash reporting are then skipped.
        String processName = getProcessName(context, "unknow");
        Log.i("processName","---processName---"+processName+"---getPackageName---"+getPackageName());
        //多进程时，判断当前进程是否为主进程
        if (processName.equals(getPackageName())) {
            // Exceptions from push or crash-report setup are caught and printed, so they do not
            // stop the application from starting.
            try {
                JGPushManager.getInstance().initPush(context, new JGPushManager.OnReceivedTokenCallback() {
                    @Override
                    public void onReceivedToken(String mRegisterId) {
                        Log.i("JIGUANG", "---onReceivedToken---registerId---" + mRegisterId);
                        // The token arrives asynchronously, so registration_id may still be empty
                        // when other code first reads it.
                        registration_id = mRegisterId;
                    }
                });
                initBugly();
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * 判断AppsFlyer渠道选择key
     */
    public static void judgeChannelData(Context context) {
        // Each of the three values falls back to its Global default when nothing is stored; they
        // are only logged here.
        String ad_account_id =
                SPUtils.getString(context, Global.AD_ACCOUNT_ID_KEY, Global.ad_account_id);
        String get_app_from = SPUtils.getString(context, Global.GET_APP_FROM_KEY, Global.GET_APP_FROM);
        String channel = SPUtils.getString(context, Global.CHANNEL_KEY, Global.channel);
        Log.i(TAG, "-----judgeChannelData-----ad_account_id-----" + ad_account_id + "-----get_app_from-----" + get_app_from + "----channel-----" + channel);
        //第一次进入应用初始化appsflyer
        if (SPUtils.getBoolean(context, "SP_IS_FIRST_ENTER_APP", true)) {
                // This runs only while the first-enter flag is still true (or unset). On the
                // startup path through afterOnCreate the flag already reads false, so that path
                // never reaches this call.
                initAppsFlyer(context);
        }
    }

    /**
     * 初始化appsflyer
     */
    public static void initAppsFlyer(Context context) {
        Log.d(TAG, "-----initAppsFlyer-----");
        // Uses the static application field rather than the context argument, so afterOnCreate
        // must already have run.
        AppsFlyerManager.Companion.initAppsflyer(application);
    }


    private void initBugly() {
        DeviceUtils.getAndroidId(this);
        // The third argument is the debug flag, so crash reporting runs in debug mode exactly when
        // Global.isTest is true.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", Global.isTest);
    }

    /**
     * 获取当前进程名，取不到时返回默认值
     */
    public static String getProcessName(Context context, String defaultName) {
        // Scans the running app processes for the one whose pid equals this process's pid. A null
        // list, no match, or any exception all give defaultName.
        try {
            int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                    ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return defaultName;
            }
            for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                if (info.pid == myPid) {
                    return info.processName;
                }
            }
            return defaultName;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultName;
        }
    }

    /**
     * Starts the reconnect loop: the first check runs 5000 ms after this call, and each check
     * schedules the next.
     */
    private void initSocketHandler() {
        sockethandler = new SocketHandler(this);
        TarotApplication.sockethandler.sendEmptyMessageDelayed(SocketHandler.WHAT_MESSAGE_SOCKET_RECONNECT, SocketHandler.WHAT_SOCKET_RECONNECT_DELAY);
    }

    /**
     * Poll loop for the socket connection, keyed by message code 1022. It reschedules on every run
     * while its context is alive; once the weak reference clears, no new message is sent and the
     * loop stops.
     */
    public class SocketHandler extends Handler {

        public static final int WHAT_MESSAGE_SOCKET_RECONNECT = 1022;
        public static final long WHAT_SOCKET_RECONNECT_DELAY = 5000;
        private WeakReference<Context> reference;

        public SocketHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        /**
         * Only the reconnect code is handled. Logged in and disconnected triggers a reconnect;
         * logged out posts a sticky code-1302 "session expired" event. Both branches schedule the
         * next check 5000 ms later.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context context = reference.get();
            if (context != null && msg.what == WHAT_MESSAGE_SOCKET_RECONNECT) {
                if (Global.isLogin(TarotApplication.application)) {
                    if (!KryonetManager.Companion.isKryonetConnectSuccess()) {
                        KryonetManager.Companion.reconnectKryonet();
                        Log.e("initsocketHandler", "Kryonet重连");
                    }
                    TarotApplication.sockethandler.sendEmptyMessageDelayed(WHAT_MESSAGE_SOCKET_RECONNECT, WHAT_SOCKET_RECONNECT_DELAY);
                } else {
                    EventBus.getDefault().postSticky(new NotifyEvent(null, 1302, "session expired"));
                    TarotApplication.sockethandler.sendEmptyMessageDelayed(WHAT_MESSAGE_SOCKET_RECONNECT, WHAT_SOCKET_RECONNECT_DELAY);
                }
            }
        }
    }

    private void initAgoraRTMSDK() {
        // Keeps the manager in an instance field so that getAgoraRtmChatManager can return it; it
        // stays null until initAllWhenClickAgree has run.
        agoraRtmChatManager = new AgoraRtmChatManager(this);
        agoraRtmChatManager.init();
    }

    public AgoraRtmChatManager getAgoraRtmChatManager() {
        return agoraRtmChatManager;
    }


    /**
     * Requests the activity config, sorts the entries using their own ordering, then makes three
     * passes. Each entry goes into every list whose position object is non-null and whose is_show
     * value equals the literal 是. For example, an entry with banner and dialog flags set to 是 and
     * a null screen position is added to ZCCBannerList and ZCCDialogList only.
     */
    private void getZCCActivityConfig() {
        Log.i("Tarot-Android", "---getZCCActivityConfig---开始请求---" + System.currentTimeMillis() + "---");
        RetrofitUtils.Companion.getZCCActivityConfig(new RetrofitHttpCallback() {
            @Override
            public void onSuccess(Object result) {
                Log.i("Tarot-Android", "---getZCCActivityConfig---请求成功结束---" + System.currentTimeMillis() + "---");
                getZCCActivityConfigBeanResp = (GetZCCActivityConfigBeanResp) result;
                // Sorting before the passes means each list keeps the entries' natural order.
                Collections.sort(getZCCActivityConfigBeanResp.getData());
                for (int i = 0; i < getZCCActivityConfigBeanResp.getData().size(); i++) {
                    if (getZCCActivityConfigBeanResp.getData().get(i).getBanner_position() != null && getZCCActivityConfigBeanResp.getData().get(i).getBanner_position().is_show()
                            .equals("是")) {
                        ZCCBannerList.add(getZCCActivityConfigBeanResp.getData().get(i));
                    }
                }
                for (int i = 0; i < getZCCActivityConfigBeanResp.getData().size(); i++) {
                    if (getZCCActivityConfigBeanResp.getData().get(i).getDialog_position() != null && getZCCActivityConfigBeanResp.getData().get(i).getDialog_position().is_show()
                            .equals("是")) {
                        ZCCDialogList.add(getZCCActivityConfigBeanResp.getData().get(i));
                    }
                }
                for (int i = 0; i < getZCCActivityConfigBeanResp.getData().size(); i++) {
                    if (getZCCActivityConfigBeanResp.getData().get(i).getScreen_position() != null && getZCCActivityConfigBeanResp.getData().get(i).getScreen_position().is_show()
                            .equals("是")) {
                        ZCCScreenList.add(getZCCActivityConfigBeanResp.getData().get(i));
                    }
                }
            }

            @Override
            public void onLoginExpired() {
                Log.i("Tarot-Android", "---getZCCActivityConfig---请求登录过期结束---" + System.currentTimeMillis() + "---");
            }

            @Override
            public void onFail() {
                Log.i("Tarot-Android", "---getZCCActivityConfig---请求失败结束---" + System.currentTimeMillis() + "---");
                // The lists keep whatever an earlier success added; only the response field is
                // cleared.
                getZCCActivityConfigBeanResp = null;
            }
        });
    }


    /**
     * The isRegistered check keeps a second call from registering this object twice, which
     * EventBus rejects with an exception.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initMessageAccept() {
        // The first poll happens after Global.WHAT_MESSAGE_ACCEPT_DELAY; later polls are chained
        // by MessageHandler itself.
        messageHandler = new MessageHandler(this);
        messageHandler.sendEmptyMessageDelayed(MessageHandler.WHAT_MESSAGE_ACCEPT, Global.WHAT_MESSAGE_ACCEPT_DELAY);
    }

    /**
     * Guard for requestAnswerNotify: 0 means idle and 1 means a request is in flight. Each
     * callback resets it to 0; if no callback ever fires, it stays at 1 and later calls do
     * nothing.
     */
    public static int State_RequestAnswerNotify = 0;
    public static int State_RequestAnswerNotify_IDLE = 0;
    public static int State_RequestAnswerNotify_LOADING = 1;


    /**
     * Skips the call when a request is already in flight, so overlapping polls never send
     * duplicate requests. The outcome is posted as a sticky NotifyEvent with code 0 and the item
     * list on success, 1302 after clearing user data on an expired login, or 8888 on failure.
     */
    public static void requestAnswerNotify(boolean isAutoRequest) {
        if (State_RequestAnswerNotify == State_RequestAnswerNotify_IDLE) {
            State_RequestAnswerNotify = State_RequestAnswerNotify_LOADING;
            HttpUtils.getMessageInfo(new HttpUtils.HttpCallback() {
                @Override
                public void onSuccess(Object result) {
                    MessageInfoBeanResp messageInfoBeanResp = (MessageInfoBeanResp) result;
                    ArrayList<MultiItemEntity> list = getNotifysByResponse(messageInfoBeanResp);
                    EventBus.getDefault().postSticky(new NotifyEvent(list, 0, "success"));
                    State_RequestAnswerNotify = State_RequestAnswerNotify_IDLE;
                }

                @Override
                public void onLoginExpired() {
                    Global.clearUserData(application);
                    EventBus.getDefault().postSticky(new NotifyEvent(null, 1302, "session expired"));
                    State_RequestAnswerNotify = State_RequestAnswerNotify_IDLE;
                }

                @Override
                public void onFail() {
                    EventBus.getDefault().postSticky(new NotifyEvent(null, 8888, "fail"));
                    State_RequestAnswerNotify = State_RequestAnswerNotify_IDLE;
                }
            });
        }

    }


    /**
     * Builds two items, type 0 for answers and type 1 for official messages. Each item is marked
     * unread when its count differs from the count stored by the previous call; otherwise it keeps
     * the stored read flag, which defaults to true. For example, with a stored answer count of 3
     * and a response of 5, HAD_READ_ANSWER_NOTIFY is set to false and the item is unread. A later
     * poll that still returns 5 then reads that false flag until other code changes it.
     */
    private static ArrayList<MultiItemEntity> getNotifysByResponse(MessageInfoBeanResp messageInfoBeanResp) {
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        MessageInfoBeanResp.DataBean.ConsultMsgBean consult_msg = messageInfoBeanResp.getData().getConsult_msg();
        AnswerNotifyBean entity;
        long answer_num = consult_msg.getAnswer_num();
        long lastAnswerNum = SPUtils.getLong(getApplication(), "LAST_ANSWER_NOTIFY_NUM", 0);

        // A count lower than the stored one also counts as new, so a reset on the server side
        // marks the item unread as well.
        if (answer_num > lastAnswerNum || consult_msg.getAnswer_num() < SPUtils.getLong(getApplication(), "LAST_ANSWER_NOTIFY_NUM", 0)) {
            SPUtils.putBoolean(getApplication(), "HAD_READ_ANSWER_NOTIFY", false);
            entity = new AnswerNotifyBean(
                    0,
                    consult_msg.getAnswer_num(),
                    consult_msg.getAnswer_intro(),
                    consult_msg.getOfficial_intro(),
                    false);
            list.add(entity);
        } else {
            entity = new AnswerNotifyBean(
                    0,
                    consult_msg.getAnswer_num(),
                    consult_msg.getAnswer_intro(),
                    consult_msg.getOfficial_intro(),
                    SPUtils.getBoolean(getApplication(), "HAD_READ_ANSWER_NOTIFY", true));
            list.add(entity);
        }

        // Same rule for official messages: any change in the count, up or down, clears the read
        // flag.
        if (consult_msg.getOfficial_num() > SPUtils.getLong(getApplication(), "LAST_OFFICIAL_NOTIFY_NUM", 0)
                || consult_msg.getOfficial_num() < SPUtils.getLong(getApplication(), "LAST_OFFICIAL_NOTIFY_NUM", 0)) {
            SPUtils.putBoolean(getApplication(), "HAD_READ_OFFICIAL_NOTIFY", false);
            entity = new AnswerNotifyBean(
                    1,
                    consult_msg.getOfficial_num(),
                    consult_msg.getAnswer_intro(),
                    consult_msg.getOfficial_intro(),
                    false);
            list.add(entity);
        } else {
            entity = new AnswerNotifyBean(
                    1,
                    consult_msg.getOfficial_num(),
                    consult_msg.getAnswer_intro(),
                    consult_msg.getOfficial_intro(),
                    SPUtils.getBoolean(getApplication(), "HAD_READ_OFFICIAL_NOTIFY", true));
            list.add(entity);
        }

        Global.setMessageRedDot();

        // The counts are saved only after both comparisons, so the next poll compares against this
        // response.
        SPUtils.putLong(getApplication(), "LAST_ANSWER_NOTIFY_NUM", consult_msg.getAnswer_num());
        SPUtils.putLong(getApplication(), "LAST_OFFICIAL_NOTIFY_NUM", consult_msg.getOfficial_num());

        return list;
    }

    public static void appLog_Register() {
    }

    public static TarotApplication getApplication() {
        return application;
    }

    private void initShanyanSDK(Context context) {
        OneKeyLoginManager.getInstance().init(context, "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int i, String s) {
                Log.e("VVV", "初始化： code==" + i + "   result==" + s);
            }
        });
    }


    /**
     * Static poll loop for answer notifications, keyed by 1011. Like SocketHandler, it ends once
     * its weak context reference is cleared, because no further message is scheduled after that.
     */
    public static class MessageHandler extends Handler {

        public static final int WHAT_MESSAGE_ACCEPT = 1011;
        public static final int WHAT_MESSAGE_SOCKET_RECONNECT = 1022;
        private WeakReference<Context> reference;

        public MessageHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context context = reference.get();
            if (context != null) {
                switch (msg.what) {
                    // Reschedules in both branches. While logged out, each period posts a sticky
                    // code-1302 event instead of requesting.
                    case WHAT_MESSAGE_ACCEPT:
                        if (Global.isLogin(application)) {
                            requestAnswerNotify(true);
                            messageHandler.sendEmptyMessageDelayed(MessageHandler.WHAT_MESSAGE_ACCEPT, Global.WHAT_MESSAGE_ACCEPT_DELAY);
                        } else {
                            EventBus.getDefault().postSticky(new NotifyEvent(null, 1302, "session expired"));
                            messageHandler.sendEmptyMessageDelayed(MessageHandler.WHAT_MESSAGE_ACCEPT, Global.WHAT_MESSAGE_ACCEPT_DELAY);
                        }
                        break;
                    // Code 1022 is accepted but ignored here; socket reconnects go through
                    // SocketHandler.
                    case WHAT_MESSAGE_SOCKET_RECONNECT:
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Uses the compile-time Global.GET_APP_FROM as the channel, not the stored value read in
     * judgeChannelData. Any exception during setup is printed and swallowed.
     */
    private void initRangersAppLog() {
        try {
            String appKey = "YOUR_APPLOG_APP_ID";
            String channel = Global.GET_APP_FROM;
            InitConfig config = new InitConfig(appKey, channel);
            config.setUriConfig(0);
            AppLog.setEnableLog(true);
            config.setEnablePlay(true);
            AppLog.init(this, config);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only codes 0, 1 and 2 report a purchase, with amount arguments 19, 39 and 55 and item ids
     * "0" to "2"; any other code reports nothing.
     */
    public static void appLog_Purchase(int code) {
        if (code == 0) {
            Log.i("answer_type：", "answer_type == " + code);
            GameReportHelper.onEventPurchase("gift", "塔罗APP-1语音", "0", 1, "wechat", "¥", true, 19);
        } else if (code == 1) {
            Log.i("answer_type：", "answer_type == " + code);
            GameReportHelper.onEventPurchase("gift", "塔罗APP-2语音", "1", 1, "wechat", "¥", true, 39);
        } else if (code == 2) {
            Log.i("answer_type：", "answer_type == " + code);
            GameReportHelper.onEventPurchase("gift", "塔罗APP-5语音", "2", 1, "wechat", "¥", true, 55);
        }
    }


    /**
     * Returns null when the package lookup throws NameNotFoundException.
     */
    public static String versionName(Context ctx) {
        PackageManager pkgMgr = ctx.getPackageManager();
        String versionName = null;
        try {
            PackageInfo packageInfo = pkgMgr.getPackageInfo(ctx.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Despite the name, this returns the application's label string, resolved from
     * applicationInfo.labelRes, or null when the package lookup fails.
     */
    public static String packageName(Context ctx) {
        PackageManager pkgMgr = ctx.getPackageManager();
        String packageName = null;
        try {
            PackageInfo packageInfo = pkgMgr.getPackageInfo(ctx.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            packageName = ctx.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }


    private void getVersionInfo() {
        HttpUtils.getVersionUpdateInfo(new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                VersionUpdateBean updateBean = (VersionUpdateBean) result;
                Logger.d("updateBean：" + updateBean);
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onLoginExpired() {

            }
        });
    }

    /**
     * Sends a POST JSON request to Global.UPDATE_URL with the package name as "pkey". The request
     * result is stored in the static builder, which is then given the download notification, APK
     * name and progress dialog before executeMission starts the flow.
     */
    public static void update(final Activity activity) {
        Log.i("-----update:-----", Global.getUpdateConfiguration());
        HttpParams params = new HttpParams();

        params.put("pkey", DeviceObject.getInstance().package_name);

        builder = AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestMethod(HttpRequestMethod.POSTJSON)
                .setRequestParams(params)
                .setRequestUrl(Global.UPDATE_URL)
                .request(requestVersionListener(activity));
        builder.setNotificationBuilder(createCustomNotification(activity));
        builder.setApkName(DeviceObject.getInstance().package_name);
        builder.setCustomDownloadingDialogListener(createCustomDownloadingDialog(activity));
        builder.executeMission(activity);
    }

    public static RequestVersionListener requestVersionListener(Activity activity) {
        return new RequestVersionListener() {
            @Override
            public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {
                // Parses the raw response itself instead of using VersionUpdateBean objects from
                // HttpUtils.
                VersionUpdateBean bean = new Gson().fromJson(result, VersionUpdateBean.class);
                String url;
                String intro;
                boolean enforce_update;

                // Any non-zero state code falls back to a fixed download URL and intro with no
                // forced update. Code 0 takes the link, intro and enforce flag from the response
                // data.
                if (TextUtils.isEmpty(String.valueOf(bean.getState().getCode())) || bean.getState().getCode() != 0) {
                    url = "http://update.example/apk/release.apk";
                    intro = "修复存在已知问题";
                    enforce_update = false;
                } else {
                    Log.i(TAG, "-----onResponse: -----" + "请求成功" + "-----");
                    url = bean.getData().getDownload_link();
                    // Turns the two-character sequence backslash-n in the server text into real
                    // line breaks.
                    intro = bean.getData().getUpdate_info().replace("\\n", "\n");
                    enforce_update = bean.getData().isEnforce_update();
                    Logger.d("bean：" + bean.toString());
                }


                // For a forced update, the listener finishes the activity through forceUpdate, so
                // the user cannot continue without updating.
                if (enforce_update) {
                    builder.setForceUpdateListener(() -> {
                        forceUpdate(activity);
                    });
                }
                builder.setForceRedownload(true);
                builder.setCustomVersionDialogListener(createCustomDialog(bean));
                // The server's version_code is compared as a string with the local versionName,
                // not the numeric version code.
                String newVersionCode = bean.getData() == null ? null : bean.getData().getVersion_code();
                Logger.i("getVersion_code():" + newVersionCode + "\n" + versionName(activity));
                // Returning null means no update dialog is shown. For example, local "1.2.0" with
                // server "1.2.0" gives null, while server "1.3.0" gives UIData with an empty
                // title.
                return (TextUtils.isEmpty(newVersionCode) || newVersionCode.equals(versionName(activity))) ? null : crateUIData(url, "", intro);
            }

            @Override
            public void onRequestVersionFailure(String message) {
                Log.i(TAG, "请求更新失败");
            }
        };
    }

    /**
     * 下载时显示通知
     */
    public static NotificationBuilder createCustomNotification(Activity activity) {
        // The notification shown during download uses the app icon and the update_notify string
        // text.
        return NotificationBuilder.create()
                .setRingtone(true)
                .setIcon(R.drawable.icon)
                .setTicker("custom_ticker")
                .setContentTitle("tarot")
                .setContentText(activity.getString(R.string.update_notify));
    }

    /**
     * 自定义版本提示Dialog
     */
    public static CustomVersionDialogListener createCustomDialog(VersionUpdateBean bean) {
        // Builds the update prompt from the dialog_update layout. The cancel button is hidden when
        // the update is enforced. tv_msg ends up showing the versionBundle content, because the
        // second setText on the same view id replaces the first.
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.dialog_update);
            TextView line = (TextView) baseDialog.findViewById(R.id.tv_line);
            TextView msg = (TextView) baseDialog.findViewById(R.id.tv_msg);
            msg.setText(bean.getData().getUpdate_info().replace("\\n", "\n"));
            Button commit = baseDialog.findViewById(R.id.versionchecklib_version_dialog_commit);
            ImageView cancel = baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
            cancel.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(String.valueOf(bean.getData().isEnforce_update())) && bean.getData().isEnforce_update()) {
                cancel.setVisibility(View.GONE);
            }
            TextView tvMsg = (TextView) baseDialog.findViewById(R.id.tv_msg);
            tvMsg.setText(versionBundle.getContent());
            // Touching outside the dialog dismisses it, even for an enforced update, since only
            // the cancel icon depends on the enforce flag.
            baseDialog.setCanceledOnTouchOutside(true);

            return baseDialog;
        };
    }


    /**
     * 下载时自定义对话框
     */
    public static CustomDownloadingDialogListener createCustomDownloadingDialog(Activity activity) {
        // A plain dialog is created once; updateUI then refreshes its bar and text with each
        // progress value from 0 to 100.
        return new CustomDownloadingDialogListener() {
            @Override
            public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {
                return new BaseDialog(context, R.style.BaseDialog, R.layout.custom_download_layout);
            }

            @Override
            public void updateUI(Dialog dialog, int progress, UIData versionBundle) {
                TextView tvProgress = dialog.findViewById(R.id.tv_progress);
                ProgressBar pb = dialog.findViewById(R.id.pb);
                pb.setProgress(progress);
                tvProgress.setText(activity.getString(R.string.versionchecklib_progress, progress));
                // Stored user data is cleared as soon as the download reports 100, before any
                // install step.
                if (progress == 100) {
                    Global.clearUserData(activity);
                }
            }
        };
    }


    /**
     * 自定义下载失败后对话框
     */
    public CustomDownloadFailedListener createCustomDownloadFailedDialog() {
        // Builds the failure dialog from custom_download_failed_dialog; unlike the other dialog
        // factories, this one is an instance method, and update() does not register it.
        return (context, versionBundle) -> new BaseDialog(context, R.style.BaseDialog, R.layout.custom_download_failed_dialog);
    }

    /**
     * 构建更新提示数据
     */
    public static UIData crateUIData(String downloadUrl, String title, String content) {
        // Bundles the URL, title and content that the version checker shows in its dialog and uses
        // for the download.
        UIData uiData = UIData.create();
        uiData.setTitle(title);
        uiData.setDownloadUrl(downloadUrl);
        uiData.setContent(content);
        return uiData;
    }


    public static void forceUpdate(Activity activity) {
        // Shows a cancel message and finishes the given activity; this is the only action taken
        // when a forced update is declined.
        AbScreenUtils.showToast(activity, "取消更新");
        activity.finish();
    }

    /**
     * On API 26 and above, starting a service from the background requires startForegroundService;
     * older versions use startService.
     */
    public static void createForegroundService() {

        Log.i(TAG, String.valueOf(Build.VERSION.SDK_INT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            application.startForegroundService(new Intent(application, KeepAppLifeService.class));
        } else {
            application.startService(new Intent(application, KeepAppLifeService.class));
        }
    }

    public static void stopForegroundService() {
        application.stopService(new Intent(application, KeepAppLifeService.class));
    }

    /**
     * Compares each running service's full class name with serviceName, so the caller must pass
     * the fully qualified name. It returns false when nothing matches.
     */
    public static boolean isServiceWorked(Context context, String serviceName) {
        //判断服务是否开启


        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>)
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                        .getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    private void AppStateTracker() {
        // Logs an "onlinetime" event on each foreground and background switch, with the current
        // time and the splash session id.
        AppStateTracker.track(this, new AppStateTracker.AppStateChangeListener() {
            @Override
            public void appTurnIntoForeground() {
                // Entering the foreground always sends tag "0".
                SupereraAnalysisSDK.logCustomEvent("onlinetime", new HashMap<String, String>() {{
                    put("page_name", "all");
                    put("time", System.currentTimeMillis() + "");
                    put("session_id", SplashActivity.SESSION_ID);
                    put("tag", "0");
                }});
                Log.i("Superera_Log_new", "onlinetime" + "-----" + "APP在线时间" + "-----" + 0 + "-----" + SplashActivity.SESSION_ID);
            }

            @Override
            public void appTurnIntoBackGround() {
                int IS_COUNT;
                Map map = new HashMap<>();
                map.put("page_name", "all");
                map.put("time", System.currentTimeMillis() + "");
                map.put("session_id", SplashActivity.SESSION_ID);
                // Tag is "0" when Global.is_count is 0 and "1" for any other value.
                if (Global.is_count == 0) {
                    IS_COUNT = 0;
                } else {
                    IS_COUNT = 1;
                }
                map.put("tag", IS_COUNT + "");
                SupereraAnalysisSDK.logCustomEvent("onlinetime", map);
                Log.i("Superera_Log_new", "onlinetime" + "-----" + "APP在线时间" + "-----" + IS_COUNT + "-----" + SplashActivity.SESSION_ID);
            }
        });
    }

    /**
     * Relaunches through the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP, so activities
     * above the launcher one are cleared if it is already in the task.
     */
    public static void restartApp() {
        Intent intent = application.getPackageManager().
                getLaunchIntentForPackage(application.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        application.startActivity(intent);
    }

    @Subscribe
    public void onEvent(NotifyEvent event) {

    }
}
