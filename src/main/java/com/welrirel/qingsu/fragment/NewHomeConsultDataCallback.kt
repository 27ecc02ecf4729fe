/*
 * Does for the consult request what NewHomeCommunityDataCallback does for the community list.
 * Every outcome is posted to NewHomeFragment's UI thread: success with a single
 * ConsultResponseBean.DataBean and the isRefresh flag, and the failures with isRefresh and
 * tabType. Any exception in a posted block, a bad cast included, is caught and dropped.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.bean.ConsultResponseBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

/**
 * 咨询数据回调
 */
class NewHomeConsultDataCallback(
    private val fragment: NewHomeFragment,
    private val isRefresh: Boolean,
    private val tabType: Int
) : HttpUtils.HttpCallback {

    override fun onSuccess(response: Any) {
        if (fragment.activity?.isDestroyed == true && fragment.activity?.isFinishing == true) {
            return
        }
        fragment.activity?.runOnUiThread {
            try {
                fragment.requestConsultDataSuccess(response as ConsultResponseBean.DataBean, isRefresh)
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
                // User data is cleared before the fragment hears of the expired login, and an
                // exception from either step ends the block quietly.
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
