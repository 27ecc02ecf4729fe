/*
 * Handles a created order: stores its payment parameters as JSON, dismisses loading, and opens the
 * pay dialog with a PayCallbackImpl that routes each payment outcome back.
 */
package com.welrirel.qingsu.activity.astrolabe

import com.google.gson.GsonBuilder
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.bean.PayHistoryOrderBean
import com.welrirel.qingsu.utils.SPUtils

class CreateOrderSuccessRunnable(var callback: CreateOrderCallback,private var payResult: Any?) : Runnable{
    override fun run() {
        // Throws ClassCastException if the result is not a PayHistoryOrderBean.
        val createOrderBean: PayHistoryOrderBean = payResult as PayHistoryOrderBean
        val gson = GsonBuilder().disableHtmlEscaping().create()
        val json = gson.toJson(createOrderBean.data.pay_params)
        // Saved under the order id; HTML escaping was disabled above so characters such as = and &
        // are written literally.
        SPUtils.putString(callback.payActivity, createOrderBean.data.order_id, json)
        callback.activity.loadingDialog?.dismiss()
        val payCallBack = PayCallbackImpl(this)
        Pay.openPayDialog(callback.payActivity,callback.view,true, callback.hashMap,createOrderBean.data.order_id,callback.payNum,createOrderBean.data.pay_params.packageX,createOrderBean.data.pay_params.timestamp,createOrderBean.data.pay_params.prepayid,createOrderBean.data.pay_params.sign,createOrderBean.data.pay_params.appid,createOrderBean.data.pay_params.noncestr,createOrderBean.data.pay_params.partnerid,createOrderBean.data.pay_params.form,payCallBack)
    }
}
