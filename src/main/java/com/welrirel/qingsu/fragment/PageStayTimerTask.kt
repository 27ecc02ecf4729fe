/*
 * Each time a Timer fires it, hands the singleton PageStayRunnable to the UI thread.
 */
package com.welrirel.qingsu.fragment

import com.blankj.utilcode.util.ViewUtils
import java.util.TimerTask

//主界面页面停留上报
internal class PageStayTimerTask : TimerTask() {
    override fun run() {
        ViewUtils.runOnUiThread(PageStayRunnable)
    }
}
