/*
 * Shows twelve selectable entries built from astroArr and, on a tap, opens AstroLuckDetailActivity
 * with the matching result. At startup it takes a report from SplashActivity's list or fetches
 * one, reads the id and title from the launching intent, and requests results into the shared
 * resList. Each successful result request also posts UPDATE_ASTRO_UI over EventBus. A tap indexes
 * resList by the entry's 1-based value, so it needs the results to have arrived and to be in the
 * same order as astroArr.
 */
package com.welrirel.qingsu.activity.astroLuck

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.SplashActivity
import com.welrirel.qingsu.adapter.AstroLuckRecyclerViewAdapter
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.report.AstroData
import com.welrirel.qingsu.bean.report.AstroLuckBean
import com.welrirel.qingsu.bean.report.Data
import com.welrirel.qingsu.bean.report.ReportBean
import com.welrirel.qingsu.bean.report.ResBean
import com.welrirel.qingsu.events.AnyEvent
import com.welrirel.qingsu.fragment.myReport.PsychologicalTestReportFragment
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.superera.SupereraAnalysisSDK

import com.bun.miitmdid.core.JLibrary

import kotlinx.android.synthetic.main.activity_weekly_luck.*

import org.greenrobot.eventbus.EventBus

class AstroLuckActivity : BaseActivity() {

    private var pkey: String = ""
    private var mTitle = ""
    private var astroList = ArrayList<AstroData>()
    /**
     * Position i-1 holds the code for entry value i. For example, entry 3 maps to "ari". resList
     * is indexed the same way, so this order must match the order of the results.
     */
    var astroArr = arrayOf("aqu", "pis", "ari", "tau", "gem", "can", "leo", "vir", "lib", "sco", "sag", "cap")
    /**
     * Filled from SplashActivity.reportBeanList or asynchronously by
     * getTypesReportListDataFromAstro, so it can still be null when a tap launches the detail
     * screen.
     */
    var reportBean: ReportBean? = null

    override fun getContentView(): Int {
        return R.layout.activity_weekly_luck
    }

    override fun onClick(v: View?) {
        Global.isFastClick(300L)
    }

