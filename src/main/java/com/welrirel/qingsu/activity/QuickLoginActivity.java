/*
 * Shows a quick-login screen that displays a masked phone number and a fixed operator-credit
 * caption. The login button and the terms text share onClick, which only logs which view was
 * tapped. launch starts the screen from any Activity.
 */
package com.welrirel.qingsu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.orhanobut.logger.Logger;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.base.BaseActivity;
import com.welrirel.qingsu.databinding.ActivityQuickLoginBinding;

public class QuickLoginActivity extends BaseActivity {

    public ActivityQuickLoginBinding quickLoginBinding;

    @Override
    protected int getContentView() {
        return R.layout.activity_quick_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        quickLoginBinding = DataBindingUtil.setContentView(this, R.layout.activity_quick_login);
        String phone = "13000000000";
        // Keeps the first 3 and last 4 digits of an 11-digit run and stars the middle 4, so
        // "13000000000" becomes "130****0000".
        String encryPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");

        quickLoginBinding.tvPhoneNumber.setText(encryPhone);
        quickLoginBinding.tvMobilePhoneOperator.setText("中国电信提供认证服务");
        // The activity is the listener for both views, and onClick tells them apart by view id.
        quickLoginBinding.btnLoginQuick.setOnClickListener(this);
        quickLoginBinding.tvAgree.setOnClickListener(this);

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login_quick:
                Logger.i("使用本机号码登录按钮");
                break;
            case R.id.tv_agree:
                Logger.i("联通统一认证条款");
                break;
            default:
                break;
        }

    }


    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, QuickLoginActivity.class);
        activity.startActivity(intent);
    }
}
