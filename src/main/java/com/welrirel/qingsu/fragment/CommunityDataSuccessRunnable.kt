/*
 * A singleton Runnable whose run method does nothing when invoked.
 */
package com.welrirel.qingsu.fragment

internal object CommunityDataSuccessRunnable : Runnable {
    override fun run() {

    }
}
