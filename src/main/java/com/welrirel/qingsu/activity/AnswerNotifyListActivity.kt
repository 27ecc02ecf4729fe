/*
 * Shows the user's notification list: onCreate builds a MultipleStatusView and a RecyclerView,
 * then requests the list from HttpUtils.getNotifyList. The callbacks run their view work on the UI
 * thread. On success the list is sorted and shown, an empty result shows the empty view, and a
 * failure shows the error view. An expired login clears user data and shows the no-network view,
 * whose retry opens LoginActivity tagged with this class's name. onResume later sees that tag and
 * reloads.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.adapter.AnswerNotifyListAdapter
import com.welrirel.qingsu.bean.NotifyListBeanResp
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.StatusBarUtils
import java.util.Collections

/**
 * 通知消息列表界面
 */
class AnswerNotifyListActivity: AppCompatActivity() {
    val state_request_idle: Int = 0
    val state_request_loading: Int = 1
    /**
     * Set to loading before the network call and back to idle in each of the three callbacks, so a
     * retry tap or onResume during a request starts no second one.
     */
    var state_request: Int = state_request_idle

    /**
     * Cleared and refilled in place rather than reassigned, so the list object handed to the
     * adapter stays the same.
     */
    var dataList: MutableList<NotifyListBeanResp.Data> = mutableListOf()
    var adapter: AnswerNotifyListAdapter? = null

    companion object{
        // 这个方法用于启动AnswerNotifyListActivity
        fun launch(context: Context) {
            val intent = Intent(context, AnswerNotifyListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_answer_notify_list)
        val mActivity: Activity = this@AnswerNotifyListActivity
        //沉浸式状态栏
        StatusBarUtils.setImmersiveStatusBar(mActivity)
        //返回按钮
        TitleBar.back(mActivity)
        // Both views are set up before the first request, so the callback finds the adapter and
        // status view ready.
        initMultipleStatusView()
        initRecyclerView()
        requestAnswerNotifys()
    }

    /**
     * 初始化多种状态View
     */
    private fun initMultipleStatusView() {
        val multipleStatusView:MultipleStatusView = findViewById(R.id.multipleStatusView)
        multipleStatusView.setOnRetryClickListener {
            // Taps that Global.isFastClick(500) reports as too fast are dropped.
            if(!Global.isFastClick(500)){
                when(it.id){
                    R.id.error_retry_view -> { //重试
                        requestAnswerNotifys()
                    }
                    R.id.no_network_retry_view -> { //无网络重试
                        // The channel string passed here is the same tag onResume checks to know
                        // the user came back from this login.
                        LoginActivity.launch(this, false, false, true, "AnswerNotifyListActivity")
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The tag is reset to an empty string before reloading, so later resumes do not reload
        // again.
        if(TextUtils.equals(LoginActivity.channel, "AnswerNotifyListActivity")){
            LoginActivity.channel = ""
            requestAnswerNotifys()
        }
    }

    /**
     * 请求通知列表，空闲时才发起请求
     */
    private fun requestAnswerNotifys() {
        Log.i("Tarot-Android","-----AnswerNotifyListActivity-----requestAnswerNotifys-----state_request-----"+state_request+"-----");
        //未加载
        if(state_request == state_request_idle){
            Log.i("Tarot-Android","-----AnswerNotifyListActivity-----requestAnswerNotifys-----loading-----");
            state_request = state_request_loading
            val multipleStatusView:MultipleStatusView = findViewById(R.id.multipleStatusView)
            multipleStatusView.showLoading()
            HttpUtils.getNotifyList(1, object: HttpUtils.HttpCallback{
                /**
                 * 成功时返回的数据
                 */
                override fun onSuccess(data: Any?) {
                    // View updates go through runOnUiThread because this code does not control
                    // which thread HttpUtils calls back on.
                    runOnUiThread(Runnable{
                        Log.i("Tarot-Android","-----AnswerNotifyListActivity-----requestAnswerNotifys-----onSuccess-----");
                        // Any other payload type would throw ClassCastException here.
                        val notifyListBeanResp: NotifyListBeanResp = data as NotifyListBeanResp
                        if(notifyListBeanResp.data.isEmpty()){
                            //空
                            multipleStatusView.showEmpty()
                        }else{
                            dataList.clear()
                            // Sorts the response's own list in place by Data's natural ordering,
                            // then copies it into dataList.
                            Collections.sort(notifyListBeanResp.data)
                            dataList.addAll(notifyListBeanResp.data)
                            adapter?.notifyDataSetChanged()
                            multipleStatusView.showContent()
                        }
                        state_request = state_request_idle
                    })
                }
                /**
                 * token过期
                 */
                override fun onLoginExpired(){
                    runOnUiThread(Runnable{
                        Log.i("Tarot-Android","-----AnswerNotifyListActivity-----requestAnswerNotifys-----onLoginExpired-----");
                        Global.clearUserData(this@AnswerNotifyListActivity)
                        // A no-network view is shown so its retry button leads to login.
                        multipleStatusView.showNoNetwork()
                        state_request = state_request_idle
                    })
                }
                /**
                 * 失败时触发
                 */
                override fun onFail() {
                    runOnUiThread(Runnable{
                        Log.i("Tarot-Android","-----AnswerNotifyListActivity-----requestAnswerNotifys-----onFail-----");
                        multipleStatusView.showError()
                        state_request = state_request_idle
                    })
                }
            })
        }
    }

    private fun initRecyclerView() {
        adapter = AnswerNotifyListAdapter(dataList)
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }
}
