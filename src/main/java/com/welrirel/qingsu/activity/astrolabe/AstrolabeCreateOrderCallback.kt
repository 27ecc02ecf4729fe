/*
 * Handles the result of the request that creates a paid order. On success it caches the returned
 * payment parameters under the order id, closes the owner's loading dialog and opens the payment
 * dialog with those parameters. A nested Pay.PayCallBack then handles each payment outcome:
 * success shows the result screen, failure or cancel resets the direct-pay popup, an expired login
 * sends the user to sign in, and back reopens the bounty picker. Every branch switches to the UI
 * thread first. If order creation fails or the login has expired, the loading dialog is closed and
 * no payment is shown.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.classic.common.MultipleStatusView
import com.google.gson.GsonBuilder
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.PayHistoryOrderBean
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import java.util.HashMap

/**
 * owner supplies the loading dialog, the question field and the bounty dialog. activity is used
 * for toasts, preferences and finish(). view anchors the pay dialog. hashMap is passed to
 * Pay.openPayDialog unchanged. cardStr may be null, but onBack requires it to be set.
 */
class AstrolabeCreateOrderCallback(
    private val owner: AstrolabeAskActivity,
    private val activity: Activity,
    private val view: View,
    private val hashMap: HashMap<String, String>,
    private val payNum: Double,
    private val cardStr: String?
) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any?) {
        activity.runOnUiThread {
            // The cast throws a ClassCastException if HttpUtils sends any payload other than
            // PayHistoryOrderBean.
            val bean = data as PayHistoryOrderBean
            val gson = GsonBuilder().disableHtmlEscaping().create()
            // There is one preference entry per order id. Saving an id that already exists
            // overwrites its earlier parameters.
            SPUtils.putString(
                activity,
                bean.data.order_id,
                gson.toJson(bean.data.pay_params)
            )
            owner?.loadingDialog?.dismiss()
            // Each field of pay_params is passed as its own argument, in the order that
            // openPayDialog expects.
            Pay.openPayDialog(
                activity,
                view,
                true,
                hashMap,
                bean.data.order_id,
                payNum,
                bean.data.pay_params.packageX,
                bean.data.pay_params.timestamp,
                bean.data.pay_params.prepayid,
                bean.data.pay_params.sign,
                bean.data.pay_params.appid,
                bean.data.pay_params.noncestr,
                bean.data.pay_params.partnerid,
                bean.data.pay_params.form,
                object : Pay.PayCallBack {
                    override fun onPaySuccess() {
                        // Posting to the UI thread keeps the toasts and view lookups on the main
                        // thread, whichever thread Pay calls back on.
                        owner.runOnUiThread {
                            Log.i(AstrolabeAskActivity.TAG, "------Pay.Companion.openPayDialog------onPaySuccess-----")

                            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show()

                            // finish() only schedules teardown, so the et_question reads later in
                            // this same block still find the view.
                            activity.finish()

                            Log.i(
                                "支付成功",
                                "-----question_des-----" + owner.findViewById<EditText>(R.id.et_question)!!.text.toString()
                            )
                            // AstrolabeAskActivity.beanReqStr must be non-null at this point, or
                            // the !! throws. The type is read from the activity's static state.
                            AstrolabePayResultActivity.launch(
                                activity,
                                owner.findViewById<EditText>(R.id.et_question)!!.text.toString(),
                                AstrolabeAskActivity.beanReqStr!!,
                                AstrolabeAskActivity.type
                            )

                        }
                    }

                    override fun onPayFail() {
                        owner.runOnUiThread {
                            Log.i(AstrolabeAskActivity.TAG, "------Pay.Companion.openPayDialog------onPayFail-----")
                            // The !! assumes the popup instance exists. Only a popup that is
                            // showing is switched back from its status view to its normal content.
                            if (DirectPayPopupWindow.instance!!.isShowing()) {
                                val multiple_status_view: MultipleStatusView =
                                    DirectPayPopupWindow.instance!!.getContentView()
                                        .findViewById(R.id.multiple_status_view)
                                multiple_status_view.showContent()
                            }
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onPayCancel() {
                        owner.runOnUiThread {
                            Log.i(AstrolabeAskActivity.TAG, "------Pay.Companion.openPayDialog------onPayCancel-----")
                            if (DirectPayPopupWindow.instance!!.isShowing()) {
                                val multiple_status_view: MultipleStatusView =
                                    DirectPayPopupWindow.instance!!.getContentView()
                                        .findViewById(R.id.multiple_status_view)
                                multiple_status_view.showContent()
                            }
                            Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onLoginExpired() {
                        activity.runOnUiThread {
                            Log.i(
                                AstrolabeAskActivity.TAG,
                                "------Pay.Companion.openPayDialog------onLoginExpired-----"
                            )

                            Toast.makeText(activity, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show()

                            if (DirectPayPopupWindow.instance!!.isShowing()) {
                                val multiple_status_view: MultipleStatusView =
                                    DirectPayPopupWindow.instance!!.getContentView()
                                        .findViewById(R.id.multiple_status_view)
                                multiple_status_view.showContent()
                            }

                            // The stored user data is cleared before the login dialog opens, so
                            // the user starts signed out.
                            Global.clearUserData(activity)
                            Global.goToLoginDialog(activity)
                        }
                    }

                    override fun onBack() {
                        activity.runOnUiThread {
                            // cardStr!! throws if this callback was built with a null card string.
                            // The current question text is carried into the reopened dialog.
                            owner.showSelectBountyDialog(
                                activity,
                                owner.findViewById<MultipleStatusView>(R.id.ll_content)!!,
                                cardStr!!,
                                owner.findViewById<EditText>(R.id.et_question)!!.text.toString()
                            )
                        }
                    }
                })
        }
    }

    /**
     * Order creation failed: the user sees a retry toast and the loading dialog is closed.
     */
    override fun onFail() {
        owner.runOnUiThread {
            Log.i(AstrolabeAskActivity.TAG, "-----创单失败------")
            AbScreenUtils.showToast(owner, "咨询达人失败，请重试~")
            owner?.loadingDialog?.dismiss()
        }
    }

    /**
     * Unlike the payment callback's onLoginExpired, this one only closes the loading dialog. It
     * shows no toast and no login prompt.
     */
    override fun onLoginExpired() {
        owner.runOnUiThread {
            owner?.loadingDialog?.dismiss()
        }
    }

}
