/*
 * Opens AskQuestionsActivity from the fragment's activity; the !! throws if the fragment is no
 * longer attached.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.activity.AskQuestionsActivity

internal class UserReqFailRunnable(
    private val callback: UserReqCallback
) : Runnable {
    override fun run() {
        AskQuestionsActivity.launch(callback.fragment.getActivity()!!)
    }
}
