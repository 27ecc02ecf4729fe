/*
 * Success handler for the free-coupon request: it dismisses the loading dialog, shows a success
 * toast, finishes the activity and opens PayResultActivity.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.AbScreenUtils

internal class FreeCouponPaySuccessCallback(private val callback: FreeCouponPayCallback) :
    OnActivityEnable {

    override fun callback() {
        callback.owner.loadingDialog?.dismiss()
        AbScreenUtils.showToast(callback.activity as Context, "支付成功！")
        callback.activity.finish()
        // As in CouponPaidPayCallback, the order id comes from AskQuestionsActivity's shared
        // static order_id.
        PayResultActivity.launch(callback.activity, callback.dataBean, AskQuestionsActivity.order_id)
    }
}
