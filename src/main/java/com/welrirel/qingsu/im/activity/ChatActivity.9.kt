/*
 * Holds the chat screen's shared entry data, keys and codes in a companion object, plus static
 * helpers that open the screen, query a peer's online status and report system messages. launch
 * packs the expert id, avatar and entry source into an Intent. reportChatMessage turns a
 * report_type code into a text and title, builds a local system Message and a server
 * ReportMessage, and hands both to RetrofitUtils through ReportChatMessageCallback. The lateinit
 * keys and TAG must be assigned before launch or reportChatMessage run, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.welrirel.qingsu.im.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.welrirel.qingsu.im.bean.Message
import com.welrirel.qingsu.im.model.ReportMessage
import com.welrirel.qingsu.im.utils.AgoraRtmChatManager
import com.welrirel.qingsu.retrofit.RetrofitUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import java.io.File
import kotlin.jvm.internal.Ref

class ChatActivity :AppCompatActivity(), View.OnClickListener{
    private var is_read: Int = 0

    /**
     * 处理Java静态公共对象，有点类似Java static变量
     *
     */
    companion object {

        /**
         * These codes have private setters, so other classes can only read them; several share the
         * value 0 and are told apart by where they are used.
         */
        val GET_URL_CONNECTION_SUCCESS = 0
        var GET_URL_CONNECTION_FAIL = 1
            private set
        /**
         * 检查rtm是否意外断开
         */
        var CHECK_RTM_CONNECTION = 2
            private set
        var SET_ET_AUTO_FOCUS = 0
            private set
        /**
         * 录音功能的地址

         */
        var chatRecordDirectory : String? = null
            private set
        /**
         * 封装于对聊天界面的一些入口的记录 1忘记提醒 2-离线提醒 6-扫一扫首页提醒 7-关注用户
         */
        var APPOINT_TIME_REMIND = 1
            private set
        var OFFLINE_CHAT_REMIND = 2
            private set
        var SCAN_HOME_PAGE_REMIND = 6
            private set
        var FOLLOW_REMIND = 7
            private set
        var VOICE_CHAT = 10
            private set

        /**
         * Activity的INSTANCE对象
         */
        var instance: ChatActivity?=null
        val CHAT_MISSING_REMIND = 0


        /**
         * Reading this before it is assigned throws, like the other lateinit keys below.
         */
        lateinit var CHAT_PRICE_KEY: String

        /**
         * 入口静态对象常量
         */
        internal lateinit var TAG: String
        /**
         * launch uses these as Intent extra names, so they must hold the same strings the screen
         * reads back.
         */
        lateinit var EXPERT_ID_KEY: String
        lateinit var EXPERT_AVATAR_KEY: String
        lateinit var EXPERT_NAME_KEY: String
        lateinit var CHAT_OPEN_KEY: String
        /**
         * 入口数据
         */
        var expert_id: String = ""
        var expert_avatar: String = ""
        var expert_name: String = ""
        var from = 0
        var chat_open = 0
        var chat_price = 0.0
        /**
         * 记录一个专家ID
         */
        var expertId_im: String = ""

        /**
         * 启动IM聊天界面的静态方式
         *
         * @param context      当前的Context
         * @param expert_id    专家ID
         * @param expert_avatar 专家头像
         */
        fun launch(context: Context?,expert_id: String?, expert_avatar: String?, from: Int = 0) {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra(EXPERT_ID_KEY, expert_id)
            intent.putExtra(EXPERT_AVATAR_KEY, expert_avatar)
            // This extra uses the literal "from" as its name, not a key field.
            intent.putExtra("from", from)
            // With a null context the Intent is still built, but nothing is started.
            context?.startActivity(intent)
        }

        fun isFileExist(filePath: String): Boolean {
            val file = File(filePath)
            val flag = file.exists()
            // Logs the result before returning it.
            Log.i("Tarot-Android", "----------isFileExist: -----" + (if (flag) "文件存在" else "文件不存在") + "----------")
            return flag
        }

        /**
         * 查询用户是否在线
         */

        fun queryUserIMStatus(activity: Activity, expert_id: String?, queryResult: QueryResult) {

            // The peer id is "tarotist_" plus the expert id, so a null id gives "tarotist_null".
            // If getRtmClient returns null, the safe call skips the query and queryResult is never
            // called.
            AgoraRtmChatManager.getRtmClient()?.queryPeersOnlineStatus(
                setOf("tarotist_$expert_id"), UserIMStatusCallback(activity,expert_id, queryResult)
            )
        }


        fun queryExpertStatusIM(
            activity: Activity,
            expert_id: String,
            start_time: String?,
            end_time: String?,
            report_type: Int,
            message_type: Int
        ) {
            // Same as reportChatMessage, with is_read fixed at 0.
            return reportChatMessage(
                activity,
                expert_id,
                start_time,
                end_time,
                0,
                report_type,
                message_type
            )
        }

        /**
         * 根据report_type构建系统消息，并上报到服务器
         */
        fun reportChatMessage(
            activity: Activity,
            expert_id: String,
            start_time: String?,
            end_time: String?,
            is_read: Int,
            report_type: Int,
            message_type: Int
        ) {
            Log.i(TAG, "-----OffLine:reportChatMessage----$is_read" + "report_type-----" + report_type.toString())
            var system_msg_title = ""
            var savedMode = 0
            var message_content = ""
            // For example, code 1 with "10:00" and "11:00" puts both times into the invite text
            // and sets savedMode to 1. Code 10 treats start_time as the call length and leaves the
            // title empty and savedMode 0. Any other code leaves the text empty.
            if (report_type == APPOINT_TIME_REMIND) {
                message_content = "" + Global.USER_NAME + "邀请您" + start_time + "-" + end_time + "进行连麦咨询，请及时与" + "用户确认预约，并预留足够的时间进行连麦。"
                system_msg_title = "语音预约提醒"
                savedMode = 1
            } else if (report_type == OFFLINE_CHAT_REMIND) {

                message_content = "由于您的离线错过了" + Global.USER_NAME + "的连麦请求，去打个招呼吧！"
                system_msg_title = "语音通话提醒"
                savedMode = 1
            } else if (report_type == VOICE_CHAT) {
                //通话时长
                message_content = "通话时长：$start_time"
            }

            // This Message is not sent here; it is only passed to the callback.
            val message = Message()
            message.setUsername(Global.USER_NAME)
            message.setMessage_content(message_content)
            message.setAvatar(Global.USER_AVATAR)
            message.setDate(DateUtils.getCurrentTime().toString())
            message.message_type = Message.TYPE_SYSTEM
            Log.i(TAG, "USER_ID:" + Global.USER_ID)

            val reportMessage = ReportMessage()
            reportMessage.setS_id(Global.USER_ID)
            reportMessage.setB_id(expert_id)
            reportMessage.setS_nickname(Global.USER_NAME)
            // The sender avatar goes out empty, while the local Message carries
            // Global.USER_AVATAR.
            reportMessage.setS_avatar("")
            reportMessage.setB_nickname(ChatActivity.expert_name)
            reportMessage.setB_avatar(ChatActivity.expert_avatar)
            reportMessage.setSend_type(0)
            reportMessage.set_asc(1)
            reportMessage.setMessage_content(message_content)
            reportMessage.setCreated_time(DateUtils.getCurrentTime().toString())
            reportMessage.setMessage_type(message_type)
            reportMessage.set_read(is_read)
            reportMessage.setVoice_duration(0)
            reportMessage.setSystem_msg_title(system_msg_title)
            reportMessage.set_count(0)
            // savedMode is sent as the filter flag, so it is 1 only for codes 1 and 2.
            reportMessage.set_filter(savedMode)
            RetrofitUtils.reportChatMessage(activity, reportMessage,ReportChatMessageCallback(message,activity))
        }

        /**
         * 发起聊天请求前的会话可用检查
         *
         * @param activity
         */
        fun isCanSendMessage(activity: Activity): Boolean {
            // The callback gets this shared BooleanRef so it can set the flag. The method returns
            // the flag as it stands when getAvailableNum returns.
            val isExist = Ref.BooleanRef()
            isExist.element = false
            HttpUtils.getAvailableNum(expert_id,
                AvailableNumCallback(activity,isExist))

            return isExist.element
        }


        /**
         * Gives one callback for each of the three outcomes of queryUserIMStatus.
         */
        interface QueryResult {
            /**
             * 离线
             */
            fun OffLine()

            /**
             * 在线
             */
            fun OnLine()

            /**
             * 查询失败
             */
            fun onFail()
        }
    }
}
