/*
 * Sends one fixed custom event to the Superera analytics SDK, then logs the same event name under
 * the Superera_Log tag.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import com.superera.SupereraAnalysisSDK

object TimerEventRunnable : Runnable {
    override fun run() {
        SupereraAnalysisSDK.logCustomEvent("dj-zy-yemiantingliu", null)
        Log.i("Superera_Log", "dj-zy-yemiantingliu")
    }

}
