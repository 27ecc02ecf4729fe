/*
 * Runs a one-to-one chat between the signed-in user and one expert: server history fills the
 * messages list, ChatActivityMessageAdapter renders it, and new text, voice recordings, images and
 * gift notices are appended as rows that track their own sending state. Voice and image messages
 * first upload their local file to OSS, using an STS token cached in SPUtils or fetched anew, and
 * only then go to the peer over Agora RTM. Incoming RTM messages reach the screen through
 * MyRTMClientListener, registered on the application's shared manager. onCreate must run
 * getIntentInfo before the loading and sending calls, because expert_id and expertId_im in the
 * companion feed most requests and every RTM address. MyHandler, on the main thread, brings
 * delayed scrolls, RTM relogin and the result of the voice URL check back from other threads.
 */
package com.welrirel.qingsu.im.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.tools.SdkVersionUtils
import com.welrirel.qingsu.OSS.OSSConfig
import com.welrirel.qingsu.OSS.OSSPutObject
import com.welrirel.qingsu.R
import com.welrirel.qingsu.TarotApplication
import com.welrirel.qingsu.activity.ConsultDetailActivity
import com.welrirel.qingsu.activity.MainActivity
import com.welrirel.qingsu.activity.QuestionnaireActivity
import com.welrirel.qingsu.activity.RechargeStarCoinActivity
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity
import com.welrirel.qingsu.activity.voice.KeepAppLifeService
import com.welrirel.qingsu.activity.voice.VoiceChatActivity
import com.welrirel.qingsu.bean.GetFollowInfoBeanResp
import com.welrirel.qingsu.bean.StsTokenBean
import com.welrirel.qingsu.bean.reward.ImChatInfoDataBean
import com.welrirel.qingsu.bean.reward.RewardBean
import com.welrirel.qingsu.bean.voiceBean.TalentDetailBean
import com.welrirel.qingsu.callback.RetrofitHttpCallback
import com.welrirel.qingsu.customview.LoadingDialog
import com.welrirel.qingsu.customview.RewardItemPopupWin
import com.welrirel.qingsu.events.AnyEvent
import com.welrirel.qingsu.im.adapter.ChatActivityMessageAdapter
import com.welrirel.qingsu.im.audiorecord.AudioRecordManager
import com.welrirel.qingsu.im.bean.Message
import com.welrirel.qingsu.im.bean.MessageBean
import com.welrirel.qingsu.im.bean.MessageBean.Companion.SENDING
import com.welrirel.qingsu.im.bean.MessageBean.Companion.SENDING_RTM_FAIL
import com.welrirel.qingsu.im.bean.MessageBean.Companion.SENDING_SERVER_FAIL
import com.welrirel.qingsu.im.model.HistoryChatMessageListBean
import com.welrirel.qingsu.im.model.ReportMessage
import com.welrirel.qingsu.im.utils.AgoraRtmChatManager
import com.welrirel.qingsu.im.utils.PermissionsUtils
import com.welrirel.qingsu.im.utils.SoftKeyBoardListener
import com.welrirel.qingsu.im.view.ChatActivityMenuPopupWindow
import com.welrirel.qingsu.im.view.CustomRelativeLayout
import com.welrirel.qingsu.kryonet.KryonetManager
import com.welrirel.qingsu.retrofit.RetrofitUtils
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.DimensionUtils
import com.welrirel.qingsu.utils.GlideCacheEngine
import com.welrirel.qingsu.utils.GlideEngine
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.MediaRecorderManager
import com.welrirel.qingsu.utils.ResourceUtils
import com.welrirel.qingsu.utils.SPUtils
import com.welrirel.qingsu.utils.StatusBarUtils
import com.welrirel.qingsu.utils.ToastUtils
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Several screens reach this one through the static instance in the companion, so calls from
 * elsewhere act on whichever ChatActivity was stored last.
 *
 * Chat screen: a message list whose playback state follows the voice bubble tapped most recently.
 *
 * Each outgoing message is first reported to the server and then sent to the peer over RTM. The
 * item's sendingState records which stage failed, so a resend restarts at that stage.
 */
class ChatActivity : AppCompatActivity(), View.OnClickListener {


    /**
     * Everything in this companion is static and shared by all ChatActivity instances, so opening
     * a second chat overwrites the expert fields and chat_open/chat_price of the first.
     *
     * 处理Java静态公共对象，有点类似Java static变量
     */
    companion object {
        val CHAT_MISSING_REMIND = 0
        internal val TAG = ChatActivity::class.java.simpleName
        /**
         * Read from the "from" extra by getIntentInfo, and onBackPressed opens MainActivity
         * afterwards only when it is 1. Because it lives in the companion, it holds the value of
         * whichever chat screen last read its intent, which onResume rereads.
         */
        var from: Int = 0
        /**
         * Activity的INSTANCE对象
         */
        var instance: ChatActivity? = null
        /**
         * GET_URL_CONNECTION_SUCCESS and CHAT_MISSING_REMIND both are 0, so a handler cannot tell
         * them apart by value alone.
         */
        val GET_URL_CONNECTION_SUCCESS = 0   // 获取聊天对象图地址成功
        /**
         * MyHandler answers this code with a network-error toast. checkIfStartPlayVoice posts it
         * when the voice URL does not respond, and posts GET_URL_CONNECTION_SUCCESS when it does.
         */
        var GET_URL_CONNECTION_FAIL = 1   // 获取聊天对象图地址失败
            private set
        /**
         * 检查rtm是否意外断开
         */
        var CHECK_RTM_CONNECTION = 2  // 检查RTM连接状态
            private set
        /**
         * MyHandler handles this code by scrolling the list to its last row. onCreate posts it
         * after 800 ms, and each received RTM message posts it again.
         */
        var SET_ET_AUTO_FOCUS = 3 // 设置输入框自动获取焦点
            private set
        /**
         * Compared with AnyEvent.state in onEventMainThread. Being const, it can serve as a when
         * branch label, and the event makes the screen reload its chat info.
         */
        const val SEND_MESSAGE_SUCCESS = 1401  // 发送消息成功
        /**
         * 录音功能的地址
         *
         * The leading and trailing slashes let this be joined directly between the Music directory
         * path and recordFileName.
         */
        var chatRecordDirectory = "/chat_record_file/"
        /**
         * 入口静态对象常量
         */
        private var EXPERT_ID_KEY = "EXPERT_ID_KEY"
        /**
         * launch writes the expert id and avatar under EXPERT_ID_KEY and EXPERT_AVATAR_KEY, and
         * getIntentInfo reads them back with the same keys, so both sides must change together.
         * The origin code travels under the literal key "from".
         */
        private var EXPERT_AVATAR_KEY = "EXPERT_AVATAR_KEY"
        private var CHAT_OPEN_KEY = "CHAT_OPEN_KEY"
        private var CHAT_PRICE_KEY = "CHAT_PRICE_KEY"
        private var EXPERT_NAME_KEY = "EXPERT_NAME_KEY"
        /**
         * 入口数据
         *
         * These are shared by every ChatActivity instance. They go into the record file name and
         * every upload, so they must be set before recording or sending.
         */
        var expert_avatar = "" // 老师头像
        /**
         * Filled from the intent as text. It becomes the b_id of text and voice-chat reports, the
         * middle part of record file names, the owner passed to uploads, and the key of the
         * history, follow, quota and chat-info requests.
         */
        var expert_id = "" // 普通id
        /**
         * 记录一个专家ID
         */
        var expertId_im = "" // IM id
        /**
         * Read for report b_nickname, the header title in setUIData, uploads and gift texts.
         * ChatActivity itself never assigns it, so it keeps whatever other code last wrote into
         * the companion.
         */
        var expert_name = ""// 老师昵称
        /**
         * 封装于对聊天界面的一些入口的记录 1忘记提醒 2-离线提醒 3-扫一扫首页提醒 4-关注用户
         */
        var APPOINT_TIME_REMIND = 1 // 预约时间提示
            private set
        var OFFLINE_CHAT_REMIND = 2  // 不在线提示
            private set
        var SCAN_HOME_PAGE_REMIND = 3  // 如何看主页提示
            private set
        var FOLLOW_REMIND = 4 // 关注提示
            private set
        var VOICE_CHAT = 5 // 语音提示
            private set


        /**
         * Written by getDetailsByTalent. The avatar tap, menu item 0 and the voice-chat entries
         * pass it on to ExpertDetailActivity, so it reflects the last detail fetch of any chat
         * screen.
         */
        var chat_open = 0  //  是否是可聊天状态
        /**
         * Written by getDetailsByTalent. onClick hands getTalentChatStatusOpen 600.0 instead
         * whenever this is still exactly 0.0, for example before the fetch has returned.
         */
        var chat_price = 0.0 // 聊天价格


        /**
         * 启动IM聊天界面的静态方式
         *
         * @param context      当前的Context
         * @param expert_id    专家ID
         * @param expert_avatar 专家头像
         */
        fun launch(context: Context?,expert_id: String?, expert_avatar: String?, from: Int = 0) {
            // from defaults to 0, and only 1 makes onBackPressed open MainActivity. getIntentInfo
            // reads these extras back both in onCreate and on every onResume.
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra(EXPERT_ID_KEY, expert_id)
            intent.putExtra(EXPERT_AVATAR_KEY, expert_avatar)
            intent.putExtra("from", from)
            context?.startActivity(intent)
        }

        /**
         * Reports File.exists for the path and logs the outcome. playLocalRecordMessage uses it to
         * turn a missing local recording into a toast before the player is touched.
         */
        fun isFileExist(filePath: String?): Boolean {
            val file = File(filePath)
            val flag = file.exists()
            Log.i("Tarot-Android", "----------isFileExist: -----" + (if (flag) "文件存在" else "文件不存在") + "----------")
            return flag
        }

        /**
         * 查询用户是否在线
         */

        fun queryUserIMStatus(activity: Activity, expert_id: String?, queryResult: QueryResult) {

            // The expert is addressed as "tarotist_" plus the plain id, the same form
            // getIntentInfo builds for expertId_im. When rtmClient is null nothing is queried and
            // queryResult is never called; otherwise QueryUserImStatusCallback receives the reply.
            // A null expert_id becomes the text "null" in the callback argument.
            AgoraRtmChatManager.rtmClient?.queryPeersOnlineStatus(
                setOf("tarotist_$expert_id"), QueryUserImStatusCallback(activity,expert_id.toString(), queryResult)
            )
        }


        /**
         * Thin wrapper that files the same system report as reportChatMessage with is_read fixed
         * at 0, so callers on other screens need not pass the read flag.
         */
        fun queryExpertStatusIM(
            activity: Activity,
            expert_id: String,
            start_time: String?,
            end_time: String?,
            report_type: Int,
            message_type: Int
        ) {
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
            var is_filter = 0
            var message_content = ""
            // Only APPOINT_TIME_REMIND and OFFLINE_CHAT_REMIND get a title and is_filter 1.
            // VOICE_CHAT puts start_time into the content as the call length and keeps is_filter
            // 0. Any other report_type sends empty content and an empty title. Example:
            // report_type 5 with start_time "03:12" reports content ending in 03:12 and no title.
            if (report_type == APPOINT_TIME_REMIND) {
                message_content = "" + Global.USER_NAME + "邀请您" + start_time + "-" + end_time + "进行连麦咨询，请及时与" + "用户确认预约，并预留足够的时间进行连麦。"
                system_msg_title = "语音预约提醒"
                is_filter = 1
            } else if (report_type == OFFLINE_CHAT_REMIND) {

                message_content = "由于您的离线错过了" + Global.USER_NAME + "的连麦请求，去打个招呼吧！"
                system_msg_title = "语音通话提醒"
                is_filter = 1
            } else if (report_type == VOICE_CHAT) {
                //通话时长
                message_content = "通话时长：$start_time"
            }

            // This local Message mirrors the report for display and is handed to
            // ReportChatMessageCallback along with the activity. Nothing here adds it to messages,
            // because this companion function has no screen of its own.
            val message = Message()
            message.username = Global.USER_NAME
            message.message_content = message_content
            message.avatar = Global.USER_AVATAR
            message.date = DateUtils.getCurrentTime().toString()
            message.message_type = Message.TYPE_SYSTEM
            Log.i(TAG, "USER_ID:" + Global.USER_ID)

            val reportMessage = ReportMessage()
            reportMessage.s_id = Global.USER_ID
            reportMessage.b_id = expert_id
            reportMessage.s_nickname = Global.USER_NAME
            reportMessage.s_avatar = ""
            reportMessage.b_nickname = ChatActivity.expert_name
            reportMessage.b_avatar = ChatActivity.expert_avatar
            // send_type 0 and is_asc 1 mark the record as sent by this user.
            // getHistoryMessageSuccess reads is_asc 1 back to place such rows on the user's side.
            reportMessage.send_type = 0
            reportMessage.is_asc = 1
            reportMessage.message_content = message_content
            reportMessage.created_time = DateUtils.getCurrentTime().toString()
            // message_type comes from the caller while the local Message is always TYPE_SYSTEM, so
            // the server record and the display copy can carry different types.
            reportMessage.message_type = message_type
            reportMessage.is_read = is_read
            reportMessage.voice_duration = 0
            reportMessage.system_msg_title = system_msg_title
            reportMessage.is_count = 0
            reportMessage.is_filter = is_filter
            RetrofitUtils.reportChatMessage(activity, reportMessage,ReportChatMessageCallback(message,activity))
        }

        /**
         * 发起聊天请求前的会话可用检查
         *
         * @param activity
         */
        fun isCanSendMessage(activity: Activity): Boolean {
            // Ref.BooleanRef is the mutable box Kotlin uses for captured locals. Passing it
            // explicitly lets IsCanSendMessageCallback write its answer into this frame.
            val isExist = Ref.BooleanRef()
            // Starts false; the result is only what IsCanSendMessageCallback has written by the time
            // getAvailableNum returns.
            isExist.element = false
            HttpUtils.getAvailableNum(expert_id,
                IsCanSendMessageCallback(activity,isExist))

            return isExist.element
        }


        /**
         * Contract for queryUserIMStatus. QueryUserImStatusCallback receives an implementation and
         * calls back into it with the RTM reply.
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


    /**
     * Created in initMessageAdapter. Any access before that throws
     * UninitializedPropertyAccessException, which is why onCreate builds the adapter before it
     * requests history.
     */
    lateinit var  messageAdapter: ChatActivityMessageAdapter
    /**
     * Backing list of the adapter. This class only appends rows and never removes or moves them,
     * so the row indexes held by sending callbacks and resends stay valid for the life of the
     * screen.
     */
    var messages: MutableList<MessageBean> = ArrayList()
    var loadingDialog: LoadingDialog? = null
    var rawY = 0f  // 存储 输入框距离顶部距离
    var layouFuncY = 0f  // 存储 功能选择布局 距顶部的距离
    var menuPopupWindow: ChatActivityMenuPopupWindow? = null
    var recordDialog: AlertDialog? = null   // 录音提示
    var dialogView: View? = null   // 录音提示view
    /**
     * Set on ACTION_DOWN in the press-to-speak listener and cleared on release or cancel.
     * stopRecordAnimation does nothing while it is false, so calls from onPause outside a
     * recording leave the dialog view alone.
     */
    var isRecordShowDialog = false  // 录音提示是否显示
    var hadShowKeyBoard = false  // 是否显示 软键盘
    var hadShowMoreFunc = false  // 是否显示 功能选项
    var hadShowRecordLayout = false // 是否显示 录音布局
    /**
     * startRecordCountTime creates a new one-thread scheduler for each recording, and
     * stopRecordCountTime shuts it down.
     */
    var countRecordTimeService: ScheduledExecutorService? = null   // 计算录音时长定时任务线程池
    /**
     * Whole seconds counted on the scheduler thread. The release handler compares this with
     * minRecordTime and passes it on as the voice duration, and
     * addSendingRecordMessageToRecyclerView copies it into the row.
     */
    var recordTime: Int = 0 // 记录录音时长


    /**
     * Created on first use by checkIfStartPlayVoice, so URL checks run one at a time off the UI
     * thread. It is shut down in onDestroy.
     */
    private var executorService: ExecutorService? = null

    val minRecordTime = 1  // 录音最短时间


    /**
     * getRecordBottomAreaYInfo writes the screen x and y of the record dialog's bottom area here.
     * The move handlers log that y but decide using the view's own y plus the status bar height.
     */
    var recordBottomAreaInfo = intArrayOf(0, 0)
    var STATE_GET_QUICK_SERVICE = 0
    var agoraRtmChatManager: AgoraRtmChatManager? = null
    /**
     * Name of the latest recording, set by startRecordFile. stopRecordFile, deleteRecordFile, the
     * upload path and the OSS key are all rebuilt from it, and a media resend overwrites it from
     * the row's local path, so it must stay unchanged from release until the upload starts.
     */
    var recordFileName: String = ""  // 录音文件名
    /**
     * Local path of the image being sent, set by MyResultCallback or by a resend. The OSS key uses
     * its last path segment.
     */
    var imgFilePath: String = ""  // 图片文件名
    /**
     * Written by the move handlers from the finger's rawY, and read on release to decide whether
     * the recording is sent.
     */
    var isCancelSendRecord = false  // 是否是 音频录音消息被取消
    private var recordAnimationDrawable: AnimationDrawable? = null
    private var voicePlayAnimationDrawable: AnimationDrawable? = null
    /**
     * One player serves every voice bubble. Each play resets it before setting a source, stopping
     * only pauses it, and onDestroy releases it. The IOException paths release it and install a
     * fresh instance.
     */
    var mediaPlayer: MediaPlayer = MediaPlayer()
    var recordOSSUrl: String = ""// 录音文件 OSS地址
    var iv_voiceAnimation: ImageView? = null
    /**
     * Sent as is_read in text and voice-chat reports and passed to each upload. Nothing in this
     * class changes it from 0.
     */
    var is_read = 0 // 是否 查看点开 消息
    /**
     * Picks the bubble animation: true for this user's own voice rows (type 7) and false for the
     * expert's (type 2). clickItem sets it before playback, and the prepared listener reads it
     * when the sound starts.
     */
    var isSendToPeer = true // 是否 即时消息：false 普通消息; true 即时消息
    private var enterTs: Long = System.currentTimeMillis()  // 进入IM会话的时间戳（ ms )
    /**
     * Row index of the voice bubble tapped last. A tap on the same row toggles between pause and
     * play, and a tap on another row stops the current sound first. It starts at 0, the notice
     * row, which has no sound.
     */
    var curRecordPlayPosition = 0
    /**
     * Changed only through setFollowButtonState. followExpert sends action 2 when this is true and
     * 1 when it is false, and the menu popup shows it.
     */
    var hadFollow = false  // 默认未关注
    /**
     * Set by getDetailsByTalent or setImChatInfoDataBean. setUIData reads the online status and
     * the free quotas from it, and a null value leaves nothing to show.
     */
    private var imChatInfoDataBean: ImChatInfoDataBean.DataBean? = null
    /**
     * 0 while idle and 1 while a follow request is in flight. followExpert returns at once while
     * it is 1, and every callback resets it to 0, so repeated taps start only one request.
     */
    var STATE_FOLLOW_EXPERT = 0  // 关注老师
    var talentDetailDataBean: TalentDetailBean.DataBean? = null
    /**
     * MyHandler calls doLoginIM on CHECK_RTM_CONNECTION only while this is false.
     */
    var hadLoginRTMServer = false
    /**
     * Created in onCreate before initAgoraRtmChatManager registers it, and doLogoutIM unregisters
     * the same object, so it must not be replaced in between.
     */
    lateinit var myRTMClientListener: MyRTMClientListener
    /**
     * Latest result of fetchRewardItemData. The gift entries do nothing while it is null, and
     * otherwise pass it to RewardItemPopupWin as JSON.
     */
    var rewardItemData: RewardBean.DataBean? = null
    /**
     * Bound to the main thread in onCreate. onDestroy empties its queue and then nulls it, so the
     * ?. calls elsewhere post nothing afterwards.
     */
    var myHandler: MyHandler? = null  // 消息处理


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        // Stored first so that MyResultCallback, stopTalkingTime and other screens can reach this
        // screen. onDestroy clears it only if it still refers to this one.
        instance = this
        myHandler = MyHandler(this)
        enterTs = System.currentTimeMillis()
        registerEventBus()
        StatusBarUtils.setImmersiveStatusBar(this)
        // The listener has to exist before initAgoraRtmChatManager registers it. doLoginIM uses
        // only Global.USER_ID, so it can run before getIntentInfo.
        myRTMClientListener = MyRTMClientListener()
        doLoginIM()
        // getIntentInfo fills expert_id and expertId_im, which the follow, history and send calls
        // read, so it must come before them.
        getIntentInfo()
        getFollowInfo()
        setViewsOnClick()
        moveLayoutWhenClickEditText()
        setSoftKeyBoardShowAndHide()
        initAgoraRtmChatManager()
        // The adapter is built, with the notice as row 0, before getHistoryMessages runs, because
        // that callback appends after the notice and calls messageAdapter.
        initMessageAdapter()
        getHistoryMessages()
        fetchRewardItemData()
        // After 800 ms MyHandler scrolls to the last row, so the screen ends up at the newest
        // message once history has had time to load.
        myHandler?.sendEmptyMessageDelayed(SET_ET_AUTO_FOCUS, 800)
        setShopRiskArea()
    }

