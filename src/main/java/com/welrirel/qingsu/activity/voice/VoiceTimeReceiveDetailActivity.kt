/*
 * Shows a list of time-claim records fetched from the server and refreshes it every time the
 * screen resumes. initView sets up the status view and the RecyclerView. onResume then calls
 * getUserRechargeRewardData. Its callback switches the multi-status view between content, empty,
 * error and a login prompt. On success it refills dataBeanList, the same list the adapter was
 * built with, and notifies the adapter. The retry buttons on the status view either fetch again or
 * open the login screen.
 */
package com.welrirel.qingsu.activity.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.adapter.VoiceTimeReceiveDetailAdapter
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.VoiceTimeRecordDetailBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import kotlinx.android.synthetic.main.activity_voice_time_receive_record.*

class VoiceTimeReceiveDetailActivity : BaseActivity() {

    var adapter: VoiceTimeReceiveDetailAdapter? = null
    // The adapter is constructed over this exact instance, and the success callback clears and
    // refills it in place rather than assigning a new list, so the adapter and this field keep
    // pointing at the same rows.
    var dataBeanList: ArrayList<VoiceTimeRecordDetailBean.DataBean> = arrayListOf()
    override fun getContentView(): Int {
        return R.layout.activity_voice_time_receive_record
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Inflates the same layout that getContentView names; the synthetic view references used
        // below resolve against it.
        setContentView(R.layout.activity_voice_time_receive_record)
        initMultiStatusView()
        initRecyclerView()
    }

    fun initRecyclerView() {
        adapter = VoiceTimeReceiveDetailAdapter(dataBeanList)

        record_time_recyclerView.layoutManager = LinearLayoutManager(this)
        record_time_recyclerView.adapter = adapter
    }

    fun initMultiStatusView() {
        // A tap is dropped when Global.isFastClick(800) reports a fast click, so rapid repeated
        // taps trigger at most one retry.
        multiple_status_view.setOnRetryClickListener { v ->
            if (!Global.isFastClick(800)) {
                when (v!!.id) {
                    // Retrying from the error view fetches again only when Global.isLogin is true;
                    // otherwise the tap does nothing.
                    R.id.error_retry_view//点击网络错误，请刷新
                    -> {
                        Log.i(TAG, "-----VoiceTimeReceiveDetailActivity-----onClick-----点击了网络错误，请刷新-----")
                        if (Global.isLogin(this)) {
                            getUserRechargeRewardData()
                        }
                    }
                    // This view is the one onLoginExpired shows, so despite its id its retry opens
                    // LoginActivity rather than reloading.
                    R.id.no_network_retry_view//去登录
                    -> {
                        Log.i(TAG, "-----VoiceTimeReceiveDetailActivity-----onClick-----点击了 multipleStatusView 的去登录-----")
                        LoginActivity.launch(this, false, false, true)
                    }
                    else -> {
                    }
                }
            }
        }
    }


    /**
     * 获取时长领取记录
     */
    private fun getUserRechargeRewardData() {
        // A single request with arguments 0 and 100. Each callback branch wraps its view updates
        // in runOnUiThread because the views may only be touched on the UI thread.
        HttpUtils.getUserRechargeRewardRequest(0, 100, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread {
                    var dataList: ArrayList<VoiceTimeRecordDetailBean.DataBean> = data as ArrayList<VoiceTimeRecordDetailBean.DataBean>
                    // showContent runs first and showEmpty overrides it for a zero-size result.
                    // The list is still cleared, so going from 3 rows to 0 leaves the adapter
                    // empty under the empty view.
                    multiple_status_view.showContent()
                    if (dataList.size == 0) {
                        multiple_status_view.showEmpty()
                    }
                    Log.i("UserRechargeReward", dataList.toString())
                    dataBeanList.clear()
                    dataBeanList.addAll(dataList)
                    adapter?.notifyDataSetChanged()
                    Log.i("dataBeanList", dataBeanList.toString())
                }

            }

            // On failure dataBeanList is left untouched; the error view covers whatever rows were
            // shown before.
            override fun onFail() {
                runOnUiThread {
                    AbScreenUtils.showToast(this@VoiceTimeReceiveDetailActivity, "获取时长领取记录失败~")
                    multiple_status_view.showError()
                }
            }

            override fun onLoginExpired() {
                runOnUiThread {
                    multiple_status_view.showNoNetwork()
                }
            }

        })
    }

    // Only debounces the tap; no other view in this screen is handled here.
    override fun onClick(v: View?) {
        if (Global.isFastClick(800)) {
            return
        }

    }

    // Because the fetch runs on every resume, returning from LoginActivity reloads the records.
    // This path does not check Global.isLogin.
    override fun onResume() {
        super.onResume()
        getUserRechargeRewardData()
    }

    companion object {

        val TAG = VoiceTimeReceiveDetailActivity::class.java.simpleName

        /**
         * Starts the screen with no extras; it needs no input because the request takes no caller
         * data.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, VoiceTimeReceiveDetailActivity::class.java))
        }
    }

    // Left empty; loading is driven by onResume instead.
    override fun initData() {
    }
}
