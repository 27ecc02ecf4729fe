package com.welrirel.qingsu.activity

import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.utils.HttpUtils

/**
 * Holds the activity and the refresh/append mode for one request, and routes each result onto the
 * UI thread.
 */
class RequestCommunityDataCallback(val activity: CommunityListActivity, val isRefresh: Boolean) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any) {

        // Posting is skipped only when the activity is both destroyed and finishing.
        if (!activity.isDestroyed || !activity.isFinishing) {
            activity.runOnUiThread(SuccessRunnable(this, data))
        }
    }

    override fun onLoginExpired() {

        if (!activity.isDestroyed || !activity.isFinishing) {
            activity.runOnUiThread(LoginExpiredRunnable(this))
        }
    }

    override fun onFail() {

        // The error view's retry button calls onRefreshData.
        activity.findViewById<MultipleStatusView>(R.id.communityStatusView)?.showError()

    }


}
