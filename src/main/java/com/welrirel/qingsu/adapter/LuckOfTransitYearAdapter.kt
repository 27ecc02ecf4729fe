/*
 * Binds the year tabs of a transit-luck strip, reusing the month tab layout. tv_upDate is always
 * hidden, and tv_date shows bean.UpDate. Position 3 is styled blue at 14sp with a divider, and the
 * other positions are white at 12sp without one. A bean whose date equals the current time string
 * turns blue and reads "本年". A tap on the root forwards the bean to onClickItemListener.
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

class LuckOfTransitYearAdapter(data: MutableList<LuckOfTransitTodayBean>) : BaseQuickAdapter<LuckOfTransitTodayBean, BaseViewHolder>(R.layout.item_recycle_luck_of_transit_month_tab, data) {
    var onClickItemListener: OnClickItemListener? = null

    override fun convert(holder: BaseViewHolder, bean: LuckOfTransitTodayBean) {
        val date = DateUtils.simplifyZero(bean.date)
        val year = date.split("-").toTypedArray()[0]
        val month = date.split("-").toTypedArray()[1]
        val day = date.split("-").toTypedArray()[2]

        // Hidden before the branches, and nothing below makes it visible again, so only tv_date
        // shows text on a year tab.
        holder.getView<TextView>(R.id.tv_upDate).visibility = View.GONE
        if (holder.adapterPosition == 3) {
            holder.setTextColor(R.id.tv_upDate, Color.parseColor("#41BAF7"))
            holder.setTextColor(R.id.tv_date, Color.parseColor("#41BAF7"))
            holder.getView<TextView>(R.id.tv_upDate).textSize = 14f
            holder.getView<TextView>(R.id.tv_date).textSize = 14f
            holder.setVisible(R.id.divider, true)
            holder.setText(R.id.tv_date, bean.UpDate)
        } else {
            holder.setTextColor(R.id.tv_upDate, Color.parseColor("#ffffff"))
            holder.setTextColor(R.id.tv_date, Color.parseColor("#ffffff"))
            holder.getView<TextView>(R.id.tv_upDate).textSize = 12f
            holder.getView<TextView>(R.id.tv_date).textSize = 12f
            holder.setVisible(R.id.divider, false)
            holder.setText(R.id.tv_date, bean.UpDate)
        }

        // Exact string comparison with the current time formatted by
        // NewConstellationTodayFragment.dateFormat, so "本年" appears only on the tab whose full
        // date string matches that formatted value.
        if(bean.date.equals(DateUtils.getCurrentTime(NewConstellationTodayFragment.dateFormat))){
            holder.setTextColor(R.id.tv_upDate, Color.parseColor("#41BAF7"))
            holder.setTextColor(R.id.tv_date, Color.parseColor("#41BAF7"))
            holder.setText(R.id.tv_date,  "本年")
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
