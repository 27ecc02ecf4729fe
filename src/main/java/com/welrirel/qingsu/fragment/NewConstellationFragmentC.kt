/*
 * Drives a fortune page: animated love, career, money and total scores, a list of luck items, a
 * report banner and entry buttons that lead to login, profile editing or feature screens.
 * onViewCreated wires the views and registers for EventBus; onResume then picks the stored profile
 * or the sample "CC" profile and calls changeTab, which marks the chosen tab in both tab bars and
 * calls getLuckOfTransit. Its callback feeds setPageInfo, which animates the scores, refills
 * luckList in place for the adapter and sets the status view. Tab clicks set currentSelectTab and
 * transit_type together, and scrolling swaps between the inner and the pinned tab bar.
 */
package com.welrirel.qingsu.fragment

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.classic.common.MultipleStatusView
import com.github.lzyzsd.circleprogress.CircleProgress
import com.google.gson.Gson
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.AstrologicalQuestionsActivity
import com.welrirel.qingsu.activity.EditInfoActivity
import com.welrirel.qingsu.activity.FastTestQuesListActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.LuckOfTransitDetailActivity
import com.welrirel.qingsu.activity.LuckofTransitActivity
import com.welrirel.qingsu.activity.MainActivity
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskMainActivity
import com.welrirel.qingsu.activity.astrolabe.AstrolabeCoupleActivity
import com.welrirel.qingsu.activity.astrolabe.AstrolabeSingleActivity
import com.welrirel.qingsu.adapter.NewConstellationFragmentAdapterA
import com.welrirel.qingsu.adapter.TestReportBannerAdapter
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq
import com.welrirel.qingsu.bean.GetLuckOfTransitBeanResp
import com.welrirel.qingsu.bean.report.ReportBean
import com.welrirel.qingsu.callback.RetrofitHttpCallback
import com.welrirel.qingsu.customview.MyCircleIndicator
import com.welrirel.qingsu.customview.ObservableScrollView
import com.welrirel.qingsu.events.UpdateToSignedPageEvent
import com.welrirel.qingsu.fragment.myReport.PsychologicalTestReportFragment
import com.welrirel.qingsu.newUser.NewcomerWelfareActivity
import com.welrirel.qingsu.retrofit.RetrofitUtils
import com.welrirel.qingsu.utils.BlurTransformation
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils
import com.welrirel.qingsu.vip.activity.MemberCenterActivity
import com.squareup.picasso.Picasso
import com.superera.SupereraAnalysisSDK
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import de.hdodenhof.circleimageview.CircleImageView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the single click listener for every view wired in setViewsOnClick, and as the scroll
 * listener of R.id.scrollView. onClick tells the views apart by identity rather than by id.
 */
class NewConstellationFragmentC : Fragment(), View.OnClickListener, ObservableScrollView.ScrollViewListener {

    /**
     * Built from the simple class name, so it is "NewConstellationFragmentC". It tags the onClick
     * and changeTab logs and is returned by getTAG.
     */
    internal val TAG = NewConstellationFragmentC::class.java.simpleName
    /**
     * Set in onCreateView and used by changeTab through rootView!!. It points at the same view
     * that requireView returns, so changeTab must not run before onCreateView.
     */
    var rootView: View? = null
    /**
     * Shared by reference with the adapter created in initRecyclerView. setPageInfo refreshes the
     * list by clearing and refilling this same object and then notifying the adapter.
     */
    private var luckList: MutableList<GetLuckOfTransitBeanResp.LuckList> = mutableListOf<GetLuckOfTransitBeanResp.LuckList>()
    /**
     * Four values are in use: ll_1 sets 0, ll_3 sets 1, ll_4 sets 2 and ll_2 sets 3. changeTab has
     * one branch for each, and only branch 3 moves the request date.
     */
    var currentSelectTab: Int = 0 //0:本日   1：本月
    var STATE_BOTTOM_BTN = 0
    var STATE_BOTTOM_BTN_UNLOGIN = 0
    var STATE_BOTTOM_BTN_NOUSERINFO = 1
    var STATE_BOTTOM_BTN_HASUSERINFO = 2

    var STATE_GET_SIGN_IN_DATA = 0
    var STATE_GET_LUCK_OF_TRANSIT = 0

    var adapter: NewConstellationFragmentAdapterA? = null

    /**
     * Sent with every getLuckOfTransit request. Tabs 0 and 3 use 0, tab 1 uses 1 and tab 2 uses 2,
     * so the today and tomorrow tabs differ only in the date they send.
     */
    var transit_type = 0

    var remain_time: Long = 0

    /**
     * Assigned a BannerListener in setBannerData and passed to the banner adapter.
     */
    private var listener: PsychologicalTestReportFragment.OnListFragmentInteractionListener? = null

    //报告banner数据
    internal var report_list: java.util.ArrayList<ReportBean> = java.util.ArrayList<ReportBean>()

    /**
     * Sent by getTypesReportListData as the only element of a string array, so 2 becomes ["2"].
     */
    var report_type: Int = 2

    fun getTAG(): String {
        return TAG
    }

    fun getLuckList(): MutableList<GetLuckOfTransitBeanResp.LuckList> {
        return luckList
    }

