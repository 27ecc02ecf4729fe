/*
 * Handles the result of an RTM login started for a ChatActivity. On success it marks the activity
 * and Global as logged in, subscribes to peer online status, then enters the chat room through
 * KryonetManager. On failure it clears both flags, logs out when the error text reports an
 * existing login, and posts a delayed connection check. The activity-side work runs on the UI
 * thread, and it is skipped once the activity is finishing or destroyed.
 */
package com.welrirel.qingsu.im.activity

import android.util.Log
import com.welrirel.qingsu.im.activity.ChatActivity.Companion.CHECK_RTM_CONNECTION
import com.welrirel.qingsu.im.activity.ChatActivity.Companion.TAG
import com.welrirel.qingsu.kryonet.KryonetManager
import com.welrirel.qingsu.utils.Global
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class DoLoginImCallback(private val activity: ChatActivity) : ResultCallback<Void?> {
    override fun onSuccess(responseInfo: Void?) {
        Log.i(TAG, "rtm login success")
        // When the activity is already gone, nothing runs, so Global.isLoginChatRoom is not set on
        // success either.
        if (!activity.isDestroyed && !activity.isFinishing) {
            activity.runOnUiThread {
                Log.i(TAG, "IM登录成功")

                activity.hadLoginRTMServer = true

                activity.subscribePeersOnlineStatus()


                Global.isLoginChatRoom = true
                KryonetManager.enterChatRoom()
            }
        }
    }

    override fun onFailure(errorInfo: ErrorInfo) {
        Log.i(TAG, "rtm login failed: " + errorInfo.getErrorCode())
        // Unlike success, this flag is cleared even when the activity is already gone.
        Global.isLoginChatRoom = false
        if (!activity.isDestroyed && !activity.isFinishing) {
            activity.runOnUiThread {
                activity.hadLoginRTMServer = false
                // This compares the whole ErrorInfo.toString() text, so it matches only that exact
                // wording.
                if (errorInfo.toString() == "RTM ERROR 8 LOGIN_ERR_ALREADY_LOGGED_IN") {
                    activity.doLogoutIM()
                }
                // If myHandler is null, no CHECK_RTM_CONNECTION message is posted and no 3000 ms
                // check follows.
                activity.myHandler?.sendEmptyMessageDelayed(CHECK_RTM_CONNECTION,3000)
            }
        }
    }
}