    /**
     * Requests reports of report_type and keeps only the first one; an empty report_list leaves
     * reportBean null. The assignment runs on the UI thread, the same thread that reads it on a
     * tap.
     */
    fun getTypesReportListDataFromAstro() {
        HttpUtils.getTypesReportListRequest(arrayOf(report_type.toString()), object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any) {
                runOnUiThread {
                    val resData = data as Data
                    reportBean = resData.report_list.firstOrNull()
                    Log.d(TAG, "----reportBean----" + reportBean)
                }
            }

            override fun onLoginExpired() {
                runOnUiThread {
                    Global.clearUserData(JLibrary.context)
                    AbScreenUtils.showToast(JLibrary.context, "登录过期，请重新登录！")
                }
            }

            override fun onFail() {
                runOnUiThread { }
            }
        })
    }

    /**
     * Because the fetch below is asynchronous, the log that follows can still show null even when
     * a report will arrive later.
     */
    override fun initData() {
        if (SplashActivity.reportBeanList.isNotEmpty()) {
            reportBean = SplashActivity.reportBeanList[0]
        } else {
            getTypesReportListDataFromAstro()
        }
        Log.d(TAG, "----initData-----reportBean-----" + reportBean)
        // ====以下为 UI 有关
        getAstroList()
    }

    /**
     * Builds entries with values 1 through 12, since `until` excludes 13. For example, i = 1 gives
     * AstroData(1, "aqu").
     */
    private fun getAstroList(): ArrayList<AstroData> {
        val astroData = ArrayList<AstroData>()
        for (i in 1 until 13) {
            val data = AstroData(i, astroArr[i - 1])
            astroData.add(data)
        }
        Log.d(TAG, "----astroList-----" + astroData)
        return astroData
    }

    override fun initView(savedInstanceState: Bundle?) {
        getIntentInfo()
        initRecyclerView()
    }

    /**
     * report_id defaults to 1 when the extra is absent. TITLE_KEY must be present or `!!` throws.
     * The companion report_id is written before getTestResultData runs, because that request reads
     * it.
     */
    private fun getIntentInfo() {
        report_id = intent.getIntExtra(REPORT_ID_KEY, 1)
        mTitle = intent.getStringExtra(TITLE_KEY)!!
        title_bar.centerTx.text = mTitle
        getTestResultData(this)
    }

    private var listener: PsychologicalTestReportFragment.OnListFragmentInteractionListener? = null

    private fun initRecyclerView() {
        // The list is built only once, so later calls reuse the same entries.
        if (astroList.size == 0) {
            astroList = getAstroList()
        }
        if (weekly_recycler_view is RecyclerView) {
            listener = object : PsychologicalTestReportFragment.OnListFragmentInteractionListener {
                override fun onListFragmentInteraction(item: Any?, listBean: Any?) {
                    item as AstroData
                    var resBean: ResBean? = null
                    val itemVal = item.item_val
                    if (resList.isNotEmpty()) {
                        // The 1-based value maps to a 0-based index: value 5 reads resList[4] and
                        // astroArr[4]. The shared ResBean stored in resList is modified in place.
                        resBean = resList[itemVal - 1]
                        resBean.astrolabe = astroArr[itemVal - 1]
                        resBean.title = mTitle
                    } else {
                        // When results have not arrived, a fetch is started and the detail
                        // screen is not opened for this tap.
                        getTestResultData(this@AstroLuckActivity)
                        return
                    }
                    // Both beans are passed to the detail screen as JSON strings.
                    AstroLuckDetailActivity.launch(this@AstroLuckActivity, Gson().toJson(resBean), Gson().toJson(reportBean))
                    Log.d(TAG, "----resBean----" + resBean)
                }
            }
            with(weekly_recycler_view) {
                adapter = AstroLuckRecyclerViewAdapter(astroList, listener)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the detail screen logs another page_view.
        SupereraAnalysisSDK.logCustomEvent("page_view", object : HashMap<String, String>() {
            init {
                put("page_name", "星座选择页")
            }
        })
        Log.i("Superera_Log_new", "page_view-----星座选择页页面到达-----")
    }

    companion object {
        val TAG = AstroLuckActivity::class.java.simpleName
        const val REPORT_ID_KEY = "REPORT_ID_KEY"
        const val TITLE_KEY = "TITLE_KEY"
        const val UPDATE_ASTRO_UI = "UPDATE_ASTRO_UI"
        /**
         * Companion state is shared by all instances and outlives any single activity. Each
         * successful getTestResultData replaces its whole contents.
         */
        var resList = ArrayList<ResBean>()
        /**
         * Used by both the report-list request and the result request.
         */
        var report_type = 3
        var report_id = 1

        fun launch(context: Context, report_id: Int, title: String) {
            val intent = Intent(context, AstroLuckActivity::class.java)
            intent.putExtra(REPORT_ID_KEY, report_id)
            intent.putExtra(TITLE_KEY, title)
            context.startActivity(intent)
        }

        /**
         * The Activity is only used to move callbacks onto its UI thread. On success, clear
         * followed by addAll means the latest response replaces any earlier results. On failure or
         * expired login, resList stays as it was and no event is posted.
         */
        fun getTestResultData(activity: Activity) {
            HttpUtils.getTestResultRequest(report_type, report_id, object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any) {
                    activity.runOnUiThread {
                        val resData = data as AstroLuckBean
                        resList.clear()
                        resList.addAll(resData.res_data.res)
                        Log.d(TAG, "-----resList-----$resList")
                        EventBus.getDefault().post(AnyEvent(UPDATE_ASTRO_UI, Gson().toJson(resList)))
                    }
                }

                override fun onLoginExpired() {
                    activity.runOnUiThread {
                    }
                }

                override fun onFail() {
                    activity.runOnUiThread {
                    }
                }
            })
        }
    }

}
