/*
 * Shows one day's transit-luck summary and its ranked luck items, and lets the user step through a
 * seven-day strip centred on a chosen date. The current date in `currentDate` drives everything:
 * `getSpecificTabList` rebuilds the strip around it, and `getLuckOfTransit` sends it with the
 * chart request read from `LuckofTransitActivity.instance`. The result goes to `setPageInfo`, or
 * to `setUnLoginPageInfo` when the login has expired. Those methods fill the astrolabe card,
 * animate the scores and switch the `MultipleStatusView` between loading, content, empty and
 * error. The request fires on every `onResume`, on each tab change and on retry from the error
 * view.
 */
package com.welrirel.qingsu.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.classic.common.MultipleStatusView
import com.github.lzyzsd.circleprogress.CircleProgress
import com.google.gson.Gson
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.LuckOfTransitDetailActivity
import com.welrirel.qingsu.activity.LuckofTransitActivity
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskMainActivity
import com.welrirel.qingsu.adapter.LuckOfTransitTodayAdapter
import com.welrirel.qingsu.adapter.NewConstellationFragmentAdapterA
import com.welrirel.qingsu.bean.GetLuckOfTransitBeanResp
import com.welrirel.qingsu.bean.GetLuckOfTransitBeanResp.LuckList
import com.welrirel.qingsu.bean.LuckOfTransitTodayBean
import com.welrirel.qingsu.callback.RetrofitHttpCallback
import com.welrirel.qingsu.retrofit.RetrofitUtils
import com.welrirel.qingsu.utils.DateUtils.Companion.dayForWeek
import com.welrirel.qingsu.utils.DateUtils.Companion.getCurrentTime
import com.welrirel.qingsu.utils.DateUtils.Companion.getInternalDay
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.ToastUtils
import com.welrirel.qingsu.vip.activity.MemberCenterActivity
import de.hdodenhof.circleimageview.CircleImageView

class NewConstellationTodayFragment : Fragment(), OnClickListener {
    var rootView: View? = null
    /**
     * Holds exactly seven day tabs after each `getSpecificTabList` call, and this same list object
     * is the one handed to `tabAdapter`. It is refreshed by clearing and refilling it in place.
     */
    var tabList: MutableList<LuckOfTransitTodayBean> = ArrayList()
    var tabAdapter: LuckOfTransitTodayAdapter? = null
    var luckAdapter: NewConstellationFragmentAdapterA? = null
    /**
     * Handed to `luckAdapter` at construction and refreshed in place by `setPageInfo`, so the list
     * object must not be replaced.
     */
    var luckList: MutableList<LuckList> = ArrayList()
    /**
     * The centre date of the tab strip and the date sent in the luck request. It is set only by
     * `getSpecificTabList` and is compared with today's date to choose the 本日 or 当日 wording.
     */
    var currentDate = ""
    companion object{
        /**
         * Used to build the first tab strip from today's time. The "today" comparisons elsewhere
         * use a literal "yyyy-MM-dd", so the two must stay in the same format for the 本日 wording
         * to appear.
         */
        var dateFormat = "yyyy-MM-dd"
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflated layout is kept in `rootView`, but later lookups go through `requireView()`.
        // That call throws if it is used after the view is destroyed.
        rootView = inflater.inflate(R.layout.fragment_constellation_today_new, container, false)
        return rootView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These run after inflation because each one looks up views through `requireView()`. The
        // first request is left to `onResume`, which follows.
        setViewsOnClick()
        initMultiStatusView()
        initTabRecycle()
        initLuckRecycle()
    }

    private fun setViewsOnClick() {
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .setOnClickListener(this)
    }

