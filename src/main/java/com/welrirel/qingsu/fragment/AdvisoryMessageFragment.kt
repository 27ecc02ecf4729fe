/*
 * Drives the message tab: an answer-notification entry and an official-notification entry, each
 * with an unread dot and a preview line, above a list of chat conversations. Conversations live in
 * the companion's shared chatMessageList. getChatMessageListOpen replaces that list from the
 * server, and seedChatMessage updates or inserts one conversation from a pushed message. Both
 * change the list on the main thread, refresh a fragment's adapter and post the summed unread
 * count as MessageEvent 1102. The fragment registers with EventBus from onCreateView until
 * onDestroyView and reads sticky NotifyEvent posts to fill the previews, or shows the login prompt
 * when the session has expired.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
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
import com.classic.common.MultipleStatusView
import com.google.gson.Gson
import com.welrirel.qingsu.R
import com.welrirel.qingsu.TarotApplication
import com.welrirel.qingsu.activity.AnswerNotifyListActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.OfficialNotifyListActivity
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity
import com.welrirel.qingsu.bean.AnswerNotifyBean
import com.welrirel.qingsu.events.MessageEvent
import com.welrirel.qingsu.events.NotifyEvent
import com.welrirel.qingsu.im.activity.ChatActivity
import com.welrirel.qingsu.im.adapter.ChatMessageListAdapter
import com.welrirel.qingsu.im.model.ChatMessageListBean
import com.welrirel.qingsu.im.model.NewMsgNoticeBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 消息：解答通知、官方通知两个入口，下面是聊天列表
 */
class AdvisoryMessageFragment : Fragment(), View.OnClickListener {

