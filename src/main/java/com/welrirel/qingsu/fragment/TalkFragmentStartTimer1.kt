/*
 * Timer task whose every run posts the shared logging runnable to the main thread.
 */
package com.welrirel.qingsu.fragment

import com.blankj.utilcode.util.ViewUtils

import java.util.TimerTask

class TalkFragmentStartTimer1 : TimerTask() {

	override fun run() {
		// 回到主线程
		ViewUtils.runOnUiThread(TalkFragmentStartTimer1Run1)
	}
}
