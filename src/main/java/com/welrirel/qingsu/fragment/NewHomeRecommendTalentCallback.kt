/*
 * Brings the recommended-talent request's outcome back to NewHomeFragment on the UI thread. A
 * success delivers the list with isRefresh. An expired login clears user data and then calls the
 * unlogin handler, and a failure calls the connection-failure handler; both pass isRefresh and
 * tabType. Each posted block catches and drops its exceptions.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

/**
 * 推荐达人数据回调
 */
class NewHomeRecommendTalentCallback(
    private val fragment: NewHomeFragment,
    private val isRefresh: Boolean,
    private val tabType: Int
) : HttpUtils.HttpCallback {

    override fun onSuccess(response: Any?) {
        if (fragment.activity?.isDestroyed == true && fragment.activity?.isFinishing == true) {
            return
        }
        fragment.activity?.runOnUiThread {
            try {
                // The cast checks only that response is an ArrayList, since the element type is
                // erased; a null response fails the cast, and the catch then drops the result.
                @Suppress("UNCHECKED_CAST")
                fragment.requestRecommendDataSuccess(response as ArrayList<RecommendTalentListBean.DataBean>, isRefresh)
            } catch (e: Exception) {
            }
        }
    }

    override fun onLoginExpired() {
        if (fragment.activity?.isDestroyed == true && fragment.activity?.isFinishing == true) {
            return
        }
        fragment.activity?.runOnUiThread {
            try {
                Global.clearUserData(fragment.activity)
                fragment.requestRecycleDataFailForUnlogin(isRefresh, tabType)
            } catch (e: Exception) {
            }
        }
    }

    override fun onFail() {
        if (fragment.activity?.isDestroyed == true && fragment.activity?.isFinishing == true) {
            return
        }
        fragment.activity?.runOnUiThread {
            try {
                fragment.requestRecycleDataFailForConnect(isRefresh, tabType)
            } catch (e: Exception) {
            }
        }
    }
}
