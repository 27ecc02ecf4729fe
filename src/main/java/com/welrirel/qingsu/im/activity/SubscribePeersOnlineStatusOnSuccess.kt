/*
 * Singleton Runnable whose run method returns immediately without doing anything.
 */
package com.welrirel.qingsu.im.activity

object SubscribePeersOnlineStatusOnSuccess :Runnable{
    override fun run() {
    }

}
