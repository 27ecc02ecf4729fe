package com.welrirel.qingsu.activity.astrolabe

import com.welrirel.qingsu.R
import com.welrirel.qingsu.customview.RealAstrolabeView
import com.welrirel.qingsu.utils.HttpUtils

class CoupleDrawInfoCallback(internal val activity: AstrolabeAskActivity) : HttpUtils.HttpCallback {
    /**
     * Both outcomes are posted with runOnUiThread so the chart view is updated on the UI thread.
     */
    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(CoupleSuccessRunnable(this, data))
    }

    override fun onFail() {
        activity.runOnUiThread(CoupleFailRunnable(this))
    }

    override fun onLoginExpired() {
        val realAstrolabeViewCouple = activity.findViewById<RealAstrolabeView>(R.id.realAstrolabeView_couple)
        activity.showAstroView(realAstrolabeViewCouple, null, AstrolabeAskActivity.type)
    }
}
