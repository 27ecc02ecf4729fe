/*
 * Shows a three-tab list of reports and opens the report the user taps. A tab tap or onResume sets
 * or keeps report_type, and changeTab restyles the tab bar and then always calls
 * getTypesReportListData. That method requests the list for that type and, on the UI thread,
 * refills report_list and redraws the RecyclerView, unless the tab changed while the request was
 * pending. initRecyclerView wires the RecyclerView and a click listener that logs an analytics
 * event, then opens either the login screen or a screen chosen by the item's index_link.
 * report_type is the state shared by the tab handlers, the request and the stale-response check.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.classic.common.MultipleStatusView
import com.google.gson.Gson
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.astroLuck.AstroLuckActivity
import com.welrirel.qingsu.activity.webView.PsychologicalTestWebViewActivity
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.report.Data
import com.welrirel.qingsu.bean.report.ReportBean
import com.welrirel.qingsu.fragment.myReport.MyPsychologicalTestReportRecyclerViewAdapter
import com.welrirel.qingsu.fragment.myReport.PsychologicalTestReportFragment
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.superera.SupereraAnalysisSDK

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ReportActivity : BaseActivity() {

    var transit_type: Int = 0
    /**
     * Each successful fetch refills this same ArrayList with clear then addAll instead of
     * assigning a new list, and then calls notifyDataSetChanged on the list's adapter.
     */
    private var report_list = ArrayList<ReportBean>()
    /**
     * Decides which tab is highlighted and is the only value sent to the list request. The default
     * of 4 means the first onResume loads and highlights the recommend tab.
     */
    var report_type:Int = 4
    //精品推荐：4  心理测试：1  大众占卜：2
    companion object {
        val TAG = ReportActivity::class.java.simpleName

        /**
         * Puts no extras on the intent, so the screen always opens on the default report_type.
         */
        fun launch(context: Context) {
            val intent = Intent(context, ReportActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_report
    }

    override fun onClick(v: View?) {

        // A tap for which Global.isFastClick(1000) returns true is dropped before report_type
        // changes, so that tap starts no request.
        if (Global.isFastClick(1000)) return

        // Compares the clicked view with each tab container. A view that matches none changes
        // nothing. Every branch only sets report_type and leaves the styling and fetching to
        // changeTab, so tapping the tab that is already selected still fetches again.
        when (v) {
            findViewById<LinearLayout>(R.id.ll_recommend) -> {
                report_type=4
                changeTab()
            }
            findViewById<LinearLayout>(R.id.ll_psychology_test) -> {
                report_type=1
                changeTab()
            }
            findViewById<LinearLayout>(R.id.ll_tarot_test) -> {
                report_type=2
                changeTab()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // All three tab containers share this activity's onClick, which tells them apart by view.
        findViewById<LinearLayout>(R.id.ll_recommend).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_psychology_test).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_tarot_test).setOnClickListener(this)
        initRecyclerView()
    }

    override fun initData() {
    }

    private lateinit var listener: PsychologicalTestReportFragment.OnListFragmentInteractionListener
    /**
     * Finds the RecyclerView through two nested include layouts and gives it a layout manager, the
     * click listener and an adapter built over report_list.
     */
    private fun initRecyclerView(){
        val columnCount = 1
        val view = findViewById<View>(R.id.layout_luck_of_astrolabe_test_report)

        with(view.findViewById<View>(R.id.layout_psychological_test_report_list)){
            // Set the adapter
            val recyclerView = this.findViewById<RecyclerView>(R.id.list)

            // The is-check also fails when findViewById returns null. In that case no layout
            // manager, listener or adapter is set.
            if (recyclerView is RecyclerView) {
                with(recyclerView) {
                    // columnCount is fixed at 1, so the LinearLayoutManager branch is always
                    // taken.
                    layoutManager = when {
                        columnCount <= 1 -> LinearLayoutManager(context)
                        else -> GridLayoutManager(context, columnCount)
                    }
                    listener = object :

                        PsychologicalTestReportFragment.OnListFragmentInteractionListener {

                        override fun onListFragmentInteraction(item: Any?, listBean: Any?) {

                            // Both casts are unchecked. If item is not a ReportBean or listBean is
                            // not an ArrayList, this throws ClassCastException. The local
                            // report_list hides the field of the same name.
                            var info: ReportBean = item as ReportBean
                            var report_list: ArrayList<ReportBean> = listBean as ArrayList<ReportBean>

                            val toH5Bean: JSONObject = JSONObject()
                            // This log runs before any put, so it prints an empty JSON object.
                            Log.i(TAG, "----toH5Bean----$toH5Bean")
                            Log.i(TAG, "----report_list----$report_list")
                            try {
                                val jsonArray = JSONArray(report_list)
                                //选择的推荐测试报告
                                info?.let {
                                    // Copies the tapped item's fields under the same key names.
                                    // This JSON string becomes the first payload of the web view
                                    // screen.
                                    toH5Bean.put("report_type", it.report_type)
                                    toH5Bean.put("report_id", it.report_id)
                                    toH5Bean.put("report_version", it.report_version)
                                    toH5Bean.put("title", it.title)
                                    toH5Bean.put("sub_title", it.sub_title)
                                    toH5Bean.put("pay_count", it.pay_count)
                                    toH5Bean.put("pay_state", it.pay_state)
                                    toH5Bean.put("report_state", it.report_state)
                                    toH5Bean.put("item_id", it.item_id)
                                    toH5Bean.put("origin_gross", it.origin_gross)
                                    toH5Bean.put("gross", it.gross)
                                    toH5Bean.put("cover_link", it.cover_link)
                                    toH5Bean.put("index_link", it.index_link)
                                    toH5Bean.put("base_link", it.base_link)
                                }

                            } catch (e: JSONException) {
                                // When a put fails, the keys added before it stay in the object
                                // and the click handling goes on.
                                e.printStackTrace()

                            }

                            Log.i(TAG, "----toH5Bean----$toH5Bean")
                            // A missing or non-numeric gross gives null here and does not stop
                            // the analytics event or navigation.
                            val gross = info.gross?.toDoubleOrNull()

                            //打点
                            SupereraAnalysisSDK.logCustomEvent("click_button", object : HashMap<String?, String?>() {
                                // Fills the anonymous HashMap subclass as it is built, so the
                                // event carries page, button, report title and login state.
                                init {
                                    put("page_name", "心语")
                                    put("button_name", "立即测试")
                                    put("report_name", info.title)
                                    // Sent as the string "true" or "false".
                                    put("is_login", Global.isLogin(this@ReportActivity).toString())
                                }
                            })
                            Log.i("Superera_Log_new", "click_button----${"测试报告banner按钮点击"}-----${info.title}")

                            // Users who are not logged in never reach any report screen and are
                            // sent to login instead.
                            if (Global.isLogin(this@ReportActivity)) {
                                // Picks the destination by exact string match. A null or any other
                                // index_link goes to the web view.
                                when (info.index_link) {
                                    "fasttest" -> {
                                        FastTestActivity.launch(
                                            context,
                                            "",
                                            info.base_link,
                                            info.img_backup,
                                            info.title,
                                            info.activity_code
                                        )
                                    }
                                    "luckreport" -> {
                                        AstroLuckActivity.launch(context!!, info.report_id, info.title)
                                    }
                                    else -> {
                                        // Passes the chosen item as JSON from org.json and the
                                        // whole tapped list as JSON from Gson.
                                        PsychologicalTestWebViewActivity.launch(
                                            this@ReportActivity,
                                            toH5Bean.toString(), Gson().toJson(report_list)
                                        )
                                    }
                                }
                            } else {
                                LoginActivity.launch(this@ReportActivity, false,false,true)
                            }
                        }
                    }
                    Log.i(TAG,"-----adapter-----report_list-----${(report_list)}")
                    // Builds the adapter over the field report_list, which is filled later by
                    // getTypesReportListData.
                    adapter = MyPsychologicalTestReportRecyclerViewAdapter(
                        report_list,1,listener)
                }
            }
        }
    }

    /**
     * Shows the loading state, then asks HttpUtils for the list of the current report_type. Every
     * callback switches to the UI thread before it touches views or report_list.
     */
    fun getTypesReportListData() {

        findViewById<MultipleStatusView>(R.id.multiple_status_view).showLoading()
        // Stores the type this request was made for, so the callback can tell whether the tab has
        // changed since.
        val requestType = report_type
        HttpUtils.getTypesReportListRequest(arrayOf(report_type.toString()), object : HttpUtils.HttpCallback {
            override fun onSuccess(s: Any?) {
                runOnUiThread {
                    // Example: a request for type 1 is pending and the user taps tab 2, so
                    // report_type becomes 2. When the type-1 response arrives, 1 != 2 and it is
                    // dropped, so it cannot overwrite the tab-2 list.
                    if (requestType != report_type) return@runOnUiThread
                    s as Data
                    // Shows the content first. An empty result then replaces it with the empty
                    // view, while report_list is still cleared.
                    findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                    report_list.clear()
                    report_list.addAll(s.report_list)
                    if(s.report_list.size == 0){
                        findViewById<MultipleStatusView>(R.id.multiple_status_view).showEmpty()
                    }
                    Log.d(TAG,"----report_list----${report_list}")

                    // Looks up the list from the activity root. The safe calls skip the redraw
                    // when no view or adapter is found.
                    findViewById<RecyclerView>(R.id.list)?.adapter?.notifyDataSetChanged()
                }
            }
            override fun onLoginExpired() {
                runOnUiThread {
                    // Clears the stored user data and shows the no-network view, so the next
                    // tapped item leads to login.
                    Global.clearUserData(this@ReportActivity)
                    findViewById<MultipleStatusView>(R.id.multiple_status_view).showNoNetwork()
                }
            }
            override fun onFail() {
                runOnUiThread {
                    // report_list keeps its previous items, but the error view is shown over them.
                    findViewById<MultipleStatusView>(R.id.multiple_status_view).showError()
                }
            }

        })
    }


    /**
     * Gives the selected tab a visible indicator, colour "#FFFFD36C" and 16sp text. The other two
     * get invisible indicators, white and 14sp text.
     */
    fun changeTab(isResume:Boolean = false) {

        Log.i(TAG, "-----changeTab-----${report_type}")

        // A report_type other than 4, 1 or 2 changes no styling but still triggers the fetch
        // below.
        when (report_type) {

            4 -> {
                Log.i(TAG, "---精品推荐---")
                findViewById<View>(R.id.indicator_psychology_test).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_psychology_test)
                    .setTextColor(Color.parseColor("#FFFFFFFF"))
                findViewById<TextView>(R.id.tv_psychology_test)
                    .setTextSize(14F);

                findViewById<View>(R.id.indicator_tarot_test).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_tarot_test)
                    .setTextColor(Color.parseColor("#FFFFFFFF"))
                findViewById<TextView>(R.id.tv_tarot_test)
                    .setTextSize(14F);

                findViewById<View>(R.id.indicator_recommend).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_recommend)
                    .setTextColor(Color.parseColor("#FFFFD36C"))
                findViewById<TextView>(R.id.tv_recommend)
                    .setTextSize(16F);

            }
            1 -> {
                Log.i(TAG, "---心理测试---")
                findViewById<View>(R.id.indicator_psychology_test).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_psychology_test)
                    .setTextColor(Color.parseColor("#FFFFD36C"))
                findViewById<TextView>(R.id.tv_psychology_test)
                    .setTextSize(16F);

                findViewById<View>(R.id.indicator_tarot_test).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_tarot_test)
                    .setTextColor(Color.parseColor("#FFFFFFFF"))
                findViewById<TextView>(R.id.tv_tarot_test)
                    .setTextSize(14F);

                findViewById<View>(R.id.indicator_recommend).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_recommend)
                    .setTextColor(Color.parseColor("#FFFFFFFF"))
                findViewById<TextView>(R.id.tv_recommend)
                    .setTextSize(14F);

            }
            2 -> {
                Log.i(TAG, "---大众占卜---")
                findViewById<View>(R.id.indicator_psychology_test).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_psychology_test)
                    .setTextColor(Color.parseColor("#FFFFFFFF"))
                findViewById<TextView>(R.id.tv_psychology_test)
                    .setTextSize(14F);

                findViewById<View>(R.id.indicator_tarot_test).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tarot_test)
                    .setTextColor(Color.parseColor("#FFFFD36C"))
                findViewById<TextView>(R.id.tv_tarot_test)
                    .setTextSize(16F);

                findViewById<View>(R.id.indicator_recommend).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_recommend)
                    .setTextColor(Color.parseColor("#FFFFFFFF"))
                findViewById<TextView>(R.id.tv_recommend)
                    .setTextSize(14F);

            }
        }

        // Every tab tap and every resume ends here, so each one sends a new request.
        getTypesReportListData()
    }

    override fun onResume() {
        super.onResume()
        // Fetches again on every return to the screen, for example after login or a report screen,
        // keeping the tab chosen before leaving.
        changeTab()
    }
}
