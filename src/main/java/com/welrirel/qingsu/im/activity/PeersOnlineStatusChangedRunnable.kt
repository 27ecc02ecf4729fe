/*
 * Singleton Runnable whose run method does nothing when it is invoked.
 */
package com.welrirel.qingsu.im.activity

object PeersOnlineStatusChangedRunnable : Runnable {
    override fun run() {
    }
}
