/*
 * On a failed free-coupon payment, dismisses the talk activity's loading dialog if there is one
 * and asks the user to retry.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.AbScreenUtils

class EmotionTalkFreeCouponPayFailCallback(private val parent: EmotionTalkFreeCouponPayCallback) : OnActivityEnable {
        override fun callback() {
            parent.talkActivity.loadingDialog?.dismiss()
            AbScreenUtils.showToast(parent.activity, "咨询咨询师失败，请重试~")
        }
    }
