/*
 * Keeps one process-wide Kryonet client for voice-chat and chat-room signalling, and wraps each
 * outgoing message in a KryonetBean that carries an integer code and a Gson JSON string.
 * initKryonet builds the client, registers the classes to be serialized, attaches a listener and
 * connects on a background thread; the listener then drives reconnects, the handshake messages and
 * the dispatch of incoming codes through receiveMsg. Each outgoing message is built and sent by
 * its own Runnable on a new thread, reading ids from SPUtils and Global at send time. The
 * companion's flags and VoiceChatActivity's static state are shared without locks between the
 * caller threads, the Kryonet listener thread and Timer threads.
 */
package com.welrirel.qingsu.kryonet

import android.util.Log

import com.bun.miitmdid.core.JLibrary
import com.esotericsoftware.kryonet.Client
import com.esotericsoftware.kryonet.Connection
import com.esotericsoftware.kryonet.Listener
import com.google.gson.Gson
import com.welrirel.qingsu.activity.voice.VoiceChatActivity
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.fragment.AdvisoryMessageFragment
import com.welrirel.qingsu.im.model.NewMsgNoticeBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.GlobalBase
import com.welrirel.qingsu.utils.SPUtils

import java.util.Timer
import java.util.TimerTask

/**
 * Only a holder: all state and the public API sit in the companion object, and the nested Runnable
 * classes read the companion's client and constants directly.
 */
