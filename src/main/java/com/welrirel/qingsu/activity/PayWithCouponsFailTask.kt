/*
 * Failure task: it dismisses the owner's loading dialog if present and shows a retry toast on
 * owner.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.utils.AbScreenUtils

internal class PayWithCouponsFailTask(private val callback: PayWithCouponsCallback) : Runnable {

    override fun run() {
        callback.owner.loadingDialog?.dismiss()
        AbScreenUtils.showToast(callback.owner, "咨询失败，请重试~")
    }
}
