/*
 * Shows a monthly luck page for the chart held in LuckofTransitActivity.instance's
 * astrolabeDrawInfoReq: a seven-month date strip, a score header and a list of luck items.
 * onViewCreated wires the header click, the status view and both lists, and builds the strip
 * around today. No fetch happens until onResume, which calls getLuckOfTransit with currentDate and
 * does so again on every resume. The request callbacks either fill the page from the response
 * (setPageInfo) or swap in a fixed sample profile when login has expired (setUnLoginPageInfo). The
 * fragment and its host activity share currentDate, the two adapter-backed lists and the
 * activity's request object, which setUnLoginPageInfo overwrites.
 */
package com.welrirel.qingsu.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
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
import com.welrirel.qingsu.adapter.LuckOfTransitMonthAdapter
import com.welrirel.qingsu.adapter.NewConstellationFragmentAdapterA
import com.welrirel.qingsu.bean.GetLuckOfTransitBeanResp
import com.welrirel.qingsu.bean.LuckOfTransitTodayBean
import com.welrirel.qingsu.callback.RetrofitHttpCallback
import com.welrirel.qingsu.retrofit.RetrofitUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.ToastUtils
import com.welrirel.qingsu.vip.activity.MemberCenterActivity
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Implements View.OnClickListener only for the header layout, which is the one view registered in
 * setViewsOnClick.
 */
class NewConstellationMonthFragment : Fragment(), View.OnClickListener {

    /**
     * Set once in onCreateView and never cleared, so every later rootView!! assumes onCreateView
     * has run. A non-null rootView does not prove the view is still alive, which is why the
     * callbacks check Fragment.view instead.
     */
    var rootView: View? = null
    /**
     * Backs tabAdapter by reference and is refilled in place, so the adapter sees each rebuild
     * without being recreated.
     */
    var tabList: MutableList<LuckOfTransitTodayBean> = ArrayList()
    /**
     * Backs luckAdapter by reference; setPageInfo clears and refills it in place, then notifies
     * the adapter.
     */
    var luckList: MutableList<GetLuckOfTransitBeanResp.LuckList> = ArrayList()
    var tabAdapter: LuckOfTransitMonthAdapter? = null
    var luckAdapter: NewConstellationFragmentAdapterA? = null
    /**
     * Written only by getSpecificTabList. getLuckOfTransit sends it as the date, and the header
     * compares it with today's date to choose its wording.
     */
    var currentDate: String = "" // 年月日 yyyy-MM-dd

    companion object {
        /**
         * Pattern for the date that seeds the strip in initTabRecycle.
         */
        var dateFormat = "yyyy-MM-dd"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_constellation_month_new, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initTabRecycle must fill tabList before its adapter is created.
        // getSpecificTabList's notify is skipped there because tabAdapter is still null.
        setViewsOnClick()
        initMultiStatusView()
        initTabRecycle()
        initLuckRecycle()
    }

