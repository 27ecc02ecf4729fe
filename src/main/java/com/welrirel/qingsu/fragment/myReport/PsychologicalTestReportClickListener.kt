/*
 * Handles a row click: it ignores clicks that Global.isFastClick(800) rejects, reads the
 * ReportBean from the view's tag and passes it with the given list to the listener.
 */
package com.welrirel.qingsu.fragment.myReport

import android.view.View

import com.welrirel.qingsu.bean.report.ReportBean
import com.welrirel.qingsu.utils.Global

import java.util.ArrayList

internal class PsychologicalTestReportClickListener(
    private val mListener: PsychologicalTestReportFragment.OnListFragmentInteractionListener?,
    private val data: ArrayList<*>
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (Global.isFastClick(800)) return

        // The cast throws if the view was not tagged with a ReportBean before this listener was
        // attached.
        val item = v.tag as ReportBean

        mListener?.onListFragmentInteraction(item, data)
    }
}
