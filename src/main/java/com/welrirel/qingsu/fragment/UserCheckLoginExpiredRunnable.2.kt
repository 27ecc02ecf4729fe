/*
 * When run, clears stored user data through Global, using the fragment's current activity.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.utils.Global

internal class UserCheckLoginExpiredRunnable(
    private val callback: UserCheckCallback
) : Runnable {
    override fun run() {
        Global.clearUserData(callback.fragment.getActivity())
    }
}