    var rootView: View? = null
    /**
     * Created in onViewCreated and nulled in onDestroyView, so companion refreshes that reach
     * instance?.chatAdapter do nothing while no view exists.
     */
    var chatAdapter: ChatMessageListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_advisory_message, container, false)
        // Set before the view exists, so a list fetched by the companion refreshes this fragment's
        // adapter once one is attached.
        instance = this
        // 注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MultipleStatusView>(R.id.multipleStatusView).setOnRetryClickListener { v ->
            if (!Global.isFastClick(800)) {
                when (v.id) {
                    // 未登录时显示的是无网络布局，点击去登录
                    R.id.no_network_retry_view -> LoginActivity.launch(activity, false, false, true)
                    // On the error view, retry reloads only for a logged-in user; otherwise the
                    // click does nothing.
                    R.id.error_retry_view -> if (Global.isLogin(activity)) {
                        getChatMessageListOpen(activity)
                        TarotApplication.requestAnswerNotify(false)
                    }
                }
            }
        }
        view.findViewById<View>(R.id.rl_answer_notify).setOnClickListener(this)
        view.findViewById<View>(R.id.rl_official_notify).setOnClickListener(this)

        // The adapter wraps the shared companion list itself, so changes made there show after
        // notifyDataSetChanged without being copied.
        chatAdapter = ChatMessageListAdapter(chatMessageList)
        chatAdapter?.setClickCallback(object : ChatMessageListAdapter.OnClickCallback {
            override fun clickItem(type: Int, expert_id: String, expert_avatar: String, expert_name: String, chat_open: Int?, chat_price: Int?) {
                // Uses a 1000 ms window, where the other click handlers here use 800 ms.
                if (Global.isFastClick(1000)) return
                when (type) {
                    // 点击头像：达人详情
                    1 -> ExpertDetailActivity.launch(activity, expert_id, expert_avatar, chat_open, 0)
                    // 点击消息：进入聊天
                    2 -> ChatActivity.launch(activity, expert_id, expert_avatar)
                }
            }
        })
        view.findViewById<RecyclerView>(R.id.chatRecyclerView).layoutManager = LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.chatRecyclerView).adapter = chatAdapter
    }

    override fun onResume() {
        super.onResume()
        val statusView = requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
        if (!Global.isLogin(activity)) {
            // 未登录：清空聊天列表，显示去登录
            chatMessageList.clear()
            chatAdapter?.notifyDataSetChanged()
            statusView.showNoNetwork()
        } else {
            statusView.showContent()
            // The dots are drawn from the stored flags first, then the chat list and the answer
            // notifications are requested again.
            setNotifyRedDot()
            getChatMessageListOpen(activity)
            TarotApplication.requestAnswerNotify(false)
        }
    }

    /**
     * 两个通知入口的红点，未读标记由 TarotApplication 轮询时写入
     */
    private fun setNotifyRedDot() {
        // The default of true hides a dot when no flag has been stored; only a stored false shows
        // it.
        val hadReadAnswer = SPUtils.getBoolean(activity, "HAD_READ_ANSWER_NOTIFY", true)
        val hadReadOfficial = SPUtils.getBoolean(activity, "HAD_READ_OFFICIAL_NOTIFY", true)
        requireView().findViewById<TextView>(R.id.tv_answer_red_dot).visibility = if (hadReadAnswer) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_official_red_dot).visibility = if (hadReadOfficial) View.GONE else View.VISIBLE
    }

    @Subscribe(sticky = true)
    fun onEvent(event: NotifyEvent) {
        // The handler may run on the posting thread, so the view work goes to the UI thread; a
        // null activity drops the event.
        activity?.runOnUiThread {
            if (view == null) return@runOnUiThread
            if (event.code != null && event.code == 0) {
                // With code 0, notifys must be non-null and every entry an AnswerNotifyBean, or
                // this throws. notify_type 0 fills the answer preview and any other value the
                // official one, so a later row of the same type overwrites an earlier one.
                for (notify in event.notifys!!) {
                    val bean = notify as AnswerNotifyBean
                    if (bean.notify_type == 0) {
                        requireView().findViewById<TextView>(R.id.tv_answer_content).text = bean.answer_content
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_official_content).text = bean.official_content
                    }
                }
                setNotifyRedDot()
            } else if ((event.code != null && event.code == 1302) || event.msg.equals("session expired")) {
                // 登录过期
                chatMessageList.clear()
                chatAdapter?.notifyDataSetChanged()
                // Like the logged-out case in onResume, an expired session empties the list and
                // shows the no-network layout, whose retry opens login.
                requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showNoNetwork()
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == null || Global.isFastClick(800)) return
        when (v.id) {
            R.id.rl_answer_notify -> {
                // The flag is saved and the dot redrawn before the list opens, so the dot is
                // already gone when the user comes back.
                SPUtils.putBoolean(activity, "HAD_READ_ANSWER_NOTIFY", true)
                setNotifyRedDot()
                Global.setMessageRedDot()
                AnswerNotifyListActivity.launch(requireContext())
            }
            R.id.rl_official_notify -> {
                SPUtils.putBoolean(activity, "HAD_READ_OFFICIAL_NOTIFY", true)
                setNotifyRedDot()
                Global.setMessageRedDot()
                OfficialNotifyListActivity.launch(requireContext())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 解绑eventbus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        chatAdapter = null
        // Cleared only when it still points here, so it never wipes a newer fragment that has
        // already set itself.
        if (instance === this) {
            instance = null
        }
    }

    companion object {
        const val TAG = "AdvisoryMessageFragment"

        /**
         * The fragment whose view currently exists, or null.
         */
        var instance: AdvisoryMessageFragment? = null

        /**
         * The chat list is shared, so a list fetched before the view exists is shown as soon as it
         * is created. It is only changed on the main thread.
         */
        val chatMessageList = ArrayList<ChatMessageListBean.DataBean>()

        /**
         * 获取聊天消息列表，并更新消息tab的未读数
         */
        fun getChatMessageListOpen(activity: Activity?) {
            // Returns without a request when there is no activity or no login.
            if (activity == null || !Global.isLogin(activity)) return
            HttpUtils.getChatMessageList(object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    val bean = data as ChatMessageListBean
                    // The list is changed only after posting to the main looper, whatever thread
                    // the callback runs on.
                    Handler(Looper.getMainLooper()).post {
                        chatMessageList.clear()
                        chatMessageList.addAll(bean.data)
                        instance?.chatAdapter?.notifyDataSetChanged()
                        postUnreadNum()
                    }
                }

                // On failure the list and the unread count stay as they were.
                override fun onFail() {
                    Log.i(TAG, "-----getChatMessageList-----onFail-----")
                }

                override fun onLoginExpired() {
                    Handler(Looper.getMainLooper()).post {
                        // Clears stored user data, empties the list and posts an unread count of
                        // 0.
                        Global.clearUserData(activity)
                        chatMessageList.clear()
                        instance?.chatAdapter?.notifyDataSetChanged()
                        postUnreadNum()
                    }
                }
            })
        }

        /**
         * Kryonet 推送的新消息：更新该达人的会话（没有则新建）并移到列表最前面
         * @param content NewMsgNoticeBean 的 JSON
         */
        fun seedChatMessage(fragment: AdvisoryMessageFragment?, content: String?) {
            // Gson returns null for null or empty content, which ends here; malformed JSON throws.
            val notice = Gson().fromJson(content, NewMsgNoticeBean::class.java) ?: return
            Handler(Looper.getMainLooper()).post {
                // Matches on peer_id against expertId. An existing conversation keeps its
                // created_time and unread count and is taken out so it can move to the top.
                var item = chatMessageList.firstOrNull { it.peer_id == notice.expertId }
                if (item == null) {
                    item = ChatMessageListBean.DataBean()
                    item.peer_id = notice.expertId
                    item.created_time = notice.createdTime
                } else {
                    chatMessageList.remove(item)
                }
                item.peer_name = notice.expertNickname
                item.peer_avatar = notice.expertAvatar
                item.last_msg_content = notice.msgContent
                item.last_msg_type = notice.msgType
                item.updated_time = notice.updatedTime
                item.read_content_id = notice.readContentId
                // isAsc 0 是达人发给我的消息
                if (notice.isAsc == 0) {
                    // Only messages from the expert raise the count: two such pushes on a
                    // conversation at 1 leave it at 3.
                    item.unread_num++
                }
                chatMessageList.add(0, item)
                // Refreshes the fragment passed in, not instance, so a null fragment skips the
                // redraw but the unread count is still posted.
                fragment?.chatAdapter?.notifyDataSetChanged()
                postUnreadNum()
            }
        }

        /**
         * 消息tab的未读数（MainActivity 处理 1102）
         */
        private fun postUnreadNum() {
            // Sums every conversation's unread_num: conversations at 2 and 3 post
            // MessageEvent(1102, 5).
            EventBus.getDefault().post(MessageEvent(1102, chatMessageList.sumOf { it.unread_num }))
        }
    }
}
