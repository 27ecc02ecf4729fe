/*
 * Runnable that stores the request result as the activity's bean; data must be an
 * IndentDetailResponseBean.DataBean.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.bean.IndentDetailResponseBean

internal class SendRequestSuccessTask(
    private val callback: SendRequestCallback,
    private val data: Any?
) : Runnable {

    override fun run() {
        callback.activity.bean = data as IndentDetailResponseBean.DataBean
    }
}
