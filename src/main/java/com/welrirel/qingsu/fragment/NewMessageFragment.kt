/*
 * Shows the chat tab's two lists: notifications that arrive as NotifyEvent objects over the
 * default EventBus, and recommended experts fetched with HttpUtils. The view is inflated and
 * subscribed in onCreateView, and unsubscribed in onDestroyView. onViewCreated wires the status
 * view's retry buttons and builds both RecyclerViews over lists the fragment owns. Each onResume
 * either shows the login prompt or, when logged in, asks TarotApplication for notifications and
 * loads experts. onEvent and the HTTP callbacks then refill those lists in place on the UI thread
 * and switch MultipleStatusView between content, login, and error states.
 */
package com.welrirel.qingsu.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.TarotApplication
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity
import com.welrirel.qingsu.adapter.NewMessageFragmentAdapter
import com.welrirel.qingsu.adapter.RecommendExpertListAdapter
import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean
import com.welrirel.qingsu.events.NotifyEvent
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.superera.SupereraAnalysisSDK
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 聊天
 */
class NewMessageFragment : Fragment(), View.OnClickListener {

    var rootView: View? = null
    var adapter: NewMessageFragmentAdapter? = null
    /**
     * NewMessageFragmentAdapter is built with this same list object, so onEvent clears and refills
     * it rather than assigning a new list, which the adapter would never see.
     */
    var notifyDataList: ArrayList<MultiItemEntity?>? = ArrayList()

    var expertListAdapter: RecommendExpertListAdapter? = null
    /**
     * Shared with expertListAdapter the same way: the HTTP callbacks mutate it in place and then
     * call notifyDataSetChanged.
     */
    var experts: ArrayList<RecommendTalentListBean.DataBean> = ArrayList()

