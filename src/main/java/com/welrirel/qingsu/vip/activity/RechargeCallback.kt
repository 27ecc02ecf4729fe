/*
 * Handles the server's reply to a recharge order request for the given payment_method, doing all
 * work on the UI thread through runOnUiThread. On success it stores the new order_id on the outer
 * activity, then hands the returned pay parameters to paySelect to start payment. Login expiry and
 * failure both return the status view to its content state and show a toast.
 */
package com.welrirel.qingsu.vip.activity

import android.util.Log
import com.welrirel.qingsu.bean.PayHistoryOrderBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

internal class RechargeCallback(
    private val outer: NewRechargeStarCoinActivity,
    private val payment_method: String
) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any) {
        outer.runOnUiThread(object : Runnable {
            override fun run() {
                Log.i(NewRechargeStarCoinActivity.TAG, "recharge")
                // The cast assumes a PayHistoryOrderBean arrives. Any other type throws
                // ClassCastException inside the Runnable on the UI thread.
                val payHistoryOrderBean = data as PayHistoryOrderBean
                val pay_params = payHistoryOrderBean.data.pay_params
                // Set before paySelect runs, so outer.order_id already holds the new order when
                // payment starts.
                outer.order_id = payHistoryOrderBean.data.order_id
                // Arguments are positional and must match paySelect's parameter order. The same
                // order_id goes both to the field and to this call.
                outer.paySelect(
                    outer,
                    payment_method,
                    payHistoryOrderBean.data.order_id,
                    pay_params.packageX,
                    pay_params.timestamp,
                    pay_params.prepayid,
                    pay_params.sign,
                    pay_params.appid,
                    pay_params.noncestr,
                    pay_params.partnerid,
                    pay_params.form
                )
            }
        })
    }

    override fun onLoginExpired() {
        outer.runOnUiThread(object : Runnable {
            override fun run() {
                outer.binding.multipleStatusView.showContent()
                AbScreenUtils.showToast(outer, "登录过期，请重新登录")
                // Stored user data is cleared before the login dialog opens.
                Global.clearUserData(outer)
                Global.goToLoginDialog(outer)
            }
        })
    }

    override fun onFail() {
        outer.runOnUiThread(object : Runnable {
            override fun run() {
                outer.binding.multipleStatusView.showContent()
                AbScreenUtils.showToast(outer, "充值失败，请检查网络")
            }

        })
    }
}
