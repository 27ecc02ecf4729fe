/*
 * Applies a user-state result on the UI thread. It copies state and chat_state into Global,
 * refreshes the owner's talent adapter if one exists, hides the new-user badge, and clears cached
 * flags in SPUtils.
 */
package com.welrirel.qingsu.fragment

import android.view.View
import android.widget.ImageView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.NewUserStateBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.SPUtils

class NewUserStateRunnable constructor(private val owner: NewUserStateSimpleCallback, private val data: Any?) :
    Runnable {
    override fun run() {
        // data must be a non-null NewUserStateBean.Data; anything else throws here before Global
        // is touched.
        val data1 = data as NewUserStateBean.Data
        Global.isNewUser = data1.state
        Global.chat_state = data1.chat_state
        if (null != owner.owner.talentAdapter) {
            owner.owner.talentAdapter!!.notifyDataSetChanged()
        }
        // Both 0 and 1 hide the badge, but only 0 writes false under the owner's key; any other
        // state changes neither.
        if (data1.state == 0) {
            //老用户之前是新用户的隐藏新人提醒按钮
            owner.owner.view!!.findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
            //老用户不存储新用户标识
            SPUtils.putBoolean(owner.owner.activity, owner.key, false)
        } else if (data1.state == 1) {
            //新用户
            owner.owner.view!!.findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
        }
        if (data1.chat_state == 1) {
            //清除缓存的聊天状态标识
            SPUtils.putBoolean(owner.owner.activity, owner.chatStatusKey, false)
        }
    }
}
