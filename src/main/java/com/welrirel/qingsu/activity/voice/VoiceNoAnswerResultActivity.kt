/*
 * Shows a list of recommended talents and a two-field time picker so the user can book a talent
 * for a later time slot. initView wires the click listeners, and initData reads the expert id,
 * builds the list adapter and only then requests the list, so the response has an adapter to land
 * in. Picking a start or end time stores both a display string and a minute-precision Date in the
 * activity's fields. The reserve button checks those Dates and sends them as epoch seconds. A
 * successful booking passes a reminder to the chat code and shows a dialog whose buttons close the
 * screen.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bun.miitmdid.core.JLibrary
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.adapter.CommentResultTalentAdapter
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.voiceBean.AppointTimeBean
import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.im.activity.ChatActivity
import com.welrirel.qingsu.im.bean.Message
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.superera.SupereraAnalysisSDK

import kotlinx.android.synthetic.main.activity_voice_no_answer_result.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * 无人接听结果界面
 */
class VoiceNoAnswerResultActivity : BaseActivity() {

    /**
     * Latest talent list received from the server; null until the first response arrives.
     */
    var dataBean: ArrayList<RecommendTalentListBean.DataBean>? = null
    var adapter: CommentResultTalentAdapter? = null
    /**
     * Last booking response, set when the reservation request returns successfully.
     */
    var appointTimeBean: AppointTimeBean? = null

    //开始时间
    var selectStartDate: String? = null

    //结束时间
    var selectEndDate: String? = null

    //开始时间戳
    var startTimestamp: Date? = null

    //结束时间戳
    var endTimestamp: Date? = null

    companion object {
        private const val TAG = "VoiceNoAnswerResult"
        /**
         * This is shared by every instance and overwritten on each initData(), so the most
         * recently started screen decides its value.
         */
        var expert_id: String = ""
        var EXPERT_ID_KEY: String = "EXPERT_ID_KEY"

        /**
         * Starts this screen with the expert id stored under EXPERT_ID_KEY; the id must not be
         * null, because initData asserts that the extra is present.
         */
        fun launch(activity: Activity?, expert_id: String?) {
            val intent = Intent(activity, VoiceNoAnswerResultActivity::class.java)
            intent.putExtra(EXPERT_ID_KEY, expert_id)
            activity?.startActivity(intent)
        }

    }

    override fun getContentView(): Int {
        return R.layout.activity_voice_no_answer_result
    }

    override fun initView(savedInstanceState: Bundle?) {
        TitleBar.back(this)
        reservation_talent.setOnClickListener(this)
        tv_start_time.setOnClickListener(this)
        tv_end_time.setOnClickListener(this)
    }

    override fun initData() {
        // Throws if the extra is missing or was stored as null.
        expert_id = intent.getStringExtra(EXPERT_ID_KEY)!!
        // The adapter must exist before the request below, since the success callback writes into
        // it through a null-safe call and would otherwise drop the list.
        initRecyclerView()
        getRecommendTalentListData()
    }

    override fun onClick(v: View?) {
        // Clicks for which Global.isFastClick(800) returns true are ignored entirely.
        if (!Global.isFastClick(800)) {
            when (v?.id) {
                R.id.reservation_talent -> {
                    Log.i("----预约达人按钮----", "预约达人按钮")
                    Log.i("----startTimestamp----", startTimestamp?.time.toString())
                    Log.i("----endTimestamp----", endTimestamp?.time.toString())
                    // Both times must have been picked; each is set only from the picker callback
                    // in selectDate.
                    if (startTimestamp == null || endTimestamp == null) {
                        AbScreenUtils.showToast(this, "请选择开始或结束预约时间")
                        return
                    }

                    if (endTimestamp!!.before(startTimestamp)) {
                        AbScreenUtils.showToast(this, "结束时间不能小于开始时间")
                        return
                    }

                    // Both Dates come from a minute-precision string, so picking 10:30 for both
                    // gives exactly equal values and lands here.
                    if (endTimestamp!!.compareTo(startTimestamp!!) == 0) {
                        AbScreenUtils.showToast(this, "结束时间不能等于开始时间")
                        return
                    }
                    // Converts milliseconds to whole epoch seconds as strings, e.g. 1700000400000
                    // becomes "1700000400"; these values are compared with
                    // DateUtils.getCurrentTime() and then passed to the booking request.
                    val startTime = (startTimestamp!!.time / 1000).toString()
                    val endTime = (endTimestamp!!.time / 1000).toString()
                    if (startTime.toLong() <= DateUtils.getCurrentTime()) {
                        AbScreenUtils.showToast(this, "开始时间要大于当前时间~")
                        return
                    }
                    if (endTime.toLong() <= DateUtils.getCurrentTime()) {
                        AbScreenUtils.showToast(this, "结束时间不能小于当前时间~")
                        return
                    }
                    // Reads the id from this instance's intent rather than from the companion
                    // field shared by all instances.
                    reservationTalent(this, intent.getStringExtra(EXPERT_ID_KEY)!!, startTime, endTime)
                }

                R.id.tv_start_time -> {
                    selectDate(tv_start_time, 1)
                }
                R.id.tv_end_time -> {
                    selectDate(tv_end_time, 2)
                }
            }
        }
    }