class KryonetManager {
    companion object {
        /**
         * Null until initKryonet runs and again after closeConnection; every sender uses
         * client?.sendTCP, so a message built while it is null is dropped with no error.
         */
        var client : Client? = null

        /**
         * Read only on a resumed connect in the user-join state, where null is passed on as an
         * empty string to requestVoiceConnectData; nothing in this class assigns it.
         */
        var expertId : String? = null

        /**
         * These five values are read once, when the companion first initializes, through SPUtils
         * with a null default; the Runnables below do not use them and read the user id and
         * session token again at send time instead.
         */
        var agoraChannel = SPUtils.getString(JLibrary.context,Global.AGORA_CHANNEL_NAME_KEY,null)
        var agora_app_id = SPUtils.getString(JLibrary.context,Global.AGORA_APP_ID_KEY,null)
        var expert_id = SPUtils.getString(JLibrary.context,Global.VOICE_CHAT_EXPERT_ID_KEY,null)
        var user_id = SPUtils.getString(JLibrary.context,Global.USER_ID_TO_SOCKET_KEY,null)
        var session_token = SPUtils.getString(JLibrary.context,Global.SESSION_TOKEN_TO_SOCKET_KEY,null)

        /**
         * Kryonet通信的双方角色
         */
        var TAROTIST_SIDE : Int = 1
        /**
         * Only CLIENT_SIDE is written into the role field of outgoing beans here; the chat-room
         * Runnables write the literal 0, which has the same value.
         */
        var CLIENT_SIDE : Int = 0

        /**
         * Starts true before any connection exists; connected sets it true, while disconnected, a
         * failed connect and clearConnectFlag set it false. The identify retry timer checks it
         * before it resends.
         */
        var isKryonetConnectSuccess = true
        /**
         * Guard against a second reconnect cycle. disconnected only starts a reconnect while this
         * is false, connected resets it, and closeConnection sets it true so the disconnect caused
         * by its own close starts nothing.
         */
        var isKryonetReconnecting = false


        /**
         * Set when an identify reply arrives, and cleared by a successful identify or by
         * clearConnectFlag.
         */
        var hadTakenIdentifyRequest : Boolean = false

        /**
         * Like hadTakenVoiceChatTalkingRequest below, this is only reset in this class, by
         * clearConnectFlag.
         */
        var hadTakenVoiceChatRequest : Boolean = false

        var hadTakenVoiceChatTalkingRequest : Boolean = false

        val Megabyte = 1024 * 1024

        /**
         * Message codes stored in KryonetBean.code. Outgoing Runnables set one of them and
         * receiveMsg switches on them, so each value must match what the server uses.
         */
        val CODE_IDENTIFY_BEAN : Int = 0x00
        val CODE_PARTNER_QUIT_CHAT_BEAN : Int = 0x01
        val CODE_RECONNECTED_CHAT_BEAN : Int = 0x02
        //开始重连消息通信,包含了频道号、用户id和专家id
        val CODE_RECONNECTING_CHAT_BEAN : Int = 0x03
        val CODE_REQUEST_VOICE_CHAT_BEAN : Int = 0x04
        val CODE_STOP_VOICE_CHAT_BEAN : Int = 0x05
        val CODE_SUCCEED_VOICE_CHAT_BEAN : Int = 0x06
        val CODE_PARTNER_CANCEL_CHAT : Int = 0x07
        val CODE_START_BILLING : Int = 0x0b
        val CODE_SOCKET_RECONNECTED : Int = 0x0c
        val CODE_PARTNER_ERROR_QUIT_CHAT_BEAN : Int = 0x0d
        /**
         * Holds 0x0c, as do CODE_SOCKET_RECONNECTED and CODE_HISTORY_MESSAGE_CHAT. Of these three,
         * receiveMsg has a branch only for this name, so every incoming 0x0c is parsed as a
         * UserBalanceInformBean. ReconnectSuccessRunnable sends 0x0c under the other name.
         */
        val CODE_BALANCE_NOT_ENOUGH : Int = 0x0c
        val CODE_MESSAGE_CHAT_LIST : Int = 0x08
        val CODE_HISTORY_MESSAGE_CHAT : Int = 0x0c
        val CODE_ENTER_CHAT_ROOM : Int = 0x09
        val CODE_EXIT_CHAT_ROOM : Int = 0x0A

        val SERVER_CODE_TAROTIST_STATE_IDLE : Int = 0x00
        val SERVER_CODE_TAROTIST_STATE_TALKING : Int = 0x01
        val SERVER_CODE_TAROTIST_STATE_BUSY : Int = 0x02
        val SERVER_CODE_REQUEST_VOICE_CHAT : Int = 0x03


        val CLIENT_CODE_STOP_VOICE_CHAT : Int = 0x01
        val CLIENT_CODE_SUCCEED_VOICE_CHAT : Int = 0x00

        val TAG = "KryonetManager"

        /**
         * Counts identify retries since the last success or the last clearConnectFlag. Only the
         * retry timer raises it, and retries stop being scheduled once it reaches identifyMaxTime.
         */
        var identifyTime = 0

        /**
         * With 5, a connection whose identify keeps failing gets at most five resends after the
         * first attempt, each one 5 seconds after a failed reply.
         */
        var identifyMaxTime = 5

        /**
         * Sets up a fresh client and connects without blocking the caller. The order of steps
         * matters: start() launches the client's update thread, register() must run before any
         * object is serialized, and the listener is added before connect so the first connected
         * event is not missed.
         */
        fun initKryonet(){
            try {
                client = Client()
                client?.start()//开启client

                register()//注册kryo，用来进行序列化和反序列化

                // Kryonet calls these callbacks on the client's update thread, not on the Android
                // main thread.
                client?.addListener(object : Listener() {

                    @Throws(Exception::class)
                    override fun connected(connection: Connection) {
                        // Clearing the reconnect guard first lets a later disconnect start a new
                        // reconnect cycle.
                        isKryonetReconnecting = false
                        Log.i(TAG, "-----initKryonet-----connected-----" + connection + "-----")
                        isKryonetConnectSuccess = true
                        // Stops the activity's reconnect timer, tells the server the socket is
                        // back, and rejoins the chat room. enterChatRoom itself only sends when
                        // the room page is resumed and the user is logged in.
                        VoiceChatActivity.instance?.cancelReconnectTimer()
                        reconnectSuccessChat()
                        enterChatRoom()
                        // On resume, a call in progress re-sends the success message. While joining,
                        // the connect data is requested again only while the request was sent but
                        // not yet accepted, and otherwise the call hangs up. Idle and low-balance
                        // states send nothing.
                        if (Global.isResumeVoiceChat) {
                            if (VoiceChatActivity.vc_state == VoiceChatActivity.vc_idle || VoiceChatActivity.vc_state == VoiceChatActivity.vc_lack_of_balance) {
                            } else if (VoiceChatActivity.vc_state == VoiceChatActivity.vc_connecting) {
                                succeedVoiceChat()
                            } else if (VoiceChatActivity.vc_state == VoiceChatActivity.vc_user_join) {
                                if (Global.isRequest && !Global.isRequestSuccess) {
                                    VoiceChatActivity.instance?.requestVoiceConnectData(expertId ?: "")
                                } else {
                                    VoiceChatActivity.instance?.hangUp()
                                }
                            }
                        }
                    }

                    @Throws(Exception::class)
                    override fun disconnected(connection: Connection) {
                        // Clears all handshake flags, so identify and voice-chat progress start
                        // over after the reconnect.
                        isKryonetConnectSuccess = false
                        clearConnectFlag()
                        Log.i(TAG, "-----initKryonet-----disconnected-----" + connection + "-----")
                        // Only the first disconnect of a cycle reconnects. The flag stays true
                        // until connected fires, so repeated disconnect events during the attempt
                        // start no extra threads or timers.
                        if (!isKryonetReconnecting) {
                            isKryonetReconnecting = true
                            // isKryonetReconnecting is already true here, so reconnectKryonet only
                            // starts its reconnect thread and skips its own timer branch. The
                            // activity timer is started on the next line, whatever vc_state is.
                            reconnectKryonet()
                            VoiceChatActivity.instance?.startReconnectTimer()
                        }
                    }

                    override fun idle(connection: Connection) {
                        Log.i(TAG, "-----initKryonet-----idle-----" + connection + "-----")
                    }

                    override fun received(connection: Connection, paramObject: Any) {
                        receiveMsg(connection, paramObject)
                    }

                })
                // connect blocks for up to 15000 ms, so it runs off the caller's thread. Following
                // Kryonet's connect(timeout, host, tcpPort, udpPort), KRYONET_URL is the host,
                // 4303 the TCP port and 54333 the UDP port.
                Thread {
                    try {
                        client?.connect(15000, GlobalBase.KRYONET_URL, 4303, 54333)
                    }
                    catch (e : Exception){
                        // On a failed connect, kryonetDisconnect is called at once and, while
                        // client is non-null, a second time 1000 ms later on a Timer thread.
                        VoiceChatActivity.kryonetDisconnect(VoiceChatActivity.instance)
                        isKryonetConnectSuccess = false
                        e.printStackTrace()
                        Log.i(TAG,"-----initKryonet-----connect-----catch-----")
                        if(client != null){
                            Timer().schedule(object : TimerTask(){
                                override fun run() {
                                    VoiceChatActivity.kryonetDisconnect(VoiceChatActivity.instance)
                                }
                            },1000)
                        }
                    }
                }.start()
            }catch (e : Exception){
                // Catches failures from building, starting, registering or adding the listener; a
                // connect failure is caught inside the thread above instead.
                e.printStackTrace()
                Log.i(TAG,"-----initKryonet-----catch---")
            }
        }

        /**
         * Kryo gives registered classes ids in the order they are registered, so both ends must
         * register the same classes in the same order. This runs on whatever client currently
         * exists and does nothing while client is null.
         */
        fun register() {
            //注册kryo
            client?.kryo?.register(KryonetBean::class.java)
            client?.kryo?.register(Int::class.java)
        }

        //断开连接
        fun closeConnection(){
            // Runs on its own thread, so close and stop do not block the caller.
            Thread {
                // Marked as reconnecting so the disconnected callback raised by close starts no
                // reconnect or timer. connected clears it again after the next initKryonet.
                isKryonetReconnecting = true
                // Handshake state is reset before the socket goes down, so nothing reads stale
                // flags while the connection closes.
                clearConnectFlag()
                try {
                    client?.close()
                    client?.stop()
                } catch (e1 : Exception) {
                    e1.printStackTrace()
                }
                // Dropping the reference turns all later sends into no-ops until initKryonet
                // builds a new client. The voice-chat state is reset to idle and the activity is
                // closed last.
                client = null
                VoiceChatActivity.vc_state = VoiceChatActivity.vc_idle
                VoiceChatActivity.instance?.finish()
            }.start()
        }

        /**
         * 达人身份验证请求
         */
        fun tarotistIdentify() {
            // The reply is handled by the CODE_IDENTIFY_BEAN branch of receiveMsg, which calls
            // this again from a timer when the reply reports failure.
            Thread(TarotistIdentifyRunnable()).start()
        }

        /**
         * 连麦成功后走的方法
         */
        fun succeedVoiceChat() {
            // Besides outside callers, connected calls this on resume while vc_state is
            // vc_connecting, so the server gets the success message again after the reconnect.
            Thread(SucceedVoiceChatRunnable()).start()
        }

        /**
         * 连麦结束走的方法,参数表示连麦状态
         */
        fun stopVoiceChat(status : Int = 0) {
            // status is copied into StopVoiceChatBean.status. The default 0 equals
            // CLIENT_CODE_SUCCEED_VOICE_CHAT, and 1 equals CLIENT_CODE_STOP_VOICE_CHAT.
            Thread(StopVoiceChatRunnable(status)).start()
        }

        /**
         * 进入聊天室，聊天室页面可见且已登录时才发送
         */
        fun enterChatRoom(){
            if (Global.isChatRoomResumed && Global.isLoginChatRoom) {
                Thread(EnterChatRoomRunnable()).start()
            }
        }

        /**
         * 退出聊天室
         */
        fun exitChatRoom(){

            // Unlike enterChatRoom, this sends without checking the chat-room flags.
            Thread(ExitChatRoomRunnable()).start()
        }

        /**
         * 通知服务端开始重连
         */
        fun reconnectingChat (){
            Thread(ReconnectingChatRunnable()).start()
        }

        /**
         * 重连成功后通知服务端
         */
        fun reconnectSuccessChat (){
            // connected calls this on every successful connect, including the first one, so the
            // server gets this message each time the socket comes up.
            Thread(ReconnectSuccessRunnable()).start()
        }

        /**
         * kryonet重连
         */
        fun reconnectKryonet(){
            // The reconnect thread starts before the guard is checked, so every call tries
            // client.reconnect; the guard only limits the timer. When the guard was false, the
            // call sets it and starts the activity's timer only for the remote-join, low-balance
            // or connecting states.
            Thread(ReconnectKryonetRunnable()).start()
            if (!isKryonetReconnecting) {
                isKryonetReconnecting = true
                if (VoiceChatActivity.vc_state == VoiceChatActivity.vc_remote_user_join ||
                    VoiceChatActivity.vc_state == VoiceChatActivity.vc_lack_of_balance ||
                    VoiceChatActivity.vc_state == VoiceChatActivity.vc_connecting
                ) {
                    VoiceChatActivity.instance?.startReconnectTimer()
                }
            }
        }



        /**
         * Objects other than KryonetBean, and codes without a branch, pass through with only the
         * log line. Each branch parses content with a new Gson into the bean type its code stands
         * for.
         */
        fun receiveMsg(connection: Connection, data: Any) {
            Log.i(TAG, "-----initKryonet-----receiveMsg-----" + connection + "-----")
            if (data is KryonetBean) {
                val kryonetBean = data
                when (kryonetBean.code) {
                    CODE_IDENTIFY_BEAN -> {
                        hadTakenIdentifyRequest = true
                        Log.i(TAG, "-----initKryonet-----receiveMsg-----达人身份验证-----")
                        val identifyBean =
                            Gson().fromJson<IdentifyBean>(kryonetBean.content, IdentifyBean::class.java)
                        if (!identifyBean.isSuccess!!) {
                            // Example: after three failed replies identifyTime is 3, so another
                            // retry is queued. Once the fifth timer has raised it to 5, a further
                            // failure schedules nothing until a success or clearConnectFlag resets
                            // the count.
                            if (identifyTime < identifyMaxTime) {
                                //身份验证失败，5秒后重试
                                Timer().schedule(object : TimerTask(){
                                    override fun run() {
                                        // A retry is dropped if the link went down during the
                                        // 5-second wait, and the count is not raised in that case.
                                        if (!isKryonetConnectSuccess) {
                                            return
                                        }
                                        identifyTime++
                                        tarotistIdentify()
                                    }
                                }, 5000)
                            }

                        } else {
                            //身份验证成功
                            identifyTime = 0
                            hadTakenIdentifyRequest = false
                            // A successful identify also stops the activity's reconnect timer, as
                            // connected does.
                            VoiceChatActivity.instance?.cancelReconnectTimer()
                        }
                    }

                    // 正常退出连麦
                    CODE_PARTNER_QUIT_CHAT_BEAN -> {
                        Log.i(TAG, "-----initKryonet-----receiveMsg-----正常退出连麦-----")

                        // Instead of calling finish directly from this listener thread, the close
                        // goes through Global.whenActivityEnable with the current activity
                        // instance.
                        Global.whenActivityEnable(null, VoiceChatActivity.instance,false, object : OnActivityEnable{
                            override fun callback() {
                                VoiceChatActivity.instance?.finish()
                            }
                        })
                    }

                    CODE_PARTNER_ERROR_QUIT_CHAT_BEAN -> {
                        Log.i(TAG, "-----initKryonet-----receiveMsg-----异常退出连麦（对方重连失败）-----")

                        // A failed reconnect by the partner is handled the same way as a local
                        // connect failure in initKryonet, through kryonetDisconnect.
                        VoiceChatActivity.kryonetDisconnect(
                            VoiceChatActivity.instance
                        )
                    }

                    CODE_PARTNER_CANCEL_CHAT -> {
                        Log.i(TAG, "-----initKryonet-----receiveMsg-----对方取消连麦（连麦前对方挂断）-----")
                        // The static helper gets the current instance, which may be null.
                        VoiceChatActivity.partentCancelChat(
                            VoiceChatActivity.instance
                        )
                    }

                    // An incoming voice-chat request is accepted but triggers nothing.
                    CODE_REQUEST_VOICE_CHAT_BEAN -> {
                    }

                    //聊天列表消息
                    CODE_MESSAGE_CHAT_LIST -> {

                        // The parsed bean is only logged. The raw content string is what reaches
                        // AdvisoryMessageFragment.seedChatMessage, together with the fragment's
                        // current instance, which may be null.
                        val chatMessageListBean : NewMsgNoticeBean =
                            Gson().fromJson<NewMsgNoticeBean>(kryonetBean.content, NewMsgNoticeBean::class.java)

                            Log.i(TAG, "-----initKryonet-----receiveMsg-----聊天列表-----")
                            Log.i(TAG, "-----initKryonet-----chatMessageListBean-----$chatMessageListBean")

                            AdvisoryMessageFragment.seedChatMessage(AdvisoryMessageFragment.instance, kryonetBean.content)

                    }

                    CODE_BALANCE_NOT_ENOUGH -> {
                        val userBalanceInformBean : UserBalanceInformBean =
                            Gson().fromJson<UserBalanceInformBean>(
                                kryonetBean.content,
                                UserBalanceInformBean::class.java
                            )
                        Log.i(TAG, "-----initKryonet-----连麦余额不足-----$userBalanceInformBean")

                        // Both low-balance timers are cancelled before the new status is applied,
                        // so at most the one timer chosen below stays running.
                        VoiceChatActivity.instance?.cancel1ShortBalanceTimer()
                        VoiceChatActivity.instance?.cancel2ShortBalanceTimer()
                        // Example: status 2 sets vc_state to 5, starts the second timer and shows
                        // status 4. Status 3 sets vc_state to 4 and shows status 2, with no timer.
                        // Any other status leaves the state unchanged, with both timers cancelled.
                        when (userBalanceInformBean.status) {
                            3 -> {
                                VoiceChatActivity.vc_state = 4
                                VoiceChatActivity.instance?.showVoiceConnectionStatus(2)
                            }

                            2 -> {

                                VoiceChatActivity.vc_state = 5
                                VoiceChatActivity.instance?.start2ShortBalanceTimer()
                                VoiceChatActivity.instance?.showVoiceConnectionStatus(4)
                            }

                            1 -> {
                                VoiceChatActivity.vc_state = 5
                                VoiceChatActivity.instance?.start1ShortBalanceTimer()
                                VoiceChatActivity.instance?.showVoiceConnectionStatus(4)
                            }
                            else -> {
                            }
                        }
                    }

                }
            }
        }

        /**
         * Sends CODE_START_BILLING. The Runnable then sets vc_state to 4 on its own thread.
         */
        fun expertJoinSuccess() {
            Thread(ExpertJoinSuccessRunnable()).start()
        }

        /**
         * Shared reset used by disconnected and closeConnection. It leaves isKryonetReconnecting
         * alone, since that guard is set by the connect and disconnect paths.
         */
        internal fun clearConnectFlag (){
            isKryonetConnectSuccess = false
            hadTakenIdentifyRequest = false
            hadTakenVoiceChatRequest = false
            hadTakenVoiceChatTalkingRequest = false
            identifyTime = 0
        }

    }

