/*
 * Runs on the UI thread when the free-time request succeeds. It copies total_time onto the detail
 * activity's freeTime field and into Global's Agora free-time setting. An expired login and a
 * failure both leave state unchanged.
 */
package com.welrirel.qingsu.activity.voice

import android.util.Log

import com.bun.miitmdid.core.JLibrary
import com.welrirel.qingsu.bean.voiceBean.FreeTimeBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class FreeTimeCallback(private val detailActivity: TarotistDetailActivity) : HttpUtils.HttpCallback {
    override fun onSuccess(obj: Any?) {
        detailActivity.runOnUiThread {
            val freeTimeBean =
                obj as FreeTimeBean.DataBean
            detailActivity.freeTime = freeTimeBean.total_time
            Log.i(
                TarotistDetailActivity.TAG,
                "---getExpFreeTime-----freeTime-----" + detailActivity.freeTime
            )
            Global.setAgoraFreeTime(JLibrary.context, freeTimeBean.total_time)
        }
    }

    override fun onLoginExpired() {
        detailActivity.runOnUiThread { }
    }

    override fun onFail() {}
}
