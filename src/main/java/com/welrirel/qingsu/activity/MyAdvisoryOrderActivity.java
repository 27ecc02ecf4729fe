/*
 * Shows a logged-in user's advisory orders as three pages (unpaid, waiting for an answer,
 * answered) in a ViewPager, with three tab labels that switch pages when clicked and change colour
 * when the pager lands on a page. initView binds the layout, registers the activity as the click
 * listener for every tappable view and builds the pager. onClick then routes each tap by view id.
 * Each onResume swaps between the order area and a login prompt according to Global.isLogin, and
 * decides whether to show a first-use guide overlay. Dismissing the guide saves
 * "HAD_SHOW_FRESHMAN_GUIDE" in SPUtils, so later resumes keep it hidden. Back navigation finishes
 * this screen and then launches MainActivity.
 */
package com.welrirel.qingsu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.orhanobut.logger.Logger;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.adapter.MessageFragmentPagerAdapter;
import com.welrirel.qingsu.base.BaseActivity;
import com.welrirel.qingsu.bean.AdvisoryOrderBean;
import com.welrirel.qingsu.customview.TitleBar;
import com.welrirel.qingsu.databinding.ActivityMyAdvisoryOrderBinding;
import com.welrirel.qingsu.fragment.FinishedAnswerFragment;
import com.welrirel.qingsu.fragment.UnpaidFragment;
import com.welrirel.qingsu.fragment.WaitAnswerFragment;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：
 * 我的占卜订单
 * </p>
 */
public class MyAdvisoryOrderActivity extends BaseActivity {

    private View include;
    private Button loginBtn;
    private ActivityMyAdvisoryOrderBinding myAdvisoryOrderBinding;

