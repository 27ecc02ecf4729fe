/*
 * Receives the outcome of one getCommunities request and carries the activity plus whether that
 * request was a refresh. onSuccess and onLoginExpired post a Runnable to the UI thread only while
 * the activity is neither destroyed nor finishing. onFail posts an inline block that ends the
 * matching animation and shows the error view, whose retry reloads page 0.
 */
package com.welrirel.qingsu.activity

import com.classic.common.MultipleStatusView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welrirel.qingsu.R
import com.welrirel.qingsu.utils.HttpUtils

class RequestCommunityDataCallback(val activity: CommunityListActivity, val isRefresh: Boolean) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any) {

        // Posting is skipped once the activity is destroyed or finishing.
        if (!activity.isDestroyed && !activity.isFinishing) {
            activity.runOnUiThread(SuccessRunnable(this, data))
        }
    }

    override fun onLoginExpired() {

        if (!activity.isDestroyed && !activity.isFinishing) {
            activity.runOnUiThread(LoginExpiredRunnable(this))
        }
    }

    override fun onFail() {

        activity.runOnUiThread {
            if (isRefresh) activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh() else activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
            activity.findViewById<MultipleStatusView>(R.id.communityStatusView)?.showError()
        }

    }


}
