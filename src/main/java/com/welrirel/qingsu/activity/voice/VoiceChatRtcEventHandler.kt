/*
 * Turns Agora RTC engine callbacks into updates on VoiceChatActivity, with each body passed
 * through Global.whenActivityEnable along with the activity. The callbacks change shared static
 * state (vc_state, isConnect), the activity's timers, ringtone and status view, and notify the
 * other side through KryonetManager. The local join is only recorded. The remote join makes the
 * call live, and onUserOffline and onNetworkQuality later drive hang-up and the quality indicator.
 */
package com.welrirel.qingsu.activity.voice

import android.util.Log
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.kryonet.KryonetManager
import com.welrirel.qingsu.utils.Global
import io.agora.rtc.IRtcEngineEventHandler

class VoiceChatRtcEventHandler(private val activity: VoiceChatActivity) :
    IRtcEngineEventHandler() {

    /**
     * This records only the local join; isConnect stays untouched until onUserJoined.
     */
    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        Global.whenActivityEnable(null, activity, false, object : OnActivityEnable {
            override fun callback() {
                VoiceChatActivity.vc_state = VoiceChatActivity.vc_user_join_success
                Log.i(VoiceChatActivity.TAG, "客户端" + uid + " 进入成功")
                KryonetManager.succeedVoiceChat()
            }
        })
    }

    override fun onLeaveChannel(stats: RtcStats?) {
        Global.whenActivityEnable(null, activity, false, object : OnActivityEnable {
            override fun callback() {

            }
        })
    }

    /**
     * Here the call becomes live: the ringtone stops, speakerphone is turned off, status 2 shows
     * and Global.is_count resets to 0. isConnect becomes true, which VoiceChatKryonetDisconnect
     * and onNetworkQuality check later, and the call timer replaces the connect-wait timer.
     */
    override fun onUserJoined(uid: Int, elapsed: Int) {
        Global.whenActivityEnable(null, activity, false, object : OnActivityEnable {
            override fun callback() {
                VoiceChatActivity.vc_state = VoiceChatActivity.vc_remote_user_join
                Log.i(VoiceChatActivity.TAG, "远端用户加入聊天室")
                activity?.stopPlayRington()
                activity?.mRtcEngine!!.setEnableSpeakerphone(false)
                activity?.showVoiceConnectionStatus(2)
                Global.is_count = 0
                VoiceChatActivity.isConnect = true
                activity?.startVoiceTimer()
                activity?.cancelConnectWaitTimer()
                KryonetManager.expertJoinSuccess()
            }
        })
    }

    /**
     * Only reason 0 opens the result screen with the elapsed taskCount and sets isNormalHangUp;
     * any other reason only stops the ringtone.
     */
    override fun onUserOffline(uid: Int, reason: Int) {
        Log.i(VoiceChatActivity.TAG,"---onUserOffline---"+reason+"---")
        Global.whenActivityEnable(null, activity, false, object : OnActivityEnable {
            override fun callback() {
                activity?.stopPlayRington()
                when (reason) {
                    0 -> {
                        activity?.goToVoiceResultActivity(1, VoiceChatActivity.getTimeString(VoiceChatActivity.taskCount),1)
                        activity?.isNormalHangUp = true
                    }
                }
            }
        })
    }

    override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        Log.i(VoiceChatActivity.TAG, "onRejoinChannelSuccess")
        Global.whenActivityEnable(null, activity, false, object : OnActivityEnable {
            override fun callback() {

            }
        })
    }

    /**
     * Among the matched states, only 4 acts, clearing the isNormalHangUp flag that onUserOffline
     * sets; states 1 to 3 do nothing.
     */
    override fun onConnectionStateChanged(state: Int, reason: Int) {
        Log.i(VoiceChatActivity.TAG, "onConnectionStateChanged---" + state)
        Global.whenActivityEnable(null, activity, false, object : OnActivityEnable {
            override fun callback() {
                when (state) {
                    1 -> {

                    }
                    2 -> {

                    }
                    3 -> {

                    }
                    4 -> {
                        activity?.isNormalHangUp = false
                    }
                }
            }
        })

    }

    override fun onConnectionLost() {
        Global.whenActivityEnable(null, activity, false, object : OnActivityEnable {
            override fun callback() {

            }
        })
    }

    /**
     * Each branch runs only while the call is connected. A tx value of 4 or 5 shows status 5 with
     * true, and an rx value of 4 or 5 shows it with false, unless vc_state is already 5. A value
     * of 6 on either side changes nothing. Values 1 to 3 map vc_state 4 to status 2 and vc_state 5
     * to status 4. Example: tx 2 with rx 5 takes the rx branch and passes false.
     */
    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        Global.whenActivityEnable(null, activity, false, object : OnActivityEnable {
            override fun callback() {
                if (txQuality == 4 || txQuality == 5) {
                    if (VoiceChatActivity.isConnect && VoiceChatActivity.vc_state != 5) {
                        activity?.showVoiceConnectionStatus(5, true)
                    }
                } else if (rxQuality == 4 || rxQuality == 5) {
                    if (VoiceChatActivity.isConnect && VoiceChatActivity.vc_state != 5) {
                        activity?.showVoiceConnectionStatus(5, false)
                    }
                } else if ((txQuality == 4 || txQuality == 5) &&
                    (rxQuality == 4 || rxQuality == 5)
                ) {
                    if (VoiceChatActivity.isConnect && VoiceChatActivity.vc_state != 5) {
                        activity?.showVoiceConnectionStatus(5, true)
                    }
                } else if (txQuality == 6 || rxQuality == 6) {
                    // 网络断开时不切换状态
                } else if (txQuality == 1 || txQuality == 2 || txQuality == 3 ||
                    rxQuality == 1 || rxQuality == 2 || rxQuality == 3
                ) {
                    when (VoiceChatActivity.vc_state) {
                        4 -> {
                            activity?.showVoiceConnectionStatus(2)
                        }
                        5 -> {
                            activity?.showVoiceConnectionStatus(4)
                        }
                    }

                }
            }
        })
    }

    override fun onNetworkTypeChanged(type: Int) {

    }

}
