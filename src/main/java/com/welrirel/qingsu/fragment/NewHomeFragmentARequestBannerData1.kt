/*
 * Receives the banner-configuration response and posts a success to the UI thread, unless the
 * fragment's activity is missing, destroyed or finishing. Login expiry only logs a message.
 * Failure logs a message and clears the configuration cached in the application object.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import com.welrirel.qingsu.TarotApplication
import com.welrirel.qingsu.callback.RetrofitHttpCallback

class NewHomeFragmentARequestBannerData1(
    internal val fragment: NewHomeFragmentA
) : RetrofitHttpCallback {
    override fun onSuccess(data: Any?) {
        // Returns when an activity exists but is destroyed or finishing; a null activity gets past
        // this check and is stopped by the next one.
        if (fragment.getActivity() != null && fragment.getActivity()!!
                .isDestroyed() || fragment.getActivity() != null && fragment.getActivity()!!.isFinishing()
        ) {
            return
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity()!!.runOnUiThread(NewHomeFragmentARequestBannerData1OnSuccess1(this, data))
        }
    }

    override fun onLoginExpired() {
        Log.i(
            NewHomeFragmentA.Companion.TAG,
            "---getZCCActivityConfig---请求登录过期结束---" + System.currentTimeMillis() + "---"
        )
    }

    override fun onFail() {
        Log.i(
            NewHomeFragmentA.Companion.TAG,
            "---getZCCActivityConfig---请求失败结束---" + System.currentTimeMillis() + "---"
        )
        // Clearing the cached configuration means later readers of the application field see no
        // stale banner setup after a failed request.
        TarotApplication.getZCCActivityConfigBeanResp = null
    }
}
