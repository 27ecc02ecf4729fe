/*
 * Shows the user's voice-chat (连麦) time balances and a paged list of past voice-chat records. On
 * each resume of a logged-in user, it loads the balance summary into four TextViews and reloads
 * the record list from page 0. Pull-down refresh restarts at page 0, and pull-up load-more
 * advances currentPageNum; the counter is rolled back when a page comes back empty or fails.
 * initData prefetches three detail lists into fields that the question-mark click handlers later
 * show in dialogs, so a dialog shows whatever its list holds at the moment it is opened.
 */
package com.welrirel.qingsu.activity.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.adapter.NewAvailableRewardDialogAdapter
import com.welrirel.qingsu.adapter.VoiceChatRecordRecyclerAdapter
import com.welrirel.qingsu.adapter.VoicechatTimeListDialogAdapter
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.GetResourceDetailsResp
import com.welrirel.qingsu.bean.VoiceChatRecordBean
import com.welrirel.qingsu.bean.reward.AvailableRewardBean
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.DimensionUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.vip.bean.GetVoicechatSurplusTimeBean
import com.welrirel.qingsu.vip.customview.MyBalanceCommonDialog

import kotlinx.android.synthetic.main.activity_voice_chat_record.*

/**
 * 语音连麦的记录页面
 */
class VoiceChatRecordActivity : BaseActivity() {
    companion object {
        val FREE_OR_LIMITED_TIME = 0//免费限时时长
        var AVAILABLE_TIME = 1//我可使用的时长--连麦赠送
            private set
        private val TAG: String = VoiceChatRecordActivity::class.java.simpleName

        fun launch(context: Context) {
            context.startActivity(Intent(context, VoiceChatRecordActivity::class.java))
        }
    }

    // Created in initRecyclerView; getUserVoiceChatList(true) dereferences it with !!, so
    // initRecyclerView must have run before any refresh request.
    var adapter: VoiceChatRecordRecyclerAdapter? = null
    var availableRewardDialogAdapter: NewAvailableRewardDialogAdapter? = null
    var voicechatTimeListAdapter: VoicechatTimeListDialogAdapter? = null

    // Zero-based page index sent with each list request. For example, after pages 0 and 1 are
    // loaded, load-more moves it to 2. If page 2 returns empty, it drops back to 1, so the next
    // load-more asks for page 2 again.
    internal var currentPageNum = 0
    // The same list instance is handed to VoiceChatRecordRecyclerAdapter, and the shown code only
    // clears and appends to it before notifying, so the adapter always sees the current rows.
    var dataBeanList = ArrayList<VoiceChatRecordBean.DataBean>()

    // Rows requested per page.
    private var page_size = 50
    var hintDialog: MyBalanceCommonDialog? = null
    // This field and the next two are replaced wholesale by their request's success callback;
    // until then they are empty, and a failed request leaves the previous contents.
    var freezeTimeList = ArrayList<GetResourceDetailsResp.DataBean>()
    var limitedTimeList = ArrayList<GetResourceDetailsResp.DataBean>()
    var availableListData = ArrayList<AvailableRewardBean.DataBean>()

    override fun getContentView(): Int {
        return R.layout.activity_voice_chat_record
    }

