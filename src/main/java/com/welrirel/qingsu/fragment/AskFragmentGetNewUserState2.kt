/*
 * HTTP callback for a new-user state request that posts the result to the UI thread. It is skipped
 * silently when the fragment has no activity.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.utils.HttpUtils

class AskFragmentGetNewUserState2(
    val fragment: AskFragment,
    val key: String,
    val chat_status_key: String
): HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        fragment.activity?.runOnUiThread(AskFragmentGetNewUserState2OnSuccess1(this, data)
        )
    }
    override fun onFail() {}
    override fun onLoginExpired() {
    }
}
