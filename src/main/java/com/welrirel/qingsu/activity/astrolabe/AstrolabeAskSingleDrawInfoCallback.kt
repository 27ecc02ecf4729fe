/*
 * Draws the single-person chart on the astrolabe ask screen from the chart-data reply, always on
 * the UI thread. A reply stores its user string in the shared AstrolabeAskActivity.card_str before
 * drawing; failure and login expiry draw the view with no data.
 */
package com.welrirel.qingsu.activity.astrolabe

import com.pritevo.tarottalent.bean.GetAstrolabeDataBeanResp
import com.welrirel.qingsu.R
import com.welrirel.qingsu.customview.RealAstrolabeView
import com.welrirel.qingsu.utils.HttpUtils

class AstrolabeAskSingleDrawInfoCallback(private val activity: AstrolabeAskActivity) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(Runnable {
            val dataBean = data as GetAstrolabeDataBeanResp
            AstrolabeAskActivity.card_str = dataBean.data.user_str
            val realAstrolabeViewSingle = activity.findViewById<RealAstrolabeView>(R.id.realAstrolabeView_astrolabe_ask)
            activity.showAstroView(realAstrolabeViewSingle, dataBean, 0)
        })
    }

    override fun onFail() {
        activity.runOnUiThread(Runnable {
            // Only failure calls dalayRequst before the empty chart is drawn; login expiry draws
            // the empty chart and stops there.
            activity.dalayRequst()
            val realAstrolabeViewSingle = activity.findViewById<RealAstrolabeView>(R.id.realAstrolabeView_astrolabe_ask)
            activity.showAstroView(realAstrolabeViewSingle, null, 0)
        })
    }

    override fun onLoginExpired() {
        activity.runOnUiThread(Runnable {
            val realAstrolabeViewSingle = activity.findViewById<RealAstrolabeView>(R.id.realAstrolabeView_astrolabe_ask)
            activity.showAstroView(realAstrolabeViewSingle, null, 0)
        })
    }
}
