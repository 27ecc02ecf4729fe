/*
 * Shows answer notices as rows of a single item type, 1017, and opens the consult detail of a
 * notice's order when its row is tapped. Row filling lives in the companion's bindNotify, so
 * OfficialNotifyListAdapter binds the same row and differs only in what a tap does.
 */
package com.welrirel.qingsu.adapter

import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.ConsultDetailActivity
import com.welrirel.qingsu.bean.NotifyListBeanResp
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global

/**
 * 回答通知列表：每条通知显示标题、简介和时间，点击后进入该订单的咨询详情
 */
class AnswerNotifyListAdapter(data: MutableList<NotifyListBeanResp.Data>?) :
    BaseMultiItemQuickAdapter<NotifyListBeanResp.Data, BaseViewHolder>(data) {

    /**
     * Only type 1017 is registered here, so every item in this list has to report that type to get
     * a layout.
     */
    init {
        addItemType(1017, R.layout.item_recycle_notify_list)
    }

    override fun convert(holder: BaseViewHolder, item: NotifyListBeanResp.Data) {
        bindNotify(holder, item)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A tap for which Global.isFastClick(500) returns true is dropped before anything
                // else runs.
                if (Global.isFastClick(500)) return
                // Notices without an order id only show their text.
                if (!TextUtils.isEmpty(item.extra_params.order_id)) {
                    ConsultDetailActivity.start(context, item.extra_params.order_id, 0)
                }
            }
        })
    }

    companion object {
        /**
         * Fills the shared notice row. timestamp is in seconds, e.g. "1616560612" shows as
         * "2021-03-24 12:36"; an empty or non-numeric one leaves the time blank.
         */
        fun bindNotify(holder: BaseViewHolder, item: NotifyListBeanResp.Data) {
            holder.setText(R.id.tv_notify_title, item.title)
            holder.setText(R.id.tv_notify_intro, item.intro)
            // Seconds are multiplied by 1000 below, so the formatter is given milliseconds. A
            // timestamp of "1616560612" becomes 1616560612000.
            val seconds = item.timestamp.toLongOrNull()
            holder.setText(
                R.id.tv_notify_time,
                if (seconds == null) "" else DateUtils.getTimeByFormat(seconds * 1000L, "yyyy-MM-dd HH:mm")
            )
            // is_top 1 marks a pinned notice.
            holder.setGone(R.id.tv_notify_top, item.is_top != 1)
        }
    }
}
