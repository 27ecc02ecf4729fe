/*
 * Lets the user pick a preset amount or type one, pays it through WeChat or Alipay, and confirms
 * the result with the server. selectRechargeType writes a preset into the input field, and the
 * TextWatcher copies every change into etRechargeString, which both pay buttons read. recharge
 * converts that amount to fen and requests an order. paySelect hands the order parameters to the
 * matching payment SDK, and checkOrder asks the server for the final state. The binding is static
 * so that the static paySelect and checkOrder path can reach the loading view.
 */
package com.welrirel.qingsu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.orhanobut.logger.Logger;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.alipay.AliPayManager;
import com.welrirel.qingsu.base.BaseActivity;
import com.welrirel.qingsu.bean.PayHistoryOrderBean;
import com.welrirel.qingsu.customview.TitleBar;
import com.welrirel.qingsu.databinding.ActivityRechargeStarCoinBinding;
import com.welrirel.qingsu.events.AnyEvent;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.CashierInputFilter;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.welrirel.qingsu.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;

public class RechargeStarCoinActivity extends BaseActivity {

    public static final String TAG = "RechargeStarCoin";

    /**
     * Latest text of the amount field, set only by the TextWatcher; it stays null until the first
     * change, and the pay buttons treat that the same as empty.
     */
    private String etRechargeString;


    /**
     * Pay item id, fetched once in initView and sent with every walletRecharge request.
     */
    private String item_id;

    /**
     * Order id from the most recent walletRecharge response, overwritten each time a new order is
     * created.
     */
    private String order_id;

    /**
     * Static so that the static checkOrder can hide the loading view; it holds the binding of the
     * most recently created instance of this screen.
     */
    private static ActivityRechargeStarCoinBinding dataBinding;

