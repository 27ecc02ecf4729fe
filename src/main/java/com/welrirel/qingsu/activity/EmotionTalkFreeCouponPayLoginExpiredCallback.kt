/*
 * On an expired login during free-coupon payment, dismisses the loading dialog if there is one and
 * tells the user to leave and retry.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.AbScreenUtils

class EmotionTalkFreeCouponPayLoginExpiredCallback(private val parent: EmotionTalkFreeCouponPayCallback) : OnActivityEnable {
        override fun callback() {
            parent.talkActivity.loadingDialog?.dismiss()
            AbScreenUtils.showToast(parent.activity, "登录过期，请退出后重试！")
        }
    }