    /**
     * 连麦成功后走的方法
     */
    class SucceedVoiceChatRunnable : Runnable {
        /**
         * Builds a SucceedVoiceChatBean that nests a RequestVoiceChatBean. Because Gson serializes
         * the nested object when toJson runs, the expertId set on it after linking still appears
         * in the JSON.
         */
        override fun run() {
            val succeedVoiceChatBean: SucceedVoiceChatBean = SucceedVoiceChatBean()
            val requestVoiceChatBean: RequestVoiceChatBean = RequestVoiceChatBean()
            // Logs the channel saved in preferences, while the bean itself uses
            // Global.AGORA_CHANNEL_NAME.
            Log.i("SucceedVoiceChatRunable",
                SPUtils.getString(JLibrary.context,Global.AGORA_CHANNEL_NAME_KEY,null) ?: "")
            succeedVoiceChatBean.channel = Global.AGORA_CHANNEL_NAME
            succeedVoiceChatBean.role = CLIENT_SIDE
            succeedVoiceChatBean.userId = SPUtils.getString(
                JLibrary.context,
                Global.USER_ID_TO_SOCKET_KEY,
                null
            )
            succeedVoiceChatBean.expertId = Global.AGORA_EXPERT_ID
            requestVoiceChatBean.appId = Global.AGORA_APP_ID
            requestVoiceChatBean.accessToken = Global.AGORA_ACCESS_TOKEN
            requestVoiceChatBean.channel = Global.AGORA_CHANNEL_NAME
            requestVoiceChatBean.userId = SPUtils.getString(
                JLibrary.context,
                Global.USER_ID_TO_SOCKET_KEY,
                null
            )
            succeedVoiceChatBean.requestVoiceChatBean = requestVoiceChatBean
            requestVoiceChatBean.expertId = Global.AGORA_EXPERT_ID
            val content: String = Gson().toJson(succeedVoiceChatBean)
            val kryonetBean = KryonetBean()
            kryonetBean.code = CODE_SUCCEED_VOICE_CHAT_BEAN
            kryonetBean.content = content
            Log.i(
                TAG, "-----SucceedVoiceChatRunnable-----连麦成功Runnable-----\n-----succeedVoiceChatBean.channel-----" + succeedVoiceChatBean.channel + "" +
                        "-----\n-----succeedVoiceChatBean.role-----" + succeedVoiceChatBean.role + "" +
                        "-----\n-----succeedVoiceChatBean.userId-----" + succeedVoiceChatBean.userId + "" +
                        "-----\n-----kryonetBean.code-----" + kryonetBean.code + "" +
                        "-----"
            )
            // If closeConnection has cleared client, nothing is sent.
            client?.sendTCP(kryonetBean)
        }
    }

