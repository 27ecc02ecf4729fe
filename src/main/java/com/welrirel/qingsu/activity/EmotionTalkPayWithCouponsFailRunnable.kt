/*
 * On a failed coupon order request, dismisses the loading dialog if there is one and asks the user
 * to retry.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.utils.AbScreenUtils

internal class EmotionTalkPayWithCouponsFailRunnable(private val parent: EmotionTalkPayWithCouponsCallback) : Runnable {
        override fun run() {
            parent.talkActivity.loadingDialog?.dismiss()
            AbScreenUtils.showToast(parent.talkActivity, "咨询失败，请重试~")
        }
    }
