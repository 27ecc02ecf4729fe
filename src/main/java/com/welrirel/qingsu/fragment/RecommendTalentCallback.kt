/*
 * Receives the result of the recommended-talent request for TalkFragment. It passes that result to
 * the fragment on the UI thread, together with the isRefresh and tabType it was built with. Each
 * outcome goes to a separate fragment handler: the list, login expiry, or connection failure.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class RecommendTalentCallback(
    private val fragment: TalkFragment,
    private val isRefresh: Boolean,
    private val tabType: Int
) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        // The callback stops early only when the activity is both destroyed and finishing. A null
        // activity passes this check, but the runOnUiThread call below then does nothing.
        if (true == fragment.activity?.isDestroyed && true == fragment.activity?.isFinishing) {
            return
        }
        fragment.activity?.runOnUiThread {
            try {
                // 回到主线程刷新界面
                fragment.requestRecommendDataSuccess(
                    data as ArrayList<RecommendTalentListBean.DataBean>,
                    isRefresh
                )
            } catch (e: Exception) {
                // A failed list cast or an exception in the fragment is handled as a connection
                // failure.
                onFail()
            }
        }
    }

    override fun onLoginExpired() {
        if (true == fragment.activity?.isDestroyed && true == fragment.activity?.isFinishing) {
            return
        }
        fragment.activity?.runOnUiThread {
            try {
                //清空用户数据
                Global.clearUserData(fragment.activity)
                fragment.requestRecycleDataFailForUnlogin(isRefresh, tabType)
            } catch (e: Exception) {
            }
        }
    }

    override fun onFail() {
        if (true == fragment.activity?.isDestroyed && true == fragment.activity?.isFinishing) {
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
