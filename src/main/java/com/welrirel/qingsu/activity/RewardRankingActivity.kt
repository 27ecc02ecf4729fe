/*
 * Shows a ranking list for the expert id passed in the launch intent, and fetches it through
 * HttpUtils each time the screen resumes. initView reads the extra, wires the status view's retry
 * buttons and binds the RecyclerView to an adapter over dataList. getRankingData then refills that
 * same list on the UI thread. A MultipleStatusView switches between loading, content, empty, error
 * and no-network states according to the request outcome.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.adapter.reward.RewardRankingAdapter
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.reward.RewardRankingBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

// 排行榜页
class RewardRankingActivity : BaseActivity() {

    /**
     * The adapter is given this list instance, so it is cleared and refilled in place and never
     * replaced.
     */
    var dataList = ArrayList<RewardRankingBean.DataBean>()
    var adapter: RewardRankingAdapter? = null
    var expert_id: String? = null

    companion object {
        val TAG: String = RewardRankingActivity::class.java.simpleName
        const val EXPERT_ID_KEY = "EXPERT_ID_KEY"
        /**
         * expert_id is put even when null, and getIntentInfo then reads it back as null.
         */
        fun launch(context: Context, expert_id: String?) {
            val intent = Intent(context, RewardRankingActivity::class.java)
            intent.putExtra(EXPERT_ID_KEY, expert_id)
            context.startActivity(intent)
        }
    }

    override fun onClick(v: View) {
        Global.isFastClick(500)
    }

    override fun getContentView(): Int {
        return R.layout.activity_reward_ranking
    }

    override fun initView(savedInstancee: Bundle?) {
        getIntentInfo()
        initMultipleStatusView()
        initRecyclerView()
    }

    override fun initData() {

    }

    private fun getIntentInfo() {
        expert_id = intent.getStringExtra(EXPERT_ID_KEY)
    }

    private fun initMultipleStatusView() {
        val multipleStatusView = findViewById<MultipleStatusView>(R.id.multiple_status_view)
        multipleStatusView.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps within 500 ms of the previous one are dropped. The error view retries the
                // request, while the no-network view, which onLoginExpired shows, opens the login
                // screen instead.
                if (Global.isFastClick(500)) return
                when (v.id) {
                    R.id.error_retry_view -> getRankingData()
                    R.id.no_network_retry_view -> {
                        LoginActivity.launch(this@RewardRankingActivity, false, false, true)
                    }
                }
            }
        })
    }

    fun initRecyclerView() {
        adapter = RewardRankingAdapter(dataList)
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.ranking_recyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.ranking_recyclerView).adapter = adapter
    }

    /**
     * Runs from onResume and the error retry. Each callback posts its view change with
     * runOnUiThread.
     */
    fun getRankingData() {
        findViewById<MultipleStatusView>(R.id.multiple_status_view).showLoading()
        HttpUtils.getRewardRankingRequest(expert_id, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread {
                    dataList.clear()
                    val list = data as ArrayList<RewardRankingBean.DataBean>
                    findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                    // showEmpty is called after showContent, so an empty result ends on the empty
                    // view with dataList left cleared.
                    if (list.size == 0) {
                        findViewById<MultipleStatusView>(R.id.multiple_status_view).showEmpty()
                    }
                    dataList.addAll(list)
                    // adapter is only created in initRecyclerView, so this relies on initView
                    // having run before the first resume.
                    adapter!!.notifyDataSetChanged()
                }
            }

            override fun onLoginExpired() {
                runOnUiThread { findViewById<MultipleStatusView>(R.id.multiple_status_view).showNoNetwork() }
            }

            override fun onFail() {
                runOnUiThread { findViewById<MultipleStatusView>(R.id.multiple_status_view).showError() }
            }

        })
    }

    /**
     * Because the data is fetched on every resume, coming back from the login screen reloads the
     * ranking.
     */
    override fun onResume() {
        super.onResume()
        getRankingData()
    }

}
