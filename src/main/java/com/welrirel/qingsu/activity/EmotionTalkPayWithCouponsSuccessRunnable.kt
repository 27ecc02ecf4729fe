/*
 * Handles a created order by storing its pay parameters as JSON under the order id. It then hands
 * off to coupon payment or free-coupon payment, depending on the talk activity's resource type.
 */
package com.welrirel.qingsu.activity

import com.google.gson.GsonBuilder
import com.welrirel.qingsu.bean.CreateOrderRespBean
import com.welrirel.qingsu.utils.SPUtils

internal class EmotionTalkPayWithCouponsSuccessRunnable(private val parent: EmotionTalkPayWithCouponsCallback, private val data: Any?) : Runnable {
        override fun run() {
            // The cast throws if the response is not a CreateOrderRespBean.
            val bean = data as CreateOrderRespBean
            val gson = GsonBuilder().disableHtmlEscaping().create()
            val s = gson.toJson(bean.data.pay_params)
            SPUtils.putString(parent.activity, bean.data.order_id, s)
            // Resource type 9 goes to couponPaid with the whole bean. Any other value goes to
            // freeCouponPay with only the order id.
            if (parent.talkActivity.resource_type == 9) {
                parent.talkActivity.couponPaid(parent.activity, bean, parent.dataBean)
            } else {
                parent.talkActivity.freeCouponPay(parent.activity,
                        bean.data.order_id, parent.dataBean)
            }
        }
    }
