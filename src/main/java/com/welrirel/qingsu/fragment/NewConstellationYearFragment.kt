/*
 * Shows a yearly fortune page with a strip of seven year tabs centred on a selected date and a
 * list of fortune entries loaded from the server. Layout creation builds the tabs from today's
 * date, and each onResume, retry tap or tab change sends the shared profile in
 * LuckofTransitActivity.instance plus currentDate through RetrofitUtils.getLuckOfTransit. The
 * callback fills the header scores, suggestion and entry list, or falls back to fixed example
 * values on failure or expired login. tabList and luckList are owned here and handed to their
 * adapters once, so later updates clear and refill them in place and then notify.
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
import com.welrirel.qingsu.adapter.LuckOfTransitYearAdapter
import com.welrirel.qingsu.adapter.NewConstellationFragmentAdapterA
import com.welrirel.qingsu.bean.GetLuckOfTransitBeanResp
import com.welrirel.qingsu.bean.GetLuckOfTransitBeanResp.BaseInfo
import com.welrirel.qingsu.bean.GetLuckOfTransitBeanResp.LuckList
import com.welrirel.qingsu.bean.LuckOfTransitTodayBean
import com.welrirel.qingsu.callback.RetrofitHttpCallback
import com.welrirel.qingsu.retrofit.RetrofitUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.ToastUtils
import com.welrirel.qingsu.vip.activity.MemberCenterActivity
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Implements View.OnClickListener so the header layout registered in setViewsOnClick routes its
 * taps to onClick.
 */
@Suppress("DEPRECATION", "SELECT_BY_SUBTYPE_IN_WHEN")
class NewConstellationYearFragment : Fragment(), View.OnClickListener {

    var rootView: View? = null
    var tabAdapter: LuckOfTransitYearAdapter? = null
    var luckAdapter: NewConstellationFragmentAdapterA? = null
    /**
     * Passed by reference to LuckOfTransitYearAdapter, so it must be mutated in place, never
     * reassigned, or the adapter would keep showing the old list.
     */
    var tabList: MutableList<LuckOfTransitTodayBean> = ArrayList()
    /**
     * Same sharing rule as tabList, with NewConstellationFragmentAdapterA.
     */
    var luckList: MutableList<LuckList> = ArrayList()
    /**
     * The date sent with every request and compared against today to choose the title wording; set
     * only by getSpecificTabList.
     */
    var currentDate = ""

