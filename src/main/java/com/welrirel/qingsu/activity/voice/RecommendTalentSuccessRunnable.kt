/*
 * Stores the response on the activity and pushes it into the adapter, if one exists, so the list
 * redraws.
 */
package com.welrirel.qingsu.activity.voice

import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean

class RecommendTalentSuccessRunnable internal constructor(
    private val callback: RecommendTalentListCallback,
    private val data: Any?
) : Runnable {
    override fun run() {
        // The response must be an ArrayList of DataBean or null, since any other type throws
        // ClassCastException here.
        callback.activity.dataBeanList = data as ArrayList<RecommendTalentListBean.DataBean>?
        if (callback.activity.adapter != null) {
            callback.activity.adapter!!.setNewData(callback.activity.dataBeanList)
        }
        if (callback.activity.adapter != null) {
            callback.activity.adapter!!.notifyDataSetChanged()
        }
    }
}
