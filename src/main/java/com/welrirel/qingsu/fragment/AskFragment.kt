/*
 * Drives the home ask screen: onViewCreated wires the community feed, the entry tiles and the
 * retry buttons, and picks which login-time popups to show; each onResume then reloads the feed.
 * Rows flow from HttpUtils.getCommunities through callback objects into
 * requestCommunityDataSuccess or a failure handler. These handlers edit communityDataList, which
 * is the list the adapter reads, and finish the refresh layout. currentPageNum is the shared
 * paging state: a refresh resets it to 0, load-more adds 1, and an empty or failed load-more takes
 * the 1 back. The companion keeps the sign-in, reward and new-user dialogs static, and onDestroy
 * dismisses them.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.welrirel.qingsu.activity.AstrologicalQuestionsActivity
import com.welrirel.qingsu.activity.CommunityDetailActivity
import com.welrirel.qingsu.activity.CommunityListActivity
import com.welrirel.qingsu.activity.ConsultDetailActivity
import com.welrirel.qingsu.activity.DiceCommunityDetailActivity
import com.welrirel.qingsu.activity.DiceConsultDetailActivity
import com.welrirel.qingsu.activity.EditInfoActivity
import com.welrirel.qingsu.activity.EmotionTalkActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.MainActivity
import com.welrirel.qingsu.activity.MajorFestivalActivity
import com.welrirel.qingsu.activity.NewUserDiscountActivity
import com.welrirel.qingsu.activity.TalkOrderDetailActivity
import com.welrirel.qingsu.activity.TarotistPactActivity
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskMainActivity
import com.welrirel.qingsu.activity.palmistry.PalmCommunityDetailActivity
import com.welrirel.qingsu.activity.palmistry.PalmConsultDetailActivity
import com.welrirel.qingsu.activity.palmistry.PalmistryPredictionMainActivity
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity
import com.welrirel.qingsu.adapter.NewHomeFragmentRecyclerViewAdapterA
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq
import com.welrirel.qingsu.bean.CommunityResponseBean
import com.welrirel.qingsu.bean.ConsultResponseBean
import com.welrirel.qingsu.bean.GetZCCActivityConfigBeanResp
import com.welrirel.qingsu.bean.homefragment.MyConsultationBean
import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean
import com.welrirel.qingsu.customview.CatchExceptionLayoutManager
import com.welrirel.qingsu.customview.FirstGuideDialog
import com.welrirel.qingsu.customview.MajorFestivalActivityDialog
import com.welrirel.qingsu.customview.MyCircleIndicator
import com.welrirel.qingsu.customview.NewDailyAttendanceRewardDialog
import com.welrirel.qingsu.customview.TarotH5ReportDialog
import com.welrirel.qingsu.events.MessageEvent
import com.welrirel.qingsu.newUser.NewcomerWelfareActivity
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

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implements View.OnClickListener itself, so setViewsOnClick can pass this to every entry tile;
 * onClick then tells the tiles apart by comparing the clicked view with each looked-up view. Most
 * members call requireView() or use the adapters with !!. They therefore work only between
 * onViewCreated and the destruction of the view, because requireView() throws
 * IllegalStateException when there is no view.
 */
class AskFragment : Fragment(), View.OnClickListener {
    internal var tarotH5ReportDialog: TarotH5ReportDialog? = null
    private var rootView: View? = null
    private var firstGuideDialog: FirstGuideDialog? = null
    /**
     * Backing store for communityAdapter, which is built over this same list object, so rows
     * change only by editing this list and then calling notifyDataSetChanged. CopyOnWriteArrayList
     * copies its array on each add or clear, so an iteration that is already running keeps the old
     * snapshot.
     */
    private val communityDataList: MutableList<MultiItemEntity> = CopyOnWriteArrayList()
    /**
     * Backing store for consultAdapter; requestConsultDataSuccess fills it with the answering rows
     * followed by the completed rows.
     */
    private val consultDataList: MutableList<MultiItemEntity> = CopyOnWriteArrayList()
    /**
     * Backing store for talentAdapter; requestRecommendDataSuccess appends to it in both refresh
     * and load-more mode.
     */
    private val talentDataList: MutableList<MultiItemEntity> = CopyOnWriteArrayList()

    /**
     * Created in initCommunityRecyclerView, which onViewCreated calls before onResume triggers the
     * first refreshTabData. clearOldData and the success handlers dereference it with !!, so they
     * must not run earlier.
     */
    private var communityAdapter: NewHomeFragmentRecyclerViewAdapterA? = null
    private var consultAdapter: NewHomeFragmentRecyclerViewAdapterA? = null
    /**
     * getNewUserState() touches it only through ?., so a null adapter there means no redraw rather
     * than a crash.
     */
    internal var talentAdapter: NewHomeFragmentRecyclerViewAdapterA? = null

    private var mTimer: Timer? = null
    private var mTask: TimerTask? = null
    /**
     * Page index sent to getCommunities. clearOldData sets it to 0, loadMoreData adds 1 before
     * asking, and minusPageNumSafely takes 1 back when a load-more returns nothing or fails.
     * Example: pages 0 and 1 are shown, so load-more moves it to 2; the reply is empty, so it
     * falls back to 1, and the next load-more asks for page 2 again.
     */
    private var currentPageNum = 0
    /**
     * Default tab for refreshTabData and the switch in loadMoreData; nothing in this class changes
     * it from 0.
     */
    private var currentTabType = 0
    /**
     * Page size for requestRecommendTalentData.
     */
    private var page_size = 10
    /**
     * Page size for requestCommunityData; requestConsultData passes its own literal 30 instead.
     */
    private var community_page_size = 50
    /**
     * Scratch buffer reused by both scroll listeners; getLocationOnScreen writes x into index 0
     * and y into index 1.
     */
    private val outLocation = IntArray(2)
    /**
     * On-screen y of the first visible row, recorded when a list stops scrolling.
     */
    private var offset = 0
    /**
     * Adapter position of the first visible row, recorded together with offset.
     */
    private var currentPosition = 0
    private var columnCount = 2

