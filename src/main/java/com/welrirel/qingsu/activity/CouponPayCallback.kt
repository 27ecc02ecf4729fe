/*
 * Handles the reply to creating an order that is then paid with a coupon. On success, on the UI
 * thread, the order's pay parameters are saved as JSON under its order id, and the order goes
 * either to the pay dialog (resource type 9) or straight to the coupon payment. Both paths hand
 * this callback on, wrapped in PayWithCouponsSuccess, so the later steps read the activity, view,
 * question and card string from it. Failure and login expiry close the shared loading dialog on
 * AstrologicalQuestionsActivity and tell the user.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.view.View
import com.google.gson.GsonBuilder
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.bean.CreateOrderRespBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils

class CouponPayCallback(
    val activity: Activity,
    val view: View,
    private val hashMap: HashMap<String, String>,
    val questionDes: String?,
    val isFinishAgain: Boolean,
    val cardStr: String
) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        activity.runOnUiThread {
            val bean = data as CreateOrderRespBean
            val gson = GsonBuilder().disableHtmlEscaping().create()
            val order_id = bean.data!!.order_id
            SPUtils.putString(
                activity,
                order_id,
                gson.toJson(bean.data!!.pay_params)
            )
            // For resource type 9 the order is paid through the pay dialog at a fixed 1.99 with
            // the server's pay parameters; for any other type no dialog opens.
            if (AstrologicalQuestionsActivity.Companion.resource_type == 9) {
                AstrologicalQuestionsActivity.loadingDialog?.dismiss()
                Pay.openPayDialog(
                    activity,
                    view,
                    true,
                    hashMap,
                    order_id,
                    1.99,
                    bean.data!!.pay_params!!.packageX,
                    bean.data!!.pay_params!!.timestamp,
                    bean.data!!.pay_params!!.prepayid,
                    bean.data!!.pay_params!!.sign,
                    bean.data!!.pay_params!!.appid,
                    bean.data!!.pay_params!!.noncestr,
                    bean.data!!.pay_params!!.partnerid,
                    bean.data!!.pay_params!!.form,
                    PayWithCouponsPayCallback(PayWithCouponsSuccess(this@CouponPayCallback)),
                    "1"
                )
            } else {
                //创建订单成功后，进行优惠券支付
                HttpUtils.couponPay(order_id, PayWithCouponsHttpCallback(PayWithCouponsSuccess(this@CouponPayCallback)))
            }
        }
    }

    override fun onFail() {
        activity.runOnUiThread {
            AstrologicalQuestionsActivity.loadingDialog?.dismiss()
            AbScreenUtils.showToast(activity, "创建订单失败，请重试~")
        }
    }

    override fun onLoginExpired() {
        activity.runOnUiThread {
            AstrologicalQuestionsActivity.loadingDialog?.dismiss()
            AbScreenUtils.showToast(activity, "登录过期，请退出后重试！")
            Global.clearUserData(activity)
            Global.goToLoginDialog(activity)
        }
    }
}
