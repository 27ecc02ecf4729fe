/*
 * HttpUtils.HttpCallback for the coupon order-creation request, which wraps each outcome in a
 * Runnable posted to the UI thread. Success is posted through activity, and failure and login
 * expiry through owner.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import com.welrirel.qingsu.bean.PayInfoBeanResp
import com.welrirel.qingsu.utils.HttpUtils

internal class PayWithCouponsCallback(
    val owner: AskQuestionsActivity,
    val activity: Activity,
    val dataBean: PayInfoBeanResp.DataBean
) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(PayWithCouponsSuccessTask(this, data))
    }

    override fun onFail() {
        owner.runOnUiThread(PayWithCouponsFailTask(this))
    }

    override fun onLoginExpired() {
        owner.runOnUiThread(PayWithCouponsLoginExpiredTask(this))
    }
}