    companion object {
        /**
         * Log tag used by most logging calls here; some calls use their own literal tag instead.
         */
        val TAG = "AskFragment"
        /**
         * Passed as the last argument of LoginActivity.launch, next to the literal
         * "showNewUserDialog"; the iv_new_user tile passes toNewUser and PalmClickListener passes
         * toPalm.
         */
        @JvmField
        var toTarot: String = "tarot"
        @JvmField
        var toPalm: String = "Palm"
        @JvmField
        var toNewUser: String = "newUser"
        /**
         * Static so that other screens can open these dialogs through the companion.
         * showRewardDialog and showNewUserDialog dismiss the current dialog before replacing it,
         * and onDestroy dismisses and nulls all three.
         */
        var rewardDialog: NewDailyAttendanceRewardDialog? = null
        var signDialog: SevenAccumulativeSignDialog? = null
        var newUserDialog: AlertDialog? = null
        /**
         * When Global.isOpenDateSelect is set, checkDate replaces today's date in the sign-in
         * queries of showSignDialog and checkIfShowSignDialog. signDate replaces it when pageClick
         * signs in. Otherwise both paths format today as yyyy-MM-dd.
         */
        var checkDate: String = "2021-06-28"
        var signDate: String = "2021-06-28"

        /**
         * Fetches the accumulated sign-in result in mode 0 for checkDate or for today. All further
         * work is left to ShowSignDialogCallback, which receives the four arguments unchanged;
         * this fragment's attendance tile calls it with hadFragment true.
         */
        fun showSignDialog(
            fragment: Fragment?,
            activity: Activity?,
            hadFragment: Boolean,
            needSetBottomButton: Boolean = true
        ) {
            HttpUtils.getAccumulativeSigninResult(
                if (Global.isOpenDateSelect) checkDate else DateUtils.getCurrentTime(
                    "yyyy-MM-dd"
                ), 0,
                ShowSignDialogCallback(fragment, activity, hadFragment, needSetBottomButton)
            )
        }


        /**
         * Same endpoint as showSignDialog, but with mode 1 and a date chosen by the caller.
         * SigninCallback also receives that date, so a back-dated sign-in from pageClick and
         * today's sign-in travel the same path.
         */
        fun signin(
            fragment: Fragment?,
            activity: Activity?,
            hadFragment: Boolean,
            date: String,
            needSetBottomButton: Boolean = true
        ) {
            HttpUtils.getAccumulativeSigninResult(
                date, 1,
                SigninCallback(fragment, activity, hadFragment, date, needSetBottomButton)
            )
        }


        /**
         * Handles a tap on a sign-in dialog position; indices other than 0, 2 and 5 do nothing.
         */
        internal fun pageClick(
            index: Int,
            signinData: GetAccumulativeSigninResultBean.Data?,
            fragment: Fragment?,
            activity: Activity?,
            hadFragment: Boolean
        ) {

            when (index) {
                0 -> {
                    // Compares the bottom hint of the static signDialog with two fixed texts. The
                    // first text starts a sign-in with the bottom button refreshed. Any text other
                    // than the second closes the dialog and opens the member centre, and the
                    // second text does nothing. If signDialog is null, both comparisons are false
                    // through String?.equals, so the member centre is launched.
                    if (signDialog?.getBottombuttonHint().equals("立即签到")) {
                        signin(
                            fragment,
                            activity,
                            hadFragment,
                            if (Global.isOpenDateSelect) signDate else DateUtils.getCurrentTime(
                                "yyyy-MM-dd"
                            ),
                            true
                        )
                    } else if (!signDialog?.getBottombuttonHint().equals("已签到")) {
                        signDialog?.dismiss()
                        MemberCenterActivity.launch(activity)
                    }
                }
                2 -> {
                    // Index 2 acts on the second entry, so it needs at least two entries. It signs
                    // in for that entry's own date only when its rewardState is 2, with
                    // needSetBottomButton false.
                    if (signinData != null && signinData.signinInfos.size >= 2) {
                        if (signinData.signinInfos.get(1).rewardState == 2) {
                            signin(
                                fragment,
                                activity,
                                hadFragment,
                                signinData.signinInfos.get(1).date,
                                false
                            )

                        }
                    }
                }

                5 -> {
                    // Same rule as index 2, applied to the fifth entry. Example: with four
                    // entries, index 5 does nothing.
                    if (signinData != null && signinData.signinInfos.size >= 5) {
                        if (signinData.signinInfos.get(4).rewardState == 2) {
                            signin(
                                fragment,
                                activity,
                                hadFragment,
                                signinData.signinInfos.get(4).date,
                                false
                            )

                        }
                    }
                }
            }


        }

        fun showRewardDialog(
            coinNum: Int,
            fragment: Fragment?,
            activity: Activity?,
            hadFragment: Boolean
        ) {
            // Dismisses any previous reward dialog first, so the companion holds at most one.
            rewardDialog?.dismiss()
            // activity!! throws NullPointerException when activity is null; by then the old dialog
            // has already been dismissed.
            rewardDialog = NewDailyAttendanceRewardDialog(
                activity!!,
                R.style.TrasnsparentNoBackDimBgDialog
            )
            rewardDialog?.setOnClickItemListener(
                RewardDialogClickListener(
                    fragment,
                    activity,
                    hadFragment
                )
            )
            // The coin count is set after show(), on the dialog that is already showing.
            rewardDialog?.show()
            rewardDialog?.setStarCoin(coinNum)
        }

        /**
         * Returns at once unless Global.isOpen is set. Otherwise it dims the host window, replaces
         * the static dialog and wires its three image buttons. Each button dismisses the dialog,
         * which runs the listener below.
         */
        fun showNewUserDialog(activity: Activity, remain_time: Long) {
            if (!Global.isOpen) {
                return
            }
            Log.i(TAG, "showNewUserDialog")
            setBackgroundAlpha(activity, 0.3f)

            val dialog2View: View = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_new_user_new2, null)
            newUserDialog?.dismiss()
            newUserDialog = AlertDialog.Builder(activity).setView(dialog2View).create()
            // Dialog dismiss listeners are delivered through a handler message. When a second call
            // replaces this dialog, the listener therefore runs after the new dialog is showing,
            // and the dim is kept. Only a dismissal with no newer dialog showing restores alpha to
            // 1.
            newUserDialog?.setOnDismissListener {
                if (newUserDialog?.isShowing != true) {
                    setBackgroundAlpha(activity, 1f)
                }
            }
            dialog2View.findViewById<ImageView>(R.id.iv_tarot)
                .setOnClickListener(TarotClickListener(activity))
            dialog2View.findViewById<ImageView>(R.id.iv_palm)
                .setOnClickListener(PalmClickListener(activity))
            dialog2View.findViewById<ImageView>(R.id.iv_close)
                .setOnClickListener(CloseClickListener(activity))

            // Back presses and outside taps cannot close it, so one of the three buttons is the
            // only way out. Each of them writes the user's new-user flag as true before
            // dismissing.
            newUserDialog?.setCancelable(false)
            newUserDialog?.setCanceledOnTouchOutside(false)
            newUserDialog?.show()
            AskQuestionsActivity.setCustomAttribute(newUserDialog, activity)
        }

        /**
         * Copies the window attributes, changes alpha and writes them back; assigning the
         * attributes is what applies the change. Throws NullPointerException when activity or its
         * window is null. 0.3f dims the window and 1f restores it.
         */
        fun setBackgroundAlpha(activity: Activity?, alpha: Float) {
            val lp = activity?.window?.attributes ?: throw NullPointerException()
            lp.alpha = alpha
            activity?.window?.attributes = lp
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in rootView; the returned view is what requireView() returns afterwards.
        rootView = inflater.inflate(R.layout.fragment_ask, container, false)
        return rootView
    }

