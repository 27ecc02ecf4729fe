/*
 * Binds transit-fortune entries to rows like the plain constellation adapter, but first decides
 * per row whether the content may be seen. Logged-out users and users whose profile fields in
 * Global are incomplete get a blurred, locked row with a login button carrying a matching prompt.
 * Entries with can_look false get the VIP button instead. Only the remaining rows show content,
 * headline, duration text, planet icons and title margin. The progress bar and the tap listener
 * are set for every row whatever its state, and taps forward the entry to listener when it is
 * non-null.
 */
package com.welrirel.qingsu.adapter

import android.text.TextUtils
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
 * 星座运势Adapter A
 */
class NewConstellationFragmentAdapterA(data: MutableList<GetLuckOfTransitBeanResp.LuckList>?) :
    BaseQuickAdapter<GetLuckOfTransitBeanResp.LuckList, BaseViewHolder>(
        R.layout.recycle_item_new_constellation_fragment_a,
        data
    ) {

    var listener: OnClickItemListener? = null

    override fun convert(holder: BaseViewHolder, item: GetLuckOfTransitBeanResp.LuckList) {

        // Every branch sets all five gating views explicitly, so a recycled row never shows the
        // visibility left over from the entry it held before.
        if (!Global.isLogin(context)) {
            holder.setVisible(R.id.cl_content, false)
            holder.setVisible(R.id.iv_lock, true)
            holder.setVisible(R.id.iv_blur, true)
            holder.setVisible(R.id.btn_vip, false)
            holder.setVisible(R.id.btn_login, true)
            holder.setText(R.id.btn_login, "登录查看更多运势")
        } else if (TextUtils.isEmpty(Global.USER_NAME) || TextUtils.isEmpty(Global.BIRTH_PLACE)
            || TextUtils.isEmpty(Global.BIRTHDAY) || TextUtils.isEmpty(Global.SEX.toString())
        ) {
            // Reached when logged in but any of USER_NAME, BIRTH_PLACE, BIRTHDAY or the text form
            // of SEX tests empty; the look matches the logged-out case and only the button text
            // differs.
            holder.setVisible(R.id.cl_content, false)
            holder.setVisible(R.id.iv_lock, true)
            holder.setVisible(R.id.iv_blur, true)
            holder.setVisible(R.id.btn_vip, false)
            holder.setVisible(R.id.btn_login, true)
            holder.setText(R.id.btn_login, "完善出生信息查看运势")
        } else {
            // Profile complete but entry not viewable: the VIP button replaces the login button.
            if (!item.can_look) {
                holder.setVisible(R.id.cl_content, false)
                holder.setVisible(R.id.iv_lock, true)
                holder.setVisible(R.id.iv_blur, true)
                holder.setVisible(R.id.btn_vip, true)
                holder.setVisible(R.id.btn_login, false)
            } else {

                holder.setVisible(R.id.iv_lock, false)
                holder.setVisible(R.id.cl_content, true)
                holder.setVisible(R.id.iv_blur, false)
                holder.setVisible(R.id.btn_vip, false)
                holder.setVisible(R.id.btn_login, false)

                holder.setText(R.id.tv_title, item.title)
                holder.setText(R.id.tv_describe, item.content)
                if (item.started_days != item.total_days) {
                    holder.setText(
                        R.id.tv_day,
                        "已开始" + item.started_days + "天，还有" + (item.total_days - item.started_days) + "天结束"
                    )
                } else {
                    holder.setText(
                        R.id.tv_day,
                        "已开始" + item.started_days + "天，今天结束"
                    )
                }
                // transit_type picks prefix and unit. 0 gives "行运" in days; 1 gives months with
                // "三限" when action is non-empty, else "月返"; any other value gives years with "次限",
                // else "日返". Each case rewrites tv_day, replacing the day text set just above.
                when (item.transit_type) {
                    0 -> {
                        holder.setText(
                            R.id.tv_tittle,
                            "行运" + item.from + item.action + item.to
                        )
                        // Equal counts mean the last period, e.g. 5 of 5 gives "已开始5天，今天结束" while
                        // 2 of 5 gives "还有3天结束"; started_days above total_days is not clamped, so
                        // 6 of 5 shows "还有-1天".
                        if (item.started_days != item.total_days) {
                            holder.setText(
                                R.id.tv_day,
                                "已开始" + item.started_days + "天，还有" + (item.total_days - item.started_days) + "天结束"
                            )
                        } else {
                            holder.setText(
                                R.id.tv_day,
                                "已开始" + item.started_days + "天，今天结束"
                            )
                        }
                    }
                    1 -> {
                        // Month wording with "本月结束" when the counts match; the 月返 case below
                        // replaces it.
                        if (item.started_days != item.total_days) {
                            holder.setText(
                                R.id.tv_day,
                                "已开始" + item.started_days + "个月，还有" + (item.total_days - item.started_days) + "个月结束"
                            )
                        } else {
                            holder.setText(
                                R.id.tv_day,
                                "已开始" + item.started_days + "个月，本月结束"
                            )
                        }
                        if (!TextUtils.isEmpty(item.action)) {
                            holder.setText(
                                R.id.tv_tittle,
                                "三限" + item.from + item.action + item.to
                            )
                        } else {
                            holder.setText(
                                R.id.tv_tittle,
                                "月返" + item.from + item.action + item.to
                            )
                            // Runs after the month text, so this day-based text wins for 月返
                            // entries; it has no "ends today" variant, so equal counts read
                            // "还有0天结束".
                            holder.setText(
                                R.id.tv_day,
                                "已开始" + item.started_days + "天，还有" + (item.total_days - item.started_days) + "天结束"
                            )
                        }
                    }
                    else -> {
                        if (item.started_days != item.total_days) {
                            holder.setText(
                                R.id.tv_day,
                                "已开始" + item.started_days + "年，还有" + (item.total_days - item.started_days) + "年结束"
                            )
                        } else {
                            // Year wording with "今年结束" when the counts match; the 日返 branch below
                            // overrides it with days in the same way.
                            holder.setText(
                                R.id.tv_day,
                                "已开始" + item.started_days + "年，今年结束"
                            )
                        }
                        if (!TextUtils.isEmpty(item.action)) {
                            holder.setText(
                                R.id.tv_tittle,
                                "次限" + item.from + item.action + item.to
                            )
                        } else {
                            holder.setText(
                                R.id.tv_tittle,
                                "日返" + item.from + item.action + item.to
                            )
                            holder.setText(
                                R.id.tv_day,
                                "已开始" + item.started_days + "天，还有" + (item.total_days - item.started_days) + "天结束"
                            )
                        }
                    }
                }
                // Icons are resolved only for viewable rows; each name is the lower-cased planet
                // value plus "_planet_astro", and a null value yields "null_planet_astro".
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
                // Both branches reset leftMargin, 16dp when the target contains "宫" and 36dp
                // otherwise, so recycled rows do not keep a stale margin.
                if (item.to.contains("宫")) {
                    val lp: RelativeLayout.LayoutParams =
                        holder.getView<TextView>(R.id.tv_tittle)
                            .getLayoutParams() as RelativeLayout.LayoutParams
                    lp.leftMargin = DimensionUtils.dip2px(context, 16f)
                    holder.getView<TextView>(R.id.tv_tittle).setLayoutParams(lp)
                } else {
                    val lp: RelativeLayout.LayoutParams =
                        holder.getView<TextView>(R.id.tv_tittle)
                            .getLayoutParams() as RelativeLayout.LayoutParams
                    lp.leftMargin = DimensionUtils.dip2px(context, 36f)
                    holder.getView<TextView>(R.id.tv_tittle).setLayoutParams(lp)
                }
            }


        }

        // Set outside the gating branches, so locked rows also show progress; the whole percent is
        // truncated, e.g. 2 of 3 gives 66.
        holder.getView<ProgressBar>(R.id.pb_remain_time).progress =
            (100 * (item.started_days.toFloat() / item.total_days.toFloat())).toInt()

        // The adapter does no gating on taps: locked, logged-out and incomplete-profile rows
        // forward their entry as well.
        holder.getView<FrameLayout>(R.id.fl_root).setOnClickListener {
            listener?.clickItem(item)
        }
    }

    /**
     * Unlike the plain adapter's listener, the entry passed here is typed non-null.
     */
    interface OnClickItemListener {
        fun clickItem(item: GetLuckOfTransitBeanResp.LuckList)
    }

}
