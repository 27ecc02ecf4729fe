/*
 * Shows the settings screen, sends taps on its rows through one click handler, and runs the logout
 * request while blocking duplicate submissions. initView binds the layout, registers with EventBus
 * and attaches the listeners. onResume then shows the logout and cancel-account rows only while
 * Global reports a logged-in user. Logout goes through HttpUtils.logout, whose callbacks move to
 * the UI thread, clear the session with Global.logout, post a MessageEvent and close the screen; a
 * failed request only shows a toast. The static instance field points at the live screen and is
 * cleared in onDestroy only if it still refers to this one.
 */
package com.welrirel.qingsu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.orhanobut.logger.Logger;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.voice.RecommendTalentListTestActivity;
import com.welrirel.qingsu.base.BaseActivity;
import com.welrirel.qingsu.customview.TitleBar;
import com.welrirel.qingsu.databinding.ActivitySettingBinding;
import com.welrirel.qingsu.events.MessageEvent;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseActivity {
    /**
     * Static handle to the most recently created screen. onDestroy nulls it only when it still
     * holds this instance, so an older screen destroyed later does not clear a newer one.
     */
    public static SettingActivity instance;
    public ActivitySettingBinding activitySettingBinding;
    /**
     * Current logout state, compared against STATE_IDLE. It starts equal to STATE_IDLE (both 0),
     * so the first tap can start a request. It then switches to STATE_LOADDING (1) until a
     * callback resets it, so further taps while the request is pending send nothing.
     */
    private int STATE_LOGOUT = 0;
    private int STATE_IDLE = 0;
    private int STATE_LOADDING = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered before the layout is set. registerEventBus checks isRegistered first, so a
        // second call does not make EventBus throw.
        registerEventBus();
        // The binding returned here is what all later view access goes through.
        activitySettingBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        TitleBar.back(SettingActivity.this);

        instance = this;

        // The switch's new state is only logged; nothing is stored or sent.
        activitySettingBinding.switchNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//给开关状态设置监听事件
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Logger.i("isChecked");

                } else {
                    Logger.i("!isChecked");

                }
            }
        });

        // The test row is shown only when Global.isTest is set, so its click case below can only
        // be reached in that mode.
        activitySettingBinding.rlTalentListTest.setVisibility(Global.isTest ? View.VISIBLE : View.GONE);

        // All rows share this activity's onClick, which dispatches on the view id.
        activitySettingBinding.aboutTarot.setOnClickListener(this);
        activitySettingBinding.logout.setOnClickListener(this);
        activitySettingBinding.rlCancelAccount.setOnClickListener(this);
        activitySettingBinding.rlTalentListTest.setOnClickListener(this);

        activitySettingBinding.llTermsOfService.setOnClickListener(this);// 服务条款
        activitySettingBinding.llPrivacyAgreement.setOnClickListener(this);// 隐私协议

    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // Mirrors registerEventBus; the isRegistered check avoids an exception when this screen
        // was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData() {

    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Global.isFastClick(1000L) returns true when the tap falls inside the one-second throttle
        // window, and the handler then returns. Normal taps fall through to the switch.
        if (!Global.isFastClick(1000L)) {
        } else {
            return;
        }
        switch (v.getId()) {
            case R.id.about_tarot:
                Logger.i("关于塔罗");
                break;
            case R.id.logout:
                Logger.i("退出登录");
                // A request starts only when idle. For example, two taps before the first response
                // send one request, because the first tap sets STATE_LOGOUT to 1.
                if (STATE_LOGOUT == STATE_IDLE) {
                    STATE_LOGOUT = STATE_LOADDING;
                    HttpUtils.logout(new HttpUtils.HttpCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            // The response can arrive after the screen is finishing or destroyed;
                            // returning early skips UI work on it and leaves STATE_LOGOUT
                            // unchanged.
                            if (isDestroyed() || isFinishing()) {
                                return;
                            }
                            // The callback thread is not assumed to be the UI thread, so clearing
                            // the session, posting the event and finishing are run through
                            // runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Global.logout(SettingActivity.this);
                                    // Posts code 1102 to other EventBus subscribers; this screen's
                                    // own onEvent ignores it.
                                    EventBus.getDefault().post(new MessageEvent(1102, 0));
                                    SettingActivity.this.finish();
                                    STATE_LOGOUT = STATE_IDLE;

                                }
                            });
                        }

                        @Override
                        public void onLoginExpired() {
                            if (isDestroyed() || isFinishing()) {
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Global.logout(SettingActivity.this);
                                    EventBus.getDefault().post(new MessageEvent(1102, 0));
                                    SettingActivity.this.finish();
                                    STATE_LOGOUT = STATE_IDLE;

                                }
                            });
                        }

                        @Override
                        public void onFail() {
                            if (isDestroyed() || isFinishing()) {
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AbScreenUtils.showToast(SettingActivity.this, "网络异常，请检查网络后重试！");
                                    // On failure the screen stays open and the state goes back to
                                    // idle, so the user can tap again.
                                    STATE_LOGOUT = STATE_IDLE;

                                }
                            });
                        }
                    });
                }

                break;
            case R.id.rl_talent_list_test:
                Logger.i("测试推荐达人列表");
                RecommendTalentListTestActivity.Companion.launch(this);
                break;
            case R.id.rl_cancel_account:
                Logger.i("注销登录");
                LogOffAccountActivity.Companion.launch(SettingActivity.this);
                break;
            case R.id.ll_terms_of_service:
                Logger.i("服务条款");
                QuestionnaireActivity.start(SettingActivity.this, "http://static.host.example/zhunzhun/tmpl/terms.html");
                break;
            case R.id.ll_privacy_agreement:
                Logger.i("隐私协议");
                QuestionnaireActivity.start(SettingActivity.this, "http://static.host.example/zhunzhun/tmpl/policy.html");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, so coming back from another screen after login or account
        // cancellation updates which rows are shown.
        activitySettingBinding.logout.setVisibility(Global.isLogin(SettingActivity.this) ? View.VISIBLE : View.GONE);
        activitySettingBinding.rlCancelAccount.setVisibility(Global.isLogin(SettingActivity.this) ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {

    }
}
