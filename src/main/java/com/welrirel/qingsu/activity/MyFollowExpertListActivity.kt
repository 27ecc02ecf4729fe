/*
 * Shows the experts the logged-in user follows, fetched through HttpUtils into a list the adapter
 * reads. The list is fetched again in every onResume. A user who is not logged in sees the
 * no-network state, and its retry button opens login. A 0/1 flag stops overlapping requests and is
 * reset in every callback. Each outcome switches the MultipleStatusView: empty, content, error, or
 * no-network after an expired login. initRecyclerView runs in onCreate, so the adapter exists
 * before the first fetch in onResume can notify it.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.adapter.MyFollowExpertListAdapter
import com.welrirel.qingsu.bean.GetFollowExpertListBeanResp
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.StatusBarUtils

class MyFollowExpertListActivity : AppCompatActivity() {


    private var adapter: MyFollowExpertListAdapter? = null
    /**
     * The adapter holds this same list instance, so updates must change it in place rather than
     * assign a new list.
     */
    private val myFollowExpertList = ArrayList<GetFollowExpertListBeanResp.DataBean>()

    /**
     * 0 means idle and 1 means a follow-list request is in flight.
     */
    private var STATE_GET_FOLLOW_EXPERT_LIST = 0

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, MyFollowExpertListActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_follow_expert_list)

        StatusBarUtils.setImmersiveStatusBar(this)

        setOnClickListener()

        initRecyclerView()

        initMultiStatusView()

    }

    private fun initMultiStatusView() {

        // Both retry views are handled here. error_retry_view fetches again only when the user is
        // logged in, and no_network_retry_view opens login, because this screen shows that view
        // for logged-out users.
        findViewById<MultipleStatusView>(R.id.mMultiStatusView).setOnRetryClickListener {
            if (Global.isFastClick(800)) return@setOnRetryClickListener
            when (it.id) {
                R.id.error_retry_view -> {
                    Log.i(
                        "Tarot-Android",
                        "-----MyFollowExpertListActivity-----onClick-----点击了网络错误，请刷新-----"
                    )

                    if (Global.isLogin(this)) {
                        getMyFollowExpertList()
                    }
                }
                R.id.no_network_retry_view -> {
                    Log.i(
                        "Tarot-Android",
                        "-----MyFollowExpertListActivity-----onClick-----点击了 multipleStatusView 的去登录-----"
                    )
                    LoginActivity.launch(this, false, false, true)
                }
                else -> {
                }
            }
        }
    }


    private fun setOnClickListener() {
        findViewById<TitleBar>(R.id.title_bar).backImage.setOnClickListener {
            if (Global.isFastClick(800)) return@setOnClickListener
            finish()
        }

    }

    /**
     * Fetching on every resume also refreshes the list after the user returns from LoginActivity
     * or a detail screen.
     */
    override fun onResume() {
        super.onResume()
        if (Global.isLogin(this)) {
            getMyFollowExpertList()
        } else {
            findViewById<MultipleStatusView>(R.id.mMultiStatusView).showNoNetwork()
        }
    }


    private fun getMyFollowExpertList() {
        // A call made while a request is in flight returns without doing anything. For example, a
        // retry tap during loading starts no second request.
        if (STATE_GET_FOLLOW_EXPERT_LIST == 0) {
            STATE_GET_FOLLOW_EXPERT_LIST = 1
            findViewById<MultipleStatusView>(R.id.mMultiStatusView).showLoading()

            HttpUtils.getFollowExpertList(this, object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    val resp = data as GetFollowExpertListBeanResp

                    // An empty response shows the empty view instead of the list.
                    if (resp.data.isEmpty()) {
                        findViewById<MultipleStatusView>(R.id.mMultiStatusView).showEmpty()
                    } else {
                        // The list is cleared and refilled in place, then the adapter is notified,
                        // keeping the shared list and the adapter in step.
                        myFollowExpertList.clear()
                        myFollowExpertList.addAll(resp.data)
                        adapter?.notifyDataSetChanged()
                        findViewById<MultipleStatusView>(R.id.mMultiStatusView).showContent()
                    }

                    STATE_GET_FOLLOW_EXPERT_LIST = 0
                }

                override fun onLoginExpired() {
                    // An expired login clears the stored user data and falls back to the
                    // no-network view, whose retry leads to login.
                    Global.clearUserData(this@MyFollowExpertListActivity)
                    findViewById<MultipleStatusView>(R.id.mMultiStatusView).showNoNetwork()

                    STATE_GET_FOLLOW_EXPERT_LIST = 0
                }

                // The error view's retry button fetches again through initMultiStatusView.
                override fun onFail() {
                    findViewById<MultipleStatusView>(R.id.mMultiStatusView).showError()

                    STATE_GET_FOLLOW_EXPERT_LIST = 0
                }
            })
        }
    }

    /**
     * The adapter is built on myFollowExpertList, and later fetches refresh it through
     * notifyDataSetChanged.
     */
    private fun initRecyclerView() {
        adapter =
            MyFollowExpertListAdapter(
                myFollowExpertList
            )
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

}
