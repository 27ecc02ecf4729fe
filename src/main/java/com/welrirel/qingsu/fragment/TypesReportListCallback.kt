/*
 * Posts each of the report-list request's three outcomes to the fragment activity's UI thread as a
 * matching runnable. If the fragment has no activity, ?. skips the post and the result is dropped.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.utils.HttpUtils

class TypesReportListCallback(val fragment: NewConstellationFragmentB) : HttpUtils.HttpCallback{
    override fun onFail() {
        fragment.activity?.runOnUiThread(TypesReportFailRunnable(this@TypesReportListCallback))
    }

    override fun onSuccess(data: Any?) {
        fragment.activity?.runOnUiThread(TypesReportSuccessRunnable(this@TypesReportListCallback, data))
    }

    override fun onLoginExpired() {
        fragment.activity?.runOnUiThread(TypesReportLoginExpiredRunnable(this@TypesReportListCallback))
    }


}
