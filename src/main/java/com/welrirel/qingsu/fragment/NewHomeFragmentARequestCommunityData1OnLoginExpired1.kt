/*
 * On the UI thread, clears stored user data and then reports a not-logged-in failure for the
 * request's tab. An exception in either step is swallowed, so a throw while clearing also skips
 * the report.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.utils.Global

internal class NewHomeFragmentARequestCommunityData1OnLoginExpired1(private val callback: NewHomeFragmentARequestCommunityData1) :
    Runnable {
    override fun run() {
        //登录过期的回调
        try {
            Global.clearUserData(callback.fragment.getActivity())
            callback.fragment.requestRecycleDataFailForUnlogin(
                callback.isRefresh,
                callback.tabType
            )
        } catch (e: Exception) {
            //抓取异常
        }
    }
}
