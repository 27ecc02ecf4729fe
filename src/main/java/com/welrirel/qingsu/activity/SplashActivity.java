/*
 * Runs the app's launch screen. On first launch it shows a four-page guide and hands control to
 * the privacy-agreement flow. Otherwise, after an optional birthday dialog, it loads cached user
 * fields into Global, fires requests for price lists, risk config and paid status, and after 2000
 * ms logs an entry event and routes onward. Routing always goes through goToSpecificPage, reached
 * from a 2-second timer or from a 3.2-second countdown shown over a pager of activity screens when
 * TarotApplication.ZCCScreenList is non-empty. Static price lists, flags and the static instance
 * are shared process-wide, and onDestroy cancels the timers this instance owns.
 */
package com.welrirel.qingsu.activity;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.walle.WalleChannelReader;
import com.orhanobut.logger.Logger;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.TarotApplication;
import com.welrirel.qingsu.adapter.GuidePageAdapter;
import com.welrirel.qingsu.adapter.SplashActivityScreenAdPagerAdapter;
import com.welrirel.qingsu.bean.GetRiskConfigBean;
import com.welrirel.qingsu.bean.GetZCCActivityConfigBeanResp;
import com.welrirel.qingsu.bean.GuideBean;
import com.welrirel.qingsu.bean.PayItemListBean;
import com.welrirel.qingsu.bean.UpdateUserBean;
import com.welrirel.qingsu.bean.report.Data;
import com.welrirel.qingsu.bean.report.ReportBean;
import com.welrirel.qingsu.customview.DatePickDialog;
import com.welrirel.qingsu.customview.IndicatorView;
import com.welrirel.qingsu.customview.PrivateAgreementDialog;
import com.welrirel.qingsu.databinding.ActivitySplashNewBinding;
import com.welrirel.qingsu.im.activity.ChatActivity;
import com.welrirel.qingsu.im.utils.AppsFlyerManager;
import com.welrirel.qingsu.kryonet.KryonetManager;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.DeviceObject;
import com.welrirel.qingsu.utils.DeviceUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.welrirel.qingsu.utils.SPUtils;
import com.welrirel.qingsu.utils.StatusBarUtils;
import com.welrirel.qingsu.vip.bean.UpdateSessionTokenBean;
import com.superera.SupereraAnalysisSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Routing timer created in initData; onDestroy cancels it so a pending jump cannot fire after
     * the screen is gone.
     */
    private Timer timer;
    private ActivitySplashNewBinding activitySplashBinding;
    /**
     * Price items read by other screens. getAppPayItemListData replaces the whole list on success
     * or fallback, so readers see an empty list until the first callback has run.
     */
    public static ArrayList<PayItemListBean.DataBean.ItemsBean> payItemListBean = new ArrayList<>();
    /**
     * Report price items for type "3", filled the same way by getAstroLuckPayItemData from the
     * server, the cached JSON or the built-in default.
     */
    public static ArrayList<ReportBean> reportBeanList = new ArrayList<>();
    /**
     * Delay timer from initViewNotFirstTime that posts initData to the UI thread after 2000 ms;
     * also cancelled in onDestroy.
     */
    private Timer splashDelayTimer;

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this activity, so an
     * older instance's teardown does not wipe a newer one.
     */
    public static SplashActivity instance = null;
    /**
     * Random UUID made once per process by the static initializer below, so it stays the same
     * across activity recreations until the process ends.
     */
    public static String SESSION_ID;

    /**
     * Starts true. getRiskConfig sets it to false when the server timestamp is not 13 characters
     * long, and nothing in this class sets it back.
     */
    public static boolean isRiskMode = true;

    /**
     * Set true at the end of appLogUpload; both attribution callbacks check it, so callbacks
     * arriving after a finished upload skip it.
     */
    public static boolean isLogUpload = false;

    static {
        SESSION_ID = UUID.randomUUID().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //避免应用重复启动
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        instance = this;
        initChannel();
        //设置状态栏透明
        StatusBarUtils.setImmersiveStatusBar(this);
        initView();
    }

    private void initChannel() {
        // Channels and channel groups exist only from API 26. Running this on every launch does
        // not duplicate them, because re-creating a group or channel with an existing id does not
        // add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager == null) return;

            NotificationChannelGroup mChannelGroup = new NotificationChannelGroup("MyGroupId", "自定义通知组");
            mNotificationManager.createNotificationChannelGroup(mChannelGroup);

            String channelId = "push_message";
            String channelName = "推送消息";
            // High importance lets messages on this channel appear as heads-up notifications with
            // sound, lights and vibration.
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.setGroup("MyGroupId");
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(mChannel);

        }
    }

    public void initView() {
        // Data binding inflates the layout and sets it as the content view; every later view
        // access goes through activitySplashBinding.
        activitySplashBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash_new);
        activitySplashBinding.appVersion.setText("V" + Global.getVersionName(this));

        // Defaults to true, so a fresh install with no stored flag counts as a first launch. This
        // key is separate from SPUtils.IS_FIRST_INSTALL, which appLogUpload checks for the install
        // event.
        boolean isFirstInstall = SPUtils.getBoolean(this, "SP_IS_FIRST_ENTER_APP", true);//是否是第一次启动
        Log.i(TAG, "----------initView: -----设备号-----" + DeviceUtils.getAndroidId(this) + "-----");
        Log.i(TAG, "-----isFirstInstall-----" + isFirstInstall);
        if (isFirstInstall) {
            setGuidePage();
        } else {
            activitySplashBinding.rlGuidePage.setVisibility(View.GONE);
        }

        // Attribution results arrive asynchronously. Each branch stores the organic or non-organic
        // status before calling appLogUpload, which reads that status back from preferences, so
        // the put must come first.
        AppsFlyerManager.Companion.setAppsFlyerCallBack(new AppsFlyerManager.Companion.AppsFlyerCallBack() {
            @Override
            public void isOrganic() {
                SPUtils.putString(SplashActivity.this, Global.AF_STATUS_KEY, Global.IS_ORGANIC);
                if (!isLogUpload) {
                    appLogUpload(SplashActivity.this);
                }
            }

            @Override
            public void isNonOrganic() {
                Log.i(TAG, "-----isNonOrganic-----" + isLogUpload);
                SPUtils.putString(SplashActivity.this, Global.AF_STATUS_KEY, Global.IS_NON_ORGANIC);
                if (!isLogUpload) {
                    appLogUpload(SplashActivity.this);
                }
            }
        });

        // When the birthday dialog is enabled, the rest of startup waits for a click on any of its
        // items. The click type is ignored, and both branches then match the else branch below.
        if (Global.isOpenDateSelect){//填写生日
            DatePickDialog datePickDialog = new DatePickDialog(SplashActivity.this, R.style.TrasnsparentBgDialog);
            datePickDialog.setOnClickItemListener(new DatePickDialog.OnClickItemListener() {
                @Override
                public void clickItem(int type) {
                    datePickDialog.dismiss();
                    if(isFirstInstall){//首次启动app
                        PrivateAgreementDialog.handleFirstEnterApp(SplashActivity.this);
                    }else{
                        initViewNotFirstTime(false);
                    }
                }
            });
            datePickDialog.show();
        }else{
            if (isFirstInstall) {//首次启动app
                // On a first launch control passes to PrivateAgreementDialog. Nothing below in
                // this class is called directly on this path.
                PrivateAgreementDialog.handleFirstEnterApp(this);
            } else {
                initViewNotFirstTime(false);
            }
        }

    }

    //同意用户隐私协议后以及确认填写生日信息，可以进行下面的其他步骤
    public void initViewNotFirstTime(Boolean isFirstInstall) {
        // Runs once the privacy agreement and birthday steps are done. setUserInfo goes first so
        // Global holds the stored session token and user id before the requests below are issued.
        // The requests run without waiting on each other, and each callback fills its own static
        // list or flag.
        setUserInfo();
        setAppUpdateInfo();
        getAppPayItemListData();
        getAstroLuckPayItemData();
        getRiskConfig();
        getNewUserIsPaid();
        Log.i("getUpdateConfiguration：", Global.getUpdateConfiguration());
        Log.i("渠道号：", WalleChannelReader.getChannel(this) + "\nget_app_from：" + Global.GET_APP_FROM);

        //登录状态下初始化长连接并上传版本号
        send_user_login_log();

        //延迟2秒后再初始化数据
        splashDelayTimer = new Timer();
        // The Timer thread cannot touch views, so initData is posted back to the UI thread when
        // the 2000 ms delay ends.
        splashDelayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData(isFirstInstall);
                        Log.i("渠道号：", WalleChannelReader.getChannel(SplashActivity.this) + "\nget_app_from：" + Global.GET_APP_FROM);
                    }
                });
            }
        }, 2000);
    }

    /**
     * 处理 session_token 的更新
     */
    private void updateSessionToken() {
        // Refreshes the token only when logged in. Success, expiry and failure all end in
        // getSigninAndVIPInfo. On success both the in-memory Global value and the preference are
        // updated, so the next launch's setUserInfo reads the new token.
        if (Global.isLogin(this)) {
            HttpUtils.updateSessionToken(new HttpUtils.HttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    UpdateSessionTokenBean sessionTokenBean = (UpdateSessionTokenBean) data;
                    Global.SESSION_TOKEN = sessionTokenBean.getData().getSession_token();
                    SPUtils.putString(SplashActivity.this, Global.SESSION_TOKEN_KEY, sessionTokenBean.getData().getSession_token());
                    getSigninAndVIPInfo();
                }

                @Override
                public void onLoginExpired() {
                    getSigninAndVIPInfo();
                }

                @Override
                public void onFail() {
                    getSigninAndVIPInfo();
                }
            });
        }
    }

    /**
     * 获取风控参数
     */
    private void getRiskConfig() {
        HttpUtils.getRiskConfig(this, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // Any exception while reading the response, such as a missing data object or a
                // null timestamp, is swallowed and leaves isRiskMode as it was. A 13-character
                // value keeps risk mode on; a 10-character one turns it off.
                try {
                    GetRiskConfigBean riskConfigBean = (GetRiskConfigBean) data;
                    //时间戳不是13位时关闭风控模式
                    String timestamp = riskConfigBean.getData().getTimestamp();
                    if (timestamp.length() != 13) {
                        isRiskMode = false;
                    }

                } catch (Exception ignored) {

                }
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
     * 获取用户是否付过费的字段
     */
    private void getNewUserIsPaid() {
        HttpUtils.queryUser(this, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // Only success changes Global.is_paid; on failure or expiry it keeps whatever
                // value it already had.
                UpdateUserBean userBean = (UpdateUserBean) data;
                Global.is_paid = userBean.getData().getIs_paid();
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
     * ui跳转
     **/
    protected void initData(Boolean isFirstInstall) {
        // 1、获取数据
        // 用户进入 APP 日志
        if (!isFirstInstall) {
            //不是第一次启动时上传进入app的日志
            String phone_id = DeviceUtils.getAndroidId(this);
            // Runs on the UI thread after the 2000 ms delay. When this is not a first install, it
            // first builds and sends a user_enter event from stored identity and attribution
            // values.
            String user_id = SPUtils.getString(this, Global.USER_ID_KEY, "");//user_id
            String phone_num = SPUtils.getString(this, Global.PHONE_NUM_KEY, "");//phone_num

            Log.i(TAG, "----------initData: -----设备号-----" + phone_id + "-----");
            // Stored preference values take priority here; the current Global value is only the
            // fallback when nothing is stored. AF_STATUS falls back to organic when no attribution
            // callback has written it yet.
            Global.GET_APP_FROM = SPUtils.getString(this, Global.GET_APP_FROM_KEY, Global.GET_APP_FROM);
            Global.ad_account_id = SPUtils.getString(this, Global.AD_ACCOUNT_ID_KEY, Global.ad_account_id);
            Global.channel = SPUtils.getString(this, Global.CHANNEL_KEY, Global.channel);//渠道名称
            Global.AF_STATUS = SPUtils.getString(this, Global.AF_STATUS_KEY, Global.IS_ORGANIC);//先从本地获取AF的信息

            Map<String, String> argumentsEnterApp = new HashMap<>();
            argumentsEnterApp.put("time_mill", System.currentTimeMillis() + "");

            // Only ad-account packages add these two fields. With ad_account_id empty, both become
            // "default"; with ad_account_id "a1" and channel "c", they become "a1" and "c".
            if (Global.isAdAccountPkg) {
                String ad_account_id, channel;
                if (TextUtils.isEmpty(Global.ad_account_id)) {
                    ad_account_id = "default";
                } else {
                    ad_account_id = Global.ad_account_id;
                }

                if (TextUtils.isEmpty(Global.ad_account_id)) {
                    channel = "default";
                } else {
                    channel = Global.channel;
                }
                argumentsEnterApp.put("ad_account_id", ad_account_id);
                argumentsEnterApp.put("channel", channel);
            }

            argumentsEnterApp.put("type", "AppsFlyer");
            argumentsEnterApp.put("af_status", Global.AF_STATUS);//有机还是非有机
            argumentsEnterApp.put("phone_id", phone_id);
            argumentsEnterApp.put("get_app_from", Global.GET_APP_FROM);
            argumentsEnterApp.put("user_id", user_id);
            argumentsEnterApp.put("phone_num", phone_num);
            argumentsEnterApp.put("package_ver", DeviceObject.getInstance().package_ver);
            argumentsEnterApp.put("device_object", Global.getDeviceObject().toString());
            // Sent on every non-first launch once the delay ends. The attribution callback path
            // sends its own user_enter from appLogUpload.
            SupereraAnalysisSDK.logCustomEvent("user_enter", argumentsEnterApp);
        }

        //跳转页面的计时器
        timer = new Timer();

        // The task routes only when this is not a first install. On a first install it runs and
        // does nothing, which leaves the guide page's button as the way forward.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFirstInstall) {
                            goToSpecificPage();
                        }
                    }
                });
            }
        };

        if (isFirstInstall) {
            //是第一次进入app，需要停留在当前页面
            activitySplashBinding.rlRoot.setVisibility(View.GONE);
            timer.schedule(timerTask, 0);//停留在当前页面
        } else {
            //不是第一次进入，有ZCC活动时展示活动页，否则停留两秒到相应页面
            Log.i(TAG, "---SplashActivity---判断是否读取到ZCC活动配置---TarotApplication.ZCCScreenList---" + TarotApplication.ZCCScreenList.size() + "---");
            // A non-empty activity-screen list shows the pager and its countdown instead of
            // scheduling the timer. Routing then happens when the countdown finishes or the
            // counter is tapped.
            if (!TarotApplication.ZCCScreenList.isEmpty()) { //zcc没有内容就不显示
                getZCCActivitySuccess();
                activitySplashBinding.rlRoot.setVisibility(View.VISIBLE);
            } else {
                activitySplashBinding.rlRoot.setVisibility(View.GONE);
                timer.schedule(timerTask, 2000);//停留2s，并且跳转
            }
        }
    }

    //跳转页面
    private void goToSpecificPage() {
        // Can be reached from the routing timer, the countdown's onFinish and the counter tap. The
        // destroyed and finishing guard stops any launch after this screen has gone.
        if (!isDestroyed() && !isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A plain launch has no data URI and opens the main screen. A deep link
                        // such as ...?toWhere=ChatActivity&expert_id=42 opens chat with expert 42
                        // when logged in. When logged in, a toWhere value with no matching case
                        // launches nothing but still finishes this screen.
                        if (getIntent().getData() == null) {
                            MainActivity.launch(SplashActivity.this);
                            return;
                        }

                        String toWhere = getIntent().getData().getQueryParameter("toWhere");
                        if (TextUtils.isEmpty(toWhere)) {
                            MainActivity.launch(SplashActivity.this);
                        } else {

                            if (Global.isLogin(SplashActivity.this)) {
                                switch (toWhere) {
                                    case "MyAdvisoryOrderActivity":
                                        MyAdvisoryOrderActivity.launch(SplashActivity.this);
                                        break;
                                    case "ChatActivity":
                                        ChatActivity.Companion.launch(SplashActivity.this, getIntent().getData().getQueryParameter("expert_id"), "", 1);
                                        break;
                                }
                                SplashActivity.this.finish();
                            } else {
                                MainActivity.launch(SplashActivity.this);
                            }

                        }
                    } catch (Exception e) {
                        // Any exception, such as getQueryParameter on a non-hierarchical URI or a
                        // failing launch, falls back to the main screen.
                        MainActivity.launch(SplashActivity.this);
                    }
                }
            });
        }
    }

    private void getZCCActivitySuccess() {

        // The countdown starts before the pager is bound, so the 3.2 seconds run from the moment
        // the activity screens are set up.
        start3SecondCountTime();

        activitySplashBinding.ivScreenViewpager.setAdapter(new SplashActivityScreenAdPagerAdapter(this, TarotApplication.ZCCScreenList));
        activitySplashBinding.tvIndicator.setViewPager(TarotApplication.ZCCScreenList.size(), activitySplashBinding.ivScreenViewpager);

        activitySplashBinding.tvIndicator.setOnPageChangeListener(new IndicatorView.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Each item's color string is cut after its first comma and then parsed. For
                // example, "x,#FFFFFF" gives "#FFFFFF". With no comma, indexOf returns -1 and the
                // whole string is parsed. Color.parseColor throws IllegalArgumentException on text
                // it cannot parse.
                GetZCCActivityConfigBeanResp.ZCCActivityBean zcc = TarotApplication.ZCCScreenList.get(i);
                activitySplashBinding.tvCountTimer.setTextColor(Color.parseColor(zcc.getColor().substring(zcc.getColor().indexOf(",") + 1)));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int v1) {
            }
        });

        activitySplashBinding.tvCountTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the countdown before routing keeps onFinish from launching the next
                // screen a second time. Taps that Global.isFastClick(200) reports are ignored.
                if (!Global.isFastClick(200)) {
                    threeSecondAdTimer.cancel();
                    goToSpecificPage();
                }
            }
        });
    }

    //首次启动添加引导页
    private void setGuidePage() {
        activitySplashBinding.rlGuidePage.setVisibility(View.VISIBLE);

        //引导页面数据传入
        GuidePageAdapter guidePageAdapter = new GuidePageAdapter(this, getGuideBeanList());
        activitySplashBinding.guideViewpager.setAdapter(guidePageAdapter);
        activitySplashBinding.guideViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Index 3 is the last of the four pages built by getGuideBeanList, so the next
                // button replaces the indicator only there. Changing the number of guide pages
                // requires changing this index.
                if (position == 3) {
                    activitySplashBinding.btnNextPage.setVisibility(View.VISIBLE);
                    activitySplashBinding.guideIndicator.setVisibility(View.GONE);
                } else {
                    activitySplashBinding.btnNextPage.setVisibility(View.GONE);
                    activitySplashBinding.guideIndicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        activitySplashBinding.btnNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that Global.isFastClick(200) reports are ignored. When the store-risk check
                // holds, login is skipped and the main screen opens directly. Otherwise the login
                // screen opens with the goto_MainActivity target.
                if (!Global.isFastClick(200)) {
                    //判断系统是否是小米审核系统
                    if (Global.isXiaomiShopRisk()) {
                        MainActivity.launch(SplashActivity.this);
                    } else {
                        LoginActivity.launch(SplashActivity.this, true, true, true, "goto_MainActivity");
                    }
                }
            }
        });
    }

    private List<GuideBean> getGuideBeanList() {
        // The order of the entries fixes guide positions 0 to 3. The position-3 check in
        // setGuidePage depends on this list having exactly four entries.
        List<GuideBean> guideBeanList = new ArrayList<>();
        GuideBean guide1 = new GuideBean();
        guide1.setIv_title(R.drawable.title1_risk);
        guide1.setIv_content(R.drawable.center_taluo);
        guideBeanList.add(guide1);

        GuideBean guide2 = new GuideBean();
        guide2.setIv_title(R.drawable.title2);
        guide2.setIv_content(R.drawable.center_lianmai);
        guideBeanList.add(guide2);

        GuideBean guide3 = new GuideBean();
        guide3.setIv_title(R.drawable.title3);
        guide3.setIv_content(R.drawable.center_ceshi);
        guideBeanList.add(guide3);

        GuideBean guide4 = new GuideBean();
        guide4.setIv_title(R.drawable.title4);
        guide4.setIv_content(R.drawable.center_yunshi);
        guideBeanList.add(guide4);
        return guideBeanList;
    }

    /**
     * Static so the counter tap and onDestroy can reach it. onDestroy cancels it only while this
     * activity is still the registered instance.
     */
    public static MyCountDownTimer threeSecondAdTimer;

    //开始计数
    private void start3SecondCountTime() {
        // 3200 ms with 1000 ms ticks: onTick sees about 3200, 2200 and 1200 ms left, which integer
        // division by 1000 in onTick shows as 3, 2 and 1 before onFinish routes.
        threeSecondAdTimer = new MyCountDownTimer(3200, 1000);
        threeSecondAdTimer.start();
    }

    /**
     * 初始化数据
     */
    private void setUserInfo() {
        // Loads cached profile fields into Global, with empty strings or 0 when nothing is stored.
        Global.SESSION_TOKEN = SPUtils.getString(this, Global.SESSION_TOKEN_KEY, "");
        Global.PHONE_NUM = SPUtils.getString(this, Global.PHONE_NUM_KEY, "");
        Global.USER_ID = SPUtils.getString(this, Global.USER_ID_KEY, "");
        // USER_ID must be loaded before this line because the nickname default uses it. With user
        // id "12" and no stored nickname, the name becomes 用户12.
        Global.USER_NAME = SPUtils.getString(this, Global.NICKNAME_KEY, "用户" + Global.USER_ID);
        Global.USER_AVATAR = SPUtils.getString(this, Global.AVATAR_KEY, "");
        Global.ADDRESS = SPUtils.getString(this, Global.ADDRESS_KEY, "");
        Global.BIRTHDAY = SPUtils.getString(this, Global.BIRTHDAY_KEY, "");
        Global.BIRTH_PLACE = SPUtils.getString(this, Global.BIRTH_PLACE_KEY, "");
        Global.SEX = SPUtils.getInt(this, Global.SEX_KEY, 0);
        Global.STAR_SIGN = SPUtils.getString(this, Global.STAR_SIGN_KEY, "");

        Log.i("SplashActivity", "USER_ID：" + Global.USER_ID);
        Log.i("SplashActivity", "USER_NAME：" + Global.USER_NAME);
        Log.i("SplashActivity", "USER_AVATAR：" + Global.USER_AVATAR);
        Log.i("SplashActivity", "BIRTH_PLACE：" + Global.BIRTH_PLACE);
        Log.i("SplashActivity", "SEX：" + Global.SEX);
        Log.i("SplashActivity", "BIRTHDAY：" + Global.BIRTHDAY);
        Log.i("SplashActivity", "STAR_SIGN：" + Global.STAR_SIGN);
    }

    //保存get_app_from，ad_account_id，channel到本地
    public void setAppUpdateInfo() {
        // Only non-ad-account packages write these values. Ad-account packages keep whatever is
        // already stored, and initData and appLogUpload read that back.
        if (!Global.isAdAccountPkg) {
            SPUtils.putString(this, Global.GET_APP_FROM_KEY, Global.GET_APP_FROM);
            SPUtils.putString(this, Global.AD_ACCOUNT_ID_KEY, Global.ad_account_id);
            SPUtils.putString(this, Global.CHANNEL_KEY, Global.channel);
        }
    }

    /**
     * 已登录时初始化长连接并上传版本号
     */
    private void send_user_login_log() {
        // Opens a long-lived connection only when no client exists, so repeated launches in one
        // process reuse the existing client. The version code is submitted on every logged-in
        // launch.
        if (Global.isLogin(this)) {
            Log.i("user_login", Global.isLogin(this) + "");
            if (KryonetManager.Companion.getClient() == null) {
                KryonetManager.Companion.initKryonet();
            }
            LoginActivity.submitVersionCode(this);
        }
    }

    private void updateUserInfo() {
        // Builds a profile with empty text fields and sex 3 and sends it through
        // HttpUtils.updateUser. The success and failure toasts are posted to the UI thread.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickname", "");
            jsonObject.put("sex", 3);
            jsonObject.put("birthday", "");
            jsonObject.put("avatar", "");
            jsonObject.put("birth_place", "");
            jsonObject.put("address", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.updateUser(this, jsonObject, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UpdateUserBean.DataBean dataBean = (UpdateUserBean.DataBean) data;
                        AbScreenUtils.showToast(SplashActivity.this, "提交资料成功");
                    }
                });
            }

            @Override
            public void onLoginExpired() {
                AbScreenUtils.showToast(SplashActivity.this, "登录过期，请重新登录");
            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AbScreenUtils.showToast(SplashActivity.this, "提交资料失败");
                    }
                });
            }
        });
    }

    //获取星座运势价格列表
    public static void getAstroLuckPayItemData() {
        // Static and based on the application context, so it needs no live activity. On success
        // the list is replaced and cached as JSON under DEFAULT_ASTRO_LUCK_ITEM_LIST, and each
        // later failure falls back to that cache.
        HttpUtils.getTypesReportListRequest(new String[]{"3"}, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                Data reportItemBean = (Data) data;
                reportBeanList.clear();
                reportBeanList.addAll(reportItemBean.getReport_list());
                Log.d(TAG, "----getAstroLuckPayItemData----" + reportBeanList);
                String json = new Gson().toJson(reportItemBean.getReport_list());
                SPUtils.putString(TarotApplication.getApplication(), "DEFAULT_ASTRO_LUCK_ITEM_LIST", json);
            }

            @Override
            public void onLoginExpired() {

            }

            @Override
            public void onFail() {
                String reportItemList = SPUtils.getString(TarotApplication.getApplication(), "DEFAULT_ASTRO_LUCK_ITEM_LIST", "");
                Log.d(TAG, "-----reportItemList-----" + reportItemList);
                String defaultItemList;
                // With no cache, the built-in default is used and also written to the cache, so
                // later failures read the same data.
                if (TextUtils.isEmpty(reportItemList)) {
                    defaultItemList = Global.DEFAULT_ASTRO_LUCK_ITEM_LIST;
                    Log.d(TAG, "-----defaultItemList-----" + defaultItemList);
                    SPUtils.putString(TarotApplication.getApplication(), "DEFAULT_ASTRO_LUCK_ITEM_LIST", defaultItemList);
                } else {
                    defaultItemList = reportItemList;
                }
                // A TypeToken keeps the generic List element type, which erasure would otherwise
                // lose, so Gson builds ReportBean objects.
                ArrayList<ReportBean> reportBeans = new Gson().fromJson(defaultItemList, new TypeToken<List<ReportBean>>() {
                }.getType());
                reportBeanList.clear();
                reportBeanList.addAll(reportBeans);
            }
        });
    }

    //获取塔罗，解梦，自定义，星盘等价格列表
    public static void getAppPayItemListData() {
        // Same cache-then-default pattern as getAstroLuckPayItemData, under the DEFAULT_ITEM_LIST
        // key, for the main price list.
        HttpUtils.getItemList(new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                PayItemListBean.DataBean payItemListDataBean = (PayItemListBean.DataBean) data;
                payItemListBean.clear();
                payItemListBean.addAll(payItemListDataBean.getItems());
                Log.d(TAG, "-----payItemListBean-----" + payItemListBean.toString() + "-----json-----" + new Gson().toJson(payItemListDataBean.getItems()));
                String json = new Gson().toJson(payItemListDataBean.getItems());
                SPUtils.putString(TarotApplication.getApplication(), "DEFAULT_ITEM_LIST", json);
            }

            @Override
            public void onLoginExpired() {

            }

            @Override
            public void onFail() {
                // Only IllegalStateException is caught here; any other exception from reading or
                // parsing the cache propagates out of onFail.
                try {
                    String lastItemList = SPUtils.getString(TarotApplication.getApplication(), "DEFAULT_ITEM_LIST", "");
                    Log.d(TAG, "-----lastItemList-----" + lastItemList);
                    String defaultItemList;
                    if (TextUtils.isEmpty(lastItemList)) {
                        defaultItemList = Global.DEFAULT_ITEM_LIST;
                        Log.d(TAG, "-----defaultItemList-----" + defaultItemList);
                        SPUtils.putString(TarotApplication.getApplication(), "DEFAULT_ITEM_LIST", defaultItemList);
                    } else {
                        defaultItemList = lastItemList;
                    }
                    ArrayList<PayItemListBean.DataBean.ItemsBean> itemsBeans = new Gson().fromJson(defaultItemList, new TypeToken<List<PayItemListBean.DataBean.ItemsBean>>() {
                    }.getType());
                    payItemListBean.clear();
                    payItemListBean.addAll(itemsBeans);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取价格配置列表中的对应项
     */
    public static PayItemListBean.DataBean.ItemsBean getPayInfoItem(ArrayList<PayItemListBean.DataBean.ItemsBean> payItemList, int itemType, int voiceNum) {
        // Returns the first entry, in list order, whose item_type and voice_num both match. With
        // no match it returns a new empty ItemsBean instead of null, so callers must handle its
        // default fields. Example: for items (type 1, voice 0) and (type 1, voice 2), itemType 1
        // with voiceNum 2 returns the second item.
        PayItemListBean.DataBean.ItemsBean itemBean = new PayItemListBean.DataBean.ItemsBean();
        ArrayList<PayItemListBean.DataBean.ItemsBean> itemsBeans = new ArrayList<>();
        for (int i = 0; i < payItemList.size(); i++) {
            if (payItemList.get(i).getItem_type() == itemType) {
                if (payItemList.get(i).getVoice_num() == voiceNum) {
                    itemsBeans.add(payItemList.get(i));
                    return payItemList.get(i);
                }
            }
        }
        Logger.i("itemBean：" + itemBean);
        return itemBean;
    }

    /**
     * 返回支付项数组
     **/
    public static ArrayList<PayItemListBean.DataBean.ItemsBean> getPayInfoItemList(ArrayList<PayItemListBean.DataBean.ItemsBean> payItemList, int itemType) {
        // Collects every entry of itemType into a new list and sorts it by ItemsBean's natural
        // ordering; the input list keeps its order. An unknown type gives an empty list.
        ArrayList<PayItemListBean.DataBean.ItemsBean> itemsBeans = new ArrayList<>();
        for (int i = 0; i < payItemList.size(); i++) {
            if (payItemList.get(i).getItem_type() == itemType) {
                itemsBeans.add(payItemList.get(i));
            }
        }

        Collections.sort(itemsBeans);
        return itemsBeans;
    }

    /**
     * Called from the attribution callbacks. Reloads identity and attribution fields from
     * preferences, sends user_install once while SPUtils.IS_FIRST_INSTALL is unset and then clears
     * it, and sends user_enter on every call. isLogUpload is set only at the very end.
     */
    public static void appLogUpload(Context context) {
        Log.d(TAG, "-----appLogUpload-----");
        String phone_id = DeviceUtils.getAndroidId(context);
        String user_id = SPUtils.getString(context, Global.USER_ID_KEY, "");//user_id
        String phone_num = SPUtils.getString(context, Global.PHONE_NUM_KEY, "");
        Log.i(TAG, "----------appLogUpload: -----设备号-----" + phone_id + "-----");
        Global.GET_APP_FROM = SPUtils.getString(context, Global.GET_APP_FROM_KEY, Global.GET_APP_FROM);
        Global.ad_account_id = SPUtils.getString(context, Global.AD_ACCOUNT_ID_KEY, Global.ad_account_id);
        Global.channel = SPUtils.getString(context, Global.CHANNEL_KEY, Global.channel);//渠道名称
        Log.i(TAG, "----------get_app_from: " + Global.GET_APP_FROM + "----------ad_account_id: " + Global.ad_account_id + "----------channel: " + Global.channel);
        Global.AF_STATUS = SPUtils.getString(context, Global.AF_STATUS_KEY, Global.IS_ORGANIC);//先从本地获取AF的信息


        // Defaults to true, so the install event goes out on the first upload after a fresh
        // install, together with the enter event below.
        boolean isFirstInstall = SPUtils.getBoolean(context, SPUtils.IS_FIRST_INSTALL, true);//是否是第一次启动
        //第一次安装打点和第一次启动打点会一起进行
        if (isFirstInstall) {
            Map<String, String> argumentsInstallApp = new HashMap<>();
            argumentsInstallApp.put("time_mill", System.currentTimeMillis() + "");


            // Same defaulting as in initData. With ad_account_id empty, both fields become
            // "default".
            if (Global.isAdAccountPkg) {
                String ad_account_id, channel;
                if (TextUtils.isEmpty(Global.ad_account_id)) {
                    ad_account_id = "default";
                } else {
                    ad_account_id = Global.ad_account_id;
                }

                if (TextUtils.isEmpty(Global.ad_account_id)) {
                    channel = "default";
                } else {
                    channel = Global.channel;
                }

                argumentsInstallApp.put("ad_account_id", ad_account_id);
                argumentsInstallApp.put("channel", channel);
            }

            argumentsInstallApp.put("type", "AppsFlyer");
            argumentsInstallApp.put("af_status", Global.AF_STATUS);//有机还是非有机
            argumentsInstallApp.put("phone_id", phone_id);
            argumentsInstallApp.put("get_app_from", Global.GET_APP_FROM);
            argumentsInstallApp.put("user_id", user_id);
            argumentsInstallApp.put("phone_num", phone_num);
            argumentsInstallApp.put("package_ver", DeviceObject.getInstance().package_ver);
            argumentsInstallApp.put("device_object", Global.getDeviceObject().toString());
            SupereraAnalysisSDK.logCustomEvent("user_install", argumentsInstallApp);
            // Cleared after the install event is handed to the SDK, so later uploads send only
            // user_enter.
            SPUtils.putBoolean(context, SPUtils.IS_FIRST_INSTALL, false);
        }

        Map<String, String> argumentsEnterApp = new HashMap<>();
        argumentsEnterApp.put("time_mill", System.currentTimeMillis() + "");
        if (Global.isAdAccountPkg) {
            String ad_account_id, channel;
            if (TextUtils.isEmpty(Global.ad_account_id)) {
                ad_account_id = "default";
            } else {
                ad_account_id = Global.ad_account_id;
            }

            if (TextUtils.isEmpty(Global.ad_account_id)) {
                channel = "default";
            } else {
                channel = Global.channel;
            }
            argumentsEnterApp.put("ad_account_id", ad_account_id);
            argumentsEnterApp.put("channel", channel);
        }

        argumentsEnterApp.put("type", "AppsFlyer");
        argumentsEnterApp.put("af_status", Global.AF_STATUS);//有机还是非有机
        argumentsEnterApp.put("phone_id", phone_id);
        argumentsEnterApp.put("get_app_from", Global.GET_APP_FROM);
        argumentsEnterApp.put("user_id", user_id);
        argumentsEnterApp.put("phone_num", phone_num);
        argumentsEnterApp.put("package_ver", DeviceObject.getInstance().package_ver);
        argumentsEnterApp.put("device_object", Global.getDeviceObject().toString());
        SupereraAnalysisSDK.logCustomEvent("user_enter", argumentsEnterApp);
        isLogUpload = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check is made before instance is cleared because the static countdown is cancelled
        // only when this is still the current instance. The per-instance timers are always
        // cancelled.
        boolean isCurrent = instance == this;
        if (isCurrent) {
            instance = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (isCurrent && threeSecondAdTimer != null) {
            threeSecondAdTimer.cancel();
            threeSecondAdTimer = null;
        }

        if (splashDelayTimer != null) {
            splashDelayTimer.cancel();
            splashDelayTimer = null;
        }
    }


    /**
     * An inner class so each tick can write to this activity's counter view. onFinish routes the
     * same way as the 2-second timer.
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left through a formatted string resource. For example, 2200 ms
            // left gives 2.
            activitySplashBinding.tvCountTimer.setText(getString(R.string.activity_splash_new_2, millisUntilFinished / 1000L));
        }

        @Override
        public void onFinish() {
            goToSpecificPage();
        }
    }

    private void getSigninAndVIPInfo() {
    }

}
