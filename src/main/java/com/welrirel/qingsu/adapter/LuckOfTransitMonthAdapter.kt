/*
 * Binds the month tabs of a transit-luck strip. The bean's date goes through
 * DateUtils.simplifyZero and is split on "-" into year, month and day, so it needs at least three
 * parts or the indexing throws. Position 3 gets the highlight style: blue, 14sp text and a visible
 * divider. All other positions get white, 12sp text and no divider. Both styles hide tv_upDate and
 * label the tab "<month>月". For January, tv_upDate is shown with bean.UpDate. A bean whose date
 * equals the current time string turns blue and reads "本月". A tap on the root forwards the bean.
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

class LuckOfTransitMonthAdapter(data: MutableList<LuckOfTransitTodayBean>) : BaseQuickAdapter<LuckOfTransitTodayBean, BaseViewHolder>(R.layout.item_recycle_luck_of_transit_month_tab, data) {
    var onClickItemListener: OnClickItemListener? = null

    override fun convert(holder: BaseViewHolder, bean: LuckOfTransitTodayBean) {
        // The check against "1" below only matches when the month comes back with no leading zero.
        val date = DateUtils.simplifyZero(bean.date)
        val year = date.split("-").toTypedArray()[0]
        val month = date.split("-").toTypedArray()[1]
        val day = date.split("-").toTypedArray()[2]

        // Each branch sets colour, size, divider and visibility in full, so a recycled holder
        // never keeps the style of the other branch.
        if (holder.adapterPosition == 3) {
            holder.setTextColor(R.id.tv_upDate, Color.parseColor("#41BAF7"))
            holder.setTextColor(R.id.tv_date, Color.parseColor("#41BAF7"))
            holder.getView<TextView>(R.id.tv_upDate).textSize = 14f
            holder.getView<TextView>(R.id.tv_date).textSize = 14f
            holder.setVisible(R.id.divider, true)
            holder.getView<TextView>(R.id.tv_upDate).visibility = View.GONE
            holder.setText(R.id.tv_date, month + "月")
        } else {
            holder.setTextColor(R.id.tv_upDate, Color.parseColor("#ffffff"))
            holder.setTextColor(R.id.tv_date, Color.parseColor("#ffffff"))
            holder.getView<TextView>(R.id.tv_upDate).textSize = 12f
            holder.getView<TextView>(R.id.tv_date).textSize = 12f
            holder.setVisible(R.id.divider, false)
            holder.getView<TextView>(R.id.tv_upDate).visibility = View.GONE
            holder.setText(R.id.tv_date, month + "月")
        }
        // Runs after the branch above, so for month "1" it undoes the GONE that the branch set on
        // tv_upDate.
        if (month == "1") {
            holder.getView<TextView>(R.id.tv_upDate).visibility = View.VISIBLE
            holder.setText(R.id.tv_upDate, bean.UpDate)
        }
        // Checked last so it overrides both the position style and the January label. It uses
        // exact string equality with the current time formatted by
        // NewConstellationTodayFragment.dateFormat, so it matches only when bean.date uses that
        // same format.
        if(bean.date.equals(DateUtils.getCurrentTime(NewConstellationTodayFragment.dateFormat))){
            holder.setTextColor(R.id.tv_upDate, Color.parseColor("#41BAF7"))
            holder.setTextColor(R.id.tv_date, Color.parseColor("#41BAF7"))
            holder.getView<TextView>(R.id.tv_upDate).visibility = View.GONE
            holder.setText(R.id.tv_date,  "本月")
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
