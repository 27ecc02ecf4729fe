/*
 * The confirm button of the tips dialog dismisses it, then opens the system overlay-permission
 * settings for this app using request code 1002, so the result comes back to the activity's
 * onActivityResult.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.orhanobut.logger.Logger

class VoiceChatTipsOverlayListener(
		private val showTipsDialog: AlertDialog,
		private val activity: Activity
) : View.OnClickListener {
	
	override fun onClick(view: View) {
		Logger.i("开始")
		showTipsDialog.dismiss()
		// The "package:" URI limits the settings screen to this app.
		val uri = Uri.parse("package:" + activity.packageName)
		val localIntent = Intent(ACTION_MANAGE_OVERLAY_PERMISSION, uri)
		//如果是服务里调用，必须加入new task标识
		if ((activity as Any) is Service) {
			localIntent.flags = FLAG_ACTIVITY_NEW_TASK
		}
		activity.startActivityForResult(localIntent, 1002)
	}
}
