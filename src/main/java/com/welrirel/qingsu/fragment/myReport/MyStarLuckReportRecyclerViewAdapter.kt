/*
 * Binds ReportBean rows to fragment_star_luck_report items, loading each cover_link into iv_cover
 * through Glide, with job_report as both placeholder and error image. Each row's view carries its
 * bean as its tag and shares one click listener. That listener reads the bean back and passes it,
 * together with the list given to the constructor, to the listener if one is set.
 */
package com.welrirel.qingsu.fragment.myReport

import android.util.Log
import android.view.View

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.report.ReportBean
import com.welrirel.qingsu.utils.Global

/**
 * [RecyclerView.Adapter] that can display a [ReportBean] and makes a call to the
 * specified [PsychologicalTestReportFragment.OnListFragmentInteractionListener].
 */
class MyStarLuckReportRecyclerViewAdapter(
    data: MutableList<ReportBean>?,
    mListener: PsychologicalTestReportFragment.OnListFragmentInteractionListener?
) :
    BaseQuickAdapter<ReportBean, BaseViewHolder>(
        R.layout.fragment_star_luck_report, data
    ) {

    init {
        // Logs "null" when no list is given.
        Log.i("-----data.size-----", data?.size.toString())
    }

    override fun convert(holder: BaseViewHolder, item: ReportBean) {
        Glide.with(context)
            .load(item.cover_link)
            .placeholder(R.drawable.job_report)
            .error(R.drawable.job_report)
            .into(holder.getView(R.id.iv_cover))

        // The tag is set again on every bind, so a recycled view always points to the item it
        // currently shows.
        holder.itemView.tag = item
        holder.itemView.setOnClickListener(mOnClickListener)
    }

    var mOnClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            if (Global.isFastClick(800)) return

            val item = v.tag as ReportBean

            // Here data and mListener are the constructor parameters captured by this initializer.
            mListener?.onListFragmentInteraction(item, data)
        }
    }
}
