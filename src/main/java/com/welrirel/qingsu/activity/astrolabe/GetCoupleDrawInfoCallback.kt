/*
 * Reply to the couple chart request: success and failure go to their own runnables on the UI
 * thread, and login expiry draws the couple view empty using the current
 * AstrolabeAskActivity.type.
 */
package com.welrirel.qingsu.activity.astrolabe

import com.welrirel.qingsu.R
import com.welrirel.qingsu.customview.RealAstrolabeView
import com.welrirel.qingsu.utils.HttpUtils

class GetCoupleDrawInfoCallback(internal val owner: AstrolabeAskActivity) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        owner.runOnUiThread(GetCoupleDrawInfoOnSuccess(this, data))
    }

    override fun onFail() {
        owner.runOnUiThread(GetCoupleDrawInfoOnFail(this))
    }

    override fun onLoginExpired() {
        owner.runOnUiThread {
            val realAstrolabeViewCouple = owner.findViewById<RealAstrolabeView>(R.id.realAstrolabeView_couple)
            owner.showAstroView(realAstrolabeViewCouple, null, AstrolabeAskActivity.type)
        }
    }
}
