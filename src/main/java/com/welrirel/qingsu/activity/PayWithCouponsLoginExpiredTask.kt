/*
 * Login-expired task: it dismisses the owner's loading dialog if present and shows a login-expired
 * toast on the callback's activity.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import com.welrirel.qingsu.utils.AbScreenUtils

internal class PayWithCouponsLoginExpiredTask(private val callback: PayWithCouponsCallback) :
    Runnable {

    override fun run() {
        callback.owner.loadingDialog?.dismiss()
        AbScreenUtils.showToast(callback.activity as Context, "登录过期，请退出后重试！")
    }
}
