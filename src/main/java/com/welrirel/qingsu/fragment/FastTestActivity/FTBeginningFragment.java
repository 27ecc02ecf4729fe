/*
 * Shows the opening screen of a fast test inside FastTestActivity, filling the title, background
 * image and start-button image from fields the host activity already holds. On creation it sets
 * the host's isBeginningFragment flag, fills the views and routes three clicks through one
 * handler. For a logged-in user, the start button logs analytics events and asks the server for
 * cards. On success the response is stored on the host and the host swaps in FTShuffleFragment.
 * Each network callback posts its UI work only if the fragment still has an activity at that
 * moment.
 */
package com.welrirel.qingsu.fragment.FastTestActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.FastTestActivity;
import com.welrirel.qingsu.activity.LoginActivity;
import com.welrirel.qingsu.activity.MyTestReportActivity;
import com.welrirel.qingsu.bean.FTGetCardsBeanResp;
import com.welrirel.qingsu.databinding.FragmentFtBeginningBinding;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.welrirel.qingsu.utils.ToastUtils;
import com.superera.SupereraAnalysisSDK;

import java.util.HashMap;

public class FTBeginningFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView, and every other method reaches views through it, so none of them may
     * run before the view is created.
     */
    private FragmentFtBeginningBinding dataBinding;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_ft_beginning, container, false);
        rootView = dataBinding.getRoot();
        // The cast assumes the host is always FastTestActivity; any other host would throw
        // ClassCastException here and in every other cast in this class.
        if (getActivity() != null) {
            ((FastTestActivity) getActivity()).isBeginningFragment = true;
        }
        setPageInfo();
        setViewsClick();
        return rootView;
    }

    private void setViewsClick() {
        dataBinding.ivBack.setOnClickListener(this);
        dataBinding.layoutReport.setOnClickListener(this);
        dataBinding.btnGoAskFastTest.setOnClickListener(this);
    }

    /**
     * Reads question_des, img_backup1 and img_backup2 from the host, so they must be set before
     * this fragment is shown; Glide loads both images asynchronously, so they appear after the
     * view is returned.
     */
    private void setPageInfo() {
        if (getActivity() != null) {
            FastTestActivity activity = ((FastTestActivity) getActivity());
            dataBinding.tvTitle.setText(activity.question_des);
            Glide.with(getActivity()).load(activity.img_backup1).into(dataBinding.ivBg);
            Glide.with(getActivity()).load(activity.img_backup2).into(dataBinding.btnGoAskFastTest);
        }
    }

    /**
     * Runs on every resume, so coming back from another screen logs the arrival events again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            FastTestActivity fastTestActivity = (FastTestActivity) getActivity();
            // Double-brace initialisation builds an anonymous HashMap subclass holding the single
            // flash_question_id entry.
            SupereraAnalysisSDK.logCustomEvent("FlashDetailspageArriveid", new HashMap<String, String>() {{
                put("flash_question_id", fastTestActivity.pkey);
            }});
            SupereraAnalysisSDK.logCustomEvent("sc-zb-yemiandaoda", null);
            Log.i("Superera_Log", "sc-zb-yemiandaoda");
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that Global.isFastClick(500) reports are dropped entirely, so a quick double tap
        // cannot send two card requests.
        if (!Global.isFastClick(500)) {
            switch (view.getId()) {
                case R.id.btn_go_ask_fast_test:
                    if (getActivity() != null) {
                        // A logged-out user only gets the login dialog; no event is logged and no
                        // request is sent.
                        if (Global.isLogin(getActivity())) {
                            FastTestActivity fastTestActivity = (FastTestActivity) getActivity();
                            SupereraAnalysisSDK.logCustomEvent("FlashDetailspageStartClick", new HashMap<String, String>() {{
                                put("flash_question_id", fastTestActivity.pkey);
                            }});
                            SupereraAnalysisSDK.logCustomEvent("sc-zb-lijizhanbu", null);
                            Log.i("Superera_Log", "sc-zb-lijizhanbu");
                            // The request uses the host's flash_question_id field, while the
                            // analytics events carry its pkey field.
                            requestGetCards((fastTestActivity.flash_question_id));
                        } else {
                            Global.goToLoginDialog(getActivity());
                        }
                    }
                    break;
                case R.id.layout_report:
                    if (getActivity() != null) {
                        FastTestActivity fastTestActivity = (FastTestActivity) getActivity();
                        SupereraAnalysisSDK.logCustomEvent("FlashDetailspageMyreportsClick", new HashMap<String, String>() {{
                            put("flash_question_id", fastTestActivity.pkey);
                        }});
                        // The report click is logged before the login check, so it is counted even
                        // when the user is sent to LoginActivity instead.
                        if (Global.isLogin(fastTestActivity)) {
                            MyTestReportActivity.Companion.launch(fastTestActivity);
                        } else {
                            LoginActivity.launch(fastTestActivity, false, false, true);
                        }
                    }
                    break;
                case R.id.iv_back:
                    getActivity().finish();
                    break;
            }
        }
    }

    /**
     * Delivers one of three outcomes through HttpCallback, and each outcome is moved onto the UI
     * thread before touching views or the host activity.
     */
    private void requestGetCards(String flash_question_id) {
        HttpUtils.getFTCards(flash_question_id, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FTGetCardsBeanResp getCardsBeanResp = (FTGetCardsBeanResp) data;
                            // 将获取的数据传递给FastTestActivity
                            ((FastTestActivity) getActivity()).getCardsBeanResp = getCardsBeanResp;
                            ((FastTestActivity) getActivity()).replaceFragment(new FTShuffleFragment());
                        }
                    });
                }
            }

            @Override
            public void onLoginExpired() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Global.clearUserData(getActivity());
                            ToastUtils.showInCenter(getActivity(), "登录失效，请退出重新登录！");
                        }
                    });

                }
            }

            @Override
            public void onFail() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showInCenter(getActivity(), "网络异常，请稍后重试！");
                        }
                    });
                }
            }
        });
    }

}
