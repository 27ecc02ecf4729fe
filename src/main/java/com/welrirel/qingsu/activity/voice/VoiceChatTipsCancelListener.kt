/*
 * The cancel button of the tips dialog logs the tap and only dismisses showTipsDialog.
 */
package com.welrirel.qingsu.activity.voice

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.orhanobut.logger.Logger

class VoiceChatTipsCancelListener(private val showTipsDialog: AlertDialog) :
		View.OnClickListener {
	
	override fun onClick(view: View) {
		Logger.i("取消")
		showTipsDialog.dismiss()
	}
}
