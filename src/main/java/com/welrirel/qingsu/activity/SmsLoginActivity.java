/*
 * Logs a user in with a phone number and an SMS verification code, then sends them to the next
 * screen depending on how the login screen was opened. Text watchers copy the two inputs into
 * etPhoneString and etVerifyCodeString, which the click handler passes to sendSms and login.
 * sendSms checks the number, starts a 60-second countdown that locks the resend button, and
 * requests a code. login checks both fields and posts a JSON body; on success it fetches the
 * new-user state, whose callback calls judgeJump. judgeJump combines LoginActivity's static
 * channel, toPage and instance fields with the isFinishLogin extra to decide which screens to open
 * and which to finish.
 */
package com.welrirel.qingsu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.orhanobut.logger.Logger;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.TarotApplication;
import com.welrirel.qingsu.activity.palmistry.PalmistryPredictionMainActivity;
import com.welrirel.qingsu.base.BaseActivity;
import com.welrirel.qingsu.bean.NewUserStateBean;
import com.welrirel.qingsu.bean.UpdateUserBean;
import com.welrirel.qingsu.bean.login.LoginBean;
import com.welrirel.qingsu.bean.login.SmsBean;
import com.welrirel.qingsu.databinding.ActivitySmsLoginBinding;
import com.welrirel.qingsu.fragment.NewHomeFragmentA;
import com.welrirel.qingsu.newUser.NewcomerWelfareActivity;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.DateUtils;
import com.welrirel.qingsu.utils.DeviceUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.welrirel.qingsu.utils.SPUtils;
import com.superera.SupereraAnalysisSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsLoginActivity extends BaseActivity {

    public ActivitySmsLoginBinding smsLoginBinding;
    /**
     * Counts down 60 s in 1 s ticks. sendSms starts it, and onDestroy cancels it so it stops
     * updating views after the screen is gone.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Latest captcha text, set by the text watcher. It stays null until the user types, and login
     * treats null as too short.
     */
    private String etVerifyCodeString;
    private static final String TAG = "SmsLoginActivity";
    private String etPhoneString;
    /**
     * Read from the launch intent. When true, a successful login closes this screen and
     * LoginActivity instead of taking the default MainActivity route.
     */
    private boolean isFinishLogin = false;

    public static String IS_FINISH_LOGIN = "isFinishLogin";

    public static void launch(Activity activity, boolean isFinishLogin) {
        Intent intent = new Intent(activity, SmsLoginActivity.class);
        intent.putExtra(IS_FINISH_LOGIN, isFinishLogin);
        activity.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Defaults to false when the extra is missing, for example when the screen is started
        // without launch().
        isFinishLogin = getIntent().getBooleanExtra(IS_FINISH_LOGIN, false);

        smsLoginBinding = DataBindingUtil.setContentView(this, R.layout.activity_sms_login);
        // 60 * 1000 ms in total with a 1000 ms interval gives about 60 ticks for the resend label.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1 * 1000);
        setOnClick();

        etPhoneSetOnClickListener();
    }

    private void etPhoneSetOnClickListener() {
        //申请给TextView的输入法动作设置监听事件，在跳出输入法弹出框的右下角会出现响应动作选择
        smsLoginBinding.etPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        //给申请给TextView的输入法动作绑定监听事件
        smsLoginBinding.etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        && KeyEvent.ACTION_DOWN == event.getAction()) {

                }
                // Returning false leaves the keyboard action to the default handling; for example,
                // NEXT moves focus on to the next field.
                return false;
            }
        });
        //给编辑框设置监听事件
        smsLoginBinding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This copy, not the EditText itself, is what sendSms and login read.
                etPhoneString = s.toString();
            }
        });


        //申请给TextView的输入法动作设置监听事件，在跳出输入法弹出框的右下角会出现响应动作选择
        smsLoginBinding.etCaptcha.setImeOptions(EditorInfo.IME_ACTION_DONE);
        //给申请给TextView的输入法动作绑定监听事件
        smsLoginBinding.etCaptcha.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        && KeyEvent.ACTION_DOWN == event.getAction()) {

                }
                return false;
            }
        });


        //给编辑框设置监听事件
        smsLoginBinding.etCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i(TAG, smsLoginBinding.etCaptcha.getText().toString());

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etVerifyCodeString = s.toString();
            }
        });
    }

    private void setOnClick() {
        //发送验证码获取
        smsLoginBinding.tvGetCaptcha.setOnClickListener(this);
        //短信验证码登录
        smsLoginBinding.btnLoginSms.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The phone number and code passed here are the copies held by the watchers, so they are
        // null if the fields were never edited.
        switch (view.getId()) {
            case R.id.tv_get_captcha://获取验证码
                Logger.i("获取验证码：" + etPhoneString);
                sendSms();
                break;
            case R.id.btn_login_sms://短信验证码登录
                Logger.i("短信验证码登录");
                login(etPhoneString, etVerifyCodeString);
                break;
        }

    }

    //短信登录
    private void login(String phonNub, String verifyCode) {
        // Only minimum lengths are checked here: 11 characters for the phone and 4 for the code. A
        // 10-character number, for example, is rejected with a toast before any request. The
        // pattern check is done only in sendSms.
        if (phonNub == null || phonNub.length() < 11) {
            AbScreenUtils.showToast(this, "请输入正确位数的手机号");
            return;
        }
        if (verifyCode == null || verifyCode.length() < 4) {
            AbScreenUtils.showToast(this, "请输入正确位数的验证码");
            return;
        }


        JSONObject jsonObject = new JSONObject();
        String androidId = DeviceUtils.getAndroidId(this);
        try {
            jsonObject.put("phone_num", phonNub);
            jsonObject.put("verify_code", verifyCode);
            // Picks fixed entries from Global's lookup arrays for login type, role and platform;
            // login_token is sent as an empty string on this path.
            jsonObject.put("login_type", Global.login_type[1]);
            jsonObject.put("login_token", "");
            jsonObject.put("role", Global.role[0]);

            jsonObject.put("platform", Global.platform[2]);
            jsonObject.put("android_id", androidId);

            jsonObject.put("registration_id", TarotApplication.registration_id);
            jsonObject.put("get_app_from", Global.GET_APP_FROM);
            // Channel and ad account fields are added only when Global.isAdAccountPkg is set.
            if (Global.isAdAccountPkg) {
                jsonObject.put("channel", Global.channel);
                jsonObject.put("ad_account_id", Global.ad_account_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.login(SmsLoginActivity.this, jsonObject.toString(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // UI work is posted to the main thread because the callback thread is not assumed
                // to be the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginBean loginBean = (LoginBean) data;

                        AbScreenUtils.showToast(SmsLoginActivity.this, "登录成功");
                        SupereraAnalysisSDK.logCustomEvent("PhoneVerificationCodeLoginSuccess", null);
                        TarotApplication.appLog_Register();
                        // Success leads into the user-state request. Navigation happens only after
                        // that second call succeeds; if it fails, the user stays here and sees a
                        // toast.
                        getNewUserState(SmsLoginActivity.this);

                        // Reports the app version through LoginActivity's helper, alongside the
                        // state request.
                        LoginActivity.submitVersionCode(SmsLoginActivity.this);
                    }
                });
            }

            @Override
            public void onLoginExpired() {

            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AbScreenUtils.showToast(SmsLoginActivity.this, "登录失败，请重新登录");
                    }
                });
            }
        });
    }

    public void getNewUserState(Activity activity) {
        // Paid status is requested at the same time as the state request, not before it. judgeJump
        // does not wait for it, so Global.is_paid may still be unset or stale when navigation
        // starts.
        queryUserIsPaid(activity);
        HttpUtils.getNewUserStateRequest(new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the new-user flag and chat state in Global; judgeJump reads
                        // isNewUser to choose the new-user routes.
                        Global.isNewUser = ((NewUserStateBean.Data) data).getState();
                        Global.chat_state = ((NewUserStateBean.Data) data).getChat_state();

                        judgeJump();
                    }
                });

            }

            @Override
            public void onLoginExpired() {

            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AbScreenUtils.showToast(SmsLoginActivity.this, "获取用户状态失败，请重新登录");
                    }
                });
            }
        });
    }

    private void queryUserIsPaid(Activity activity) {
        HttpUtils.queryUser(activity, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // Only sets a Global field, so it runs directly in the callback without
                // runOnUiThread. On failure the previous value stays.
                Global.is_paid = ((UpdateUserBean) data).getData().getIs_paid();
            }

            @Override
            public void onLoginExpired() {

            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sms_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    /**
     * Inner class so its callbacks can reach smsLoginBinding.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button unclickable and shows the remaining whole seconds; for
            // example, 59999 ms shows "59s". Below 1000 ms the retry text is shown instead.
            smsLoginBinding.tvGetCaptcha.setClickable(false);
            smsLoginBinding.tvGetCaptcha.setText(millisUntilFinished / 1000 + "s");
            if ((millisUntilFinished / 1000) == 0) {
                smsLoginBinding.tvGetCaptcha.setText("重新获取");
            }
        }

        @Override
        public void onFinish() {
            // Restores the retry label and makes the button clickable again, so another code can
            // be requested.
            smsLoginBinding.tvGetCaptcha.setText("重新获取");
            smsLoginBinding.tvGetCaptcha.setClickable(true);
        }
    }

    private void judgeJump() {
        String birthday = SPUtils.getString(SmsLoginActivity.this, Global.BIRTHDAY_KEY, null);
        String nickname = SPUtils.getString(SmsLoginActivity.this, Global.NICKNAME_KEY, null);

        // Per-user key made of FIRST_LOGIN, an underscore and the user id, so first-login flags
        // from different accounts on one device stay separate.
        String isEnterNewUserFirstKey = "FIRST_LOGIN" + "_" + Global.USER_ID;
        Log.i(TAG, "-----USER_ID-----" + Global.USER_ID);
        // When the login screen was opened with the goto_MainActivity channel, both the per-user
        // flag and the global first-login flag are set to true.
        if (!TextUtils.isEmpty(LoginActivity.channel) && LoginActivity.channel.equals("goto_MainActivity")) {
            SPUtils.putBoolean(SmsLoginActivity.this, isEnterNewUserFirstKey, true);

            SPUtils.putBoolean(SmsLoginActivity.this, "IS_ENTER_NEW_USER_FIRST", true);
        }
        boolean isLoginFirst = SPUtils.getBoolean(SmsLoginActivity.this, isEnterNewUserFirstKey, false);//是否第一次登录

        // Default route: with isFinishLogin false and no channel, the user goes to MainActivity
        // and both this screen and LoginActivity close. LoginActivity.instance is dereferenced
        // without a check, so it must be set here.
        if (!isFinishLogin && TextUtils.isEmpty(LoginActivity.channel)) {
            MainActivity.launch(SmsLoginActivity.this);
            TarotApplication.appLog_Register();
            finish();
            LoginActivity.instance.finish();
            TarotApplication.requestAnswerNotify(false);
        } else {
            TarotApplication.appLog_Register();
            // With the showNewUserDialog channel, a new user (isNewUser == 1) is sent on according
            // to LoginActivity.toPage; anyone else gets an apology toast.
            if (!TextUtils.isEmpty(LoginActivity.channel) && LoginActivity.channel.equals("showNewUserDialog")) {
                if (Global.isNewUser == 1) {
                    // Marks the new-user dialog as shown for this user. The key combines the
                    // current yyyy-MM-dd date and the user id, so each day has its own flag.
                    SPUtils.putBoolean(SmsLoginActivity.this, DateUtils.Companion.getCurrentTime("yyyy-MM-dd") + "-" + "new-user-dialog" + "_" + Global.USER_ID, true);
                    if (LoginActivity.toPage.equals(NewHomeFragmentA.toTarot)) {
                        AskQuestionsActivity.launch(SmsLoginActivity.this);
                    } else if (LoginActivity.toPage.equals(NewHomeFragmentA.toPalm)) {
                        PalmistryPredictionMainActivity.Companion.launch(SmsLoginActivity.this);
                    } else if (LoginActivity.toPage.equals(NewHomeFragmentA.toNewUser)) {
                        NewcomerWelfareActivity.Companion.launch(this);
                    }
                } else {
                    Toast.makeText(SmsLoginActivity.this, getString(R.string.new_user_sorry), Toast.LENGTH_SHORT).show();
                }
            }

            // Checked separately from the branch above; the channel can equal only one of the two
            // values, so at most one of these blocks does anything.
            if (!TextUtils.isEmpty(LoginActivity.channel) && LoginActivity.channel.equals("goto_MainActivity")) {
                MainActivity.launch(SmsLoginActivity.this);
            }

            // When isFinishLogin is false on this path, both login screens stay open behind
            // whatever was launched.
            if (isFinishLogin) {
                LoginActivity.instance.finish();
                finish();
                Log.i(TAG, "isFinishLogin");
            }

            TarotApplication.requestAnswerNotify(false);
        }
    }

    public void sendSms() {

        // isMobileNO already returns false for null or empty input as well as for a bad format.
        // The length check below is a separate minimum of 11 characters.
        if (!isMobileNO(etPhoneString) || TextUtils.isEmpty(etPhoneString)) {
            AbScreenUtils.showToast(this, "请输入正确手机号码");
            return;
        }

        if (etPhoneString.length() < 11) {
            Logger.i("----etPhoneString.length()----" + etPhoneString.length());
            AbScreenUtils.showToast(this, "请检查输入手机号码长度");
            return;
        }

        // The countdown starts before the request returns, so the button stays locked for 60 s
        // even if sending fails.
        myCountDownTimer.start();
        HttpUtils.sendSms_ALi(SmsLoginActivity.this, etPhoneString, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SmsBean smsBean = (SmsBean) data;

                        AbScreenUtils.showToast(SmsLoginActivity.this, "发送验证码成功");

                    }
                });
            }

            @Override
            public void onLoginExpired() {

            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        AbScreenUtils.showToast(SmsLoginActivity.this, "发送验证码失败");
                    }
                });
            }
        });
    }

    /**
     * 验证输入的手机号码格式是否符合
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles))
            return false;

        // Accepts an optional +86 or 0086 prefix and optional whitespace, followed by a number
        // that starts with one of the listed mobile prefixes. matches() requires the whole string
        // to fit, so any extra characters make it fail.
        Pattern p = Pattern.compile("((\\+86|0086)?\\s*)((134[0-8]\\d{7})|(((13([0-3]|[5-9]))|(14[5-9])|15([0-3]|[5-9])|(16(2|[5-7]))|17([0-3]|[5-8])|18[0-9]|19(1|[8-9]))\\d{8})|(14(0|1|4)0\\d{7})|(1740([0-5]|[6-9]|[10-12])\\d{7}))");

        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
