/*
 * Failure handler for the free-coupon request: it dismisses the owner's loading dialog if one
 * exists and shows a retry toast.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.AbScreenUtils

internal class FreeCouponPayFailCallback(private val callback: FreeCouponPayCallback) :
    OnActivityEnable {

    override fun callback() {
        callback.owner.loadingDialog?.dismiss()
        AbScreenUtils.showToast(callback.activity as Context, "咨询失败，请重试~")
    }
}
