/*
 * Handles a tap on a report banner: it copies the tapped report's fields into a JSON object, then
 * records a click event in analytics. If the user is logged in, the report's index_link decides
 * which screen opens, and any link other than the three named ones opens the web view with the
 * JSON and the report list. If the user is not logged in, the login screen opens instead.
 */
package com.welrirel.qingsu.fragment

import android.util.Log

import com.google.gson.Gson
import com.welrirel.qingsu.activity.FastTestActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.ReportActivity
import com.welrirel.qingsu.activity.astroLuck.AstroLuckActivity
import com.welrirel.qingsu.activity.webView.PsychologicalTestWebViewActivity
import com.welrirel.qingsu.bean.report.ReportBean
import com.welrirel.qingsu.fragment.myReport.PsychologicalTestReportFragment
import com.welrirel.qingsu.utils.Global
import com.superera.SupereraAnalysisSDK

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps the host fragment, whose TAG, activity and context are used for logging, the login check
 * and launching screens.
 */
class BannerListener(private val fragment: NewConstellationFragmentC) : PsychologicalTestReportFragment.OnListFragmentInteractionListener {
    override fun onListFragmentInteraction(item: Any?, listBean: Any?) {
        // item must be a ReportBean and listBean an ArrayList; anything else, or null, makes these
        // casts throw ClassCastException.
        val reportBean = item as ReportBean
        val report_list = listBean as ArrayList<*>
        val toH5Bean = JSONObject()
        Log.i(fragment.TAG, "----toH5Bean----$toH5Bean")
        Log.i(fragment.TAG, "----report_list----$report_list")
        try {
            JSONArray(report_list)
            if (reportBean != null) {
                // A JSONException from any put is caught below, so later fields are skipped and
                // toH5Bean is sent only partly filled.
                toH5Bean.put("report_type", reportBean.report_type)
                toH5Bean.put("report_id", reportBean.report_id)
                toH5Bean.put("report_version", reportBean.report_version)
                toH5Bean.put("title", reportBean.title)
                toH5Bean.put("sub_title", reportBean.sub_title)
                toH5Bean.put("pay_count", reportBean.pay_count)
                toH5Bean.put("pay_state", reportBean.pay_state)
                toH5Bean.put("report_state", reportBean.report_state)
                toH5Bean.put("item_id", reportBean.item_id)
                toH5Bean.put("origin_gross", reportBean.origin_gross)
                toH5Bean.put("gross", reportBean.gross)
                toH5Bean.put("cover_link", reportBean.cover_link)
                toH5Bean.put("index_link", reportBean.index_link)
                toH5Bean.put("base_link", reportBean.base_link)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Log.i(fragment.TAG, "----toH5Bean----$toH5Bean")
        SupereraAnalysisSDK.logCustomEvent("click_button", object : HashMap<String?, String?>() {
            init {
                put("page_name", "心语")
                put("button_name", "立即测试")
                put("report_name", reportBean.title)
                // Login state is sent as the text "true" or "false".
                put("is_login", (Global.isLogin(fragment.activity)).toString())
            }
        })
        Log.i("Superera_Log_new", "click_button----测试报告banner按钮点击-----" + reportBean.title)
        if (Global.isLogin(fragment.activity)) {
            // index_link is the route key: "luckreport" passes report_id and title. Any other
            // value, null included, opens the web view with toH5Bean and the list serialized by
            // Gson.
            when (reportBean.index_link) {
                "banner_more" -> {
                    ReportActivity.launch(fragment.context!!)
                }
                "luckreport" -> {
                    AstroLuckActivity.launch(fragment.context!!, reportBean.report_id, reportBean.title)
                }
                "fasttest" -> {
                    FastTestActivity.launch(fragment.context, "", reportBean.base_link, reportBean.img_backup, reportBean.title, reportBean.activity_code)
                }
                else -> PsychologicalTestWebViewActivity.launch(fragment.activity!!, toH5Bean.toString(), Gson().toJson(report_list))
            }
        } else {
            // The report is not opened for a user who is not logged in.
            LoginActivity.launch(fragment.activity, false, false, true) // 跳转登录页
        }
    }
}