    /**
     * 选择开始(1)或结束(2)时间，可选范围为当前时间起一天内
     */
    fun selectDate(textView: TextView, showDateType: Int) {
        // selectedDate is the picker's initial position; the allowed range runs from this moment
        // to the same clock time on the next day.
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate.set(selectedDate[Calendar.YEAR], selectedDate[Calendar.MONTH], selectedDate[Calendar.DAY_OF_MONTH], selectedDate[Calendar.HOUR_OF_DAY], selectedDate[Calendar.MINUTE])
        var endDate = Calendar.getInstance()
        // Adding 1 to DAY_OF_MONTH relies on the lenient default Calendar rolling over, so on the
        // 31st of a 31-day month the end becomes the 1st of the next month.
        endDate.set(selectedDate[Calendar.YEAR], selectedDate[Calendar.MONTH], selectedDate[Calendar.DAY_OF_MONTH] + 1, selectedDate[Calendar.HOUR_OF_DAY], selectedDate[Calendar.MINUTE])
        Log.i("startDate", startDate.toString())
        Log.i("endDate", endDate.toString())
        // The picker shows year, month, day, hour and minute columns with seconds hidden, and
        // limits choices to the range built above.
        val timePicker = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                // The label is rendered through getTime, so the label and the stored string share
                // the yyyy-MM-dd HH:mm form.
                textView.text = getTime(date)
                Log.i("时间戳", date.time.toString())
                // Parsing the formatted string back discards seconds and milliseconds, so stored
                // timestamps fall on whole minutes; the single-letter month pattern still reads
                // two-digit months such as 05.
                val sdf = SimpleDateFormat("yyyy-M-dd HH:mm")
                // Type 1 fills the start fields and type 2 the end fields; any other value only
                // updates the label.
                if (showDateType == 1) {
                    selectStartDate = getTime(date)
                    startTimestamp = sdf.parse(getTime(date))
                } else if (showDateType == 2) {
                    selectEndDate = getTime(date)
                    endTimestamp = sdf.parse(getTime(date))
                }
            }
        })
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setLabel("年", "月", "日", "时", "分", "")
                .setContentTextSize(18)
                .setTextColorCenter(resources.getColor(R.color.date_select))
                .setLineSpacingMultiplier(1.8f)
                .isAlphaGradient(true)
                .setDividerColor(resources.getColor(R.color.transparent))
                .setBgColor(resources.getColor(R.color.date_bg))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build()

        timePicker.show()
    }

    /**
     * Formats to minutes only, so a time of 14:05:37 renders ending in 14:05; the result is both
     * shown in the labels and parsed back into the stored Dates.
     */
    fun getTime(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        Logger.i("" + date.time)
        return format.format(date)
    }

    /**
     * Formats down to the hour with dashes throughout, so 14:05 on a given day renders ending in
     * -14.
     */
    fun getTimeToSet(date: Date): String {//可根据需要自行截取数据显示
        val format = SimpleDateFormat("yyyy-MM-dd-HH")
        val calendar = Calendar.getInstance()
        calendar.time = date
        Logger.i("" + date.time)
        return format.format(date)
    }

    /**
     * 推荐达人列表
     */
    fun getRecommendTalentListData() {
        // A successful response replaces the whole list on the UI thread; failures and expired
        // logins leave the list as it was.
        HttpUtils.getRecommendTalentList(false, 10000, 1, "", object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread {
                    // Only the ArrayList type is checked by this cast; the element type is not.
                    dataBean = data as ArrayList<RecommendTalentListBean.DataBean>?
                    adapter?.setNewData(dataBean)
                    adapter?.notifyDataSetChanged()
                }
            }

            override fun onFail() {
            }

            override fun onLoginExpired() {
            }
        }
        )
    }

    /**
     * 测试数据
     */
    fun getTestData(): ArrayList<RecommendTalentListBean.DataBean> {
        val data: ArrayList<RecommendTalentListBean.DataBean> = ArrayList()
        for (i in 0..9) {
        }
        Log.i("getTestData", data.toString())
        dataBean = data
        adapter?.notifyDataSetChanged()
        return data
    }

    /**
     * recyclerview
     */
    private fun initRecyclerView() {
        // Starts from an empty list when no data has arrived yet; the list is later replaced
        // through setNewData.
        adapter = CommentResultTalentAdapter(dataBean ?: ArrayList())
        var layoutManager = LinearLayoutManager(this)
        talent_recycler_view.layoutManager = layoutManager
        adapter?.setClickCallback(object : CommentResultTalentAdapter.OnClickCallback {
            override fun clickItem(
                    openType: Int,
                    talentId: String?,
                    avatarPicImg: String?,
                    talentNickName: String?,
                    talentPrice: Int?,
                    isOnline: Int
            ) {
                // Item taps use their own 1500 ms fast-click check, separate from the 800 ms check
                // on the screen's buttons.
                if (!Global.isFastClick(1500)) {
                    //连麦
                    when {
                        openType == 1 -> {
                            // A missing or zero price falls back to 600, so talentPrice 0 gives a
                            // fee of 600.0 while 900 gives 900.0.
                            val fee = if (talentPrice == null || talentPrice == 0) {
                                600
                            } else {
                                talentPrice
                            }
                            SupereraAnalysisSDK.logCustomEvent("lm-wjt-darenlianmai", null)
                            Log.i("Superera_Log", "lm-wjt-darenlianmai")
                            ExpertDetailActivity.getTalentChatStatusOpen(this@VoiceNoAnswerResultActivity, talentId, avatarPicImg, talentNickName, fee.toDouble(), isOnline)

                        }
                        openType == 2 -> {
                            SupereraAnalysisSDK.logCustomEvent("lm-wjt-darentouxiang", null)
                            Log.i("Superera_Log", "lm-wjt-darentouxiang")
                            // openType 2 opens the talent's detail page; any other open type does
                            // nothing.
                            ExpertDetailActivity.launch(this@VoiceNoAnswerResultActivity, talentId, avatarPicImg, 1, 0)
                        }
                        else -> {

                        }
                    }
                }
            }
        })
        talent_recycler_view.adapter = adapter
    }

    /**
     * 预约成功
     */
    fun reserveSuccessDialog(activity: Activity?) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_reserve_success, null)
        // Throws if activity is null.
        val dialog = AlertDialog.Builder(activity!!).setView(view).create()
        val iv_close_reserve_success = view.findViewById<ImageView>(R.id.iv_close_reserve_success)
        val tv_sure_reserve_success = view.findViewById<Button>(R.id.tv_sure_reserve_success)

        // Both the close icon and the confirm button dismiss the dialog and finish the activity
        // that was passed in.
        iv_close_reserve_success.setOnClickListener {
            dialog.dismiss()
            activity.finish()
        }

        tv_sure_reserve_success.setOnClickListener {
            dialog.dismiss()
            activity.finish()
        }

        // The dialog cannot be dismissed by back or an outside tap, so the user leaves through one
        // of the two buttons.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        dialog.show()
        AskQuestionsActivity.Companion.setCustomAttribute(dialog, activity)
    }

    /**
     * 预约达人
     */
    fun reservationTalent(activity: Activity?, expert_id: String, start_time: String?, end_time: String?) {
        // The analytics event is logged before the request, so it counts attempts rather than
        // successful bookings.
        SupereraAnalysisSDK.logCustomEvent("lm-wjt-yuyueshijian", null)
        Log.i("Superera_Log", "lm-wjt-yuyueshijian")
        HttpUtils.appointTime(expert_id, start_time, end_time, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                // The result is handled on the given activity's UI thread; with a null activity
                // the response is dropped.
                activity?.runOnUiThread {
                    appointTimeBean = data as AppointTimeBean?
                    if ((data as AppointTimeBean?)?.state?.code == 0) {
                        // Code 0 means booked: the start and end display strings go to
                        // ChatActivity.queryExpertStatusIM with the APPOINT_TIME_REMIND and system
                        // message types, then the success dialog is shown.
                        ChatActivity.Companion.queryExpertStatusIM(
                                this@VoiceNoAnswerResultActivity,
                                expert_id,
                                selectStartDate,
                                selectEndDate,
                                ChatActivity.Companion.APPOINT_TIME_REMIND,
                                Message.TYPE_SYSTEM
                        )
                        reserveSuccessDialog(activity)
                    } else if ((data as AppointTimeBean?)?.state?.code == 1506) {
                        //已经预约过达人
                        AbScreenUtils.showToast(JLibrary.context, "已经预约过达人，请不要重复预约~")
                        // Code 1506 closes the screen after the toast; any other code leaves the
                        // screen open with no message.
                        finish()
                    }
                }

            }

            // Every failure shows the same toast about the chosen time needing to be later than
            // now.
            override fun onFail() {
                AbScreenUtils.showToast(JLibrary.context, "选择预约时间应大于当前时间~")
            }

            override fun onLoginExpired() {
            }
        })
    }


}
