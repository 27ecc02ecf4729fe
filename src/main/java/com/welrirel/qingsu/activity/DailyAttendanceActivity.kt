/*
 * Runs the daily tarot check-in screen. It loads today's attendance data, draws today's center
 * card and a row of up to seven past cards with day markers, and lets the user draw a card, open
 * its reading, share it, or collect the seven-day coin reward. getDailyAttendanceInfo passes the
 * response to setDailyAttendanceState, which paints the views and records a per-date state in
 * SharedPreferences under "STATE_DAILY_ATTENDANCE_" plus date. setFuncButtonState, clickFuncButton
 * and clickCenterCard all read that same key to choose the button image and what a tap does.
 * checkIn posts the draw and hands the returned card to shuffle, which flips the center card and
 * then updates the row, hint and button.
 */
package com.welrirel.qingsu.activity

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.GetDailyAttendanceInfoBeanResp
import com.welrirel.qingsu.bean.GetDailyAttendanceResultBeanResp
import com.welrirel.qingsu.bean.GetDailyAttendanceRewardBeanResp
import com.welrirel.qingsu.callback.RetrofitHttpCallback
import com.welrirel.qingsu.customview.DailyAttendanceRewardDialog
import com.welrirel.qingsu.customview.LoadingDialog
import com.welrirel.qingsu.retrofit.RetrofitUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.ResourceUtils
import com.welrirel.qingsu.utils.SPUtils
import com.welrirel.qingsu.utils.StatusBarUtils
import com.welrirel.qingsu.utils.ToastUtils
import com.welrirel.qingsu.utils.WXShareUtils
import com.superera.SupereraAnalysisSDK
import java.util.ArrayList

class DailyAttendanceActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Set from the server's sign_status == 1, and set to true after a successful checkIn. The
     * card-row click handler uses it to choose the offset it passes to DateUtils.
     */
    var hadSign: Boolean = false
    /**
     * Replaced on each showRewardDialog call, which first dismisses the previous dialog.
     */
    var rewardDialog: DailyAttendanceRewardDialog? = null
    /**
     * Kept so that checkIn can read current_days from it. It is only assigned after
     * getDailyAttendanceInfo succeeds.
     */
    var getDailyAttendanceInfoBean : GetDailyAttendanceInfoBeanResp? = null
    /**
     * Image name of today's card, taken from the info response or from the checkIn result, and
     * passed to the result screen.
     */
    var card_img: String = ""
    var cardShowAnimator: AnimatorSet? = null
    var cardDismissAnimator: AnimatorSet? = null
    /**
     * Past cards in row order: index 0 fills iv_card1. The server list is reversed before it is
     * stored here, and checkIn appends today's card at the end.
     */
    var joker_list : ArrayList<String> = ArrayList()
    /**
     * 0 means no check-in request is pending and 1 means one is in flight. Every callback resets
     * it to 0 so a later tap can retry.
     */
    var REQUEST_STATE_CHECK_IN = 0
    var loadingDialog: LoadingDialog? = null
    /**
     * Set to true only when current_days is 7 and the reward is untaken, or right after the
     * seventh draw. Tapping iv_sign7 requests the reward only while it is true.
     */
    var canTakeReward: Boolean = false

    companion object {
        /**
         * Values stored per date. Ask-today means not drawn yet, interprete means drawn and the
         * button opens the reading, and share means a screenshot exists and the button shares. A
         * missing key reads as 0, which is ask-today.
         */
        var STATE_DAILY_ATTENDANCE_ASK_TODAY = 0
        var STATE_DAILY_ATTENDANCE_INTERPRETE = 1
        var STATE_DAILY_ATTENDANCE_SHARE = 2
        /**
         * These companion fields are shared by every instance in the process. date holds the
         * server's date string, which is the suffix of every per-date preference key and is parsed
         * by getMonthAndDay as dash-separated parts.
         */
        var date = ""
        var today_date = ""

        fun launch(context: Context) {
            val intent: Intent = Intent(context, DailyAttendanceActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Click listeners are attached before the data request, so taps are handled as soon as the
     * layout is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_attendance)
        StatusBarUtils.setImmersiveStatusBar(this)
        setViewsOnClick()
        initMultiStatusView()
        getDailyAttendanceInfo()
    }

    private fun initMultiStatusView() {
        findViewById<MultipleStatusView>(R.id.mMultiStatusView).setOnRetryClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Ignores retry taps that come within 800 ms of the previous one.
                if (Global.isFastClick(800)) return
                when (v.id) {
                    R.id.error_retry_view -> {
                        Log.i("Tarot-Android", "-----DailyAttendanceActivity-----onClick-----点击了网络错误，请刷新-----")
                        getDailyAttendanceInfo()
                    }
                    // onLoginExpired shows this no-network view, so its retry opens login tagged
                    // with this screen's name. onResume checks that tag to reload the data after
                    // login.
                    R.id.no_network_retry_view -> {
                        Log.i("Tarot-Android", "-----DailyAttendanceActivity-----onClick-----点击了 multipleStatusView 的去登录-----")
                        LoginActivity.launch(this@DailyAttendanceActivity, false, false, true, "DailyAttendanceActivity")
                    }
                }
            }
        })
    }

    private fun getDailyAttendanceInfo() {
        // Shows the loading view first. Success swaps in the content, failure swaps in the error
        // view.
        findViewById<MultipleStatusView>(R.id.mMultiStatusView).showLoading()
        RetrofitUtils.getDailyAttendanceInfo(this, 1,object : RetrofitHttpCallback{
            override fun onSuccess(target: Any?) {
                val getDailyAttendanceInfoBean=(target as GetDailyAttendanceInfoBeanResp)
                this@DailyAttendanceActivity.getDailyAttendanceInfoBean = getDailyAttendanceInfoBean
                // date and today_date both take the server's date, so every later preference key
                // uses the server's notion of today.
                date=getDailyAttendanceInfoBean.data.short_message.date
                hadSign=getDailyAttendanceInfoBean.data.sign_status==1
                today_date=date
                card_img=getDailyAttendanceInfoBean.data.short_message.card
                // The server order is reversed: a server list ["a","b","c"] becomes ["c","b","a"],
                // so "c" fills iv_card1.
                var jokerList=getDailyAttendanceInfoBean.data.joker_list.toList()
                jokerList=jokerList.reversed()
                joker_list.clear()
                joker_list.addAll(jokerList)
                setDailyAttendanceState(
                    getDailyAttendanceInfoBean.data.sign_status == 1,
                    getDailyAttendanceInfoBean.data.short_message.card,
                    getCardFace(getDailyAttendanceInfoBean.data.short_message.card_des),
                    getCardPosition(getDailyAttendanceInfoBean.data.short_message.card_des),
                    getDailyAttendanceInfoBean.data.short_message.card_explain,
                    jokerList.toTypedArray(),
                    getDailyAttendanceInfoBean.data.current_days,
                    getDailyAttendanceInfoBean.data.reward_status
                )
                findViewById<MultipleStatusView>(R.id.mMultiStatusView).showContent()
            }

            override fun onFail() {
                findViewById<MultipleStatusView>(R.id.mMultiStatusView).showError()
            }

            // Clears stored user data, then shows the no-network view, whose retry leads to login.
            override fun onLoginExpired() {
                Global.clearUserData(this@DailyAttendanceActivity)
                findViewById<MultipleStatusView>(R.id.mMultiStatusView).showNoNetwork()
            }
        })
    }

    /**
     * Paints the whole screen from one info response: the center card and texts, card row, day
     * markers, reward slot, hint, and the stored per-date state that drives the button. Everything
     * runs inside one try, so input that makes a step throw, such as a card_des without a dot, is
     * only logged and the remaining steps are skipped.
     */
    fun setDailyAttendanceState(
        hadCheckIn: Boolean,
        card_img: String,
        card_face: String,
        card_position: String,
        card_explain: String,
        joker_list: Array<String>,
        current_days: Int,
        had_take_reward: Int
    ){
        try {
            Log.i("Tarot-Android", "-----setDailyAttendanceState-----\n" +
                    "-----hadCheckIn-----$hadCheckIn-----\n" +
                    "-----card_img-----$card_img-----\n" +
                    "-----card_face-----$card_face-----\n" +
                    "-----card_position-----$card_position-----\n" +
                    "-----card_explain-----$card_explain-----\n" +
                    "-----joker_list-----${joker_list.asList()}-----\n" +
                    "-----current_days-----$current_days-----\n" +
                    "-----had_take_reward-----$had_take_reward-----"
            )
            setCenterJokerAndBelowText(hadCheckIn, card_img, card_face, card_position, card_explain)
            if(joker_list.isNotEmpty()) {
                // Loads each known card into iv_card(i+1), looking the view up by its resource
                // name.
                for((i, card) in joker_list.withIndex()) {
                    Glide.with(this@DailyAttendanceActivity)
                        .load("http://cards.example/tarot/tarot-app/images/card/" + card + ".jpg")
                        .placeholder(R.drawable.pai)
                        .error(R.drawable.pai)
                        .into(findViewById(ResourceUtils.getResourceId(this, "iv_card"+(i+1))))
                }
            }
            // Resets slots from iv_card(size+1) through iv_card6 to the card back. For example,
            // size 2 resets iv_card3 to iv_card6. When size is 6 or more the range is empty, and
            // iv_card7 is never reset here.
            for(i in joker_list.size..5) {
                Glide.with(this@DailyAttendanceActivity)
                    .load(R.drawable.pai)
                    .placeholder(R.drawable.pai)
                    .error(R.drawable.pai)
                    .into(findViewById(ResourceUtils.getResourceId(this, "iv_card"+(i+1))))
            }
            if(joker_list.isNotEmpty()) {
                // Each drawn day i gets the drawable named day0(i+1), for example day01 for the
                // first slot.
                for(i in joker_list.indices) {
                    val ivSign = findViewById<ImageView>(ResourceUtils.getResourceId(this, "iv_sign" + (i + 1)))
                    ResourceUtils.setDrawableWithName(this,ivSign, "day0"+(i+1))
                }
            }
            // Undrawn slots up to iv_sign6 get the plain bar. iv_sign7 is the reward slot and is
            // set separately below.
            for(i in joker_list.size..5) {
                val ivSign = findViewById<ImageView>(ResourceUtils.getResourceId(this, "iv_sign" + (i + 1)))
                ivSign.setImageResource(R.drawable.bar1)
            }
            // When today is not drawn yet, the next slot is highlighted: current_days 3 highlights
            // iv_sign4. The <= 5 bound keeps the name within iv_sign1 to iv_sign6.
            if(!hadCheckIn && current_days <= 5) {
                val ivSign = findViewById<ImageView>(ResourceUtils.getResourceId(this, "iv_sign" + (current_days+1)))
                ivSign.setImageResource(R.drawable.bar_2)
            }
            // There are three reward-slot cases: seven days reached with the reward already taken,
            // reached with the reward pending (the only case here that enables canTakeReward), or
            // not reached.
            if(current_days == 7){
                if(had_take_reward == 1) {
                    findViewById<ImageView>(R.id.iv_sign7).setImageResource(R.drawable.rq_reward_ylu)
                    findViewById<TextView>(R.id.tv_attendanceDaysHint)
                        .text = getAttendanceDaysHint(true, current_days)
                }
                else {
                    findViewById<ImageView>(R.id.iv_sign7).setImageResource(R.drawable.rq_reward_hl)
                    findViewById<TextView>(R.id.tv_attendanceDaysHint)
                        .text = getAttendanceDaysHint(true, current_days)
                    canTakeReward = true
                }
            } else {
                findViewById<ImageView>(R.id.iv_sign7).setImageResource(R.drawable.rq_reward_dis)
                findViewById<TextView>(R.id.tv_attendanceDaysHint)
                    .text = getAttendanceDaysHint(false, current_days)
            }
           // A stored interprete state is kept as is. Any other value is recomputed: drawn with a
           // readable screenshot gives share, drawn without one gives interprete, and not drawn
           // gives ask-today. So a stored share falls back to interprete if the screenshot no
           // longer decodes.
           val state = SPUtils.getInt(this, "STATE_DAILY_ATTENDANCE_" + date, 0)
            Log.i("Tarot-Android", "-----setFuncButtonState-----setDailyAttendanceState-----${state}-----")
            if(state != STATE_DAILY_ATTENDANCE_INTERPRETE) {
                if (hadCheckIn) {
                    Log.i("Tarot-Android", "-----setFuncButtonState-----setDailyAttendanceState-----hadCheckIn-----${state}-----")
                    if(hadScreenShotSPFile())
                        SPUtils.putInt(this, "STATE_DAILY_ATTENDANCE_" + date, STATE_DAILY_ATTENDANCE_SHARE)
                    else
                        SPUtils.putInt(this, "STATE_DAILY_ATTENDANCE_" + date, STATE_DAILY_ATTENDANCE_INTERPRETE)
                }
                else {
                    Log.i("Tarot-Android", "-----setFuncButtonState-----setDailyAttendanceState-----!hadCheckIn-----${state}-----")
                    SPUtils.putInt(this, "STATE_DAILY_ATTENDANCE_" + date, STATE_DAILY_ATTENDANCE_ASK_TODAY)
                }
            }
            // Runs after the state is written, so the button image matches what a tap on it will
            // do.
            setFuncButtonState()
        }catch (e: Exception) {
            Log.i("Tarot-Android", "-----setDailyAttendanceState-----catch exception-----${e}-----")
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when a path is stored for today and BitmapFactory can decode it. An empty
     * or unreadable path gives false.
     */
    private fun hadScreenShotSPFile(): Boolean {
        val fileName = SPUtils.getString(this, "SCREEN_SHOT_FILE_NAME_" + date, "")
        val bitmap = BitmapFactory.decodeFile(fileName)
        Log.i(
            "Tarot-Android",
            "-----DailyAttendanceActivity-----hadScreenShotSPFile-----fileName-----$fileName-----"
        )
        return  !TextUtils.isEmpty(fileName) && bitmap!=null
    }

    /**
     * Builds the streak hint with yellow spans. Offset 6 is the length of the fixed prefix before
     * the number, so the first span covers just the digits: current_days 12 gives the range 6 to
     * 8. In the not-reached text, a second span covers the last six characters, the "1-20星币"
     * range.
     */
    fun getAttendanceDaysHint(isReachSevenDays: Boolean,  current_days: Int): SpannableString {
        val attendanceDaysHint: String
        if(isReachSevenDays)
            attendanceDaysHint = "你已连续抽取${current_days}天，快去领取星币奖励吧"
        else
            attendanceDaysHint = "你已连续抽取${current_days}天，连续七天即可获得1-20星币"
        val attendanceDaysSpanStr = SpannableString(attendanceDaysHint)
        val spanStr1 = ForegroundColorSpan(Color.parseColor("#FFEE7C"))
        val spanStr2 = ForegroundColorSpan(Color.parseColor("#FFEE7C"))
        if(isReachSevenDays)
            attendanceDaysSpanStr.setSpan(spanStr1,6,6 + current_days.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        else {
            attendanceDaysSpanStr.setSpan(spanStr1, 6, 6 + current_days.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            attendanceDaysSpanStr.setSpan(spanStr2, attendanceDaysHint.length - 6, attendanceDaysHint.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return attendanceDaysSpanStr
    }

    /**
     * Switches the center card between two looks. Undrawn enables the card so a tap draws, shows
     * the date and hides the card texts. Drawn loads the card image (with pai_shibai on failure)
     * and shows face, position and explanation.
     */
    private fun setCenterJokerAndBelowText(hadCheckIn: Boolean, card_img: String, card_face: String, card_position: String, card_explain: String) {
        if(!hadCheckIn) {
            findViewById<ImageView>(R.id.iv_attendanceFrontCard).isEnabled = true
            findViewById<TextView>(R.id.tv_date).text = getMonthAndDay(date)
            findViewById<TextView>(R.id.tv_date).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_unAttendanceSymbol).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_card_face).visibility = View.GONE
            findViewById<TextView>(R.id.tv_card_position).visibility = View.GONE
            findViewById<TextView>(R.id.tv_card_explain).visibility = View.INVISIBLE
        } else { //今天已抽到卡牌了
            Glide.with(this@DailyAttendanceActivity)
                .load("http://cards.example/tarot/tarot-app/images/card/${card_img}.jpg")
                .placeholder(R.drawable.pai)
                .error(R.drawable.pai_shibai)
                .into(findViewById(R.id.iv_attendanceFrontCard))
            findViewById<TextView>(R.id.tv_date).visibility = View.GONE
            findViewById<TextView>(R.id.tv_unAttendanceSymbol).visibility = View.GONE
            findViewById<TextView>(R.id.tv_card_face).text = card_face
            findViewById<TextView>(R.id.tv_card_position).text = card_position
            findViewById<TextView>(R.id.tv_card_explain).text = card_explain
            findViewById<TextView>(R.id.tv_card_face).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_card_position).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_card_explain).visibility = View.VISIBLE
        }
    }

    /**
     * Turns a date with month part "03" and day part "15" into "3月15日" by dropping one leading
     * zero from each. It needs at least three dash-separated parts and non-empty month and day
     * parts, or it throws.
     */
    fun getMonthAndDay(date: String): String {
        var month = date.split("-")[1]
        var day = date.split("-")[2]
        if(month[0]=='0') month = "${month[1]}月"
        else month = "${month}月"
        if(day[0]=='0') day = "${day[1]}日"
        else day = "${day}日"
        return month+day
    }

    private fun setViewsOnClick() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_rewardRecord).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_rewardRecord).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_attendanceFrontCard).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_func).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_sign7).setOnClickListener(this)
        // Each of the seven row slots gets its own listener that captures its index, so the
        // handler knows which card was tapped.
        for(index in 0..6) {
            findViewById<ImageView>(ResourceUtils.getResourceId(this, "iv_card" + (index + 1))).setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    if(Global.isFastClick(500)) return
                    // Only slots that hold a drawn card open a result. Other slots show a toast
                    // saying that day has no check-in.
                    if(index < joker_list.size) {
                        Log.i(
                            "Tarot-Android",
                            "-----DailyAttendanceActivity-----setViewsOnClick-----\n" +
                                    "-----joker_list.size-----${joker_list.size}-----\n" +
                                    "-----index-----$index-----\n" +
                                    "-----hadSign-----$hadSign-----\n" +
                                    "-----date-----${DateUtils.getSetDateBySetTimeAndInternal(
                                        date,
                                        joker_list.size - (index + 1),
                                        "yyyy-MM-dd",
                                        "yyyy-MM-dd"
                                    )}-----"
                        )
                        // The offset passed to DateUtils depends on hadSign. With size 3 and index
                        // 2, signed gives 0 and unsigned gives 1, so offsets count from the last
                        // entry when today is drawn and from one past it otherwise.
                        if(hadSign)
                            DailyAttendanceResultActivity.launch(this@DailyAttendanceActivity, DateUtils.getSetDateBySetTimeAndInternal(date, joker_list.size - (index + 1), "yyyy-MM-dd","yyyy-MM-dd"), joker_list[index])
                        else
                            DailyAttendanceResultActivity.launch(this@DailyAttendanceActivity, DateUtils.getSetDateBySetTimeAndInternal(date, (joker_list.size - index), "yyyy-MM-dd","yyyy-MM-dd"), joker_list[index])
                    } else
                        ToastUtils.showInCenter(this@DailyAttendanceActivity, "该日还未签到")
                }
            })
        }
    }

    override fun onClick(v: View?) {
        // One 1-second fast-click guard covers every view that uses this listener.
        if (Global.isFastClick(1000)) return
        when(v?.id) {
            R.id.iv_back-> finish()
            R.id.iv_rewardRecord->DailyAttendanceRecordActivity.launch(this)
            R.id.tv_rewardRecord->DailyAttendanceRecordActivity.launch(this)
            R.id.iv_attendanceFrontCard->clickCenterCard()
            R.id.iv_func->clickFuncButton()
            // The reward request is only sent while canTakeReward is true. Otherwise a tap on the
            // reward slot does nothing.
            R.id.iv_sign7->if(canTakeReward) getDailyAttendanceReward()
        }
    }

    /**
     * Works like REQUEST_STATE_CHECK_IN but for the reward request. It is reset in all three
     * callbacks.
     */
    var REQUEST_STATE_GET_DAILY_ATTENDANCE_REWARD = 0

    fun getDailyAttendanceReward() {
        if(REQUEST_STATE_GET_DAILY_ATTENDANCE_REWARD == 0) {
            REQUEST_STATE_GET_DAILY_ATTENDANCE_REWARD = 1
            showLoadingDialog()
            RetrofitUtils.getDailyAttendanceReward(this,object: RetrofitHttpCallback{
                override fun onSuccess(target: Any?) {
                    loadingDialog?.dismiss()
                    val getDailyAttendanceRewardBean = target as GetDailyAttendanceRewardBeanResp
                    // Integer division by 100 drops any remainder: 1500 gives 15, and 1550 also
                    // gives 15.
                    showRewardDialog(getDailyAttendanceRewardBean.data.coin/100)
                    // Clears the flag and shows the collected image, so further taps on iv_sign7
                    // send no request.
                    canTakeReward = false
                    findViewById<ImageView>(R.id.iv_sign7).setImageResource(R.drawable.rq_reward_ylu)
                    REQUEST_STATE_GET_DAILY_ATTENDANCE_REWARD = 0
                }

                override fun onFail() {
                    loadingDialog?.dismiss()
                    ToastUtils.showInCenter(this@DailyAttendanceActivity, "获取奖励失败，请稍后重试！")
                    REQUEST_STATE_GET_DAILY_ATTENDANCE_REWARD = 0
                }

                override fun onLoginExpired() {
                    loadingDialog?.dismiss()
                    Global.clearUserData(this@DailyAttendanceActivity)
                    findViewById<MultipleStatusView>(R.id.mMultiStatusView).showNoNetwork()
                    REQUEST_STATE_GET_DAILY_ATTENDANCE_REWARD = 0
                }
            })
        }
    }


    /**
     * Shows the coin result in a fresh dialog. Item 0 only closes the dialog, and item 1 closes it
     * and finishes this screen. setStarCoin runs after show.
     */
    private fun showRewardDialog(coinNum: Int) {
        rewardDialog?.dismiss()
        rewardDialog = DailyAttendanceRewardDialog(this, R.style.TrasnsparentNoBackDimBgDialog)
        rewardDialog?.setOnClickItemListener(object : DailyAttendanceRewardDialog.OnClickItemListener{
            override fun clickItem(index: Int) {
                if(!isDestroyed || !isFinishing) {
                    // Posts the dismiss and finish to the main thread, whichever thread the dialog
                    // calls back on.
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            when (index) {
                                0 -> {
                                    rewardDialog?.dismiss()
                                }
                                1 -> {
                                    rewardDialog?.dismiss()
                                    finish()
                                }
                            }
                        }
                    })
                }
            }
        })
        rewardDialog?.show()
        rewardDialog?.setStarCoin(coinNum)
    }

    /**
     * Any stored state other than ask-today opens today's reading. Ask-today starts a draw.
     */
    private fun clickCenterCard() {
        val state = SPUtils.getInt(this, "STATE_DAILY_ATTENDANCE_" + date, 0)
        if(state != STATE_DAILY_ATTENDANCE_ASK_TODAY) {
            Log.i("Tarot-Android", "-----DailyAttendanceActivity-----clickCenterCard-----date-----${date}-----")
            DailyAttendanceResultActivity.launch(this, date, card_img)
        }
        else checkIn()
    }

    /**
     * Posts today's date. On success it stores the card, appends it to joker_list, sets hadSign,
     * and runs shuffle with current_days from the last info response, which is the count before
     * this draw.
     */
    private fun checkIn() {
        if(REQUEST_STATE_CHECK_IN == 0){
            REQUEST_STATE_CHECK_IN = 1
            showLoadingDialog()
            RetrofitUtils.checkIn(this, date,object : RetrofitHttpCallback{
                override fun onSuccess(target: Any?) {
                    loadingDialog?.dismiss()
                    val  getDailyAttendanceResultBean = target as GetDailyAttendanceResultBeanResp
                    loadingDialog?.dismiss()
                    card_img=getDailyAttendanceResultBean.data.card_Str
                    joker_list.add(card_img)
                    hadSign = true
                    shuffle(getDailyAttendanceResultBean.data.card_Str,
                        getDailyAttendanceResultBean.data.card_des,
                        getDailyAttendanceResultBean.data.card_explain,
                        getDailyAttendanceInfoBean?.data!!.current_days)
                    REQUEST_STATE_CHECK_IN = 0
                }

                override fun onFail() {
                    loadingDialog?.dismiss()
                    ToastUtils.showInCenter(this@DailyAttendanceActivity, "抽牌失败，请检查网络后重试！")
                    REQUEST_STATE_CHECK_IN = 0
                }

                override fun onLoginExpired() {
                    loadingDialog?.dismiss()
                    findViewById<MultipleStatusView>(R.id.mMultiStatusView).showNoNetwork()
                    REQUEST_STATE_CHECK_IN = 0
                }
            })
        }
    }

    /**
     * Dismisses any earlier loading dialog first, so only one is open at a time.
     */
    private fun showLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog(this, R.style.TrasnsparentNoBackDimBgDialog)
        loadingDialog?.show()
    }

    /**
     * Logs an analytics event, then acts on the stored per-date state. A stored value outside the
     * three states does nothing.
     */
    private fun clickFuncButton() {
        SupereraAnalysisSDK.logCustomEvent("rq-rq-qiujinriqian", null)
        Log.i("Superera_Log", "rq-rq-qiujinriqian")
        val state = SPUtils.getInt(this, "STATE_DAILY_ATTENDANCE_" + date, 0)
        if(state == STATE_DAILY_ATTENDANCE_ASK_TODAY) checkIn()
        else if(state == STATE_DAILY_ATTENDANCE_INTERPRETE) {
            Log.i("Tarot-Android", "-----DailyAttendanceActivity-----clickFuncButton-----date-----${date}-----")
            SupereraAnalysisSDK.logCustomEvent("rq-rq-lijijiedu", null)
            Log.i("Superera_Log", "rq-rq-lijijiedu")
            DailyAttendanceResultActivity.launch(this, date, card_img)
        }
        else if(state == STATE_DAILY_ATTENDANCE_SHARE) {
            SupereraAnalysisSDK.logCustomEvent("rq-rq-fenxiang", null)
            Log.i("Superera_Log", "rq-rq-fenxiang")
            WXShareUtils.shareToWeixin(this, date)
        }
    }

    /**
     * Loads the drawn card into the back view, then plays the two inflated animators together so
     * the front card leaves and the back card appears.
     */
    private fun shuffle(card_img: String, card_des: String, card_explain: String, current_days: Int) {
        findViewById<ImageView>(R.id.iv_attendanceBackCard).visibility = View.VISIBLE
        Glide.with(this@DailyAttendanceActivity)
            .load("http://cards.example/tarot/tarot-app/images/card/${card_img}.jpg")
            .placeholder(R.drawable.pai)
            .error(R.drawable.pai_shibai)
            .into(findViewById(R.id.iv_attendanceBackCard))
        cardShowAnimator = AnimatorInflater.loadAnimator(this, R.animator.rotate_in_anim) as AnimatorSet
        cardDismissAnimator = AnimatorInflater.loadAnimator(this, R.animator.rotate_out_anim) as AnimatorSet
        val scale = this.resources.displayMetrics.density //分辨率
        // A larger camera distance flattens the perspective of 3D view rotations. With density 3,
        // the distance is 48000.
        val distance = 16000 * scale   //镜头的焦点沿Z轴移动
        findViewById<ImageView>(R.id.iv_attendanceFrontCard).cameraDistance = distance
        findViewById<ImageView>(R.id.iv_attendanceBackCard).cameraDistance = distance
        cardDismissAnimator?.setTarget(findViewById(R.id.iv_attendanceFrontCard))
        cardShowAnimator?.setTarget(findViewById(R.id.iv_attendanceBackCard))
        cardDismissAnimator?.start()
        cardShowAnimator?.start()
        // The state is set to interprete as soon as the flip starts, so a tap during the animation
        // opens the reading instead of drawing again.
        SPUtils.putInt(this, "STATE_DAILY_ATTENDANCE_" + date, STATE_DAILY_ATTENDANCE_INTERPRETE)
        // The listener is added after start() but still fires, because the animation is running.
        // Once the flip ends, the texts, row slot, marker, hint and button are updated.
        cardDismissAnimator?.addListener(object : AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                setCenterJokerAndBelowText(true, card_img, getCardFace(card_des), getCardPosition(card_des), card_explain)
                Glide.with(this@DailyAttendanceActivity)
                    .load("http://cards.example/tarot/tarot-app/images/card/${card_img}.jpg")
                    .placeholder(R.drawable.pai)
                    .error(R.drawable.pai_shibai)
                    .into(findViewById(ResourceUtils.getResourceId(this@DailyAttendanceActivity, "iv_card"+(current_days+1))))
                // current_days 6 means this draw is the seventh, so iv_sign7 becomes the pending
                // reward and canTakeReward is enabled instead of a day marker being set.
                if (current_days == 6) {
                    findViewById<ImageView>(R.id.iv_sign7).setImageResource(R.drawable.rq_reward_hl)
                    canTakeReward = true
                } else {
                    val ivSign = findViewById<ImageView>(ResourceUtils.getResourceId(this@DailyAttendanceActivity, "iv_sign"+(current_days+1)))
                    ResourceUtils.setDrawableWithName(this@DailyAttendanceActivity ,ivSign, "day0"+(current_days+1))
                }
                // The hint uses the count including today, so 6 becomes 7 and switches to the
                // reward wording.
                findViewById<TextView>(R.id.tv_attendanceDaysHint).text = getAttendanceDaysHint(current_days + 1 == 7,current_days + 1)
                findViewById<ImageView>(R.id.iv_func).setImageResource(R.drawable.btn_jd)
            }
        })
    }

    /**
     * Returns "牌面：" plus the text before the first dot, or an empty string for an empty input.
     */
    private fun getCardFace(cardDes:String): String {
        if(cardDes == "") return ""
        return "牌面：${cardDes.split(".")[0]}"
    }
    /**
     * Returns "方位：" plus the text after the first dot. A non-empty input without a dot gives a
     * single part, and [1] throws.
     */
    private fun getCardPosition(cardDes:String): String {
        if(cardDes == "") return ""
        return "方位：${cardDes.split(".")[1]}"
    }

    /**
     * Refreshes the button image because the stored state may change while another screen is open.
     * Reloads only when login was started from this screen, then clears that tag. Resets the share
     * request flag to 0.
     */
    override fun onResume() {
        super.onResume()
        setFuncButtonState()
        if(TextUtils.equals(LoginActivity.channel, "DailyAttendanceActivity")){
            LoginActivity.channel = ""
            getDailyAttendanceInfo()
        }
        WXShareUtils.REQUEST_SHARE_TO_WEIXIN = 0
    }

    /**
     * Stored values other than the three states leave the button image unchanged.
     */
    private fun setFuncButtonState() {
        val state = SPUtils.getInt(this, "STATE_DAILY_ATTENDANCE_" + date, 0)
        Log.i("Tarot-Android", "-----setFuncButtonState-----result-----$state-----")
        if (state == STATE_DAILY_ATTENDANCE_ASK_TODAY) findViewById<ImageView>(R.id.iv_func).setImageResource(R.drawable.btn_qjrq)
        else if (state == STATE_DAILY_ATTENDANCE_INTERPRETE) findViewById<ImageView>(R.id.iv_func).setImageResource(R.drawable.btn_jd)
        else if (state == STATE_DAILY_ATTENDANCE_SHARE) findViewById<ImageView>(R.id.iv_func).setImageResource(R.drawable.btn_fxrq)
    }

}
