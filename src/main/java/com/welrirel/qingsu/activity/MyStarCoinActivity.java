/*
 * Shows the user's star-coin balance, with a recharge button and a title-bar link to coin details,
 * or a login prompt when no user is logged in. initView binds the layout and attaches the click
 * handlers. Each onResume sets the login-dependent views and then calls queryWalletBalance. That
 * method shows a loading state and passes each HttpUtils callback result back to the UI thread. A
 * login-expired result clears the user data and reapplies the same visibility rules, so the screen
 * falls back to the login prompt.
 */
package com.welrirel.qingsu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.orhanobut.logger.Logger;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.base.BaseActivity;
import com.welrirel.qingsu.customview.TitleBar;
import com.welrirel.qingsu.databinding.ActivityMyStarCoinBinding;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.welrirel.qingsu.vip.activity.NewRechargeStarCoinActivity;

import java.text.DecimalFormat;

/**
 * <p>描述：
 * 我的星币
 * </p>
 */
public class MyStarCoinActivity extends BaseActivity {
    public static final String TAG = "MyStarCoinActivity";
    private ActivityMyStarCoinBinding myStarCoinBinding;
    private View include;
    private Button loginBtn;
    private TextView loginTv;
    private View rootView;


    @Override
    protected void initView(Bundle savedInstanceState) {
        myStarCoinBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_star_coin);
        rootView = myStarCoinBinding.getRoot();
        include = rootView.findViewById(R.id.un_login);
        // Both lookups are limited to the included login-prompt layout, not the whole root view.
        loginBtn = include.findViewById(R.id.btn_goToLogin);
        loginTv = include.findViewById(R.id.tv_login_desc);
        loginBtn.setOnClickListener(this);
        // Replaces the prompt's text with a message specific to this balance screen.
        loginTv.setText("登录后才可以查看余额哦！");

        TitleBar.back(this);
        myStarCoinBinding.btnRecharge.setOnClickListener(this);

        // ARGB literal: full alpha plus an RGB colour, applied to both title-bar texts.
        myStarCoinBinding.titleBar.getRightTx().setTextColor(0xffa795d8);
        myStarCoinBinding.titleBar.getLeftTx().setTextColor(0xffa795d8);
        myStarCoinBinding.titleBar.getRightTx().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StarCoinDetailsActivity.launch(MyStarCoinActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // Both the recharge button and tv_pay_question open the recharge screen with the same
        // argument.
        switch (view.getId()) {
            //去登录
            case R.id.btn_goToLogin:
                Logger.i("去登录");
                LoginActivity.launch(this,false, false, true);
                break;
            case R.id.btn_recharge:
                Log.i(TAG, "充值按钮");
                NewRechargeStarCoinActivity.Companion.launch(this,false);
                break;
            case R.id.tv_pay_question:
                Log.i(TAG, "支付遇到问题");
                NewRechargeStarCoinActivity.Companion.launch(this,false);
                break;
            default:
                break;
        }
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MyStarCoinActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_star_coin;
    }

    private void queryWalletBalance() {
        // The loading state lasts until one of the three callbacks calls showContent.
        myStarCoinBinding.multipleStatusView.showLoading();
        HttpUtils.queryWalletBalance(new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // Views are touched only inside runOnUiThread, so the callback may arrive on any
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("---queryWalletBalance--", String.valueOf(data));
                        myStarCoinBinding.multipleStatusView.showContent();
                        // The result must be a boxed Long, or the cast throws ClassCastException.
                        // The amount is divided by 100 and shown with two decimals; for example,
                        // 12345 is shown as "123.45".
                        double val = (long) data;
                        DecimalFormat df = new DecimalFormat("0.00");
                        myStarCoinBinding.tvBalance.setText(df.format(val / 100));
                    }
                });
            }

            @Override
            public void onLoginExpired() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myStarCoinBinding.multipleStatusView.showContent();
                        AbScreenUtils.showToast(MyStarCoinActivity.this, "登录过期，请重新登录");
                        // After the user data is cleared, the three views are recomputed from
                        // Global.isLogin with the same rules as onResume.
                        Global.clearUserData(MyStarCoinActivity.this);
                        myStarCoinBinding.unLogin.setVisibility(Global.isLogin(MyStarCoinActivity.this) ? View.GONE : View.VISIBLE);
                        myStarCoinBinding.llRecharge.setVisibility(Global.isLogin(MyStarCoinActivity.this) ? View.VISIBLE : View.GONE);
                        myStarCoinBinding.titleBar.getRightTx().setVisibility(Global.isLogin(MyStarCoinActivity.this) ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myStarCoinBinding.multipleStatusView.showContent();
                        AbScreenUtils.showToast(MyStarCoinActivity.this, "充值金额查询失败");
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is set before the request, and the balance is requested on every resume
        // whatever the login state.
        myStarCoinBinding.unLogin.setVisibility(Global.isLogin(this) ? View.GONE : View.VISIBLE);
        myStarCoinBinding.llRecharge.setVisibility(Global.isLogin(this) ? View.VISIBLE : View.GONE);
        myStarCoinBinding.titleBar.getRightTx().setVisibility(Global.isLogin(this) ? View.VISIBLE : View.GONE);
        queryWalletBalance();
    }

}
