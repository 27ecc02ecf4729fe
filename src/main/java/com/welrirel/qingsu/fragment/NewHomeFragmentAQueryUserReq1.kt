package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.utils.HttpUtils

/**
 * Hands every outcome to the UI thread; an outcome is dropped if the fragment has been detached.
 */
class NewHomeFragmentAQueryUserReq1(
    internal val fragment: NewHomeFragmentA
) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any) {
        fragment.getActivity()?.runOnUiThread(NewHomeFragmentAQueryUserReq1OnSuccess1(this))
    }

    override fun onLoginExpired() {
        fragment.getActivity()?.runOnUiThread(NewHomeFragmentAQueryUserReq1OnLoginExpired1(this))
    }

    override fun onFail() {
        fragment.getActivity()?.runOnUiThread(NewHomeFragmentAQueryUserReq1OnFail1(this))
    }
}
