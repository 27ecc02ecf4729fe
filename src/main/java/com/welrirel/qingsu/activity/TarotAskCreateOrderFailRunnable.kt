/*
 * On order-creation failure, dismisses the talk activity's loading dialog if one exists, then
 * shows a retry toast on owner.activity.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.utils.AbScreenUtils

internal class TarotAskCreateOrderFailRunnable(private val owner: EmotionTalkTarotAskCreateOrderCallback): Runnable {
    override fun run() {
        owner.talkActivity.loadingDialog?.dismiss()
        AbScreenUtils.showToast(owner.activity, "创建订单失败，请重试~")
    }

}