    companion object {
        /**
         * Pattern used to seed the tabs with today's date; it is the same pattern the title checks
         * use, so the first load counts as the current year.
         */
        var dateFormat = "yyyy-MM-dd"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_constellation_year_new, container, false)
        return rootView
    }

    /**
     * Tabs are built here, before onResume runs, so currentDate is already set when onResume makes
     * the first request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewsOnClick()
        initMultiStatusView()

        initTabRecycle()
        initLuckRecycle()
    }

    private fun setViewsOnClick() {
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe).setOnClickListener(this)
    }

    private fun initTabRecycle() {
        // Runs before tabAdapter exists, so its notifyDataSetChanged is skipped through the safe
        // call and the new adapter simply reads the filled list.
        getSpecificTabList(DateUtils.getCurrentTime(dateFormat))
        tabAdapter = LuckOfTransitYearAdapter(tabList)
        tabAdapter?.onClickItemListener = object : LuckOfTransitYearAdapter.OnClickItemListener {
            override fun clickItem(bean: LuckOfTransitTodayBean?) {
                if (Global.isFastClick(500)) {
                    return
                }
                // Index 3 is the centre tab, the currently selected date, so tapping it again does
                // nothing.
                if (tabList.indexOf(bean) == 3) {
                    return
                }
                // Rebuilding the tabs recentres the strip on the tapped date and updates
                // currentDate before the request reads it.
                getSpecificTabList(bean!!.date)
                getLuckOfTransit()
            }
        }
        // One grid column per tab, so all seven tabs sit in a single row; the count is read after
        // the list was filled above.
        requireView().findViewById<RecyclerView>(R.id.tabRecyclerView).layoutManager =
            GridLayoutManager(activity, tabList.size)
        requireView().findViewById<RecyclerView>(R.id.tabRecyclerView).adapter = tabAdapter
    }

    private fun initLuckRecycle() {
        luckAdapter = NewConstellationFragmentAdapterA(luckList)
        luckAdapter?.listener = object : NewConstellationFragmentAdapterA.OnClickItemListener {
            override fun clickItem(item: LuckList) {
                if (Global.isFastClick(500)) {
                    //两次点击按钮之间的点击间隔不能少于500毫秒
                    return
                }
                // Not logged in opens login, logged in without can_look opens the member centre,
                // otherwise the entry and the shared profile are sent to the detail screen as
                // JSON.
                if (Global.isLogin(activity)) {
                    if (item.can_look) {
                        LuckOfTransitDetailActivity.launch(requireActivity(),
                            Gson().toJson(item),
                            Gson().toJson(LuckofTransitActivity.instance?.astrolabeDrawInfoReq))
                    } else {
                        MemberCenterActivity.launch(activity)
                    }
                } else {
                    LoginActivity.launch(activity, false, false, true)
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.luckRecyclerView).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.luckRecyclerView).adapter = luckAdapter
    }

    /**
     * The list is cleared and refilled in place rather than replaced, and the adapter is notified
     * afterwards. UpDate gets the first "-" part of each date and DownDate the second.
     */
    private fun getSpecificTabList(currentDate: String) {
        // Stored before the list is rebuilt so that getLuckOfTransit, called right after by the
        // tab listener, sends the new date.
        this.currentDate = currentDate
        tabList.clear()
        // Offsets -3 to -1, then the date itself, then 1 to 3 give seven tabs with the selected
        // date at index 3. Each date must contain a "-", or indexing the split result throws.
        for (i in -3..-1) {
            val bean = LuckOfTransitTodayBean()
            bean.date = DateUtils.getInternalYear(currentDate, i)
            bean.UpDate = bean.date.split("-")[0]
            bean.DownDate = bean.date.split("-")[1]
            tabList.add(bean)
        }
        val bean = LuckOfTransitTodayBean()
        bean.date = currentDate
        bean.UpDate = currentDate.split("-")[0]
        bean.DownDate = currentDate.split("-")[1]
        tabList.add(bean)
        for (i in 1..3) {
            val bean = LuckOfTransitTodayBean()
            bean.date = DateUtils.getInternalYear(currentDate, i)
            bean.UpDate = bean.date.split("-")[0]
            bean.DownDate = bean.date.split("-")[1]
            tabList.add(bean)
        }
        // No effect on the first call, because the adapter is created only after this returns.
        tabAdapter?.notifyDataSetChanged()
    }

    /**
     * The profile fields come from LuckofTransitActivity.instance. When there is no instance,
     * empty strings and sex 0 are sent.
     */
    private fun getLuckOfTransit() {
        // Loading is shown before the call, and each callback branch replaces it with error, empty
        // or content.
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showLoading()
        // The literal 2 passed after sex is fixed for this fragment.
        RetrofitUtils.getLuckOfTransit(activity,
            LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.name ?: "",
            currentDate,
            LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.birthday ?: "",
            LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.birth_area ?: "",
            LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.address ?: "",
            LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.sex ?: 0,
            2,
            object : RetrofitHttpCallback {
                override fun onSuccess(data: Any?) {
                    // The reply can arrive after the view is destroyed; requireView inside
                    // setPageInfo would then throw, so the update is dropped.
                    if (view == null) return
                    setPageInfo(data as GetLuckOfTransitBeanResp)
                }

                // Stored user data is cleared and the toast shown even when the view is gone; only
                // the page update needs the view.
                override fun onLoginExpired() {
                    if (view != null) setUnLoginPageInfo()
                    Global.clearUserData(activity)
                    ToastUtils.showInCenter(activity, "登录过期，请重新登录！")
                }

                override fun onFail() {
                    // A failed request reaches setPageInfo with null, which shows the fixed
                    // example values and the error state.
                    if (view == null) return
                    setPageInfo(null)
                }
            })
    }

    /**
     * Writes an example profile into the shared request object, so other screens reading
     * LuckofTransitActivity.instance see it too, then shows fixed sample scores and the empty
     * state.
     */
    private fun setUnLoginPageInfo() {
        // All writes go through safe calls, so without an instance they are skipped and only the
        // views change.
        LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.name = "CC"
        LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.birthday =
            DateUtils.getCurrentTime("yyyy-MM-dd-HH:mm")
        LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.birth_area =
            "北京市-北京市-东城区"
        LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.sex = 0
        LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.archive_id = 1
        LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.avatar = ""
        LuckofTransitActivity.instance?.setUsername()
        // Overwritten by the load in the branch below, which targets the same image view.
        Glide.with(this)
            .load(R.drawable.icon_astro_women)
            .into(requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<CircleImageView>(R.id.iv_avatar))
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
            .findViewById<TextView>(R.id.tv_example_label).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
            .findViewById<TextView>(R.id.tv_username).text = "CC"
        // avatar was just set to "", so this branch runs; with sex 0 it loads the women icon. With
        // no instance, avatar reads as null, which also counts as empty.
        if (TextUtils.isEmpty(LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.avatar)) {
            Glide.with(this)
                .load(if (LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.sex == 1) R.drawable.icon_astro_man else R.drawable.icon_astro_women)
                .placeholder(R.drawable.head)
                .error(R.drawable.head_moren)
                .into(requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<CircleImageView>(R.id.iv_avatar))
        } else {
            Glide.with(this)
                .load(LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.avatar)
                .placeholder(R.drawable.head)
                .error(R.drawable.head_moren)
                .into(requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<CircleImageView>(R.id.iv_avatar))
        }
        // Both titles compare currentDate with today's date in yyyy-MM-dd, so any other selected
        // tab gets the second wording.
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
            .findViewById<TextView>(R.id.tv_username_des).text =
            if (currentDate == DateUtils.getCurrentTime("yyyy-MM-dd")) {
                "的本年星运"
            } else {
                "的当年星运"
            }
        requireView().findViewById<TextView>(R.id.tv_luck_title).text =
            if (currentDate == DateUtils.getCurrentTime("yyyy-MM-dd")) {
                "本年对你影响最大的运势"
            } else {
                "当年对你影响最大的运势"
            }

        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
            .findViewById<TextView>(R.id.tv_checkForMoreTest).text = "有什么适合我的爱情建议"
        // Fixed example scores, set directly without animation, unlike the server values in
        // setPageInfo.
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

        // Empty rather than error, so the retry handler, which reacts only to error_retry_view, is
        // not offered here.
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showEmpty()
    }

    /**
     * A null resp means failure: fixed example values and the error state. Otherwise server scores
     * are animated and the list is refreshed.
     */
    private fun setPageInfo(resp: GetLuckOfTransitBeanResp?) {
        // Hides the example label that setUnLoginPageInfo may have shown earlier.
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
            .findViewById<TextView>(R.id.tv_example_label).visibility = View.GONE
        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
            .findViewById<TextView>(R.id.tv_username).text =
            LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.name
        LuckofTransitActivity.instance?.setUsername()
        if (TextUtils.isEmpty(
                LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.avatar
            )
        ) {
            Glide.with(this)
                .load(if (LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.sex == 1) R.drawable.icon_astro_man else R.drawable.icon_astro_women)
                .placeholder(R.drawable.head)
                .error(R.drawable.head_moren)
                .into(requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<CircleImageView>(R.id.iv_avatar))
        } else {
            Glide.with(this)
                .load(LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.avatar)
                .placeholder(R.drawable.head)
                .error(R.drawable.head_moren)
                .into(requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<CircleImageView>(R.id.iv_avatar))
        }
        // The failure branch repeats the sample values from setUnLoginPageInfo but leaves the
        // shared profile untouched.
        if (resp == null) {
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_username_des).text =
                if (currentDate == DateUtils.getCurrentTime("yyyy-MM-dd")) {
                    "的本年星运"
                } else {
                    "的当年星运"
                }

            requireView().findViewById<TextView>(R.id.tv_luck_title).text =
                if (currentDate == DateUtils.getCurrentTime("yyyy-MM-dd")) {
                    "本年对你影响最大的运势"
                } else {
                    "当年对你影响最大的运势"
                }
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_checkForMoreTest).text = "有什么适合我的爱情建议"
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
                .findViewById<TextView>(R.id.tv_desc)
                .text = "生活可能不像你想象的那么好，当然也不会像你想象的那么糟"

            // Shows the error view whose retry button calls getLuckOfTransit again.
            requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showError()
        } else {
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_username_des).text =
                if (currentDate == DateUtils.getCurrentTime("yyyy-MM-dd")) {
                    "的本年星运"
                } else {
                    "的当年星运"
                }
            // The hint text is also what onClick and getAskHint pass on, so it changes with the
            // scores of each reply.
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_checkForMoreTest).text =
                "有什么适合我的" + getMinimumType(resp.data.base_info) + "建议"
            requireView().findViewById<TextView>(R.id.tv_luck_title).text =
                if (currentDate == DateUtils.getCurrentTime("yyyy-MM-dd")) {
                    "本年对你影响最大的运势"
                } else {
                    "当年对你影响最大的运势"
                }
            // Three bar scores animate together with their labels; the total score uses the
            // circular view and has no label.
            progressChange(false,
                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<ProgressBar>(R.id.pb_love),
                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<TextView>(R.id.tv_score_love),
                resp.data.base_info.love_score)
            progressChange(false,
                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<ProgressBar>(R.id.pb_career),
                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<TextView>(R.id.tv_score_career),
                resp.data.base_info.career_score)
            progressChange(false,
                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<ProgressBar>(R.id.pb_money),
                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<TextView>(R.id.tv_score_money),
                resp.data.base_info.money_score)
            // The empty string fills the unused text slot, which is ignored when isTotal is true.
            progressChange(true,
                requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                    .findViewById<CircleProgress>(R.id.pb_totalScore),
                "",
                resp.data.base_info.total_score)
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                .findViewById<TextView>(R.id.tv_desc)
                .text = resp.data.base_info.suggestion

            // An empty reply keeps the old luckList entries and shows the empty state over them.
            if (resp.data.luck_list.isEmpty()) {
                requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showEmpty()
            } else {
                // Clearing and refilling in place keeps the adapter bound to the same list.
                luckList.clear()
                luckList.addAll(resp.data.luck_list)
                luckAdapter?.notifyDataSetChanged()
                requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
                    .showContent()
            }
        }
    }

    /**
     * Builds the topic word for the hint from two comparisons. Example: love 80, career 60, money
     * 70 gives the career word; love 50, career 60, money 70 gives the love word; love 50, career
     * 60, money 40 gives the money word.
     */
    fun getMinimumType(baseInfo: BaseInfo): String {
        val love_score = baseInfo.love_score
        val career_score = baseInfo.career_score
        val money_score = baseInfo.money_score
        // Ties fall to the else branch: love equal to career is treated like love lower than
        // career.
        return when {
            (love_score > career_score) -> {
                // Reached only when love is above career; career wins when money is above career,
                // otherwise money.
                if (money_score > career_score) {
                    "事业"
                } else {
                    "财富"
                }
            }
            else -> {
                // Reached when love is at most career; love wins when money is above love,
                // otherwise money.
                if (money_score > love_score) {
                    "爱情"
                } else {
                    "财富"
                }
            }
        }
    }

    /**
     * Starts in the content state so nothing shows as loading before onResume makes the first
     * request.
     */
    private fun initMultiStatusView() {
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showContent()
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
            .setOnRetryClickListener {
                // Retry taps closer together than the 800 ms window are ignored.
                if (Global.isFastClick(800)) {
                    return@setOnRetryClickListener
                }
                // Only the error view's retry button triggers a reload; other retry sources are
                // ignored.
                when (it.id) {
                    R.id.error_retry_view -> {
                        Log.i(
                            "Tarot-Android",
                            "-----NewConstellationTodayFragment-----onClick-----点击了网络错误，请刷新-----"
                        )
                        getLuckOfTransit()
                    }
                }
            }
    }

    /**
     * Reloads on every resume, so returning from login, membership or detail screens refreshes
     * scores and entries for the current tab.
     */
    override fun onResume() {
        super.onResume()
        Log.i(
            "Tarot-Android",
            "-----NewConstellationTodayFragment-----onResume-----avatar-----" + LuckofTransitActivity.instance?.astrolabeDrawInfoReq?.avatar + "-----"
        )
        getLuckOfTransit()
    }

    /**
     * Compares the tapped view with the header layout by equality; it is the only view registered
     * with this listener.
     */
    override fun onClick(v: View) {
        when (v) {
            // Logged-in users go to the ask screen with the profile JSON, 0 and the current hint
            // text, everyone else to login.
            requireView().findViewById<View>(R.id.layout_luck_of_astrolabe) -> {
                if (Global.isLogin(activity)) {
                    AstrolabeAskMainActivity.launch(
                        requireActivity(),
                        Gson().toJson(LuckofTransitActivity.instance?.astrolabeDrawInfoReq),
                        0,
                        requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
                            .findViewById<TextView>(R.id.tv_checkForMoreTest).text.toString())
                } else {
                    LoginActivity.launch(activity, false, false, true)
                }
            }
        }
    }

    /**
     * Reads the hint straight from the view, so it reflects the latest reply or sample text and
     * throws if the view is gone.
     */
    fun getAskHint(): String {
        return requireView().findViewById<View>(R.id.layout_luck_of_astrolabe)
            .findViewById<TextView>(R.id.tv_checkForMoreTest).text.toString()
    }

    /**
     * pb and tv are untyped, so the caller must match them to isTotal: a ProgressBar and a
     * TextView when false, a CircleProgress when true, or the casts fail at runtime.
     */
    private fun progressChange(
        isTotal: Boolean,
        pb: Any,
        tv: Any,
        num: Int,
    ) {
        // Counts from 0 to num over 3 seconds at constant speed; for num 80 the bar and label pass
        // about 40 at 1.5 seconds.
        val animator = ValueAnimator.ofInt(0, num)
        animator.duration = 3000
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // The label gets the same integer with the score suffix; the circular view has no
                // label to update.
                if (!isTotal) {
                    (pb as ProgressBar).progress = animation.animatedValue as Int
                    (tv as TextView).text = animation.animatedValue.toString() + "分"
                } else {
                    (pb as CircleProgress).progress = animation.animatedValue as Int
                }
            }
        })
        animator.start()
    }
}
