/*
 * Keeps the activity, the view and the payment data across an HTTP request. Each outcome is handed
 * to Global.whenActivityEnable along with a matching OnActivityEnable task. Each task calls
 * owner.showRealSelectBountyDialog with the stored values. The success task passes true only when
 * the response list is not empty. The fail and login-expired tasks always pass false.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.view.View
import com.welrirel.qingsu.bean.PayInfoBeanResp
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class ShowSelectBountyDialogCallback(owner: AskQuestionsActivity, activity: Activity, view: View, dataBean: PayInfoBeanResp.DataBean) : HttpUtils.HttpCallback {

    val activity : Activity = activity
    val view : View = view
    val dataBean : PayInfoBeanResp.DataBean = dataBean
    val owner : AskQuestionsActivity = owner

    override fun onSuccess(data: Any?) {
        Global.whenActivityEnable(null, activity, false, ShowSelectBountyDialogOnSuccess(this, data))
    }

    override fun onFail() {
        Global.whenActivityEnable(null, activity, false, ShowSelectBountyDialogOnFail(this))
    }

    override fun onLoginExpired() {
        Global.whenActivityEnable(null, activity, false, ShowSelectBountyDialogOnLoginExpired(this))
    }
}
