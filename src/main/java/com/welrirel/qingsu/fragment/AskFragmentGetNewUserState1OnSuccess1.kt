/*
 * Applies the new-user state on the UI thread. It stores state and chat_state in Global, refreshes
 * the talent list and may trigger the festival and sign-in checks. It then updates the badge and
 * preference from the state.
 */
package com.welrirel.qingsu.fragment

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.NewUserStateBean
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.SPUtils

class AskFragmentGetNewUserState1OnSuccess1(
    val outer: AskFragmentGetNewUserState1,
    val rawData: Any?
): Runnable {
    override fun run() {
        val data = rawData as NewUserStateBean.Data
        Log.i(AskFragment.TAG, "----data.state-----" + data.state + "----hadShowDialog-----" + outer.hadShowDialog)
        outer.fragment.talentAdapter?.notifyDataSetChanged()
        Global.isNewUser = data.state
        Global.chat_state = data.chat_state
        // State 1 triggers the festival and sign-in checks only when is_enter_new_user_first is
        // false.
        if(data.state == 1 && !outer.is_enter_new_user_first) {      // 新用户
            Log.i(AskFragment.TAG, "-----2-----")
            outer.fragment.getMajorFestivalInfo()
            outer.fragment.checkIfShowSignDialog()
        } else if(data.state == 0 &&         // 非新用户
                    outer.hadShowDialog) {
            // first_consume_time is scaled by 1000L, so the product is a Long. For example,
            // 1,700,000,000 becomes 1,700,000,000,000, which would overflow an Int.
            Log.i(AskFragment.TAG, "-----first_consume_time-----" + DateUtils.getInternalDays(data.first_consume_time * 1000L))
            // For an existing user, the checks are skipped when getInternalDays returns the string
            // "0".
            if(!TextUtils.equals(DateUtils.getInternalDays(data.first_consume_time * 1000L), "0")) {
                Log.i(AskFragment.TAG, "-----3-----")
                outer.fragment.getMajorFestivalInfo()
                outer.fragment.checkIfShowSignDialog()
            }
        }
        // 角标
        if(data.state == 0) {
            outer.fragment.view!!.findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
            SPUtils.putBoolean(outer.activity, outer.key, false)
        } else if(data.state == 1) {
            outer.fragment.view!!.findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
        }
    }
}
