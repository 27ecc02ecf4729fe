/*
 * Posts each user request outcome to the UI thread: login expiry resets the session and opens
 * login, while both success and failure open AskQuestionsActivity. Each !! throws if the fragment
 * is detached.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.utils.HttpUtils

class UserReqCallback(val fragment: NewConstellationFragmentC) : HttpUtils.HttpCallback {
    override fun onLoginExpired() {
        fragment.getActivity()!!.runOnUiThread(UserReqLoginExpiredRunnable(this))
    }

    override fun onSuccess(data: Any) {
        fragment.getActivity()!!.runOnUiThread(UserReqSuccessRunnable(this))
    }

    override fun onFail() {
        fragment.getActivity()!!.runOnUiThread(UserReqFailRunnable(this))
    }
}
