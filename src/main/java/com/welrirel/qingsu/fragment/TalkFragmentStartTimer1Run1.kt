/*
 * Single shared runnable that sends the "dj-zy-yemiantingliu" analytics event and writes the same
 * tag to logcat.
 */
package com.welrirel.qingsu.fragment

import android.util.Log

import com.superera.SupereraAnalysisSDK

internal object TalkFragmentStartTimer1Run1 : Runnable {
	override fun run() {
		SupereraAnalysisSDK.logCustomEvent("dj-zy-yemiantingliu", null)
		Log.i("Superera_Log", "dj-zy-yemiantingliu")
	}
}
