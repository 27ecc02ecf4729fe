/*
 * Hosts three order tabs, UnpaidFragment, WaitAnswerFragment and FinishedAnswerFragment, in a
 * ViewPager whose text tabs move the pager and whose page changes recolor the tabs. onResume shows
 * either the order area or a login prompt depending on Global.isLogin. A newcomer guide overlay
 * appears for logged-in users until its button is tapped, which stores a flag through SPUtils so
 * later resumes keep it hidden. The static instance and list fields are written each time the view
 * is created.
 */
package com.welrirel.qingsu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.orhanobut.logger.Logger;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.LoginActivity;
import com.welrirel.qingsu.adapter.MessageFragmentPagerAdapter;
import com.welrirel.qingsu.bean.AdvisoryOrderBean;
import com.welrirel.qingsu.databinding.FragmentMessageBinding;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment implements View.OnClickListener {

    /**
     * Set on every onCreateView, so it points at the most recently created MessageFragment.
     */
    public static MessageFragment instance;
    private View rootView;
    private UnpaidFragment unpaidFragment;
    private WaitAnswerFragment waitAnswerFragment;
    private FinishedAnswerFragment finishedAnswerFragment;

    private List<Fragment> fragmentList = new ArrayList<>();
    private View include;
    private Button loginBtn;
    public FragmentMessageBinding dataBinding;

    /**
     * Static, so it outlives any one fragment; initData creates it only when null and then
     * appends, so a second view creation leaves six entries, not three.
     */
    public static ArrayList<AdvisoryOrderBean> list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dataBinding = FragmentMessageBinding.inflate(inflater);
        rootView = dataBinding.getRoot();
        // The login prompt is an included layout, and the login button is looked up inside it.
        include = rootView.findViewById(R.id.un_login);
        loginBtn = include.findViewById(R.id.btn_goToLogin);
        instance = this;
        initData();
        initView();
        return rootView;
    }

    private void initData() {
        // The list is created lazily here and never cleared, so repeated calls keep adding to it.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(new AdvisoryOrderBean(1, "一个月会员", "现在充值可参与95折活动", "189.99"));
        list.add(new AdvisoryOrderBean(1, "三个月会员", "现在充值可参与8折活动,并加赠试用3天", "539.99"));
        list.add(new AdvisoryOrderBean(1, "六个月会员", "现在充值可参与7折活动,并加赠试用15天", "839.99"));
    }

    private void initView() {
        // The pager and its adapter are set up before the click listeners that move it.
        setViewPager();
        setClickListener();
    }



    private void setClickListener() {
        dataBinding.unPaid.setOnClickListener(this);
        dataBinding.waitAnswer.setOnClickListener(this);
        dataBinding.finishedAnswer.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        dataBinding.tvHighlight.setOnClickListener(this);
        // Taps on the guide overlay reach onClick but match no case there, so they do nothing
        // beyond stopping the tap at the overlay.
        dataBinding.freshmanGuideLayout.setOnClickListener(this);
    }

    private void setViewPager() {
        // Fresh child fragments are created every time this view is built, and the list is cleared
        // so only these three are paged.
        unpaidFragment = new UnpaidFragment();
        waitAnswerFragment = new WaitAnswerFragment();
        finishedAnswerFragment = new FinishedAnswerFragment();

        fragmentList.clear();
        fragmentList.add(unpaidFragment);
        fragmentList.add(waitAnswerFragment);
        fragmentList.add(finishedAnswerFragment);

        //设置Viewpager预加载页面数
        dataBinding.viewPager.setOffscreenPageLimit(2);
        //从第一个页面开始
        dataBinding.viewPager.setCurrentItem(0);
        // The child fragment manager keeps the pages nested in this fragment's lifecycle.
        dataBinding.viewPager.setAdapter(new MessageFragmentPagerAdapter(getChildFragmentManager(), fragmentList));

        dataBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swipes and tab taps both end here, so tab colors always follow the visible page.
                selectTab(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goToLogin: {
                Logger.i("去登录");
                LoginActivity.launch(getActivity(), false, false, true);
                break;
            }
            case R.id.un_paid: {
                Logger.i("未支付");
                // A tab tap is ignored when Global.isFastClick(500) reports true, which keeps
                // quick repeated taps from switching the pager again.
                if (!Global.isFastClick(500)) {
                    dataBinding.viewPager.setCurrentItem(0);

                }
                break;
            }
            case R.id.wait_answer: {
                Logger.i("待解答");

                if (!Global.isFastClick(500)) {
                    dataBinding.viewPager.setCurrentItem(1);

                }
                break;
            }
            case R.id.finished_answer: {
                Logger.i("解答完毕");

                if (!Global.isFastClick(500)) {
                    dataBinding.viewPager.setCurrentItem(2);
                }
                break;
            }
            // The stored flag is what showFreshmanGuideLayout checks, so the overlay stays hidden
            // on later resumes.
            case R.id.tv_highlight: {//新手引导遮罩层点击知道了
                dataBinding.freshmanGuideLayout.setVisibility(View.GONE);
                SPUtils.putBoolean(getActivity(), "HAD_SHOW_FRESHMAN_GUIDE", true);
                break;
            }
        }
    }

    /**
     * Makes the selected tab's text white and the other two message_tab_text; setting the pager
     * item again when it is already current changes nothing, and positions outside 0 to 2 leave
     * everything as is.
     */
    private void selectTab(int position) {
        switch (position) {
            case 0: {
                dataBinding.viewPager.setCurrentItem(0);
                dataBinding.unPaid.setTextColor(getResources().getColor(R.color.white));
                dataBinding.waitAnswer.setTextColor(getResources().getColor(R.color.message_tab_text));
                dataBinding.finishedAnswer.setTextColor(getResources().getColor(R.color.message_tab_text));
                break;
            }

            case 1: {
                dataBinding.viewPager.setCurrentItem(1);
                dataBinding.unPaid.setTextColor(getResources().getColor(R.color.message_tab_text));
                dataBinding.waitAnswer.setTextColor(getResources().getColor(R.color.white));
                dataBinding.finishedAnswer.setTextColor(getResources().getColor(R.color.message_tab_text));
                break;
            }

            case 2: {
                dataBinding.viewPager.setCurrentItem(2);

                dataBinding.unPaid.setTextColor(getResources().getColor(R.color.message_tab_text));
                dataBinding.waitAnswer.setTextColor(getResources().getColor(R.color.message_tab_text));
                dataBinding.finishedAnswer.setTextColor(getResources().getColor(R.color.white));
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so logging in elsewhere and returning swaps the login prompt
        // for the order tabs.
        dataBinding.llOrder.setVisibility(Global.isLogin(getActivity()) ? View.VISIBLE : View.GONE);
        dataBinding.unLogin.setVisibility(Global.isLogin(getActivity()) ? View.GONE : View.VISIBLE);
        showFreshmanGuideLayout();//展示新手引导提示
    }

    /**
     * 展示 "新手上路" 提示布局
     */
    private void showFreshmanGuideLayout() {
        // The guide shows only for a logged-in user whose flag is still unset; in every other case
        // it is hidden.
        if (Global.isLogin(getActivity())) {
            if (!SPUtils.getBoolean(getActivity(), "HAD_SHOW_FRESHMAN_GUIDE", false)) {
                dataBinding.freshmanGuideLayout.setVisibility(View.VISIBLE);
            } else {
                dataBinding.freshmanGuideLayout.setVisibility(View.GONE);
            }
        } else {
            dataBinding.freshmanGuideLayout.setVisibility(View.GONE);

        }
    }


}
