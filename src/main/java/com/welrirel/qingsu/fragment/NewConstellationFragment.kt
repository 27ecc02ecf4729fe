/*
 * Shows a daily fortune card with love, career, money and total scores, a list of fortune items,
 * and entry points to tarot, dice, natal-chart, couple-chart and consultation screens. onResume
 * chooses the path: logged-out users get a fixed sample profile sent through getLuckOfTransit,
 * signed-in users go straight to setDataPageInfo, and logged-in users not yet signed in go through
 * getSignData, whose callbacks store the sign-in state in Global and then call setDataPageInfo.
 * setDataPageInfo picks the real or sample profile and requests the fortune. setPageInfo writes
 * the scores, refills luckList for the adapter and switches the MultipleStatusView between
 * content, empty and error. Clicks are matched against the registered views and mostly check
 * login, sign-in and a complete profile before launching the next screen, while an EventBus
 * subscription held from onViewCreated to onDestroyView lets a posted UpdateToSignedPageEvent
 * remove the blur and reload.
 */
package com.welrirel.qingsu.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskMainActivity
import com.welrirel.qingsu.activity.astrolabe.AstrolabeCoupleActivity
import com.welrirel.qingsu.activity.astrolabe.AstrolabeSingleActivity
import com.welrirel.qingsu.adapter.NewConstellationFragmentAdapterA
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq
import com.welrirel.qingsu.bean.GetLuckOfTransitBeanResp
import com.welrirel.qingsu.callback.RetrofitHttpCallback
import com.welrirel.qingsu.events.UpdateToSignedPageEvent
import com.welrirel.qingsu.retrofit.RetrofitUtils
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils
import com.welrirel.qingsu.vip.activity.MemberCenterActivity
import com.welrirel.qingsu.vip.bean.GetAccumulativeSigninResultBean
import com.superera.SupereraAnalysisSDK
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements View.OnClickListener itself: setViewsOnClick registers this fragment on seven views,
 * and onClick tells them apart by comparing view references.
 */
class NewConstellationFragment : Fragment(), View.OnClickListener {
    /**
     * Values for the bottom-button state; STATE_BOTTOM_BTN starts at STATE_BOTTOM_BTN_UNLOGIN.
     */
    var STATE_BOTTOM_BTN_UNLOGIN = 0
    var STATE_BOTTOM_BTN_NOUSERINFO = 1
    var STATE_BOTTOM_BTN_HASUSERINFO = 2
    var STATE_BOTTOM_BTN = STATE_BOTTOM_BTN_UNLOGIN

    var STATE_GET_LUCK_OF_TRANSIT = 0
    /**
     * Guard flag for getSignData: 0 means no sign-in request is in flight and 1 means one is.
     * getSetSignInState sets it, and resetSignInState clears it at the start of each callback.
     */
    var STATE_GET_SIGN_IN_DATA = 0


    /**
     * Built in initRecyclerView around luckList and null until then, which is why it is reached
     * through safe calls.
     */
    var adapter: NewConstellationFragmentAdapterA? = null

    //今日运势列表
    var luckList: MutableList<GetLuckOfTransitBeanResp.LuckList> = ArrayList()

