/*
 * Shows an expert's answer history as a paged list with pull-to-refresh and load-more, and opens a
 * detail screen when a row is tapped. launch passes the expert id as an intent extra, and initView
 * copies it into the shared companion field. Refresh and load-more both set currentPageNum and
 * then call getExpertAnswerHistoryList. Its HttpUtils callback switches to the UI thread, appends
 * results to dataList, redraws the adapter and picks the status view. onResume triggers a refresh,
 * so every return to the screen reloads from page 0.
 */
package com.welrirel.qingsu.im.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.classic.common.MultipleStatusView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.AstroConsultDetailActivity
import com.welrirel.qingsu.activity.ConsultDetailActivity
import com.welrirel.qingsu.activity.DiceConsultDetailActivity
import com.welrirel.qingsu.activity.palmistry.PalmConsultDetailActivity
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.im.adapter.TalentAnswerHistoryListAdapter
import com.welrirel.qingsu.im.model.AnswerHistoryListBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.bun.miitmdid.core.JLibrary
import kotlinx.android.synthetic.main.activity_talent_answer_history_list.*

class TalentAnswerHistoryListActivity : BaseActivity() {


    private var state = 2
    var dataList = arrayListOf<AnswerHistoryListBean.DataBean.AnswerHistoryBean>()
    var adapter: TalentAnswerHistoryListAdapter? = null
    // Page index sent to HttpUtils; it starts at 0, and each load-more request asks for page_size
    // rows.
    var currentPageNum = 0
    private var page_size = 10

    override fun initView(savedInstanceState: Bundle?) {
        // expert_id lives in the companion object, so all instances share it, and the most
        // recently created activity's extra overwrites it.
        expert_id = intent.getStringExtra(EXPERT_ID_KEY)
        iv_back_answer.setOnClickListener(this)
        multiple_status_view.setOnRetryClickListener { clickErrorStatus() }
        iv_back_answer.setOnClickListener(this)
        initRefreshLayout()
    }

