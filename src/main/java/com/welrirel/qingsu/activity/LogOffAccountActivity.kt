/*
 * Screen for closing the signed-in account, confirmed by an SMS code. initView wires the click
 * handler, a text watcher on the code field and four consent checkboxes, shows the stored phone
 * number, and adds a layout listener that scrolls the container above the soft keyboard. The
 * checkbox listeners and the text watcher write into fields that logOffAccount reads later, so
 * their state only holds what the user has touched so far. Tapping the code label starts a
 * 60-second countdown and requests an SMS; tapping the log-off button sends the request only when
 * all four flags are set and the code has at least four characters. A response not marked as a
 * wrong code opens the login screen and clears stored user data.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.RatingBean
import com.welrirel.qingsu.bean.login.SmsBean
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils

import kotlinx.android.synthetic.main.activity_log_off_account.*

class LogOffAccountActivity : BaseActivity() {
    private val TAG = "LogOffAccountActivity"
    var isAgreeToUntie = false // 是否已经同意解绑手机号
    var isAgreeCloseWallet = false // 是否已经同意关闭钱包
    var isAgreeDeleteData = false // 是否已经同意删除信息
    var isAgreeDeleteAll = false // 是否已经同意全部删除
    var phoneNum: String? = null
    private var etVerifyCodeString: String? = null
    // Runs 60 s in 1 s steps; onTick shows whole seconds left, e.g. 59 400 ms shows "59s", and
    // keeps the label unclickable until onFinish makes it clickable again.
    private var myCountDownTimer: CountDownTimer? = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            tv_get_captcha.isClickable = false
            tv_get_captcha.text = (millisUntilFinished / 1000).toString() + "s"
            // Integer division gives 0 once under 1000 ms remain, so the retry label replaces
            // "0s".
            if (millisUntilFinished / 1000 == 0L) {
                tv_get_captcha.text = "重新获取"
            }
        }

        override fun onFinish() {
            tv_get_captcha.text = "重新获取"
            tv_get_captcha.isClickable = true
        }
    }
    override fun onDestroy() {
        // Cancelling stops ticks from writing to views after the screen is destroyed.
        myCountDownTimer?.cancel()
        super.onDestroy()
    }

    override fun initData() {}
    override fun initView(savedInstanceState: Bundle?) {
        TitleBar.back(this)
        tv_get_captcha.setOnClickListener(this)
        btn_log_off.setOnClickListener(this)
        clickItem()
        setPhoneNum()
        // 调用显示键盘时调用输入框在软键盘下方的控制方法
        showKeyboard()
    }

    fun setPhoneNum() {
        // The stored number is kept for the SMS request and for the log shown in onClick.
        phoneNum = SPUtils.getString(this, Global.PHONE_NUM_KEY, "")
        tv_phone_num.text = Global.getPhoneNum(phoneNum)
    }

    private fun clickItem() {
        et_captcha_log_off.imeOptions = EditorInfo.IME_ACTION_DONE
        // The listener returns false in every case, so IME actions and Enter are never consumed;
        // the nested Enter check has no effect.
        et_captcha_log_off.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId != EditorInfo.IME_ACTION_SEND && actionId != EditorInfo.IME_ACTION_DONE) {
                if (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        // 回车键不做处理，事件不消费
                    }
                }
            }
            false
        })
        et_captcha_log_off.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                Log.i(TAG, "captcha length: " + et_captcha_log_off.text.length)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Holds the latest text; it stays null until the first edit, which logOffAccount
                // treats as a missing code.
                etVerifyCodeString = s.toString()
            }
        })
        // Each checkbox copies its checked state into its field, so unchecking clears the consent
        // again.
        checkbox_agree_to_untie.setOnCheckedChangeListener { buttonView, isAgreeToUntie ->
            this.isAgreeToUntie = isAgreeToUntie
            Log.i(TAG, "isAgreeToUntie" + isAgreeToUntie)
        }
        checkbox_agree_close_wallet.setOnCheckedChangeListener { buttonView, isAgreeCloseWallet ->
            this.isAgreeCloseWallet = isAgreeCloseWallet
            Log.i(TAG, "isAgreeCloseWallet" + isAgreeCloseWallet)
        }
        checkbox_agree_delete_data.setOnCheckedChangeListener { buttonView, isAgreeDeleteData ->
            this.isAgreeDeleteData = isAgreeDeleteData
            Log.i(TAG, "isAgreeDeleteData" + isAgreeDeleteData)
        }
        checkbox_agree_delete_all.setOnCheckedChangeListener { buttonView, isAgreeDeleteAll ->
            this.isAgreeDeleteAll = isAgreeDeleteAll
            Log.i(TAG, "isAgreeDeleteAll" + isAgreeDeleteAll)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_log_off_account
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_log_off -> {
                Log.i(TAG, "注销")
                logOffAccount()
            }
            R.id.tv_get_captcha -> {
                Log.i(TAG, "获取验证码：" + phoneNum)
                sendSms()
            }
        }
    }

    fun logOffAccount() {
        // Consent is checked before the code: with all four boxes ticked and "123" entered, the
        // length toast appears instead.
        if (!isAgreeToUntie || !isAgreeCloseWallet || !isAgreeDeleteData || !isAgreeDeleteAll) {
            this.runOnUiThread {
                AbScreenUtils.showToast(this@LogOffAccountActivity, "请勾选全部协议并填写验证码才可注销")
            }
        } else if (etVerifyCodeString != null && etVerifyCodeString!!.length >= 4) {
            this.logOffAccountRequest(etVerifyCodeString)
        } else {
            AbScreenUtils.showToast(this, "请输入正确位数的验证码")
        }
    }

    fun sendSms() {
        // The countdown starts before the request is made, so resending stays blocked for 60 s
        // even when sending fails.
        if (myCountDownTimer != null) {
            myCountDownTimer!!.start()
        }
        HttpUtils.sendSms_ALi(this, phoneNum, object : HttpUtils.HttpCallback {
            override fun onLoginExpired() {}
            override fun onSuccess(data: Any) {
                runOnUiThread {
                    val smsBean = data as SmsBean
                    AbScreenUtils.showToast(this@LogOffAccountActivity, "发送验证码成功")
                }
            }

            override fun onFail() {
                runOnUiThread { AbScreenUtils.showToast(this@LogOffAccountActivity, "发送验证码失败") }
            }
        })
    }

    fun gotoLoginActivity() { // 返回到登录页面
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra(LoginActivity.IS_FIRST, false)
        intent.putExtra(LoginActivity.IS_FINISH_LOGIN, false)
        // The settings screen is reached through its static instance and finished before the login
        // screen starts.
        if (SettingActivity.instance != null && (!SettingActivity.instance.isDestroyed() || !SettingActivity.instance.isFinishing())) {
            Log.i(TAG, "!SettingActivity.instance.isDestroyed")
            SettingActivity.instance.finish()
        }
        startActivity(intent)
        // Finishing removes this screen from the back stack once login is shown.
        finish()
    }

    fun logOffAccountRequest(verify_code: String?) {
        HttpUtils.logOffAccount(verify_code, object : HttpUtils.HttpCallback {
            override fun onLoginExpired() {}
            // The response is handled on the UI thread; code 1024 or the message "verify fail"
            // means a wrong code, and any other response counts as success.
            override fun onSuccess(data: Any?) = runOnUiThread {
                val ratingBean = data as RatingBean
                if (ratingBean.state.code == 1024 || ratingBean.state.msg == "verify fail") {
                    AbScreenUtils.showToast(this@LogOffAccountActivity, "验证码错误，请重新输入。")
                } else {
                    AbScreenUtils.showToast(this@LogOffAccountActivity, "注销成功")
                    gotoLoginActivity()
                    // Stored user data is cleared after the login screen has been started and this
                    // screen finished.
                    Global.clearUserData(this@LogOffAccountActivity)
                }
            }

            // A failed request shows nothing, leaving the user on this screen.
            override fun onFail() {}
        })
    }

    //键盘显示监听，调整控件位置
    fun showKeyboard() {
        // The listener stays registered and recomputes on every layout pass.
        container.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                window.decorView.getWindowVisibleDisplayFrame(r) //获取当前窗口可视区域大小
                val h = window.decorView.height
                // Example: decor height 2000 and visible bottom 1200 give a keyboard of 800; a
                // button bottom of 1500 leaves 500 below it, so relDis is 300 and the container
                // scrolls by 330. With the keyboard hidden relDis is negative and scrolling resets
                // to 0.
                val disY = h - r.bottom //计算键盘高度
                val btnDisY = h - btn_log_off.bottom
                val relDis = disY - btnDisY
                if (relDis > 0) {
                    container.scrollTo(0, relDis + 30)
                } else {
                    container.scrollTo(0, 0)
                }
            }
        })
    }

    companion object {
        /**
         * Starts the screen with an intent that carries no extras; phone number and state are
         * loaded in initView.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, LogOffAccountActivity::class.java))
        }
    }
}
