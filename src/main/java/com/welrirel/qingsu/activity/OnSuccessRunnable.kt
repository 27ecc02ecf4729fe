/*
 * Runs once order creation returns. It casts the payload, dismisses the loading dialog and saves
 * the pay parameters as JSON under the order id. It then opens the payment dialog with those
 * fields and an OnPayResultCallback that wraps this runnable, so result handlers share its
 * callback.
 */
package com.welrirel.qingsu.activity

import com.google.gson.GsonBuilder
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.bean.PayHistoryOrderBean
import com.welrirel.qingsu.utils.SPUtils

class OnSuccessRunnable(
    private val payBean: Any?,
    val callback: EmotionTalkTarotAskCreateOrderCallback
) : Runnable {
    override fun run() {
        // Throws ClassCastException if payBean is null or another type; after this line payBean is
        // smart-cast.
        payBean as PayHistoryOrderBean
        callback.talkActivity.loadingDialog?.dismiss()
        val gsonBuilder = GsonBuilder()
        // Disabling HTML escaping keeps characters such as = and & literal in the stored JSON.
        val gson = gsonBuilder.disableHtmlEscaping().create()
        val dataBean = payBean.data
        val json = gson.toJson(dataBean.pay_params)
        // Saving under an order id that is already stored replaces the earlier parameters.
        SPUtils.putString(callback.activity, dataBean.order_id, json)
        Pay.openPayDialog(
            callback.activity,
            callback.view,
            true,
            callback.hashMap,
            dataBean.order_id,
            callback.payNum,
            payBean.data.pay_params.packageX,
            payBean.data.pay_params.timestamp,
            payBean.data.pay_params.prepayid,
            payBean.data.pay_params.sign,
            payBean.data.pay_params.appid,
            payBean.data.pay_params.noncestr,
            payBean.data.pay_params.partnerid,
            payBean.data.pay_params.form,
            OnPayResultCallback(this)
        )
    }

}
