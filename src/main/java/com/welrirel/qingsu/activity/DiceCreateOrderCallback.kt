/*
 * Handles the reply to an order-creation request and then the outcome of the payment it opens. On
 * success it saves the returned pay_params as JSON in SPUtils under the order id, dismisses the
 * loading dialog shared through AstrologicalQuestionsActivity and hands each pay_params field to
 * Pay.openPayDialog. A nested PayCallBack then routes the result: paying finishes the activity and
 * launches the result screen, failing or cancelling refreshes an open DirectPayPopupWindow, and
 * going back reopens the bounty selection dialog. The constructor values are held so each later
 * callback can use them.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.Toast
import com.google.gson.GsonBuilder
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.bean.PayHistoryOrderBean
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import java.util.HashMap

/**
 * hashMap and payNum are passed straight to Pay.openPayDialog, while questionDes, isFinishAgain
 * and cardStr are kept for what runs after the payment dialog closes.
 */
class DiceCreateOrderCallback(
    private val activity: Activity,
    private val view: View,
    private val hashMap: HashMap<String, String>,
    private val payNum: Double,
    private val questionDes: String?,
    private val isFinishAgain: Boolean,
    private val cardStr: String
) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        // Everything below touches dialogs and toasts, so the whole handler is posted to the UI
        // thread.
        activity.runOnUiThread {
            // Unchecked cast: a null or non-PayHistoryOrderBean value throws inside the posted
            // runnable. After this line data is smart-cast, so the fields below need no further
            // casts.
            data as PayHistoryOrderBean
            val gson = GsonBuilder().disableHtmlEscaping().create()
            //保存支付参数
            SPUtils.putString(activity, data.data.order_id, gson.toJson(data.data.pay_params))
            // The loading dialog is dismissed only after the parameters are saved, just before the
            // payment dialog opens.
            AstrologicalQuestionsActivity.loadingDialog?.dismiss()
            Pay.openPayDialog(
                activity,
                view,
                true,
                hashMap,
                data.data.order_id,
                payNum,
                data.data.pay_params.packageX,
                data.data.pay_params.timestamp,
                data.data.pay_params.prepayid,
                data.data.pay_params.sign,
                data.data.pay_params.appid,
                data.data.pay_params.noncestr,
                data.data.pay_params.partnerid,
                data.data.pay_params.form,
                object : Pay.PayCallBack {
                    // Runs when the payment dialog reports success.
                    override fun onPaySuccess() {
                        Log.i(AstrologicalQuestionsActivity.TAG, "------Pay.Companion.openPayDialog------onPaySuccess-----")
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show()
                        // The activity is finished first, yet it is still used below as the
                        // context for launching the result screen.
                        activity.finish()
                        // myDiceInfoDataBean is static shared state, so question_desc must be set
                        // before launch or the result screen gets an older description.
                        AstrologicalQuestionsActivity.myDiceInfoDataBean.question_desc = questionDes
                        Log.i("支付成功", AstrologicalQuestionsActivity.myDiceInfoDataBean.toString())
                        AstrologicalPayResultActivity.launch(
                            activity,
                            AstrologicalQuestionsActivity.myDiceInfoDataBean,
                            isFinishAgain
                        )
                    }

                    override fun onPayFail() {
                        Log.i(AstrologicalQuestionsActivity.TAG, "------Pay.Companion.openPayDialog------onPayFail-----")
                        // onShowContent is called only when the direct-pay popup is already on
                        // screen, so nothing is shown if it was closed.
                        if (DirectPayPopupWindow.instance.isShowing) {
                            DirectPayPopupWindow.onShowContent()
                        }
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show()
                    }

                    override fun onPayCancel() {
                        if (DirectPayPopupWindow.instance.isShowing) {
                            DirectPayPopupWindow.onShowContent()
                        }
                        Log.i(AstrologicalQuestionsActivity.TAG, "------Pay.Companion.openPayDialog------onPayCancel-----")
                        Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show()
                    }

                    override fun onLoginExpired() {
                        // This runs on the UI thread like the outer handler: it clears the stored
                        // user data, then asks the user to log in again.
                        activity.runOnUiThread(Runnable {
                            Log.i(
                                AstrologicalQuestionsActivity.TAG,
                                "------Pay.Companion.openPayDialog------onLoginExpired-----"
                            )
                            Toast.makeText(activity, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show()
                            Global.clearUserData(activity)
                            Global.goToLoginDialog(activity)
                        })
                    }

                    // Going back reopens the bounty selection with the same card string, question
                    // description and isFinishAgain, so the user can choose again.
                    override fun onBack() {
                        Log.i("isFinishAgain：", isFinishAgain.toString())
                        AstrologicalQuestionsActivity.showSelectBountyDialogForKindsResource(
                            activity,
                            view,
                            cardStr,
                            questionDes,
                            isFinishAgain
                        )
                    }
                })
        }
    }

    /**
     * Order creation failed: only the loading dialog and a toast are handled, and no payment
     * dialog is opened.
     */
    override fun onFail() {
        activity.runOnUiThread(Runnable {
            AstrologicalQuestionsActivity.loadingDialog?.dismiss()
            Toast.makeText(activity, "创建订单失败", Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * Login expired before an order existed: dismiss loading, clear user data, then show the login
     * dialog, all on the UI thread.
     */
    override fun onLoginExpired() {
        activity.runOnUiThread(Runnable {
            AstrologicalQuestionsActivity.loadingDialog?.dismiss()
            Log.i(AstrologicalQuestionsActivity.TAG, "------Pay.Companion.openPayDialog------onPaySuccess-----")
            Toast.makeText(activity, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show()
            Global.clearUserData(activity)
            Global.goToLoginDialog(activity)
        })
    }

}
