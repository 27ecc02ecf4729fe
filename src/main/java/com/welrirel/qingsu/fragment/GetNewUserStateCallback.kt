/*
 * Handles the new-user state response for a TalkFragment on the activity's UI thread. It publishes
 * state and chat_state to Global and refreshes the talent list. It then decides whether to ask the
 * fragment for festival info and the sign dialog, and hides the new-user image for known states.
 * An expired login shows that image instead.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.NewUserStateBean
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import kotlin.jvm.internal.Ref

/**
 * The two flags are the values read when this callback was built.
 */
class GetNewUserStateCallback(private val fragment: TalkFragment, private val activity: Activity, private val hadShowDialog: Boolean, private val is_enter_new_user_first: Boolean, private val newUserKey: String, private val key: String) : HttpUtils.HttpCallback {
    override fun onLoginExpired() {
        activity.runOnUiThread {
            fragment.view!!.findViewById<ImageView>(R.id.iv_new_user).visibility = View.VISIBLE
        }
    }

    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(Runnable {
            data as NewUserStateBean.Data
            Log.i(TalkFragment.TAG, "----data.state-----" + data.state + "----hadShowDialog-----" + hadShowDialog)
            fragment.talentAdapter?.notifyDataSetChanged()

            Global.isNewUser = data.state
            Global.chat_state = data.chat_state

            // State 1 triggers both follow-up requests only when is_enter_new_user_first is false.
            if (data.state == 1 && !is_enter_new_user_first) {
                Log.i(TalkFragment.TAG, "-----2-----")
                fragment.getMajorFestivalInfo()
                fragment.checkIfShowSignDialog()
            } else {
                // State 0 triggers them only if hadShowDialog is true and
                // DateUtils.getInternalDays does not return "0". first_consume_time is multiplied
                // by 1000, so it is treated as seconds and passed on as milliseconds. For example,
                // 1700000000 becomes 1700000000000L.
                if (data.state == 0 && hadShowDialog) {
                    Log.i(TalkFragment.TAG, "-----first_consume_time-----" + DateUtils.getInternalDays(data.first_consume_time*1000L))
                    if (!TextUtils.equals(DateUtils.getInternalDays(data.first_consume_time*1000L), "0")) {
                        Log.i(TalkFragment.TAG, "-----3-----")
                        fragment.getMajorFestivalInfo()
                        fragment.checkIfShowSignDialog()
                    }
                }
            }

            // Both known states hide the new-user image, and only state 0 also stores false under
            // key. Any other state leaves the image and the flag as they are.
            if (data.state == 0) {
                fragment.view!!.findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
                SPUtils.putBoolean(activity, key, false)
            } else if (data.state == 1) {
                fragment.view!!.findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
            }
        })
    }

    override fun onFail() {
    }
}
