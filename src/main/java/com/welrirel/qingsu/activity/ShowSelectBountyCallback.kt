/*
 * HTTP callback for the select-bounty request that sends success, failure and login-expired
 * results through Global.whenActivityEnable on hostActivity, each with its own handler. Each
 * handler reads the public fields and calls showRealSelectBountyDialog. Only a non-empty success
 * list makes its flag true.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.view.View

import com.welrirel.qingsu.bean.PayInfoBeanResp
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class ShowSelectBountyCallback(val activity: EmotionTalkActivity, val hostActivity: Activity, val view: View, val dataBean:PayInfoBeanResp.DataBean):
    HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        Global.whenActivityEnable(null, hostActivity, false, ShowSelectBountySuccessCallback(this, data))
    }

    override fun onFail() {
        Global.whenActivityEnable(null, hostActivity, false, ShowSelectBountyFailCallback(this))
    }

    override fun onLoginExpired() {
        Global.whenActivityEnable(null, hostActivity, false, ShowSelectBountyLoginExpiredCallback(this))
    }

}
