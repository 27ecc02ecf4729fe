/*
 * Shows the result screen after a payment: the question text and, when present, three cards with
 * their descriptions and images. launch stores the payment data in the static payDataBean and
 * passes the order id as an extra, then finishes the caller; initView then reads both, wires the
 * click handlers, logs an analytics event and fills the views through setData. getIndentDetailReq
 * fetches the order detail and reports its answer type to TarotApplication.appLog_Purchase.
 */
package com.welrirel.qingsu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.TarotApplication;
import com.welrirel.qingsu.base.BaseActivity;
import com.welrirel.qingsu.bean.IndentDetailResponseBean;
import com.welrirel.qingsu.bean.PayInfoBeanResp;
import com.welrirel.qingsu.databinding.ActivityPayResultBinding;
import com.welrirel.qingsu.utils.DimensionUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.superera.SupereraAnalysisSDK;

public class TalkPayResultActivity extends BaseActivity {
    /**
     * Static, so it is shared by all instances and overwritten each time initView runs.
     */
    public static String order_id;
    public static String ORDER_ID = "order_id";
    private ActivityPayResultBinding dataBinding;
    /**
     * Static so that the static launch method can hand the data to the new instance. It is written
     * only by launch; the last call wins, and without one it stays an empty DataBean.
     */
    private static PayInfoBeanResp.DataBean payDataBean = new PayInfoBeanResp.DataBean();

    @Override
    protected int getContentView() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_pay_result);
        order_id = getIntent().getStringExtra(ORDER_ID);
        dataBinding.ivBack.setOnClickListener(this);
        dataBinding.tvContactService.setOnClickListener(this);
        dalayRequst();
        SupereraAnalysisSDK.logCustomEvent("TarotResultArrive",null);
        setData();
    }



    private void setData() {
        // px2sp turns 50 pixels into sp, and setTextSize(float) reads its argument as sp, so the
        // question text ends up about 50 screen pixels tall.
        dataBinding.tvQuestion.setTextSize(DimensionUtils.px2sp(this, 50));
        dataBinding.tvQuestion.setText(payDataBean.getQuestion_des());
        // An empty card list hides both the card row and the text row. Otherwise indexes 0, 1 and
        // 2 are read, so the list must hold at least three cards.
        if (payDataBean.getCard_info().isEmpty()) {
            dataBinding.llCard.setVisibility(View.GONE);
            dataBinding.llText.setVisibility(View.GONE);
        } else {
            dataBinding.tvLeftTxt.setText(payDataBean.getCard_info().get(0).getCard_des());
            dataBinding.tvMiddleTxt.setText(payDataBean.getCard_info().get(1).getCard_des());
            dataBinding.tvRightTxt.setText(payDataBean.getCard_info().get(2).getCard_des());
            // One rounded-corner transform, with a radius of 15 pixels, is shared by all three
            // image loads.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15));
            // The image URL is the card path plus card_str plus ".jpg"; a card_str of "abc" loads
            // ".../card/abc.jpg". The same drawable is shown while the image loads and if it
            // fails.
            Glide.with(this)
                    .load("http://toolres.example/tarot/tarot-app/images/card/" + payDataBean.getCard_info().get(0).getCard_str() + ".jpg")
                    .placeholder(R.drawable.pai_shibai)
                    .error(R.drawable.pai_shibai)
                    .apply(options)
                    .into(dataBinding.ivLeftImg);
            Glide.with(this)
                    .load("http://toolres.example/tarot/tarot-app/images/card/" + payDataBean.getCard_info().get(1).getCard_str() + ".jpg")
                    .placeholder(R.drawable.pai_shibai)
                    .error(R.drawable.pai_shibai)
                    .apply(options)
                    .into(dataBinding.ivMiddleImg);
            Glide.with(this)
                    .load("http://toolres.example/tarot/tarot-app/images/card/" + payDataBean.getCard_info().get(2).getCard_str() + ".jpg")
                    .placeholder(R.drawable.pai_shibai)
                    .error(R.drawable.pai_shibai)
                    .apply(options)
                    .into(dataBinding.ivRightImg);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Both views were given this activity as their listener in initView; the back icon closes
        // the screen, and the contact-service text only writes a log line.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_contact_service:
                Logger.i("专属客服");
                break;
        }
    }

    private void dalayRequst() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    /**
     * On success, the handler casts the data on the UI thread and passes its answer_type to
     * TarotApplication.appLog_Purchase. A failure or an expired login is ignored.
     */
    private void getIndentDetailReq(String order_id) {
        HttpUtils.getIndentDetail(TalkPayResultActivity.this, Global.USER_ID, order_id, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(final Object data) {
                TalkPayResultActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IndentDetailResponseBean.DataBean dataBean = (IndentDetailResponseBean.DataBean) data;
                        Logger.i("dataBean：", dataBean);
                        int answer_type = dataBean.getAnswer_type();
                        Log.i("answer_type：", String.valueOf(answer_type));
                        TarotApplication.appLog_Purchase(answer_type);
                    }
                });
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
     * payDataBean must be set before the activity starts, because setData reads it during
     * initView. The calling activity is finished, so going back from the result does not return to
     * it.
     */
    public static void launch(Activity activity, PayInfoBeanResp.DataBean data, String order_id) {
        Intent intent = new Intent(activity, TalkPayResultActivity.class);
        intent.putExtra(ORDER_ID, order_id);
        payDataBean = data;
        activity.startActivity(intent);
        activity.finish();
    }
}
