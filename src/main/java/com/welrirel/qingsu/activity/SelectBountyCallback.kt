/*
 * Turns the result of a request into the real bounty selection dialog, using the same activity,
 * view, card string, question text and finish flag. Each outcome goes through
 * Global.whenActivityEnable. Only a successful response holding a non-empty list passes true as
 * the last argument. Failure, an empty list and an expired login all pass false.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.view.View
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

internal class SelectBountyCallback(
    private val activity: Activity,
    private val view: View,
    private val card_str: String,
    private val question_des: String?,
    private val isFinishAgain: Boolean
) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        // The dialog is opened inside the OnActivityEnable callback given to
        // Global.whenActivityEnable, not directly in this method.
        Global.whenActivityEnable(null, activity, false, object : OnActivityEnable {
            override fun callback() {
                // The response is read as a list, and its size picks the last flag: three entries
                // pass true and zero entries pass false.
                if ((data as MutableList<*>).size > 0) {
                    //显示真正的悬赏选择dialog
                    AstrologicalQuestionsActivity.Companion.showRealSelectBountyDialog(
                        activity,
                        view,
                        card_str,
                        question_des,
                        isFinishAgain,
                        true
                    )
                } else {
                    //显示真正的悬赏选择dialog
                    AstrologicalQuestionsActivity.Companion.showRealSelectBountyDialog(
                        activity,
                        view,
                        card_str,
                        question_des,
                        isFinishAgain,
                        false
                    )
                }
            }
        })
    }

    override fun onFail() {
        Global.whenActivityEnable(null, activity, false, object : OnActivityEnable {
            override fun callback() {
                //显示真正的悬赏选择dialog
                AstrologicalQuestionsActivity.Companion.showRealSelectBountyDialog(
                    activity,
                    view,
                    card_str,
                    question_des,
                    isFinishAgain,
                    false
                )
            }
        })
    }

    /**
     * An expired login gets no special handling here, and the dialog still opens with the flag
     * false, as on failure.
     */
    override fun onLoginExpired() {
        Global.whenActivityEnable(null, activity, false, object : OnActivityEnable {
            override fun callback() {
                //显示真正的悬赏选择dialog
                AstrologicalQuestionsActivity.Companion.showRealSelectBountyDialog(
                    activity,
                    view,
                    card_str,
                    question_des,
                    isFinishAgain,
                    false
                )
            }
        })
    }
}
