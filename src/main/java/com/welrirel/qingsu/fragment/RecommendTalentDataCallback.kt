/*
 * Sends the result of a recommended-talent request back to an AskFragment, along with the refresh
 * flag and tab type fixed at construction. Each callback returns early only when the activity is
 * both destroyed and finishing, and otherwise posts its work on the UI thread. If the fragment has
 * no activity, nothing is posted. Success hands the payload over as an ArrayList, an expired login
 * clears stored user data first, and a failure reports a connection error.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class RecommendTalentDataCallback(
    private val fragment: AskFragment,
    private val isRefresh: Boolean,
    private val tabType: Int
) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any?) {
        if (fragment.activity != null && fragment.activity!!.isDestroyed && fragment.activity != null && fragment.activity!!.isFinishing) {
            return
        }
        fragment.activity?.runOnUiThread {
            // Exceptions, including a null or wrongly typed payload, are reported through the
            // failure path.
            try {
                fragment.requestRecommendDataSuccess(
                    data as ArrayList<RecommendTalentListBean.DataBean>, isRefresh
                )
            } catch (ignored: Exception) {
                // onFail repeats the lifecycle check and posts its own runnable, so the failure is
                // reported on a later UI pass.
                onFail()
            }
        }
    }

    override fun onLoginExpired() {
        if (fragment.activity != null && fragment.activity!!.isDestroyed && fragment.activity != null && fragment.activity!!.isFinishing) {
            return
        }
        fragment.activity?.runOnUiThread {
            try {
                // Clearing the user data comes before the unlogin report, and an exception from
                // either step is dropped silently.
                Global.clearUserData(fragment.activity)
                fragment.requestRecycleDataFailForUnlogin(isRefresh, tabType)
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onFail() {
        if (fragment.activity != null && fragment.activity!!.isDestroyed && fragment.activity != null && fragment.activity!!.isFinishing) {
            return
        }
        fragment.activity?.runOnUiThread {
            try {
                fragment.requestRecycleDataFailForConnect(isRefresh, tabType)
            } catch (ignored: Exception) {
            }
        }
    }
}
