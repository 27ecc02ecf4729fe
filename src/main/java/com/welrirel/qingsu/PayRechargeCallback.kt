/*
 * Receives the result of a recharge request from HttpUtils and runs all handling on the UI thread.
 * On success it unpacks the order id and payment parameters from a PayHistoryOrderBean and passes
 * them, with the chosen payment method, to Pay.paySelect. On expired login or failure it restores
 * the status view's content and shows a toast.
 */
package com.welrirel.qingsu

import android.app.Activity
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.bean.PayHistoryOrderBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class PayRechargeCallback internal constructor(
    private val activity: Activity,
    private val multipleStatusView: MultipleStatusView,
    private val paymentMethod: String,
    private val balanceRechargeDialog: AlertDialog,
    private val payCallBack: Pay.PayCallBack?
) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any) {
        activity.runOnUiThread {
            Log.i("RechargeStarCoin", "recharge")
            // The cast throws ClassCastException if any other type is delivered, so the request
            // feeding this callback has to parse into PayHistoryOrderBean.
            val bean = data as PayHistoryOrderBean
            Pay.paySelect(
                activity,
                multipleStatusView,
                paymentMethod,
                bean.data.order_id,
                bean.data.pay_params.packageX,
                bean.data.pay_params.timestamp,
                bean.data.pay_params.prepayid,
                bean.data.pay_params.sign,
                bean.data.pay_params.appid,
                bean.data.pay_params.noncestr,
                bean.data.pay_params.partnerid,
                bean.data.pay_params.form,
                balanceRechargeDialog,
                payCallBack
            )
        }
    }

    override fun onLoginExpired() {
        activity.runOnUiThread {
            multipleStatusView.showContent()
            AbScreenUtils.showToast(activity, "登录过期，请重新登录")
            // User data is cleared before the login dialog opens, and the caller's callback, if
            // there is one, is told last.
            Global.clearUserData(activity)
            Global.goToLoginDialog(activity)
            if (payCallBack != null) {
                payCallBack.onLoginExpired()
            }
        }
    }

    override fun onFail() {
        activity.runOnUiThread {
            multipleStatusView.showContent()
            AbScreenUtils.showToast(activity, "充值失败")
        }
    }
}
