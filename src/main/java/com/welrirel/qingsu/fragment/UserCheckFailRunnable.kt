/*
 * Stateless singleton whose run does nothing; UserCheckCallback posts it on failure.
 */
package com.welrirel.qingsu.fragment

object UserCheckFailRunnable : Runnable {
    override fun run() {

    }
}
