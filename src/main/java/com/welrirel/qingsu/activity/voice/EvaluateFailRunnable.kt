/*
 * Switches the activity's multiple_status_view to its error state; EvaluateListCallback posts it
 * to the UI thread after a failed request.
 */
package com.welrirel.qingsu.activity.voice

import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R

internal class EvaluateFailRunnable(private val callback: EvaluateListCallback) : Runnable {

    override fun run() {
        callback.activity.findViewById<MultipleStatusView>(R.id.multiple_status_view).showError()
    }

}
