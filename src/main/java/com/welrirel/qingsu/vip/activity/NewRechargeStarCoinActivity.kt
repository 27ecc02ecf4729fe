/*
 * Lets a user top up star coins through WeChat Pay or Alipay and shows how the wallet balance
 * splits into available, frozen, time-limited and activity parts. onCreate wires the listeners,
 * installs the input filter, reads the pay item id and fetches two resource-detail lists that fill
 * the frozen and time-limited info dialogs; onResume reloads the balances each time the screen is
 * shown. The amount is typed or filled in by one of six preset tiles, and a TextWatcher copies it
 * into etRechargeString. The pay buttons convert that string to the smallest currency unit and
 * send it with item_id to walletRecharge. paySelect starts the chosen payment SDK, and every
 * outcome ends in checkOrder, which hides the loading view and asks the server for the order's
 * status.
 */
package com.welrirel.qingsu.vip.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.logger.Logger
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.SplashActivity
import com.welrirel.qingsu.activity.StarCoinDetailsActivity
import com.welrirel.qingsu.adapter.BalanceListDialogAdapter
import com.welrirel.qingsu.alipay.AliPayManager
import com.welrirel.qingsu.bean.GetResourceDetailsResp
import com.welrirel.qingsu.bean.WalletBalanceBean
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.databinding.ActivityNewRechargeStarCoinBinding
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.CashierInputFilter
import com.welrirel.qingsu.utils.DimensionUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.StatusBarUtils
import com.welrirel.qingsu.vip.customview.MyBalanceCommonDialog
import com.welrirel.qingsu.wxapi.WXPayEntryActivity

import java.text.DecimalFormat
import java.util.ArrayList

class NewRechargeStarCoinActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Assigned by DataBindingUtil in onCreate, so any member that touches it must run after
     * setContentView.
     */
    lateinit var binding: ActivityNewRechargeStarCoinBinding
    /**
     * Latest text of the amount field, kept in sync by the TextWatcher; null or empty means
     * nothing was entered, and both pay buttons stop with a toast in that case.
     */
    private var etRechargeString: String? = null
    /**
     * Pay item id read once in onCreate and sent unchanged with every walletRecharge request.
     */
    private var item_id: String? = null
    var balanceListAdapter: BalanceListDialogAdapter? = null
    var order_id: String? = null
    var hintDialog: MyBalanceCommonDialog? = null
    /**
     * Rows for the frozen-coin dialog. It stays empty until the type 2 resource request succeeds,
     * and a failed request leaves it empty.
     */
    var freezeList: ArrayList<GetResourceDetailsResp.DataBean> = ArrayList()
    /**
     * Rows for the time-limited-coin dialog, filled the same way from the type 1 resource request.
     */
    var timeLimitList: ArrayList<GetResourceDetailsResp.DataBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_new_recharge_star_coin
        )
        StatusBarUtils.setImmersiveStatusBar(this)
        TitleBar.back(this)
        // Read from the same extra key that launch writes, defaulting to false when the extra is
        // absent.
        needClose = intent.getBooleanExtra("needClose", false)
        binding.titleBar.rightTx.setTextColor(Color.parseColor("#ffffff"))
        // The title bar's right text opens the star coin details screen, but only for a logged-in
        // user; otherwise it opens the login screen.
        binding.titleBar.rightTx.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (Global.isLogin(this@NewRechargeStarCoinActivity)) {
                    StarCoinDetailsActivity.launch(this@NewRechargeStarCoinActivity)
                } else {
                    LoginActivity.launch(this@NewRechargeStarCoinActivity, false, false, true)
                }
            }
        })
        // setViewsOnClick and coinInputLimit run before the focus and soft-keyboard setup, so the
        // field already has its filter and click handling when the keyboard opens.
        setViewsOnClick()
        coinInputLimit()
        setItemId()
        etRechargeSetOnClickListener()
        // Both lists load without blocking. If a user opens a dialog before the response arrives,
        // the dialog shows only its title and text, with no rows.
        getFreezeList_2()
        getTimeLimitList_2()
    }

    fun getFreezeList_2() {
        // Resource type 2 fills the frozen list. The cast assumes onSuccess delivers an ArrayList
        // of DataBean, and it replaces the list object rather than adding to it.
        HttpUtils.getResourceDetails(2, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                freezeList = data as ArrayList<GetResourceDetailsResp.DataBean>
            }

            override fun onFail() {
            }

            override fun onLoginExpired() {
            }
        })
    }

    fun getTimeLimitList_2() {
        // Resource type 1 fills the time-limited list, with the same cast and replace behaviour as
        // getFreezeList_2.
        HttpUtils.getResourceDetails(1, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                timeLimitList = data as ArrayList<GetResourceDetailsResp.DataBean>
            }

            override fun onFail() {
            }

            override fun onLoginExpired() {
            }
        })
    }

    var needClose = false
    /**
     * The item is looked up in the pay list kept on SplashActivity, so that list has to be loaded
     * before this screen opens.
     */
    private fun setItemId() {
        val mItem = SplashActivity.getPayInfoItem(SplashActivity.payItemListBean, 3, 0)
        item_id = mItem.id
    }


    /**
     * 充值输入框的监听，包括软键盘
     */
    private fun etRechargeSetOnClickListener() {
        // Focus is requested first so that the always-visible soft input mode has a focused field
        // to open the keyboard on.
        getFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE) //进入页面时弹起软键盘

        // afterTextChanged also fires for setText calls from selectRechargeType, so picking a
        // preset tile updates etRechargeString the same way typing does.
        binding.etRecharge.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                etRechargeString = s.toString()
            }
        })
    }

    private fun getFocus() {
        Log.i("RechargeStarCoin", "getFocus")
        // Both focusable flags are set before requestFocus, because the request has no effect on a
        // view that is not focusable in touch mode.
        binding.etRecharge.isFocusable = true
        binding.etRecharge.isFocusableInTouchMode = true
        binding.etRecharge.requestFocus()
    }

    private fun coinInputLimit() {
        // Replaces any filters set in the layout, so CashierInputFilter is the only filter on the
        // amount field.
        val infilters = arrayOf<InputFilter>(CashierInputFilter())
        binding.etRecharge.filters = infilters
    }

    /**
     * 点击监听
     */
    private fun setViewsOnClick() {
        // Every tile, help icon, the amount field and both pay buttons share this activity's
        // onClick, which dispatches on view id.
        binding.ivFreezebalanceAsk.setOnClickListener(this)
        binding.ivSigninbalanceAsk.setOnClickListener(this)
        binding.ivActivitybalanceAsk.setOnClickListener(this)

        binding.etRecharge.setOnClickListener(this)
        binding.ivLianmaiHint.setOnClickListener(this)

        binding.rlRechargeTopLeft.setOnClickListener(this)
        binding.rlRechargeTopCenter.setOnClickListener(this)
        binding.rlRechargeTopRight.setOnClickListener(this)
        binding.rlRechargeBottomLeft.setOnClickListener(this)
        binding.rlRechargeBottomCenter.setOnClickListener(this)
        binding.rlRechargeBottomRight.setOnClickListener(this)
        binding.rlRechargeBottomRight.setOnClickListener(this)

        binding.btnWeChatPay.setOnClickListener(this)
        binding.btnAliPay.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Clicks for which Global.isFastClick(500L) returns true are dropped before the id switch,
        // so no branch runs for them.
        if (Global.isFastClick(500L)) {
            return
        }
        when (v?.id) {
            R.id.iv_freezebalance_ask -> {
                // Type 0 binds freezeList in showBalanceListDialog.
                showBalanceListDialog(
                    "冻结星币",
                    "冻结星币指的是您暂时无法使用的星币",
                    0
                )
            }
            R.id.iv_signinbalance_ask -> {
                // Type 1 binds timeLimitList.
                showBalanceListDialog(
                    "限时星币",
                    "限时星币指的是有时间使用限制的星币",
                    1
                )
            }
            R.id.iv_activitybalance_ask -> {
                showHintDialog("活动星币", getActivitySignHint())
            }
            R.id.et_recharge -> {
                Log.i(TAG, "---dispatchTouchEvent---点击了输入框---onClick---")
                binding.etRecharge.isCursorVisible = true //点击后出现光标
                // Type 6 only clears the tile highlights. The preset amount stays in the field
                // until the user edits it.
                selectRechargeType(6) //重置所有充值框选中状态
            }
            R.id.iv_lianmai_hint -> {
                showHintDialog("可用余额", getSpecificBalanceHint())
            }
            R.id.btn_weChat_pay -> {
                Log.i(TAG, "微信支付")
                // The amount check runs before showLoading, so an empty field produces only the
                // toast and leaves the content view visible.
                if (TextUtils.isEmpty(etRechargeString)) {
                    AbScreenUtils.showToast(this, "请输入充值金额或者选择推荐充值金额")
                    return
                }
                binding.multipleStatusView.showLoading()
                // The recharge path later passes through checkOrder, which calls showContent and
                // so clears this loading state.
                recharge("WECHATAPP", etRechargeString!!)
            }
            R.id.btn_ali_pay -> {
                Log.i(TAG, "支付宝支付")
                if (TextUtils.isEmpty(etRechargeString)) {
                    AbScreenUtils.showToast(this, "请输入充值金额或者选择推荐充值金额")
                    return
                }
                binding.multipleStatusView.showLoading()
                recharge("ALIAPP", etRechargeString!!)
            }
            R.id.rl_recharge_topLeft -> {
                //左上充值框
                selectRechargeType(0)
            }
            R.id.rl_recharge_topCenter -> {
                //中上充值框
                selectRechargeType(1)
            }
            R.id.rl_recharge_topRight -> {
                //右上充值框
                selectRechargeType(2)
            }
            R.id.rl_recharge_bottomLeft -> {
                //左下充值框
                selectRechargeType(3)
            }
            R.id.rl_recharge_bottomCenter -> {
                //中下充值框
                selectRechargeType(4)
            }
            R.id.rl_recharge_bottomRight -> {
                //右下充值框
                selectRechargeType(5)
            }
        }
    }

    /**
     * Builds a fresh AlertDialog on every call, so no dialog state carries over between opens.
     * Only the confirm view closes it, because both cancel paths are turned off. A type other than
     * 0 or 1 shows the title and text with no list.
     */
    fun showBalanceListDialog(title: String, content: String, type: Int) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_balance_list, null)
        val dialog = AlertDialog.Builder(this).setView(dialogView).create()

        val tvSure = dialogView.findViewById<TextView>(R.id.tv_sure)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tv_title)
        val tvContent = dialogView.findViewById<TextView>(R.id.tv_content)
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerview)

        tvTitle.text = title
        tvContent.text = content
        // DismissDialogListener receives the dialog inside a Ref.ObjectRef that is set before show
        // is called.
        tvSure.setOnClickListener(DismissDialogListener(Ref.ObjectRef<AlertDialog?>().also { it.element = dialog }))
        //绑定数据源
        if (type == 0) {
            setRecyclerViewList(freezeList, recyclerView)
        } else if (type == 1) {
            setRecyclerViewList(timeLimitList, recyclerView)
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // The custom attributes are applied after show, once the dialog's window exists.
        AskQuestionsActivity.setCustomAttribute(dialog, this)
    }

    private fun setRecyclerViewList(
        list: ArrayList<GetResourceDetailsResp.DataBean>,
        recyclerView: RecyclerView
    ) {
        // An empty list leaves the RecyclerView with whatever visibility the layout gives it. With
        // three or more rows, the height is fixed at 278dp so the dialog scrolls instead of
        // growing; with one or two rows, the layout height is kept.
        if (list.size > 0) {
            recyclerView.visibility = View.VISIBLE
            val lp = recyclerView.layoutParams
            if (list.size >= 3)
                lp.height = DimensionUtils.dip2px(this, 278f)
            // A new adapter is created for each dialog and stored in balanceListAdapter, replacing
            // the previous one.
            balanceListAdapter = BalanceListDialogAdapter(list)
            recyclerView.layoutManager = LinearLayoutManager(this)
            //设置适配器
            recyclerView.adapter = balanceListAdapter!!
        }
    }

    private fun getSpecificBalanceHint(): SpannableString {
        val str =
            "指的是你现在可以直接消费的星币，当你使用星币支付时优先使用限时星币进行支付"
        // Span offsets count UTF-16 chars in the literal above, so editing the text means
        // recounting them. An end index past the string length makes setSpan throw.
        val ssb = SpannableString(str)
        val colorSpan = ForegroundColorSpan(Color.parseColor("#FF544E"))
        val colorActivitySpan = ForegroundColorSpan(Color.parseColor("#FF544E"))
        val colorSendVipSpan = ForegroundColorSpan(Color.parseColor("#FF544E"))
        val colorNavigationSpan = ForegroundColorSpan(Color.parseColor("#FF544E"))
        //可用余额
        ssb.setSpan(colorSpan, 29, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }

    private fun getSpecificFreezeHint(): SpannableString {
        val str =
            "您充值的超级VIP费用每月会以星币形式返还到星币钱包，冻结星币是指充值超级VIP后未返还的部分，暂时不能使用"
        val ssb = SpannableString(str)
        val colorSetSpan = ForegroundColorSpan(Color.parseColor("#FF544E"))
        val colorHistorySpan = ForegroundColorSpan(Color.parseColor("#FF544E"))
        val colorShieldSpan = ForegroundColorSpan(Color.parseColor("#FF544E"))
        // The three ranges are highlighted separately; the text between them keeps the default
        // colour.
        ssb.setSpan(colorSetSpan, 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(colorHistorySpan, 27, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(colorShieldSpan, 48, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }

    private fun getSpecificSignHint(): SpannableString {
        val str =
            "签到星币指的是通过每月签到获取的星币奖励，有效期为一个月，每月最后一天24:00清零。当你使用星币支付时，优先使用签到星币进行支付"
        val ssb = SpannableString(str)
        val colorSetSpan = ForegroundColorSpan(Color.parseColor("#FF544E"))
        val colorHistorySpan = ForegroundColorSpan(Color.parseColor("#FF544E"))
        val colorIncomeSpan = ForegroundColorSpan(Color.parseColor("#FF544E"))
        val colorActivitySpan = ForegroundColorSpan(Color.parseColor("#FF544E"))
        // The four spans cover four separate ranges of the literal; their offsets have to be
        // recounted whenever the text changes.
        ssb.setSpan(colorSetSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(colorHistorySpan, 25, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(colorIncomeSpan, 35, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(colorActivitySpan, 57, 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }

    private fun getActivitySignHint(): SpannableString {
        val str =
            "活动星币是指活动福利赠送金额会以星币的形式返回到星币钱包，这部分活动星币暂时未返回部分，暂时不能使用。"
        val ssb = SpannableString(str)
        val colorSetSpan = ForegroundColorSpan(Color.parseColor("#FF544E"))
        val colorHistorySpan = ForegroundColorSpan(Color.parseColor("#FF544E"))
        val colorIncomeSpan = ForegroundColorSpan(Color.parseColor("#FF544E"))
        val colorActivityOpen1 = ForegroundColorSpan(Color.parseColor("#FF544E"))
        ssb.setSpan(colorSetSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The second span runs from offset 36 to ssb.length, so it stays attached to the end of
        // the string even if the tail text changes length.
        ssb.setSpan(colorHistorySpan, 36, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }

    /**
     * 充值
     */
    private fun recharge(payment_method: String, payment_amount: String) {
        //输入金额以元为单位，接口以分为单位，所以这里需要乘以100
        val payNum = Math.round(payment_amount.toDouble() * 100)
        // payNum is the amount in yuan multiplied by 100 and rounded, so "12.34" gives 1234.
        // Math.round is used rather than truncation because 0.29 * 100 evaluates to
        // 28.999999999999996; rounding gives 29, while truncation would give 28.
        Log.i(TAG, "recharge-----payNum:$payNum")
        // Sends item_id, the payment method string and the amount in the smallest unit; the
        // response is handled by a RechargeCallback built for this activity and method.
        HttpUtils.walletRecharge(
            this,
            item_id,
            payment_method,
            payNum,
            RechargeCallback(this, payment_method)
        )
    }

    /**
     * 唤起支付
     */
    fun paySelect(
        activity: Activity,
        pay_type: String,
        order_id: String,
        packageX: String?, //微信参数
        timestamp: String?,
        prepayid: String?,
        sign: String?,
        appid: String?,
        noncestr: String?,
        partnerid: String?,
        form: String?   //支付宝参数
    ) {
        // WECHATAPP uses only the WeChat signing fields and ALIAPP uses only form. Any other
        // pay_type does nothing and leaves the loading view on screen.
        if (pay_type == "WECHATAPP") {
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
                        // Success, failure and cancel all go through checkOrder with type
                        // "WECHAT", so the server's order status decides the result. The local
                        // code is only passed along: 1001 for success, 1003 for failure, 1002 for
                        // cancel.
                        checkOrder(activity, order_id, "WECHAT", 1001)
                        Logger.d("Constants.EVENT_PAY_SUCC:1001")
                    }

                    override fun onWXPayFail() {
                        checkOrder(activity, order_id, "WECHAT", 1003)
                        Logger.d("Constants.EVENT_PAY_FAIL:1003")
                    }

                    override fun onWXPayCancel() {
                        checkOrder(activity, order_id, "WECHAT", 1002)
                        Logger.d("Constants.EVENT_PAY_CANCEL:1002")
                    }
                })
        } else if (pay_type == "ALIAPP") {//支付宝支付
            // Alipay results go to AliPayListener with the same order_id, not through the WeChat
            // callback.
            AliPayManager.pay(activity, form, AliPayListener(this, activity, order_id))
        }
    }

    /**
     * 校验订单的状态
     */
    internal fun checkOrder(
        activity: Activity, order_id: String,
        type: String, payStatus: Int
    ) {
        // showContent ends the loading state that the pay button started, before the status
        // request is sent.
        binding.multipleStatusView.showContent()
        HttpUtils.checkOrder(order_id, type, CheckOrderListener(this, activity, payStatus))
    }

    /**
     * 软键盘相关
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN can hide the keyboard, and that case still passes the event to super.
        // Every other action repeats the base Activity's own order of dispatch: the window first,
        // then onTouchEvent if the window does not consume it.
        if (ev.action == MotionEvent.ACTION_DOWN) {

            val v = getCurrentFocus()
            if (isShouldHideInput(v, ev)) {
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // v is not null here, because isShouldHideInput returns true only for a non-null
                // EditText.
                imm?.hideSoftInputFromWindow(v!!.windowToken, 0)
                binding.etRecharge.isCursorVisible = false
                Log.i(TAG, "---dispatchTouchEvent---需要隐藏软键盘---")
            }
            return super.dispatchTouchEvent(ev)
        }
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its box
     * from getLocationInWindow. Example: a field at (40, 300) measuring 600x120 covers x 40 to 640
     * and y 300 to 420. A tap at (100, 350) returns false, while a tap at (100, 500) returns true.
     * The comparisons are strict, so a tap exactly on an edge counts as outside.
     */
    fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        // Any other focused view, or no focus at all, keeps the keyboard as it is.
        return false
    }

    /**
     * Cases 0 to 5 highlight one tile, unhighlight the other five, and write 30, 50, 100, 200, 500
     * or 1000 into the field, which the TextWatcher then copies to etRechargeString. Case 6 only
     * unhighlights all six tiles, and any other value changes nothing.
     */
    private fun selectRechargeType(type: Int) {
        when (type) {
            0 -> {
                Log.i("RechargeStarCoin", "左上充值框")
                binding.rlRechargeTopLeft.setBackgroundResource(R.drawable.shape_recharge_amount_bg_select)
                binding.rlRechargeTopCenter.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeTopRight.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeBottomLeft.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeBottomCenter.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeBottomRight.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.etRecharge.setText("30")
            }
            1 -> {
                Log.i("RechargeStarCoin", "中上充值框")
                binding.rlRechargeTopLeft.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeTopCenter.setBackgroundResource(R.drawable.shape_recharge_amount_bg_select)
                binding.rlRechargeTopRight.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeBottomLeft.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeBottomCenter.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeBottomRight.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.etRecharge.setText("50")
            }
            2 -> {
                Log.i("RechargeStarCoin", "右上充值框")
                binding.rlRechargeTopLeft.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeTopCenter.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeTopRight.setBackgroundResource(R.drawable.shape_recharge_amount_bg_select)
                binding.rlRechargeBottomLeft.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeBottomCenter.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeBottomRight.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.etRecharge.setText("100")
            }
            3 -> {
                Log.i("RechargeStarCoin", "右左充值框")
                binding.rlRechargeTopLeft.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeTopCenter.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeTopRight.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeBottomLeft.setBackgroundResource(R.drawable.shape_recharge_amount_bg_select)
                binding.rlRechargeBottomCenter.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeBottomRight.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.etRecharge.setText("200")
            }
            4 -> {
                Log.i("RechargeStarCoin", "中下充值框")
                binding.rlRechargeTopLeft.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeTopCenter.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeTopRight.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeBottomLeft.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeBottomCenter.setBackgroundResource(R.drawable.shape_recharge_amount_bg_select)
                binding.rlRechargeBottomRight.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.etRecharge.setText("500")
            }
            5 -> {
                Log.i("RechargeStarCoin", "右下边充值框")
                binding.rlRechargeTopLeft.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeTopCenter.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeTopRight.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeBottomLeft.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeBottomCenter.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeBottomRight.setBackgroundResource(R.drawable.shape_recharge_amount_bg_select)
                binding.etRecharge.setText("1000")
            }
            6 -> {
                Log.i("RechargeStarCoin", "默认状态")
                binding.rlRechargeTopLeft.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeTopCenter.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeTopRight.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeBottomLeft.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeBottomCenter.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
                binding.rlRechargeBottomRight.setBackgroundResource(R.drawable.shape_recharge_amount_bg_unselect)
            }
        }
    }

    /**
     * 余额说明的提示dialog
     */
    fun showHintDialog(title: String, content: SpannableString) {
        // Reuses one MyBalanceCommonDialog for the activity's lifetime. An open instance is
        // dismissed before it is shown again, and the new title and content are set after show.
        if (hintDialog != null) {
            hintDialog!!.dismiss()
        }
        if (hintDialog == null) {
            hintDialog = MyBalanceCommonDialog(this, R.style.TrasnsparentBgDialog)
        }
        hintDialog!!.show()
        hintDialog!!.setTitle(title)
        hintDialog!!.setContent(content)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from a payment app, so the balances show
        // whatever the server currently reports.
        queryWalletBalance()
    }

    fun queryWalletBalance() {
        HttpUtils.queryNewWalletBalance(WalletBalanceCallback(this))
    }

    /**
     * Amounts arrive in the smallest unit and are divided by 100 and shown with two decimals, so
     * 1234 shows as "12.34" and 5 shows as "0.05". Null data shows "0.00" in all five fields.
     */
    internal fun setBalanceInfo(data: WalletBalanceBean.DataBean?) {
        if (data != null) {
            val decimalFormat = DecimalFormat("0.00")
            binding.tvBalance.text = decimalFormat.format(data.total / 100.0).toString() //总余额
            binding.tvCanuseBalance.text = decimalFormat.format(data.balance / 100.0)
                .toString()           //可用余额
            binding.tvFreezeBalance.text =
                decimalFormat.format(data.total_frozen_coin / 100.0).toString()  //冻结余额
            binding.tvSigninBalance.text =
                decimalFormat.format(data.time_limited_coin / 100.0).toString()      //限时余额
            binding.tvActivityBalance.text =
                decimalFormat.format(data.activity_coin / 100.0).toString()      //活动余额
        } else {
            binding.tvBalance.text = "0.00"
            binding.tvCanuseBalance.text = "0.00"
            binding.tvFreezeBalance.text = "0.00"
            binding.tvSigninBalance.text = "0.00"
            binding.tvActivityBalance.text = "0.00"
        }
    }

    companion object {
        var TAG: String = "NewRechargeStarCoinActivity"

        /**
         * needClose defaults to false and is written under the same key that onCreate reads.
         */
        fun launch(context: Context, needClose: Boolean = false) {
            val intent = Intent(context, NewRechargeStarCoinActivity::class.java)
            intent.putExtra("needClose", needClose)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the reused hint dialog so it does not outlive the activity's window.
        hintDialog?.dismiss()
    }
}
