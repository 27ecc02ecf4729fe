/*
 * Runs when loading the couple chart data fails. It draws the couple astrolabe view with null data
 * for the current type, then calls the owner's dalayRequst.
 */
package com.welrirel.qingsu.activity.astrolabe

import com.welrirel.qingsu.R
import com.welrirel.qingsu.customview.RealAstrolabeView

class GetCoupleDrawInfoOnFail(private val callback: GetCoupleDrawInfoCallback) : Runnable {

    override fun run() {
        callback.owner!!.showAstroView(
            callback.owner!!.findViewById<RealAstrolabeView>(R.id.realAstrolabeView_couple)!!,
            null,
            AstrolabeAskActivity.type
        )

        callback.owner!!.dalayRequst()
    }

}
