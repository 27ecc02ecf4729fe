/*
 * On an expired login during the coupon order request, dismisses the loading dialog if there is
 * one and shows a toast.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.utils.AbScreenUtils

internal class EmotionTalkPayWithCouponsLoginExpiredRunnable(private val parent: EmotionTalkPayWithCouponsCallback) : Runnable {
        override fun run() {
            parent.talkActivity.loadingDialog?.dismiss()
            AbScreenUtils.showToast(parent.activity, "登录过期，请退出后重试！")
        }
    }
