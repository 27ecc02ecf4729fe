/*
 * A Runnable whose run does nothing, so posting it has no effect.
 */
package com.welrirel.qingsu.fragment

internal object TypesReportLoginExpiredRunnable : Runnable {
    override fun run() {
    }
}
