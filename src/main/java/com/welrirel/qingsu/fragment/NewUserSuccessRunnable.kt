/*
 * Runs on the UI thread with a new-user state response. It stores the state and chat state in
 * Global, then decides whether to ask the owner fragment for festival and seven-day sign-in
 * dialogs. It also hides the new-user badge. Which path it takes depends on the state value (1
 * new, 0 old), plus the owner callback's isEnterNewUserFirst and hadShowDialog flags.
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

class NewUserSuccessRunnable constructor(private val owner: NewHomeANewUserStateCallback, private val data: Any?) :
    Runnable {
    override fun run() {
        // Throws ClassCastException if the callback passed anything other than
        // NewUserStateBean.Data, including null.
        val data1 = data as NewUserStateBean.Data
        Log.i(
            NewHomeFragmentA.TAG,
            "----data.state-----" + data1.state.toString() + "----hadShowDialog-----" + owner.hadShowDialog
        )
        // The adapter is refreshed before Global.isNewUser changes, so rows bound now still see
        // the previous state.
        if (null != owner.owner.talentAdapter) {
            owner.owner.talentAdapter!!.notifyDataSetChanged()
        }
        Global.isNewUser = data1.state
        Global.chat_state = data1.chat_state

        //判断是否需要弹出重大节日弹窗
        //首先判断如果返回是新用户
        if (data1.state == 1) {
            // A new user gets the dialog checks only while isEnterNewUserFirst is false.
            if (!owner.isEnterNewUserFirst) {
                //如果是新用户，且没有重新打开过app则请求是否需要弹窗
                Log.i(
                    NewHomeFragmentA.TAG,
                    "-----2-----"
                )
                //弹窗
                owner.owner.getMajorFestivalInfo()
                //每次进入app只要后台返回是新用户，同时没有弹出过七日签到都在这里判断是否需要弹窗
                owner.owner.checkIfShowSignDialog()
            }
        } else if (data1.state == 0) {
            //老用户只有在hadShowDialog为true时才需要再次请求判断节日弹窗
            if (owner.hadShowDialog) {
                //再判断首次下单时间距今是否已经不在同一天内
                Log.i(
                    NewHomeFragmentA.TAG,
                    "-----first_consume_time-----" + DateUtils.getInternalDays(data1.first_consume_time * 1000L)
                )
                // first_consume_time is in seconds, so it is multiplied by 1000 for milliseconds;
                // for example, 1700000000 becomes 1700000000000. Both dialog checks run only when
                // getInternalDays returns something other than "0".
                if (!TextUtils.equals(DateUtils.getInternalDays(data1.first_consume_time * 1000L), "0")) {
                    Log.i(
                        NewHomeFragmentA.TAG,
                        "-----3-----"
                    )
                    //弹窗
                    owner.owner.getMajorFestivalInfo()
                    //判断是否需要弹出七日签到窗口
                    owner.owner.checkIfShowSignDialog()
                }
            }
        }

        // Both known states hide the badge; any other state value leaves its visibility unchanged.
        // Only state 0 writes false under the owner's key.
        if (data1.state == 0) {
            //老用户之前是新用户的隐藏新人提醒按钮
            owner.owner.view!!.findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
            //老用户不存储新用户标识
            SPUtils.putBoolean(owner.activity, owner.key, false)
        } else if (data1.state == 1) {
            //新用户
            owner.owner.view!!.findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
        }
    }
}
