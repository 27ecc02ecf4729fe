/*
 * Shows a paged, pull-to-refresh list of recommended experts, filtered by an expert type passed in
 * the launching Intent and titled with that type's name. Paging state lives in currentPageNum:
 * onRefreshData resets it, onLoadMoreData advances it, and getRecommendTalentByType sends it with
 * page_size and expertType to HttpUtils. Results come back through requestCommunityDataSuccess on
 * the UI thread, which replaces or extends communityDataList and redraws the RecyclerView. A
 * MultipleStatusView switches between loading, content, empty, error and no-network states,
 * adapter clicks are routed by child view id to detail screens, and a full refresh runs on every
 * onResume.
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
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

import java.util.concurrent.CopyOnWriteArrayList

/**
 * @功能:按类型展示的达人列表
 */
class EmotionExpertListActivity : BaseActivity() {
    /**
     * Stays null until initCommunityRecyclerView builds it, so the !! there runs only after the
     * assignment.
     */
    private var communityAdapter: NewHomeFragmentRecyclerViewAdapterA? = null

    /**
     * Items shown by the adapter; in CopyOnWriteArrayList every write copies the backing array, so
     * a reader iterating the list sees a stable snapshot while clear or addAll runs.
     */
    private val communityDataList: MutableList<MultiItemEntity> =
        CopyOnWriteArrayList<MultiItemEntity>()
    /**
     * Zero-based page index sent with each request: reset to 0 on refresh, raised by one on
     * load-more, and lowered by one when a page comes back empty, never going below 0.
     */
    private var currentPageNum = 0
    /**
     * Number of items asked for per request.
     */
    private var page_size=20//每页显示多少条数据
    /**
     * Read from the Intent in getIntentInfo, with 0 when the extra is absent, and sent as a string
     * with every list request.
     */
    private var expertType=0
    /**
     * Shown as the title bar text.
     */
    private var typeName=""
    companion object {
        val TAG: String = EmotionExpertListActivity::class.java.simpleName

        /**
         * These keys are used both by launch to write the extras and by getIntentInfo to read
         * them, so the two must stay in step.
         */
        var EXPERT_TYPE_KEY = "EXPERT_TYPE_KEY"
        var TYPE_NAME_KEY = "TYPE_NAME_KEY"
        /**
         * 跳转到另一个Activity
         */
        fun launch(context: Context?, expertType: Int?,typeName: String?) {
            // The Intent is built even for a null context; the ?. call below means nothing starts
            // in that case.
            val intent = Intent(context, EmotionExpertListActivity::class.java)
            intent.putExtra(EXPERT_TYPE_KEY, expertType)
            intent.putExtra(TYPE_NAME_KEY, typeName)
            context?.startActivity(intent)
        }
    }

    /**
     * Left empty; the first data load comes from onResume through onRefreshData.
     */
    override fun initData() {

    }

    /**
     * Intent values are read first so typeName is ready for the title, and the refresh listeners,
     * retry handler and adapter are all set up here before onResume starts the first request.
     */
    override fun initView(savedInstanceState: Bundle?) {
        getIntentInfo()
        //标题栏
        val titleBar =findViewById<TitleBar>(R.id.title_bar)
        titleBar.centerTx.text = typeName
        initSmartRefreshLayout()
        initMultipleStatusView()
        initCommunityRecyclerView()
    }
    private fun getIntentInfo() {
        expertType=intent.getIntExtra(EXPERT_TYPE_KEY, 0)
        typeName=intent.getStringExtra(TYPE_NAME_KEY)

    }

