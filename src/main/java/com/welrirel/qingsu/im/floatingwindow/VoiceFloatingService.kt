/*
 * Shows VoiceFloatingView while the service runs and reacts to local show and dismiss broadcasts.
 * onCreate builds the view and registers the receiver. Each onStartCommand shows the view and
 * rebinds a long-press that reopens VoiceChatActivity. onDestroy dismisses the view and releases
 * the handles, and isStart with the companion handle mirror that lifetime.
 */
package com.welrirel.qingsu.im.floatingwindow

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.welrirel.qingsu.activity.voice.VoiceChatActivity

class VoiceFloatingService : Service() {
    companion object {
        const val ACTION_SHOW_FLOATING = "action_show_floating"
        /**
         * Same string as IMFloatingService.ACTION_DISMISS_FLOATING, so one local broadcast of it
         * reaches the receivers of both services when both run.
         */
        const val ACTION_DISMISS_FLOATING = "action_dismiss_floating"
        var isStart = false
        private var mServiceVoice: VoiceFloatingService? = null
        fun stopSelf() {
            mServiceVoice?.stopSelf()
            mServiceVoice = null
        }
    }

    private var mVoiceFloatingView: VoiceFloatingView? = null


    override fun onBind(intent: Intent?): IBinder? {
        TODO("Not yet implemented")
    }

    override fun onCreate() {
        super.onCreate()
        mServiceVoice = this
        isStart = true
        mVoiceFloatingView = VoiceFloatingView(this)
        val filter = IntentFilter().apply {
            addAction(ACTION_SHOW_FLOATING)
            addAction(ACTION_DISMISS_FLOATING)
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalBroadcastReceiver, filter)
    }

    /**
     * Runs on every start request, so the view is shown again and the listener replaced each time.
     * A long press opens the activity in a new task, dismisses the view and returns true to
     * consume the press.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        mVoiceFloatingView?.show()
        mVoiceFloatingView?.setOnLongClickListener {
            val intent = Intent(this, VoiceChatActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            mVoiceFloatingView?.dismiss()
            true
        }
        return super.onStartCommand(intent, flags, startId)
    }


    private val mLocalBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: return

            if (ACTION_SHOW_FLOATING == action) {
                mVoiceFloatingView?.show()
            } else if (ACTION_DISMISS_FLOATING == action) {
                mVoiceFloatingView?.dismiss()
            }
        }
    }

    /**
     * The view is dismissed and nulled before the receiver is removed; a broadcast that arrives in
     * between finds null and the safe calls do nothing.
     */
    override fun onDestroy() {
        mVoiceFloatingView?.dismiss()
        mVoiceFloatingView = null
        isStart = false
        mServiceVoice = null
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalBroadcastReceiver)
        super.onDestroy()
    }
}