    private UnpaidFragment unpaidFragment;
    private WaitAnswerFragment waitAnswerFragment;
    private FinishedAnswerFragment finishedAnswerFragment;
    /**
     * Pages in list order; their positions 0, 1 and 2 are the indices used by onClick and
     * selectTab.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<AdvisoryOrderBean> list;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The binding must exist before setClickListener and setViewPager, since both use it.
        myAdvisoryOrderBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_advisory_order);
        TitleBar.back(this);
        // Sends the title-bar back icon through onBackPressed, so it also relaunches MainActivity,
        // the same as the hardware back key.
        myAdvisoryOrderBinding.titleBar.getBackImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        include = findViewById(R.id.un_login);
        // Must be found before setClickListener runs, because that method registers this button.
        loginBtn = (Button) findViewById(R.id.btn_goToLogin);

        setClickListener();
        setViewPager();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has finished this activity, so the user lands on
        // MainActivity rather than on whatever screen was below.
        MainActivity.launch(this);
    }

    @Override
    protected void initData() {
        // The list is created only once but never cleared, so each call appends another ten
        // entries.
        if (list == null) {
            list = new ArrayList<>();
        }

        for(int i=0; i<10; i++){
            AdvisoryOrderBean orderBean = new AdvisoryOrderBean();
            // Builds sample orders that alternate by index: even indices get status 1 and odd ones
            // status 2. For example, i = 3 gives status 2 and a content string ending in 3.
            if(i%2 == 0){
                orderBean.order_status = 1;
            }else {
                orderBean.order_status = 2;
            }
            orderBean.order_content = "就是这么拽" + i;
            list.add(orderBean);
        }

        Logger.d(list);

    }

    private void setClickListener() {
        // Each view reports to this activity's onClick, which tells them apart by view id.
        myAdvisoryOrderBinding.unPaid.setOnClickListener(this);
        myAdvisoryOrderBinding.waitAnswer.setOnClickListener(this);
        myAdvisoryOrderBinding.finishedAnswer.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        myAdvisoryOrderBinding.tvHighlight.setOnClickListener(this);
        myAdvisoryOrderBinding.freshmanGuideLayout.setOnClickListener(this);
    }

    private void setViewPager() {

        unpaidFragment = new UnpaidFragment();
        waitAnswerFragment = new WaitAnswerFragment();
        finishedAnswerFragment = new FinishedAnswerFragment();

        // The order of these adds fixes the page index of each fragment.
        fragmentList.add(unpaidFragment);
        fragmentList.add(waitAnswerFragment);
        fragmentList.add(finishedAnswerFragment);

        // With three pages, a limit of 2 keeps both neighbours of any page alive, so all three
        // fragments are kept once created.
        myAdvisoryOrderBinding.viewPager.setOffscreenPageLimit(2);
        myAdvisoryOrderBinding.viewPager.setCurrentItem(0);
        myAdvisoryOrderBinding.viewPager.setAdapter(new MessageFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        //监听ViewPager
        myAdvisoryOrderBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Recolours the tabs for the page that was selected. Page changes from a tab click
                // also arrive here, which is how those clicks update the colours.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    private void initRecyclerView() {
        initData();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyAdvisoryOrderActivity.class));
    }

    @Override
    public void onClick(View view) {
        // A click is dropped entirely when Global.isFastClick(500) returns true.
        if (!Global.isFastClick(500)) {
            switch (view.getId()) {
                case R.id.un_paid://未支付
                    Logger.i("未支付");
                    // Tab clicks only move the pager. The colour change follows through
                    // onPageSelected and selectTab.
                    myAdvisoryOrderBinding.viewPager.setCurrentItem(0);
                    break;
                case R.id.wait_answer://待解答
                    Logger.i("待解答");
                    myAdvisoryOrderBinding.viewPager.setCurrentItem(1);
                    break;
                case R.id.finished_answer://解答完毕
                    Logger.i("解答完毕");
                    myAdvisoryOrderBinding.viewPager.setCurrentItem(2);
                    break;
                case R.id.btn_goToLogin://去登录
                    Logger.i("去登录");
                    LoginActivity.launch(this, false, false, true);
                    break;

                //关闭新手教程高亮的按钮
                case R.id.tv_highlight:
                    // Hides the guide and saves the flag that showFreshmanGuideLayout checks, so
                    // the guide stays hidden on later resumes.
                    myAdvisoryOrderBinding.freshmanGuideLayout.setVisibility(View.GONE);
                    SPUtils.putBoolean(this, "HAD_SHOW_FRESHMAN_GUIDE", true);
                    break;
                default:
                    break;
            }
        }
    }


    //根据position来判断切换背景的view
    private void selectTab(int index) {
        // The selected tab turns white and the other two take message_tab_text. An index outside
        // 0–2 changes nothing.
        switch (index) {
            //未支付
            case 0:
                Logger.i("未支付");
                myAdvisoryOrderBinding.viewPager.setCurrentItem(0);
                myAdvisoryOrderBinding.unPaid.setTextColor(getResources().getColor(R.color.white));
                myAdvisoryOrderBinding.waitAnswer.setTextColor(getResources().getColor(R.color.message_tab_text));
                myAdvisoryOrderBinding.finishedAnswer.setTextColor(getResources().getColor(R.color.message_tab_text));

                break;

            //待解答
            case 1:
                Logger.i("待解答");
                myAdvisoryOrderBinding.viewPager.setCurrentItem(1);
                myAdvisoryOrderBinding.unPaid.setTextColor(getResources().getColor(R.color.message_tab_text));
                myAdvisoryOrderBinding.waitAnswer.setTextColor(getResources().getColor(R.color.white));
                myAdvisoryOrderBinding.finishedAnswer.setTextColor(getResources().getColor(R.color.message_tab_text));

                break;

            //解答完毕
            case 2:
                Logger.i("解答完毕");
                myAdvisoryOrderBinding.viewPager.setCurrentItem(2);
                myAdvisoryOrderBinding.unPaid.setTextColor(getResources().getColor(R.color.message_tab_text));
                myAdvisoryOrderBinding.waitAnswer.setTextColor(getResources().getColor(R.color.message_tab_text));
                myAdvisoryOrderBinding.finishedAnswer.setTextColor(getResources().getColor(R.color.white));

                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, so coming back from LoginActivity replaces the login
        // prompt with the orders.
        myAdvisoryOrderBinding.llOrder.setVisibility(Global.isLogin(this) ? View.VISIBLE : View.GONE);
        myAdvisoryOrderBinding.unLogin.setVisibility(Global.isLogin(this) ? View.GONE : View.VISIBLE);
        showFreshmanGuideLayout();
    }

    //显示新手教程高亮图标
    private void showFreshmanGuideLayout() {
        // The guide shows only to a logged-in user whose saved flag is still false. The default of
        // false means the first logged-in visit shows it.
        if (Global.isLogin(this)) {
            if (!(SPUtils.getBoolean(this, "HAD_SHOW_FRESHMAN_GUIDE", false))) {
                myAdvisoryOrderBinding.freshmanGuideLayout.setVisibility(View.VISIBLE);
            } else {
                myAdvisoryOrderBinding.freshmanGuideLayout.setVisibility(View.GONE);
            }
        } else {
            myAdvisoryOrderBinding.freshmanGuideLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentView() {
        // Same layout id that initView binds with DataBindingUtil.
        return R.layout.activity_my_advisory_order;
    }
}
