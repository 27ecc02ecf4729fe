/*
 * Turns a list of ReportBean items into banner pages. Each page gets a cover image, title,
 * subtitle, pay-count line and button label, chosen from the item's fields and showType. Subtitle
 * height and margins are set only after the title has laid out, because they depend on its line
 * count. The page and its button share one click listener, which reads the item back from the view
 * tag and passes it, with the whole data list, to the fragment listener.
 */
package com.welrirel.qingsu.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.report.ReportBean
import com.welrirel.qingsu.fragment.myReport.PsychologicalTestReportFragment
import com.welrirel.qingsu.utils.DimensionUtils
import com.welrirel.qingsu.utils.Global
import com.youth.banner.adapter.BannerAdapter

open class TestReportBannerAdapter(
    mContext: Context,
    data: List<ReportBean?>?,
    show_type: Int?,
    mListener: PsychologicalTestReportFragment.OnListFragmentInteractionListener?
) : BannerAdapter<ReportBean, TestReportBannerAdapter.BannerViewHolder?>(data) {
    /**
     * Assigned once in the init block. The same instance goes on every page and button, so it
     * relies on the tag set in onBindView to tell which item was clicked.
     */
    var mOnClickListener: View.OnClickListener
    var showType: Int? = show_type

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var iv_cover:ImageView
        var tv_title:TextView
        var tv_sub_title:TextView
        var tv_pay_count:TextView
        var rl_go_to_test:RelativeLayout
        var btn_go_to_test:Button

        init {
            iv_cover = view.findViewById<View?>(R.id.iv_cover) as ImageView
            tv_title = view.findViewById(R.id.tv_title)
            tv_sub_title = view.findViewById(R.id.tv_sub_title)
            tv_pay_count = view.findViewById(R.id.tv_pay_count)
            rl_go_to_test = view.findViewById(R.id.rl_go_to_test)
            btn_go_to_test = view.findViewById(R.id.btn_go_to_test)
        }
        /**
         * These initializers run after the init block above, so the views are already found. They
         * capture the margins from the freshly inflated layout, and onBindView restores them for
         * one-line titles.
         */
        val subTitleTopMargin = (tv_sub_title.layoutParams as LinearLayout.LayoutParams).topMargin
        val goToTestTopMargin = (rl_go_to_test.layoutParams as RelativeLayout.LayoutParams).topMargin
    }

    var context: Context? = null
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder? {
        val view: View = LayoutInflater.from(parent?.context)
            .inflate(R.layout.test_report_banner, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindView(holder: BannerViewHolder?, item: ReportBean?, position: Int, size: Int) {
        // The adapter's stored context is used here, not the holder's. The same drawable shows
        // while loading and on failure, including when cover_link is null.
        Glide.with(context!!)
                .load(item?.cover_link)
                .placeholder(R.drawable.img_banner_fail)//占位图片，加载过程中显示的图片
                .error(R.drawable.img_banner_fail)//发生错误的时候显示的图片
                .into(holder?.iv_cover!!)

        holder?.itemView?.findViewById<TextView>(R.id.tv_title)?.text = item?.title
        holder?.itemView?.findViewById<TextView>(R.id.tv_sub_title)?.text = item?.sub_title

        val tv_sub_titleLp = holder.tv_sub_title.layoutParams as LinearLayout.LayoutParams
        val test_lp = holder.rl_go_to_test.layoutParams as RelativeLayout.LayoutParams
        // 行数要等标题完成布局后才能取到
        holder.tv_title.post(Runnable {
            Log.d(
                "tv_title.lineCount：",
                holder.itemView.findViewById<TextView>(R.id.tv_title).lineCount.toString()
            )
            Log.d(
                "tv_sub_title.lineCount：",
                holder.tv_sub_title.lineCount.toString()
            )
            // With no subtitle, only the height changes: 30 dp under a one-line title, 8 dp under
            // a longer one.
            if (TextUtils.isEmpty(item?.sub_title)) {
                if (holder.tv_title.lineCount == 1) holder.tv_sub_title.height = DimensionUtils.dip2px(
                    context,
                    30f
                ) else holder.tv_sub_title.height = DimensionUtils.dip2px(context, 8f)
            } else {
                holder.tv_sub_title.visibility = View.VISIBLE
                // Both branches set height, maxLines and both margins, so nothing carries over
                // from an earlier item bound to this recycled holder.
                if (holder.tv_title.lineCount > 1) {
                    holder.tv_sub_title.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.tv_sub_title.maxLines = 1
                    tv_sub_titleLp.topMargin = DimensionUtils.dip2px(context, 5f)
                    test_lp.topMargin = DimensionUtils.dip2px(context, 5f)
                } else {
                    holder.tv_sub_title.height = DimensionUtils.dip2px(context, 30f)
                    holder.tv_sub_title.maxLines = 2
                    tv_sub_titleLp.topMargin = holder.subTitleTopMargin
                    test_lp.topMargin = holder.goToTestTopMargin
                }
            }
        })
        // These defaults stay when pay_state is neither 0 nor 1, and in that case tv_pay_status
        // keeps its previous text.
        var payStatus: String? =
            context?.getString(R.string.str_report_yigoumai_w) //已购买 w代表单位是1万
        var paySuffix: String? = context?.getString(R.string.str_report_yigoumai)
        if (item?.pay_state == 0) {
            holder.itemView.findViewById<TextView>(R.id.tv_pay_status)
                .text = context?.getString(R.string.str_report_free)
            payStatus = context?.getString(R.string.str_report_test_age_w).toString()
            paySuffix = context?.getString(R.string.str_report_test_age).toString()
        } else if (item?.pay_state == 1) {
            holder.itemView.findViewById<TextView>(R.id.tv_pay_status)
                .text = context?.getString(R.string.str_report_pay)
            payStatus =
                context?.getString(R.string.str_report_yigoumai_w)
            paySuffix = context?.getString(R.string.str_report_yigoumai)
        }
        // Counts of 10000 or more are divided by 10000 and followed by the _w string, so 25000
        // shows 2.5 plus that string. A count of 9999 shows 9999 plus the plain suffix.
        if (item?.pay_count!! >= 10000) {
            holder.tv_pay_count.text =
                        (item.pay_count.toDouble() / 10000).toString() + payStatus
        } else {
            holder.tv_pay_count.text = item.pay_count.toString() + paySuffix
        }

        // showType 1 gives every page the test label. Otherwise index_link "fasttest" takes
        // priority over report_state, and a report_state other than 0 or 1 leaves the label
        // unchanged.
        if (showType != null && showType == 1) {
            holder.btn_go_to_test.text = context?.getString(R.string.str_report_test)
        } else {
            if (item.index_link == "fasttest") {
                holder.btn_go_to_test.text = context?.getString(R.string.str_chakanbaogao)
            } else if (item.report_state == 0) {
                //待测试
                holder.btn_go_to_test.text = context?.getString(R.string.str_daiceshi)
            } else if (item.report_state == 1) {
                //查看报告
                holder.btn_go_to_test.text = context?.getString(R.string.str_chakan)
            }
        }
        // The page and the button both carry the item as their tag, because the shared listener
        // casts the clicked view's tag to ReportBean.
        holder?.itemView?.tag = item
        holder?.itemView?.setOnClickListener(mOnClickListener)
        holder.itemView.findViewById<Button>(R.id.btn_go_to_test).tag = item
        holder.itemView.findViewById<Button>(R.id.btn_go_to_test)
            .setOnClickListener(mOnClickListener)
    }


    init {
        mOnClickListener = View.OnClickListener {
            // Clicks for which Global.isFastClick(800) returns true are dropped.
            if (!Global.isFastClick(800)) {
                val item = it.tag as ReportBean
                mListener?.onListFragmentInteraction(
                    item,
                    data
                )
            }
        }
        Log.i("-----data.size-----", data?.size.toString())
        // This runs after the context = null initializer, because Kotlin runs initializers and
        // init blocks in source order. If that property were moved below this block, it would
        // reset context to null.
        context = mContext
    }
}