    class TarotistIdentifyRunnable : Runnable {
        override fun run() {
            val identifyBean: IdentifyBean =
                IdentifyBean()
            // A default Gson leaves null fields out of the JSON, so a preference that is missing
            // here is simply absent from the message.
            identifyBean.expertId = Global.AGORA_EXPERT_ID

            identifyBean.sessionToken = SPUtils.getString(
                JLibrary.context,
                Global.SESSION_TOKEN_TO_SOCKET_KEY,
                null
            )
            identifyBean.role = CLIENT_SIDE
            identifyBean.userId = SPUtils.getString(
                JLibrary.context,
                Global.USER_ID_TO_SOCKET_KEY,
                null
            )
            // Reports the call state as status: 0 when idle, 1 for vc_user_join or
            // vc_user_join_success, and 2 for any other state.
            if (VoiceChatActivity.vc_state == VoiceChatActivity.vc_idle) {
                identifyBean.status = 0
            } else if (VoiceChatActivity.vc_state == VoiceChatActivity.vc_user_join ||
                VoiceChatActivity.vc_state == VoiceChatActivity.vc_user_join_success
            ) {
                identifyBean.status = 1
            } else {
                identifyBean.status = 2
            }
            val content: String = Gson().toJson(identifyBean)
            val kryonetBean = KryonetBean()
            kryonetBean.code = KryonetManager.CODE_IDENTIFY_BEAN
            kryonetBean.content = content
            Log.i(
                TAG, "-----TarotistIdentifyRunnable-----达人身份验证Runnable-----" +
                        "\n-----identifyBean.expertId-----" + identifyBean.expertId + "-----" +
                        "\n-----identifyBean.role-----" + identifyBean.role + "-----" +
                        "\n-----kryonetBean.code-----" + kryonetBean.code + "-----"
            )
            client?.sendTCP(kryonetBean)
        }
    }

