/*
 * Runnable that makes the owner fragment's iv_new_user image visible; it throws if that fragment
 * has no view.
 */
package com.welrirel.qingsu.fragment

import android.view.View
import android.widget.ImageView
import com.welrirel.qingsu.R

class NewUserLoginExpiredRunnable constructor(private val owner: NewHomeANewUserStateCallback)  :
    Runnable {
    override fun run() {
        owner.owner.view!!.findViewById<ImageView>(R.id.iv_new_user).visibility =
            View.VISIBLE
    }
}
