/*
 * Runs the chat screen with one expert. It sends voice-chat invitations to the expert over Agora
 * RTM, loads chat history over HTTP, shows the expert's status and free-chat allowance, and tracks
 * whether the user follows the expert. History records pass through getHistoryMessageSuccess,
 * which turns each one into a MessageBean carrying a view-type number and appends it to messages
 * before the adapter is told to refresh. getDetailsByTalent fills imChatInfoDataBean and the
 * companion's chat_open and chat_price, then calls setUIData, which renders them. Follow requests
 * are serialized through STATE_FOLLOW_EXPERT, and every result ends in setFollowButtonState.
 */
package com.welrirel.qingsu.im.activity

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.GetFollowInfoBeanResp
import com.welrirel.qingsu.bean.reward.ImChatInfoDataBean
import com.welrirel.qingsu.customview.LoadingDialog
import com.welrirel.qingsu.im.adapter.ChatActivityMessageAdapter
import com.welrirel.qingsu.im.bean.Message
import com.welrirel.qingsu.im.bean.MessageBean
import com.welrirel.qingsu.im.model.ReportMessage
import com.welrirel.qingsu.im.utils.AgoraRtmChatManager
import com.welrirel.qingsu.im.utils.SoftKeyBoardListener
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions

/**
 * Expert identity and pricing are kept in the companion object, so every ChatActivity instance in
 * the process reads and overwrites the same values.
 */
class ChatActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var messageAdapter: ChatActivityMessageAdapter
    /**
     * Adapter positions index this list directly. sendVoiceChatRtmMessage keeps its pos and writes
     * to that index again when the send result arrives, so inserting or removing earlier entries
     * in the meantime would change which entry gets the result.
     */
    var messages: MutableList<MessageBean> = ArrayList()
    /**
     * Null until getDetailsByTalent succeeds. While it is null, setUIData hides both free-chat
     * views and leaves the online-status text unchanged.
     */
    private var imChatInfoDataBean: ImChatInfoDataBean.DataBean? = null
    var loadingDialog: LoadingDialog? = null
    /**
     * Last known follow state. Only setFollowButtonState writes it, and followExpert reads it to
     * decide between follow and unfollow.
     */
    private var hadFollow: Boolean = false
    /**
     * 0 means idle and 1 means a follow or unfollow request is in flight. followExpert returns
     * early unless this is 0, so repeated taps send only one request. Each of that request's three
     * callbacks sets it back to 0.
     */
    var STATE_FOLLOW_EXPERT = 0

    /**
     * These are static values shared by all instances. expert_id keys the history, details and
     * follow requests, and it is the username on expert-sent history entries. expertId_im is the
     * RTM peer id used for sending.
     */
    companion object {
        internal val TAG: String = ChatActivity::class.java.simpleName
        private var expert_id: String? = null
        private var expert_avatar: String? = null
        private var expertId_im: String? = null
        /**
         * Overwritten from open_chat by getDetailsByTalent, falling back to 0 when the field is
         * null. chat_price likewise falls back to 0.0.
         */
        private var chat_open = 0
        private var chat_price = 0.0
        private var expert_name: String? = null
    }

    /**
     * pos must be a valid index into messages. The entry is marked SENDING, a Message is built
     * from the current user's name and avatar, and the Message is serialized to JSON as the RTM
     * message text. It is sent to expertId_im with offline messaging enabled. The callbacks then
     * mark the same entry SEND_SUCCESS or SENDING_RTM_FAIL.
     */
    fun sendVoiceChatRtmMessage(content: String, isResend: Boolean, pos: Int) {
        messages[pos].sendingState = MessageBean.SENDING
        messageAdapter?.notifyItemChanged(pos)

        val rtmMessage: RtmMessage?
        val message = Message()
        message.username = Global.USER_NAME
        message.message_content = content
        message.avatar = Global.USER_AVATAR
        // The date is the current time converted to a string.
        message.date = DateUtils.currentTime.toString()
        message.message_type = Message.TYPE_VOICE_CHAT

        // If rtmClient is null, no message is created and the entry is marked SENDING_RTM_FAIL at
        // once.
        rtmMessage = AgoraRtmChatManager.rtmClient?.createMessage()
        if (rtmMessage == null) {
            messages[pos].sendingState = MessageBean.SENDING_RTM_FAIL
            messageAdapter.notifyItemChanged(pos)
            return
        }
        // The peer receives the whole Message, username, avatar, date and type included, as JSON
        // in the message body.
        rtmMessage?.text = Gson().toJson(message)

        //向此实例配置的 RTM 系统发送点对点消息
        val options = SendMessageOptions()
        options.enableOfflineMessaging = true//是否为离线消息true表示离线消息
        AgoraRtmChatManager.rtmClient?.sendMessageToPeer(expertId_im, rtmMessage, options, object : ResultCallback<Void> {
            // RTM 回调不在主线程，切回主线程刷新发送状态
            override fun onSuccess(aVoid: Void?) {
                runOnUiThread {
                    // pos was captured when the send started, so this updates whichever entry sits
                    // at that index now.
                    messages[pos].sendingState = MessageBean.SEND_SUCCESS
                    messageAdapter.notifyItemChanged(pos)
                }
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                runOnUiThread {
                    messages[pos].sendingState = MessageBean.SENDING_RTM_FAIL
                    messageAdapter.notifyItemChanged(pos)
                }
            }
        })
    }

    /**
     *  监听软键盘显示和隐藏
     */
    private fun setSoftKeyBoardShowAndHide() {
        // The listener is registered against this activity's window, so the callbacks fire for
        // this screen's keyboard.
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                //软键盘显示 做软键盘显示时逻辑操作
                if (hadShowMoreFunc) {
                    hideMoreFuncLayout()
                }
                hadShowKeyBoard = true
                // Scrolls to the newest entry so the latest message stays in view above the
                // keyboard.
                findViewById<RecyclerView>(R.id.messageRecyclerView).smoothScrollToPosition(messages.size - 1)
            }

            override fun keyBoardHide(height: Int) {
                //软键盘隐藏 做软键盘关闭时逻辑操作
                hadShowKeyBoard = false
            }
        })
    }

    //获取历史消息
    private fun getHistoryMessages() {
        // Records are appended in the order the server returns them, and the adapter is refreshed
        // once at the end. Existing entries are not cleared, so calling this again adds the same
        // records a second time.
        HttpUtils.getHistoryImRecord(this, expert_id, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                @Suppress("UNCHECKED_CAST")
                val reportMessages = data as List<ReportMessage>
                for (reportMessage in reportMessages) {
                    getHistoryMessageSuccess(reportMessage)
                }
                messageAdapter.notifyDataSetChanged()
            }

            // A failed request leaves messages unchanged.
            override fun onFail() {

            }

            // An expired login clears the stored user data and adds no history.
            override fun onLoginExpired() {
                Global.clearUserData(this@ChatActivity)
            }
        })
    }

    /**
     * The view-type number is chosen by sender and message_type. Own messages of types 0 to 4 map
     * to 5, 6, 7, 3 and 4. Expert messages of types 0, 1, 2 and 4 map to 0, 1, 2 and 4, and an
     * expert type 3 or any unlisted type adds nothing. For example, is_asc 1 with type 2 copies
     * voice_duration and appends view type 7.
     */
    internal fun getHistoryMessageSuccess(reportMessage: ReportMessage) {//获取历史消息成功回调
        val message = Message()
        if (reportMessage.`is_asc`() == 1) {//是否自己发过来的消息 0专家发给我 1 我发给专家
            // Appending "?" and the current time gives the avatar URL a query string that differs
            // on every load.
            message.avatar = Global.USER_AVATAR + "?" + DateUtils.currentTime
            // With an empty user avatar the suffix is dropped, so the avatar stays empty rather
            // than becoming just "?" plus a timestamp.
            if (TextUtils.isEmpty(Global.USER_AVATAR))
                message.avatar = Global.USER_AVATAR
            when (reportMessage.message_type) {
                0 -> {// 消息类型 0 文字 1 图片 2 语音 3 红包 4系统通知
                    message.date = reportMessage.created_time// 日期
                    message.message_content = reportMessage.message_content// 消息内容
                    // Own messages carry an empty username, while expert messages below use
                    // expert_id.
                    message.username = ""// 用户名
                    message.message_type = reportMessage.message_type// 消息类型 0 文字 1 图片 2 语音 3 红包 4系统通知
                    messages.add(MessageBean(message, 5))
                }
                1 -> {// 图片
                    message.date = reportMessage.created_time// 日期
                    message.message_content = reportMessage.message_content// 消息内容
                    message.username = ""// 用户名
                    message.message_type = reportMessage.message_type// 消息类型 0 文字 1 图片 2 语音 3 红包 4系统通知
                    messages.add(MessageBean(message, 6))
                }
                2 -> {// 语音
                    message.date = reportMessage.created_time// 日期
                    message.message_content = reportMessage.message_content// 消息内容
                    message.username = ""// 用户名
                    message.duration = reportMessage.voice_duration// 语音时长s
                    message.message_type = reportMessage.message_type// 消息类型 0 文字 1 图片 2 语音 3 红包 4系统通知
                    messages.add(MessageBean(message, 7))
                }
                3 -> {
                    message.date = reportMessage.created_time// 日期
                    message.message_content = reportMessage.message_content// 消息内容
                    message.username = ""// 用户名
                    message.message_type = reportMessage.message_type// 消息类型 0 文字 1 图片 2 语音 3 红包 4系统通知
                    messages.add(MessageBean(message, 3))
                }
                4 -> {
                    message.date = reportMessage.created_time// 日期
                    message.message_content = reportMessage.message_content// 消息内容
                    // System notices use system_msg_title as the username and view type 4,
                    // whichever side the record came from.
                    message.username = reportMessage.system_msg_title// 用户名
                    message.message_type = reportMessage.message_type// 消息类型 0 文字 1 图片 2 语音 3 红包 4系统通知
                    messages.add(MessageBean(message, 4))
                }
            }
        } else {
            // Expert entries use the companion's expert_avatar with the same time-based query
            // string. There is no empty check here, unlike the own-message branch.
            message.avatar = ChatActivity.expert_avatar + "?" + DateUtils.currentTime
            when (reportMessage.message_type) {
                0 -> {// 消息类型 0 文字 1 图片 2 语音 3 红包 4系统通知
                    message.date = reportMessage.created_time// 日期
                    message.message_content = reportMessage.message_content// 消息内容
                    message.username = ChatActivity.expert_id// 用户名
                    message.message_type = reportMessage.message_type// 消息类型 0 文字 1 图片 2 语音 3 红包 4系统通知
                    messages.add(MessageBean(message, 0))
                }
                1 -> {// 图片
                    message.date = reportMessage.created_time// 日期
                    message.message_content = reportMessage.message_content// 消息内容
                    message.username = ChatActivity.expert_id// 用户名
                    message.message_type = reportMessage.message_type// 消息类型 0 文字 1 图片 2 语音 3 红包 4系统通知
                    messages.add(MessageBean(message, 1))
                }
                2 -> {// 语音
                    message.date = reportMessage.created_time// 日期
                    message.message_content = reportMessage.message_content// 消息内容
                    message.username = ChatActivity.expert_id// 用户名
                    message.duration = reportMessage.voice_duration// 语音时长s
                    message.message_type = reportMessage.message_type// 消息类型 0 文字 1 图片 2 语音 3 红包 4系统通知
                    messages.add(MessageBean(message, 2))
                }
                4 -> {
                    message.date = reportMessage.created_time// 日期
                    message.message_content = reportMessage.message_content// 消息内容
                    message.username = reportMessage.system_msg_title// 用户名
                    message.message_type = reportMessage.message_type// 消息类型 0 文字 1 图片 2 语音 3 红包 4系统通知
                    messages.add(MessageBean(message, 4))
                }
            }
        }
    }

    /**
     * The parameter shadows the companion's expert_id. On success, imChatInfoDataBean is replaced,
     * chat_open and chat_price are updated, and setUIData redraws the header. On failure nothing
     * changes.
     */
    fun getDetailsByTalent(expert_id: String?) {
        HttpUtils.getDetailsByTalent(expert_id, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                val imChatInfoRespBean = data as ImChatInfoDataBean
                imChatInfoDataBean = imChatInfoRespBean.`data`
                ChatActivity.chat_open = imChatInfoRespBean.`data`?.open_chat?:0
                ChatActivity.chat_price = imChatInfoRespBean.`data`?.price?:0.0
                setUIData()
            }

            override fun onFail() {

            }

            override fun onLoginExpired() {
                Global.clearUserData(this@ChatActivity)
            }
        })
    }

    /**
     * Reads imChatInfoDataBean and the companion fields. It can run before details arrive, in
     * which case the free-chat views are hidden.
     */
    fun setUIData() {
        Log.i(TAG, "---expert_id-----" + expert_id)
        Log.i(TAG, "---expert_name-----" + expert_name)
        Log.i(TAG, "---chat_price-----" + chat_price)
        Log.i(TAG, "---chat_open-----" + chat_open)
        findViewById<TextView>(R.id.tv_peer_username).text = expert_name
        //0 离线 1 在线 2 忙碌
        when (imChatInfoDataBean?.online_status) {
            0 -> {
                findViewById<TextView>(R.id.tv_user_online_state).text = getString(R.string.str_online_status_offline)
                findViewById<TextView>(R.id.tv_user_online_state).setTextColor(Color.parseColor("#FFFF4D4D"))
            }
            1 -> {
                findViewById<TextView>(R.id.tv_user_online_state).text = getString(R.string.str_online_status_online)
                findViewById<TextView>(R.id.tv_user_online_state).setTextColor(Color.parseColor("#FF6AFF4D"))
            }
            2 -> {
                findViewById<TextView>(R.id.tv_user_online_state).text = getString(R.string.str_online_status_chat)
                findViewById<TextView>(R.id.tv_user_online_state).setTextColor(Color.parseColor("#FF4DA5FF"))
            }
        }
        // Hidden first and shown again only if the check below passes, so a stale tip is never
        // left showing.
        findViewById<TextView>(R.id.tv_free_chat_tips).visibility = View.GONE
        // The label appears only for a non-zero remaining time. For example, remain_chat_time 5
        // shows str_report_free, then "5", then str_recommend_min.
        if (imChatInfoDataBean?.remain_chat_time != null) {
            if (imChatInfoDataBean?.remain_chat_time == 0) {
                findViewById<TextView>(R.id.tv_free_chat).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_free_chat).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_free_chat).text = getString(R.string.str_report_free) + "" + imChatInfoDataBean?.remain_chat_time + getString(R.string.str_recommend_min)
            }
        } else {
            findViewById<TextView>(R.id.tv_free_chat).visibility = View.GONE
        }
        // Because && binds tighter than ||, the tips appear when both counts are non-null and not
        // both zero. For example, remain_im_num 0 with remain_chat_time 10 shows tips reading 0
        // times and 10 minutes.
        if (!(imChatInfoDataBean?.remain_chat_time == null || imChatInfoDataBean?.remain_im_num == null
        || imChatInfoDataBean?.remain_chat_time == 0 && imChatInfoDataBean?.remain_im_num == 0)) {
            findViewById<TextView>(R.id.tv_free_chat_tips).visibility = View.VISIBLE
            val free_times = "". plus(imChatInfoDataBean?.remain_im_num) + getString(R.string.str_chat_free_time_ci)
            val free_mins = "". plus(imChatInfoDataBean?.remain_chat_time) + getString(R.string.str_recommend_min)
            // The counts are wrapped in font tags so that Html.fromHtml colors them differently
            // from the surrounding text.
            val free_tips = "" +getString(R.string.str_chat_free_num)+ "<font  size=\"14\" color = \"#FEA32A\">" + free_times + "， </font>"+getString(R.string.str_chat_free_time)+"<font  size=\"14\" color = \"#FEA32A\">" + free_mins + "</font>"
            findViewById<TextView>(R.id.tv_free_chat_tips).text = Html.fromHtml(free_tips)
        }
    }

    //获取关注状态
    private fun getFollowInfo() {
        // A user who is not logged in is treated as not following, and no request is sent.
        if (Global.isLogin(this)) {
            // Action 0 only queries the follow status. A returned status of 1 means the user is
            // following.
            HttpUtils.getFollowInfo(this, expert_id, 0, object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    val getFollowInfoBeanResp = data as GetFollowInfoBeanResp
                    val isFollow = getFollowInfoBeanResp.`data`.status == 1
                    setFollowButtonState(isFollow)
                }

                // Any failure, including an expired login, shows the not-following state.
                override fun onFail() {
                    setFollowButtonState(false)
                }

                override fun onLoginExpired() {
                    Global.clearUserData(this@ChatActivity)
                    setFollowButtonState(false)
                }
            })
        } else {
            setFollowButtonState(false)
        }
    }

    /**
     * Sends action 2 to unfollow when hadFollow is true, and action 1 to follow otherwise. The
     * parameter shadows the field of the same name.
     */
    private fun followExpert(hadFollow: Boolean) {
        if (STATE_FOLLOW_EXPERT != 0) {
            return
        }
        STATE_FOLLOW_EXPERT = 1
        // Any earlier dialog is dismissed before a new one replaces the reference, so it does not
        // stay on screen.
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = LoadingDialog(this, R.style.TrasnsparentBgDialog)
        loadingDialog!!.show()
        HttpUtils.getFollowInfo(this, expert_id, if (hadFollow) 2 else 1, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                // On success the state becomes the opposite of what was sent. The response body is
                // not read.
                setFollowButtonState(!hadFollow)
                loadingDialog?.dismiss()
                STATE_FOLLOW_EXPERT = 0
            }

            override fun onFail() {
                Toast.makeText(this@ChatActivity, if (hadFollow) "取消关注失败，请稍后重试！" else "关注失败，请稍后重试！", Toast.LENGTH_SHORT).show()
                loadingDialog?.dismiss()
                STATE_FOLLOW_EXPERT = 0
            }

            override fun onLoginExpired() {
                Global.clearUserData(this@ChatActivity)
                Toast.makeText(this@ChatActivity, "登录过期，请重新登录！", Toast.LENGTH_SHORT).show()
                loadingDialog?.dismiss()
                STATE_FOLLOW_EXPERT = 0
            }
        })
    }

    /**
     * Only records the state in hadFollow. This method touches no views.
     */
    private fun setFollowButtonState(isFollow: Boolean) {
        hadFollow = isFollow
    }

}
