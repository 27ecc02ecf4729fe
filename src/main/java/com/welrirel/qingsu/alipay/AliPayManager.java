/*
 * Runs an Alipay payment on a background thread and reports the outcome on the activity's UI
 * thread. pay starts a named worker thread that blocks in PayTask.payV2 and wraps the returned map
 * in PayResult. It then posts back to the UI thread, where the result status picks which method of
 * the first supplied callback runs.
 */
package com.welrirel.qingsu.alipay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPayManager {

    /**
     * Each method receives a fixed status string: "9000" on success, "6001" on cancel, and "5000"
     * for every other outcome.
     */
    public interface AliPayCallBack {
        void onSuccess(String status, Object object);

        void onCancel(String status);

        void onFail(String status);
    }


    /**
     * Returns at once; the callback fires later on the UI thread.
     */
    public static void pay(Activity mActivity, String orderInfo, AliPayCallBack... aliPayCallBack) {
        Runnable payRunnable = () -> {
            //支付任务
            PayTask alipay = new PayTask(mActivity);
            //获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PayResult payResult = new PayResult(result);
                    //返回结果
                    String resultInfo = payResult.getResult();
                    // TextUtils.equals accepts null, so a missing status falls through to the fail
                    // branch.
                    String resultStatus = payResult.getResultStatus();

                    //判断支付结果
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.i("Tarot-Android", "----------AliPay-----run: -----支付成功-----" + payResult + "----------");
                        // Passes the raw map from payV2, not the PayResult wrapper.
                        aliPayCallBack[0].onSuccess("9000", result);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Log.i("Tarot-Android", "----------AliPay-----run: -----用户取消-----" + payResult + "----------");
                        aliPayCallBack[0].onCancel("6001");
                    } else {
                        Log.i("Tarot-Android", "----------AliPay-----run: -----支付失败-----" + payResult + "----------");
                        aliPayCallBack[0].onFail("5000");
                    }
                }
            });
        };
        Thread payThread = new Thread(payRunnable, "AliPayThread");
        payThread.start();
    }

}
