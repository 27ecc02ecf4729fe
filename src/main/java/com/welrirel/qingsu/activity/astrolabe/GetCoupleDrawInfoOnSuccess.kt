/*
 * Handles a successful load of couple chart data. It casts the payload, stores its user_str in the
 * static AstrolabeAskActivity.card_str and draws the couple astrolabe with it.
 */
package com.welrirel.qingsu.activity.astrolabe

import com.pritevo.tarottalent.bean.GetAstrolabeDataBeanResp
import com.welrirel.qingsu.R
import com.welrirel.qingsu.customview.RealAstrolabeView

class GetCoupleDrawInfoOnSuccess(private val callback: GetCoupleDrawInfoCallback, private val data: Any?) :
    Runnable {

    override fun run() {
        // Throws a ClassCastException if data is not a GetAstrolabeDataBeanResp.
        val resp = data as GetAstrolabeDataBeanResp

        AstrolabeAskActivity.card_str = resp.data.user_str

        callback.owner!!.showAstroView(
            callback.owner!!.findViewById<RealAstrolabeView>(R.id.realAstrolabeView_couple)!!,
            resp,
            AstrolabeAskActivity.type
        )
    }

}
