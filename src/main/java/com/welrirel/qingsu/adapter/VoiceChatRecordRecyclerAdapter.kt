/*
 * Binds one voice chat record per row: a Glide-loaded avatar, a formatted start time, the
 * nickname, and valid and paid minutes, each with a minute suffix.
 */
package com.welrirel.qingsu.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.VoiceChatRecordBean
import com.welrirel.qingsu.utils.Global

class VoiceChatRecordRecyclerAdapter(data: MutableList<VoiceChatRecordBean.DataBean>?) :
    BaseQuickAdapter<VoiceChatRecordBean.DataBean, BaseViewHolder>(
        R.layout.item_recycle_voice_record,
        data
    ) {
    override fun convert(holder: BaseViewHolder, bean: VoiceChatRecordBean.DataBean) {

        // 图片加载
        val head_image = holder.getView<ImageView>(R.id.iv_head)

        // The same drawable shows while the avatar loads and when loading fails.
        Glide.with(context).load(bean.avatar)
            .placeholder(R.drawable.weijiazai)//占位图片，加载过程中显示的图片
            .error(R.drawable.weijiazai)//发生错误的时候显示的图片
            .into(head_image)

        // start_time is turned into a string and passed to Global.TimeStamp2Date with a full
        // date-time pattern.
        holder.setText(
            R.id.tv_record_time,
            Global.TimeStamp2Date(bean.start_time.toString(), "yyyy-MM-dd HH:mm:ss")
        )
        holder.setText(R.id.tv_name, bean.nickname)
        // Both minute counts are shown as the number followed by the minute suffix, e.g. 12
        // becomes 12分钟.
        holder.setText(R.id.tv_valid_minute, bean.valid_minute.toString() + "分钟")
        holder.setText(R.id.tv_paid_minute, bean.paid_minute.toString() + "分钟")
    }

}
