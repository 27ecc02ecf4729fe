package com.welrirel.qingsu.activity

import android.app.Activity
import android.view.View
import com.welrirel.qingsu.bean.PayInfoBeanResp
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

/**
 * Keeps the activity, the view and the payment data across the user-kinds resource request. Each
 * outcome goes to Global.whenActivityEnable with its own task. On success with at least one entry,
 * the first entry's resource fields are copied onto owner and the bounty dialog opens with true.
 * An empty list, a failure or an expired login opens it with false.
 */
class ShowSelectBountyDialogForKindsResourceCallback(owner: AskQuestionsActivity, activity: Activity, view: View, dataBean: PayInfoBeanResp.DataBean) : HttpUtils.HttpCallback {

    val activity : Activity = activity
    val view : View = view
    val dataBean : PayInfoBeanResp.DataBean = dataBean
    /**
     * This is the activity whose resource fields and bounty dialog the tasks update.
     */
    val owner : AskQuestionsActivity = owner

    override fun onSuccess(data: Any?) {
        Global.whenActivityEnable(null, activity, false, ShowSelectBountyDialogForKindsResourceOnSuccess(this, data))
    }

    override fun onLoginExpired() {
        Global.whenActivityEnable(null, activity, false, ShowSelectBountyDialogForKindsResourceOnLoginExpired(this))
    }

    override fun onFail() {
        Global.whenActivityEnable(null, activity, false, ShowSelectBountyDialogForKindsResourceOnFail(this))
    }
}
