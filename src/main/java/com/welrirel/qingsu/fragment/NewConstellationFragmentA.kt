/*
 * Shows a page of luck scores and a list of luck items fetched through
 * RetrofitUtils.getLuckOfTransit. When the user is logged in with a complete profile, the request
 * uses that profile; otherwise it uses a fixed sample profile named "CC". setPageInfo writes the
 * response into the score bars and into luckList, which the RecyclerView adapter shares, and shows
 * fixed sample scores with an error state when there is no response. Four tabs, each drawn in both
 * an inner bar and a pinned outer bar, set transit_type and currentSelectTab and then call
 * changeTab, which marks the selected tab and requests again. onScrollChanged swaps which bar is
 * visible and blurs the background, and each entry click is debounced and then routes to login,
 * profile editing or the target screen.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.welrirel.qingsu.activity.NewUserDiscountActivity
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskMainActivity
import com.welrirel.qingsu.activity.astrolabe.AstrolabeCoupleActivity
import com.welrirel.qingsu.activity.astrolabe.AstrolabeSingleActivity
import com.welrirel.qingsu.adapter.NewConstellationFragmentAdapterA
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq
import com.welrirel.qingsu.bean.GetLuckOfTransitBeanResp
import com.welrirel.qingsu.callback.RetrofitHttpCallback
import com.welrirel.qingsu.customview.ObservableScrollView
import com.welrirel.qingsu.events.UpdateToSignedPageEvent
import com.welrirel.qingsu.retrofit.RetrofitUtils
import com.welrirel.qingsu.utils.BlurTransformation
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.Global.dateConversion
import com.welrirel.qingsu.utils.Global.hadAllInfo
import com.welrirel.qingsu.utils.Global.isHuaWeiPkg
import com.welrirel.qingsu.utils.Global.isLogin
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils
import com.welrirel.qingsu.vip.activity.MemberCenterActivity
import com.squareup.picasso.Picasso
import com.superera.SupereraAnalysisSDK
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as its own click listener for every entry view and as the scroll listener of the page's
 * ObservableScrollView. EventBus delivers UpdateToSignedPageEvent only while the view exists.
 */
class NewConstellationFragmentA : Fragment(),View.OnClickListener, ObservableScrollView.ScrollViewListener {

    val TAG = NewConstellationFragmentA::class.java.simpleName
    var STATE_GET_LUCK_OF_TRANSIT = 0
    var STATE_BOTTOM_BTN = 0
    var STATE_BOTTOM_BTN_UNLOGIN = 0
    var STATE_BOTTOM_BTN_NOUSERINFO = 1
    var STATE_BOTTOM_BTN_HASUSERINFO = 2
    /**
     * Sent as the period type with every getLuckOfTransit request. onClick sets it to 0 for the
     * today and tomorrow tabs, 1 for the month tab and 2 for the year tab, always before calling
     * changeTab.
     */
    var transit_type = 0
    /**
     * Picks which marker changeTab shows: tab 0 uses view1, tab 3 uses view2, tab 1 uses view3 and
     * tab 2 uses view4.
     */
    var currentSelectTab = 0 //0：今日星运，1：本月星运，2：本年星运，3：明日星运
    var rootView: View? = null
    var adapter: NewConstellationFragmentAdapterA? = null
    /**
     * The adapter holds this same list instance. setPageInfo therefore clears and refills it in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    var luckList = mutableListOf<GetLuckOfTransitBeanResp.LuckList>()
    /**
     * Passed unchanged to NewUserDiscountActivity when a logged-in user taps the new-user image.
     */
    var remain_time:Long = 0
    var STATE_GET_SIGN_IN_DATA = 0

