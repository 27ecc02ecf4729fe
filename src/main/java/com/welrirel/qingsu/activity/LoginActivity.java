/*
 * Runs the login screen, which offers a one-key carrier login through OneKeyLoginManager, an
 * SMS-code path handed to SmsLoginActivity, a back button and, on first launch, a link to browse
 * without logging in. launch packs flags and up to two strings into the intent, and initView
 * copies them into fields and asks for READ_PHONE_STATE so the SDK can prefetch the phone number.
 * A token from the auth page goes to login, which posts it to the server. getNewUserState then
 * loads user state into Global, and judgeJump picks the next screen from channel, toPage and
 * isFinishLogin. HttpUtils callbacks that touch views are posted to the UI thread first.
 */
package com.welrirel.qingsu.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.TarotApplication;
import com.welrirel.qingsu.activity.palmistry.PalmistryPredictionMainActivity;
import com.welrirel.qingsu.base.BaseActivity;
import com.welrirel.qingsu.bean.NewUserStateBean;
import com.welrirel.qingsu.bean.UpdateUserBean;
import com.welrirel.qingsu.bean.login.LoginBean;
import com.welrirel.qingsu.bean.login.QuickLoginBean;
import com.welrirel.qingsu.databinding.ActivityLoginNewBinding;
import com.welrirel.qingsu.fragment.NewHomeFragmentA;
import com.welrirel.qingsu.newUser.NewcomerWelfareActivity;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.ConfigUtils;
import com.welrirel.qingsu.utils.DateUtils;
import com.welrirel.qingsu.utils.DeviceObject;
import com.welrirel.qingsu.utils.DeviceUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.welrirel.qingsu.utils.SPUtils;
import com.superera.SupereraAnalysisSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";
    /**
     * Intent extra keys that launch writes and initView reads back.
     */
    public static String IS_FIRST = "isFirst";
    public static String IS_FINISH_LOGIN = "isFinishLogin";
    public static String CHANNEL = "channel";
    public static String TO_PAGE = "toPage";
    /**
     * Assigned in initView each time the activity is created.
     */
    public static LoginActivity instance;
    /**
     * Copied from the intent in initView and read by judgeJump after the server round trip; being
     * static, a later launch overwrites them. channel values "goto_MainActivity" and
     * "showNewUserDialog" change routing, and toPage picks the destination under the latter.
     */
    public static String channel;
    public static String toPage;
    public static boolean isFirst;
    /**
     * Set true in initView only for a non-first launch; nothing in this class resets it.
     */
    public static boolean isEnterLogin=false;
    private ActivityLoginNewBinding dataBinding;
    /**
     * Request code used for every READ_PHONE_STATE request and matched in
     * onRequestPermissionsResult.
     */
    private int MY_READ_PHONE_STATE = 0;
    /**
     * Token parsed from the SDK success result; login is called only when it is non-empty.
     */
    private String shanqu_token = "";
    /**
     * When true, judgeJump finishes this screen after login instead of taking the default
     * MainActivity route; it is also forwarded to SmsLoginActivity.
     */
    private boolean isFinishLogin=false;

    @Override
    protected int getContentView() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Inflates and binds the layout; every view access in this class goes through dataBinding,
        // so this must run before setClickListener.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_login_new);
        instance = this;
        setClickListener();
        Intent intent = getIntent();
        isFirst = intent.getBooleanExtra(IS_FIRST, false);
        channel = intent.getStringExtra(CHANNEL);
        toPage = intent.getStringExtra(TO_PAGE);
        isFinishLogin = intent.getBooleanExtra(IS_FINISH_LOGIN,false);
        // A first launch shows the browse link and hides back; any other launch shows back and
        // sets isEnterLogin.
        if (isFirst) {
            dataBinding.tvLook.setVisibility(View.VISIBLE);
            dataBinding.ivBackLogin.setVisibility(View.INVISIBLE);
        } else {
            dataBinding.tvLook.setVisibility(View.INVISIBLE);
            dataBinding.ivBackLogin.setVisibility(View.VISIBLE);
            isEnterLogin=true;
        }

        // The SDK number prefetch starts only once READ_PHONE_STATE is granted, either here or in
        // onRequestPermissionsResult.
        requestPermission(Manifest.permission.READ_PHONE_STATE);
    }

    private void setClickListener() {
        dataBinding.tvLook.setOnClickListener(this);
        dataBinding.btnLoginPhone.setOnClickListener(this);
        dataBinding.tvLoginSms.setOnClickListener(this);
        dataBinding.ivBackLogin.setOnClickListener(this);
    }

    /**
     * channels is optional: the first value becomes CHANNEL, the second TO_PAGE, and further
     * values are ignored. For example, launch(a, false, true, true, "showNewUserDialog",
     * NewHomeFragmentA.toPalm) opens this screen and finishes a; after login a new user is sent to
     * palmistry. isReleaseAll finishes the caller after this screen starts.
     */
    public static void launch(Activity activity, boolean isFirst, boolean isReleaseAll, boolean isFinishLogin, String ... channels) {
        Intent i = new Intent(activity, LoginActivity.class);
        i.putExtra(IS_FIRST, isFirst);
        i.putExtra(IS_FINISH_LOGIN, isFinishLogin);
        if (channels.length > 0) i.putExtra(CHANNEL, channels[0]);
        if (channels.length > 1) i.putExtra(TO_PAGE, channels[1]);
        activity.startActivity(i);
        if (isReleaseAll) {
            activity.finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_look:
                Logger.i("我先看看");
                MainActivity.launch(this);
                break;
            case R.id.btn_login_phone:
                Logger.i("本机号码登录"+Global.isHuaWeiPkg());
                // The portrait and landscape auth-page themes are applied before openLoginActivity
                // opens the page.
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig_huawei(this), ConfigUtils.getCJSLandscapeUiConfig_huawei(this));
                openLoginActivity();
                break;
            case R.id.tv_login_sms:
                Logger.i("短信验证码登录");
                // Passes isFinishLogin on to the SMS screen.
                SmsLoginActivity.launch(this,isFinishLogin);
                break;
            case R.id.iv_back_login:
                finish();
                break;
        }
    }

    /**
     * Builds the one-key request body. Phone number and verification code are empty, and the SDK
     * token is sent with fixed entries from Global's login_type, role and platform arrays plus the
     * Android id and push registration id. code, result and start are only forwarded to
     * startResultActivity. Success continues to the user-state query; failure clears the loading
     * view and points the user to SMS login.
     */
    private void login(String loginToken,int code,String result,long start) {
        dataBinding.multipleStatusView.showLoading();
        JSONObject object = new JSONObject();
        String androidId = DeviceUtils.getAndroidId(this);
        try {
            object.put("phone_num", "");
            object.put("verify_code", "");
            object.put("login_type", Global.login_type[2]);
            object.put("login_token", loginToken);
            object.put("role", Global.role[0]);
            object.put("platform", Global.platform[2]);
            object.put("android_id", androidId);
            object.put("registration_id", TarotApplication.registration_id);
            object.put("get_app_from", Global.GET_APP_FROM);
            // Ad-account builds also send the channel and the ad account id.
            if (Global.isAdAccountPkg) {
                object.put("channel", Global.channel);
                object.put("ad_account_id", Global.ad_account_id);
            }
        } catch (JSONException e) {
            // A put failure is only logged; the request still goes out with the fields added
            // before it.
            e.printStackTrace();
        }
        HttpUtils.login(this, object.toString(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // View updates from the HttpUtils callback are posted with runOnUiThread.
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final LoginBean bean = (LoginBean) data;
                        AbScreenUtils.showToast(LoginActivity.this, "登录成功");
                        dataBinding.multipleStatusView.showContent();

                        // Records the success event and the registration log before the user-state
                        // request starts.
                        SupereraAnalysisSDK.logCustomEvent("OneClickLoginSuccess", null);
                        TarotApplication.appLog_Register();
                        startResultActivity(code,result,start);
                        // The version report is not awaited, and its outcome has no effect on
                        // routing.
                        submitVersionCode(LoginActivity.this);

                    }
                });
            }

            @Override
            public void onFail() {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBinding.multipleStatusView.showContent();
                        AbScreenUtils.showToast(LoginActivity.this, "一键登录失败，请使用短信登录");
                    }
                });
            }

            @Override
            public void onLoginExpired() {

            }
        });
    }

    /**
     * Sends the app's version name to the server; all three callbacks are empty, so every outcome
     * is ignored.
     */
    public static void submitVersionCode(final Activity act){
        HttpUtils.submitVersionCode(TarotApplication.versionName(act), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {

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
     * If the permission is already granted, the number prefetch starts at once. Otherwise
     * LOGIN_PERMISSION holds the time of the last denial, or 0 if there was none. The permission
     * is asked for again when there was no denial or when more than Global.permission_cool_time ms
     * have passed, with an explanatory dialog first on OPPO devices. Inside the cool time only a
     * toast tells the user to enable it in settings. For example, a denial at time t followed by a
     * reopen at t plus half the cool time shows the toast.
     */
    private void requestPermission(final String permission) {
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            long longTime = SPUtils.getLong(this, "LOGIN_PERMISSION", 0);
            if (longTime == 0) {
                if ("OPPO".equals(Build.MANUFACTURER)) {
                    startRunnable(permission);
                }else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{permission},
                            MY_READ_PHONE_STATE);
                }
            } else {
                if ((System.currentTimeMillis() - longTime) > Global.permission_cool_time) {
                    if ("OPPO".equals(Build.MANUFACTURER)) {
                        startRunnable(permission);
                    }else {
                        ActivityCompat.requestPermissions(this,
                                new String[]{permission},
                                MY_READ_PHONE_STATE);
                    }
                }else {
                    AbScreenUtils.showToast(this, "请先前往 设置 -> 应用管理 -> "+DeviceObject.getInstance().package_name+" -> 权限，开启设备信息权限，否则将导致一键登录等功能无法正常使用！");
                }
            }
        } else {
            // The prefetch result is only logged.
            OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(final int code, final String result) {
                    Log.e("VVV", "预取号： code==" + code + "   result==" + result);
                }
            });
        }
    }

    /**
     * The prefetch is attempted whatever the user chose. A denial stamps LOGIN_PERMISSION with the
     * current time, which starts the cool-down that requestPermission checks. An empty
     * grantResults, as on a cancelled request, records nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_READ_PHONE_STATE) {
            OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(final int code, final String result) {
                    Log.e("VVV", "预取号： code==" + code + "   result==" + result);
                }
            });

            if (grantResults.length > 0
                    && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                SPUtils.putLong(this, "LOGIN_PERMISSION", System.currentTimeMillis());
            }
        }
    }

    /**
     * Shows a prompt that cannot be cancelled. Its only button makes the real permission request,
     * so the dialog closes only by triggering the system request.
     */
    private void startRunnable(final String permission){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("将会有一些权限需要被授予");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(LoginActivity.this,
                        new String[]{permission},
                        MY_READ_PHONE_STATE);
            }
        });
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setCanceledOnTouchOutside(false);
        builder.show();
    }

    /**
     * 拉起一键登录授权页
     */
    private void openLoginActivity() {
        // Takes two listeners. The first reports whether the auth page opened; per its logs, 1000
        // means it opened, and any other code shows the SMS hint. The second reports what the user
        // did on the page. 1011, logged as the user pressing back, does nothing. 1000 parses the
        // token from the JSON result and calls login. Any other code closes the page and suggests
        // SMS login.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(final int _code, final String _result) {
                if (1000 == _code) {
                    Log.e("VVV", "拉起授权页成功： _code==" + _code + "   _result==" + _result);
                } else {
                    Log.e("VVV", "拉起授权页失败： _code==" + _code + "   _result==" + _result);
                    AbScreenUtils.showToast(LoginActivity.this, "一键登录失败，请使用短信登录");
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(final int _code, final String _result) {
                if (1011 == _code) {
                    Log.e("VVV", "用户点击授权页返回： _code==" + _code + "   _result==" + _result);
                } else if (1000 == _code) {
                    Log.e("VVV", "用户点击登录获取token成功： _code==" + _code);
                    // On success the auth page stays open with its loading hidden; judgeJump
                    // closes it after the server round trip.
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                    Gson g = new Gson();
                    QuickLoginBean bean = g.fromJson(_result,QuickLoginBean.class);
                    shanqu_token = bean.getToken();
                    // An empty token stops the flow here without a message, leaving the auth page
                    // open.
                    if (!TextUtils.isEmpty(shanqu_token)) {
                        long start = System.currentTimeMillis();
                        login(shanqu_token,_code,_result,start);
                    }
                } else {
                    Log.e("VVV", "用户点击登录获取token失败： _code==" + _code + "   _result==" + _result);
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                    AbScreenUtils.showToast(LoginActivity.this, "一键登录失败，请使用短信登录");
                }
            }
        });
    }


    /**
     * 一键登录，点击登录按钮返回成功之后走到主界面
     */
    private void startResultActivity(int _code,String _result,long start) {
        getNewUserState(this);
    }

    /**
     * queryUserIsPaid runs alongside and is not awaited. Only this request's success calls
     * judgeJump, so a failure or an expired login leaves the user on this screen with the loading
     * view cleared.
     */
    public void getNewUserState(final Activity activity){
        queryUserIsPaid(activity);
        dataBinding.multipleStatusView.showLoading();
        HttpUtils.getNewUserStateRequest(new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(final Object data) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NewUserStateBean.Data state = (NewUserStateBean.Data) data;
                        // judgeJump treats isNewUser == 1 as a new user.
                        Global.isNewUser = state.getState();
                        Global.chat_state = state.getChat_state();

                        dataBinding.multipleStatusView.showContent();
                        judgeJump();
                    }
                });
            }

            @Override
            public void onLoginExpired() {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBinding.multipleStatusView.showContent();
                    }
                });
            }

            @Override
            public void onFail() {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBinding.multipleStatusView.showContent();
                        AbScreenUtils.showToast(LoginActivity.this, "获取用户状态失败，请重新登录");
                    }
                });
            }
        });
    }

    /**
     * Sets Global.is_paid from the user record; a failure leaves it unchanged.
     */
    private void queryUserIsPaid(final Activity activity) {
        HttpUtils.queryUser(activity, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                UpdateUserBean userBean = (UpdateUserBean)data;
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
     * Closes the SDK auth page and drops its listeners, then routes. With no channel and
     * isFinishLogin false it opens MainActivity and finishes. Otherwise "showNewUserDialog" opens
     * the page named by toPage for a new user or shows a toast, "goto_MainActivity" opens
     * MainActivity, and isFinishLogin finishes this screen. Any other channel with isFinishLogin
     * false leaves the screen open.
     */
    private void judgeJump() {
        SPUtils.getString(LoginActivity.this, Global.BIRTHDAY_KEY, null);
        SPUtils.getString(LoginActivity.this, Global.NICKNAME_KEY, null);
        Log.i(TAG, "-----USER_ID-----" + Global.USER_ID);
        // Per-user preference key; USER_ID 42 gives FIRST_LOGIN_42.
        String key = "FIRST_LOGIN_" + Global.USER_ID;
        OneKeyLoginManager.getInstance().finishAuthActivity();
        OneKeyLoginManager.getInstance().removeAllListener();

        // The goto_MainActivity channel sets this user's first-login flag and the new-user entry
        // flag in preferences.
        if (!TextUtils.isEmpty(channel)&&channel.equals("goto_MainActivity")){
            SPUtils.putBoolean(LoginActivity.this, key, true);
            SPUtils.putBoolean(LoginActivity.this, "IS_ENTER_NEW_USER_FIRST", true);
        }

        if (SPUtils.getBoolean(LoginActivity.this, key, false)) {
            int new_user_state = Global.isNewUser;
        }

        if (!isFinishLogin && TextUtils.isEmpty(channel)) {
            Log.i(TAG,"goto_MainActivity");
            MainActivity.launch(this);
            finish();
            TarotApplication.requestAnswerNotify(false);
        } else {
            if (!TextUtils.isEmpty(channel) && channel.equals("showNewUserDialog")) {
                if (Global.isNewUser == 1) {
                    // Combines today's date in yyyy-MM-dd form with the user id, so the flag
                    // written here applies only to this user on the current day.
                    String key2 = DateUtils.Companion.getCurrentTime("yyyy-MM-dd")+"-new-user-dialog_"+Global.USER_ID;
                    SPUtils.putBoolean(LoginActivity.this, key2, true);
                    if (toPage.equals(NewHomeFragmentA.toTarot)){
                        AskQuestionsActivity.launch(this);
                    } else if (toPage.equals(NewHomeFragmentA.toPalm)){
                        PalmistryPredictionMainActivity.Companion.launch(this);
                    } else if (toPage.equals(NewHomeFragmentA.toNewUser)){
                        NewcomerWelfareActivity.Companion.launch(this);
                    }
                } else {
                    Toast.makeText(this,getString(R.string.new_user_sorry),Toast.LENGTH_SHORT).show();
                }
            }

            if (!TextUtils.isEmpty(channel) && channel.equals("goto_MainActivity")) {
                MainActivity.launch(this);
            }

            if (isFinishLogin) {
                finish();
                Log.i(TAG,"isFinishLogin");
            }

            // Called on both routing branches, after navigation.
            TarotApplication.requestAnswerNotify(false);
        }
    }

    private void requestPermissions() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    requestPermission(Manifest.permission.READ_PHONE_STATE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Setup happens in initView; nothing is needed here.
     */
    @Override
    protected void initData() {

    }
}