    /**
     * Replaces the field reference. setPageInfo later fills whatever list the field points at when
     * a response arrives.
     */
    fun setLuckList(luckList: MutableList<GetLuckOfTransitBeanResp.LuckList>) {
        this.luckList = luckList
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot = false; the fragment manager attaches the returned view. The
        // reference is kept in rootView for changeTab.
        rootView = inflater.inflate(R.layout.fragment_constellation_new_c, container, false)
        return rootView;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters with the view, pairing with the registration in onViewCreated, so onEvent
        // never reaches a destroyed view through requireView().
        unregisterEventBus()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Connects the scroll view to onScrollChanged, which swaps the inner and pinned tab bars
        // as the luck card passes the status bar.
        requireView().findViewById<ObservableScrollView>(R.id.scrollView)
            .setScrollViewListener(this)
        // The adapter has to exist before any response reaches setPageInfo, which calls
        // adapter?.notifyDataSetChanged().
        initRecyclerView()
        initMultipleStatusView()
        setViewsOnClick()
        setBannerData()
        // Registration comes last. A sticky UpdateToSignedPageEvent is delivered during register,
        // and its handler runs updateToSignedPage, setDataPageInfo and changeTab, all of which
        // look up views set up above.
        registerEventBus()
    }

    /**
     * Requests reports of type report_type. The result goes to TypesReportCallback, which refills
     * report_list and calls setBannerData.
     */
    fun getTypesReportListData() {
        // Only report_type goes into the request; no paging or other filter is passed.
        HttpUtils.getTypesReportListRequest(
            arrayOf(
                report_type.toString()
            ), TypesReportCallback(this)
        )
    }

    //banner数据
    fun setBannerData() {
        // Hidden first, then shown again below unless Global.isShopRisk() is true.
        requireView().findViewById<Banner<*, *>>(R.id.constellation_banner).visibility = View.GONE

        //添加更多报告入口
        var bean = ReportBean(
            "",
            "http://toolres.example/tarot/tarot-app/images/report_cover_image/fasttest_gengduo.png",
            "banner_more",
            "",
            267654,
            0,
            0,
            0,
            0,
            "爱情桃花、职业性格、财富运势、一测便知",
            "更多报告等你来测！",
            "",
            "",
            "",
            "",
            "",
            2,
            ""
        )
        // Appended after whatever report_list already holds, so it is the last banner page. This
        // method does not clear the list.
        report_list.add(bean)
        // The add just above leaves the list non-empty, so this check passes and the banner's
        // visibility depends only on Global.isShopRisk().
        if (!report_list.isEmpty() || report_list.size > 0) {

            if (Global.isShopRisk()) {
                requireView().findViewById<Banner<*, *>>(R.id.constellation_banner).visibility = View.GONE
            } else {
                requireView().findViewById<Banner<*, *>>(R.id.constellation_banner).visibility =
                    View.VISIBLE
            }
        }
        // Rebuilt on each call and handed to the adapter below, which receives report_list itself
        // rather than a snapshot of it.
        listener = BannerListener(this@NewConstellationFragmentC)

        // The generic types on the lookup give setAdapter its ReportBean and
        // TestReportBannerAdapter types. addBannerLifecycleObserver(this) ties the banner to the
        // fragment lifecycle.
        var mbanner = requireView().findViewById<Banner<ReportBean, TestReportBannerAdapter>>(R.id.constellation_banner)
            .addBannerLifecycleObserver(this)

        // An anonymous subclass with an empty body, built with report_list, the value 1 and the
        // listener. The chain then sets indicators and a second lifecycle observer bound to
        // viewLifecycleOwner, and MyCircleIndicator is the last indicator set.
        mbanner.setAdapter(object : TestReportBannerAdapter(

            requireContext(),
            report_list,
            1,
            listener
        ) {
        })
            .setIndicator(CircleIndicator(requireContext())).addBannerLifecycleObserver(
                viewLifecycleOwner
            )
            .setIndicator(MyCircleIndicator(getContext()))
    }

    /**
     * Helpers that need no fragment instance; showSecondSureDialog and getMinimumType are also
     * called from instance code below.
     */
    companion object {

        /**
         * Returns today's weekday as a digit string with Monday as "1" and Sunday as "7". Any
         * exception makes it return the literal text "null".
         */
        fun dayForWeek(): String {
            try {
                // Indexed by Calendar.DAY_OF_WEEK minus one. DAY_OF_WEEK runs from 1 for Sunday to
                // 7 for Saturday, so index 0 is Sunday and holds "7".
                val weekDays = arrayOf("7", "1", "2", "3", "4", "5", "6")
                val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                val cal: Calendar = Calendar.getInstance()
                cal.time = Date()
                // Example: on a Wednesday DAY_OF_WEEK is 4, w becomes 3 and weekDays[3] is "3". On
                // a Sunday DAY_OF_WEEK is 1, w is 0 and the result is "7".
                var w: Int = cal.get(Calendar.DAY_OF_WEEK) - 1
                if (w < 0) w = 0
                return weekDays[w]
            } catch (e: java.lang.Exception) {
            }
            return "null"
        }

        /**
         * Shows a confirm dialog whose positive button opens EditInfoActivity. The activity must
         * be non-null, because the builder dereferences it with activity!!.
         */
        fun showSecondSureDialog(activity: Activity?) {

            val inflate: View = LayoutInflater.from(activity).inflate(R.layout.dialog_second_sure_constellation, null)
            val alertDialog = AlertDialog.Builder(activity!!).setView(inflate).create()
            val tvSure = inflate.findViewById(R.id.tv_sure) as Button
            val tvCancel = inflate.findViewById(R.id.tv_cancel) as Button
            // Launches the profile editor before dismissing, so the dialog is dismissed while the
            // new screen starts.
            tvSure.setOnClickListener(View.OnClickListener {
                activity?.let { EditInfoActivity.launch(it) }
                alertDialog.dismiss()
            })
            tvCancel.setOnClickListener(View.OnClickListener {
                alertDialog.dismiss()
            })
            // With both flags off, neither the back key nor an outside tap closes the dialog, so
            // only the two buttons dismiss it.
            alertDialog.setCancelable(false)
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()
            // Applied after show(), once the dialog's window exists.
            AskQuestionsActivity.setCustomAttribute(alertDialog, activity)
        }

        /**
         * Returns the label of the lowest score; ties go to the later check. Examples: (75, 85,
         * 88) gives "爱情"; (80, 70, 90) gives "事业"; (90, 70, 70) gives "财富" because money is not
         * above career; equal scores give "财富".
         */
        fun getMinimumType(loveScore: Int, careerScore: Int, moneyScore: Int): String {
            var typeMin = "财富"
            // If love is above career, career is the minimum only when money is also above it;
            // otherwise money is at or below career and the default stands.
            if (loveScore > careerScore) {
                if (moneyScore > careerScore) {
                    typeMin = "事业"
                }
            } else {
                if (moneyScore > loveScore) {
                    typeMin = "爱情"
                }
            }
            return typeMin
        }
    }

