/*
 * Shows today's horoscope for the user's saved star sign inside a parent ConstellationFragment: a
 * lucky colour swatch, a best-match sign card, an overall score, a summary text and a four-bar
 * chart of love, money, work and health. On each resume it checks login and profile state, and
 * only a logged-in user with profile info triggers a network request; otherwise fixed sample
 * content is shown and the parent is told which prompt layout to use. getConstellationInfo uses an
 * integer flag to keep one request in flight, moves the MultipleStatusView between loading,
 * content and error, and hands results to setInfo on the UI thread. setInfo fills every view
 * either from a ConstellationBean or, for null, from built-in sample values, and configures the
 * chart the same way in both cases.
 */
package com.welrirel.qingsu.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.classic.common.MultipleStatusView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.bean.ConstellationBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils

/**
 * 星座 - 今日
 */
class ConstellationTodayFragment : Fragment(), View.OnClickListener {
    /**
     * Holds the inflated layout returned from onCreateView; the other methods look views up
     * through the Fragment's own view property instead of this field.
     */
    var rootView: View? = null

    /**
     * Request guard: 0 means idle and 1 means a constellation request is in flight.
     * getConstellationInfo only starts a request at 0, and the callbacks set it back to 0 on the
     * UI thread, so repeated onResume calls or retry taps do not stack requests.
     */
    var STATE_REQUEST_GET_CONSTELLATION_INFO = 0

    /**
     * qFriend 对应星座的卡牌资源
     */
    private var qfriendResource = 0

    /**
     * Card drawables matched by position to PersonFragment.constellArr: the index of the sign name
     * found there selects the drawable at the same index here. Reordering either array changes
     * which card is shown for a sign.
     */
    private val qfriendArr = intArrayOf(
        R.drawable.cons10,
        R.drawable.cons11,
        R.drawable.cons12,
        R.drawable.cons01,
        R.drawable.cons02,
        R.drawable.cons03,
        R.drawable.cons04,
        R.drawable.cons05,
        R.drawable.cons06,
        R.drawable.cons07,
        R.drawable.cons08,
        R.drawable.cons09
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_constellation_today, container, false)

