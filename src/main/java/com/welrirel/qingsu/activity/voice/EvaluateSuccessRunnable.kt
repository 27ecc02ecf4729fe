/*
 * On the UI thread, replaces the activity's evaluation list with the fetched rows and refreshes
 * its adapter, showing the empty state when no rows came back.
 */
package com.welrirel.qingsu.activity.voice

import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.reward.EvaluateListBean

internal class EvaluateSuccessRunnable(private val callback: EvaluateListCallback, private val data: Any?) : Runnable {

    override fun run() {
        // data must be an ArrayList, or the cast throws.
        val list: ArrayList<EvaluateListBean.DataBean> = data as ArrayList<EvaluateListBean.DataBean>
        callback.activity.evaluateListData.clear()
        callback.activity.findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
        // Content is shown first so that a size of 0 ends on the empty view.
        if (list.size == 0) callback.activity.findViewById<MultipleStatusView>(R.id.multiple_status_view).showEmpty()
        callback.activity.evaluateListData.addAll(list)
        callback.activity.expertDetailEvaluateAdapter?.notifyDataSetChanged()
    }

}
