/*
 * Shows the user's reports of one type as a list and opens a report page when an item is tapped.
 * newInstance puts the report type in the arguments, and onCreate reads it before onCreateView
 * builds the list and starts the first request. getUserReportsData asks HttpUtils for the reports.
 * Its callbacks move to the UI thread, refill the shared report_list the adapter was given, and
 * switch the status view between loading, content, empty, error and a login prompt. onResume and
 * the retry buttons fetch again or open login.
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
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.astroLuck.AstroLuckActivity
import com.welrirel.qingsu.bean.report.Data
import com.welrirel.qingsu.bean.report.ReportBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

/**
 * A fragment representing a list of Items.
 */
class StarLuckReportFragment : Fragment() {
    /**
     * Stays 3 only when the fragment has no arguments bundle.
     */
    private var report_type = 3
    /**
     * With 1, initViews picks a LinearLayoutManager; a value of 2 or more would give a
     * GridLayoutManager with that many columns.
     */
    private var columnCount = 1
    /**
     * The adapter keeps this same list instance, so results are cleared and added in place;
     * assigning a new list here would leave the adapter showing stale items.
     */
    private var report_list=ArrayList<ReportBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so a bundle without this key sets the
            // type to 0 rather than keeping 3.
            report_type = it.getInt(REPORT_TYPE_KEY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_star_luck_report_list, container, false)
        initViews(view)
        // Fragment.view is still null until onCreateView returns, so the showLoading inside
        // getUserReportsData does nothing on this first call; loading is shown here on the newly
        // inflated view instead.
        view.findViewById<MultipleStatusView>(R.id.multiple_status_view)?.showLoading()
        getUserReportsData()
        return view
    }
companion object {
    val TAG = StarLuckReportFragment::class.java.simpleName
    const val REPORT_TYPE_KEY="report_type_key"
    const val ARG_COLUMN_COUNT = "column-count"

    @JvmStatic
    fun newInstance(report_type: Int) =
        StarLuckReportFragment().apply {
            arguments = Bundle().apply {
                putInt(REPORT_TYPE_KEY, report_type)
            }
        }
}

    fun initViews(view: View) {
        initMultiStatusView(view)
        // Set the adapter
        val list = view.findViewById<View>(R.id.list)
        if (list is RecyclerView) {
            with(list) {
                layoutManager = when {
                    columnCount <= 1 -> LinearLayoutManager(context)
                    else -> GridLayoutManager(context, columnCount)
                }
                // Every tapped item is cast to ReportBean, so an item of another type would throw
                // ClassCastException.
                listener = object : PsychologicalTestReportFragment.OnListFragmentInteractionListener {
                    override fun onListFragmentInteraction(item: Any?, listBean: Any?) {
                        val reportBean = item as ReportBean
                        Log.i(TAG, "-----adapter-----reportBean-----${reportBean}")
                        //打开报告页面
                        AstroLuckActivity.launch(context, reportBean.report_id, reportBean.title)
                    }
                }
                adapter = MyStarLuckReportRecyclerViewAdapter(report_list, listener)
            }
        }
    }

    /**
     * Assigned only in initViews when the list view is a RecyclerView; reading it before then
     * throws.
     */
    private lateinit var listener: PsychologicalTestReportFragment.OnListFragmentInteractionListener
    fun initMultiStatusView(view: View) {
        //报告多状态界面
        val multipleStatusView =
            view.findViewById<MultipleStatusView>(R.id.multiple_status_view)
        //多状态界面状态的点击回调
        multipleStatusView.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //防止重复点击
                if (Global.isFastClick(800)) {
                    return
                }
                when (v.id) {
                    //网络错误，请刷新
                    R.id.error_retry_view -> {
                        Log.i(TAG, "-----PsychologicalTestReportFragment-----onClick-----点击了网络错误，请刷新-----")
                        run {
                            // When the user is not logged in, tapping retry does nothing.
                            if (Global.isLogin(activity)) {
                                getUserReportsData()
                            }
                        }
                    }
                    //去登录
                    R.id.no_network_retry_view ->{
                        Log.i(TAG, "-----PsychologicalTestReportFragment-----onClick-----点击了 multipleStatusView 的去登录-----")
                        // This button belongs to the no-network view, which onLoginExpired reuses
                        // as the login prompt, so it opens LoginActivity instead of fetching
                        // again.
                        LoginActivity.launch(activity, false, false, true)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    fun getUserReportsData() {
        view?.findViewById<MultipleStatusView>(R.id.multiple_status_view)
            ?.showLoading()
        //根据类型获取报告数据
        HttpUtils.getUserReportsRequest(report_type,object :HttpUtils.HttpCallback{
            override fun onSuccess(data: Any?) {
                //是在子线程中运行
                activity?.runOnUiThread {
                    val report_data = data as Data
                    report_list.clear()
                    view?.findViewById<MultipleStatusView>(R.id.multiple_status_view)
                        ?.showContent()
                    // For an empty result, showContent runs first and showEmpty overrides it.
                    // Because that status is not content, onResume fetches again on each resume.
                    if(report_data.report_list.size==0){
                        view?.findViewById<MultipleStatusView>(R.id.multiple_status_view)
                            ?.showEmpty()
                    }
                    report_list.addAll(report_data.report_list)
                    Log.d(TAG, "----report_list----${report_list}")
                    view?.findViewById<RecyclerView>(R.id.list)?.adapter?.notifyDataSetChanged()
                }
            }

            override fun onLoginExpired() {
                //是在子线程中运行
                activity?.runOnUiThread {
                    // Stored user data is cleared before the login prompt is shown.
                    Global.clearUserData(JLibrary.context)
                    AbScreenUtils.showToast(activity, "登录过期，请重新登录！")
                    view?.findViewById<MultipleStatusView>(R.id.multiple_status_view)
                        ?.showNoNetwork()
                }
            }
            override fun onFail() {
                //是在子线程中运行
                activity?.runOnUiThread {
                    view?.findViewById<MultipleStatusView>(R.id.multiple_status_view)
                        ?.showError()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (Global.isLogin(activity)) {
            // Reloads on every resume until a non-empty result has been shown; after that,
            // returning to the screen does not refresh the list.
            if (view?.findViewById<MultipleStatusView>(R.id.multiple_status_view)?.viewStatus != MultipleStatusView.STATUS_CONTENT) {
                getUserReportsData()
            }
        }
    }

}
