/*
 * Shows one combined list of orders built from two requests run one after the other.
 * requestFastTestIndents fetches the first list and, on success, hands its rows to
 * requestTarotH5Indents. That method appends the second response, sorts the rows, adds a footer
 * and copies the result into dataList, which is the list the adapter from initViews holds. Both
 * methods switch the MultipleStatusView between loading, empty, content and error. onResume and
 * the retry button start the load again.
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

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.adapter.MyTestIndentAdapter
import com.welrirel.qingsu.bean.FTReportListBeanResp
import com.welrirel.qingsu.bean.MyTestIndentFooterBean
import com.welrirel.qingsu.bean.MyTestIndentsComparator
import com.welrirel.qingsu.bean.TarotH5IndentBeanResp
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils

import java.util.Collections

class FastTestReportFragment : Fragment() {

    private var listener: OnListFragmentInteractionListener? = null

    /**
     * A value of 1 or less gives a single-column LinearLayoutManager in initViews; a larger value
     * gives a grid with that many columns.
     */
    private var columnCount = 1

    /**
     * Defaults to 2. onCreate replaces it with the value newInstance stored in the arguments.
     */
    private var report_type: Int = 2

    /**
     * MyTestIndentAdapter keeps this same instance, so it is only cleared and refilled in place,
     * each time followed by notifyDataSetChanged.
     */
    val dataList: MutableList<MultiItemEntity> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = this.arguments
        if (args != null) {
            // Bundle.getInt returns 0 when the key is missing, so present arguments without this
            // key replace the default 2 with 0.
            report_type = args.getInt(REPORT_TYPE_KEY)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_faet_test_report, container, false)

        initViews(view)

        // The load starts each time a view is created; the rows reach the screen later through
        // dataList and the adapter.
        requestFastTestIndents()

        return view
    }


    /**
     * 初始化视图
     */
    fun initViews(view: View) {
        initMultiStatusView(view)

        val recyclerView = view.findViewById<View>(R.id.list)
        // If the list id is not a RecyclerView, no adapter is set, and the later
        // notifyDataSetChanged calls find no adapter.
        if (recyclerView is RecyclerView) {
            val context = recyclerView.getContext()
            if (columnCount <= 1) {
                recyclerView.layoutManager = LinearLayoutManager(context)
            } else {
                recyclerView.layoutManager = GridLayoutManager(context, columnCount)
            }
            Log.i(TAG, "-----adapter-----report_list-----" + dataList)
            recyclerView.adapter = MyTestIndentAdapter(dataList)
        }
    }

    fun initMultiStatusView(view: View) {
        val multipleStatusView = view.findViewById<MultipleStatusView>(R.id.multiple_status_view)
        multipleStatusView.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!Global.isFastClick(800)) {
                    // Both retry views share this listener, so the clicked view's id decides
                    // between reloading and opening login.
                    when (v.getId()) {
                        R.id.error_retry_view -> {
                            Log.i(
                                TAG,
                                "-----PsychologicalTestReportFragment-----onClick-----点击了网络错误，请刷新-----"
                            )

                            // The reload runs only for a logged-in user; otherwise this click does
                            // nothing.
                            if (Global.isLogin(getActivity())) {
                                //请求网络数据
                                requestFastTestIndents()
                            }
                        }

                        R.id.no_network_retry_view -> {
                            Log.i(
                                TAG,
                                "-----PsychologicalTestReportFragment-----onClick-----点击了 multipleStatusView 的去登录-----"
                            )

                            // The no-network view opens the login screen instead of reloading.
                            LoginActivity.launch(getActivity(), false, false, true)
                        }
                    }
                }
            }
        })
    }

    private fun requestFastTestIndents() {
        view?.findViewById<MultipleStatusView>(R.id.multiple_status_view)?.showLoading()

        // A new accumulator is made for each load. It reaches dataList only after both requests
        // succeed, so a failure in either request leaves the previous rows in place.
        val list: MutableList<MultiItemEntity> = ArrayList()

        HttpUtils.getFTReportList(object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                // Results are posted to the UI thread. When the fragment has no activity, the
                // response is dropped.
                activity?.runOnUiThread {
                    data as FTReportListBeanResp
                    list.addAll(data.getData())

                    // The second request starts only after the first succeeds, so the two never
                    // run at the same time.
                    requestTarotH5Indents(list)
                }
            }

            override fun onLoginExpired() {
                activity?.runOnUiThread {
                    // User data is cleared first, so onResume later sees a logged-out user and
                    // does not reload.
                    Global.clearUserData(getActivity())
                    view?.findViewById<RecyclerView>(R.id.list)?.getAdapter()?.notifyDataSetChanged()
                    view?.findViewById<MultipleStatusView>(R.id.multiple_status_view)?.showError()
                    ToastUtils.showInCenter(getActivity(), "登录过期，请重新登录~")
                }
            }

            override fun onFail() {
                activity?.runOnUiThread {
                    view?.findViewById<RecyclerView>(R.id.list)?.getAdapter()?.notifyDataSetChanged()
                    view?.findViewById<MultipleStatusView>(R.id.multiple_status_view)?.showError()
                }
            }

        })
    }

    internal fun requestTarotH5Indents(resultList: MutableList<MultiItemEntity>) {
        HttpUtils.getTarotH5Reports(getActivity(), object : HttpUtils.HttpCallback {

            override fun onSuccess(data: Any?) {
                activity?.runOnUiThread {
                    data as TarotH5IndentBeanResp
                    // Throws if data is null; null entries are skipped.
                    resultList.addAll(data.data!!.filterNotNull())


                    // The list is empty only when neither response had rows. dataList is not
                    // cleared here, so any earlier rows stay in the adapter behind the empty
                    // state.
                    if (resultList.isEmpty()) {
                        Log.i("Tarot-Android", "-----请求我的测算订单-----onSuccess-----没数据-----")
                        view?.findViewById<RecyclerView>(R.id.list)?.getAdapter()?.notifyDataSetChanged()
                        view?.findViewById<MultipleStatusView>(R.id.multiple_status_view)?.showEmpty()
                    } else {
                        Log.i("Tarot-Android", "-----请求我的测算订单-----onSuccess-----有数据-----")

                        // Sorting happens before the footer is added, so the footer stays last: 2
                        // rows from the first request plus 3 from the second give 5 sorted rows
                        // plus the footer, 6 items in all.
                        Collections.sort(resultList, MyTestIndentsComparator())

                        resultList.add(MyTestIndentFooterBean())

                        dataList.clear()
                        dataList.addAll(resultList)
                        view?.findViewById<RecyclerView>(R.id.list)?.getAdapter()?.notifyDataSetChanged()
                        view?.findViewById<MultipleStatusView>(R.id.multiple_status_view)?.showContent()
                    }
                }
            }

            override fun onFail() {
                activity?.runOnUiThread {
                    view?.findViewById<RecyclerView>(R.id.list)?.getAdapter()?.notifyDataSetChanged()
                    view?.findViewById<MultipleStatusView>(R.id.multiple_status_view)?.showError()
                }
            }

            // Logs and shows the error state, as a failure does.
            override fun onLoginExpired() {
                Log.i("Tarot-Android", "-----请求Tarot H5的订单-----onLoginExpired-----")
                activity?.runOnUiThread {
                    view?.findViewById<RecyclerView>(R.id.list)?.getAdapter()?.notifyDataSetChanged()
                    view?.findViewById<MultipleStatusView>(R.id.multiple_status_view)?.showError()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // While the user is logged in, every resume reloads unless the status view already shows
        // content. Error, empty and loading states are fetched again; a list that is already shown
        // is not.
        if (Global.isLogin(getActivity())) {
            if (this@FastTestReportFragment.view
                    ?.findViewById<MultipleStatusView>(R.id.multiple_status_view)?.viewStatus == MultipleStatusView.STATUS_CONTENT
            ) {
                return
            }
            requestFastTestIndents()
        }
    }

    interface OnListFragmentInteractionListener {
        /**
         * Takes the clicked item and the list it came from, both untyped.
         */
        fun onListFragmentInteraction(item: Any?, listBean: Any?)
    }

    companion object {

        const val ARG_COLUMN_COUNT = "column-count"

        val TAG: String = FastTestReportFragment::class.java.simpleName

        const val REPORT_TYPE_KEY = "report_type_key"

        @JvmStatic
        fun newInstance(report_type: Int): FastTestReportFragment {
            val fragment = FastTestReportFragment()
            val args = Bundle()
            args.putInt(REPORT_TYPE_KEY, report_type)
            fragment.setArguments(args)
            return fragment
        }
    }
}
