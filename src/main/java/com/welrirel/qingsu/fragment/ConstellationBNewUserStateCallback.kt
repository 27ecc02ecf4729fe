/*
 * Handles the new-user state response for NewConstellationFragmentB. Success and an expired login
 * each post a private Runnable to the UI thread, which holds this callback and through it the
 * fragment; a failure does nothing. Success copies state and chat_state into Global and
 * remain_time into the fragment, and may hide the new-user image, while an expired login makes
 * that image visible.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.NewUserStateBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class ConstellationBNewUserStateCallback(val fragment: NewConstellationFragmentB, val activity: Activity) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(NewUserStateSuccessRunnable(this@ConstellationBNewUserStateCallback, data))
    }

    override fun onFail() {

    }

    override fun onLoginExpired() {
        activity.runOnUiThread(NewUserStateLoginExpiredRunnable(this@ConstellationBNewUserStateCallback))
    }

    private class NewUserStateSuccessRunnable(val callback: ConstellationBNewUserStateCallback, val data: Any?) : Runnable {

        override fun run() {
            val newUser = data as NewUserStateBean.Data
            Global.isNewUser = newUser.state
            Global.chat_state = newUser.chat_state
            callback.fragment.remain_time = newUser.remain_time
            // Both state 0 and state 1 hide the image; any other state leaves it as it was.
            if (newUser.state == 0 || newUser.state == 1) {
                callback.fragment.view!!.findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
            }
        }
    }

    private class NewUserStateLoginExpiredRunnable(val callback: ConstellationBNewUserStateCallback) : Runnable {

        override fun run() {
            callback.fragment.view!!.findViewById<ImageView>(R.id.iv_new_user).visibility = View.VISIBLE
        }
    }
}
