/*
 * Handles the tarot H5 report request for NewHomeFragmentA. Success posts a TarotH5ReportRunnable
 * to the UI thread. Failure and expired login each log a line and set the HAD_SHOW_TAROT_H5_REPORT
 * preference to false, directly on the calling thread.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils

class NewHomeATarotH5ReportCallback constructor(val owner: NewHomeFragmentA) :
    HttpUtils.HttpCallback {
    override fun onSuccess(data: Any) {
        // With no activity, or one that is finishing, the success result is dropped and the
        // preference is left as it was.
        if (null !== owner.activity) {
            if (!owner.activity!!.isFinishing) {
                owner.activity!!.runOnUiThread(TarotH5ReportRunnable(this, data))
            }
        }
    }

    override fun onLoginExpired() {
        Log.i("Tarot-Android", "----------judgeIfHaveTarotH5Report: -----getTarotH5Reports-----onLoginExpired----------")
        SPUtils.putBoolean(
            owner.activity,
            "HAD_SHOW_TAROT_H5_REPORT",
            false
        )
    }

    override fun onFail() {
        Log.i(
            "Tarot-Android",
            "----------judgeIfHaveTarotH5Report: -----getTarotH5Reports-----onFail----------"
        )
        SPUtils.putBoolean(
            owner.activity,
            "HAD_SHOW_TAROT_H5_REPORT",
            false
        )
    }
}
