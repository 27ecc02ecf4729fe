/*
 * Handles a tap on a report item. It copies the item's fields into a JSON object and logs a
 * click_button analytics event. It then routes by login state and the item's index_link. Logged-in
 * users go to the astro luck screen for "luckreport" or the fast test screen for "fasttest". Any
 * other value opens a web view with the JSON object and the whole list serialized by Gson. The
 * event is logged before the login check, so it fires for logged-out users too, who are sent to
 * the login screen.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.welrirel.qingsu.activity.FastTestActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.astroLuck.AstroLuckActivity
import com.welrirel.qingsu.activity.webView.PsychologicalTestWebViewActivity
import com.welrirel.qingsu.bean.report.ReportBean
import com.welrirel.qingsu.fragment.myReport.PsychologicalTestReportFragment
import com.welrirel.qingsu.utils.Global
import com.superera.SupereraAnalysisSDK
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * recyclerView supplies the context for the astro luck and fast test launches, while the web view
 * and login launches use the fragment's activity.
 */
class ReportItemClickListener(private val recyclerView: RecyclerView, val fragment: NewConstellationFragmentB, val columnCount: Ref.IntRef) : PsychologicalTestReportFragment.OnListFragmentInteractionListener {
    override fun onListFragmentInteraction(item: Any?, listBean: Any?) {
        val item = item as ReportBean
        // Unchecked casts: item must be a ReportBean and listBean an ArrayList of them, or these
        // lines throw.
        val report_list = listBean as ArrayList<ReportBean>
        // Filled inside the try below; a JSONException partway through leaves only the fields put
        // so far.
        var toH5Bean = JSONObject()


        // Logged before filling, so this shows an empty object; the log after the try shows the
        // filled one.
        Log.i(fragment.TAG, "----toH5Bean----" + toH5Bean)
        Log.i(fragment.TAG, "----report_list----" + report_list)

        try {
            var toH5ReportListArray = JSONArray(report_list)
            var toH5ReportList: ReportBean? = item

            // item is a non-null ReportBean after the cast above, so this branch always runs.
            if (null != toH5ReportList) {
                // org.json's put removes the key when given null, so any null field is simply
                // absent from the JSON sent to the web view.
                toH5Bean.put("report_type", toH5ReportList.report_type)
                toH5Bean.put("report_id", toH5ReportList.report_id)
                toH5Bean.put("report_version", toH5ReportList.report_version)
                toH5Bean.put("title", toH5ReportList.title)
                toH5Bean.put("sub_title", toH5ReportList.sub_title)
                toH5Bean.put("pay_count", toH5ReportList.pay_count)
                toH5Bean.put("pay_state", toH5ReportList.pay_state)
                toH5Bean.put("report_state", toH5ReportList.report_state)
                toH5Bean.put("item_id", toH5ReportList.item_id)
                toH5Bean.put("origin_gross", toH5ReportList.origin_gross)
                toH5Bean.put("gross", toH5ReportList.gross)
                toH5Bean.put("cover_link", toH5ReportList.cover_link)
                toH5Bean.put("index_link", toH5ReportList.index_link)
                toH5Bean.put("base_link", toH5ReportList.base_link)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        Log.i(fragment.TAG, "----toH5Bean----" + toH5Bean)

        //新建一个类继承自 HashMap
        val clickParams = object : HashMap<String, String>() {
            // The anonymous HashMap subclass fills its entries in its init block, so the map is
            // complete once constructed.
            init {
                put("page_name", "心语")
                put("button_name", "立即测试")
                put("report_name", item.title)
                // is_login is recorded as the string "true" or "false".
                put("is_login", Global.isLogin(fragment.activity).toString())
            }
        }

        val value = item.gross

        // gross may be null or non-numeric; dValue is then null.
        val dValue = value?.toDoubleOrNull()

        //调用 track 事件接口，并将 HashMap 传进去
        SupereraAnalysisSDK.logCustomEvent("click_button", clickParams)
        Log.i(
                "Superera_Log_new",
                "click_button----测试报告banner按钮点击-----" + item.title
        )

        // Login is checked on every tap, so the same item leads to login first and to its report
        // on a later tap.
        if (Global.isLogin(fragment.activity)) {

            // Only exact matches route to native screens; any other index_link, null included,
            // falls to the web view.
            when (item.index_link) {
                "luckreport" -> //星运角角：跳转到星运角页面
                    AstroLuckActivity.launch(recyclerView.getContext(), item.report_id, item.title)


                "fasttest" ->
                FastTestActivity.launch(
                        recyclerView.getContext(),
                        "",
                        item.base_link,
                        item.img_backup,
                        item.title,
                        item.activity_code
                )


                else -> {
                    // getActivity()!! throws if the fragment is no longer attached.
                    PsychologicalTestWebViewActivity.launch(
                            fragment.getActivity()!!,
                            toH5Bean.toString(),
                            Gson().toJson(report_list)
                    )
                }
            }

        } else {
            // The three flags are passed as they stand; what they mean lies in LoginActivity.
            LoginActivity.launch(fragment.getActivity(), false, false, true)
        }
    }


}
