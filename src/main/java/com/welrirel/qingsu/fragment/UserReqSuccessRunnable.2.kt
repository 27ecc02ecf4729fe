/*
 * Opens AskQuestionsActivity from the fragment's activity; the !! throws if the fragment is
 * detached.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.activity.AskQuestionsActivity

internal class UserReqSuccessRunnable(
    private val callback: UserReqCallback
) : Runnable {
    override fun run() {
        AskQuestionsActivity.launch(callback.fragment.getActivity()!!)
    }
}
