/*
 * On an expired login, makes the new-user badge visible. It assumes the fragment still has a view,
 * because view!! throws otherwise.
 */
package com.welrirel.qingsu.fragment

import android.view.View
import android.widget.ImageView
import com.welrirel.qingsu.R

class AskFragmentGetNewUserState1OnLoginExpired1(val outer: AskFragmentGetNewUserState1): Runnable {
    override fun run() {
        outer.fragment.view!!.findViewById<ImageView>(R.id.iv_new_user).visibility = View.VISIBLE
    }
}
