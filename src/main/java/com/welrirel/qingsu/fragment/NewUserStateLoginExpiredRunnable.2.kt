/*
 * Runs when the new-user state request reports an expired login, and hides the fragment's new-user
 * image.
 */
package com.welrirel.qingsu.fragment

import android.view.View
import android.widget.ImageView
import com.welrirel.qingsu.R

internal class NewUserStateLoginExpiredRunnable(
    private val callback: NewUserStateCallback
) : Runnable {
    override fun run() {
        callback.fragment
            .view!!.findViewById<ImageView>(R.id.iv_new_user)
            .setVisibility(View.GONE)
    }
}
