/*
 * Runs one voice call screen. It plays a ringtone, asks for the microphone, creates an Agora
 * RtcEngine and joins the channel named in Global, then moves through the vc_* states as the SDK
 * reports the local join, the remote join and periodic stats. Timers run around the call: a 120 s
 * wait for an answer, a 12 s reconnect countdown, a balance-expiry Handler and one- and two-minute
 * low-balance countdowns. Timeouts, a lost link, the remote side leaving and a hang-up after
 * connection all end in goToVoiceResultActivity, which stops sound, the floating window and timers
 * and opens a result screen. Low balance opens a recharge dialog whose WeChat or Alipay payment is
 * checked against the server order before the pay callback fires. Call state lives in the
 * companion object, so it outlives any one instance, and onDestroy resets it.
 */
package com.welrirel.qingsu.activity.voice

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.classic.common.MultipleStatusView
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.R
import com.welrirel.qingsu.TarotApplication
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.SplashActivity
import com.welrirel.qingsu.alipay.AliPayManager
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.PayHistoryOrderBean
import com.welrirel.qingsu.bean.PayItemListBean
import com.welrirel.qingsu.bean.RechargeBean
import com.welrirel.qingsu.bean.voiceBean.VoiceConnectDataBean
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.events.AnyEvent
import com.welrirel.qingsu.im.floatingwindow.FloatingWindowHelper
import com.welrirel.qingsu.im.floatingwindow.IMFloatingService
import com.welrirel.qingsu.initcore.InitializationApplication
import com.welrirel.qingsu.kryonet.KryonetManager
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.BlurTransformation
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import com.welrirel.qingsu.utils.StatusBarUtils
import com.welrirel.qingsu.wxapi.WXPayEntryActivity
import com.squareup.picasso.Picasso
import com.superera.SupereraAnalysisSDK
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import kotlinx.android.synthetic.main.activity_voice_chat.*
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class VoiceChatActivity :BaseActivity(){

    /**
     * Request code passed to requestPermissions for the microphone and matched again in
     * onRequestPermissionsResult; any other code is ignored there.
     */
    val REQUEST_CODE_RECORD_AUDIO = 22
    //rtcEngine对象
    var mRtcEngine: RtcEngine? = null
    /**
     * Id of the pay item from SplashActivity.getPayInfoItem(..., 3, 0). It is sent as the item id
     * of every wallet recharge order and is refreshed after each successful balance query.
     */
    var item_id : String? = null
    /**
     * Set true on a user hang-up and false when the remote side quits the channel with reason 0.
     */
    var isNormalHangUp = true
    /**
     * Filled by requestVoiceConnectData from the token response; initAgora itself reads the app
     * id, token and channel name from Global.
     */
    var dataBean: VoiceConnectDataBean.DataBean? = null



    override fun getContentView(): Int {
        return R.layout.activity_voice_chat
    }

    /**
     * Runs before the views are wired. It resets the call state to idle, starts the ringtone at
     * once and copies the launch extras into the companion fields.
     */
    override fun initData() {
        vc_state = vc_idle
        //播放来电铃声
        playRingtone()
        //初始化是否连接成功状态
        isConnect = false
        // Missing extras fall back to 0. launch() only puts the avatar and the price, so a call
        // opened through launch starts with wallet_user_time and freeTime at 0.
        expert_avatar = intent.getStringExtra(EXPERT_AVATAR_KEY)
        wallet_user_time = intent.getLongExtra(WALLET_BALANCE_KEY,0)
        freeTime = intent.getIntExtra(FREE_TIME_KEY,0)
        chat_price = intent.getDoubleExtra(CHAT_PRICE_KEY,0.0)
        Log.i(TAG,"wallet_user_time:"+wallet_user_time!! * 1000 * 60 + "\n"+"freeTime:"+freeTime+"\n"+"chat_price:"+chat_price)

        val payInfoItem = SplashActivity.getPayInfoItem(SplashActivity.payItemListBean, 3, 0)
        item_id = payInfoItem.id
    }

    /**
     * Sets instance so the static helpers can reach this screen and routes the clicks to onClick.
     * initlizCore here is paired with finishCore in onDestroy.
     */
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setImmersiveStatusBar(this)
        instance = this
        ll_hang_up.setOnClickListener(this)
        ll_mute.setOnClickListener(this)
        ll_speakerphone.setOnClickListener(this)
        layout_voice_chat_talking.findViewById<TextView>(R.id.tv_voice_recharge).setOnClickListener(this)
        iv_dismiss.setOnClickListener(this)

        // vc_user_join equals 1, which showVoiceConnectionStatus reads as "waiting for answer".
        // That branch also starts the 120 s connect wait timer.
        showVoiceConnectionStatus(vc_user_join)
        val myApplication = TarotApplication.application as InitializationApplication
        myApplication.initlizCore()

        //判断获取麦克风权限
        if (checkPermission(Manifest.permission.RECORD_AUDIO, REQUEST_CODE_RECORD_AUDIO)) {
            initAgora()
        }
        //毛玻璃背景
        Picasso.get().load(expert_avatar).placeholder(R.drawable.head)
            .error(R.drawable.head).transform(BlurTransformation(this)).into(iv_avatar_bg)

        // Glide loads the same avatar as a circle and skips both the memory and the disk cache, so
        // the image is fetched from the URL each time.
        Glide.with(this)
            .load(expert_avatar) // 必须
            .placeholder(R.drawable.head_moren) //加载未完成显示
            .error(R.drawable.weijiazai)//加载错误显示
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontAnimate() //不要过渡动画
            .into(iv_avatar)

        timer = Timer()
    }



    /**
     * Returns early when Global.isFastClick(500) is true, so rapid repeat taps reach none of the
     * branches below.
     */
    override fun onClick(v: View?) {
        if (Global.isFastClick(500)){
            return
        }
        val viewId = v?.id
        when(viewId){
            R.id.ll_hang_up-> run {
                Log.i(TAG,"正常挂断语音")
                isNormalHangUp = true
                // Once connected, the call ends through the result screen with the elapsed
                // taskCount; 75 s shows as "01:15". Before a connection, the call is torn down
                // here and the server is told through KryonetManager.stopVoiceChat.
                if (isConnect){
                    goToVoiceResultActivity(1,getTimeString(taskCount))
                }else{
                    //通知服务器取消聊天
                    stopPlayRington()
                    // finishAndRemoveTask also drops the task from the recent-apps list; launch
                    // opens the screen in a new task.
                    finishAndRemoveTask()
                    KryonetManager.stopVoiceChat()
                    dismissFloatingView()
                }
            }

            // From API 23 (M) on, minimising needs the overlay permission. Without it, only the
            // tips dialog appears and the screen stays in front. Below M there is no runtime
            // check, so the floating view is shown and the task is moved back directly.
            R.id.iv_dismiss ->{
                Log.i(TAG,"------最小化-----")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(this)){
                        showFloatingView()
                        moveTaskToBack(true)
                    }else{
                        showTipsDialog(this)
                    }
                }else{
                    showFloatingView()
                    moveTaskToBack(true)
                }
            }
            // Opens the same recharge dialog that the low-balance timers use, after logging the
            // analytics event.
            R.id.tv_voice_recharge ->{
                Log.i(TAG,"------queryWalletBalance---点击语音充值------")
                //Superera事件打点
                SupereraAnalysisSDK.logCustomEvent("lm-lmz-chongzhi",null)
                Log.i("Superera_Log","lm-lmz-chongzhi")

                //弹出充值框
                showRechargeCoinDialog()
            }
        }
    }


    /**
     * Coming back to the screen removes the floating ball and clears mIsClose, so the next onPause
     * shows the ball again.
     */
    override fun onResume() {
        super.onResume()
        dismissFloatingView()
        mIsClose = false
    }

    /**
     * goToVoiceResultActivity sets mIsClose, so leaving for a result page shows no floating ball.
     * Any other pause shows it, or on M+ shows the permission tips when overlays are not allowed.
     */
    override fun onPause() {
        super.onPause()
        if (!mIsClose) {
            //显示悬浮球
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    showFloatingView()
                } else {
                    showTipsDialog(this)
                }
            } else {
                showFloatingView()
            }
        }
    }

    /**
     * Only checks the overlay permission; the tips dialog then sends the user to the system
     * settings page to grant it.
     */
    fun requestPressions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)){
                showTipsDialog(this@VoiceChatActivity)
            }
        }
    }

    /**
     * 关闭悬浮球
     */
    private fun dismissFloatingView() {
        // Only broadcasts while the floating service reports that it is running; the service
        // receives the "action_dismiss_floating" intent.
        if (IMFloatingService.isStart){
            LocalBroadcastManager.getInstance(this@VoiceChatActivity).sendBroadcast(Intent("action_dismiss_floating"))
        }

    }

    /**
     * Tells a running floating service to show its ball through "action_click". Otherwise it
     * starts the service when FloatingWindowHelper reports that overlays may be drawn. If neither
     * holds, nothing is shown.
     */
    private fun showFloatingView() {
        Log.i(TAG, "isStart：" + IMFloatingService.isStart.toString())
        Log.i(TAG, "canDrawOverlays：" + FloatingWindowHelper.canDrawOverlays(this@VoiceChatActivity, false).toString())
        if (IMFloatingService.isStart) {
            LocalBroadcastManager.getInstance(this@VoiceChatActivity).sendBroadcast(Intent("action_click"))
        } else if (FloatingWindowHelper.canDrawOverlays(this@VoiceChatActivity, false)) {
            startService(Intent(this@VoiceChatActivity, IMFloatingService::class.java))
        }
    }

    /**
     * Wraps showBalanceRechargeDialog with a callback that updates mBalanceRecharge: false after a
     * confirmed payment, true after a failed one. Cancel, an expired login and back leave it
     * unchanged.
     */
    fun showRechargeCoinDialog() {
        showBalanceRechargeDialog(this, chat_price,
            object : Pay.PayCallBack {
                override fun onPaySuccess() {
                    mBalanceRecharge = false

                    // When the floating service is running, a successful top-up posts
                    // UPDATE_WALLET_BALANCE, which onEventMainThread turns into
                    // queryWalletBalance.
                    if (IMFloatingService.isStart) {
                        EventBus.getDefault().post(AnyEvent(BalanceTimeHandler.UPDATE_WALLET_BALANCE))
                        Log.i(TAG, "-----UPDATE_WALLET_BALANCE-----")
                    }

                }

                override fun onPayFail() {
                    mBalanceRecharge = true
                }

                override fun onPayCancel() {}
                override fun onLoginExpired() {}
                override fun onBack() {}
            })
    }

    /**
     * The isRegistered guard keeps EventBus from throwing on a second registration when onStart
     * runs again after a stop. Unregistering happens only in onDestroy, so events still arrive
     * while the screen is stopped.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this) //订阅事件
        }
    }

    /**
     * Tears down in this order: leave the channel and destroy the engine, cancel every timer and
     * player, and stop the floating service. Then it unregisters from EventBus and resets the
     * companion state that outlives the instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy")

        // leaveChannel must run before RtcEngine.destroy releases the engine. Nulling mRtcEngine
        // makes later ?. calls do nothing.
        leaveChannel()
        RtcEngine.destroy()
        mRtcEngine = null
        if (timer != null || task != null) {
            timer?.cancel()
            task?.cancel()
            timer = null
        }
        stopPlayRington()
        taskCount = 0
        //取消计时
        if (scheduledExecutor != null) {
            stopVoiceTime()
        }

        IMFloatingService.stopSelf()    //关闭浮窗Service

        isConnect = false
        cancel1ShortBalanceTimer()
        cancel2ShortBalanceTimer()   //取消余额不足倒计时
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)   //退出Activity时注销
        }

        cancelReconnectTimer()  //取消断线重连倒计时

        isConnect = false
        balanceRechargeDialog?.cancel()
        instance = null
        Global.is_count = 1
        vc_state = vc_idle
        val myApplication = TarotApplication.application as InitializationApplication
        myApplication.finishCore()
    }

    //通话中禁用返回键
    override fun onBackPressed() {}


    @Subscribe
    fun onEventMainThread(anyEvent: AnyEvent) {
        run {
            when (anyEvent.state) {
                // A balance-expiry message from BalanceTimeHandler switches the screen to the
                // low-balance layout (status 4).
                BalanceTimeHandler.EVENT_BALANCE_TIME_SEND -> {
                    runOnUiThread {
                        //更新通话界面UI
                        showVoiceConnectionStatus(4)
                    }
                }
                // Stops the ringtone and closes both the floating ball and its service.
                EVENT_STOP_PLRY_RINGTON -> {
                    Log.i(TAG, "-----EVENT_STOP_PLRY_RINGTON-----")
                    runOnUiThread {
                        stopPlayRington()
                        //关闭悬浮窗
                        dismissFloatingView()
                        IMFloatingService.stopSelf()
                    }
                }
                // Posted by every non-idle onRtcStats batch; here it is only logged.
                EVENT_STOP_NO_NEIWORK_TIMER -> {
                    Log.i(TAG, "-----EVENT_STOP_NO_NEIWORK_TIMER-----")
                }
                // queryWalletBalance runs on the posting thread; it only starts an HTTP request.
                BalanceTimeHandler.UPDATE_WALLET_BALANCE -> {
                    Log.i(TAG, "-----UPDATE_WALLET_BALANCE-----")

                    queryWalletBalance()
                }
                else -> {}
            }
        }
    }

    /**
     * 查询用户钱包余额
     */
    fun queryWalletBalance() {
        // The callback data is cast to Long, so the helper must deliver the remaining time as a
        // Long. Free time is added only when it is positive: 30 plus freeTime 10 stores 40.
        // freeTime must already be set by initData, since !! throws on null.
        HttpUtils.queryWalletBalance(object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                var user_time = data as Long

                Log.i(TAG,"onSuccess:"+user_time.toString())
                if (freeTime!! > 0) {
                    user_time += freeTime!!
                }

                wallet_user_time = user_time.toLong()

                val payInfoItem = SplashActivity.getPayInfoItem(
                    SplashActivity.payItemListBean, 3, 0
                )
                // item_id is fetched again each time, so later recharges use the current pay item.
                item_id = payInfoItem.id
            }

            override fun onFail() {
                Log.i(TAG,"onSuccess:error")
            }

            override fun onLoginExpired() {
            }
        })
    }

    /**
     * Fetches the channel token for expert_id. On success it stores the response and starts Agora;
     * on failure or an expired login nothing happens and no engine is created.
     */
    fun requestVoiceConnectData(expert_id: String) {
        HttpUtils.getCommToken(expert_id,
            object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    //连接成功，获取连接数据
                    dataBean = data as VoiceConnectDataBean.DataBean
                    //连接声网
                    initAgora()
                }

                override fun onFail() {}
                override fun onLoginExpired() {}
            })
    }

    //语音通话计时
    var scheduledExecutor: ScheduledExecutorService? = null

    /**
     * These values live beyond any one activity instance. onDestroy resets isConnect, taskCount,
     * vc_state and instance.
     */
    companion object {
        val TAG = "VoiceChatActivity"
        var instance:VoiceChatActivity? =null
        /**
         * Becomes true only when onRtcStats sees vc_remote_user_join or vc_connecting. It decides
         * whether a hang-up or a remote quit goes to the result page, and whether the connect wait
         * timer ends the call.
         */
        var isConnect = false
        /**
         * Elapsed call time in seconds, formatted by getTimeString for the result screens.
         */
        var taskCount : Int = 0
        var expert_avatar:String? = null
        /**
         * Remaining paid time. It comes from the launch extra (default 0) and is then replaced by
         * queryWalletBalance, with free time included.
         */
        var wallet_user_time:Long? = null
        var freeTime :Int? = null
        var chat_price = 0.0

        var EXPERT_AVATAR_KEY: String = "expert_avatar_key"
        var WALLET_BALANCE_KEY: String = "voice_chat_activity_wallet_user_time_key"
        var FREE_TIME_KEY: String ="voice_chat_activity_free_time_key"
        var CHAT_PRICE_KEY: String = "voice_chat_activity_chat_price_key"

        /**
         * AnyEvent codes handled in onEventMainThread.
         */
        const val EVENT_STOP_PLRY_RINGTON = 1044
        const val EVENT_STOP_NO_NEIWORK_TIMER = 1055
        //语音连接状态
        const val vc_idle = 0 //初始状态
        const val vc_user_join = 1 //本地加入频道，连接中
        const val vc_user_join_success = 2 //本地加入频道成功
        const val vc_remote_user_join = 3 //远端加入频道成功
        const val vc_connecting = 4 //语音通话中
        const val vc_lack_of_balance = 5 //语音余额不足
        /**
         * joinChannel sets vc_user_join, and the first stats batch moves it to
         * vc_user_join_success. onUserJoined sets vc_remote_user_join unless the state is idle,
         * and the next stats batch sets vc_connecting. Timeouts, a remote quit and teardown set
         * vc_idle; once idle, onRtcStats and onUserJoined leave it unchanged.
         */
        var vc_state = vc_idle

        /**
         * True while the screen is leaving for a result page. onPause checks it to skip the
         * floating ball, and onResume clears it.
         */
        var mIsClose = false
        /**
         * Set true when the low-balance view shows or a payment fails. Set false on connection, on
         * the weak-network hint and after a confirmed payment.
         */
        var mBalanceRecharge = false


        /**
         * 秒数转成 时:分:秒 或 分:秒 的字符串
         *
         * @param time
         * @return
         */
        fun getTimeString(time: Int): String {
            // Splits the seconds into parts and pads each part below 10 with a zero; the hour part
            // appears only when it is non-zero. 65 gives "01:05"; 3725 gives 62 minutes, so hour
            // 1, minute 2 and "01:02:05"; 0 gives "00:00".
            val second = time % 60
            var minute = time / 60
            var hour = 0
            if (minute >= 60) {
                hour = minute / 60
                minute %= 60
            }
            var secondStr = second.toString() + ""
            var minuteStr = minute.toString() + ""
            var hourStr = hour.toString() + ""
            if (second < 10) secondStr = "0$second"
            if (minute < 10) minuteStr = "0$minute"
            if (hour < 10) hourStr = "0$hour"
            return if (hour != 0) (hourStr + ":"
                    + minuteStr + ":" + secondStr) else "$minuteStr:$secondStr"
        }

        /**
         * 秒转成00:00 分:秒
         *
         * @param time
         * @return
         */

        fun secToTime(time:Int):String{
            // Minutes are taken modulo 60 and hours are dropped, so 3725 gives "02:05" where
            // getTimeString returns "01:02:05".
            var minute:Int = time/60%60
            var second:Int = time%60
            return unitFormat(minute) + ":" + unitFormat(second)
        }

        fun unitFormat(i: Int): String? {
            var retStr = ""
            // Pads only values from 0 to 9. 12 stays "12", and a negative value such as -3 comes
            // back as "-3" without padding.
            retStr = if (i >= 0 && i < 10) {
                "0" + Integer.toString(i)
            } else {
                "" + i
            }
            return retStr
        }

        //显示设置悬浮框权限提示框
        fun showTipsDialog(activity: Activity?) {
            // Needs a non-null activity, since the !! below throws otherwise. Neither back nor an
            // outside touch closes the dialog, only its two buttons do. The settings button opens
            // the overlay permission page for this package.
            val dialogView =
                LayoutInflater.from(activity)
                    .inflate(R.layout.dialog_permissions_tips, null)
            val dialog = AlertDialog.Builder(activity!!) .setView(dialogView).create()
            val btnSettings: Button = dialogView.findViewById(R.id.btn_settings)
            val btnCancel: Button = dialogView.findViewById(R.id.btn_cancel)
            btnCancel.setOnClickListener { dialog.dismiss() }
            btnSettings.setOnClickListener {
                dialog.dismiss()
                //跳转到悬浮窗权限设置页
                activity.startActivity(
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
                )
            }
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            AskQuestionsActivity.setCustomAttribute(dialog, activity)
        }


        /**
         * FLAG_ACTIVITY_NEW_TASK opens the screen in its own task. Only the avatar and the price
         * travel as extras. With a null activity, nothing is started.
         */
        fun launch(activity:Activity?, expert_avatar:String?,chat_price: Double?) {
            val intent =
                Intent(activity, VoiceChatActivity::class.java)
            intent.putExtra(EXPERT_AVATAR_KEY, expert_avatar)
            intent.putExtra(CHAT_PRICE_KEY, chat_price)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity?.startActivity(intent)
        }

        /**
         * 与服务器断开连接
         *
         * @param activity
         */
        fun kryonetDisconnect(activity: Activity?) {
            // Runs on the UI thread and only when the activity is a VoiceChatActivity. It ends the
            // call with the no-network result (status 2), which sends nothing to the server.
            activity?.runOnUiThread {
                if (activity is VoiceChatActivity) {
                    activity.goToVoiceResultActivity(2, getTimeString(taskCount))
                }
            }
        }

        /**
         * 对方取消通话
         *
         * @param activity
         */
        fun partentCancelChat(activity: Activity?) {
            Log.i(TAG, "----=KryonetManager-----partentCancelChat-----")
            // Ends with the normal result but passes sendStopTCP false, so
            // KryonetManager.stopVoiceChat is not called for this ending.
            activity?.runOnUiThread {
                if (activity is VoiceChatActivity) {
                    activity.goToVoiceResultActivity(1, getTimeString(taskCount), 0, false)
                }
            }
        }
    }


    /**
     * Only leaves the channel; the engine, the timers and the screen stay until onDestroy.
     */
    fun hangUp(){
        //离开当前频道
        leaveChannel()
    }

    //设置免提模式
    fun onSwitchSpeakerphoneClicked(view: View) {
        // The ImageView's selected flag holds the speaker state. Each tap flips it, swaps the icon
        // and passes the new value to the engine. mRtcEngine!! throws when no engine exists, for
        // example while the microphone permission is still pending.
        runOnUiThread {
            val iv = view as ImageView
            Log.i("SpeakerphoneClicked",view.isSelected.toString())
            if (iv.isSelected) {
                iv.isSelected = false
                iv.setImageResource(R.drawable.icon_speaker_unselected)
            } else {
                iv.isSelected = true
                iv.setImageResource(R.drawable.icon_speaker_selected)
            }
            Log.i("Speakerphone.isSelected",view.isSelected.toString())
            mRtcEngine!!.setEnableSpeakerphone(view.isSelected)
        }
    }

    //设置静音模式
    fun onLocalAudioMuteClicked(view: View) {
        // Selected means muted: muteLocalAudioStream(true) stops sending the local microphone
        // while the channel stays joined.
        runOnUiThread {
            val iv = view as ImageView
            Log.i("onLocalAudioMuteClicked",view.isSelected.toString())
            if (iv.isSelected) {
                iv.isSelected = false
                iv.setImageResource(R.drawable.icon_mute_unselected)
            } else {
                iv.isSelected = true;
                Log.i("AudioMuteClick.isSelect",view.isSelected.toString())
                iv.setImageResource(R.drawable.icon_mute_selected)
            }
            mRtcEngine!!.muteLocalAudioStream(iv.isSelected)
        }
    }

    /**
     * 检查权限，未授予时发起申请
     */
    private fun checkPermission(permission: String, requestCode: Int): Boolean {
        // Returns true only when the permission is already granted. Otherwise it starts the system
        // request and returns false, and the answer arrives in onRequestPermissionsResult.
        return if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            false
        } else {
            true
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_RECORD_AUDIO) {
            // An empty grantResults, as happens when the request is interrupted, counts as a
            // denial, so the screen shows a toast and finishes.
            if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initAgora()
            } else {
                showToast("请先前往设置打开录音权限！")
                finish()
            }
        }
    }

    /**
     * Can be called from any thread, because the toast is posted to the UI thread.
     */
    fun showToast(hint: String) {
        runOnUiThread {
            Toast.makeText(this, hint, Toast.LENGTH_SHORT).show()
        }
    }




    /**
     * The engine must be created before the join, so initAgoraEngine runs first and joinChannel
     * second. Both take their values from Global.
     */
    private fun initAgora() {
        Log.d("initAgora", "initAgora")
        //声网app_id、频道名称。
        Logger.d("agora配置Global：\n" +
                "agora_app_id" + Global.AGORA_APP_ID + "\n" +
                "agora_channel_name" + Global.AGORA_CHANNEL_NAME)
        initAgoraEngine(Global.AGORA_APP_ID)
        joinChannel(Global.AGORA_ACCESS_TOKEN, Global.AGORA_CHANNEL_NAME)
    }

    /**
     * Any exception from creating or configuring the engine stops the ringtone and finishes the
     * screen.
     */
    private fun initAgoraEngine(agora_app_id: String) {
        try {
            //创建RtcEngine实例
            mRtcEngine = RtcEngine.create(this, agora_app_id, VoiceChatRtcEventHandler(this))
            //通信模式
            mRtcEngine?.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION)
            // Makes the loudspeaker the default audio route; onSwitchSpeakerphoneClicked can
            // change it during the call.
            mRtcEngine?.setDefaultAudioRoutetoSpeakerphone(true)
            Log.i("isSpeakerphoneEnabled",mRtcEngine?.isSpeakerphoneEnabled.toString())
        } catch (e: Exception) {
            Log.i(TAG, "-----VoiceChatActivity-----initAgoraEngine-----catch-----$e")
            stopPlayRington()
            finish()
        }
    }

    private fun joinChannel(agora_access_token: String, agora_channel_name: String) {
        try {
            var user_id_to_socket =SPUtils.getString(this, Global.USER_ID_TO_SOCKET_KEY,null)
            // An empty stored id is replaced by "1". A non-numeric id makes toInt throw
            // NumberFormatException. The catch then stops the ringtone, finishes the screen and
            // puts vc_state back to idle.
            if (user_id_to_socket.length == 0){
                user_id_to_socket = "1"
            }
            //以本地保存的用户ID作为声网uid加入频道
            mRtcEngine?.joinChannel(agora_access_token, agora_channel_name, "Extra Optional Data", user_id_to_socket.toInt())
            //开始加入频道
            vc_state = vc_user_join
        } catch (e: Exception) {
            stopPlayRington()
            finish()
            vc_state = vc_idle
        }
    }
    /**
     * 延迟200毫秒播放来电铃声
     */
    fun delayplayRingtone(){
        // Handler() with no Looper argument binds to the calling thread's Looper, so the caller
        // must run on a thread that has one, such as the main thread.
        Handler().postDelayed(object :Runnable{
            override fun run() {
                playRingtone()
            }
        },200)
    }
    var mRingtonePlayer: MediaPlayer? = null
    /**
     * Keeps one MediaPlayer between calls and resets it to the idle state before setDataSource,
     * which requires that state.
     */
    private fun playRingtone() {
        if (mRingtonePlayer ==null){
            Log.i(TAG, "-----playRingtone！=null-----")
            mRingtonePlayer = MediaPlayer()
        }
        Log.i(TAG, "-----playRingtone-----")
        val assetManager: AssetManager = this@VoiceChatActivity.getAssets()
        try {
            // The asset descriptor points into the APK through an offset and a length. Closing it
            // right after setDataSource is allowed, because MediaPlayer no longer needs the
            // caller's descriptor.
            val fileDescriptor: AssetFileDescriptor = assetManager.openFd("ringtone.mp3")
            mRingtonePlayer?.reset()
            mRingtonePlayer?.setDataSource(
                fileDescriptor.getFileDescriptor(),
                fileDescriptor.getStartOffset(),
                fileDescriptor.getLength()
            )
            fileDescriptor.close()
            // prepare works synchronously, so start can follow at once. A missing asset or a
            // decoder error lands in the catch, and no ringtone plays.
            mRingtonePlayer?.prepare()
            mRingtonePlayer?.start()
            // When the first play-through ends, the listener restarts playback and turns looping
            // on, so the tone repeats until stopPlayRington releases the player.
            mRingtonePlayer?.setOnCompletionListener(
                object : MediaPlayer.OnCompletionListener {
                    override fun onCompletion(mp: MediaPlayer?) {
                        mRingtonePlayer?.start()
                        mRingtonePlayer?.setLooping(true)
                    }
                }
            )

        } catch (e: Exception) {
            e.printStackTrace()
            Log.i(TAG, "-----playRingtone-----播放来电铃声出错-----")
        }
    }
    var mTimeCounterRunnable : Runnable? = null
    /**
     * 停止播放来电铃声
     */
    fun stopPlayRington() {
        // Stop and release run on the UI thread. Nulling the field makes the next playRingtone
        // build a fresh player.
        Log.i(TAG, "-----stopPlayRington-----")
        if (mRingtonePlayer == null) {
            Log.i(
                TAG, "-----stopPlayRington== null----------"
            )
        } else {
            Log.i(
                TAG, "-----stopPlayRington!= null----------"
            )
        }
        runOnUiThread(Runnable {
            mRingtonePlayer?.stop()
            if (mRingtonePlayer != null) {
                Log.i(TAG, "-----stopPlayRington-----release-----")
                mRingtonePlayer?.release()
                mRingtonePlayer = null
            }
        })
    }

    var mReminderPlayer: MediaPlayer? = null
    /**
     * Builds a new player on every call and releases it when the tone ends, so each low-balance
     * reminder plays once.
     */
    private fun playReminder() {
        mReminderPlayer = MediaPlayer()
        val assetManager: AssetManager = this@VoiceChatActivity.assets
        try {
            Log.i(TAG, "-----playReminder-----播放余额不足提醒铃声出错-----")
            val fileDescriptor: AssetFileDescriptor = assetManager.openFd("balance.mp3")
            mReminderPlayer?.reset()
            mReminderPlayer?.setDataSource(
                fileDescriptor.getFileDescriptor(),
                fileDescriptor.getStartOffset(),
                fileDescriptor.getLength()
            )
            fileDescriptor.close()
            mReminderPlayer?.prepare()
            mReminderPlayer?.start()
            mReminderPlayer?.setOnCompletionListener(
                MediaPlayer.OnCompletionListener {
                    if (mReminderPlayer != null) {
                        mReminderPlayer?.release()
                        mReminderPlayer = null
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Log.i(TAG, "-----playReminder-----播放余额不足提醒铃声出错-----")
        }
    }

    /**
     * Stops and releases on the UI thread; it does nothing when no reminder player exists.
     */
    private fun stopPlayReminder() {
        runOnUiThread {
            mReminderPlayer?.stop()
            if (mReminderPlayer != null) {
                Log.i(TAG, "-----stopPlayReminder-----release-----")
                mReminderPlayer?.release()
                mReminderPlayer = null
            }
        }
    }

    private fun leaveChannel() {
        mRtcEngine?.leaveChannel()
    }

    /**
     * 跳转到通话结果页面
     *
     * @param status 1：正常结束 2：无网络 3：无人接听
     */
    fun goToVoiceResultActivity(status:Int,chatTimeStr:String,isUserOffline:Int=0,sendStopTCP: Boolean = true ) {
        // Cleanup that runs for every status: sound, the floating ball and its service stop.
        // mIsClose is set before the result screen opens, so the pause that follows shows no
        // floating ball.
        stopPlayRington()
        stopPlayReminder()
        dismissFloatingView()
        IMFloatingService.stopSelf()
        mIsClose = true
        Global.is_count = 1
        // Status 1 opens the normal result and tells the server unless sendStopTCP is false.
        // Status 2 opens the no-network result without a server call. Status 3 opens the no-answer
        // result for Global.AGORA_EXPERT_ID, tells the server and cancels only the two-minute
        // timer. Any other status runs only the shared cleanup and leaves the screen open.
        when (status) {
            1-> {run{
                VoiceNormalResultActivity.launch(this,chatTimeStr, expert_avatar)
                //释放公共频道
                if (sendStopTCP){
                    KryonetManager.stopVoiceChat(isUserOffline)
                }
                cancel1ShortBalanceTimer()
                cancel2ShortBalanceTimer()
                finishAndRemoveTask()
            }
            }
            2->{
                VoiceNoNetworkResultActivity.launch(this,chatTimeStr, expert_avatar)
                cancel1ShortBalanceTimer()
                cancel2ShortBalanceTimer()
                finishAndRemoveTask()
            }
            3 ->{
                VoiceNoAnswerResultActivity.launch(this, Global.AGORA_EXPERT_ID)

                KryonetManager.stopVoiceChat()
                cancel2ShortBalanceTimer()

                finishAndRemoveTask()
            }
        }
    }
    /**
     * 显示通话界面状态
     * @param status 1 等待接听，2 通话接通，3 网络错误，4 余额不足提醒，5 网络不佳
     */
    fun showVoiceConnectionStatus(status:Int, isMyself:Boolean = true){
        // The body runs through Global.whenActivityEnable. The status values follow the doc above,
        // not the vc_* constants, and any other value changes nothing.
        Global.whenActivityEnable(null, this@VoiceChatActivity, false, object : OnActivityEnable {
            override fun callback() {
                when (status) {
                    //等待接听
                    1 -> {
                        layout_voice_chat_loading.visibility = View.VISIBLE
                        ll_mute.visibility = View.INVISIBLE
                        ll_speakerphone.visibility = View.INVISIBLE
                        layout_voice_chat_network_error.visibility = View.GONE
                        layout_voice_chat_network_weak.visibility = View.GONE
                        layout_voice_chat_talking.visibility = View.GONE
                        tv_voice_time.visibility = View.GONE
                        // Waiting starts the 120 s connect timer. If isConnect is still false when
                        // it fires, the call ends with the no-answer result.
                        startConnectWaitTimer()
                    }
                    //通话接通
                    2 -> {
                        // On answer, the ringtone stops, the call controls and the time text
                        // appear, and WALLET_SUFFICIENT_BALANCE_UPDATE_UI is posted.
                        stopPlayRington()
                        iv_dismiss.visibility = View.VISIBLE
                        layout_voice_chat_loading.visibility = View.GONE
                        ll_mute.visibility = View.VISIBLE
                        ll_speakerphone.visibility = View.VISIBLE
                        layout_voice_chat_network_error.visibility = View.GONE
                        layout_voice_chat_talking.visibility = View.GONE
                        layout_voice_chat_network_weak.visibility = View.GONE
                        tv_voice_time.visibility = View.VISIBLE
                        EventBus.getDefault().post(AnyEvent(BalanceTimeHandler.WALLET_SUFFICIENT_BALANCE_UPDATE_UI))
                        mBalanceRecharge = false
                    }
                    //网络错误
                    3 -> {
                        layout_voice_chat_loading.visibility = View.GONE
                        ll_mute.visibility = View.INVISIBLE
                        ll_speakerphone.visibility = View.INVISIBLE
                        layout_voice_chat_network_error.visibility = View.VISIBLE
                        layout_voice_chat_talking.visibility = View.GONE
                        tv_voice_time.visibility = View.GONE
                        layout_voice_chat_network_weak.visibility = View.GONE
                        //取消通话等待超时定时器
                        cancelConnectWaitTimer()
                    }
                    //余额不足，显示充值视图
                    4 -> {
                        layout_voice_chat_loading.visibility = View.GONE
                        ll_mute.visibility = View.VISIBLE
                        ll_speakerphone.visibility = View.VISIBLE
                        layout_voice_chat_network_error.visibility = View.GONE
                        layout_voice_chat_talking.visibility = View.VISIBLE
                        layout_voice_chat_network_weak.visibility = View.GONE
                        // Posts WALLET_INSUFFICIENT_BALANCE_UPDATE_UI and sets mBalanceRecharge.
                        // The visibility of tv_voice_time is left as it was.
                        EventBus.getDefault().post(AnyEvent(BalanceTimeHandler.WALLET_INSUFFICIENT_BALANCE_UPDATE_UI))
                        mBalanceRecharge = true
                    }

                    //网络不佳
                    5 ->{
                        // isMyself chooses which side's network the hint names. The weak-network
                        // bar shows over the current layout without hiding the other views.
                        if (isMyself) {
                            layout_voice_chat_network_weak.findViewById<TextView>(R.id.tv_hint)
                                .text = "当前通话，你的网络不佳"
                        }else{
                            layout_voice_chat_network_weak.findViewById<TextView>(R.id.tv_hint)
                                .text = "当前通话，对方的网络不佳"
                        }
                        layout_voice_chat_network_weak.visibility = View.VISIBLE
                        mBalanceRecharge = false
                    }
                }
            }
        })
    }

    /**
     * 显示网络状态
     */
    fun showVoiceNetWorkStatus(status: Int) {

    }


    /************************************声网***************************************/

    val mRtcEventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        override fun onLastmileQuality(quality: Int) {
            runOnUiThread(Runnable {
                showVoiceNetWorkStatus(quality)
            })
        }

        // On M+ this only checks the overlay permission after the local join. The join itself
        // changes no call state here; onRtcStats does that.
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            Log.d(TAG, "onJoinChannelSuccess")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPressions()
            }

            runOnUiThread(Runnable {
                Log.d(TAG, "onJoinChannelSuccess_init connect")
            })
        }

        //远端用户加入频道
        override fun onUserJoined(uid: Int, elapsed: Int) {
            runOnUiThread {
                Log.d(TAG, "onUserJoined_success, the uid is" + uid + elapsed)
                // An idle state means the call has already ended or timed out, so a late remote
                // join does not revive it. The layout still switches to status 2.
                if (vc_state != vc_idle) {
                    vc_state = vc_remote_user_join
                }
                //通话接通
                showVoiceConnectionStatus(2)
            }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            Log.d(TAG, "onUserOffline, the uid is" + uid + reason)
            // Agora reports reason 0 when the remote user quits on purpose. Other reasons, such as
            // a dropped connection, are ignored here. Only a connected call goes to the normal
            // result, and the reason is passed on.
            if (reason == 0) {
                isNormalHangUp = false
                if (isConnect) {
                    vc_state = vc_idle
                    //对方主动离开
                    goToVoiceResultActivity(1,getTimeString(taskCount),reason)
                }
            }
        }

        // Stats arrive periodically while in the channel. The first batch after onUserJoined marks
        // the call connected. totalDuration is in seconds since
        // joining.
        override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats) {
            // While vc_state is idle nothing happens. Otherwise each batch shows
            // stats.totalDuration as the call time; 75 becomes "01:15".
            runOnUiThread(Runnable {
                if (vc_state != vc_idle) {
                    if (vc_state == vc_user_join) {
                        vc_state = vc_user_join_success
                        Log.i(TAG, "-----showVoiceConnectionStatus-----localJoinChannel-----")
                    }
                    val totalTimeStr = getTimeString(stats.totalDuration)
                    tv_voice_time.text = totalTimeStr
                    if (vc_state == vc_remote_user_join || vc_state == vc_connecting) {
                        vc_state = vc_connecting
                        isConnect = true
                    }
                    // Posted once for every non-idle stats batch.
                    EventBus.getDefault().post(AnyEvent(EVENT_STOP_NO_NEIWORK_TIMER))
                }
            })
        }
    }

    /**
     * 开始连接超时计时器
     * 120秒
     */
    var task: TimerTask? = null
    var timer: Timer? = null
    /**
     * 120000 ms, that is 120 s.
     */
    var connectWaitTime:Long = 120000
    /**
     * The task runs on the Timer's own background thread. A cancelled Timer can no longer schedule
     * tasks, so cancelConnectWaitTimer drops it and this method builds a new one whenever timer is
     * null.
     */
    fun startConnectWaitTimer(){
        if (timer ==null){
            timer = Timer()
        }
        task =object : TimerTask(){
            override fun run() {
                //超时未接通
                if (!isConnect) {
                    vc_state = vc_idle
                    goToVoiceResultActivity(3, getTimeString(taskCount))
                }
            }
        }
        timer?.schedule(task,connectWaitTime)
    }
    /**
     * Does nothing while no task exists. Otherwise it cancels the task and the whole Timer.
     */
    fun cancelConnectWaitTimer(){
        if (task!=null){
            Log.i(TAG,"cancelConnectWaitTimer")
            task?.cancel()
            timer?.cancel()
            timer = null
        }
    }


    //断线重连时间倒计时
    var reconnectTime: Long = 12000

    /**
     * Counts down 12 000 ms in 1 s ticks and ignores the ticks, then ends the call with the
     * no-network result.
     */
    private var reconnectTimer:CountDownTimer? = object : CountDownTimer(reconnectTime, 1000) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            goToVoiceResultActivity(2, getTimeString(taskCount))
        }
    }

    /**
     * Keeps only a WeakReference to its context, so a pending delayed message does not hold the
     * activity in memory. A message that arrives after the context is gone is dropped. The
     * no-argument Handler() binds to the Looper of the thread that constructs it.
     */
    class BalanceTimeHandler internal constructor(context: Context) :
        Handler() {


        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (reference.get() != null) {
                when (msg.what) {
                    //余额定时时间到，发的倒计时消息
                    WHAT_MESSAGE_SOCKET_RECONNECT -> if (Global.isLogin(TarotApplication.application)) {
                        EventBus.getDefault().post(AnyEvent(EVENT_BALANCE_TIME_SEND))
                    }
                }
            }
        }

        private val reference: WeakReference<Context>

        companion object {
            // Codes sent in AnyEvent; this activity's subscriber handles only
            // EVENT_BALANCE_TIME_SEND and UPDATE_WALLET_BALANCE among them.
            const val WALLET_INSUFFICIENT_BALANCE_UPDATE_UI = 1077
            const val WALLET_SUFFICIENT_BALANCE_UPDATE_UI = 1088
            //余额不足更新通话界面
            const val EVENT_BALANCE_TIME_SEND = 1033
            const val WHAT_MESSAGE_SOCKET_RECONNECT = 1022

            //更新钱包余额
            const val UPDATE_WALLET_BALANCE = 1066
            const val WHAT_SOCKET_RECONNECT_DELAY = 5000L
        }

        init {
            reference = WeakReference<Context>(context)
        }
    }


    //轮询得到的剩余聊天时长
    var canUseTimeLooper: Long = 119

    /**
     * CountDownTimer.start always restarts from the full duration, so a second call while the
     * countdown runs resets it to 12 s.
     */
    fun startReconnectTimer() {
        Log.i("KryonetManager", "--- 开始重连倒计时---startReconnectTimer---")
        reconnectTimer?.start()
    }

    /**
     * 取消断线重连倒计时
     */
    fun cancelReconnectTimer() {
        Log.i("KryonetManager", "--- 取消重连倒计时---startReconnectTimer---")
        reconnectTimer?.cancel()
    }


    /**
     * 开始语音时长统计计时器
     */
    fun startVoiceTimer() {
        // Each call makes a new single-thread executor. It runs VoiceTimerRunnable(this) at once
        // and then every second. stopVoiceTime shuts it down, which by default also stops the
        // periodic task.
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor()
        val runnable =
            Runnable {
                taskCount++
                runOnUiThread {
                    tv_voice_time?.setText(taskCount.toString())
                }

            }
        scheduledExecutor?.scheduleAtFixedRate(VoiceTimerRunnable(this), 0, 1, TimeUnit.SECONDS)
    }

    /**
     * 以两位数输出秒数部分
     */

    private fun formatTime(downtime: Long): String {
        // Keeps only the seconds within the minute, zero-padded: 125 gives "05".
        val seconds = downtime % 60
        return String.format("%02d", seconds)
    }

    /**
     * 停止计时
     */
    fun stopVoiceTime() {
        // Does not wait for a running tick to finish. A shut-down executor cannot restart, so
        // startVoiceTimer always builds a new one.
        scheduledExecutor?.shutdown()
    }




    var blanceTimeHandler: BalanceTimeHandler?=null
    /**
     * 钱包余额时长到期计时器
     */
    fun startBlanceTimeHandler(wallet_user_time: Long) {
        // wallet_user_time is taken as seconds and turned into a delay in milliseconds: 90 queues
        // the expiry message 90 000 ms ahead.
        Log.i(TAG, "----startBlanceTimeHandler-----wallet_user_time：------$wallet_user_time")
        Log.i(TAG, "------queryWalletBalance---语查询余额完倒计时------")

        // Each call builds a new handler and overwrites the field, so cancelBlanceTimeHandler only
        // removes the message queued on the newest one.
        blanceTimeHandler = BalanceTimeHandler(this)
        blanceTimeHandler?.sendEmptyMessageDelayed(BalanceTimeHandler.WHAT_MESSAGE_SOCKET_RECONNECT, wallet_user_time * 1000)
    }

    /**
     * 取消钱包余额更新计时器
     */
    fun cancelBlanceTimeHandler() {
        blanceTimeHandler?.removeMessages(BalanceTimeHandler.WHAT_MESSAGE_SOCKET_RECONNECT)
    }

    /**
     * 轮询更新余额
     *
     * 每10秒查询一次余额
     */
    fun queryWalletBalanceByLooper() {
        // Unlike queryWalletBalance, this adds free time when it is zero or more. canUseTimeLooper
        // changes only when SplashActivity.payItemListBean is non-null and non-empty; otherwise it
        // keeps its last value, which starts at 119.
        HttpUtils.queryWalletBalance(object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                var user_time = data as Long
                Log.i(TAG,"onSuccess:"+user_time.toString())
                if (SplashActivity.payItemListBean != null) {
                    val dataBeanArrayList: ArrayList<PayItemListBean.DataBean.ItemsBean> =
                        SplashActivity.payItemListBean
                    if (dataBeanArrayList.size > 0) {
                        if (freeTime!! >= 0) {
                            user_time += freeTime!!
                            canUseTimeLooper = user_time.toLong()
                            Log.i("余额查询开始轮询,剩余时间", canUseTimeLooper.toString())
                        }
                    }
                } else {
                    Log.i("getPayInfoItem", "payItemListBean is null")
                }
            }

            override fun onFail() {
                Log.i(TAG,"onSuccess:error")
            }

            override fun onLoginExpired() {
            }
        })
    }

    var mQueryBalanceHandler: Handler? = null
    /**
     * 开始循环查询余额
     */
    fun startQueryBalanceHandler() {
        // The runnable posts itself again 10 000 ms ahead before it starts each query. So the
        // first query runs at once and later ones run every 10 s on the main Looper until
        // stopQueryBalanceHandler removes the pending post.
        mQueryBalanceHandler = Handler(Looper.getMainLooper())
        mTimeCounterRunnable = object : Runnable {
            override fun run() {
                if (mQueryBalanceHandler != null) {
                    mQueryBalanceHandler?.postDelayed(this, 1000 * 10)
                }
                queryWalletBalanceByLooper()
                Log.i("余额查询开始轮询,剩余时间", canUseTimeLooper.toString())
            }
        }
        if (mQueryBalanceHandler != null) {
            mQueryBalanceHandler?.postDelayed(mTimeCounterRunnable!!, 0)
        }
    }

    /**
     * 停止查询余额
     */
    fun stopQueryBalanceHandler() {
        // Removing the pending callback ends the chain, because each run schedules only the next
        // one.
        if (mQueryBalanceHandler != null) {
            mQueryBalanceHandler?.removeCallbacks(mTimeCounterRunnable!!)
        }
    }

    /**
     * 余额不足时的短时倒计时：两分钟与一分钟
     */
    var shortBalanceTime:Long = 1000 * 60 * 2
    /**
     * Counts down 60 s after start1ShortBalanceTimer unless cancelled, showing the time left,
     * and then ends the call.
     */
    private var oneShortBalanceTimer:CountDownTimer? = OneShortBalanceTimer(this, 60000, 1000)
    /**
     * Starts the two-minute low-balance countdown, plays the one-shot reminder and opens the
     * recharge dialog, all inside Global.whenActivityEnable.
     */
    fun start2ShortBalanceTimer() {
        Log.i(TAG, "-----startShortBalanceTimer-----")
        Global.whenActivityEnable(
            null,
            this@VoiceChatActivity,
            false,
            object : OnActivityEnable {
                override fun callback() {
                    twoShortBalanceTimer?.start()
                    playReminder()
                    showRechargeCoinDialog()
                }
            })
    }

    /**
     * 结束两分钟余额倒计时
     */
    fun cancel2ShortBalanceTimer() {
        // Cancelling a CountDownTimer that is not running has no effect, so this can run in
        // onDestroy and on every result path. It also hides the low-balance layout.
        Log.i(TAG, "-----cancel2ShortBalanceTimer-----")
        Global.whenActivityEnable(
            null,
            this@VoiceChatActivity,
            false,
            object : OnActivityEnable {
                override fun callback() {
                    twoShortBalanceTimer?.cancel()
                    val mTalkingVg = findViewById<View>(R.id.layout_voice_chat_talking)
                    mTalkingVg.visibility = View.GONE
                }
            })
    }

    /**
     * Counts down 120 s after start2ShortBalanceTimer unless cancelled, showing the time left,
     * and then ends the call.
     */
    private var twoShortBalanceTimer:CountDownTimer? = TwoShortBalanceCountDownTimer(this, 120000, 1000)
    /**
     * Same sequence as start2ShortBalanceTimer, but with the 60 s oneShortBalanceTimer.
     */
    fun start1ShortBalanceTimer() {
        Log.i(TAG, "-----startShortBalanceTimer-----")
        Global.whenActivityEnable(
            null,
            this@VoiceChatActivity,
            false,
            object : OnActivityEnable {
                override fun callback() {
                    oneShortBalanceTimer?.start()
                    playReminder()
                    showRechargeCoinDialog()
                }
            })
    }

    /**
     * Cancels the 60 s countdown and hides the low-balance layout, the same way
     * cancel2ShortBalanceTimer does for the two-minute one.
     */
    fun cancel1ShortBalanceTimer() {
        Log.i(TAG, "-----cancel1ShortBalanceTimer-----")
        Global.whenActivityEnable(
            null,
            this@VoiceChatActivity,
            false,
            object : OnActivityEnable {
                override fun callback() {
                    oneShortBalanceTimer?.cancel()
                    val mTalkingVg = findViewById<View>(R.id.layout_voice_chat_talking)
                    mTalkingVg.visibility = View.GONE
                }
            })
    }


    var balanceRechargeDialog: AlertDialog?  = null
    /**
     * Prices are chat_price divided by 100, then multiplied by 5, 15 and 30 for the three options.
     * With chat_price 300, item is 3.0 and the labels read 15.0, 45.0 and 90.0 元. The centre
     * option is pre-selected.
     */
    fun showBalanceRechargeDialog(activity: Activity, chat_price : Double, payCallBack: Pay.PayCallBack) {
        val context = activity

        val layoutInflater = LayoutInflater.from(context)
        val dialogView: View = layoutInflater.inflate(R.layout.dialog_balance_recharge, null)
        // The dialog is created only on the first call and kept in balanceRechargeDialog; later
        // calls cancel the existing dialog before showing it again.
        if (balanceRechargeDialog == null) {
            balanceRechargeDialog = AlertDialog.Builder(context)
                .setView(dialogView).create()
        } else {
            balanceRechargeDialog?.cancel()
        }
        Log.i("-----isShowing-----",balanceRechargeDialog?.isShowing.toString())
        Log.i("talent_price",chat_price.toString())
        val isTest  = Global.isTest
        val item = chat_price/100

        var payNums = 0.0
        var payNum =0.0
        var rightPayNum = 0.0
        selectRechargeType(
            1, dialogView
        )

        // payNum and rightPayNum only fill the left and right labels. payNums starts at the centre
        // amount to match the pre-selection, and it is the amount that recharge sends.
        payNum = item*5
        payNums= item*15
        rightPayNum = item*30
        dialogView.findViewById<TextView>(R.id.tv_left_price).text = (payNum).toString() + "元"
        dialogView.findViewById<TextView>(R.id.tv_center_price).text = (payNums).toString() + "元"
        dialogView.findViewById<TextView>(R.id.tv_right_price).text = (rightPayNum).toString() + "元"
        dialogView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    balanceRechargeDialog?.cancel()
                }
            })

        dialogView.findViewById<RelativeLayout>(R.id.rl_recharge_left)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    selectRechargeType(0, dialogView)
                    // Each option tap moves the highlight and replaces payNums with that option's
                    // amount.
                    payNums= item*5
                }
            })
        dialogView.findViewById<RelativeLayout>(R.id.rl_recharge_center)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    selectRechargeType(1, dialogView)
                    payNums= item*15
                }
            })
        dialogView.findViewById<RelativeLayout>(R.id.rl_recharge_right)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    selectRechargeType(2, dialogView)
                    payNums= item*30
                }
            })
        dialogView.findViewById<RelativeLayout>(R.id.btn_we_chat_pay)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Type 4 clears all highlights before paying. The loading state stays until
                    // recharge or checkOrder calls showContent.
                    selectRechargeType(4, dialogView)
                    dialogView.findViewById<MultipleStatusView>(R.id.multiple_status_view)
                        .showLoading()
                    //WECHATAPP
                    val multipleStatusView =
                        dialogView.findViewById<MultipleStatusView>(R.id.multiple_status_view)
                    recharge(
                        activity,
                        multipleStatusView,
                        "WECHATAPP",
                        payNums.toString(),
                        balanceRechargeDialog!!,payCallBack)
                }
            })
        dialogView.findViewById<RelativeLayout>(R.id.btn_ali_pay)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialogView.findViewById<MultipleStatusView>(R.id.multiple_status_view).showLoading()
                    //ALIAPP
                    val multipleStatusView =
                        dialogView.findViewById<MultipleStatusView>(R.id.multiple_status_view)
                    recharge(
                        activity,
                        multipleStatusView,
                        "ALIAPP",
                        payNums.toString(),
                        balanceRechargeDialog!!,
                        payCallBack
                    )
                }
            })

        // Neither back nor an outside touch closes the dialog; only the close icon or an order
        // check result cancels it.
        balanceRechargeDialog?.setCancelable(false)
        balanceRechargeDialog?.setCanceledOnTouchOutside(false)
        balanceRechargeDialog?.show()
        AskQuestionsActivity.setCustomAttribute(balanceRechargeDialog, activity)
    }




    fun recharge(
        activity: Activity, multipleStatusView: MultipleStatusView, payment_method: String,
        payment_amount: String, balanceRechargeDialog: AlertDialog,payCallBack: Pay.PayCallBack    ) {
        // The amount string goes back to hundredths of a yuan and the fraction is dropped: "45.0"
        // gives 4500.
        val payNum = (payment_amount.toDouble()*100).toLong()
        Log.i("RechargeStarCoin", "recharge-----payment_amount:$payment_amount---payNum：$payNum")
         // A non-positive amount or an empty Global.USER_ID stops here and hides the loading view,
         // before any order is created.
         if (payNum <= 0) {
            multipleStatusView.showContent()
            AbScreenUtils.showToast(activity, "请选择充值项")
            return
        }
        if (Global.USER_ID.length == 0) {
            multipleStatusView.showContent()
            Global.goToLoginDialog(activity)
            return
        }
        val id =  item_id
        Log.i("RechargeStarCoin", "recharge-----payNum:$payNum")
        // Creates a server order for item_id; the returned pay parameters go to paySelect.
        HttpUtils.walletRecharge(activity,id, payment_method,payNum ,
            object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    val rechargeBean = data as PayHistoryOrderBean
                    paySelect(
                        activity,
                        multipleStatusView,
                        payment_method,
                        rechargeBean.data.order_id,
                        rechargeBean.data.pay_params.packageX,
                        rechargeBean.data.pay_params.timestamp,
                        rechargeBean.data.pay_params.prepayid,
                        rechargeBean.data.pay_params.sign,
                        rechargeBean.data.pay_params.appid,
                        rechargeBean.data.pay_params.noncestr,
                        rechargeBean.data.pay_params.partnerid,
                        rechargeBean.data.pay_params.form,
                        balanceRechargeDialog,payCallBack)
                }

                override fun onFail() {
                    AbScreenUtils.showToast(activity, "充值失败")
                }

                // An expired login also stops the ringtone and clears the stored user id before
                // the login dialog opens.
                override fun onLoginExpired() {
                    stopPlayRington()
                    Global.USER_ID = ""
                    Global.goToLoginDialog(activity)
                }
            })
    }

    fun paySelect(
        activity: Activity, multipleStatusView: MultipleStatusView, pay_type: String,
        order_id: String, packageX: String?, timestamp: String?,
        prepayid: String?, sign: String?, appid: String?, noncestr: String?, partnerid: String?,
        form: String?, balanceRechargeDialog: AlertDialog,payCallBack: Pay.PayCallBack?)
    {
        // Success, failure and cancel from WeChat or Alipay all lead to checkOrder, with codes
        // 1001, 1003 or 1002. So a server order check runs before any callback fires. WeChat
        // orders are checked with type "WECHAT" even though the recharge was sent as "WECHATAPP".
        // Any other pay_type does nothing.
        if (pay_type == "WECHATAPP") {
            HttpUtils.getPayReq(activity, packageX,timestamp,prepayid,sign,appid,noncestr,partnerid, object :
                WXPayEntryActivity.WXPayEntryCallBack {
                override fun onWXPaySuccess() {
                    checkOrder(activity, multipleStatusView, order_id, "WECHAT",
                        1001, balanceRechargeDialog,payCallBack)
                    Logger.d("Constants.EVENT_PAY_SUCC:1001")
                }

                override fun onWXPayFail() {
                    checkOrder(activity, multipleStatusView, order_id, "WECHAT",
                        1003, balanceRechargeDialog,payCallBack)
                    Logger.d("Constants.EVENT_PAY_FAIL:1003")
                }

                override fun onWXPayCancel() {
                    checkOrder(activity, multipleStatusView, order_id, "WECHAT",
                        1002, balanceRechargeDialog,payCallBack)
                    Logger.d("Constants.EVENT_PAY_CANCEL:1002")
                }
            })
        } else if (pay_type == "ALIAPP") {
            AliPayManager.pay(activity, form, object : AliPayManager.AliPayCallBack {
                override fun onSuccess(status: String?, payResult: Any?) {
                    checkOrder(activity, multipleStatusView, order_id, "ALIAPP",
                        1001, balanceRechargeDialog,payCallBack)
                }

                override fun onFail(status: String?) {
                    checkOrder(activity, multipleStatusView, order_id, "ALIAPP",
                        1003, balanceRechargeDialog,payCallBack)
                }

                override fun onCancel(status: String?) {
                    checkOrder(activity, multipleStatusView, order_id, "ALIAPP",
                        1002, balanceRechargeDialog,payCallBack)
                }
            })
        }
    }

    fun checkOrder(activity: Activity, multipleStatusView: MultipleStatusView, order_id: String,
        type: String, payStatus: Int,balanceRechargeDialog: AlertDialog,payCallBack: Pay.PayCallBack?  ) {
        // onSuccess, onNotFound and onUnpaid close the recharge dialog. onUnknownError keeps it
        // open with the content restored, so the user can pay again.
        HttpUtils.checkOrder(order_id,type, object : HttpUtils.CheckOrderCallback{
            // The answer arrives on OkHttp's thread; the dialog and toasts are handled on the UI thread.
            override fun onSuccess() = activity.runOnUiThread {
                balanceRechargeDialog.cancel()
                multipleStatusView.showContent()
                // Only a paid order calls onPaySuccess. An unpaid or unknown order shows why.
                AbScreenUtils.showToast(activity, "充值成功")
                payCallBack?.onPaySuccess()
            }

            override fun onNotFound() = activity.runOnUiThread {
                balanceRechargeDialog.cancel()
                multipleStatusView.showContent()
                AbScreenUtils.showToast(activity, "找不到订单")
            }

            override fun onUnpaid() = activity.runOnUiThread {
                balanceRechargeDialog.cancel()
                multipleStatusView.showContent()
                AbScreenUtils.showToast(activity, "订单未支付")
            }

            override fun onUnknownError() = activity.runOnUiThread {
                multipleStatusView.showContent()
                AbScreenUtils.showToast(activity, "订单查询失败")
            }
        })
    }


    /**
     * 选择充值条目
     */
    private fun selectRechargeType(type: Int, dialogView: View) {
        // Every call first hides the three tick marks. Types 0, 1 and 2 then highlight one option
        // and show its tick. Type 4 sets all three backgrounds to unselected. Any other value
        // leaves only the ticks hidden.
        dialogView.findViewById<ImageView>(R.id.select_left).visibility = View.GONE
        dialogView.findViewById<ImageView>(R.id.select_center).visibility = View.GONE
        dialogView.findViewById<ImageView>(R.id.select_right).visibility = View.GONE
        when (type) {
            0 -> {
                Log.i("RechargeStarCoin", "左边充值框")
                dialogView.findViewById<RelativeLayout>(R.id.rl_recharge_left)
                    .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_select)
                dialogView.findViewById<RelativeLayout>(R.id.rl_recharge_center)
                    .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_unselect)
                dialogView.findViewById<RelativeLayout>(R.id.rl_recharge_right)
                    .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_unselect)
                dialogView.findViewById<ImageView>(R.id.select_left).visibility = View.VISIBLE
            }
            1 -> {
                Log.i("RechargeStarCoin", "中间充值框")
                dialogView.findViewById<RelativeLayout>(R.id.rl_recharge_left)
                    .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_unselect)
                dialogView.findViewById<RelativeLayout>(R.id.rl_recharge_center)
                    .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_select)
                dialogView.findViewById<RelativeLayout>(R.id.rl_recharge_right)
                    .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_unselect)
                dialogView.findViewById<ImageView>(R.id.select_center).visibility = View.VISIBLE
            }
            2 -> {
                Log.i("RechargeStarCoin", "右边充值框")
                dialogView.findViewById<RelativeLayout>(R.id.rl_recharge_left)
                    .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_unselect)
                dialogView.findViewById<RelativeLayout>(R.id.rl_recharge_center)
                    .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_unselect)
                dialogView.findViewById<RelativeLayout>(R.id.rl_recharge_right)
                    .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_select)
                dialogView.findViewById<ImageView>(R.id.select_right).visibility = View.VISIBLE
            }
            4 -> {
                Log.i("RechargeStarCoin", "默认状态")
                dialogView.findViewById<RelativeLayout>(R.id.rl_recharge_left)
                    .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_unselect)
                dialogView.findViewById<RelativeLayout>(R.id.rl_recharge_center)
                    .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_unselect)
                dialogView.findViewById<RelativeLayout>(R.id.rl_recharge_right)
                    .setBackgroundResource(R.drawable.shape_dialog_recharge_bg_unselect)
            }
        }
    }

}
