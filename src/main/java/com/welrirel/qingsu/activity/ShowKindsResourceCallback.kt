/*
 * HTTP callback for the kinds-resource request that passes each outcome to
 * Global.whenActivityEnable, with hostActivity and a matching OnActivityEnable handler. The
 * handlers read the public activity, hostActivity, view and dataBean fields, and each one ends in
 * showRealSelectBountyDialog. Only a non-empty success result sets its last flag to true.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.view.View

import com.welrirel.qingsu.bean.PayInfoBeanResp
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class ShowKindsResourceCallback(val activity: EmotionTalkActivity, val hostActivity: Activity, val view:View, val dataBean: PayInfoBeanResp.DataBean):
    HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        Global.whenActivityEnable(null, hostActivity, false, ShowKindsResourceSuccessCallback(this, data))
    }

    override fun onLoginExpired() {
        Global.whenActivityEnable(null, hostActivity, false, ShowKindsResourceLoginExpiredCallback(this))
    }

    override fun onFail() {
        Global.whenActivityEnable(null, hostActivity, false, ShowKindsResourceFailCallback(this))
    }


}
