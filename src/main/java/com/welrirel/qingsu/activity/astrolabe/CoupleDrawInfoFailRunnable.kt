/*
 * Passes the couple astrolabe view to showAstroView with null as its data and the shared type,
 * then calls dalayRequst on the same activity.
 */
package com.welrirel.qingsu.activity.astrolabe

import com.welrirel.qingsu.R
import com.welrirel.qingsu.customview.RealAstrolabeView

class CoupleDrawInfoFailRunnable(private var callback: CoupleDrawInfoCallback) : Runnable{
    override fun run() {
        val main = callback.activity
        val realAstrolabeView = main.findViewById<RealAstrolabeView>(R.id.realAstrolabeView_couple)
        main.showAstroView(realAstrolabeView, null, AstrolabeAskMainActivity.type)
        main.dalayRequst()
    }
}
