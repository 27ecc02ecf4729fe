/*
 * On the UI thread, caches the banner-configuration response in the application object and sorts
 * its entries by their natural order. It then rebuilds the shared banner list from entries flagged
 * to show. A non-empty list goes to the fragment, and the banner view is made visible.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import android.view.View
import com.welrirel.qingsu.R
import com.welrirel.qingsu.TarotApplication
import com.welrirel.qingsu.bean.GetZCCActivityConfigBeanResp
import com.youth.banner.Banner
import java.util.Collections

internal class NewHomeFragmentARequestBannerData1OnSuccess1(
    private val callback: NewHomeFragmentARequestBannerData1,
    private val data: Any?
) :
    Runnable {
    override fun run() {
        Log.i(
            NewHomeFragmentA.Companion.TAG,
            "---getZCCActivityConfig---请求成功结束---" + System.currentTimeMillis() + "---"
        )
        //首页运营位
        TarotApplication.getZCCActivityConfigBeanResp = data as GetZCCActivityConfigBeanResp?
        Collections.sort(TarotApplication.getZCCActivityConfigBeanResp.data)
        // The shared list is emptied first, so it holds only this response's entries and not
        // leftovers from an earlier call.
        TarotApplication.ZCCBannerList.clear()
        for (i in TarotApplication.getZCCActivityConfigBeanResp.data.indices) {
            // Entries without a banner_position are skipped entirely.
            if (TarotApplication.getZCCActivityConfigBeanResp.data[i].banner_position != null) {
                var bannerPosition =
                    TarotApplication.getZCCActivityConfigBeanResp.data[i].banner_position!!
                // An entry is kept only when is_show equals "是" (yes). For example, three sorted
                // entries with is_show "是", a different value, and a null position leave the list
                // with just the first entry.
                if (bannerPosition.is_show == "是") {
                    TarotApplication.ZCCBannerList.add(TarotApplication.getZCCActivityConfigBeanResp.data[i])
                }
            }
        }
        // When no entry qualifies, the fragment keeps its earlier banner data and the banner's
        // visibility is left untouched.
        if (!TarotApplication.ZCCBannerList.isEmpty()) {
            Log.i("Tarot-Android", "-----onSuccess: -----请求轮播图 banner 数据成功-----")
            //有运营位数据，可以加载运营位
            callback.fragment.setBannerData(TarotApplication.ZCCBannerList)
            // The view lookup is null-safe, so a fragment whose view is gone skips the visibility
            // change.
            val banner = callback.fragment.view
                ?.findViewById<Banner<*, *>>(R.id.banner)
            banner?.visibility = View.VISIBLE
        }
    }
}
