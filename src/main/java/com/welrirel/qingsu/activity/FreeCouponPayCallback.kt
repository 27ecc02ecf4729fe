/*
 * HttpUtils.HttpCallback for the free-coupon payment request. It turns each of its three outcomes
 * into an OnActivityEnable callback run through Global.whenActivityEnable. The success,
 * login-expired and fail callbacks read owner, activity and dataBean from this object, which is
 * why those fields are public.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import com.welrirel.qingsu.bean.PayInfoBeanResp
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

internal class FreeCouponPayCallback(
    val owner: AskQuestionsActivity,
    val activity: Activity,
    val dataBean: PayInfoBeanResp.DataBean
) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any?) {
        Global.whenActivityEnable(null, activity, false,
            FreeCouponPaySuccessCallback(this))
    }

    override fun onLoginExpired() {
        Global.whenActivityEnable(null, activity, false, FreeCouponPayLoginExpiredCallback(this))
    }

    override fun onFail() {
        Global.whenActivityEnable(null, activity, false, FreeCouponPayFailCallback(this))
    }
}
