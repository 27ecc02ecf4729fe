/*
 * Handles the single chart request the same way as the couple callback, but it targets the single
 * astrolabe view and always draws with type 0 instead of the activity's current type. Every branch
 * runs on the UI thread, where the view is looked up and drawn. Success saves the returned
 * user_str in the companion field and in the draw request before drawing. Failure and login expiry
 * both draw with no data.
 */
package com.welrirel.qingsu.activity.astrolabe

import com.pritevo.tarottalent.bean.GetAstrolabeDataBeanResp
import com.welrirel.qingsu.R
import com.welrirel.qingsu.customview.RealAstrolabeView
import com.welrirel.qingsu.utils.HttpUtils

class SingleDrawInfoCallback(private val activity: AstrolabeAskMainActivity) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                // A null or non-matching data value throws here.
                val resBean = data as GetAstrolabeDataBeanResp
                AstrolabeAskMainActivity.card_str = resBean.data.user_str
                activity.astrolabeDrawInfoReq.user_str = resBean.data.user_str.toString()
                val mainView = activity.findViewById<RealAstrolabeView>(R.id.realAstrolabeView_single)
                activity.showAstroView(mainView, resBean, 0)
            }
        })
    }

    override fun onFail() {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                val mainView =
                    activity.findViewById<RealAstrolabeView>(R.id.realAstrolabeView_single)
                activity.showAstroView(mainView, null, 0)
                // Only the failure path calls dalayRequst after drawing; login expiry does not.
                activity.dalayRequst()
            }
        })
    }

    override fun onLoginExpired() {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                val mainView =
                    activity.findViewById<RealAstrolabeView>(R.id.realAstrolabeView_single)
                activity.showAstroView(mainView, null, 0)
            }
        })
    }
}
