/*
 * Binds each ReportBean to a report card with a cover, a title, an optional subtitle, a free or
 * paid badge with a count line, and a button label. BaseQuickAdapter calls convert for every row
 * it shows. Before attaching the listener, convert sets the current item as the tag on both the
 * card and the button, so a reused row always reports the item it now displays.
 */
package com.welrirel.qingsu.fragment.myReport

import android.text.TextUtils
import android.view.View
import android.widget.Button

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.report.ReportBean

/**
 * [RecyclerView.Adapter] that can display a [ReportBean] and makes a call to the
 * specified [PsychologicalTestReportFragment.OnListFragmentInteractionListener].
 * show_type 1 labels every button "去测试"; otherwise the label follows the report state.
 */
class MyPsychologicalTestReportRecyclerViewAdapter(
    private val reportList: ArrayList<ReportBean>,
    private val show_type: Int,
    mListener: PsychologicalTestReportFragment.OnListFragmentInteractionListener?
) :
    BaseQuickAdapter<ReportBean, BaseViewHolder>(
        R.layout.fragment_psychological_test_report, reportList
    ) {

    /**
     * One listener for the card and its button; it reads the tapped item from the view's tag.
     */
    private val mOnClickListener: View.OnClickListener =
        PsychologicalTestReportClickListener(mListener, reportList)

    override fun convert(holder: BaseViewHolder, item: ReportBean) {
        // Placeholder and error use the same drawable, so a missing cover looks the same as one
        // still loading.
        Glide.with(context)
            .load(item.cover_link)
            .placeholder(R.drawable.img_banner_fail)
            .error(R.drawable.img_banner_fail)
            .into(holder.getView(R.id.iv_cover))

        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_sub_title, item.sub_title)
        // The subtitle view is hidden when sub_title is null or empty.
        holder.setGone(R.id.tv_sub_title, TextUtils.isEmpty(item.sub_title))

        // Free reports count testers, paid ones count buyers; 10000 and up use the 万 unit.
        var payStatus = context.getString(R.string.str_report_yigoumai_w)
        var paySuffix = context.getString(R.string.str_report_yigoumai)
        // pay_state 0 switches both count wordings to the tester strings; any other value keeps
        // the buyer strings set above.
        if (item.pay_state == 0) {
            holder.setText(R.id.tv_pay_status, context.getString(R.string.str_report_free))
            payStatus = context.getString(R.string.str_report_test_age_w)
            paySuffix = context.getString(R.string.str_report_test_age)
        } else if (item.pay_state == 1) {
            holder.setText(R.id.tv_pay_status, context.getString(R.string.str_report_pay))
        }
        // For example, 25000 becomes 25000.0 / 10000 = 2.5 plus the 万 wording, and 12345 gives
        // 1.2345 because the double is not rounded. 9999 prints as an integer with the plain
        // suffix.
        if (item.pay_count >= 10000) {
            holder.setText(R.id.tv_pay_count, (item.pay_count.toDouble() / 10000).toString() + payStatus)
        } else {
            holder.setText(R.id.tv_pay_count, item.pay_count.toString() + paySuffix)
        }

        if (show_type == 1) {
            holder.setText(R.id.btn_go_to_test, context.getString(R.string.str_report_test))
        } else if (item.index_link == "fasttest") {
            holder.setText(R.id.btn_go_to_test, context.getString(R.string.str_chakanbaogao))
        } else if (item.report_state == 0) {
            //待测试
            holder.setText(R.id.btn_go_to_test, context.getString(R.string.str_daiceshi))
        } else if (item.report_state == 1) {
            //查看报告
            holder.setText(R.id.btn_go_to_test, context.getString(R.string.str_chakan))
        }

        // Tags are set on every bind because rows are reused for other positions.
        holder.itemView.tag = item
        holder.itemView.setOnClickListener(mOnClickListener)
        holder.getView<Button>(R.id.btn_go_to_test).tag = item
        holder.getView<Button>(R.id.btn_go_to_test).setOnClickListener(mOnClickListener)
    }
}
