/*
 * Even when the user request fails, this opens AskQuestionsActivity, just as the success path
 * does.
 */
package com.welrirel.qingsu.fragment

import androidx.fragment.app.Fragment
import com.welrirel.qingsu.activity.AskQuestionsActivity

class UserReqFailRunnable(private val fragment: Fragment) : Runnable {
    override fun run() {
        AskQuestionsActivity.launch(fragment!!.activity!!)
    }
}
