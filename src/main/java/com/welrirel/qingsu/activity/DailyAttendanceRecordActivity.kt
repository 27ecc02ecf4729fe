/*
 * Shows the user's daily attendance reward records in a list, and switches a multi-status view
 * between its loading, empty, content, error and no-network states, where the no-network state
 * serves as the go-to-login prompt. onCreate binds the adapter to dataBeanList, sets up retry taps
 * and starts a fetch, and onResume fetches again when Global.isLogin is true. getRewardRecordList
 * uses a 0/1 flag so only one request runs at a time. Each callback resets that flag on the UI
 * thread.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrirel.qingsu.R
import com.welrirel.qingsu.adapter.DailyAttendanceRecordRecyclerAdapter
import com.welrirel.qingsu.bean.RewardRecordBean
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_daily_attendance_record.*

/**
 * 每日签到记录 页面
 */
class DailyAttendanceRecordActivity : AppCompatActivity() {

    val TAG = "Tarot-Android"

    // 0 means idle and 1 means a request is pending. It is set to 1 before the request starts and
    // set back to 0 inside each callback's UI block.
    private var STATE_GET_DAILY_ATTENDANCE_RECORD = 0

    /**
     * 与后台系统交互    recyclerView dataBean 数据类集合初始化 []
     */
    private var dataBeanList: ArrayList<RewardRecordBean.DataBean> = ArrayList()
    // Built over dataBeanList in initRecyclerView, so the adapter and this activity share one list
    // instance. It stays null until then, which is why it is called with ?.
    private var adapter: DailyAttendanceRecordRecyclerAdapter? = null

    companion object {

        // 启动本活动
        fun launch(context: Context) {
            val intent = Intent(context, DailyAttendanceRecordActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_attendance_record)
        TitleBar.back(this) // 标题栏返回

        // 设置沉浸式状态栏
        StatusBarUtils.setImmersiveStatusBar(this)
        // 初始化 RecyclerView
        initRecyclerView()
        // 初始化 MultiStatusView
        initMultiStatusView()
        // 获取 服务器数据
        getRewardRecordList()
    }

    /**
     * 初始化 RecyclerView
     */
    private fun initRecyclerView() {
        adapter = DailyAttendanceRecordRecyclerAdapter(dataBeanList)
        val mLayoutManager = LinearLayoutManager(this)
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.adapter = adapter
    }

    /**
     * 初始化 MultiStatusView
     */
    private fun initMultiStatusView() {
        mMultiStatusView.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps that Global.isFastClick(800) reports as too quick are dropped, so a double
                // tap doesn't trigger a second handling.
                if (Global.isFastClick(800)) return // 若为快速点击，则直接返回
                when (v.id) {
                    R.id.error_retry_view -> {  // 网络错误，请刷新
                        Log.i(TAG, "-----DailyAttendanceRecordActivity-----onClick-----点击了网络错误，请刷新-----")
                        // This refetches only while logged in; otherwise the tap does nothing.
                        if (Global.isLogin(this@DailyAttendanceRecordActivity)) getRewardRecordList()
                    }
                    // The no-network view is what onResume and onLoginExpired show when there is
                    // no login, so its button opens the login page.
                    R.id.no_network_retry_view -> {  // 点击 去登录按钮
                        Log.i(TAG, "-----DailyAttendanceRecordActivity-----onClick-----点击了 multipleStatusView 的去登录-----")
                        // 进入登录页面
                        LoginActivity.launch(this@DailyAttendanceRecordActivity, false, false, true)
                    }
                }
            }
        })
    }

    /**
     * 页面恢复时，已登录则刷新数据，否则显示去登录界面
     */
    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate. If onCreate's request is still pending, the
        // flag makes this call return without fetching.
        if (Global.isLogin(this)) getRewardRecordList()
        else mMultiStatusView.showNoNetwork() // 未登录状态，点击去登录进入登录页面
    }

    /**
     * 获取 每日签到奖励记录列表
     */
    private fun getRewardRecordList() {

        // Check-then-set. Example: onCreate sets the flag to 1, and a call from onResume then sees
        // 1 and skips until a callback sets it back to 0.
        if (STATE_GET_DAILY_ATTENDANCE_RECORD == 0) {

            STATE_GET_DAILY_ATTENDANCE_RECORD = 1

            // 显示 正在加载中 样式
            mMultiStatusView.showLoading()

            HttpUtils.getRewardRecordList(object : HttpUtils.HttpCallback {

                override fun onSuccess(data: Any) {

                    // The callback returns before any UI work when the activity is finishing or
                    // already destroyed.
                    if (isDestroyed || isFinishing) return

                    // Views and dataBeanList are touched only inside runOnUiThread, whatever
                    // thread the callback arrives on.
                    runOnUiThread {
                        // Unchecked cast. It requires HttpUtils to pass an ArrayList of DataBean;
                        // any other type throws ClassCastException here.
                        val list: ArrayList<RewardRecordBean.DataBean> = data as ArrayList<RewardRecordBean.DataBean>

                        // 设置 [每日签到 dataList] 记录界面
                        if (list.isEmpty()) {
                            // 显示  还没有数据
                            mMultiStatusView.showEmpty()

                        } else {
                            // 更新 dataList 到 adapter 对象
                            dataBeanList.clear()
                            // The list is cleared and refilled instead of replaced, so the adapter
                            // keeps seeing the same instance that notifyDataSetChanged refreshes.
                            dataBeanList.addAll(list)
                            // 刷新 recyclerView 到UI
                            adapter?.notifyDataSetChanged()
                            // 显示 数据加载后的 数据 样式
                            mMultiStatusView.showContent()
                        }

                        // Reset only after the UI update, so a new fetch can start from here on.
                        STATE_GET_DAILY_ATTENDANCE_RECORD = 0
                    }
                }

                override fun onLoginExpired() {

                    if (isDestroyed || isFinishing) return

                    runOnUiThread {
                        // 清除用户数据
                        Global.clearUserData(this@DailyAttendanceRecordActivity)
                        // 显示  网络出错界面 去登录
                        mMultiStatusView.showNoNetwork()

                        STATE_GET_DAILY_ATTENDANCE_RECORD = 0
                    }
                }

                override fun onFail() {

                    if (isDestroyed || isFinishing) return

                    runOnUiThread {
                        // 显示  网络出错界面 点击 刷新
                        mMultiStatusView.showError()

                        STATE_GET_DAILY_ATTENDANCE_RECORD = 0
                    }
                }
            })
        }
    }
}