    /**
     * Animates linearly from 0 to num over 3000 ms. With isTotal false, pb must be a ProgressBar
     * and tv a TextView; with isTotal true, pb must be a CircleProgress and tv is ignored. Any
     * other type throws ClassCastException in the listener. Example: num 80 reaches 40 at 1500 ms,
     * so the label reads "40分". Every call starts a new animator and cancels none.
     */
    private fun progressChange(isTotal: Boolean, pb: Any, tv: Any, num: Int) {
        val animator = ValueAnimator.ofInt(0, num)
        animator.duration = 3000
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener {
            //获得当前动画的进度值，整型
            if (!isTotal) {
                (pb as ProgressBar).progress = it.animatedValue as Int
                (tv as TextView).text = "${it.animatedValue}分"
            } else {
                (pb as CircleProgress).progress = it.animatedValue as Int
            }
        })
        //启动动画
        animator.start()
    }

    private fun setViewsOnClick() {
        // The only view that routes to onClick; onClick matches it by identity against the same
        // lookup.
        rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).setOnClickListener(this)
    }

    private fun initTabRecycle() {
        // Seeds the strip with today, which also sets currentDate before the first onResume fetch.
        getSpecificTabList(DateUtils.getCurrentTime(dateFormat))
        tabAdapter = LuckOfTransitMonthAdapter(tabList)
        tabAdapter?.onClickItemListener = object : LuckOfTransitMonthAdapter.OnClickItemListener {
            override fun clickItem(bean: LuckOfTransitTodayBean?) {
                // Clicks within 500 ms of the previous one are dropped.
                if (Global.isFastClick(500)) return
                // A click on the centred entry, the month already shown, returns without a
                // refetch.
                if (tabList.indexOf(bean) == 3) return
                // Must run before getLuckOfTransit, because it sets the currentDate that the fetch
                // sends.
                getSpecificTabList(bean!!.date)
                getLuckOfTransit()
            }
        }
        // Seven spans match the seven entries that getSpecificTabList always builds, so the strip
        // fills one row.
        rootView!!.findViewById<RecyclerView>(R.id.tabRecyclerView).layoutManager = GridLayoutManager(activity, 7)
        rootView!!.findViewById<RecyclerView>(R.id.tabRecyclerView).adapter = tabAdapter
    }

    private fun initLuckRecycle() {
        luckAdapter = NewConstellationFragmentAdapterA(luckList)
        luckAdapter?.listener = object : NewConstellationFragmentAdapterA.OnClickItemListener {
            override fun clickItem(item: GetLuckOfTransitBeanResp.LuckList) {
                if (Global.isFastClick(500)) return
                // Not logged in leads to login. Logged in with can_look true opens the detail
                // page. Logged in with can_look false opens the member center instead.
                if (Global.isLogin(activity)) {
                    if (item.can_look) {
                        // Passes the item and the activity's current request to the detail page as
                        // Gson JSON strings.
                        LuckOfTransitDetailActivity.launch(
                                activity!!,
                                Gson().toJson(item),
                                Gson().toJson(LuckofTransitActivity.instance?.astrolabeDrawInfoReq))
                    } else {
                        MemberCenterActivity.launch(activity)
                    }
                } else {
                    LoginActivity.launch(activity, false, false, false)
                }
            }
        }
        rootView!!.findViewById<RecyclerView>(R.id.luckRecyclerView).layoutManager = LinearLayoutManager(activity)
        rootView!!.findViewById<RecyclerView>(R.id.luckRecyclerView).adapter = luckAdapter
    }

    /**
     * Rebuilds the strip as seven entries: DateUtils.getInternalMonth at offsets -3..-1, then
     * currentDate, then offsets 1..3. This always puts currentDate at index 3, which the tab click
     * handler relies on. UpDate and DownDate are the first and second "-" fields of each date, so
     * every date must contain at least one "-". It also overwrites this.currentDate, which the
     * next fetch sends.
     */
    private fun getSpecificTabList(currentDate: String) {
        this.currentDate = currentDate
        tabList.clear()
        for (i in -3..-1)
            tabList.add(LuckOfTransitTodayBean().apply {
                date = DateUtils.getInternalMonth(currentDate, i)
                UpDate = date.split("-")[0]
                DownDate = date.split("-")[1]
            })
        tabList.add(LuckOfTransitTodayBean().apply {
            date = currentDate
            UpDate = date.split("-")[0]
            DownDate = date.split("-")[1]
        })
        for (i in 1..3)
            tabList.add(LuckOfTransitTodayBean().apply {
                date = DateUtils.getInternalMonth(currentDate, i)
                UpDate = date.split("-")[0]
                DownDate = date.split("-")[1]
            })
        tabAdapter?.notifyDataSetChanged()
    }

    private fun getLuckOfTransit() {
        // Shows loading before the request; one of the callbacks later replaces it with content,
        // empty or error.
        rootView!!.findViewById<MultipleStatusView>(R.id.multipleStatusView).showLoading()
        // Each profile field comes from the activity's request; if the instance or request is
        // missing, strings fall back to "" and sex falls back to 0.
        RetrofitUtils.getLuckOfTransit(
                this.activity,
                LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.name ?: "",
                currentDate, //当前页面展示的日期
                LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.birthday ?: "",
                LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.birth_area ?: "",
                LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.address ?: "",
                LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.sex ?: 0, //对应性别的标识（0：女；1：男）
                1,
                object : RetrofitHttpCallback {
                    override fun onSuccess(data: Any?) {
                        // The response can arrive after the view is destroyed. rootView would
                        // still be non-null then, so Fragment.view is the check that stops updates
                        // to a dead view.
                        if (view == null) return
                        // Casts without checking, so a response of any other type throws here.
                        setPageInfo(data as GetLuckOfTransitBeanResp)
                    }

                    override fun onLoginExpired() {
                        // The sample page is drawn only if the view exists, but user data is
                        // cleared and the toast is shown either way.
                        if (view != null) setUnLoginPageInfo()
                        Global.clearUserData(activity)
                        ToastUtils.showInCenter(activity, "登录过期，请重新登录！")
                    }

                    override fun onFail() {
                        if (view == null) return
                        // A failure goes through setPageInfo(null), which draws the sample scores
                        // and then switches to the error view.
                        setPageInfo(null)
                    }
                })
    }

    /**
     * Overwrites the shared request with a fixed sample profile (name "CC", birthday set to now,
     * sex 0). Later fetches from onResume, tab clicks or retry send this profile until something
     * else replaces it. The header then gets fixed scores without animation, and the status view
     * shows empty.
     */
    private fun setUnLoginPageInfo() {
        LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.name = "CC"
        LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.birthday = DateUtils.getCurrentTime("yyyy-MM-dd-HH:mm")
        LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.birth_area = "北京市-北京市-东城区"
        LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.address = "北京市-北京市-东城区"
        LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.sex = 0
        LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.archive_id = 1
        LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.avatar = ""
        // Lets the host activity refresh its own name display from the request just changed.
        LuckofTransitActivity.instance?.setUsername()
        Glide.with(this).load(R.drawable.icon_astro_women).into(rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<CircleImageView>(R.id.iv_avatar))
        rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_example_label).visibility = View.VISIBLE
        rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_username).text = "CC"
        // The avatar was set to "" just above, so this branch runs whenever the instance exists.
        // Because sex was set to 0, it loads the women icon, reloading the same image that was set
        // one line earlier.
        if (TextUtils.isEmpty(LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.avatar)) {
            Glide.with(this).load(
                    if (null != LuckofTransitActivity.instance?.astrolabeDrawInfoReq
                            && LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.sex == 1)
                        R.drawable.icon_astro_man else R.drawable.icon_astro_women)
                    .placeholder(R.drawable.head)
                    .error(R.drawable.head_moren).into(rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<CircleImageView>(R.id.iv_avatar))
        } else {
            Glide.with(this).load(LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.avatar)
                    .placeholder(R.drawable.head)
                    .error(R.drawable.head_moren)
                    .into(rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<CircleImageView>(R.id.iv_avatar))
        }
        // Exact string equality with today's yyyy-MM-dd date, so 本月 wording appears only when
        // currentDate is exactly today.
        rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_username_des).text = if (currentDate == DateUtils.getCurrentTime("yyyy-MM-dd")) "的本月星运" else "的当月星运"
        rootView!!.findViewById<TextView>(R.id.tv_luck_title).text = if (currentDate == DateUtils.getCurrentTime("yyyy-MM-dd")) "本月对你影响最大的运势" else "当月对你影响最大的运势"
        rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_checkForMoreTest).text = "有什么适合我的爱情建议"
        // Sample values are written directly rather than through progressChange, so they appear
        // without animation.
        rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_love).progress = 75
        rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_career).progress = 85
        rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_money).progress = 88
        rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_love).text = "75分"
        rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_career).text = "85分"
        rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_money).text = "88分"
        rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<CircleProgress>(R.id.pb_totalScore).progress = 83
        rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_desc).text = "生活可能不像你想象的那么好，当然也不会像你想象的那么糟"
        // luckList is left untouched; the empty view hides whatever the adapter still holds.
        rootView!!.findViewById<MultipleStatusView>(R.id.multipleStatusView).showEmpty()
    }

    /**
     * The name and avatar always refresh from the shared request. A null body means failure:
     * sample scores are drawn and the error view is shown. A non-null body fills the animated
     * scores, the suggestion, the ask hint and the luck list.
     */
    private fun setPageInfo(body: GetLuckOfTransitBeanResp?) {
        rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_example_label).visibility = View.GONE
        rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_username).text = LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.name
        LuckofTransitActivity.instance?.setUsername()
        if (TextUtils.isEmpty(LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.avatar)) {
            // Sex 1 gives the man icon; any other value, or a missing instance, gives the women
            // icon.
            Glide.with(this).load(
                    if (LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.sex == 1)
                        R.drawable.icon_astro_man else R.drawable.icon_astro_women)
                    .placeholder(R.drawable.head)
                    .error(R.drawable.head_moren).into(rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<CircleImageView>(R.id.iv_avatar))
        } else {
            Glide.with(this).load(LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.avatar)
                    .placeholder(R.drawable.head)
                    .error(R.drawable.head_moren)
                    .into(rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<CircleImageView>(R.id.iv_avatar))
        }
        if (null != body) {
            rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_username_des).text = if (currentDate == DateUtils.getCurrentTime("yyyy-MM-dd")) "的本月星运" else "的当月星运"
            // The hint names the weakest category from getMinimumType. onClick and getAskHint
            // later read this same text back from the view.
            rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_checkForMoreTest).text = "有什么适合我的" + getMinimumType(body.data.base_info) + "建议"
            rootView!!.findViewById<TextView>(R.id.tv_luck_title).text = if (currentDate == DateUtils.getCurrentTime("yyyy-MM-dd")) "本月对你影响最大的运势" else "当月对你影响最大的运势"
            progressChange(false, rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_love), rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_love), body.data.base_info.love_score)
            progressChange(false, rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_career), rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_career), body.data.base_info.career_score)
            progressChange(false, rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_money), rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_money), body.data.base_info.money_score)
            // Passes "" for tv, which is ignored when isTotal is true.
            progressChange(true, rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<CircleProgress>(R.id.pb_totalScore), "", body.data.base_info.total_score)
            rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_desc).text = body.data.base_info.suggestion
            // When the response list is empty, luckList is not cleared, so the previous items stay
            // in the adapter behind the empty view.
            if (body.data.luck_list.isEmpty()) {
                rootView!!.findViewById<MultipleStatusView>(R.id.multipleStatusView).showEmpty()
            } else {
                // Clear and addAll keep the list instance that luckAdapter holds.
                luckList.clear()
                luckList.addAll(body.data.luck_list)
                luckAdapter?.notifyDataSetChanged()
                rootView!!.findViewById<MultipleStatusView>(R.id.multipleStatusView).showContent()
            }
        } else {
            rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_username_des).text = if (currentDate == DateUtils.getCurrentTime("yyyy-MM-dd")) "的本月星运" else "的当月星运"
            rootView!!.findViewById<TextView>(R.id.tv_luck_title).text = if (currentDate == DateUtils.getCurrentTime("yyyy-MM-dd")) "本月对你影响最大的运势" else "当月对你影响最大的运势"
            rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_checkForMoreTest).text = "有什么适合我的爱情建议"
            rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_love).progress = 75
            rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_career).progress = 85
            rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<ProgressBar>(R.id.pb_money).progress = 88
            rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_love).text = "75分"
            rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_career).text = "85分"
            rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_score_money).text = "88分"
            rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<CircleProgress>(R.id.pb_totalScore).progress = 83
            rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_desc).text = "生活可能不像你想象的那么好，当然也不会像你想象的那么糟"
            rootView!!.findViewById<MultipleStatusView>(R.id.multipleStatusView).showError()
        }
    }

    /**
     * Returns the category with the lowest score. A love/career tie keeps love because career must
     * be strictly lower, while money wins any tie with the current minimum. Example: love 80,
     * career 60, money 60 gives 财富; love 70, career 70, money 80 gives 爱情.
     */
    fun getMinimumType(baseInfo: GetLuckOfTransitBeanResp.BaseInfo): String {
        var minNum = baseInfo.love_score
        var type = "爱情"
        if (baseInfo.career_score < minNum) {
            minNum = baseInfo.career_score
            type = "事业"
        }
        if (baseInfo.money_score <= minNum)
            type = "财富"
        return type
    }

    private fun initMultiStatusView() {
        // Starts in the content state; the first real state comes from onResume's fetch.
        rootView!!.findViewById<MultipleStatusView>(R.id.multipleStatusView).showContent()
        rootView!!.findViewById<MultipleStatusView>(R.id.multipleStatusView).setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Retry clicks within 800 ms of the previous one are dropped, and only the error
                // view's retry id triggers a refetch.
                if (Global.isFastClick(800)) return
                when (v.id) {
                    R.id.error_retry_view -> {
                        Log.i("Tarot-Android", "-----NewConstellationTodayFragment-----onClick-----点击了网络错误，请刷新-----")
                        getLuckOfTransit()
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        Log.i("Tarot-Android", "-----NewConstellationTodayFragment-----onResume-----avatar-----${LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.avatar}-----")
        // Refetches on every resume, so returning from login, the member center or the detail page
        // redraws the page with the current request and currentDate.
        getLuckOfTransit()
    }

    override fun onClick(v: View?) {
        if (v == rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe)) {
            // Logged in opens the ask page with the request as JSON, 0 and the hint currently
            // shown; otherwise the login page opens.
            if (Global.isLogin(activity)) {
                AstrolabeAskMainActivity.launch(
                        requireActivity(),
                        Gson().toJson(LuckofTransitActivity.instance?.astrolabeDrawInfoReq),
                        0,
                        rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_checkForMoreTest).text.toString()
                )
            } else {
                LoginActivity.launch(activity, false, false, false)
            }
        }
    }

    /**
     * Reads the hint from the view, so it returns whatever setPageInfo or setUnLoginPageInfo last
     * wrote, and it needs onCreateView to have run.
     */
    fun getAskHint(): String {
        return rootView!!.findViewById<View>(R.id.layout_luck_of_astrolabe).findViewById<TextView>(R.id.tv_checkForMoreTest).text.toString()
    }

}