    /**
     * Handles the retry button in the error view that setPageInfo or the onSuccess catch shows.
     */
    private fun initMultipleStatusView() {
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
            .setOnRetryClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {//重试点击时的回调
                    // A tap is dropped when Global.isFastClick(500) returns true.
                    if (Global.isFastClick(500)) {
                        return
                    }
                    v?.let {
                        when (it.id) {
                            R.id.error_retry_view -> {
                                // When logged in, the retry goes through setDataPageInfo, which
                                // refreshes the header and calls changeTab(true), so the selected
                                // tab's date is used. When logged out, today's sample request is
                                // sent directly, whatever tab is selected.
                                if (Global.isLogin(activity)) {
                                    setDataPageInfo()
                                } else {
                                    // Sample profile: name "CC", the current timestamp as birthday
                                    // and a fixed district as both birth area and address, with
                                    // sex 0. transit_type still comes from the field.
                                    getLuckOfTransit(
                                        "CC",
                                        DateUtils.getCurrentTime("yyyy-MM-dd"),
                                        DateUtils.getCurrentTime("yyyy-MM-dd-HH:mm"),
                                        "北京市-北京市-东城区",
                                        "北京市-北京市-东城区",
                                        0
                                    )
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Sets up the luck list with a vertical LinearLayoutManager and an adapter over luckList. Item
     * taps are gated the same way as the page's buttons.
     */
    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(activity)
        adapter = NewConstellationFragmentAdapterA(luckList)
        adapter?.listener = object :
            NewConstellationFragmentAdapterA.OnClickItemListener {
            override fun clickItem(item: GetLuckOfTransitBeanResp.LuckList) {
                // The same 500 ms check as the retry button.
                if (Global.isFastClick(500)) {
                    return
                }
                if (Global.isLogin(activity)) {
                    // A profile counts as incomplete when the name, birthplace, birthday or the
                    // text form of Global.SEX is empty. This four-field test is used here and in
                    // onClick, while other paths call Global.hadAllInfo.
                    if (TextUtils.isEmpty(Global.USER_NAME) || TextUtils.isEmpty(Global.BIRTH_PLACE)
                        || TextUtils.isEmpty(Global.BIRTHDAY) || TextUtils.isEmpty(Global.SEX.toString())
                    ) {
                        // When Global.isHuaWeiPkg() is true the user first confirms in
                        // showSecondSureDialog; otherwise the editor opens at once.
                        if (Global.isHuaWeiPkg()) {
                            showSecondSureDialog(activity)
                        } else {
                            EditInfoActivity.launch(requireActivity())
                        }
                    } else {
                        // Items with can_look open the detail screen, and the rest send the user
                        // to the member center.
                        if (item.can_look) {
                            // Built from the stored profile, with archive_id fixed at 0 and the
                            // birthday passed through Global.dateConversion.
                            val req = AstrolabeDrawInfoReq()
                            req.birthday = Global.dateConversion(Global.BIRTHDAY)
                            req.birth_area = Global.BIRTH_PLACE
                            req.name = Global.USER_NAME
                            req.sex = Global.SEX
                            req.archive_id = 0
                            req.avatar = Global.USER_AVATAR
                            // The item and the request are both handed over as JSON strings made
                            // by Gson. activity!! requires the fragment to be attached at tap
                            // time.
                            LuckOfTransitDetailActivity.launch(
                                activity!!, Gson().toJson(item)
                                , Gson().toJson((req))
                            )
                        } else {
                            MemberCenterActivity.launch(activity!!)
                        }
                    }
                } else {
                    // Logged-out users go straight to login; the three boolean flags are the same
                    // on every login launch in this class.
                    LoginActivity.launch(activity, false, false, true)
                }

            }

        }
        // The RecyclerView and the adapter share luckList, so later in-place refills only need a
        // notify.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Sticky, so an event posted before registration is still delivered once registerEventBus
     * runs. MAIN delivery keeps the view work on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: UpdateToSignedPageEvent) {
        Log.i("onEvent", "---receive---UpdateUIEvent---")
        updateToSignedPage()
    }

    private fun registerEventBus() {
        // The isRegistered guard makes repeated calls harmless, since EventBus rejects a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    private fun unregisterEventBus() {
        // Guarded the same way, so calling it when not registered does nothing.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * Removes the blur overlay on the luck card, then reloads the header and the luck data for the
     * current tab.
     */
    fun updateToSignedPage() {
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<RelativeLayout>(
            R.id.rl_blurView
        ).visibility = View.GONE
        setDataPageInfo()
    }

    fun queryUserReq() {
        // Called from the tarot entry; QueryUserReqCallback receives the result.
        HttpUtils.queryUser(activity, QueryUserReqCallback(this))
    }

    fun queryUserCheckReq() {
        // Sends the same request with a different callback, QueryUserCheckCallback; onResume calls
        // it on every resume.
        HttpUtils.queryUser(activity, QueryUserCheckCallback(this))
    }

    /**
     * Sends one luck request and routes each outcome to setPageInfo. A null result shows the
     * sample scores and the error view.
     */
    private fun getLuckOfTransit(
        name: String,
        date: String,
        birthday: String,
        birth_area: String,
        address: String,
        sex: Int
    ) {
        // Shows loading before the request. Only setPageInfo and the onSuccess catch move the
        // status view off loading, so an exception swallowed in the other callbacks leaves it on
        // loading.
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showLoading()
        RetrofitUtils.getLuckOfTransit(
            activity,
            name,
            date,
            birthday,
            birth_area,
            address,
            sex, transit_type, object : RetrofitHttpCallback {
                override fun onSuccess(data: Any?) {
                    try {
                        // A response that arrives after the fragment is being removed or is
                        // detached is ignored, so no views are looked up on a fragment that is
                        // leaving.
                        if (isRemoving() || isDetached()) {
                            return
                        }
                        // Casts the untyped payload. A mismatch lands in the catch, which shows
                        // the error view.
                        setPageInfo(data as GetLuckOfTransitBeanResp)
                    } catch (e: Exception) {
                        // Uses view?. so a missing view skips the update instead of throwing
                        // inside the catch.
                        view?.findViewById<MultipleStatusView>(R.id.multipleStatusView)?.showError()
                    }
                }

                override fun onLoginExpired() {
                    try {
                        if (isRemoving() || isDetached()) {
                            return
                        }
                        // The sample scores and the error view come first, then the stored login
                        // data is cleared and the user is told to log in again.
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
                        if (isRemoving() || isDetached()) {
                            return
                        }
                        // A failed request falls back to the same sample scores and error view.
                        // Any exception thrown there is swallowed.
                        setPageInfo(null)
                    } catch (e: Exception) {
                    }
                }
            })
    }

    /**
     * With a response, animates each score from 0 and fills the list. With null, writes fixed
     * sample values and shows the error view.
     */
    private fun setPageInfo(resp: GetLuckOfTransitBeanResp?) {
        if (resp != null) {
            // Each bar and its score text get their own animator, so the four animations run side
            // by side over the same 3000 ms.
            progressChange(
                false, requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<ProgressBar>(R.id.pb_love),
                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<TextView>(R.id.tv_score_love), resp.data.base_info.love_score
            )
            progressChange(
                false, requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<ProgressBar>(R.id.pb_career),
                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<TextView>(R.id.tv_score_career), resp.data.base_info.career_score
            )
            progressChange(
                false, requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<ProgressBar>(R.id.pb_money),
                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<TextView>(R.id.tv_score_money), resp.data.base_info.money_score
            )
            // The total goes to a CircleProgress with no text view, so "" is passed as tv and
            // isTotal is true.
            progressChange(
                true, requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<CircleProgress>(R.id.pb_totalScore),
                "", resp.data.base_info.total_score
            )
            // An empty luck_list shows the empty view. luckList and the adapter keep whatever they
            // held before.
            if (resp.data.luck_list.isEmpty()) {
                requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showEmpty()
            } else {
                // Cleared and refilled on the same object the adapter holds, instead of being
                // reassigned, so notifyDataSetChanged sees the new rows.
                luckList.clear()
                luckList.addAll(resp.data.luck_list)
                adapter?.notifyDataSetChanged()
                requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
                    .showContent()
            }
        } else {
            // Fixed sample scores: love 75, career 85, money 88 and total 83. If the bottom button
            // is tapped after this, getMinimumType(75, 85, 88) picks "爱情".
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(
                R.id.pb_love
            ).progress = 75

            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(
                R.id.pb_career
            ).progress = 85
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(
                R.id.pb_money
            ).progress = 88

            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_score_love).text = "75分"
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_score_career).text = "85分"
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_score_money).text = "88分"

            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<CircleProgress>(R.id.pb_totalScore).progress = 83

            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_desc).text = "生活可能不像你想象的那么好，当然也不会像你想象的那么糟"

            // Shows the error view whose retry button initMultipleStatusView handles.
            requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showError()
        }
    }

    /**
     * pb and tv are typed Any so one helper can serve both ProgressBar plus TextView and
     * CircleProgress plus "". Each frame's value goes to ProgressAnimatorListener together with
     * isTotal, pb and tv.
     */
    private fun progressChange(isTotal: Boolean, pb: Any, tv: Any, num: Int) {
        // Counts from 0 to num at a steady rate over 3 seconds; for num = 90 that is 30 per
        // second, so the value is 45 at 1.5 s.
        val animator =
            ValueAnimator.ofInt(0, num)
        animator.duration = 3000.toLong()
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(ProgressAnimatorListener(isTotal, pb, tv))
        animator.start()
    }

    /**
     * Routes every clickable entry to onClick. Both tab bars contain ll_1 to ll_4, and both copies
     * are registered, so either bar switches tabs.
     */
    private fun setViewsOnClick() {
        requireView().findViewById<LinearLayout>(R.id.layout_askTarot).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_askDice).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_astrolabe_natal).setOnClickListener(
            this
        )
        requireView().findViewById<LinearLayout>(R.id.layout_q_a).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_astrolabe_fate).setOnClickListener(
            this
        )
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ll_bottomBtn).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ll_checkForMoreTest).setOnClickListener(
            this
        )
        requireView().findViewById<TextView>(R.id.tv_dailyAttendance).setOnClickListener(this)
        requireView().findViewById<View>(R.id.layout_today_focus)
            .findViewById<LinearLayout>(R.id.ll_1).setOnClickListener(this)
        requireView().findViewById<View>(R.id.layout_today_focus)
            .findViewById<LinearLayout>(R.id.ll_2).setOnClickListener(this)
        requireView().findViewById<View>(R.id.layout_today_focus)
            .findViewById<LinearLayout>(R.id.ll_3).setOnClickListener(this)
        requireView().findViewById<View>(R.id.layout_today_focus)
            .findViewById<LinearLayout>(R.id.ll_4).setOnClickListener(this)
        requireView().findViewById<View>(R.id.layout_today_focus_outside)
            .findViewById<LinearLayout>(R.id.ll_1).setOnClickListener(this)
        requireView().findViewById<View>(R.id.layout_today_focus_outside)
            .findViewById<LinearLayout>(R.id.ll_2).setOnClickListener(this)
        requireView().findViewById<View>(R.id.layout_today_focus_outside)
            .findViewById<LinearLayout>(R.id.ll_3).setOnClickListener(this)
        requireView().findViewById<View>(R.id.layout_today_focus_outside)
            .findViewById<LinearLayout>(R.id.ll_4).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_new_user).setOnClickListener(this)
    }

    /**
     * Each branch condition looks its view up again and the when compares by reference, so the
     * first branch whose view is the tapped one runs.
     */
    override fun onClick(v: View?) {
        Log.i(TAG, "----onClick-----111")
        // Uses a 1000 ms window, wider than the 500 ms used for list items and retry.
        if (Global.isFastClick(1000)) return
        Log.i(TAG, "----onClick-----222")
        v?.let {
            when (v) {
                requireView().findViewById<LinearLayout>(R.id.layout_askTarot) -> {
                    if (Global.isLogin(activity)) {
                        // The event map is an anonymous HashMap subclass filled in its init block.
                        // is_login is computed again, so it is always "true" inside this branch.
                        SupereraAnalysisSDK.logCustomEvent("click_button", object : HashMap<String?, String?>() {
                            init {
                                put("page_name", "心语")
                                put("button_name", "问问塔罗按钮")
                                put("is_login", Global.isLogin(activity).toString())
                            }
                        })
                        Log.i("Superera_Log_new","click_button----tab心语-问问塔罗按钮点击-----")

                        // Opening the tarot flow waits on the queryUser response handled by
                        // QueryUserReqCallback rather than launching a screen here.
                        queryUserReq()
                    } else {
                        LoginActivity.launch(activity, false, false, true);
                    }
                }
                requireView().findViewById<LinearLayout>(R.id.layout_askDice) -> {
                    if (Global.isLogin(activity)) {
                        SupereraAnalysisSDK.logCustomEvent("xzys-zhanxin",null)
                        Log.i("Superera_Log","xzys-zhanxin")
                        AstrologicalQuestionsActivity.launch(requireActivity())
                    } else {
                        LoginActivity.launch(activity, false, false, true);
                    }
                }
                // This branch does not check login and opens the quick-test list directly.
                requireView().findViewById<LinearLayout>(R.id.layout_askFastTest) -> {
                    SupereraAnalysisSDK.logCustomEvent("xzys-zicebaogao",null)
                    Log.i("Superera_Log","xzys-zicebaogao")
                    FastTestQuesListActivity.launch(
                        requireActivity()
                    )
                }
                requireView().findViewById<TextView>(R.id.tv_dailyAttendance) -> {
                    if (Global.isLogin(activity)) {
                        SupereraAnalysisSDK.logCustomEvent("xzys-meiriyiqian",null)
                        Log.i("Superera_Log","xzys-meiriyiqian")
                        // Reuses NewHomeFragmentA's sign dialog with this fragment as host and
                        // both flags true.
                        NewHomeFragmentA.showSignDialog(
                                this@NewConstellationFragmentC,
                                activity,
                                true,
                                true
                        )
                    } else {
                        LoginActivity.launch(activity, false, false, true);
                    }
                }
                // The natal chart and Q&A entries share one branch and open the same single chart
                // screen.
                requireView().findViewById<LinearLayout>(R.id.layout_astrolabe_natal),
                requireView().findViewById<LinearLayout>(R.id.layout_q_a) -> {
                    if (Global.isLogin(activity)) {
                        if (TextUtils.isEmpty(Global.USER_NAME) || TextUtils.isEmpty(Global.BIRTH_PLACE)
                            || TextUtils.isEmpty(Global.BIRTHDAY) || TextUtils.isEmpty(Global.SEX.toString())
                        ) {
                            if (Global.isHuaWeiPkg()) {
                                showSecondSureDialog(activity)
                            } else {
                                EditInfoActivity.launch(requireActivity())
                            }
                        } else {
                            AstrolabeSingleActivity.launch(requireActivity())
                        }
                    } else {
                        LoginActivity.launch(activity, false, false, true)
                    }
                }
                // The same profile gate as the natal branch, but it opens the couple chart screen.
                requireView().findViewById<LinearLayout>(R.id.layout_astrolabe_fate) -> {
                    if (Global.isLogin(activity)) {
                        if (TextUtils.isEmpty(Global.USER_NAME) || TextUtils.isEmpty(Global.BIRTH_PLACE)
                            || TextUtils.isEmpty(Global.BIRTHDAY) || TextUtils.isEmpty(Global.SEX.toString())
                        ) {
                            if (Global.isHuaWeiPkg()) {
                                showSecondSureDialog(activity)
                            } else {
                                EditInfoActivity.launch(requireActivity())
                            }
                        } else {
                            AstrolabeCoupleActivity.launch(requireActivity())
                        }
                    } else {
                        LoginActivity.launch(activity, false, false, true)
                    }
                }
                // The bottom button asks a question built from the weakest of the three scores
                // shown on the card.
                requireView().findViewById<RelativeLayout>(R.id.ll_bottomBtn) -> {
                    if (Global.isLogin(activity)) {
                        if (TextUtils.isEmpty(Global.USER_NAME) || TextUtils.isEmpty(Global.BIRTH_PLACE)
                            || TextUtils.isEmpty(Global.BIRTHDAY) || TextUtils.isEmpty(Global.SEX.toString())
                        ) {
                            if (Global.isHuaWeiPkg()) {
                                showSecondSureDialog(activity)
                            } else {
                                EditInfoActivity.launch(requireActivity())
                            }
                        } else {
                            val req = AstrolabeDrawInfoReq()
                            req.birthday = Global.dateConversion(Global.BIRTHDAY)
                            req.birth_area = Global.BIRTH_PLACE
                            req.name = Global.USER_NAME
                            req.sex = Global.SEX
                            req.archive_id = 0
                            req.avatar = Global.USER_AVATAR
                            // Reads the bars' current progress, which comes from the score
                            // animation or from the sample values in setPageInfo, not from the
                            // last response.
                            val loveScore =
                                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                                    .findViewById<ProgressBar>(R.id.pb_love).progress
                            val careerScore =
                                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                                    .findViewById<ProgressBar>(R.id.pb_career).progress
                            val moneyScore =
                                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                                    .findViewById<ProgressBar>(R.id.pb_money).progress
                            // Example: with 75, 85 and 88 on the bars the prompt is "有什么适合我的爱情建议".
                            // The request JSON and archive index 0 are passed along.
                            AstrolabeAskMainActivity.launch(
                                requireActivity(), Gson().toJson(
                                    req
                                ), 0, "有什么适合我的"
                                        + getMinimumType(loveScore, careerScore, moneyScore) + "建议"
                            )
                        }
                    } else {
                        LoginActivity.launch(activity, false, false, true)
                    }
                }
                // The luck card uses Global.hadAllInfo instead of the four-field test before
                // opening the transit screen.
                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe) -> {
                    if (Global.isLogin(activity)) {
                        if (Global.hadAllInfo(activity)) {
                            LuckofTransitActivity.launch(requireActivity())
                        } else {
                            if (Global.isHuaWeiPkg()) {
                                showSecondSureDialog(activity)
                            } else {
                                EditInfoActivity.launch(requireActivity())
                            }
                        }
                    } else {
                        LoginActivity.launch(activity, false, false, true)
                    }
                }
                // No login check here; only the four profile fields decide between the editor and
                // the transit screen.
                requireView().findViewById<RelativeLayout>(R.id.ll_checkForMoreTest) -> {
                    if (TextUtils.isEmpty(Global.USER_NAME) || TextUtils.isEmpty(Global.BIRTH_PLACE)
                        || TextUtils.isEmpty(Global.BIRTHDAY) || TextUtils.isEmpty(Global.SEX.toString())
                    ) {
                        if (Global.isHuaWeiPkg()) {
                            showSecondSureDialog(activity)
                        } else {
                            EditInfoActivity.launch(requireActivity())
                        }
                    } else {
                        LuckofTransitActivity.launch(requireActivity())
                    }
                }
                // The first tab item, from either bar, selects tab 0 with transit type 0.
                requireView().findViewById<View>(R.id.layout_today_focus)
                    .findViewById<LinearLayout>(R.id.ll_1),
                requireView().findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<LinearLayout>(R.id.ll_1) -> {
                    this.transit_type = 0
                    currentSelectTab = 0
                    changeTab()
                }
                requireView().findViewById<View>(R.id.layout_today_focus)
                    .findViewById<LinearLayout>(R.id.ll_2),
                requireView().findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<LinearLayout>(R.id.ll_2) -> {
                    // Tab 3 shares transit type 0 with tab 0; changeTab tells them apart by moving
                    // the date one day forward for tab 3.
                    this.transit_type = 0
                    currentSelectTab = 3
                    changeTab()
                }
                requireView().findViewById<View>(R.id.layout_today_focus)
                    .findViewById<LinearLayout>(R.id.ll_3),
                requireView().findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<LinearLayout>(R.id.ll_3) -> {
                    // The third item selects tab 1 with transit type 1.
                    this.transit_type = 1
                    currentSelectTab = 1
                    changeTab()
                }
                requireView().findViewById<View>(R.id.layout_today_focus)
                    .findViewById<LinearLayout>(R.id.ll_4),
                requireView().findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<LinearLayout>(R.id.ll_4) -> {
                    // The fourth item selects tab 2 with transit type 2.
                    this.transit_type = 2
                    currentSelectTab = 2
                    changeTab()
                }
                requireView().findViewById<ImageView>(R.id.iv_new_user) -> {
                    if (Global.isLogin(activity)) {
                        NewcomerWelfareActivity.launch(requireActivity())
                    } else {
                        // Logged-out users reach login with two extra arguments,
                        // "showNewUserDialog" and NewHomeFragmentA.toNewUser, on top of the usual
                        // three flags.
                        LoginActivity.launch(
                            activity,
                            false,
                            false,
                            true,
                            "showNewUserDialog",
                            NewHomeFragmentA.toNewUser
                        )//去登陆
                    }
                }
            }
        }
    }

    /**
     * Runs on every return to the page: sets which entries are visible, reloads the background,
     * queries the user and the new-user state, fetches banner reports and reloads the luck data
     * for the current tab.
     */
    override fun onResume() {
        super.onResume()
        // The daily sign-in, tarot and dice entries are hidden when either Global.isHuaWeiPkg() or
        // Global.isShopRisk() is true.
        if (Global.isHuaWeiPkg() || Global.isShopRisk()) {
            requireView().findViewById<TextView>(R.id.tv_dailyAttendance).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_askTarot).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_askDice).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_bottomBtn).text = "咨询达人"
        } else {
            requireView().findViewById<TextView>(R.id.tv_dailyAttendance).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_askTarot).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_askDice).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_bottomBtn).text = "咨询达人"
        }

        // Loads the unblurred background; onScrollChanged switches it to blurred once the tab bar
        // is pinned.
        setPageBg()
        Log.i("-----setPageBg-----", "dayForWeek：" + dayForWeek())
        queryUserCheckReq()

        SupereraAnalysisSDK.logCustomEvent("xzys-yemiantingliu",ResumePageParams())
        Log.i("Superera_Log","xzys-yemiantingliu")

        // Logged in shows the bottom bar and refreshes from the stored profile; logged out hides
        // the bottom bar and uses the sample profile.
        if (Global.isLogin(activity)) {
            requireView().findViewById<LinearLayout>(R.id.ll_bottom).visibility =
                View.VISIBLE

            setDataPageInfo(true)
        } else {
            // The default avatar is loaded through Glide, so it replaces any image still shown
            // from an earlier logged-in state.
            Glide.with(this).load(R.drawable.icon_astro_women).into(
                requireView().findViewById<CircleImageView>(
                    R.id.iv_avatar
                )
            )
            requireView().findViewById<LinearLayout>(R.id.ll_bottom).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(
                R.id.tv_example_label
            ).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_example_label).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_username).text = "CC"
            // Logged-out users always see the sample "CC" profile for the selected tab, and the
            // example labels stay visible.
            changeTab(true)
        }
        // requireActivity throws if the fragment is not attached when onResume runs.
        getNewUserState(requireActivity())
        //报告数据
        getTypesReportListData()
    }

    fun getNewUserState(activity: Activity) {
        // The callback gets both the fragment and the activity.
        HttpUtils.getNewUserStateRequest(NewUserStateCallback(this, activity));
    }

    /**
     * Refreshes the header from the stored profile, reloads the current tab, and picks the avatar
     * from the stored URL or from Global.SEX.
     */
    private fun setDataPageInfo(isShowLoadingView: Boolean = false) {

        // A complete profile hides both example labels and shows the real name and star sign.
        // Otherwise the labels stay and the name reads "CC".
        if (Global.hadAllInfo(activity)) {
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_example_label).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_example_label).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_username).text = Global.USER_NAME
            requireView().findViewById<TextView>(R.id.tv_constellation).text = Global.STAR_SIGN

        } else {
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_example_label).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_example_label).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_username).text = "CC"

        }
        // Passing true skips the guard for the already selected tab, so the data is fetched again
        // on every call.
        changeTab(true)

        Log.i(TAG, "---onResume---avatar---" + Global.USER_AVATAR + "---sex---" + Global.SEX + "---");
        if (!TextUtils.isEmpty(Global.USER_AVATAR)) {
            // Memory and disk caches are both skipped, so an avatar replaced at the same URL is
            // loaded fresh; a failed load shows the default icon.
            Glide.with(this)
                .load(Global.USER_AVATAR)
                .error(R.drawable.icon_astro_women)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(requireView().findViewById<CircleImageView>(R.id.iv_avatar))
        } else {
            // Only 1 picks the male icon; every other value of Global.SEX, including 0, gets the
            // female one.
            if (Global.SEX == 1) {
                requireView().findViewById<CircleImageView>(R.id.iv_avatar)
                    .setImageResource(R.drawable.icon_astro_man)
            } else {
                requireView().findViewById<CircleImageView>(R.id.iv_avatar)
                    .setImageResource(R.drawable.icon_astro_women)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Logs the same event name as onResume, told apart only by the parameter object.
        SupereraAnalysisSDK.logCustomEvent("xzys-yemiantingliu",NewConstellationPauseParams())
        Log.i("Superera_Log","xzys-yemiantingliu")
    }

    /**
     * Marks the selected tab in both tab bars, works out the date, then fetches luck data for the
     * stored profile or for the sample one. With isResume false, tapping the tab that is already
     * selected does nothing.
     */
    fun changeTab(isResume: Boolean = false) {
        Log.i(TAG, "-----changeTab-----" + currentSelectTab)

        // Shows the inner tab bar and hides the pinned one; the next scroll callback may swap them
        // back.
        rootView!!.findViewById<LinearLayout>(R.id.ll_outside).visibility = View.GONE
        rootView!!.findViewById<LinearLayout>(R.id.ll_inside).visibility = View.VISIBLE
        // Today in yyyy-MM-dd; only tab 3 changes it.
        var date = DateUtils.getCurrentTime("yyyy-MM-dd")
        when (currentSelectTab) {
            0 -> {
                // The outside bar's indicator for this tab being visible means the tab is already
                // selected, so a repeat tap sends no request.
                if (!isResume) {
                    if (rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                            .findViewById<View>(R.id.view1).visibility == View.VISIBLE
                    ) return
                    if (rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                            .findViewById<View>(R.id.view1).visibility == View.VISIBLE
                    ) return
                }
                Log.i(TAG, "---今日星运---")
                // Tab 0 lights view1 in both bars and hides the rest, so the two bars always show
                // the same selection.
                rootView!!.findViewById<View>(R.id.layout_today_focus)
                    .findViewById<View>(R.id.view1).visibility = View.VISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus)
                    .findViewById<View>(R.id.view2).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus)
                    .findViewById<View>(R.id.view3).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus)
                    .findViewById<View>(R.id.view4).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<View>(R.id.view1).visibility = View.VISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<View>(R.id.view2).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<View>(R.id.view3).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<View>(R.id.view4).visibility = View.INVISIBLE
            }
            1 -> {
                if (!isResume) {
                    if (rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                            .findViewById<View>(R.id.view3).visibility == View.VISIBLE
                    ) return
                    if (rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                            .findViewById<View>(R.id.view3).visibility == View.VISIBLE
                    ) return
                }
                Log.i(TAG, "---本月星运---")
                // Tab 1 lights view3 in both bars.
                rootView!!.findViewById<View>(R.id.layout_today_focus)
                    .findViewById<View>(R.id.view1).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus)
                    .findViewById<View>(R.id.view2).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus)
                    .findViewById<View>(R.id.view3).visibility = View.VISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus)
                    .findViewById<View>(R.id.view4).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<View>(R.id.view1).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<View>(R.id.view2).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<View>(R.id.view3).visibility = View.VISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<View>(R.id.view4).visibility = View.INVISIBLE
            }
            2 -> {
                if (!isResume) {
                    if (rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                            .findViewById<View>(R.id.view4).visibility == View.VISIBLE
                    ) return
                    if (rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                            .findViewById<View>(R.id.view4).visibility == View.VISIBLE
                    ) return
                }
                Log.i(TAG, "---本年星运---")
                // Tab 2 lights view4 in both bars.
                rootView!!.findViewById<View>(R.id.layout_today_focus)
                    .findViewById<View>(R.id.view1).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus)
                    .findViewById<View>(R.id.view2).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus)
                    .findViewById<View>(R.id.view3).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus)
                    .findViewById<View>(R.id.view4).visibility = View.VISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<View>(R.id.view1).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<View>(R.id.view2).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<View>(R.id.view3).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<View>(R.id.view4).visibility = View.VISIBLE
            }
            3 -> {
                if (!isResume) {
                    if (rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                            .findViewById<View>(R.id.view2).visibility == View.VISIBLE
                    ) return
                    if (rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                            .findViewById<View>(R.id.view2).visibility == View.VISIBLE
                    ) return
                }
                Log.i(TAG, "---明日星运---")
                // Tab 3 lights view2 in both bars.
                rootView!!.findViewById<View>(R.id.layout_today_focus)
                    .findViewById<View>(R.id.view1).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus)
                    .findViewById<View>(R.id.view2).visibility = View.VISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus)
                    .findViewById<View>(R.id.view3).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus)
                    .findViewById<View>(R.id.view4).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<View>(R.id.view1).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<View>(R.id.view2).visibility = View.VISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<View>(R.id.view3).visibility = View.INVISIBLE
                rootView!!.findViewById<View>(R.id.layout_today_focus_outside)
                    .findViewById<View>(R.id.view4).visibility = View.INVISIBLE
                // Passes today's date, 1 and the yyyy-MM-dd pattern in and out; the result
                // replaces date, matching the tomorrow label in the log above.
                date =
                    DateUtils.getSetDateBySetTimeFromInternal(date, 1, "yyyy-MM-dd", "yyyy-MM-dd")
            }
        }
        // The stored profile is used only when the user is logged in and Global.hadAllInfo passes;
        // otherwise the sample "CC" profile is sent with the chosen date.
        if (Global.isLogin(activity) && Global.hadAllInfo(activity)) {
            getLuckOfTransit(
                Global.USER_NAME,
                date,
                Global.dateConversion(Global.BIRTHDAY),
                Global.BIRTH_PLACE,
                Global.ADDRESS,
                Global.SEX
            )
        } else {
            // The birthday sent is the current timestamp, so each sample request carries a
            // different birthday value.
            getLuckOfTransit(
                "CC",
                date,
                DateUtils.getCurrentTime("yyyy-MM-dd-HH:mm"),
                "北京市-北京市-东城区",
                "北京市-北京市-东城区",
                0
            )
        }

    }

    /**
     * Loads the background drawable by name into iv_content_bg, blurred when isBlur is true. The
     * same drawable serves as placeholder and error image.
     */
    fun setPageBg(isBlur: Boolean = false) {
        // Resolved by name at runtime; getIdentifier returns 0 when no drawable of that name
        // exists in the package.
        val bg = resources.getIdentifier("bg_home_xinli", "drawable", getContext()?.packageName)
        if (isBlur) {
            // BlurTransformation needs the activity, taken with activity!!, so this path requires
            // the fragment to be attached.
            Picasso.get().load(bg).placeholder(bg).error(bg)
                .transform(BlurTransformation(activity!!))
                .into(requireView().findViewById<ImageView>(R.id.iv_content_bg))
        } else {
            Picasso.get().load(bg).placeholder(bg).error(bg)
                .into(requireView().findViewById<ImageView>(R.id.iv_content_bg))
        }
    }

    /**
     * On every scroll step, checks whether the luck card's top has reached the status bar and
     * swaps the tab bars and the background to match.
     */
    override fun onScrollChanged(
        scrollView: ObservableScrollView?,
        x: Int,
        y: Int,
        oldx: Int,
        oldy: Int
    ) {
        val location = IntArray(2)
        // getLocationOnScreen fills location with the card's x and y on screen; only y is
        // compared.
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).getLocationOnScreen(location)
        val locX = location[0]
        val locY = location[1]
        // Example: with the card first at screen y 900 and a 60 px status bar, locY is 900 - y, so
        // the switch happens at y = 840, where 60 >= 60.
        if (BarUtils.getStatusBarHeight() >= locY) {
            // Once the card's top reaches the status bar, the pinned bar shows and the inner one
            // hides, so one tab bar stays in view.
            requireView().findViewById<LinearLayout>(R.id.ll_outside).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_inside).visibility = View.GONE
            // The background is reloaded through Picasso on every scroll callback, blurred while
            // pinned and plain otherwise.
            setPageBg(true)
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_outside).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_inside).visibility = View.VISIBLE
            setPageBg()
        }
    }

}
