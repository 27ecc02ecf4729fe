/*
 * Applies a successful new-user state response. It copies the state and chat state into Global,
 * stores the remaining time on the fragment, then updates the new-user image from the state value.
 */
package com.welrirel.qingsu.fragment

import android.view.View
import android.widget.ImageView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.NewUserStateBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.SPUtils

internal class NewUserStateSuccessRunnable(
    private val callback: NewUserStateCallback,
    private val rawData: Any?
) : Runnable {
    override fun run() {
        // The cast throws ClassCastException if the callback delivers anything other than
        // NewUserStateBean.Data.
        val data = rawData as NewUserStateBean.Data
        // The key is scoped per user id; for example, user id 42 gives 用户42-new_user.
        val newUserKey = "用户" + Global.USER_ID + "-new_user"
        SPUtils.getBoolean(callback.activity, newUserKey, true)
        Global.isNewUser = data.getState()
        Global.chat_state = data.getChat_state()
        callback.fragment.remain_time = data.getRemain_time()
        // States 0 and 1 both hide the image, and any other state leaves its visibility as it was.
        if (data.getState() == 0) {
            callback.fragment.view!!.findViewById<ImageView>(R.id.iv_new_user)
                .setVisibility(View.GONE)
        } else if (data.getState() == 1) {
            callback.fragment.view!!.findViewById<ImageView>(R.id.iv_new_user)
                .setVisibility(View.GONE)
        }
    }
}
