/*
 * Receives the result of the report list request and hands each outcome to a Runnable posted on
 * the fragment's activity UI thread. On success it replaces the fragment's report_list and
 * rebuilds the banner, while login expiry and failure post runnables that do nothing.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.welrirel.qingsu.bean.report.Data
import com.welrirel.qingsu.utils.HttpUtils

class TypesReportCallback(val fragment: NewConstellationFragmentC) : HttpUtils.HttpCallback {
    /**
     * If the fragment is detached, activity is null and the result is dropped without any UI
     * update.
     */
    override fun onSuccess(data: Any?) {
        val activity: FragmentActivity? = fragment.activity
        if (activity != null) activity.runOnUiThread(TypesReportSuccessRunnable(this, data))
    }

    override fun onLoginExpired() {
        val activity: FragmentActivity? = fragment.activity
        if (activity != null) activity.runOnUiThread(TypesReportLoginExpiredRunnable)
    }

    override fun onFail() {
        val activity: FragmentActivity? = fragment.activity
        if (activity != null) activity.runOnUiThread(TypesReportFailRunnable)
    }

    private class TypesReportSuccessRunnable(
        private val callback: TypesReportCallback,
        private val rawData: Any?
    ) : Runnable {
        override fun run() {
            val data = rawData as Data
            // Clearing before addAll replaces the list rather than appending, so repeated
            // responses don't duplicate entries; setBannerData runs only after the list is filled.
            callback.fragment.report_list.clear()
            callback.fragment.report_list.addAll(data.report_list)
            Log.d(callback.fragment.TAG, "----report_list----" + callback.fragment.report_list)
            callback.fragment.setBannerData()
        }
    }

    /**
     * Inside this class, these nested private objects take precedence over the package-level
     * objects of the same name.
     */
    private object TypesReportLoginExpiredRunnable : Runnable {
        override fun run() {
        }
    }

    private object TypesReportFailRunnable : Runnable {
        override fun run() {
        }
    }
}
