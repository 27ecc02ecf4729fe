/*
 * Shows one entry row per notice kind in the single layout type 1016, picking name, icon and
 * preview by notify_type. A tap stores the read flag in preferences, marks the bean read and
 * rebinds the row so its red dot hides at once, then opens the matching notice list.
 */
package com.welrirel.qingsu.adapter

import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.AnswerNotifyListActivity
import com.welrirel.qingsu.activity.OfficialNotifyListActivity
import com.welrirel.qingsu.bean.AnswerNotifyBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.SPUtils

/**
 * 消息页的通知入口：notify_type 0 为回答通知，1 为官方通知。未读时显示红点，点击后记为已读并打开对应的通知列表
 */
class NewMessageFragmentAdapter(data: ArrayList<MultiItemEntity?>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data as MutableList<MultiItemEntity>?) {

    init {
        addItemType(1016, R.layout.item_recycle_message_fragment_notify)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        val bean = item as AnswerNotifyBean
        // Any notify_type other than 0 is treated as an official notice, not just 1.
        val isAnswerNotify = bean.notify_type == 0
        holder.setText(R.id.tv_notify_name, if (isAnswerNotify) "回答通知" else "官方通知")
        holder.setImageResource(R.id.iv_notify_icon, if (isAnswerNotify) R.drawable.icon_wenda else R.drawable.icon)
        val content = if (isAnswerNotify) bean.answer_content else bean.official_content
        // Null or empty content shows a placeholder line instead of a blank.
        holder.setText(R.id.tv_notify_content, if (TextUtils.isEmpty(content)) "暂无新消息" else content)
        // The red dot view is hidden once hadReadMsg is true.
        holder.setGone(R.id.view_red_dot, bean.hadReadMsg)

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Global.isFastClick(500)) return
                // The read flags are the ones TarotApplication resets when the count changes and
                // MainActivity reads for the tab's red dot.
                SPUtils.putBoolean(context, if (isAnswerNotify) "HAD_READ_ANSWER_NOTIFY" else "HAD_READ_OFFICIAL_NOTIFY", true)
                // The bean is updated as well as the preference because the rebind from
                // notifyItemChanged reads hadReadMsg. Without this line the dot would reappear.
                bean.hadReadMsg = true
                notifyItemChanged(holder.adapterPosition)
                Global.setMessageRedDot()
                if (isAnswerNotify) {
                    AnswerNotifyListActivity.launch(context)
                } else {
                    OfficialNotifyListActivity.launch(context)
                }
            }
        })
    }
}
