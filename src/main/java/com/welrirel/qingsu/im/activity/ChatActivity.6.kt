/*
 * Shows a chat's message list and handles taps on its items: resending failed text, image and
 * voice messages, and playing voice messages with an animated icon. Taps reach clickItem through
 * the adapter callback, which routes by item type and tapped view id. Voice playback uses one
 * shared MediaPlayer, one current list position and one animation drawable, so starting a new clip
 * first stops the animation and pauses the player. Remote clips are checked on one background
 * thread and the result is posted to myHandler, while local clips play straight away. Media sends
 * go through sendMediaMessage, which may first call HttpUtils.getAvailableNum.
 */
package com.welrirel.qingsu.im.activity

import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.ConsultDetailActivity
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity
import com.welrirel.qingsu.im.adapter.ChatActivityMessageAdapter
import com.welrirel.qingsu.im.bean.Message
import com.welrirel.qingsu.im.bean.MessageBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ChatActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Backing list handed to the adapter; it starts empty, so the platform notice added in
     * initMessageAdapter sits at its head.
     */
    private var messages: MutableList<MessageBean> = ArrayList()
    /**
     * Receives GET_URL_CONNECTION_SUCCESS or GET_URL_CONNECTION_FAIL from the background check in
     * checkIfStartPlayVoice; while it is null, the safe calls drop those results.
     */
    var myHandler: MyHandler? = null
    /**
     * The one animation currently tracked; startVoiceAnimation replaces it, so stopVoiceAnimation
     * can only stop the latest icon.
     */
    private var voicePlayAnimationDrawable: AnimationDrawable? = null
    lateinit var messageAdapter: ChatActivityMessageAdapter
    var mediaPlayer: MediaPlayer? = null
    /**
     * Picks the animation style in startVoiceAnimation: set true before playing own voice items
     * (type 7) and false for peer ones (type 2).
     */
    var isSendToPeer = false
    /**
     * Created on first use in checkIfStartPlayVoice; its single thread runs URL checks one at a
     * time, in the order they were submitted.
     */
    private var executorService: ExecutorService? = null

    companion object {
        /**
         * Held in the companion, so every ChatActivity instance shares it; it is read when the
         * avatar is tapped and when the available count is requested.
         */
        var expert_id: String? = null
    }

    private fun initMessageAdapter() {
        val localMessage = Message()
        localMessage.avatar = Global.USER_AVATAR
        localMessage.date = "1608447391"
        localMessage.message_content = "切勿私下添加咨询师联系方式，或进行私下交易。由此产生的交易纠纷，平台恕不负责。"
        localMessage.username = "官方提醒"
        localMessage.message_type = Message.TYPE_SYSTEM
        // Wrapped with item type 4, which has no branch in clickItem, so tapping the notice does
        // nothing.
        messages.add(MessageBean(localMessage, 4))
        messageAdapter = ChatActivityMessageAdapter(messages)
        findViewById<RecyclerView>(R.id.messageRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.messageRecyclerView).adapter = messageAdapter
        messageAdapter.onClickItemCallback = object : ChatActivityMessageAdapter.OnClickItemCallback {
            override fun clickAvatar() {
                ExpertDetailActivity.launch(this@ChatActivity, expert_id, expert_avatar, chat_open, 0)
            }

            override fun clickItem(ID: Int, position: Int, item: MessageBean, iv_record_icon: ImageView?) {
                // Returns early when Global.isFastClick(1000) reports a fast click, guarding
                // resends and play toggles against double taps.
                if (Global.isFastClick(1000)) return
                when (item.type) {
                    5 -> {
                        if (ID == R.id.iv_isProgressSuccess || ID == R.id.tv_clickToResend)
                            // Type 5 is a text item; only the status icon or the resend label
                            // resend it, reusing its content at the same position.
                            sendTextMessage(item.message!!.message_content, true, position)
                    }
                    6 -> {
                        // Type 6 is resent as an image at the same position.
                        if (ID == R.id.iv_isProgressSuccess || ID == R.id.tv_clickToResend) sendMediaMessage(Message.TYPE_IMG, true, position)
                    }
                    // Own voice message: the status icons resend it, the bubble plays it
                    7 -> when (ID) {
                        // Resending a voice item passes its stored duration on to
                        // sendMediaMessage.
                        R.id.iv_isProgressSuccess, R.id.tv_clickToResend ->
                            sendMediaMessage(Message.TYPE_RECORD, true, position, item.message?.duration!!)
                        R.id.layout_message -> when (item.sendingState) {
                            // Not uploaded yet, so play the local recording
                            MessageBean.SENDING_SERVER_FAIL, MessageBean.SENDING_RTM_FAIL -> {
                                isSendToPeer = true
                                // Tapping the clip that is already selected toggles it: it pauses
                                // if playing and plays again otherwise, so tapping position 3
                                // twice during playback pauses it.
                                if (curRecordPlayPosition == position) {
                                    if (mediaPlayer?.isPlaying!!) {
                                        stopVoiceAnimation()
                                        stopPlayRecordMessage()
                                    } else {
                                        playLocalRecordMessage(item.message!!.message_local_content, iv_record_icon!!)
                                    }
                                } else {
                                    // A different clip becomes current, and the old animation and
                                    // playback are stopped before the new one starts.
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
                                        // A sent clip plays from its remote content URL after the
                                        // reachability check, not from the local file.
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
                    // Types 3, 0 and 1 ignore taps.
                    3, 0, 1 -> {
                    }
                    2 -> {
                        // Type 2 is a peer voice clip: it uses the same toggle as own clips, but
                        // always with the peer animation and the remote URL.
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

    /**
     * Checks the clip URL off the main thread with ConsultDetailActivity.getUrlConnectionState,
     * then posts the result to myHandler. The URL and icon are written to recordOSSUrl and
     * iv_voiceAnimation before the check, so those fields hold the latest request; a later tap
     * overwrites them.
     */
    private fun checkIfStartPlayVoice(voiceUrl: String?, iv_voice: ImageView) {
        if (executorService == null) executorService = Executors.newSingleThreadExecutor()
        executorService?.execute(Runnable {
            recordOSSUrl = voiceUrl
            iv_voiceAnimation = iv_voice
            val state = ConsultDetailActivity.getUrlConnectionState(voiceUrl)
            if (state) myHandler?.sendEmptyMessage(GET_URL_CONNECTION_SUCCESS) else myHandler?.sendEmptyMessage(GET_URL_CONNECTION_FAIL)
        })
    }

    /**
     * Plays a remote clip on the shared player. Calling reset first lets a new data source be set,
     * and after prepareAsync the prepared listener starts both animation and playback. On
     * completion a toast is shown and the animation stops. If an IOException is thrown, the player
     * is released and replaced with a fresh MediaPlayer so that later plays have an instance to
     * use.
     */
    private fun playOSSRecordMessage(recordOSSUrl: String, iv_voiceAnimation: ImageView) {
        try {
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(recordOSSUrl)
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
            mediaPlayer?.stop()
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            ToastUtils.showInCenter(this, "语音播放失败！")
        }
    }

    /**
     * Same flow as playOSSRecordMessage for a file on the device, but it pauses the current clip
     * first and shows a toast instead of playing when isFileExist rejects the path.
     */
    private fun playLocalRecordMessage(localRecordPath: String?, iv_record_icon: ImageView) {
        try {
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

    /**
     * Stops any tracked animation first, then loads the own or peer animation list into the icon;
     * the cast requires that drawable to be an AnimationDrawable.
     */
    private fun startVoiceAnimation(iv_record_icon: ImageView, isSendToPeer: Boolean) {
        stopVoiceAnimation()
        if (isSendToPeer) iv_record_icon.setImageResource(R.drawable.chat_activity_play_voice_animation_myself) else iv_record_icon.setImageResource(R.drawable.chat_activity_play_voice_animation_peer)
        voicePlayAnimationDrawable = iv_record_icon.drawable as AnimationDrawable
        voicePlayAnimationDrawable?.start()
    }

    private fun stopVoiceAnimation() {
        if (voicePlayAnimationDrawable != null && voicePlayAnimationDrawable!!.isRunning) {
            voicePlayAnimationDrawable?.stop()
            // Leaves the icon on its first frame rather than on whichever frame was showing when
            // it stopped.
            voicePlayAnimationDrawable?.selectDrawable(0)
        }
    }

    /**
     * Pauses instead of stopping; each play path calls reset before loading a new source.
     */
    private fun stopPlayRecordMessage() {
        mediaPlayer?.pause()
    }

    /**
     * When Global.is_count is 0, the send goes straight to canSendMediaMessage; otherwise
     * HttpUtils.getAvailableNum is called with expert_id, and SendMediaMessageCallback receives
     * the same four arguments. Callers here pass resendPosi on resends and voice_duration for
     * voice items, and both default to 0.
     */
    fun sendMediaMessage(message_type: Int, isResend: Boolean, resendPosi: Int = 0, voice_duration: Int = 0) {
        if (Global.is_count == 0) {
            canSendMediaMessage(message_type, isResend, resendPosi, voice_duration)
        } else {
            HttpUtils.getAvailableNum(expert_id,
                    SendMediaMessageCallback(this, message_type, isResend, resendPosi, voice_duration))
        }
    }

}
