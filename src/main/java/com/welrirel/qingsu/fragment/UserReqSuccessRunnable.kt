/*
 * Posted when a user request succeeds; opens AskQuestionsActivity, so the fragment must still be
 * attached.
 */
package com.welrirel.qingsu.fragment

import androidx.fragment.app.Fragment
import com.welrirel.qingsu.activity.AskQuestionsActivity

class UserReqSuccessRunnable(private val fragment: Fragment) : Runnable {
    override fun run() {
        AskQuestionsActivity.launch(fragment!!.activity!!)
    }

}