    class StopVoiceChatRunnable(val status : Int) : Runnable{
        override fun run() {
            val stopVoiceChatBean = StopVoiceChatBean()
            stopVoiceChatBean.channel = Global.AGORA_CHANNEL_NAME
            stopVoiceChatBean.role = CLIENT_SIDE
            stopVoiceChatBean.userId =
                SPUtils.getString(JLibrary.context, Global.USER_ID_TO_SOCKET_KEY, null)
            stopVoiceChatBean.expertId = Global.AGORA_EXPERT_ID
            stopVoiceChatBean.status = status
            val content: String = Gson().toJson(stopVoiceChatBean)
            val kryonetBean = KryonetBean()
            kryonetBean.code = CODE_STOP_VOICE_CHAT_BEAN
            kryonetBean.content = content
            Log.i(
                TAG, "-----StopVoiceChatRunnable-----连麦结束Runnable-----" +
                        "\n-----stopVoiceChatBean.channel-----" + stopVoiceChatBean.channel + "-----" +
                        "\n-----stopVoiceChatBean.role-----" + stopVoiceChatBean.role + "-----" +
                        "\n-----stopVoiceChatBean.userId-----" + stopVoiceChatBean.userId + "-----" +
                        "\n-----kryonetBean.code-----" + kryonetBean.code + "-----" +
                        "\n-----kryonetBean.content-----" + kryonetBean.content + "-----"
            )
            client?.sendTCP(kryonetBean)
        }
    }

