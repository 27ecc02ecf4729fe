/*
 * Runs in-app payments: a pay-method popup leads to wallet, WeChat or Alipay payment, and a
 * recharge dialog tops up the wallet through WeChat or Alipay. After each SDK result the order is
 * checked again with the server through HttpUtils.checkOrder, and only then is a PayCallBack told
 * of success, cancel or failure. The popup path keeps its order id, activity and callback in
 * companion fields set by openPayDialog, which the four-argument checkOrder and onEvent read
 * later, so openPayDialog has to run before them. The recharge path passes its activity, loading
 * view, dialog and callback down as arguments instead. Network answers arrive off the UI thread
 * and are posted back with runOnUiThread before any view or callback is touched.
 */
package com.welrirel.qingsu

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.classic.common.MultipleStatusView
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.alipay.AliPayManager
import com.welrirel.qingsu.bean.PayHistoryOrderBean
import com.welrirel.qingsu.bean.PayInfoBeanResp
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.events.AnyEvent
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.wxapi.WXPayEntryActivity

import java.text.DecimalFormat
import java.util.HashMap

import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * An instance holds no state of its own; onEvent works entirely on the companion fields that the
 * last openPayDialog call stored.
 */
@Suppress("NAME_SHADOWING")
class Pay {

    /**
     * Runs only while an instance is registered with EventBus. The states 1001, 1002 and 1003 are
     * WeChat success, cancel and failure, as the log tags show, and each is checked again as a
     * "WECHAT" order using the stored order_id and payCallBack; any other state is ignored.
     */
    @Subscribe
    fun onEvent(anyEvent: AnyEvent) {
        when (anyEvent.state) {
            1001 -> {
                checkOrder(order_id, "WECHAT", 1001, payCallBack)
                Logger.d("Constants.EVENT_PAY_SUCC:1001")
            }
            1002 -> {
                checkOrder(order_id, "WECHAT", 1002, payCallBack)
                Logger.d("Constants.EVENT_PAY_CANCEL:1002")
            }
            1003 -> {
                checkOrder(order_id, "WECHAT", 1003, payCallBack)
                Logger.d("Constants.EVENT_PAY_FAIL:1003")
            }
        }
    }

