/*
 * Drives a constellation page with three parts: a luck card with love, career, money and total
 * scores, a tabbed list of reports, and entry buttons that open other screens. onViewCreated wires
 * the views, the report RecyclerView, the click and scroll listeners and the EventBus
 * subscription, in that order. Each onResume refreshes the luck card and calls changeTab, which
 * reloads the report list for report_type. The luck card uses getLuckOfTransit with the user's
 * profile when logged in and complete, and with fixed sample inputs otherwise; setPageInfo shows
 * fixed scores when a request fails. Scrolling swaps the page background between sharp and
 * blurred, and a sticky UpdateToSignedPageEvent removes the card's blur overlay.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.classic.common.MultipleStatusView
import com.google.gson.Gson
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.AstrologicalQuestionsActivity
import com.welrirel.qingsu.activity.EditInfoActivity
import com.welrirel.qingsu.activity.FastReportActivity
import com.welrirel.qingsu.activity.FastTestQuesListActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.LuckofTransitActivity
import com.welrirel.qingsu.activity.PsychologicalTestReportActivity
import com.welrirel.qingsu.activity.SplashActivity
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskMainActivity
import com.welrirel.qingsu.activity.astrolabe.AstrolabeCoupleActivity
import com.welrirel.qingsu.activity.astrolabe.AstrolabeSingleActivity
import com.welrirel.qingsu.adapter.NewConstellationFragmentAdapterA
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq
import com.welrirel.qingsu.bean.GetLuckOfTransitBeanResp
import com.welrirel.qingsu.bean.GetTypesReportListBeanResp
import com.welrirel.qingsu.bean.report.ReportBean
import com.welrirel.qingsu.callback.RetrofitHttpCallback
import com.welrirel.qingsu.customview.ObservableScrollView
import com.welrirel.qingsu.events.UpdateToSignedPageEvent
import com.welrirel.qingsu.fragment.myReport.MyPsychologicalTestReportRecyclerViewAdapter
import com.welrirel.qingsu.fragment.myReport.PsychologicalTestReportFragment
import com.welrirel.qingsu.newUser.NewcomerWelfareActivity
import com.welrirel.qingsu.retrofit.RetrofitUtils
import com.welrirel.qingsu.utils.BlurTransformation
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils
import com.squareup.picasso.Picasso
import com.superera.SupereraAnalysisSDK

import de.hdodenhof.circleimageview.CircleImageView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewConstellationFragmentB : Fragment(), View.OnClickListener, ObservableScrollView.ScrollViewListener {
    val TAG = NewConstellationFragmentB::class.java.simpleName
    /**
     * Set in initRecyclerView and handed to the report adapter, so taps on list rows reach
     * InitRecyclerViewListener.
     */
    private var listener: PsychologicalTestReportFragment.OnListFragmentInteractionListener? = null
    var adapter: NewConstellationFragmentAdapterA? = null
    var rootView: View? = null
    var STATE_GET_SIGN_IN_DATA = 0
    var STATE_GET_LUCK_OF_TRANSIT = 0
    var STATE_BOTTOM_BTN = 0
    var STATE_BOTTOM_BTN_NOUSERINFO = 1
    var STATE_BOTTOM_BTN_HASUSERINFO = 2
    var STATE_BOTTOM_BTN_UNLOGIN = 0
    /**
     * The adapter in initRecyclerView gets this same list instance, and InitRecyclerViewListener
     * reads rows from it by index, so both see the same contents.
     */
    internal var report_list = ArrayList<ReportBean>()
    var remain_time: Long = 0
    /**
     * Tab clicks in onClick set this, changeTab highlights the tab it matches, and
     * getTypesReportListData sends it as the only requested type.
     */
    var report_type: Int = 4 // 1心理 2塔罗 4推荐
    /**
     * Sent with every luck request; nothing here changes it from 0.
     */
    var transit_type: Int = 0
    /**
     * Keeps the last non-empty luck_list from a luck response; setPageInfo never clears it on an
     * empty or failed response.
     */
    var luckList: MutableList<GetLuckOfTransitBeanResp.LuckList> = mutableListOf()

    companion object {
        // Returns the current weekday as a string, with Monday as "1" through Saturday as "6" and
        // Sunday as "7". Calendar's DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so
        // subtracting 1 gives an index into weekDays. For example, Sunday gives 1 - 1 = 0, which
        // maps to "7", and Wednesday gives 4 - 1 = 3, which maps to "3". Any exception yields the
        // literal text "null" rather than a null reference.
        fun dayForWeek(): String? {
            return try {
                val weekDays = arrayOf("7", "1", "2", "3", "4", "5", "6")
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val c = Calendar.getInstance()
                var time: Date? = null
                time = Date()
                c.time = time
                var w = c[Calendar.DAY_OF_WEEK] - 1
                if (w < 0) w = 0
                weekDays[w]
            } catch (e: Exception) {
                "null"
            }
        }

        // Shows a two-button dialog from a static context; activity must be non-null because the
        // builder dereferences it with !!. Confirm closes the dialog and opens EditInfoActivity,
        // and cancel only closes it. onClick uses this for users with incomplete profiles when
        // Global's package check is true.
        fun showSecondSureDialog(activity: Activity?) {
            val view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_second_sure_constellation, null)
            val dialog: AlertDialog = AlertDialog.Builder(activity!!).setView(view).create()
            val tvSure: Button = view.findViewById(R.id.tv_sure)
            val tvCancel: Button = view.findViewById(R.id.tv_cancel)
            tvSure.setOnClickListener {
                dialog.dismiss()
                EditInfoActivity.launch(activity)
            }
            tvCancel.setOnClickListener {
                dialog.dismiss()
            }
            // With both cancel flags off, back presses and outside taps are ignored, so only the
            // two buttons close the dialog.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            // Runs after show(), once the dialog's window exists.
            AskQuestionsActivity.setCustomAttribute(dialog, activity)
        }

        /**
         * 取爱情、金钱、事业中分数最低的一项
         * @param loveScore 爱情
         * @param careerScore 事业
         * @param moneyScore 金钱
         */
        fun getMinimumType(loveScore: Int, careerScore: Int, moneyScore: Int): String {
            // The result starts as the money label and changes only when love or career is the
            // lower score. Example with love 75, career 85, money 88: 75 > 85 fails, then 88 > 75
            // gives the love label. With 90/80/85: 90 > 80 and 85 > 80 give the career label. With
            // 90/80/70: 70 > 80 fails, so money stays. When love equals career, the else branch
            // handles it as though love were lower.
            var name = "财富"
            if (loveScore > careerScore) { //爱情>事业
                if (moneyScore > careerScore) //爱情、金钱 > 事业
                    name = "事业"
            } else { //爱情<=事业
                if (moneyScore > loveScore) //金钱>爱情
                    name = "爱情"
            }
            return name
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_constellation_new_b, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus()
    }

    /**
     * Global's package check decides whether the sign-in entry and the tarot and dice entries are
     * shown. Both branches set the same bottom-button and tarot-tab texts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (Global.isHuaWeiPkg()) {
            view.findViewById<TextView>(R.id.tv_dailyAttendance)
                    .visibility = View.INVISIBLE
            view.findViewById<LinearLayout>(R.id.layout_askTarot)
                    .visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.layout_askDice)
                    .visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_bottomBtn)
                    .text = "咨询达人"
            view.findViewById<TextView>(R.id.tv_tarot_test)
                    .text = "情感测试"
        } else {
            view.findViewById<TextView>(R.id.tv_dailyAttendance)
                    .visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.layout_askTarot)
                    .visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.layout_askDice)
                    .visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_bottomBtn)
                    .text = "咨询达人"
            view.findViewById<TextView>(R.id.tv_tarot_test)
                    .text = "情感测试"
        }
        // The fragment is its own scroll listener; onScrollChanged decides from each scroll
        // whether the background is blurred.
        view.findViewById<ObservableScrollView>(R.id.scrollView).setScrollViewListener(this)
        initRecyclerView()
        initMultipleStatusView()
        setViewsOnClick()
        // Registration comes last because the subscriber is sticky: a pending
        // UpdateToSignedPageEvent is delivered as soon as this registers, and updateToSignedPage
        // needs the views already set up.
        registerEventBus()
    }

    private fun initMultipleStatusView() {
        // Both retry views on the status view share this one listener and are told apart by view
        // id.
        view!!.findViewById<MultipleStatusView>(R.id.multiple_status_view).setOnRetryClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Ignores retries that come within 500 ms of the previous one.
                        if (Global.isFastClick(500)) {
                            return
                        }
                        when (v.id) {
                            R.id.error_retry_view -> {
                                // A logged-out user's error retry does nothing and leaves the
                                // error state on screen; only a logged-in user's retry reloads the
                                // list.
                                if (!Global.isLogin(activity)) {
                                    return
                                }
                                getTypesReportListData()
                            }
                            // The no-network retry opens the login screen instead of reloading.
                            R.id.no_network_retry_view -> LoginActivity.launch(activity, false, false, true)
                        }
                    }
                }
        )
    }

    private fun initRecyclerView() {
        //list
        val columnCount = 1
        // The list sits inside two nested included layouts, so it is found by walking down through
        // both containers. The cast to RecyclerView? lets the is-check below skip setup when the
        // view is missing.
        val recyclerView: RecyclerView? = view!!.findViewById<View>(R.id.layout_luck_of_astrolabe_test_report)
            .findViewById<View>(R.id.layout_psychological_test_report_list)
            .findViewById<View>(R.id.list) as RecyclerView?
        if (recyclerView is RecyclerView) {
            // columnCount is fixed at 1, so this always picks a LinearLayoutManager; the grid
            // branch only applies if the count is raised.
            recyclerView.setLayoutManager(if (columnCount <= 1) LinearLayoutManager(
                    recyclerView.getContext()
            ) else GridLayoutManager(recyclerView.getContext(), columnCount))
            // The listener keeps a reference to this fragment so it can read report_list and the
            // host activity when a row is tapped.
            listener = InitRecyclerViewListener(recyclerView, this, columnCount)
            Log.i(TAG, "-----adapter-----report_list-----$report_list")
            // The second adapter argument is fixed at 1; what the adapter does with it is decided
            // inside the adapter.
            recyclerView.setAdapter(
                    MyPsychologicalTestReportRecyclerViewAdapter(
                            report_list,
                            1,
                            listener
                    )
            )
        }
    }

    /**
     * Turns a tapped report row into a screen launch. The row's report_type picks the target and
     * its report_id is passed along. Type 1 needs login and opens the psychological test report,
     * type 2 needs login and opens the fast report, and type 4 opens the fast report without a
     * login check.
     */
    private class InitRecyclerViewListener(
            recyclerView: RecyclerView,
            instance: NewConstellationFragmentB,
            type: Int
    ) :
        PsychologicalTestReportFragment.OnListFragmentInteractionListener {
        private var instance: NewConstellationFragmentB
        private var recyclerView: RecyclerView
        private var type: Int
        override fun onListFragmentInteraction(item: Any?, listBean: Any?) {
            // The row is located by equality within report_list; RecyclerView.NO_POSITION is -1,
            // the same value indexOf returns when the item is missing.
            val position = instance.report_list.indexOf(item as ReportBean)
            Log.i(instance.TAG, "-----onListFragmentInteraction-----item-----$position")
            var report_id = 0
            // A missing row leaves report_id at 0, which the branches below treat as bad
            // navigation data.
            if (position == RecyclerView.NO_POSITION) {
                report_id = 0
            } else {
                report_id = instance.report_list[position].report_id
            }
            // Logged-out users go to login before report_id is checked. Logged-in users with
            // report_id 0 get a centered toast and no launch.
            if (instance.report_list[position].report_type == 1) {
                if (!Global.isLogin(instance.activity)) {
                    LoginActivity.launch(instance.activity, false, false, true)
                } else {
                    if (report_id != 0) {
                        PsychologicalTestReportActivity.launch(instance.activity, report_id, 0)
                    } else {
                        ToastUtils.showInCenter(
                            instance.activity,
                            "跳转信息有误"
                        )
                        return
                    }
                }
            } else if (instance.report_list[position].report_type == 2) {
                if (!Global.isLogin(instance.activity)) {
                    LoginActivity.launch(instance.activity, false, false, true)
                } else {
                    if (report_id != 0) {
                        FastReportActivity.launch(instance.activity, report_id)
                    } else {
                        ToastUtils.showInCenter(
                            instance.activity,
                            "跳转信息有误"
                        )
                        return
                    }
                }
            } else if (instance.report_list[position].report_type == 4) {
                // Recommended reports skip the login check and go straight to the fast report when
                // report_id is non-zero.
                if (report_id != 0) {
                    FastReportActivity.launch(instance.activity, report_id)
                } else {
                    ToastUtils.showInCenter(
                        instance.activity,
                        "跳转信息有误"
                    )
                    return
                }
            } else {
                // Any other report_type only shows the centered "bad jump info" toast.
                ToastUtils.showInCenter(
                    instance.activity,
                    "跳转信息有误"
                )
            }
        }

        init {
            this.recyclerView = recyclerView
            this.instance = instance
            this.type = type
        }
    }

    /**
     * Puts the status view into its loading state before the request. Results go to
     * TypesReportListCallback, which receives this fragment.
     */
    fun getTypesReportListData() {
        view!!.findViewById<MultipleStatusView>(R.id.multiple_status_view).showLoading()
        var types: Array<String>? = null
        // Only one type is ever requested, taken from the currently selected tab.
        types = arrayOf(report_type.toString())
        HttpUtils.getTypesReportListRequest(types, TypesReportListCallback(this))
    }

    /**
     * Called from the sticky event. Hiding rl_blurView uncovers the luck card, and setDataPageInfo
     * then refills it with the user's own data.
     */
    fun updateToSignedPage() {
        view!!.findViewById<View>(R.id.layout_luck_of_astrolabe)
            .findViewById<RelativeLayout>(R.id.rl_blurView)
            .visibility = View.GONE
        setDataPageInfo()
    }

    /**
     * Requests luck data for the given profile and the current transit_type. The callback methods
     * below all return early when the fragment is being removed or is detached, so a late response
     * does not touch a view that may be gone. Exceptions inside them are swallowed.
     */
    private fun getLuckOfTransit(
            name: String,
            forecast_date: String,
            birthday: String,
            birth_area: String,
            address: String,
            sex: Int
    ) {
        RetrofitUtils.getLuckOfTransit(
                activity,
                name,
                forecast_date,
                birthday,
                birth_area,
                address,
                sex,
                transit_type,
                object : RetrofitHttpCallback {

                    override fun onSuccess(data: Any?) {
                        try {
                            if (isRemoving || isDetached) {
                                return
                            }
                            // The cast assumes the success payload is a GetLuckOfTransitBeanResp;
                            // if the cast fails, the catch below swallows it and the card stays
                            // unchanged.
                            setPageInfo(data as GetLuckOfTransitBeanResp)
                        } catch (e: Exception) {
                        }
                    }

                    override fun onLoginExpired() {
                        try {
                            if (isRemoving || isDetached) {
                                return
                            }
                            // An expired login shows the fixed sample scores, clears the stored
                            // user data, and then shows a centered prompt to log in again.
                            setPageInfo(null)
                            Global.clearUserData(activity)
                            ToastUtils.showInCenter(
                                activity,
                                "登录过期，请重新登录！"
                            )
                        } catch (e: Exception) {
                        }
                    }

                    override fun onFail() {
                        try {
                            if (isRemoving || isDetached) {
                                return
                            }
                            // Any other failure falls back to the fixed sample scores.
                            setPageInfo(null)
                        } catch (e: Exception) {
                        }
                    }
                })
    }

    /**
     * Writes the love, career, money and total scores and the suggestion into the luck card. A
     * null response writes fixed sample values instead. onClick's bottom button later parses these
     * score texts as integers, so they must stay numeric.
     */
    private fun setPageInfo(resp: GetLuckOfTransitBeanResp?) {
        if (resp != null) {
            view!!.findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_score_love).text = resp.data.base_info.love_score.toString()
            view!!.findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_score_career).text = resp.data.base_info.career_score
                .toString()
            view!!.findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_score_money).text = resp.data.base_info.money_score.toString()
            view!!.findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.pb_totalScore).text = "" + resp.data.base_info.total_score
            view!!.findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_desc).text = resp.data.base_info.suggestion
            // luck_list replaces luckList only when non-empty; an empty list keeps the previous
            // entries.
            if (!resp.data.luck_list.isEmpty()) {
                luckList.clear()
                luckList.addAll(resp.data.luck_list)
            }
        } else {
            // Fixed sample values: love 75, career 85, money 88, total 83, and a stock suggestion
            // sentence.
            view!!.findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_score_love).text = "75"
            view!!.findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_score_career).text = "85"
            view!!.findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_score_money).text = "88"
            view!!.findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.pb_totalScore).text = "83"
            view!!.findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_desc).text =
                "生活可能不像你想象的那么好，当然也不会像你想象的那么糟"
        }
    }

    /**
     * Every clickable entry points at this fragment, so onClick tells them apart by comparing the
     * clicked view with each looked-up view.
     */
    private fun setViewsOnClick() {
        view!!.findViewById<LinearLayout>(R.id.layout_askTarot)
            .setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.layout_askDice)
            .setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.layout_astrolabe_natal)
            .setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.layout_q_a)
            .setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.layout_astrolabe_fate)
            .setOnClickListener(this)
        view!!.findViewById<View>(R.id.layout_luck_of_astrolabe).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.ll_bottomBtn)
            .setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.ll_checkForMoreTest)
            .setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_dailyAttendance)
            .setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_new_user)
            .setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_recommend)
            .setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_psychology_test)
            .setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_tarot_test)
            .setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_more_luck).setOnClickListener(this)
    }

    /**
     * Views are compared by identity against fresh findViewById results, and only the first
     * matching branch runs. Most entries send logged-out users to LoginActivity with the same
     * three flags.
     */
    override fun onClick(v: View?) {
        // Clicks within 1000 ms of the previous one are dropped before any branch runs.
        if (Global.isFastClick(1000)) return
        if (v === view!!.findViewById<View>(R.id.layout_askTarot)) {
            if (Global.isLogin(activity)) {
                // An anonymous HashMap subclass fills the event parameters in its init block.
                // is_login is always "true" here because this branch only runs when logged in.
                SupereraAnalysisSDK.logCustomEvent("click_button", object : java.util.HashMap<String, String>() {
                    init {
                        put("page_name", "心语")
                        put("button_name", "问问塔罗按钮")
                        put("is_login", "${Global.isLogin(activity)}")
                    }
                })
                Log.i("Superera_Log_new", "click_button----tab心语-问问塔罗按钮点击-----")
                // AskQuestionsActivity opens only after the user query succeeds.
                queryUserReq()
            } else {
                LoginActivity.launch(activity, false, false, true)
            }
        } else if (v === view!!.findViewById<View>(R.id.layout_askDice)) {
            if (Global.isLogin(activity)) {
                SupereraAnalysisSDK.logCustomEvent("xzys-zhanxin", null)
                Log.i("Superera_Log", "xzys-zhanxin")
                AstrologicalQuestionsActivity.launch(requireActivity())
            } else {
                LoginActivity.launch(activity, false, false, true)
            }
        } else if (v === view!!.findViewById<View>(R.id.layout_askFastTest)) {
            SupereraAnalysisSDK.logCustomEvent("xzys-zicebaogao", null)
            Log.i("Superera_Log", "xzys-zicebaogao")
            FastTestQuesListActivity.launch(requireActivity())
        } else if (v === view!!.findViewById<View>(R.id.tv_dailyAttendance)) {
            if (Global.isLogin(activity)) {
                SupereraAnalysisSDK.logCustomEvent("xzys-meiriyiqian", null)
                Log.i("Superera_Log", "xzys-meiriyiqian")
                // Passes this fragment to the sign dialog, along with the host activity and two
                // true flags.
                NewHomeFragmentA.showSignDialog(this@NewConstellationFragmentB, activity, true, true)
            } else {
                LoginActivity.launch(activity, false, false, true)
            }
        } else if (v === view!!.findViewById<View>(R.id.layout_astrolabe_natal)) {
            if (Global.isLogin(activity)) {
                // A profile counts as incomplete when the name, birth place, birthday or the
                // string form of SEX is empty. Incomplete profiles go to the confirm dialog or
                // straight to EditInfoActivity, depending on Global's package check.
                if (TextUtils.isEmpty(Global.USER_NAME) || TextUtils.isEmpty(Global.BIRTH_PLACE) || TextUtils.isEmpty(Global.BIRTHDAY) || TextUtils.isEmpty(
                                Global.SEX.toString()
                        )
                ) { //信息不完整
                    if (Global.isHuaWeiPkg()) {
                        showSecondSureDialog(activity)
                    } else {
                        EditInfoActivity.launch(requireActivity())
                    }
                } else {
                    AstrolabeSingleActivity.launch(
                        requireActivity()
                    )
                }
            } else {
                LoginActivity.launch(activity, false, false, true)
            }
        } else if (v === view!!.findViewById<View>(R.id.layout_q_a)) {
            if (Global.isLogin(activity)) {
                if (TextUtils.isEmpty(Global.USER_NAME) || TextUtils.isEmpty(Global.BIRTH_PLACE) || TextUtils.isEmpty(Global.BIRTHDAY) || TextUtils.isEmpty(
                                Global.SEX.toString()
                        )
                ) { //信息不完整
                    if (Global.isHuaWeiPkg()) {
                        showSecondSureDialog(activity)
                    } else {
                        EditInfoActivity.launch(requireActivity())
                    }
                } else {
                    AstrolabeSingleActivity.launch(
                        requireActivity()
                    )
                }
            } else {
                LoginActivity.launch(activity, false, false, true)
            }
        } else if (v === view!!.findViewById<View>(R.id.layout_astrolabe_fate)) {
            if (Global.isLogin(activity)) {
                if (TextUtils.isEmpty(Global.USER_NAME) || TextUtils.isEmpty(Global.BIRTH_PLACE) || TextUtils.isEmpty(Global.BIRTHDAY) || TextUtils.isEmpty(
                                Global.SEX.toString()
                        )
                ) { //信息不完整
                    if (Global.isHuaWeiPkg()) {
                        showSecondSureDialog(activity)
                    } else {
                        EditInfoActivity.launch(requireActivity())
                    }
                } else {
                    AstrolabeCoupleActivity.launch(
                        requireActivity()
                    )
                }
            } else {
                LoginActivity.launch(activity, false, false, true)
            }
        } else if (v === view!!.findViewById<View>(R.id.ll_bottomBtn)) {
            if (Global.isLogin(activity)) {
                if (TextUtils.isEmpty(Global.USER_NAME) || TextUtils.isEmpty(Global.BIRTH_PLACE) || TextUtils.isEmpty(Global.BIRTHDAY) || TextUtils.isEmpty(
                                Global.SEX.toString()
                        )
                ) { //信息不完整
                    if (Global.isHuaWeiPkg()) {
                        showSecondSureDialog(activity)
                    } else {
                        EditInfoActivity.launch(requireActivity())
                    }
                } else {
                    // Builds the chart request from the stored profile, with the birthday
                    // converted through Global.dateConversion and archive_id fixed at 0. The
                    // request is sent to the next screen as Gson JSON.
                    val req = AstrolabeDrawInfoReq()
                    req.birthday = Global.dateConversion(Global.BIRTHDAY)
                    req.birth_area = Global.BIRTH_PLACE
                    req.name = Global.USER_NAME
                    req.sex = Global.SEX
                    req.archive_id = 0
                    req.avatar = Global.USER_AVATAR
                    // The preset question text wraps the lowest-scoring area from getMinimumType,
                    // using the three scores parsed from the card's text. With the sample scores
                    // 75/85/88, the love label is chosen. Integer.parseInt throws if any score
                    // view holds non-numeric text.
                    AstrolabeAskMainActivity.launch(
                            requireActivity(),
                            Gson().toJson(req),
                            0,
                            "有什么适合我的" + getMinimumType(
                                    Integer.parseInt(view!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_love).text.toString()),
                                    Integer.parseInt(view!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_career).text.toString()),
                                    Integer.parseInt(view!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_money).text.toString())
                            ) + "建议"
                    )
                }
            } else {
                LoginActivity.launch(activity, false, false, true)
            }
        } else if (v === view!!.findViewById<View>(R.id.layout_luck_of_astrolabe) || v === view!!.findViewById<View>(
                        R.id.tv_more_luck
                )
        ) {
            if (Global.isLogin(activity)) {
                // The luck card and its "more" link check completeness through Global.hadAllInfo
                // rather than the four-field test used by the other entries.
                if (!Global.hadAllInfo(activity)) {
                    if (Global.isHuaWeiPkg()) {
                        showSecondSureDialog(activity)
                    } else {
                        EditInfoActivity.launch(requireActivity())
                    }
                } else {
                    LuckofTransitActivity.launch(
                        requireActivity()
                    )
                }
            } else {
                LoginActivity.launch(activity, false, false, true)
            }
        } else if (v === view!!.findViewById<View>(R.id.ll_checkForMoreTest)) {
            // This branch checks only profile completeness and skips the login check before
            // opening the luck-of-transit screen.
            if (TextUtils.isEmpty(Global.USER_NAME) || TextUtils.isEmpty(Global.BIRTH_PLACE) || TextUtils.isEmpty(Global.BIRTHDAY) || TextUtils.isEmpty(
                            Global.SEX.toString()
                    )
            ) { //信息不完整
                if (Global.isHuaWeiPkg()) {
                    showSecondSureDialog(activity)
                } else {
                    EditInfoActivity.launch(requireActivity())
                }
            } else {
                LuckofTransitActivity.launch(
                    requireActivity()
                )
            }
        } else if (v === view!!.findViewById<View>(R.id.ll_recommend)) {
            // The three tab branches only change report_type; changeTab then restyles the tabs and
            // reloads the list for that type.
            report_type = 4
            changeTab()
        } else if (v === view!!.findViewById<View>(R.id.ll_psychology_test)) {
            report_type = 1
            changeTab()
        } else if (v === view!!.findViewById<View>(R.id.ll_tarot_test)) {
            report_type = 2
            changeTab()
        } else if (v === view!!.findViewById<View>(R.id.iv_new_user)) {
            if (Global.isLogin(activity)) {
                NewcomerWelfareActivity.launch(requireActivity())
            } else {
                // Logged-out users are sent to login with two extra arguments: the literal
                // "showNewUserDialog" and NewHomeFragmentA.toNewUser.
                LoginActivity.launch(
                        activity,
                        false,
                        false,
                        true,
                        "showNewUserDialog",
                        NewHomeFragmentA.toNewUser
                )
            }
        }
    }

    /**
     * Because the subscriber is sticky, EventBus delivers the most recently posted
     * UpdateToSignedPageEvent at registration, even if it was posted before this fragment existed.
     * ThreadMode.MAIN keeps the view updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: UpdateToSignedPageEvent) {
        Log.i("onEvent", "---receive---UpdateUIEvent---")
        updateToSignedPage()
    }

    /**
     * EventBus throws if the same subscriber registers twice, hence the isRegistered check.
     * Registration happens in onViewCreated and removal in onDestroyView, tying the subscription to
     * the view's lifetime.
     */
    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Paired with registerEventBus through the isRegistered check, so calling it while not
     * registered is harmless.
     */
    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Checks the user with the server and opens AskQuestionsActivity only on success; failure and
     * login expiry do nothing. The removal and detach guard stops a late success from launching a
     * screen for a fragment that is going away.
     */
    fun queryUserReq() {
        HttpUtils.queryUser(activity, object : HttpUtils.HttpCallback {
            override fun onSuccess(response: Any?) {
                if (isRemoving || isDetached) {
                    return
                }
                AskQuestionsActivity.launch(requireActivity())
            }

            override fun onFail() {
            }

            override fun onLoginExpired() {
            }
        })
    }

    /**
     * Runs on every resume, but its success response is only logged, and failure and login expiry
     * are ignored.
     */
    fun queryUserCheckReq() {
        HttpUtils.queryUser(activity, object : HttpUtils.HttpCallback {
            override fun onSuccess(response: Any?) {
                Log.d(TAG, response.toString())
            }

            override fun onFail() {
            }

            override fun onLoginExpired() {
            }
        })
    }

    /**
     * Logs a page_view event and an onlinetime event with type "0", which pairs with type "1" in
     * onPause. It then resets the background to the unblurred image and refreshes the luck card
     * for the current login state.
     */
    override fun onResume() {
        super.onResume()
        //customApp页面到达
        SupereraAnalysisSDK.logCustomEvent("page_view", object : java.util.HashMap<String, String>() {
            init {
                put("page_name", "心语")
            }
        })
        Log.i(
            "Superera_Log_new",
            "page_view-----心语页面-页面到达-----"
        )
        Log.d(TAG, "-----onResume-----SESSION_ID：" + SplashActivity.SESSION_ID)
        //customOnlineTime页面进入
        SupereraAnalysisSDK.logCustomEvent("onlinetime", object : java.util.HashMap<String, String>() {
            init {
                put("page_name", "星座运势页")
                put("session_id", "${SplashActivity.SESSION_ID}")
                put("type", "0")
            }
        })
        Log.i(
            "Superera_Log_new",
            "onlinetime-----星座运势页进入0-----"
        )
        setPageBg()
        Log.i("-----setPageBg-----", "dayForWeek：" + dayForWeek())
        queryUserCheckReq()
        // When logged in, setDataPageInfo requests luck only if the profile is complete. An
        // incomplete profile shows the example label and placeholder name, and no request is made.
        if (Global.isLogin(activity)) {
            setDataPageInfo(true)
        } else { //未登录，默认值
            // Logged-out users see a default avatar, the example label and the placeholder name
            // "CC".
            Glide.with(this).load(R.drawable.icon_astro_women).into(
                    view!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<CircleImageView>(R.id.iv_avatar)
            )
            view!!.findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_example_label).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_username).text =
                    "CC"
            // The sample request uses "CC", today's date, the current time as the birthday, a
            // fixed sample place for both birth area and address, and sex 0.
            getLuckOfTransit(
                    "CC",
                    DateUtils.getCurrentTime("yyyy-MM-dd"),
                    DateUtils.getCurrentTime("yyyy-MM-dd-HH:mm"),
                    "北京市-北京市-东城区",
                    "北京市-北京市-东城区",
                    0
            )
        }
        // Reloading through changeTab keeps the tab styling in step with report_type after the
        // fragment returns.
        changeTab()
        // The required activity throws IllegalStateException if the fragment is no longer
        // attached.
        getNewUserState(requireActivity())
    }

    /**
     * With a complete profile, fills the card's name and star sign and requests luck for the
     * stored profile. The avatar is set in either case, from USER_AVATAR if present or from a
     * sex-based icon otherwise.
     */
    private fun setDataPageInfo(isShowLoadingView: Boolean = false) {
        if (Global.hadAllInfo(activity)) {
            view!!.findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_example_label).visibility = View.GONE
            view!!.findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_username).text =
                    Global.USER_NAME
            view!!.findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_constellation).text =
                    Global.STAR_SIGN
            getLuckOfTransit(
                    Global.USER_NAME,
                    DateUtils.getCurrentTime("yyyy-MM-dd"),
                    Global.dateConversion(Global.BIRTHDAY),
                    Global.BIRTH_PLACE,
                    Global.ADDRESS,
                    Global.SEX
            )
        } else {
            // An incomplete profile keeps the example label and the placeholder name, and makes no
            // luck request.
            view!!.findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_example_label).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_username).text =
                    "CC"
        }
        Log.i(
            TAG,
            "---onResume---avatar---" + Global.USER_AVATAR + "---sex---" + Global.SEX + "---"
        )
        if (!TextUtils.isEmpty(Global.USER_AVATAR)) {
            // Memory and disk caching are both off, so each call reloads the avatar URL. A failed
            // load falls back to the women icon.
            Glide.with(this).load(Global.USER_AVATAR).error(R.drawable.icon_astro_women)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(
                            (view!!.findViewById<View>(R.id.layout_luck_of_astrolabe) as View).findViewById<CircleImageView>(R.id.iv_avatar)
                    )
        } else {
            // Without an avatar URL, SEX 1 gets the man icon and any other value gets the women
            // icon.
            if (Global.SEX == 1) {
                (view!!.findViewById<View>(R.id.layout_luck_of_astrolabe) as View).findViewById<CircleImageView>(
                            R.id.iv_avatar
                    )
                    .setImageResource(R.drawable.icon_astro_man)
            } else {
                (view!!.findViewById<View>(R.id.layout_luck_of_astrolabe) as View).findViewById<CircleImageView>(
                            R.id.iv_avatar
                    )
                    .setImageResource(R.drawable.icon_astro_women)
            }
        }
    }

    /**
     * Logs the onlinetime exit event with type "1" and the same session id as the entry event in
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        Log.d(TAG, "-----onPause-----SESSION_ID：" + SplashActivity.SESSION_ID)
        //customOnlineTime页面退出
        SupereraAnalysisSDK.logCustomEvent("onlinetime", object : java.util.HashMap<String, String>() {
            init {
                put("page_name", "星座运势页")
                put("session_id", "${SplashActivity.SESSION_ID}")
                put("type", "1")
            }
        })
        Log.i(
            "Superera_Log_new",
            "onlinetime-----星座运势页退出1-----"
        )
    }

    /**
     * Styles the three tabs so only the tab matching report_type has its indicator visible, FFD36C
     * text and size 16; the others get white text at size 14. A report_type outside 1, 2 and 4
     * leaves the styling unchanged.
     */
    fun changeTab(isResume: Boolean = false) {
        Log.i(TAG, "-----changeTab-----" + report_type)
        when (report_type) {
            1 -> { //心理
                Log.i(TAG, "---心理测试---")
                view!!.findViewById<View>(R.id.indicator_psychology_test)
                    .visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_psychology_test)
                    .setTextColor(Color.parseColor("#FFFFD36C"))
                view!!.findViewById<TextView>(R.id.tv_psychology_test).textSize = 16f
                view!!.findViewById<View>(R.id.indicator_tarot_test).visibility = View.INVISIBLE
                view!!.findViewById<TextView>(R.id.tv_tarot_test)
                    .setTextColor(Color.parseColor("#FFFFFFFF"))
                view!!.findViewById<TextView>(R.id.tv_tarot_test).textSize = 14f
                view!!.findViewById<View>(R.id.indicator_recommend).visibility = View.INVISIBLE
                view!!.findViewById<TextView>(R.id.tv_recommend)
                    .setTextColor(Color.parseColor("#FFFFFFFF"))
                view!!.findViewById<TextView>(R.id.tv_recommend).textSize = 14f
            }
            2 -> { //大众占卜
                Log.i(TAG, "---大众占卜---")
                view!!.findViewById<View>(R.id.indicator_psychology_test)
                    .visibility = View.INVISIBLE
                view!!.findViewById<TextView>(R.id.tv_psychology_test)
                    .setTextColor(Color.parseColor("#FFFFFFFF"))
                view!!.findViewById<TextView>(R.id.tv_psychology_test).textSize = 14f
                view!!.findViewById<View>(R.id.indicator_tarot_test).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_tarot_test)
                    .setTextColor(Color.parseColor("#FFFFD36C"))
                view!!.findViewById<TextView>(R.id.tv_tarot_test).textSize = 16f
                view!!.findViewById<View>(R.id.indicator_recommend).visibility = View.INVISIBLE
                view!!.findViewById<TextView>(R.id.tv_recommend)
                    .setTextColor(Color.parseColor("#FFFFFFFF"))
                view!!.findViewById<TextView>(R.id.tv_recommend).textSize = 14f
            }
            4 -> { // 精品推荐
                Log.i(TAG, "---精品推荐---")
                view!!.findViewById<View>(R.id.indicator_psychology_test)
                    .visibility = View.INVISIBLE
                view!!.findViewById<TextView>(R.id.tv_psychology_test)
                    .setTextColor(Color.parseColor("#FFFFFFFF"))
                view!!.findViewById<TextView>(R.id.tv_psychology_test).textSize = 14f
                view!!.findViewById<View>(R.id.indicator_tarot_test).visibility = View.INVISIBLE
                view!!.findViewById<TextView>(R.id.tv_tarot_test)
                    .setTextColor(Color.parseColor("#FFFFFFFF"))
                view!!.findViewById<TextView>(R.id.tv_tarot_test).textSize = 14f
                view!!.findViewById<View>(R.id.indicator_recommend).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_recommend)
                    .setTextColor(Color.parseColor("#FFFFD36C"))
                view!!.findViewById<TextView>(R.id.tv_recommend).textSize = 16f
            }
        }
        // The list reloads on every call, even when the tab did not change.
        getTypesReportListData()
    }

    /**
     * Looks up the bg_home_xinli drawable by name through getIdentifier, which returns 0 if no
     * such drawable exists. The same id serves as the image, the placeholder and the error image.
     * isBlur adds a BlurTransformation, which needs a non-null activity.
     */
    fun setPageBg(isBlur: Boolean = false) {
        val resId = requireContext().getResources()
            .getIdentifier("bg_home_xinli", "drawable", context?.getPackageName())
        if (isBlur) {
            Picasso.get()
                    .load(resId)
                    .placeholder(resId)
                    .error(resId)
                    .transform(BlurTransformation(activity!!))
                    .into(view!!.findViewById<View>(R.id.iv_content_bg) as ImageView)
        } else {
            Picasso.get()
                    .load(resId)
                    .placeholder(resId)
                    .error(resId)
                    .into(view!!.findViewById<View>(R.id.iv_content_bg) as ImageView)
        }
    }

    /**
     * 获取新人福利状态
     * @param activity
     */
    fun getNewUserState(activity: Activity) {
        // The welfare state response is only logged; failure and login expiry are ignored. The
        // activity argument is not passed to the request.
        HttpUtils.getNewUserStateRequest(object : HttpUtils.HttpCallback {
            override fun onSuccess(response: Any?) {
                Log.d(TAG, response.toString())
            }

            override fun onFail() {
            }

            override fun onLoginExpired() {
            }
        })
    }

    /**
     * Compares the scroll offset plus the status bar height with the luck card's current top on
     * screen. The page is blurred once the first value reaches the second, and sharp otherwise.
     */
    override fun onScrollChanged(
            scrollView: ObservableScrollView?,
            x: Int,
            y: Int,
            oldx: Int,
            oldy: Int
    ) {
        val location = IntArray(2)
        (view!!.findViewById<View>(R.id.layout_luck_of_astrolabe) as View).getLocationOnScreen(location)
        var X = location[0]
        val screenY = location[1]
        val statusBarHeight = BarUtils.getStatusBarHeight()
        Log.d(TAG, "statusBarHeight:$statusBarHeight")
        Log.d(TAG, "y:$y")
        // Example: with a 60 px status bar and the card at screen y 500 when y is 0, 60 < 500
        // keeps the sharp image. After scrolling to y 300 with the card at screen y 200, 360 >=
        // 200 switches to blur. setPageBg reloads the image on every scroll event.
        if (y + statusBarHeight >= screenY) {
            setPageBg(true)
        } else {
            setPageBg()
        }
    }
}
