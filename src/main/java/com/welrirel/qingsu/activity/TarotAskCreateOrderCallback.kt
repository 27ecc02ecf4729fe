/*
 * Handles the response to an order-creation request for a question. On success it moves to the UI
 * thread and closes the owner's loading dialog. It then saves the payment parameters as JSON under
 * the order id and opens the payment dialog with those parameters. Expired-login and failure
 * responses are passed to separate runnables on the owner's UI thread.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.view.View
import com.google.gson.GsonBuilder
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.bean.PayHistoryOrderBean
import com.welrirel.qingsu.bean.PayInfoBeanResp
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils

/**
 * 提交订单回调
 */
class TarotAskCreateOrderCallback(val owner: AskQuestionsActivity, val activity: Activity, val view: View, private val hashMap: java.util.HashMap<String, String>, private val payNum: Double, val dataBean: PayInfoBeanResp.DataBean) : HttpUtils.HttpCallback {
    override fun onLoginExpired() {
        owner.runOnUiThread(TarotAskCreateOrderOnLoginExpired(this))
    }

    override fun onSuccess(data: Any?) {
        activity.runOnUiThread {
            // The cast throws ClassCastException if the response object is not a
            // PayHistoryOrderBean.
            val payHistoryOrderBean = data as PayHistoryOrderBean
            owner.loadingDialog?.dismiss()
            val gsonBuilder = GsonBuilder()
                    .disableHtmlEscaping()
            val gson = gsonBuilder
                    .create()
            val data1 = payHistoryOrderBean.data
            val json = gson.toJson(data1.pay_params)
            // Keying by order_id lets a later step read the payment parameters back for this
            // order.
            SPUtils.putString(activity, data1.order_id, json)
            Pay.openPayDialog(activity, view, true, hashMap, data1.order_id, payNum.toDouble(), data1.pay_params.packageX, data1.pay_params.timestamp, data1.pay_params.prepayid, data1.pay_params.sign, data1.pay_params.appid, data1.pay_params.noncestr, data1.pay_params.partnerid, data1.pay_params.form,
                    TarotAskCreateOrderPayCallback(TarotAskCreateOrderOnSuccess(this)))

        }

    }

    override fun onFail() {
        owner.runOnUiThread(TarotAskCreateOrderOnFail(this))
    }

}
