/*
 * Stateless singleton Runnable; invoking run performs no action at all.
 */
package com.welrirel.qingsu.im.activity

object UnSubscribePeersOnlineStatusOnFailure :Runnable{
    override fun run() {
    }

}
