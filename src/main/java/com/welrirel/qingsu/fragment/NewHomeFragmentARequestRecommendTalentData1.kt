/*
 * Returns the recommended-talent request's outcome to NewHomeFragmentA on the UI thread, skipping
 * it only when the activity is both destroyed and finishing. Success hands the list to
 * requestRecommendDataSuccess, and an expired login clears user data before calling
 * requestRecycleDataFailForUnlogin; both run inside a try/catch that drops exceptions.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class NewHomeFragmentARequestRecommendTalentData1(
    internal val fragment: NewHomeFragmentA,
    internal val isRefresh: Boolean,
    internal val tabType: Int
) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any?) {
        if (fragment.activity?.isDestroyed == true && fragment.activity?.isFinishing == true) return
        fragment.activity?.runOnUiThread {
            try {
                @Suppress("UNCHECKED_CAST")
                fragment.requestRecommendDataSuccess(data as ArrayList<RecommendTalentListBean.DataBean>, isRefresh)
            } catch (e: Exception) {
            }
        }
    }

    override fun onLoginExpired() {
        if (fragment.activity?.isDestroyed == true && fragment.activity?.isFinishing == true) return
        fragment.activity?.runOnUiThread {
            try {
                Global.clearUserData(fragment.activity)
                fragment.requestRecycleDataFailForUnlogin(isRefresh, tabType)
            } catch (e: Exception) {
            }
        }
    }

    override fun onFail() {
        if (fragment.activity?.isDestroyed == true && fragment.activity?.isFinishing == true) return
        // Failure is posted as NewHomeFragmentARequestRecommendTalentData1OnFail1, which gets this
        // callback and, through its internal fields, the fragment, isRefresh and tabType.
        fragment.activity?.runOnUiThread(NewHomeFragmentARequestRecommendTalentData1OnFail1(this))
    }
}
