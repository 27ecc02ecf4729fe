/*
 * Turns the server's verdict on an order into user feedback on the UI thread. Not found and unpaid
 * show failure or cancel toasts. Success shows a toast, posts AnyEvent(1066) on the default
 * EventBus and may finish the activity. payStatus keeps the code the payment SDK reported, and it
 * is used only when verification itself errors.
 */
package com.welrirel.qingsu.vip.activity

import android.app.Activity
import android.widget.Toast
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.events.AnyEvent
import com.welrirel.qingsu.utils.HttpUtils
import org.greenrobot.eventbus.EventBus

internal class CheckOrderListener constructor(
    private val outer: NewRechargeStarCoinActivity,
    private val activity: Activity,
    private val payStatus: Int
) :
    HttpUtils.CheckOrderCallback {
    override fun onNotFound() {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                Logger.d("------checkOrder------onNotFound")
                Toast.makeText(activity, "充值失败", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onSuccess() {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                Logger.d("------checkOrder------onSuccess")
                Toast.makeText(activity, "充值成功", Toast.LENGTH_SHORT).show()
                // Subscribers are notified with code 1066 whether or not the activity then
                // finishes.
                EventBus.getDefault().post(AnyEvent(1066))
                // 判断是否退出当前activity
                if (outer.needClose) {
                    // needClose is read from the outer activity when the callback runs, not
                    // captured at construction.
                    activity.finish()
                }
            }
        })
    }

    override fun onUnpaid() {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                Logger.d("------checkOrder------onUnpaid")
                Toast.makeText(activity, "充值取消", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onUnknownError() {
        Logger.d("------checkOrder------onUnknownError")
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                // Falls back to the SDK-reported outcome. For example, payStatus 1002 gives the
                // cancel toast, and any value other than 1001 to 1003 shows nothing.
                if (payStatus == 1001) {
                    Toast.makeText(activity, "充值成功", Toast.LENGTH_SHORT).show()
                } else if (payStatus == 1002) {
                    Toast.makeText(activity, "充值取消", Toast.LENGTH_SHORT).show()
                } else if (payStatus == 1003) {
                    Toast.makeText(activity, "充值失败", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

}
