/*
 * Applies a successful new-user state response on the UI thread: copies state and chat state into
 * Global, stores the remaining time on the fragment, then hides the new-user image.
 */
package com.welrirel.qingsu.fragment

import android.view.View
import android.widget.ImageView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.NewUserStateBean
import com.welrirel.qingsu.utils.Global

class NewUserStateSuccessRunnable(val callback: NewUserStateCallback, val data: Any?) : Runnable {

    override fun run() {
        // Unchecked cast: a payload of any other type throws ClassCastException.
        var newUser = data as NewUserStateBean.Data


        Global.isNewUser = newUser.state
        Global.chat_state = newUser.chat_state
        //倒计时
        callback.fragment.remain_time = newUser.remain_time

        // States 0 and 1 both hide the image; any other value leaves its visibility unchanged.
        if (newUser.state == 0) {
            //不是新用户，隐藏view
            var iv_new_user: ImageView = callback.fragment.view!!.findViewById(R.id.iv_new_user) as ImageView
            iv_new_user?.visibility = View.GONE

        } else if (newUser.state == 1) {
            var iv_new_user: ImageView = callback.fragment.view!!.findViewById(R.id.iv_new_user) as ImageView
            iv_new_user?.visibility = View.GONE

        }
    }

}
