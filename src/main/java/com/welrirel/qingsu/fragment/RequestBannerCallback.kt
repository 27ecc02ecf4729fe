/*
 * Processes the activity-config response for TalkFragment and keeps the results in
 * TarotApplication fields. On success, on the UI thread, it stores the response, sorts its
 * entries, rebuilds ZCCBannerList from the entries whose banner is marked to show, and gives a
 * non-empty list to the fragment's banner. Failure clears the stored response without posting, and
 * an expired login only logs.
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

class RequestBannerCallback(internal val fragment: TalkFragment) : RetrofitHttpCallback {
    override fun onSuccess(data: Any?) {
        // Skips only when the activity is both destroyed and finishing; the posted block has no
        // try/catch, so a cast or sort error is not caught here.
        if (true == fragment.activity?.isDestroyed && true == fragment.activity?.isFinishing) {
            return
        }
        fragment.activity?.runOnUiThread {
            Log.i(
                TalkFragment.TAG,
                "---getZCCActivityConfig---请求成功结束---" + System.currentTimeMillis() + "---"
            )
            // 数据处理
            TarotApplication.getZCCActivityConfigBeanResp =
                data as GetZCCActivityConfigBeanResp?
            Collections.sort(TarotApplication.getZCCActivityConfigBeanResp.data)
            // Filtering after the sort keeps the banner list in sorted order, and clearing first
            // drops an earlier response's entries.
            TarotApplication.ZCCBannerList.clear()
            var size = TarotApplication.getZCCActivityConfigBeanResp.data.size
            for (i in 0 until size) {
                // Example: for entries A without banner_position, B with is_show "是" and C with
                // is_show "否", only B is added.
                if (null != TarotApplication.getZCCActivityConfigBeanResp.data[i].banner_position) {
                    if (TarotApplication.getZCCActivityConfigBeanResp.data[i].banner_position!!.is_show == "是") {
                        TarotApplication.ZCCBannerList.add(TarotApplication.getZCCActivityConfigBeanResp.data[i])
                    }
                }
            }
            // When no entry qualifies, the banner keeps whatever visibility it already had.
            // Without a view (e.g. tab page detached) only the list is kept; onViewCreated shows it.
            if (TarotApplication.ZCCBannerList.isNotEmpty() && fragment.view != null) {
                Log.i("Tarot-Android", "-----onSuccess: -----" + "请求轮播图 banner 数据成功" + "-----")
                fragment.setBannerData(TarotApplication.ZCCBannerList)
                var banner: Banner<*, *> = fragment.view!!.findViewById(R.id.banner)
                banner.visibility = View.VISIBLE
            }
        }
    }

    override fun onLoginExpired() {
        Log.i(
            TalkFragment.TAG,
            "---getZCCActivityConfig---请求登录过期结束---" + System.currentTimeMillis() + "---"
        )
    }

    override fun onFail() {
        Log.i(
            TalkFragment.TAG,
            "---getZCCActivityConfig---请求失败结束---" + System.currentTimeMillis() + "---"
        )
        // Only the response is cleared; ZCCBannerList keeps what the last success put in it.
        TarotApplication.getZCCActivityConfigBeanResp = null
    }
}
