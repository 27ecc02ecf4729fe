/*
 * A Runnable whose run does nothing, so posting it has no effect.
 */
package com.welrirel.qingsu.fragment

internal object TypesReportFailRunnable : Runnable {
    override fun run() {
    }
}
