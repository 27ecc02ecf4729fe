/*
 * Handles the result of the couple chart request, always on the UI thread. On success it stores
 * the returned user_str in the activity's companion field and in its draw request. It then draws
 * the response into the couple astrolabe view using the activity's current type. On login expiry
 * it draws that view with no data. Failure is handed to a separate runnable that receives this
 * callback.
 */
package com.welrirel.qingsu.activity.astrolabe

import com.pritevo.tarottalent.bean.GetAstrolabeDataBeanResp
import com.welrirel.qingsu.R
import com.welrirel.qingsu.customview.RealAstrolabeView
import com.welrirel.qingsu.utils.HttpUtils

class CoupleDrawInfoCallback(internal val activity: AstrolabeAskMainActivity) : HttpUtils.HttpCallback{
    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(object : Runnable{
            override fun run() {
                // Data must be a GetAstrolabeDataBeanResp; null or any other type makes this cast
                // throw.
                val resBean = data as GetAstrolabeDataBeanResp
                AstrolabeAskMainActivity.card_str = resBean.data.user_str
                // Keeping user_str in the request means later draw requests send it back.
                activity.astrolabeDrawInfoReq.user_str = resBean.data.user_str.toString()
                val mainView =
                    activity.findViewById<RealAstrolabeView>(R.id.realAstrolabeView_couple)
                activity.showAstroView(mainView, resBean, AstrolabeAskMainActivity.type)
            }
        })

    }

    override fun onFail() {
        activity.runOnUiThread(CoupleDrawInfoFailRunnable(this))
    }

    override fun onLoginExpired() {
        activity.runOnUiThread {
            val mainView =
                activity.findViewById<RealAstrolabeView>(R.id.realAstrolabeView_couple)
            // Passing null data draws the view empty instead of leaving it unchanged.
            activity.showAstroView(mainView, null, AstrolabeAskMainActivity.type)
        }
    }
}
