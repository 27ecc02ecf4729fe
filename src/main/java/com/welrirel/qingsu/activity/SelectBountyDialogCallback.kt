/*
 * Handles the result of the user-resource request made before a bounty dialog opens. Each outcome
 * waits for Global.whenActivityEnable and then calls showRealSelectBountyDialog with the same
 * activity, view, card string, description and isFinishAgain flag; only the last argument differs.
 * It is true only when the request succeeds with a non-empty list, after the first entry's kind,
 * id and name are copied into class-level fields of AstrologicalQuestionsActivity.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.view.View
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.vip.bean.GetUserKindsResourceBean

class SelectBountyDialogCallback(
    private val activity: Activity,
    private val view: View,
    private val card_str: String,
    private val question_des: String?,
    private val isFinishAgain: Boolean
) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        Global.whenActivityEnable(null, activity, false, object : OnActivityEnable {
            override fun callback() {
                // The cast makes data this list type for the lines below.
                data as MutableList<GetUserKindsResourceBean.DataBean>
                if (data.size > 0) {
                    // Only the first resource is used; any further entries are ignored.
                    AstrologicalQuestionsActivity.resource_type = data[0].resource_kind
                    AstrologicalQuestionsActivity.resource_id = data[0].resource_id
                    AstrologicalQuestionsActivity.resource_name = data[0].resource_name
                    AstrologicalQuestionsActivity.showRealSelectBountyDialog(
                        activity, view, card_str, question_des, isFinishAgain, true
                    )
                } else {
                    AstrologicalQuestionsActivity.showRealSelectBountyDialog(
                        activity, view, card_str, question_des, isFinishAgain, false
                    )
                }
            }
        })
    }

    override fun onFail() {
        Global.whenActivityEnable(null, activity, false, object : OnActivityEnable {
            override fun callback() {
                AstrologicalQuestionsActivity.showRealSelectBountyDialog(
                    activity, view, card_str, question_des, isFinishAgain, false
                )
            }
        })
    }

    /**
     * An expired login is handled like a failure: the dialog still opens, just without a resource.
     */
    override fun onLoginExpired() {
        Global.whenActivityEnable(null, activity, false, object : OnActivityEnable {
            override fun callback() {
                AstrologicalQuestionsActivity.showRealSelectBountyDialog(
                    activity, view, card_str, question_des, isFinishAgain, false
                )
            }
        })
    }
}
