/*
 * On the UI thread after a successful user query, opens the question-asking screen from the
 * fragment's attached activity.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.activity.AskQuestionsActivity

internal class NewHomeFragmentAQueryUserReq1OnSuccess1(
    private val callback: NewHomeFragmentAQueryUserReq1
) :
    Runnable {
    override fun run() {
        AskQuestionsActivity.Companion.launch(callback.fragment.getActivity()!!)
    }
}
