package com.welrirel.qingsu.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.welrirel.qingsu.CalendarReminder.CalendarPermissionUtil;
import com.welrirel.qingsu.CalendarReminder.CalendarReminderManager;
import com.welrirel.qingsu.CalendarReminder.CalendarReminderUtils;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.TarotApplication;
import com.welrirel.qingsu.adapter.MainActivityPagerAdapter;
import com.welrirel.qingsu.base.BaseActivity;
import com.welrirel.qingsu.customview.CheckNotifyPermissionDialog;
import com.welrirel.qingsu.databinding.ActivityMainBinding;
import com.welrirel.qingsu.events.MessageEvent;
import com.welrirel.qingsu.fragment.AdvisoryMessageFragment;
import com.welrirel.qingsu.fragment.AskFragment;
import com.welrirel.qingsu.fragment.ConstellationFragment;
import com.welrirel.qingsu.fragment.HomeFragment;
import com.welrirel.qingsu.fragment.NewConstellationFragmentC;
import com.welrirel.qingsu.fragment.NewHomeFragmentA;
import com.welrirel.qingsu.fragment.NewPersonFragment;
import com.welrirel.qingsu.fragment.TalkFragment;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.welrirel.qingsu.utils.SPUtils;
import com.welrirel.qingsu.vip.bean.GetVoicechatSurplusTimeBean;
import com.superera.SupereraAnalysisSDK;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "MainActivity";
    public static MainActivity instance = null;
    public ActivityMainBinding mainBinding;
    private HomeFragment homeFragment;
    private ConstellationFragment constellationFragment;
    private NewConstellationFragmentC newConstellationFragment;
    private NewHomeFragmentA newHomeFragmentA;
    private TalkFragment talkFragment;
    private AskFragment askFragment;
    public AdvisoryMessageFragment advisoryMessageFragment;
    private NewPersonFragment newPersonFragment;
    private List<Fragment> fragmentList = new ArrayList<>();
    public int selectedPosition;
    private int from;
    public int home_tab;
    private CheckNotifyPermissionDialog checkNotifyPermissionDialog;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG,"-----onSaveInstanceState-----");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i(TAG,"-----onRestoreInstanceState-----");
    }

    private void checkNotificationSetting(){
        Log.i(TAG,"---checkNotificationPermission---是否开启通知权限---"+checkNotificationPermission());
        if (!checkNotificationPermission()){
            // The dialog is created once and reused, and its listener is reassigned on every call.
            // Item 0 only dismisses, and item 1 also opens the settings.
            if (checkNotifyPermissionDialog == null){
                checkNotifyPermissionDialog = new CheckNotifyPermissionDialog(this,R.style.TrasnsparentBgDialog);
            }

            checkNotifyPermissionDialog.setOnClickItemListener(new CheckNotifyPermissionDialog.OnClickItemListener() {
                @Override
                public void clickItem(int i) {
                    switch (i){
                        case 0:
                            checkNotifyPermissionDialog.dismiss();
                            break;

                        case 1:
                            checkNotifyPermissionDialog.dismiss();
                            goToAppNotificationSettings();
                            break;

                        default:
                            break;
                    }
                }
            });
            checkNotifyPermissionDialog.show();
        }
    }

    private void goToAppNotificationSettings() {

        // If the notification settings screen cannot be started, the catch falls back to the app
        // details screen. That always exists for the current package.
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            // 出现异常则跳转到应用设置界面
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }

    private boolean checkNotificationPermission(){
        Log.i(TAG,"---checkNotificationPermission---是否开启通知权限---"+ JPushInterface.isNotificationEnabled(TarotApplication.getApplication()));
        NotificationManagerCompat notification = NotificationManagerCompat.from(this);
        // Only this result decides whether the dialog is shown. The JPush value above is logged
        // but never used.
        return notification.areNotificationsEnabled();
    }

    @Override
    protected void initView(Bundle bundle) {
        // The static field points to the most recently created MainActivity.
        instance = this;
        // The binding must exist before initViewPager and setTabOnClick, which both use
        // mainBinding.
        mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        initViewPager();

        setTabOnClick();

        if(Global.isLogin(this)){
            TarotApplication.requestAnswerNotify(false);
        }

        registerEventBus();

        /**
         * 获取聊天消息列表
         */
        AdvisoryMessageFragment.Companion.getChatMessageListOpen(this);

        /**
         * 检查通知权限
         */
        checkNotificationSetting();

    }

    private void registerEventBus() {
        // The guard makes repeated calls harmless, since EventBus rejects registering the same
        // subscriber twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void getExpFreeTime(){
        HttpUtils.getVoiceChatSurplusTime(new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(final Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GetVoicechatSurplusTimeBean.Data endata = (GetVoicechatSurplusTimeBean.Data) data;
                        Global.setAgoraFreeTime(MainActivity.this,endata.getTotal_time());
                    }
                });
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onLoginExpired() {

            }
        });
    }

    private void setTabOnClick() {
        mainBinding.layoutConstellation.setOnClickListener(this);
        mainBinding.layoutHome.setOnClickListener(this);
        mainBinding.layoutMessage.setOnClickListener(this);
        mainBinding.layoutPerson.setOnClickListener(this);
    }

    private void initViewPager() {
        constellationFragment = new ConstellationFragment();
        newConstellationFragment = new NewConstellationFragmentC();
        newHomeFragmentA = new NewHomeFragmentA();
        talkFragment = new TalkFragment();
        askFragment = new AskFragment();
        advisoryMessageFragment = new AdvisoryMessageFragment();
        newPersonFragment = new NewPersonFragment();
        // List order fixes the tab indices used everywhere else: 0 talk, 1 ask, 2 advisory
        // messages, 3 person. Reordering these adds breaks changeTab, onClick and the "from"
        // routing.
        fragmentList.add(talkFragment);
        fragmentList.add(askFragment);
        fragmentList.add(advisoryMessageFragment);
        fragmentList.add(newPersonFragment);
        // With four pages, a limit of 2 keeps every page alive while tab 1 is shown. From tab 0,
        // page 3 may be destroyed.
        mainBinding.viewPager.setOffscreenPageLimit(2);
        mainBinding.viewPager.setAdapter(new MainActivityPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Tab 0 is the default for these package types, and onResume hides the tab-1 button for
        // the HuaWei package. Everything else starts on tab 1.
        if (Global.isHuaWeiPkg()||Global.isShopRisk()){
            mainBinding.viewPager.setCurrentItem(0);
            changeTab(0);
        }else {
            mainBinding.viewPager.setCurrentItem(1);
            changeTab(1);
        }
        // The "from" extra picks the starting tab and overrides the default chosen above: 1 opens
        // messages (2), 1001 opens tab 0, and 1002 opens tab 1 and also posts event 1103 carrying
        // home_tab. Any other value, including a missing extra, keeps the default.
        from = getIntent().getIntExtra("from", 0);
        home_tab = getIntent().getIntExtra("home_tab", 0);
        Log.i("home_tab", String.valueOf(home_tab));
        if (from == 1) {
            mainBinding.viewPager.setCurrentItem(2);
            changeTab(2);
        } else if (from == 1001) {
            mainBinding.viewPager.setCurrentItem(0);
            changeTab(0);
        } else if (from == 1002) {
            mainBinding.viewPager.setCurrentItem(1);
            changeTab(1);
            EventBus.getDefault().post(new MessageEvent(NewUserDiscountActivity.UPDATE_HOME_TAB, home_tab));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Global.isHuaWeiPkg()){
            mainBinding.layoutHome.setVisibility(View.GONE);
        }else {
            mainBinding.layoutHome.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent above makes getIntent return this new intent, so a reused activity routes the
        // same way as a fresh one. Keep this block in step with initViewPager. A missing home_tab
        // extra resets it to 0.
        from = getIntent().getIntExtra("from", 0);
        home_tab = getIntent().getIntExtra("home_tab", 0);
        Log.i("home_tab", String.valueOf(home_tab));
        if (from == 1) {
            mainBinding.viewPager.setCurrentItem(2);
            changeTab(2);
        } else if (from == 1001) {
            mainBinding.viewPager.setCurrentItem(0);
            changeTab(0);
        } else if (from == 1002) {
            mainBinding.viewPager.setCurrentItem(1);
            changeTab(1);
            EventBus.getDefault().post(new MessageEvent(NewUserDiscountActivity.UPDATE_HOME_TAB, home_tab));
        }
    }

    /**
     * The position must match both fragmentList order and the ViewPager page, so callers always
     * pair setCurrentItem(n) with changeTab(n). Values outside 0 to 3 only update selectedPosition
     * and leave the icons as they were.
     */
    public void changeTab(int position) {
        selectedPosition = position;
        switch (position) {
            case 0:
                mainBinding.ivConstellation.setImageResource(R.drawable.tab_qing);
                mainBinding.ivHome.setImageResource(R.drawable.tab_wendis);
                setMessageTabWithOrNotRedDot(false);
                mainBinding.ivPerson.setImageResource(R.drawable.tab_medis);
                break;
            case 1:
                mainBinding.ivConstellation.setImageResource(R.drawable.tab_qingdis);
                mainBinding.ivHome.setImageResource(R.drawable.tab_wen);
                setMessageTabWithOrNotRedDot(false);
                mainBinding.ivPerson.setImageResource(R.drawable.tab_medis);
                SupereraAnalysisSDK.logCustomEvent("tab-zhuye", null);
                Log.i("Superera_Log","tab-zhuye");
                break;
            case 2:
                mainBinding.ivConstellation.setImageResource(R.drawable.tab_qingdis);
                mainBinding.ivHome.setImageResource(R.drawable.tab_wendis);
                setMessageTabWithOrNotRedDot(true);
                mainBinding.ivPerson.setImageResource(R.drawable.tab_medis);
                SupereraAnalysisSDK.logCustomEvent("tab-xiaoxi", null);
                Log.i("Superera_Log","tab-xiaoxi");
                break;
            case 3:
                mainBinding.ivConstellation.setImageResource(R.drawable.tab_qingdis);
                mainBinding.ivHome.setImageResource(R.drawable.tab_wendis);
                setMessageTabWithOrNotRedDot(false);
                mainBinding.ivPerson.setImageResource(R.drawable.tab_me);
                SupereraAnalysisSDK.logCustomEvent("tab-wode", null);
                Log.i("Superera_Log","tab-wode");
                break;
        }
    }

    public void setMessageTabWithOrNotRedDot(boolean isMessageTabSelected){
        // Both flags default to true, so the red dot appears only after one of them has been
        // stored as false. Either flag being false is enough to show it.
        boolean hasReadAnswer = SPUtils.getBoolean(this, "HAD_READ_ANSWER_NOTIFY", true);
        boolean hasReadOfficial = SPUtils.getBoolean(this, "HAD_READ_OFFICIAL_NOTIFY", true);
        if (hasReadAnswer && hasReadOfficial) {
            if (isMessageTabSelected){
                mainBinding.ivMessage.setImageResource(R.drawable.tab_message_a);
            }else {
                mainBinding.ivMessage.setImageResource(R.drawable.tab_messagedis_a);
            }
        }else {
            if (isMessageTabSelected){
                mainBinding.ivMessage.setImageResource(R.drawable.tab_message_red);
            }else {
                mainBinding.ivMessage.setImageResource(R.drawable.tab_messagedis_red);
            }
        }
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // Only code 1102 is handled here. Its int content is the unread count for the message
        // badge.
        switch (messageEvent.code) {
            case 1102:
                setMessageNum(messageEvent.getContentInt());
                break;
        }
    }

    public void setMessageNum(int num) {
        // 1 to 99 is shown as the number, and 100 or more is shown as "99+", so 150 shows "99+".
        // Zero or a negative count hides the badge.
        if (num > 0 && num < 100) {
            mainBinding.rlMessageUnRead.setVisibility(View.VISIBLE);
            mainBinding.tvMessageNum.setText(String.valueOf(num));
        } else if (num >= 100) {
            mainBinding.rlMessageUnRead.setVisibility(View.VISIBLE);
            mainBinding.tvMessageNum.setText("99+");
        } else {
            mainBinding.rlMessageUnRead.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps for which Global.isFastClick(500) is true are dropped before any tab switch.
        if (Global.isFastClick(500)) {
            return;
        }
        switch (view.getId()){
            case R.id.layout_constellation:
                mainBinding.viewPager.setCurrentItem(0);
                changeTab(0);
                break;
            case R.id.layout_home:
                mainBinding.viewPager.setCurrentItem(1);
                changeTab(1);
                break;
            case R.id.layout_message:
                mainBinding.viewPager.setCurrentItem(2);
                changeTab(2);
                break;
            case R.id.layout_person:
                mainBinding.viewPager.setCurrentItem(3);
                changeTab(3);
                break;
        }
    }

    /**
     * With no varargs neither extra is set, so the default tab is used. One value sets only
     * "from". home_tab is written only when exactly two values are given, so a third value drops
     * it. The calling activity is always finished.
     */
    public static void launch(Activity activity, int... from) {
        Intent intent = new Intent(activity, MainActivity.class);
        if (from.length != 0) {
            intent.putExtra("from", from[0]);
            if (from.length == 2) {
                intent.putExtra("home_tab", from[1]);
            }
        }
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void initData() {

    }

    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // mExitTime starts at 0, so the first back press always shows the toast. A second
            // press within 2000 ms ends the process. Returning true keeps the first press from
            // reaching super and finishing the activity.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
                toast.setText("再按一次退出程序");
                toast.show();
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
        // Dismissing here keeps a showing dialog from outliving its activity window.
        if (checkNotifyPermissionDialog != null){
            checkNotifyPermissionDialog.dismiss();
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CalendarReminderManager.REQUEST_CODE) {
            // An empty grantResults, as with a cancelled request, is treated the same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Calendar access runs on the io scheduler and the result is handled on the main
                // thread. Emitting false shows the warning dialog, and true shows nothing.
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        // When mIsCheckNow is set, two reminders are added, with the arguments 9,
                        // 0 and 17, 0. Otherwise the reminders with this title are closed. In both
                        // branches, isNoCursor returning true emits false and nothing is changed.
                        if (CalendarReminderManager.mIsCheckNow) {
                            boolean noCursorNow = CalendarReminderUtils.isNoCursor(MainActivity.this);
                            if (!noCursorNow) {
                                CalendarReminderManager.addCalender(MainActivity.this.getApplicationContext(), "今日运势✨", CalendarReminderManager.get_desc_constellation(MainActivity.this), 9, 0);
                                CalendarReminderManager.addCalender(MainActivity.this.getApplicationContext(), "今日运势✨", CalendarReminderManager.get_desc_constellation(MainActivity.this), 17, 0);
                                e.onNext(true);
                            } else {
                                e.onNext(false);
                            }
                        } else {
                            boolean noCursorNow = CalendarReminderUtils.isNoCursor(MainActivity.this);
                            if (noCursorNow) {
                                e.onNext(false);
                            } else {
                                //close
                                CalendarReminderManager.closeCalender(MainActivity.this.getApplicationContext(), "今日运势✨");
                                CalendarReminderManager.closeCalender(MainActivity.this.getApplicationContext(), "今日运势✨");
                                e.onNext(true);

                            }
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean isSuccess) throws Exception {
                                if (!isSuccess) {
                                    CalendarPermissionUtil.showWaringDialog(MainActivity.this);
                                }
                            }
                        });
            } else {
                CalendarPermissionUtil.showWaringDialog(this);
            }
        }
    }



    public static void requestPermissions(Activity activity) {
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        ActivityCompat.requestPermissions(activity, permission, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 shows a toast whenever the result is not RESULT_OK, including a cancel.
        if (requestCode == 1) {
            if (resultCode != RESULT_OK) {
                AbScreenUtils.showToast(this, "录音等功能将无法使用！");
            }
        }
    }
}
