/*
 * Callback for a community-list request that keeps the refresh flag and tab type for the UI-thread
 * handlers. Each outcome is wrapped in its own runnable and posted to the activity's UI thread. An
 * outcome is dropped when the fragment has no activity.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.utils.HttpUtils

class NewHomeFragmentARequestCommunityData1(
    internal val fragment: NewHomeFragmentA,
    internal val isRefresh: Boolean,
    internal val tabType: Int
) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any) {
        // Returns only when the activity is both destroyed and finishing; in any other case a
        // non-null activity still receives the result.
        if (fragment.getActivity() != null && fragment.getActivity()!!
                .isDestroyed() && fragment.getActivity() != null && fragment.getActivity()!!.isFinishing()
        ) {
            return
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity()!!.runOnUiThread(NewHomeFragmentARequestCommunityData1OnSuccess1(this, data))
        }
    }

    /**
     * Login expiry goes through the same activity guard as success before its handler is posted.
     */
    override fun onLoginExpired() {
        if (fragment.getActivity() != null && fragment.getActivity()!!
                .isDestroyed() && fragment.getActivity() != null && fragment.getActivity()!!.isFinishing()
        ) {
            return
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity()!!.runOnUiThread(NewHomeFragmentARequestCommunityData1OnLoginExpired1(this))
        }
    }

    /**
     * Failure goes through the same activity guard before the connection-failure handler is
     * posted.
     */
    override fun onFail() {
        if (fragment.getActivity() != null && fragment.getActivity()!!
                .isDestroyed() && fragment.getActivity() != null && fragment.getActivity()!!.isFinishing()
        ) {
            return
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity()!!.runOnUiThread(NewHomeFragmentARequestCommunityData1OnFail1(this))
        }
    }
}
