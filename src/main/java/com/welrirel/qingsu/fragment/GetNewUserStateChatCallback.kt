/*
 * Applies a new-user state response on the fragment's UI thread without any dialog decisions. It
 * stores state and chat_state in Global and refreshes the talent list. It also hides the new-user
 * image for states 0 and 1 and clears the stored flags these values call for.
 */
package com.welrirel.qingsu.fragment

import android.view.View
import android.widget.ImageView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.NewUserStateBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils

class GetNewUserStateChatCallback(private val fragment: TalkFragment, private val key: String, private val chat_status_key: String) : HttpUtils.HttpCallback {
    override fun onLoginExpired() {
    }

    override fun onSuccess(data: Any?) {
        // If fragment.activity is null, the ?. call skips the whole update, including the Global
        // writes.
        fragment.activity?.runOnUiThread(Runnable {
            data as NewUserStateBean.Data
            Global.isNewUser = data.state
            Global.chat_state = data.chat_state
            fragment.talentAdapter?.notifyDataSetChanged()

            if (data.state == 0) {
                fragment.view!!.findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
                SPUtils.putBoolean(fragment.activity, key, false)
            } else if (data.state == 1) {
                fragment.view!!.findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
            }

            // Only chat_state 1 stores false under chat_status_key, and other values leave it
            // untouched.
            if (data.chat_state == 1) {
                SPUtils.putBoolean(fragment.activity, chat_status_key, false)
            }
        })
    }

    override fun onFail() {
    }
}
