/*
 * A static agreement page with a back button and an apply button. Back closes the page, and apply
 * opens QuestionnaireActivity with the application form URL. Both handlers drop a tap when
 * Global.isFastClick(500) returns true, so repeated quick taps do not finish the page or open the
 * form twice.
 */
package com.welrirel.qingsu.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.databinding.ActivityTarotistPactBinding;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.StatusBarUtils;

public class TarotistPactActivity extends AppCompatActivity {

    private ActivityTarotistPactBinding dataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_tarotist_pact);
        StatusBarUtils.setImmersiveStatusBar(this);
        dataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.isFastClick(500)) return;
                finish();
            }
        });
        dataBinding.tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.isFastClick(500)) return;
                QuestionnaireActivity.start(TarotistPactActivity.this, "http://form.example/apply");

            }
        });
    }
}
