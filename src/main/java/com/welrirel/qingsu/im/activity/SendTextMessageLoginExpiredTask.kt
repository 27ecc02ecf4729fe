/*
 * Shows a centered toast on the UI thread telling the user the login has expired and to exit and
 * retry.
 */
package com.welrirel.qingsu.im.activity

import com.welrirel.qingsu.utils.ToastUtils

internal class SendTextMessageLoginExpiredTask(
    private val callback: SendTextMessageCallback
) : Runnable {
    override fun run() {
        ToastUtils.showInCenter(
            callback.activity,
            "登录过期，请退出重试！"
        )
    }
}
