/*
 * Sends the result of a consult-data request back to an AskFragment on the UI thread, along with
 * the refresh flag and tab type fixed at construction. Each callback first returns early when the
 * activity is both destroyed and finishing, then posts its work with runOnUiThread. If the
 * fragment has no activity, nothing is posted. An expired login clears user data before reporting,
 * and a failure reports a connection error.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.bean.ConsultResponseBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class ConsultDataCallback(
    private val fragment: AskFragment,
    private val isRefresh: Boolean,
    private val tabType: Int
) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any) {
        if (fragment.activity != null && fragment.activity!!.isDestroyed && fragment.activity != null && fragment.activity!!.isFinishing) {
            return
        }
        fragment.activity?.runOnUiThread {
            // Any exception, including a failed cast of data, is reported through the failure path.
            try {
                // Success reuses onFail when the payload cannot be delivered, so the failure
                // report comes from a second posted runnable.
                fragment.requestConsultDataSuccess(data as ConsultResponseBean.DataBean, isRefresh)
            } catch (ignored: Exception) {
                onFail()
            }
        }
    }

    override fun onLoginExpired() {
        if (fragment.activity != null && fragment.activity!!.isDestroyed && fragment.activity != null && fragment.activity!!.isFinishing) {
            return
        }
        fragment.activity?.runOnUiThread {
            try {
                // User data is cleared before the fragment is told, and an exception from either
                // step is swallowed without a report.
                Global.clearUserData(fragment.activity)
                fragment.requestRecycleDataFailForUnlogin(isRefresh, tabType)
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onFail() {
        if (fragment.activity != null && fragment.activity!!.isDestroyed && fragment.activity != null && fragment.activity!!.isFinishing) {
            return
        }
        fragment.activity?.runOnUiThread {
            try {
                fragment.requestRecycleDataFailForConnect(isRefresh, tabType)
            } catch (ignored: Exception) {
            }
        }
    }
}