    @Override
    protected int getContentView() {
        return R.layout.activity_recharge_star_coin;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_recharge_star_coin);
        TitleBar.back(this);
        // The amount field gets the CashierInputFilter, and recharge later parses whatever text it
        // allows with Double.parseDouble.
        InputFilter[] filters = {new CashierInputFilter()};
        dataBinding.etRecharge.setFilters(filters);
        // Reads the item id from the pay item list held by SplashActivity, using the fixed
        // arguments 3 and 0; this happens before any pay button can be tapped, because recharge
        // sends item_id.
        item_id = SplashActivity.getPayInfoItem(SplashActivity.payItemListBean, 3, 0).getId();
        setClickEvent();
        // Focuses the amount field and starts tracking its text, so the keyboard opens on entry.
        etRechargeSetOnClickListener();
    }


    /**
     * 描述: 设置点击事件
     */

    private void setClickEvent() {
        // All seven views route through onClick, which switches on the view id.
        dataBinding.btnWeChatPay.setOnClickListener(this);
        dataBinding.btnAliPay.setOnClickListener(this);
        dataBinding.payQuestion.setOnClickListener(this);
        dataBinding.etRecharge.setOnClickListener(this);
        dataBinding.rlRechargeLeft.setOnClickListener(this);
        dataBinding.rlRechargeCenter.setOnClickListener(this);
        dataBinding.rlRechargeRight.setOnClickListener(this);
    }

    private void etRechargeSetOnClickListener() {
        // Focus is requested before the soft-input mode is set to visible, so the keyboard comes
        // up attached to the amount field when the window opens.
        getFocus();


        //进入页面时弹出软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dataBinding.etRecharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Preset taps call setText, which also fires this callback, so etRechargeString is
                // filled both by typing and by the preset boxes.
                etRechargeString = s.toString();
            }
        });
    }


    /**
     * Only ACTION_DOWN is inspected: if the focused view is an EditText and the touch lands
     * outside it, the keyboard is hidden and the cursor turned off, and the event is still
     * dispatched normally. Other actions go to the window first and fall back to onTouchEvent when
     * no view consumes them.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //获取焦点
            View view = getCurrentFocus();
            //判断点击区域是否在可编辑EditText外,是否隐藏软键盘
            if (isShouldHideInput(view, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The cursor comes back only when the field itself is tapped, through
                // setCursorVisible(true) in onClick.
                dataBinding.etRecharge.setCursorVisible(false);
            }
            return super.dispatchTouchEvent(event);
        }

        //必不可少，否则所有组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    //判断是否应该隐藏键盘
    public boolean isShouldHideInput(View view, MotionEvent event) {
        // Only a focused EditText can cause hiding; a null or non-text focused view returns false.
        if (view != null && (view instanceof EditText)) {
            // getLocationInWindow fills this array with the view's left and top, and the touch is
            // compared against that box with strict inequalities, so edges count as outside: with
            // left 40 and width 200, right is 240, and a touch at x 240 returns true.
            int[] l = {0, 0};
            //获取当前焦点的坐标，此代码用与获取指定控件坐标，view为指定控件
            view.getLocationInWindow(l);
            //相对坐标
            int left = l[0],
                    top = l[1],
                    bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            //点击位置不在指定控件区域内时返回true
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        // Preset boxes and the field only change the selection, while the pay buttons check that
        // an amount exists, show the loading view, then start the order.
        switch (v.getId()) {
            case R.id.pay_question:
                Log.i(TAG, "支付遇到问题");
                break;
            // Tapping the field clears all preset highlights (index 4) but keeps the current text,
            // so a chosen preset amount stays until it is edited.
            case R.id.et_recharge:
                Log.i(TAG, "输入框");
                dataBinding.etRecharge.setCursorVisible(true);
                selectRechargeType(4);
                break;
            case R.id.rl_recharge_left:
                selectRechargeType(0);
                break;

            case R.id.rl_recharge_center:
                selectRechargeType(1);
                break;

            case R.id.rl_recharge_right:
                selectRechargeType(2);
                break;
            case R.id.btn_wechat_pay:
                Log.i(TAG, "微信支付");
                // An empty or never-changed amount stops here with a toast, before the loading
                // view is shown.
                if (TextUtils.isEmpty(etRechargeString)) {
                    AbScreenUtils.showToast(this, "请输入充值金额或者选择推荐充值金额");
                    return;
                }
                // The loading view stays until a recharge failure callback or checkOrder calls
                // showContent.
                dataBinding.multipleStatusView.showLoading();
                // WECHATAPP is the payment_method value that paySelect matches for the WeChat
                // branch.
                recharge("WECHATAPP", etRechargeString);

                break;
            case R.id.btn_ali_pay:
                Log.i(TAG, "支付宝支付");
                if (TextUtils.isEmpty(etRechargeString)) {
                    AbScreenUtils.showToast(this, "请输入充值金额或者选择推荐充值金额");
                    return;
                }
                dataBinding.multipleStatusView.showLoading();
                // ALIAPP selects the Alipay branch in paySelect.
                recharge("ALIAPP", etRechargeString);
                break;
            default:
                break;
        }
    }


    /**
     * 描述: 选择充值金额 0-左边 1-中间 2-右边 4-点击输入框时，全部取消选中
     */

    private void selectRechargeType(int indice) {
        // Each preset case highlights its own box, un-highlights the other two and writes its
        // amount in yuan into the field. Case 4 only resets the highlights, and any other index,
        // including 3, does nothing.
        switch (indice) {
            case 0:
                Log.i(TAG, "左边充值框");
                dataBinding.rlRechargeLeft.setBackgroundResource(R.drawable.shape_recharge_amount_bg_select);
                dataBinding.rlRechargeCenter.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect);
                dataBinding.rlRechargeRight.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect);
                // Through the TextWatcher this sets etRechargeString to "20", which recharge sends
                // as 2000 fen.
                dataBinding.etRecharge.setText("20");
                break;
            case 1:
                Log.i(TAG, "中间充值框");
                dataBinding.rlRechargeLeft.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect);
                dataBinding.rlRechargeCenter.setBackgroundResource(R.drawable.shape_recharge_amount_bg_select);
                dataBinding.rlRechargeRight.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect);
                dataBinding.etRecharge.setText("60");
                break;
            case 2:
                Log.i(TAG, "右边充值框");
                dataBinding.rlRechargeLeft.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect);
                dataBinding.rlRechargeCenter.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect);
                dataBinding.rlRechargeRight.setBackgroundResource(R.drawable.shape_recharge_amount_bg_select);
                dataBinding.etRecharge.setText("99");
                break;
            case 4:
                Log.i(TAG, "默认状态");
                dataBinding.rlRechargeLeft.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect);
                dataBinding.rlRechargeCenter.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect);
                dataBinding.rlRechargeRight.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect);
                break;
            default:
                break;

        }

    }

    /**
     * @描述: 充值
     */
    private void recharge(final String payment_method, String amountText) {
        // The amount is in yuan and is sent in fen: "60" becomes 6000 and "12.5" becomes 1250.
        Double payNum = Double.parseDouble(amountText);
        //换算成分
        Long rechargeMonye = Math.round(payNum * 100);
        Log.i(TAG, "recharge-----payNum:" + rechargeMonye);
        // item_id, the chosen method and the amount in fen go to the server, and each callback
        // switches to the UI thread before touching views.
        HttpUtils.walletRecharge(this, item_id, payment_method, rechargeMonye, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "recharge");
                        // The response data is cast to PayHistoryOrderBean, and its pay_params
                        // carry the fields for both SDKs. paySelect uses only those its branch
                        // needs: WeChat takes packageX through partnerid, and Alipay takes form.
                        PayHistoryOrderBean payHistoryOrderBean = (PayHistoryOrderBean) data;
                        PayHistoryOrderBean.DataBean.PayParamsBean paramsBean = payHistoryOrderBean.getData().getPay_params();
                        order_id = payHistoryOrderBean.getData().getOrder_id();
                        paySelect(RechargeStarCoinActivity.this, payment_method, payHistoryOrderBean.getData().getOrder_id(),
                                paramsBean.getPackageX(),
                                paramsBean.getTimestamp(),
                                paramsBean.getPrepayid(),
                                paramsBean.getSign(),
                                paramsBean.getAppid(),
                                paramsBean.getNoncestr(),
                                paramsBean.getPartnerid(),
                                paramsBean.getForm());

                    }
                });
            }

            @Override
            public void onLoginExpired() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each failure path hides the loading view first, so the screen is usable
                        // behind the toast or dialog.
                        dataBinding.multipleStatusView.showContent();
                        AbScreenUtils.showToast(RechargeStarCoinActivity.this, "登录过期，请重新登录");
                        //清理存储的用户数据
                        Global.clearUserData(RechargeStarCoinActivity.this);
                        Global.clearUserData(RechargeStarCoinActivity.this);

                        //提示过期弹窗
                        Global.goToLoginDialog(RechargeStarCoinActivity.this);
                    }
                });

            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBinding.multipleStatusView.showContent();
                        AbScreenUtils.showToast(RechargeStarCoinActivity.this, "充值失败，请检查网络");
                    }
                });
            }
        });


    }

    //调用微信或支付宝支付
    public static void paySelect(final Activity activity, String payment_method,
                                 final String order_id,
                                 String packageX,
                                 String timestamp,
                                 String prepayid,
                                 String sign,
                                 String appid,
                                 String noncestr,
                                 String partnerid,
                                 String form) {
        // payment_method selects the SDK, and a value other than WECHATAPP or ALIAPP starts no
        // payment.
        if (payment_method.equals("WECHATAPP")) {
            // Each WeChat outcome goes to checkOrder with channel WECHAT and a result code, which
            // the log lines label as 1001 success, 1002 cancel and 1003 failure. The server answer
            // decides the message, and the code matters only if the check itself errors.
            WXPayEntryActivity.WXPayEntryCallBack wxPayEntryCallBack = new WXPayEntryActivity.WXPayEntryCallBack() {
                @Override
                public void onWXPaySuccess() {
                    checkOrder(activity, order_id, "WECHAT", 1001);
                    Logger.d("Constants.EVENT_PAY_SUCC:1001");
                }
                @Override
                public void onWXPayFail() {
                    checkOrder(activity, order_id, "WECHAT", 1003);
                    Logger.d("Constants.EVENT_PAY_FAIL:1003");
                }
                @Override
                public void onWXPayCancel() {
                    checkOrder(activity, order_id, "WECHAT", 1002);
                    Logger.d("Constants.EVENT_PAY_CANCEL:1002");
                }
            };
            // getPayReq receives the signed WeChat parameters from the order response together
            // with the callback above.
            HttpUtils.getPayReq(activity, packageX, timestamp, prepayid, sign, appid, noncestr, partnerid, wxPayEntryCallBack);
        } else if (payment_method.equals("ALIAPP")) {
            // Alipay outcomes map to the same three codes with channel ALIPAY. Success and cancel
            // are moved onto the UI thread before checkOrder runs.
            AliPayManager.AliPayCallBack aliPayCallBack = new AliPayManager.AliPayCallBack() {
                @Override
                public void onSuccess(String tradeNo, Object orderInfo) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("------ALIPAY------onSuccess" + orderInfo);
                            checkOrder(activity, order_id, "ALIPAY", 1001);
                        }
                    });
                }

                @Override
                public void onCancel(String tradeNo) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("------ALIPAY------onCancel" + tradeNo);
                            checkOrder(activity, order_id, "ALIPAY", 1002);
                        }
                    });
                }

                @Override
                public void onFail(String tradeNo) {
                    Logger.d("------ALIPAY------onFail" + tradeNo);
                    checkOrder(activity, order_id, "ALIPAY", 1003);
                }
            };
            // The Alipay branch needs only the form string from the order response.
            AliPayManager.pay(activity, form, aliPayCallBack);
        }
    }



    /**
     * Hides the loading view, then asks the server for the order's state. The server's answer, not
     * the SDK outcome, picks the toast, and human_type is used only when the query ends in an
     * unknown error.
     */
    private static void checkOrder(Activity activity, String orderId, String paySucc, final int human_type) {
        dataBinding.multipleStatusView.showContent();
        HttpUtils.checkOrder(orderId, paySucc, new HttpUtils.CheckOrderCallback() {
            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("------checkOrder------onSuccess");
                        Toast.makeText(activity, "充值成功", Toast.LENGTH_SHORT).show();
                        // On a confirmed payment an AnyEvent with code 1066 is posted to the
                        // default EventBus and the activity then finishes. Unpaid and not-found
                        // answers leave the screen open.
                        EventBus.getDefault().post(new AnyEvent(1066));
                        activity.finish();
                    }
                });
            }

            @Override
            public void onUnpaid() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("------checkOrder------onUnpaid");
                        Toast.makeText(activity, "充值取消", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onNotFound() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("------checkOrder------onNotFound");
                        Toast.makeText(activity, "充值失败", Toast.LENGTH_SHORT).show();

                    }
                });
            }

            @Override
            public void onUnknownError() {
                Logger.d("------checkOrder------onUnknownError");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Falls back to the SDK-side result: 1001 shows success, 1002 cancel and
                        // 1003 failure, and any other value shows nothing.
                        if (human_type == 1001) {
                            Toast.makeText(activity, "充值成功", Toast.LENGTH_SHORT).show();
                        } else if (human_type == 1002) {
                            Toast.makeText(activity, "充值取消", Toast.LENGTH_SHORT).show();
                        } else if (human_type == 1003) {
                            Toast.makeText(activity, "充值失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }


    /**
     * 对EditText 输入框进行监听  有焦点是显示软键盘  无焦点是隐藏软键盘
     */

    private void isShowInput() {
        Log.i(TAG, "isShowInput:" + dataBinding.etRecharge.hasFocus());
        // With focus, only the soft-input mode is set to visible. Without it, toggleSoftInput with
        // HIDE_NOT_ALWAYS is used to close the keyboard.
        if (dataBinding.etRecharge.hasFocus()) {
            Log.i(TAG, "显示软键盘");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            Log.i(TAG, "隐藏软键盘");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    public static void launch(Context context) {
        // No intent flags are set, so the screen opens in the caller's task when the Context is an
        // Activity.
        Intent intent = new Intent(context, RechargeStarCoinActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");


    }


    private static void cleanFocus() {
        Log.i(TAG, "cleanFocus");
        // Turns off focusability in both normal and touch mode before clearing focus; getFocus
        // reverses each step.
        dataBinding.etRecharge.setFocusable(false);
        dataBinding.etRecharge.setFocusableInTouchMode(false);
        dataBinding.etRecharge.clearFocus();

    }

    private void getFocus() {
        Log.i(TAG, "getFocus");
        // Focusability is restored before requestFocus, because a view that is not focusable does
        // not take focus.
        dataBinding.etRecharge.setFocusable(true);
        dataBinding.etRecharge.setFocusableInTouchMode(true);
        dataBinding.etRecharge.requestFocus();
    }



}
