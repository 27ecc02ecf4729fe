/*
 * Receives the AliPay outcome for one order and sends every outcome to
 * VoiceChatActivity.checkOrder with the same order id, recharge dialog and optional pay callback.
 * Success, cancel and failure all end in that order check and differ only by the code 1001, 1002
 * or 1003.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.classic.common.MultipleStatusView
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.alipay.AliPayManager

/**
 * Holds both VoiceChatActivity and a plain Activity. The plain Activity is used for posting to the
 * UI thread and is also passed on to checkOrder.
 */
internal class PaySelectCallBack(
    private val voiceChatActivity: VoiceChatActivity,
    private val activity: Activity,
    private val multipleStatusView: MultipleStatusView,
    private val order_id: String,
    private val balanceRechargeDialog: AlertDialog,
    private val payCallBack: Pay.PayCallBack?
) : AliPayManager.AliPayCallBack {

    /**
     * Success passes code 1001. The data payload is only logged and is not forwarded.
     */
    override fun onSuccess(code: String, data: Any) {
        activity.runOnUiThread {
            Logger.d("------ALIPAY------onSuccess$data")
            voiceChatActivity.checkOrder(
                activity,
                multipleStatusView,
                order_id,
                "ALIPAY",
                1001,
                balanceRechargeDialog,
                payCallBack
            )
        }
    }

    /**
     * A cancelled payment still goes through the order check, with code 1002.
     */
    override fun onCancel(code: String) {
        activity.runOnUiThread {
            Logger.d("------ALIPAY------onCancel$code")
            voiceChatActivity.checkOrder(activity, multipleStatusView, order_id, "ALIPAY", 1002, balanceRechargeDialog, payCallBack
            )
        }
    }

    /**
     * Failure uses code 1003 and calls checkOrder directly on whichever thread delivers the
     * callback, unlike the other two outcomes.
     */
    override fun onFail(code: String) {
        Logger.d("------ALIPAY------onFail$code")
        voiceChatActivity.checkOrder(activity, multipleStatusView, order_id, "ALIPAY", 1003, balanceRechargeDialog, payCallBack
        )
    }

}
