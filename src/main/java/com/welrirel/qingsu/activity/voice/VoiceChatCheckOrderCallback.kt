/*
 * Handles the result of an order check after a recharge, with all work posted to the UI thread.
 * Each outcome restores the content of multipleStatusView, shows a toast and reports to
 * payCallBack. A success also dismisses the balance dialog. If Global.is_count is 0, it also sets
 * VoiceChatActivity.vc_state to 4, cancels both short-balance timers on chatActivity and shows
 * connection status 2. If the check itself errs, payStatus decides which outcome to report.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.classic.common.MultipleStatusView
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

/**
 * payCallBack has to be non-null, because every outcome dereferences it with !!.
 */
class VoiceChatCheckOrderCallback(
        private val chatActivity:VoiceChatActivity,
        private val activity: Activity, 
        private val multipleStatusView: MultipleStatusView,
		private val payCallBack: Pay.PayCallBack?,
        private val balanceRechargeDialog: AlertDialog,
        private val payStatus: Int) : HttpUtils.CheckOrderCallback {
    override fun onNotFound() {
        activity.runOnUiThread {
            multipleStatusView.showContent()
            Logger.d("------checkOrder------" + "onNotFound")
            Toast.makeText(activity, "充值失败", Toast.LENGTH_SHORT).show()
			payCallBack!!.onPayFail()
            //充值失败回调
        }
    }

    override fun onSuccess() {
        activity.runOnUiThread {
            multipleStatusView.showContent()
            Logger.d("------checkOrder------" + "onSuccess")
            Toast.makeText(activity, "充值成功", Toast.LENGTH_SHORT).show()
            //充值成功回调
            balanceRechargeDialog.dismiss()
            // The call-state reset runs only while Global.is_count is 0; otherwise only the dialog
            // closes and success is reported.
            if (Global.is_count == 0) {

                VoiceChatActivity.vc_state = 4
                chatActivity.cancel2ShortBalanceTimer()
                chatActivity.cancel1ShortBalanceTimer()
                chatActivity.showVoiceConnectionStatus(2)
            }
			payCallBack!!.onPaySuccess()
        }
    }

    override fun onUnpaid() {
        activity.runOnUiThread {
            multipleStatusView.showContent()
            Logger.d("------checkOrder------" + "onUnpaid")
            Toast.makeText(activity, "充值取消", Toast.LENGTH_SHORT).show()
            //取消充值回调
			payCallBack!!.onPayCancel()
        }
    }

    override fun onUnknownError() {
        Logger.d("------checkOrder------" + "onUnknownError")
        activity.runOnUiThread {
            multipleStatusView.showContent()
            // payStatus 1001 repeats the onSuccess steps, 1002 reports a cancel and 1003 a
            // failure. Any other value only restores the content view, with no toast or callback.
            when(payStatus){
                1001 ->{
                    Toast.makeText(activity, "充值成功", Toast.LENGTH_SHORT).show()
					balanceRechargeDialog.dismiss()
					if (Global.is_count == 0) {
						VoiceChatActivity.vc_state = 4
						chatActivity.cancel2ShortBalanceTimer()
						chatActivity.cancel1ShortBalanceTimer()
						chatActivity.showVoiceConnectionStatus(2)
					}
					payCallBack!!.onPaySuccess()
                }
                1002 ->{
                    Toast.makeText(activity, "充值取消", Toast.LENGTH_SHORT).show()
					payCallBack!!.onPayCancel()
                }
                1003 ->{
                    Toast.makeText(activity, "充值失败", Toast.LENGTH_SHORT).show()
					payCallBack!!.onPayFail()
                }
            }
        }
    }
}
