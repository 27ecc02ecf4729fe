/*
 * Shows the fragment's new-user image on the UI thread after a login-expired response.
 */
package com.welrirel.qingsu.fragment

import android.view.View
import android.widget.ImageView
import com.welrirel.qingsu.R

class NewUserStateLoginExpiredRunnable(val callback: NewUserStateCallback) : Runnable {

    override fun run() {
        // view!! throws if the fragment's view is already gone.
        var iv_new_user: ImageView = callback.fragment.view!!.findViewById(R.id.iv_new_user) as ImageView
        iv_new_user?.visibility = View.VISIBLE
    }

}
