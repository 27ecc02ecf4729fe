/*
 * Receives the HTTP result of a free-coupon payment and defers each outcome to its own
 * OnActivityEnable handler through Global.whenActivityEnable. Success, login expiry and failure
 * each get a separate handler. The fields are internal so those handlers can reach the talk
 * activity, its loading dialog and the pay data.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import com.welrirel.qingsu.bean.PayInfoBeanResp
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class EmotionTalkFreeCouponPayCallback(internal val talkActivity: EmotionTalkActivity, internal val activity: Activity, internal val dataBean: PayInfoBeanResp.DataBean) : HttpUtils.HttpCallback {
        override fun onSuccess(data: Any?) {
            Global.whenActivityEnable(null, activity, false, EmotionTalkFreeCouponPaySuccessCallback(this))
        }

        override fun onLoginExpired() {
            Global.whenActivityEnable(null, activity, false, EmotionTalkFreeCouponPayLoginExpiredCallback(this))
        }

        override fun onFail() {
            Global.whenActivityEnable(null, activity, false, EmotionTalkFreeCouponPayFailCallback(this))
        }
    }
