/*
 * Wraps one shared RTM client so that several registered RtmClientListener objects can share one
 * connection's events. init() builds the client with an anonymous listener that logs each event
 * and forwards connection changes, text and image messages and peer online status to every
 * registered listener. The client is kept in the companion object, so doLoginIM and doLogoutIM
 * work without an instance but do nothing until some instance has run init() successfully. The
 * offline-messaging methods need init() to have run first.
 */
package com.welrirel.qingsu.im.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions
import java.util.concurrent.CopyOnWriteArrayList

class AgoraRtmChatManager(private val mContext: Context) {
    /**
     * The copy-on-write list lets a listener register or unregister during dispatch without a
     * ConcurrentModificationException, because each loop iterates a snapshot.
     */
    private val mListenerList: MutableList<RtmClientListener> = CopyOnWriteArrayList()
    /**
     * Stays null until init() runs, so calling isOfflineMessageEnabled or enableOfflineMessage
     * before init() throws a NullPointerException from the !! operator.
     */
    var sendMessageOptions: SendMessageOptions? = null

    /**
     * Each call creates a new client and overwrites the shared rtmClient for every instance. If
     * creation throws, the exception is only logged, rtmClient keeps its previous value, and
     * sendMessageOptions is still set.
     */
    fun init() {
        try {
            rtmClient = RtmClient.createInstance(mContext, "YOUR_AGORA_APP_ID", object : RtmClientListener {
                override fun onConnectionStateChanged(state: Int, reason: Int) {
                    Log.i(TAG, "-----AgoraRtmChatManager-----onConnectionStateChanged-----state-----$state-----reason-----$reason-----")
                    // Each event is passed on unchanged, in registration order, and a listener
                    // that throws stops delivery to the listeners after it.
                    if (mListenerList.isNotEmpty()) {
                        for (listener: RtmClientListener in mListenerList) {
                            listener.onConnectionStateChanged(state, reason)
                        }
                    }
                }

                override fun onMessageReceived(rtmMessage: RtmMessage, peerId: String) {
                    Log.i(TAG, "-----AgoraRtmChatManager-----onMessageReceived-----rtmMessage-----${rtmMessage.text}-----peerId-----$peerId-----")
                    if (mListenerList.isNotEmpty()) {
                        for (listener: RtmClientListener in mListenerList) {
                            listener.onMessageReceived(rtmMessage, peerId)
                        }
                    }
                }

                override fun onImageMessageReceivedFromPeer(rtmImageMessage: RtmImageMessage, peerId: String) {
                    Log.i(TAG, "-----AgoraRtmChatManager-----onImageMessageReceivedFromPeer-----rtmMessage-----${rtmImageMessage.fileName}-----peerId-----$peerId-----")
                    if (mListenerList.isNotEmpty()) {
                        for (listener: RtmClientListener in mListenerList) {
                            listener.onImageMessageReceivedFromPeer(rtmImageMessage, peerId)
                        }
                    }
                }

                // File messages, media progress and token expiry are only logged here and never
                // reach registered listeners.
                override fun onFileMessageReceivedFromPeer(rtmFileMessage: RtmFileMessage, peerId: String) {
                    Log.i(TAG, "-----AgoraRtmChatManager-----onFileMessageReceivedFromPeer-----rtmFileMessage-----${rtmFileMessage.fileName}-----s-----$peerId-----")
                }

                override fun onMediaUploadingProgress(rtmMediaOperationProgress: RtmMediaOperationProgress, value: Long) {
                    Log.i(TAG, "-----AgoraRtmChatManager-----onMediaUploadingProgress-----currentSize-----${rtmMediaOperationProgress.currentSize}-----totalSize-----${rtmMediaOperationProgress.totalSize}-----")
                }

                override fun onMediaDownloadingProgress(rtmMediaOperationProgress: RtmMediaOperationProgress, value: Long) {
                    Log.i(TAG, "-----AgoraRtmChatManager-----onMediaDownloadingProgress-----currentSize-----${rtmMediaOperationProgress.currentSize}-----totalSize-----${rtmMediaOperationProgress.totalSize}-----")
                }

                override fun onTokenExpired() {
                    Log.i(TAG, "-----AgoraRtmChatManager-----onTokenExpired-----")
                }

                // The same status map object is handed to every listener, so a change made by one
                // listener is seen by the next.
                override fun onPeersOnlineStatusChanged(status: MutableMap<String, Int>) {
                    Log.i(TAG, "-----AgoraRtmChatManager-----onPeersOnlineStatusChanged-----status-----$status-----")
                    if (mListenerList.isNotEmpty()) {
                        for (listener: RtmClientListener in mListenerList) {
                            listener.onPeersOnlineStatusChanged(status)
                        }
                    }
                }

            })
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
        }
        sendMessageOptions = SendMessageOptions()
    }

    fun isOfflineMessageEnabled(): Boolean {
        return sendMessageOptions!!.enableOfflineMessaging
    }

    /**
     * Changes the one shared options object, so it affects every later send that uses
     * sendMessageOptions.
     */
    fun enableOfflineMessage(enabled: Boolean) {
        sendMessageOptions!!.enableOfflineMessaging = enabled
    }


    fun registerListener(listener: RtmClientListener) {
        mListenerList.add(listener)
    }


    /**
     * A listener added twice has only one entry removed per call, and a null or unknown argument
     * leaves the list unchanged.
     */
    fun unregisterListener(listener: RtmClientListener?) {
        if (mListenerList.contains(listener)) {
            mListenerList.remove(listener)
        }
    }

    companion object {
        @JvmField
        var TAG = "Tarot-Android"
        /**
         * Shared by all instances and null until an init() succeeds; the ?. calls below silently
         * skip when it is null.
         */
        var rtmClient: RtmClient? = null

        fun doLoginIM(activity: Activity, mUserId: String) {
            // Logs in with a null token. The callback may arrive off the UI thread, which is why
            // it posts to the activity.
            rtmClient?.login(null, mUserId, object : ResultCallback<Void> {
                override fun onSuccess(responseInfo: Void?) {
                    Log.i(TAG, "login success")
                    activity.runOnUiThread {
                        Log.i(TAG, "IM登录成功")
                    }
                }

                override fun onFailure(errorInfo: ErrorInfo) {
                    Log.i(TAG, "login failed: ${errorInfo.errorCode}")
                    activity.runOnUiThread {
                        Log.i(TAG, "IM登录失败")
                    }
                }

            })
        }

        /**
         * 退出im
         */
        fun doLogoutIM() {
            // Passes no callback, so the outcome of the logout is never reported.
            rtmClient?.logout(null)
        }
    }
}