    private fun setShopRiskArea() {
        Log.d(TAG, "-----Global.isShopRisk()-----${Global.isShopRisk()}")
        // Three layouts. With Global.isOpen false, tarot, dice, voice and reward are hidden, the
        // history entry keeps its space but is invisible, and only the risk reward entry shows.
        // Otherwise Global.isShopRisk swaps history and reward for their risk variants, and the
        // normal case shows the plain entries. ll_chat_voice is touched only in the first case.
        if (!Global.isOpen) {
            findViewById<LinearLayout>(R.id.ll_tarot).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_dice).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_chat_voice).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_func_answer_history).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.ll_func_answer_history_risk).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_reward).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_reward_risk).visibility = View.VISIBLE
            return
        }
        if (Global.isShopRisk()) {
            findViewById<LinearLayout>(R.id.ll_tarot).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_dice).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_func_answer_history).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_func_answer_history_risk).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_reward).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_reward_risk).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_tarot).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_dice).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_func_answer_history).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_func_answer_history_risk).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_reward).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_reward_risk).visibility = View.GONE
        }
    }

    fun requestPressions() {
        // The check runs only on Android 6.0 and later, because Settings.canDrawOverlays exists
        // from API 23. Without overlay permission, VoiceChatActivity shows its tips dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            VoiceChatActivity.showTipsDialog(this)
        }
    }

    internal fun subscribePeersOnlineStatus() {
        // Subscribes to status changes of expertId_im. The RTM client then reports changes through
        // MyRTMClientListener.onPeersOnlineStatusChanged.
        AgoraRtmChatManager.rtmClient?.subscribePeersOnlineStatus(setOf(expertId_im), object : ResultCallback<Void> {
            override fun onSuccess(responseInfo: Void?) {
                if (!isDestroyed || !isFinishing) {
                    runOnUiThread { }
                }
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                if (!isDestroyed || !isFinishing) {
                    runOnUiThread { }
                }
            }
        })
    }

    /**
     * 取消订阅状态变化
     */
    private fun unSubscribePeersOnlineStatus(){
        // Undoes subscribePeersOnlineStatus for expertId_im. onDestroy calls it right after
        // doLogoutIM.
        AgoraRtmChatManager.rtmClient?.unsubscribePeersOnlineStatus(setOf(expertId_im), object: ResultCallback<Void> {
            override fun onSuccess(p0: Void?) {
                if(!isDestroyed||!isFinishing){
                    runOnUiThread { }
                }
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                if(!isDestroyed||!isFinishing){
                    runOnUiThread { }
                }
            }

        })
    }

    /**
     * 登录IM
     */
    fun doLoginIM() {
        // Logs in with a null token as "tarot_" plus the user id, the counterpart of the
        // "tarotist_" form used for experts. DoLoginImCallback handles the result, and nothing
        // happens when rtmClient is null.
        AgoraRtmChatManager.rtmClient?.login(null, "tarot_" + Global.USER_ID, DoLoginImCallback(this))
    }

    /**
     * 退出登录
     */
    fun doLogoutIM() {
        AgoraRtmChatManager.rtmClient?.logout(object : ResultCallback<Void?> {
            override fun onSuccess(aVoid: Void?) {
                Log.i(TAG, "rtm logout success：$aVoid")
                runOnUiThread { }
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                val errorCode = errorInfo?.errorCode
                Log.i(TAG, "rtm logout failure: $errorCode")
                runOnUiThread { }
            }
        })
        // Listener removal and the unsubscribe run right after logout is requested, without
        // waiting for its callback. The unsubscribe names both the expert and this user's own id
        // and passes no callback.
        agoraRtmChatManager?.unregisterListener(myRTMClientListener)
        AgoraRtmChatManager.rtmClient?.unsubscribePeersOnlineStatus(setOf(expertId_im,"tarot_" + Global.USER_ID),null)
    }

    /**
     * 初始化Agora rtm管理类
     */
    private fun initAgoraRtmChatManager() {
            //获取自定义的agoraRtmChatManager
            agoraRtmChatManager = TarotApplication.application.agoraRtmChatManager
            //注册监听
            agoraRtmChatManager?.registerListener(myRTMClientListener)
    }

    /**
     * 获取页面Intent
     */
    private fun getIntentInfo() {
        // getStringExtra returns null for a missing extra, and toString on that gives the text
        // "null", so expert_id and expert_avatar never become null here. Global.IM_EXPERT_ID keeps
        // the raw nullable value.
        expert_id = intent.getStringExtra(EXPERT_ID_KEY).toString()
        expert_avatar = intent.getStringExtra(EXPERT_AVATAR_KEY).toString()
        Global.IM_EXPERT_ID = intent.getStringExtra(EXPERT_ID_KEY)
        from = intent.getIntExtra("from", 0)
        // Expert peers are addressed as "tarotist_<id>", while this user logs in as "tarot_<id>".
        expertId_im= "tarotist_$expert_id"
    }

    /**
     * 键盘或更多功能区显示时，点击标题栏与底部功能区之间的区域则将其收起
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (!hadShowKeyBoard && !hadShowMoreFunc) {
            return super.dispatchTouchEvent(ev)
        } else {
            val titleBarPos = intArrayOf(0, 0)
            val moreLayoutPos = intArrayOf(0, 0)
            findViewById<RelativeLayout>(R.id.rl_titleBar).getLocationInWindow(titleBarPos)
            findViewById<LinearLayout>(R.id.rl_root_func).getLocationInWindow(moreLayoutPos)
            val tempTitle: Int = titleBarPos[1]
            val tempBottom: Int = moreLayoutPos[1]
            val eventY = ev!!.y
            // eventY and both positions are window coordinates, and both bounds are exclusive.
            // Example: with the title bar at y 60 and the function row at y 1500 and the keyboard
            // up, a touch at y 800 closes the keyboard and returns false so the list never sees
            // it. A touch at y 1600 reaches the function row.
            if (eventY > tempTitle && eventY < tempBottom) {
                if (hadShowMoreFunc) {
                    hideMoreFuncLayout()
                }
                if (hadShowKeyBoard) {
                    hideSoftKeyBoard()
                }
                return false
            } else {
                return super.dispatchTouchEvent(ev)
            }
        }
    }

    /**
     * 设置控件监听
     */
    private fun setViewsOnClick() {
        findViewById<ImageView>(R.id.iv_menu).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_quick_service).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_add).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_voice).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_follow_talent).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_goToVoiceChat).setOnClickListener(this)
        findViewById<TextView>(R.id.recharge_tips).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_permanent_chat).setOnClickListener(this)
        // tv_emoji1 to tv_emoji7 are found by resource name through ResourceUtils. Each sends a
        // fixed emoji string with isEditTextInput false, so the typed text is neither checked nor
        // cleared. Taps within 500 ms of the last one are dropped.
        for (i in 1..7) {
            findViewById<TextView>(ResourceUtils.getResourceId(this, "tv_emoji$i")).setOnClickListener {
                if (!Global.isFastClick(500)) {
                    when (i) {
                        1 -> sendTextMessage("\uD83D\uDE00", false, 0, false)
                        2 -> sendTextMessage("\uD83D\uDE05", false, 0, false)
                        3 -> sendTextMessage("\uD83C\uDF39", false, 0, false)
                        4 -> sendTextMessage("\uD83D\uDE0D", false, 0, false)
                        5 -> sendTextMessage("\u2764", false, 0, false)
                        6 -> sendTextMessage("\uD83D\uDC4F", false, 0, false)
                        7 -> sendTextMessage("\uD83D\uDC4D", false, 0, false)
                        else -> {
                        }
                    }
                }
            }
        }

        findViewById<LinearLayout>(R.id.ll_func_gallery).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_func_answer_history).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_func_answer_history_risk).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_chat_voice).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_tarot).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_dice).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_reward).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_reward_risk).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_press_to_speak).setOnTouchListener { _: View?, event: MotionEvent ->
            Log.i(TAG, "Global.is_count：" + Global.is_count)
            // Recording proceeds only when Global.is_count is 1. Any other value shows the in-call
            // toast and returns false, consuming nothing.
            if (Global.is_count == 1) {
                // Returning true for the whole gesture is what makes MOVE, UP and CANCEL reach
                // this listener after DOWN.
                if (ContextCompat.checkSelfPermission(this@ChatActivity, "android.permission.READ_EXTERNAL_STORAGE") ==
                    PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this@ChatActivity, "android.permission.WRITE_EXTERNAL_STORAGE") ==
                    PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this@ChatActivity, "android.permission.RECORD_AUDIO") ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            //手指按下
                            Log.i(TAG, "手指按下")
                            // Order matters here. showRecordDialog creates the view that
                            // startRecordAnimation looks up, startRecordCountTime zeroes
                            // recordTime for this press, and startRecordFile picks the
                            // recordFileName that the release later uploads.
                            isRecordShowDialog = true //显示弹框
                            //停止播放中的录音消息
                            stopPlayRecordMessage()
                            //停止播放语音动画
                            stopVoiceAnimation()
                            //显示录音弹窗并启动显示动画
                            showRecordDialog()
                            //开始计时
                            startRecordCountTime()
                            //开始录制
                            startRecordFile()
                            //开启录音动画
                            startRecordAnimation()
                        }
                        MotionEvent.ACTION_UP -> {
                            Log.i(TAG, "手指抬起")
                            //停止录音动画
                            stopRecordAnimation()
                            //停止录制
                            stopRecordFile()
                            //结束计时
                            stopRecordCountTime()
                            // Example: released after 2.5 s, recordTime is 2, which passes
                            // minRecordTime 1 and is sent as a 2-second voice message. Released
                            // after 0.6 s, it is 0, so the short-record toast shows and the file
                            // is deleted.
                            if (recordTime < minRecordTime) {
                                //录音时长小于最小规定时长，提示
                                showShortRecordTimeDialog()
                                //删除录音文件
                                deleteRecordFile()
                            } else {
                                //发送语音消息
                                if (!isCancelSendRecord) {
                                    // isResend false appends a new type 7 row for the current
                                    // recordFileName before the upload begins.
                                    sendMediaMessage(Message.TYPE_RECORD, false, voice_duration = recordTime)
                                }
                            }
                            //隐藏录音弹框
                            hideRecordDialog()
                            isRecordShowDialog = false //不显示弹框
                        }
                        MotionEvent.ACTION_MOVE -> {
                            //手指移动
                            val borderHeight = dialogView!!.findViewById<FrameLayout>(R.id.fl_record_bottom_area)!!.y + StatusBarUtils.getHeight(this@ChatActivity)
                            Log.i(TAG, "手指移动---event.rawY---" + event.rawY + "\n---fl_record_bottom_area---" +
                                    dialogView!!.findViewById<FrameLayout>(R.id.fl_record_bottom_area)!!.y + "\n---recordBottomAreaInfo[1]---" +
                                    recordBottomAreaInfo[1] + "\n---borderHeight---" + borderHeight)
                            if (event.rawY < borderHeight) {
                                //手指移动到录音区域之外
                                isCancelSendRecord = true //松手时取消发送
                                showRecordCancelLayout() //显示松手取消动画提示
                            } else {
                                isCancelSendRecord = false //松手时发送
                                showRecordSelectedLayout() // 显示手指上滑取消
                            }
                        }
                        // A cancelled gesture never sends. Recording, counter and animation stop,
                        // and the file is deleted before the dialog closes.
                        MotionEvent.ACTION_CANCEL -> {
                            //移出了录音区域
                            Log.i(TAG, "移出了录音区域")
                            ToastUtils.showInCenter(this@ChatActivity, "移出了录音区域")
                            stopRecordAnimation()
                            stopRecordFile()
                            stopRecordCountTime()
                            deleteRecordFile()
                            hideRecordDialog()
                            isRecordShowDialog = false
                        }
                    }
                    true
                } else {
                    //未获得录音权限
                    PermissionsUtils.from(this@ChatActivity).setPermissions(PermissionsUtils.permissionsRecord)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        AbScreenUtils.showToast(this@ChatActivity, "请开启录音相关权限，否则将导致录音等功能将无法使用！！")
                    }
                    false
                }
            } else {
                AbScreenUtils.showToast(this@ChatActivity, "正在语音通话，请稍后重试！")
                false
            }
        }
    }

    /**
     * Runs the same steps as the press-to-speak listener, plus start and end toasts. It never sets
     * isRecordShowDialog, so stopRecordAnimation does nothing when called from here, and its
     * ACTION_CANCEL branch only shows a toast.
     */
    fun pressToSpeak(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                //手指按下
                Log.i(TAG, "手指按下")
                ToastUtils.showInCenter(this@ChatActivity, "开始计时")
                //停止播放中的录音消息
                stopPlayRecordMessage()
                //停止播放语音动画
                stopVoiceAnimation()
                //显示录音弹窗并启动显示动画
                showRecordDialog()
                //开始计时
                startRecordCountTime()
                //开始录制
                startRecordFile()
                //开启录音动画
                startRecordAnimation()
            }
            MotionEvent.ACTION_UP -> {
                Log.i(TAG, "手指抬起")
                //停止录音动画
                stopRecordAnimation()
                //停止录制
                stopRecordFile()
                //结束计时
                stopRecordCountTime()
                if (recordTime < minRecordTime) {
                    //录音时长小于最小规定时长，提示
                    showShortRecordTimeDialog()
                    //删除录音文件
                    deleteRecordFile()
                } else {
                    //发送语音消息
                    ToastUtils.showInCenter(this@ChatActivity, "结束计时-" + "时长为" + recordTime + "s")
                    if (!isCancelSendRecord) {
                        sendMediaMessage(Message.TYPE_RECORD, false, voice_duration = recordTime)
                    }
                }
                //隐藏录音弹框
                hideRecordDialog()
            }
            MotionEvent.ACTION_MOVE -> {
                //手指移动
                val borderHeight = dialogView!!.findViewById<FrameLayout>(R.id.fl_record_bottom_area).y + StatusBarUtils.getHeight(this)
                Log.i(TAG, "手指移动---event.rawY---" + event.rawY + "\n---fl_record_bottom_area---" +
                        dialogView!!.findViewById<FrameLayout>(R.id.fl_record_bottom_area).y + "\n---recordBottomAreaInfo[1]---" +
                        recordBottomAreaInfo[1] + "\n---borderHeight---" + borderHeight)
                if (event.rawY < borderHeight) {
                    //手指移动到录音区域之外
                    isCancelSendRecord = true //松手时取消发送
                    showRecordCancelLayout() //显示松手取消动画提示
                } else {
                    isCancelSendRecord = false //松手时发送
                    showRecordSelectedLayout() // 显示手指上滑取消
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                //移出了录音区域
                Log.i(TAG, "移出了录音区域")
                ToastUtils.showInCenter(this@ChatActivity, "移出了录音区域")
            }
        }
    }

    /**
     * 显示录音动画
     */
    private fun startRecordAnimation() { //录音中的动画
        // The image view comes from dialogView, so showRecordDialog must run first. A
        // still-running animation is stopped before the resource is set again and the new drawable
        // is started.
        val recordAnimationView = dialogView?.findViewById<ImageView>(R.id.iv_voice_animation)
        if (null != recordAnimationDrawable) {
            if (recordAnimationDrawable!!.isRunning) {
                recordAnimationDrawable!!.stop()
            }
        }
        recordAnimationView?.setImageResource(R.drawable.play_voice_animation)
        recordAnimationDrawable = (recordAnimationView?.drawable as AnimationDrawable)
        recordAnimationDrawable?.start()
    }

    /**
     * 停止录音动画
     */
    private fun stopRecordAnimation() { //停止录音动画
        if (isRecordShowDialog) {
            val recordAnimationView = dialogView?.findViewById<ImageView>(R.id.iv_voice_animation)
            // Setting the resource again replaces the running drawable with a fresh, unstarted
            // one, which is what halts the visible animation. The stop call then acts on that
            // fresh drawable.
            recordAnimationView?.setImageResource(R.drawable.play_voice_animation)
            recordAnimationDrawable = recordAnimationView?.drawable as AnimationDrawable
            recordAnimationDrawable?.stop()
        }
    }

    //发送语音消息
    private fun addSendingRecordMessageToRecyclerView(local_media_url: String): Int {
        val message = Message()

        message.username = Global.USER_NAME
        // message_content already holds the OSS URL the upload will produce: the endpoint, the
        // voice folder and recordFileName. The row therefore shows its final address before the
        // upload ends, while message_local_content keeps the local file for playback and resends.
        message.message_content = "${OSSConfig.OSS_ENDPOINT}tarot/tarot-app/message/tarot/voice/$recordFileName"// 上传OSS后，更新为OSS存储的路径
        message.avatar = Global.USER_AVATAR
        message.date = DateUtils.getCurrentTime().toString()
        message.message_type = Message.TYPE_RECORD
        message.duration = recordTime
        message.message_local_content = local_media_url
        // Type 7 is the own voice row. The returned index is the new last row, for example 12 when
        // the list held 12 rows, and every later status update for this send targets it.
        messages.add(MessageBean(message, 7, MessageBean.SENDING))

        val msgPos = messages.size - 1
        messageAdapter.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.messageRecyclerView).smoothScrollToPosition(messages.size - 1)

        return msgPos
    }

    //发送图片消息
    private fun addSendingImgMessageToRecyclerView(local_media_url: String): Int {
        val message = Message()
        message.username = Global.USER_NAME
        // The OSS name is the part after the last slash, so /sdcard/DCIM/a.jpg gives the image
        // folder plus a.jpg. This matches the key uploadChatMediaFileToOSS builds from the same
        // segment.
        message.message_content = OSSConfig.OSS_ENDPOINT + "tarot/tarot-app/message/tarot/image/" + imgFilePath!!.substring(imgFilePath!!.lastIndexOf("/") + 1)   // 上传OSS后，更新为OSS存储的路径
        message.avatar = Global.USER_AVATAR
        message.date = DateUtils.getCurrentTime().toString()
        message.message_type = Message.TYPE_IMG
        message.duration = 0
        message.message_local_content = local_media_url
        // Type 6 is the own image row, and it starts in SENDING.
        messages.add(MessageBean(message, 6, MessageBean.SENDING))

        val msgCurrentPos = messages.size - 1
        messageAdapter.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.messageRecyclerView).smoothScrollToPosition(messages.size - 1)

        return msgCurrentPos
    }

    //上传文件
    private fun uploadChatMediaFileToOSS(
        msgCurrentPos: Int,
        message_type: Int,
        fileName: String,
        voice_duration: Int,
        onUploadListener: OSSPutObject.OnUploadListener
    ) {
        Log.i(TAG, "-----ChatActivity-----uploadFileToOSS: -----enter-----")

        // ---------------------------------------获取OSS配置信息---------------------------------------------------------
        // 从SP文件中读取 Sts token 的过期时间
        val expiration = SPUtils.getString(this, "EXPIRATION", "")
        Log.i(TAG, "-----ChatActivity-----uploadFileToOSS: -----expiration-----$expiration-----")

        // Three checks decide between the cached STS token and a new one. An empty EXPIRATION, an
        // expiry in the past or any missing key field all go to getStsToken, which uploads once
        // the token arrives. Only a complete, unexpired cache uploads directly.
        if (TextUtils.isEmpty(expiration)) {

            Log.i(TAG, "-----ChatActivity-----uploadFileToOSS: -----expiration为空-----重新获取 STS Token-----")

            // 判断 expiration 是否为空：若为空，则直接获取 STS Token
            getStsToken(msgCurrentPos, message_type, fileName, voice_duration, onUploadListener)
        } else {

            Log.i(TAG, "-----ChatActivity-----uploadFileToOSS: -----expiration不为空-----直接使用 STS Token-----")

            // expiration 字段为 UTC 时间，转换为时间戳
            val expirationMill: Long = DateUtils.UTCToTimestamp(expiration)

            // 获取 GMT 时间戳
            val currentDay = DateUtils.getZeroTimezoneTimestamp()

            Log.i(
                TAG,
                "-----ChatActivity-----uploadFileToOSS: -----expirationMill-----$expirationMill-----currentMill-----$currentDay-----"
            )

            // 判断 STS Token 是否过期
            if (currentDay > expirationMill) {

                Log.i(TAG, "-----ChatActivity-----uploadFileToOSS: -----token 已过期-----重新获取 STS Token-----")

                // token 已过期，重新获取 STS Token
                getStsToken(msgCurrentPos, message_type, fileName, voice_duration, onUploadListener)
            } else {

                Log.i(TAG, "-----ChatActivity-----uploadFileToOSS: -----token 未过期-----")

                // 拼装 StsToken 信息
                val accessKeyId = SPUtils.getString(this, "ACCESS_KEY_ID", "")
                val accessKeySecret = SPUtils.getString(this, "ACCESS_KEY_SECRET", "")
                val securityToken = SPUtils.getString(this, "SECURITY_TOKEN", "")

                Log.i(
                    TAG,
                    "-----ChatActivity-----uploadFileToOSS: -----accessKeyId-----" + accessKeyId + "-----"
                )

                // 判断 OSS 配置信息是否为空
                if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret) || TextUtils.isEmpty(
                        securityToken
                    )
                ) {

                    Log.i(TAG, "-----ChatActivity-----uploadFileToOSS: -----OSS 配置信息为空-----重新获取 STS Token")

                    // OSS 配置信息为空，重新获取 STS Token
                    getStsToken(msgCurrentPos, message_type, fileName, voice_duration, onUploadListener)
                } else {

                    Log.i(TAG, "-----ChatActivity-----uploadFileToOSS: -----OSS 配置信息不为空-----")

                    val dataBean = StsTokenBean.DataBean()
                    dataBean.setAccessKeyId(accessKeyId)
                    dataBean.setAccessKeySecret(accessKeySecret)
                    dataBean.setSecurityToken(securityToken)

                    val uploadFile = Runnable { // ---------------------------------------上传到OSS---------------------------------------------------------
                        OSSPutObject.initOSSClient(this@ChatActivity, dataBean)

                        val filePath = if(message_type == Message.TYPE_RECORD)
                            // The record path joins the Music directory, chatRecordDirectory and
                            // recordFileName exactly as startRecordFile did, and images use
                            // imgFilePath. The object key is the type folder plus fileName, so the
                            // row's planned URL and the uploaded object agree.
                            getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath + chatRecordDirectory + recordFileName
                        else
                            imgFilePath

                        OSSPutObject.uploadChatMediaFile(
                            this@ChatActivity,
                            expert_id, expert_name, expert_avatar, message_type,
                            if(message_type == Message.TYPE_IMG) "tarot/tarot-app/message/tarot/image/$fileName" else "tarot/tarot-app/message/tarot/voice/$fileName",
                            filePath, is_read, voice_duration, onUploadListener
                        )
                    }
                    // The upload runs on a new thread, and onUploadListener receives its outcome.
                    Thread(uploadFile).start()
                }
            }
        }
    }

    fun getStsToken(msgCurrentPos: Int, message_type: Int, fileName: String, voice_duration: Int, onUploadListener: OSSPutObject.OnUploadListener) {
        // 获取 STS Token
        HttpUtils.getStsToken(this, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                // A null token marks the row SENDING_SERVER_FAIL and clears the cache. A real
                // token is cached before use, so later uploads skip this request until it expires,
                // and the upload then starts on the thread that delivered this callback.
                val dataBean = data as StsTokenBean.DataBean?
                if (dataBean == null) {
                    updateMessagesStatus(msgCurrentPos, SENDING_SERVER_FAIL)
                    saveOSSConfigInfo(this@ChatActivity, null)
                } else {
                    saveOSSConfigInfo(this@ChatActivity, dataBean)

                    OSSPutObject.initOSSClient(this@ChatActivity, dataBean)
                    val filePath = if(message_type == Message.TYPE_RECORD)
                        getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath + chatRecordDirectory + recordFileName
                    else
                        imgFilePath
                    OSSPutObject.uploadChatMediaFile(
                        this@ChatActivity,
                        expert_id, expert_name, expert_avatar, message_type,
                        if(message_type == Message.TYPE_IMG) "tarot/tarot-app/message/tarot/image/$fileName" else "tarot/tarot-app/message/tarot/voice/$fileName",
                        filePath, is_read, voice_duration, onUploadListener
                    )
                }
            }

            // Clearing the cache makes the next upload request a token again. The row becomes
            // SENDING_SERVER_FAIL, so a resend repeats the upload.
            override fun onFail() {
                saveOSSConfigInfo(this@ChatActivity, null)
                updateMessagesStatus(msgCurrentPos, SENDING_SERVER_FAIL)
            }

            // The cache is cleared, but the row's state is left unchanged here.
            override fun onLoginExpired() {
                saveOSSConfigInfo(this@ChatActivity, null)
            }
        })
    }

    // Called from the HTTP callback thread, so the row is changed on the UI thread.
    private fun updateMessagesStatus(pos: Int, sendingState: Int) {
        runOnUiThread {
            messages[pos].sendingState = sendingState
            messageAdapter.notifyItemChanged(pos)
        }
    }

    internal fun saveOSSConfigInfo(context: Context, dataBean: StsTokenBean.DataBean?) {
        // Empty strings are what uploadChatMediaFileToOSS treats as no cache, so null clears all
        // four keys together rather than leaving a partial set.
        if (dataBean == null) {
            SPUtils.putString(context, "ACCESS_KEY_ID", "")
            SPUtils.putString(context, "ACCESS_KEY_SECRET", "")
            SPUtils.putString(context, "SECURITY_TOKEN", "")
            SPUtils.putString(context, "EXPIRATION", "")
        } else {
            SPUtils.putString(context, "ACCESS_KEY_ID", dataBean.getAccessKeyId())
            SPUtils.putString(context, "ACCESS_KEY_SECRET", dataBean.getAccessKeySecret())
            SPUtils.putString(context, "SECURITY_TOKEN", dataBean.getSecurityToken())
            SPUtils.putString(context, "EXPIRATION", dataBean.getExpiration())
        }
    }

    // 录音相关函数
    private fun deleteRecordFile() {

        // 删除录音文件
        MediaRecorderManager.deleteFile(this@ChatActivity, recordFileName)
    }

    private fun startRecordFile() {
        // 开始录音前检查是否有录音和存储权限
        if (PermissionsUtils.from(this).setPermissions(PermissionsUtils.permissionsRecord)) {
            // The file name joins the user id, the expert id and a yyyyMMddHHmmss stamp with
            // dashes and ends in .mp3, so two recordings for the same pair started in the same
            // second share one name. An IOException from the recorder becomes a toast.
            try {

                // 检测是否有录音文件存储地址，没有则新建
                var directoryFile = File(getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath, chatRecordDirectory)
                if (!directoryFile.exists()) {  // 判断文件夹是否存在
                    // mkdir creates only the last level; the Music directory itself comes from
                    // getExternalFilesDir.
                    directoryFile.mkdir()  // 如果不存在则创建文件夹
                }

                // 生成新文件名
                recordFileName = Global.USER_ID + "-" + expert_id + "-" + DateUtils.getCurrentTime("yyyyMMddHHmmss") + ".mp3"

                val audioFile = File(getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath, chatRecordDirectory + recordFileName)
                Log.i(TAG, "---ChatActivity---startRecordFile: ---录音文件名---recordFileName---$recordFileName---")
                // stopRecordFile must later name this same file, and it rebuilds the path from
                // recordFileName.
                AudioRecordManager.getInstance(audioFile, this@ChatActivity).startRecord()
            } catch (e: IOException) {
                ToastUtils.showInCenter(this, "录音失败，请退出重试！")
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            AbScreenUtils.showToast(this@ChatActivity, "请开启录音相关权限，否则将导致录音等功能将无法使用！！")
        }
    }

    private fun stopRecordFile() {
        // Rebuilds the path from recordFileName, so it must run before anything changes that name.
        // onPause calls it even when nothing is recording.
        var directoryFile = File(getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath, chatRecordDirectory)
        if (!directoryFile.exists()) {  // 判断文件夹是否存在
            directoryFile.mkdir()  // 如果不存在则创建文件夹
        }
        val audioFile = File(getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath, chatRecordDirectory + recordFileName)
        AudioRecordManager.getInstance(audioFile, this@ChatActivity).stopRecord()
    }

    private fun showRecordCancelLayout() {
        // The red background and the second set of cancel and bottom images signal that releasing
        // now discards the recording. showRecordSelectedLayout puts the first set back.
        if (null != dialogView) {
            val rl_voice = dialogView!!.findViewById<FrameLayout>(R.id.rl_voice)
            rl_voice?.setBackgroundResource(R.drawable.icon_voice_bg_red)
        }

        if (null != dialogView) {
            val iv_cancel = dialogView!!.findViewById<ImageView>(R.id.iv_cancel)
            iv_cancel?.setImageResource(R.drawable.cancel1)
        }

        if (null != dialogView) {
            val iv_record_bottom_area = dialogView!!.findViewById<ImageView>(R.id.iv_record_bottom_area)
            iv_record_bottom_area?.setImageResource(R.drawable.bottom2)
        }
    }

    private fun showRecordSelectedLayout() {
        if (null != dialogView) {
            val rl_voice = dialogView!!.findViewById<FrameLayout>(R.id.rl_voice)
            rl_voice?.setBackgroundResource(R.drawable.icon_voice_bg)
        }

        if (null != dialogView) {
            val iv_cancel = dialogView!!.findViewById<ImageView>(R.id.iv_cancel)
            iv_cancel?.setImageResource(R.drawable.cancel)
        }

        if (null != dialogView) {
            val iv_record_bottom_area = dialogView!!.findViewById<ImageView>(R.id.iv_record_bottom_area)
            iv_record_bottom_area?.setImageResource(R.drawable.bottom1)
        }
    }

    private fun showShortRecordTimeDialog() {
        // The short-recording layout is shown as a custom toast through ToastUtils rather than as
        // a dialog, so nothing has to dismiss it.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_short_record_time,null)
        ToastUtils.showInCenter(this, "ds", dialogView)

    }

    private fun showRecordDialog() {

        // A fresh dialog and view are made for each press and replace the fields, so dialogView
        // belongs to the current gesture.
        recordDialog = null
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_chat_activity_record,null)
        recordDialog = AlertDialog.Builder(this).setView(dialogView).create()
        // The dialog is cancelable and closes on an outside touch, so it can vanish while the
        // finger is still down. The recording keeps going until the gesture ends.
        recordDialog?.setCancelable(true)
        recordDialog?.setCanceledOnTouchOutside(true)
        recordDialog?.show()

        val window = recordDialog?.getWindow()
        // A transparent, full-screen window lets the dialog layout cover the whole screen. The
        // bottom area's position is read after show, once the view is attached.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        window.setAttributes(layoutParams)

        getRecordBottomAreaYInfo()
    }

    private fun getRecordBottomAreaYInfo() {
        dialogView!!.findViewById<FrameLayout>(R.id.fl_record_bottom_area).getLocationOnScreen(recordBottomAreaInfo)
    }

    private fun hideRecordDialog() {
        recordDialog?.dismiss()
    }

    private fun startRecordCountTime() {

        stopPlayRecordMessage()

        recordTime = 0

        // A new executor is made for each recording, and only stopRecordCountTime shuts it down.
        countRecordTimeService = Executors.newScheduledThreadPool(1)
        // The first tick comes after one second, so a shorter press leaves recordTime at 0 and is
        // caught by the too-short check; recordTime is about n after n seconds.
        countRecordTimeService?.scheduleWithFixedDelay(object : Runnable {
            override fun run() {
                recordTime++
            }
        }, 1, 1, TimeUnit.SECONDS)
    }

    private fun stopRecordCountTime() {
        // shutdown cancels the periodic tick, and recordTime keeps its last value for the release
        // handler to read.
        countRecordTimeService?.shutdown()
    }

    /**
     * 根据是否有文字录入改变不同的布局
     */
    private fun moveLayoutWhenClickEditText() {
        findViewById<EditText>(R.id.et_input).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty field shows the hint, and any text hides it. tv_send stays hidden and
                // iv_add visible either way, so text is sent through the keyboard's send action.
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

        findViewById<EditText>(R.id.et_input).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            when (actionId) {
                // The send action submits the field's text as a typed message, which is checked
                // for emptiness and then cleared. Returning true stops further handling of the
                // action.
                EditorInfo.IME_ACTION_SEND -> {
                    sendTextMessage(findViewById<EditText>(R.id.et_input).text.toString(), false, 0)
                    return@OnEditorActionListener true
                }
            }
            false
        })

        findViewById<EditText>(R.id.et_input).setOnClickListener {
            // Tapping the field closes the function panel, and the keyboard listener then records
            // that the keyboard is up.
            if (hadShowMoreFunc) {
                hideMoreFuncLayout()
            }
        }
    }

    /**
     * 发送文本消息
     */
    private fun sendTextMessage(content: String, isResend: Boolean, resendPos: Int, isEditTextInput: Boolean = true) {
        // With Global.is_count 0 the send goes ahead at once. Otherwise getAvailableNum for this
        // expert decides first, and SendTextMessageCallback carries every argument so it can
        // continue the same send.
        if (Global.is_count == 0) {
            canSendTextMessage(content, isResend, resendPos, isEditTextInput)
        } else {
            HttpUtils.getAvailableNum(expert_id, SendTextMessageCallback(this, content, isResend, resendPos, isEditTextInput))
        }
    }

    fun canSendTextMessage(content: String, isResend: Boolean, resendPos: Int, isEditTextInput: Boolean = true) {
        // A new message always starts at the server stage. A resend reads the row:
        // SENDING_SERVER_FAIL repeats the report, SENDING_RTM_FAIL repeats only the RTM send, and
        // any other state does nothing.
        if (!isResend) {
            sendTextServerMessage(content, isResend, resendPos, isEditTextInput)
        } else {
            val sendingState = messages[resendPos].sendingState
            if (sendingState != null && sendingState == SENDING_SERVER_FAIL) {
                sendTextServerMessage(content, isResend, resendPos, isEditTextInput)
            } else if (sendingState != null && sendingState == SENDING_RTM_FAIL) {
                sendTextRtmMessage(content, isResend, resendPos)
            }
        }
    }

    fun sendTextServerMessage(content: String, isResend: Boolean, resendPos: Int, isEditTextInput: Boolean = true) {
        if (!isResend) {
            // Only a new typed message is checked for empty input and clears the field. Emoji taps
            // and resends send their content as given.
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
        messageData.message_type = Message.TYPE_TEXT

        var msgCurrentPos = 0
        // A new message appends a type 5 row and uses its index, while a resend reuses resendPos,
        // so no duplicate row appears.
        if (!isResend) {
            //向RecyclerView中添加一个Item，并且滚动到最新的消息以显示
            messages.add(MessageBean(messageData, 5, SENDING))
            msgCurrentPos = messages.size - 1
            messageAdapter.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.messageRecyclerView).smoothScrollToPosition(msgCurrentPos)
        } else {
            msgCurrentPos = resendPos
        }
        // Each path marks the row SENDING before the request, so a retry shows as in progress.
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
        // is_count copies Global.is_count, the same flag that chose whether sendTextMessage
        // checked getAvailableNum.
        message.is_count = Global.is_count
        message.is_filter = 0
        RetrofitUtils.reportChatMessage(this@ChatActivity, message, object : RetrofitHttpCallback {

            override fun onSuccess(data: Any?) {
                Log.i(TAG, "-----发送消息成功----->获取聊天室信息")

                // Success refreshes the chat info and then starts the RTM stage for the same row
                // index.
                getImChatInfoData()

                //发送成功后，调用声网RTM实时通信
                var rtmMessage = AgoraRtmChatManager.rtmClient?.createMessage()
                rtmMessage?.setText(Gson().toJson(messageData))
                sendTextRtmMessage(content, isResend, msgCurrentPos)
            }

            // An expired login shows a toast and leaves the row in SENDING.
            override fun onLoginExpired() {
                ToastUtils.showInCenter(this@ChatActivity, "登录过期，请退出重试！")
            }

            override fun onFail() {
                // Both branches mark SENDING_SERVER_FAIL, so a later resend repeats the report.
                // Only a new message also scrolls to the row.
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
        messages.get(pos).sendingState = SENDING
        messageAdapter.notifyItemChanged(pos)

        // The peer receives a Message built afresh here, with USER_NAME and the current time,
        // serialised by Gson. Offline messaging lets RTM keep it for an expert who is not
        // connected.
        val message = Message()
        message.username = Global.USER_NAME
        message.message_content = content
        message.avatar = Global.USER_AVATAR
        message.date = DateUtils.getCurrentTime().toString()
        message.message_type = Message.TYPE_TEXT

        // If rtmClient is null, nothing is sent and no callback runs, so the item stays
        // SENDING.
        var rtmMessage = AgoraRtmChatManager.rtmClient?.createMessage()
        rtmMessage?.setText(Gson().toJson(message))
        var sendMessageOptions = SendMessageOptions().apply {
            this.enableOfflineMessaging = true
        }

        // SendTextRtmMessageCallback receives isResend and pos so it can set the row's final
        // state.
        AgoraRtmChatManager.rtmClient?.sendMessageToPeer(expertId_im, rtmMessage, sendMessageOptions, SendTextRtmMessageCallback(this@ChatActivity, isResend, pos))

    }

    /**
     * 发送语音聊天消息
     */
    fun sendVoiceChatServerMessage(content: String, isResend: Boolean, resendPos: Int, isEditTextInput: Boolean = true) {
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
        // Follows the same two stages as text, but the row is type 3 and the report carries
        // TYPE_VOICE_CHAT with is_count 0. Success goes on to sendVoiceChatRtmMessage.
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
        message.is_count = 0
        message.is_filter = 0
        RetrofitUtils.reportChatMessage(this@ChatActivity, message, object : RetrofitHttpCallback {

            override fun onSuccess(data: Any?) {
                Log.i(TAG, "-----发送消息成功----->获取聊天室信息")

                getImChatInfoData()

                //发送成功后，调用声网RTM实时通信
                var rtmMessage = AgoraRtmChatManager.rtmClient?.createMessage()
                rtmMessage?.setText(Gson().toJson(messageData))
                sendVoiceChatRtmMessage(content, isResend, msgCurrentPos)
            }

            override fun onLoginExpired() {
                ToastUtils.showInCenter(this@ChatActivity, "登录过期，请退出重试！")
            }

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


    fun sendVoiceChatRtmMessage(content: String, isResend: Boolean, pos: Int) {
        messages[pos].sendingState = MessageBean.SENDING
        messageAdapter?.notifyItemChanged(pos)

        val rtmMessage: RtmMessage?
        val message = Message()
        message.username = Global.USER_NAME
        message.message_content = content
        message.avatar = Global.USER_AVATAR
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
        rtmMessage?.text = Gson().toJson(message)

        //向此实例配置的 RTM 系统发送点对点消息
        val options = SendMessageOptions()
        options.enableOfflineMessaging = true//是否为离线消息true表示离线消息
        // The RTM result is handled inline here rather than by a callback class, and success and
        // failure each set the row's state.
        AgoraRtmChatManager.rtmClient?.sendMessageToPeer(expertId_im, rtmMessage, options, object : ResultCallback<Void> {
            // RTM 回调不在主线程，切回主线程刷新发送状态
            override fun onSuccess(aVoid: Void?) {
                runOnUiThread {
                    messages[pos].sendingState = MessageBean.SENDING_SUCCESS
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
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                //软键盘显示 做软键盘显示时逻辑操作
                if (hadShowMoreFunc) {
                    // The keyboard and the function panel never stay open together: the panel
                    // closes first, then the list scrolls to the newest row. The notice row keeps
                    // that index at 0 or above.
                    hideMoreFuncLayout()
                }
                hadShowKeyBoard = true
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
        // History is requested once, in onCreate. A failure leaves the list as it is, starting
        // with the notice row, and an expired login clears the stored user data.
        HttpUtils.getHistoryImRecord(this, expert_id, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                val reportMessages = (data as HistoryChatMessageListBean).data
                // Records are appended in the order the server returns them, and messages is not
                // cleared first. The list and adapter are only touched on the UI thread.
                runOnUiThread {
                    for (reportMessage in reportMessages) {
                        getHistoryMessageSuccess(reportMessage)
                    }
                    messageAdapter.notifyDataSetChanged()
                }
            }

            override fun onFail() {

            }

            override fun onLoginExpired() {
                Global.clearUserData(this@ChatActivity)
            }
        })
    }

    internal fun getHistoryMessageSuccess(reportMessage: ReportMessage) {//获取历史消息成功回调
        val message = Message()
        // Own records (is_asc 1) map to row types 5 for text, 6 for image, 7 for voice, 3, and 4
        // for system. The expert's records map to 0, 1, 2 and 4, so the expert's type 3 and any
        // unknown type are dropped, and a new server type needs a branch on both sides.
        if (reportMessage.is_asc == 1) {//是否自己发过来的消息 0专家发给我 1 我发给专家
            // The avatar gets a query suffix with the current time, so each load produces a new
            // URL. An empty USER_AVATAR stays empty instead of becoming a bare suffix.
            message.avatar = Global.USER_AVATAR + "?" + DateUtils.currentTime
            if (TextUtils.isEmpty(Global.USER_AVATAR))
                message.avatar = Global.USER_AVATAR
            when (reportMessage.message_type) {
                0 -> {// 消息类型 0 文字 1 图片 2 语音 3 红包 4系统通知
                    message.date = reportMessage.created_time// 日期
                    message.message_content = reportMessage.message_content// 消息内容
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
                    message.username = reportMessage.system_msg_title// 用户名
                    message.message_type = reportMessage.message_type// 消息类型 0 文字 1 图片 2 语音 3 红包 4系统通知
                    messages.add(MessageBean(message, 4))
                }
            }
        } else {
            message.avatar = ChatActivity.expert_avatar + "?" + DateUtils.currentTime
            when (reportMessage.message_type) {
                0 -> {// 消息类型 0 文字 1 图片 2 语音 3 红包 4系统通知
                    message.date = reportMessage.created_time// 日期
                    message.message_content = reportMessage.message_content// 消息内容
                    // Expert rows carry expert_id as username, own rows carry an empty name, and
                    // system rows carry their system_msg_title.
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

    fun getDetailsByTalent(expert_id: String?) {
        HttpUtils.getDetailsByTalent(expert_id, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                val imChatInfoRespBean = data as ImChatInfoDataBean
                imChatInfoDataBean = imChatInfoRespBean.`data`
                // A missing data block or field falls back to 0 for chat_open and 0.0 for chat_price.
                // Both are kept in the companion.
                ChatActivity.chat_open = imChatInfoRespBean.`data`?.chat_open?:0
                ChatActivity.chat_price = imChatInfoRespBean.`data`?.chat_price?.toDouble()?:0.0
                // The header is redrawn from the new data at once. onFail leaves both the header
                // and the companion values unchanged.
                setUIData()
            }

            override fun onFail() {

            }

            override fun onLoginExpired() {
                Global.clearUserData(this@ChatActivity)
            }
        })
    }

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
        findViewById<TextView>(R.id.tv_free_chat_tips).visibility = View.GONE
        // tv_free_chat shows only for a non-null, non-zero remain_chat_time. For example, 15 shows
        // the free prefix, then 15, then the minute suffix.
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
        // The tips line stays hidden when both quotas are null or both are 0, and any other mix
        // shows both numbers. Example: remain_im_num 3 and remain_chat_time 0 are not both zero,
        // so the tips list 3 uses and 0 minutes.
        if (!(imChatInfoDataBean?.remain_chat_time == null && imChatInfoDataBean?.remain_im_num == null
        || imChatInfoDataBean?.remain_chat_time == 0 && imChatInfoDataBean?.remain_im_num == 0)) {
            findViewById<TextView>(R.id.tv_free_chat_tips).visibility = View.VISIBLE
            val free_times = "". plus(imChatInfoDataBean?.remain_im_num) + getString(R.string.str_chat_free_time_ci)
            val free_mins = "". plus(imChatInfoDataBean?.remain_chat_time) + getString(R.string.str_recommend_min)
            val free_tips = "" +getString(R.string.str_chat_free_num)+ "<font  size=\"14\" color = \"#FEA32A\">" + free_times + "， </font>"+getString(R.string.str_chat_free_time)+"<font  size=\"14\" color = \"#FEA32A\">" + free_mins + "</font>"
            // Html.fromHtml turns the font tags into coloured spans, so both numbers appear in the
            // accent colour inside one TextView.
            findViewById<TextView>(R.id.tv_free_chat_tips).text = Html.fromHtml(free_tips)
        }
    }

    //获取关注状态
    private fun getFollowInfo() {
        if (Global.isLogin(this)) {
            // With action 0 the reply's status is read, and 1 means followed; followExpert uses
            // the same call with 1 or 2. Not being logged in, a failure and an expired login all
            // show the expert as not followed.
            HttpUtils.getFollowInfo(this, expert_id, 0, object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    val getFollowInfoBeanResp = data as GetFollowInfoBeanResp
                    val isFollow = getFollowInfoBeanResp.`data`.status == 1
                    setFollowButtonState(isFollow)
                }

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

    private fun followExpert(hadFollow: Boolean) {
        // The parameter shadows the field and holds the state before the tap. False sends 1 and
        // success marks the expert followed; true sends 2 and success clears it. A failure leaves
        // hadFollow unchanged.
        if (STATE_FOLLOW_EXPERT != 0) {
            return
        }
        STATE_FOLLOW_EXPERT = 1
        // An earlier loading dialog is dismissed before the new one replaces the field, so only
        // one stays on screen.
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = LoadingDialog(this, R.style.TrasnsparentBgDialog)
        loadingDialog!!.show()
        HttpUtils.getFollowInfo(this, expert_id, if (hadFollow) 2 else 1, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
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

    private fun setFollowButtonState(isFollow: Boolean) {
        // Only stores the flag. The menu popup reads it when it is next opened, and the next
        // follow tap uses it.
        hadFollow = isFollow
    }


    private fun initMessageAdapter() {
        val localMessage = Message()
        localMessage.avatar = Global.USER_AVATAR
        localMessage.date = "1608447391"
        localMessage.message_content = "切勿私下添加咨询师联系方式，或进行私下交易。由此产生的交易纠纷，平台恕不负责。"
        localMessage.username = "官方提醒"
        localMessage.message_type = Message.TYPE_SYSTEM
        // The notice becomes row 0 as a type 4 system row, the same type history uses for system
        // records.
        messages.add(MessageBean(localMessage, 4))
        messageAdapter = ChatActivityMessageAdapter(messages)
        findViewById<RecyclerView>(R.id.messageRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.messageRecyclerView).adapter = messageAdapter
        messageAdapter.onClickItemCallback = object : ChatActivityMessageAdapter.OnClickItemCallback {
            override fun clickAvatar() {
                ExpertDetailActivity.launch(this@ChatActivity, expert_id, expert_avatar, chat_open, 0)
            }

            override fun clickItem(ID: Int, position: Int, item: MessageBean, iv_record_icon: ImageView?) {
                // Taps within 1000 ms of the previous one are ignored.
                if (Global.isFastClick(1000)) return
                when (item.type) {
                    5 -> {
                        // For own text rows, only the status icon and the resend text react; they
                        // resend the row's content in place.
                        if (ID == R.id.iv_isProgressSuccess || ID == R.id.tv_clickToResend)
                            sendTextMessage(item.message!!.message_content, true, position)
                    }
                    6 -> {
                        // The status icons resend in place. The bubble opens its stored content in
                        // the previewer, which for an unsent row is the planned OSS address.
                        if (ID == R.id.iv_isProgressSuccess || ID == R.id.tv_clickToResend) sendMediaMessage(Message.TYPE_IMG, true, position)
                        else if (ID == R.id.layout_message) PreviewImageActivity.launch(this@ChatActivity, arrayOf(item.message!!.message_content), 0)
                    }
                    // Own voice message: the status icons resend it, the bubble plays it
                    7 -> when (ID) {
                        // The resend passes the row's own duration, because recordTime may already
                        // belong to a newer recording.
                        R.id.iv_isProgressSuccess, R.id.tv_clickToResend ->
                            sendMediaMessage(Message.TYPE_RECORD, true, position, item.message?.duration!!)
                        // Rows in any other state, such as SENDING, fall through both branches and
                        // ignore the bubble tap.
                        R.id.layout_message -> when (item.sendingState) {
                            // Not uploaded yet, so play the local recording
                            MessageBean.SENDING_SERVER_FAIL, MessageBean.SENDING_RTM_FAIL -> {
                                isSendToPeer = true
                                // On the same row, a tap pauses if the sound is playing and
                                // otherwise plays again. On another row, the tap remembers the new
                                // row, stops the current sound and animation, then plays. Failed
                                // rows play the local file because the OSS object may not exist.
                                if (curRecordPlayPosition == position) {
                                    if (mediaPlayer?.isPlaying!!) {
                                        stopVoiceAnimation()
                                        stopPlayRecordMessage()
                                    } else {
                                        playLocalRecordMessage(item.message!!.message_local_content, iv_record_icon!!)
                                    }
                                } else {
                                    curRecordPlayPosition = position
                                    stopVoiceAnimation()
                                    stopPlayRecordMessage()
                                    playLocalRecordMessage(item.message!!.message_local_content, iv_record_icon!!)
                                }
                                return
                            }
                            MessageBean.SENDING_SUCCESS -> {
                                isSendToPeer = true
                                if (curRecordPlayPosition == position) {
                                    if (mediaPlayer?.isPlaying!!) {
                                        stopVoiceAnimation()
                                        stopPlayRecordMessage()
                                    } else {
                                        // Sent rows are played from the OSS URL only after
                                        // checkIfStartPlayVoice has confirmed that it answers.
                                        checkIfStartPlayVoice(item.message!!.message_content, iv_record_icon!!)
                                    }
                                    return
                                }
                                curRecordPlayPosition = position
                                stopVoiceAnimation()
                                stopPlayRecordMessage()
                                checkIfStartPlayVoice(item.message!!.message_content, iv_record_icon!!)
                                return
                            }
                        }
                    }
                    // Types 3 and 0 ignore taps; an image bubble opens the picture.
                    3, 0 -> {
                    }
                    1 -> {
                        if (ID == R.id.layout_message) PreviewImageActivity.launch(this@ChatActivity, arrayOf(item.message!!.message_content), 0)
                    }
                    2 -> {
                        // The expert's voice rows use the peer-side animation.
                        isSendToPeer = false
                        if (curRecordPlayPosition == position) {
                            if (mediaPlayer?.isPlaying!!) {
                                stopVoiceAnimation()
                                stopPlayRecordMessage()
                            } else {
                                checkIfStartPlayVoice(item.message!!.message_content, iv_record_icon!!)
                            }
                        } else {
                            curRecordPlayPosition = position
                            stopVoiceAnimation()
                            stopPlayRecordMessage()
                            checkIfStartPlayVoice(item.message!!.message_content, iv_record_icon!!)
                        }
                    }
                }
            }
        }
    }

    private fun checkIfStartPlayVoice(voiceUrl: String?, iv_voice: ImageView) {
        if (executorService == null) executorService = Executors.newSingleThreadExecutor()
        // The check runs on the single background thread and stores the URL and icon in fields
        // before posting; MyHandler reads them back on the UI thread. A second tap before the
        // first result arrives overwrites them.
        executorService?.execute(Runnable {
            recordOSSUrl = voiceUrl ?: ""
            iv_voiceAnimation = iv_voice
            val state = ConsultDetailActivity.getUrlConnectionState(voiceUrl)
            if (state) myHandler?.sendEmptyMessage(GET_URL_CONNECTION_SUCCESS) else myHandler?.sendEmptyMessage(GET_URL_CONNECTION_FAIL)
        })
    }

    private fun playOSSRecordMessage(recordOSSUrl: String, iv_voiceAnimation: ImageView) {
        try {
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(recordOSSUrl)
            // prepareAsync returns at once. Playback and the animation start only in the prepared
            // listener, and completion stops the animation and shows a toast.
            mediaPlayer?.prepareAsync()
            mediaPlayer?.setOnPreparedListener(MediaPlayer.OnPreparedListener {
                startVoiceAnimation(iv_voiceAnimation, isSendToPeer)
                mediaPlayer?.start()
            })
            mediaPlayer?.setOnCompletionListener(MediaPlayer.OnCompletionListener {
                ToastUtils.showInCenter(this@ChatActivity, "语音播放完毕！")
                stopVoiceAnimation()
            })
        } catch (e: IOException) {
            // An IOException from setDataSource discards this player and installs a new one, so
            // later plays start from a clean instance.
            mediaPlayer?.stop()
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            ToastUtils.showInCenter(this, "语音播放失败！")
        }
    }

    private fun playLocalRecordMessage(localRecordPath: String?, iv_record_icon: ImageView) {
        try {
            // Any current sound is paused first, and a missing file is refused with a toast before
            // the player is touched.
            stopPlayRecordMessage()
            if (!isFileExist(localRecordPath)) {
                ToastUtils.showInCenter(this, "本地录音文件已损坏！")
                return
            }
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(localRecordPath)
            mediaPlayer?.prepareAsync()
            mediaPlayer?.setOnPreparedListener(MediaPlayer.OnPreparedListener {
                startVoiceAnimation(iv_record_icon, isSendToPeer)
                mediaPlayer?.start()
            })
            mediaPlayer?.setOnCompletionListener(MediaPlayer.OnCompletionListener {
                ToastUtils.showInCenter(this@ChatActivity, "语音播放完毕！")
                stopVoiceAnimation()
            })
        } catch (e: IOException) {
            mediaPlayer?.stop()
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            ToastUtils.showInCenter(this, "语音播放失败！")
        }
    }

    private fun startVoiceAnimation(iv_record_icon: ImageView, isSendToPeer: Boolean) {
        // The previous bubble's animation stops first, so only one bubble animates. The drawable
        // depends on whose message it is.
        stopVoiceAnimation()
        if (isSendToPeer) iv_record_icon.setImageResource(R.drawable.chat_activity_play_voice_animation_myself) else iv_record_icon.setImageResource(R.drawable.chat_activity_play_voice_animation_peer)
        voicePlayAnimationDrawable = iv_record_icon.drawable as AnimationDrawable
        voicePlayAnimationDrawable?.start()
    }

    private fun stopVoiceAnimation() {
        if (voicePlayAnimationDrawable != null && voicePlayAnimationDrawable!!.isRunning) {
            voicePlayAnimationDrawable?.stop()
            // selectDrawable(0) returns the stopped bubble to its first frame.
            voicePlayAnimationDrawable?.selectDrawable(0)
        }
    }

    private fun stopPlayRecordMessage() {
        // pause keeps the playback position, but every play calls reset first, so a bubble played
        // again starts from the beginning.
        mediaPlayer?.pause()
    }

    fun sendMediaMessage(message_type: Int, isResend: Boolean, resendPosi: Int = 0, voice_duration: Int = 0) {
        // Applies the same gate as sendTextMessage. resendPosi defaults to 0, which new sends
        // ignore.
        if (Global.is_count == 0) {
            canSendMediaMessage(message_type, isResend, resendPosi, voice_duration)
        } else {
            HttpUtils.getAvailableNum(expert_id,
                    SendMediaMessageCallback(this, message_type, isResend, resendPosi, voice_duration))
        }
    }


    fun canSendMediaMessage(
        message_type: Int,
        isResend: Boolean,
        resendPosi: Int,
        voice_duration: Int
    ) {
        // 点击重发按钮
        if (isResend) {
            // A resend whose row is in any state other than SENDING_SERVER_FAIL goes straight to
            // RTM with the row's stored content, type, local path and duration. A server failure
            // repeats the upload instead.
            if (messages[resendPosi].sendingState != MessageBean.SENDING_SERVER_FAIL)
                sendMediaRtmMessage(
                    messages[resendPosi].message!!.message_content,
                    messages[resendPosi].message!!.message_type,
                    isResend,
                    messages[resendPosi].message!!.message_local_content,
                    messages[resendPosi].message!!.duration,
                    resendPosi
                )
            else
                sendMediaServerMessage(
                    message_type,
                    isResend,
                    resendPosi,
                    voice_duration
                )
        } else {
            sendMediaServerMessage(
                message_type,
                isResend,
                resendPosi,
                voice_duration
            )
        }
    }

    /**
     * 发送图片或录音消息,通过声网传输
     */
    internal fun sendMediaRtmMessage(
        content: String,
        message_type: Int,
        isResend: Boolean,
        message_local_content: String,
        voice_duration: Int,
        pos: Int
    ) {

        messages[pos].sendingState = MessageBean.SENDING
        messageAdapter.notifyItemChanged(pos)

        // 客户端消息格式
        val message = Message().apply {
            // The peer receives the OSS URL as content, together with the local path and the
            // duration.
            username = Global.USER_ID
            message_content = content
            avatar = Global.USER_AVATAR
            date = DateUtils.getCurrentTime().toString()
            this.message_type = message_type
            this.message_local_content = message_local_content
            duration = voice_duration
        }

        // With rtmClient null, no message is created and nothing is sent, so the row stays
        // SENDING.
        val rtmMessage: RtmMessage? = AgoraRtmChatManager.rtmClient?.createMessage()
        if (rtmMessage != null) {
            rtmMessage.text = Gson().toJson(message)
        }

        val options = SendMessageOptions()
        options.enableOfflineMessaging = true

        AgoraRtmChatManager.rtmClient?.sendMessageToPeer(
            expertId_im,
            rtmMessage,
            options,
            SendMediaRtmMessageCallback(this, isResend, rtmMessage, pos)
        )
    }

    fun sendMediaServerMessage(
        message_type: Int,
        isResend: Boolean,
        resendPosi: Int = 0,
        voice_duration: Int
    ) {

        // Ref.IntRef lets SendMediaServerMessageListener read the position chosen below. It starts
        // at 0 and is replaced by the new row's index, or by resendPosi on resend.
        val msgCurrentPos = Ref.IntRef().apply { element = 0 }
        if (!isResend) {
            // 发送消息，初始化发送消息内容到界面

            if (message_type == Message.TYPE_RECORD) {
                // A new recording row uses the current recordFileName under the Music directory,
                // and a new image row uses imgFilePath.
                val recordPath: String =
                    File(
                        getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath,
                        chatRecordDirectory + recordFileName
                    ).absolutePath//路径拼接
                msgCurrentPos.element =
                    addSendingRecordMessageToRecyclerView(recordPath)
            } else {
                msgCurrentPos.element = addSendingImgMessageToRecyclerView(imgFilePath)
            }

        } else {
            msgCurrentPos.element = resendPosi
            val localPath = messages[resendPosi].message!!.message_local_content
            // A resend restores the shared file field from the row, so the upload reads that row's
            // file. For example, local path /x/chat_record_file/5-9-a.mp3 sets recordFileName to
            // 5-9-a.mp3.
            if (message_type == Message.TYPE_RECORD) recordFileName = localPath.substring(localPath.lastIndexOf("/") + 1)
            else imgFilePath = localPath
        }
        messages[msgCurrentPos.element].sendingState = MessageBean.SENDING
        messageAdapter.notifyItemChanged(msgCurrentPos.element)

        // fileName is the image's last path segment or recordFileName.
        // SendMediaServerMessageListener holds the IntRef and isResend so it can update the row
        // afterwards.
        uploadChatMediaFileToOSS(
            msgCurrentPos.element,
            message_type,
            if (message_type == Message.TYPE_IMG) imgFilePath.substring(
                imgFilePath.lastIndexOf("/") + 1
            )
            else recordFileName,
            voice_duration,
            SendMediaServerMessageListener(this, msgCurrentPos, isResend)
        )
    }

    /**
     * 发送官方通知
     */
    fun sendOfficialNotificationRtmMessage(
        showContent: String,
        sendContent: String,
        isResend: Boolean,
        pos: Int
    ) {

        // 发送给对方的消息
        val message = Message().apply {
            // There are two texts: sendContent goes to the peer and showContent becomes the local
            // row, both under the official-notification name.
            username = getString(R.string.str_chat_type_official_notification)
            message_content = sendContent
            avatar = Global.USER_AVATAR
            date = DateUtils.getCurrentTime().toString()
            message_type = Message.TYPE_SYSTEM
        }

        // 客户端展示消息格式
        val msgForShow = Message().apply {
            username = getString(R.string.str_chat_type_official_notification)
            avatar = Global.USER_AVATAR
            date = DateUtils.getCurrentTime().toString()
            message_type = Message.TYPE_SYSTEM
            message_content = showContent
        }
        // Callers pass messages.size from before the add as pos, so after the add it is exactly
        // the new row. For example, with 9 rows pos is 9 and the notice becomes row 9.
        messages.add(MessageBean(msgForShow, 4))
        messages[pos].sendingState = MessageBean.SENDING
        messageAdapter.notifyDataSetChanged()

        // With rtmClient null, nothing is sent and the row stays SENDING.
        val rtmMessage: RtmMessage? = AgoraRtmChatManager.rtmClient?.createMessage()
        if (rtmMessage != null) {
            rtmMessage.text = Gson().toJson(message)
        }

        val options = SendMessageOptions()
        options.enableOfflineMessaging = true

        Log.i(TAG, "send message：$rtmMessage")
        AgoraRtmChatManager.rtmClient?.sendMessageToPeer(
            expertId_im,
            rtmMessage,
            options,
            SendOfficialNotificationRtmMessageCallback(this, isResend, pos, rtmMessage)
        )
    }


    override fun onClick(v: View?) {
        // Clicks within 500 ms of the previous one are dropped for every button.
        if (Global.isFastClick(500)) return

        when (v?.id) {
            R.id.bt_back, R.id.iv_back -> {
                onBackPressed()
            }
            R.id.bt_chat_page_more_func, R.id.iv_menu -> {
                showMenuPopupWindow(hadFollow)
            }
            // These entries open the expert chat flow through ExpertDetailActivity, using 600.0 as
            // the price while chat_price is still 0.0.
            R.id.bt_expert_detail, R.id.iv_goToVoiceChat, R.id.ll_chat_voice, R.id.ll_permanent_chat -> {
                ExpertDetailActivity.getTalentChatStatusOpen(
                    this, expert_id,
                    expert_avatar, expert_name,
                    if (chat_price != 0.0) chat_price else 600.0, chat_open
                )
            }
            R.id.bt_reward1, R.id.ll_reward, R.id.ll_reward_risk -> {
                // Nothing happens until fetchRewardItemData has stored data. After a successful
                // gift, a notice row is added and the items are reloaded.
                if (rewardItemData != null)
                    RewardItemPopupWin.showPop(
                        this,
                        findViewById<CustomRelativeLayout>(R.id.rl_root),
                        Gson().toJson(rewardItemData),
                        expert_id,
                        object : RewardItemPopupWin.RewardCallBack {
                            override fun onRewardSuccess(
                                reward_name: String,
                                reward_num: Int
                            ) {
                                // Example: a gift named A sent 3 times shows a line naming the
                                // expert locally and sends a line naming this user to the peer,
                                // both ending with the gift name and x 3.
                                val showContent =
                                    "您已赠送 ${expert_name} $reward_name x $reward_num"
                                val sendContent =
                                    "${Global.USER_NAME}赠送了您 $reward_name x $reward_num"

                                sendOfficialNotificationRtmMessage(
                                    showContent, sendContent,
                                    false, messages.size
                                )
                                // 赠送成功，刷新道具数据
                                fetchRewardItemData()
                            }
                        })
            }
            R.id.bt_chat_toolbox, R.id.ll_dice -> {
                AstrologicalDiceByIMActivity.launch(
                    this, expert_avatar, expert_name
                )
            }
            R.id.bt_star_coin, R.id.recharge_tips -> {
                RechargeStarCoinActivity.launch(this)
            }
            R.id.bt_talent_answer,
            R.id.bt_talent_answer_tab, R.id.ll_func_answer_history, R.id.ll_func_answer_history_risk -> {
                TalentAnswerHistoryListActivity.launch(this, expert_id)
            }
            R.id.bt_talent_tarot, R.id.ll_tarot -> {
                TarotWebViewByIMActivity.launch(this, Global.ASK_QUESTION_IM, expert_avatar, expert_name)
            }
            R.id.iv_voice -> {
                clickRecordButton()
            }
            R.id.bt_send_msg -> {
                sendTextMessage(findViewById<EditText>(R.id.et_input).text.toString(), false, 0)
            }
            R.id.iv_plus, R.id.iv_add -> {
                clickPlusButton()
            }
            R.id.bt_expert_detail_tab, R.id.ll_follow_talent -> {
                followExpert(hadFollow)
            }
            R.id.bt_select_picture, R.id.ll_func_gallery -> {
                goToSelectPicture()
            }
        }
    }

    fun fetchRewardItemData() {
        // Failure and an expired login keep the previous data. A null result leaves the gift
        // entries inactive until a later fetch succeeds.
        HttpUtils.getRewardItemRequest(object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                rewardItemData = data as RewardBean.DataBean?
            }

            override fun onFail() {
            }

            override fun onLoginExpired() {
            }

        })
    }

    private fun goToSelectPicture() {
        // 相册
        openPicture()
    }

    fun openPicture() {

        // Exactly one image is picked (min and max 1), compressed unless under 100 KB and not
        // cropped. The result goes to MyResultCallback, which reaches the screen through instance.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())// 图片
            .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
            .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())// 页面启动动画
            .isWeChatStyle(true)// 是否开启微信图片选择风格
            .isUseCustomCamera(true)// 是否使用自定义相机
            .setLanguage(0)// 设置语言
            .setRecyclerAnimationMode(-1)// RecyclerView动画效果
            .isWithVideoImage(true)// 图片和视频是否可以同选
            .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
            .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine()) // 获取图片资源缓存
            .maxSelectNum(1)// 最大图片选择数量 int
            .minSelectNum(1)// 最小选择数量 int
            .maxVideoSelectNum(1) // 视频最大选择数量
            .imageSpanCount(4)// 每行显示个数 int
            .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
            .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
            .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向
            .isOriginalImageControl(false)// 是否显示原图控制按钮
            .selectionMode(2)// 选择模式
            .isPreviewImage(true)// 是否可预览图片 true or false
            .isPreviewVideo(true)// 是否可预览视频
            .isEnablePreviewAudio(true)// 是否可播放音频false或true
            .isCamera(true)// 是否显示拍照按钮 true or false
            .isZoomAnim(true)// 图片列表点击 缩放效果
            .isEnableCrop(false)// 是否裁剪
            .isCompress(true)// 是否压缩
            .synOrAsy(false)//同步true或异步false 压缩
            .cutOutQuality(90)// 裁剪输出质量
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .forResult(MyResultCallback())
    }

    private fun clickRecordButton() {
        // The keyboard and panel close first, then the bar toggles between press-to-speak and the
        // text field.
        if (hadShowKeyBoard) hideSoftKeyBoard()
        if (hadShowMoreFunc) hideMoreFuncLayout()

        if (hadShowRecordLayout) {
            hideRecordLayout()
        } else {
            showRecordLayout()
        }
    }

    private fun showRecordLayout() {
        // The press-to-speak button replaces the text field and hint, and the icon switches to a
        // keyboard as the way back.
        findViewById<TextView>(R.id.tv_press_to_speak).visibility = View.VISIBLE
        findViewById<EditText>(R.id.et_input).visibility = View.GONE
        findViewById<TextView>(R.id.tv_hint).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_voice).setImageResource(R.drawable.icon_keyboard)
        hadShowRecordLayout = true
    }

    private fun hideRecordLayout() {
        findViewById<TextView>(R.id.tv_press_to_speak).visibility = View.GONE
        findViewById<EditText>(R.id.et_input).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_voice).setImageResource(R.drawable.icon_voice_message)
        hadShowRecordLayout = false
    }


    private fun clickPlusButton() {
        if (hadShowMoreFunc) {
            hideMoreFuncLayout()
        } else {
            // Opening the panel leaves record mode first, so the text field is back.
            if (hadShowRecordLayout) hideRecordLayout()
            showMoreFuncLayout()
        }
    }

    private fun showMoreFuncLayout(height: Float = 200F) {
        // ADJUST_NOTHING is set before the keyboard hides, so the window does not resize while the
        // panel grows to height dp (200 by default, converted by DimensionUtils.dip2px).
        // hideMoreFuncLayout sets ADJUST_RESIZE back.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        if (hadShowKeyBoard) hideSoftKeyBoard()

        val layoutParams = findViewById<FrameLayout>(R.id.rl_more_func).getLayoutParams()
        layoutParams.height = DimensionUtils.dip2px(this@ChatActivity, height)
        findViewById<FrameLayout>(R.id.rl_more_func).setLayoutParams(layoutParams)

        hadShowMoreFunc = true

        findViewById<RecyclerView>(R.id.messageRecyclerView).scrollToPosition(messages.size - 1)

    }

    private fun hideMoreFuncLayout() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val layoutParams = findViewById<FrameLayout>(R.id.rl_more_func).getLayoutParams()
        // A height of 0 collapses the panel without changing its visibility.
        layoutParams.height = 0
        findViewById<FrameLayout>(R.id.rl_more_func).setLayoutParams(layoutParams)

        hadShowMoreFunc = false
    }


    private fun showSoftKeyBoard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun hideSoftKeyBoard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    private fun showMenuPopupWindow(hadFollow: Boolean) {
        // A new popup is built each time after the old one is dismissed. Item 0 opens the expert
        // page, item 1 toggles follow using the state passed in when the menu opened, and item 2
        // opens a questionnaire page.
        menuPopupWindow?.dismiss()
        menuPopupWindow = ChatActivityMenuPopupWindow(this)
        menuPopupWindow!!.setHadFollow(hadFollow)
        menuPopupWindow!!.setOnClickMenuItemListener(object: ChatActivityMenuPopupWindow.OnClickMenuItemListener {
            override fun clickItem(index: Int) {
                when(index) {
                    0 -> {
                        menuPopupWindow?.dismiss()
                        ExpertDetailActivity.launch(this@ChatActivity, expert_id, expert_avatar, chat_open, 0)
                    }
                    1 -> {
                        menuPopupWindow?.dismiss()
                        followExpert(hadFollow)
                    }
                    2 -> {
                        menuPopupWindow?.dismiss()
                        QuestionnaireActivity.start(
                            this@ChatActivity,
                            "https://yzf.qq.com/xv/web/static/chat/index.html?sign=YOUR_SIGN"
                        )
                    }
                }
            }
        })
        // measure(0, 0) measures without limits, so measuredWidth is known before showing.
        // offset_x aligns the popup's right edge with the icon's: an icon of 96 px and a popup of
        // 300 px give -204, and the popup sits 20 px lower.
        menuPopupWindow!!.contentView.measure(0,0)
        val offset_x = findViewById<ImageView>(R.id.iv_menu).width - menuPopupWindow!!.contentView.measuredWidth
        val offset_y = 20
        menuPopupWindow!!.showAsDropDown(findViewById<ImageView>(R.id.iv_menu), offset_x, offset_y)
    }

    fun stopTalkingTime(){
        if (instance != null){
            // Returns early only when the stored screen is both finishing and destroyed; otherwise
            // the view change runs on that screen's UI thread.
            if (instance!!.isFinishing && instance!!.isDestroyed) return
            instance!!.runOnUiThread { findViewById<TextView>(R.id.tv_calling).visibility = View.GONE }
        }
    }

    fun getImChatInfoDataBean(): ImChatInfoDataBean.DataBean? {
        return imChatInfoDataBean
    }

    fun setImChatInfoDataBean(imChatInfoDataBean: ImChatInfoDataBean.DataBean?) {
        this.imChatInfoDataBean = imChatInfoDataBean
    }

    /**
     * The chat info and header are refreshed on every resume and after every sent message
     * (event 1401).
     */
    fun getImChatInfoData(){
        // GetImChatInfoDataCallback holds this activity and handles the reply.
        HttpUtils.getImChatInfoRequest(Global.USER_ID, expert_id, 0, GetImChatInfoDataCallback(this))
    }
    override fun onPause() {
        super.onPause()
        // Leaving the screen pauses playback and tears down any recording in progress: dialog,
        // animation, recorder and counter; the file is neither sent nor deleted. The chat room is
        // left only if Global.isLoginChatRoom says it was entered, and onResume enters it again.
        Global.isChatRoomResumed = false
        stopPlayRecordMessage()
        hideRecordDialog()
        stopRecordAnimation()
        stopRecordFile()
        stopRecordCountTime()
        if (Global.isLoginChatRoom){
            KryonetManager.exitChatRoom()
        }
    }

    fun registerEventBus() {
        // The isRegistered checks make repeated calls do nothing, so onCreate and onDestroy can
        // call these unconditionally.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }
    fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
    /**
     * With no threadMode given, EventBus runs this on the posting thread whatever the method is
     * named. The balance branches change views, so those events must be posted on the main thread.
     */
    @Subscribe
    fun onEventMainThread(event: AnyEvent) {
        when(event.state){
            SEND_MESSAGE_SUCCESS -> {
                Log.i(TAG, "-----发送消息成功----->获取聊天室信息")
                getImChatInfoData()
            }
            VoiceChatActivity.BalanceTimeHandler.WALLET_SUFFICIENT_BALANCE_UPDATE_UI -> {
                Log.i(TAG, "悬浮窗余额充足UI")
                findViewById<TextView>(R.id.recharge_tips).visibility = View.GONE
            }
            VoiceChatActivity.BalanceTimeHandler.WALLET_INSUFFICIENT_BALANCE_UPDATE_UI -> {
                Log.i(TAG, "悬浮窗余额不足UI")
                findViewById<TextView>(R.id.recharge_tips).visibility = View.VISIBLE
            }
        }
    }

    inner class MyRTMClientListener : RtmClientListener {
        // Read by OnMessageReceivedRunnable.
        val activity = this@ChatActivity

        override fun onMessageReceived(rtmMessage: RtmMessage?, peerId: String?) {
            Log.i(TAG, "---收到文字消息---peerId---$peerId---的消息：${rtmMessage?.text}---userId---$expertId_im---")
            // RTM delivers this on its own thread, so the work is posted to the UI thread and
            // checked again there before OnMessageReceivedRunnable runs with this listener, the
            // peer id and the message.
            if (!isDestroyed || !isFinishing){
                runOnUiThread(object : Runnable {
                    @SuppressLint("SetTextI18n", "CheckResult")
                    override fun run() {
                        try {
                            if (!isFinishing && !isDestroyed){
                                OnMessageReceivedRunnable(this@MyRTMClientListener, peerId!!, rtmMessage).run()
                                if (myHandler!=null){
                                    // Any pending scroll is replaced by one 500 ms later, so a
                                    // burst of messages ends with a single scroll to the bottom.
                                    myHandler?.removeMessages(SET_ET_AUTO_FOCUS)
                                    myHandler?.sendEmptyMessageDelayed(SET_ET_AUTO_FOCUS,500)
                                }
                            }
                        } catch (e: IOException) {
                        }
                    }
                })
            }
        }

        override fun onConnectionStateChanged(p0: Int, p1: Int) {
        }

        override fun onTokenExpired() {
        }

        override fun onPeersOnlineStatusChanged(p0: MutableMap<String, Int>?) {
            try {
                runOnUiThread {
                }
            }catch (e:IOException){}
        }

        override fun onFileMessageReceivedFromPeer(p0: RtmFileMessage?, p1: String?) {
        }

        override fun onImageMessageReceivedFromPeer(p0: RtmImageMessage?, p1: String?) {
        }
        override fun onMediaUploadingProgress(p0: RtmMediaOperationProgress?, p1: Long) {
        }

        override fun onMediaDownloadingProgress(p0: RtmMediaOperationProgress?, p1: Long) {
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
        // instance is cleared only if it still refers to this screen, so a newer chat screen that
        // stored itself stays reachable.
        if (instance === this) instance = null
        try {
            menuPopupWindow?.dismiss()
            // The handler queue is emptied before the field is nulled, so no delayed scroll or
            // playback reaches a destroyed screen. The player is paused and then released, and
            // doLogoutIM ends the RTM session and removes the listener.
            myHandler?.removeCallbacksAndMessages(null)
            myHandler = null
            stopPlayRecordMessage()
            mediaPlayer.release()
            executorService?.shutdown()
            doLogoutIM()
            unSubscribePeersOnlineStatus()
            Global.isLoginChatRoom = false
        }catch (e: IOException){

        }
    }

    /**
     * This class is nested, not inner, so it holds no reference to an activity. It reaches the
     * screen through instance instead.
     */
    private class MyResultCallback() : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: List<LocalMedia>) {
            for (media in result) {
                Log.i(TAG, "是否压缩:" + media.isCompressed)
                Log.i(TAG, "压缩:" + media.compressPath)
                Log.i(TAG, "原图:" + media.path)
                Log.i(TAG, "绝对路径:" + media.realPath)
                Log.i(TAG, "是否裁剪:" + media.isCut())
                Log.i(TAG, "裁剪:" + media.getCutPath())
                Log.i(TAG, "是否开启原图:" + media.isOriginal())
                Log.i(TAG, "原图路径:" + media.getOriginalPath())
                Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath())
                Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight())
                Log.i(TAG, "Size: " + media.getSize())
                try {
                    // An item is skipped when no screen is stored, or when the stored one is both
                    // finishing and destroyed.
                    if (instance == null || instance!!.isFinishing && instance!!.isDestroyed) continue
                    // 压缩后的图片路径
                    instance?.imgFilePath = media.getCompressPath()
                    // The compressed path is used, replaced by the real path from Android 10 on,
                    // and each item then starts a new image send; with maxSelectNum 1 that means
                    // one send.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Android Q版本以上获取绝对地址
                        instance?.imgFilePath = media.getRealPath()
                    }

                    instance?.let {
                        //发送图片消息
                        it.sendMediaMessage(Message.TYPE_IMG, false)
                    }
                }catch (e: IOException){

                }
            }
        }

        override fun onCancel() {
            Log.i(TAG, "PictureSelector Cancel")
        }
    }

    override fun onResume() {
        super.onResume()
        // The expert fields are shared by every chat screen, so this screen sets its own again
        // before it enters the chat room and reloads its chat info.
        getIntentInfo()
        Global.isChatRoomResumed = true
        // The recharge tip shows only while the voice-call screen is alive and
        // VoiceChatActivity.mBalanceRecharge is true. After that, the balance events in
        // onEventMainThread toggle it.
        if (!KeepAppLifeService.isActivityEnable(VoiceChatActivity.instance)){
            findViewById<TextView>(R.id.recharge_tips).visibility = View.GONE
        }else{
            if (VoiceChatActivity.mBalanceRecharge){
                findViewById<TextView>(R.id.recharge_tips).visibility = View.VISIBLE
            }else{
                findViewById<TextView>(R.id.recharge_tips).visibility = View.GONE
            }
        }
        // The chat room is entered on every resume, matching the exit in onPause, and the chat
        // info is reloaded.
        KryonetManager.enterChatRoom()
        getImChatInfoData()
    }
    override fun onBackPressed() {
        try {
            val curTime = System.currentTimeMillis()
            // Back is honored only when more than 1000 ms have passed since enterTs. enterTs starts
            // at the time onCreate ran, so a press within the first second is not honored.
            if (curTime - enterTs > 1000) {
                super.onBackPressed()
                // When the screen was opened with from 1, MainActivity is launched with 1 after
                // the back handling.
                if (from == 1){
                    MainActivity.launch(this, 1)
                }
            } else {
                // A press that comes too soon moves the reference point to now. Example: a press
                // 400 ms after entry is ignored, and another 700 ms later is also ignored, because
                // only 700 ms have passed since the first press.
                enterTs = curTime
            }
        }catch (e : IOException){
            super.onBackPressed()
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The result is forwarded to PermissionsUtils, which made the recording-permission
        // request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionsUtils.onPermissionsResult(requestCode, permissions, grantResults, false)
    }

    /**
     * Handler() without a looper binds to the creating thread's looper, which is the main thread
     * because onCreate creates it. The activity is held weakly, so pending delayed messages do not
     * keep a finished screen alive.
     */
    class MyHandler(context: Context?) : Handler() {
        private val reference: WeakReference<Context?>
        override fun handleMessage(msg: android.os.Message) {
            if (reference?.get()==null) return
            val thiz = reference.get() as ChatActivity?
            if (thiz != null) {
                when (msg.what) {
                    CHECK_RTM_CONNECTION -> {
                        // Logs in again only while no login has been recorded.
                        if (!thiz.hadLoginRTMServer) {
                            thiz.doLoginIM()
                        }
                    }
                    SET_ET_AUTO_FOCUS -> {
                        thiz.findViewById<RecyclerView>(R.id.messageRecyclerView).smoothScrollToPosition(thiz.messages.size-1)
                    }
                    // Reads the URL and icon that checkIfStartPlayVoice stored just before
                    // posting.
                    GET_URL_CONNECTION_SUCCESS -> {
                        thiz.playOSSRecordMessage(thiz.recordOSSUrl, thiz.iv_voiceAnimation!!)
                    }
                    GET_URL_CONNECTION_FAIL -> {
                        ToastUtils.showInCenter(thiz, "网络异常，请检查网络！")
                    }
                    else -> {}
                }
            }
        }

        init {
            reference = WeakReference(context)
        }
    }
}
