/*
 * Bridges AliPayManager results to NewRechargeStarCoinActivity. Each of the three outcomes asks
 * the outer activity to verify order_id through checkOrder, tagged "ALIPAY". The status code
 * passed along records what the SDK reported: 1001 for success, 1002 for cancel and 1003 for fail.
 */
package com.welrirel.qingsu.vip.activity

import android.app.Activity
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.alipay.AliPayManager

internal class AliPayListener constructor(
    private val outer: NewRechargeStarCoinActivity,
    private val activity: Activity,
    private val order_id: String
) : AliPayManager.AliPayCallBack {

    override fun onSuccess(code: String, data: Any) {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                Logger.d("------ALIPAY------onSuccess$data")
                outer.checkOrder(activity, order_id, "ALIPAY", 1001)
            }
        })
    }

    override fun onCancel(code: String) {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                Logger.d("------ALIPAY------onCancel$code")
                outer.checkOrder(activity, order_id, "ALIPAY", 1002)
            }
        })
    }

    override fun onFail(code: String) {
        Logger.d("------ALIPAY------onFail$code")
        // Unlike the other two callbacks, this one calls checkOrder directly on whatever thread
        // delivers the failure, without runOnUiThread.
        outer.checkOrder(activity, order_id, "ALIPAY", 1003)
    }

}
