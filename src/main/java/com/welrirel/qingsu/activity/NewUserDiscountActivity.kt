/*
 * Shows a new-user discount screen with a countdown and a coupon-status button. The remaining time
 * arrives in seconds through the launch Intent; initView reads it, builds a CountDownTimer from it
 * and starts it, and the screen shows a toast and closes when the countdown ends. Each onResume
 * fetches the user's coupons through HttpUtils, and the callback switches to the UI thread, keeps
 * the result in dataBean and calls updateUI to restyle the button. Clicks lead to asking a
 * question, to MainActivity, or to the astrolabe, login or profile screens depending on login and
 * profile state.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.astrolabe.AstrolabeSingleActivity
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.fragment.NewConstellationFragmentA
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.vip.bean.GetMyAskCouponsBean

import com.welrirel.qingsu.activity.voice.VoiceChatActivity
import kotlinx.android.synthetic.main.activity_new_user_discount.*

class NewUserDiscountActivity : BaseActivity() {

    // Built only once by initTimer, then cancelled and cleared in onDestroy so no tick runs
    // against a destroyed activity.
    private var newUserTimer: CountDownTimer? = null

    // Remaining time in seconds taken from the launch extra; it is 0 when the extra is absent.
    var newUserTime: Long = 0

    // First coupon from the last successful fetch, or null when the list came back empty; updateUI
    // styles the button from it.
    var dataBean: GetMyAskCouponsBean.DataBean? = null

    companion object {
        var TAG = NewUserDiscountActivity::class.java.simpleName
        val REMAIN_TIME_KEY = "REMAIN_TIME_KEY"
        const val UPDATE_HOME_TAB = 1103

        /**
         * Puts the remaining seconds under REMAIN_TIME_KEY, which initView reads back with
         * getLongExtra.
         */
        fun launch(context: Context, remainTime: Long?) {
            val intent = Intent(context, NewUserDiscountActivity::class.java)
            intent.putExtra(REMAIN_TIME_KEY, remainTime)
            context.startActivity(intent)
        }
    }


    override fun getContentView(): Int {
        return R.layout.activity_new_user_discount
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        initMultipleStatusView()
        // Must be read before initTimer, because the timer's total length is fixed from this value
        // when it is constructed.
        newUserTime = intent.getLongExtra(REMAIN_TIME_KEY, 0)
        Log.i(TAG, "----remain_time----" + newUserTime)
        initTimer()
        newUserTimer?.start()

        btn_back.setOnClickListener(this)
        tarot_goto_use_btn.setOnClickListener(this)
        lianmai_use_btn.setOnClickListener(this)
        btn_go_taluo.setOnClickListener(this)
        btn_go_chat.setOnClickListener(this)
        btn_go_constellation.setOnClickListener(this)
        btn_go_astro.setOnClickListener(this)
        // Wraps the highlighted part in a colored font tag so that Html.fromHtml renders it in the
        // accent color between the two surrounding strings.
        var tarot_str = getString(R.string.str_new_user_free_ask) +
                "<font  size=\"10\" " + "color = \"#FA5E7F\">" + "1" + "</font>" +
                getString(R.string.str_new_user_free_ask_zhang)
        var lianmai_str = getString(R.string.str_new_user_free_time_1) +
                "<font  size=\"10\" " + "color = \"#FA5E7F\">" +
                getString(R.string.free_lianmai_1) + "</font>" +
                getString(R.string.str_new_user_free_time_2)
        tv_title_tarot.setText(Html.fromHtml(tarot_str))
        tv_title_chat.setText(Html.fromHtml(lianmai_str))
    }

    override fun onClick(v: View) {
        // Returns at once whenever Global.isFastClick(500) is true, so a quick double tap does not
        // launch a screen twice.
        if (Global.isFastClick(500)) return
        when (v) {
            btn_back -> {
                finish()
            }
            tarot_goto_use_btn -> {
                // The button text doubles as state: updateUI sets it to goto_use only while a
                // coupon exists, so this comparison picks between opening the question screen and
                // the already-used toast.
                if (tarot_goto_use_btn.text == getString(R.string.goto_use)) {
                    AskQuestionsActivity.launch(this)
                } else {
                    Toast.makeText(this, R.string.resource_used, Toast.LENGTH_SHORT).show()
                }
            }
            lianmai_use_btn -> {
                // This button, btn_go_taluo and btn_go_chat all call MainActivity.launch with the
                // same arguments, so they lead to the same place.
                MainActivity.launch(this,
                    1002,
                    2
                )
            }
            btn_go_taluo -> {
                MainActivity.launch(this,
                    1002,
                    2)
            }
            btn_go_chat -> {
                MainActivity.launch(this,
                    1002,
                    2)
            }
            btn_go_constellation -> {
                MainActivity.launch(this, 1001)
            }
            btn_go_astro -> {
                if (Global.isLogin(this)) {
                    // A profile counts as complete only when all four fields are non-empty; then
                    // the astrolabe opens directly, otherwise the Huawei package shows a dialog
                    // and other builds open the profile editor.
                    if (!TextUtils.isEmpty(Global.USER_NAME) &&
                        !TextUtils.isEmpty(Global.BIRTH_PLACE) &&
                        !TextUtils.isEmpty(Global.BIRTHDAY) &&
                        !TextUtils.isEmpty(Global.SEX.toString())
                    ) {//个人信息全
                        AstrolabeSingleActivity.launch(this)
                    } else if (Global.isHuaWeiPkg())
                    {
                        NewConstellationFragmentA.showSecondSureDialog(this)
                    }
                    else {
                        EditInfoActivity.launch(this)
                    }
                } else {
                    // A user who is not logged in is sent to the login screen instead.
                    LoginActivity.launch(
                        this,
                        false,
                        false,
                        true
                    )
                }
            }
        }
    }

    // Shows loading first; each callback may arrive off the main thread, so every one of them
    // touches the views only inside runOnUiThread.
    fun getMyAskCoupons(resource_status: Int) {
        multipleStatusView.showLoading()
        HttpUtils.getMyAskCoupons(4,
            resource_status,
            object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    runOnUiThread {
                        // Only the first coupon is kept; an empty list (the coupon used or gone)
                        // clears it.
                        val dats = data as MutableList<GetMyAskCouponsBean.DataBean>
                        multipleStatusView.showContent()
                        if (dats.size > 0) {
                            dataBean = dats[0]
                        } else dataBean = null
                        updateUI()
                    }
                }

                override fun onFail() {
                    runOnUiThread {
                        multipleStatusView.showError()
                        Toast.makeText(
                            this@NewUserDiscountActivity,
                            R.string.get_resource_fail,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // An expired login shows the no-network view, whose retry view opens login, as set
                // up in initMultipleStatusView.
                override fun onLoginExpired() {
                    runOnUiThread {
                        multipleStatusView.showNoNetwork()
                    }
                }
            })
    }

    private fun initMultipleStatusView() {
        // The error view's retry refetches the coupons, while the no-network view's retry opens
        // login.
        multipleStatusView.setOnRetryClickListener(View.OnClickListener { v ->
            if (Global.isFastClick(500)) return@OnClickListener
            when (v.id) {
                R.id.error_retry_view -> {
                    getMyAskCoupons(0)
                }
                R.id.no_network_retry_view -> {
                    LoginActivity.launch(
                        this@NewUserDiscountActivity,
                        false,
                        false,
                        true
                    )
                }
            }
        })
    }


    // With a coupon the button reads goto_use in a dark color; without one it reads hadused in a
    // pale color and the tarot title is hidden.
    fun updateUI() {
        Log.i(TAG, "----updateUI----")
        if (dataBean != null) {
            tarot_goto_use_btn.setBackgroundResource(R.drawable.new_user_goto_use_btn)
            tarot_goto_use_btn.text = getString(R.string.goto_use)
            tarot_goto_use_btn.setTextColor(Color.parseColor("#C52043"))

            Log.i(TAG, "-----newUserTime-----" + newUserTime)
        } else {
            tarot_goto_use_btn.setBackgroundResource(R.drawable.new_user_hadused_btn)
            tarot_goto_use_btn.text = getString(R.string.hadused)
            tv_title_tarot.visibility = View.GONE
            tarot_goto_use_btn.setTextColor(Color.parseColor("#F9A6B7"))
        }
    }

    fun initTimer() {
        if (newUserTimer == null) {
            Log.i(TAG, "initTimer：" + newUserTime)
            // CountDownTimer works in milliseconds: for newUserTime 90 it runs 90000 ms and ticks
            // every 1000 ms, so each tick shows the whole seconds left, 90, 89 and so on, through
            // VoiceChatActivity.getTimeString.
            newUserTimer = object : CountDownTimer(newUserTime * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    runOnUiThread {
                        Log.i(TAG, "millisUntilFinished:" + millisUntilFinished)
                        // The label is written only while Global.isActivityEnable reports this
                        // activity as usable, which keeps late ticks away from a finishing screen.
                        if (Global.isActivityEnable(this@NewUserDiscountActivity)) {
                            new_user_time_btn.text =
                                (getString(R.string.to_the_end)) + VoiceChatActivity.getTimeString((millisUntilFinished / 1000).toInt())
                        }
                    }
                }

                // With newUserTime 0 the timer has no length and finishes right after start, so
                // the screen shows the toast and closes at once.
                override fun onFinish() {
                    Toast.makeText(
                        this@NewUserDiscountActivity,
                        R.string.get_resource_fail,
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume means a coupon used in AskQuestionsActivity shows as used
        // once the user comes back.
        getMyAskCoupons(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks and the finishing toast after the activity is gone;
        // clearing the field means a later initTimer would build a new timer.
        newUserTimer?.cancel()
        newUserTimer = null
    }


}
