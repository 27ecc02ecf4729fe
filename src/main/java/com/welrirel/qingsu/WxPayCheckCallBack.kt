/*
 * Receives the WeChat Pay result and passes the order to Pay.checkOrder as WECHAT, with 1001 for
 * success, 1003 for failure and 1002 for cancel, along with the screen objects supplied at
 * construction. The codes match those used for Alipay, so checkOrder sees the same value for the
 * same outcome whichever channel was used. No thread switch is made here, so checkOrder runs on
 * the thread that delivers the result.
 */
package com.welrirel.qingsu

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.classic.common.MultipleStatusView
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.wxapi.WXPayEntryActivity

class WxPayCheckCallBack(
        private val activity: Activity?,
        private val multipleStatusView: MultipleStatusView?,
        private val order_id: String,
        private val balanceRechargeDialog: AlertDialog?,
        private val payCallBack: Pay.PayCallBack?
) : WXPayEntryActivity.WXPayEntryCallBack {
    override fun onWXPaySuccess() {
        Pay.checkOrder(activity, multipleStatusView, order_id, "WECHAT", 1001, balanceRechargeDialog, payCallBack)
        Logger.d("Constants.EVENT_PAY_SUCC:1001")
    }

    override fun onWXPayFail() {
        Pay.checkOrder(activity, multipleStatusView, order_id, "WECHAT", 1003, balanceRechargeDialog, payCallBack)
        Logger.d("Constants.EVENT_PAY_FAIL:1003")
    }

    override fun onWXPayCancel() {
        Pay.checkOrder(activity, multipleStatusView, order_id, "WECHAT", 1002, balanceRechargeDialog, payCallBack)
        Logger.d("Constants.EVENT_PAY_CANCEL:1002")
    }
}
