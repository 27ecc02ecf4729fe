/*
 * Keeps a small call window on screen while a voice chat runs. On creation the service registers
 * with EventBus and a local broadcast receiver, inflates the window layout and passes it to
 * FloatingWindowHelper, with x taken from the screen width. Tapping the window reopens
 * VoiceChatActivity. Other code updates the shown call time through the static setChatTime,
 * changes colours and icons for balance state by posting AnyEvent, and adds or removes the window
 * with the two local broadcast actions. isStart and the instance handle cover onCreate to
 * onDestroy, so callers can stop the service without a binding.
 */
package com.welrirel.qingsu.im.floatingwindow

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.welrirel.qingsu.R
import com.welrirel.qingsu.TarotApplication
import com.welrirel.qingsu.activity.voice.VoiceChatActivity
import com.welrirel.qingsu.events.AnyEvent
import com.welrirel.qingsu.utils.DateUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class IMFloatingService : Service() {
    companion object {
        /**
         * Shared with setChatTime and the event handler, and assigned in onCreate, so reading it
         * before the first service start throws.
         */
        lateinit var floatingWindowView: View
        private var mServiceVoice: IMFloatingService? = null
        /**
         * Stops the running instance without a reference to it. It does nothing when no instance
         * exists, and it drops the reference so a second call does nothing.
         */
        fun stopSelf() {
            mServiceVoice?.stopSelf()
            mServiceVoice = null
        }
        const val ACTION_CLICK = "action_click"
        const val ACTION_DISMISS_FLOATING = "action_dismiss_floating"
        var isStart = false

        /**
         * Does nothing unless the service is running. taskCount is treated as seconds, so 75
         * becomes 75000 ms before formatting. A formatting exception shows 00:00.
         */
        fun setChatTime() {
            if (isStart) {
                // Stays empty only if something other than an Exception is thrown
                var minuteAndSecondsTime = ""
                try {
                    minuteAndSecondsTime = DateUtils.getMinuteAndSecondsTime(VoiceChatActivity.taskCount * 1000L)
                } catch (_: Exception) {
                    minuteAndSecondsTime = "00:00"
                } finally {
                    floatingWindowView.findViewById<TextView>(R.id.tv_chat_time)?.text = minuteAndSecondsTime
                }
            }
        }
    }

    private lateinit var mFloatingWindowHelper: FloatingWindowHelper


    override fun onBind(intent: Intent?): IBinder {
        TODO("Not yet implemented")
    }

    override fun onCreate() {
        super.onCreate()
        isStart = true
        mServiceVoice = this
        registerEventBus()
        val filter = IntentFilter().apply {
            addAction(ACTION_CLICK)
            addAction(ACTION_DISMISS_FLOATING)
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalBroadcastReceiver, filter)
        mFloatingWindowHelper = FloatingWindowHelper(this)

        floatingWindowView =
            LayoutInflater.from(this).inflate(R.layout.view_floating_window, null, false)
        onClick()
        initView()
    }

    private val mLocalBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: return

            // A click broadcast adds the window only when the helper does not already hold it, so
            // repeated clicks do not stack copies.
            if (ACTION_CLICK == action) {
                onClick()
            } else if (ACTION_DISMISS_FLOATING == action) {
                mFloatingWindowHelper.clear()
            }
        }
    }

    /**
     * Places the window: x is the screen width minus the view width, and y is fixed at 350. A
     * freshly inflated view has not been laid out yet, so its width is 0; on a 1080-pixel-wide
     * screen x is 1080.
     */
    private fun onClick() {
        val wm = TarotApplication.getApplication().getSystemService(WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        var maxScreenWith = outMetrics.widthPixels
        val maxScreenHeight = outMetrics.heightPixels
        if (!mFloatingWindowHelper.contains(floatingWindowView)) {
            Log.i("onClick","floatingWindowView")
            mFloatingWindowHelper.addView(
                floatingWindowView,
                maxScreenWith - floatingWindowView.width,
                350, true
            )
        }
    }

    fun initView(){
        floatingWindowView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@IMFloatingService, VoiceChatActivity::class.java)
                // NEW_TASK is required because a service context, not an activity, starts the
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }

        })
    }
    /**
     * With no threadMode set, EventBus delivers on the posting thread whatever the method is
     * named, so these view changes rely on the event being posted from the main thread. Other
     * states are ignored.
     */
    @Subscribe
    fun onEventMainThread(event: AnyEvent) {
        when (event.state) {
            // The ARGB literals are Long in Kotlin because they exceed the Int range, hence the
            // toInt() calls.
            VoiceChatActivity.BalanceTimeHandler.WALLET_SUFFICIENT_BALANCE_UPDATE_UI -> {
                Log.i("IMFloatingService", "悬浮窗余额充足UI")
                //余额充足
                floatingWindowView.findViewById<TextView>(R.id.tv_chat_time).setTextColor(0xFF00B558.toInt())
                floatingWindowView.findViewById<ImageView>(R.id.iv_call_lv).setImageResource(R.drawable.icon_call_with_money)
                floatingWindowView.findViewById<LinearLayout>(R.id.ll_floating_window).setBackgroundResource(R.drawable.shape_float_win_center_with_money_bg)
            }
            VoiceChatActivity.BalanceTimeHandler.WALLET_INSUFFICIENT_BALANCE_UPDATE_UI->{
                Log.i("IMFloatingService", "悬浮窗余额不足UI")
                //余额不足
                floatingWindowView.findViewById<TextView>(R.id.tv_chat_time).setTextColor(0xFFEC5656.toInt())
                floatingWindowView.findViewById<ImageView>(R.id.iv_call_lv).setImageResource(R.drawable.icon_call_no_money)
                floatingWindowView.findViewById<LinearLayout>(R.id.ll_floating_window).setBackgroundResource(R.drawable.shape_float_win_center_no_money_bg)
            }
        }
    }
    /**
     * EventBus throws when an object is registered twice, so registration is checked first.
     */
    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    override fun onDestroy() {
        // The receiver is removed before the helper is destroyed, so a late broadcast cannot reach
        // a destroyed helper.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalBroadcastReceiver)
        mFloatingWindowHelper.destroy()
        isStart = false
        mServiceVoice = null
        unregisterEventBus()
        super.onDestroy()
    }
}
