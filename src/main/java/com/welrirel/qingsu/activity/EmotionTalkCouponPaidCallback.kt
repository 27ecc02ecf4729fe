/*
 * Reacts to the outcome of a Pay flow for a coupon order on the emotion talk screen. Success shows
 * a toast, finishes the activity, sets a per-user paid flag and opens TalkPayResultActivity.
 * Failure and login expiry are posted as runnables to the UI thread, cancel restores the popup
 * content, and back reopens the bounty selection dialog. The fields are internal so those
 * runnables can read them.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.Toast
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskActivity
import com.welrirel.qingsu.bean.PayInfoBeanResp
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.SPUtils

class EmotionTalkCouponPaidCallback(internal val talkActivity: EmotionTalkActivity, internal val activity: Activity, internal val dataBean: PayInfoBeanResp.DataBean) : Pay.PayCallBack {
        override fun onPaySuccess() {
            Log.i(AstrolabeAskActivity.TAG, "------Pay.Companion.openPayDialog------onPaySuccess-----")
            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show()
            activity.finish()
            // The flag is stored per user, so user id 42 writes the key
            // IS_NEW_USER_PAY_SUCCESS_42.
            SPUtils.putBoolean(activity, "IS_NEW_USER_PAY_SUCCESS_" + Global.USER_ID, true)
            TalkPayResultActivity.launch(activity, dataBean, EmotionTalkActivity.order_id)
        }

        override fun onPayFail() {
            activity.runOnUiThread(EmotionTalkCouponPaidPayFailRunnable(this))
        }

        override fun onPayCancel() {
            Log.i(AstrolabeAskActivity.TAG, "------Pay.Companion.openPayDialog------onPayCancel-----")
            // Returns the open direct-pay popup from its status view to its content.
            if (DirectPayPopupWindow.instance.isShowing) {
                DirectPayPopupWindow.instance.contentView.findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
            }
            Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show()
        }

        override fun onLoginExpired() {
            activity.runOnUiThread(EmotionTalkCouponPaidLoginExpiredRunnable(this))
        }

        override fun onBack() {
            talkActivity.showSelectBountyDialogForKindsResource(activity, EmotionTalkActivity.dataBinding?.webContent as View, dataBean)
        }
    }
