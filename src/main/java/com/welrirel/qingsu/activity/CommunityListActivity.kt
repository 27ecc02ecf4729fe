/*
 * Shows a paged, pull-to-refresh list of community questions and sends taps on its rows to detail
 * screens. onResume and the error-retry button call onRefreshData, which resets the page to 0 and
 * shows the loading view. Reaching the list end calls onLoadMoreData, which advances the page.
 * Both paths call requestCommunityData, which passes a RequestCommunityDataCallback to
 * HttpUtils.getCommunities; its SuccessRunnable filters the reply with filterPalmType and hands it
 * to requestCommunityDataSuccess on the UI thread. communityDataList is the single list given to
 * the adapter: a refresh clears it, and each successful page is appended before
 * notifyDataSetChanged.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.classic.common.MultipleStatusView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.palmistry.PalmCommunityDetailActivity
import com.welrirel.qingsu.activity.palmistry.PalmConsultDetailActivity
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity
import com.welrirel.qingsu.adapter.NewHomeFragmentRecyclerViewAdapterA
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.CommunityResponseBean
import com.welrirel.qingsu.bean.ConsultResponseBean
import com.welrirel.qingsu.bean.homefragment.MyConsultationBean
import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean
import com.welrirel.qingsu.customview.CatchExceptionLayoutManager
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

import java.util.concurrent.CopyOnWriteArrayList

class CommunityListActivity : BaseActivity() {

    //adapter
    private var communityAdapter: NewHomeFragmentRecyclerViewAdapterA? = null

    /**
     * Zero-based page index sent to getCommunities. A refresh resets it to 0, and each load-more
     * increments it before the request, so the first load-more asks for page 1 and the next asks
     * for page 2.
     */
    private var currentPageNum: Int = 0
    /**
     * Page size sent with currentPageNum on every request.
     */
    private var page_size: Int = 10

    /**
     * List handed to the adapter when it is built. It changes only in requestCommunityDataSuccess,
     * which clears it on refresh and appends to it on every success, so rows stay in page order.
     */
    private val communityDataList: MutableList<MultiItemEntity> = CopyOnWriteArrayList()

    companion object {

        val TAG: String = CommunityListActivity::class.java.simpleName

        // No intent extras are needed because the list is always requested for Global.USER_ID.
        fun launch(context: Context?) {
            val intent = Intent(context, CommunityListActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun getContentView(): Int = R.layout.activity_community_list

    override fun initData() {

    }

    /**
     * Only listeners and the adapter are set up here; no request is made, because the first load
     * comes from onResume through onRefreshData.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initSmartRefreshLayout()
        initMultipleStatusView()
        initCommunityRecyclerView()
    }

    override fun onClick(v: View) {

    }

    private fun initMultipleStatusView() {
        // The error view's retry reloads page 0. The no-network view, which LoginExpiredRunnable
        // shows after clearing user data, opens LoginActivity instead.
        findViewById<MultipleStatusView>(R.id.communityStatusView).setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps for which Global.isFastClick(500) returns true are dropped, so a quick
                // double tap does not start two loads.
                if (!Global.isFastClick(500)) {
                    when (v.id) {
                        R.id.error_retry_view -> {
                            onRefreshData()
                        }
                        R.id.no_network_retry_view -> {
                            LoginActivity.launch(this@CommunityListActivity,false,false,true)
                        }
                    }
                }
            }
        })
    }

    private fun initCommunityRecyclerView() {

        communityAdapter = NewHomeFragmentRecyclerViewAdapterA(communityDataList)
        // One listener serves every clickable child in the adapter. viewID tells which kind of row
        // was tapped, and `object` carries that row's bean; each branch casts it to the type it
        // expects, and the cast throws if the row holds a different type.
        communityAdapter!!.setOnCLickChildItemListener(object : NewHomeFragmentRecyclerViewAdapterA.OnCLickChildItemListener {

            override fun clickItem(viewID: Int, `object`: Any?) {

                if (!Global.isFastClick(500)) {

                    when (viewID) {

                        R.id.tv_tarotistPact -> {
                            Log.i("Tarot-Android", "-----clickItem: -----点击了-----塔罗师公约-----")

                            //塔罗师公约
                            startActivity(Intent(this@CommunityListActivity, TarotistPactActivity::class.java))
                        }

                        R.id.rl_user_info -> {
                            Log.i("Tarot-Android", "-----clickItem: -----点击了-----推荐达人item-----")

                            //推荐达人item
                            val dataBean = `object` as  RecommendTalentListBean.DataBean

                            ExpertDetailActivity.launch(
                                    this@CommunityListActivity,dataBean.expert_id,
                                    dataBean.expert_avatar, 1, 0)

                        }

                        R.id.btn_connect_voice -> {
                            Log.i("Tarot-Android", "-----clickItem: -----点击了-----推荐达人头像-----")

                            //推荐达人头像
                            val dataBean = `object` as  RecommendTalentListBean.DataBean

                            // Fallback used when chat_price is null or 0. For example, chat_price
                            // 0 passes 600.0 to getTalentChatStatusOpen, while chat_price 800
                            // passes 800.0.
                            var talentChatPrice = 600

                            //连接会话价格
                            val connectTalentPrice = dataBean.chat_price

                            //判断是否返回默认值
                            if (connectTalentPrice != null && connectTalentPrice != 0) {
                                talentChatPrice = connectTalentPrice
                            }

                            //判断是否开启了连线达人
                            ExpertDetailActivity.getTalentChatStatusOpen(
                                    this@CommunityListActivity, dataBean.expert_id,
                                    dataBean.expert_avatar, dataBean.expert_name, talentChatPrice.toDouble(), 1)

                        }

                        R.id.rl_root_consult -> {
                            Log.i("Tarot-Android", "-----clickItem: -----点击了-----我的咨询-----")

                            //我的咨询
                            val dataBean = `object` as MyConsultationBean

                            // item_type selects the screen: 1 and 19 open the general consult
                            // detail, 2 dice, 7 and 8 astrology, and 16 palm. Any other value only
                            // shows a toast asking the user to pull down and refresh.
                            when(dataBean.item_type) {

                                1,19 -> {
                                    ConsultDetailActivity.start(this@CommunityListActivity,dataBean.question_id,0)
                                }

                                //骰子
                                2 -> {
                                    DiceConsultDetailActivity.start(this@CommunityListActivity,dataBean.question_id,0)
                                }

                                //星座
                                7,8 -> {
                                    AstroConsultDetailActivity.start(this@CommunityListActivity,dataBean.question_id,0)
                                }

                                //手相
                                16 -> {
                                    // Only the palm screen forces question_id to be non-null, so a
                                    // null id in a type-16 row throws here before any screen
                                    // opens.
                                    PalmConsultDetailActivity.start(this@CommunityListActivity,dataBean.question_id!!,0)
                                }
                                else -> {
                                    Toast.makeText(this@CommunityListActivity,"服务器出现异常，请下拉刷新后重试！", Toast.LENGTH_SHORT).show()
                                }
                            }

                        }

                        R.id.rl_root_community -> {
                            Log.i("Tarot-Android", "-----clickItem: -----点击了-----大家都在问或者我的问题-----")

                            // Rows with this id can hold three bean types. AnsweringBean and
                            // CompletedBean open the consult detail screens by order_id,
                            // CommunityResponseBean.DataBean opens the community detail screens,
                            // and any other type does nothing.
                            if (`object` is ConsultResponseBean.DataBean.AnsweringBean) {

                                //大家在问
                                val dataBean = `object` as ConsultResponseBean.DataBean.AnsweringBean

                                when(dataBean.item_type) {

                                    1,19 -> {
                                        ConsultDetailActivity.start(this@CommunityListActivity,dataBean.order_id,0)
                                    }

                                    //骰子
                                    2 -> {
                                        DiceConsultDetailActivity.start(this@CommunityListActivity,dataBean.order_id,0)
                                    }

                                    //星座
                                    7,8 -> {
                                        AstroConsultDetailActivity.start(this@CommunityListActivity,dataBean.order_id,0)
                                    }

                                    //手相
                                    16 -> {
                                        PalmConsultDetailActivity.start(this@CommunityListActivity,dataBean.order_id,0)
                                    }
                                    else -> {
                                        Toast.makeText(this@CommunityListActivity,"服务器出现异常，请下拉刷新后重试！", Toast.LENGTH_SHORT).show()
                                    }
                                }


                            } else if (`object` is ConsultResponseBean.DataBean.CompletedBean) {

                                //大家在问
                                val dataBean = `object` as ConsultResponseBean.DataBean.CompletedBean

                                when(dataBean.item_type) {

                                    1,19 -> {
                                        ConsultDetailActivity.start(this@CommunityListActivity,dataBean.order_id,0)
                                    }

                                    //骰子
                                    2 -> {
                                        DiceConsultDetailActivity.start(this@CommunityListActivity,dataBean.order_id,0)
                                    }

                                    //星座
                                    7,8 -> {
                                        AstroConsultDetailActivity.start(this@CommunityListActivity,dataBean.order_id,0)
                                    }

                                    //手相
                                    16 -> {
                                        PalmConsultDetailActivity.start(this@CommunityListActivity,dataBean.order_id,0)
                                    }
                                    else -> {
                                        Toast.makeText(this@CommunityListActivity,"服务器出现异常，请下拉刷新后重试！", Toast.LENGTH_SHORT).show()
                                    }
                                }

                            } else if (`object` is CommunityResponseBean.DataBean) {


                                //它的问题
                                val dataBean = `object` as CommunityResponseBean.DataBean

                                // Uses the same item_type mapping as above but opens the community
                                // detail screens. Beans loaded by this activity never carry type
                                // 16, because filterPalmType removes it before they reach
                                // communityDataList.
                                when(dataBean.item_type) {

                                    1,19 -> {

                                        CommunityDetailActivity.start(this@CommunityListActivity,dataBean.order_id)

                                    }

                                    //骰子
                                    2 -> {

                                        DiceCommunityDetailActivity.start(this@CommunityListActivity,dataBean.order_id)

                                    }

                                    //星座
                                    7,8 -> {

                                        AstroCommunityDetailActivity.start(this@CommunityListActivity,dataBean.order_id)

                                    }

                                    //手相
                                    16 -> {

                                        PalmCommunityDetailActivity.start(this@CommunityListActivity,dataBean.order_id)

                                    }
                                    else -> {
                                        Toast.makeText(this@CommunityListActivity,"服务器出现异常，请下拉刷新后重试！", Toast.LENGTH_SHORT).show()
                                    }
                                }

                            }

                        }

                    }

                }

            }

        })

        findViewById<RecyclerView>(R.id.communityRecyclerView).apply {

            layoutManager = CatchExceptionLayoutManager(this@CommunityListActivity)

            adapter = communityAdapter
        }
    }

    /**
     * Called on the UI thread by SuccessRunnable with palm items already removed. An empty page
     * switches to the empty view only when no earlier items are kept.
     */
    fun requestCommunityDataSuccess(communityList: List<CommunityResponseBean.DataBean>, isRefresh: Boolean) {

        Log.i(TAG, "---requestCommunityDataSuccess---communityList.size---${communityList.size}---isRefresh---$isRefresh---")

        //显示内容
        findViewById<MultipleStatusView>(R.id.communityStatusView).showContent()

        // showContent has already run, so showEmpty here overrides it. Example: if pages 0 and 1
        // bring 10 rows each and page 2 comes back empty, the 20 rows stay visible.
        if (communityList.isEmpty() && (isRefresh || communityDataList.isEmpty())) {
            //显示空布局
            findViewById<MultipleStatusView>(R.id.communityStatusView).showEmpty()
        }

        // Earlier pages are discarded only on refresh. Because this runs after the empty check, an
        // empty refresh removes the old rows and leaves the empty view shown.
        if (isRefresh) {
            communityDataList.clear()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        } else {
            // Load-more keeps the existing rows and only stops the footer animation.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }

        //添加数据
        communityDataList.addAll(communityList)

        //刷新一下视图
        findViewById<RecyclerView>(R.id.communityRecyclerView).adapter!!.notifyDataSetChanged()

    }

    private fun initSmartRefreshLayout() {

        //刷新时禁止操作内容
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setDisableContentWhenRefresh(true)
        // With auto load-more on, reaching the end of the list fires onLoadMore without a pull,
        // which leads to onLoadMoreData.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(true)

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {

                onRefreshData()

            }
        })

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {

                onLoadMoreData()

            }
        })

    }

    private fun onRefreshData() {
        // A refresh always starts over from page 0. The loading view stays until the callback
        // replaces it with the content, empty, error or no-network view.
        currentPageNum = 0
        findViewById<MultipleStatusView>(R.id.communityStatusView).showLoading()
        requestCommunityData(true)
    }

    private fun onLoadMoreData() {
        // The page is advanced before the request, so the request asks for the next page.
        currentPageNum++
        requestCommunityData(false)
    }

    private fun requestCommunityData(isRefresh: Boolean) {

        // isRefresh travels inside the callback. The reply uses it to end the matching animation,
        // finishRefresh or finishLoadMore, and to decide whether the list is cleared first.
        HttpUtils.getCommunities(this, Global.USER_ID,currentPageNum,page_size, true,
                RequestCommunityDataCallback(this, isRefresh))

    }

    /**
     * 过滤手相数据
     */
    internal fun filterPalmType(resp: MutableList<CommunityResponseBean.DataBean>): List<CommunityResponseBean.DataBean> {

        // A new list is always returned, never the input, and SuccessRunnable depends on this
        // because it clears the input straight afterwards. Example: item_type values 1, 16, 2 give
        // a list holding the 1 and 2 items.
        val sources = ArrayList<CommunityResponseBean.DataBean>()

        if (resp.isEmpty()) {
            return sources
        }

        for (bean in resp) {
            //过滤掉手相
            if (bean.item_type != 16) {
                sources.add(bean)
            }
        }

        return sources
    }

    override fun onResume() {
        super.onResume()

        // Every resume reloads from page 0. Returning from a detail screen opened by a tap
        // therefore resets paging and shows the loading view again.
        onRefreshData()

    }

}
