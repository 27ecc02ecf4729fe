/*
 * Turns a fetched activity-config response into the app-wide banner list and shows it on the home
 * fragment. The response replaces TarotApplication.getZCCActivityConfigBeanResp, its entries are
 * sorted, and ZCCBannerList is rebuilt from the entries whose banner position is marked for
 * display. Only a non-empty result reaches the fragment's banner view.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import android.view.View
import com.welrirel.qingsu.R
import com.welrirel.qingsu.TarotApplication
import com.welrirel.qingsu.bean.GetZCCActivityConfigBeanResp
import com.youth.banner.Banner
import java.util.Collections

class BannerDataRunnable(
    private val callback: RequestBannerCallback,
    private val data: Any?
) : Runnable {
    override fun run() {
        Log.i("Tarot-Android", "---getZCCActivityConfig---请求成功结束---" + System.currentTimeMillis() + "---")
        TarotApplication.getZCCActivityConfigBeanResp = data as GetZCCActivityConfigBeanResp?
        Collections.sort(TarotApplication.getZCCActivityConfigBeanResp.data)
        // Cleared before refilling so that entries from an earlier run do not pile up.
        TarotApplication.ZCCBannerList.clear()
        for (i in TarotApplication.getZCCActivityConfigBeanResp.data.indices) {
            // An entry qualifies only when banner_position is present and its is_show equals the
            // literal "是"; any other value skips it.
            if (TarotApplication.getZCCActivityConfigBeanResp.data[i].banner_position != null
                && TarotApplication.getZCCActivityConfigBeanResp.data[i].banner_position!!.is_show == "是"
            ) {
                TarotApplication.ZCCBannerList.add(TarotApplication.getZCCActivityConfigBeanResp.data[i])
            }
        }
        // With no qualifying entries, setBannerData is not called and the banner view's visibility
        // is left as it was.
        if (TarotApplication.ZCCBannerList.isNotEmpty()) {
            Log.i("Tarot-Android", "-----onSuccess: -----请求轮播图 banner 数据成功-----")
            callback.fragment.setBannerData(TarotApplication.ZCCBannerList)
            (callback.fragment.requireView().findViewById<View>(R.id.banner) as Banner<*, *>).visibility =
                View.VISIBLE
        }
    }
}
