/*
 * Runs on the UI thread to store state and chat_state in Global and refresh the talent list. It
 * hides the badge and clears preference flags depending on the values.
 */
package com.welrirel.qingsu.fragment

import android.view.View
import android.widget.ImageView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.NewUserStateBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.SPUtils

class AskFragmentGetNewUserState2OnSuccess1(
    val outer: AskFragmentGetNewUserState2,
    val rawData: Any?
): Runnable {
    override fun run() {
        val data = rawData as NewUserStateBean.Data
        Global.isNewUser = data.state
        Global.chat_state = data.chat_state
        outer.fragment.talentAdapter?.notifyDataSetChanged()  // 为 0 是正常用户      为 1 是新用户
        // State 0 also stores false under key; state 1 only hides the badge.
        if(data.state == 0) {
            outer.fragment.view!!.findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
            SPUtils.putBoolean(outer.fragment.activity, outer.key, false)
        } else if(data.state == 1) {
            outer.fragment.view!!.findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
        }
        // A chat_state of 1 stores false under chat_status_key; other values leave it unchanged.
        if(data.chat_state == 1) {
            SPUtils.putBoolean(outer.fragment.activity, outer.chat_status_key, false)
        }
    }
}
