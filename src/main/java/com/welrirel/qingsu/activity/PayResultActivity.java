/*
 * Shows the result of a paid reading: the question text, and three drawn cards with their
 * descriptions and images. The card data does not travel in the Intent. launch stores it in the
 * static payDataBean, passes only the order id as an extra, and finishes the calling activity.
 * initView then reads both values, and setData fills the views from the static bean. Because
 * order_id and payDataBean are static, every instance shares them and each launch overwrites them.
 * getIndentDetailReq fetches an order's details and reports the purchase's answer type to
 * TarotApplication.appLog_Purchase.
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
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.superera.SupereraAnalysisSDK;

/**
 * 支付结果
 */

public class PayResultActivity extends BaseActivity {

    public static String ORDER_ID = "order_id";
    public static String order_id;
    private ActivityPayResultBinding dataBinding;

    /**
     * Starts as an empty bean. setData reads card_info entries 0–2, so this must be replaced
     * through launch with a bean holding at least three cards.
     */
    private static PayInfoBeanResp.DataBean payDataBean = new PayInfoBeanResp.DataBean();

    @Override
    protected int getContentView() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_pay_result);
        // Stored in the shared static field, so it matches the most recent launch.
        order_id = getIntent().getStringExtra(ORDER_ID);
        dataBinding.ivBack.setOnClickListener(this);
        dataBinding.tvContactService.setOnClickListener(this);
        dalayRequst();
        // Logs an analytics event each time the view is built.
        SupereraAnalysisSDK.logCustomEvent("TarotResultArrive", null);
        setData();
    }

    /**
     * 设置数据
     */
    private void setData() {
        dataBinding.tvQuestion.setText(payDataBean.getQuestion_des());
        // Card positions 0, 1 and 2 map to the left, middle and right slots.
        dataBinding.tvLeftTxt.setText(payDataBean.getCard_info().get(0).getCard_des());
        dataBinding.tvMiddleTxt.setText(payDataBean.getCard_info().get(1).getCard_des());
        dataBinding.tvRightTxt.setText(payDataBean.getCard_info().get(2).getCard_des());
        // One set of options with 15-pixel rounded corners is shared by all three image loads.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15));

        // The image address is the card's card_str plus ".jpg". The same drawable is used as
        // placeholder while loading and as the image on failure.
        Glide.with(this).load("http://cards.example/tarot/tarot-app/images/card/" + payDataBean.getCard_info().get(0).getCard_str() + ".jpg").placeholder(R.drawable.pai_shibai).error(R.drawable.pai_shibai).apply(options).into(dataBinding.ivLeftImg);
        Glide.with(this).load("http://cards.example/tarot/tarot-app/images/card/" + payDataBean.getCard_info().get(1).getCard_str() + ".jpg").placeholder(R.drawable.pai_shibai).error(R.drawable.pai_shibai).apply(options).into(dataBinding.ivMiddleImg);
        Glide.with(this).load("http://cards.example/tarot/tarot-app/images/card/" + payDataBean.getCard_info().get(2).getCard_str() + ".jpg").placeholder(R.drawable.pai_shibai).error(R.drawable.pai_shibai).apply(options).into(dataBinding.ivRightImg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.tv_contact_service:
                //联系专属客服
                Logger.i("专属客服");
                break;
            default:
                break;

        }
    }

    @Override
    protected void initData() {

    }


    private void dalayRequst() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    private void getIndentDetailReq(String orderIndent) {
        HttpUtils.getIndentDetail(this, Global.USER_ID, orderIndent, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(final Object data) {
                PayResultActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The cast requires the callback to deliver an
                        // IndentDetailResponseBean.DataBean.
                        IndentDetailResponseBean.DataBean dataBean = (IndentDetailResponseBean.DataBean) data;
                        Logger.i("dataBean：", dataBean);
                        int answer_type = dataBean.getAnswer_type();
                        Log.i("answer_type：", String.valueOf(answer_type));
                        // The order's answer type is passed on to the purchase log.
                        TarotApplication.appLog_Purchase(answer_type);

                    }
                });
            }

            @Override
            public void onLoginExpired() {

            }

            @Override
            public void onFail() {

            }
        });
    }


    public static void launch(Activity activity, PayInfoBeanResp.DataBean payDataBean, String order_id) {
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra(ORDER_ID, order_id);
        // Set before startActivity, so the bean is already in place when the new instance runs
        // setData.
        PayResultActivity.payDataBean = payDataBean;
        activity.startActivity(intent);
        // Finishes the caller, so pressing back from the result does not return to it.
        activity.finish();
    }
}
