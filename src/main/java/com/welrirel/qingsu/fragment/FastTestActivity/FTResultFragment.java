/*
 * Fills a paid "fast test" result page with five drawn cards and a price, logs analytics on
 * arrival, and lets the user pay to unlock the full reading. All data comes from the hosting
 * FastTestActivity: pkey, question_des, getCardsBeanResp for the cards, and createOrderBeanResp
 * for the pay parameters. The unlock button passes those parameters to
 * Pay.Companion.openPayDialog, whose callbacks switch to the UI thread. On success they open
 * FastTestResultActivity and close the host. A second route uses DirectPayPopupWindow with
 * per-method helpers. WeChat outcomes arrive as EventBus AnyEvent states 1001–1003 and AliPay
 * outcomes as callbacks, and both are passed to checkFTOrder.
 */
package com.welrirel.qingsu.fragment.FastTestActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.welrirel.qingsu.Pay;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.FastTestActivity;
import com.welrirel.qingsu.activity.FastTestResultActivity;
import com.welrirel.qingsu.activity.LoginActivity;
import com.welrirel.qingsu.activity.SplashActivity;
import com.welrirel.qingsu.alipay.AliPayManager;
import com.welrirel.qingsu.bean.FTCreateOrderBeanResp;
import com.welrirel.qingsu.bean.PayItemListBean;
import com.welrirel.qingsu.customview.DirectPayPopupWindow;
import com.welrirel.qingsu.databinding.FragmentFtResultBinding;
import com.welrirel.qingsu.events.AnyEvent;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.Constants;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.superera.SupereraAnalysisSDK;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every cast of getActivity() assumes the host is FastTestActivity. The host must have filled its
 * card list with at least five entries before the view is created, and its order response before
 * any pay button is tapped.
 */
