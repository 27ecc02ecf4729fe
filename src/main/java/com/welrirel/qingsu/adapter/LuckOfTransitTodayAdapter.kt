/*
 * Binds the day tabs of a transit-luck strip. tv_upDate shows bean.UpDate and tv_date shows the
 * day number, taken from the third "-"-separated part of the date after DateUtils.simplifyZero.
 * Position 3 is highlighted in blue at 14sp with a divider, and the other positions are white at
 * 12sp without one. A tab for day "1" replaces the upper text with "<month>月". A tab whose date
 * equals the current time string turns blue and reads "今天". A tap on the root forwards the bean to
 * onClickItemListener.
 */
package com.welrirel.qingsu.adapter

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.LuckOfTransitTodayBean
import com.welrirel.qingsu.fragment.NewConstellationTodayFragment
import com.welrirel.qingsu.utils.DateUtils

class LuckOfTransitTodayAdapter(data: MutableList<LuckOfTransitTodayBean>) : BaseQuickAdapter<LuckOfTransitTodayBean, BaseViewHolder>(R.layout.item_recycle_luck_of_transit_tab, data) {
    var onClickItemListener: OnClickItemListener? = null

    override fun convert(holder: BaseViewHolder, bean: LuckOfTransitTodayBean) {
        val date = DateUtils.simplifyZero(bean.date)
        val month = date.split("-").toTypedArray()[1]
        val day = date.split("-").toTypedArray()[2]
        // Both branches set every style property, so recycled holders are fully restyled. Only
        // adapter position 3 gets the emphasis.
        if (holder.adapterPosition == 3) {
            holder.setTextColor(R.id.tv_upDate, Color.parseColor("#41BAF7"))
            holder.setTextColor(R.id.tv_date, Color.parseColor("#41BAF7"))
            holder.getView<TextView>(R.id.tv_upDate).textSize = 14f
            holder.getView<TextView>(R.id.tv_date).textSize = 14f
            holder.setVisible(R.id.divider, true)
            holder.setText(R.id.tv_upDate, bean.UpDate)
            holder.setText(R.id.tv_date, day)
        } else {
            holder.setTextColor(R.id.tv_upDate, Color.parseColor("#ffffff"))
            holder.setTextColor(R.id.tv_date, Color.parseColor("#ffffff"))
            holder.getView<TextView>(R.id.tv_upDate).textSize = 12f
            holder.getView<TextView>(R.id.tv_date).textSize = 12f
            holder.setVisible(R.id.divider, false)
            holder.setText(R.id.tv_upDate, bean.UpDate)
            holder.setText(R.id.tv_date, day)
        }
        // For example, "2024-03-01" simplifies to day "1" and month "3", so the upper text becomes
        // "3月". This only matches if simplifyZero has removed the leading zero.
        if (day == "1") {
            holder.setText(R.id.tv_upDate, month + "月")
        }
        // Applied after the month label, so "今天" wins when the first day of a month is also today.
        // The colour is forced to blue even outside position 3, but the size stays at the value
        // the position branch chose.
        if(bean.date.equals(DateUtils.getCurrentTime(NewConstellationTodayFragment.dateFormat))){
            holder.setTextColor(R.id.tv_upDate, Color.parseColor("#41BAF7"))
            holder.setTextColor(R.id.tv_date, Color.parseColor("#41BAF7"))
            holder.setText(R.id.tv_upDate,  "今天")
        }
        holder.getView<RelativeLayout>(R.id.ll_root).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (onClickItemListener != null) {
                    onClickItemListener!!.clickItem(bean)
                }
            }
        })
    }

    interface OnClickItemListener {
        fun clickItem(bean: LuckOfTransitTodayBean?)
    }
}
