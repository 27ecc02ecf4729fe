/*
 * Shows tomorrow's reading for the stored star sign inside a ConstellationFragment parent.
 * onResume checks login and user-info state and then either requests data through HttpUtils or
 * fills the screen with built-in sample content. getConstellationInfo uses a 0/1 state field so
 * that only one request runs at a time, and it shows the loading state. Each of its callbacks
 * moves to the UI thread, tells the parent which layout to show and passes the result to setInfo.
 * setInfo fills the companion image, the lucky color, two text views and a four-bar chart, either
 * from a ConstellationBean or from defaults when given null.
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
 * Must be hosted as a child of ConstellationFragment, because several paths cast parentFragment to
 * that type, and any other parent makes the cast throw ClassCastException.
 */
class ConstellationTomorrowFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView, while the other methods reach views through requireView() instead.
     */
    var rootView: View? = null
    /**
     * Drawable id chosen in setInfo and kept between calls, so when no entry matches, the image
     * keeps the previous match, or 0 before any match.
     */
    private var qfriendResource: Int = 0

    /**
     * Index-aligned with PersonFragment.constellArr: setInfo finds resp.qFriend's position in that
     * array and reads the drawable at the same index here, and the null branch always uses index
     * 0.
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
    // 0：空闲，1：请求中
    var STATE_REQUEST_GET_CONSTELLATION_INFO = 0

    /**
     * Inflates without attaching to the container, which the fragment manager does itself, and
     * keeps the result in rootView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_constellation_tomorrow,container,false).let {
            this.rootView = it
            it
        }
    }

    /**
     * Runs once the view exists, which both init methods need because requireView() throws
     * IllegalStateException when there is no view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMultiStatusView()
        initBarChart()
    }

    /**
     * 初始化图表
     */
    private fun initBarChart() {
        // Only looks up the chart; all styling and data are applied in setInfo each time content
        // is shown.
        val barChart = requireView().findViewById<BarChart>(R.id.tv_barChart)
    }

    /**
     * 初始化MultipleStatusView
     */
    private fun initMultiStatusView() {
        // Starts in the content state so the layout is visible before any request;
        // getConstellationInfo later switches it to loading, error or content.
        requireView().findViewById<MultipleStatusView>(R.id.mMultipleStatusView).showContent()
        requireView().findViewById<MultipleStatusView>(R.id.mMultipleStatusView).setOnRetryClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                // Drops a click whenever Global.isFastClick, called with 800L, reports it as too
                // soon after the previous one.
                if (Global.isFastClick(800L)) {
                    return
                }
                when(view.id) {
                    R.id.error_retry_view -> { // 网络出错时，点击重试
                        Log.i("Tarot-Android", "-----ConstellationTomorrowFragment-----onClick-----点击了网络错误，请刷新-----")
                        // Goes through the same in-flight guard, so a retry while a request is
                        // pending does nothing.
                        getConstellationInfo()
                    }
                    R.id.no_network_retry_view -> { // 没有网络时，点击去登录
                        Log.i("Tarot-Android", "-----ConstellationTomorrowFragment-----onClick-----点击了 multipleStatusView 的去登录-----")
                        LoginActivity.launch(activity,false,false,true)
                    }
                }
            }
        })
    }

    /**
     * Runs on every resume. Logged in with user info requests fresh data; logged in without user
     * info, or not logged in, shows default content and asks the parent for the matching layout.
     * Nothing happens while the fragment has no activity.
     */
    override fun onResume() {
        super.onResume()
        Log.i("Tarot-Android", "-----ConstellationTomorrowFragment-----onResume-----LoginActivity.channel-----${LoginActivity.channel}-----")
        if (activity != null) {
            if (Global.isLogin(activity)) {
                if (Global.hasUserInfo(activity)) { // 如果已经登录且有用户信息
                    getConstellationInfo()
                } else { // 如果已经登录但无用户信息
                    // 显示默认图表信息
                    setInfo(null)
                    (parentFragment as ConstellationFragment).setNoUserInfoLayout()
                }
            } else { // 如果没有登录
                // 显示默认图表信息
                setInfo(null)
                (parentFragment as ConstellationFragment).setNoLoginInfoLayout()
            }
        }
    }

    /**
     * Returns at once while the state is 1, so calls from onResume and from retry never overlap.
     * Every callback block that runs on the UI thread sets the state back to 0, whether or not the
     * view still exists.
     */
    private fun getConstellationInfo() {
        if (STATE_REQUEST_GET_CONSTELLATION_INFO == 0) {
            STATE_REQUEST_GET_CONSTELLATION_INFO = 1
            requireView().findViewById<MultipleStatusView>(R.id.mMultipleStatusView)?.showLoading()
            // Reads the sign through SPUtils under Global.STAR_SIGN_KEY, with a fixed default sign
            // string as the fallback.
            val starSign = SPUtils.getString(activity, Global.STAR_SIGN_KEY, "处女座")
            // Each callback checks that the activity is present and not destroyed or finishing,
            // then touches views only inside runOnUiThread.
            HttpUtils.getConstellationInfo(starSign, "tomorrow", object :HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    if (activity != null) {
                        // Returns early when the activity is destroyed or finishing.
                        if (activity?.isDestroyed!! || activity?.isFinishing!!) {
                            return
                        }
                        activity?.runOnUiThread {
                            // The view can be gone by the time this block runs, so only the flag
                            // is reset and no views are touched.
                            if (view == null) {
                                STATE_REQUEST_GET_CONSTELLATION_INFO = 0
                                return@runOnUiThread
                            }
                            (parentFragment as ConstellationFragment).setUserInfoLayout()
                            // The cast expects a successful response to carry a ConstellationBean;
                            // the status view leaves loading only after setInfo has filled every
                            // view.
                            setInfo(data as ConstellationBean)
                            requireView().findViewById<MultipleStatusView>(R.id.mMultipleStatusView)?.showContent()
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
                            // The safe call on view skips the error state when the view is gone,
                            // while the flag below is still cleared.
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
                            if (view == null) {
                                STATE_REQUEST_GET_CONSTELLATION_INFO = 0
                                return@runOnUiThread
                            }
                            (parentFragment as ConstellationFragment).setNoLoginInfoLayout()
                            // 清除用户数据并显示默认图表信息
                            Global.clearUserData(activity)
                            // Default content replaces the previous reading only after the parent
                            // has switched layout and the stored user data has been cleared.
                            setInfo(null)
                            requireView().findViewById<MultipleStatusView>(R.id.mMultipleStatusView)?.showContent()
                            STATE_REQUEST_GET_CONSTELLATION_INFO = 0
                        }
                    }
                }

            })
        }
    }

    /**
     * Both branches build the same chart style and differ only in their values. With a bean, the
     * bars come from love, money, work and health, the texts from all and summary, and the color
     * and image from color and qFriend. With null, fixed sample values are used.
     */
    internal fun setInfo(resp: ConstellationBean?) {
        if (resp != null) {
            setLuckyColor(resp)
            // Linear search that stops at the first entry equal to resp.qFriend; if nothing
            // matches, qfriendResource keeps its earlier value.
            for (i in 0 until PersonFragment.constellArr.size-1) {
                if (resp.qFriend == PersonFragment.constellArr[i]) {
                    qfriendResource = qfriendArr[i]
                    break
                }
            }
            requireView().findViewById<ImageView>(R.id.iv_constellation).setImageResource(qfriendResource)

            requireView().findViewById<TextView>(R.id.tv_lucky_num).text = resp.all
            requireView().findViewById<TextView>(R.id.tv_todays_you).text = resp.summary

            // The x positions 1 to 4 fix the bar order; the formatter below labels them, and
            // dataSet.colors applies its four colors in the same order, one per bar.
            val barEntries = ArrayList<BarEntry>()
            barEntries.add(BarEntry(1f, resp.love.toFloat()))
            barEntries.add(BarEntry(2f, resp.money.toFloat()))
            barEntries.add(BarEntry(3f, resp.work.toFloat()))
            barEntries.add(BarEntry(4f, resp.health.toFloat()))
            val dataSet = BarDataSet(barEntries, "")
            dataSet.colors = mutableListOf(
                Color.parseColor("#FF7789"),
                Color.parseColor("#FFD338"),
                Color.parseColor("#3ECDFF"),
                Color.parseColor("#37F8D1")
            )
            dataSet.setDrawValues(false) // 设置图表中是否显示数值
            val data = BarData(dataSet)
            // Bar width is measured in x-axis units, so 0.5 leaves a half-unit gap between bars
            // spaced 1 apart.
            data.barWidth = 0.5f
            requireView().findViewById<BarChart>(R.id.tv_barChart).apply {
                // The chart only displays: touch is off, and the description, the legend and the
                // right axis are hidden.
                setTouchEnabled(false)
                description.isEnabled = false
                xAxis.apply {
                    position = XAxis.XAxisPosition.BOTTOM
                    labelCount = 4
                    textColor = Color.parseColor("#F5D3FF")
                    textSize = 11f
                    valueFormatter = object : ValueFormatter() {
                        override fun getFormattedValue(value: Float): String {
                            // Compares floats exactly: 1f, 2f and 3f get their own labels, and any
                            // other value, including 4f, gets the last label. For example, a tick
                            // at 2f shows the second label.
                            return when (value) {
                                1f -> "爱情"
                                2f -> "财运"
                                3f -> "工作"
                                else -> "健康"
                            }
                        }
                    }
                    axisLineWidth = 1f
                    axisLineColor = Color.parseColor("#F6E3FF")
                    setDrawGridLines(false)
                }

                // Together with axisMinimum 0, this draws a thick baseline under the bars, since
                // the left axis line and its labels are hidden.
                val limitLine = LimitLine(0f, ""); // 在 0 处画一条基准线
                limitLine.lineColor = Color.parseColor("#F6E3FF")
                limitLine.lineWidth = 3f
                axisLeft.apply {
                    addLimitLine(limitLine)
                    setDrawAxisLine(false)
                    setDrawLabels(false)
                    // Pins the bottom of the axis at 0 so bars rise from the baseline even when
                    // every value is high, such as 85 to 95 in the default data.
                    axisMinimum = 0f
                    setDrawGridLines(false)
                }
                axisRight.apply {
                    setDrawGridLines(false)
                    isEnabled = false
                }
                legend.isEnabled = false  //不显示图例

                // invalidate forces the chart to redraw with the data just set.
                setData(data)
                invalidate()
            }
        } else {
            // Default content: the yellow color drawable, the first image in qfriendArr, and fixed
            // number and summary text.
            requireView().findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_yellow)
            requireView().findViewById<ImageView>(R.id.iv_constellation).setImageResource(qfriendArr[0])
            requireView().findViewById<TextView>(R.id.tv_lucky_num).text = "95"
            requireView().findViewById<TextView>(R.id.tv_todays_you).text = "有些思考的小漩涡，可能让你忽然的放空，生活中许多的细节让你感触良多，五味杂陈，常常有时候就慢动作定格，想法在某处冻结停留，陷入一阵自我对话的沉思之中，这个时候你不喜欢被打扰或询问，也不想让某些想法曝光，个性变得有些隐晦。"
            val barEntries = ArrayList<BarEntry>()
            // Fixed sample values for the four bars, in the same order as the bean branch.
            barEntries.add(BarEntry(1f, 95f))
            barEntries.add(BarEntry(2f, 85f))
            barEntries.add(BarEntry(3f, 90f))
            barEntries.add(BarEntry(4f, 86f))
            val dataSet = BarDataSet(barEntries, "")
            // Same colors and chart setup as the bean branch; keep both copies in step so the
            // default and live states look alike.
            dataSet.colors = mutableListOf(
                    Color.parseColor("#FF7789"),
                    Color.parseColor("#FFD338"),
                    Color.parseColor("#3ECDFF"),
                    Color.parseColor("#37F8D1")
            )
            dataSet.setDrawValues(false) // 设置图表中是否显示数值
            val data = BarData(dataSet)
            data.barWidth = 0.5f
            requireView().findViewById<BarChart>(R.id.tv_barChart).apply {
                setTouchEnabled(false)
                description.isEnabled = false
                xAxis.apply {
                    position = XAxis.XAxisPosition.BOTTOM
                    labelCount = 4
                    textColor = Color.parseColor("#F5D3FF")
                    textSize = 11f
                    valueFormatter = object : ValueFormatter() {
                        override fun getFormattedValue(value: Float): String {
                            return when (value) {
                                1f -> "爱情"
                                2f -> "财运"
                                3f -> "工作"
                                else -> "健康"
                            }
                        }
                    }
                    axisLineWidth = 1f
                    axisLineColor = Color.parseColor("#F6E3FF")
                    setDrawGridLines(false)
                }

                val limitLine = LimitLine(0f, ""); // 在 0 处画一条基准线
                limitLine.lineColor = Color.parseColor("#F6E3FF")
                limitLine.lineWidth = 3f
                axisLeft.apply {
                    addLimitLine(limitLine)
                    setDrawAxisLine(false)
                    setDrawLabels(false)
                    axisMinimum = 0f
                    setDrawGridLines(false)
                }
                axisRight.apply {
                    setDrawGridLines(false)
                    isEnabled = false
                }
                legend.isEnabled = false  //不显示图例

                setData(data)
                invalidate()
            }
        }
    }

    /**
     * Matches resp.color by exact string equality against ten color names, each with its own
     * drawable for iv_lucky_color; any other value falls back to the yellow drawable, the same one
     * the null branch of setInfo uses.
     */
    private fun setLuckyColor(resp: ConstellationBean) {
        when(resp.color) {
            "黄色" -> requireView().findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_yellow)
            "金色" -> requireView().findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_gold)
            "绿色" -> requireView().findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_green)
            "蓝色" -> requireView().findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_blue)
            "青色" -> requireView().findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_cyan)
            "白色" -> requireView().findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_white)
            "黑色" -> requireView().findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_black)
            "红色" -> requireView().findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_red)
            "橙色" -> requireView().findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_orange)
            "紫色" -> requireView().findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_purple)
            else -> requireView().findViewById<ImageView>(R.id.iv_lucky_color).setImageResource(R.drawable.shape_lucky_color_yellow)
        }
    }

    /**
     * The when on v?.id has no branches, so clicks routed to this listener do nothing; retry
     * clicks are handled by the listener set in initMultiStatusView.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
        }
    }
}
