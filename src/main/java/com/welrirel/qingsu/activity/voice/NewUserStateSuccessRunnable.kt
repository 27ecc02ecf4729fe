/*
 * Stores the new-user flags from the server in Global and then swaps which voice chat entry is
 * visible on the expert detail screen.
 */
package com.welrirel.qingsu.activity.voice

import android.view.View
import android.widget.RelativeLayout

import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.NewUserStateBean
import com.welrirel.qingsu.utils.Global

internal class NewUserStateSuccessRunnable(private val callback: NewUserStateCallback, private val data: Any?) : Runnable {

    override fun run() {
        val newUserState: NewUserStateBean.Data = data as NewUserStateBean.Data
        Global.isNewUser = newUserState.state
        Global.chat_state = newUserState.chat_state
        // A chat_state of 0 shows the free entry and hides the paid one; any other value, such as
        // 1, does the reverse.
        if (newUserState.chat_state == 0) {
            callback.activity.findViewById<RelativeLayout>(R.id.rl_goToVoiceChat).visibility = View.GONE
            callback.activity.findViewById<RelativeLayout>(R.id.rl_goToVoiceChat_free).visibility = View.VISIBLE
        } else {
            callback.activity.findViewById<RelativeLayout>(R.id.rl_goToVoiceChat).visibility = View.VISIBLE
            callback.activity.findViewById<RelativeLayout>(R.id.rl_goToVoiceChat_free).visibility = View.GONE
        }
    }

}
