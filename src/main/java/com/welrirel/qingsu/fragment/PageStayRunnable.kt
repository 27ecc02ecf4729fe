/*
 * Logs the analytics event dj-zy-yemiantingliu without parameters, then writes its name to logcat
 * under the Superera_Log tag.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import com.superera.SupereraAnalysisSDK

//主界面页面停留上报
internal object PageStayRunnable :
    Runnable {
    override fun run() {
        SupereraAnalysisSDK.logCustomEvent("dj-zy-yemiantingliu", null)
        Log.i("Superera_Log", "dj-zy-yemiantingliu")
    }
}
