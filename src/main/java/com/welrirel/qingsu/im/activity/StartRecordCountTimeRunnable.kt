/*
 * While the ChatActivity is neither destroyed nor finishing, this posts a RecordCountTickTask,
 * built from this runnable, to the UI thread.
 */
package com.welrirel.qingsu.im.activity

class StartRecordCountTimeRunnable(val activity:ChatActivity):Runnable{

    override fun run() {
        if (!activity.isDestroyed && !activity.isFinishing){
            activity.runOnUiThread(RecordCountTickTask(this))
        }
    }
}