    /**
     * Holds the inflated layout; the rest of the class reaches its views through requireView()
     * instead.
     */
    var rootView: View? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // EventBus is registered in onViewCreated and unregistered in onDestroyView, so events are
        // only received while a view exists.
        rootView = inflater.inflate(R.layout.fragment_constellation_new, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with registerEventBus in onViewCreated, so a recreated view subscribes again and
        // no event reaches a fragment without a view.
        unregisterEventBus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When Global's package check is true, the daily-attendance, tarot and dice entries are
        // hidden. Otherwise they are set visible explicitly, so the result never depends on the
        // layout's default visibility.
        if (Global.isHuaWeiPkg()) {
            requireView().findViewById<TextView>(R.id.tv_dailyAttendance).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_askTarot).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_askDice).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_bottomBtn).text = "还有疑问？立即咨询"
        } else {
            requireView().findViewById<TextView>(R.id.tv_dailyAttendance).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_askTarot).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_askDice).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_bottomBtn).text = "还有疑问？立即咨询"
        }
        // onResume later rewrites this link text, depending on the login state.
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_checkForMoreTest)
            .apply {
                text = "查看更多运势"
            }

        // Order matters: the adapter must exist before any response reaches setPageInfo.
        // Registering last means a sticky UpdateToSignedPageEvent, delivered during registration,
        // runs updateToSignedPage only after the list and status view are set up.
        initRecyclerView()
        initMultipleStatusView()
        setViewsOnClick()
        registerEventBus()
    }

    private fun initMultipleStatusView() {
        // The retry button repeats the request that fits the login state: getSignData when logged
        // in, which ends in setDataPageInfo, or the sample-profile fortune request when logged
        // out.
        val multipleStatusView = requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
        multipleStatusView.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (Global.isFastClick(500)) return
                when (v.id) {
                    //重试
                    R.id.error_retry_view -> {
                        if (Global.isLogin(activity)) {
                            //获取签到数据
                            getSignData()
                        } else {
                            // Same sample profile as onResume's logged-out path: the name CC,
                            // today's date, the current minute as the birthday string, one fixed
                            // place for both birth area and address, and sex 0.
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
        })
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(activity)
        }
        adapter = NewConstellationFragmentAdapterA(luckList)
        // Tapping a fortune item passes four checks in order: login, sign-in, a non-empty name,
        // birth place and birthday, then the item's can_look flag. Failing them opens, in turn,
        // login, the sign-in dialog, EditInfoActivity or the member center.
        adapter?.listener = object : NewConstellationFragmentAdapterA.OnClickItemListener {
            override fun clickItem(item: GetLuckOfTransitBeanResp.LuckList) {
                if (Global.isFastClick(500)) return
                if (Global.isLogin(activity)) {
                    if (Global.isSignin(activity)) {
                        if (TextUtils.isEmpty(Global.USER_NAME) ||
                            TextUtils.isEmpty(Global.BIRTH_PLACE) ||
                            TextUtils.isEmpty(Global.BIRTHDAY) ||
                            TextUtils.isEmpty(Global.SEX.toString())
                        ) {
                            //进入信息填写页面
                            EditInfoActivity.launch(requireActivity())
                        } else {
                            if (item.can_look) {
                                // The item and the user's profile go to the detail screen as two
                                // JSON strings; the profile is built the same way as the
                                // consultation request in onClick, with archive_id 0 and the
                                // birthday passed through Global.dateConversion.
                                val req = AstrolabeDrawInfoReq()
                                req.birthday = Global.dateConversion(Global.BIRTHDAY)
                                req.birth_area = Global.BIRTH_PLACE
                                req.name = Global.USER_NAME
                                req.sex = Global.SEX
                                req.archive_id = 0
                                req.avatar = Global.USER_AVATAR
                            LuckOfTransitDetailActivity.launch(activity!!, Gson().toJson(item),Gson().toJson(req))
                            } else {
                                //去会员中心
                                MemberCenterActivity.launch(activity!!)
                            }
                        }
                    } else {
                        //去签到
                        NewHomeFragmentA.showSignDialog(this@NewConstellationFragment, requireActivity(), true)
                    }
                } else {
                    LoginActivity.launch(activity, false, false, true)
                }

            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }


    /**
     * Asks the server whether the user has signed in for the selected date, records the answer via
     * Global.setIsSignin and toggles the blur over the fortune card. Success, expired login and
     * failure all end in setDataPageInfo, so the fortune request still runs.
     */
    fun getSignData() {
        // Drops the call while an earlier sign-in request is unanswered; for example, onResume and
        // a retry tap close together send only one request.
        if (getSetSignInState()) return
        // This loading view stays until setPageInfo shows content, empty or error, because
        // setDataPageInfo is called here without the loading flag.
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showLoading()
        // The date sent here must match the date stored by Global.setIsSignin below. With date
        // selection on, both use NewHomeFragmentA.checkDate, otherwise today's date.
        HttpUtils.getAccumulativeSigninResult(
            if (Global.isOpenDateSelect)
                NewHomeFragmentA.checkDate
            else
                DateUtils.getCurrentTime("yyyy-MM-dd")
            , 0, object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any) {
                    try {
                        // The flag is cleared before the lifecycle checks, so a fragment that left
                        // mid-request does not block later getSignData calls.
                        resetSignInState()
                        // Skips all UI work when the fragment is being removed or is detached, or
                        // when its activity is gone, finishing or destroyed.
                        if (isRemoving || isDetached || activity == null) return
                        if (activity?.isFinishing == true || activity?.isDestroyed == true) return
                        activity?.runOnUiThread {
                            //设置页面信息
                            if ((data as GetAccumulativeSigninResultBean).data.isSignin == 1) {
                                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                                    .findViewById<RelativeLayout>(R.id.rl_blurView).visibility =
                                    View.GONE
                                Global.setIsSignin(
                                    activity,
                                    true,
                                    if (Global.isOpenDateSelect)
                                        NewHomeFragmentA.checkDate
                                    else
                                        DateUtils.getCurrentTime("yyyy-MM-dd")
                                )
                            } else {
                                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                                    .findViewById<RelativeLayout>(R.id.rl_blurView).visibility =
                                    View.VISIBLE
                                Global.setIsSignin(
                                    activity,
                                    false,
                                    if (Global.isOpenDateSelect)
                                        NewHomeFragmentA.checkDate
                                    else
                                        DateUtils.getCurrentTime("yyyy-MM-dd")
                                )
                            }
                            // Runs for both answers, so the fortune loads even when the card stays
                            // blurred.
                            setDataPageInfo()
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onLoginExpired() {
                    try {
                        resetSignInState()
                        if (isRemoving || isDetached || activity == null) return
                        if (activity?.isFinishing == true || activity?.isDestroyed == true) return
                        activity?.runOnUiThread {
                            // The stored user is cleared before setDataPageInfo, so the page is
                            // rebuilt from whatever Global holds after the clear.
                            Global.clearUserData(activity)
                            //登录过期
                            ToastUtils.showInCenter(activity, "登录过期，请重新登录！")
                            setDataPageInfo()
                        }
                    } catch (e: Exception) {
                    }
                }

                // On failure the stored sign-in state and the blur stay as they were, and only the
                // fortune is reloaded.
                override fun onFail() {
                    try {
                        resetSignInState()
                        if (isRemoving || isDetached || activity == null) return
                        if (activity?.isFinishing == true || activity?.isDestroyed == true) return
                        activity?.runOnUiThread {
                            setDataPageInfo()
                        }
                    } catch (e: Exception) {
                    }
                }
            })
    }

    /**
     * 更改是否正在获取签到数据的状态
     * @return
     * false:未在获取中或获取结束
     * true:正在获取中
     */
    private fun getSetSignInState(): Boolean {
        if (STATE_GET_SIGN_IN_DATA == 0) {
            //未在获取中
            //置为获取中
            STATE_GET_SIGN_IN_DATA = 1
            return false
        } else {
            //正在获取中
            return true
        }
    }

    /**
     * 重置签到状态，每次获取数据结束，回调结束，都要重置
     */
    private fun resetSignInState() {
        STATE_GET_SIGN_IN_DATA = 0
    }

    /**
     * 更新页面信息，进入已签到页面
     */
    fun updateToSignedPage() {
        // Reached from the sticky UpdateToSignedPageEvent; it removes the blur and reloads the
        // fortune without showing the loading view.
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
            .findViewById<RelativeLayout>(R.id.rl_blurView).visibility = View.GONE
        setDataPageInfo()
    }

    private fun getLuckOfTransit(
        name: String,
        date: String,
        birthday: String,
        birth_area: String,
        address: String,
        sex: Int,
    ) {
        // Every outcome ends in setPageInfo: the parsed response on success, or null on failure or
        // expired login, which shows fixed scores under the error view.
        RetrofitUtils.getLuckOfTransit(activity, name, date, birthday, birth_area, address, sex, 0,
            object :
                RetrofitHttpCallback {
                override fun onSuccess(data: Any?) {
                    try {
                        if (isRemoving || isDetached) return
                        setPageInfo(data as GetLuckOfTransitBeanResp)
                    } catch (e: Exception) {
                    }
                }

                override fun onLoginExpired() {
                    try {
                        if (isRemoving || isDetached) return
                        setPageInfo(null)
                        // On expired login the fixed scores are shown first, then the stored user
                        // is cleared and a toast appears.
                        Global.clearUserData(activity)
                        ToastUtils.showInCenter(activity, "登录过期，请重新登录！")
                    } catch (e: Exception) {
                    }
                }

                override fun onFail() {
                    try {
                        if (isRemoving || isDetached) return
                        setPageInfo(null)
                    } catch (e: Exception) {
                    }
                }
            }
        )
    }

    /**
     * 填充页面信息
     * @param resp GetLuckOfTransitBeanResp?
     */
    private fun setPageInfo(resp: GetLuckOfTransitBeanResp?) {
        // Scores fill the three bars, their labels and the total ring; for example, love_score 72
        // sets pb_love to 72 and tv_score_love to 72分.
        if (resp != null) {
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<ProgressBar>(R.id.pb_love).progress = resp.data.base_info.love_score
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<ProgressBar>(R.id.pb_career).progress =
                resp.data.base_info.career_score
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<ProgressBar>(R.id.pb_money).progress = resp.data.base_info.money_score

            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_score_love).text =
                resp.data.base_info.love_score.toString() + "分"
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_score_career).text =
                resp.data.base_info.career_score.toString() + "分"
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_score_money).text =
                resp.data.base_info.money_score.toString() + "分"


            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<CircleProgress>(R.id.pb_totalScore).progress =
                resp.data.base_info.total_score
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_desc).text =
                resp.data.base_info.suggestion

            //今日运势列表的信息
            if (resp.data.luck_list.isNotEmpty()) {
                // luckList is the list the adapter was built with, so it is refilled in place and
                // notifyDataSetChanged redraws every row. An empty luck_list leaves the old rows
                // in luckList, but showEmpty covers them.
                luckList.clear()
                luckList.addAll(resp.data.luck_list)
                adapter?.notifyDataSetChanged()
                //设置成功页面
                requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
                    .showContent()
            } else {
                //列表为空，显示空页面
                requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
                    .showEmpty()
            }

        } else {
            // Without a response, the fixed scores 75, 85, 88 and total 83 plus a fixed suggestion
            // are set under the error view, whose retry button is handled in
            // initMultipleStatusView.
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<ProgressBar>(R.id.pb_love).progress = 75
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<ProgressBar>(R.id.pb_career).progress = 85
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<ProgressBar>(R.id.pb_money).progress = 88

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
            requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showError()
        }
    }


    /**
     * Each view registered here is told apart in onClick by reference.
     */
    private fun setViewsOnClick() {
        requireView().findViewById<LinearLayout>(R.id.layout_askTarot).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_askDice).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_astrolabe_natal).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_astrolabe_fate).setOnClickListener(this)
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_bottomBtn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_dailyAttendance).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Every branch is skipped while Global.isFastClick(1000) reports true.
        if (Global.isFastClick(1000)) return
        // Each branch compares v with a fresh findViewById lookup, so the first match wins and a
        // view matching none of them does nothing.
        if (v == requireView().findViewById<LinearLayout>(R.id.layout_askTarot)) {
            if (Global.isLogin(activity)) {
                //记录用户行为日志
                SupereraAnalysisSDK.logCustomEvent("xzys-taluo", null)
                Log.i("Superera_Log", "xzys-taluo")
                // The analytics event is logged first; queryUserReq then checks the session before
                // AskQuestionsActivity opens.
                queryUserReq()
            } else {
                LoginActivity.launch(activity, false, false, true)
            }
        } else if (v == requireView().findViewById<LinearLayout>(R.id.layout_askDice)) {
            if (Global.isLogin(activity)) {
                //记录用户行为日志
                SupereraAnalysisSDK.logCustomEvent("xzys-zhanxin", null)
                Log.i("Superera_Log", "xzys-zhanxin")
                AstrologicalQuestionsActivity.launch(requireActivity())
            } else {
                LoginActivity.launch(activity, false, false, true)
            }
        } else if (v == requireView().findViewById<LinearLayout>(R.id.layout_askFastTest)) {
            //记录用户行为日志
            SupereraAnalysisSDK.logCustomEvent("xzys-zicebaogao", null)
            Log.i("Superera_Log", "xzys-zicebaogao")
            FastTestQuesListActivity.launch(requireActivity())
        } else if (v == requireView().findViewById<TextView>(R.id.tv_dailyAttendance)) {
            if (Global.isLogin(activity)) {
                //记录用户行为日志
                SupereraAnalysisSDK.logCustomEvent("xzys-meiriyiqian", null)
                Log.i("Superera_Log", "xzys-meiriyiqian")
                NewHomeFragmentA.showSignDialog(this, activity, true, true)
            } else {
                LoginActivity.launch(activity, false, false, true)
            }
        } else if (v == requireView().findViewById<LinearLayout>(R.id.layout_astrolabe_natal)) {
            // Both chart entries need login plus a non-empty name, birth place and birthday;
            // otherwise EditInfoActivity opens to collect them.
            if (Global.isLogin(activity)) {
                if (TextUtils.isEmpty(Global.USER_NAME) ||
                    TextUtils.isEmpty(Global.BIRTH_PLACE) ||
                    TextUtils.isEmpty(Global.BIRTHDAY) ||
                    TextUtils.isEmpty(Global.SEX.toString())
                ) {
                    //进入信息填写页面
                    EditInfoActivity.launch(requireActivity())
                } else {
                    //进入本命星盘页面
                    AstrolabeSingleActivity.launch(requireActivity())
                }
            } else {
                LoginActivity.launch(activity, false, false, true)
            }
        } else if (v == requireView().findViewById<LinearLayout>(R.id.layout_astrolabe_fate)) {
            if (Global.isLogin(activity)) {
                if (TextUtils.isEmpty(Global.USER_NAME) ||
                    TextUtils.isEmpty(Global.BIRTH_PLACE) ||
                    TextUtils.isEmpty(Global.BIRTHDAY) ||
                    TextUtils.isEmpty(Global.SEX.toString())
                ) {
                    //进入信息填写页面
                    EditInfoActivity.launch(requireActivity())

                } else {
                    //进入合盘页面
                    AstrolabeCoupleActivity.launch(requireActivity())
                }
            } else {
                LoginActivity.launch(activity, false, false, true)
            }
        } else if (v == requireView().findViewById<TextView>(R.id.tv_bottomBtn)) {
            if (Global.isLogin(activity)) {
                if (TextUtils.isEmpty(Global.USER_NAME) ||
                    TextUtils.isEmpty(Global.BIRTH_PLACE) ||
                    TextUtils.isEmpty(Global.BIRTHDAY) ||
                    TextUtils.isEmpty(Global.SEX.toString())
                ) {
                    //进入信息填写页面
                    EditInfoActivity.launch(requireActivity())
                } else {
                    // The consultation request carries the stored profile and a question prefilled
                    // from the bars as they are currently shown.
                    val req = AstrolabeDrawInfoReq()
                    req.birthday = Global.dateConversion(Global.BIRTHDAY)
                    req.birth_area = Global.BIRTH_PLACE
                    req.name = Global.USER_NAME
                    req.sex = Global.SEX
                    req.archive_id = 0
                    req.avatar = Global.USER_AVATAR
                    // getMinimumType reads the bars as displayed, including the fixed values after
                    // a failed request: for 75, 85, 88, love is not above career and money is
                    // above love, so the question asks about 爱情.
                    AstrolabeAskMainActivity.launch(
                        requireActivity()!!,
                        Gson().toJson(req),
                        0, "有什么适合我的${
                            getMinimumType(
                                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_love).progress,
                                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_career).progress,
                                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_money).progress,
                            )
                        }建议"
                    )
                }
            } else {
                LoginActivity.launch(activity, false, false, true)
            }
        } else if (v == requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)) {
            // Unlike the item click and the chart entries, this card checks the profile with
            // Global.hadAllInfo before opening LuckofTransitActivity.
            if (Global.isLogin(activity)) {
                if (Global.isSignin(activity)) {
                    //所有信息都不为空时才能进入
                    if (Global.hadAllInfo(activity)) {
                        LuckofTransitActivity.launch(requireActivity())
                    } else {
                        EditInfoActivity.launch(requireActivity())
                    }
                } else {
                    //去签到
                    NewHomeFragmentA.showSignDialog(this, requireActivity(), true)
                }
            } else {
                LoginActivity.launch(activity, false, false, true)
            }
        }
    }

    /**
     * Sticky delivery on the main thread means the most recent UpdateToSignedPageEvent posted
     * before registration arrives as soon as registerEventBus runs, so a sign-in made while no
     * view existed still updates the page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateToSignedPageEvent) {
        Log.i("onEvent", "---receive---UpdateUIEvent---")
        updateToSignedPage()
    }

    /**
     * 注册EventBus
     */
    private fun registerEventBus() {
        // The isRegistered checks keep both helpers idempotent, because EventBus throws when one
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 取消注册的 EventBus
     */
    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 查询用户信息，然后进入提问页面
     * 登录过期时跳转登录页面
     */
    fun queryUserReq() {
        // Both success and failure open AskQuestionsActivity; only an expired login stops it by
        // clearing the stored user and opening login instead. The activity is read when the
        // callback fires, so a detached fragment opens nothing.
        HttpUtils.queryUser(activity, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any) {
                val act = activity ?: return
                act.runOnUiThread {
                    AskQuestionsActivity.launch(act)
                }
            }

            override fun onLoginExpired() {
                activity?.runOnUiThread {
                    //登录过期
                    AbScreenUtils.showToast(
                        context, "登录过期，请重新登录"
                    )
                    Global.clearUserData(activity)
                    LoginActivity.launch(activity, false, false, true)
                }
            }

            override fun onFail() {
                val act = activity ?: return
                act.runOnUiThread {
                    AskQuestionsActivity.launch(act)
                }
            }
        })
    }

    /**
     * 检查用户登录是否过期
     */
    fun queryUserCheckReq() {
        // Reacts only to an expired login, by clearing the stored user; success and failure do
        // nothing. onResume does not wait for this answer before its own login checks.
        HttpUtils.queryUser(activity, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any) {
            }

            override fun onLoginExpired() {
                activity?.runOnUiThread {
                    //登录过期
                    Global.clearUserData(activity)
                }
            }

            override fun onFail() {
                activity?.runOnUiThread {
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

        queryUserCheckReq()

        // Pairs with the end event in onPause; each carries the current time in milliseconds, as a
        // string, under the key start or end.
        SupereraAnalysisSDK.logCustomEvent(
            "xzys-yemiantingliu",
            object : HashMap<String?, String?>() {
                init {
                    put("start", System.currentTimeMillis().toString() + "")
                }
            })
        Log.i("Superera_Log", "xzys-yemiantingliu")
        // Three paths: signed in shows the card unblurred and loads with the loading view; logged
        // in but not signed in goes through getSignData; logged out builds a sample card.
        if (Global.isLogin(activity)) {
            if (Global.isSignin(activity)) {
                //签到了
                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<RelativeLayout>(R.id.rl_blurView).visibility =
                    View.GONE
                setDataPageInfo(true)

            } else {
                //未签到
                getSignData()
            }
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_checkForMoreTest).apply {
                    text = "查看更多运势"
                }
        } else {
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<RelativeLayout>(R.id.rl_blurView).visibility =
                View.GONE
            // Logged out: default avatar, login prompt, example label and the name CC, then a
            // fortune request with the same sample profile the retry button uses.
            Glide.with(this@NewConstellationFragment)
                .load(R.drawable.icon_astro_women)
                .into(
                    requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                        .findViewById<CircleImageView>(R.id.iv_avatar)
                )
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_checkForMoreTest).apply {
                    text = "登录查看更多运势"
                }
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_example_label).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_username).text = "CC"

            //未登录请求接口获取信息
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

    /**
     * 填充用户信息至页面并请求运势数据；
     * 信息不全时使用示例数据；
     * 设置昵称及头像；
     */
    private fun setDataPageInfo(isShowLoadingView:Boolean = false) {
        // Global.hadAllInfo decides between the user's profile and the sample one. The real path
        // sends the converted BIRTHDAY and sends ADDRESS apart from BIRTH_PLACE, while the sample
        // sends the current minute where a birthday goes.
        if (Global.hadAllInfo(activity)) {

            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_example_label).visibility = View.GONE
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_username).text = Global.USER_NAME
            // Only onResume passes true. The calls after getSignData and the sticky event leave
            // the current status view up until setPageInfo replaces it.
            if(isShowLoadingView){
                //设置加载页面
                requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showLoading()
            }

            getLuckOfTransit(
                Global.USER_NAME,
                DateUtils.getCurrentTime("yyyy-MM-dd"),
                Global.dateConversion(Global.BIRTHDAY),
                Global.BIRTH_PLACE,
                Global.ADDRESS,
                Global.SEX
            )

        } else {
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_example_label).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_username).text = "CC"
            if(isShowLoadingView){
                //设置加载页面
                requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showLoading()
            }
            getLuckOfTransit(
                "CC",
                DateUtils.getCurrentTime("yyyy-MM-dd"),
                DateUtils.getCurrentTime("yyyy-MM-dd-HH:mm"),
                "北京市-北京市-东城区",
                "北京市-北京市-东城区",
                0
            )
        }

        Log.i(
            "Tarot-Android",
            "---onResume---avatar---" + Global.USER_AVATAR + "---sex---" + Global.SEX + "---"
        )
        // A non-empty avatar URL is loaded with the memory and disk caches skipped, so every call
        // fetches it again; a failed load falls back to the female icon.
        if (!TextUtils.isEmpty(Global.USER_AVATAR)) {
            Glide.with(this@NewConstellationFragment)
                .load(Global.USER_AVATAR)
                .error(R.drawable.icon_astro_women)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(
                    requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                        .findViewById<CircleImageView>(R.id.iv_avatar)
                )
        } else {
            // Without an avatar, SEX 1 picks the male icon and any other value the female one.
            if (Global.SEX == 1) {
                //男性头像
                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<CircleImageView>(R.id.iv_avatar)
                    .setImageResource(R.drawable.icon_astro_man)

            } else {
                //女性头像
                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<CircleImageView>(R.id.iv_avatar)
                    .setImageResource(R.drawable.icon_astro_women)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Ends the dwell-time event started in onResume, using the same event name.
        SupereraAnalysisSDK.logCustomEvent(
            "xzys-yemiantingliu",
            object : HashMap<String?, String?>() {
                init {
                    put("end", System.currentTimeMillis().toString() + "")
                }
            })
        Log.i("Superera_Log", "xzys-yemiantingliu")
    }

    companion object {
    /**
         * 中文类型的显示，通过传来的各个分数判断最小的
         * @param loveScore Int
         * @param careerScore Int
         * @param moneyScore Int
         * @return String
         */
        fun getMinimumType(loveScore: Int, careerScore: Int, moneyScore: Int): String {
            // Names the lowest of three scores. If love is above career, the answer is 事业 when
            // money is above career and 财富 otherwise. If not, it is 爱情 when money is above love
            // and 财富 otherwise. A tie with money gives 财富. For example, 90, 60, 70 gives 事业 and
            // 80, 80, 80 gives 财富.
            return if (loveScore > careerScore) {
                if (moneyScore > careerScore) {
                    //事业最小
                    "事业"
                } else {
                    "财富"
                }
            } else if (moneyScore > loveScore) {
                //爱情最小
                "爱情"
            } else {
                "财富"
            }
        }
    }
}
