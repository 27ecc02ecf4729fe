/*
 * HTTP callback for the tarot H5 report lookup. A successful result is posted to the UI thread for
 * AskFragmentJudgeTarotH5Report1OnSuccess1. An expired login or a failure logs the outcome and
 * stores false under HAD_SHOW_TAROT_H5_REPORT.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils

class AskFragmentJudgeTarotH5Report1(val fragment: AskFragment): HttpUtils.HttpCallback{
    override fun onSuccess(data: Any) {
        // The result is posted only while the activity exists and is not finishing. Otherwise it
        // is discarded.
        if(fragment.activity != null && !fragment.activity!!.isFinishing()){
            fragment.activity!!.runOnUiThread(AskFragmentJudgeTarotH5Report1OnSuccess1(this, data))
        }
    }
    override fun onLoginExpired() {
        Log.i("Tarot-Android", "----------judgeIfHaveTarotH5Report: -----getTarotH5Reports-----onLoginExpired----------");
        // Stores false here and in onFail, matching the empty-list case in the success handler.
        SPUtils.putBoolean(fragment.activity, "HAD_SHOW_TAROT_H5_REPORT", false)
    }
    override fun onFail() {
        Log.i("Tarot-Android", "----------judgeIfHaveTarotH5Report: -----getTarotH5Reports-----onFail----------");
        SPUtils.putBoolean(fragment.activity, "HAD_SHOW_TAROT_H5_REPORT", false)
    }
}
