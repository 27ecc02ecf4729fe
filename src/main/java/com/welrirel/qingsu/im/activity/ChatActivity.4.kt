/*
 * Sends chat text and voice-chat messages in two stages: the message is first reported to the app
 * server through RetrofitUtils.reportChatMessage, and only after that succeeds is it delivered to
 * the peer through the Agora RTM client. Each new outgoing message is appended to the shared
 * `messages` list in state SENDING. Its list index is carried through the callbacks so that each
 * stage updates the same row. On resend, the stored sendingState of that row picks the stage to
 * restart from. When Global.is_count is nonzero, a remaining-count lookup runs before a text send.
 */
package com.welrirel.qingsu.im.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.welrirel.qingsu.R
import com.welrirel.qingsu.callback.RetrofitHttpCallback
import com.welrirel.qingsu.im.bean.Message
import com.welrirel.qingsu.im.bean.MessageBean
import com.welrirel.qingsu.im.bean.MessageBean.Companion.SENDING
import com.welrirel.qingsu.im.bean.MessageBean.Companion.SENDING_RTM_FAIL
import com.welrirel.qingsu.im.bean.MessageBean.Companion.SENDING_SERVER_FAIL
import com.welrirel.qingsu.im.model.ReportMessage
import com.welrirel.qingsu.im.utils.AgoraRtmChatManager
import com.welrirel.qingsu.retrofit.RetrofitUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils
import io.agora.rtm.SendMessageOptions

class ChatActivity : AppCompatActivity(), View.OnClickListener  {



