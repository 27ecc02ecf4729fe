/*
 * Shows the signed-in user's test reports for one report type in a RecyclerView and opens a
 * matching screen when a row is tapped. newInstance stores the report and show types as arguments,
 * and onCreate reads them back. onCreateView then wires the status view and the adapter before it
 * starts the request. getUserReportsData switches to the UI thread in its callback, refills
 * report_list in place and notifies the adapter. The adapter holds that same list, so the list
 * must never be replaced. onResume fetches again while the user is logged in, unless content is
 * already on screen.
 */
package com.welrirel.qingsu.fragment.myReport

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bun.miitmdid.core.JLibrary
import com.classic.common.MultipleStatusView
import com.google.gson.Gson
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.FastTestActivity
import com.welrirel.qingsu.activity.FastTestResultActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.astroLuck.AstroLuckActivity
import com.welrirel.qingsu.activity.webView.PsychologicalTestWebViewActivity
import com.welrirel.qingsu.bean.report.Data
import com.welrirel.qingsu.bean.report.ReportBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Use the [PsychologicalTestReportFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PsychologicalTestReportFragment : Fragment() {
    /**
     * A value of 1 or less gives a vertical list; a larger value gives a grid with that many
     * columns. It is only read here and never set from arguments.
     */
    private var columnCount = 1
    /**
     * Sent with each getUserReportsRequest. The default of 1 is replaced in onCreate whenever
     * arguments exist.
     */
    private var report_type = 1
    /**
     * Only used for "fasttest" rows. A value of 0 opens the result page, and any other value opens
     * the test itself.
     */
    private var show_type = 0

    private var listener : OnListFragmentInteractionListener? = null
    /**
     * The adapter keeps this exact instance, so later loads clear and refill it. Assigning a new
     * list here would leave the adapter showing the old rows.
     */
    private var report_list : ArrayList<ReportBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 for a missing key, so an arguments bundle without these keys sets both
        // types to 0 rather than leaving the defaults.
        arguments?.let {
            report_type = it.getInt(REPORT_TYPE_KEY)
            show_type = it.getInt(SHOW_TYPE_KEY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_psychological_test_report_list, container, false)
        initViews(view)
        // The status view starts in loading so the empty list is not shown while the first request
        // is running.
        view.findViewById<MultipleStatusView>(R.id.multiple_status_view)?.showLoading()
        // The request runs after initViews, so the adapter already exists when the callback
        // notifies it.
        getUserReportsData()
        return view
    }

    fun initViews(view: View) {
        initMultiStatusView(view)

        // The view is looked up as a plain View and type-checked. If the layout's list is not a
        // RecyclerView, no listener or adapter is set.
        val recyclerView = view.findViewById<View>(R.id.list)
        if (recyclerView is RecyclerView) {
            with(recyclerView) {
                layoutManager = when {
                    columnCount <= 1 -> LinearLayoutManager(context)
                    else -> GridLayoutManager(context, columnCount)
                }
                listener = object : OnListFragmentInteractionListener {
                    override fun onListFragmentInteraction(item: Any?, listBean: Any?) {
                        // Casting a null item to the non-null ReportBean throws, so the adapter
                        // must pass the tapped bean itself.
                        val selectedItem : ReportBean = item as ReportBean
                        val reportList : ArrayList<ReportBean> = listBean as ArrayList<ReportBean>
                        // Holds the tapped report as JSON. Only the web-view branch below sends it
                        // on, as a string.
                        val toH5Bean = JSONObject()
                        if (selectedItem != null) {
                            try {
                                toH5Bean.put("report_type", selectedItem.report_type)
                                toH5Bean.put("report_id", selectedItem.report_id)
                                toH5Bean.put("report_version", selectedItem.report_version)
                                toH5Bean.put("title", selectedItem.title)
                                toH5Bean.put("sub_title", selectedItem.sub_title)
                                toH5Bean.put("pay_count", selectedItem.pay_count)
                                toH5Bean.put("pay_state", selectedItem.pay_state)
                                toH5Bean.put("report_state", selectedItem.report_state)
                                toH5Bean.put("item_id", selectedItem.item_id)
                                toH5Bean.put("origin_gross", selectedItem.base_link)
                                toH5Bean.put("gross", selectedItem.gross)
                                toH5Bean.put("cover_link", selectedItem.cover_link)
                                toH5Bean.put("index_link", selectedItem.index_link)
                                toH5Bean.put("base_link", selectedItem.base_link)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        Log.i(TAG, "----toH5Bean----$toH5Bean")

                        // A missing or non-numeric gross gives null here and does not stop
                        // navigation.
                        val d = selectedItem.gross?.toDoubleOrNull()
                        // A logged-out tap goes to the login screen instead of any report screen.
                        if (Global.isLogin(activity)) {
                            // index_link picks the destination. Any other value, including an
                            // empty one, falls through to the web view.
                            when (selectedItem.index_link) {
                                "fasttest" -> {
                                    if (show_type == 0) {
                                        //跳转到测评结果页面
                                        val activityCode = selectedItem.activity_code.substringAfterLast("_")
                                        FastTestResultActivity.launch(context, selectedItem.order_id, activityCode)
                                    } else {
                                        //跳转到测评页面
                                        FastTestActivity.launch(context, "", selectedItem.base_link, selectedItem.img_backup, selectedItem.title, selectedItem.activity_code)
                                    }
                                }

                                "luckreport" -> {
                                    // context!! throws if the fragment is no longer attached when
                                    // the tap arrives.
                                    AstroLuckActivity.launch(context!!, selectedItem.report_id, selectedItem.title)
                                }
                                else -> {
                                    // The web view gets the tapped report as JSON plus the whole
                                    // list serialized by Gson.
                                    PsychologicalTestWebViewActivity.launch(activity!!, toH5Bean.toString(), Gson().toJson(reportList))
                                }
                            }
                        } else {
                            LoginActivity.launch(activity, false, false, true)
                        }
                    }
                }
                Log.i(TAG, "-----adapter-----report_list-----$report_list")
                adapter = MyPsychologicalTestReportRecyclerViewAdapter(report_list, 0, listener)
            }
        }
    }

    fun initMultiStatusView(view: View) {
        // The layout must contain this view; the call below dereferences it without a null check.
        val multiStatusView = view.findViewById<MultipleStatusView>(R.id.multiple_status_view)
        multiStatusView.setOnRetryClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Clicks for which Global.isFastClick(800) reports true are dropped, which keeps
                // double taps from launching twice.
                if (!Global.isFastClick(800)) {
                    when(v.id) {
                        // onLoginExpired shows the no-network state, so that state's retry button
                        // sends the user to login.
                        R.id.no_network_retry_view -> {
                            Log.i(TAG, "-----PsychologicalTestReportFragment-----onClick-----点击了 multipleStatusView 的去登录-----")
                            LoginActivity.launch(activity, false, false, true)
                        }
                        R.id.error_retry_view -> {
                            Log.i(TAG, "-----PsychologicalTestReportFragment-----onClick-----点击了网络错误，请刷新-----")
                            // An error retry only fetches again when logged in; otherwise the
                            // click does nothing.
                            if (Global.isLogin(activity)) {
                                getUserReportsData()
                            }
                        }
                    }
                }
            }
        })
    }

    interface OnListFragmentInteractionListener {
        /**
         * Both parameters are Any?, so the implementation casts them back to a ReportBean and the
         * report list.
         */
        fun onListFragmentInteraction(item : Any?, listBean: Any?)
    }

    fun getUserReportsData() {
        // view is null before onCreateView and after the view is destroyed. The request still goes
        // out, but status updates are skipped.
        view?.findViewById<MultipleStatusView>(R.id.multiple_status_view)?.showLoading()
        HttpUtils.getUserReportsRequest(report_type, object : HttpUtils.HttpCallback{
            override fun onSuccess(data: Any?) {
                // The callback may arrive off the main thread. If the fragment has lost its
                // activity, activity is null and the result is dropped.
                activity?.runOnUiThread(object : Runnable{
                    override fun run() {
                        val reportData = data as Data
                        // Content is shown first and then overridden for an empty result. For
                        // example, 0 reports gives showContent and then showEmpty.
                        view?.findViewById<MultipleStatusView>(R.id.multiple_status_view)?.showContent()
                        report_list.clear()
                        report_list.addAll(reportData.report_list)
                        if (reportData.report_list.size == 0) {
                            view?.findViewById<MultipleStatusView>(R.id.multiple_status_view)?.showEmpty()
                        }
                        Log.d(TAG, "----report_list----${report_list.toString()}")
                        // If the view is gone, report_list is still refilled but the adapter is
                        // not told.
                        view?.findViewById<RecyclerView>(R.id.list)?.adapter?.notifyDataSetChanged()
                    }

                })
            }

            override fun onLoginExpired() {
                activity?.runOnUiThread(object : Runnable{
                    override fun run() {
                        // Stored user data is cleared before the no-network state is shown, so the
                        // next retry leads to login.
                        Global.clearUserData(JLibrary.context)
                        AbScreenUtils.showToast(activity, "登录过期，请重新登录！")
                        view?.findViewById<MultipleStatusView>(R.id.multiple_status_view)?.showNoNetwork()
                    }
                })
            }

            override fun onFail() {
                activity?.runOnUiThread(object : Runnable{
                    override fun run() {
                        // The error state's retry button calls getUserReportsData again.
                        view?.findViewById<MultipleStatusView>(R.id.multiple_status_view)?.showError()
                    }
                })
            }

        })
    }

    override fun onResume() {
        super.onResume()
        if (Global.isLogin(activity)) {
            // Only STATUS_CONTENT skips the reload. An empty, error or loading state fetches again
            // on every resume. For example, a user with no reports refetches each time they
            // return.
            if (view?.findViewById<MultipleStatusView>(R.id.multiple_status_view)?.viewStatus == MultipleStatusView.STATUS_CONTENT) {
                return
            }
            getUserReportsData()
        }
    }

    companion object {
        const val ARG_COLUMN_COUNT = "column-count"

        /**
         * REPORT_TYPE_KEY and SHOW_TYPE_KEY are written by newInstance and read in onCreate.
         */
        const val REPORT_TYPE_KEY = "report_type_key"

        const val SHOW_TYPE_KEY = "show_type_key"

        val TAG: String = PsychologicalTestReportFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(report_type : Int, show_type : Int) =
            PsychologicalTestReportFragment().apply {
                // Arguments survive fragment re-creation, so onCreate gets the same types back.
                arguments = Bundle().apply {
                    putInt(REPORT_TYPE_KEY, report_type)
                    putInt(SHOW_TYPE_KEY, show_type)
                }
            }

        /**
         * Builds a new list of six fixed ReportBean entries on each call. The entries differ only
         * in the image link, the fourth and fifth arguments and the 0 or 1 in the sixth position.
         */
        fun testData() : ArrayList<ReportBean> {
            val newList : ArrayList<ReportBean> = ArrayList()
            newList.add(ReportBean("", "https://images.example/xinli_test/job.png", "", "1", 101, 0, 0, 0, 0, "我是什么样的性格？我是适合什么职业的人？", "MBTI职业性格测试", "100", "", "", "", "", 1, ""))
            newList.add(ReportBean("", "https://images.example/xinli_test/adult.png", "", "2", 1001, 1, 0, 0, 0, "我是什么样的性格？我是适合什么职业的人？", "MBTI职业性格测试", "100", "", "", "", "", 1, ""))
            newList.add(ReportBean("", "https://images.example/xinli_test/personality.png", "", "3", 10001, 0, 0, 0, 0, "我是什么样的性格？我是适合什么职业的人？", "MBTI职业性格测试", "100", "", "", "", "", 1, ""))
            newList.add(ReportBean("", "https://images.example/xinli_test/love.png", "", "4", 1000001, 1, 0, 0, 0, "我是什么样的性格？我是适合什么职业的人？", "MBTI职业性格测试", "100", "", "", "", "", 1, ""))
            newList.add(ReportBean("", "https://images.example/xinli_test/temperament.png", "", "5", 10000001, 1, 0, 0, 0, "我是什么样的性格？我是适合什么职业的人？", "MBTI职业性格测试", "100", "", "", "", "", 1, ""))
            newList.add(ReportBean("", "https://images.example/xinli_test/adult.png", "", "6", 100000001, 1, 0, 0, 0, "我是什么样的性格？我是适合什么职业的人？", "MBTI职业性格测试", "100", "", "", "", "", 1, ""))
            return newList
        }
    }
}
