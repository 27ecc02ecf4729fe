/*
 * Only success is acted on: this callback and the data go to SignDialogEnableCallback via
 * Global.whenActivityEnable, with owner as the fragment and hadFragment fixed to true. The key
 * travels inside this object, and failure and expired login do nothing.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import kotlin.jvm.internal.Ref

class NewHomeACheckIfShowSignDialogCallback constructor(val owner: NewHomeFragmentA, val key: String) :
    HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        try {
            //这里很容易出异常，出异常的逻辑直接忽略
            Global.whenActivityEnable(
                owner,
                owner.activity,
                true,
                SignDialogEnableCallback(this, data)
            )
        } catch (e: Exception) {
        }
    }

    override fun onFail() {
    }

    override fun onLoginExpired() {
    }
}
