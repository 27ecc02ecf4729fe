/*
 * Replaces the fragment's report_list with the list from a report Data response, logs it, then
 * refreshes the banner. The cast throws if rawData is not Data.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import com.welrirel.qingsu.bean.report.Data

internal class TypesReportSuccessRunnable(
    private val callback: TypesReportCallback,
    private val rawData: Any?
) : Runnable {
    override fun run() {
        val data = rawData as Data
        callback.fragment.report_list.clear()
        callback.fragment.report_list.addAll(data.report_list)
        Log.d(callback.fragment.TAG, "----report_list----" + callback.fragment.report_list)
        callback.fragment.setBannerData()
    }
}
