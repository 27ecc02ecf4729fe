/*
 * Binds resource details to dialog rows: name, description, and total with a minute suffix from
 * resources. The end-time label is shown only when end_time has text. A click listener can be
 * stored through the setter.
 */
package com.welrirel.qingsu.adapter

import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.GetResourceDetailsResp

class VoicechatTimeListDialogAdapter(data: MutableList<GetResourceDetailsResp.DataBean>?) :
    BaseQuickAdapter<GetResourceDetailsResp.DataBean, BaseViewHolder>(
        R.layout.item_dialog_voicechat_time_list,
        data
    ) {

    /**
     * The three constants can be read from anywhere but can only be reassigned inside this class.
     */
    companion object {
        var LIMITED_TIME = 3
            private set
        var FREEZE_TIME = 4
            private set
        var GIVING_TIME = 5
            private set
    }

    /**
     * Each setter call replaces the stored listener, and passing null clears it.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    override fun convert(holder: BaseViewHolder, item: GetResourceDetailsResp.DataBean) {

        holder.setText(R.id.tv_title, item.resource_name)
        holder.setText(R.id.tv_desc, item.resource_desc)
        // The total is converted to text and followed by the str_recommend_min string, e.g. 30
        // plus that string.
        holder.setText(
            R.id.tv_num,
            item.total.toString() + context.getString(R.string.str_recommend_min)
        )

        // 时间显示
        if (TextUtils.isEmpty(item.end_time)) {
            // TextUtils.isEmpty treats null and "" alike, so either one hides the label.
            holder.setVisible(R.id.tv_time, false)
        } else {
            holder.setText(R.id.tv_time, item.end_time)
            // Visibility is set again here because a recycled holder may still have the label
            // hidden from an earlier item.
            holder.setVisible(R.id.tv_time, true)
        }
    }
}
