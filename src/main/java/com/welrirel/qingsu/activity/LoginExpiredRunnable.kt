/*
 * Handles a login-expired reply on the UI thread. It clears the stored user data, ends whichever
 * refresh or load-more animation matches the request, and shows the no-network view, whose retry
 * button opens LoginActivity; any exception is swallowed.
 */
package com.welrirel.qingsu.activity

import com.classic.common.MultipleStatusView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welrirel.qingsu.R
import com.welrirel.qingsu.utils.Global

class LoginExpiredRunnable(private val callback: RequestCommunityDataCallback): Runnable {

    override fun run() {
        try {
            Global.clearUserData(callback.activity)
            val refreshLayout: SmartRefreshLayout? = callback.activity.findViewById(R.id.refreshLayout)
            if (callback.isRefresh) refreshLayout?.finishRefresh() else refreshLayout?.finishLoadMore()
            //显示没网

            val view: MultipleStatusView? = callback.activity.findViewById(R.id.communityStatusView)

            view?.showNoNetwork()

        } catch (ignore: Exception) {

        }

    }

}
