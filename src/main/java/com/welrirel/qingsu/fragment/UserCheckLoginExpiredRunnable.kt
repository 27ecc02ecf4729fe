/*
 * Posted to the UI thread on login expiry; clears user data through the fragment's current
 * activity.
 */
package com.welrirel.qingsu.fragment

import androidx.fragment.app.Fragment
import com.welrirel.qingsu.utils.Global

class UserCheckLoginExpiredRunnable(private val fragment: Fragment) : Runnable {
    override fun run() {
        Global.clearUserData(fragment!!.activity)
    }

}
