/*
 * A Runnable with an empty run, so posting it changes nothing.
 */
package com.welrirel.qingsu.fragment

internal object UserCheckFailRunnable : Runnable {
    override fun run() {
    }
}
