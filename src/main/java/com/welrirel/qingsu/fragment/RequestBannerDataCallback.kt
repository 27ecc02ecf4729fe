/*
 * Handles the activity-configuration request behind the AskFragment banner and keeps the response
 * in shared TarotApplication fields. On success it saves the response on the UI thread and sorts
 * its data list in place. It then rebuilds TarotApplication.ZCCBannerList from the entries whose
 * banner_position is present and marked for display. Only a non-empty list is passed to the
 * fragment and makes the banner visible. Failure clears the saved response, and an expired login
 * is only logged.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import android.view.View
import com.welrirel.qingsu.R
import com.welrirel.qingsu.TarotApplication
import com.welrirel.qingsu.bean.GetZCCActivityConfigBeanResp
import com.welrirel.qingsu.callback.RetrofitHttpCallback
import com.youth.banner.Banner
import java.util.Collections

class RequestBannerDataCallback(private val fragment: AskFragment) :
    RetrofitHttpCallback {
    override fun onSuccess(data: Any?) {
        if (fragment.activity != null && fragment.activity!!.isDestroyed && fragment.activity != null && fragment.activity!!.isFinishing) {
            return
        }
        fragment.activity?.runOnUiThread {
            Log.i(
                AskFragment.TAG,
                "---getZCCActivityConfig---请求成功结束---" + System.currentTimeMillis() + "---"
            )
            TarotApplication.getZCCActivityConfigBeanResp = data as GetZCCActivityConfigBeanResp?
            Collections.sort(TarotApplication.getZCCActivityConfigBeanResp.data)
            // The shared list is cleared before it is refilled, so entries from an earlier
            // response are not repeated.
            TarotApplication.ZCCBannerList.clear()
            val size = TarotApplication.getZCCActivityConfigBeanResp.data.size
            for (i in 0 until size) {
                if (TarotApplication.getZCCActivityConfigBeanResp.data
                        .get(i).banner_position != null
                ) {
                    val banner_position =
                        TarotApplication.getZCCActivityConfigBeanResp.data
                            .get(i).banner_position
                    // Only entries whose is_show equals "是" go into the banner list.
                    if ("是" == banner_position!!.is_show) {
                        TarotApplication.ZCCBannerList.add(TarotApplication.getZCCActivityConfigBeanResp.data
                            .get(i))
                    }
                }
            }
            // With no entry to show, the banner keeps whatever visibility it already had.
            if (TarotApplication.ZCCBannerList.isNotEmpty()) {
                Log.i("Tarot-Android", "-----onSuccess: -----请求轮播图 banner 数据成功-----")
                fragment.setBannerData(TarotApplication.ZCCBannerList)
                val banner = fragment.view?.findViewById<Banner<*, *>>(R.id.banner)
                banner?.visibility = View.VISIBLE
            }
        }
    }

    override fun onLoginExpired() {
        Log.i(
            AskFragment.TAG,
            "---getZCCActivityConfig---请求登录过期结束---" + System.currentTimeMillis() + "---"
        )
    }

    override fun onFail() {
        Log.i(
            AskFragment.TAG,
            "---getZCCActivityConfig---请求失败结束---" + System.currentTimeMillis() + "---"
        )
        // After a failure, later readers of the saved response find no configuration, though
        // ZCCBannerList keeps its last contents.
        TarotApplication.getZCCActivityConfigBeanResp = null
    }
}