    companion object {

        /**
         * The popup now on screen, if any; openPayDialog dismisses it before building a new one,
         * so at most one popup is open from here.
         */
        var directPayPopupWindow: DirectPayPopupWindow? = null
        private var payNum: Double? = null
        /**
         * The four-argument checkOrder posts its results through this activity; while it is null
         * those results are dropped and no callback fires.
         */
        var activity: Activity? = null
        /**
         * Callback of the latest openPayDialog call; onEvent, the four-argument checkOrder and the
         * wallet paths all report to it, so a newer call redirects results of an older order.
         */
        internal var payCallBack: PayCallBack? = null
        /**
         * Order id of the latest openPayDialog call; onEvent checks this order, whatever order the
         * event came from.
         */
        private var order_id: String? = null
        /**
         * Set by openPayDialog; reading it before any assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var dataBean: HashMap<String, String>
        /**
         * Stores the order in the companion fields, replaces any open popup with a new
         * DirectPayPopupWindow, and sends the pay method picked there to paySelect. Closing the
         * popup through onFinish calls payCallBack.onBack.
         */
        fun openPayDialog(
            activity: Activity?, view: View, isShowTips: Boolean,
            dataBean: HashMap<String, String>,
            order_id: String?,
            payNum: Double?,
            packageX: String?,
            timestamp: String?,
            prepayid: String?,
            sign: String?,
            appid: String?,
            noncestr: String?,
            partnerid: String?,
            form: String?,
            payCallBack: PayCallBack,
            vararg pay_params: String?
        ) {
            Pay.order_id = order_id
            Pay.activity = activity
            Pay.payNum = payNum
            Pay.payCallBack = payCallBack
            Pay.dataBean = dataBean
            // The first extra argument is handed to the popup; with no extra arguments "0" is
            // used, and a null first element throws.
            val payParams = if (pay_params.isNotEmpty()) pay_params[0]!! else "0"
            // 选择支付方式
            directPayPopupWindow?.dismiss()
            // The listener forwards the parameters captured from this call rather than the
            // companion fields, so the order sent to paySelect is the one this popup was built
            // for.
            directPayPopupWindow = DirectPayPopupWindow(activity, isShowTips, payParams).apply {
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                setOnClickPayMethodListener(object : DirectPayPopupWindow.OnClickPayMethodListener {
                    override fun clickWhichPay(pay_type: String) {
                        paySelect(activity, pay_type, order_id, payNum,
                            packageX, timestamp, prepayid, sign, appid, noncestr, partnerid, form)
                    }

                    override fun onFinish() {
                        payCallBack.onBack()
                    }
                })
                showAtLocation(view, 129, 0, 0)
            }
        }

        /**
         * Dispatches one pay type. WALLET checks the balance before charging, WECHAT builds a
         * WeChat request from the prepay fields, and ALIPAY hands the form order string to
         * AliPayManager. Each SDK result becomes a server check with status 1001, 1002 or 1003.
         * Any other pay type does nothing and no callback fires.
         */
        fun paySelect(
            activity: Activity?,
            pay_type: String,
            order_id: String?,
            payNum: Double?,
            packageX: String?,
            timestamp: String?,
            prepayid: String?,
            sign: String?,
            appid: String?,
            noncestr: String?,
            partnerid: String?,
            form: String?
        ) {
            //--微信支付(WECHAT) 支付宝支付(ALIPAY) 钱包支付(WALLET)
            when (pay_type) {
                "WALLET" -> {
                    // payNum!! throws a NullPointerException if the order was opened without an
                    // amount.
                    queryWalletBalance(activity, payNum!!, order_id)
                }
                "WECHAT" -> {
                    // Results here report to the companion payCallBack, not to a parameter, so
                    // openPayDialog must have set it.
                    HttpUtils.getPayReq(
                        activity,
                        packageX,
                        timestamp,
                        prepayid,
                        sign,
                        appid,
                        noncestr,
                        partnerid,
                        object : WXPayEntryActivity.WXPayEntryCallBack {
                            override fun onWXPaySuccess() {
                                checkOrder(order_id, "WECHAT", 1001, payCallBack)
                            }

                            override fun onWXPayCancel() {
                                checkOrder(order_id, "WECHAT", 1002, payCallBack)
                            }

                            override fun onWXPayFail() {
                                checkOrder(order_id, "WECHAT", 1003, payCallBack)
                            }
                        })
                }
                "ALIPAY" -> {
                    // Only form is used on this path; the WeChat prepay fields are ignored.
                    AliPayManager.pay(activity, form, object : AliPayManager.AliPayCallBack {
                        override fun onSuccess(status: String?, `object`: Any?) {
                            checkOrder(order_id, "ALIPAY", 1001, payCallBack)
                        }

                        override fun onCancel(status: String?) {
                            checkOrder(order_id, "ALIPAY", 1002, payCallBack)
                        }

                        override fun onFail(status: String?) {
                            checkOrder(order_id, "ALIPAY", 1003, payCallBack)
                        }
                    })
                }
            }
        }

        /**
         * Asks the server about order_id. If the check succeeds, the callback follows the status
         * the SDK reported, so a confirmed check with 1002 still reports cancel. Not found, unpaid
         * and unknown errors all report failure, whatever the SDK said. The activity used is the
         * companion field, not a parameter.
         */
        internal fun checkOrder(order_id: String?, payType: String, payStatus: Int, payCallBack: PayCallBack?) {
            HttpUtils.checkOrder(order_id, payType, object : HttpUtils.CheckOrderCallback {
                // The answer comes on OkHttp's thread; the callbacks toast and open screens, so
                // they run on the UI thread.
                override fun onSuccess() = activity?.runOnUiThread {
                    // For example payStatus 1003 falls to else and reports failure, as any code
                    // other than 1001 and 1002 would.
                    when (payStatus) {
                        1001 -> payCallBack?.onPaySuccess()
                        1002 -> payCallBack?.onPayCancel()
                        else -> payCallBack?.onPayFail()
                    }
                } ?: Unit

                // runOnUiThread returns Unit; with a null activity the safe call gives null, and
                // ?: Unit keeps the expression-bodied override returning Unit while skipping the
                // callback.
                override fun onUnknownError() = activity?.runOnUiThread {
                    payCallBack?.onPayFail()
                } ?: Unit

                // Not found and unpaid share the unknown-error path, so all three end in
                // onPayFail.
                override fun onNotFound() = onUnknownError()

                override fun onUnpaid() = onUnknownError()
            })
        }

        //查询钱包余额
        private fun queryWalletBalance(activity: Activity?, payNum: Double, order_id: String?) {
            // Compares the balance with the price: enough money goes straight to walletPay, too
            // little opens the insufficient-balance dialog without calling payCallBack. Request
            // failure and expired login are reported to the companion payCallBack.
            HttpUtils.queryWalletBalance(object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    // The dialog is built on the UI thread; the request answers on a worker thread.
                    // With a null activity nothing runs: no request is sent and no callback fires.
                    activity?.runOnUiThread {
                        // The balance is in cents.
                        val balance = data as Long
                        // The price is turned into cents with rounding so a binary fraction does
                        // not lose a cent: 0.29 * 100 is 28.999999999999996 and rounds to 29. With
                        // payNum 12.5 the limit is 1250, so a balance of 1200 opens the dialog and
                        // 1250 pays.
                        if (balance < Math.round(payNum * 100)) {
                            showBalanceInsufficientDialog(activity, payNum, balance)
                        } else {
                            activity?.let { walletPay(it, order_id) }
                        }
                    }
                }

                override fun onFail() {
                    activity?.runOnUiThread { payCallBack?.onPayFail() }
                }

                override fun onLoginExpired() {
                    activity?.runOnUiThread { payCallBack?.onLoginExpired() }
                }
            })
        }

        /**
         * Charges the order from the wallet on the server. Success and expired login go to the
         * companion payCallBack on the UI thread.
         */
        fun walletPay(activity: Activity, order_id: String?) {
            HttpUtils.walletPay(order_id, object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    activity.runOnUiThread { payCallBack?.onPaySuccess() }
                }

                override fun onFail() {
                    // A failed wallet charge only shows a toast; payCallBack hears nothing, so the
                    // caller is not told of this failure.
                    activity.runOnUiThread { AbScreenUtils.showToast(activity, "支付失败") }
                }

                override fun onLoginExpired() {
                    activity.runOnUiThread { payCallBack?.onLoginExpired() }
                }
            })
        }

        /**
         * A null activity throws here. The dialog cannot be cancelled by back or an outside touch;
         * it closes through the close icon or whatever the recharge button's listener does.
         */
        @SuppressLint("SetTextI18n")
        fun showBalanceInsufficientDialog(activity: Activity?, payNum: Double, balance: Long) {
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_wallet_insufficient, null)
            val builder = AlertDialog.Builder(activity!!)
            builder.setView(view)
            val dialog = builder.create()

            val df = DecimalFormat("0.00")

            val btnRecharge = view.findViewById<Button>(R.id.btn_go_to_recharge)
            val tvPayNum = view.findViewById<TextView>(R.id.tv_pay_num)
            val tvWalletBalance = view.findViewById<TextView>(R.id.tv_wallet_balance)

            // DecimalFormat "0.00" always prints two decimals: payNum 12.5 shows "12.50", and a
            // balance of 1234 cents shows "12.34".
            tvPayNum.text = df.format(payNum)
            tvWalletBalance.text = "钱包余额不足 (剩余¥" + df.format(balance.toFloat() / 100.0) + ")"

            val iv_close = view.findViewById<ImageView>(R.id.iv_close_recharge_dialog)

            btnRecharge.setOnClickListener(PayBalanceInsufficientConfirmListener(activity, dialog))

            iv_close.setOnClickListener {
                dialog.dismiss()
            }

            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            AskQuestionsActivity.setCustomAttribute(dialog,activity)
        }

        //二次确认弹框
        fun showSecondSureDialog(activity: Activity?, dataBean: PayInfoBeanResp.DataBean) {
            // Both buttons only dismiss the dialog, and it cannot be cancelled by back or an
            // outside touch, so these buttons are the only way out. A null activity throws.
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_second_sure, null)
            val builder = AlertDialog.Builder(activity!!)
            builder.setView(view)
            val dialog = builder.create()

            val sure = view.findViewById<Button>(R.id.tv_sure)
            val cancel = view.findViewById<Button>(R.id.tv_cancel)

            sure.setOnClickListener {
                dialog.dismiss()
            }

            cancel.setOnClickListener {
                dialog.dismiss()
            }

            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            AskQuestionsActivity.setCustomAttribute(dialog,activity)

        }

        /**
         * Offers three recharge amounts of 5, 15 and 30 times the price, reading chat_price as
         * cents. With chat_price 200 the price is 2.0 yuan, the labels read "10.0元", "30.0元" and
         * "60.0元", and the center tier starts selected with total 30.0. Tier taps change total,
         * and the pay buttons read it when clicked.
         */
        fun showBalanceRechargeDialog(activity: Activity, item_id: String, chat_price: Double, payCallBack: PayCallBack) {
            val balanceRechargeDialogView =
                LayoutInflater.from(activity).inflate(R.layout.dialog_balance_recharge, null)

            val balanceRechargeDialogBuilder = AlertDialog.Builder(activity)
                .setView(balanceRechargeDialogView)

            val balanceRechargeDialog = balanceRechargeDialogBuilder.create()

            Log.i(
                "talent_price",
                chat_price.toString()
            )
            val isTest = Global.isTest
            // Double division, so cents are not cut off: 250 gives 2.5.
            val talentPrice = chat_price / 100
            // The click listeners capture this variable; each tier listener sets it together with
            // selectRechargeType so the highlighted tier and the charged amount agree.
            var total = 0.0

            // The center tier is selected first, and total is set to match on the next line.
            selectRechargeType(1, balanceRechargeDialogView)
            total = talentPrice * 15

            balanceRechargeDialogView.findViewById<TextView>(R.id.tv_left_price).text =
                (talentPrice * 5).toString() + "元"
            balanceRechargeDialogView.findViewById<TextView>(R.id.tv_center_price).text =
                (talentPrice * 15).toString() + "元"
            balanceRechargeDialogView.findViewById<TextView>(R.id.tv_right_price).text =
                (talentPrice * 30).toString() + "元"

            val iv_close = balanceRechargeDialogView.findViewById<ImageView>(R.id.iv_close)

            iv_close.setOnClickListener {
                balanceRechargeDialog.dismiss()
            }

            // 左侧充值按钮
            balanceRechargeDialogView.findViewById<RelativeLayout>(R.id.rl_recharge_left)
                .setOnClickListener {
                    selectRechargeType(0, balanceRechargeDialogView)
                    total = talentPrice * 5
                }

            // 中间充值按钮
            balanceRechargeDialogView.findViewById<RelativeLayout>(R.id.rl_recharge_center)
                .setOnClickListener {
                    selectRechargeType(1, balanceRechargeDialogView)
                    total = talentPrice * 15
                }

            // 右侧充值按钮
            balanceRechargeDialogView.findViewById<RelativeLayout>(R.id.rl_recharge_right).setOnClickListener {
                selectRechargeType(2, balanceRechargeDialogView)
                total = talentPrice * 30
            }

            // 微信支付按钮
            balanceRechargeDialogView.findViewById<RelativeLayout>(R.id.btn_we_chat_pay).setOnClickListener {
                // The loading view stays up until recharge or checkOrder calls showContent on it.
                val multipleStatusView =
                    balanceRechargeDialogView.findViewById<MultipleStatusView>(R.id.multiple_status_view)
                multipleStatusView.showLoading()
                // total goes over as text such as "30.0" and is parsed back into cents in
                // recharge.
                recharge(
                    activity,
                    multipleStatusView,
                    item_id,
                    "WECHATAPP",
                    total.toString(),
                    balanceRechargeDialog,
                    payCallBack
                )
            }

            balanceRechargeDialogView.findViewById<RelativeLayout>(R.id.btn_ali_pay)
                .setOnClickListener {
                    val multipleStatusView =
                        balanceRechargeDialogView.findViewById<MultipleStatusView>(R.id.multiple_status_view)
                    multipleStatusView.showLoading()
                    // Same flow as WeChat; only the "ALIAPP" type differs, which picks the Alipay
                    // branch in paySelect.
                    recharge(
                        activity,
                        multipleStatusView,
                        item_id,
                        "ALIAPP",
                        total.toString(),
                        balanceRechargeDialog,
                        payCallBack
                    )
                }

            balanceRechargeDialog.apply {
                // 弹窗不可手动关闭（只能通过点击关闭按钮关闭）
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }
            AskQuestionsActivity.setCustomAttribute(balanceRechargeDialog,activity)
        }

        /**
         * Checks the amount and the login, asks the server to create a recharge order through
         * walletRecharge, then starts the pay SDK with the returned pay parameters. Every early
         * exit and every failure restores the content view so the loading indicator does not stay
         * up.
         */
        internal fun recharge(
            activity: Activity,
            multipleStatusView: MultipleStatusView,
            itemID: String,
            payType: String,
            payNum: String,
            balanceRechargeDialog: AlertDialog,
            payCallBack: PayCallBack?
        ) {

            // Yuan to cents, rounded to the nearest cent. For example, "30.0" becomes 3000.
            val payNum2 = Math.round(payNum.toDouble() * 100)
            Log.i(
                "RechargeStarCoin",
                "recharge-----payment_amount:" + payNum + "---payNum：" + payNum2
            )
            // A chat_price of 0 gives a total of 0 cents and stops here with a toast; a negative
            // price does the same.
            if (payNum2 <= 0) {
                multipleStatusView.showContent()
                AbScreenUtils.showToast(activity, "请选择充值项")
                return
            }

            // Without a user id no order is created; the login dialog is shown and the recharge
            // dialog stays open.
            if (Global.USER_ID.isEmpty()) {
                multipleStatusView.showContent()
                Global.goToLoginDialog(activity)
                return
            }

            Log.i("RechargeStarCoin", "recharge-----payNum:" + payNum2)
            // The amount is sent in cents, the same value that was checked above.
            HttpUtils.walletRecharge(
                activity,
                itemID,
                payType,
                payNum2,
                object : HttpUtils.HttpCallback {
                    override fun onSuccess(data: Any?) {
                        // walletRecharge passes the whole PayHistoryOrderBean. The pay SDKs are
                        // started from the UI thread.
                        val order = (data as PayHistoryOrderBean).data
                        // pay_params holds both WeChat and Alipay fields; the pay type passed to
                        // paySelect decides which of them are read.
                        val payInfo = order.pay_params
                        activity.runOnUiThread {
                            paySelect(
                                activity,
                                multipleStatusView,
                                payType,
                                order.order_id,
                                payInfo.packageX,
                                payInfo.timestamp,
                                payInfo.prepayid,
                                payInfo.sign,
                                payInfo.appid,
                                payInfo.noncestr,
                                payInfo.partnerid,
                                payInfo.form,
                                balanceRechargeDialog,
                                payCallBack
                            )
                        }
                    }

                    // The recharge dialog stays open on failure so the user can try again.
                    override fun onFail() {
                        activity.runOnUiThread {
                            multipleStatusView.showContent()
                            AbScreenUtils.showToast(activity, "充值失败")
                        }
                    }

                    override fun onLoginExpired() {
                        activity.runOnUiThread {
                            multipleStatusView.showContent()
                            payCallBack?.onLoginExpired()
                        }
                    }
                }
            )
        }

        /**
         * Handles only "WECHATAPP" and "ALIAPP"; their results go to the seven-argument checkOrder
         * together with the dialog, so a confirmed order closes it. For any other pay type nothing
         * happens and the loading view stays.
         */
        fun paySelect(
            activity: Activity,
            multipleStatusView: MultipleStatusView,
            pay_type: String,
            order_id: String,
            packageX: String?,
            timestamp: String?,
            prepayid: String?,
            sign: String?,
            appid: String?,
            noncestr: String?,
            partnerid: String?,
            form: String?,
            balanceRechargeDialog: AlertDialog,
            payCallBack: PayCallBack?
        ) {

            when (pay_type) {

                "WECHATAPP" -> {//微信支付
                    HttpUtils.getPayReq(
                        activity,
                        packageX,
                        timestamp,
                        prepayid,
                        sign,
                        appid,
                        noncestr,
                        partnerid,
                        object : WXPayEntryActivity.WXPayEntryCallBack {
                            override fun onWXPaySuccess() {
                                checkOrder(activity, multipleStatusView, order_id, "WECHATAPP", 1001, balanceRechargeDialog, payCallBack)
                            }

                            override fun onWXPayCancel() {
                                checkOrder(activity, multipleStatusView, order_id, "WECHATAPP", 1002, balanceRechargeDialog, payCallBack)
                            }

                            override fun onWXPayFail() {
                                checkOrder(activity, multipleStatusView, order_id, "WECHATAPP", 1003, balanceRechargeDialog, payCallBack)
                            }
                        }
                    )
                }
                "ALIAPP" -> {//支付宝支付
                    AliPayManager.pay(activity, form, object : AliPayManager.AliPayCallBack {
                        override fun onSuccess(status: String?, `object`: Any?) {
                            checkOrder(activity, multipleStatusView, order_id, "ALIAPP", 1001, balanceRechargeDialog, payCallBack)
                        }

                        override fun onCancel(status: String?) {
                            checkOrder(activity, multipleStatusView, order_id, "ALIAPP", 1002, balanceRechargeDialog, payCallBack)
                        }

                        override fun onFail(status: String?) {
                            checkOrder(activity, multipleStatusView, order_id, "ALIAPP", 1003, balanceRechargeDialog, payCallBack)
                        }
                    })
                }
            }

        }

        //支付完成后再次检查一下订单,服务端确保订单状态
        internal fun checkOrder(
            activity: Activity?,
            multipleStatusView: MultipleStatusView?,
            order_id: String,
            payType: String,
            payStatus: Int,
            alertDialog: AlertDialog?,
            payCallBack: PayCallBack?
        ) {
            // Checks the order with the server. If the check succeeds, the loading view is
            // cleared, the recharge dialog is closed and the callback follows the SDK status, for
            // example 1002 reports cancel. Not found, unpaid and unknown errors clear the loading
            // view, keep the dialog open and report failure.
            HttpUtils.checkOrder(
                order_id,
                payType,
                object : HttpUtils.CheckOrderCallback {
                    // The answer comes on a worker thread; the views are touched on the UI thread.
                    override fun onSuccess() = activity?.runOnUiThread {
                        multipleStatusView?.showContent()
                        // The dialog closes for every payStatus once the server check succeeds,
                        // cancel and failure included.
                        alertDialog?.dismiss()
                        when (payStatus) {
                            1001 -> payCallBack?.onPaySuccess()
                            1002 -> payCallBack?.onPayCancel()
                            else -> payCallBack?.onPayFail()
                        }
                    } ?: Unit

                    override fun onUnknownError() = activity?.runOnUiThread {
                        multipleStatusView?.showContent()
                        payCallBack?.onPayFail()
                    } ?: Unit

                    // Not found and unpaid share the unknown-error path and report onPayFail.
                    override fun onNotFound() = onUnknownError()

                    override fun onUnpaid() = onUnknownError()
                })
        }

        //充值框选择切换
        internal fun selectRechargeType(type: Int, balanceRechargeDialogView: View) {
            // All three check marks are hidden first, so at most one is visible after the when
            // below.
            balanceRechargeDialogView.findViewById<ImageView>(R.id.select_left).visibility = View.GONE
            balanceRechargeDialogView.findViewById<ImageView>(R.id.select_center).visibility = View.GONE
            balanceRechargeDialogView.findViewById<ImageView>(R.id.select_right).visibility = View.GONE
            // 0 is left, 1 center, 2 right, and 4 resets all backgrounds to unselected. Any other
            // value leaves every check mark hidden and the backgrounds as they were.
            when (type) {
                1 -> {
                    Log.i("RechargeStarCoin", "中间充值框")
                    balanceRechargeDialogView.findViewById<RelativeLayout>(R.id.rl_recharge_left)
                        .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_unselect)
                    balanceRechargeDialogView.findViewById<RelativeLayout>(R.id.rl_recharge_center)
                        .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_select)
                    balanceRechargeDialogView.findViewById<RelativeLayout>(R.id.rl_recharge_right)
                        .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_unselect)
                    balanceRechargeDialogView.findViewById<ImageView>(R.id.select_center).visibility = View.VISIBLE
                }
                2 -> {
                    Log.i("RechargeStarCoin", "右边充值框")
                    balanceRechargeDialogView.findViewById<RelativeLayout>(R.id.rl_recharge_left)
                        .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_unselect)
                    balanceRechargeDialogView.findViewById<RelativeLayout>(R.id.rl_recharge_center)
                        .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_unselect)
                    balanceRechargeDialogView.findViewById<RelativeLayout>(R.id.rl_recharge_right)
                        .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_select)
                    balanceRechargeDialogView.findViewById<ImageView>(R.id.select_right).visibility = View.VISIBLE
                }
                0 -> {
                    Log.i("RechargeStarCoin", "左边充值框")
                    balanceRechargeDialogView.findViewById<RelativeLayout>(R.id.rl_recharge_left)
                        .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_select)
                    balanceRechargeDialogView.findViewById<RelativeLayout>(R.id.rl_recharge_center)
                        .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_unselect)
                    balanceRechargeDialogView.findViewById<RelativeLayout>(R.id.rl_recharge_right)
                        .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_unselect)
                    balanceRechargeDialogView.findViewById<ImageView>(R.id.select_left).visibility = View.VISIBLE
                }
                4 -> {
                    Log.i("RechargeStarCoin", "默认状态")
                    balanceRechargeDialogView.findViewById<RelativeLayout>(R.id.rl_recharge_left)
                        .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_unselect)
                    balanceRechargeDialogView.findViewById<RelativeLayout>(R.id.rl_recharge_center)
                        .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_unselect)
                    balanceRechargeDialogView.findViewById<RelativeLayout>(R.id.rl_recharge_right)
                        .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_unselect)
                }
            }
        }

    }

    /**
     * Implemented by the caller of these payment flows. Every call to onPaySuccess, onPayFail,
     * onPayCancel and onLoginExpired is posted to the UI thread; onBack comes from the popup's
     * onFinish.
     */
    interface PayCallBack {
        fun onBack()//返回上一层逻辑执行

        fun onPaySuccess()//支付成功
        fun onPayFail()//支付失败
        fun onPayCancel()//支付取消

        /**
         * Raised when the wallet query, the wallet charge or the recharge request reports that the
         * login has expired.
         */
        fun onLoginExpired()

    }

}
