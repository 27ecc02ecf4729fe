package com.welrirel.qingsu.activity

import com.welrirel.qingsu.utils.AbScreenUtils

internal class TarotAskCreateOrderFailRunnable(private val owner: TarotAskCreateOrderCallback): Runnable {
    override fun run() {
        // If loadingDialog is null, the dismiss is skipped.
        owner.activity.loadingDialog?.dismiss()
        AbScreenUtils.showToast(owner.hostActivity, "创建订单失败，请重试~")
    }

}
