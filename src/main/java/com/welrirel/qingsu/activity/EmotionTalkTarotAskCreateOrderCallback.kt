/*
 * Reply to the tarot-question order request; each outcome is handed to its own runnable on a UI
 * thread, which reads the order's activity, view, amount and pay info back from this callback.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.view.View
import com.welrirel.qingsu.bean.PayInfoBeanResp
import com.welrirel.qingsu.utils.HttpUtils
import java.util.HashMap

/**
 * 塔罗提问创建订单的请求回调
 */
class EmotionTalkTarotAskCreateOrderCallback(
    val talkActivity: EmotionTalkActivity,
    val activity: Activity,
    val view: View,
    val hashMap: HashMap<String, String>,
    val payNum: Double,
    val dataBean: PayInfoBeanResp.DataBean,
) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any?) {
       // Success is posted through activity, the other outcomes through talkActivity.
       activity.runOnUiThread(
            OnSuccessRunnable(data, this)
        )
    }


    override fun onFail() {
        talkActivity.runOnUiThread(
            TarotAskCreateOrderFailRunnable(this)
        )
    }

    override fun onLoginExpired() {
        talkActivity.runOnUiThread(
            TarotAskCreateOrderLoginExpiredRunnable(this)
        )
    }
}