    companion object {
        /**
         * Maps the current weekday to a digit string. Sunday gives "7", and Monday through
         * Saturday give "1" through "6". The result names the day's background drawable in
         * setPageBg.
         */
        fun dayForWeek(): String {
            try {
                val weeks = arrayOf("7", "1", "2", "3", "4", "5", "6")
                val format = SimpleDateFormat("yyyy-MM-dd")
                val c = Calendar.getInstance()
                c.time = Date()
                // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1
                // gives an index from 0 to 6 into weeks. For example, Tuesday is 3, which becomes
                // index 2 and returns "2".
                var week = c[Calendar.DAY_OF_WEEK] - 1
                if (week < 0) {
                    week = 0
                }
                return weeks[week]
            } catch (e: java.lang.Exception) {
            }
            // Returned only if the lookup above throws.
            return "null"
        }

        /**
         * Builds a modal two-button dialog from dialog_second_sure_constellation. It is shown
         * instead of the profile editor when a profile is incomplete and isHuaWeiPkg() is true.
         * The activity must not be null, because the builder call uses activity!!.
         */
        fun showSecondSureDialog(activity: Activity?){
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_second_sure_constellation, null)
            val dialog = AlertDialog.Builder(activity!!)
                .setView(view)
                .create()
            // The confirm listener receives both the dialog and the activity, while the cancel
            // listener receives only the dialog.
            val tv_sure = view.findViewById<Button>(R.id.tv_sure)
            val tv_cancel = view.findViewById<Button>(R.id.tv_cancel)

            tv_sure.setOnClickListener( SecondSureConfirmClickListener(dialog,activity))
            tv_cancel.setOnClickListener( SecondSureCancelClickListener(dialog))
            // Back presses and touches outside do not dismiss the dialog, so only the two buttons
            // can close it.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            //主动调用属性
            AskQuestionsActivity.setCustomAttribute(dialog,activity)
        }

