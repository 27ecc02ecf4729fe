/*
 * Handles taps on a recommended talent row, ignoring any repeat tap within 1500 ms, and routes by
 * type: 1 checks the talent's chat status using a price, and 2 opens the talent's detail page.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import com.welrirel.qingsu.adapter.CommentResultTalentAdapter
import com.welrirel.qingsu.utils.Global

class RecyclerItemClickCallback internal constructor(private val activity: Activity) :
    CommentResultTalentAdapter.OnClickCallback {
    override fun clickItem(
        type: Int, expert_id: String?, expert_avatar: String?,
        expert_name: String?, chat_price: Int?, chat_open: Int
    ) {
        if (Global.isFastClick(1500)) {
            return
        }
        when (type) {
            1 -> {
                // A missing or zero price falls back to 600, so null or 0 gives 600 and 300 stays
                // 300; type values other than 1 and 2 do nothing.
                var coin_price = 600
                if (chat_price != null) {
                    coin_price = if (chat_price != 0) chat_price else 600
                }
                ExpertDetailActivity.Companion.getTalentChatStatusOpen(
                    activity, expert_id, expert_avatar, expert_name,
                    coin_price.toDouble(), chat_open
                )
            }
            2 -> ExpertDetailActivity.Companion.launch(activity, expert_id, expert_avatar, 1, 0)
        }
    }
}
