/*
 * Runs on the UI thread after an order is created, saving its pay parameters under the order id
 * and choosing the payment path.
 */
package com.welrirel.qingsu.activity

import com.google.gson.GsonBuilder
import com.welrirel.qingsu.bean.CreateOrderRespBean
import com.welrirel.qingsu.utils.SPUtils

internal class PayWithCouponsSuccessTask(
    private val callback: PayWithCouponsCallback,
    private val data: Any?
) : Runnable {

    override fun run() {
        val orderRespBean = data as CreateOrderRespBean
        // HTML escaping is off, so characters such as = and & in the pay parameters are stored
        // literally.
        val json = GsonBuilder().disableHtmlEscaping().create()
        val s = json.toJson(orderRespBean.data.pay_params)
        SPUtils.putString(callback.activity, orderRespBean.data.order_id, s)
        // A resource_type of 9 goes to couponPaid with the whole response, and any other value
        // goes to freeCouponPay with only the order id.
        if (callback.owner.resource_type == 9) {
            callback.owner.couponPaid(callback.activity, orderRespBean, callback.dataBean)
            return
        }
        callback.owner.freeCouponPay(callback.activity,
            orderRespBean.data.order_id,
            callback.dataBean)
    }
}
