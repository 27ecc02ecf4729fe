/*
 * Shows the detail of one quick-test report, chosen by the order id passed through launch. Five
 * card images with their question dimensions go into fixed slots, and the full decode list goes
 * into a RecyclerView. requestReportDetail fetches the detail; after a failure it retries through
 * MyHandler once checkOrderDelayMills has passed, counting failures in checkOrderTime. On the
 * third failure it shows the error state, and a tap there resets the counter and starts over;
 * onDestroy drops any pending retry. The ask button checks login, queries the user and then opens
 * the question screen. Login expiry in either request clears user data and opens the login screen.
 */
package com.welrirel.qingsu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.classic.common.MultipleStatusView;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.adapter.FastTestResultAdapter;
import com.welrirel.qingsu.bean.FTReportDetailBeanResp;
import com.welrirel.qingsu.databinding.ActivityFastTestResultBinding;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.welrirel.qingsu.utils.StatusBarUtils;
import com.welrirel.qingsu.utils.ToastUtils;
import com.superera.SupereraAnalysisSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @name 快速测灵结果
 */
public class FastTestResultActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Extra keys shared by launch and onCreate so both sides use the same names.
     */
    private static final String ORDER_ID_KEY = "ORDER_ID_KEY";
    private static final String FLASH_QUESTION_ID_KEY = "FLASH_QUESTION_ID_KEY";
    private ActivityFastTestResultBinding databinding;
    private FastTestResultAdapter adapter;
    /**
     * Backing list of the adapter, filled by addAll after a non-empty response.
     */
    private List<FTReportDetailBeanResp.DataBean.DecodeInfoBean> reportDetailBeans = new ArrayList<>();
    private String order_id;
    /**
     * Created in onCreate before the first request, so onFail always has a handler to post retries
     * to.
     */
    private MyHandler myHandler;
    /**
     * Delay in milliseconds between a failed request and its retry.
     */
    private long checkOrderDelayMills = 1500;
    /**
     * Failures in the current round. Trace: fail 1, retry after 1500 ms; fail 2, retry after 1500
     * ms; fail 3, error shown. That makes three requests and about three seconds of waiting.
     */
    private int checkOrderTime = 0;
    private String flash_question_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databinding = DataBindingUtil.setContentView(this, R.layout.activity_fast_test_result);
        myHandler = new MyHandler(this);
        StatusBarUtils.setImmersiveStatusBar(this);
        order_id = getIntent().getStringExtra(ORDER_ID_KEY);
        flash_question_id = getIntent().getStringExtra(FLASH_QUESTION_ID_KEY);
        // The HashMap is filled in an instance initializer of an anonymous subclass; its only
        // entry is flash_question_id.
        SupereraAnalysisSDK.logCustomEvent("FlashResultArrive", new HashMap<String, String>() {{
            put("flash_question_id", flash_question_id);
        }});

        setViewsClick();
        initRecyclerView();
        requestReportDetail();
    }

    private void setViewsClick() {
        databinding.ivBack.setOnClickListener(this);
        databinding.multipleStatusView.setOnClickListener(this);
        databinding.layoutGoAskTarotist.setOnClickListener(this);
    }

    private void initRecyclerView() {
        adapter = new FastTestResultAdapter(reportDetailBeans);
        databinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        databinding.recyclerView.setAdapter(adapter);
    }

    /**
     * @name 请求报告详情
     */
    private void requestReportDetail() {
        databinding.multipleStatusView.showLoading();
        // order_id comes from the intent; each callback moves to the UI thread before touching
        // views.
        HttpUtils.getFTReportDetail(order_id, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FTReportDetailBeanResp reportDetailBeanResp = (FTReportDetailBeanResp) data;
                        // An empty decode list shows the empty state; taps then do nothing, since
                        // only the error state re-requests.
                        if (reportDetailBeanResp.getData().getDecode_info().isEmpty()) {
                            Log.i("Tarot-Android", "-----requestReportDetail: -----onResponse-----数据源为空-----");
                            databinding.multipleStatusView.showEmpty();
                        } else {
                            Log.i("Tarot-Android", "-----requestReportDetail: -----onResponse-----数据源不为空-----");
                            // Once the activity is finishing, a late response changes neither the
                            // images, the list nor the status view.
                            if (isFinishing())
                                return;

                            // RoundedCorners(15) rounds each bitmap with a 15-pixel radius; the
                            // same options apply to all five loads, with pai shown while loading
                            // and pai_shibai on failure.
                            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15));
                            // Entries 0 to 4 map in order to the top, left, bottom, right and
                            // center slots; each URL is the card image path plus the entry's
                            // card_str plus ".jpg". Indices 0 to 4 are read directly, so at least
                            // five entries are expected.
                            Glide.with(FastTestResultActivity.this)
                                    .load("http://res.example/tarot/tarot-app/images/card/" + reportDetailBeanResp.getData().getDecode_info().get(0).getCard_str() + ".jpg")
                                    .apply(options)
                                    .placeholder(R.drawable.pai)
                                    .error(R.drawable.pai_shibai)
                                    .into(databinding.ivTopPai);
                            Glide.with(FastTestResultActivity.this)
                                    .load("http://res.example/tarot/tarot-app/images/card/" + reportDetailBeanResp.getData().getDecode_info().get(1).getCard_str() + ".jpg")
                                    .apply(options)
                                    .placeholder(R.drawable.pai)
                                    .error(R.drawable.pai_shibai)
                                    .into(databinding.ivLeftPai);
                            Glide.with(FastTestResultActivity.this)
                                    .load("http://res.example/tarot/tarot-app/images/card/" + reportDetailBeanResp.getData().getDecode_info().get(2).getCard_str() + ".jpg")
                                    .apply(options)
                                    .placeholder(R.drawable.pai)
                                    .error(R.drawable.pai_shibai)
                                    .into(databinding.ivBottomPai);
                            Glide.with(FastTestResultActivity.this)
                                    .load("http://res.example/tarot/tarot-app/images/card/" + reportDetailBeanResp.getData().getDecode_info().get(3).getCard_str() + ".jpg")
                                    .apply(options)
                                    .placeholder(R.drawable.pai)
                                    .error(R.drawable.pai_shibai)
                                    .into(databinding.ivRightPai);
                            Glide.with(FastTestResultActivity.this)
                                    .load("http://res.example/tarot/tarot-app/images/card/" + reportDetailBeanResp.getData().getDecode_info().get(4).getCard_str() + ".jpg")
                                    .apply(options)
                                    .placeholder(R.drawable.pai)
                                    .error(R.drawable.pai_shibai)
                                    .into(databinding.ivCenterPai);

                            // Same index-to-slot mapping as the images, so each label sits under
                            // its card.
                            databinding.tvTopPai.setText(reportDetailBeanResp.getData().getDecode_info().get(0).getQues_dimension());
                            databinding.tvLeftPai.setText(reportDetailBeanResp.getData().getDecode_info().get(1).getQues_dimension());
                            databinding.tvBottomPai.setText(reportDetailBeanResp.getData().getDecode_info().get(2).getQues_dimension());
                            databinding.tvRightPai.setText(reportDetailBeanResp.getData().getDecode_info().get(3).getQues_dimension());
                            databinding.tvCenterPai.setText(reportDetailBeanResp.getData().getDecode_info().get(4).getQues_dimension());

                            // The whole decode list goes to the adapter, not only the five entries
                            // shown above.
                            reportDetailBeans.addAll(reportDetailBeanResp.getData().getDecode_info());
                            adapter.notifyDataSetChanged();
                            databinding.multipleStatusView.showContent();
                        }
                    }
                });
            }

            // Unlike onFail, login expiry does not retry. It clears user data, shows a toast and
            // the error state, and opens the login screen.
            @Override
            public void onLoginExpired() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Global.clearUserData(FastTestResultActivity.this);
                        ToastUtils.showInCenter(FastTestResultActivity.this, "登录失效，请退出重新登录！");
                        databinding.multipleStatusView.showError();
                        LoginActivity.launch(FastTestResultActivity.this, false, false, true);
                    }
                });
            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The counter is only incremented here and reset by clearCheckOrderTime,
                        // so it counts failures since the last manual retry.
                        checkOrderTime++;
                        if (checkOrderTime == 3) {
                            Log.i("Tarot-Android", "-----requestReportDetail: -----onFail-----multipleStatusView.showError-----");
                            databinding.multipleStatusView.showError();
                        } else {
                            Log.i("Tarot-Android", "-----requestReportDetail: -----onFail-----myHandler.sendEmptyMessageDelayed-----");
                            // The delayed message brings the handler back to requestReportDetail,
                            // which shows loading again.
                            myHandler.sendEmptyMessageDelayed(MyHandler.MSG_CHECK_ORDER, checkOrderDelayMills);
                        }
                    }
                });
            }
        });
    }

    public static void launch(Context context, String order_id, String flash_question_id) {
        Intent intent = new Intent(context, FastTestResultActivity.class);
        intent.putExtra(ORDER_ID_KEY, order_id);
        intent.putExtra(FLASH_QUESTION_ID_KEY, flash_question_id);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The Global.isFastClick(1000) check applies to all three buttons, back included.
        if (Global.isFastClick(1000))
            return;

        switch (v.getId()) {
            case R.id.layout_go_ask_tarotist:
                // Logs two events per tap: one carrying flash_question_id and one with no
                // parameters.
                SupereraAnalysisSDK.logCustomEvent("FlashResultAskTutor", new HashMap<String, String>() {{
                    put("flash_question_id", flash_question_id);
                }});

                SupereraAnalysisSDK.logCustomEvent("sc-bg-zixundaren", null);
                Log.i("Superera_Log", "sc-bg-zixundaren");

                // Logged-in users go through queryUserReq; others are sent to the login screen
                // with no further step here.
                if (Global.isLogin(this)) {
                    queryUserReq();
                } else {
                    LoginActivity.launch(this, false, false, true);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.multiple_status_view:
                // 3: error status
                if (databinding.multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_ERROR) {
                    // Without the reset the counter would stay at 3, the next failure would make
                    // it 4, and the equality check would never stop the retries.
                    clearCheckOrderTime();
                    requestReportDetail();
                }
                break;
        }
    }

    /**
     * Success and failure both open the question screen; only login expiry clears user data and
     * goes to login.
     */
    public void queryUserReq() {
        HttpUtils.queryUser(this, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(() -> {
                    AskQuestionsActivity.launch(FastTestResultActivity.this);
                });
            }

            @Override
            public void onLoginExpired() {
                runOnUiThread(() -> {
                    AbScreenUtils.showToast(FastTestResultActivity.this, "登录过期，请重新登录");
                    Global.clearUserData(FastTestResultActivity.this);
                    LoginActivity.launch(FastTestResultActivity.this, false, false, true);
                });
            }

            @Override
            public void onFail() {
                runOnUiThread(() -> {
                    AskQuestionsActivity.launch(FastTestResultActivity.this);
                });
            }
        });
    }

    private void clearCheckOrderTime() {
        checkOrderTime = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message, so a retry scheduled before destruction never runs.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A static nested class with a WeakReference, so a queued message does not keep the activity
     * alive; if the activity has been collected, the message is dropped.
     */
    static class MyHandler extends Handler {

        private static final int MSG_CHECK_ORDER = 100;
        WeakReference<FastTestResultActivity> reference;

        public MyHandler(FastTestResultActivity activity) {
            super();
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (reference == null || reference.get() == null)
                return;

            FastTestResultActivity activity = reference.get();
            switch (msg.what) {
                case MSG_CHECK_ORDER:
                    // No request is made once the round has reached three failures; otherwise the
                    // retry goes through the activity's request method.
                    if (activity.checkOrderTime == 3) {
                        return;
                    } else {
                        activity.requestReportDetail();
                    }
                    break;
            }
        }
    }
}
