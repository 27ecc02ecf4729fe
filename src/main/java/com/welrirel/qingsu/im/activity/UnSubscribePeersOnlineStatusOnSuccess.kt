/*
 * Singleton Runnable with an empty run method, so invoking it does nothing.
 */
package com.welrirel.qingsu.im.activity

object UnSubscribePeersOnlineStatusOnSuccess :Runnable{
    override fun run() {
    }
}
