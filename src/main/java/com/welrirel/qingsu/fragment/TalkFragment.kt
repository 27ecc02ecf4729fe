/*
 * Drives the home talk screen: a banner, a five-column grid of emotion-expert categories and a
 * paged list of recommended talents inside a pull-to-refresh layout, plus a chain of login-gated
 * dialogs for festivals, daily sign-in and new users. Lifecycle hooks start the work:
 * onViewCreated wires views and picks the startup dialog path, and onResume reloads tabs 0, 2 and
 * 3. Requests go through HttpUtils and RetrofitUtils with callback classes that receive this
 * fragment, and its internal success and failure methods update the lists and status views. All
 * tabs share one page counter, currentPageNum, which clearOldData resets, loadMoreData increments
 * and minusPageNumSafely rolls back. Dialog requests are gated by SPUtils boolean flags keyed by
 * user id and, for several, today's date, while the companion object keeps the sign-in, reward and
 * new-user dialogs in static fields that onDestroy dismisses and clears.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welrirel.qingsu.R
import com.welrirel.qingsu.TarotApplication
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.AstroCommunityDetailActivity
import com.welrirel.qingsu.activity.AstroConsultDetailActivity
import com.welrirel.qingsu.activity.CommunityDetailActivity
import com.welrirel.qingsu.activity.ConsultDetailActivity
import com.welrirel.qingsu.activity.DiceCommunityDetailActivity
import com.welrirel.qingsu.activity.DiceConsultDetailActivity
import com.welrirel.qingsu.activity.EmotionExpertListActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.MainActivity
import com.welrirel.qingsu.activity.MajorFestivalActivity
import com.welrirel.qingsu.activity.NewUserDiscountActivity
import com.welrirel.qingsu.activity.TarotistPactActivity
import com.welrirel.qingsu.activity.palmistry.PalmCommunityDetailActivity
import com.welrirel.qingsu.activity.palmistry.PalmConsultDetailActivity
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity
import com.welrirel.qingsu.adapter.NewHomeFragmentRecyclerViewAdapterA
import com.welrirel.qingsu.bean.CommunityResponseBean
import com.welrirel.qingsu.bean.ConsultResponseBean
import com.welrirel.qingsu.bean.GetEmotiontalentTypeResp
import com.welrirel.qingsu.bean.GetZCCActivityConfigBeanResp
import com.welrirel.qingsu.bean.homefragment.MyConsultationBean
import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean
import com.welrirel.qingsu.customview.FirstGuideDialog
import com.welrirel.qingsu.customview.MajorFestivalActivityDialog
import com.welrirel.qingsu.customview.MyCircleIndicator
import com.welrirel.qingsu.customview.NewDailyAttendanceRewardDialog
import com.welrirel.qingsu.customview.CatchExceptionLayoutManager
import com.welrirel.qingsu.customview.TarotH5ReportDialog
import com.welrirel.qingsu.events.MessageEvent
import com.welrirel.qingsu.newUser.NewcomerWelfareActivity
import com.welrirel.qingsu.retrofit.RetrofitUtils
import com.welrirel.qingsu.utils.BaseRecyclerViewAdapter
import com.welrirel.qingsu.utils.DateUtils.Companion.getCurrentTime
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.Global.USER_ID
import com.welrirel.qingsu.utils.Global.isLogin
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import com.welrirel.qingsu.vip.activity.MemberCenterActivity
import com.welrirel.qingsu.vip.bean.GetAccumulativeSigninResultBean
import com.welrirel.qingsu.vip.customview.SevenAccumulativeSignDialog
import com.superera.SupereraAnalysisSDK
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.android.synthetic.main.fragment_talk.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as its own click listener for the two header views wired in setViewsOnClick; recycler items
 * and status views get separate anonymous listeners.
 */
class TalkFragment : Fragment(), View.OnClickListener {
    /**
     * Left internal; onDestroy only drops this reference and does not dismiss it.
     */
    internal var tarotH5ReportDialog: TarotH5ReportDialog? = null

    private var rootView: View? = null

    private var consultAdapter: NewHomeFragmentRecyclerViewAdapterA? = null
    /**
     * mTimer and mTask are created together by startTimer and cleared together by cancelTimer, so
     * both being null means no timer is running.
     */
    private var mTimer: Timer? = null
    private var mTask: TimerTask? = null

    private var firstGuideDialog: FirstGuideDialog? = null
    private var majorFestivalActivityDialog: MajorFestivalActivityDialog? = null

    /**
     * Single page cursor shared by every tab: clearOldData sets it to 0, loadMoreData adds one
     * before requesting, and minusPageNumSafely takes one back when a page is empty or fails.
     */
    private var currentPageNum = 0
    /**
     * Updated together with offset only when the talent list comes to rest.
     */
    private var currentPosition: Int = 0 //首条可见Item位置
    /**
     * Cells for the category grid, replaced wholesale by requestExpertTalkType only when the
     * server returns a non-empty list. Being a CopyOnWriteArrayList, any iteration works on a
     * snapshot while the contents are swapped.
     */
    private val emotionExpertTypeList: MutableList<MultiItemEntity> = CopyOnWriteArrayList()
    private var emotionExpertTypeAdapter: BaseRecyclerViewAdapter? = null
    /**
     * Screen y coordinate of the top visible talent row, copied from outLocation[1] on scroll
     * idle.
     */
    private var offset: Int = 0
    internal var talentAdapter: NewHomeFragmentRecyclerViewAdapterA? = null
    private val consultDataList: MutableList<MultiItemEntity> = CopyOnWriteArrayList()
    /**
     * talentDataList is handed to talentAdapter in initTalentRecyclerView; every change to it in
     * this class is followed by notifyDataSetChanged so the list redraws.
     */
    private val talentDataList: MutableList<MultiItemEntity> = CopyOnWriteArrayList()
    /**
     * Tab 2 is the recommended-talent list; loadMoreData issues a request only for this value, and
     * nothing in this class reassigns it.
     */
    private var currentTabType = 2
    /**
     * Page size for talent requests; consult requests pass 30 instead.
     */
    private var page_size = 20

    /**
     * Reused two-slot buffer for getLocationOnScreen, x at index 0 and y at index 1, so no array
     * is allocated per scroll.
     */
    private val outLocation = IntArray(2)

