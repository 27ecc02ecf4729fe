/*
 * Each run adds one to recordTime on the activity held by the owning timer.
 */
package com.welrirel.qingsu.im.activity

internal class RecordCountTickTask(private val timer: StartRecordCountTimeRunnable) : Runnable {
    override fun run() {
        val activity = timer.activity
        activity.recordTime++
    }
}