    /**
     * 初始化多状态布局
     */
    private fun initMultipleStatusView() {
        // Retry clicks from the status view's error and no-network pages are handled here.
        findViewById<MultipleStatusView>(R.id.communityStatusView).setOnRetryClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // Returns early when Global.isFastClick(500) reports true, so such taps do
                // nothing.
                if (Global.isFastClick(500)) {
                    return
                }
                when (view.id) {
                    // Error retry reruns a full refresh from page 0, the same path as
                    // pull-to-refresh.
                    R.id.error_retry_view -> {
                        //错误view
                        onRefreshData()
                    }
                    // The no-network page is also what onLoginExpired shows, so retrying from it
                    // opens LoginActivity rather than reloading the list.
                    R.id.no_network_retry_view -> {
                        //无网络view
                        LoginActivity.launch(this@EmotionExpertListActivity, false, false, true)
                    }
                }
            }
        })
    }

    /**
     * 初始化社区RecyclerView
     */
    private fun initCommunityRecyclerView() {
        // The adapter is built around communityDataList, and each change to that list is followed
        // by notifyDataSetChanged in requestCommunityDataSuccess.
        communityAdapter = NewHomeFragmentRecyclerViewAdapterA(communityDataList)
        communityAdapter!!.setOnCLickChildItemListener(object :
            NewHomeFragmentRecyclerViewAdapterA.OnCLickChildItemListener {
            override fun clickItem(childViewId: Int, obj: Any?) {
                if (Global.isFastClick(500)) {
                    return
                }
                // Dispatches on the id of the clicked child view; each branch casts obj with as,
                // which throws ClassCastException if obj is of a different type.
                when (childViewId) {
                    R.id.rl_root_consult -> {
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----我的咨询-----")
                        var dataBean = obj as MyConsultationBean
                        // item_type picks the screen: 1 or 19 goes to ConsultDetailActivity, 2 to
                        // DiceConsultDetailActivity, 7 or 8 to AstroConsultDetailActivity, 16 to
                        // PalmConsultDetailActivity, and any other value shows a toast. For
                        // example, item_type 7 opens the astro detail with question_id and 0.
                        if (dataBean.item_type == 1 || dataBean.item_type == 19) {
                            ConsultDetailActivity.start(
                                this@EmotionExpertListActivity,
                                dataBean.question_id,
                                0
                            )
                        } else if (dataBean.item_type == 2) {
                            DiceConsultDetailActivity.start(
                                this@EmotionExpertListActivity,
                                dataBean.question_id,
                                0
                            )
                        } else if (dataBean.item_type == 8 || dataBean.item_type == 7) {
                            AstroConsultDetailActivity.start(
                                this@EmotionExpertListActivity,
                                dataBean.question_id,
                                0
                            )
                        } else if (dataBean.item_type == 16) {
                            // Here question_id is forced non-null with !!, so a null id throws
                            // instead of being passed on.
                            PalmConsultDetailActivity.start(
                                this@EmotionExpertListActivity,
                                dataBean.question_id!!,
                                0
                            )
                        } else {
                            //异常
                            Toast.makeText(this@EmotionExpertListActivity, "服务器出现异常，请下拉刷新后重试！", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                    R.id.rl_root_community -> {
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----大家都在问或者我的问题-----")
                        // The is checks choose among three bean types; if obj matches none of
                        // them, the click does nothing.
                        if (obj is ConsultResponseBean.DataBean.AnsweringBean) {
                            //大家都在问
                            var dataBean = obj as ConsultResponseBean.DataBean.AnsweringBean
                            // Same item_type mapping as in the consultation branch, but it passes
                            // order_id instead of question_id.
                            if (dataBean.item_type == 1 || dataBean.item_type == 19) {
                                ConsultDetailActivity.start(
                                    this@EmotionExpertListActivity,
                                    dataBean.order_id,
                                    0
                                )
                            } else if (dataBean.item_type == 2) {
                                //骰子占卜
                                DiceConsultDetailActivity.start(
                                    this@EmotionExpertListActivity,
                                    dataBean.order_id,
                                    0
                                )
                            } else if (dataBean.item_type == 8 || dataBean.item_type == 7) {
                                AstroConsultDetailActivity.start(
                                    this@EmotionExpertListActivity,
                                    dataBean.order_id,
                                    0
                                )
                            } else if (dataBean.item_type == 16) {
                                PalmConsultDetailActivity.start(
                                    this@EmotionExpertListActivity,
                                    dataBean.order_id,
                                    0
                                )
                            } else {
                                //异常
                                Toast.makeText(
                                    this@EmotionExpertListActivity,
                                    "服务器出现异常，请下拉刷新后重试！",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else if (obj is ConsultResponseBean.DataBean.CompletedBean) {
                            //大家都在问
                            var dataBean = obj as ConsultResponseBean.DataBean.CompletedBean
                            if (dataBean.item_type == 1 || dataBean.item_type == 19) {
                                ConsultDetailActivity.start(
                                    this@EmotionExpertListActivity,
                                    dataBean.order_id,
                                    0
                                )
                            } else if (dataBean.item_type == 2) {
                                //骰子占卜
                                DiceConsultDetailActivity.start(
                                    this@EmotionExpertListActivity,
                                    dataBean.order_id,
                                    0
                                )
                            } else if (dataBean.item_type == 8 || dataBean.item_type == 7) {
                                AstroConsultDetailActivity.start(
                                    this@EmotionExpertListActivity,
                                    dataBean.order_id,
                                    0
                                )
                            } else if (dataBean.item_type == 16) {
                                PalmConsultDetailActivity.start(
                                    this@EmotionExpertListActivity,
                                    dataBean.order_id,
                                    0
                                )
                            } else {
                                //异常
                                Toast.makeText(
                                    this@EmotionExpertListActivity,
                                    "服务器出现异常，请下拉刷新后重试！",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else if (obj is CommunityResponseBean.DataBean) {
                            //发现答人的帖子
                            var dataBean = obj as CommunityResponseBean.DataBean
                            // Community posts follow the same item_type grouping but open the
                            // community detail screens, which take only the order id.
                            if (dataBean.item_type == 1 || dataBean.item_type == 19) {
                                CommunityDetailActivity.start(
                                    this@EmotionExpertListActivity,
                                    dataBean.order_id
                                )
                            } else if (dataBean.item_type == 2) {
                                //骰子占卜
                                DiceCommunityDetailActivity.start(
                                    this@EmotionExpertListActivity,
                                    dataBean.order_id
                                )
                            } else if (dataBean.item_type == 8 || dataBean.item_type == 7) {
                                //占星社区
                                AstroCommunityDetailActivity.start(
                                    this@EmotionExpertListActivity,
                                    dataBean.order_id
                                )
                            } else if (dataBean.item_type == 16) {
                                //手相社区
                                PalmCommunityDetailActivity.start(
                                    this@EmotionExpertListActivity,
                                    dataBean.order_id
                                )
                            } else if (dataBean.item_type == 19) {
                                CommunityDetailActivity.start(
                                    this@EmotionExpertListActivity,
                                    dataBean.order_id
                                )
                            } else {
                                //异常
                                Toast.makeText(
                                    this@EmotionExpertListActivity,
                                    "服务器出现异常，请下拉刷新后重试！",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                    R.id.btn_connect_voice -> {
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----推荐达人头像-----")
                        var dataBean = obj as RecommendTalentListBean.DataBean
                        // A missing or zero chat_price falls back to 600. For example, chat_price
                        // 350 passes 350.0 on, while chat_price 0 or null passes 600.0.
                        val chatPrice = if (dataBean.chat_price == null || dataBean.chat_price == 0) {
                            600
                        } else {
                            dataBean.chat_price!!
                        }
                        ExpertDetailActivity.getTalentChatStatusOpen(
                            this@EmotionExpertListActivity,
                            dataBean.expert_id,
                            dataBean.expert_avatar,
                            dataBean.expert_name,
                            chatPrice.toDouble(),
                            1
                        )
                    }
                    R.id.rl_user_info -> {
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----推荐达人item-----")
                        var dataBean = obj as RecommendTalentListBean.DataBean
                        // Tapping the whole expert row opens the detail screen with the expert's
                        // id and avatar, while the voice button above goes through
                        // getTalentChatStatusOpen instead.
                        ExpertDetailActivity.launch(
                            this@EmotionExpertListActivity,
                            dataBean.expert_id,
                            dataBean.expert_avatar,
                            1,
                            0
                        )
                    }
                    R.id.tv_tarotistPact -> {
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----塔罗师公约-----")
                        // Opens TarotistPactActivity with no extras.
                        var intent = Intent(
                            this@EmotionExpertListActivity,
                            TarotistPactActivity::class.java
                        )
                        startActivity(intent)

                    }
                }
            }
        })
        // The RecyclerView gets its layout manager and adapter here, and
        // requestCommunityDataSuccess later reads the same adapter back from it.
        val communityLayoutManager = CatchExceptionLayoutManager(this)
        findViewById<RecyclerView>(R.id.communityRecyclerView).layoutManager = communityLayoutManager
        findViewById<RecyclerView>(R.id.communityRecyclerView).adapter = communityAdapter
    }

    /**
     * 请求成功，假如有数据，显示；若没有数据，显示空数据页面
     */
    fun requestCommunityDataSuccess(resp: MutableList<RecommendTalentListBean.DataBean>, isRefresh: Boolean) {
        // resp!! is applied to a non-null parameter, so it has no effect.
        Log.i(TAG, "---requestCommunityDataSuccess---communityList.size---" + resp!!.size + "---isRefresh---" + isRefresh + "---")
        // Content is shown first; the empty view below replaces it only when the combined list
        // ends up empty.
        findViewById<MultipleStatusView>(R.id.communityStatusView).showContent()
        // An empty page undoes the page step. For example, if load-more moved the page from 2 to 3
        // and page 3 is empty, the index goes back to 2, so the next load-more asks for page 3
        // again. An empty refresh gives 0 − 1 = −1, which is clamped back to 0.
        if (resp.isEmpty()) {
            //返回数据为空，则页码自减一
            currentPageNum--
            if (currentPageNum < 0) {
                //保证页码最小是0
                currentPageNum = 0
            }
        }
        // A refresh drops old items before adding the new page, while load-more appends. Each path
        // stops only its own indicator.
        if (isRefresh) {
            communityDataList.clear()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
        communityDataList.addAll(resp)
        // The check runs on the whole list, not on resp, so an empty load-more page after earlier
        // items keeps the content visible.
        if (communityDataList!!.isEmpty()) {
            findViewById<MultipleStatusView>(R.id.communityStatusView).showEmpty()
        }
        // The adapter is taken from the RecyclerView rather than from communityAdapter; both refer
        // to the object set in initCommunityRecyclerView.
        findViewById<RecyclerView>(R.id.communityRecyclerView).adapter!!.notifyDataSetChanged()
    }

    /**
     * The layout must define title_bar, refreshLayout, communityStatusView and
     * communityRecyclerView, since every method here finds views by these ids.
     */
    override fun getContentView(): Int {
        return R.layout.activity_expert_list_by_type
    }

    private fun initSmartRefreshLayout() {
        // While a refresh runs, the content cannot be touched, and load-more fires on its own when
        // the list is scrolled to the end.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setDisableContentWhenRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                onRefreshData()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object :
            OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                onLoadMoreData()
            }
        })
    }

    /**
     * 下拉刷新数据
     */
    private fun onRefreshData() {
        // The page resets to 0 and the loading view shows before the request, so a refresh always
        // starts from the first page.
        currentPageNum = 0
        findViewById<MultipleStatusView>(R.id.communityStatusView).showLoading()
        getRecommendTalentByType(true)
    }

    /**
     * 上拉加载更多数据
     */
    private fun onLoadMoreData() {
        // The page is raised before the request is sent; requestCommunityDataSuccess lowers it
        // again if the page comes back empty.
        currentPageNum++
        getRecommendTalentByType(false)
    }
    /**
     * 根据类型获取达人信息
     */
    private fun getRecommendTalentByType(isRefresh: Boolean) {
        // currentPageNum is read when the request starts, and isRefresh is captured by the
        // callback so the reply finishes the matching indicator.
        HttpUtils.getRecommendTalentList(true, currentPageNum, page_size,expertType.toString(), object :
            HttpUtils.HttpCallback {
            override fun onSuccess(data: Any) {
                // The reply is cast without a check to a list of RecommendTalentListBean.DataBean,
                // and runOnUiThread moves the view work to the main thread, whichever thread calls
                // back.
                runOnUiThread { requestCommunityDataSuccess(data as MutableList<RecommendTalentListBean.DataBean>, isRefresh) }
            }

            // On an expired login, the stored user data is cleared and the no-network page is
            // shown, whose retry opens LoginActivity.
            override fun onLoginExpired() {
                runOnUiThread {
                    Global.clearUserData(this@EmotionExpertListActivity)
                    // Every callback branch must stop the refresh or load-more indicator that
                    // started the request; otherwise the spinner stays on screen.
                    if (isRefresh) findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh() else findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    //显示无网络页面
                    findViewById<MultipleStatusView>(R.id.communityStatusView)?.showNoNetwork()
                }
            }

            // On failure, the error page is shown, whose retry reruns onRefreshData.
            override fun onFail() {
                runOnUiThread {
                    if (isRefresh) findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh() else findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<MultipleStatusView>(R.id.communityStatusView)?.showError()
                }
            }
        })
    }



    /**
     * The list refreshes every time the activity resumes, including on return from detail or login
     * screens, which resets it to page 0 and drops pages already loaded.
     */
    override fun onResume() {
        super.onResume()
        onRefreshData()
    }

    /**
     * Overrides the base class click handler with no action; clicks on this screen are handled by
     * the listeners set up in initView.
     */
    override fun onClick(v: View?) {


    }
}