    /**
     * Order matters here. The community list and its adapter are built before onResume calls
     * refreshTabData, because clearOldData there needs communityAdapter. The click handlers are
     * attached only after the views exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEventBus()
        initMultipleStatusView()
        initSmartRefreshLayout()
        initCommunityRecyclerView()

        setViewsOnClick()

        TarotApplication.update(activity)
        // Chooses between the festival and sign-in popups and the new-user request; see
        // dialogPriorityShow.
        dialogPriorityShow()


        // Per-user flag shared with dialogPriorityShow, getNewUserState() and the new-user dialog
        // buttons, which set it to true; a missing value reads as true here. Both branches hide
        // iv_new_user.
        val newUserKey = "用户" + Global.USER_ID + "-new_user"
        val newUserState = SPUtils.getBoolean(activity, newUserKey, true)
        Log.i("Tarot-Android", "-----Global.isOpen-----" + Global.isOpen + "")
        if (newUserState) {
            requireView().findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
            SPUtils.putBoolean(activity, newUserKey, false)
        }
        // The attendance tile shows only when Global.isOpen is set and Global.isHuaWeiPkg() is
        // false; every other case hides it.
        if (Global.isOpen) {
            if (Global.isHuaWeiPkg()) {
                requireView().findViewById<TextView>(R.id.tv_dailyAttendance).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tv_dailyAttendance).visibility =
                    View.VISIBLE
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_dailyAttendance).visibility = View.GONE
        }

    }

    /**
     * Each of the three status views gets the same retry logic. Taps that Global.isFastClick(500)
     * flags are dropped, the error view reloads its own tab (0 for community, 1 for consult, 2 for
     * talent), and the no-network view opens login.
     */
    private fun initMultipleStatusView() {
        requireView().findViewById<MultipleStatusView>(R.id.communityStatusView)
            .setOnRetryClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (Global.isFastClick(500)) {
                        return
                    }
                    when (v?.id) {
                        R.id.error_retry_view -> refreshTabData(0)
                        R.id.no_network_retry_view -> {
                            LoginActivity.launch(activity, false, false, true)
                        }
                    }
                }
            })
        requireView().findViewById<MultipleStatusView>(R.id.consultStatusView)
            .setOnRetryClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (Global.isFastClick(500)) {
                        return
                    }
                    when (v?.id) {
                        // For tabs 1 and 2, refreshTabData only resets currentPageNum, since its
                        // when handles tab 0 alone.
                        R.id.error_retry_view -> refreshTabData(1)
                        R.id.no_network_retry_view -> {
                            LoginActivity.launch(activity, false, false, true)
                        }
                    }
                }
            })
        requireView().findViewById<MultipleStatusView>(R.id.talentStatusView)
            .setOnRetryClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (Global.isFastClick(500)) {
                        return
                    }
                    when (v?.id) {
                        R.id.error_retry_view -> refreshTabData(2)
                        R.id.no_network_retry_view -> {
                            LoginActivity.launch(activity, false, false, true)
                        }
                    }
                }
            })
    }


    /**
     * Runs only for a logged-in user. A stored new-user flag of false leads to the festival chain
     * and the daily sign-in check. A flag that is true or missing leads to
     * getNewUserState(Activity) instead. key2 and hadShowDialog2 are only logged.
     */
    private fun dialogPriorityShow() {
        val newUserKey = "用户" + Global.USER_ID + "-new_user"
        val newUserState = SPUtils.getBoolean(activity, newUserKey, true)

        val key2: String =
            DateUtils.getCurrentTime("yyyy-MM-dd") + "-new-user-dialog_" + Global.USER_ID
        val hadShowDialog2: Boolean = SPUtils.getBoolean(activity, key2, false)
        Log.d(
            TAG,
            "-----dialogPriorityShow-----newUserState：" + newUserState + "----hadShowDialog：" + hadShowDialog2
        )
        if (Global.isLogin(activity)) {
            if (!newUserState) {
                Log.i(TAG, "-----0-----")
                getMajorFestivalInfo()
                checkIfShowSignDialog()
            } else {
                getNewUserState(requireActivity())
            }

            // Cleared after getNewUserState(Activity) has read it synchronously, so that call
            // still sees a true left by the new-user close button, and later entries start from
            // false.
            SPUtils.putBoolean(activity, "IS_ENTER_NEW_USER_FIRST", false)
        }
    }



    private fun requestBannerData() {
        Log.i("Tarot-Android", "-----requestBannerData: -----TarotApplication.ZCCBannerList-----" + TarotApplication.ZCCBannerList.size + "---")
        RetrofitUtils.getZCCActivityConfig(RequestBannerDataCallback(this))
    }

    /**
     * Builds the banner adapter from the same list passed twice, binds the banner to the host's
     * lifecycle and adds the custom indicator. The host is cast to MainActivity?, so a host of any
     * other type throws ClassCastException.
     */
    internal fun setBannerData(zccBannerList: List<GetZCCActivityConfigBeanResp.ZCCActivityBean>) {
        val banner = requireView().findViewById<Banner<GetZCCActivityConfigBeanResp.ZCCActivityBean, BannerAdapterImpl>>(R.id.banner)
        banner.setAdapter(
            BannerAdapterImpl(
                this,
                zccBannerList,
                zccBannerList
            )
        )
            .addBannerLifecycleObserver(context as MainActivity?)
            .setIndicator(MyCircleIndicator(context))
    }

    /**
     * Every tile reports to onClick(this); the normal and _risk variants of the tarot and astro
     * tiles share one branch each.
     */
    private fun setViewsOnClick() {
        requireView().findViewById<RelativeLayout>(R.id.rl_askTarot).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_askTarot_risk).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_astro).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_astro_risk).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_dailyAttendance).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_new_user).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_askTouzi).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ll_more_community).setOnClickListener(this)

        requireView().findViewById<RelativeLayout>(R.id.rl_palmistry).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_expert_ask).setOnClickListener(this)
    }

    /**
     * A tap that Global.isFastClick(500) flags is ignored. The when compares v with each looked-up
     * view in turn, so each tap repeats findViewById until a branch matches.
     */
    override fun onClick(v: View) {
        if (!Global.isFastClick(500)) {
            when (v) {

                requireView().findViewById<RelativeLayout>(R.id.rl_askTarot),
                requireView().findViewById<RelativeLayout>(R.id.rl_askTarot_risk) -> {
                    Log.i(
                        "Tarot-Android",
                        "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "塔罗占卜" + "-----" + "立即提问" + "-----"
                    )
                    // The attributes go in through an anonymous HashMap subclass whose init block
                    // fills in the page, the button and the login state; is_login is the string
                    // form of the current login check.
                    SupereraAnalysisSDK.logCustomEvent("click_button", object : HashMap<String, String>(){
                        init {
                            put("page_name", "主页")
                            put("button_name", "立即提问按钮")
                            put("is_login", Global.isLogin(activity).toString())
                        }
                    })
                    Log.i("Superera_Log_new", "click_button-----主页页面-塔罗立即提问按钮点击-----")
                    // A logged-in user goes through queryUserReq, which leaves the next screen to
                    // QueryUserCallback; other users go to login.
                    if (Global.isLogin(activity)) {
                        queryUserReq()
                    } else {
                        LoginActivity.launch(activity, false, false, true)
                    }
                }

                requireView().findViewById<RelativeLayout>(R.id.rl_astro),
                requireView().findViewById<RelativeLayout>(R.id.rl_astro_risk) -> {
                    Log.i(
                        "Tarot-Android",
                        "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "星盘解读" + "-----" + "立即提问" + "-----"
                    )
                    if (Global.isLogin(activity)) {
                        // Opens the astrolabe screen only when the name, birth place, birthday and
                        // the string form of SEX are all non-empty. Otherwise the user is sent to
                        // EditInfoActivity.
                        if (!TextUtils.isEmpty(Global.USER_NAME) && !TextUtils.isEmpty(
                                Global.BIRTH_PLACE
                            ) && !TextUtils.isEmpty(Global.BIRTHDAY) && !TextUtils.isEmpty(
                                Global.SEX.toString()
                            )
                        ) {
                            // The request carries the profile with archive_id 0 and the birthday
                            // passed through Global.dateConversion, and it is handed over as a
                            // Gson JSON string.
                            val req = AstrolabeDrawInfoReq()
                            req.birthday = Global.dateConversion(Global.BIRTHDAY)
                            req.birth_area = Global.BIRTH_PLACE
                            req.name = Global.USER_NAME
                            req.sex = Global.SEX
                            req.archive_id = 0
                            req.avatar = Global.USER_AVATAR
                            AstrolabeAskMainActivity.launch(requireActivity(), Gson().toJson(req))

                        } else {
                            EditInfoActivity.launch(requireActivity())
                        }
                    } else {
                        LoginActivity.launch(activity, false, false, true)
                    }
                }
                requireView().findViewById<TextView>(R.id.tv_dailyAttendance) -> {
                    if (Global.isLogin(activity)) {
                        // Logs the attendance event, then opens the sign-in flow with hadFragment
                        // true and the default needSetBottomButton.
                        SupereraAnalysisSDK.logCustomEvent("xzys-meiriyiqian", null)
                        Log.i("Superera_Log", "xzys-meiriyiqian");
                        showSignDialog(this, activity, true)
                    } else {
                        LoginActivity.launch(activity, false, false, true)
                    }
                }
                requireView().findViewById<ImageView>(R.id.iv_new_user) -> {
                    if (Global.isLogin(activity)) {
                        // A guest is sent to login with the new-user extras instead, through
                        // toNewUser.
                        NewcomerWelfareActivity.launch(requireActivity())
                    } else {
                        LoginActivity.launch(activity, false, false, true, "showNewUserDialog", toNewUser)
                    }
                }
                requireView().findViewById<RelativeLayout>(R.id.rl_askTouzi) -> {
                    Log.i(
                        TAG,
                        "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "占星骰子" + "-----" + "立即提问" + "-----"
                    )
                    if (Global.isLogin(activity)) {
                        // The two analytics events are logged after the launch call, and only for
                        // a logged-in user.
                        AstrologicalQuestionsActivity.launch(requireActivity())
                        SupereraAnalysisSDK.logCustomEvent("AstrologyDiceHomeAskClick", null)
                        SupereraAnalysisSDK.logCustomEvent("zx-zy-lijitiwen", null)
                        Log.i("Superera_Log", "zx-zy-lijitiwen");
                    } else {
                        LoginActivity.launch(activity, false, false, true)
                    }


                }
                requireView().findViewById<RelativeLayout>(R.id.ll_more_community) -> {
                    // The only tile that opens its screen without a login check.
                    CommunityListActivity.launch(context)
                }
                requireView().findViewById<RelativeLayout>(R.id.rl_palmistry) -> {
                    if (Global.isLogin(activity)) {
                        PalmistryPredictionMainActivity.launch(context)
                    } else {
                        LoginActivity.launch(activity, false, false, true)
                    }
                }

                requireView().findViewById<ImageView>(R.id.iv_expert_ask) -> {
                    if (Global.isLogin(activity)) {
                        EmotionTalkActivity.launch(context)
                    } else {
                        LoginActivity.launch(activity, false, false, true)
                    }
                }

            }
        }
    }

    /**
     * Holds the festival dialog that is currently showing in the chain; the click listener
     * dismisses it through this field, and onDestroy dismisses it too.
     */
    private var majorFestivalActivityDialog: MajorFestivalActivityDialog? = null
    /**
     * Shows the festival chain at most once per user per day. The key joins today's date and
     * USER_ID, and it is written true before the first dialog shows, so a chain closed early is
     * not offered again that day. Nothing happens when Global.isOpen is false, the user is logged
     * out, or ZCCDialogList is empty.
     */
    internal fun getMajorFestivalInfo() {
        if (!Global.isOpen) {
            return
        }
        val key =
            "HAD_SHOW_MAJOR_FESTIVAL_DIALOG_" + DateUtils.getCurrentTime("yyyy-MM-dd") + "_" + Global.USER_ID
        Log.i(TAG, "-----getMajorFestivalInfo-----key-----" + key)
        val hadShowMajorFestivalDialog = SPUtils.getBoolean(activity, key, false)
        Log.i(
            TAG,
            "----------getMajorFestivalInfo: -----hadShowMajorFestivalDialog-----" + hadShowMajorFestivalDialog + "----------"
        )
        if (Global.isLogin(activity)) {
            if (!hadShowMajorFestivalDialog) {
                Log.i(
                    TAG,
                    "----------getMajorFestivalInfo: -----TarotApplication.ZCCDialogList-----" + TarotApplication.ZCCDialogList.size + "----------"
                )
                if (!TarotApplication.ZCCDialogList.isEmpty()) {
                    Log.i(
                        TAG,
                        "----------getMajorFestivalInfo: -----getZCCActivityConfigBeanResp.size-----" + TarotApplication.getZCCActivityConfigBeanResp.data.size + "----------"
                    )
                    SPUtils.putBoolean(activity, key, true)
                    showMajorFestivalDialog(0)
                }
            }
        }
    }


    /**
     * Shows the dialog at position; a tap on button 0 or 1 dismisses it and moves to position + 1,
     * and positions past the end stop the chain. Example: with two dialogs, 0 shows, a tap shows
     * 1, and the next tap asks for position 2, which is past index 1, so nothing more shows. Any
     * other button value dismisses without continuing.
     */
    private fun showMajorFestivalDialog(position: Int) {
        if (position <= TarotApplication.ZCCDialogList.size - 1) {
            val bean = TarotApplication.ZCCDialogList[position]
            majorFestivalActivityDialog =
                MajorFestivalActivityDialog(
                    requireActivity(),
                    R.style.TrasnsparentBgDialog
                )
            majorFestivalActivityDialog!!.setOnClickItemListener(object :
                MajorFestivalActivityDialog.OnClickItemListener {
                override fun clickItem(position_dialog: Int) {
                    majorFestivalActivityDialog!!.dismiss()
                    when (position_dialog) {
                        0 -> {
                            showMajorFestivalDialog(position + 1)
                        }
                        1 -> {
                            // The next dialog is shown before the festival page is launched. bean
                            // is captured per call, so the launch uses this dialog's link, color
                            // and name even though the field now holds the next dialog.
                            showMajorFestivalDialog(position + 1)
                            if (Global.isLogin(context)) {
                                MajorFestivalActivity.launch(
                                    requireActivity(),
                                    bean.link_config.link_url,
                                    bean.color,
                                    bean.name,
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
            // The image and color are applied after show(); dialog_position!! throws when the bean
            // has no dialog position.
            majorFestivalActivityDialog!!.setFestivalInfo(
                bean.dialog_position!!.image_url,
                bean.color
            )
        }
    }

    /**
     * Runs on each return to the screen: the community tab reloads from page 0, and
     * getNewUserState() rechecks the chat and new-user flags.
     */
    override fun onResume() {
        super.onResume()
        checkAskAreaIfShopRisk()
        SupereraAnalysisSDK.logCustomEvent("TarotHomeArrive", null)
        SupereraAnalysisSDK.logCustomEvent("zhuyedaoda", null)
        Log.i("Superera_Log", "zhuyedaoda");
        SupereraAnalysisSDK.logCustomEvent("dj-zy-yemiantingliu", AskFragmentOnResume1())
        Log.i("Superera_Log", "dj-zy-yemiantingliu");
        Log.i(
            TAG,
            "-----Global.isNewUser-----" + Global.isNewUser + "-----Global.isLogin(activity)-----" + Global.isLogin(
                activity
            )
        )
        refreshTabData(0)
        getNewUserState()

        Handler().postDelayed({
            Global.isLogin(activity)
        }, 1200)
    }


    /**
     * Asks for the sign-in result in mode 0 only when Global.isOpen is set, the user is logged in,
     * and the per-user, per-date key is not yet true. The key uses checkDate in date-select mode
     * and today otherwise. This method never writes the key; it only hands it to the callback.
     */
    internal fun checkIfShowSignDialog() {
        if (!Global.isOpen) {
            return
        }
        if (Global.isLogin(activity)) {
            val key =
                Global.USER_ID + '-' + (if (Global.isOpenDateSelect) checkDate else DateUtils.getCurrentTime(
                    "yyyy-MM-dd"
                )) + "-dialog"
            val hadShowDialog = SPUtils.getBoolean(activity, key, false)
            if (!hadShowDialog) {
                //请求已签到日期
                HttpUtils.getAccumulativeSigninResult(
                    if (Global.isOpenDateSelect) checkDate else DateUtils.getCurrentTime("yyyy-MM-dd"),
                    0,
                    AskFragmentCheckIfShowSignDialog1(this, key)
                )
            }

        }
    }


    /**
     * Logs the same page-stay event name as onResume, with the attribute object from
     * AskFragmentOnPause1 where onResume uses AskFragmentOnResume1.
     */
    override fun onPause() {
        super.onPause()
        SupereraAnalysisSDK.logCustomEvent("dj-zy-yemiantingliu", AskFragmentOnPause1())
        Log.i("Superera_Log", "dj-zy-yemiantingliu");
    }

    /**
     * Creates a timer only when neither field is set, so a second call while a timer runs does
     * nothing; the task runs immediately and then every 1000 ms.
     */
    private fun startTimer() {
        if (mTimer == null && mTask == null) {
            mTimer = Timer()
            mTask = PageStayTimerTask()
            mTimer!!.schedule(mTask, 0, 1000)
        }
    }

    /**
     * Must follow startTimer: both fields are dereferenced with !!, so calling it when no timer is
     * running throws NullPointerException.
     */
    private fun cancelTimer() {
        mTimer!!.cancel()
        mTimer = null
        mTask!!.cancel()
        mTask = null
    }


    /**
     * Requests the H5 reports only for a logged-in user whose HAD_SHOW_TAROT_H5_REPORT flag is
     * false; this method never sets that flag.
     */
    private fun judgeIfHaveTarotH5Report() {
        if (Global.isLogin(activity)) {
            val hadShowTarotH5Report = SPUtils.getBoolean(activity, "HAD_SHOW_TAROT_H5_REPORT", false)
            Log.i("Tarot-Android", "----------" + "judgeIfHaveTarotH5Report: " + "-----" + "hadShowTarotH5Report" + "-----" + hadShowTarotH5Report + "----------")
            if (!hadShowTarotH5Report) {
                HttpUtils.getTarotH5Reports(activity, AskFragmentJudgeTarotH5Report1(this))
            }
        }
    }

    /**
     * Content ignores touches during a refresh, so rows cannot be tapped while the list is being
     * cleared and refilled. Pulling down reloads tab 0, and reaching the end calls loadMoreData.
     */
    private fun initSmartRefreshLayout() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setDisableContentWhenRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setEnableAutoLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    refreshTabData(0)
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    loadMoreData()
                }
            })
    }

    /**
     * Adds 1 to currentPageNum before asking, so the request names the next page; the success and
     * failure handlers undo the step when nothing comes back. Only tab 0 issues a request.
     */
    private fun loadMoreData() {
        Log.i(
            "Tarot-Android",
            "----------" + "loadMoreData: " + "-----" + "当前页数为" + "-----" + currentPageNum + "-----" + "即将加 1" + "----------"
        )
        ++currentPageNum

        SupereraAnalysisSDK.logCustomEvent("dj-zy-fanyecishu", null)
        Log.i("Superera_Log", "dj-zy-fanyecishua");
        when (currentTabType) {
            0 -> requestCommunityData(false, currentTabType)
        }
    }


    /**
     * Empties the tab and resets paging before the request, so a refresh starts at page 0 on an
     * empty list with the loading view showing.
     */
    private fun refreshTabData(tabType: Int = currentTabType) {
        Log.i("Tarot-Android", "-----HomeFragment-----refreshData-----")
        Log.i("Tarot-Android", "-----HomeFragment-----refreshData-----HttpState_LOADING-----")
        clearOldData(tabType)
        when (tabType) {
            0 -> {
                requireView().findViewById<MultipleStatusView>(R.id.communityStatusView).showLoading()
                requestCommunityData(true, tabType)
            }
        }
    }

    /**
     * Fetches the user's consultations with type 3, the filter "all", the current page and 30
     * rows. A guest gets the no-network view, and the pending refresh or load-more is finished so
     * that the layout stops its spinner.
     */
    private fun requestConsultData(
        isRefresh: Boolean,
        tabType: Int
    ) {
        if (Global.isLogin(activity)) {
            HttpUtils.getMyConsultations(
                activity,
                Global.USER_ID,
                3,
                "all",
                currentPageNum,
                30,
                ConsultDataCallback(this, isRefresh, tabType)
            )
        } else {
            requireView().findViewById<MultipleStatusView>(R.id.consultStatusView).showNoNetwork()
            if (isRefresh) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        }
    }

    /**
     * Sends the current page with 50 rows. CommunityDataCallback keeps isRefresh and tabType, so
     * the reply can reach the matching success or failure handler.
     */
    private fun requestCommunityData(
        isRefresh: Boolean, tabType: Int
    ) {
        HttpUtils.getCommunities(
            activity,
            Global.USER_ID,
            currentPageNum,
            community_page_size,
            true,
            CommunityDataCallback(this, isRefresh, tabType)
        )
    }

    /*
    去除掉手相类型的订单
    */
    internal fun filterPalmType(resp: List<CommunityResponseBean.DataBean>): List<CommunityResponseBean.DataBean> {
        // Returns a new list without item_type 16 rows, keeping the order and leaving resp
        // unchanged. Example: types [1, 16, 2] give [1, 2]; an empty input returns an empty list
        // at once.
        val communityList: MutableList<CommunityResponseBean.DataBean> = ArrayList<CommunityResponseBean.DataBean>()
        if (resp.isEmpty()) {
            return communityList
        }
        for (bean in resp ) {
            if (bean.item_type != 16) {
                communityList.add(bean)
            }
        }
        return communityList
    }

    /**
     * Fetches recommended talents with the given page and page_size 10;
     * RecommendTalentDataCallback keeps isRefresh and tabType for the reply.
     */
    private fun requestRecommendTalentData(
        isRefresh: Boolean,
        page_num: Int,
        tabType: Int
    ) {
        HttpUtils.getRecommendTalentList(
            true,
            page_num,
            page_size,
            "",
            RecommendTalentDataCallback(this, isRefresh, tabType)
        )
    }

    internal fun requestConsultDataSuccess(dataBean: ConsultResponseBean.DataBean, isRefresh: Boolean) {
        val answeringList = dataBean.answering
        val completedList = dataBean.completed
        // When both lists are empty, a refresh shows the empty view, and a load-more steps the
        // page back.
        if (answeringList.isEmpty() && completedList.isEmpty()) {
            if (isRefresh) {
                requireView().findViewById<MultipleStatusView>(R.id.consultStatusView).showEmpty()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            } else {
                minusPageNumSafely()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        } else {
            if (isRefresh) {
                // A refresh replaces the list with the answering rows followed by the completed
                // rows; a load-more appends in the same order. consultAdapter must exist, because
                // it is dereferenced with !!.
                consultDataList.clear()
                consultDataList.addAll(answeringList)
                consultDataList.addAll(completedList)
                consultAdapter!!.notifyDataSetChanged()
                //刷新完成
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<MultipleStatusView>(R.id.consultStatusView).showContent()
            } else {
                consultDataList.addAll(answeringList)
                consultDataList.addAll(completedList)
                consultAdapter!!.notifyDataSetChanged()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        }
    }

    /**
     * On a non-empty page a refresh replaces the rows already shown and a load-more appends to
     * them.
     */
    fun requestCommunityDataSuccess(
        communityList: List<CommunityResponseBean.DataBean>,
        isRefresh: Boolean
    ) {
        // An empty refresh clears the old rows and shows the empty view. An empty load-more keeps
        // the rows and steps the page back, so the same page is asked for next time.
        if (communityList.isEmpty()) {
            if (isRefresh) {
                communityDataList.clear()
                communityAdapter!!.notifyDataSetChanged()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<MultipleStatusView>(R.id.communityStatusView).showEmpty()
            } else {
                minusPageNumSafely()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        } else {
            if (isRefresh) communityDataList.clear()
            communityDataList.addAll(communityList)
            Log.i(TAG, "communityDataList：" + communityDataList.size)
            // A full redraw is needed because the adapter reads communityDataList directly; the
            // status view switches to content only on a refresh.
            communityAdapter!!.notifyDataSetChanged()
            if (isRefresh) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<MultipleStatusView>(R.id.communityStatusView).showContent()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        }
    }


    fun requestRecommendDataSuccess(
        talentList: MutableList<RecommendTalentListBean.DataBean>,
        isRefresh: Boolean
    ) {
        // Empty results are handled as in requestCommunityDataSuccess. Non-empty results are
        // appended in both modes, and this method clears the list only when a refresh comes back
        // empty.
        if (talentList.isEmpty()) {
            if (isRefresh) {
                talentDataList.clear()
                talentAdapter!!.notifyDataSetChanged()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<MultipleStatusView>(R.id.talentStatusView).showEmpty()
            } else {
                minusPageNumSafely()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        } else {
            talentDataList.addAll(talentList)
            Log.i(TAG,"talentDataList："+talentDataList.size)
            talentAdapter!!.notifyDataSetChanged()
            if (isRefresh) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<MultipleStatusView>(R.id.talentStatusView).showContent()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        }
    }

    /**
     * Steps back one page after an empty or failed load-more, with a floor of 0. Example: 2
     * becomes 1; 0 would become -1 and is set back to 0.
     */
    private fun minusPageNumSafely() {
        --currentPageNum
        if (currentPageNum < 0) {
            currentPageNum = 0
        }
    }

    /**
     * A failed refresh clears the tab's rows and shows its error view; a failed load-more keeps
     * the rows and steps the page back. Tab 0 reaches its adapter through the RecyclerView, which
     * holds communityAdapter. A tab other than 0, 1 or 2 clears nothing and only finishes the
     * refresh.
     */
    fun requestRecycleDataFailForConnect(
        isRefresh: Boolean, tabType: Int
    ) {
        if (isRefresh) {
            when (tabType) {
                0 -> {
                    communityDataList.clear()
                    requireView().findViewById<RecyclerView>(R.id.communityRecyclerView).adapter!!.notifyDataSetChanged()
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
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            when (tabType) {
                0 -> requireView().findViewById<MultipleStatusView>(R.id.communityStatusView).showError()
                1 -> requireView().findViewById<MultipleStatusView>(R.id.consultStatusView).showError()
                2 -> requireView().findViewById<MultipleStatusView>(R.id.talentStatusView).showError()
            }
        } else {
            minusPageNumSafely()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
    }

    /**
     * Unlike a connection failure, this clears the tab's rows in both modes; a refresh then shows
     * the no-network view, and a load-more steps the page back.
     */
    internal fun requestRecycleDataFailForUnlogin(isRefresh: Boolean, tabType: Int) {
        when (tabType) {
            0 -> {
                communityDataList.clear()
                requireView().findViewById<RecyclerView>(R.id.communityRecyclerView).adapter!!.notifyDataSetChanged()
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
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            when (tabType) {
                0 -> requireView().findViewById<MultipleStatusView>(R.id.communityStatusView).showNoNetwork()
                1 -> requireView().findViewById<MultipleStatusView>(R.id.consultStatusView).showNoNetwork()
                2 -> requireView().findViewById<MultipleStatusView>(R.id.talentStatusView).showNoNetwork()
            }
        } else {
            minusPageNumSafely()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
    }

    /**
     * currentPageNum returns to 0 for every tab, while only tab 0 also empties its list and
     * redraws.
     */
    private fun clearOldData(tabType: Int) {
        currentPageNum = 0
        when (tabType) {
            0 -> {
                communityDataList.clear()
                communityAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Builds the community list over communityDataList and routes child taps first by view id,
     * then by row type. Taps that Global.isFastClick(500) flags are dropped.
     */
    private fun initCommunityRecyclerView() {
        val communityRecyclerView = requireView().findViewById<RecyclerView>(R.id.communityRecyclerView)
        if (communityRecyclerView is RecyclerView) {
            communityRecyclerView.layoutManager = LinearLayoutManager(communityRecyclerView.context)
            communityAdapter =
                NewHomeFragmentRecyclerViewAdapterA(communityDataList)
            communityRecyclerView.adapter = communityAdapter
            communityAdapter!!.setOnCLickChildItemListener(object :
                NewHomeFragmentRecyclerViewAdapterA.OnCLickChildItemListener {
                override fun clickItem(id: Int, `object`: Any?) {
                    if (Global.isFastClick(500)) {
                        return
                    }
                    when (id) {
                        R.id.rl_root_community -> {
                            Log.i(
                                TAG,
                                "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "大家都在问或者我的问题" + "-----"
                            )
                            // Consultation rows choose their detail screen by item_type: 1 or 19
                            // opens the general consult screen, 2 dice, 7 or 8 astro, and 16 palm
                            // (with last argument 1 instead of 0); any other type shows a toast.
                            // Community rows always open TalkOrderDetailActivity. Any other
                            // object, including null, does nothing.
                            when (`object`) {
                                is ConsultResponseBean.DataBean.AnsweringBean -> {
                                    when {
                                        ((`object`.item_type == 1)||(`object`.item_type == 19)) -> ConsultDetailActivity.start(
                                                activity,
                                                `object`.order_id,
                                                0
                                        )
                                        `object`.item_type == 2 -> DiceConsultDetailActivity.start(
                                                activity,
                                                `object`.order_id,
                                                0
                                        )
                                        ((`object`.item_type == 8)||(`object`.item_type == 7)) -> AstroConsultDetailActivity.start(
                                            requireActivity(),
                                            `object`.order_id,
                                            0
                                        )
                                        `object`.item_type == 16 -> {
                                            Log.i(
                                                TAG,
                                                "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "手相预测" + "-----"
                                            )
                                            PalmConsultDetailActivity.start(
                                                requireActivity(),
                                                `object`.order_id,
                                                1
                                            )
                                        }
                                        else -> Toast.makeText(
                                            activity,
                                            "服务器出现异常，请下拉刷新后重试！",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                                is ConsultResponseBean.DataBean.CompletedBean -> when {
                                    ((`object`.item_type == 1)||(`object`.item_type == 19)) -> ConsultDetailActivity.start(
                                            activity,
                                            `object`.order_id,
                                            0
                                    )
                                    `object`.item_type == 2 -> DiceConsultDetailActivity.start(
                                            activity,
                                            `object`.order_id,
                                            0
                                    )
                                    ((`object`.item_type == 8)||(`object`.item_type == 7)) -> AstroConsultDetailActivity.start(
                                        requireActivity(),
                                        `object`.order_id,
                                        0
                                    )
                                    `object`.item_type == 16 -> {
                                        Log.i(
                                            TAG,
                                            "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "手相预测" + "-----"
                                        )
                                        PalmConsultDetailActivity.start(
                                            requireActivity(),
                                            `object`.order_id,
                                            1
                                        )
                                    }
                                    else -> Toast.makeText(
                                        activity,
                                        "服务器出现异常，请下拉刷新后重试！",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                is CommunityResponseBean.DataBean -> {

                                    TalkOrderDetailActivity.start(
                                        activity,
                                        `object`.order_id
                                    )
                                }
                            }
                        }
                        R.id.rl_root_consult -> {
                            Log.i(
                                "Tarot-Android",
                                "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "我的咨询" + "-----"
                            )
                            // A hard cast: an object of another type here throws
                            // ClassCastException. These rows open by question_id rather than
                            // order_id, with the same item_type mapping.
                            `object` as MyConsultationBean
                            when (`object`.item_type) {
                                1,19 -> ConsultDetailActivity.start(
                                    activity,
                                    `object`.question_id,
                                    0
                                )
                                2 -> DiceConsultDetailActivity.start(
                                    activity,
                                    `object`.question_id,
                                    0
                                )
                                8,7 -> AstroConsultDetailActivity.start(
                                    requireActivity(),
                                    `object`.question_id,
                                    0
                                )
                                16 -> PalmConsultDetailActivity.start(
                                    requireActivity(),
                                    `object`.question_id,
                                    1
                                )
                                else -> Toast.makeText(
                                    activity,
                                    "服务器出现异常，请下拉刷新后重试！",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        // tv_voice_time is matched together with R.id.rl_user_info and routes to the
                        // same expert detail screen.
                        R.id.rl_user_info, R.id.tv_voice_time -> {
                            Log.i(
                                "Tarot-Android",
                                "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "推荐达人item" + "-----"
                            )
                            // Guests go to login; the cast to RecommendTalentListBean.DataBean
                            // happens only after the login check and throws for a row of any other
                            // type.
                            if (Global.isLogin(activity)) {
                                `object` as RecommendTalentListBean.DataBean
                                ExpertDetailActivity.launch(
                                    activity, `object`.expert_id, `object`.expert_avatar,
                                    1, 0
                                )
                            } else {
                                LoginActivity.launch(activity, false, false, true)
                            }
                        }
                        // The pact page opens without a login check.
                        R.id.tv_tarotistPact -> {
                            Log.i(
                                "Tarot-Android",
                                "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "塔罗师公约" + "-----"
                            )
                            startActivity(Intent(activity, TarotistPactActivity::class.java))
                        }
                        R.id.btn_connect_voice -> {
                            Log.i(
                                "Tarot-Android",
                                "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "推荐达人头像" + "-----"
                            )
                            if (Global.isLogin(activity)) {
                                `object` as RecommendTalentListBean.DataBean
                                // A missing or zero chat_price falls back to 600. Example: null or
                                // 0 gives 600.0, and 1200 gives 1200.0, passed on as a Double.
                                val chatPrice = if (`object`.chat_price == null || `object`.chat_price == 0) 600 else `object`.chat_price!!
                                //查询达人聊天是否开启
                                ExpertDetailActivity.getTalentChatStatusOpen(
                                    requireActivity(),`object`.expert_id, `object`.expert_avatar,
                                    `object`.expert_name, chatPrice.toDouble(),
                                    1
                                )
                            } else {
                                LoginActivity.launch(activity, false, false, true)
                            }

                        }
                    }
                }
            })
        }
    }

    /**
     * Routes taps like the community list, with two differences. Community rows open a detail
     * screen chosen by item_type (1/19, 2, 7/8, 16) instead of TalkOrderDetailActivity. The talent
     * taps here skip the login check.
     */
    private fun initConsultRecyclerView() {
        consultAdapter = NewHomeFragmentRecyclerViewAdapterA(consultDataList)
        consultAdapter!!.setOnCLickChildItemListener(object :
            NewHomeFragmentRecyclerViewAdapterA.OnCLickChildItemListener {
            override fun clickItem(id: Int, `object`: Any?) {
                if (Global.isFastClick(500)) {
                    return
                }
                when (id) {
                    R.id.rl_root_community -> {
                        Log.i(
                            TAG,
                            "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "大家都在问或者我的问题" + "-----"
                        )
                        when (`object`) {
                            is ConsultResponseBean.DataBean.AnsweringBean -> {
                                when {
                                    ((`object`.item_type == 1)||(`object`.item_type == 19)) -> ConsultDetailActivity.start(
                                            activity,
                                            `object`.order_id,
                                            0
                                    )
                                    `object`.item_type == 2 -> DiceConsultDetailActivity.start(
                                            activity,
                                            `object`.order_id,
                                            0
                                    )
                                    ((`object`.item_type == 8)||(`object`.item_type == 7)) -> AstroConsultDetailActivity.start(
                                        requireActivity(),
                                        `object`.order_id,
                                        0
                                    )
                                    `object`.item_type == 16 -> {
                                        Log.i(
                                            "Tarot-Android",
                                            "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "手相预测" + "-----"
                                        )
                                        PalmConsultDetailActivity.start(
                                            requireActivity(),
                                            `object`.order_id,
                                            1
                                        )
                                    }
                                    else -> Toast.makeText(
                                        activity,
                                        "服务器出现异常，请下拉刷新后重试！",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            is ConsultResponseBean.DataBean.CompletedBean -> when {
                                ((`object`.item_type == 1)||(`object`.item_type == 19)) -> ConsultDetailActivity.start(
                                        activity,
                                        `object`.order_id,
                                        0
                                )
                                `object`.item_type == 2 -> DiceConsultDetailActivity.start(
                                        activity,
                                        `object`.order_id,
                                        0
                                )
                                ((`object`.item_type == 8)||(`object`.item_type == 7)) -> AstroConsultDetailActivity.start(
                                    requireActivity(),
                                    `object`.order_id,
                                    0
                                )
                                `object`.item_type == 16 -> {
                                    Log.i(
                                        "Tarot-Android",
                                        "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "手相预测" + "-----"
                                    )
                                    PalmConsultDetailActivity.start(
                                        requireActivity(),
                                        `object`.order_id,
                                        1
                                    )
                                }
                                else -> Toast.makeText(
                                    activity,
                                    "服务器出现异常，请下拉刷新后重试！",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            is CommunityResponseBean.DataBean -> {
                                // Community rows use the same item_type mapping as consultation
                                // rows, but their detail screens take only order_id.
                                when {
                                    ((`object`.item_type == 1)||(`object`.item_type == 19)) -> CommunityDetailActivity.start(
                                            activity,
                                            `object`.order_id
                                    )
                                    `object`.item_type == 2 -> DiceCommunityDetailActivity.start(
                                            activity,
                                            `object`.order_id
                                    )
                                    ((`object`.item_type == 8)||(`object`.item_type == 7)) -> AstroCommunityDetailActivity.start(
                                        requireActivity(),
                                        `object`.order_id
                                    )
                                    `object`.item_type == 16 -> PalmCommunityDetailActivity.start(
                                        requireActivity(),
                                        `object`.order_id
                                    )
                                    else -> Toast.makeText(
                                        activity,
                                        "服务器出现异常，请下拉刷新后重试！",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                    R.id.rl_root_consult -> {
                        Log.i(
                            "Tarot-Android",
                            "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "我的咨询" + "-----"
                        )
                        `object` as MyConsultationBean
                        when (`object`.item_type) {
                            1,19 -> ConsultDetailActivity.start(
                                activity,
                                `object`.question_id,
                                0
                            )
                            2 -> DiceConsultDetailActivity.start(
                                activity,
                                `object`.question_id,
                                0
                            )
                            8,7 -> AstroConsultDetailActivity.start(
                                requireActivity(),
                                `object`.question_id,
                                0
                            )
                            16 -> {
                                Log.i(
                                    "Tarot-Android",
                                    "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "手相预测" + "-----"
                                )
                                PalmConsultDetailActivity.start(
                                    requireActivity(),
                                    `object`.question_id,
                                    1
                                )
                            }
                            else -> Toast.makeText(
                                activity,
                                "服务器出现异常，请下拉刷新后重试！",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    R.id.rl_user_info, R.id.tv_voice_time -> {
                        Log.i(
                            "Tarot-Android",
                            "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "推荐达人item" + "-----"
                        )
                        // No login check in this list: the cast and the launch run for guests too.
                        `object` as RecommendTalentListBean.DataBean
                        ExpertDetailActivity.launch(
                            activity, `object`.expert_id, `object`.expert_avatar,
                            1, 0
                        )
                    }
                    R.id.tv_tarotistPact -> {
                        Log.i(
                            "Tarot-Android",
                            "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "塔罗师公约" + "-----"
                        )
                        startActivity(Intent(activity, TarotistPactActivity::class.java))
                    }
                    R.id.btn_connect_voice -> {
                        Log.i(
                            "Tarot-Android",
                            "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "推荐达人头像" + "-----"
                        )
                        `object` as RecommendTalentListBean.DataBean
                        val chatPrice = if (`object`.chat_price == null || `object`.chat_price == 0) 600 else `object`.chat_price!!
                        //查询达人聊天是否开启
                        ExpertDetailActivity.getTalentChatStatusOpen(
                            requireActivity(),`object`.expert_id, `object`.expert_avatar,
                            `object`.expert_name, chatPrice.toDouble(),
                            1
                        )

                    }
                }
            }
        })
        // Uses CatchExceptionLayoutManager rather than the LinearLayoutManager of the community
        // list.
        requireView().findViewById<RecyclerView>(R.id.consultRecyclerView).layoutManager = CatchExceptionLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.consultRecyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // On each stop, reads the first attached child, which is the top row on
                    // screen, and records its adapter position and screen y into currentPosition
                    // and offset. An empty list has no child, so nothing is recorded. Both lists
                    // write the same two fields, so the last list to stop decides their values.
                    if (recyclerView.layoutManager != null) {
                        if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                            //When scrolling stops, remember the position and on-screen offset of the first child.
                            val topView = recyclerView.getChildAt(0)
                            if (topView != null) {
                                currentPosition =
                                    recyclerView.layoutManager!!.getPosition(topView)
                                topView.getLocationOnScreen(outLocation)
                                offset = outLocation[1]
                                Log.i(
                                    "Tarot-Android",
                                    "----------" + "onScrollStateChanged: " + "-----" + "当前的订单位置" + "-----" + currentPosition + "----------"
                                )
                            }
                        }
                    }
                }
            })
        requireView().findViewById<RecyclerView>(R.id.consultRecyclerView).adapter = consultAdapter
    }

    private fun initTalentRecyclerView() {
        talentAdapter = NewHomeFragmentRecyclerViewAdapterA(talentDataList)
        talentAdapter!!.setOnCLickChildItemListener(object :
            NewHomeFragmentRecyclerViewAdapterA.OnCLickChildItemListener {
            override fun clickItem(id: Int, `object`: Any?) {
                // This list drops taps within an 800 ms window instead of 500 ms.
                if(Global.isFastClick(800)) {
                    return
                }
                when (id) {
                    R.id.rl_root_community -> {
                        Log.i(
                            "Tarot-Android",
                            "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "大家都在问或者我的问题" + "-----"
                        )
                        when (`object`) {
                            is ConsultResponseBean.DataBean.AnsweringBean -> {
                                when {
                                    ((`object`.item_type == 1)||(`object`.item_type == 19)) -> ConsultDetailActivity.start(
                                            activity,
                                            `object`.order_id,
                                            0
                                    )
                                    `object`.item_type == 2 -> DiceConsultDetailActivity.start(
                                            activity,
                                            `object`.order_id,
                                            0
                                    )
                                    ((`object`.item_type == 8)||(`object`.item_type == 7)) -> AstroConsultDetailActivity.start(
                                        requireActivity(),
                                        `object`.order_id,
                                        0
                                    )
                                    `object`.item_type == 16 -> {
                                        Log.i(
                                            "Tarot-Android",
                                            "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "手相预测" + "-----"
                                        )
                                        PalmConsultDetailActivity.start(
                                            requireActivity(),
                                            `object`.order_id,
                                            1
                                        )
                                    }
                                    else -> Toast.makeText(
                                        activity,
                                        "服务器出现异常，请下拉刷新后重试！",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            is ConsultResponseBean.DataBean.CompletedBean -> when {
                                ((`object`.item_type == 1)||(`object`.item_type == 19)) -> ConsultDetailActivity.start(
                                        activity,
                                        `object`.order_id,
                                        0
                                )
                                `object`.item_type == 2 -> DiceConsultDetailActivity.start(
                                        activity,
                                        `object`.order_id,
                                        0
                                )
                                ((`object`.item_type == 8)||(`object`.item_type == 7)) -> AstroConsultDetailActivity.start(
                                    requireActivity(),
                                    `object`.order_id,
                                    0
                                )
                                `object`.item_type == 16 -> {
                                    Log.i(
                                        "Tarot-Android",
                                        "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "手相预测" + "-----"
                                    )
                                    PalmConsultDetailActivity.start(
                                        requireActivity(),
                                        `object`.order_id,
                                        1
                                    )
                                }
                                else -> Toast.makeText(
                                    activity,
                                    "服务器出现异常，请下拉刷新后重试！",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            is CommunityResponseBean.DataBean -> {
                                when {
                                    ((`object`.item_type == 1)||(`object`.item_type == 19)) -> CommunityDetailActivity.start(
                                            activity,
                                            `object`.order_id
                                    )
                                    `object`.item_type == 2 -> DiceCommunityDetailActivity.start(
                                            activity,
                                            `object`.order_id
                                    )
                                    ((`object`.item_type == 8)||(`object`.item_type == 7)) -> AstroCommunityDetailActivity.start(
                                        requireActivity(),
                                        `object`.order_id
                                    )
                                    `object`.item_type == 16 -> PalmCommunityDetailActivity.start(
                                        requireActivity(),
                                        `object`.order_id
                                    )
                                    else -> Toast.makeText(
                                        activity,
                                        "服务器出现异常，请下拉刷新后重试！",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                    R.id.rl_root_consult -> {
                        Log.i(
                            "Tarot-Android",
                            "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "我的咨询" + "-----"
                        )
                        `object` as MyConsultationBean
                        when (`object`.item_type) {
                            1,19 -> ConsultDetailActivity.start(
                                activity,
                                `object`.question_id,
                                0
                            )
                            2 -> DiceConsultDetailActivity.start(
                                activity,
                                `object`.question_id,
                                0
                            )
                            8,7 -> AstroConsultDetailActivity.start(
                                requireActivity(),
                                `object`.question_id,
                                0
                            )
                            16 -> {
                                Log.i(
                                    "Tarot-Android",
                                    "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "手相预测" + "-----"
                                )
                                PalmConsultDetailActivity.start(
                                    requireActivity(),
                                    `object`.question_id,
                                    1
                                )
                            }
                            else -> Toast.makeText(
                                activity,
                                "服务器出现异常，请下拉刷新后重试！",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    R.id.rl_user_info, R.id.tv_voice_time -> {
                        Log.i(
                            TAG,
                            "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "推荐达人item" + "-----"
                        )
                        // Unlike the consult list, talent taps here require login before the cast
                        // and the launch.
                        if (Global.isLogin(activity)) {
                            `object` as RecommendTalentListBean.DataBean
                            ExpertDetailActivity.launch(
                                activity, `object`.expert_id, `object`.expert_avatar,
                                1, 0
                            )
                        } else {
                            LoginActivity.launch(activity, false, false, true)
                        }
                    }
                    R.id.tv_tarotistPact -> {
                        Log.i(
                            "Tarot-Android",
                            "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "塔罗师公约" + "-----"
                        )
                        startActivity(Intent(activity, TarotistPactActivity::class.java))
                    }
                    R.id.btn_connect_voice -> {
                        Log.i(
                            TAG,
                            "-----" + "clickItem: " + "-----" + "点击了" + "-----" + "推荐达人连麦" + "-----"
                        )
                        if (Global.isLogin(activity)) {
                            `object` as RecommendTalentListBean.DataBean
                            // The same 600 fallback as in the community list.
                            val chatPrice = if (`object`.chat_price == null || `object`.chat_price == 0) 600 else `object`.chat_price!!
                            //查询达人聊天是否开启
                            ExpertDetailActivity.getTalentChatStatusOpen(
                                requireActivity(),`object`.expert_id, `object`.expert_avatar,
                                `object`.expert_name, chatPrice.toDouble(),
                                1
                            )
                        } else {
                            LoginActivity.launch(activity, false, false, true)
                        }
                    }
                }
            }
        })

        requireView().findViewById<RecyclerView>(R.id.talentRecyclerView).layoutManager =
            CatchExceptionLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.talentRecyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (recyclerView.layoutManager != null) {
                        if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                            //When scrolling stops, remember the position and on-screen offset of the first child.
                            val topView = recyclerView.getChildAt(0)
                            if (topView != null) {
                                currentPosition =
                                    recyclerView.layoutManager!!.getPosition(topView)
                                topView.getLocationOnScreen(outLocation)
                                offset = outLocation[1]
                                Log.i(
                                    TAG,
                                    "----------" + "onScrollStateChanged: " + "-----" + "当前的订单位置" + "-----" + currentPosition + "----------"
                                )
                            }
                        }
                    }
                }
            })
        requireView().findViewById<RecyclerView>(R.id.talentRecyclerView).adapter = talentAdapter
    }

    /**
     * Asks for the user's profile; QueryUserCallback holds this fragment and takes over when the
     * reply arrives. Called from the tarot tiles after the login check.
     */
    fun queryUserReq() {

        HttpUtils.queryUser(activity, QueryUserCallback(this))
    }

    /**
     * Receives MessageEvent posts between the registration in onViewCreated and onDestroy, on the
     * posting thread under EventBus's default thread mode. Only UPDATE_HOME_TAB is handled,
     * passing contentInt to changeTab; other codes are ignored.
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

    private fun changeTab(index: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The static signDialog, newUserDialog and rewardDialog are dismissed and released, so
        // the companion no longer holds this activity. Unregistering here matches the
        // registration in onViewCreated.
        if (firstGuideDialog != null) {
            firstGuideDialog = null
        }
        if (tarotH5ReportDialog != null) {
            tarotH5ReportDialog = null
        }
        if (majorFestivalActivityDialog != null) {
            majorFestivalActivityDialog!!.dismiss()
            majorFestivalActivityDialog = null
        }
        // These companion fields are shared, so destroying this fragment also closes any sign-in,
        // new-user or reward dialog that another screen opened through the companion.
        if (null != signDialog) {
            signDialog!!.dismiss()
            signDialog = null
        }
        newUserDialog?.dismiss()
        newUserDialog = null
        rewardDialog?.dismiss()
        rewardDialog = null
        unregisterEventBus()
    }


    /**
     * Holds only the activity, not the fragment. The analytics event depends on whether the host
     * is MainActivity. Sets IS_ENTER_NEW_USER_FIRST and the user's new-user flag to true, then
     * dismisses the static dialog, which lets its dismiss listener restore the window alpha.
     */
    private class CloseClickListener(private val activity: Activity) : View.OnClickListener {
        override fun onClick(view: View) {
            if (activity is MainActivity) {
                SupereraAnalysisSDK.logCustomEvent("xsdj-xs-guanbidianji", null)
            } else {
                SupereraAnalysisSDK.logCustomEvent("xsdj-xs-zhuyedianji-guanbi", null)
            }
            Log.i("Superera_Log", "xsdj-xs-guanbidianji, click close，activity is" + activity.toString());

            SPUtils.putBoolean(activity, "IS_ENTER_NEW_USER_FIRST", true)
            SPUtils.putBoolean(activity, "用户" + Global.USER_ID + "-new_user", true)
            newUserDialog.let {
                if (it != null) {
                    it!!.dismiss()
                }
            }

        }
    }

    /**
     * Marks the new-user flag true. It then sends a guest to login, or asks for a logged-in user's
     * weekly VIP state through WeeklyEnjoyVipStateCallback, which receives the activity. The
     * dialog is dismissed in both cases.
     */
    private class TarotClickListener(private val activity: Activity) : View.OnClickListener {
        override fun onClick(view: View) {
            var tips = ""
            if (activity is MainActivity) {
                SupereraAnalysisSDK.logCustomEvent("xsdj-xs-doudianji", null)
            } else {
                SupereraAnalysisSDK.logCustomEvent("xsdj-xs-zhuyedianji-doubaodianji", null)
            }
            Log.i("Superera_Log", "xsdj-xs-doudianji, click create order，activity is" + activity.toString());

            SPUtils.putBoolean(activity, "用户" + Global.USER_ID + "-new_user", true)
            if (!Global.isLogin(activity)) {  //未登录
                LoginActivity.launch(activity, false, false, true)
            } else {  //登录
                HttpUtils.getWeeklyEnjoyVipState(WeeklyEnjoyVipStateCallback(activity, tips))
            }

            newUserDialog.let {
                if (it != null) {
                    it!!.dismiss()
                }
            }

        }
    }

    /**
     * Works like TarotClickListener except for its analytics events and the toPalm extra passed to
     * login for guests.
     */
    private class PalmClickListener(private val activity: Activity) : View.OnClickListener {
        override fun onClick(view: View) {
            var tips = ""
            if (activity is MainActivity) {
                SupereraAnalysisSDK.logCustomEvent("xsdj-xs-palm-click", null)
            } else {
                SupereraAnalysisSDK.logCustomEvent("xsdj-xs-zhuyedianji-palm", null)
            }
            Log.i("Superera_Log", "xsdj-xs-palm, click palm，activity is" + activity.toString());


            SPUtils.putBoolean(activity, "用户" + Global.USER_ID + "-new_user", true)
            if (!Global.isLogin(activity)) {  //未登录
                LoginActivity.launch(activity, false, false, true, "showNewUserDialog", toPalm)
            } else {  //登录
                HttpUtils.getWeeklyEnjoyVipState(WeeklyEnjoyVipStateCallback(activity, tips))
            }

            newUserDialog.let {
                if (it != null) {
                    it!!.dismiss()
                }
            }

        }
    }


    /**
     * Sends the new-user request together with a per-day flag, and runs only when Global.isOpen is
     * set. If IS_ENTER_NEW_USER_FIRST is true, today's key is set true before it is read, so
     * newUserState is then true. Example: a close-button tap sets the first flag, and on the next
     * dialogPriorityShow this method marks today's key and the callback receives true.
     */
    fun getNewUserState(activity: Activity) {
        if (Global.isOpen) {
            val newUserKey =
                DateUtils.getCurrentTime("yyyy-MM-dd") + "-new-user-dialog_" + Global.USER_ID
            val isEnterNewUserFirst = SPUtils.getBoolean(requireActivity(), "IS_ENTER_NEW_USER_FIRST", false)
            if (isEnterNewUserFirst) {
                SPUtils.putBoolean(activity, newUserKey, true)
            }
            val newUserState = SPUtils.getBoolean(activity, newUserKey, false)
            Log.i(TAG, "----is_enter_new_user_first-----$isEnterNewUserFirst")
            Log.i(TAG, "----newUserKey-----" + newUserKey)
            val newUserKeyHistory = "用户" + Global.USER_ID + "-new_user"
            SPUtils.getBoolean(activity, newUserKeyHistory, true)

            // The callback receives the fragment, the activity, both flags and both keys.
            HttpUtils.getNewUserStateRequest(
                AskFragmentGetNewUserState1(
                    this,
                    activity,
                    newUserState,
                    isEnterNewUserFirst,
                    newUserKey, newUserKeyHistory
                )
            )
        }

    }

    /**
     * Called on every resume, and only while Global.isOpen is set. For a logged-in user, a stored
     * true or missing new-user or chat flag triggers the request, and its callback gets both keys.
     * When both flags are stored false, no request is made; Global.chat_state becomes 1 and the
     * talent rows are redrawn. A guest always gets chat_state 1. iv_new_user ends hidden in every
     * branch.
     */
    fun getNewUserState() {
       if (Global.isOpen) {
           if (Global.isLogin(activity)) {
               val newUserKey = "用户" + Global.USER_ID + "-new_user"
               val newUserChatKey = "用户" + Global.USER_ID + "-new_user_chat_status"
               var newUserState =
                   SPUtils.getBoolean(activity, newUserKey, true)

               var newUserChatState =
                   SPUtils.getBoolean(activity, newUserChatKey, true)

               if (newUserState || newUserChatState) {
                   HttpUtils.getNewUserStateRequest(AskFragmentGetNewUserState2(this, newUserKey, newUserChatKey))

               } else {
                   if (!SPUtils.getBoolean(
                           activity,
                           newUserChatKey,
                           true
                       )
                   ) {
                       Global.chat_state = 1
                       talentAdapter?.notifyDataSetChanged()
                   }
               }

               if (SPUtils.getBoolean(activity, newUserKey, true)) {
                   requireView().findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
               } else {
                   requireView().findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE

               }
           } else {
               Global.chat_state = 1
               talentAdapter?.notifyDataSetChanged()
               requireView().findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
           }
       }

    }

    /**
     * EventBus throws if the same subscriber registers twice, and onViewCreated runs again
     * whenever the fragment's view is recreated, so registration is checked first.
     */
    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Unregisters only when registered, so onDestroy may call it even if registration never
     * happened.
     */
    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun checkAskAreaIfShopRisk() {
    }



}