    private var columnCount = 2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the kotlinx synthetic accessors such as
        // refreshLayout and talentRecyclerView resolve against this view once onCreateView has
        // returned.
        rootView = inflater.inflate(R.layout.fragment_talk, container, false)
        return rootView
    }

    /**
     * Registers the EventBus subscriber and builds status views, refresh layout, both recyclers
     * and click handlers before dialogPriorityShow runs, then sets banner, new-user icon and
     * sign-in entry visibility.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEventBus()
        initMultipleStatusView()
        initSmartRefreshLayout()
        initTalentRecyclerView()
        initEmotionExpertTypeRecyclerview()
        setViewsOnClick()
        TarotApplication.update(activity)
        dialogPriorityShow()
        // The banner stays hidden unless the application-level ZCCBannerList already holds
        // entries; fresh banner data is only requested by a pull-to-refresh through
        // requestBannerData.
        view.findViewById<Banner<*,*>>(R.id.banner).setVisibility(View.GONE)
        val zccBannerList: List<GetZCCActivityConfigBeanResp.ZCCActivityBean> =
            TarotApplication.ZCCBannerList
        if (!zccBannerList.isEmpty()) {
            Log.i("Tarot-Android", "-----onSuccess: -----请求轮播图 banner 数据成功-----")
            setBannerData(TarotApplication.ZCCBannerList)
            view.findViewById<Banner<*,*>>(R.id.banner).setVisibility(View.VISIBLE)
        }
        // The new-user flag defaults to true, so a user with no stored value is treated as new.
        if (SPUtils.getBoolean(
                activity,
                "用户" + Global.USER_ID + "-new_user",
                true
            )
        ) {
            view.findViewById<ImageView>(R.id.iv_new_user).setVisibility(View.GONE)
        } else {
            view.findViewById<ImageView>(R.id.iv_new_user).setVisibility(View.GONE)
            //不是新用户设置标记状态为false
            SPUtils.putBoolean(activity, "用户" + Global.USER_ID + "-new_user", false)
        }

        // The daily sign-in entry is hidden when Global.isHuaWeiPkg() is true and shown otherwise.
        if (Global.isHuaWeiPkg()) {
            view.findViewById<TextView>(R.id.tv_dailyAttendance).setVisibility(View.GONE)
        } else {
            view.findViewById<TextView>(R.id.tv_dailyAttendance).setVisibility(View.VISIBLE)
        }
    }

    private fun initMultipleStatusView() {
        // Error retry reloads tab 1; the no-network retry opens login instead, since
        // requestConsultData and requestRecycleDataFailForUnlogin show that view for logged-out
        // users.
        consultStatusView.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps for which Global.isFastClick(500) is true are ignored, so rapid repeats do
                // not fire several reloads.
                if (Global.isFastClick(500).not()) {
                    when (v.id) {
                        R.id.error_retry_view -> {
                            refreshTabData(1)
                        }
                        R.id.no_network_retry_view -> {
                            LoginActivity.launch(activity, false, false, true)
                        }
                    }
                }
            }
        })
        // Same pattern for the talent list, with error retry reloading tab 2.
        talentStatusView.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (Global.isFastClick(500).not()) {
                    when (v.id) {
                        R.id.error_retry_view -> {
                            refreshTabData(2)
                        }
                        R.id.no_network_retry_view -> {
                            LoginActivity.launch(activity, false, false, true)
                        }
                    }
                }
            }
        })
    }

    /**
     * Picks the startup path for a logged-in user: an existing user gets the festival dialog chain
     * and the sign-in check, a new user gets the server new-user check. hadShowDialog is read here
     * only for the log line; logged-out users get no dialog at all.
     */
    private fun dialogPriorityShow() {
        val newUserState = SPUtils.getBoolean(activity, "用户" + Global.USER_ID + "-new_user", true)
        val hadShowDialog = SPUtils.getBoolean(
            activity,
            getCurrentTime("yyyy-MM-dd") + "-new-user-dialog_" + Global.USER_ID,
            false
        )
        Log.d(
            TAG,
            "-----dialogPriorityShow-----newUserState：$newUserState----hadShowDialog：$hadShowDialog"
        )
        if (isLogin(activity)) {
            //不是新人，那就有权限接受到首充活动和天降券活动，否则，领取新手引导页上的五元首单
            if (!newUserState) {
                Log.i(TAG, "-----0-----")
                getMajorFestivalInfo()
                checkIfShowSignDialog()
            } else {
                // getNewUserState reads IS_ENTER_NEW_USER_FIRST synchronously before the flag is
                // cleared on the following line, so this call has to stay ahead of that putBoolean
                // or the first-entry suppression would never apply.
                getNewUserState(requireActivity())
            }
            //显示签到红包之后，就不再是第一次进入新用户，置为false【极其重要：！！！】
            SPUtils.putBoolean(activity, "IS_ENTER_NEW_USER_FIRST", false)
        }
    }

    /**
     * The reply is handled by RequestBannerCallback, which is given this fragment.
     */
    private fun requestBannerData() {
        Log.i(
            "Tarot-Android",
            "-----requestBannerData: -----TarotApplication.ZCCBannerList-----" + TarotApplication.ZCCBannerList.size + "---"
        )
        RetrofitUtils.getZCCActivityConfig(RequestBannerCallback(this))
    }

    /**
     * The same list is passed twice to TalkFragmentSetBannerData1. The cast to MainActivity?
     * throws ClassCastException when the host is any other activity, so this fragment has to be
     * hosted by MainActivity; the banner is also tied to that activity's lifecycle and uses
     * MyCircleIndicator.
     */
    internal fun setBannerData(zccBannerList: List<GetZCCActivityConfigBeanResp.ZCCActivityBean>) {
        (banner as Banner<GetZCCActivityConfigBeanResp.ZCCActivityBean, BannerImageAdapter<GetZCCActivityConfigBeanResp.ZCCActivityBean>>).setAdapter(
            TalkFragmentSetBannerData1(
                this,
                zccBannerList, zccBannerList
            )
        ).addBannerLifecycleObserver(context as MainActivity?)
            .setIndicator(MyCircleIndicator(context))
    }


    private fun setViewsOnClick() {
        tv_dailyAttendance.setOnClickListener(this)
        iv_new_user.setOnClickListener(this)
    }

    /**
     * Dispatches by view identity. The sign-in tap logs an analytics event and opens the sign
     * dialog through the companion with hadFragment true; the new-user tap opens
     * NewcomerWelfareActivity. Logged-out taps go to login, the new-user one also passing
     * "showNewUserDialog" and toNewUser.
     */
    override fun onClick(v: View) {
        if (Global.isFastClick(500).not()) {
            when (v) {
                tv_dailyAttendance->{
                    //每日签到
                    if (isLogin(activity)) {
                        //统计
                        SupereraAnalysisSDK.logCustomEvent("xzys-meiriyiqian", null)
                        Log.i("Superera_Log", "xzys-meiriyiqian")
                        showSignDialog(this, activity, true)
                    } else {
                        LoginActivity.launch(activity, false, false, true)
                    }
                }
                iv_new_user->{
                    if (isLogin(activity)) {
                        NewcomerWelfareActivity.launch(requireActivity())
                    } else {
                        LoginActivity.launch(activity, false, false, true, "showNewUserDialog", toNewUser)
                    }
                }
            }
        }

    }

    internal fun getMajorFestivalInfo() {
        // The key joins day and user id, for example
        // HAD_SHOW_MAJOR_FESTIVAL_DIALOG_<yyyy-MM-dd>_<userId>, so the chain can start once per
        // user per day.
        val key = "HAD_SHOW_MAJOR_FESTIVAL_DIALOG_" + getCurrentTime("yyyy-MM-dd") + "_" +
                USER_ID
        Log.i(TAG, "-----getMajorFestivalInfo-----key-----$key")
        val hadShowMajorFestivalDialog =
            SPUtils.getBoolean(activity, key, false)
        Log.i(
            TAG,
            "----------getMajorFestivalInfo: -----hadShowMajorFestivalDialog-----$hadShowMajorFestivalDialog----------"
        )
        if (isLogin(activity) && !hadShowMajorFestivalDialog) {
            Log.i(
                TAG,
                "----------getMajorFestivalInfo: -----TarotApplication.ZCCDialogList-----" +
                        TarotApplication.ZCCDialogList.size + "----------"
            )
            if (TarotApplication.ZCCDialogList.isNotEmpty()) {
                Log.i(
                    TAG,
                    "----------getMajorFestivalInfo: -----getZCCActivityConfigBeanResp.size-----" +
                            TarotApplication.getZCCActivityConfigBeanResp.data.size + "----------"
                )
                // The flag is written before the first dialog shows, so leaving mid-chain does not
                // restart it the same day; with an empty ZCCDialogList the flag stays unset and a
                // later call can still try.
                SPUtils.putBoolean(activity, key, true)
                showMajorFestivalDialog(0)
            }
        }
    }

    /**
     * 创建弹窗的个数就是获取到的配置总数，依次创建弹窗用户点击后显示下一个弹窗
     * 递归调用
     */
    private fun showMajorFestivalDialog(position: Int) {
        // Stops once position passes the last index: with three configs, positions 0, 1 and 2 each
        // build one dialog and position 3 ends the chain. Each click dismisses the current dialog
        // before building the next, so majorFestivalActivityDialog always points at the newest
        // one.
        if (position <= TarotApplication.ZCCDialogList.size - 1) {
            val beanData: GetZCCActivityConfigBeanResp.ZCCActivityBean =
                TarotApplication.ZCCDialogList[position]
            majorFestivalActivityDialog =
                MajorFestivalActivityDialog(requireActivity(), R.style.TrasnsparentBgDialog)
            majorFestivalActivityDialog!!.setOnClickItemListener(object :
                MajorFestivalActivityDialog.OnClickItemListener {
                override fun clickItem(which: Int) {
                    majorFestivalActivityDialog!!.dismiss()
                    when (which) {
                        0 -> {
                            //递归调用
                            showMajorFestivalDialog(position + 1)
                        }
                        // The next dialog is created before MajorFestivalActivity is launched with
                        // the link url, color and name of the current config.
                        1 -> {
                            //显示下一条的弹窗
                            showMajorFestivalDialog(position + 1)
                            if (isLogin(context)) {
                                MajorFestivalActivity.launch(
                                    requireActivity(),
                                    beanData.link_config.link_url, beanData.color, beanData.name,
                                    1
                                )
                            } else {
                                LoginActivity.launch(context as MainActivity?, false, false, true)
                            }
                        }
                    }
                }
            })
            majorFestivalActivityDialog!!.show()
            // dialog_position!! throws NullPointerException if a config lacks it; image and color
            // are applied after show().
            majorFestivalActivityDialog!!.setFestivalInfo(
                beanData.dialog_position!!.image_url, beanData.color
            )
        }
    }

    /**
     * Runs on every return to the screen: logs arrival and a stay event paired with onPause,
     * reloads tabs 0, 2 and 3, and rechecks the new-user chat state. Each refreshTabData call
     * resets currentPageNum, so resuming always restarts paging at page 0 and drops any loaded
     * talent pages.
     */
    override fun onResume() {
        super.onResume()
        //统计首页到达
        SupereraAnalysisSDK.logCustomEvent("TarotHomeArrive", null)
        SupereraAnalysisSDK.logCustomEvent("zhuyedaoda", null)
        Log.i("Superera_Log", "zhuyedaoda")
        SupereraAnalysisSDK.logCustomEvent("dj-zy-yemiantingliu", ResumeTimeMap())
        Log.i("Superera_Log", "dj-zy-yemiantingliu")
        Log.i(TAG, "-----Global.isNewUser-----" + Global.isNewUser + "-----Global.isLogin(activity)-----" + Global.isLogin(activity))
        refreshTabData(0)
        refreshTabData(2)
        refreshTabData(3)
        getNewUserState()

        Handler().postDelayed({
            Global.isLogin(activity)
        }, 1200)
    }

    //检测是否需要弹签到弹窗
    internal fun checkIfShowSignDialog() {
        // Nothing happens unless Global.isOpen. With Global.isOpenDateSelect the companion
        // checkDate replaces today's date in both the key and the request, giving keys like
        // "<userId>-<yyyy-MM-dd>-dialog"; the request is made only while that key is unset, and
        // CheckIfShowSignDialogCallback receives the key.
        if (!Global.isOpen) {
            return
        }
        if (isLogin(activity)) {
            var key =
                Global.USER_ID.toString() + "-" + (if (Global.isOpenDateSelect) checkDate else getCurrentTime(
                    "yyyy-MM-dd"
                )) + "-dialog"
            val hadShowDialog = SPUtils.getBoolean(activity, key, false)
            if (!hadShowDialog) {
                HttpUtils.getAccumulativeSigninResult(
                    if (Global.isOpenDateSelect) checkDate else getCurrentTime("yyyy-MM-dd"), 0,
                    CheckIfShowSignDialogCallback(this, key)
                )
            }
        }
    }

    /**
     * Logs the same stay event name as onResume but with PauseTimeMap, closing the pair.
     */
    override fun onPause() {
        super.onPause()
        SupereraAnalysisSDK.logCustomEvent("dj-zy-yemiantingliu", PauseTimeMap())
        Log.i("Superera_Log", "dj-zy-yemiantingliu")
    }


    /**
     * 启动定时器
     */
    private fun startTimer() {
        // The null check makes a second call a no-op while a timer runs; the task runs at once and
        // then every 1000 ms on the Timer's own background thread, not the UI thread.
        if (mTimer == null && mTask == null) {
            mTimer = Timer()
            mTask = StartTimerTask()
            mTimer!!.schedule(mTask, 0, 1000)
        }
    }

    /**
     * 注销定时器
     */
    private fun cancelTimer() {
        // Has to follow startTimer: the !! operators throw NullPointerException if either field is
        // already null. Both are cleared so a later startTimer can create a new pair.
        mTimer!!.cancel()
        mTimer = null
        mTask!!.cancel()
        mTask = null
    }

    /**
     * 已登录且未展示过时，请求塔罗H5报告接口
     */
    private fun judgeIfHaveTarotH5Report() {
        // The shown flag key holds no user id or date, so one stored value applies to every user
        // on the device.
        if (isLogin(activity)) {
            val hadShowTarotH5Report: Boolean = SPUtils.getBoolean(
                activity,
                "HAD_SHOW_TAROT_H5_REPORT",
                false
            )
            Log.i(
                "Tarot-Android",
                "----------judgeIfHaveTarotH5Report: -----hadShowTarotH5Report-----$hadShowTarotH5Report----------"
            )
            if (!hadShowTarotH5Report) {
                HttpUtils.getTarotH5Reports(activity, JudgeTarotH5ReportCallback(this))
            }
        }
    }

    /**
     * Content is disabled while a refresh runs and auto load-more is on. A pull refreshes the
     * banner and tabs 0 and 2 but not the category grid of tab 3; reaching the end of the list
     * calls loadMoreData.
     */
    private fun initSmartRefreshLayout() {
        refreshLayout.setDisableContentWhenRefresh(true)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshListener {
            requestBannerData()
            refreshTabData(tabType = 0)
            refreshTabData(tabType = 2)
        }
        refreshLayout.setOnLoadMoreListener {
            loadMoreData()
        }
    }

    /**
     * The page is incremented before the request and undone by minusPageNumSafely if the reply is
     * empty or fails. Example: at page 1 a load-more asks for page 2; an empty reply sets it back
     * to 1, so the next attempt asks for 2 again. For a tab other than 2 the increment stands with
     * nothing requested.
     */
    private fun loadMoreData() {
        Log.i("Tarot-Android", "----------loadMoreData: -----当前页数为-----$currentPageNum-----即将加 1----------")
        currentPageNum++
        SupereraAnalysisSDK.logCustomEvent("dj-zy-fanyecishu", null)
        Log.i("Superera_Log", "dj-zy-fanyecishua")
        when (currentTabType) {
            2 -> {
                requestRecommendTalentData(false, currentPageNum, currentTabType)
            }
        }
    }

    /**
     * Defaults to currentTabType. clearOldData resets the shared page to 0 first, so refreshing
     * any tab, even tab 0 which requests nothing, restarts talent paging as well. Tab 2 shows its
     * loading view and asks for page 0.
     */
    private fun refreshTabData(tabType: Int = currentTabType) {
        Log.i(TAG, "-----HomeFragment-----refreshData-----")
        Log.i(TAG, "-----HomeFragment-----refreshData-----HttpState_LOADING-----")
        clearOldData(tabType)
        when (tabType) {
            0 -> {
            }
            //达人
            2 -> {
                talentStatusView.showLoading()
                requestRecommendTalentData(true, currentPageNum, tabType)
            }
            3 -> {
                requestExpertTalkType()
            }
        }
    }

    //请求情感达人分类数据
    private fun requestExpertTalkType() {
        // The cast assumes the success payload is a list of GetEmotiontalentTypeResp.DataBean; an
        // empty list keeps the categories already shown, and failure and login expiry leave the
        // grid unchanged.
        HttpUtils.getEmotionExpertType(this, activity, true, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                val expertTypeDatas = data as MutableList<GetEmotiontalentTypeResp.DataBean>
                if (expertTypeDatas.isNotEmpty()) {
                    emotionExpertTypeList.clear()
                    emotionExpertTypeList.addAll(expertTypeDatas)
                    emotionExpertTypeAdapter?.notifyDataSetChanged()
                }
            }

            override fun onFail() {}
            override fun onLoginExpired() {}
        })
    }

    /**
     * Logged-in users request 30 items of page currentPageNum through TalkConsultDataCallback.
     * Logged-out users get the no-network view and the pending refresh or load-more indicator is
     * finished so it does not keep spinning.
     */
    private fun requestConsultData(isRefresh: Boolean, tabType: Int) {
        if (isLogin(activity)) {
            HttpUtils.getMyConsultations(
                activity, USER_ID, 3, "all",
                currentPageNum, 30, TalkConsultDataCallback(this, isRefresh, tabType)
            )
        } else {
            consultStatusView.showNoNetwork()
            if (isRefresh) refreshLayout.finishRefresh()
            else refreshLayout.finishLoadMore()
        }
    }

    /**
     * 过滤掉手相预测的数据
     */
    private fun filterPalmType(resp: List<CommunityResponseBean.DataBean>): MutableList<CommunityResponseBean.DataBean> {
        // Keeps the original order and drops every item whose item_type is 16; an empty input
        // returns a new empty list rather than the input.
        val filteredList: MutableList<CommunityResponseBean.DataBean> = ArrayList()
        if (resp.isEmpty()) {
            return filteredList
        }
        for (communityItem in resp) {
            if (communityItem.item_type != 16) {
                filteredList.add(communityItem)
            }
        }
        return filteredList
    }

    private fun requestRecommendTalentData(isRefresh: Boolean, page_num: Int, tabType: Int) {
        // Pages are page_size (20) items; isRefresh and tabType are carried to
        // RecommendTalentCallback along with this fragment.
        HttpUtils.getRecommendTalentList(
            true, page_num, page_size, "",
            RecommendTalentCallback(this, isRefresh, tabType)
        )
    }


    /**
     * If both lists are empty, a refresh shows the empty view and a load-more rolls the page back.
     * Otherwise answering items go before completed ones; a refresh clears the list first, a
     * load-more appends.
     */
    internal fun requestConsultDataSuccess(dataBean: ConsultResponseBean.DataBean, isRefresh: Boolean) {
        val answeringBeanList = dataBean.answering
        val completedBeanList = dataBean.completed
        if (answeringBeanList.isEmpty() && completedBeanList.isEmpty()) {
            if (isRefresh) {
                consultStatusView.showEmpty()
                refreshLayout.finishRefresh()
            } else {
                //加载失败，就恢复原来的索引，以便重试的时候不多加索引
                minusPageNumSafely()
                refreshLayout.finishLoadMore()
            }
        } else {
            if (isRefresh) {
                consultDataList.clear()
                consultDataList.addAll(answeringBeanList)
                consultDataList.addAll(completedBeanList)
                consultAdapter!!.notifyDataSetChanged()
                refreshLayout.finishRefresh()
                consultStatusView.showContent()
            } else {
                consultDataList.addAll(answeringBeanList)
                consultDataList.addAll(completedBeanList)
                consultAdapter!!.notifyDataSetChanged()
                refreshLayout.finishLoadMore()
            }
        }
    }

    /**
     * 主线程回调
     */
    fun requestCommunityDataSuccess(communityList: List<CommunityResponseBean.DataBean>, isRefresh: Boolean) {
        // Posts CommunityDataSuccessRunnable to the UI thread; when the fragment is detached and
        // activity is null, nothing is posted.
        activity?.runOnUiThread(CommunityDataSuccessRunnable)
    }

    /**
     * On a non-empty page a refresh replaces the rows already shown and a load-more appends to
     * them.
     */
    fun requestRecommendDataSuccess(talentList: List<RecommendTalentListBean.DataBean>, isRefresh: Boolean) {
        if (talentList.isEmpty()) {
            if (isRefresh) {
                //推荐达人为空时，reCyclerView数据需要清空
                talentDataList.clear()
                talentAdapter!!.notifyDataSetChanged()
                refreshLayout.finishRefresh()
                talentStatusView.showEmpty()
            } else {
                //加载失败，就恢复原来的索引，以便重试的时候不多加索引
                minusPageNumSafely()
                refreshLayout.finishLoadMore()
            }
        } else {
            // Example: with 20 rows shown, a load-more page of 20 leaves 40 rows, while a refresh
            // with 20 leaves 20.
            if (isRefresh) talentDataList.clear()
            talentDataList.addAll(talentList)
            Log.i(TAG, "talentDataList：" + talentDataList.size)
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
     * Floors the counter at 0: a failed load at page 0 stays 0 instead of going to -1, so the next
     * request never asks for a negative page.
     */
    private fun minusPageNumSafely() {
        currentPageNum--
        if (currentPageNum < 0) {
            currentPageNum = 0
        }
    }

    /**
     * On a refresh the failed tab's list is emptied and its error view shown, whose retry button
     * reloads that tab; tab 0 only finishes the refresh. On a load-more only the page is rolled
     * back, and rows already loaded stay visible.
     */
    fun requestRecycleDataFailForConnect(isRefresh: Boolean, tabType: Int) {
        if (isRefresh) {
            when (tabType) {
                0 -> {

                }
                1 -> {
                    consultDataList.clear()
                    consultAdapter!!.notifyDataSetChanged()
                }
                2 -> {
                    //推荐达人为空时，reCyclerView数据需要清空
                    talentDataList.clear()
                    talentAdapter!!.notifyDataSetChanged()
                }
            }
            refreshLayout.finishRefresh()
            when (tabType) {
                0 -> {

                }
                1 -> {
                    consultStatusView.showError()
                }
                2 -> {
                    talentStatusView.showError()
                }
            }
        } else {
            minusPageNumSafely()
            refreshLayout.finishLoadMore()
        }
    }

    /**
     * Unlike the connection case, the tab's list is emptied on refresh and on load-more alike; a
     * refresh then shows the no-network view, whose retry button opens login.
     */
    internal fun requestRecycleDataFailForUnlogin(isRefresh: Boolean, tabType: Int) {
        when (tabType) {
            0 -> {

            }
            1 -> {
                consultDataList.clear()
                consultAdapter!!.notifyDataSetChanged()
            }
            2 -> {
                //推荐达人为空时，reCyclerView数据需要清空
                talentDataList.clear()
                talentAdapter!!.notifyDataSetChanged()
            }
        }
        if (isRefresh) {
            refreshLayout.finishRefresh()
            when (tabType) {
                0 -> {

                }
                1 -> {
                    consultStatusView.showNoNetwork()
                }
                2 -> {
                    talentStatusView.showNoNetwork()
                }
            }
        } else {
            minusPageNumSafely()
            refreshLayout.finishLoadMore()
        }
    }


    /**
     * Runs at the start of every refreshTabData; the page reset applies whatever the tab is, since
     * the counter is shared. Tabs 0 and 3 clear no list.
     */
    private fun clearOldData(tabType: Int) {
        currentPageNum = 0
        when (tabType) {
            0 -> {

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

    /**
     * One listener serves every child view of the multi-type adapter, switching on the clicked
     * view id and, for question rows, on the bean's class and item_type.
     */
    private fun initTalentRecyclerView() {
        talentAdapter = NewHomeFragmentRecyclerViewAdapterA(
            talentDataList
        )
        talentAdapter!!.setOnCLickChildItemListener(object :
            NewHomeFragmentRecyclerViewAdapterA.OnCLickChildItemListener {
            override fun clickItem(viewId: Int, data: Any?) {
                // A tap for which Global.isFastClick(800) is true is dropped before any dispatch.
                if (Global.isFastClick(800)) return
                when (viewId) {
                    R.id.rl_user_info, R.id.iv_screenshot_report_image -> {
                        Log.i(
                            TAG,
                            "-----clickItem: -----点击了-----推荐达人item-----"
                        )
                        if (isLogin(activity)) {
                            val itemData = data as RecommendTalentListBean.DataBean
                            ExpertDetailActivity.launch(
                                activity,
                                itemData.expert_id,
                                itemData.expert_avatar,
                                1,
                                0
                            )
                        } else {
                            LoginActivity.launch(activity, false, false, true)
                        }
                    }
                    R.id.rl_root_community -> {
                        Log.i(
                            TAG,
                            "-----clickItem: -----点击了-----大家都在问或者我的问题-----"
                        )
                        // Same item_type mapping for answering, completed and community beans: 1
                        // or 19 opens the plain detail screen, 2 the dice one, 7 or 8 the astro
                        // one, 16 the palm one, and anything else shows a toast asking for a
                        // pull-to-refresh. Example: a CompletedBean with item_type 19 opens
                        // ConsultDetailActivity with its order_id and 0.
                        if (data is ConsultResponseBean.DataBean.AnsweringBean) {
                            if (data.item_type == 1 || data.item_type == 19) {
                                //传统塔罗详情
                                ConsultDetailActivity.start(activity, data.order_id, 0)
                            } else if (data.item_type == 2) {
                                //骰子型塔罗详情
                                DiceConsultDetailActivity.start(activity, data.order_id, 0)
                            } else if (data.item_type == 8 || data.item_type == 7) {
                                //AI天卜犀牛
                                AstroConsultDetailActivity.start(requireActivity(), data.order_id, 0)
                            } else if (data.item_type == 16) {
                                Log.i(TAG, "-----clickItem: -----点击了-----手相预测-----")
                                PalmConsultDetailActivity.start(
                                    requireActivity(),
                                    data.order_id,
                                    1
                                )
                            } else {
                                Toast.makeText(
                                    activity,
                                    "服务器出现异常，请下拉刷新后重试！",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else if (data is ConsultResponseBean.DataBean.CompletedBean) {
                            if (data.item_type == 1 || data.item_type == 19) {
                                //传统塔罗详情
                                ConsultDetailActivity.start(activity, data.order_id, 0)
                            } else if (data.item_type == 2) {
                                //骰子型塔罗详情
                                DiceConsultDetailActivity.start(activity, data.order_id, 0)
                            } else if (data.item_type == 8 || data.item_type == 7) {
                                //AI天卜犀牛
                                AstroConsultDetailActivity.start(requireActivity(), data.order_id, 0)
                            } else if (data.item_type == 16) {
                                Log.i(TAG, "-----clickItem: -----点击了-----手相预测-----")
                                PalmConsultDetailActivity.start(
                                    requireActivity(),
                                    data.order_id,
                                    1
                                )
                            } else {
                                Toast.makeText(
                                    activity,
                                    "服务器出现异常，请下拉刷新后重试！",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else if (data is CommunityResponseBean.DataBean) {
                            if (data.item_type == 1 || data.item_type == 19) {
                                //传统塔罗详情
                                CommunityDetailActivity.start(activity, data.order_id)
                            } else if (data.item_type == 2) {
                                //骰子型塔罗详情
                                DiceCommunityDetailActivity.start(activity, data.order_id)
                            } else if (data.item_type == 8 || data.item_type == 7) {
                                //AI天卜犀牛
                                AstroCommunityDetailActivity.start(requireActivity(), data.order_id)
                            } else if (data.item_type == 16) {
                                //手相预测追问回答
                                PalmCommunityDetailActivity.start(requireActivity(), data.order_id)
                            } else {
                                Toast.makeText(
                                    activity,
                                    "服务器出现异常，请下拉刷新后重试！",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                    // MyConsultationBean passes question_id rather than order_id but follows the
                    // same item_type mapping; the cast throws if data is another type.
                    R.id.rl_root_consult -> {
                        Log.i(TAG, "-----clickItem: -----点击了-----我的咨询-----")
                        val bean = data as MyConsultationBean
                        if (bean.item_type == 1 || bean.item_type == 19) {
                            ConsultDetailActivity.start(activity, bean.question_id, 0)
                        } else if (bean.item_type == 2) {
                            //骰子型塔罗详情
                            DiceConsultDetailActivity.start(activity, bean.question_id, 0)
                        } else if (bean.item_type == 8 || bean.item_type == 7) {
                            //AI天卜犀牛
                            AstroConsultDetailActivity.start(requireActivity(), bean.question_id, 0)
                        } else if (bean.item_type == 16) {
                            Log.i(TAG, "-----clickItem: -----点击了-----手相预测-----")
                            PalmConsultDetailActivity.start(
                                requireActivity(),
                                bean.question_id,
                                1
                            )
                        } else {
                            Toast.makeText(
                                activity,
                                "服务器出现异常，请下拉刷新后重试！",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    R.id.btn_connect_voice -> {
                        Log.i(
                            TAG,
                            "-----clickItem: -----点击了-----推荐达人连麦-----"
                        )
                        if (isLogin(activity)) {
                            // After this cast statement data is smart-cast to
                            // RecommendTalentListBean.DataBean. chat_price falls back to 600 when
                            // null or 0, so null gives 600.0 and 300 gives 300.0 once converted to
                            // Double.
                            data as RecommendTalentListBean.DataBean
                            var chat_price: Int = 600
                            if (data.chat_price != null && data.chat_price != 0) {
                                chat_price = data.chat_price!!
                            }
                            ExpertDetailActivity.getTalentChatStatusOpen(
                                requireActivity(),
                                data.expert_id,
                                data.expert_avatar,
                                data.expert_name,
                                chat_price.toDouble(),
                                1
                            )
                        } else {
                            LoginActivity.launch(activity, false, false, true)
                        }
                    }
                    R.id.tv_tarotistPact -> {
                        Log.i(TAG, "-----clickItem: -----点击了-----塔罗师公约-----")
                        val intent = Intent(activity, TarotistPactActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
        })
        talentRecyclerView.layoutManager = CatchExceptionLayoutManager(activity)
        // On scroll idle the first attached child is taken as the top row, and its adapter
        // position and screen y are saved into currentPosition and offset. getChildAt(0) returns
        // null for an empty list, which is skipped.
        talentRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val topView = recyclerView.getChildAt(0)
                    if (topView != null) {
                        //获取该view的位置
                        currentPosition = layoutManager.getPosition(topView)
                        //得到该View在屏幕上的位置
                        topView.getLocationOnScreen(outLocation)
                        offset = outLocation[1]
                        Log.i(
                            TAG,
                            "----------onScrollStateChanged: -----当前的订单位置-----$currentPosition----------"
                        )
                    }
                }
            }
        })
        talentRecyclerView.adapter = talentAdapter
    }

    /**
     * Column count of the category grid, so categories fill rows of five.
     */
    val spanCount = 5
    private fun initEmotionExpertTypeRecyclerview() {
        emotionExpertTypeRecyclerview.layoutManager = GridLayoutManager(activity, spanCount)
        emotionExpertTypeAdapter = BaseRecyclerViewAdapter(emotionExpertTypeList)
        emotionExpertTypeRecyclerview.adapter = emotionExpertTypeAdapter

        emotionExpertTypeAdapter?.setOnClickChildItemListener(object :
            BaseRecyclerViewAdapter.OnClickChildItemListener {
            // The cast runs before the fast-click check, so null or another type in data throws
            // even on a tap that would be dropped. Only ll_emotion_root opens
            // EmotionExpertListActivity, with the category's index and name.
            override fun clickItem(viewId: Int, data: Any?) {
                val dataBean = data as GetEmotiontalentTypeResp.DataBean
                val index = dataBean.index
                Log.i(TAG, "-----点击-----$index")
                if (Global.isFastClick(800).not()) {
                    when (viewId) {
                        R.id.ll_emotion_root -> {
                            //跳转到情感导师列表
                            EmotionExpertListActivity.launch(
                                activity,
                                index, dataBean.name
                            )
                        }
                    }
                }
            }
        })
    }


    fun queryUserReq() {
        // The reply is handled by QueryUserCallback, which is given this fragment.
        HttpUtils.queryUser(activity, QueryUserCallback(this))
    }


    /**
     * Called by EventBus for MessageEvent posts while registered, from onViewCreated until
     * onDestroy; with the default thread mode it runs on the posting thread. Only UPDATE_HOME_TAB
     * is handled, passing contentInt to changeTab.
     */
    @Subscribe
    fun onEvent(event: MessageEvent) {
        when (event.code) {
            NewUserDiscountActivity.UPDATE_HOME_TAB -> {
                Log.i(TAG, "-----UPDATE_HOME_TAB-----")
                changeTab(event.contentInt)
            }
        }
    }


    /**
     * The companion dialogs are dismissed here and their references released.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (firstGuideDialog != null) firstGuideDialog = null
        if (tarotH5ReportDialog != null) tarotH5ReportDialog = null
        if (majorFestivalActivityDialog != null) {
            majorFestivalActivityDialog!!.dismiss()
            majorFestivalActivityDialog = null
        }
        // The companion dialogs live in static fields and outlive this instance, so clearing them
        // here keeps a later fragment from reaching a dialog tied to a destroyed screen. EventBus
        // is unregistered last.
        if (signDialog != null) {
            signDialog!!.dismiss()
            signDialog = null
        }
        rewardDialog?.dismiss()
        rewardDialog = null
        newUserDialog?.dismiss()
        newUserDialog = null
        unregisterEventBus()
    }

    /**
     * EventBus throws when one subscriber registers twice, so the check keeps a repeated
     * onViewCreated on the same instance from failing.
     */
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

    private fun changeTab(index: Int) {
    }


    /**
     * 获取新手状态
     * @param activity Activity
     */
    fun getNewUserState(activity: Activity) {
        if (!Global.isOpen) {
            return
        }
        //发送请求到服务器获取新手状态
        val newUserKey = getCurrentTime("yyyy-MM-dd") + "-new-user-dialog_" + USER_ID
        // On a new user's first entry today's dialog key, such as
        // "<yyyy-MM-dd>-new-user-dialog_<userId>", is marked shown before it is read back, so
        // hadShowNewUserDialog reaches the callback as true, in line with the rule that the first
        // entry must not pop the dialog.
        val is_enter_new_user_first =
            SPUtils.getBoolean(requireActivity(), "IS_ENTER_NEW_USER_FIRST", false)
        //是新用户第一次进入禁止弹窗弹出
        if (is_enter_new_user_first) {
            //将新用户弹窗显示标记置为已经显示
            SPUtils.putBoolean(activity, newUserKey, true)
        }
        val hadShowNewUserDialog = SPUtils.getBoolean(activity, newUserKey, false)
        Log.i(TAG, "----is_enter_new_user_first-----$is_enter_new_user_first")
        Log.i(TAG, "----newUserKey-----$newUserKey")
        val hadShowNewUserKey = "用户" + USER_ID + "-new_user"
        val dataBooleanValue = SPUtils.getBoolean(activity, hadShowNewUserKey, true)
        // The result is handled by GetNewUserStateCallback with this fragment, the activity, both
        // flags and both key names.
        HttpUtils.getNewUserStateRequest(
            GetNewUserStateCallback(this,
                activity, hadShowNewUserDialog, is_enter_new_user_first, newUserKey, hadShowNewUserKey)
        )
    }

    /**
     * Called from every onResume. Both keys default to true, so the request is made while either
     * flag is missing or true; that else-if is reached only when both are false, and then
     * chat_state is set to 1 locally. Logged-out users also get chat_state 1 and a talent-list
     * redraw.
     */
    fun getNewUserState() {
        if (!Global.isOpen) {
            return
        }
        if (Global.isLogin(activity)) {
            val hadShowNewUserKey = "用户" + USER_ID + "-new_user"
            val dataBooleanValue = SPUtils.getBoolean(activity, hadShowNewUserKey, true)
            val hadShowNewUserChatKey = "用户" + USER_ID + "-new_user_chat_status"
            val dataBooleanValue2 = SPUtils.getBoolean(activity, hadShowNewUserChatKey, true)
            // 不是新用户后就不再请求接口
            if (dataBooleanValue || dataBooleanValue2) {
                HttpUtils.getNewUserStateRequest(
                    GetNewUserStateChatCallback(this, hadShowNewUserKey, hadShowNewUserChatKey)
                )
            } else if (!SPUtils.getBoolean(activity, hadShowNewUserChatKey, true)) {
                Global.chat_state = 1
                talentAdapter?.notifyDataSetChanged()
            }
            if (SPUtils.getBoolean(
                    activity,
                    "用户" + Global.USER_ID + "-new_user",
                    true
                )
            ) {
                iv_new_user.setVisibility(View.GONE)
            } else {
                iv_new_user.setVisibility(View.GONE)
            }
        } else {
            Global.chat_state = 1
            talentAdapter?.notifyDataSetChanged()
            iv_new_user.setVisibility(View.GONE)
        }
    }

    /**
     * Static state shared by every TalkFragment instance; signDialog, rewardDialog and
     * newUserDialog each hold at most one dialog, since the show methods dismiss the old one
     * first.
     */
    companion object {
        val TAG = TalkFragment::class.java.simpleName
        var newUserDialog: AlertDialog? = null
        var rewardDialog: NewDailyAttendanceRewardDialog? = null
        var signDialog: SevenAccumulativeSignDialog? = null
        /**
         * When Global.isOpenDateSelect is true, checkDate replaces today in sign queries and
         * signDate replaces today when signing from the bottom button.
         */
        var checkDate: String = "2021-06-28"
        var signDate: String = "2021-06-28"
        /**
         * toNewUser is passed to LoginActivity.launch by the logged-out new-user tap.
         */
        var toTarot: String = "tarot"
        var toPalm: String = "Palm"
        var toNewUser: String = "newUser"


        /**
         * 展示签到弹窗
         * @param activity Activity?
         * @param hadFragment Boolean
         */
        fun showSignDialog(
            fragment: Fragment?,
            activity: Activity?,
            hadFragment: Boolean,
            needSetBottomButton: Boolean = true
        ) {
            // Passes 0 where signin passes 1, for checkDate or today; the result goes to
            // CompanionShowSignDialogCallback with all four arguments.
            HttpUtils.getAccumulativeSigninResult(
                if (Global.isOpenDateSelect) checkDate else getCurrentTime("yyyy-MM-dd"),
                0,
                CompanionShowSignDialogCallback(
                    fragment,
                    activity,
                    hadFragment,
                    needSetBottomButton
                )
            )
        }

        /**
         * 签到
         * @param fragment Fragment?
         * @param activity Activity?
         * @param hadFragment Boolean
         * @param date String
         */
        fun signin(
            fragment: Fragment?,
            activity: Activity?,
            hadFragment: Boolean,
            date: String,
            needSetBottomButton: Boolean = true
        ) {
            // Same endpoint as showSignDialog but with 1 and an explicit date, which pageClick may
            // take from an earlier entry of signinInfos.
            HttpUtils.getAccumulativeSigninResult(
                date,
                1,
                CompanionSigninCallback(
                    fragment,
                    activity, hadFragment, date, needSetBottomButton
                )
            )
        }

        /**
         * Dispatches by which: 0 is the bottom button, while 2 and 5 sign for the entries at
         * signinInfos index 1 and 4.
         */
        internal fun pageClick(
            which: Int,
            signinData: GetAccumulativeSigninResultBean.Data?,
            fragment: Fragment?,
            activity: Activity?,
            hadFragment: Boolean
        ) {
            when (which) {
                0 -> {
                    //立即签到/已签到
                    if (signDialog?.getBottombuttonHint() == "立即签到") {
                        signin(
                            fragment,
                            activity,
                            hadFragment,
                            if (Global.isOpenDateSelect) signDate else getCurrentTime("yyyy-MM-dd"),
                            true
                        )
                    } else if (signDialog?.getBottombuttonHint() != "已签到") {
                        signDialog?.dismiss()
                        MemberCenterActivity.launch(activity)
                    }
                }
                2 -> {
                    //次日领取
                    if (null != signinData && signinData.signinInfos.size >= 2 && signinData.signinInfos[1].rewardState == 2) {
                        signin(
                            fragment,
                            activity,
                            hadFragment,
                            signinData.signinInfos[1].date,
                            false
                        )
                    }
                }
                5 -> {
                    //终点领取
                    if (null != signinData && signinData.signinInfos.size >= 5 && signinData.signinInfos[4].rewardState == 2) {
                        signin(
                            fragment,
                            activity,
                            hadFragment,
                            signinData.signinInfos[4].date,
                            false
                        )
                    }
                }
            }
        }

        /**
         * 展示奖励弹窗
         * @param coinNum Int
         * @param activity Activity?
         */
        fun showRewardDialog(
            coinNum: Int,
            fragment: Fragment?,
            activity: Activity?,
            hadFragment: Boolean
        ) {
            // Replaces any earlier reward dialog; activity!! throws NullPointerException when
            // activity is null, and the coin count is set after show().
            if (rewardDialog != null) {
                rewardDialog!!.dismiss()
            }
            rewardDialog = NewDailyAttendanceRewardDialog(
                activity!!,
                R.style.TrasnsparentNoBackDimBgDialog
            )
            rewardDialog?.setOnClickItemListener(
                CompanionRewardDialogItemListener(fragment, activity, hadFragment)
            )
            rewardDialog?.show()
            rewardDialog?.setStarCoin(coinNum)
        }

        /**
         * 展示新人弹窗
         * @param activity Activity
         * @param remain_time Long
         */
        fun showNewUserDialog(activity: Activity, remain_time: Long) {
            Log.i(TAG, "showNewUserDialog")
            // The host window is dimmed to alpha 0.3 before the dialog is built.
            setBackgroundAlpha(activity, 0.3f)
            val viewDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_new_user_new2, null)
            // Keeps one new-user dialog at a time by dismissing the old one before the field is
            // replaced. Back presses and outside touches do not close it.
            if (newUserDialog != null) {
                newUserDialog!!.dismiss()
            }
            newUserDialog = AlertDialog.Builder(activity).setView(viewDialog).create()
            viewDialog.findViewById<ImageView>(R.id.iv_tarot).setOnClickListener(
                NewUserDialogTarotClickListener(activity)
            )
            viewDialog.findViewById<ImageView>(R.id.iv_palm).setOnClickListener(
                NewUserDialogPalmClickListener(activity)
            )
            viewDialog.findViewById<ImageView>(R.id.iv_close).setOnClickListener(
                NewUserDialogDismissClickListener(activity)
            )
            newUserDialog?.setCancelable(false)
            newUserDialog?.setCanceledOnTouchOutside(false)
            newUserDialog?.show()

            // setCustomAttribute is applied after show().
            AskQuestionsActivity.setCustomAttribute(newUserDialog, activity)
        }

        //设置窗口透明度
        fun setBackgroundAlpha(activity: Activity?, alpha: Float) {
            // attributes!! throws NullPointerException when activity or its window is null;
            // writing attributes back applies the new alpha, where 1.0 is fully opaque and 0.3
            // leaves the window mostly transparent.
            val attributes = activity?.window?.attributes
            attributes!!.alpha = alpha
            activity?.window?.attributes = attributes
        }
    }
}