    /**
     * 根据是否有文字录入改变不同的布局
     */
    private fun moveLayoutWhenClickEditText() {
        // Only the hint's visibility follows the text: it shows while the field is empty and hides
        // otherwise, while iv_add ends VISIBLE and tv_send ends GONE in both branches.
        findViewById<EditText>(R.id.et_input).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_send).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_hint).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_send).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                }
            }
        })

        // The keyboard's send action posts the field's current text as a new message; resendPos 0
        // is ignored because the position is only read when isResend is true.
        findViewById<EditText>(R.id.et_input).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND -> {
                    sendTextMessage(findViewById<EditText>(R.id.et_input).text.toString(), false, 0)
                    // Returning true consumes the send action; any other action falls through to
                    // false so the framework handles it.
                    return@OnEditorActionListener true
                }
            }
            false
        })

        // Tapping the input collapses the extra-functions panel if it is open, so the keyboard and
        // panel are not shown together.
        findViewById<EditText>(R.id.et_input).setOnClickListener {
            if (hadShowMoreFunc) {
                hideMoreFuncLayout()
            }
        }
    }

    /**
     * 发送文本消息
     */
    private fun sendTextMessage(content: String, isResend: Boolean, resendPos: Int, isEditTextInput: Boolean = true) {
        // With Global.is_count equal to 0 the send proceeds at once; otherwise the available count
        // for expert_id is fetched first, and SendTextMessageCallback receives all the send
        // arguments to decide what follows.
        if (Global.is_count == 0) {
            canSendTextMessage(content, isResend, resendPos, isEditTextInput)
        } else {
            HttpUtils.getAvailableNum(expert_id, SendTextMessageCallback(this, content, isResend, resendPos, isEditTextInput))
        }
    }

    fun canSendTextMessage(content: String, isResend: Boolean, resendPos: Int, isEditTextInput: Boolean = true) {
        // A new message always starts at the server report; a resend restarts only the stage that
        // failed.
        if (!isResend) {
            sendTextServerMessage(content, isResend, resendPos, isEditTextInput)
        } else {
            // resendPos must be a valid index into messages. A row in SENDING_SERVER_FAIL is
            // reported again, a row in SENDING_RTM_FAIL only redoes the RTM delivery, and any
            // other state, including null, does nothing.
            val sendingState = messages[resendPos].sendingState
            if (sendingState != null && sendingState == SENDING_SERVER_FAIL) {
                sendTextServerMessage(content, isResend, resendPos, isEditTextInput)
            } else if (sendingState != null && sendingState == SENDING_RTM_FAIL) {
                sendTextRtmMessage(content, isResend, resendPos)
            }
        }
    }

    fun sendTextServerMessage(content: String, isResend: Boolean, resendPos: Int, isEditTextInput: Boolean = true) {
        // The field is checked and cleared only for new typed messages; the text actually sent is
        // the content argument. Clearing the field also fires the watcher, which shows the hint
        // again.
        if (!isResend) {
            if (isEditTextInput) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_input).text)) {
                    ToastUtils.showInCenter(this@ChatActivity, "输入内容不可为空！")
                    return
                }
                //清空输入框
                findViewById<EditText>(R.id.et_input).setText(null)
            }
        }
        // The local display item stores Global.USER_ID as username, whereas the RTM payload built
        // in sendTextRtmMessage uses Global.USER_NAME.
        val messageData = Message()
        messageData.username = Global.USER_ID
        messageData.message_content = content
        messageData.avatar = Global.USER_AVATAR
        messageData.date = DateUtils.getCurrentTime().toString()
        messageData.message_type = 0

        var msgCurrentPos = 0
        if (!isResend) {
            //向RecyclerView中添加一个Item，并且滚动到最新的消息以显示
            messages.add(MessageBean(messageData, 5, SENDING))
            // The new row is the last index; for example, a list of 4 items becomes 5 after the
            // add, so msgCurrentPos is 4, and the callbacks below capture that value.
            msgCurrentPos = messages.size - 1
            messageAdapter.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.messageRecyclerView).smoothScrollToPosition(msgCurrentPos)
        } else {
            msgCurrentPos = resendPos
        }
        // On resend, this resets the old row from its failure state to SENDING before the report
        // is retried.
        messages[msgCurrentPos].sendingState = SENDING
        messageAdapter.notifyItemChanged(msgCurrentPos)
        messageAdapter.notifyDataSetChanged()

        Log.i(TAG, "USER_ID:" + Global.USER_ID)
        val message = ReportMessage()
        message.s_id = Global.USER_ID
        message.b_id = expert_id
        message.s_nickname = Global.USER_NAME
        message.s_avatar = Global.USER_AVATAR;
        message.b_nickname = expert_name
        message.b_avatar = expert_avatar
        message.send_type = 0
        message.is_asc = 1
        message.message_content = content
        message.created_time = DateUtils.getCurrentTime().toString()
        message.is_read = is_read
        message.voice_duration = 0
        message.system_msg_title = ""
        // The count flag is copied from Global.is_count here, while the voice-chat report always
        // sends 0.
        message.is_count = Global.is_count
        message.is_filter = 0
        RetrofitUtils.reportChatMessage(this@ChatActivity, message, object : RetrofitHttpCallback {

            override fun onSuccess(data: Any?) {
                Log.i(TAG, "-----发送消息成功----->获取聊天室信息")

                // After a successful report the chat-room info is refreshed, then the message
                // moves on to RTM delivery.
                getImChatInfoData()

                //发送成功后，调用声网RTM实时通信
                var rtmMessage = AgoraRtmChatManager.getRtmClient()?.createMessage()
                rtmMessage?.setText(Gson().toJson(messageData))
                // The same row index is passed on so that the RTM stage and its callback update
                // this message's row.
                sendTextRtmMessage(content, isResend, msgCurrentPos)
            }

            override fun onLoginExpired() {
                ToastUtils.showInCenter(this@ChatActivity, "登录过期，请退出重试！")
            }

            // Both branches mark the row SENDING_SERVER_FAIL, so a later resend restarts from the
            // server report; only a new message also scrolls to its row.
            override fun onFail() {
                if (!isResend) {
                    ToastUtils.showInCenter(this@ChatActivity, "发送信息失败")
                    messages.get(msgCurrentPos).sendingState = SENDING_SERVER_FAIL
                    messageAdapter.notifyItemChanged(msgCurrentPos)
                    findViewById<RecyclerView>(R.id.messageRecyclerView).smoothScrollToPosition(msgCurrentPos)
                } else {
                    ToastUtils.showInCenter(this@ChatActivity, "发送信息失败")
                    messages.get(msgCurrentPos).sendingState = SENDING_SERVER_FAIL
                    messageAdapter.notifyItemChanged(msgCurrentPos)
                }
            }
        })
    }

    /**
     * RTM声网实时通信发送消息
     */
    fun sendTextRtmMessage(content: String, isResend: Boolean, pos: Int) {
        // Setting SENDING here also covers an RTM-only resend, which does not pass through the
        // server stage; pos must be a valid index.
        messages.get(pos).sendingState = SENDING
        messageAdapter.notifyItemChanged(pos)

        val message = Message()
        message.username = Global.USER_NAME
        message.message_content = content
        message.avatar = Global.USER_AVATAR
        message.date = DateUtils.getCurrentTime().toString()
        message.message_type = 0

        // The payload is the Message serialized to JSON by Gson and sent as RTM text. If
        // getRtmClient returns null, the safe calls skip both creating and sending, so no RTM
        // callback runs.
        var rtmMessage = AgoraRtmChatManager.getRtmClient()?.createMessage()
        rtmMessage?.setText(Gson().toJson(message))
        // Offline messaging asks RTM to keep the message for the peer if that peer is not online.
        var sendMessageOptions = SendMessageOptions().apply {
            this.enableOfflineMessaging = true
        }

        // Delivery targets expertId_im, while the server report addresses expert_id.
        // SendTextRtmMessageCallback receives isResend and pos to update the row when the result
        // arrives.
        AgoraRtmChatManager.getRtmClient()?.sendMessageToPeer(expertId_im, rtmMessage, sendMessageOptions, SendTextRtmMessageCallback(this@ChatActivity, isResend, pos))

    }

    /**
     * 发送语音聊天消息
     */
    fun sendVoiceChatServerMessage(content: String, isResend: Boolean, resendPos: Int, isEditTextInput: Boolean = true) {
        // The flow is the same as for text, except the message type is Message.TYPE_VOICE_CHAT,
        // the bean type is 3, the count check is skipped, and the RTM stage goes through
        // sendVoiceChatRtmMessage.
        if (!isResend) {
            if (isEditTextInput) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_input).text)) {
                    ToastUtils.showInCenter(this@ChatActivity, "输入内容不可为空！")
                    return
                }
                //清空输入框
                findViewById<EditText>(R.id.et_input).setText(null)
            }
        }
        val messageData = Message()
        messageData.username = Global.USER_ID
        messageData.message_content = content
        messageData.avatar = Global.USER_AVATAR
        messageData.date = DateUtils.getCurrentTime().toString()
        messageData.message_type = Message.TYPE_VOICE_CHAT

        var msgCurrentPos = 0
        if (!isResend) {
            //向RecyclerView中添加一个Item，并且滚动到最新的消息以显示
            messages.add(MessageBean(messageData, 3, SENDING))
            // As for text, the appended row's index is the last one and is captured by the
            // callbacks below.
            msgCurrentPos = messages.size - 1
            messageAdapter.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.messageRecyclerView).smoothScrollToPosition(msgCurrentPos)
        } else {
            msgCurrentPos = resendPos
        }
        messages[msgCurrentPos].sendingState = SENDING
        messageAdapter.notifyItemChanged(msgCurrentPos)
        messageAdapter.notifyDataSetChanged()

        Log.i(TAG, "USER_ID:" + Global.USER_ID)
        val message = ReportMessage()
        message.s_id = Global.USER_ID
        message.b_id = expert_id
        message.s_nickname = Global.USER_NAME
        message.s_avatar = Global.USER_AVATAR;
        message.b_nickname = expert_name
        message.b_avatar = expert_avatar
        message.send_type = 0
        message.is_asc = 1
        message.message_content = content
        message.created_time = DateUtils.getCurrentTime().toString()
        message.is_read = is_read
        message.message_type = Message.TYPE_VOICE_CHAT
        message.voice_duration = 0
        message.system_msg_title = ""
        // Voice-chat reports always send is_count 0, whatever Global.is_count holds.
        message.is_count = 0
        message.is_filter = 0
        RetrofitUtils.reportChatMessage(this@ChatActivity, message, object : RetrofitHttpCallback {

            override fun onSuccess(data: Any?) {
                Log.i(TAG, "-----发送消息成功----->获取聊天室信息")

                getImChatInfoData()

                //发送成功后，调用声网RTM实时通信
                var rtmMessage = AgoraRtmChatManager.getRtmClient()?.createMessage()
                rtmMessage?.setText(Gson().toJson(messageData))
                // After a successful report, the voice-chat RTM stage runs on the same row index.
                sendVoiceChatRtmMessage(content, isResend, msgCurrentPos)
            }

            override fun onLoginExpired() {
                ToastUtils.showInCenter(this@ChatActivity, "登录过期，请退出重试！")
            }

            // A failed report leaves the row in SENDING_SERVER_FAIL, so a resend starts again from
            // the server stage.
            override fun onFail() {
                if (!isResend) {
                    ToastUtils.showInCenter(this@ChatActivity, "发送信息失败")
                    messages.get(msgCurrentPos).sendingState = SENDING_SERVER_FAIL
                    messageAdapter.notifyItemChanged(msgCurrentPos)
                    findViewById<RecyclerView>(R.id.messageRecyclerView).smoothScrollToPosition(msgCurrentPos)
                } else {
                    ToastUtils.showInCenter(this@ChatActivity, "发送信息失败")
                    messages.get(msgCurrentPos).sendingState = SENDING_SERVER_FAIL
                    messageAdapter.notifyItemChanged(msgCurrentPos)
                }
            }
        })
    }

}
