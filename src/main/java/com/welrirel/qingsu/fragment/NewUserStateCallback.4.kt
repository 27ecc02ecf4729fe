/*
 * Handles the new-user state reply. On success it switches to the UI thread, copies the state into
 * Global.isNewUser and, for state 1 while hadShowDialog is false, stores true under newUserKey.
 * Failure and expired login are ignored.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.util.Log
import com.welrirel.qingsu.bean.NewUserStateBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import kotlin.jvm.internal.Ref

internal class NewUserStateCallback(
    private val activity: Activity,
    private val hadShowDialog: Ref.BooleanRef,
    private val newUserKey: String
) :
    HttpUtils.HttpCallback {

    //新人状态的回调
    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(Runnable {
            val data1: NewUserStateBean.Data = data as NewUserStateBean.Data
            Log.i(
                "Tarot-Android",
                "----data.state-----" + data1.state + "----hadShowDialog-----" + hadShowDialog.element
            )
            Global.isNewUser = data1.state
            if (data1.state == 1 && !hadShowDialog.element) {
                SPUtils.putBoolean(activity, newUserKey, true)
            }
        })
    }
    override fun onFail() {
    }
    override fun onLoginExpired() {
    }
}
