/*
 * Handles an expired login for the report list on the UI thread: clears stored user data, shows a
 * toast, then puts the status view in its no-network state.
 */
package com.welrirel.qingsu.fragment

import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global

class TypesReportLoginExpiredRunnable(val callback: TypesReportListCallback) : Runnable {

    override fun run() {

        // Runs first, so user data is cleared even if view!! below throws.
        Global.clearUserData(callback.fragment.context)
        AbScreenUtils.showToast(callback.fragment.activity, "登录过期，请重新登录！")
        val multiple_status_view = callback.fragment.view!!.findViewById(R.id.multiple_status_view) as MultipleStatusView
        multiple_status_view.showNoNetwork()
    }

}
