/*
 * Implements part of a chat screen with an expert: sending image and voice messages, sending gift
 * notifications, handling toolbar clicks, and toggling the voice-record and extra-functions
 * panels. Media sends start at canSendMediaMessage, which either uploads the file first through
 * sendMediaServerMessage or re-sends an already uploaded item straight to the peer over Agora RTM
 * with sendMediaRtmMessage. Each send marks its entry in messages as SENDING and refreshes that
 * adapter row, so the list index passed along must still point at the same entry when the callback
 * reports back. Panel visibility is kept in the hadShow flags, which the toggle methods read so
 * that opening one panel first closes the others.
 */
package com.welrirel.qingsu.im.activity

import android.content.pm.ActivityInfo
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.tools.SdkVersionUtils
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.RechargeStarCoinActivity
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity
import com.welrirel.qingsu.bean.reward.RewardBean
import com.welrirel.qingsu.customview.RewardItemPopupWin
import com.welrirel.qingsu.im.adapter.ChatActivityMessageAdapter
import com.welrirel.qingsu.im.bean.Message
import com.welrirel.qingsu.im.bean.MessageBean
import com.welrirel.qingsu.im.utils.AgoraRtmChatManager
import com.welrirel.qingsu.im.view.CustomRelativeLayout
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.DimensionUtils
import com.welrirel.qingsu.utils.GlideCacheEngine
import com.welrirel.qingsu.utils.GlideEngine
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Chat screen; also the click listener for its buttons, so every tap is routed through onClick.
 */
@ExperimentalStdlibApi
class ChatActivity : AppCompatActivity(), View.OnClickListener {


    //数据部分
    companion object {
        const val TAG = "ChatActivity"
        /**
         * Companion fields are shared by every ChatActivity instance and outlive it, so opening
         * another chat overwrites these expert values for all of them until a screen resumes and
         * sets its own again.
         */
        private lateinit var expertId_im: String
        /**
         * A value of 0.0 is treated as unset: onClick then passes 600.0 to the expert detail
         * screen instead.
         */
        private var chat_price: Double = 0.0
        private var chat_open: Int = 0
        private lateinit var expert_id: String
        lateinit var expert_name: String
        private lateinit var expert_avatar: String

        // 存放音视频录制文件的目录
        private lateinit var chatRecordDirectory: String
    }

    // 消息列表数据
    val messages = mutableListOf<MessageBean>()

    // 是否显示了键盘
    private var hadShowKeyBoard = false
    /**
     * True while the press-to-speak bar replaces the text input; only showRecordLayout and
     * hideRecordLayout change it.
     */
    private var hadShowRecordLayout = false
    /**
     * True while the extra-functions panel has a non-zero height; only showMoreFuncLayout and
     * hideMoreFuncLayout change it.
     */
    private var hadShowMoreFunc = false

    // 录制的音频文件名
    private lateinit var recordFileName: String

    // 待发送的图片文件路径
    private lateinit var imgFilePath: String

    // 发送消息列表的adapter
    lateinit var messageAdapter: ChatActivityMessageAdapter

    // 是否关注了主播
    private var hadFollow = false

    // 打赏道具数据
    var rewardItemData: RewardBean.DataBean? = null

