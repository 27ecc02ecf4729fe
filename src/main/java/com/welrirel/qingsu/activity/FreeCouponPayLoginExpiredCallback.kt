/*
 * Login-expired handler for the free-coupon request: it dismisses the owner's loading dialog if
 * present and shows a login-expired toast.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.AbScreenUtils

internal class FreeCouponPayLoginExpiredCallback(private val callback: FreeCouponPayCallback) :
    OnActivityEnable {

    override fun callback() {
        callback.owner.loadingDialog?.dismiss()
        AbScreenUtils.showToast(callback.activity as Context, "登录过期，请退出后重试！")
    }
}
