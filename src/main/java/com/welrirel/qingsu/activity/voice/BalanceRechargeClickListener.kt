/*
 * Handles a tap on the balance recharge dialog by switching its status view to loading and then
 * calling VoiceChatActivity.recharge with the literal "WECHATAPP", the amount as a string and the
 * given pay callback. The dialog view and the amount are read from Ref holders when the click
 * happens, so any change made to them after construction is used.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.view.View
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.R
import kotlin.jvm.internal.Ref

class BalanceRechargeClickListener internal constructor(
    private val voiceChatActivity: VoiceChatActivity,
    private val dialogView: Ref.ObjectRef<*>,
    activity: Activity,
    rechargeNum: Ref.DoubleRef,
    payCallBack: Pay.PayCallBack
) : View.OnClickListener {
    private val activity: Activity
    private val rechargeNum: Ref.DoubleRef
    private val payCallBack: Pay.PayCallBack
    /**
     * balanceRechargeDialog must be non-null at click time because it is force-unwrapped.
     */
    override fun onClick(view: View) {
        (dialogView.element as View).findViewById<MultipleStatusView>(R.id.multiple_status_view)
            .showLoading()
        voiceChatActivity.recharge(
            activity,
            (dialogView.element as View).findViewById<MultipleStatusView>(R.id.multiple_status_view),
            "WECHATAPP",
            rechargeNum.element.toString(),
            voiceChatActivity.balanceRechargeDialog!!, payCallBack
        )
    }

    init {
        this.activity = activity
        this.rechargeNum = rechargeNum
        this.payCallBack = payCallBack
    }
}
