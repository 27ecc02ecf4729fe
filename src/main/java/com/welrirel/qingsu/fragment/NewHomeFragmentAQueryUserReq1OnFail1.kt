/*
 * On the UI thread, opens the question-asking screen from the fragment's activity even though the
 * user query failed.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.activity.AskQuestionsActivity

internal class NewHomeFragmentAQueryUserReq1OnFail1(
    private val callback: NewHomeFragmentAQueryUserReq1
) :
    Runnable {
    override fun run() {
        AskQuestionsActivity.Companion.launch(callback.fragment.getActivity()!!)
    }
}
