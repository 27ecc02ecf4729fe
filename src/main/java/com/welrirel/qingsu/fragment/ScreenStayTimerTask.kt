/*
 * A TimerTask that, on each run, posts a page-stay analytics event and log line to the UI thread.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import com.blankj.utilcode.util.ViewUtils
import com.superera.SupereraAnalysisSDK
import java.util.TimerTask

class ScreenStayTimerTask : TimerTask() {
    override fun run() {
        ViewUtils.runOnUiThread {
            SupereraAnalysisSDK.logCustomEvent("dj-zy-yemiantingliu", null)
            Log.i("Superera_Log", "dj-zy-yemiantingliu")
        }
    }
}
