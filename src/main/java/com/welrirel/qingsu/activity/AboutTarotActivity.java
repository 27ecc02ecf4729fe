/*
 * Shows an about screen whose check-version row, wired in initView to this activity's click
 * handler, shows the app's version string in a short toast; leaving the screen plays no transition
 * animation.
 */
package com.welrirel.qingsu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.orhanobut.logger.Logger;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.base.BaseActivity;
import com.welrirel.qingsu.customview.TitleBar;
import com.welrirel.qingsu.databinding.ActivityAboutTarotBinding;

public class AboutTarotActivity extends BaseActivity {

    private ActivityAboutTarotBinding dataBinding;

    /**
     * Starts this screen from the given activity without extras.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context,AboutTarotActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_about_tarot;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The binding holds the generated view references, such as checkVersion, that are used
        // below.
        dataBinding = DataBindingUtil.setContentView(this,R.layout.activity_about_tarot);

        TitleBar.back(this);

        //检测版本
        dataBinding.checkVersion.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only the check-version row is routed here; any other id is ignored.
        int id = v.getId();
        if (id == R.id.check_version){
            Logger.i("检测版本");
            checkVersion();
        }
    }

    //检测版本
    private void checkVersion(){
        Logger.i("检测版本");

        // The text comes from a string resource, so the toast shows whatever string_version holds.
        Toast.makeText(this, getResources().getString(R.string.string_version), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        // Passing 0 for both enter and exit animations turns off the transition while this screen
        // pauses, before super.onPause runs.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
