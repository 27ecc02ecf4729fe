/*
 * Applies a successful report-list response on the UI thread: replaces the fragment's list
 * contents, shows content or the empty state, and refreshes the RecyclerView adapter.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.report.Data

class TypesReportSuccessRunnable(val callback: TypesReportListCallback, val data: Any?) : Runnable{

    override fun run() {
        val resultBean = data as Data

        val multiple_status_view = callback.fragment.view!!.findViewById(R.id.multiple_status_view) as MultipleStatusView
        multiple_status_view.showContent()
        // The list is changed in place rather than replaced, so anything holding this instance
        // sees the new items.
        callback.fragment.report_list.clear()
        callback.fragment.report_list.addAll(resultBean.report_list)
        //数据为空，展示空布局
        if (resultBean.report_list.size == 0) {
            val multiple_status_view = callback.fragment.view!!.findViewById(R.id.multiple_status_view) as MultipleStatusView
            multiple_status_view.showEmpty()
        }

        Log.d(callback.fragment.TAG, "----report_list----" + callback.fragment.report_list)
        // The ?. chain skips the refresh if the view, the RecyclerView or its adapter is missing.
        callback.fragment.view?.findViewById<RecyclerView>(R.id.list)?.adapter?.notifyDataSetChanged()


    }

}
