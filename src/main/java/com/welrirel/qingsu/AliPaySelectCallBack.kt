/*
 * Reports an Alipay outcome for an order by calling the shorter Pay.checkOrder overload with the
 * same 1001/1002/1003 codes, passing the shared Pay.payCallBack as read when the result arrives
 * rather than a callback captured at construction.
 */
package com.welrirel.qingsu

import android.app.Activity
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.alipay.AliPayManager

class AliPaySelectCallBack(
    private val activity: Activity?,
    private val order_id: String
) : AliPayManager.AliPayCallBack {
    override fun onSuccess(code: String, data: Any) {
        // With a null activity the success and cancel outcomes are dropped with no order check,
        // while onFail still checks because it does not use the activity.
        activity?.runOnUiThread {
            Logger.d("------ALIPAY------onSuccess$data")
            Pay.checkOrder(order_id, "ALIPAY", 1001, Pay.payCallBack)
        }
    }

    override fun onCancel(code: String) {
        activity?.runOnUiThread {
            Logger.d("------ALIPAY------onCancel$code")
            Pay.checkOrder(order_id, "ALIPAY", 1002, Pay.payCallBack)
        }
    }

    override fun onFail(code: String) {
        Logger.d("------ALIPAY------onFail$code")
        Pay.checkOrder(order_id, "ALIPAY", 1003, Pay.payCallBack)
    }
}
