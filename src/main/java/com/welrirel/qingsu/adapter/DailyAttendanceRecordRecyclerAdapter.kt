/*
 * Shows reward records: the time from bean.time formatted by Global.TimeStamp2Date as "yyyy-MM-dd
 * HH:mm:ss", the item name, the description, and an amount whose sign and colour depend on
 * record_type.
 */
package com.welrirel.qingsu.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.RewardRecordBean
import com.welrirel.qingsu.utils.Global

class DailyAttendanceRecordRecyclerAdapter(data: MutableList<RewardRecordBean.DataBean>) : BaseQuickAdapter<RewardRecordBean.DataBean, BaseViewHolder>(R.layout.item_recycle_daily_attendance_record, data) {

    override fun convert(holder: BaseViewHolder, bean: RewardRecordBean.DataBean) {
        holder.setText(R.id.tv_time_record, Global.TimeStamp2Date(bean.time.toString(), "yyyy-MM-dd HH:mm:ss"))
        holder.setText(R.id.tv_title_record, bean.item_name)
        holder.setText(R.id.tv_desc_record, bean.desc)
        // Record type 1 shows "+" in one colour and type 2 shows "-" in another. For a null or any
        // other type, neither the text nor the colour of the amount is set in this bind.
        if (bean.record_type != null && bean.record_type == 1) {
            holder.setTextColor(R.id.tv_change_num_record, Color.parseColor("#FDECB8"))
            // value must not be null here, or the !! throws. The stored value is divided by 100
            // before it is shown.
            holder.setText(R.id.tv_change_num_record, "+" + bean.value!! / 100)
        } else if (bean.record_type != null && bean.record_type == 2) {
            holder.setTextColor(R.id.tv_change_num_record, Color.parseColor("#A894D8"))
            holder.setText(R.id.tv_change_num_record, "-" + bean.value!! / 100)
        }
    }
}