    /**
     * Request gate for getRecommendExpertList: 0 means no expert request is pending and 1 means
     * one is in flight; every callback path that reaches its UI block sets it back to 0.
     */
    var STATE_REQUEST_GET_RECOMMEND_EXPERT_LIST = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_new_message, container, false)

        // 注册eventbus
        registerEventBus()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status view starts empty and stays so until onResume or a NotifyEvent picks a state.
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showEmpty()
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // 防止连续点击
                if (!Global.isFastClick(800)) {
                    val viewId = view.id
                    when (viewId) {
                        // 点击 multipleStatusView 的去登录
                        R.id.no_network_retry_view -> {
                            Log.i("Tarot-Android", "-----NewMessageFragment-----onClick-----点击了 multipleStatusView 的去登录-----")
                            LoginActivity.launch(activity,  false,  false, true)
                        }
                        R.id.error_retry_view -> {
                            Log.i("Tarot-Android", "-----NewMessageFragment-----onClick-----点击了网络错误，请刷新-----")
                            // Re-requesting notifications is only attempted while logged in; when
                            // logged out the tap does nothing.
                            if (Global.isLogin(activity)) {
                                TarotApplication.requestAnswerNotify(false)
                            }
                        }
                    }
                }
            }
        })
        // Both lists call requireView, so they can only be built here, after onCreateView has
        // returned the view.
        initRecyclerView()

        initExpertListRecyclerView()
    }


    private fun initExpertListRecyclerView() {
        if (activity != null) {
            // Setup is skipped only when the activity is both destroyed and finishing; either
            // state alone still builds the list.
            if (activity!!.isDestroyed && activity!!.isFinishing) return
            expertListAdapter = RecommendExpertListAdapter(experts)
            expertListAdapter?.setClickCallback(object : RecommendExpertListAdapter.OnClickCallback {
                override fun clickItem(type: Int, expert_id: String?, expert_avatar: String?, expert_name: String?, chat_price: Int?, chat_open: Int) {
                    if (!Global.isFastClick(1500)) {
                        when (type) {
                            1 -> { // 发起会话（已开通）
                                var temp_chat_price: Int? = chat_price
                                // A missing or zero price falls back to 600 before the Double
                                // conversion: chat_price null or 0 gives 600.0, while 450 gives
                                // 450.0.
                                if (temp_chat_price == null || temp_chat_price == 0) {
                                    temp_chat_price = 600
                                }
                                SupereraAnalysisSDK.logCustomEvent("lm-xx-darenlianmai", null)
                                Log.i("Superera_Log", "lm-xx-darenlianmai")
                                ExpertDetailActivity.getTalentChatStatusOpen(activity!!, expert_id, expert_avatar, expert_name, temp_chat_price!!.toDouble(), 1)
                            }
                            2 -> { // 进入详情页面
                                SupereraAnalysisSDK.logCustomEvent("lm-xx-darentouxiang", null)
                                Log.i("Superera_Log", "lm-xx-darentouxiang")
                                ExpertDetailActivity.launch(activity, expert_id, expert_avatar, 1, 0)
                            }
                        }
                    }

                }
            })

            // 设置推荐的达人列表
            requireView().findViewById<RecyclerView>(R.id.recyclerViewTarotist).layoutManager = LinearLayoutManager(activity)
            requireView().findViewById<RecyclerView>(R.id.recyclerViewTarotist).adapter = expertListAdapter
        }
    }

    /**
     * 注册eventbus
     */
    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun initRecyclerView() {
        if (activity != null) {
            adapter = NewMessageFragmentAdapter(notifyDataList)
            // 设置通知的列表
            requireView().findViewById<RecyclerView>(R.id.recyclerViewNotify).layoutManager = LinearLayoutManager(activity)
            requireView().findViewById<RecyclerView>(R.id.recyclerViewNotify).adapter = adapter
        }
    }

    /**
     * With no threadMode, EventBus delivers on the posting thread, so the body hops to the UI
     * thread; if the fragment has no activity, runOnUiThread is never reached and the event is
     * dropped.
     */
    @Subscribe
    fun onEvent(event: NotifyEvent) {
        activity?.runOnUiThread {
            // 请求成功
            if (event.code != null && event.code == 0) {
                Log.i("Tarot-Android", "-----NewMessageFragment-----onEvent-----接收到了-----event.code == 0-----")
                notifyDataList?.clear()
                notifyDataList?.addAll(event.notifys!!)
                adapter?.notifyDataSetChanged()
                requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showContent()

            } else { // 请求失败
                // token过期，登录失败
                if ((event.code!=null && event.code == 1302) || event.msg.equals("session expired")) {
                    Log.i("Tarot-Android", "-----NewMessageFragment-----onEvent-----接收到了-----event.code == 1302 || event.msg.equals(session expired)-----")
                    // 清空当前的列表
                    notifyDataList?.clear()
                    adapter?.notifyDataSetChanged()
                    // 显示登录状态
                    requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showNoNetwork()
                } else {
                    // Any other failure, including a null code, empties the list and shows the
                    // error layout, whose retry button re-requests notifications.
                    Log.i("Tarot-Android", "-----NewMessageFragment-----onEvent-----接收到了-----else-----")
                    // 清空当前的列表
                    notifyDataList?.clear()
                    adapter?.notifyDataSetChanged()
                    // 显示错误状态
                    requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showError()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // 解绑eventbus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {

            }
        }
    }

    /**
     * Runs on every return to the tab, so while logged in both lists are re-requested on each
     * visit; when logged out only the status view changes and the existing lists are left as they
     * are.
     */
    override fun onResume() {
        super.onResume()
        // 获取通知的方法
        Log.i("Tarot-Android", "-----NewMessageFragment-----onResume-----LoginActivity.channel-----" + LoginActivity.channel + "-----")
        if (activity != null) {
            // 判断是否登录
            if (!Global.isLogin(activity)) { // 未登录
                Log.i("Tarot-Android", "-----NewMessageFragment-----onResume-----未登录-----")
                requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)?.showNoNetwork()
            } else { // 已登录
                Log.i("Tarot-Android", "-----NewMessageFragment-----onResume-----已登录-----")
                TarotApplication.requestAnswerNotify(false)
                // 获取推荐的达人信息
                getRecommendExpertList()
            }
        }

        // The page-arrival analytics event is logged on every resume, whether or not the user is
        // logged in.
        SupereraAnalysisSDK.logCustomEvent("lm-xx-yemiandaoda", null)
        Log.i("Superera_Log", "lm-xx-yemiandaoda")
    }

    /**************************************************   获取获取达人列表，显示在fragment的RecyclerView区域   ****************************************************************************/
    /**
     * 获取推荐的达人信息列表
     */
    private fun getRecommendExpertList() {
        // 等于0时表示上一个请求已经结束，可以进行下一个请求
        if (STATE_REQUEST_GET_RECOMMEND_EXPERT_LIST == 0) {
            STATE_REQUEST_GET_RECOMMEND_EXPERT_LIST = 1

            HttpUtils.getRecommendTalentList(false, 10000, 1, "", object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {

                    // If the activity is gone, the flag is reset through the main looper, because
                    // the UI-thread block below, which normally resets it, will not run.
                    if (activity == null || (activity!!.isDestroyed && activity!!.isFinishing)) {
                        Handler(Looper.getMainLooper()).post { STATE_REQUEST_GET_RECOMMEND_EXPERT_LIST = 0 }
                    }
                    if (activity != null) {
                        if (activity!!.isDestroyed && activity!!.isFinishing) return
                        activity?.runOnUiThread {
                            try {
                                // The cast is unchecked; a wrong payload type or a missing view
                                // (requireView throwing) lands in the catch, which still clears
                                // the flag so a later resume can retry.
                                val list = data as java.util.ArrayList<RecommendTalentListBean.DataBean>
                                if (list.isEmpty()) {
                                    // An empty result hides the section title with GONE,
                                    // collapsing its space, while a non-empty one shows it.
                                    requireView().findViewById<TextView>(R.id.tv_title_recommend_expert).visibility = View.GONE
                                } else {
                                    requireView().findViewById<TextView>(R.id.tv_title_recommend_expert).visibility = View.VISIBLE
                                }
                                experts.clear()
                                experts.addAll(list)
                                expertListAdapter?.notifyDataSetChanged()
                                STATE_REQUEST_GET_RECOMMEND_EXPERT_LIST = 0

                            } catch (e: Exception) {
                                STATE_REQUEST_GET_RECOMMEND_EXPERT_LIST = 0
                            }
                        }
                    }
                }

                override fun onFail() {
                    if (activity != null) {
                        if (activity!!.isDestroyed && activity!!.isFinishing) return
                        activity?.runOnUiThread {
                            try {
                                experts.clear()
                                expertListAdapter?.notifyDataSetChanged()
                                // Failure hides the title with INVISIBLE, which keeps its layout
                                // space, unlike the GONE used for an empty success.
                                requireView().findViewById<TextView>(R.id.tv_title_recommend_expert).visibility = View.INVISIBLE
                                STATE_REQUEST_GET_RECOMMEND_EXPERT_LIST = 0

                            } catch (e: Exception) {

                            }
                        }
                    }
                }

                // An expired login is handled the same way as onFail: the expert list is emptied,
                // the title is hidden, and the gate is released.
                override fun onLoginExpired() {
                    if (activity != null) {
                        if (activity!!.isDestroyed && activity!!.isFinishing) return
                        activity?.runOnUiThread {
                            try {
                                experts.clear()
                                expertListAdapter?.notifyDataSetChanged()
                                requireView().findViewById<TextView>(R.id.tv_title_recommend_expert).visibility = View.INVISIBLE
                                STATE_REQUEST_GET_RECOMMEND_EXPERT_LIST = 0

                            } catch (e: Exception) {

                            }
                        }
                    }
                }
            })
        }
    }


}