        /**
         * Returns the label of the lowest of the three scores, with "财富" for money, "事业" for
         * career and "爱情" for love. With the fallback scores 75, 85 and 88, love 75 is not above
         * career 85, and money 88 is above love 75, so it returns "爱情". For 90, 80 and 70, love is
         * above career but money is not, so it returns "财富". When money ties for lowest it wins,
         * and when love equals career and money is higher, love wins.
         */
        fun getMinimumType(loveScore: Int,careerScore: Int,moneyScore: Int): String {
            var returnValue = "财富"
            if(loveScore>careerScore){
                if(moneyScore>careerScore){
                    returnValue = "事业"
                }
            }else{
                if(moneyScore>loveScore){
                    returnValue = "爱情"
                }
            }
            return returnValue
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_constellation_new_a, container, false)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus()
    }

    /**
     * Runs the setup in order: package-dependent visibility, the scroll listener, the list, the
     * retry handler, the click listeners and finally EventBus registration. The event handler
     * touches the view, so registration must come last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When isHuaWeiPkg() is true, the daily sign-in entry and the two ask entries are hidden;
        // otherwise they are shown.
        if(isHuaWeiPkg()){
            requireView().findViewById<TextView>(R.id.tv_dailyAttendance).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_askTarot).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_askDice).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_bottomBtn).setText("咨询达人")
        }else{
            requireView().findViewById<TextView>(R.id.tv_dailyAttendance).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_askTarot).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_askDice).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_bottomBtn).setText("咨询达人")
        }

        val scrollView: ObservableScrollView = requireView().findViewById(R.id.scrollView)
        scrollView.setScrollViewListener(this)
        initRecyclerView()
        initMultipleStatusView()
        setViewsOnClick()
        registerEventBus()
    }

    /**
     * Handles the retry tap on the error state. A logged-in user reloads through setDataPageInfo;
     * a guest repeats the same sample request that onResume makes.
     */
    private fun initMultipleStatusView() {
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).setOnRetryClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Global.isFastClick must return false for the tap to count, which filters rapid
                // repeat taps.
                if (!Global.isFastClick(500)) {
                    if(v!!.id == R.id.error_retry_view){
                        if (isLogin(activity)) {
                            setDataPageInfo()
                        }else{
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

    /**
     * Sets up the luck list. An item tap requires login and a complete profile. Items with
     * can_look open the detail screen with the item and the profile as JSON; other items open the
     * member center.
     */
    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        adapter = NewConstellationFragmentAdapterA(luckList)
        adapter?.listener = object : NewConstellationFragmentAdapterA.OnClickItemListener {
            override fun clickItem(item: GetLuckOfTransitBeanResp.LuckList) {
                if (!Global.isFastClick(500)) {
                    if (isLogin(activity)) {
                        // The profile counts as complete when name, birth place, birthday and sex
                        // all have non-empty text. The same test guards several entries in
                        // onClick.
                        if (
                            !TextUtils.isEmpty(Global.USER_NAME)
                            && !TextUtils.isEmpty(Global.BIRTH_PLACE)
                            && !TextUtils.isEmpty(Global.BIRTHDAY)
                            && !TextUtils.isEmpty(Global.SEX.toString())
                        ) {
                            if(item.can_look){
                                // Builds the profile request from Global fields with archive_id 0,
                                // converting the birthday through dateConversion before
                                // serialising it.
                                var req = AstrolabeDrawInfoReq()
                                req.birthday = dateConversion(Global.BIRTHDAY)
                                req.birth_area =  Global.BIRTH_PLACE
                                req.name =  Global.USER_NAME
                                req.sex =  Global.SEX
                                req.archive_id =  0
                                req.avatar =  Global.USER_AVATAR
                                LuckOfTransitDetailActivity.launch(activity!!, Gson().toJson(item),Gson().toJson(req))
                            }else{
                                MemberCenterActivity.launch(activity!!)
                            }
                        } else {
                            // An incomplete profile shows the confirm dialog when isHuaWeiPkg() is
                            // true, and otherwise opens EditInfoActivity directly.
                            if(isHuaWeiPkg()){
                                showSecondSureDialog(activity)
                            }else{
                                EditInfoActivity.launch(requireActivity())
                            }
                        }
                    } else {
                        LoginActivity.launch(
                            activity,
                            false,
                            false,
                            true
                        )
                    }
                }
            }

        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Sticky delivery means an event posted before registration reaches this method as soon as
     * registerEventBus runs. The handler runs on the main thread because it changes views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateToSignedPageEvent) {
        Log.i("onEvent", "---receive---UpdateUIEvent---")
        updateToSignedPage()
    }

    /**
     * EventBus throws if the same subscriber registers twice, hence the guard. Registration lives
     * between onViewCreated and onDestroyView so events stop once the view is gone.
     */
    private fun registerEventBus() {
        //registerEventBus方法中通过EventBus的isRegistered方法判断是否已经注册，如果没有，则调用register方法将当前对象（this）注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterEventBus() {
        //unregisterEventBus中同样通过EventBus的isRegistered方法判断是否已经注册，如果已经注册，则调用unregister方法将当前对象（this）反注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Hides the blur overlay on the luck card and reloads the page with the user's data.
     */
    fun updateToSignedPage(){
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<RelativeLayout>(R.id.rl_blurView).visibility = View.GONE
        setDataPageInfo()
    }

    /**
     * Shows the loading state and then requests luck data for the given profile and date, together
     * with the current transit_type. Every callback touches the view only while the fragment is
     * neither removing nor detached. Any exception raised while updating, such as requireView()
     * failing after the view is gone, is caught and dropped.
     */
    private fun getLuckOfTransit(name: String,date:String,birthday: String, birth_area: String, address: String, sex: Int) {
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showLoading()

        RetrofitUtils.getLuckOfTransit(activity, name,date, birthday, birth_area, address, sex,transit_type,object : RetrofitHttpCallback {
            override fun onSuccess(data: Any?) {
                try {
                    if (!isRemoving && !isDetached) {
                        setPageInfo(data as GetLuckOfTransitBeanResp)
                    }
                } catch (e: Exception) {

                }
            }

            // An expired login is handled like a failure, so sample scores and the error state are
            // shown. The stored user data is then cleared and a toast asks the user to log in
            // again.
            override fun onLoginExpired() {
                try {
                    if (!isRemoving && !isDetached) {
                        setPageInfo(null)
                        Global.clearUserData(activity)
                        ToastUtils.showInCenter(activity,"登录过期，请重新登录！")
                    }
                } catch (e: Exception) {

                }
            }

            override fun onFail() {
                try {
                    if (!isRemoving && !isDetached) {
                        setPageInfo(null)
                    }
                } catch (e: Exception) {

                }
            }
        })
    }

    /**
     * A non-null response fills the three score bars, their "分" labels, the total circle and the
     * suggestion text from base_info. A null response writes fixed sample values instead, and the
     * bottom button later reads those values back from the bars.
     */
    private fun setPageInfo(resp: GetLuckOfTransitBeanResp?){
        if(resp!=null){
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_love).progress = resp.data.base_info.love_score
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_career).progress = resp.data.base_info.career_score
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_money).progress = resp.data.base_info.money_score

            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_love).setText(resp.data.base_info.love_score.toString()+"分")
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_career).setText(resp.data.base_info.career_score.toString()+"分")
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_money).setText(resp.data.base_info.money_score.toString()+"分")

            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<CircleProgress>(R.id.pb_totalScore).progress = resp.data.base_info.total_score
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_desc).setText(resp.data.base_info.suggestion)

            // An empty luck_list shows the empty state without clearing luckList, so the adapter
            // keeps whatever items it held before.
            if (resp.data.luck_list.isEmpty()) {
                requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showEmpty()
            } else {
                luckList.clear()
                luckList.addAll(resp.data.luck_list)
                adapter?.notifyDataSetChanged()
                requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showContent()
            }
        }else{
            // These fallback values are 75, 85 and 88, with a total of 83, and they end in the
            // error state whose retry is handled in initMultipleStatusView.
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_love).progress = 75
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_career).progress = 85
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_money).progress = 88

            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_love).setText("75分")
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_career).setText("85分")
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_money).setText("88分")

            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<CircleProgress>(R.id.pb_totalScore).progress = 83
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_desc).setText("生活可能不像你想象的那么好，当然也不会像你想象的那么糟")
            requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showError()
        }
    }

    /**
     * Every entry uses this fragment as its listener, so all taps arrive in onClick. The tab rows
     * ll_1 to ll_4 are bound in both the inner layout_today_focus bar and the outer
     * layout_today_focus_outside bar.
     */
    private fun setViewsOnClick() {
        requireView().findViewById<LinearLayout>(R.id.layout_askTarot).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_askDice).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_astrolabe_natal).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_q_a).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_astrolabe_fate).setOnClickListener(this)
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ll_bottomBtn).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ll_checkForMoreTest).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.tv_dailyAttendance).setOnClickListener(this)

        requireView().findViewById<View>(R.id.layout_today_focus).findViewById<LinearLayout>(R.id.ll_1).setOnClickListener(this)
        requireView().findViewById<View>(R.id.layout_today_focus).findViewById<LinearLayout>(R.id.ll_2).setOnClickListener(this)
        requireView().findViewById<View>(R.id.layout_today_focus).findViewById<LinearLayout>(R.id.ll_3).setOnClickListener(this)
        requireView().findViewById<View>(R.id.layout_today_focus).findViewById<LinearLayout>(R.id.ll_4).setOnClickListener(this)

        requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<LinearLayout>(R.id.ll_1).setOnClickListener(this)
        requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<LinearLayout>(R.id.ll_2).setOnClickListener(this)
        requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<LinearLayout>(R.id.ll_3).setOnClickListener(this)
        requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<LinearLayout>(R.id.ll_4).setOnClickListener(this)

        requireView().findViewById<ImageView>(R.id.iv_new_user).setOnClickListener(this)
    }

    /**
     * Finds the tapped view by comparing it with fresh lookups, one branch per entry, after a 1000
     * ms repeat-tap filter. Most entries send a guest to LoginActivity first.
     */
    override fun onClick(v: View?) {
        Log.i(TAG,"----onClick-----111")
        if (!Global.isFastClick(1000)) {
            Log.i(TAG,"----onClick-----222")
            if (v == requireView().findViewById<LinearLayout>(R.id.layout_askTarot)) {
                if (isLogin(activity)) {
                    SupereraAnalysisSDK.logCustomEvent("xzys-taluo",null)
                    Log.i("Superera_Log","xzys-taluo")
                    // The tarot entry queries the user and leaves the next step to
                    // QueryUserReqCallback.
                    queryUserReq()
                } else {
                    LoginActivity.launch(
                        activity,
                        false,
                        false,
                        true
                    )
                }
            } else if (v == requireView().findViewById<LinearLayout>(R.id.layout_askDice)) {
                if (isLogin(activity)) {
                    SupereraAnalysisSDK.logCustomEvent("xzys-zhanxin",null)
                    Log.i("Superera_Log","xzys-zhanxin")
                    AstrologicalQuestionsActivity.launch(requireActivity())
                } else {
                    LoginActivity.launch(
                        activity,
                        false,
                        false,
                        true
                    )
                }
            } else if (v == requireView().findViewById<LinearLayout>(R.id.layout_askFastTest)) {
                SupereraAnalysisSDK.logCustomEvent("xzys-zicebaogao",null)
                Log.i("Superera_Log","xzys-zicebaogao")
                FastTestQuesListActivity.launch(requireActivity())
            } else if (v == requireView().findViewById<TextView>(R.id.tv_dailyAttendance)) {
                if (isLogin(activity)) {
                    SupereraAnalysisSDK.logCustomEvent("xzys-meiriyiqian",null)
                    Log.i("Superera_Log","xzys-meiriyiqian")
                    // This fragment and the activity are passed to
                    // NewHomeFragmentA.showSignDialog.
                    NewHomeFragmentA.showSignDialog(this, activity, true, true)
                } else {
                    LoginActivity.launch(
                        activity,
                        false,
                        false,
                        true
                    )
                }
            } else if (v == requireView().findViewById<LinearLayout>(R.id.layout_astrolabe_natal) || v == requireView().findViewById<LinearLayout>(R.id.layout_q_a)) {
                if (isLogin(activity)) {
                    if (
                        !TextUtils.isEmpty(Global.USER_NAME)
                        && !TextUtils.isEmpty(Global.BIRTH_PLACE)
                        && !TextUtils.isEmpty(Global.BIRTHDAY)
                        && !TextUtils.isEmpty(Global.SEX.toString())
                    ) {
                        AstrolabeSingleActivity.launch(requireActivity())
                    } else {
                        if(isHuaWeiPkg()){
                            showSecondSureDialog(activity)
                        }else{
                            EditInfoActivity.launch(requireActivity())
                        }
                    }
                } else {
                    LoginActivity.launch(
                        activity,
                        false,
                        false,
                        true
                    )
                }
            } else if (v == requireView().findViewById<LinearLayout>(R.id.layout_astrolabe_fate)) {
                if (isLogin(activity)) {
                    if (
                        !TextUtils.isEmpty(Global.USER_NAME)
                        && !TextUtils.isEmpty(Global.BIRTH_PLACE)
                        && !TextUtils.isEmpty(Global.BIRTHDAY)
                        && !TextUtils.isEmpty(Global.SEX.toString())
                    ) {
                        AstrolabeCoupleActivity.launch(requireActivity())
                    } else {
                        if(isHuaWeiPkg()){
                            showSecondSureDialog(activity)
                        }else{
                            EditInfoActivity.launch(requireActivity())
                        }
                    }
                } else {
                    LoginActivity.launch(
                        activity,
                        false,
                        false,
                        true
                    )
                }
            }else if (v == requireView().findViewById<RelativeLayout>(R.id.ll_bottomBtn)){
                if (isLogin(activity)) {
                    if (
                        !TextUtils.isEmpty(Global.USER_NAME)
                        && !TextUtils.isEmpty(Global.BIRTH_PLACE)
                        && !TextUtils.isEmpty(Global.BIRTHDAY)
                        && !TextUtils.isEmpty(Global.SEX.toString())
                    ) {
                        var req = AstrolabeDrawInfoReq()
                        req.birthday = dateConversion(Global.BIRTHDAY)
                        req.birth_area =  Global.BIRTH_PLACE
                        req.name =  Global.USER_NAME
                        req.sex =  Global.SEX
                        req.archive_id =  0
                        req.avatar =  Global.USER_AVATAR
                        AstrolabeAskMainActivity.launch(requireActivity(),Gson().toJson(req),0,"有什么适合我的"+getMinimumType(
                            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_love).progress,
                            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_career).progress,
                            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_money).progress,
                        )+"建议")
                    } else {
                        if(isHuaWeiPkg()){
                            showSecondSureDialog(activity)
                        }else{
                            EditInfoActivity.launch(requireActivity())
                        }
                    }
                } else {
                    LoginActivity.launch(
                        activity,
                        false,
                        false,
                        true
                    )
                }
            } else if (v == requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)){
                if (isLogin(activity)) {
                    if(!Global.hadAllInfo(activity)){
                        if(isHuaWeiPkg()){
                            showSecondSureDialog(activity)
                        }else{
                            EditInfoActivity.launch(requireActivity())
                        }
                    }else{
                        LuckofTransitActivity.launch(requireActivity())
                    }
                }else{
                    LoginActivity.launch(
                        activity,
                        false,
                        false,
                        true
                    )
                }
            } else if (v == requireView().findViewById<RelativeLayout>(R.id.ll_checkForMoreTest)){
                if (
                    !TextUtils.isEmpty(Global.USER_NAME)
                    && !TextUtils.isEmpty(Global.BIRTH_PLACE)
                    && !TextUtils.isEmpty(Global.BIRTHDAY)
                    && !TextUtils.isEmpty(Global.SEX.toString())
                ) {
                    LuckofTransitActivity.launch(requireActivity())
                } else {
                    if(isHuaWeiPkg()){
                        showSecondSureDialog(activity)
                    }else{
                        LuckofTransitActivity.launch(requireActivity())
                    }
                }
            }else if (v ==  requireView().findViewById<View>(R.id.layout_today_focus).findViewById<LinearLayout>(R.id.ll_1) ||
                        v ==  requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<LinearLayout>(R.id.ll_1)){
                transit_type = 0
                currentSelectTab = 0
                changeTab()
            }else if (v ==  requireView().findViewById<View>(R.id.layout_today_focus).findViewById<LinearLayout>(R.id.ll_2) ||
                      v ==  requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<LinearLayout>(R.id.ll_2)){
                transit_type = 0
                currentSelectTab = 3
                changeTab()
            }else if (v ==  requireView().findViewById<View>(R.id.layout_today_focus).findViewById<LinearLayout>(R.id.ll_3) ||
                      v ==  requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<LinearLayout>(R.id.ll_3)){
                transit_type = 1
                currentSelectTab = 1
                changeTab()
            }else if (v ==  requireView().findViewById<View>(R.id.layout_today_focus).findViewById<LinearLayout>(R.id.ll_4) ||
                      v ==  requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<LinearLayout>(R.id.ll_4)){
                transit_type = 2
                currentSelectTab = 2
                changeTab()
            }else if (v ==  requireView().findViewById<ImageView>(R.id.iv_new_user)){
                if (isLogin(activity)) {
                    NewUserDiscountActivity.launch(requireActivity(),remain_time)
                }else{
                    LoginActivity.launch(
                        activity,
                        false,
                        false,
                        true,
                        "showNewUserDialog"
                    )
                }
            }
        }
    }

    /**
     * Both query methods call HttpUtils.queryUser and differ only in the callback class, each
     * bound to this fragment.
     */
    fun queryUserReq(){
        HttpUtils.queryUser(activity, object: QueryUserReqCallback(this) {})
    }

    fun queryUserCheckReq() {
        HttpUtils.queryUser(activity, object: UserCheckCallback(this) {})
    }

    /**
     * Reloads on every resume: the day's background, the user check, an analytics event and then
     * the data. A logged-in user goes through setDataPageInfo, which forces changeTab to request
     * again. A guest gets the default avatar, the sample name and a sample request for today
     * whatever tab is selected. The new-user state is fetched last.
     */
    override fun onResume() {
        super.onResume()
        setPageBg()
        Log.i("-----setPageBg-----","dayForWeek："+dayForWeek())
        queryUserCheckReq()
        SupereraAnalysisSDK.logCustomEvent("xzys-yemiantingliu",ResumePageParams())
        Log.i("Superera_Log","xzys-yemiantingliu")
        if (isLogin(activity)) {
            requireView().findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
            setDataPageInfo(true)
        }else{
            Glide.with(this).load(R.drawable.icon_astro_women).into(requireView().findViewById<CircleImageView>(
                R.id.iv_avatar
            ))
            requireView().findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE

            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_example_label).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_username).text = "CC"

            getLuckOfTransit(
                "CC",
                DateUtils.getCurrentTime("yyyy-MM-dd"),
                DateUtils.getCurrentTime("yyyy-MM-dd-HH:mm"),
                "北京市-北京市-东城区",
                "北京市-北京市-东城区",
                0
            )
        }
        getNewUserState(requireActivity())
    }

    /**
     * Fills the header from Global when hadAllInfo holds, and otherwise shows the example label
     * and the sample name. It then forces a request through changeTab(true), so the guard against
     * reselecting the current tab does not skip it.
     */
    private fun setDataPageInfo(isShowLoadingView: Boolean = false){
        if(Global.hadAllInfo(activity)){
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_example_label).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_username).text = Global.USER_NAME
            requireView().findViewById<TextView>(R.id.tv_constellation).text = Global.STAR_SIGN
        }else{
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_example_label).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_username).text = "CC"
        }
        changeTab(true)

        Log.i(TAG,"---onResume---avatar---"+Global.USER_AVATAR+"---sex---"+Global.SEX+"---")

        if(!TextUtils.isEmpty(Global.USER_AVATAR)){
            // Both the memory cache and the disk cache are skipped, so each resume fetches the
            // avatar URL again. A failed load falls back to the women icon.
            Glide.with(this).load(Global.USER_AVATAR).error(R.drawable.icon_astro_women).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(requireView().findViewById<CircleImageView>(
                R.id.iv_avatar
            ))
        }else{
            // Without an avatar URL, SEX 1 selects the man icon and any other value selects the
            // women icon.
            if(Global.SEX == 1){
                requireView().findViewById<CircleImageView>(R.id.iv_avatar).setImageResource(R.drawable.icon_astro_man)
            }else{
                requireView().findViewById<CircleImageView>(R.id.iv_avatar).setImageResource(R.drawable.icon_astro_women)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        SupereraAnalysisSDK.logCustomEvent("xzys-yemiantingliu",NewConstellationPauseParams())
        Log.i("Superera_Log","xzys-yemiantingliu")
    }

    /**
     * Resets to the inner tab bar, marks the selected tab in both bars and requests luck data for
     * the chosen period. When isResume is false and the tab's marker in the outer bar is already
     * visible, it returns early without a request. Both bars are always set together, so checking
     * one of them is enough.
     */
    fun changeTab(isResume:Boolean = false){
        Log.i(TAG,"-----changeTab-----"+currentSelectTab)
        requireView().findViewById<LinearLayout>(R.id.ll_outside).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_inside).visibility = View.VISIBLE
        // Starts from today's date as "yyyy-MM-dd". Only tab 3 changes it.
        var requestDate =  DateUtils.getCurrentTime("yyyy-MM-dd")
        when (currentSelectTab) {
            0 -> { //0：今日星运，1：本月星运，2：本年星运，3：明日星运
                if(
                    !isResume
                    &&
                    (
                            requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view1).visibility == View.VISIBLE
                            ||
                            requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view1).visibility == View.VISIBLE
                    )
                    ){
                    return
                }else{
                    Log.i(TAG,"---今日星运---")
                    requireView().findViewById<View>(R.id.layout_today_focus).findViewById<View>(R.id.view1).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus).findViewById<View>(R.id.view2).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus).findViewById<View>(R.id.view3).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus).findViewById<View>(R.id.view4).visibility = View.INVISIBLE

                    requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view1).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view2).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view3).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view4).visibility = View.INVISIBLE
                }

            }
            1 -> {
                if(
                    !isResume
                    &&
                    (
                            requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view3).visibility == View.VISIBLE
                            ||
                            requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view3).visibility == View.VISIBLE
                    )
                ){
                    return
                }else{
                    Log.i(TAG,"---本月星运---")
                    requireView().findViewById<View>(R.id.layout_today_focus).findViewById<View>(R.id.view1).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus).findViewById<View>(R.id.view2).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus).findViewById<View>(R.id.view3).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus).findViewById<View>(R.id.view4).visibility = View.INVISIBLE

                    requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view1).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view2).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view3).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view4).visibility = View.INVISIBLE
                }
            }
            2 ->{
                if(
                    !isResume
                    &&
                    (
                            requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view4).visibility == View.VISIBLE
                            ||
                            requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view4).visibility == View.VISIBLE
                    )
                ){
                    return
                }else{
                    Log.i(TAG,"---本年星运---")
                    requireView().findViewById<View>(R.id.layout_today_focus).findViewById<View>(R.id.view1).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus).findViewById<View>(R.id.view2).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus).findViewById<View>(R.id.view3).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus).findViewById<View>(R.id.view4).visibility = View.VISIBLE

                    requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view1).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view2).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view3).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view4).visibility = View.VISIBLE
                }
            }
            3 -> {
                if(
                    !isResume
                    &&
                    (
                            requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view2).visibility == View.VISIBLE
                            ||
                            requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view2).visibility == View.VISIBLE
                    )
                ){
                    return
                }else{
                    Log.i(TAG,"---明日星运---")
                    requireView().findViewById<View>(R.id.layout_today_focus).findViewById<View>(R.id.view1).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus).findViewById<View>(R.id.view2).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus).findViewById<View>(R.id.view3).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus).findViewById<View>(R.id.view4).visibility = View.INVISIBLE

                    requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view1).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view2).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view3).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.layout_today_focus_outside).findViewById<View>(R.id.view4).visibility = View.INVISIBLE
                    // Moves the request date one day forward for the tomorrow tab.
                    requestDate = DateUtils.getSetDateBySetTimeFromInternal(requestDate,1,"yyyy-MM-dd","yyyy-MM-dd")
                }
            }
            else -> {

            }
        }
        // The stored profile is used only when the user is logged in and hadAllInfo holds.
        // Otherwise the sample profile is sent with the current time as its birthday and the
        // requested date.
        if (isLogin(activity) && hadAllInfo(activity)) {
            getLuckOfTransit(
                Global.USER_NAME,
                requestDate,
                dateConversion(Global.BIRTHDAY),
                Global.BIRTH_PLACE,
                Global.ADDRESS,
                Global.SEX
            )
        }else{
            getLuckOfTransit(
                "CC",
                requestDate,
                DateUtils.getCurrentTime("yyyy-MM-dd-HH:mm"),
                "北京市-北京市-东城区",
                "北京市-北京市-东城区",
                0
            )
        }
    }

    /**
     * Loads the weekday background, whose drawable name is "bg_constellion" followed by the digit
     * from dayForWeek, for example "bg_constellion1" on Monday. The same resource serves as
     * placeholder and error image. With isBlur the image goes through BlurTransformation, which
     * requires a non-null activity.
     */
    fun setPageBg(isBlur:Boolean = false) {
        val resId: Int = resources.getIdentifier(
            "bg_constellion" + dayForWeek(),
            "drawable",
            getContext()?.getPackageName()
        )
        if(isBlur){
            Picasso.get().load(resId).placeholder(resId).error(resId).transform(BlurTransformation(activity!!)).into(requireView().findViewById<ImageView>(R.id.iv_content_bg))
        }else{
            Picasso.get().load(resId).placeholder(resId).error(resId).into(requireView().findViewById<ImageView>(R.id.iv_content_bg))
        }
    }

    /**
     * Requests the new-user state with a callback bound to this fragment and the given activity.
     */
    fun getNewUserState(activity: Activity){
        HttpUtils.getNewUserStateRequest(object: ConstellationANewUserStateCallback(this,activity) {})
    }

    /**
     * Pins the outer tab bar and blurs the background once the scroll offset plus the status bar
     * height reaches the luck card's top on screen. For example, with y 300, a status bar of 60
     * and the card top at 400, 360 is below 400, so the inner bar and the sharp background stay.
     * Each call also reloads the background through setPageBg.
     */
    override fun onScrollChanged(
        scrollView: ObservableScrollView?,
        x: Int,
        y: Int,
        oldx: Int,
        oldy: Int
    ) {
        var location = IntArray(2)
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).getLocationOnScreen(location)
        var locationX = location[0]   //控件在窗口中x坐标
        var locationY = location[1]  //控件在窗口中y坐标
        if(y+BarUtils.getStatusBarHeight()<locationY){
            requireView().findViewById<LinearLayout>(R.id.ll_outside).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_inside).visibility = View.VISIBLE
            setPageBg()
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_outside).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_inside).visibility = View.GONE
            setPageBg(true)
        }
    }
}