        return rootView
    }

    /**
     * Runs after the view exists, so the view!! lookups in the init methods below can rely on a
     * non-null view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMultiStatusView()
        initBarChart()
    }

    /**
     * 初始化 BarChart 柱状图
     */
    private fun initBarChart() {
        val barChart = view?.findViewById<BarChart>(R.id.tv_barChart)

    }

    private fun initMultiStatusView() {
        // Starts in the content state so the layout is visible before any request;
        // getConstellationInfo later switches it to loading.
        view!!.findViewById<MultipleStatusView>(R.id.mMultipleStatusView).showContent()
        view!!.findViewById<MultipleStatusView>(R.id.mMultipleStatusView)
            .setOnRetryClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Clicks for which Global.isFastClick(800) returns true are ignored, so a
                    // quick double tap does not fire two retries or two login launches.
                    if (!Global.isFastClick(800)) {
                        when (view.id) {
                            R.id.error_retry_view -> {
                                Log.i("Tarot-Android", "-----ConstellationTodayFragment-----onClick-----点击了网络错误，请刷新-----")
                                // Re-sends the request from the error view; it has no effect while
                                // the guard flag is still 1.
                                getConstellationInfo()
                            }
                            R.id.no_network_retry_view -> {
                                Log.i("Tarot-Android", "-----ConstellationTodayFragment-----onClick-----点击了 multipleStatusView 的去登录-----")
                                LoginActivity.launch(activity, false, false, true)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Three outcomes on every resume: logged in with user info fetches live data; logged in
     * without user info shows sample data plus the parent's no-user-info prompt; logged out shows
     * sample data plus the parent's no-login prompt. The casts assume the parent fragment is a
     * ConstellationFragment.
     */
    override fun onResume() {
        super.onResume()
        Log.i("Tarot-Android", "-----ConstellationTodayFragment-----onResume-----LoginActivity.channel-----${LoginActivity.channel}-----")
        if (activity != null) {
            if (Global.isLogin(activity!!)) {
                if (Global.hasUserInfo(activity!!)) {
                    getConstellationInfo()
                } else {
                    setInfo(null)
                    (parentFragment as ConstellationFragment).setNoUserInfoLayout()
                }
            } else {
                setInfo(null)
                (parentFragment as ConstellationFragment).setNoLoginInfoLayout()
            }

        }
    }

    /**
     * 获取今日星座信息
     */
    private fun getConstellationInfo() {
        // Example: a first call sets the flag to 1 and sends the request, and a second call before
        // any callback sees 1 and returns without doing anything.
        if (STATE_REQUEST_GET_CONSTELLATION_INFO == 0) {
            STATE_REQUEST_GET_CONSTELLATION_INFO = 1
            view!!.findViewById<MultipleStatusView>(R.id.mMultipleStatusView)?.showLoading()
            // Requests the "today" data for the star sign saved in SPUtils under
            // Global.STAR_SIGN_KEY, and falls back to the given default sign string when none is
            // stored.
            HttpUtils.getConstellationInfo(SPUtils.getString(activity, Global.STAR_SIGN_KEY, "处女座"), "today", object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    if (activity != null) {
                        // Drops the result when the host activity is gone or finishing, so no UI
                        // work is posted to it.
                        if (activity?.isDestroyed!! || activity?.isFinishing!!) {
                            return
                        }
                        // Posts the view work with runOnUiThread, so views are touched on the main
                        // thread whichever thread delivers the callback.
                        activity?.runOnUiThread {
                            // The view can be destroyed between sending the request and getting
                            // the response; the result is then discarded, but the flag is reset so
                            // a later resume can fetch again.
                            if (view == null || parentFragment !is ConstellationFragment) {
                                STATE_REQUEST_GET_CONSTELLATION_INFO = 0
                                return@runOnUiThread
                            }
                            (parentFragment as ConstellationFragment).setUserInfoLayout()

                            // Assumes the success payload is a ConstellationBean; setInfo then
                            // fills every widget from it.
                            setInfo(data as ConstellationBean)

                            view!!.findViewById<MultipleStatusView>(R.id.mMultipleStatusView)?.showContent()
                            STATE_REQUEST_GET_CONSTELLATION_INFO = 0
                        }
                    }
                }

                override fun onFail() {
                    if (activity != null) {
                        if (activity?.isDestroyed!! || activity?.isFinishing!!) {
                            return
                        }
                        activity?.runOnUiThread {
                            // Shows the error state, whose retry view leads back to
                            // getConstellationInfo through the listener set in
                            // initMultiStatusView.
                            view?.findViewById<MultipleStatusView>(R.id.mMultipleStatusView)?.showError()
                            STATE_REQUEST_GET_CONSTELLATION_INFO = 0
                        }
                    }
                }

                override fun onLoginExpired() {
                    if (activity != null) {
                        if (activity?.isDestroyed!! || activity?.isFinishing!!) {
                            return
                        }
                        activity?.runOnUiThread {
                            if (view == null || parentFragment !is ConstellationFragment) {
                                STATE_REQUEST_GET_CONSTELLATION_INFO = 0
                                return@runOnUiThread
                            }
                            (parentFragment as ConstellationFragment).setNoLoginInfoLayout()
                            // Clears the stored user data before switching to sample content, so
                            // the next onResume sees a logged-out user and does not request again.
                            Global.clearUserData(activity)

                            setInfo(null)

                            view!!.findViewById<MultipleStatusView>(R.id.mMultipleStatusView)?.showContent()
                            STATE_REQUEST_GET_CONSTELLATION_INFO = 0
                        }
                    }
                }
            })
        }
    }

    /**
     * Non-null input fills the views and chart from the response; null fills the same views with
     * fixed sample values. Both branches must run only while the view exists, because every lookup
     * uses view!!.
     */
    fun setInfo(resp: ConstellationBean?) {
        if (resp != null) {
            // 今日幸运色
            setLuckyColor(resp)

            // 今日速配星座
            for (i in 0 until PersonFragment.constellArr.size - 1) {
                // Scans constellArr by index and stops at the first name equal to qFriend; with no
                // match, qfriendResource keeps whatever it held from an earlier call, starting at
                // 0.
                if (resp.qFriend == PersonFragment.constellArr[i]) {
                    qfriendResource = qfriendArr[i]
                    break
                }
            }
            view!!.findViewById<ImageView>(R.id.iv_constellation).setImageResource(qfriendResource)

            // 今日运势
            val tv_lucky_num = view!!.findViewById<TextView>(R.id.tv_lucky_num)
            // The overall score is shown as text, as it comes from the bean.
            tv_lucky_num.text = resp.all

            // 今日给你的
            val tv_todays_you = view!!.findViewById<TextView>(R.id.tv_todays_you)
            tv_todays_you.text = resp.summary

            // 星座数据分析
            val entries: MutableList<BarEntry> = ArrayList()
            // 爱情
            val love = resp.love
            // Bars sit at x = 1 to 4 in the order love, money, work, health; the colour list and
            // the axis formatter below rely on these exact positions.
            entries.add(BarEntry(1f, love.toFloat()))
            // 财运
            val money = resp.money
            entries.add(BarEntry(2f, money.toFloat()))
            // 工作
            val work = resp.work
            entries.add(BarEntry(3f, work.toFloat()))
            // 健康
            val health = resp.health
            entries.add(BarEntry(4f, health.toFloat()))

            val barDataSet = BarDataSet(entries, "")
            // Colours are applied to the entries in order, so the first colour goes to the bar at
            // x = 1, the second to x = 2, and so on; adding a bar without adding a colour shifts
            // this pairing.
            barDataSet.colors = mutableListOf(
                Color.parseColor("#FF7789"), // love
                Color.parseColor("#FFD338"), // money
                Color.parseColor("#3ECDFF"), // work
                Color.parseColor("#37F8D1") // health
            )
            // Hides the numeric value drawn above each bar; only the bar heights are shown.
            barDataSet.setDrawValues(false)
            val barData = BarData(barDataSet!!)

            val barChart = view!!.findViewById<BarChart>(R.id.tv_barChart)
            // Disables touch, so the chart cannot be zoomed, dragged or highlighted.
            barChart.setTouchEnabled(false)

            val description = barChart.getDescription() // BarChart的描述
            description.setEnabled(false)
            val xAxis = barChart.getXAxis() // X轴，BarChart的底部
            xAxis!!.position = XAxis.XAxisPosition.BOTTOM
            // 设置label在BarChart中的个数
            xAxis!!.labelCount = 4
            xAxis!!.textColor = Color.parseColor("#F5D3FF")
            xAxis!!.textSize = 11f
            // Maps the x positions to the four labels: 1, 2 and 3 give love, money and work, and
            // any other value falls to health. For example, 4f gives health, and so would 0f or
            // 2.5f if the axis ever drew such a tick.
            xAxis!!.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    var label = ""
                    if (value == 1.0f) {
                        label = "爱情"
                    } else if (value == 2.0f) {
                        label = "财运"
                    } else if (value == 3.0f) {
                        label = "工作"
                    } else {
                        label = "健康"
                    }
                    return label
                }
            }

            // A limit line at y = 0 draws a baseline under the bars, since the left axis line
            // itself is hidden below.
            var limitLine: LimitLine = LimitLine(0f, "")
            limitLine!!.lineColor = Color.parseColor("#F6E3FF")
            limitLine!!.lineWidth = 3f

            // y 轴
            val leftAxis = barChart.getAxisLeft()
            // 在 y 轴上添加限制线
            leftAxis!!.addLimitLine(limitLine)

            // Bar width is in x-axis units, so with bars one unit apart each bar fills half the
            // gap between neighbours.
            barData!!.setBarWidth(.5f)
            leftAxis!!.setDrawAxisLine(false)
            leftAxis!!.setDrawLabels(false)
            // Fixes the y axis at zero so bar heights are measured from the baseline and not from
            // the smallest value.
            leftAxis!!.axisMinimum = 0f
            xAxis!!.axisLineWidth = 1f
            xAxis!!.axisLineColor = Color.parseColor("#F6E3FF")
            xAxis!!.setDrawGridLines(false)
            leftAxis!!.setDrawGridLines(false)
            // 右侧 y 轴
            val rightAxis = barChart.getAxisRight()
            // The right axis is switched off and the legend is hidden below, so the chart shows
            // only the bars and the bottom labels.
            rightAxis!!.setDrawGridLines(false)
            // 不启用右侧 y 轴
            rightAxis!!.setEnabled(false)
            val legend = barChart.getLegend()
            legend!!.setEnabled(false)
            // 为BarChart对象设置数据
            barChart.setData(barData)
            // Forces a redraw so the new data appears right away.
            barChart.invalidate()
        } else {
            // Yellow is also setLuckyColor's fallback, so the sample content matches what an
            // unknown colour would show.
            view!!.findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_yellow)
            // Uses the first card in qfriendArr as the sample best-match card.
            view!!.findViewById<ImageView>(R.id.iv_constellation).setImageResource(qfriendArr[0])
            val tv_lucky_num = view!!.findViewById<TextView>(R.id.tv_lucky_num)
            tv_lucky_num.text = "95"
            val tv_todays_you = view!!.findViewById<TextView>(R.id.tv_todays_you)
            tv_todays_you.text = "有些思考的小漩涡，可能让你忽然的放空，生活中许多的细节让你感触良多，五味杂陈，常常有时候就慢动作定格，想法在某处冻结停留，陷入一阵自我对话的沉思之中，这个时候你不喜欢被打扰或询问，也不想让某些想法曝光，个性变得有些隐晦。"

            // Sample bar heights for love, money, work and health, at the same x positions as the
            // live branch.
            val entries: MutableList<BarEntry> = ArrayList()
            // 爱情
            entries.add(BarEntry(1f, 95f))
            // 财运
            entries.add(BarEntry(2f, 85f))
            // 工作
            entries.add(BarEntry(3f, 90f))
            // 健康
            entries.add(BarEntry(4f, 86f))

            // The chart setup from here on repeats the live branch line for line, so any style
            // change must be made in both branches.
            val barDataSet = BarDataSet(entries, "")
            barDataSet.colors = mutableListOf(
                Color.parseColor("#FF7789"), // love
                Color.parseColor("#FFD338"), // money
                Color.parseColor("#3ECDFF"), // work
                Color.parseColor("#37F8D1") // health
            )
            barDataSet.setDrawValues(false)
            val barData = BarData(barDataSet!!)

            val barChart = view!!.findViewById<BarChart>(R.id.tv_barChart)
            barChart.setTouchEnabled(false)

            val description = barChart.getDescription() // BarChart的描述
            description.setEnabled(false)
            val xAxis = barChart.getXAxis() // X轴，BarChart的底部
            xAxis!!.position = XAxis.XAxisPosition.BOTTOM
            // 设置label在BarChart中的个数
            xAxis!!.labelCount = 4
            xAxis!!.textColor = Color.parseColor("#F5D3FF")
            xAxis!!.textSize = 11f
            xAxis!!.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    var label = ""
                    if (value == 1.0f) {
                        label = "爱情"
                    } else if (value == 2.0f) {
                        label = "财运"
                    } else if (value == 3.0f) {
                        label = "工作"
                    } else {
                        label = "健康"
                    }
                    return label
                }
            }

            var limitLine: LimitLine = LimitLine(0f, "")
            limitLine!!.lineColor = Color.parseColor("#F6E3FF")
            limitLine!!.lineWidth = 3f

            // y 轴
            val leftAxis = barChart.getAxisLeft()
            // 在 y 轴上添加限制线
            leftAxis!!.addLimitLine(limitLine)

            barData!!.setBarWidth(.5f)
            leftAxis!!.setDrawAxisLine(false)
            leftAxis!!.setDrawLabels(false)
            leftAxis!!.axisMinimum = 0f
            xAxis!!.axisLineWidth = 1f
            xAxis!!.axisLineColor = Color.parseColor("#F6E3FF")
            xAxis!!.setDrawGridLines(false)
            leftAxis!!.setDrawGridLines(false)
            // 右侧 y 轴
            val rightAxis = barChart.getAxisRight()
            rightAxis!!.setDrawGridLines(false)
            // 不启用右侧 y 轴
            rightAxis!!.setEnabled(false)
            val legend = barChart.getLegend()
            legend!!.setEnabled(false)
            // 为BarChart对象设置数据
            barChart.setData(barData)
            barChart.invalidate()
        }
    }

    /**
     * 设置 幸运色
     */
    private fun setLuckyColor(resp: ConstellationBean) {
        // Matches the colour name in the response against ten fixed names; any other value,
        // including an unlisted name, shows the yellow swatch.
        when (resp.color) {
            "红色" -> view!!.findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_red)
            "橙色" -> view!!.findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_orange)
            "黄色" -> view!!.findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_yellow)
            "绿色" -> view!!.findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_green)
            "青色" -> view!!.findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_cyan)
            "蓝色" -> view!!.findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_blue)
            "紫色" -> view!!.findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_purple)
            "白色" -> view!!.findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_white)
            "金色" -> view!!.findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_gold)
            "黑色" -> view!!.findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_black)
            else -> view!!.findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_yellow)
        }
    }

    /**
     * Required by View.OnClickListener; the when has only an empty else, so every click with a
     * non-null view does nothing.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (v!!.id) {
                else -> {}
            }
        }
    }
}
