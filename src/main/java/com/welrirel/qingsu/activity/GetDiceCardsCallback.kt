/*
 * Takes the dice-card request result. On success it stores the list on the questions activity and
 * calls setData; a failure changes nothing, and an expired login clears user data.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import com.welrirel.qingsu.bean.AstrologicalDiceInfoBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class GetDiceCardsCallback(private val questionsActivity: AstrologicalQuestionsActivity, private val activity: Activity) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any?) {
        questionsActivity.runOnUiThread {
            // data must be an ArrayList of DataBean, or this cast throws.
            questionsActivity.diceInfoDataBeanList = data as ArrayList<AstrologicalDiceInfoBean.DataBean>
            questionsActivity.setData()
        }
    }

    override fun onFail() {

    }

    override fun onLoginExpired() {
        questionsActivity.runOnUiThread { Global.clearUserData(activity) }
    }

}
