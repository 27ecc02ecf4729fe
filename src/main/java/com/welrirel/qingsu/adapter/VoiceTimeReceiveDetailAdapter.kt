/*
 * Binds reward records to rows: a formatted receive time, and one line that joins the title with
 * the rewarded minutes.
 */
package com.welrirel.qingsu.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.VoiceTimeRecordDetailBean
import com.welrirel.qingsu.utils.Global

class VoiceTimeReceiveDetailAdapter(data: MutableList<VoiceTimeRecordDetailBean.DataBean>?) :
    BaseQuickAdapter<VoiceTimeRecordDetailBean.DataBean, BaseViewHolder>(
        R.layout.item_voice_time_receive_detail,
        data
    ) {
    override fun convert(holder: BaseViewHolder, bean: VoiceTimeRecordDetailBean.DataBean) {
        // get_time is turned into a string and formatted by Global.TimeStamp2Date with a full
        // date-time pattern.
        holder.setText(
            R.id.tv_record_time,
            Global.TimeStamp2Date(bean.get_time.toString(), "yyyy-MM-dd HH:mm:ss")
        )
        // A title of X with reward_minute 10 gives X+10分钟.
        holder.setText(
            R.id.tv_name, bean.title +"+" + bean.reward_minute + "分钟"
        )
    }

}
