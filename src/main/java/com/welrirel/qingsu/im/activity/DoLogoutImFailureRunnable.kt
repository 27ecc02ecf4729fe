/*
 * Runnable whose run only reads the error code of a non-null ErrorInfo.
 */
package com.welrirel.qingsu.im.activity

import io.agora.rtm.ErrorInfo

class DoLogoutImFailureRunnable(private val info: ErrorInfo?) : Runnable {
    override fun run() {
        info?.getErrorCode()
    }
}