    private fun initRefreshLayout() {
        adapter = TalentAnswerHistoryListAdapter(dataList)
        // 初始化通用线性布局管理器
        val linearLayoutManager = LinearLayoutManager(this)
        message_recyclerView.layoutManager = linearLayoutManager
        message_recyclerView.adapter = adapter
        // 设置刷新监听事件
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh stays disabled until the request ends; onSuccess or
                // finishRefresh turns it back on, so a second refresh can't start meanwhile.
                refreshLayout.setEnableRefresh(false)
                onRefreshData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                onLoadMoreData()
            }
        })

        adapter?.let {
            it.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
                val answerHistoryBean = dataList.get(position)
                val order_id = dataList.get(position).order_id
                // item_type picks the detail screen: 1 or 19 opens ConsultDetailActivity, 2 opens
                // DiceConsultDetailActivity, 7 or 8 opens AstroConsultDetailActivity, and 16 opens
                // PalmConsultDetailActivity. Any other type does nothing on tap.
                if(answerHistoryBean.item_type == 1 || answerHistoryBean.item_type ==19){
                    Log.i(TAG, "来自快问快答")
                    ConsultDetailActivity.start(this@TalentAnswerHistoryListActivity, order_id, 0)
                }else if(answerHistoryBean.item_type == 2){
                    Log.i(TAG, "来自占星骰子")
                    DiceConsultDetailActivity.start(this@TalentAnswerHistoryListActivity, order_id, 0)
                }else if(answerHistoryBean.item_type == 8 || answerHistoryBean.item_type == 7){
                    Log.i(TAG, "来自星盘合盘")
                    AstroConsultDetailActivity.start(this@TalentAnswerHistoryListActivity, order_id, 0)
                }
                else if(answerHistoryBean.item_type == 16){
                    Log.i(TAG, "来自手相预测")
                    PalmConsultDetailActivity.start(this@TalentAnswerHistoryListActivity, order_id, 0)
                }

            })
        }

    }

    private fun onRefreshData() {
        currentPageNum = 0
        getExpertAnswerHistoryList(true)
    }

    private fun onLoadMoreData() {
        // The page is incremented before the request; on an empty or failed page the callbacks
        // step it back.
        currentPageNum++
        getExpertAnswerHistoryList(false)
    }


    override fun initData() {

    }

    // Called from the status view's retry listener and from onClick on error_view; in any state
    // other than error or empty it does nothing.
    fun clickErrorStatus(){
        Log.d(TAG, "" + multiple_status_view.viewStatus)
        // Retry only from the error or empty state with a reset; the error state restarts from
        // page 0, the empty state at the current page.
        if (multiple_status_view.viewStatus == MultipleStatusView.STATUS_ERROR) {
            onRefreshData()
        } else if (multiple_status_view.viewStatus == MultipleStatusView.STATUS_EMPTY) {
            getExpertAnswerHistoryList(true)
        }
    }

    /**
     * @param isReset 是否为刷新操作
     */
    private fun getExpertAnswerHistoryList(isReset: Boolean) {
        Log.i("RefreshState", refreshLayout.state.toString())
        // A non-reset call only goes ahead while the refresh layout is in the Refreshing or
        // Loading state. Reset calls from onResume or retry always proceed.
        if (refreshLayout.state != RefreshState.Refreshing && !isReset && refreshLayout.state != RefreshState.Loading) {
            return
        }
        multiple_status_view.showLoading()
        // A reset empties the list before the request, so page 0's rows replace the old list
        // instead of being appended to it.
        if (isReset) {
            dataList.clear()
            adapter!!.notifyDataSetChanged()
        }
        Log.i(TAG, "TalentAnswerHistoryListActivity-----当前请求页数-----${currentPageNum}")
        HttpUtils.getExpertAnswerHistoryList(expert_id,currentPageNum,page_size,object :HttpUtils.HttpCallback{
            override fun onSuccess(data: Any) {
                runOnUiThread {
                    val newDataList = data as ArrayList<AnswerHistoryListBean.DataBean.AnswerHistoryBean>
                    // An empty page means no more data, so the counter steps back. For example, if
                    // page 3 comes back empty, currentPageNum returns to 2 and the next load-more
                    // asks for page 3 again. It is clamped so it never goes below 0.
                    if (newDataList.size == 0) {
                        currentPageNum--
                        if (currentPageNum < 0) {
                            currentPageNum = 0
                        }
                    }
                    dataList.addAll(newDataList)
                    if (isReset) {
                        refreshLayout.finishRefresh(true)
                    } else {
                        refreshLayout.finishLoadMore(true)
                    }
                    // The content view is shown first and is replaced by the empty view only when
                    // the whole list, not just this page, has no rows.
                    multiple_status_view.showContent()
                    if (dataList.size == 0) {
                        multiple_status_view.showEmpty()
                    }
                    adapter!!.setNewData(dataList)
                    adapter!!.notifyDataSetChanged()
                    refreshLayout.setEnableRefresh(true)
                }
            }
            override fun onLoginExpired() {
                Log.i(TAG, "-----myConsultationsReq-----" + "onLoginExpired")
                runOnUiThread {
                    // On login expiry, both indicators are stopped and content is shown rather
                    // than the error view, so whatever rows were already loaded stay visible.
                    Global.clearUserData(JLibrary.context)
                    finishRefresh()
                    multiple_status_view.showContent()
                }
            }

            override fun onFail() {
                runOnUiThread {
                    // A failed load-more rolls the page back, so the next attempt asks for the
                    // same page. For example, if page 2 fails, currentPageNum goes back to 1 and
                    // the next load-more requests 2 again.
                    if (!isReset && currentPageNum > 0) {
                        currentPageNum--
                    }
                    finishRefresh()
                    multiple_status_view.showError()
                    Log.i(TAG, "-----myConsultationsReq-----" + "onFail")
                }
            }
        })
    }

    // Ends both the refresh and load-more indicators as unsuccessful, and re-enables the
    // pull-to-refresh that onRefresh disabled.
    fun finishRefresh() {
        refreshLayout.finishRefresh(false)
        refreshLayout.finishLoadMore(false)
        refreshLayout.setEnableRefresh(true)
        Log.i(TAG, "finish")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.error_view -> {
                Log.i(TAG, "error_view")
                clickErrorStatus()
            }
            R.id.iv_back_answer->{
                Log.i(TAG, "返回")
                finish()
            }
        }
    }


    // This runs on first display too, so the initial load comes from here rather than from
    // initData.
    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume")
        onRefreshData()
    }

    override fun getContentView(): Int {
        return R.layout.activity_talent_answer_history_list
    }

    companion object {
        private const val TAG = "AnswerHistoryList"
        var expert_id : String? = null
        var EXPERT_ID_KEY: String = "EXPERT_ID_KEY";
        /**
         * Starts the activity with the given id as an extra; the id may be null.
         */
        fun launch(context: Context, expert_id: String?) {
            val intent = Intent(context, TalentAnswerHistoryListActivity::class.java)
            intent.putExtra(EXPERT_ID_KEY, expert_id)
            context.startActivity(intent)
        }
    }




}
