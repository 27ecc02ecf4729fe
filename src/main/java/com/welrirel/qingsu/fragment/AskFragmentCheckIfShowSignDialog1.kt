/*
 * HTTP callback for the sign-in check. On success it passes the response and key to
 * AskFragmentCheckIfShowSignDialog1OnSuccess1 through Global.whenActivityEnable. Failure and
 * expired login are ignored.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class AskFragmentCheckIfShowSignDialog1(
    val fragment: AskFragment,
    val key: String
): HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        // Any exception thrown while handing off the result is caught and dropped.
        try {
            Global.whenActivityEnable(fragment, fragment.activity, true, AskFragmentCheckIfShowSignDialog1OnSuccess1(this, data))
        } catch (e: Exception) {
        }
    }
    override fun onFail() {
    }
    override fun onLoginExpired() {
    }
}
