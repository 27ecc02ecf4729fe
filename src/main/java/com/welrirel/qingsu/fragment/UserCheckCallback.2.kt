package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.utils.HttpUtils

/**
 * Result handler for a user check request: success does nothing, login expiry clears stored user
 * data on the UI thread, and failure posts a no-op. Each !! throws if the fragment is detached.
 */
class UserCheckCallback(val fragment: NewConstellationFragmentC) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any) {
    }

    override fun onLoginExpired() {
        fragment.getActivity()!!.runOnUiThread(UserCheckLoginExpiredRunnable(this))
    }

    override fun onFail() {
        fragment.getActivity()!!.runOnUiThread(UserCheckFailRunnable)
    }
}
