/*
 * Hosts the quick-test flow as one activity whose frameLayout container is swapped between
 * fragments, starting with the beginning fragment. onCreate reads the extras written by launch and
 * derives flash_question_id from pkey. It keeps these values in public fields, next to card and
 * order response holders that other classes can read and set. Back navigation depends on
 * isBeginningFragment: only the beginning fragment finishes the activity, and any other fragment
 * is first replaced by a new beginning fragment.
 */
package com.welrirel.qingsu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.bean.FTCreateOrderBeanResp;
import com.welrirel.qingsu.bean.FTGetCardsBeanResp;
import com.welrirel.qingsu.customview.PayPopupWindow;
import com.welrirel.qingsu.databinding.ActivityFastTestBinding;
import com.welrirel.qingsu.fragment.FastTestActivity.FTBeginningFragment;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.StatusBarUtils;

/**
 * @name 快速测灵
 */
public class FastTestActivity extends AppCompatActivity {

    private View rootView;
    private ActivityFastTestBinding dataBinding;
    private PayPopupWindow payPopupWindow;
    /**
     * Starts as true and is only read in this class; onBackPressed uses it to choose between
     * finishing and returning to the beginning fragment.
     */
    public boolean isBeginningFragment = true;

    /**
     * Separator inside pkey; the text after its last occurrence becomes flash_question_id.
     */
    public static final String spliterator = "_";

    public String flash_question_id;
    public String pkey;
    public String img_backup1;
    public String img_backup2;
    public String question_des;
    public String fastTestUrl;
    /**
     * Public so other classes can share these responses; this class never assigns them.
     */
    public FTGetCardsBeanResp getCardsBeanResp;
    public FTCreateOrderBeanResp createOrderBeanResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_fast_test);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_fast_test, null);
        StatusBarUtils.setImmersiveStatusBar(this);

        Intent intent = getIntent();
        // Rebuilt from the H5 base plus "report/", so the "fastTestUrl" extra that launch writes
        // is not read here.
        fastTestUrl = Global.BASE_URL_H5 + "report/";
        pkey = intent.getStringExtra("pkey");
        // Example: pkey "a_b_42" gives lastIndexOf 3 and substring(4) = "42"; without any "_"
        // lastIndexOf is -1 and the whole pkey is kept.
        flash_question_id = pkey.substring(pkey.lastIndexOf(spliterator) + 1);
        img_backup1 = intent.getStringExtra("img_backup1");
        img_backup2 = intent.getStringExtra("img_backup2");
        question_des = intent.getStringExtra("question_des");

        // Starts SplashActivity's static pay-item fetch; this class does not use its result.
        SplashActivity.getAppPayItemListData();

        //默认显示开始页面
        replaceFragment(new FTBeginningFragment());
    }

    /**
     * commitAllowingStateLoss lets the swap go through even after state is saved, at the cost that
     * it may be lost if the activity is restored.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frameLayout, fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * pkey must be non-null, because onCreate calls substring on it.
     */
    public static void launch(Context context, String fastTestUrl, String img_backup1, String img_backup2, String question_des, String pkey) {
        Intent intent = new Intent(context, FastTestActivity.class);
        intent.putExtra("fastTestUrl", fastTestUrl);
        intent.putExtra("pkey", pkey);
        intent.putExtra("img_backup1", img_backup1);
        intent.putExtra("img_backup2", img_backup2);
        intent.putExtra("question_des", question_des);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (isBeginningFragment) {
            //如果现在是开始页面点击退回，结束界面并回到入口界面
            finish();
        } else {
            //如果现在不是开始页面点击退回，返回开始页面，再次点击退回即结束界面并回到入口界面
            replaceFragment(new FTBeginningFragment());
        }
    }


}
