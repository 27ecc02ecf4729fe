/*
 * Runnable that casts the response data to IndentDetailResponseBean.DataBean and stores it as the
 * owner activity's bean; data of any other type makes the cast throw.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.bean.IndentDetailResponseBean

internal class SendRequestOnSuccessRunnable(private val owner: EmotionTalkSendRequestCallback, private val data: Any) : Runnable{
    override fun run() {
        owner.activity.run {
            this.bean = data as IndentDetailResponseBean.DataBean
        }
    }
}
