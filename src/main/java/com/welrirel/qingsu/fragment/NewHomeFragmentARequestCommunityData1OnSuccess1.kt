/*
 * On the UI thread, reads the response as a mutable list of community entries and filters it
 * through the fragment's palm-type filter. The result replaces the fragment's community list, and
 * the adapter is then refreshed. The status view shows the content, or the empty state when
 * nothing is left after filtering. Any exception, including a wrong response type or a missing
 * view, is logged and shows the error state.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.CommunityResponseBean

internal class NewHomeFragmentARequestCommunityData1OnSuccess1(
    private val callback: NewHomeFragmentARequestCommunityData1,
    private val data: Any?
) :
    Runnable {
    override fun run() {
        //请求成功
        try {
            var communityResponseBeanDataBeans: MutableList<CommunityResponseBean.DataBean> =
                data as MutableList<CommunityResponseBean.DataBean>
            Log.i(
                NewHomeFragmentA.Companion.TAG,
                "---requestCommunityDataSuccess---communityList.size---" + communityResponseBeanDataBeans.size + "---"
            )
            var filterPalmType = callback.fragment.filterPalmType(communityResponseBeanDataBeans)
            // The response list is reused in place: it is emptied and then refilled with the
            // filtered entries.
            communityResponseBeanDataBeans.clear()
            communityResponseBeanDataBeans.addAll(filterPalmType)
            // showContent always runs first, and showEmpty then overrides it when filtering left
            // nothing.
            callback.fragment.view!!
                .findViewById<MultipleStatusView>(R.id.communityStatusView).showContent()
            if (communityResponseBeanDataBeans.isEmpty()) {
                callback.fragment.view!!
                    .findViewById<MultipleStatusView>(R.id.communityStatusView).showEmpty()
            }
            // The fragment's list is replaced wholesale rather than appended to, whatever the
            // refresh flag says.
            callback.fragment.communityDataList.clear()
            callback.fragment.communityDataList.addAll(communityResponseBeanDataBeans)
            callback.fragment.communityAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            //抓取异常
            Log.e(NewHomeFragmentA.Companion.TAG, "---requestCommunityDataSuccess---failed---", e)
            // Null-safe calls here keep the error path from throwing again when the fragment's
            // view is already gone.
            callback.fragment.view
                ?.findViewById<MultipleStatusView>(R.id.communityStatusView)?.showError()
        }
    }
}