    /**
     * Uses USER_ID_KEY and IM_EXPERT_ID, not the socket user id and the Agora expert id that the
     * voice-chat messages use.
     */
    class EnterChatRoomRunnable : Runnable{
        override fun run() {
            val enterChatRoomBean = EnterChatRoomBean()
            enterChatRoomBean.userId =
                SPUtils.getString(JLibrary.context, Global.USER_ID_KEY, null)
            enterChatRoomBean.expertId = Global.IM_EXPERT_ID
            enterChatRoomBean.role = 0
            val content: String = Gson().toJson(enterChatRoomBean)
            val kryonetBean = KryonetBean()
            kryonetBean.code = CODE_ENTER_CHAT_ROOM
            kryonetBean.content = content
            Log.i(
                TAG, "-----EnterChatRoomRunnable-----进入聊天室Runnable-----" +
                        "\n-----enterChatRoomBean.userId-----" + enterChatRoomBean.userId + "-----" +
                        "\n-----enterChatRoomBean.expertId-----" + enterChatRoomBean.expertId + "-----" +
                        "\n-----kryonetBean.code-----" + kryonetBean.code + "-----" +
                        "\n-----kryonetBean.content-----" + kryonetBean.content + "-----"
            )
            client?.sendTCP(kryonetBean)
        }
    }

