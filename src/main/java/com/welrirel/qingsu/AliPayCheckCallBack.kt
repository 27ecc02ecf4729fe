/*
 * Receives the outcome of an Alipay payment and, for each outcome, hands the order to
 * Pay.checkOrder with a status code: 1001 on success, 1002 on cancel and 1003 on failure. The
 * activity, status view, recharge dialog and callback given at construction are forwarded
 * unchanged, so checkOrder works against the same screen that started the payment.
 */
package com.welrirel.qingsu

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.classic.common.MultipleStatusView
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.alipay.AliPayManager

class AliPayCheckCallBack(
        private val activity: Activity,
        private val multipleStatusView: MultipleStatusView?,
        private val order_id: String,
        private val balanceRechargeDialog: AlertDialog?,
        private val payCallBack: Pay.PayCallBack?
) : AliPayManager.AliPayCallBack {
    override fun onSuccess(code: String, data: Any) {
        activity.runOnUiThread {
            Logger.d("------ALIPAY------onSuccess$data")
            Pay.checkOrder(activity, multipleStatusView, order_id, "ALIPAY", 1001, balanceRechargeDialog, payCallBack)
        }
    }

    override fun onCancel(code: String) {
        activity.runOnUiThread {
            Logger.d("------ALIPAY------onCancel$code")
            Pay.checkOrder(activity, multipleStatusView, order_id, "ALIPAY", 1002, balanceRechargeDialog, payCallBack)
        }
    }

    /**
     * Unlike success and cancel, this outcome calls checkOrder on whatever thread delivers it, not
     * through runOnUiThread.
     */
    override fun onFail(code: String) {
        Logger.d("------ALIPAY------onFail$code")
        Pay.checkOrder(activity, multipleStatusView, order_id, "ALIPAY", 1003, balanceRechargeDialog, payCallBack)
    }
}
