/*
 * Click handler for the confirm button of the reserve-success dialog. It requests the voice
 * connection for the expert, stores IS_SHOW_FREE_TIME_CHAT_KEY as true through SPUtils, then
 * closes the dialog it was given.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.bun.miitmdid.core.JLibrary
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.SPUtils

internal class ReserveSuccessConfirmListener(
    private val activity: Activity,
    private val expertId: String?,
    private val expertAvatar: String?,
    private val chatPrice: Double?,
    private val reserveSuccessDialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        ExpertDetailActivity.requestVoiceConnectDataOpen(
            activity,
            expertId,
            expertAvatar,
            chatPrice
        )
        SPUtils.putBoolean(JLibrary.context, Global.IS_SHOW_FREE_TIME_CHAT_KEY, true)
        reserveSuccessDialog.dismiss()
    }
}
