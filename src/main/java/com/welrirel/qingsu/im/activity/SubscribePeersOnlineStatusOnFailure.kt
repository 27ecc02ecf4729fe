/*
 * Singleton Runnable; run does nothing when invoked, so callers get no effect.
 */
package com.welrirel.qingsu.im.activity

object SubscribePeersOnlineStatusOnFailure :Runnable{

    override fun run() {

    }
}
