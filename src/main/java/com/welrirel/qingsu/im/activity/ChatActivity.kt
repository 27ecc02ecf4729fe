package com.welrirel.qingsu.im.activity

import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.voice.VoiceChatActivity
import com.welrirel.qingsu.bean.reward.ImChatInfoDataBean
import com.welrirel.qingsu.bean.reward.RewardBean
import com.welrirel.qingsu.bean.voiceBean.TalentDetailBean
import com.welrirel.qingsu.customview.LoadingDialog
import com.welrirel.qingsu.im.adapter.ChatActivityMessageAdapter
import com.welrirel.qingsu.im.bean.MessageBean
import com.welrirel.qingsu.im.utils.AgoraRtmChatManager
import com.welrirel.qingsu.im.view.ChatActivityMenuPopupWindow
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.StatusBarUtils
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

class ChatActivity : AppCompatActivity(), View.OnClickListener {


    /**
     * Everything in this companion is static and shared by all ChatActivity instances, so opening
     * a second chat overwrites the expert fields and chat_open/chat_price of the first.
     */
    companion object {
        private val CHAT_MISSING_REMIND = 0
        internal val TAG = ChatActivity::class.java.simpleName
        private var from: Int = 0
        private var instance: ChatActivity? = null
        private val GET_URL_CONNECTION_SUCCESS = 0   // 获取聊天对象图地址成功
        private var GET_URL_CONNECTION_FAIL = 1   // 获取聊天对象图地址失败
        private var CHECK_RTM_CONNECTION = 2  // 检查RTM连接状态
        private var SET_ET_AUTO_FOCUS = 3 // 设置输入框自动获取焦点
        const val SEND_MESSAGE_SUCCESS = 1401  // 发送消息成功
        var chatRecordDirectory = "/chat_record_file/"
        private var EXPERT_ID_KEY = "EXPERT_ID_KEY"
        private var EXPERT_AVATAR_KEY = "EXPERT_AVATAR_KEY"
        private var CHAT_OPEN_KEY = "CHAT_OPEN_KEY"
        private var CHAT_PRICE_KEY = "CHAT_PRICE_KEY"
        private var EXPERT_NAME_KEY = "EXPERT_NAME_KEY"
        private var expert_avatar = "" // 老师头像
        private var expert_id = "" // 普通id
        private var expertId_im = "" // IM id
        private var expert_name = ""// 老师昵称
        private var APPOINT_TIME_REMIND = 1 // 预约时间提示
        private var OFFLINE_CHAT_REMIND = 2  // 不在线提示
        private var SCAN_HOME_PAGE_REMIND = 3  // 如何看主页提示
        private var FOLLOW_REMIND = 4 // 关注提示
        private var VOICE_CHAT = 5 // 语音提示


        private var chat_open = 0  //  是否是可聊天状态
        private var chat_price = 0.0 // 聊天价格


    }


    lateinit var  messageAdapter: ChatActivityMessageAdapter
    var messages: List<MessageBean> = ArrayList()
    var loadingDialog: LoadingDialog? = null
    var rawY = 0f  // 存储 输入框距离顶部距离
    var layouFuncY = 0f  // 存储 功能选择布局 距顶部的距离
    var menuPopupWindow: ChatActivityMenuPopupWindow? = null
    var recordDialog: AlertDialog? = null   // 录音提示
    var dialogView: View? = null   // 录音提示view
    var isRecordShowDialog = false  // 录音提示是否显示
    var hadShowKeyBoard = false  // 是否显示 软键盘
    var hadShowMoreFunc = false  // 是否显示 功能选项
    var hadShowRecordLayout = false // 是否显示 录音布局
    var countRecordTimeService: ScheduledExecutorService? = null   // 计算录音时长定时任务线程池
    var recordTime: Int = 0 // 记录录音时长


    private var executorService: ExecutorService? = null

    val minRecordTime = 1  // 录音最短时间


