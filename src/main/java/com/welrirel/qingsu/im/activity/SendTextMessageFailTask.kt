/*
 * Shows a centered toast on the UI thread when the HTTP check before sending text fails.
 */
package com.welrirel.qingsu.im.activity

import com.welrirel.qingsu.utils.ToastUtils

internal class SendTextMessageFailTask(private val callback: SendTextMessageCallback) : Runnable {
    override fun run() {
        ToastUtils.showInCenter(
            callback.activity,
            "查询与咨询师聊天状态失败！"
        )
    }
}
