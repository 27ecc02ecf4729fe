/*
 * On confirm, it first records in shared preferences that the free-time chat prompt has been
 * shown. It then asks TarotistDetailActivity to query the wallet balance, passing the expert's id,
 * avatar, free time and chat price.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.bun.miitmdid.core.JLibrary
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.SPUtils

class ReserveSuccessConfirmClickListener(
    private val activity: Activity,
    private val expertId: String?,
    private val expertAvatar: String?,
    private val freeTime: String?,
    private val chatPrice: Double?,
    private val loginDialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        SPUtils.putBoolean(JLibrary.context, Global.IS_SHOW_FREE_TIME_CHAT_KEY, true)
        TarotistDetailActivity.queryWalletBalance(
            activity,
            expertId,
            expertAvatar,
            freeTime,
            chatPrice
        )
        // The dialog is dismissed only after the flag is saved and the balance query has been
        // started.
        loginDialog.dismiss()
    }
}
