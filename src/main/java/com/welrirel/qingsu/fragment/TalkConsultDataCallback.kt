/*
 * Sends the consult request's outcome for TalkFragment back to the fragment on the UI thread. A
 * success passes one ConsultResponseBean.DataBean with isRefresh to requestConsultDataSuccess. An
 * expired login clears user data and calls requestRecycleDataFailForUnlogin, and a failure calls
 * requestRecycleDataFailForConnect; both pass isRefresh and tabType. Exceptions in the posted
 * blocks are dropped.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.bean.ConsultResponseBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class TalkConsultDataCallback(
    private val fragment: TalkFragment,
    private val isRefresh: Boolean,
    private val tabType: Int
) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any) {
        // Returns only when the activity is both destroyed and finishing; a null activity makes
        // the safe call below post nothing.
        if (true == fragment.activity?.isDestroyed && true == fragment.activity?.isFinishing) {
            return
        }
        fragment.activity?.runOnUiThread {
            try {
                // 回到主线程刷新界面
                fragment.requestConsultDataSuccess(
                    data as ConsultResponseBean.DataBean,
                    isRefresh
                )
            } catch (e: Exception) {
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