    // The three requests are independent and only affect the dialogs opened later, not the main
    // screen.
    override fun initData() {
        getAvailableRewardList()
        getFreezeTimeList_2()
        getLimitedTimeList_2()
    }

    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView()
        initMultiStatusView()
        setViewsOnClick()
    }

    private fun setViewsOnClick() {
        //连麦体验剩余时长
        iv_freentime_ask.setOnClickListener(this)
        //限时时长
        iv_5freeTime_ask.setOnClickListener(this)
        //冻结时长
        iv_superVIPFreeTime_ask.setOnClickListener(this)
        //我可使用的时长
        iv_available_reward_ask.setOnClickListener(this)

        title_bar.rightTx.setOnClickListener(this)
    }

    // Repeated taps within the 500 ms window accepted by Global.isFastClick are ignored; otherwise
    // the tapped view is matched by identity against the bound widgets.
    override fun onClick(v: View) {
        if (Global.isFastClick(500)) {
            return
        }

        when (v) {
            iv_freentime_ask -> {
                val title = "连麦体验剩余时长"
                // Only this entry uses the simple hint dialog, which takes a SpannableString; the
                // other question marks open the list dialog with a type constant.
                val tip = SpannableString("指的是您当前可直接使用的免费时长，当您连麦时优先使用限时时长。另外咨询师赠送的时长仅限与赠送咨询师连麦时使用")
                showHintDialog(title, tip)
            }
            iv_5freeTime_ask -> {
                val title = "限时时长"
                val tip = "限时时长指的是有时间使用限制的免费连麦时长，时间过期则作废，当你使用免费时长时优先使用限时时长"
                showVoiceChatTimeListDialog(title, tip, VoicechatTimeListDialogAdapter.LIMITED_TIME)
            }
            iv_superVIPFreeTime_ask -> {
                val title = "冻结时长"
                val tip = "冻结时长指的是您暂时无法使用的连麦时长"
                showVoiceChatTimeListDialog(title, tip, VoicechatTimeListDialogAdapter.FREEZE_TIME)
            }
            iv_available_reward_ask -> {
                showNewAvailableDialog()
            }
            title_bar.rightTx -> {
                VoiceTimeReceiveDetailActivity.launch(this)
            }
        }
    }

    // Keeps a single MyBalanceCommonDialog: any showing instance is dismissed, one is created on
    // first use, and title and content are set after show(). onDestroy dismisses it.
    fun showHintDialog(title: String, content: SpannableString) {
        hintDialog?.dismiss()
        if (this.hintDialog == null) {
            this.hintDialog = MyBalanceCommonDialog(this, R.style.TrasnsparentBgDialog)
        }

        hintDialog?.show()
        hintDialog?.setTitle(title)
        hintDialog?.setContent(content)
    }

    //我可使用的时长
    fun getAvailableRewardList() {
        // On success the result replaces availableListData; failure and login expiry keep the
        // previous list.
        HttpUtils.getAvailableRewardListRequest(5, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                availableListData = data as ArrayList<AvailableRewardBean.DataBean>
            }

            override fun onFail() {}
            override fun onLoginExpired() {}
        })
    }

    //冻结时长
    fun getFreezeTimeList_2() {
        HttpUtils.getResourceDetails(4, object : HttpUtils.HttpCallback {
            override fun onSuccess(`object`: Any?) {
                freezeTimeList = `object` as ArrayList<GetResourceDetailsResp.DataBean>
            }

            override fun onFail() {}
            override fun onLoginExpired() {}
        })
    }

    //限时时长
    fun getLimitedTimeList_2() {
        HttpUtils.getResourceDetails(3, object : HttpUtils.HttpCallback {
            override fun onSuccess(`object`: Any?) {
                this@VoiceChatRecordActivity.limitedTimeList = `object` as ArrayList<GetResourceDetailsResp.DataBean>
            }

            override fun onFail() {}
            override fun onLoginExpired() {}
        })
    }

    // Builds a new AlertDialog from dialog_balance_list on every call. Only LIMITED_TIME and
    // FREEZE_TIME fill the list; any other type leaves the RecyclerView as inflated.
    fun showVoiceChatTimeListDialog(title: String, content: String, type: Int) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_balance_list, null)

        val dialog = AlertDialog.Builder(this).setView(view).create()
        val tvSure = view.findViewById<TextView>(R.id.tv_sure)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvTip = view.findViewById<TextView>(R.id.tv_tip)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)

        tvTitle.text = title
        tvTip.text = content
        tvSure.setOnClickListener { dialog.dismiss() }

        if (type == VoicechatTimeListDialogAdapter.LIMITED_TIME) {
            setRecyclerViewList(limitedTimeList, recyclerView)
        } else if (type == VoicechatTimeListDialogAdapter.FREEZE_TIME) {
            setRecyclerViewList(freezeTimeList, recyclerView)
        }

        // With both cancel paths off, neither back nor an outside touch closes the dialog, so
        // tv_sure is the only way out.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        AskQuestionsActivity.setCustomAttribute(dialog, this@VoiceChatRecordActivity)
    }

    // An empty list leaves the RecyclerView with the visibility and size from the layout. From
    // three rows on, the height is pinned at 278dp converted by dip2px, so 2 rows keep the layout
    // height while 5 rows get 278dp and scroll.
    private fun setRecyclerViewList(list: ArrayList<GetResourceDetailsResp.DataBean>, recyclerView: RecyclerView) {
        if (list.isNotEmpty()) {
            recyclerView.visibility = View.VISIBLE
            val params = recyclerView.layoutParams
            if (list.size >= 3) {
                params.height = DimensionUtils.dip2px(this@VoiceChatRecordActivity, 278f)
            }
            // The adapter is kept in a field and replaced each time a dialog is built.
            voicechatTimeListAdapter = VoicechatTimeListDialogAdapter(list)
            recyclerView.layoutManager = LinearLayoutManager(this@VoiceChatRecordActivity)
            recyclerView.adapter = voicechatTimeListAdapter
        }
    }

    //我可使用的时长--赠送
    fun showNewAvailableDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_balance_list, null)

        val dialog = AlertDialog.Builder(this).setView(view).create()
        val tvSure = view.findViewById<TextView>(R.id.tv_sure)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvTip = view.findViewById<TextView>(R.id.tv_tip)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)

        tvTitle.text = "咨询师赠送时长"
        tvTip.text = "咨询师赠送时长指的是咨询师给您赠送的时长，仅限与该咨询师连麦使用"
        tvSure.setOnClickListener { dialog.dismiss() }

        setNewRecyclerViewList(availableListData, recyclerView)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        AskQuestionsActivity.setCustomAttribute(dialog, this@VoiceChatRecordActivity)
    }

    // Same sizing rule as setRecyclerViewList, but three or more rows pin the height at 258dp.
    private fun setNewRecyclerViewList(list: ArrayList<AvailableRewardBean.DataBean>, recyclerView: RecyclerView) {
        if (list.isNotEmpty()) {
            recyclerView.visibility = View.VISIBLE
            val params = recyclerView.layoutParams
            if (list.size >= 3) {
                params.height = DimensionUtils.dip2px(this@VoiceChatRecordActivity, 258f)
            }
            availableRewardDialogAdapter = NewAvailableRewardDialogAdapter(list)
            recyclerView.layoutManager = LinearLayoutManager(this@VoiceChatRecordActivity)
            recyclerView.adapter = availableRewardDialogAdapter
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hintDialog?.dismiss()
    }


    /**
     * 下拉刷新
     */
    private fun onRefreshData() {
        // Resets the page here as well as inside getUserVoiceChatList(true).
        currentPageNum = 0
        getUserVoiceChatList(true)
    }

    /**
     * 上拉加载
     */
    private fun onLoadMoreData() {
        // The counter moves forward before the request; the empty-page branch in onSuccess or
        // finishListRequestFailed moves it back.
        currentPageNum++
        getUserVoiceChatList(false)
    }

    /**
     * 获取连麦记录
     */
    private fun getUserVoiceChatList(refresh: Boolean) {
        // A refresh clears the rows and notifies at once, so old records disappear while the new
        // page loads.
        if (refresh) {
            currentPageNum = 0
            dataBeanList.clear()
            adapter!!.notifyDataSetChanged()
        }
        // The loading state covers the list for load-more as well as for refresh.
        multiple_status_view.showLoading()
        Log.i(TAG, "-----当前请求页数-----" + currentPageNum)
        HttpUtils.getUserVoiceChatList(currentPageNum, page_size, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                this@VoiceChatRecordActivity.runOnUiThread {
                    val dataBeans = data as ArrayList<VoiceChatRecordBean.DataBean>
                    multiple_status_view.showContent()
                    // An empty page means nothing new exists at this index, so the counter steps
                    // back, clamped at 0. For example, an empty refresh goes 0 → -1 → 0.
                    if (dataBeans.isEmpty()) {
                        currentPageNum--
                        if (currentPageNum < 0) {
                            currentPageNum = 0
                        }
                    }
                    dataBeanList.addAll(dataBeans)
                    // The empty view appears only when no rows are loaded at all; an empty later
                    // page keeps the existing rows.
                    if (dataBeanList.size == 0) {
                        multiple_status_view.showEmpty()
                    }
                    // Finishes whichever gesture started the request, based on the refresh flag.
                    if (refresh) {
                        refreshLayout.finishRefresh(true)
                    } else {
                        refreshLayout.finishLoadMore(true)
                    }
                    adapter?.notifyDataSetChanged()
                    // This re-enables pull-to-refresh, which onRefresh switched off until the
                    // request finishes.
                    refreshLayout.setEnableRefresh(true)
                }
            }

            // Failure shows the error view, whose retry button reloads from page 0.
            override fun onFail() {
                this@VoiceChatRecordActivity.runOnUiThread {
                    AbScreenUtils.showToast(this@VoiceChatRecordActivity, "获取连麦列表失败~")
                    multiple_status_view.showError()
                    finishListRequestFailed(refresh)
                }
            }

            // Login expiry shows the no-network view, whose retry button opens LoginActivity.
            override fun onLoginExpired() {
                this@VoiceChatRecordActivity.runOnUiThread {
                    multiple_status_view.showNoNetwork()
                    finishListRequestFailed(refresh)
                }
            }
        })
    }

    // A failed refresh leaves the page at 0. A failed load-more steps the counter back, clamped at
    // 0, so the same page is requested next time. Refresh is re-enabled in both cases.
    private fun finishListRequestFailed(refresh: Boolean) {
        if (refresh) {
            refreshLayout.finishRefresh(false)
        } else {
            currentPageNum--
            if (currentPageNum < 0) {
                currentPageNum = 0
            }
            refreshLayout.finishLoadMore(false)
        }
        refreshLayout.setEnableRefresh(true)
    }


    /**
     * 获取语音连麦的剩余时长
     */
    private fun getVoiceChatSurplusTime() {
        // Each callback runs its view updates through Global.whenActivityEnable. Failure and login
        // expiry both end with the summary zeroed, and expiry also clears stored user data first.
        HttpUtils.getVoiceChatSurplusTime(object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                Global.whenActivityEnable(null, this@VoiceChatRecordActivity, false, object : OnActivityEnable {
                    override fun callback() {
                        setVoiceChatTimeInfo(data as GetVoicechatSurplusTimeBean.Data)
                    }
                })
            }

            override fun onFail() {
                Global.whenActivityEnable(null, this@VoiceChatRecordActivity, false, object : OnActivityEnable {
                    override fun callback() {
                        AbScreenUtils.showToast(this@VoiceChatRecordActivity, "网络异常，请检查网络后重试！")
                        setVoiceChatTimeInfo(null)
                    }
                })

            }

            override fun onLoginExpired() {
                Global.whenActivityEnable(null, this@VoiceChatRecordActivity, false, object : OnActivityEnable {
                    override fun callback() {
                        Global.clearUserData(this@VoiceChatRecordActivity)
                        AbScreenUtils.showToast(this@VoiceChatRecordActivity, "登录过期，请重新登录！")
                        setVoiceChatTimeInfo(null)
                    }
                })

            }
        })
    }


    // A null bean shows zeros. The total is shown as returned, without a unit, while the limited,
    // frozen and gifted values get the 分钟 suffix.
    fun setVoiceChatTimeInfo(surplusBean: GetVoicechatSurplusTimeBean.Data?) {
        if (surplusBean != null) {
            tv_balance.text = surplusBean.total_time
            tv_freezeBalance.text = "${surplusBean.limited_time}分钟"//限时
            tv_signinBalance.text = "${surplusBean.frozen_time}分钟"//冻结
            tv_remain_total.text = "${surplusBean.reward_time}分钟"//赠送
        } else {
            tv_balance.text = "0"
            tv_freezeBalance.text = "0分钟"
            tv_signinBalance.text = "0分钟"
            tv_remain_total.text = "0分钟"
        }
    }

    fun initRecyclerView() {
        adapter = VoiceChatRecordRecyclerAdapter(dataBeanList)
        val layoutManager = LinearLayoutManager(this)
        voice_record_recycler_view.layoutManager = layoutManager
        voice_record_recycler_view.adapter = adapter

        // Only refresh disables itself while loading; load-more does not, so several load-more
        // requests can be started before earlier ones answer.
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                //请求结束后再重新允许刷新
                refreshLayout.setEnableRefresh(false)
                onRefreshData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                onLoadMoreData()
            }
        })
    }

    // Retry clicks are throttled at 800 ms. The error view reloads only for a logged-in user; the
    // no-network view sends the user to login.
    private fun initMultiStatusView() {
        multiple_status_view.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (Global.isFastClick(800)) {
                    return
                }
                when (v.id) {
                    R.id.error_retry_view -> {
                        Log.i(TAG, "-----VoiceChatRecordActivity-----onClick-----点击了网络错误，请刷新-----")
                        if (Global.isLogin(this@VoiceChatRecordActivity)) {
                            getUserVoiceChatList(true)
                        }
                    }
                    R.id.no_network_retry_view -> {
                        Log.i(TAG, "-----VoiceChatRecordActivity-----onClick-----点击了 multipleStatusView 的去登录-----")
                        LoginActivity.launch(this@VoiceChatRecordActivity, false, false, true)
                    }
                }
            }
        })
    }


    // Runs on every resume, so returning from another screen reloads the summary and drops pages
    // loaded beyond the first. A user who is not logged in sees the no-network view, which leads
    // to login.
    override fun onResume() {
        super.onResume()
        if (Global.isLogin(this)) {
            getVoiceChatSurplusTime()
            getUserVoiceChatList(true)
        } else {
            multiple_status_view.showNoNetwork()
        }
    }

    fun showAvailableRewardDialog() {}

}
