/*
 * Binds transit-fortune entries to rows of the constellation fortune list. For each entry, convert
 * fills the title and content, a duration line whose unit comes from transit_type, and a headline
 * built from from, action and to. It also sets two planet icons looked up by resource name and a
 * progress bar of elapsed time. Lock and blur-hint visibility depend on the login and sign-in
 * state read from Global plus the entry's can_look flag. Tapping the row root forwards the entry
 * to listener, which the owner assigns; while it is null, taps do nothing.
 */
package com.welrirel.qingsu.adapter

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.GetLuckOfTransitBeanResp
import com.welrirel.qingsu.utils.DimensionUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.ResourceUtils

/**
 * 星座运势Adapter
 */
class NewConstellationFragmentAdapter(data: MutableList<GetLuckOfTransitBeanResp.LuckList>?) :
    BaseQuickAdapter<GetLuckOfTransitBeanResp.LuckList, BaseViewHolder>(
        R.layout.recycle_item_new_constellation_fragment,
        data
    ) {

    var listener: OnClickItemListener? = null

    override fun convert(holder: BaseViewHolder, item: GetLuckOfTransitBeanResp.LuckList) {

        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_describe, item.content)
        // transit_type 0 counts days, 1 months, and any other value years; the remainder is
        // total_days minus started_days, e.g. 3 of 10 gives "已开始3天，还有7天结束".
        if (item.transit_type == 0) {
            holder.setText(
                R.id.tv_day,
                "已开始" + item.started_days + "天，还有" + (item.total_days - item.started_days) + "天结束"
            )
        } else if (item.transit_type == 1) {
            holder.setText(
                R.id.tv_day,
                "已开始" + item.started_days + "月，还有" + (item.total_days - item.started_days) + "月结束"
            )
        } else {
            holder.setText(
                R.id.tv_day,
                "已开始" + item.started_days + "年，还有" + (item.total_days - item.started_days) + "年结束"
            )
        }

        holder.setText(
            R.id.tv_tittle,
            "行运" + item.from + item.action + item.to
        )

        // The drawable name is the lower-cased planet value plus "_planet_astro"; a null value
        // makes the concatenation yield "null_planet_astro".
        ResourceUtils.setDrawableWithName(
            this.context,
            holder.getView<ImageView>(R.id.iv_planetA),
            item.from_value?.toLowerCase() + "_planet_astro"
        )
        ResourceUtils.setDrawableWithName(
            this.context,
            holder.getView<ImageView>(R.id.iv_planetB),
            item.to_value?.toLowerCase() + "_planet_astro"
        )
        // Both branches reset leftMargin, 16dp for a target containing "宫" and 36dp otherwise, so
        // a recycled row never keeps the margin of a previous entry.
        if (item.to.contains("宫")) {
            val lp: RelativeLayout.LayoutParams =
                holder.getView<TextView>(R.id.tv_tittle).getLayoutParams() as RelativeLayout.LayoutParams
            lp.leftMargin = DimensionUtils.dip2px(context, 16f)
            holder.getView<TextView>(R.id.tv_tittle).setLayoutParams(lp)
        } else {
            val lp: RelativeLayout.LayoutParams =
                holder.getView<TextView>(R.id.tv_tittle).getLayoutParams() as RelativeLayout.LayoutParams
            lp.leftMargin = DimensionUtils.dip2px(context, 36f)
            holder.getView<TextView>(R.id.tv_tittle).setLayoutParams(lp)
        }

        // When logged out, both lock and hint are hidden. When logged in, the hint follows
        // can_look, and the lock follows can_look only when signed in; otherwise the lock is
        // always shown.
        if (Global.isLogin(this.context)) {
            if (Global.isSignin(this.context)) {
                holder.setVisible(R.id.iv_lock, !item.can_look)
            } else {
                holder.setVisible(R.id.iv_lock, true)
            }
            holder.setVisible(R.id.ll_blurHint, !item.can_look)
        } else {
            holder.setVisible(R.id.ll_blurHint, false)
            holder.setVisible(R.id.iv_lock, false)
        }


        Log.i(
            "Tarot-Android",
            "---NewConstellationFragmentAdapter---progress---${
                (100 * (item.started_days.toFloat() / item.total_days.toFloat())).toInt()
            }---" +
                    "\n---started_days---${item.started_days}---total_days---${item.total_days}---"
        )

        holder.getView<RelativeLayout>(R.id.rl_starLuck).visibility = View.GONE

        // Elapsed share as a whole percent, truncated: 3 of 10 days gives 30, and 2 of 3 gives 66.
        holder.getView<ProgressBar>(R.id.pb_remain_time).progress =
            (100 * (item.started_days.toFloat() / item.total_days.toFloat())).toInt()

        // listener is read at tap time, so assigning it after binding still takes effect.
        holder.getView<FrameLayout>(R.id.fl_root).setOnClickListener {
            listener?.clickItem(item)
        }
    }


    interface OnClickItemListener {
        fun clickItem(item: GetLuckOfTransitBeanResp.LuckList?)
    }

}
