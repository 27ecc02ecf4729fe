/*
 * Runs the home screen: a banner, three tabbed lists (community questions, the user's
 * consultations, recommended talents) that share one SmartRefreshLayout, and a chain of pop-up
 * dialogs. onViewCreated builds the status views, refresh layout and adapters, and onResume
 * reloads the current tab and starts the sign-in and new-user checks. A load goes through
 * refreshTabData or loadMoreData, then a request method. That method passes a callback holding
 * this fragment, isRefresh and tabType, and results come back through the public success and
 * failure methods, which fill the tab's list and close the refresh or load-more indicator. All
 * three tabs share one page counter and one current-tab index. The companion object keeps dialog
 * references and sign-in helpers that other screens can call, and onDestroy dismisses and clears
 * them.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.classic.common.MultipleStatusView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.welrirel.qingsu.R
import com.welrirel.qingsu.TarotApplication
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.AstroCommunityDetailActivity
import com.welrirel.qingsu.activity.AstroConsultDetailActivity
import com.welrirel.qingsu.activity.CommunityDetailActivity
import com.welrirel.qingsu.activity.ConsultDetailActivity
import com.welrirel.qingsu.activity.DailyAttendanceActivity
import com.welrirel.qingsu.activity.DiceCommunityDetailActivity
import com.welrirel.qingsu.activity.DiceConsultDetailActivity
import com.welrirel.qingsu.activity.EditInfoActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.MainActivity
import com.welrirel.qingsu.activity.MajorFestivalActivity
import com.welrirel.qingsu.activity.NewUserDiscountActivity
import com.welrirel.qingsu.activity.TarotistPactActivity
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskMainActivity
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity
import com.welrirel.qingsu.adapter.NewHomeFragmentRecyclerViewAdapter
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq
import com.welrirel.qingsu.bean.CommunityResponseBean
import com.welrirel.qingsu.bean.ConsultResponseBean
import com.welrirel.qingsu.bean.GetZCCActivityConfigBeanResp
import com.welrirel.qingsu.bean.NewUserStateBean
import com.welrirel.qingsu.bean.RecommendFooterBean
import com.welrirel.qingsu.bean.homefragment.MyConsultationBean
import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean
import com.welrirel.qingsu.callback.RetrofitHttpCallback
import com.welrirel.qingsu.customview.CatchExceptionLayoutManager
import com.welrirel.qingsu.customview.FirstGuideDialog
import com.welrirel.qingsu.customview.MajorFestivalActivityDialog
import com.welrirel.qingsu.customview.MyCircleIndicator
import com.welrirel.qingsu.customview.NewDailyAttendanceRewardDialog
import com.welrirel.qingsu.customview.TarotH5ReportDialog
import com.welrirel.qingsu.events.MessageEvent
import com.welrirel.qingsu.retrofit.RetrofitUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import com.welrirel.qingsu.vip.activity.MemberCenterActivity
import com.welrirel.qingsu.vip.bean.GetAccumulativeSigninResultBean
import com.welrirel.qingsu.vip.customview.SevenAccumulativeSignDialog
import com.superera.SupereraAnalysisSDK
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter

import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.android.synthetic.main.fragment_new_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class NewHomeFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView and returned as the fragment's view; being lateinit, any read before
     * onCreateView throws.
     */
    private lateinit var rootView: View
    /**
     * The three adapters stay null until the init*RecyclerView methods run in onViewCreated. The
     * !! calls in clearOldData and the success and failure methods depend on that having happened
     * first.
     */
    private var communityAdapter: NewHomeFragmentRecyclerViewAdapter? = null
    private var consultAdapter: NewHomeFragmentRecyclerViewAdapter? = null
    private var talentAdapter: NewHomeFragmentRecyclerViewAdapter? = null
    /**
     * Each list is handed to its adapter when the adapter is built, and is then changed only
     * through clear/addAll followed by notifyDataSetChanged. CopyOnWriteArrayList lets a reader
     * iterate a snapshot while another thread changes the list.
     */
    private val communityDataList: MutableList<MultiItemEntity> = CopyOnWriteArrayList()
    private val consultDataList: MutableList<MultiItemEntity> = CopyOnWriteArrayList()
    private val talentDataList: MutableList<MultiItemEntity> = CopyOnWriteArrayList()
    /**
     * One page counter for whichever tab is current. clearOldData sets it to 0, loadMoreData adds
     * 1 before requesting, and an empty or failed load-more takes it back by one. Example: after a
     * refresh it is 0, a load-more asks for page 1, and if that page is empty it returns to 0.
     */
    private var currentPageNum = 0
    private var firstGuideDialog: FirstGuideDialog? = null
    /**
     * Public and only nulled in onDestroy in this class, so any code that sets it owns showing and
     * dismissing it.
     */
    var tarotH5ReportDialog: TarotH5ReportDialog? = null
    private var majorFestivalActivityDialog: MajorFestivalActivityDialog? = null
    /**
     * Selected tab: 0 community, 1 consult, 2 recommended talents. This matches the visibility
     * switch in changeTab and the dispatch in loadMoreData.
     */
    private var currentTabType = 0
    /**
     * currentPosition, outLocation and offset are written by the idle-scroll listeners of all
     * three lists, so they hold whatever list last stopped scrolling. outLocation is one reused
     * two-slot array of screen x and y.
     */
    private var currentPosition = 0
    private val outLocation = IntArray(2)
    private var offset = 0
    /**
     * The timer and its task are created together by startTimer and cleared together by
     * cancelTimer; both null means no timer is running.
     */
    private var mTimer: Timer? = null
    private var mTask: TimerTask? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_new_home, container, false)
        return rootView
    }


    /**
     * Order matters: the adapters created here must exist before onResume calls refreshTabData,
     * whose clearOldData dereferences them with !!. EventBus is registered first so a tab-change
     * event can reach onEvent once the views exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEventBus()
        initMultipleStatusView()
        initSmartRefreshLayout()
        initCommunityRecyclerView()
        initConsultRecyclerView()
        initTalentRecyclerView()
        setViewsOnClick()
        TarotApplication.update(activity)
        getMajorFestivalInfo()
        // The banner starts hidden and is shown only when the application-wide banner list is
        // already filled. Otherwise it waits for a pull-to-refresh to fetch it through
        // requestBannerData.
        banner.visibility = View.GONE
        if (TarotApplication.ZCCBannerList.isNotEmpty()) {
            Log.i("Tarot-Android","-----onSuccess: -----请求轮播图 banner 数据成功-----")
            setBannerData(TarotApplication.ZCCBannerList)
            banner.visibility = View.VISIBLE
        }
    }

    /**
     * 初始化载入页配置
     */
    private fun initMultipleStatusView() {
        // All three status views get the same retry handling. The error view reloads the current
        // tab through refreshTabData. The no-network view opens the login screen, since
        // requestConsultData and the unlogin failure path use showNoNetwork for a user who is not
        // logged in. Taps within 500 ms of the last one are dropped.
        communityStatusView.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!Global.isFastClick(500)) {
                    when (v.id) {
                        R.id.error_retry_view -> refreshTabData()
                        R.id.no_network_retry_view -> LoginActivity.launch(
                            activity,
                            false,
                            false,
                            true
                        )
                    }
                }
            }
        })
        consultStatusView.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!Global.isFastClick(500)) {
                    when (v.id) {
                        R.id.error_retry_view -> refreshTabData()
                        R.id.no_network_retry_view -> LoginActivity.launch(
                            activity,
                            false,
                            false,
                            true
                        )
                    }
                }
            }
        })
        talentStatusView.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!Global.isFastClick(500)) {
                    when (v.id) {
                        R.id.error_retry_view -> refreshTabData()
                        R.id.no_network_retry_view -> LoginActivity.launch(
                            activity,
                            false,
                            false,
                            true
                        )
                    }
                }
            }
        })
    }

    /**
     * banner接口 2.0
     */
    private fun requestBannerData() {
        // Called only from the pull-to-refresh listener. The callback is a nested class given this
        // fragment, and it shows the banner on success.
        Log.i("Tarot-Android","-----requestBannerData: -----TarotApplication.ZCCBannerList-----${TarotApplication.ZCCBannerList.size}---")
        //已经包含了 TarotApplication.ZCCBannerList 和 TarotApplication.ZCCDialogList 的信息了
        RetrofitUtils.getZCCActivityConfig(RequestBannerDataCallback(this))
    }

    /**
     * banner接口 2.0
     */
    private class RequestBannerDataCallback(private val fragment: NewHomeFragment?) :
        RetrofitHttpCallback {

        /**
         * Ignores t and reads TarotApplication.ZCCBannerList instead, so it relies on that list
         * being filled before onSuccess runs. The !! means a null fragment throws here.
         */
        override fun onSuccess(t: Any?) {
            Log.i("Tarot-Android","-----onSuccess: -----请求轮播图 banner 数据成功-----")
            fragment!!.setBannerData(TarotApplication.ZCCBannerList)
            fragment!!.banner.visibility = View.VISIBLE
        }

        /**
         * A failed request leaves the banner as it was: hidden when it never had data, or still
         * showing the earlier banner list.
         */
        override fun onFail() {
            //错误情况不管，因为默认是不显示 banner 的
        }

        override fun onLoginExpired() {}
    }

    /**
     * 封装轮播数据
     */
    fun setBannerData(zccBannerList: MutableList<GetZCCActivityConfigBeanResp.ZCCActivityBean>) {
        (banner as Banner<GetZCCActivityConfigBeanResp.ZCCActivityBean, BannerImageAdapter<GetZCCActivityConfigBeanResp.ZCCActivityBean>>)
            .setAdapter(BannerDataAdapter(this, zccBannerList, zccBannerList))
            .addBannerLifecycleObserver(context as MainActivity?)
            .setIndicator(MyCircleIndicator(context))
    }

    /**
     * 设置 View 点击监听器
     */
    private fun setViewsOnClick() {
        // Every tappable header view goes to this fragment's onClick, which picks the action by
        // view id.
        rl_askTarot.setOnClickListener(this)
        rl_astro.setOnClickListener(this)
        tv_dailyAttendance.setOnClickListener(this)
        ll_today.setOnClickListener(this)
        ll_month.setOnClickListener(this)
        ll_recommend_talent.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // One 500 ms fast-click window for every header button, so a double tap on a tab does not
        // start two reloads.
        if (Global.isFastClick(500)) return
        // The tab rows map to indexes 0, 1 and 2, the same indexes currentTabType, refreshTabData
        // and the status-view switch use.
        when (v.id) {

            /**  上边的 tab 栏切换 */
            R.id.ll_today -> changeTab(0)
            R.id.ll_month -> changeTab(1)
            R.id.ll_recommend_talent ->changeTab(2)
            /**  点击每日一签*/
            R.id.tv_dailyAttendance -> {
                // Only a logged-in user reaches the daily attendance page, and the analytics event
                // is logged only on that path. Anyone else is sent to login.
                Log.i("Tarot-Android", "-----clickItem: -----点击了-----每日一签-----")
                if (Global.isLogin(activity)) {
                    SupereraAnalysisSDK.logCustomEvent("rq-zy-meiriyiqian", null)
                    Log.i("Superera_Log", "rq-zy-meiriyiqian")
                    DailyAttendanceActivity.launch(requireActivity())
                } else {
                    LoginActivity.launch(activity, false, false, true)
                }
            }
            /**  点击塔罗占卜--立即提问按钮*/
            R.id.rl_askTarot -> {
                Log.i("Tarot-Android", "-----clickItem: -----点击了-----塔罗占卜-----立即提问-----")
                // The click event is logged before the login check and records the login state as
                // a string, so taps by logged-out users are counted too. The anonymous HashMap
                // subclass fills its entries in an init block.
                SupereraAnalysisSDK.logCustomEvent("click_button", object : HashMap<String, String>(){
                    init {
                        put("page_name","主页")
                        put("button_name","立即提问按钮")
                        put("is_login",Global.isLogin(activity).toString())
                    }
                })
                Log.i("Superera_Log_new", "click_button-----主页页面-塔罗立即提问按钮点击-----")
                if (Global.isLogin(activity)) {
                    // A logged-in tap only queries the user here; what happens next is left to
                    // UserQueryCallback.
                    queryUserReq()
                } else {
                    LoginActivity.launch(activity, false, false, true)
                }
            }
            /**  点击星盘解读--立即提问按钮*/
            R.id.rl_astro -> {
                Log.i("Tarot-Android", "-----clickItem: -----点击了-----星盘解读-----立即提问-----")
                if (Global.isLogin(activity)) {
                    // If any of the name, birth place, birthday or sex values is empty, the user
                    // goes to profile editing first instead of the chart screen.
                    if (TextUtils.isEmpty(Global.USER_NAME) || TextUtils.isEmpty(Global.BIRTH_PLACE) || TextUtils.isEmpty(Global.BIRTHDAY) || TextUtils.isEmpty(
                            Global.SEX.toString()
                        )
                    ) {
                        EditInfoActivity.launch(requireActivity())
                    } else {
                        // Builds the chart request from the saved profile, with birthday passed
                        // through Global.dateConversion and archive_id 0. It is then serialized
                        // with Gson and passed to the next screen as a JSON string.
                        val data = AstrolabeDrawInfoReq().apply {
                            this.birthday = Global.dateConversion(Global.BIRTHDAY)
                            this.birth_area = Global.BIRTH_PLACE
                            this.name = Global.USER_NAME
                            this.sex = Global.SEX
                            this.archive_id = 0
                            this.avatar = Global.USER_AVATAR
                        }
                        AstrolabeAskMainActivity.launch(requireActivity(), Gson().toJson(data))
                    }
                } else {
                    LoginActivity.launch(activity, false, false, true)
                }
            }
            else -> {

            }
        }
    }

    /**
     * 点击 tab 栏切换
     * @param currentIndex 点击的 index 是什么
     */
    private fun changeTab(currentIndex: Int) {
        // The reload happens only when the tab really changes, and before currentTabType is
        // updated, so the new index goes in as an argument. Example: on tab 0, tapping tab 1
        // clears the consult list, sets the page to 0 and requests page 0. Tapping tab 0 again
        // only reapplies the styles.
        if (currentIndex != currentTabType) refreshTabData(tabType = currentIndex)
        currentTabType = currentIndex
        when (currentIndex) {
            0 -> {
                // Each branch enlarges and highlights the chosen label and divider, makes the
                // other two white and smaller, and shows only that tab's status view, which also
                // hides the other lists.
                refreshLayout.setEnableLoadMore(true)
                tv_today.textSize = 16f
                tv_today.setTextColor(Color.parseColor("#FFD36C"))
                divider_today.setBackgroundColor(Color.parseColor("#FFD36C"))
                divider_today.visibility = View.VISIBLE
                tv_month.textSize = 14f
                tv_month.setTextColor(Color.parseColor("#FFFFFF"))
                divider_month.setBackgroundColor(Color.parseColor("#FFFFFF"))
                divider_month.visibility = View.INVISIBLE
                tv_recommend.textSize = 14f
                tv_recommend.setTextColor(Color.parseColor("#FFFFFF"))
                divider_recommend.setBackgroundColor(Color.parseColor("#FFFFFF"))
                divider_recommend.visibility = View.INVISIBLE
                communityStatusView.visibility = View.VISIBLE
                consultStatusView.visibility = View.GONE
                talentStatusView.visibility = View.GONE
            }
            1 -> {
                refreshLayout.setEnableLoadMore(true)
                tv_today.textSize = 14f
                tv_today.setTextColor(Color.parseColor("#FFFFFF"))
                divider_today.setBackgroundColor(Color.parseColor("#FFFFFF"))
                divider_today.visibility = View.INVISIBLE
                tv_month.textSize = 16f
                tv_month.setTextColor(Color.parseColor("#FFD36C"))
                divider_month.setBackgroundColor(Color.parseColor("#FFD36C"))
                divider_month.visibility = View.VISIBLE
                tv_recommend.textSize = 14f
                tv_recommend.setTextColor(Color.parseColor("#FFFFFF"))
                divider_recommend.setBackgroundColor(Color.parseColor("#FFFFFF"))
                divider_recommend.visibility = View.INVISIBLE
                communityStatusView.visibility = View.GONE
                consultStatusView.visibility = View.VISIBLE
                talentStatusView.visibility = View.GONE
            }
            2 -> {
                // Load-more is turned off for talents because requestRecommendTalentData gets the
                // whole list in one request.
                refreshLayout.setEnableLoadMore(false)
                tv_today.textSize = 14f
                tv_today.setTextColor(Color.parseColor("#FFFFFF"))
                divider_today.setBackgroundColor(Color.parseColor("#FFFFFF"))
                divider_today.visibility = View.INVISIBLE
                tv_month.textSize = 14f
                tv_month.setTextColor(Color.parseColor("#FFFFFF"))
                divider_month.setBackgroundColor(Color.parseColor("#FFFFFF"))
                divider_month.visibility = View.INVISIBLE
                tv_recommend.textSize = 16f
                tv_recommend.setTextColor(Color.parseColor("#FFD36C"))
                divider_recommend.setBackgroundColor(Color.parseColor("#FFD36C"))
                divider_recommend.visibility = View.VISIBLE
                communityStatusView.visibility = View.GONE
                consultStatusView.visibility = View.GONE
                talentStatusView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 检测是否需要弹出活动弹窗
     */
    private fun getMajorFestivalInfo() {
        // The flag key combines today's date and the user id, so the festival dialogs show at most
        // once per user per day. The flag is written before the first dialog opens, so leaving the
        // app mid-chain does not show it again that day.
        val SHARE_PREFERENCE_KEY = "HAD_SHOW_MAJOR_FESTIVAL_DIALOG_" + DateUtils.getCurrentTime("yyyy-MM-dd") + "_" + Global.USER_ID
        val hadShowMajorFestivalDialog = SPUtils.getBoolean(activity, SHARE_PREFERENCE_KEY,false)
        Log.i("Tarot-Android","----------getMajorFestivalInfo: -----hadShowMajorFestivalDialog-----${hadShowMajorFestivalDialog}----------")
        if (!hadShowMajorFestivalDialog) {
            Log.i("Tarot-Android","----------getMajorFestivalInfo: -----TarotApplication.ZCCDialogList-----${TarotApplication.ZCCDialogList.size}----------")
            if (TarotApplication.ZCCDialogList.isNotEmpty()) {
                Log.i("Tarot-Android","----------getMajorFestivalInfo: -----getZCCActivityConfigBeanResp.size-----${TarotApplication.getZCCActivityConfigBeanResp.data.size}----------")
                SPUtils.putBoolean(activity, SHARE_PREFERENCE_KEY, true)
                showMajorFestivalDialog(0)
            }
        }
    }

    /**
     * Shows dialog number position from the application-wide list. Each button press shows the
     * next one, and the bounds check ends the chain. Example: with two entries, 0 shows, then 1,
     * then 2 returns at once.
     */
    private fun showMajorFestivalDialog(position: Int) {
        if (position > TarotApplication.ZCCDialogList.size - 1) return
        val bean = TarotApplication.ZCCDialogList[position]
        // A new dialog is made for each step and the field keeps only the newest one, which is the
        // one onDestroy dismisses.
        majorFestivalActivityDialog = MajorFestivalActivityDialog(
            requireActivity(),
            R.style.TrasnsparentBgDialog
        )
        majorFestivalActivityDialog!!.setOnClickItemListener(object  : MajorFestivalActivityDialog.OnClickItemListener{
            override fun clickItem(num: Int) {
                // Either choice closes this dialog and moves on to the next. Choice 1 also opens
                // the festival page when logged in, or the login screen when not, right after
                // queuing the next dialog.
                majorFestivalActivityDialog!!.dismiss()
                when (num) {
                    0 -> {
                        showMajorFestivalDialog(position + 1)
                    }
                    1 -> { //开启活动
                        showMajorFestivalDialog(position + 1)
                        if (Global.isLogin(context)) {
                            MajorFestivalActivity.launch(requireActivity(), bean.link_config.link_url, bean.color, bean.name,1)
                        } else {
                            LoginActivity.launch(
                                context as MainActivity?,
                                false,
                                false,
                                true
                            )
                        }
                    }
                }
            }
        })
        majorFestivalActivityDialog!!.show()
        // The image and color are applied after show(). The !! on dialog_position throws if an
        // entry has none.
        majorFestivalActivityDialog!!.setFestivalInfo(bean.dialog_position!!.image_url,bean.color)
    }

    /**
     * Runs each time the screen comes back. It checks the sign dialog, logs arrival, reloads the
     * current tab from page 0, and sends the page-stay start event that onPause pairs with
     * EndTimeMap.
     */
    override fun onResume() {
        super.onResume()
        checkIfShowSignDialog()
        SupereraAnalysisSDK.logCustomEvent("TarotHomeArrive", null)
        SupereraAnalysisSDK.logCustomEvent("zhuyedaoda", null)
        Log.i("Superera_Log", "zhuyedaoda")
        refreshTabData()
        SupereraAnalysisSDK.logCustomEvent("dj-zy-yemiantingliu", StartTimeMap())
        Log.i("Superera_Log", "dj-zy-yemiantingliu")
        Log.i("Tarot-Android", "-----Global.isNewUser-----${Global.isNewUser}-----Global.isLogin(activity)-----${Global.isLogin(activity)}")
        // The new-user check waits 1200 ms. isAdded stops it from using requireActivity after the
        // fragment has been detached in that time. A logged-out user always gets the dialog with
        // remain_time 0, while a logged-in user first has the server state checked.
        Handler().postDelayed({
            if (!isAdded) return@postDelayed
            if (!Global.isLogin(activity)) {
                showNewUserDialog(requireActivity(),0)
            } else {
                getNewUserState(requireActivity())
            }
        }, 1200L)
    }

    private fun checkIfShowSignDialog() {
        if (Global.isLogin(activity)) {
            // The key joins the user id, the date and "-dialog". The date is checkDate when
            // Global.isOpenDateSelect is on, otherwise today, and the same date is sent to the
            // server. The request is skipped once that key is true; the key is passed to
            // SignDialogCallback.
            val SHARE_KEY = Global.USER_ID.toString() + "-" + (if (Global.isOpenDateSelect) checkDate else DateUtils.getCurrentTime("yyyy-MM-dd")) + "-dialog"
            val hadShowing = SPUtils.getBoolean(activity, SHARE_KEY, false)
            if (!hadShowing) {
                // The second argument is 0 here and in showSignDialog, and 1 in signin; all three
                // call the same accumulative sign-in request.
                HttpUtils.getAccumulativeSigninResult(
                    if (Global.isOpenDateSelect) checkDate else DateUtils.getCurrentTime("yyyy-MM-dd"),
                    0,
                    SignDialogCallback(this,SHARE_KEY)
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Ends the stay interval started by the StartTimeMap event in onResume, so every resume
        // and pause makes one start/end pair.
        SupereraAnalysisSDK.logCustomEvent("dj-zy-yemiantingliu", EndTimeMap())
        Log.i("Superera_Log", "dj-zy-yemiantingliu")
    }

    private fun startTimer() {
        // Both fields must be null, so a second call while a timer exists does nothing. The task
        // runs at once and then every 1000 ms on the Timer's own background thread.
        if (mTimer == null && mTask == null) {
            mTimer = Timer()
            mTask = ScreenStayTimerTask()
            mTimer!!.schedule(mTask, 0, 1000)
        }
    }

    private fun cancelTimer() {
        // Both fields are dereferenced with !!, so this may only be called after startTimer and
        // before another cancelTimer.
        mTimer!!.cancel()
        mTimer = null
        mTask!!.cancel()
        mTask = null
    }

    /**
     * 登录状态下，若还未展示过塔罗 H5 报告则请求报告
     */
    private fun judgeIfHaveTarotH5Report() {
        if (Global.isLogin(activity)) {
            // This flag key has no user id or date, so once true it holds for every account on the
            // device.
            val hadShowTarotH5Report = SPUtils.getBoolean(activity, "HAD_SHOW_TAROT_H5_REPORT", false)
            Log.i("Tarot-Android","----------judgeIfHaveTarotH5Report: -----hadShowTarotH5Report-----${hadShowTarotH5Report}----------")
            if (!hadShowTarotH5Report) {
                HttpUtils.getTarotH5Reports(activity, TarotH5ReportCallback(this))
            }
        }
    }

    /**
     * 请求加载更多的数据
     */
    private fun loadMoreData() {
        // The counter goes up before the request, so the request carries the new page. Example:
        // page 0 loaded, load-more asks for page 1. An empty or failed reply undoes the step
        // through minusPageNumSafely.
        Log.i("Tarot-Android", "----------loadMoreData: -----当前页数为-----$currentPageNum-----即将加 1----------")
        currentPageNum += 1
        SupereraAnalysisSDK.logCustomEvent("dj-zy-fanyecishu", null)
        Log.i("Superera_Log", "dj-zy-fanyecishua")
        // Tab 2 cannot normally get here because changeTab turns load-more off for it.
        when (currentTabType) {
            0 -> {
                requestCommunityData(false, currentTabType)
            }
            1 -> {
                requestConsultData(false, currentTabType)
            }
            2 -> {
                requestRecommendTalentData(false, currentTabType)
            }
        }
    }

    /**
     * 切换 tab、手动下拉刷新或者触发重试按钮事件会调用
     */
    private fun refreshTabData(tabType: Int = currentTabType) { //0,1,2
        Log.i("Tarot-Android", "-----HomeFragment-----refreshData-----")
        Log.i("Tarot-Android", "-----HomeFragment-----refreshData-----HttpState_LOADING-----")
        clearOldData(tabType)
        when (tabType) {
            0 -> {
                communityStatusView.showLoading()
                requestCommunityData(true, tabType)
            }
            1 -> {
                consultStatusView.showLoading()
                requestConsultData(true, tabType)
            }
            2 -> {
                talentStatusView.showLoading()
                requestRecommendTalentData(true, tabType)
            }
        }
    }

    /**
     * 加载咨询数据
     * @param isRefresh 是否需要刷新数据
     */
    private fun requestConsultData(isRefresh: Boolean, tabType: Int) {
        // Consultations need a logged-in user and are requested 30 per page. Otherwise the
        // no-network view is shown, which offers the login retry, and whichever indicator this
        // call opened is closed so the refresh layout does not stay stuck.
        if (Global.isLogin(activity)) {
            HttpUtils.getMyConsultations(
                activity,
                Global.USER_ID,
                3,
                "all",
                currentPageNum,
                30,
                NewHomeConsultDataCallback(this, isRefresh, tabType)
            )
        } else {
            consultStatusView.showNoNetwork()
            if (isRefresh) refreshLayout.finishRefresh() else refreshLayout.finishLoadMore()
        }
    }

    /**
     * 重新加载社群数据
     * @param isRefresh 是否需要刷新数据
     */
    private fun requestCommunityData(isRefresh: Boolean, tabType: Int) {
        // Community questions are requested 30 per page for the current page, with no login check,
        // so logged-out users see this tab too.
        HttpUtils.getCommunities(activity, Global.USER_ID, currentPageNum, 30, true, NewHomeCommunityDataCallback(this, isRefresh, tabType))
    }

    /**
     * 获取推荐达人列表
     * @param isRefresh 是否需要刷新数据
     */
    private fun requestRecommendTalentData(isRefresh: Boolean, tabType: Int) {
        //查 10000 条数据，一页展示完
        HttpUtils.getRecommendTalentList(false, 10000, 1, "",NewHomeRecommendTalentCallback(this, isRefresh, tabType))
    }

    /**
     * 请求咨询列表接口回调
     * @param dataBean 请求到的数据
     * @param isRefresh 是否需要刷新数据
     */
    fun requestConsultDataSuccess(dataBean: ConsultResponseBean.DataBean, isRefresh: Boolean) {
        // One page holds two lists, answering and completed, and they are appended in that order.
        // Only when both are empty is the page counted as empty: on a refresh the empty view
        // shows, on a load-more the page counter steps back.
        val answeringList = dataBean.answering
        val completedList = dataBean.completed
        if (answeringList.isEmpty() && completedList.isEmpty()) {
            if (isRefresh) {
                consultStatusView.showEmpty()
                refreshLayout.finishRefresh()
            } else {
                minusPageNumSafely()
                refreshLayout.finishLoadMore()
            }
        } else {
            if (isRefresh) {
                // The clear repeats what clearOldData did before the request, so rows added in
                // between are dropped before the fresh page goes in.
                consultDataList.clear()
                consultDataList.addAll(answeringList)
                consultDataList.addAll(completedList)
                consultAdapter!!.notifyDataSetChanged()
                refreshLayout.finishRefresh()
                consultStatusView.showContent()
            } else {
                consultDataList.addAll(answeringList)
                consultDataList.addAll(completedList)
                consultAdapter!!.notifyDataSetChanged()
                refreshLayout.finishLoadMore()
            }
        }
    }

    /**
     * 请求社群接口回调
     * @param communityList 请求到的数据
     * @param isRefresh 是否需要刷新数据
     */
    fun requestCommunityDataSuccess(
        communityList: List<CommunityResponseBean.DataBean>,
        isRefresh: Boolean
    ) {
        Log.i("Tarot-Android","---requestCommunityDataSuccess---communityList.size---${communityList.size}---isRefresh---$isRefresh---")
        // An empty refresh clears and redraws the list before the empty view shows, so no rows
        // from before stay under it.
        if (communityList.isEmpty()) {
            if (isRefresh) {
                communityDataList.clear()
                communityAdapter!!.notifyDataSetChanged()
                refreshLayout.finishRefresh()
                communityStatusView.showEmpty()
            } else {
                minusPageNumSafely()
                refreshLayout.finishLoadMore()
            }
        }else{
            Log.i("Tarot-Android","---requestCommunityDataSuccess---communityList.size---${communityList.size}---isRefresh---$isRefresh---else---")
            // A refresh replaces the list, so a still pending earlier request cannot leave its
            // rows in front of the new ones.
            if (isRefresh) communityDataList.clear()
            communityDataList.addAll(communityList)
            communityAdapter!!.notifyDataSetChanged()
            if (isRefresh) {
                refreshLayout.finishRefresh()
                communityStatusView.showContent()
            } else {
                refreshLayout.finishLoadMore()
            }
        }
    }

    /**
     * Appends the talents and then one RecommendFooterBean, so every non-empty reply ends with a
     * footer row. On a refresh this relies on refreshTabData's clearOldData having emptied the
     * list before the request.
     */
    fun requestRecommendDataSuccess(talentList: MutableList<RecommendTalentListBean.DataBean>,isRefresh: Boolean) {
        if (talentList.isEmpty()) {
            if (isRefresh) {
                talentDataList.clear()
                talentAdapter!!.notifyDataSetChanged()
                refreshLayout.finishRefresh()
                talentStatusView.showEmpty()
            } else {
                minusPageNumSafely()
                refreshLayout.finishLoadMore()
            }
        }else{
            talentDataList.addAll(talentList)
            talentDataList.add(RecommendFooterBean())
            talentAdapter!!.notifyDataSetChanged()
            if (isRefresh) {
                refreshLayout.finishRefresh()
                talentStatusView.showContent()
            } else {
                refreshLayout.finishLoadMore()
            }
        }
    }
    /**
     * 安全的减少页数
     */
    private fun minusPageNumSafely() {
        // Floors at 0 so an empty first page cannot make the counter negative. Example: 0 goes to
        // -1 and is set back to 0.
        currentPageNum -= 1
        if (currentPageNum < 0) currentPageNum = 0
    }

    /**
     * 请求三个 tab 分别出错
     * @param isRefresh false 则为上拉加载更多，true 则为刷新数据
     * @param tabType 具体某一个 tab 出错了
     */
    fun requestRecycleDataFailForConnect(isRefresh: Boolean, tabType: Int) {
        // A failed refresh empties only that tab's list and shows its error view, whose retry
        // calls refreshTabData. A failed load-more keeps the rows and steps the page back, so the
        // next load-more asks for the same page. Example: page 2, load-more asks 3 and fails, the
        // counter goes back to 2, and the next try asks 3 again.
        if (isRefresh) {
            when (tabType) {
                0 -> {
                    communityDataList.clear()
                    communityAdapter!!.notifyDataSetChanged()
                }
                1 -> {
                    consultDataList.clear()
                    consultAdapter!!.notifyDataSetChanged()
                }
                2 -> {
                    talentDataList.clear()
                    talentAdapter!!.notifyDataSetChanged()
                }
            }
            refreshLayout.finishRefresh()
            when (tabType) {
                0 ->{
                    communityStatusView.showError()
                }
                1 ->{
                    consultStatusView.showError()
                }
                2 ->{
                    talentStatusView.showError()
                }
            }
        } else {
            minusPageNumSafely()
            refreshLayout.finishLoadMore()
        }
    }

    /**
     * 用户未登录状态下请求三个 tab 分别出错
     * @param isRefresh false 则为上拉加载更多，true 则为刷新数据
     * @param tabType 具体某一个 tab 出错了
     */
    fun requestRecycleDataFailForUnlogin(isRefresh: Boolean, tabType: Int) {
        // Unlike the connect failure, the tab's list is cleared even on a load-more. The
        // no-network view with its login retry is shown only on a refresh.
        when (tabType) {
            0 -> {
                communityDataList.clear()
                communityAdapter!!.notifyDataSetChanged()
            }
            1 -> {
                consultDataList.clear()
                consultAdapter!!.notifyDataSetChanged()
            }
            2 -> {
                talentDataList.clear()
                talentAdapter!!.notifyDataSetChanged()
            }
        }
        if (isRefresh) {
            refreshLayout.finishRefresh()
            when (tabType) {
                0 ->{
                    communityStatusView.showNoNetwork()
                }
                1 ->{
                    consultStatusView.showNoNetwork()
                }
                2 ->{
                    talentStatusView.showNoNetwork()
                }
            }
        } else {
            minusPageNumSafely()
            refreshLayout.finishLoadMore()
        }
    }

    /**
     * 点击切换 tab 或者手动触发下拉刷新消除之前数据
     * @param tabType 当前是哪个 tab
     */
    private fun clearOldData(tabType: Int){
        // Resets the one shared page counter, so switching tabs always restarts paging at page 0
        // whichever tab was paged before.
        currentPageNum = 0
        when (tabType) {
            0 -> {
                communityDataList.clear()
                communityAdapter!!.notifyDataSetChanged()
            }
            1 -> {
                consultDataList.clear()
                consultAdapter!!.notifyDataSetChanged()
            }
            2 -> {
                talentDataList.clear()
                talentAdapter!!.notifyDataSetChanged()
            }
        }
    }

    //--------------------------------------------------------初始化 RecyclerView 开始------------------------------------------------------------------

    /**
     * 初始化刷新上拉
     */
    private fun initSmartRefreshLayout() {
        // Content input is disabled during a refresh. Auto load-more starts loadMoreData when the
        // list scrolls to its end, wherever load-more is enabled.
        refreshLayout.setDisableContentWhenRefresh(true)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Pull-to-refresh also fetches the banner config again, which is the only banner
                // request here.
                requestBannerData()
                refreshTabData()
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                loadMoreData()
            }
        })
    }

    /**
     * 初始化社群 RecyclerView
     */
    private fun initCommunityRecyclerView() {
        // The adapter reports taps as a view id plus the row's item. The handler picks the action
        // by id and casts the item to the type that id implies, so a cast fails if a row layout
        // reuses an id with another item type.
        communityAdapter = NewHomeFragmentRecyclerViewAdapter(communityDataList)
        communityAdapter!!.setOnCLickChildItemListener(object : NewHomeFragmentRecyclerViewAdapter.OnCLickChildItemListener{
            override fun clickItem(num: Int, any: Any?) {
                if (Global.isFastClick(500)) return
                when(num){
                    /**  点击推荐达人头像*/
                    R.id.btn_connect_voice ->{
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----推荐达人头像-----")
                        val bean = any as RecommendTalentListBean.DataBean
                        // Falls back to 600 when chat_price is null or converts to integer 0, then
                        // passes the price as a Double. Example: chat_price 0 gives 600, sent as
                        // 600.0.
                        val price = if (bean.chat_price != null && bean.chat_price!!.toInt() != 0) bean.chat_price!! else 600
                        ExpertDetailActivity.getTalentChatStatusOpen(requireActivity(),bean.expert_id,bean.expert_avatar,bean.expert_name,price.toDouble(),1)
                    }
                    /**  大家都在问或者我的问题列表条目，按 item_type 跳转到对应详情*/
                    R.id.rl_root_community ->{
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----大家都在问或者我的问题-----")
                        // Detail screens are chosen by item_type: 1 or 19 go to the tarot detail,
                        // 2 to the dice detail, 7 or 8 to the astro detail, and anything else
                        // shows a toast. Consult beans open consult details with mode 0, community
                        // beans open community details, and any other item type is ignored.
                        when(any){
                            is ConsultResponseBean.DataBean.AnsweringBean -> {
                                if (any.item_type == 1 || any.item_type == 19) {
                                    ConsultDetailActivity.start(activity, any.order_id,0)
                                }else if (any.item_type == 2) {
                                    DiceConsultDetailActivity.start(activity, any.order_id,0)
                                }else if (any.item_type == 8 || any.item_type == 7) {
                                    AstroConsultDetailActivity.start(requireActivity(),any.order_id,0)
                                }else{
                                    Toast.makeText(activity, "服务器出现异常，请下拉刷新后重试！", Toast.LENGTH_SHORT).show()
                                }
                            }
                            is ConsultResponseBean.DataBean.CompletedBean -> {
                                if (any.item_type == 1 || any.item_type == 19) {
                                    ConsultDetailActivity.start(activity, any.order_id,0)
                                }else if (any.item_type == 2) {
                                    DiceConsultDetailActivity.start(activity, any.order_id,0)
                                }else if (any.item_type == 8 || any.item_type == 7) {
                                    AstroConsultDetailActivity.start(requireActivity(),any.order_id,0)
                                }else{
                                    Toast.makeText(activity, "服务器出现异常，请下拉刷新后重试！", Toast.LENGTH_SHORT).show()
                                }
                            }
                            is CommunityResponseBean.DataBean -> {
                                if (any.item_type == 1 || any.item_type == 19) {
                                    CommunityDetailActivity.start(activity, any.order_id)
                                }else if (any.item_type == 2) {
                                    DiceCommunityDetailActivity.start(activity, any.order_id)
                                }else if (any.item_type == 8 || any.item_type == 7) {
                                    AstroCommunityDetailActivity.start(requireActivity(),any.order_id)
                                }else{
                                    Toast.makeText(activity, "服务器出现异常，请下拉刷新后重试！", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                    /**  我的咨询列表条目，按 item_type 跳转到对应详情*/
                    R.id.rl_root_consult ->{
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----我的咨询-----")
                        // Consultation rows use question_id rather than order_id, with the same
                        // item_type mapping.
                        val myConsultationBean = any as MyConsultationBean
                        if (myConsultationBean.item_type == 1 || myConsultationBean.item_type == 19) {
                            ConsultDetailActivity.start(activity, myConsultationBean.question_id,0)
                        }else if (myConsultationBean.item_type == 2) {
                            DiceConsultDetailActivity.start(activity, myConsultationBean.question_id,0)
                        }else if (myConsultationBean.item_type == 8 || myConsultationBean.item_type == 7) {
                            AstroConsultDetailActivity.start(requireActivity(),myConsultationBean.question_id,0)
                        }else{
                            Toast.makeText(activity, "服务器出现异常，请下拉刷新后重试！", Toast.LENGTH_SHORT).show()
                        }
                    }
                    /**  点击推荐达人条目*/
                    R.id.rl_user_info ->{
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----推荐达人item-----")
                        val bean = any as RecommendTalentListBean.DataBean
                        ExpertDetailActivity.launch(activity, bean.expert_id, bean.expert_avatar, 1, 0)
                    }
                    /**  点击塔罗师公约*/
                    R.id.tv_tarotistPact -> {
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----塔罗师公约-----")
                        startActivity(Intent(activity, TarotistPactActivity::class.java))
                    }
                    else ->{

                    }
                }
            }
        })
        communityRecyclerView.layoutManager = CatchExceptionLayoutManager(activity)
        // When scrolling stops, the first attached child's adapter position and its top edge's
        // screen y go into the shared position fields.
        communityRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recyclerView.layoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val first = recyclerView.getChildAt(0) //RecyclerView第一个可见的ChildView
                    if (first != null) {
                        //根据这个childview获取到当前的position,
                        //这是当前在屏幕中显示的第一个界面
                        currentPosition = recyclerView.layoutManager!!.getPosition(first)
                        first.getLocationOnScreen(outLocation)
                        offset = outLocation[1]
                        //如果你想要获取卡片全部，请拿这个position的上一条，看其是否可见，不可见，offset要加上他的高度才是完整的第一条卡片
                        Log.i("Tarot-Android", "----------onScrollStateChanged: -----当前的订单位置-----$currentPosition----------")
                    }
                }
            }
        })
        // The adapter is attached last, after the listener and layout manager are set.
        communityRecyclerView.adapter = communityAdapter
    }

    /**
     * 初始化咨询 RecyclerView
     */
    private fun initConsultRecyclerView() {
        // Same tap handling as the community list. Only the ids the consult rows actually produce
        // lead anywhere, and the other branches are never reached from this list.
        consultAdapter = NewHomeFragmentRecyclerViewAdapter(consultDataList)
        consultAdapter!!.setOnCLickChildItemListener(object : NewHomeFragmentRecyclerViewAdapter.OnCLickChildItemListener{
            override fun clickItem(num: Int, any: Any?) {
                if (Global.isFastClick(500)) return
                when(num){
                    /**  点击推荐达人头像*/
                    R.id.btn_connect_voice ->{
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----推荐达人头像-----")
                        val bean = any as RecommendTalentListBean.DataBean
                        val price = if (bean.chat_price != null && bean.chat_price!!.toInt() != 0) bean.chat_price!! else 600
                        ExpertDetailActivity.getTalentChatStatusOpen(requireActivity(),bean.expert_id,bean.expert_avatar,bean.expert_name,price.toDouble(),1)
                    }
                    /**  大家都在问或者我的问题列表条目，按 item_type 跳转到对应详情*/
                    R.id.rl_root_community ->{
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----大家都在问或者我的问题-----")
                        when(any){
                            is ConsultResponseBean.DataBean.AnsweringBean -> {
                                if (any.item_type == 1 || any.item_type == 19) {
                                    ConsultDetailActivity.start(activity, any.order_id,0)
                                }else if (any.item_type == 2) {
                                    DiceConsultDetailActivity.start(activity, any.order_id,0)
                                }else if (any.item_type == 8 || any.item_type == 7) {
                                    AstroConsultDetailActivity.start(requireActivity(),any.order_id,0)
                                }else{
                                    Toast.makeText(activity, "服务器出现异常，请下拉刷新后重试！", Toast.LENGTH_SHORT).show()
                                }
                            }
                            is ConsultResponseBean.DataBean.CompletedBean -> {
                                if (any.item_type == 1 || any.item_type == 19) {
                                    ConsultDetailActivity.start(activity, any.order_id,0)
                                }else if (any.item_type == 2) {
                                    DiceConsultDetailActivity.start(activity, any.order_id,0)
                                }else if (any.item_type == 8 || any.item_type == 7) {
                                    AstroConsultDetailActivity.start(requireActivity(),any.order_id,0)
                                }else{
                                    Toast.makeText(activity, "服务器出现异常，请下拉刷新后重试！", Toast.LENGTH_SHORT).show()
                                }
                            }
                            is CommunityResponseBean.DataBean -> {
                                if (any.item_type == 1 || any.item_type == 19) {
                                    CommunityDetailActivity.start(activity, any.order_id)
                                }else if (any.item_type == 2) {
                                    DiceCommunityDetailActivity.start(activity, any.order_id)
                                }else if (any.item_type == 8 || any.item_type == 7) {
                                    AstroCommunityDetailActivity.start(requireActivity(),any.order_id)
                                }else{
                                    Toast.makeText(activity, "服务器出现异常，请下拉刷新后重试！", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                    /**  我的咨询列表条目，按 item_type 跳转到对应详情*/
                    R.id.rl_root_consult ->{
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----我的咨询-----")
                        val myConsultationBean = any as MyConsultationBean
                        if (myConsultationBean.item_type == 1 || myConsultationBean.item_type == 19) {
                            ConsultDetailActivity.start(activity, myConsultationBean.question_id,0)
                        }else if (myConsultationBean.item_type == 2) {
                            DiceConsultDetailActivity.start(activity, myConsultationBean.question_id,0)
                        }else if (myConsultationBean.item_type == 8 || myConsultationBean.item_type == 7) {
                            AstroConsultDetailActivity.start(requireActivity(),myConsultationBean.question_id,0)
                        }else{
                            Toast.makeText(activity, "服务器出现异常，请下拉刷新后重试！", Toast.LENGTH_SHORT).show()
                        }
                    }
                    /**  点击推荐达人条目*/
                    R.id.rl_user_info ->{
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----推荐达人item-----")
                        val bean = any as RecommendTalentListBean.DataBean
                        ExpertDetailActivity.launch(activity, bean.expert_id, bean.expert_avatar, 1, 0)
                    }
                    /**  点击塔罗师公约*/
                    R.id.tv_tarotistPact -> {
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----塔罗师公约-----")
                        startActivity(Intent(activity, TarotistPactActivity::class.java))
                    }
                    else ->{

                    }
                }
            }
        })
        consultRecyclerView.layoutManager = CatchExceptionLayoutManager(activity)
        consultRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recyclerView.layoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val first = recyclerView.getChildAt(0) //RecyclerView第一个可见的ChildView
                    if (first != null) {
                        //根据这个childview获取到当前的position,
                        //这是当前在屏幕中显示的第一个界面
                        currentPosition = recyclerView.layoutManager!!.getPosition(first)
                        first.getLocationOnScreen(outLocation)
                        offset = outLocation[1]
                        //如果你想要获取卡片全部，请拿这个position的上一条，看其是否可见，不可见，offset要加上他的高度才是完整的第一条卡片
                        Log.i("Tarot-Android", "----------onScrollStateChanged: -----当前的订单位置-----$currentPosition----------")
                    }
                }
            }
        })
        consultRecyclerView.adapter = consultAdapter
    }

    /**
     * 初始化推荐达人 RecyclerView
     */
    private fun initTalentRecyclerView() {
        talentAdapter = NewHomeFragmentRecyclerViewAdapter(talentDataList)
        talentAdapter!!.setOnCLickChildItemListener(object : NewHomeFragmentRecyclerViewAdapter.OnCLickChildItemListener{
            override fun clickItem(num: Int, any: Any?) {
                // This list uses an 800 ms fast-click window, where the other two use 500 ms.
                if (Global.isFastClick(800)) return
                when(num){
                    /**  点击推荐达人头像*/
                    R.id.btn_connect_voice ->{
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----推荐达人头像-----")
                        val bean = any as RecommendTalentListBean.DataBean
                        val price = if (bean.chat_price != null && bean.chat_price!!.toInt() != 0) bean.chat_price!! else 600
                        ExpertDetailActivity.getTalentChatStatusOpen(requireActivity(),bean.expert_id,bean.expert_avatar,bean.expert_name,price.toDouble(),1)
                    }
                    /**  大家都在问或者我的问题列表条目，按 item_type 跳转到对应详情*/
                    R.id.rl_root_community ->{
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----大家都在问或者我的问题-----")
                        when(any){
                            is ConsultResponseBean.DataBean.AnsweringBean -> {
                                if (any.item_type == 1 || any.item_type == 19) {
                                    ConsultDetailActivity.start(activity, any.order_id,0)
                                }else if (any.item_type == 2) {
                                    DiceConsultDetailActivity.start(activity, any.order_id,0)
                                }else if (any.item_type == 8 || any.item_type == 7) {
                                    AstroConsultDetailActivity.start(requireActivity(),any.order_id,0)
                                }else{
                                    Toast.makeText(activity, "服务器出现异常，请下拉刷新后重试！", Toast.LENGTH_SHORT).show()
                                }
                            }
                            is ConsultResponseBean.DataBean.CompletedBean -> {
                                if (any.item_type == 1 || any.item_type == 19) {
                                    ConsultDetailActivity.start(activity, any.order_id,0)
                                }else if (any.item_type == 2) {
                                    DiceConsultDetailActivity.start(activity, any.order_id,0)
                                }else if (any.item_type == 8 || any.item_type == 7) {
                                    AstroConsultDetailActivity.start(requireActivity(),any.order_id,0)
                                }else{
                                    Toast.makeText(activity, "服务器出现异常，请下拉刷新后重试！", Toast.LENGTH_SHORT).show()
                                }
                            }
                            is CommunityResponseBean.DataBean -> {
                                if (any.item_type == 1 || any.item_type == 19) {
                                    CommunityDetailActivity.start(activity, any.order_id)
                                }else if (any.item_type == 2) {
                                    DiceCommunityDetailActivity.start(activity, any.order_id)
                                }else if (any.item_type == 8 || any.item_type == 7) {
                                    AstroCommunityDetailActivity.start(requireActivity(),any.order_id)
                                }else{
                                    Toast.makeText(activity, "服务器出现异常，请下拉刷新后重试！", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                    /**  我的咨询列表条目，按 item_type 跳转到对应详情*/
                    R.id.rl_root_consult ->{
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----我的咨询-----")
                        val myConsultationBean = any as MyConsultationBean
                        if (myConsultationBean.item_type == 1 || myConsultationBean.item_type == 19) {
                            ConsultDetailActivity.start(activity, myConsultationBean.question_id,0)
                        }else if (myConsultationBean.item_type == 2) {
                            DiceConsultDetailActivity.start(activity, myConsultationBean.question_id,0)
                        }else if (myConsultationBean.item_type == 8 || myConsultationBean.item_type == 7) {
                            AstroConsultDetailActivity.start(requireActivity(),myConsultationBean.question_id,0)
                        }else{
                            Toast.makeText(activity, "服务器出现异常，请下拉刷新后重试！", Toast.LENGTH_SHORT).show()
                        }
                    }
                    /**  点击推荐达人条目*/
                    R.id.rl_user_info ->{
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----推荐达人item-----")
                        val bean = any as RecommendTalentListBean.DataBean
                        ExpertDetailActivity.launch(activity, bean.expert_id, bean.expert_avatar, 1, 0)
                    }
                    /**  点击塔罗师公约*/
                    R.id.tv_tarotistPact -> {
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----塔罗师公约-----")
                        startActivity(Intent(activity, TarotistPactActivity::class.java))
                    }
                    else ->{

                    }
                }
            }
        })
        // The scroll listener writes the same shared fields as the other two lists, so the last
        // list to stop scrolling sets them.
        talentRecyclerView.layoutManager = CatchExceptionLayoutManager(activity)
        talentRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recyclerView.layoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val first = recyclerView.getChildAt(0) //RecyclerView第一个可见的ChildView
                    if (first != null) {
                        //根据这个childview获取到当前的position,
                        //这是当前在屏幕中显示的第一个界面
                        currentPosition = recyclerView.layoutManager!!.getPosition(first)
                        first.getLocationOnScreen(outLocation)
                        offset = outLocation[1]
                        //如果你想要获取卡片全部，请拿这个position的上一条，看其是否可见，不可见，offset要加上他的高度才是完整的第一条卡片
                        Log.i("Tarot-Android", "----------onScrollStateChanged: -----当前的订单位置-----$currentPosition----------")
                    }
                }
            }
        })
        talentRecyclerView.adapter = talentAdapter
    }


    /**
     * 查询用户信息
     */
    fun queryUserReq() {
        // The user query's result goes to UserQueryCallback, which is given this fragment.
        HttpUtils.queryUser(activity, UserQueryCallback(this))
    }

    /**
     * Other screens post UPDATE_HOME_TAB with the tab index in contentInt to switch tabs here.
     * With EventBus's default posting thread mode, onEvent runs on the poster's thread, and
     * changeTab touches views, so the event must be posted from the main thread.
     */
    @Subscribe
    fun onEvent(event: MessageEvent) {
        if (event.code == NewUserDiscountActivity.UPDATE_HOME_TAB) {
            Log.i("Tarot-Android", "-----UPDATE_HOME_TAB-----")
            changeTab(event.contentInt)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (firstGuideDialog != null) firstGuideDialog = null
        if (tarotH5ReportDialog != null) tarotH5ReportDialog = null
        // The two dialogs above are only nulled, while the festival dialog is also dismissed so it
        // does not outlive its activity.
        if (majorFestivalActivityDialog != null) {
            majorFestivalActivityDialog!!.dismiss()
            majorFestivalActivityDialog = null
        }
        // The companion dialogs are dismissed here and their references cleared.
        if (signDialog != null) {
            signDialog!!.dismiss()
            signDialog = null
        }
        if (rewardDialog != null) {
            rewardDialog!!.dismiss()
            rewardDialog = null
        }
        if (newUserDialog != null) {
            newUserDialog!!.dismiss()
            newUserDialog = null
        }
        // Pairs with registerEventBus in onViewCreated. The isRegistered checks on both sides make
        // repeated view creation or teardown harmless.
        unregisterEventBus()
    }

    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Static state and helpers shared by every instance and callable from other screens.
     * hadFragment and the fragment/activity pair tell the sign-in callbacks where they were
     * started from.
     */
    companion object {

        /**
         * At most one of each dialog is kept, and each show method dismisses the one before
         * replacing it. Being static, they are cleared in onDestroy so they do not keep a
         * destroyed activity alive.
         */
        var signDialog: SevenAccumulativeSignDialog? = null
        var rewardDialog: NewDailyAttendanceRewardDialog? = null
        var newUserDialog: AlertDialog?= null
        /**
         * checkDate and signDate replace today's date only when Global.isOpenDateSelect is on;
         * checkDate is used for queries and signDate for signing in.
         */
        var checkDate: String = "2021-06-28"
        var signDate: String = "2021-06-28"

        fun showSignDialog(
            fragment: Fragment?,
            activity: Activity?,
            hadFragment: Boolean,
            needSetBottomButton: Boolean = true
        ) {
            // The same query as checkIfShowSignDialog, but with no per-day flag check and a
            // callback that knows where it was called from.
            HttpUtils.getAccumulativeSigninResult(
                if (Global.isOpenDateSelect) checkDate else DateUtils.getCurrentTime("yyyy-MM-dd"),
                0,
                SignDialogHttpCallback(fragment, activity, hadFragment, needSetBottomButton)
            )
        }

        fun signin(fragment: Fragment?, activity: Activity?, hadFragment: Boolean, date: String,needSetBottomButton: Boolean = true) {
            // Sends the sign-in request with mode 1 for the given date. needSetBottomButton goes
            // to SigninHttpCallback as is.
            HttpUtils.getAccumulativeSigninResult(date, 1, SigninHttpCallback(fragment, activity, hadFragment,date,needSetBottomButton))
        }

        fun showRewardDialog(
            coinNum: Int,
            fragment: Fragment?,
            activity: Activity?,
            hadFragment: Boolean
        ) {
            // Replaces any reward dialog that is still open. activity!! throws if no activity is
            // passed.
            if (rewardDialog != null) rewardDialog!!.dismiss()
            rewardDialog =
                NewDailyAttendanceRewardDialog(activity!!, R.style.TrasnsparentNoBackDimBgDialog)
            rewardDialog!!.setOnClickItemListener(
                object : NewDailyAttendanceRewardDialog.OnClickItemListener {
                    override fun clickItem(num: Int) {
                        when (num) {
                            0 -> {
                            }
                            // "Continue" signs in again for signDate with needSetBottomButton
                            // false. Choice 0 does nothing here.
                            1 -> { //继续签到
                                signin(fragment,activity,hadFragment,signDate,false)
                            }
                        }
                    }
                })
            rewardDialog!!.show()
            rewardDialog!!.setStarCoin(coinNum)
        }


        fun pageClick(index: Int,signinData: GetAccumulativeSigninResultBean.Data?,fragment: Fragment?,activity: Activity?,hadFragment: Boolean){
            // Index 0 is the bottom button, whose action depends on its hint text. "立即签到" signs in
            // for today, or for signDate when date select is on. "已签到" does nothing, and any other
            // hint closes the dialog and opens the member center. With no dialog the hint is null,
            // which is not "已签到", so the member center opens.
            when(index){
                /**  点击了底部按钮*/
                0 ->{
                    if (signDialog?.getBottombuttonHint() == "立即签到") { //立即签到
                        signin(fragment,activity,hadFragment,if (Global.isOpenDateSelect) signDate else DateUtils.getCurrentTime("yyyy-MM-dd"),true)
                    } else if (signDialog?.getBottombuttonHint() != "已签到") {
                        if (signDialog != null) signDialog!!.dismiss()
                        MemberCenterActivity.launch(activity)
                    }
                }
                /**  第 2 个按钮被点击了*/
                2 ->{
                    // Button 2 acts on entry 1 and button 5 on entry 4. The size checks avoid an
                    // out-of-range read, and the sign-in for that entry's date happens only when
                    // its rewardState is 2.
                    if (signinData == null) return
                    if (signinData.signinInfos.size < 2) return
                    if ((signinData.signinInfos[1] as GetAccumulativeSigninResultBean.Data.SigninInfos).rewardState == 2) {
                        signin(fragment,activity,hadFragment,(signinData.signinInfos[1] as GetAccumulativeSigninResultBean.Data.SigninInfos).date,false)
                    }
                }
                /**  第 5 个按钮被点击了*/
                5 ->{
                    if (signinData == null) return
                    if (signinData.signinInfos.size < 5) return
                    if ((signinData.signinInfos[4] as GetAccumulativeSigninResultBean.Data.SigninInfos).rewardState == 2) {
                        signin(fragment,activity,hadFragment,(signinData.signinInfos[4] as GetAccumulativeSigninResultBean.Data.SigninInfos).date,false)
                    }
                }
                else ->{}
            }
        }

        /**
         * 弹出新人专享的重磅弹窗
         */
        fun showNewUserDialog(activity: Activity,remain_time: Long) {
            // Builds a fresh dialog view each time and dismisses any earlier new-user dialog
            // first. remain_time is kept only to pass to DoNewUserQueryCallback when the user
            // confirms.
            val inflater = LayoutInflater.from(activity)
            val v = inflater.inflate(R.layout.dialog_new_user, null) //弹框的最大布局
            if (newUserDialog != null) {
                newUserDialog!!.dismiss()
            }
            newUserDialog = AlertDialog.Builder(activity).setView(v).create() //将布局加入到alertDialog里面
            // Confirm closes the dialog and then starts the new-user request; close only logs and
            // dismisses. Both ignore taps within 1200 ms of the last one.
            v.findViewById<ImageView>(R.id.iv_sure).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (Global.isFastClick(1200)) return
                    newUserDialog!!.dismiss()
                    HttpUtils.doNewUserQuery(DoNewUserQueryCallback(activity,remain_time))
                }
            })
            v.findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (Global.isFastClick(1200)) return
                    Log.i("Tarot-Android", "-----取消吧, 不要了-----")
                    SupereraAnalysisSDK.logCustomEvent("rq-zy-quxiaobuyao", null)
                    Log.i("Superera_Log", "rq-zy-quxiaobuyao")
                    newUserDialog!!.dismiss()
                }
            })
            // Back and outside taps cannot close it, so the two image buttons are the only way
            // out.
            newUserDialog!!.setCancelable(false)
            newUserDialog!!.setCanceledOnTouchOutside(false)
            newUserDialog!!.show()
            AskQuestionsActivity.setCustomAttribute(newUserDialog, activity)
        }

        /**
         * 用户是否可以领取新人专享特权
         * 读取 sp 中当天是否已弹出过，并请求接口判断
         */
        fun getNewUserState(activity: Activity) {
            // The key combines today's date and the user id, so the logged-in new-user dialog
            // shows at most once per user per day. The flag is read here, but written only in the
            // callback when the dialog actually shows.
            val SHARE_KEY = DateUtils.getCurrentTime("yyyy-MM-dd") + "-new-user-dialog" +"_"+ Global.USER_ID
            val hadShow = SPUtils.getBoolean(activity, SHARE_KEY, false)
            HttpUtils.getNewUserStateRequest(NewUserStateCallback(activity, hadShow, SHARE_KEY))
        }

        /**
         * Carries the flag state read before the request and the key to write, so onSuccess can
         * decide without reading the stored preferences again.
         */
        private class NewUserStateCallback(
            private val activity: Activity,
            private val hadShowDialog: Boolean,
            private val newUserKey: String
        ) :
            HttpUtils.HttpCallback {

            //新人状态的回调
            override fun onSuccess(data: Any?) {
                // runOnUiThread makes sure the dialog and the preference write happen on the main
                // thread, whichever thread delivers the result.
                activity.runOnUiThread(Runnable {
                    val data1: NewUserStateBean.Data = data as NewUserStateBean.Data
                    Log.i(
                        "Tarot-Android",
                        "----data.state-----" + data1.state + "----hadShowDialog-----" + hadShowDialog
                    )
                    // Global.isNewUser takes the server state on every success, whether or not a
                    // dialog follows. A data value of any other type makes the cast throw.
                    Global.isNewUser = data1.state
                    // Only state 1 with no dialog shown yet shows the dialog and writes true. Other
                    // states never reset the stored flag.
                    if (data1.state == 1 && !hadShowDialog) {
                        showNewUserDialog(activity, data1.remain_time)
                        SPUtils.putBoolean(activity, newUserKey, true)
                    }
                })
            }
            /**
             * On failure nothing changes: no dialog, no flag write, and isNewUser keeps its old
             * value.
             */
            override fun onFail() {
            }
            override fun onLoginExpired() {
            }
        }
    }
}
