/*
 * Hands each timer tick to the UI thread, where TimerEventRunnable runs.
 */
package com.welrirel.qingsu.fragment

import com.blankj.utilcode.util.ViewUtils
import java.util.TimerTask

class StartTimerTask : TimerTask() {
    override fun run() {
        ViewUtils.runOnUiThread(TimerEventRunnable)
    }
}