    /**
     * Same fields and sources as EnterChatRoomRunnable; only the code differs.
     */
    class ExitChatRoomRunnable : Runnable{
        override fun run() {
            val exitChatRoomBean = ExitChatRoomBean()
            exitChatRoomBean.userId =
                SPUtils.getString(JLibrary.context, Global.USER_ID_KEY, null)
            exitChatRoomBean.expertId = Global.IM_EXPERT_ID
            exitChatRoomBean.role = 0
            val content: String = Gson().toJson(exitChatRoomBean)
            val kryonetBean = KryonetBean()
            kryonetBean.code = CODE_EXIT_CHAT_ROOM
            kryonetBean.content = content
            Log.i(
                TAG, "-----ExitChatRoomRunnable-----退出聊天室Runnable-----" +
                        "\n-----exitChatRoomBean.userId-----" + exitChatRoomBean.userId + "-----" +
                        "\n-----exitChatRoomBean.expertId-----" + exitChatRoomBean.expertId + "-----" +
                        "\n-----kryonetBean.code-----" + kryonetBean.code + "-----" +
                        "\n-----kryonetBean.content-----" + kryonetBean.content + "-----"
            )
            client?.sendTCP(kryonetBean)
        }
    }

    /**
     * Carries the same four fields as ReconnectSuccessRunnable and differs only in its code,
     * CODE_RECONNECTING_CHAT_BEAN.
     */
    class ReconnectingChatRunnable : Runnable{
        override fun run() {
            val reconnectingChatBean = ReconnectingChatBean()
            reconnectingChatBean.channel = Global.AGORA_CHANNEL_NAME
            reconnectingChatBean.role = CLIENT_SIDE
            reconnectingChatBean.userId =
                SPUtils.getString(JLibrary.context, Global.USER_ID_TO_SOCKET_KEY, null)
            reconnectingChatBean.expertId = Global.AGORA_EXPERT_ID
            val content: String = Gson().toJson(reconnectingChatBean)
            val kryonetBean = KryonetBean()
            kryonetBean.code = CODE_RECONNECTING_CHAT_BEAN
            kryonetBean.content = content
            Log.i(
                TAG, "-----ReconnectingChatRunnable-----开始重连Runnable-----" +
                        "\n-----reconnectingChatBean.channel-----" + reconnectingChatBean.channel + "-----" +
                        "\n-----reconnectingChatBean.role-----" + reconnectingChatBean.role + "-----" +
                        "\n-----reconnectingChatBean.userId-----" + reconnectingChatBean.userId + "-----" +
                        "\n-----kryonetBean.code-----" + kryonetBean.code + "-----" +
                        "\n-----kryonetBean.content-----" + kryonetBean.content + "-----"
            )
            client?.sendTCP(kryonetBean)
        }
    }

