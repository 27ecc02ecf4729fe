/*
 * Hands a request's outcome to the home fragment: on success the application-wide banner list goes
 * to setBannerData on the UI thread, on failure the stored config response is cleared, and login
 * expiry is only logged. The response argument is ignored, so TarotApplication.ZCCBannerList must
 * already be filled when onSuccess runs.
 */
package com.welrirel.qingsu.fragment

import android.util.Log

import com.welrirel.qingsu.TarotApplication
import com.welrirel.qingsu.callback.RetrofitHttpCallback

/**
 * Banner数据回调
 */
class BannerDataCallback(
    private val fragment: NewHomeFragment
) : RetrofitHttpCallback {

    override fun onSuccess(response: Any?) {
        // Drops the result once the host activity is finishing or destroyed; a null activity also
        // skips the update below.
        if (fragment.activity?.isDestroyed == true || fragment.activity?.isFinishing == true) {
            return
        }
        fragment.activity?.runOnUiThread {
            try {
                fragment.setBannerData(TarotApplication.ZCCBannerList)
                Log.i("Tarot-Android", "---getZCCActivityConfig---请求成功结束---" + System.currentTimeMillis() + "---")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onFail() {
        Log.i("Tarot-Android", "---getZCCActivityConfig---请求失败结束---" + System.currentTimeMillis() + "---")
        TarotApplication.getZCCActivityConfigBeanResp = null
    }

    override fun onLoginExpired() {
        Log.i("Tarot-Android", "---getZCCActivityConfig---请求登录过期结束---" + System.currentTimeMillis() + "---")
    }

}
