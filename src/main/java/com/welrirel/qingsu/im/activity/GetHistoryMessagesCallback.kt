/*
 * Loads chat history from an HTTP response into ChatActivity. Each ReportMessage goes through
 * getHistoryMessageSuccess in list order. The adapter is then refreshed once, and the list scrolls
 * to the last entry of activity.messages.
 */
package com.welrirel.qingsu.im.activity

import androidx.recyclerview.widget.RecyclerView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.im.model.HistoryChatMessageListBean
import com.welrirel.qingsu.im.model.ReportMessage
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class GetHistoryMessagesCallback(private val activity: ChatActivity) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(Runnable {
            val historyChatMessageListBean =
                data as HistoryChatMessageListBean
            // data!! throws if the response carries no list. An empty list still refreshes the
            // adapter and scrolls to index messages.size - 1.
            val messageDataSize = historyChatMessageListBean.data!!.size
            for (i in 0 until messageDataSize) {
                val reportMessage = historyChatMessageListBean.data!![i]
                activity.getHistoryMessageSuccess(reportMessage)
            }
            activity.messageAdapter!!.notifyDataSetChanged()
            activity.findViewById<RecyclerView>(R.id.messageRecyclerView)
                .scrollToPosition(activity.messages!!.size - 1)
        })
    }

    override fun onFail() {
    }

    override fun onLoginExpired() {
        // This runs on the caller's thread, not through runOnUiThread, and shows no prompt.
        Global.clearUserData(activity)
    }
}