    class ReconnectSuccessRunnable : Runnable{
        override fun run() {
            val reconnectSuccssBean = ReconnectSuccssBean()
            reconnectSuccssBean.channel = Global.AGORA_CHANNEL_NAME
            reconnectSuccssBean.role = CLIENT_SIDE
            reconnectSuccssBean.userId =
                SPUtils.getString(JLibrary.context, Global.USER_ID_TO_SOCKET_KEY, null)
            reconnectSuccssBean.expertId = Global.AGORA_EXPERT_ID
            val content: String = Gson().toJson(reconnectSuccssBean)
            val kryonetBean = KryonetBean()
            // CODE_SOCKET_RECONNECTED has the value 0x0c.
            kryonetBean.code = CODE_SOCKET_RECONNECTED
            kryonetBean.content = content
            Log.i(
                TAG, "-----ReconnectSuccessRunnable-----重连成功Runnable-----" +
                        "\n-----reconnectSuccssBean.channel-----" + reconnectSuccssBean.channel + "-----" +
                        "\n-----reconnectSuccssBean.role-----" + reconnectSuccssBean.role + "-----" +
                        "\n-----reconnectSuccssBean.userId-----" + reconnectSuccssBean.userId + "-----" +
                        "\n-----kryonetBean.code-----" + kryonetBean.code + "-----" +
                        "\n-----kryonetBean.content-----" + kryonetBean.content + "-----"
            )
            client?.sendTCP(kryonetBean)
        }
    }

    class ReconnectKryonetRunnable : Runnable{
        override fun run() {
            try {
                // Kryonet's reconnect reuses the timeout, host and ports of the last connect call.
                // Nothing here clears isKryonetReconnecting, so until connected fires, later
                // disconnect events start no new attempt.
                client?.reconnect()
            } catch (e : Exception) {
                // A failed reconnect is only logged; no retry is scheduled from here.
                Log.i(TAG, "-----ReconnectRunnable-----重连失败-----")
                e.printStackTrace()
            }
        }
    }

    class ExpertJoinSuccessRunnable : Runnable{
        override fun run() {
            val expertJoinSuccessBean = ExpertJoinSuccessBean()
            expertJoinSuccessBean.channel = Global.AGORA_CHANNEL_NAME
            expertJoinSuccessBean.role = CLIENT_SIDE
            expertJoinSuccessBean.userId =
                SPUtils.getString(JLibrary.context, Global.USER_ID_TO_SOCKET_KEY, null)
            expertJoinSuccessBean.expertId = Global.AGORA_EXPERT_ID
            val content: String = Gson().toJson(expertJoinSuccessBean)
            val kryonetBean = KryonetBean()
            kryonetBean.code = CODE_START_BILLING
            kryonetBean.content = content
            Log.i(
                TAG, "-----ExpertJoinSuccessRunnable-----远端用户加入频道Runnable-----" +
                        "\n-----expertJoinSuccessBean.channel-----" + expertJoinSuccessBean.channel + "-----" +
                        "\n-----expertJoinSuccessBean.role-----" + expertJoinSuccessBean.role + "-----" +
                        "\n-----expertJoinSuccessBean.userId-----" + expertJoinSuccessBean.userId + "-----" +
                        "\n-----kryonetBean.code-----" + kryonetBean.code + "-----" +
                        "\n-----kryonetBean.content-----" + kryonetBean.content + "-----"
            )
            client?.sendTCP(kryonetBean)
            // vc_state is set to 4 right after sendTCP returns, on this background thread, even
            // when client was null and nothing was sent.
            VoiceChatActivity.vc_state = 4
        }
    }
}
