/*
 * Runs the chat screen with one expert over Agora RTM. It reads the expert id from the launching
 * Intent and builds the peer id "tarotist_<id>", while the user logs in as "tarot_<USER_ID>". An
 * application-wide AgoraRtmChatManager carries this screen's listener, and logout unregisters it
 * and unsubscribes presence. On the touch side, dispatchTouchEvent collapses the keyboard or
 * extra-functions panel. The press-to-speak listener drives recording: down starts the dialog,
 * timer, recorder and animation, move sets a cancel flag, and up stops everything and sends unless
 * cancelled. getIntentInfo has to run before expertId_im is read, and myRTMClientListener has to
 * be assigned before the manager is set up.
 */
package com.welrirel.qingsu.im.activity

import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.welrirel.qingsu.R
import com.welrirel.qingsu.TarotApplication
import com.welrirel.qingsu.im.bean.Message
import com.welrirel.qingsu.im.utils.AgoraRtmChatManager
import com.welrirel.qingsu.im.utils.PermissionsUtils
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.ResourceUtils
import com.welrirel.qingsu.utils.StatusBarUtils
import com.welrirel.qingsu.utils.ToastUtils
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

/**
 * Implementing View.OnClickListener lets every view registered with setOnClickListener(this) in
 * setViewsOnClick share one onClick handler on this activity.
 */
class ChatActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Kotlin companion members belong to the class rather than to an instance, so a second
     * ChatActivity overwrites the expert id, avatar, peer id and "from" seen by every other
     * instance.
     */
    companion object {
        val TAG: String = "ChatActivity" //日志标签
        private lateinit var EXPERT_ID_KEY: String
        private lateinit var EXPERT_AVATAR_KEY: String
        private lateinit var expert_id: String//导师id
        private lateinit var expert_avatar: String//导师头像
        /**
         * getIntentInfo builds this as "tarotist_" + expert_id, and it is the peer whose online
         * status is unsubscribed in unSubscribePeersOnlineStatus and doLogoutIM.
         */
        private lateinit var expertId_im: String//导师id表示为im的形式
        /**
         * Comes from the "from" Intent extra, which defaults to 0 when the extra is absent.
         */
        private var from: Int = 0

    }

    private var agoraRtmChatManager: AgoraRtmChatManager? = null
    /**
     * As a lateinit property it has to be assigned before initAgoraRtmChatManager or doLogoutIM
     * runs; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var myRTMClientListener: MyRTMClientListener//rtm监听

    /**
     * dispatchTouchEvent reads this together with hadShowMoreFunc, and when both are false it
     * passes touches through untouched.
     */
    private var hadShowKeyBoard = false//是否显示键盘
    private var hadShowMoreFunc = false   // 记录是否已经显示底部更多的功能区域
    var isRecordShowDialog = false //是否显示录音状态弹框
    /**
     * Compared with minRecordTime at release and passed as the duration of the sent record
     * message.
     */
    var recordTime = 0 //录音时长（秒）
    /**
     * With the minimum at 0, any recordTime of 0 or more takes the send branch: a release after 0
     * seconds still sends unless the gesture was cancelled.
     */
    val minRecordTime = 0   // 最小录音时长（秒）
    var recordBottomAreaInfo = intArrayOf()//录音区域信息

    /**
     * Only ACTION_MOVE writes this flag, so at ACTION_UP it holds whatever the last move decided;
     * the message is sent only when it is false.
     */
    var isCancelSendRecord = false//是否取消发送录音（手指移出录音底部区域）
    /**
     * ACTION_MOVE dereferences this with !!, so showRecordDialog must have set it before the first
     * move event of a gesture arrives.
     */
    var dialogView: View? = null
    /**
     * Kept between calls so startRecordAnimation can stop a still-running animation before it
     * attaches and starts a new one.
     */
    private var recordAnimationDrawable: AnimationDrawable? = null//录音动画

    /**
     * 取消订阅状态变化
     */
    private fun unSubscribePeersOnlineStatus(){
        // Presence changes are unsubscribed for the single expert peer only, and both callbacks
        // merely post an empty block to the UI thread.
        AgoraRtmChatManager.getRtmClient()?.unsubscribePeersOnlineStatus(setOf(expertId_im), object: ResultCallback<Void> {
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
        val userId = Global.USER_ID
        // Logs in with a null token and a user id prefixed with "tarot_", so a USER_ID of "42"
        // logs in as "tarot_42"; success and failure are only logged.
        AgoraRtmChatManager.getRtmClient()?.login(null, "tarot_" + userId, object : ResultCallback<Void?> {
            override fun onSuccess(aVoid: Void?) {
                Log.w(TAG,"rtm login success：$aVoid")
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                Log.w(TAG,"rtm login failure: ${errorInfo?.errorCode}")
            }
        })
    }

    /**
     * 退出登录
     */
    fun doLogoutIM() {
        // The logout is asynchronous, and the listener unregistration and unsubscribe below run
        // straight after the request without waiting for its callback.
        AgoraRtmChatManager.getRtmClient()?.logout(object : ResultCallback<Void?> {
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
        agoraRtmChatManager?.unregisterListener(myRTMClientListener)
        // Unsubscribes presence for both the expert peer and the user's own "tarot_" id, passing
        // no callback, so the result is not observed.
        AgoraRtmChatManager.getRtmClient()?.unsubscribePeersOnlineStatus(setOf(expertId_im,"tarot_" + Global.USER_ID),null)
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
        // getStringExtra returns null when the extra is missing, and calling toString() on a
        // nullable String yields the text "null", so expert_id becomes "null" while
        // Global.IM_EXPERT_ID keeps the raw nullable value.
        expert_id = intent.getStringExtra(EXPERT_ID_KEY).toString()
        expert_avatar = intent.getStringExtra(EXPERT_AVATAR_KEY).toString()
        Global.IM_EXPERT_ID = intent.getStringExtra(EXPERT_ID_KEY)
        from = intent.getIntExtra("from", 0)
        // For example, an expert_id of "15" gives the peer id "tarotist_15".
        expertId_im= "tarotist_$expert_id"
    }

    /**
     * 键盘或更多功能区显示时，点击标题栏与底部功能区之间的区域则将其收起
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // With neither the keyboard nor the panel showing, the event goes through normal dispatch.
        if (!hadShowKeyBoard && !hadShowMoreFunc) {
            return super.dispatchTouchEvent(ev)
        } else {
            // getLocationInWindow fills each array with [x, y] in window coordinates, and only the
            // y values are used, as the upper edge of the title bar and of the bottom function
            // area.
            val titleBarPos = intArrayOf(0, 0)
            val moreLayoutPos = intArrayOf(0, 0)
            findViewById<RelativeLayout>(R.id.rl_titleBar).getLocationInWindow(titleBarPos)
            findViewById<LinearLayout>(R.id.rl_root_func).getLocationInWindow(moreLayoutPos)
            val tempTitle: Int = titleBarPos[1]
            val tempBottom: Int = moreLayoutPos[1]
            // Example: title top 60, function area top 1500, touch at y 800 gives 60 < 800 < 1500,
            // so open panels close and false is returned, which keeps the event from reaching any
            // view; the comparisons are strict, so a touch at exactly 60 or 1500 passes through.
            val eventY = ev!!.y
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
        // The TextViews are looked up by name as tv_emoji1 to tv_emoji7, and each one sends a
        // fixed one-emoji text. Taps are ignored whenever Global.isFastClick(500) returns true.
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
        // The listener's return value decides the rest of the gesture: true consumes it so later
        // MOVE and UP events arrive here, and false drops the rest of the gesture.
        findViewById<TextView>(R.id.tv_press_to_speak).setOnTouchListener { _: View?, event: MotionEvent ->
            Log.i(TAG, "Global.is_count：" + Global.is_count)
            // Any value of Global.is_count other than 1 shows the "in a voice call" toast and
            // refuses the gesture.
            if (Global.is_count == 1) {
                // All three permissions must be granted; if any one is missing, the listener
                // requests the record permission set through PermissionsUtils and returns false.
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
                            // Set before anything else because stopRecordAnimation only acts while
                            // this flag is true.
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
                            // The animation is stopped while isRecordShowDialog is still true, and
                            // the flag is cleared only at the end, so the order of these steps
                            // matters.
                            if (recordTime < minRecordTime) {
                                //录音时长小于最小规定时长，提示
                                showShortRecordTimeDialog()
                                //删除录音文件
                                deleteRecordFile()
                            } else {
                                //发送语音消息
                                if (!isCancelSendRecord) {
                                    sendMediaMessage(Message.TYPE_RECORD, false, duration = recordTime)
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
                        // A system cancel discards the recording and deletes the file without
                        // sending, whatever isCancelSendRecord holds.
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
                    // The toast appears only on API 30 (Android R) and above, while the permission
                    // request happens on every version.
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
     * Runs the same down, move and up sequence as the press-to-speak listener, plus progress
     * toasts. It skips the permission and is_count checks and never sets isRecordShowDialog, so
     * stopRecordAnimation here acts only if that flag is already true. ACTION_CANCEL only logs and
     * shows a toast.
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
                        sendMediaMessage(Message.TYPE_RECORD, false, duration = recordTime)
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
        // The view comes from the recording dialog, so it is only found once showRecordDialog has
        // created dialogView.
        val recordAnimationView = dialogView?.findViewById<ImageView>(R.id.iv_voice_animation)
        // Stops the previous drawable so two AnimationDrawables never run at once after a quick
        // second press.
        if (null != recordAnimationDrawable) {
            if (recordAnimationDrawable!!.isRunning) {
                recordAnimationDrawable!!.stop()
            }
        }
        // Setting the resource again attaches the drawable from R.drawable.play_voice_animation,
        // and that drawable is kept and started.
        recordAnimationView?.setImageResource(R.drawable.play_voice_animation)
        recordAnimationDrawable = (recordAnimationView?.drawable as AnimationDrawable)
        recordAnimationDrawable?.start()
    }

    /**
     * 停止录音动画
     */
    private fun stopRecordAnimation() { //停止录音动画
        // The guard ties stopping to the dialog state, so calls made while no recording dialog is
        // marked as shown do nothing.
        if (isRecordShowDialog) {
            val recordAnimationView = dialogView?.findViewById<ImageView>(R.id.iv_voice_animation)
            recordAnimationView?.setImageResource(R.drawable.play_voice_animation)
            recordAnimationDrawable = recordAnimationView?.drawable as AnimationDrawable
            recordAnimationDrawable?.stop()
        }
    }
}
