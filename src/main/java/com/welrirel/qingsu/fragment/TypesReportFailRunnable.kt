/*
 * Switches the fragment's status view to its error state on the UI thread after a failed
 * report-list request.
 */
package com.welrirel.qingsu.fragment

import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R

class TypesReportFailRunnable(val callback: TypesReportListCallback) : Runnable {

    override fun run() {
        val multiple_status_view = callback.fragment.view!!.findViewById(R.id.multiple_status_view) as MultipleStatusView
        multiple_status_view.showError()
    }

}
