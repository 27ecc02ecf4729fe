/*
 * Receives the HTTP result of a coupon order request and posts each outcome to its own runnable on
 * the UI thread. Only the success runnable also receives the response data. The fields are
 * internal so those runnables can read them.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import com.welrirel.qingsu.bean.PayInfoBeanResp
import com.welrirel.qingsu.utils.HttpUtils

class EmotionTalkPayWithCouponsCallback(internal val talkActivity: EmotionTalkActivity, internal val activity: Activity, internal val dataBean: PayInfoBeanResp.DataBean) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(EmotionTalkPayWithCouponsSuccessRunnable(this, data))
    }

    override fun onFail() {
        talkActivity.runOnUiThread(EmotionTalkPayWithCouponsFailRunnable(this))
    }

    override fun onLoginExpired() {
        talkActivity.runOnUiThread(EmotionTalkPayWithCouponsLoginExpiredRunnable(this))
    }
}