    /**
     * Routes a media send: a new message, or a resend whose entry failed at the server step
     * (SENDING_SERVER_FAIL), goes through the upload path. Any other resend skips the upload and
     * re-sends the stored content, type, local path and duration of messages[resendPosi] over RTM.
     */
    fun canSendMediaMessage(
        message_type: Int,
        isResend: Boolean,
        resendPosi: Int,
        voice_duration: Int
    ) {
        // 点击重发按钮
        if (isResend) {
            // Only a server-side failure needs the file uploaded again. Other failed entries
            // already hold their uploaded message_content, so only the peer send is repeated.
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

        // The row is shown as sending before the network call, so a resend tap gives feedback at
        // once. pos must be a valid index into messages.
        messages[pos].sendingState = MessageBean.SENDING
        messageAdapter.notifyItemChanged(pos)

        // 客户端消息格式
        val message = Message().apply {
            username = Global.USER_ID
            message_content = content
            avatar = Global.USER_AVATAR
            date = DateUtils.getCurrentTime().toString()
            this.message_type = message_type
            this.message_local_content = message_local_content
            duration = voice_duration
        }

        // rtmClient may be null; then both createMessage and sendMessageToPeer are skipped by the
        // safe calls, and the row stays in SENDING.
        val rtmMessage: RtmMessage? = AgoraRtmChatManager.rtmClient?.createMessage()
        if (rtmMessage != null) {
            // The peer gets the whole Message serialized to JSON as the RTM text, so both sides
            // must agree on the Message field names.
            val json = Gson().toJson(message)
            rtmMessage.text = json
        }

        val options = SendMessageOptions()
        // Offline messaging is requested so the expert can receive the message after coming
        // online.
        options.enableOfflineMessaging = true

        AgoraRtmChatManager.rtmClient?.sendMessageToPeer(
            expertId_im,
            rtmMessage,
            options,
            SendMediaRtmMessageCallback(this, isResend, rtmMessage, pos)
        )
    }

    /**
     * Prepares the list entry and then uploads the file. For a new send a sending bubble is
     * appended and its index used; for a resend the existing index is reused and the file name is
     * rebuilt from the stored local path.
     */
    fun sendMediaServerMessage(
        message_type: Int,
        isResend: Boolean,
        resendPosi: Int = 0,
        voice_duration: Int
    ) {

        // An IntRef is used so the same index object is handed to SendMediaServerMessageCallback
        // along with this method.
        val msgCurrentPos = Ref.IntRef().apply { element = 0 }
        if (!isResend) {
            // 发送消息，初始化发送消息内容到界面

            if (message_type == Message.TYPE_RECORD) {
                // The voice file path is built from the app's external music directory plus
                // chatRecordDirectory and recordFileName joined as one string, so
                // chatRecordDirectory supplies any separator between them.
                val videoPath: String =
                    File(
                        getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath,
                        chatRecordDirectory + recordFileName
                    ).absolutePath//路径拼接
                msgCurrentPos.element =
                    addSendingRecordMessageToRecyclerView(videoPath)
            } else {
                msgCurrentPos.element = addSendingImgMessageToRecyclerView(imgFilePath)
            }

        } else {
            msgCurrentPos.element = resendPosi
            val localPath = messages[resendPosi].message!!.message_local_content
            // Keeps only the last path segment, e.g. "/a/rec/v1.aac" gives "v1.aac", because the
            // upload below takes recordFileName as a bare name. Images keep the full path in
            // imgFilePath instead.
            if (message_type == Message.TYPE_RECORD) recordFileName = localPath.substring(localPath.lastIndexOf("/") + 1)
            else imgFilePath = localPath
        }
        messages[msgCurrentPos.element].sendingState = MessageBean.SENDING
        messageAdapter.notifyItemChanged(msgCurrentPos.element)

        // The upload name for an image is the last segment of imgFilePath, e.g. "/x/pic.jpg" gives
        // "pic.jpg"; for a recording it is recordFileName. Both fields must already be set, either
        // from this method or from the new-send flow before it.
        uploadChatMediaFileToOSS(
            msgCurrentPos.element,
            message_type,
            if (message_type == Message.TYPE_IMG) imgFilePath.substring(
                imgFilePath.lastIndexOf("/") + 1
            )
            else recordFileName,
            voice_duration,
            SendMediaServerMessageCallback(this, msgCurrentPos, isResend)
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
            // The copy sent to the expert carries sendContent; the local copy below carries
            // showContent, so each side reads the text from its own point of view.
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
        // Appends the local notice before it is marked sending. Callers pass pos = messages.size
        // from before this add: with 5 messages pos is 5, and after the add index 5 is the new
        // notice.
        messages.add(MessageBean(msgForShow, 4))

        messages[pos].sendingState = MessageBean.SENDING
        messageAdapter.notifyItemChanged(pos)

        val rtmMessage: RtmMessage? = AgoraRtmChatManager.rtmClient?.createMessage()
        if (rtmMessage != null) {
            val json = Gson().toJson(message)
            rtmMessage.text = json
        }

        val options = SendMessageOptions()
        options.enableOfflineMessaging = true

        Log.i(TAG, "send message：$rtmMessage")
        AgoraRtmChatManager.rtmClient?.sendMessageToPeer(
            expertId_im,
            rtmMessage,
            options,
            SendMediaOfficialCallback(this, isResend, pos, rtmMessage)
        )
    }


    override fun onClick(v: View?) {
        // Taps that Global.isFastClick(500) reports as too quick are dropped before any action
        // runs.
        if (Global.isFastClick(500)) return

        when (v?.id) {
            R.id.bt_back -> {
                onBackPressed()
            }
            R.id.bt_chat_page_more_func -> {
                showMenuPopupWindow(hadFollow)
            }
            // Several view ids open the same expert detail screen using the expert values held in
            // the companion object.
            R.id.bt_expert_detail, 2131296779, 2131297008, 2131297078 -> {
                ExpertDetailActivity.getTalentChatStatusOpen(
                    this, expert_id,
                    expert_avatar, expert_name,
                    if (chat_price != 0.0) chat_price else 600.0, chat_open
                )
            }
            R.id.bt_reward1, 2131297099, 2131297101 -> {
                // For a null rewardItemData the string is null and isEmpty is true, so the gift
                // popup only opens once fetchRewardItemData has stored data.
                if (!TextUtils.isEmpty(rewardItemData?.toString()))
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
                                // Builds two texts from the same gift: the notice the user sees
                                // names the expert, and the one sent to the expert names
                                // Global.USER_NAME.
                                val showContent =
                                    "您已赠送 ${expert_name} $reward_name x $reward_num"
                                val sendContent =
                                    "${Global.USER_NAME}赠送了您 $reward_name x $reward_num"

                                // messages.size is read before sendOfficialNotificationRtmMessage
                                // appends, which makes it the index of the new notice.
                                sendOfficialNotificationRtmMessage(
                                    showContent, sendContent,
                                    false, messages.size
                                )
                                // 赠送成功，刷新道具数据
                                fetchRewardItemData()
                            }
                        })
            }
            R.id.bt_chat_toolbox -> {
                AstrologicalDiceByIMActivity.launch(
                    this, expert_avatar, expert_name
                )
            }
            R.id.bt_star_coin -> {
                RechargeStarCoinActivity.launch(this)
            }
            R.id.bt_talent_answer,
            R.id.bt_talent_answer_tab -> {
                TalentAnswerHistoryListActivity.launch(this, expert_id)
            }
            R.id.bt_talent_tarot -> {
                TarotWebViewByIMActivity.launch(this, Global.ASK_QUESTION_IM, expert_avatar, expert_name)
            }
            R.id.iv_voice -> {
                clickRecordButton()
            }
            R.id.bt_send_msg -> {
                val et =
                    findViewById<EditText>(R.id.et_input)
                // Sends the current input text as a new message; false and 0 mean this is not a
                // resend, so the position is unused.
                sendTextMessage(et.text.toString(), false, 0)
            }
            R.id.iv_plus -> {
                clickPlusButton()
            }
            R.id.bt_expert_detail_tab -> {
                followExpert(hadFollow)
            }
            R.id.bt_select_picture -> {
                goToSelectPicture()
            }
        }
    }

    /**
     * Stores the result of the reward item request. On failure or expired login nothing changes,
     * so any earlier data stays in place.
     */
    fun fetchRewardItemData() {
        HttpUtils.getRewardItemRequest(object : HttpUtils.HttpCallback() {
            override fun onSuccess(data: Any?) {
                // The cast assumes HttpUtils hands back a RewardBean.DataBean or null for this
                // request.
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

    /**
     * Opens the gallery for exactly one image (max and min are both 1), compressed and not
     * cropped. The result is handed to MyResultCallback.
     */
    fun openPicture() {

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

    /**
     * The keyboard and extra-functions panel are closed first, so only the record bar can be open
     * after the toggle.
     */
    private fun clickRecordButton() {
        if (hadShowKeyBoard) hideSoftKeyBoard()
        if (hadShowMoreFunc) hideMoreFuncLayout()

        if (hadShowRecordLayout) {
            hideRecordLayout()
        } else {
            showRecordLayout()
        }
    }

    /**
     * Swaps the text input and hint for the press-to-speak bar and shows a keyboard icon for
     * switching back.
     */
    private fun showRecordLayout() {
        findViewById<TextView>(R.id.tv_press_to_speak).visibility = View.VISIBLE
        findViewById<EditText>(R.id.et_input).visibility = View.GONE
        findViewById<TextView>(R.id.tv_hint).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_voice).setImageResource(R.drawable.icon_keyboard)
        hadShowRecordLayout = true
    }

    /**
     * Reverses showRecordLayout, bringing back the text input and hint and the voice icon.
     */
    private fun hideRecordLayout() {
        findViewById<TextView>(R.id.tv_press_to_speak).visibility = View.GONE
        findViewById<EditText>(R.id.et_input).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_voice).setImageResource(R.drawable.icon_voice_message)
        hadShowRecordLayout = false
    }


    /**
     * Closing needs no other change. Opening first closes the record bar so the two do not
     * overlap.
     */
    private fun clickPlusButton() {
        if (hadShowMoreFunc) {
            hideMoreFuncLayout()
        } else {
            if (hadShowRecordLayout) hideRecordLayout()
            showMoreFuncLayout()
        }
    }

    /**
     * ADJUST_NOTHING stops the window from resizing while the keyboard hides, so the panel takes
     * its place. The height is in dp and converted to pixels, e.g. the default 200 dp.
     */
    private fun showMoreFuncLayout(height: Float = 200F) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        if (hadShowKeyBoard) hideSoftKeyBoard()

        val layoutParams = findViewById<FrameLayout>(R.id.rl_more_func).getLayoutParams()
        layoutParams.height = DimensionUtils.dip2px(this@ChatActivity, height)
        findViewById<FrameLayout>(R.id.rl_more_func).setLayoutParams(layoutParams)

        hadShowMoreFunc = true

        // Scrolls to the newest message so it stays visible above the opened panel.
        findViewById<RecyclerView>(R.id.messageRecyclerView).scrollToPosition(messages.size - 1)

    }

    /**
     * Restores ADJUST_RESIZE so the keyboard again resizes the layout, and a height of 0 collapses
     * the panel without removing it.
     */
    private fun hideMoreFuncLayout() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val layoutParams = findViewById<FrameLayout>(R.id.rl_more_func).getLayoutParams()
        layoutParams.height = 0
        findViewById<FrameLayout>(R.id.rl_more_func).setLayoutParams(layoutParams)

        hadShowMoreFunc = false
    }


}
