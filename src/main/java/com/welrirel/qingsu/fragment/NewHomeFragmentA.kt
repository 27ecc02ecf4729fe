/*
 * Builds a home screen with action tiles, a banner, a community list and a recommended-talent
 * list, all inside one SmartRefreshLayout, and starts the login-dependent dialogs. onViewCreated
 * wires the views and runs dialogPriorityShow. onResume and pull-to-refresh call refreshTabData
 * for the community and talent tabs; each refresh clears that tab's list, shows the loading state
 * and sends an HttpUtils request. Each request gets a handler object holding this fragment, the
 * refresh flag and the tab type, which match the parameters of the success and failure methods
 * below. Those methods fill the shared lists, notify the adapters, switch the status views and end
 * the refresh or load-more gesture. The companion object holds shared sign-in, reward and new-user
 * dialogs with static helpers that take any fragment and activity.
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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.classic.common.MultipleStatusView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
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
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.MainActivity
import com.welrirel.qingsu.activity.MajorFestivalActivity
import com.welrirel.qingsu.activity.NewUserDiscountActivity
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
import com.youth.banner.adapter.BannerImageAdapter

import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class NewHomeFragmentA : Fragment(), View.OnClickListener {
    /**
     * Set in onCreateView and returned to the host; the rest of the class reaches views through
     * requireView() instead.
     */
    private var rootView: View? = null

    /**
     * Backing list handed by reference to communityAdapter, so the list is changed in place and
     * then notifyDataSetChanged redraws it. A CopyOnWriteArrayList lets an iteration finish on its
     * own snapshot while another thread changes the list.
     */
    internal val communityDataList: MutableList<MultiItemEntity> = CopyOnWriteArrayList()
    /**
     * Backing list for consultAdapter; a consult refresh replaces it with answering followed by
     * completed entries.
     */
    private val consultDataList: MutableList<MultiItemEntity> = CopyOnWriteArrayList()
    /**
     * Backing list for talentAdapter; talent pages are appended here on load-more.
     */
    private val talentDataList: MutableList<MultiItemEntity> = CopyOnWriteArrayList()
    /**
     * Never reassigned in this class, so loadMoreData always pages the talent list and
     * refreshTabData() with no argument refreshes the talent tab.
     */
    private var currentTabType = TALENT_TAB_WORLD
    /**
     * Items asked for per talent page.
     */
    private var page_size = 10
    /**
     * Reused buffer for getLocationOnScreen, which writes x into index 0 and y into index 1.
     */
    private val outLocation = IntArray(2)
    /**
     * Screen y of the top visible row, recorded when a list stops scrolling.
     */
    private var offset = 0
    /**
     * With 2 the community list uses a two-column GridLayoutManager; a value of 1 or less would
     * switch it to a LinearLayoutManager.
     */
    private var columnCount = 2
    /**
     * Holds the dialog shown at the current step of the festival chain; each step replaces it, and
     * onDestroy dismisses whatever it still holds.
     */
    private var majorFestivalActivityDialog: MajorFestivalActivityDialog? = null
    /**
     * Internal so handlers outside this class can reach it; it is the same object set as the
     * community RecyclerView's adapter.
     */
    internal var communityAdapter: NewHomeFragmentRecyclerViewAdapterA? = null
    private var consultAdapter: NewHomeFragmentRecyclerViewAdapterA? = null
    /**
     * Also refreshed by getNewUserState after Global.chat_state changes, so rows can redraw with
     * the new chat state.
     */
    internal var talentAdapter: NewHomeFragmentRecyclerViewAdapterA? = null

    /**
     * mTimer and mTask are created together in startTimer and cleared together in cancelTimer;
     * both must be null before a new timer can start.
     */
    private var mTimer: Timer? = null
    private var mTask: TimerTask? = null
    /**
     * One page counter is used for talent paging. A talent refresh resets it to 0 in
     * clearOldData, and load-more raises it. The community tab always requests page 0, so a
     * community refresh leaves the counter alone.
     */
    private var currentPageNum = 0

    /**
     * Adapter position of the first attached row, written by the scroll listeners of the consult
     * and talent lists when scrolling stops.
     */
    private var currentPosition = 0

    /**
     * Internal so the H5 report handler can store a dialog here; onDestroy only drops the
     * reference.
     */
    internal var tarotH5ReportDialog: TarotH5ReportDialog? = null
    /**
     * onDestroy only drops this reference and does not dismiss the dialog.
     */
    private var firstGuideDialog: FirstGuideDialog? = null

    /**
     * Inflates with attachToRoot false because the fragment manager attaches the returned view
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_new_home_a, container, false)
        return rootView
    }


    /**
     * Every init step below looks views up with requireView(), so this work has to run here, after
     * onCreateView has returned the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration is kept until onDestroy, so onEvent can run while the view is being
        // rebuilt.
        registerEventBus()
        initMultipleStatusView()
        initSmartRefreshLayout()
        initCommunityRecyclerView()
        initTalentRecyclerView()
        setViewsOnClick()

        TarotApplication.update(activity)
        // Reads the stored new-user flag and login state to decide between the festival and
        // sign-in dialogs and the new-user state request.
        dialogPriorityShow()

        // The banner stays hidden until cached banner data is available
        val banner = requireView().findViewById<Banner<*, *>>(R.id.banner)
        banner.visibility = View.GONE
        // This path reads only the application-level cached list; the network request in
        // requestBannerData runs only on pull-to-refresh.
        if (!TarotApplication.ZCCBannerList.isEmpty()) {
            Log.i("Tarot-Android", "-----onSuccess: -----\u8bf7\u6c42\u8f6e\u64ad\u56fe banner \u6570\u636e\u6210\u529f-----")
            setBannerData(TarotApplication.ZCCBannerList)
            // A second lookup of the same view under the same name, shadowing the outer banner
            // value inside this block.
            val banner = requireView().findViewById<Banner<*, *>>(R.id.banner)
            banner.visibility = View.VISIBLE
        }

        // Per-user preference key built from a fixed prefix, the user id and a suffix;
        // dialogPriorityShow and getNewUserState build the same string, so all three read one
        // stored flag. A missing key reads as true.
        val is_First_key = "\u7528\u6237" + Global.USER_ID + "-new_user"
        val isFirst = SPUtils.getBoolean(activity, is_First_key, true)
        // Either branch leaves the new-user image hidden; getNewUserState sets its visibility
        // again on every resume.
        if (isFirst) {
            requireView().findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
        }else{
            requireView().findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
            SPUtils.putBoolean(activity, is_First_key, false)
        }
        // When the package check in Global reports true, the daily attendance entry is hidden, and
        // onClick then has no visible view to route for it.
        if (Global.isHuaWeiPkg()) {
            requireView().findViewById<TextView>(R.id.tv_dailyAttendance).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_dailyAttendance).visibility = View.VISIBLE
        }
    }

    /**
     * Called from onResume, so the ask area follows the current value of Global.isShopRisk each
     * time the fragment comes back to the foreground.
     */
    private fun checkAskAreaIfShopRisk(){
        if (Global.isShopRisk()) {
            requireView().findViewById<LinearLayout>(R.id.ll_ask_area_risk).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_ask_area_risk).visibility = View.VISIBLE
        }
    }

    /**
     * Each of the three status views retries only its own tab. The no-network retry view opens
     * login because this class shows the no-network state for logged-out users in
     * requestConsultData and requestRecycleDataFailForUnlogin.
     */
    private fun initMultipleStatusView() {
        requireView().findViewById<MultipleStatusView>(R.id.communityStatusView).setOnRetryClickListener(
            View.OnClickListener { v ->
                if (Global.isFastClick(500)) {
                    return@OnClickListener
                }
                when (v.id) {
                    // Runs a full refresh: clear, loading state, then a request with isRefresh
                    // true.
                    R.id.error_retry_view -> refreshTabData(CONSULTATION_TAB_COMMUNITY)
                    R.id.no_network_retry_view -> LoginActivity.launch(activity, false, false, true)
                }
            })
        requireView().findViewById<MultipleStatusView>(R.id.consultStatusView).setOnRetryClickListener(
            View.OnClickListener { v ->
                if (Global.isFastClick(500)) {
                    return@OnClickListener
                }
                when (v.id) {
                    R.id.error_retry_view -> refreshTabData(CONSULTATION_TAB_CONSULT)
                    R.id.no_network_retry_view -> LoginActivity.launch(activity, false, false, true)
                }
            })
        requireView().findViewById<MultipleStatusView>(R.id.talentStatusView).setOnRetryClickListener(
            View.OnClickListener { v ->
                if (Global.isFastClick(500)) {
                    return@OnClickListener
                }
                when (v.id) {
                    R.id.error_retry_view -> refreshTabData(TALENT_TAB_WORLD)
                    R.id.no_network_retry_view -> LoginActivity.launch(activity, false, false, true)
                }
            })
    }
    /**
     * Does nothing for a logged-out user. A user whose stored new-user flag is false gets the
     * festival chain and the sign-in check; a user with no stored flag (read as true) gets the
     * new-user state request instead.
     */
    private fun dialogPriorityShow() {

        val is_First_key = "\u7528\u6237" + Global.USER_ID + "-new_user"
        val isFirst = SPUtils.getBoolean(activity, is_First_key, true)
        // Daily key made of the current date, a fixed middle part and the user id, so a new day or
        // a different user gives a fresh key; here it is only read and logged.
        val keyHasShow = "${DateUtils.getCurrentTime("yyyy-MM-dd")}-new-user-dialog_${Global.USER_ID}"
        val newUserKeyHasShow = SPUtils.getBoolean(activity, keyHasShow, false)
        Log.d(TAG , "-----dialogPriorityShow-----newUserState\uff1a$isFirst----hadShowDialog\uff1a$newUserKeyHasShow")


        if (Global.isLogin(activity)) {
            if (!isFirst) {
                Log.i(TAG, "-----0-----")
                getMajorFestivalInfo()
                checkIfShowSignDialog()
            } else {
                // getNewUserState reads IS_ENTER_NEW_USER_FIRST at once, before the line below
                // sets it to false, so it sees the value stored before this call.
                getNewUserState(requireActivity())
            }
            // Written after either branch, so later calls of getNewUserState(Activity) on this
            // device read false and no longer mark the daily key as shown.
            SPUtils.putBoolean(activity, "IS_ENTER_NEW_USER_FIRST", false)
        }

    }

    /**
     * Logs the cached banner count and asks for the activity configuration; the handler gets this
     * fragment.
     */
    private fun requestBannerData() {
        Log.i(
            "Tarot-Android",
            "-----requestBannerData: -----TarotApplication.ZCCBannerList-----" + TarotApplication.ZCCBannerList.size + "---"
        )
        RetrofitUtils.getZCCActivityConfig(NewHomeFragmentARequestBannerData1(this))
    }

    /**
     * The cast to a typed Banner lets the image adapter bind ZCCActivityBean items.
     * addBannerLifecycleObserver casts the context with as MainActivity?, so a host of any other
     * activity type throws ClassCastException. This method does not change visibility; callers
     * show the banner.
     */
    fun setBannerData(zccActivityList: List<GetZCCActivityConfigBeanResp.ZCCActivityBean>) {
        (requireView().findViewById<View>(R.id.banner) as Banner<GetZCCActivityConfigBeanResp.ZCCActivityBean, BannerImageAdapter<GetZCCActivityConfigBeanResp.ZCCActivityBean>>)
            .setAdapter(HomeBannerAdapter(this, zccActivityList, zccActivityList))
            .addBannerLifecycleObserver(context as MainActivity?)
            .setIndicator(MyCircleIndicator(context))

    }

    /**
     * Every tile, including each normal tile and its risk twin, routes to onClick, which tells
     * them apart by view identity.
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

    }

    /**
     * Compares the clicked view by reference against fresh lookups, so each id must point to a
     * single view in the layout. Every branch except the community list entry sends a logged-out
     * user to login first.
     */
    override fun onClick(v: View) {
        if (Global.isFastClick(500)) {
            return
        }
        if ((v === requireView().findViewById<RelativeLayout>(R.id.rl_askTarot))
            || (v === requireView().findViewById<RelativeLayout>(R.id.rl_askTarot_risk))
        ) {
            Log.i("Tarot-Android", "-----clickItem: -----\u70b9\u51fb\u4e86-----\u5854\u7f57\u5360\u535c-----\u7acb\u5373\u63d0\u95ee-----")

            // An anonymous HashMap subclass whose init block fills the event parameters; is_login
            // is sent as the text true or false.
            SupereraAnalysisSDK.logCustomEvent("click_button", object : HashMap<String, String>() {
                init {
                    put("page_name", "\u4e3b\u9875")
                    put("button_name", "\u7acb\u5373\u63d0\u95ee\u6309\u94ae")
                    put("is_login", Global.isLogin(activity).toString())
                }
            })
            Log.i("Superera_Log_new","click_button-----\u4e3b\u9875\u9875\u9762-\u5854\u7f57\u7acb\u5373\u63d0\u95ee\u6309\u94ae\u70b9\u51fb-----")

            if ((Global.isLogin(activity))) {

                // Starts a user query whose handler holds this fragment; the tarot flow continues
                // from that handler, not from here.
                queryUserReq()

            } else {
                LoginActivity.launch(activity, false, false, true)
            }


        } else if ((v === requireView().findViewById<RelativeLayout>(R.id.rl_astro))
            || (v === requireView().findViewById<RelativeLayout>(R.id.rl_astro_risk))
        ) {
            Log.i("Tarot-Android", "-----clickItem: -----\u70b9\u51fb\u4e86-----\u661f\u76d8\u89e3\u8bfb-----\u7acb\u5373\u63d0\u95ee-----")
            if (Global.isLogin(activity)) {
                // The astrolabe request needs a name, a birth place, a birthday and a sex value;
                // when any of the checked strings is empty the user is sent to EditInfoActivity to
                // complete the profile.
                if (!TextUtils.isEmpty(Global.USER_NAME) && !TextUtils.isEmpty(Global.BIRTH_PLACE)
                    && !TextUtils.isEmpty(Global.BIRTHDAY) && !TextUtils.isEmpty(Global.SEX.toString())
                ) {
                    val req = AstrolabeDrawInfoReq()
                    // Global.dateConversion turns the stored birthday into the format the request
                    // expects.
                    req.birthday = Global.dateConversion(Global.BIRTHDAY)
                    req.birth_area = Global.BIRTH_PLACE
                    req.name = Global.USER_NAME
                    req.sex = Global.SEX
                    // archive_id 0 together with the current user's name and avatar builds the
                    // request from the user's own profile.
                    req.archive_id = 0
                    req.avatar = Global.USER_AVATAR
                    // The request crosses to the next activity as a JSON string made by Gson, so
                    // the receiver must parse the same AstrolabeDrawInfoReq shape.
                    AstrolabeAskMainActivity.launch(
                        requireActivity(),
                        Gson().toJson(req)
                    )
                } else {
                    EditInfoActivity.launch(requireActivity())
                }
            } else {
                LoginActivity.launch(activity, false, false, true)
            }
        } else if (v === requireView().findViewById<TextView>(R.id.tv_dailyAttendance)) {
            if (Global.isLogin(activity)) {
                SupereraAnalysisSDK.logCustomEvent("xzys-meiriyiqian", null)
                Log.i("Superera_Log","xzys-meiriyiqian")
                // hadFragment true tells the shared sign-in helpers that a fragment started the
                // dialog.
                showSignDialog(this, activity, true)
            } else {
                LoginActivity.launch(activity, false, false, true)
            }
        }else if (v === requireView().findViewById<ImageView>(R.id.iv_new_user)) {
            if (Global.isLogin(activity)) {

                NewcomerWelfareActivity.launch(requireActivity())
            } else {
                // Unlike the other login launches, this one passes an action name and the
                // toNewUser tag along.
                LoginActivity.launch(activity, false, false, true, "showNewUserDialog",toNewUser)
            }
        } else if (v === requireView().findViewById<RelativeLayout>(R.id.rl_askTouzi)) {
            Log.i(TAG, "-----clickItem: -----\u70b9\u51fb\u4e86-----\u5360\u661f\u9ab0\u5b50-----\u7acb\u5373\u63d0\u95ee-----")
            if ((Global.isLogin(activity))) {
                AstrologicalQuestionsActivity.launch(requireActivity())
                SupereraAnalysisSDK.logCustomEvent("AstrologyDiceHomeAskClick", null)
                SupereraAnalysisSDK.logCustomEvent("zx-zy-lijitiwen", null)
                Log.i("Superera_Log","zx-zy-lijitiwen")

            } else {
                LoginActivity.launch(activity, false, false, true)
            }
        } else if (v === requireView().findViewById<RelativeLayout>(R.id.ll_more_community)) {
            // The only entry here with no login gate.
            CommunityListActivity.launch(context)
        } else if (v === requireView().findViewById<RelativeLayout>(R.id.rl_palmistry)) {
            if (Global.isLogin(activity)) {
                PalmistryPredictionMainActivity.launch(context)
            } else {
                LoginActivity.launch(activity, false, false, true)
            }
        }
    }

    // The festival dialog is shown at most once per user and day
    fun getMajorFestivalInfo() {
        // Key combines a fixed prefix, today's date and the user id, for example prefix + day +
        // "_" + 42 for user 42, so a new day or a new user resets it.
        val key = "HAD_SHOW_MAJOR_FESTIVAL_DIALOG_" + DateUtils.getCurrentTime("yyyy-MM-dd") + "_" + Global.USER_ID
        Log.i(TAG, "-----getMajorFestivalInfo-----key-----$key")
        val hadShowMajorFestivalDialog = SPUtils.getBoolean(
            activity, key, false
        )
        Log.i(TAG, "----------getMajorFestivalInfo: -----hadShowMajorFestivalDialog-----$hadShowMajorFestivalDialog----------")
        // The flag is read before the login check, but nothing is written for a logged-out user.
        if (!Global.isLogin(activity)) {
            return
        }
        if (hadShowMajorFestivalDialog) {
            return
        }
        Log.i(TAG, "----------getMajorFestivalInfo: -----TarotApplication.ZCCDialogList-----" + TarotApplication.ZCCDialogList.size + "----------")
        if (!TarotApplication.ZCCDialogList.isEmpty()) {
            // The !! means TarotApplication.getZCCActivityConfigBeanResp must be non-null whenever
            // ZCCDialogList has entries, or this log line throws.
            Log.i(TAG, "----------getMajorFestivalInfo: -----getZCCActivityConfigBeanResp.size-----" + TarotApplication.getZCCActivityConfigBeanResp!!.data.size + "----------")
            // The flag is stored before the first dialog appears, so the chain counts as shown for
            // today even if the user leaves after the first dialog.
            SPUtils.putBoolean(activity, key, true)
            showMajorFestivalDialog(0)
        }
    }



    /**
     * Shows the dialogs of ZCCDialogList one after another: any click dismisses the current one
     * and recurses with position + 1. With three entries positions 0, 1 and 2 are shown; position
     * 3 fails 3 <= 2 and the chain stops. A position below 0 would throw on the list access.
     */
    private fun showMajorFestivalDialog(position: Int) {
        if (position <= TarotApplication.ZCCDialogList.size - 1) {

            val bean = TarotApplication.ZCCDialogList[position]

            majorFestivalActivityDialog = MajorFestivalActivityDialog(requireActivity(), R.style.TrasnsparentBgDialog)
            // The listener dismisses through the field, which at click time still holds the dialog
            // that was clicked; the recursive call below then overwrites the field, so dismissing
            // must come first.
            majorFestivalActivityDialog!!.setOnClickItemListener { i ->
                majorFestivalActivityDialog!!.dismiss()
                when (i) {
                    0 -> showMajorFestivalDialog(position + 1)
                    1 -> {
                        // The next dialog is created and shown before the festival page or login
                        // screen is launched.
                        showMajorFestivalDialog(position + 1)
                        if (Global.isLogin(context)) {
                            // Passes the item's link URL, color and name, with 1 as the last
                            // argument.
                            MajorFestivalActivity.launch(requireActivity(),
                                bean.link_config.link_url,
                                bean.color,
                                bean.name, 1
                            )
                        } else {
                            LoginActivity.launch(context as MainActivity?, false, false, true)
                        }
                    }
                }
            }
            // dialog_position must be non-null for every entry, or the !! below throws after the
            // dialog is already on screen.
            majorFestivalActivityDialog!!.show()
            majorFestivalActivityDialog!!.setFestivalInfo(
                bean.dialog_position!!.image_url,
                bean.color

            )
        }
    }

    /**
     * Runs on every return to the foreground: the shop-risk check, arrival analytics, a stay-time
     * start event, a full refresh of both lists and the new-user state check. Because both
     * refreshes clear their lists first, coming back from another screen always reloads the lists.
     */
    override fun onResume() {
        super.onResume()
        checkAskAreaIfShopRisk()
        SupereraAnalysisSDK.logCustomEvent("TarotHomeArrive", null)
        SupereraAnalysisSDK.logCustomEvent("zhuyedaoda", null)
        Log.i("Superera_Log","zhuyedaoda")

        // The same event name is sent again in onPause with an end-time map, pairing the two calls
        // into one stay period.
        SupereraAnalysisSDK.logCustomEvent("dj-zy-yemiantingliu", NewHomeFragmentAOnResumeMap())
        Log.i("Superera_Log","dj-zy-yemiantingliu")

        Log.i(TAG, "-----Global.isNewUser-----" + Global.isNewUser + "-----Global.isLogin(activity)-----" + Global.isLogin(activity))
        // Community is refreshed before talent, but each request finishes on its own, so their
        // results can arrive in either order.
        refreshTabData(CONSULTATION_TAB_COMMUNITY)
        refreshTabData(TALENT_TAB_WORLD)
        getNewUserState()
        // Posts to the main thread's looper 1200 ms later; Handler() binds to the looper of the
        // thread that creates it.
        Handler().postDelayed({
            Global.isLogin(activity)
        }, 1200)
    }

    /**
     * Requests the sign-in state if the sign-in dialog has not been shown for the day yet.
     */
    internal fun checkIfShowSignDialog() {
        // Key is user id, date and a fixed suffix, for example "42-" + day + "-dialog" for user
        // 42. The date is checkDate while Global.isOpenDateSelect is set, otherwise today, and the
        // same date goes into the request. The request is skipped once the key reads true; the
        // handler gets the key.
        if (Global.isLogin(activity)) {
            val keyHasShow =
                "${Global.USER_ID}-${if (Global.isOpenDateSelect) checkDate else DateUtils.getCurrentTime("yyyy-MM-dd")}-dialog"
            val signDialogHasShown = SPUtils.getBoolean(activity,keyHasShow, false)
            if (!signDialogHasShown) {
                // The second argument is 0 for a state query, as in showSignDialog; signin passes
                // 1 for the sign-in action.
                HttpUtils.getAccumulativeSigninResult(
                    if (Global.isOpenDateSelect
                    ) checkDate else DateUtils.getCurrentTime(
                        "yyyy-MM-dd"
                    ), 0,
                    NewHomeACheckIfShowSignDialogCallback(this, keyHasShow)
                )
            }
        }
    }

    /**
     * Ends the stay period opened by the matching event in onResume.
     */
    override fun onPause() {
        super.onPause()
        SupereraAnalysisSDK.logCustomEvent("dj-zy-yemiantingliu", PauseEndTimeMap())
        Log.i("Superera_Log","dj-zy-yemiantingliu")
    }

    /**
     * Guarded so a second call cannot start a second timer. The task runs at once and then every
     * 1000 ms on the Timer's own background thread, not the main thread.
     */
    private fun startTimer() {
        if (mTimer == null && mTask == null) {
            mTimer = Timer()
            mTask = StartTimerTask()
            mTimer!!.schedule(mTask, 0, 1000)
        }
    }

    /**
     * Both references must be non-null, so calling this without a running timer throws on the !!.
     */
    private fun cancelTimer() {
        mTimer!!.cancel()
        mTimer = null
        mTask!!.cancel()
        mTask = null
    }

    /**
     * The stored flag key has no user id, so once it is true the report request is skipped for
     * every account on this device.
     */
    private fun judgeIfHaveTarotH5Report() {
        if (Global.isLogin(activity)) {
            val hadShowTarotH5Report = SPUtils.getBoolean(activity, "HAD_SHOW_TAROT_H5_REPORT", false)
            Log.i("Tarot-Android", "----------judgeIfHaveTarotH5Report: -----hadShowTarotH5Report-----$hadShowTarotH5Report----------")
            if (!hadShowTarotH5Report) {
                HttpUtils.getTarotH5Reports(activity, NewHomeATarotH5ReportCallback(this))
            }
        }
    }

    /**
     * Content is disabled during a refresh so taps cannot start item screens while the lists are
     * being cleared; auto load-more fires loadMoreData when the user reaches the bottom.
     */
    private fun initSmartRefreshLayout() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setDisableContentWhenRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { it
            // A pull refreshes the banner and both lists, while onResume refreshes only the two
            // lists.
            requestBannerData()

            refreshTabData(CONSULTATION_TAB_COMMUNITY)
            refreshTabData(TALENT_TAB_WORLD)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { it
            loadMoreData()
        }
    }

    /**
     * The counter goes up before the request. If the page comes back empty or fails,
     * minusPageNumSafely steps it back, so the next scroll asks for the same page again: shown
     * page 0, load-more asks page 1, empty result sets it back to 0.
     */
    private fun loadMoreData() {
        Log.i("Tarot-Android", "----------loadMoreData: -----\u5f53\u524d\u9875\u6570\u4e3a-----$currentPageNum-----\u5373\u5c06\u52a0 1----------")
        currentPageNum++
        SupereraAnalysisSDK.logCustomEvent("dj-zy-fanyecishu", null)
        Log.i("Superera_Log","dj-zy-fanyecishua")

        when (currentTabType) {
            // Only the talent tab pages; for any other tab value the counter would go up with no
            // request.
            TALENT_TAB_WORLD -> requestRecommendTalentData(false, currentPageNum, currentTabType)
        }
    }

    /**
     * The call order matters: clearOldData resets currentPageNum to 0 for the talent tab before
     * the request reads it, so every talent refresh asks for page 0. A tab with no branch here is
     * only cleared.
     */
    private fun refreshTabData(tabType: Int = currentTabType) {
        Log.i("Tarot-Android", "-----HomeFragment-----refreshData-----")

        Log.i("Tarot-Android", "-----HomeFragment-----refreshData-----HttpState_LOADING-----")
        clearOldData(tabType)
        when (tabType) {
            CONSULTATION_TAB_COMMUNITY -> {
                requireView().findViewById<MultipleStatusView>(R.id.communityStatusView).showLoading()
                requestCommunityData(true, tabType)
            }
            TALENT_TAB_WORLD -> {
                requireView().findViewById<MultipleStatusView>(R.id.talentStatusView).showLoading()
                requestRecommendTalentData(true, currentPageNum, tabType)
            }
        }
    }

    /**
     * A logged-in user gets page currentPageNum of size 30. A logged-out user gets the no-network
     * state, whose retry opens login, and the gesture that started the load is ended so the
     * spinner stops.
     */
    private fun requestConsultData(isRefresh: Boolean, tabType: Int) {
        if (Global.isLogin(activity)) {
            HttpUtils.getMyConsultations(activity, Global.USER_ID, 3, "all", currentPageNum,
                30, NewHomeFragmentARequestConsultData1(this, isRefresh, tabType))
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
     * Always asks for page 0 with 4 items, so the community list has no paging and does not use
     * currentPageNum.
     */
    private fun requestCommunityData(isRefresh: Boolean, tabType: Int) {
        HttpUtils.getCommunities(activity, Global.USER_ID, 0, 4, false,
            NewHomeFragmentARequestCommunityData1(this, isRefresh, tabType))
    }

    /**
     * Returns a new list with every item_type 16 entry removed, leaving the input unchanged: types
     * [1, 16, 2] give [1, 2]. A null input throws on the !!, and an empty input returns an empty
     * list.
     */
    internal fun filterPalmType(resp: List<CommunityResponseBean.DataBean>?): List<CommunityResponseBean.DataBean> {
        val filteredList: MutableList<CommunityResponseBean.DataBean> = ArrayList()
        if (resp!!.isEmpty()) return filteredList
        for (bean in resp) {
            if (bean.item_type != 16) {
                filteredList.add(bean)
            }
        }
        return filteredList
    }

    /**
     * Sends the given page with page_size items and an empty string argument; the handler keeps
     * the refresh flag and tab type.
     */
    private fun requestRecommendTalentData(isRefresh: Boolean, page_num: Int, tabType: Int) {
        HttpUtils.getRecommendTalentList(true, page_num, page_size, "",
            NewHomeFragmentARequestRecommendTalentData1(this, isRefresh, tabType))
    }


    /**
     * dataBean must be non-null or the !! throws. A refresh replaces the list with answering
     * entries followed by completed ones; a load-more appends them. When both parts are empty, a
     * refresh shows the empty state and a load-more steps the page back.
     */
    internal fun requestConsultDataSuccess(dataBean: ConsultResponseBean.DataBean?, isRefresh: Boolean) {
        val answering = dataBean!!.answering
        val completed = dataBean.completed
        if (answering.isEmpty() && completed.isEmpty()) {
            if (isRefresh) {
                requireView().findViewById<MultipleStatusView>(R.id.consultStatusView).showEmpty()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            } else {
                minusPageNumSafely()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        } else {
            if (isRefresh) {
                consultDataList.clear()
                consultDataList.addAll(answering)
                consultDataList.addAll(completed)
                consultAdapter!!.notifyDataSetChanged()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<MultipleStatusView>(R.id.consultStatusView).showContent()
            } else {
                consultDataList.addAll(answering)
                consultDataList.addAll(completed)
                consultAdapter!!.notifyDataSetChanged()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        }
    }

    fun requestCommunityDataSuccess(communityList: List<CommunityResponseBean.DataBean?>, isRefresh: Boolean) {
        // Posts a runnable to the UI thread. When the fragment is detached, activity is null and
        // nothing is posted.
        activity?.runOnUiThread(NewHomeFragmentARequestCommunityDataSuccess1)
    }

    /**
     * Must run on the main thread because it touches views directly. An empty page on refresh
     * clears the list and shows the empty state; an empty page on load-more steps the page back,
     * for example from 2 to 1.
     */
    fun requestRecommendDataSuccess(
        talentList: List<RecommendTalentListBean.DataBean>,
        isRefresh: Boolean
    ) {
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
            // A refresh replaces the list, so overlapping refresh responses do not stack up.
            // A load-more result is appended.
            if (isRefresh) {
                // Clearing comes before the append, so only the newest refresh result is shown.
                talentDataList.clear()
            }
            talentDataList.addAll(talentList)
            Log.i(TAG, "talentDataList\uff1a" + talentDataList.size)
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
     * Steps the page number back after a load that brought nothing, never below 0.
     */
    private fun minusPageNumSafely() {
        // Example: a failed load-more of page 0 would give -1, which is set back to 0.
        currentPageNum--
        if (currentPageNum < 0) {
            currentPageNum = 0
        }
    }

    /**
     * A failed refresh clears that tab's list and shows the error state, whose retry view calls
     * refreshTabData for the same tab. A failed load-more keeps what is shown and only steps the
     * page back.
     */
    fun requestRecycleDataFailForConnect(isRefresh: Boolean, tabType: Int) {
        if (isRefresh) {
            when (tabType) {
                CONSULTATION_TAB_COMMUNITY -> {
                    communityDataList.clear()
                    // The community branch uses the adapter set on the RecyclerView; it is the
                    // object stored in communityAdapter by initCommunityRecyclerView.
                    requireView().findViewById<RecyclerView>(R.id.communityRecyclerView).adapter!!.notifyDataSetChanged()
                }
                CONSULTATION_TAB_CONSULT -> {
                    consultDataList.clear()
                    consultAdapter!!.notifyDataSetChanged()
                }
                TALENT_TAB_WORLD -> {
                    talentDataList.clear()
                    talentAdapter!!.notifyDataSetChanged()
                }
            }
            // finishRefresh runs before the error state, so the spinner stops whichever tab
            // failed.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            when (tabType) {
                CONSULTATION_TAB_COMMUNITY -> requireView().findViewById<MultipleStatusView>(R.id.communityStatusView).showError()
                CONSULTATION_TAB_CONSULT -> requireView().findViewById<MultipleStatusView>(R.id.consultStatusView).showError()
                TALENT_TAB_WORLD -> requireView().findViewById<MultipleStatusView>(R.id.talentStatusView).showError()
            }
        } else {
            minusPageNumSafely()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
    }


    /**
     * Unlike a connect failure, the tab's list is cleared for load-more too, so a logged-out user
     * sees no stale rows. A refresh then shows the no-network state, whose retry opens login.
     */
    internal fun requestRecycleDataFailForUnlogin(isRefresh: Boolean, tabType: Int) {
        when (tabType) {
            CONSULTATION_TAB_COMMUNITY -> {
                communityDataList.clear()
                requireView().findViewById<RecyclerView>(R.id.communityRecyclerView).adapter!!.notifyDataSetChanged()
            }
            CONSULTATION_TAB_CONSULT -> {
                consultDataList.clear()
                consultAdapter!!.notifyDataSetChanged()
            }
            TALENT_TAB_WORLD -> {
                talentDataList.clear()
                talentAdapter!!.notifyDataSetChanged()
            }
        }
        if (isRefresh) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            when (tabType) {
                CONSULTATION_TAB_COMMUNITY -> requireView().findViewById<MultipleStatusView>(R.id.communityStatusView).showNoNetwork()
                CONSULTATION_TAB_CONSULT -> requireView().findViewById<MultipleStatusView>(R.id.consultStatusView).showNoNetwork()
                TALENT_TAB_WORLD -> requireView().findViewById<MultipleStatusView>(R.id.talentStatusView).showNoNetwork()
            }
        } else {
            // A load-more only steps the page back, without a status change, leaving the cleared
            // list and the current status view.
            minusPageNumSafely()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
    }


    /**
     * The page reset applies only when the talent tab is cleared.
     */
    private fun clearOldData(tabType: Int) {
        // Notifying right after clearing keeps the RecyclerView from binding positions that no
        // longer exist before the new data arrives.
        when (tabType) {
            CONSULTATION_TAB_COMMUNITY -> {
                communityDataList.clear()
                requireView().findViewById<RecyclerView>(R.id.communityRecyclerView).adapter!!.notifyDataSetChanged()
            }
            CONSULTATION_TAB_CONSULT -> {
                consultDataList.clear()
                consultAdapter!!.notifyDataSetChanged()
            }
            TALENT_TAB_WORLD -> {
                currentPageNum = 0
                talentDataList.clear()
                talentAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * The single listener handles every row kind an adapter may report and casts data by the
     * clicked view id, so the adapter must pass the bean type each id expects, or the cast throws
     * ClassCastException.
     */
    private fun initCommunityRecyclerView() {
        val view = requireView().findViewById<RecyclerView>(R.id.communityRecyclerView)
        if (view is RecyclerView) {
            with(view) {
                layoutManager = if (columnCount <= 1) LinearLayoutManager(context) else GridLayoutManager(context, columnCount)
                communityAdapter = NewHomeFragmentRecyclerViewAdapterA(communityDataList)
                adapter = communityAdapter
                communityAdapter!!.setOnCLickChildItemListener(object : NewHomeFragmentRecyclerViewAdapterA.OnCLickChildItemListener {
                    override fun clickItem(itemId: Int, data: Any?) {
                        if (Global.isFastClick(500)) {
                            return
                        }
                        when (itemId) {
                            // Talent rows open the expert detail page with the expert id, the
                            // avatar, and 1 and 0 as the last arguments; a logged-out user goes to
                            // login.
                            R.id.rl_user_info, R.id.tv_voice_time -> {
                                Log.i("Tarot-Android", "-----clickItem: -----\u70b9\u51fb\u4e86-----\u63a8\u8350\u8fbe\u4ebaitem-----")
                                if (Global.isLogin(activity)) {
                                    val bean =
                                        data as RecommendTalentListBean.DataBean
                                    ExpertDetailActivity.launch(
                                        activity, bean.expert_id, bean.expert_avatar, 1, 0
                                    )
                                } else {
                                    LoginActivity.launch(activity, false, false, true)
                                }
                            }
                            R.id.rl_root_community -> {
                                Log.i(TAG, "-----clickItem: -----\u70b9\u51fb\u4e86-----\u5927\u5bb6\u90fd\u5728\u95ee\u6216\u8005\u6211\u7684\u95ee\u9898-----")
                                // Routing by item_type, shared by every list here: 1 or 19 opens
                                // the tarot detail, 2 the dice detail, 7 or 8 the astro detail, 16
                                // the palm detail, and any other value shows a toast. Consult
                                // detail screens get 0 as the last argument and the palm screen
                                // gets 1.
                                if (data is ConsultResponseBean.DataBean.AnsweringBean) {
                                    val bean =
                                        data
                                    if (bean.item_type == 1 || bean.item_type == 19) {
                                        ConsultDetailActivity.start(
                                            activity, bean.order_id, 0
                                        )
                                    } else if (bean.item_type == 2) {
                                        DiceConsultDetailActivity.start(
                                            activity, bean.order_id, 0
                                        )
                                    } else if (bean.item_type == 8 || bean.item_type == 7) {
                                        AstroConsultDetailActivity.start(
                                            requireActivity(), bean.order_id, 0
                                        )
                                    } else if (bean.item_type == 16) {
                                        Log.i(TAG, "-----clickItem: -----\u70b9\u51fb\u4e86-----\u624b\u76f8\u9884\u6d4b-----")
                                        PalmConsultDetailActivity.start(
                                            requireActivity(), bean.order_id, 1
                                        )
                                    } else {
                                        Toast.makeText(activity, "\u670d\u52a1\u5668\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u4e0b\u62c9\u5237\u65b0\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT)
                                            .show()
                                    }
                                } else if (data is ConsultResponseBean.DataBean.CompletedBean) {
                                    val bean =
                                        data
                                    if (bean.item_type == 1 || bean.item_type == 19) {
                                        ConsultDetailActivity.start(
                                            activity, bean.order_id, 0
                                        )
                                    } else if (bean.item_type == 2) {
                                        DiceConsultDetailActivity.start(
                                            activity, bean.order_id, 0
                                        )
                                    } else if (bean.item_type == 8 || bean.item_type == 7) {
                                        AstroConsultDetailActivity.start(
                                            requireActivity(), bean.order_id, 0
                                        )
                                    } else if (bean.item_type == 16) {
                                        Log.i(TAG, "-----clickItem: -----\u70b9\u51fb\u4e86-----\u624b\u76f8\u9884\u6d4b-----")
                                        PalmConsultDetailActivity.start(
                                            requireActivity(), bean.order_id, 1
                                        )
                                    } else {
                                        Toast.makeText(activity, "\u670d\u52a1\u5668\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u4e0b\u62c9\u5237\u65b0\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT)
                                            .show()
                                    }
                                } else if (data is CommunityResponseBean.DataBean) {
                                    val bean =
                                        data
                                    if (bean.item_type == 1 || bean.item_type == 19) {
                                        CommunityDetailActivity.start(
                                            activity, bean.order_id
                                        )
                                    } else if (bean.item_type == 2) {
                                        DiceCommunityDetailActivity.start(
                                            activity, bean.order_id
                                        )
                                    } else if (bean.item_type == 8 || bean.item_type == 7) {
                                        AstroCommunityDetailActivity.start(
                                            requireActivity(), bean.order_id
                                        )
                                    } else if (bean.item_type == 16) {
                                        PalmCommunityDetailActivity.start(
                                            requireActivity(), bean.order_id
                                        )
                                    } else {
                                        Toast.makeText(activity, "\u670d\u52a1\u5668\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u4e0b\u62c9\u5237\u65b0\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT)
                                            .show()
                                    }
                                }
                            }
                            R.id.rl_root_consult -> {
                                Log.i("Tarot-Android", "-----clickItem: -----\u70b9\u51fb\u4e86-----\u6211\u7684\u54a8\u8be2-----")
                                // Consultation rows are opened by question_id rather than
                                // order_id.
                                val bean =
                                    data as MyConsultationBean
                                if (bean.item_type == 1 || bean.item_type == 19) {
                                    ConsultDetailActivity.start(
                                        activity, bean.question_id, 0
                                    )
                                } else if (bean.item_type == 2) {
                                    DiceConsultDetailActivity.start(
                                        activity, bean.question_id, 0
                                    )
                                } else if (bean.item_type == 8 || bean.item_type == 7) {
                                    AstroConsultDetailActivity.start(
                                        requireActivity(), bean.question_id, 0
                                    )
                                } else if (bean.item_type == 16) {
                                    PalmConsultDetailActivity.start(
                                        requireActivity(), bean.question_id, 1
                                    )
                                } else {
                                    Toast.makeText(activity, "\u670d\u52a1\u5668\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u4e0b\u62c9\u5237\u65b0\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                            R.id.tv_tarotistPact -> {
                                Log.i("Tarot-Android", "-----clickItem: -----\u70b9\u51fb\u4e86-----\u5854\u7f57\u5e08\u516c\u7ea6-----")
                                // Opened with a plain explicit Intent, with no login check.
                                startActivity(Intent(activity, TarotistPactActivity::class.java))
                            }
                            R.id.btn_connect_voice -> {
                                Log.i("Tarot-Android", "-----clickItem: -----\u70b9\u51fb\u4e86-----\u63a8\u8350\u8fbe\u4eba\u5934\u50cf-----")
                                if (Global.isLogin(activity)) {
                                    val bean =
                                        data as RecommendTalentListBean.DataBean
                                    // A null or 0 chat_price falls back to 600, so 0 gives 600.0
                                    // and 900 gives 900.0 once turned into a Double for the chat
                                    // request.
                                    var chatPrice = 600
                                    if (bean.chat_price != null && bean.chat_price != 0) {
                                        chatPrice = bean.chat_price!!
                                    }
                                    ExpertDetailActivity.getTalentChatStatusOpen(
                                        requireActivity(), bean.expert_id,
                                        bean.expert_avatar, bean.expert_name, chatPrice.toDouble(), 1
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
    }

    /**
     * Builds the consult list with a listener like the community one, except that talent-row
     * clicks here skip the login check. The scroll listener and the adapter are attached after the
     * layout manager is set.
     */
    private fun initConsultRecyclerView() {
        consultAdapter = NewHomeFragmentRecyclerViewAdapterA(consultDataList)
        consultAdapter!!.setOnCLickChildItemListener(object : NewHomeFragmentRecyclerViewAdapterA.OnCLickChildItemListener {
            override fun clickItem(itemId: Int, data: Any?) {
                if (Global.isFastClick(500)) {
                    return
                }
                when (itemId) {
                    R.id.rl_user_info, R.id.tv_voice_time -> {
                        Log.i("Tarot-Android", "-----clickItem: -----\u70b9\u51fb\u4e86-----\u63a8\u8350\u8fbe\u4ebaitem-----")
                        val bean =
                            data as RecommendTalentListBean.DataBean
                        ExpertDetailActivity.launch(
                            activity, bean.expert_id, bean.expert_avatar, 1, 0
                        )
                    }
                    R.id.rl_root_community -> {
                        Log.i(TAG, "-----clickItem: -----\u70b9\u51fb\u4e86-----\u5927\u5bb6\u90fd\u5728\u95ee\u6216\u8005\u6211\u7684\u95ee\u9898-----")
                        if (data is ConsultResponseBean.DataBean.AnsweringBean) {
                            val bean =
                                data
                            if (bean.item_type == 1 || bean.item_type == 19) {
                                ConsultDetailActivity.start(
                                    activity, bean.order_id, 0
                                )
                            } else if (bean.item_type == 2) {
                                DiceConsultDetailActivity.start(
                                    activity, bean.order_id, 0
                                )
                            } else if (bean.item_type == 8 || bean.item_type == 7) {
                                AstroConsultDetailActivity.start(
                                    requireActivity(), bean.order_id, 0
                                )
                            } else if (bean.item_type == 16) {
                                Log.i("Tarot-Android", "-----clickItem: -----\u70b9\u51fb\u4e86-----\u624b\u76f8\u9884\u6d4b-----")
                                PalmConsultDetailActivity.start(
                                    requireActivity(), bean.order_id, 1
                                )
                            } else {
                                Toast.makeText(activity, "\u670d\u52a1\u5668\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u4e0b\u62c9\u5237\u65b0\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        } else if (data is ConsultResponseBean.DataBean.CompletedBean) {
                            val bean =
                                data
                            if (bean.item_type == 1 || bean.item_type == 19) {
                                ConsultDetailActivity.start(
                                    activity, bean.order_id, 0
                                )
                            } else if (bean.item_type == 2) {
                                DiceConsultDetailActivity.start(
                                    activity, bean.order_id, 0
                                )
                            } else if (bean.item_type == 8 || bean.item_type == 7) {
                                AstroConsultDetailActivity.start(
                                    requireActivity(), bean.order_id, 0
                                )
                            } else if (bean.item_type == 16) {
                                Log.i("Tarot-Android", "-----clickItem: -----\u70b9\u51fb\u4e86-----\u624b\u76f8\u9884\u6d4b-----")
                                PalmConsultDetailActivity.start(
                                    requireActivity(), bean.order_id, 1
                                )
                            } else {
                                Toast.makeText(activity, "\u670d\u52a1\u5668\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u4e0b\u62c9\u5237\u65b0\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        } else if (data is CommunityResponseBean.DataBean) {
                            val bean =
                                data
                            if (bean.item_type == 1 || bean.item_type == 19) {
                                CommunityDetailActivity.start(
                                    activity, bean.order_id
                                )
                            } else if (bean.item_type == 2) {
                                DiceCommunityDetailActivity.start(
                                    activity, bean.order_id
                                )
                            } else if (bean.item_type == 8 || bean.item_type == 7) {
                                AstroCommunityDetailActivity.start(
                                    requireActivity(), bean.order_id
                                )
                            } else if (bean.item_type == 16) {
                                PalmCommunityDetailActivity.start(
                                    requireActivity(), bean.order_id
                                )
                            } else {
                                Toast.makeText(activity, "\u670d\u52a1\u5668\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u4e0b\u62c9\u5237\u65b0\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }
                    R.id.rl_root_consult -> {
                        Log.i("Tarot-Android", "-----clickItem: -----\u70b9\u51fb\u4e86-----\u6211\u7684\u54a8\u8be2-----")
                        val bean =
                            data as MyConsultationBean
                        if (bean.item_type == 1 || bean.item_type == 19) {
                            ConsultDetailActivity.start(
                                activity, bean.question_id, 0
                            )
                        } else if (bean.item_type == 2) {
                            DiceConsultDetailActivity.start(
                                activity, bean.question_id, 0
                            )
                        } else if (bean.item_type == 8 || bean.item_type == 7) {
                            AstroConsultDetailActivity.start(
                                requireActivity(), bean.question_id, 0
                            )
                        } else if (bean.item_type == 16) {
                            Log.i("Tarot-Android", "-----clickItem: -----\u70b9\u51fb\u4e86-----\u624b\u76f8\u9884\u6d4b-----")
                            PalmConsultDetailActivity.start(
                                requireActivity(), bean.question_id, 1
                            )
                        } else {
                            Toast.makeText(activity, "\u670d\u52a1\u5668\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u4e0b\u62c9\u5237\u65b0\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                    R.id.tv_tarotistPact -> {
                        Log.i("Tarot-Android", "-----clickItem: -----\u70b9\u51fb\u4e86-----\u5854\u7f57\u5e08\u516c\u7ea6-----")
                        startActivity(Intent(activity, TarotistPactActivity::class.java))
                    }
                    R.id.btn_connect_voice -> {
                        Log.i("Tarot-Android", "-----clickItem: -----\u70b9\u51fb\u4e86-----\u63a8\u8350\u8fbe\u4eba\u5934\u50cf-----")
                        val bean =
                            data as RecommendTalentListBean.DataBean
                        var chatPrice = 600
                        if (bean.chat_price != null && bean.chat_price != 0) {
                            chatPrice = bean.chat_price!!
                        }
                        ExpertDetailActivity.getTalentChatStatusOpen(
                            requireActivity(), bean.expert_id,
                            bean.expert_avatar, bean.expert_name, chatPrice.toDouble(), 1
                        )
                    }
                }
            }
        })

        // The layout manager is set before the adapter, so the RecyclerView can lay out at once
        // when the adapter is attached.
        requireView().findViewById<RecyclerView>(R.id.consultRecyclerView).layoutManager = CatchExceptionLayoutManager(
            activity
        )
        requireView().findViewById<RecyclerView>(R.id.consultRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recyclerView.layoutManager != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // getChildAt(0) is the first attached child, which may be partly scrolled
                        // off the top; it is null when the list has no rows.
                        val topView = recyclerView.getChildAt(0)
                        if (topView != null) {
                            // getPosition maps the child view back to its adapter position, which
                            // the child index alone would not give after scrolling.
                            currentPosition = recyclerView.layoutManager!!.getPosition(topView)
                            // Remember the on-screen position of the first visible item
                            topView.getLocationOnScreen(outLocation)
                            offset = outLocation[1]
                            Log.i("Tarot-Android", "----------onScrollStateChanged: -----\u5f53\u524d\u7684\u8ba2\u5355\u4f4d\u7f6e-----" + currentPosition + "----------")
                        }
                    }
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.consultRecyclerView).adapter = consultAdapter
    }

    /**
     * Same row routing as the community list, with an 800 ms debounce instead of 500, and login
     * checks on the talent-row clicks.
     */
    private fun initTalentRecyclerView() {
        talentAdapter = NewHomeFragmentRecyclerViewAdapterA(talentDataList)
        talentAdapter!!.setOnCLickChildItemListener(object : NewHomeFragmentRecyclerViewAdapterA.OnCLickChildItemListener {
            override fun clickItem(itemId: Int, data: Any?) {
                if (Global.isFastClick(800)) {
                    return
                }
                when (itemId) {
                    R.id.rl_user_info, R.id.tv_voice_time -> {
                        Log.i(TAG, "-----clickItem: -----\u70b9\u51fb\u4e86-----\u63a8\u8350\u8fbe\u4ebaitem-----")
                        if (Global.isLogin(activity)) {
                            val bean =
                                data as RecommendTalentListBean.DataBean
                            ExpertDetailActivity.launch(
                                activity, bean.expert_id, bean.expert_avatar, 1, 0
                            )
                        } else {
                            LoginActivity.launch(activity, false, false, true)
                        }
                    }
                    R.id.rl_root_community -> {
                        Log.i("Tarot-Android", "-----clickItem: -----\u70b9\u51fb\u4e86-----\u5927\u5bb6\u90fd\u5728\u95ee\u6216\u8005\u6211\u7684\u95ee\u9898-----")
                        if (data is ConsultResponseBean.DataBean.AnsweringBean) {
                            val bean =
                                data
                            if (bean.item_type == 1 || bean.item_type == 19) {
                                ConsultDetailActivity.start(
                                    activity, bean.order_id, 0
                                )
                            } else if (bean.item_type == 2) {
                                DiceConsultDetailActivity.start(
                                    activity, bean.order_id, 0
                                )
                            } else if (bean.item_type == 8 || bean.item_type == 7) {
                                AstroConsultDetailActivity.start(
                                    requireActivity(), bean.order_id, 0
                                )
                            } else if (bean.item_type == 16) {
                                Log.i("Tarot-Android", "-----clickItem: -----\u70b9\u51fb\u4e86-----\u624b\u76f8\u9884\u6d4b-----")
                                PalmConsultDetailActivity.start(
                                    requireActivity(), bean.order_id, 1
                                )
                            } else {
                                Toast.makeText(activity, "\u670d\u52a1\u5668\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u4e0b\u62c9\u5237\u65b0\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        } else if (data is ConsultResponseBean.DataBean.CompletedBean) {
                            val bean =
                                data
                            if (bean.item_type == 1 || bean.item_type == 19) {
                                ConsultDetailActivity.start(
                                    activity, bean.order_id, 0
                                )
                            } else if (bean.item_type == 2) {
                                DiceConsultDetailActivity.start(
                                    activity, bean.order_id, 0
                                )
                            } else if (bean.item_type == 8 || bean.item_type == 7) {
                                AstroConsultDetailActivity.start(
                                    requireActivity(), bean.order_id, 0
                                )
                            } else if (bean.item_type == 16) {
                                Log.i("Tarot-Android", "-----clickItem: -----\u70b9\u51fb\u4e86-----\u624b\u76f8\u9884\u6d4b-----")
                                PalmConsultDetailActivity.start(
                                    requireActivity(), bean.order_id, 1
                                )
                            } else {
                                Toast.makeText(activity, "\u670d\u52a1\u5668\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u4e0b\u62c9\u5237\u65b0\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        } else if (data is CommunityResponseBean.DataBean) {
                            val bean =
                                data
                            if (bean.item_type == 1 || bean.item_type == 19) {
                                CommunityDetailActivity.start(
                                    activity, bean.order_id
                                )
                            } else if (bean.item_type == 2) {
                                DiceCommunityDetailActivity.start(
                                    activity, bean.order_id
                                )
                            } else if (bean.item_type == 8 || bean.item_type == 7) {
                                AstroCommunityDetailActivity.start(
                                    requireActivity(), bean.order_id
                                )
                            } else if (bean.item_type == 16) {
                                PalmCommunityDetailActivity.start(
                                    requireActivity(), bean.order_id
                                )
                            } else {
                                Toast.makeText(activity, "\u670d\u52a1\u5668\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u4e0b\u62c9\u5237\u65b0\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }
                    R.id.rl_root_consult -> {
                        Log.i("Tarot-Android", "-----clickItem: -----\u70b9\u51fb\u4e86-----\u6211\u7684\u54a8\u8be2-----")
                        val bean =
                            data as MyConsultationBean
                        if (bean.item_type == 1 || bean.item_type == 19) {
                            ConsultDetailActivity.start(
                                activity, bean.question_id, 0
                            )
                        } else if (bean.item_type == 2) {
                            DiceConsultDetailActivity.start(
                                activity, bean.question_id, 0
                            )
                        } else if (bean.item_type == 8 || bean.item_type == 7) {
                            AstroConsultDetailActivity.start(
                                requireActivity(), bean.question_id, 0
                            )
                        } else if (bean.item_type == 16) {
                            Log.i("Tarot-Android", "-----clickItem: -----\u70b9\u51fb\u4e86-----\u624b\u76f8\u9884\u6d4b-----")
                            PalmConsultDetailActivity.start(
                                requireActivity(), bean.question_id, 1
                            )
                        } else {
                            Toast.makeText(activity, "\u670d\u52a1\u5668\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u4e0b\u62c9\u5237\u65b0\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                    R.id.tv_tarotistPact -> {
                        Log.i("Tarot-Android", "-----clickItem: -----\u70b9\u51fb\u4e86-----\u5854\u7f57\u5e08\u516c\u7ea6-----")
                        startActivity(Intent(activity, TarotistPactActivity::class.java))
                    }
                    R.id.btn_connect_voice -> {
                        Log.i(TAG, "-----clickItem: -----\u70b9\u51fb\u4e86-----\u63a8\u8350\u8fbe\u4eba\u8fde\u9ea6-----")
                        if (Global.isLogin(activity)) {
                            val bean =
                                data as RecommendTalentListBean.DataBean
                            // Same price fallback: null or 0 becomes 600 before the chat request.
                            var chatPrice = 600
                            if (bean.chat_price != null && bean.chat_price != 0) {
                                chatPrice = bean.chat_price!!
                            }
                            ExpertDetailActivity.getTalentChatStatusOpen(
                                requireActivity(), bean.expert_id, bean.expert_avatar,
                                bean.expert_name, chatPrice.toDouble(), 1
                            )
                        } else {
                            LoginActivity.launch(activity, false, false, true)
                        }
                    }
                }
            }
        })

        requireView().findViewById<RecyclerView>(R.id.talentRecyclerView).layoutManager = CatchExceptionLayoutManager(
            activity
        )
        // Writes the same currentPosition, offset and outLocation fields as the consult list's
        // listener, so the values describe whichever list stopped scrolling last.
        requireView().findViewById<RecyclerView>(R.id.talentRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recyclerView.layoutManager != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val topView = recyclerView.getChildAt(0)
                        if (topView != null) {
                            currentPosition = recyclerView.layoutManager!!.getPosition(topView)
                            // Remember the on-screen position of the first visible item
                            topView.getLocationOnScreen(outLocation)
                            offset = outLocation[1]
                            Log.i(TAG, "----------onScrollStateChanged: -----\u5f53\u524d\u7684\u8ba2\u5355\u4f4d\u7f6e-----" + currentPosition + "----------")
                        }
                    }
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.talentRecyclerView).adapter = talentAdapter
    }

    /**
     * Public entry that starts the user query; the tarot ask flow from onClick continues in its
     * handler.
     */
    fun queryUserReq(){
        HttpUtils.queryUser(activity, NewHomeFragmentAQueryUserReq1(this))

    }

    /**
     * Runs with EventBus's default posting mode, on whatever thread posted the event, and only
     * reacts to UPDATE_HOME_TAB.
     */
    @Subscribe
    fun onEvent(event: MessageEvent) {
        if (event.code == NewUserDiscountActivity.UPDATE_HOME_TAB) {
            Log.i(TAG, "-----UPDATE_HOME_TAB-----")
            // The event's contentInt is passed on as the tab index.
            changeTab(event.contentInt)
        }
    }


    private fun changeTab(index: Int) {
    }


    /**
     * The sign-in and reward dialogs live in the companion object, so destroying this fragment
     * also closes them when another caller opened them.
     */
    override fun onDestroy() {
        super.onDestroy()
        firstGuideDialog?.let {
            firstGuideDialog = null
        }
        tarotH5ReportDialog?.let {
            tarotH5ReportDialog = null
        }
        majorFestivalActivityDialog?.let {
            // Dismissing before dropping the reference keeps the dialog from staying on screen
            // after the fragment is gone.
            majorFestivalActivityDialog!!.dismiss()
            majorFestivalActivityDialog = null
        }
        signDialog?.let {signDialog!!.dismiss(); signDialog = null }
        rewardDialog?.let { rewardDialog!!.dismiss(); rewardDialog = null }

        // Mirrors the registration made in onViewCreated.
        unregisterEventBus()
    }

    /**
     * Builds the same daily key as dialogPriorityShow. When IS_ENTER_NEW_USER_FIRST reads true,
     * today's key is written true first, so the value read back below is also true. All keys and
     * flags go to the new-user state handler.
     */
    fun getNewUserState(activity: Activity) {
        val keyHasShow =
            "${DateUtils.getCurrentTime("yyyy-MM-dd")}-new-user-dialog_${Global.USER_ID}"
        val is_enter_new_user_first= SPUtils.getBoolean(
            requireActivity(),
            "IS_ENTER_NEW_USER_FIRST",
            false
        )

        // On the first entry the dialog counts as already shown for today
        if (is_enter_new_user_first){
            SPUtils.putBoolean(
                activity,
                keyHasShow,
                true
            )
        }
        val newUserKeyHasShow =
            SPUtils.getBoolean(activity, keyHasShow, false)

        Log.i(TAG, "----is_enter_new_user_first-----$is_enter_new_user_first")
        Log.i(TAG, "----newUserKey-----$keyHasShow")

        val isFirstKey = "\u7528\u6237" + Global.USER_ID + "-new_user"
        SPUtils.getBoolean(activity, isFirstKey, true)

        HttpUtils.getNewUserStateRequest(
            NewHomeANewUserStateCallback(
                this, activity, newUserKeyHasShow,
                is_enter_new_user_first, keyHasShow, isFirstKey
            )
        )
    }

    /**
     * A logged-in user is asked about on the server while the new-user flag or the chat-status
     * flag reads true; a missing key reads true for both. Otherwise the chat-status flag has just
     * been read false, so the branch below always sets Global.chat_state to 1. Example: both flags
     * stored false gives no request, chat_state 1 and a redraw of the talent list.
     */
    fun getNewUserState() {
        if (Global.isLogin(activity)) {
            val isFirstKey: String = "\u7528\u6237" + Global.USER_ID + "-new_user"
            val isFirst: Boolean = SPUtils.getBoolean(activity, isFirstKey, true)

            val newUserTips = "\u7528\u6237" + Global.USER_ID + "-new_user_chat_status"
            val newUserHasShow: Boolean = SPUtils.getBoolean(activity, newUserTips, true)
            if (isFirst || newUserHasShow) HttpUtils.getNewUserStateRequest(
                NewUserStateSimpleCallback(
                    this,
                    isFirstKey,
                    newUserTips
                )
            ) else {
                val statusHasOpen: Boolean = SPUtils.getBoolean(activity, newUserTips, true)
                if (!statusHasOpen) {
                    Global.chat_state = 1
                    // Safe-call because the talent adapter may not exist yet when this runs.
                    talentAdapter?.notifyDataSetChanged()
                }
            }

            if (!SPUtils.getBoolean(activity, isFirstKey, true)) {
                requireView().findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
            } else {
                requireView().findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
            }
        } else {
            // Logged-out users get chat state 1 and a redraw, so talent rows drawn while logged in
            // do not keep the old state.
            Global.chat_state = 1
            talentAdapter?.notifyDataSetChanged()
            requireView().findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
        }
    }


    private fun registerEventBus() {
        // EventBus throws when the same subscriber is registered twice, so the check keeps
        // repeated calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterEventBus() {
        // unregister is only called while registered, so a call after registration has ended does
        // nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The tab constants 0, 1 and 2 are also used by the retry handlers in initMultipleStatusView.
     * The dialogs kept here are single shared instances that outlive any one fragment.
     */
    companion object {
        /**
         * Tab keys shared by refreshTabData, clearOldData and the failure methods;
         * TALENT_TAB_WORLD is also the start value of currentTabType.
         */
        private const val CONSULTATION_TAB_COMMUNITY = 0
        private const val CONSULTATION_TAB_CONSULT = 1
        private const val TALENT_TAB_WORLD = 2

        /**
         * Shared log tag; the companion helpers use it too.
         */
        val TAG = "NewHomeFragmentA"
        @JvmField
        var toTarot = "tarot"
        @JvmField
        var toPalm = "Palm"
        @JvmField
        var toNewUser = "newUser"

        /**
         * At most one new-user dialog is kept; showNewUserDialog dismisses the previous one before
         * building another.
         */
        var newUserDialog: AlertDialog?  = null
        /**
         * Used in place of today's date while Global.isOpenDateSelect is set, by
         * checkIfShowSignDialog and showSignDialog.
         */
        var checkDate: String = "2021-06-28"
        /**
         * Date used for the sign-in action in pageClick while Global.isOpenDateSelect is set.
         */
        var signDate: String = "2021-06-28"
        /**
         * pageClick reads the bottom button hint from this dialog to choose the action.
         */
        var signDialog: SevenAccumulativeSignDialog? = null
        /**
         * Replaced by each showRewardDialog call after the previous dialog is dismissed.
         */
        var rewardDialog: NewDailyAttendanceRewardDialog? = null
        /**
         * Asks for the sign-in state (type 0) for checkDate or today; the handler gets the
         * caller's fragment, activity and flags, with needSetBottomButton defaulting to true.
         */
        fun showSignDialog(
            fragment: Fragment?,
            activity: Activity?,
            hadFragment: Boolean,
            needSetBottomButton: Boolean = true
        ) {
            val date =
                if (Global.isOpenDateSelect) checkDate else DateUtils.getCurrentTime("yyyy-MM-dd")
            HttpUtils.getAccumulativeSigninResult(
                date,0,ShowSignDialogCallback(fragment, activity, hadFragment, needSetBottomButton))
        }

        /**
         * Performs the sign-in (type 1) for the given date, which can be an earlier day taken from
         * signinInfos.
         */
        fun signin(
            fragment: Fragment?,
            activity: Activity?,
            hadFragment: Boolean,
            date: String,
            needSetBottomButton:Boolean = true
        ) {
            HttpUtils.getAccumulativeSigninResult(
                date, 1, SigninCallback(fragment, activity, hadFragment, date, needSetBottomButton))
        }

        /**
         * Page 0 is the bottom button; pages 2 and 5 stand for the entries at indices 1 and 4 of
         * signinInfos. Any other page value does nothing.
         */
        fun pageClick(
            page: Int,
            signinData: GetAccumulativeSigninResultBean.Data?,
            fragment: Fragment?,
            activity: Activity?, hadFragment: Boolean
        ) {
            when (page) {
                0 -> {
                    // The bottom button hint is compared with two fixed labels: the first signs in
                    // for signDate or today, the second does nothing, and any other hint closes
                    // the dialog and opens the member center.
                    if (signDialog?.getBottombuttonHint() == "\u7acb\u5373\u7b7e\u5230") {
                        var date = if (Global.isOpenDateSelect) signDate else DateUtils.getCurrentTime("yyyy-MM-dd")
                        signin(fragment, activity, hadFragment, date , true)

                    } else if (signDialog?.getBottombuttonHint() == "\u5df2\u7b7e\u5230"){

                    }else {
                        signDialog?.dismiss()
                        MemberCenterActivity.launch(activity)
                    }
                }
                2 -> {
                    // The size check guards the index: with 3 entries page 5 needs at least 5, so
                    // nothing happens. Only an entry with rewardState 2 is signed, and
                    // needSetBottomButton is false for these day signs.
                    if (signinData != null && signinData!!.signinInfos.size >= 2 && signinData!!.signinInfos[1].rewardState == 2) {
                        signin(fragment, activity, hadFragment, signinData!!.signinInfos[1].date ,false)
                    }
                }
                5 -> {
                    if (signinData != null && signinData!!.signinInfos.size >= 5 && signinData!!.signinInfos[4].rewardState == 2) {
                        signin(fragment, activity, hadFragment, signinData!!.signinInfos[4].date ,false)
                    }
                }
            }
        }

        /**
         * activity must be non-null or the !! throws. The old dialog is dismissed first, and the
         * coin count is set after show().
         */
        fun showRewardDialog(
            coinNum: Int,
            fragment: Fragment?,
            activity: Activity?, hadFragment: Boolean
        ) {
            rewardDialog?.let { rewardDialog!!.dismiss() }
            rewardDialog = NewDailyAttendanceRewardDialog(activity!!, R.style.TrasnsparentNoBackDimBgDialog)
            rewardDialog!!.setOnClickItemListener(
                RewardDialogClickListener(
                    fragment,
                    activity,
                    hadFragment
                )
            )
            rewardDialog!!.show()
            rewardDialog!!.setStarCoin(coinNum)
        }


        /**
         * Dims the activity window to 0.3 alpha, then builds a dialog from a layout inflated with
         * no parent, so the root's layout params from XML are not applied. The dialog ignores back
         * and outside taps, leaving closing to the listeners on the three images.
         * setCustomAttribute runs after show().
         */
        fun showNewUserDialog(activity: Activity, remain_time: Long) {
            Log.i(TAG, "showNewUserDialog")
            setBackgroundAlpha(activity, 0.3F)
            val inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_new_user_new2, null)

            // Dismissing before the new build keeps two new-user dialogs from stacking.
            newUserDialog?.dismiss()
            newUserDialog = AlertDialog.Builder(activity)
                .setView(inflate)
                .create()
            inflate.findViewById<ImageView>(R.id.iv_tarot).setOnClickListener(NewUserDialogLoginClickListener(activity))
            inflate.findViewById<ImageView>(R.id.iv_palm).setOnClickListener(NewUserDialogPalmistryClickListener(activity))
            inflate.findViewById<ImageView>(R.id.iv_close).setOnClickListener(NewUserDialogCloseClickListener(activity))
            with(newUserDialog!!) {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }

            AskQuestionsActivity.setCustomAttribute(newUserDialog, activity)
        }
        /**
         * Sets the alpha of the activity's window.
         * @param activity
         * @param alpha
         */
        fun setBackgroundAlpha(activity: Activity?, alpha: Float) {
            // Throws on the !! when activity or its window is null. Window alpha covers the whole
            // window, so 0.3 leaves it 30% opaque until a caller sets it back. The attributes are
            // assigned back so the window applies the change.
            val lp = activity?.window?.attributes!!
            lp.alpha = alpha
            activity?.window?.attributes = lp
        }
    }
}
