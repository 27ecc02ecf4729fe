/*
 * Turns the result of an RTM peer online-status query into calls on a QueryResult, posted to the
 * UI thread. Success looks up the entry for the expert and calls OnLine or OffLine. Failure shows
 * the error text in a toast and calls onFail. A null map leads to no QueryResult call at all.
 */
package com.welrirel.qingsu.im.activity

import android.app.Activity
import android.util.Log
import com.welrirel.qingsu.im.activity.ChatActivity.Companion.QueryResult
import com.welrirel.qingsu.im.activity.ChatActivity.Companion.TAG
import com.welrirel.qingsu.im.activity.ChatActivity.Companion.expertId_im
import com.welrirel.qingsu.utils.ToastUtils
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class QueryUserImStatusCallback(
    private val activity: Activity,
    private val expertId: String,
    private val queryResult: QueryResult
) :
    ResultCallback<Map<String?, Boolean?>?> {
    override fun onSuccess(statusMap: Map<String?, Boolean?>?) {
        activity.runOnUiThread {
            Log.i(
                TAG,
                "queryPeersOnlineStatus:" + statusMap?.get(expertId_im)
            )
            if (statusMap != null) {
                // The key is "tarotist_" followed by expertId, so 42 gives tarotist_42. A missing
                // or null entry throws at !!, and then no QueryResult method runs.
                if (statusMap["tarotist_$expertId"]!!) {
                    Log.i(TAG, "在线")
                    queryResult.OnLine()
                } else {
                    Log.i(TAG, "离线")
                    queryResult.OffLine()
                }
            }
        }
    }

    override fun onFailure(errorInfo: ErrorInfo?) {
        activity.runOnUiThread {
            ToastUtils.showInCenter(
                this.activity,
                errorInfo.toString()
            )
            queryResult.onFail()
        }
    }
}
