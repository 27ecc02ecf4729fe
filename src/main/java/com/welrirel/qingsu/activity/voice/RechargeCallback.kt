/*
 * Handles the server reply to a recharge request. On success it takes the order id and payment
 * parameters out of PayHistoryOrderBean and passes them to VoiceChatActivity.paySelect for the
 * chosen payment_method. On expired login or failure it brings the status view back to its content
 * and shows a toast.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.bean.PayHistoryOrderBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

/**
 * 进行充值
 */
internal class RechargeCallback(
    private val voiceChatActivity: VoiceChatActivity,
    private val activity: Activity,
    private val multipleStatusView: MultipleStatusView,
    private val payment_method: String,
    private val balanceRechargeDialog: AlertDialog,
    private val payCallBack: Pay.PayCallBack?
) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any) {
        activity.runOnUiThread {
            Log.i(
                "RechargeStarCoin",
                "recharge"
            )
            // The cast smart-casts data for the rest of the block. A reply of another type throws
            // ClassCastException, and a null data or pay_params throws NullPointerException
            // through the !! operator.
            data as PayHistoryOrderBean
            val pay_params: PayHistoryOrderBean.DataBean.PayParamsBean = data.data!!.pay_params!!
            val order_id = data.data!!.order_id
            // Every payment field is forwarded whatever the method, together with this object's
            // dialog and pay callback, so paySelect receives the same context this request was
            // made with.
            voiceChatActivity.paySelect(
                activity,
                multipleStatusView,
                payment_method,
                order_id,
                pay_params!!.packageX,
                pay_params.timestamp,
                pay_params.prepayid,
                pay_params.sign,
                pay_params.appid,
                pay_params.noncestr,
                pay_params.partnerid,
                pay_params.form,
                balanceRechargeDialog,
                payCallBack
            )


        }
    }

    /**
     * Clears the stored user data and opens the login dialog, then notifies payCallBack only if
     * one was given.
     */
    override fun onLoginExpired() {
        activity.runOnUiThread {
            multipleStatusView.showContent()
            AbScreenUtils.showToast(activity, "登录过期，请重新登录")
            Global.clearUserData(activity)
            Global.clearUserData(activity)
            Global.goToLoginDialog(activity)
            payCallBack?.onLoginExpired()
        }
    }

    /**
     * A failed recharge does not notify payCallBack. Only the status view and a toast change.
     */
    override fun onFail() {
        activity.runOnUiThread {
            multipleStatusView.showContent()
            AbScreenUtils.showToast(activity, "充值失败")
        }
    }

}
