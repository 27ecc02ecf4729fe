/*
 * On the UI thread, reports a connection failure for the request's refresh mode and tab to the
 * fragment, and swallows any exception thrown there.
 */
package com.welrirel.qingsu.fragment

internal class NewHomeFragmentARequestCommunityData1OnFail1(private val callback: NewHomeFragmentARequestCommunityData1) :
    Runnable {
    override fun run() {
        //请求失败的回调
        try {
            callback.fragment.requestRecycleDataFailForConnect(
                callback.isRefresh,
                callback.tabType
            )
        } catch (e: Exception) {
            //抓取异常
        }
    }
}
