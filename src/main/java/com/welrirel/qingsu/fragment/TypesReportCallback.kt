package com.welrirel.qingsu.fragment

import androidx.fragment.app.FragmentActivity
import com.welrirel.qingsu.utils.HttpUtils

class TypesReportCallback(val fragment: NewConstellationFragmentC) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        // The fragment may be detached by the time the response arrives; then activity is null and
        // the result is dropped.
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
}
