/*
 * Callback for a consult-list request that keeps the refresh flag and tab type for the UI-thread
 * handlers. Success, login expiry and failure each go to the activity's UI thread as a separate
 * runnable. Nothing is posted when the fragment has no activity.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.utils.HttpUtils

class NewHomeFragmentARequestConsultData1(
    internal val fragment: NewHomeFragmentA,
    internal val isRefresh: Boolean,
    internal val tabType: Int
) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any) {
        // Returns only when the activity is both destroyed and finishing; a live or merely
        // finishing activity still receives the data.
        if (fragment.getActivity() != null && fragment.getActivity()!!
                .isDestroyed() && fragment.getActivity() != null && fragment.getActivity()!!.isFinishing()
        ) {
            return
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity()!!.runOnUiThread(NewHomeFragmentARequestConsultData1OnSuccess1(this, data))
        }
    }

    /**
     * Login expiry is guarded the same way before the handler that clears user data is posted.
     */
    override fun onLoginExpired() {
        if (fragment.getActivity() != null && fragment.getActivity()!!
                .isDestroyed() && fragment.getActivity() != null && fragment.getActivity()!!.isFinishing()
        ) {
            return
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity()!!.runOnUiThread(NewHomeFragmentARequestConsultData1OnLoginExpired1(this))
        }
    }

    /**
     * Failure uses the same guard before the connection-failure handler is posted.
     */
    override fun onFail() {
        if (fragment.getActivity() != null && fragment.getActivity()!!
                .isDestroyed() && fragment.getActivity() != null && fragment.getActivity()!!.isFinishing()
        ) {
            return
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity()!!.runOnUiThread(NewHomeFragmentARequestConsultData1OnFail1(this))
        }
    }
}
