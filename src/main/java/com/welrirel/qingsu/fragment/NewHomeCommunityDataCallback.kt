/*
 * Returns the community list request's outcome to NewHomeFragment on the UI thread. After an
 * activity check, each method posts a block that calls the fragment with isRefresh: with the list
 * on success, with the unlogin handler after clearing user data on an expired login, or with the
 * connection-failure handler on failure. Both failure paths also pass tabType.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.bean.CommunityResponseBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

/**
 * 社区数据回调
 */
class NewHomeCommunityDataCallback(
    private val fragment: NewHomeFragment,
    private val isRefresh: Boolean,
    private val tabType: Int
) : HttpUtils.HttpCallback {

    override fun onSuccess(response: Any) {
        // Stops only when the activity is both destroyed and finishing; a null activity passes
        // this test, but the safe call then posts nothing.
        if (fragment.activity?.isDestroyed == true && fragment.activity?.isFinishing == true) {
            return
        }
        fragment.activity?.runOnUiThread {
            try {
                @Suppress("UNCHECKED_CAST")
                fragment.requestCommunityDataSuccess(response as List<CommunityResponseBean.DataBean>, isRefresh)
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
