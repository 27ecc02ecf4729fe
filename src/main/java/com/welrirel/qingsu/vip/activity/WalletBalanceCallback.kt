/*
 * Applies the wallet balance reply to the outer recharge activity. All three outcomes pass the
 * same null and false arguments to Global.whenActivityEnable. onSuccess hands the data on as a
 * WalletBalanceBean.DataBean. Login expiry also clears stored user data, and both failure paths
 * show a toast.
 */
package com.welrirel.qingsu.vip.activity

import com.welrirel.qingsu.bean.WalletBalanceBean
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

/**
 * Every outcome sets the balance (setBalanceInfo) only inside the OnActivityEnable callback given to
 * Global.whenActivityEnable. Failures reset it to null, so no old balance remains.
 */
internal class WalletBalanceCallback(private val outer: NewRechargeStarCoinActivity) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        Global.whenActivityEnable(
            null,
            outer,
            false,
            object : OnActivityEnable {
                override fun callback() {
                    // The cast targets a non-null type, so null data throws here instead of
                    // reaching setBalanceInfo, and a different type throws ClassCastException.
                    outer.setBalanceInfo(data as WalletBalanceBean.DataBean)
                }
            })
    }

    override fun onLoginExpired() {
        Global.whenActivityEnable(null, outer, false, object : OnActivityEnable {
            override fun callback() {
                // User data is cleared before the toast and the balance reset.
                Global.clearUserData(outer)
                AbScreenUtils.showToast(outer, "登录过期，请重新登录！")
                outer.setBalanceInfo(null)
            }
        })
    }

    override fun onFail() {
        Global.whenActivityEnable(null, outer, false, object : OnActivityEnable {
            override fun callback() {
                AbScreenUtils.showToast(outer, "网络异常，请检查网络后重试！")
                outer.setBalanceInfo(null)
            }
        })
    }

}