    var recordBottomAreaInfo = intArrayOf(0, 0)
    var STATE_GET_QUICK_SERVICE = 0
    var agoraRtmChatManager: AgoraRtmChatManager? = null
    var recordFileName: String = ""  // 录音文件名
    var imgFilePath: String = ""  // 图片文件名
    var isCancelSendRecord = false  // 是否是 音频录音消息被取消
    private var recordAnimationDrawable: AnimationDrawable? = null
    private var voicePlayAnimationDrawable: AnimationDrawable? = null
    var mediaPlayer: MediaPlayer = MediaPlayer()
    var recordOSSUrl: String = ""// 录音文件 OSS地址
    var iv_voiceAnimation: ImageView? = null
    var is_read = 0 // 是否 查看点开 消息
    var isSendToPeer = true // 是否 即时消息：false 普通消息; true 即时消息
    private var enterTs: Long = System.currentTimeMillis()  // 进入IM会话的时间戳（ ms )
    var curRecordPlayPosition = 0
    var hadFollow = false  // 默认未关注
    private var imChatInfoDataBean: ImChatInfoDataBean.DataBean? = null
    var STATE_FOLLOW_EXPERT = 0  // 关注老师
    var talentDetailDataBean: TalentDetailBean.DataBean? = null
    var hadLoginRTMServer = false
    lateinit var myRTMClientListener: MyRTMClientListener
    var rewardItemData: RewardBean.DataBean? = null
    private var myHandler: MyHandler? = null  // 消息处理


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        instance = this
        // Created before the delayed post below; myHandler is nullable and called with ?., so a
        // post made while it is null is silently dropped.
        myHandler = MyHandler(this)
        enterTs = System.currentTimeMillis()
        registerEventBus()
        StatusBarUtils.setImmersiveStatusBar(this)
        // lateinit, so it is assigned before the login and RTM setup calls; reading it before this
        // line throws UninitializedPropertyAccessException.
        myRTMClientListener = MyRTMClientListener()
        doLoginIM()
        getIntentInfo()
        getFollowInfo()
        setViewsOnClick()
        moveLayoutWhenClickEditText()
        setSoftKeyBoardShowAndHide()
        initAgoraRtmChatManager()
        initMessageAdapter()
        getHistoryMessages()
        getRewardItemData_2()
        // Input focus is requested through the handler 800 ms after creation instead of inline
        // here.
        myHandler?.sendEmptyMessageDelayed(SET_ET_AUTO_FOCUS, 800)
        setShopRiskArea()
    }

    /**
     * Global.isOpen is checked first and returns early, so the shop-risk branches only apply when
     * it is true. Only this early branch hides ll_chat_voice; the other two leave it as the layout
     * defines it.
     */
    private fun setShopRiskArea() {
        Log.d(TAG, "-----Global.isShopRisk()-----${Global.isShopRisk()}")
        if (!Global.isOpen) {
            findViewById<LinearLayout>(R.id.ll_tarot).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_dice).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_chat_voice).visibility = View.GONE
            // INVISIBLE rather than GONE, so this entry still takes up its space in the row while
            // both history entries are hidden.
            findViewById<LinearLayout>(R.id.ll_func_answer_history).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.ll_func_answer_history_risk).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_reward).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_reward_risk).visibility = View.VISIBLE
            return
        }
        // In both branches below, each entry and its _risk counterpart are set to opposite
        // visibility, so exactly one of each pair shows.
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

    /**
     * Settings.canDrawOverlays exists only from API 23, so the version check must come first.
     * Below 23 no dialog is shown.
     */
    fun requestPressions() {
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            VoiceChatActivity.showTipsDialog(this)
        }
    }

    /**
     * Subscribes to the online status of just one peer, expertId_im, which starts as an empty
     * string and must hold the IM id before this is called. If the RTM client is null, nothing is
     * subscribed and no callback runs.
     */
    internal fun subscribePeersOnlineStatus() {
        val rtmClient = AgoraRtmChatManager.getRtmClient()
        rtmClient?.subscribePeersOnlineStatus(setOf(expertId_im), object : ResultCallback<Void> {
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

}