    private fun initTabRecycle(){
        // Fills `tabList` before the adapter exists, so the safe-call notify inside does nothing
        // here, and the adapter is then built over the already filled list.
        getSpecificTabList(getCurrentTime(dateFormat))
        tabAdapter = LuckOfTransitTodayAdapter(tabList)
        tabAdapter?.onClickItemListener = object : LuckOfTransitTodayAdapter.OnClickItemListener{
            override fun clickItem(bean: LuckOfTransitTodayBean?) {
                // Taps are ignored whenever `Global.isFastClick(500)` returns true.
                if (!Global.isFastClick(500)){
                    // Index 3 is the centre tab, which holds `currentDate`. Tapping it does not
                    // reload. Tapping any other tab re-centres the strip on that date and fetches
                    // its luck.
                    if (tabList.indexOf(bean) != 3){
                        getSpecificTabList(bean!!.date)
                        getLuckOfTransit()
                    }
                }
            }
        }
        // Seven columns match the seven tabs, so the strip sits in a single row.
        requireView().findViewById<RecyclerView>(R.id.tabRecyclerView).layoutManager = GridLayoutManager(activity,7)
        requireView().findViewById<RecyclerView>(R.id.tabRecyclerView).adapter = tabAdapter
    }

    private fun initLuckRecycle(){
        luckAdapter = NewConstellationFragmentAdapterA(luckList)
        luckAdapter?.listener = object : NewConstellationFragmentAdapterA.OnClickItemListener{
            override fun clickItem(item: LuckList) {
                // The click goes through a gate: throttle, then login, then `can_look`. A
                // logged-in user whose item has `can_look` false is sent to the member centre
                // instead of the detail page.
                if (!Global.isFastClick(500)) {
                    if (Global.isLogin(activity)) {
                        // The detail page receives both the item and the shared chart request as
                        // JSON strings.
                        if (item.can_look){
                            LuckOfTransitDetailActivity.launch(activity!!, Gson().toJson(item), Gson().toJson(
                                    LuckofTransitActivity.instance?.astrolabeDrawInfoReq))
                        }else{
                            MemberCenterActivity.launch(activity)
                        }
                    } else {
                        LoginActivity.launch(activity, false, false, true)
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.luckRecyclerView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.luckRecyclerView).adapter = luckAdapter
    }

    /**
     * Rebuilds the strip as offsets -3 through +3 days around the given date, with the given date
     * at index 3. For each tab, `UpDate` comes from `dayForWeek` and `DownDate` from the third
     * dash-separated piece of the date.
     */
    private fun getSpecificTabList(currentDate: String){
        this.currentDate = currentDate
        tabList.clear()
        // The three past days are added first, oldest first, so the list order matches the order
        // on screen.
        for (i in -3..-1){
            val bean = LuckOfTransitTodayBean()
            bean.date = getInternalDay(currentDate,i)
            bean.UpDate = dayForWeek(bean.date)
            // For a yyyy-MM-dd string, index 2 of the split is the day of the month. A date string
            // with fewer than two dashes would throw here.
            bean.DownDate = bean.date.split("-")[2]
            tabList.add(bean)
        }

        val bean = LuckOfTransitTodayBean()
        bean.date = currentDate
        bean.UpDate = dayForWeek(currentDate)
        bean.DownDate = bean.date.split("-")[2]
        tabList.add(bean)

        for (i in 1..3){
            val bean = LuckOfTransitTodayBean()
            bean.date = getInternalDay(currentDate,i)
            bean.UpDate = dayForWeek(bean.date)
            bean.DownDate = bean.date.split("-")[2]
            tabList.add(bean)
        }
        // Does nothing on the first call from `initTabRecycle`, because `tabAdapter` is still null
        // then.
        tabAdapter?.notifyDataSetChanged()
    }

    private fun getLuckOfTransit() {
        // Shows the loading state until one of the callbacks replaces it with content, empty or
        // error.
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).apply {
            showLoading()
        }
        // Each field falls back to an empty string, or 0 for `sex`, when the activity instance or
        // its request is null, so the call is still made.
        val name = LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.name ?: ""
        val birthday = LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.birthday ?: ""
        val birth_area = LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.birth_area ?: ""
        val address = LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.address ?: ""
        val sex = LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.sex ?: 0
        // `currentDate` is read when the call is made. Switching tabs quickly can therefore
        // overlap requests, and each request renders whatever arrives through its callback.
        RetrofitUtils.getLuckOfTransit(activity, name, currentDate,  birthday, birth_area, address, sex,0, object : RetrofitHttpCallback {
            override fun onSuccess(data: Any?) {
                // The response can arrive after the view is destroyed. The `requireView()` calls
                // in `setPageInfo` would then throw, so the result is dropped.
                if (this@NewConstellationTodayFragment.view == null) return
                setPageInfo(data as GetLuckOfTransitBeanResp)
            }

            // The user data is cleared and the toast is shown even when there is no view. Only the
            // guest-mode rendering depends on the view being present.
            override fun onLoginExpired() {
                if (this@NewConstellationTodayFragment.view != null) setUnLoginPageInfo()
                Global.clearUserData(activity)
                ToastUtils.showInCenter(activity, "登录过期，请重新登录！")
            }

            override fun onFail() {
                if (this@NewConstellationTodayFragment.view == null) return
                setPageInfo(null)
            }
        })
    }
    /**
     * Overwrites the shared chart request with guest values, then fills the card with fixed sample
     * scores and text. It ends in the empty state, so the luck list is not shown.
     */
    private fun setUnLoginPageInfo() {
        //用于游客模式的数据填充（视图部分）
        LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.name = "CC"
        // The guest birthday is the current moment, formatted to the minute.
        LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.birthday = getCurrentTime("yyyy-MM-dd-HH:mm")
        LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.birth_area = "北京市-北京市-东城区"
        LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.sex = 0
        // These writes change the request object owned by `LuckofTransitActivity`, so later
        // requests and screens read the guest values too.
        LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.archive_id = 1
        LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.avatar = ""
        LuckofTransitActivity.instance?.setUsername()
        Glide.with(this).load(R.drawable.icon_astro_women).into(requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<CircleImageView>(R.id.iv_avatar))
        //此时展示示例标签
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_example_label).visibility = View.VISIBLE
        //以下是今日星运的信息
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_username).text = "CC"

        //头像部分：用户无头像或用户头像路径请求失败访问：展示默认头像，默认头像分为以下两种判断
        if (!TextUtils.isEmpty(LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.avatar)) { //用户有头像路径
            Glide.with(this)
                    .load(LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.avatar)//占位图。加载成功之前占位图
                    .placeholder(R.drawable.head)//异常占位图。加载错误的占位图
                    .error(R.drawable.head_moren)
                    .into(requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<CircleImageView>(R.id.iv_avatar))
        }else{//用户无头像路径，需要按照用户性别 展示 默认性别头像
            // `avatar` was just set to empty and `sex` to 0, so this branch runs and loads the
            // women icon.
            Glide.with(this)
                    .load(if (LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.sex == 1) R.drawable.icon_astro_man else R.drawable.icon_astro_women)//占位图。加载成功之前占位图
                    .placeholder(R.drawable.head)//异常占位图。加载错误的占位图
                    .error(R.drawable.head_moren)
                    .into(requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<CircleImageView>(R.id.iv_avatar))
        }
        // The wording depends on whether `currentDate` is today.
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_username_des).text = if (currentDate == getCurrentTime("yyyy-MM-dd")) "的本日星运" else "的当日星运"
        requireView().findViewById<TextView>(R.id.tv_luck_title).text = if (currentDate == getCurrentTime("yyyy-MM-dd")) "本日对你影响最大的运势" else "当日对你影响最大的运势"
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_checkForMoreTest).text = "有什么适合我的爱情建议"
        //以下是各项分数进度条的信息
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_love).progress = 75
        // These are fixed sample values set directly, with no animation, unlike the real scores.
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_career).progress = 85
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_money).progress = 88
        //以下是今日星运的信息
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_love).text = "75分"
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_career).text = "85分"
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_money).text = "88分"
        //以下是综合评分的信息
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<CircleProgress>(R.id.pb_totalScore).setProgress(83)
        //以下是综合描述的信息
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_desc).text = "生活可能不像你想象的那么好，当然也不会像你想象的那么糟"
        // Empty rather than error, so the retry view is not offered to a guest.
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).apply {
            showEmpty()
        }
    }
    /**
     * A null `resp` means the request failed. The card then shows the same fixed sample values as
     * guest mode and ends in the error state, which offers retry. A non-null `resp` shows the real
     * scores through animations.
     */
    private fun setPageInfo(resp: GetLuckOfTransitBeanResp?){
        // The name, avatar and title are refreshed first in both branches, using the current
        // request values.
        LuckofTransitActivity.instance?.setUsername()
        //此时展示实际使用的名字
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_example_label).visibility = View.GONE
        //以下是今日星运的信息
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_username).text = LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.name

        //头像部分：用户无头像或用户头像路径请求失败访问：展示默认头像，默认头像分为以下两种判断
        if (!TextUtils.isEmpty(LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.avatar)) { //用户有头像路径
            Glide.with(this)
                    .load(LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.avatar)//占位图。加载成功之前占位图
                    .placeholder(R.drawable.head)//异常占位图。加载错误的占位图
                    .error(R.drawable.head_moren)
                    .into(requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<CircleImageView>(R.id.iv_avatar))
        }else{//用户无头像路径，需要按照用户性别 展示 默认性别头像
            Glide.with(this)
                    .load(if (LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.sex == 1) R.drawable.icon_astro_man else R.drawable.icon_astro_women)//占位图。加载成功之前占位图
                    .placeholder(R.drawable.head)//异常占位图。加载错误的占位图
                    .error(R.drawable.head_moren)
                    .into(requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<CircleImageView>(R.id.iv_avatar))
        }
        // When `resp` is not null, this code assumes `resp.data` and `base_info` are present. It
        // reads their fields directly.
        if (resp != null) {
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_username_des).text = if (currentDate == getCurrentTime("yyyy-MM-dd")) "的本日星运" else "的当日星运"
            // The prompt names the category chosen by `getMinimumType`. That prompt text is also
            // what `onClick` and `getAskHint` pass on.
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_checkForMoreTest).text = "有什么适合我的${getMinimumType(resp.data.base_info)}建议"
            requireView().findViewById<TextView>(R.id.tv_luck_title).text = if (currentDate == getCurrentTime("yyyy-MM-dd")) "本日对你影响最大的运势" else "当日对你影响最大的运势"

            //以下是各项分数进度条的信息
            progressChange(false, requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_love),requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_love), num = resp.data.base_info.love_score)
            // Each bar and its score label count up together from 0 to the returned score.
            progressChange(false, requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_career),requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_career), num = resp.data.base_info.career_score)
            progressChange(false, requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_money),requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_money), num = resp.data.base_info.money_score)
            // The total score uses `CircleProgress`, and no label is updated for it.
            progressChange(true, requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<CircleProgress>(R.id.pb_totalScore), "", num = resp.data.base_info.total_score) //以下是综合描述的信息
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_desc).text = resp.data.base_info.suggestion
            // With an empty `luck_list`, `luckList` is left untouched and the empty state covers
            // it.
            if (resp.data.luck_list.isEmpty()){
                requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).apply {
                    showEmpty()
                }
            }else{
                // The shared list is cleared and refilled in place so that the adapter's data is
                // replaced rather than appended to.
                luckList.clear()
                luckList.addAll(resp.data.luck_list)
                luckAdapter?.notifyDataSetChanged()
                requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).apply {
                    showContent()
                }
            }
        }else{
            // On failure, the date wording still follows `currentDate`, so a failed past day reads
            // 当日.
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_username_des).text = if (currentDate == getCurrentTime("yyyy-MM-dd")) "的本日星运" else "的当日星运"
            requireView().findViewById<TextView>(R.id.tv_luck_title).text = if (currentDate == getCurrentTime("yyyy-MM-dd")) "本日对你影响最大的运势" else "当日对你影响最大的运势"
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_checkForMoreTest).text = "有什么适合我的爱情建议"
            //以下是各项分数进度条的信息
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_love).progress = 75
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_career).progress = 85
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_money).progress = 88
            //以下是今日星运的信息
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_love).text = "75分"
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_career).text = "85分"
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_money).text = "88分"
            //以下是综合评分的信息
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<CircleProgress>(R.id.pb_totalScore).setProgress(83)
            //以下是综合描述的信息
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_desc).text = "生活可能不像你想象的那么好，当然也不会像你想象的那么糟"
            // The error state exposes `error_retry_view`, whose click is handled in
            // `initMultiStatusView`.
            requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).apply {
                showError()
            }
        }
    }

    /**
     * Picks the category whose score is lowest by comparing the three scores. With love 80, career
     * 60 and money 70, love is greater than career and money is greater than career, so it returns
     * 事业. With love 60, career 80 and money 70, the else branch sees money greater than love and
     * returns 爱情. With love 80, career 60 and money 50, it returns 财富.
     */
    fun getMinimumType(baseInfo: GetLuckOfTransitBeanResp.BaseInfo) : String{
        val loveScore = baseInfo.love_score
        val careerScore = baseInfo.career_score
        val moneyScore = baseInfo.money_score
        var key = "财富"
        // Career loses here only if money also beats it. Otherwise money is lowest and the default
        // stays.
        if (loveScore > careerScore){
            if (moneyScore > careerScore)
                key = "事业"
        }else{
            // This branch also covers ties between love and career. Three equal scores reach it
            // with money not above love, so they return 财富.
            if (moneyScore > loveScore)
                key = "爱情"
        }
        return key
    }
    //MultiStatusView的点击刷新功能
    private fun initMultiStatusView() {
        // The view starts in the content state, and the first real request then switches it to
        // loading.
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).apply {
            showContent()
        }
        // The retry listener is throttled at 800 and reacts only to the error view's retry id. Any
        // other id does nothing.
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).setOnRetryClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if (!Global.isFastClick(800)){
                    when(v?.id){
                        R.id.error_retry_view -> {
                            Log.i("Tarot-Android", "-----NewConstellationTodayFragment-----onClick-----点击了网络错误，请刷新-----")
                            getLuckOfTransit()
                        }
                        else->{}
                    }
                }
            }
        })
    }
    /**
     * A new request is made each time the fragment resumes. Values changed on other screens, such
     * as login or the avatar, are therefore picked up on return.
     */
    override fun onResume() {
        super.onResume()
        Log.i("Tarot-Android", "-----NewConstellationTodayFragment-----onResume-----avatar-----${LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.avatar
        }-----")
        // `currentDate` has already been set by `initTabRecycle` in `onViewCreated`, which runs
        // before `onResume`.
        getLuckOfTransit()
    }

    /**
     * The fragment registers itself only on `layout_luck_of_astrolabe`, and the `when` matches
     * that exact view instance.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe) -> {
                // A logged-in user opens the ask screen with the request as JSON, 0 and the
                // current prompt text. Others are sent to login.
                if (Global.isLogin(activity)) {
                    AstrolabeAskMainActivity.launch(requireActivity(), Gson().toJson(LuckofTransitActivity.instance?.astrolabeDrawInfoReq), 0, requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_checkForMoreTest).text.toString())
                } else {
                    LoginActivity.launch(activity, false, false, true)
                }
            }
        }
    }

    /**
     * Returns whatever prompt the card currently shows, which may be the real-score text or the
     * sample fallback. It throws if there is no view.
     */
    fun getAskHint():String{
        return requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_checkForMoreTest).text.toString()
    }
    /**
     * 百分比进度条增长动画
     */
    private fun progressChange(isTotal: Boolean, pb: Any, tv: Any, num: Int){
        // Runs from 0 to `num` over 3000 ms at a linear rate. With num 80, the value at 1500 ms is
        // 40, and the label then reads "40分".
        val animator = ValueAnimator.ofInt(0, num)
        animator.duration = 3000
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // The `pb` and `tv` types are chosen by `isTotal`. With false, `pb` must be a
                // `ProgressBar` and `tv` a `TextView`. With true, `pb` must be a `CircleProgress`,
                // and `tv` is ignored.
                if (!isTotal) {
                    (pb as ProgressBar).progress = animation.animatedValue as Int
                    (tv as TextView).text = "${animation.animatedValue}分"
                } else {
                    (pb as CircleProgress).setProgress(animation.animatedValue as Int)
                }
            }
        })
        // A new animator is started on each call. Calls that overlap on the same bar each keep
        // updating it until their own run finishes.
        animator.start()
    }
}