public class FTResultFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "Tarot-Android";

    private FragmentFtResultBinding dataBinding;
    private View rootView;

    private AlertDialog loadingDialog;

    /**
     * Starting price is 1 in test builds and 9.9 otherwise. It holds only until setPageInfo
     * replaces it with the server price, so it survives only when the fragment is detached at view
     * creation.
     */
    private double payNum = Global.isTest ? 1 : 9.9;
    /**
     * Kept in a field so the popup's own listener and onDestroy can dismiss it.
     */
    private DirectPayPopupWindow directPayPopupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_ft_result, container, false);
        rootView = dataBinding.getRoot();

        // Listeners are bound before the content is filled, and both run before the view is
        // returned.
        setViewsClick();
        setPageInfo();

        return rootView;
    }

    private void setViewsClick() {
        dataBinding.ivBack.setOnClickListener(this);
        dataBinding.layoutGoAskFastTest.setOnClickListener(this);
    }

    private void setPageInfo() {
        // When detached, the layout keeps its defaults and payNum keeps its starting value.
        if (getActivity() == null) return;

        final FastTestActivity mActivity = (FastTestActivity) getActivity();

        // 支付金额信息获取
        PayItemListBean.DataBean.ItemsBean itemsBean = new PayItemListBean.DataBean.ItemsBean();
        // Takes the pay item for 6 and 0 from the static list loaded by SplashActivity. Gross is a
        // string divided by 100, so "990" becomes 9.9 and shows as "￥9.9解锁全部解析", while "1000"
        // becomes 10.0 and shows as "￥10.0…". A null or non-numeric gross makes parseDouble throw.
        itemsBean = SplashActivity.getPayInfoItem(SplashActivity.payItemListBean, 6, 0);
        payNum = Double.parseDouble(itemsBean.getGross()) / 100;
        dataBinding.tvGrossFt.setText("￥" + payNum + "解锁全部解析");

        // The arrival event carries the question key so analytics can tie page views to a
        // question.
        Map<String, String> params = new HashMap<>();
        params.put("flash_question_id", mActivity.pkey);
        SupereraAnalysisSDK.logCustomEvent("FlashPayPageArrive", params);
        SupereraAnalysisSDK.logCustomEvent("sc-fw-yemiandaoda", null);
        Log.i("Superera_Log", "sc-fw-yemiandaoda");

        dataBinding.tvTitle.setText(mActivity.question_des);

        // One rounded-corner option (radius 15) is shared by all five image loads.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(15));
        // Indexes 0–4 map to the top, left, bottom, right and centre slots. A list shorter than
        // five throws IndexOutOfBoundsException here.
        Glide.with(getActivity()).load("http://res.example/tarot/tarot-app/images/card/" + mActivity.getCardsBeanResp.getData().get(0).getCard_str() + ".jpg").apply(requestOptions).into(dataBinding.ivTopPai);
        Glide.with(getActivity()).load("http://res.example/tarot/tarot-app/images/card/" + mActivity.getCardsBeanResp.getData().get(1).getCard_str() + ".jpg").apply(requestOptions).into(dataBinding.ivLeftPai);
        Glide.with(getActivity()).load("http://res.example/tarot/tarot-app/images/card/" + mActivity.getCardsBeanResp.getData().get(2).getCard_str() + ".jpg").apply(requestOptions).into(dataBinding.ivBottomPai);
        Glide.with(getActivity()).load("http://res.example/tarot/tarot-app/images/card/" + mActivity.getCardsBeanResp.getData().get(3).getCard_str() + ".jpg").apply(requestOptions).into(dataBinding.ivRightPai);
        Glide.with(getActivity()).load("http://res.example/tarot/tarot-app/images/card/" + mActivity.getCardsBeanResp.getData().get(4).getCard_str() + ".jpg").apply(requestOptions).into(dataBinding.ivCenterPai);

        // Dimension labels use the same index-to-slot order as the images.
        dataBinding.tvTopPai.setText(mActivity.getCardsBeanResp.getData().get(0).getQues_dimension());
        dataBinding.tvLeftPai.setText(mActivity.getCardsBeanResp.getData().get(1).getQues_dimension());
        dataBinding.tvBottomPai.setText(mActivity.getCardsBeanResp.getData().get(2).getQues_dimension());
        dataBinding.tvRightPai.setText(mActivity.getCardsBeanResp.getData().get(3).getQues_dimension());
        dataBinding.tvCenterPai.setText(mActivity.getCardsBeanResp.getData().get(4).getQues_dimension());

        // The numbered list repeats that order, so 牌1 always describes the top card and 牌5 the
        // centre card.
        dataBinding.tvPai1.setText("牌1：" + mActivity.getCardsBeanResp.getData().get(0).getQues_dimension());
        dataBinding.tvPai2.setText("牌2：" + mActivity.getCardsBeanResp.getData().get(1).getQues_dimension());
        dataBinding.tvPai3.setText("牌3：" + mActivity.getCardsBeanResp.getData().get(2).getQues_dimension());
        dataBinding.tvPai4.setText("牌4：" + mActivity.getCardsBeanResp.getData().get(3).getQues_dimension());
        dataBinding.tvPai5.setText("牌5：" + mActivity.getCardsBeanResp.getData().get(4).getQues_dimension());

    }

    /**
     * The popup is dismissed before dispatching on the chosen method. Any payType other than the
     * three handled strings closes it and does nothing else.
     */
    private void showPayDialog() {
        directPayPopupWindow = new DirectPayPopupWindow(getActivity(), false, "0");
        directPayPopupWindow.setOnClickPayMethodListener(new DirectPayPopupWindow.OnClickPayMethodListener() {

            @Override
            public void onFinish() {
                directPayPopupWindow.dismiss();
            }

            @Override
            public void clickWhichPay(String payType) {
                directPayPopupWindow.dismiss();

                switch (payType) {
                    case "WALLET":
                        // 钱包支付
                        payWithWallet();
                        break;

                    case "WECHAT":
                        // 微信支付
                        payWithWeChat();
                        break;

                    case "ALIPAY":
                        // 支付宝支付
                        payWithAliPay();
                        break;
                }
            }
        });

        // Shown centred over the binding's root layout, with no offset.
        directPayPopupWindow.showAtLocation(dataBinding.rootLayout, Gravity.CENTER, 0, 0);
    }

    private void payWithWallet() {
        Log.i(TAG, "--------------payWithWeChat-------调起钱包支付------------");
        if (getActivity() != null) {
            FastTestActivity mActivity = (FastTestActivity) getActivity();
            FTCreateOrderBeanResp.DataBean.PayParamsBean payParams = mActivity.createOrderBeanResp.getData().getPay_params();

        } else {
            Log.i(TAG, "--------------payWithWeChat-------调起钱包支付------getActivity == null ------");
        }
    }

    private void payWithWeChat() {
        Log.i(TAG, "--------------payWithWeChat-------调起微信支付------------");
        // Without an installed, supported WeChat app only a toast is shown, and no order data is
        // read.
        if (!HttpUtils.isWXAppInstalledAndSupported(getActivity())) {
            AbScreenUtils.showToast(getActivity(), "手机未安装微信，请安装微信后重试~");
        } else {
            FastTestActivity mActivity = (FastTestActivity) getActivity();
            FTCreateOrderBeanResp.DataBean.PayParamsBean payParams = mActivity.createOrderBeanResp.getData().getPay_params();
            // Overwrites the shared Constants.APP_ID with the order's app id. Any other code
            // reading Constants.APP_ID afterwards sees this order's value.
            Constants.APP_ID = payParams.getAppid();
            Log.i("Constants", "--------------getPayReq-------APP_ID------------" + Constants.APP_ID);
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), Constants.APP_ID);
            api.registerApp(Constants.APP_ID);

            // Every field is copied unchanged from the server's pay params, because the
            // server-made sign covers these values.
            PayReq req = new PayReq();
            req.appId = payParams.getAppid();
            req.partnerId = payParams.getPartnerid();
            req.prepayId = payParams.getPrepayid();
            req.packageValue = payParams.getPackageX();
            req.nonceStr = payParams.getNoncestr();
            req.timeStamp = payParams.getTimestamp();
            req.sign = payParams.getSign();

            // sendReq returns no pay result. The outcome comes back later through onEvent as state
            // 1001, 1002 or 1003.
            api.sendReq(req);
        }
    }

    private void payWithAliPay() {
        Log.i(TAG, "--------------payWithWeChat-------调起支付宝支付------------");
        FastTestActivity mActivity = (FastTestActivity) getActivity();
        FTCreateOrderBeanResp.DataBean.PayParamsBean payParams = mActivity.createOrderBeanResp.getData().getPay_params();

        // The server-built form string goes straight to AliPayManager. Success, cancel and failure
        // map to 1001, 1002 and 1003, the same codes onEvent uses for WeChat.
        AliPayManager.pay(getActivity(), payParams.getForm(), new AliPayManager.AliPayCallBack() {
            @Override
            public void onSuccess(String resultStatus, final Object data) {
                // Success and cancel hop to the UI thread before checking the order. The fail path
                // below calls checkFTOrder on whatever thread invoked the callback.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("------ALIPAY------onSuccess" + data);
                        checkFTOrder(((FastTestActivity) getActivity()).createOrderBeanResp, "ALIPAY", 1001);
                    }
                });
            }

            @Override
            public void onCancel(final String resultStatus) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("------ALIPAY------onCancel" + resultStatus);
                        checkFTOrder(((FastTestActivity) getActivity()).createOrderBeanResp, "ALIPAY", 1002);
                    }
                });
            }

            @Override
            public void onFail(String errInfo) {
                Logger.d("------ALIPAY------onFail" + errInfo);
                checkFTOrder(((FastTestActivity) getActivity()).createOrderBeanResp, "ALIPAY", 1003);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Repeat taps within 1000 ms are dropped, so the pay dialog cannot be opened twice by a
        // double tap.
        if (Global.isFastClick(1000)) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_back:
                // Back is handed to the host activity rather than popping this fragment directly.
                if (getActivity() != null)
                    getActivity().onBackPressed();
                break;
            case R.id.layout_go_ask_fast_test: {
                if (getActivity() != null) {
                    // Logs the click with the same question key as the arrival event.
                    Map<String, String> params = new HashMap<>();
                    params.put("flash_question_id", ((FastTestActivity) getActivity()).pkey);
                    SupereraAnalysisSDK.logCustomEvent("FlashPayPagePayClick", params);
                    SupereraAnalysisSDK.logCustomEvent("sc-fw-99anniu", null);
                    Log.i("Superera_Log", "sc-fw-99anniu");
                    FastTestActivity fastTestActivity = (FastTestActivity) getActivity();
                    // Pay parameters are read from the host's order at tap time, so
                    // createOrderBeanResp and its data must already be set.
                    FTCreateOrderBeanResp.DataBean.PayParamsBean payParams = fastTestActivity.createOrderBeanResp.getData().getPay_params();
                    // Passes the analytics map (question key plus item_id FAST_TEST), the order
                    // id, the price shown on screen, the WeChat request fields and the AliPay
                    // form.
                    Pay.Companion.openPayDialog(getActivity(), rootView, false, new HashMap<String, String>() {{
                        put("flash_question_id", fastTestActivity.pkey);
                        put("item_id", "FAST_TEST");
                    }}, fastTestActivity.createOrderBeanResp.getData().getOrder_id(), payNum, payParams.getPackageX(), payParams.getTimestamp(), payParams.getPrepayid(), payParams.getSign(), payParams.getAppid(), payParams.getNoncestr(), payParams.getPartnerid(), payParams.getForm(), new Pay.PayCallBack() {
                        @Override
                        public void onPaySuccess() {
                            // Pay reports the order check from its worker thread; toasts and screens need the UI thread.
                            fastTestActivity.runOnUiThread(() -> {
                            Log.i(TAG, "------Pay.Companion.openPayDialog------onPaySuccess-----");
                            Toast.makeText(fastTestActivity, "支付成功", Toast.LENGTH_SHORT).show();
                            // Opens the result screen for this order id and question key, then
                            // finishes the host so back does not return to the unpaid page.
                            FastTestResultActivity.launch(fastTestActivity, fastTestActivity.createOrderBeanResp.getData().getOrder_id(), fastTestActivity.pkey);
                            fastTestActivity.finish();
                            });
                        }

                        @Override
                        public void onPayFail() {
                            fastTestActivity.runOnUiThread(() -> {
                            Log.i(TAG, "------Pay.Companion.openPayDialog------onPaySuccess-----");
                            //恢复状态
                            if (DirectPayPopupWindow.instance.isShowing()) {
                                DirectPayPopupWindow.onShowContent();
                            }
                            // On failure the user stays on this page with the popup restored, so
                            // another attempt is possible.
                            Toast.makeText(fastTestActivity, "支付失败", Toast.LENGTH_SHORT).show();
                            });
                        }

                        @Override
                        public void onPayCancel() {
                            // Handled like failure; only the toast text differs.
                            fastTestActivity.runOnUiThread(() -> {
                            Log.i(TAG, "------Pay.Companion.openPayDialog------onPaySuccess-----");
                            if (DirectPayPopupWindow.instance.isShowing()) {
                                DirectPayPopupWindow.onShowContent();
                            }
                            Toast.makeText(fastTestActivity, "支付取消", Toast.LENGTH_SHORT).show();
                            });
                        }

                        @Override
                        public void onLoginExpired() {
                            fastTestActivity.runOnUiThread(() -> {
                            Log.i(TAG, "------Pay.Companion.openPayDialog------onPaySuccess-----");
                            Toast.makeText(fastTestActivity, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
                            // The login screen is opened on top, and this page is not finished, so
                            // the user can come back to it after logging in.
                            LoginActivity.launch(fastTestActivity, false, false, true);
                            });
                        }

                        @Override
                        public void onBack() {
                        }
                    });
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Receives the order response, the method name ("WECHAT" or "ALIPAY") and a result code: 1001
     * success, 1002 cancel, 1003 fail.
     */
    private void checkFTOrder(final FTCreateOrderBeanResp createOrderBeanResp, final String payType, final int resultCode) {
    }

    /**
     * EventBus's default thread mode calls this on the posting thread. States other than 1001–1003
     * are ignored.
     */
    @Subscribe
    public void onEvent(AnyEvent event) {
        switch (event.state) {
            case 1001:
                Logger.d("Constants.EVENT_PAY_SUCC:1001");

                checkFTOrder(((FastTestActivity) getActivity()).createOrderBeanResp, "WECHAT", 1001);

                break;

            case 1002:
                Logger.d("Constants.EVENT_PAY_CANCEL:1002");

                checkFTOrder(((FastTestActivity) getActivity()).createOrderBeanResp, "WECHAT", 1002);

                break;

            case 1003:
                Logger.d("Constants.EVENT_PAY_FAIL:1003");

                checkFTOrder(((FastTestActivity) getActivity()).createOrderBeanResp, "WECHAT", 1003);

                break;

            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs on every return to the foreground, while unregistering happens only in
        // onDestroy. The check avoids a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering in onDestroy rather than onStop keeps this subscriber registered while the
        // app is in the background during WeChat payment, so the result event still arrives.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Dismisses the popup if one was created, so its window is not left attached after the
        // fragment is gone.
        if (directPayPopupWindow != null) directPayPopupWindow.dismiss();

    }
}
