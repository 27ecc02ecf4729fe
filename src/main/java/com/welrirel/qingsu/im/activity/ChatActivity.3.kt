/*
 * Sends voice and image chat messages from an expert chat screen: it records audio into a file
 * under the app's external music directory, counts the recording's seconds, shows a full-screen
 * record dialog, and adds a pending message to the list before uploading the media. Uploads go
 * through uploadChatMediaFileToOSS, which reuses STS credentials cached by SPUtils when they are
 * present and unexpired. Otherwise it calls getStsToken, which fetches new credentials, caches
 * them with saveOSSConfigInfo and then uploads. The record file name, the image path and the
 * companion expert fields are shared state that upload reads later, so they must be set before a
 * send starts.
 */
package com.welrirel.qingsu.im.activity

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.welrirel.qingsu.OSS.OSSPutObject
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.StsTokenBean
import com.welrirel.qingsu.im.adapter.ChatActivityMessageAdapter
import com.welrirel.qingsu.im.audiorecord.AudioRecordManager
import com.welrirel.qingsu.im.bean.Message
import com.welrirel.qingsu.im.bean.MessageBean
import com.welrirel.qingsu.im.utils.PermissionsUtils
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.MediaRecorderManager
import com.welrirel.qingsu.utils.SPUtils
import com.welrirel.qingsu.utils.ToastUtils
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class ChatActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        private val TAG: String = ChatActivity::class.java.simpleName

        /**
         * Has slashes at both ends because it is joined by plain concatenation, as in musicDir +
         * "/tarotOrderMediaRecordFileDirectory/" + recordFileName.
         */
        var chatRecordDirectory = "/tarotOrderMediaRecordFileDirectory/"

        /**
         * These companion values are shared by every instance and start empty. expert_id becomes
         * part of each record file name, and all three are passed to every upload.
         */
        var expert_id = ""
        var expert_name = ""
        var expert_avatar = ""
    }

    lateinit var messageAdapter: ChatActivityMessageAdapter
    /**
     * This is the adapter's backing list. The positions returned by the two add methods index into
     * it, and a failed credential fetch uses that position to update the message's status.
     */
    private var messages: MutableList<MessageBean> = ArrayList()

    //录音
    private var recordDialog: AlertDialog? = null
    /**
     * Stays null until showRecordDialog inflates it. The cancel and selected layout methods do
     * nothing while it is null.
     */
    private var dialogView: View? = null
    /**
     * getRecordBottomAreaYInfo fills it with the on-screen x and y of the bottom area, in that
     * order.
     */
    private var recordBottomAreaInfo: IntArray? = IntArray(2)
    /**
     * Set by startRecordFile. stopRecordFile, deleteRecordFile, the voice message content and the
     * upload path all rebuild names from it, so it must not change between starting a recording
     * and uploading it. If it is still null, the string template writes "null".
     */
    var recordFileName: String? = null
    /**
     * Holds the full local image path. Its last path segment is used as the remote file name, and
     * it is force-unwrapped when an image message is added.
     */
    var imgFilePath: String? = null

    private var countRecordTimeService: ScheduledExecutorService? = null
    /**
     * Counted in seconds by the scheduled task on the executor's thread, not the main thread.
     */
    private var recordTime: Int = 0 // 录音时长
    /**
     * Passed unchanged to every upload.
     */
    var is_read: Int = 0

    //发送语音消息
    private fun addSendingRecordMessageToRecyclerView(local_media_url: String): Int {
        // The content is set to the remote URL the file will have after upload, built from
        // recordFileName. The local path is stored separately, so the message carries both.
        val message = Message()

        message.setUsername(Global.USER_NAME)
        message.setMessage_content("http://media.example/tarot/tarot-app/message/tarot/voice/$recordFileName")// 上传OSS后，更新为OSS存储的路径
        message.setAvatar(Global.USER_AVATAR)
        message.setDate(DateUtils.getCurrentTime().toString())
        message.setMessage_type(Message.TYPE_RECORD)
        message.setDuration(recordTime)
        message.setMessage_local_content(local_media_url)
        messages.add(MessageBean(message, 7, MessageBean.SENDING))

        // The caller keeps this index so the message at this position can have its status changed
        // once the upload outcome is known.
        val msgPos = messages.size - 1
        messageAdapter.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.messageRecyclerView).smoothScrollToPosition(messages.size - 1)

        return msgPos
    }

    //发送图片消息
    private fun addSendingImgMessageToRecyclerView(local_media_url: String): Int {
        val message = Message()
        message.setUsername(Global.USER_NAME)
        // Keeps only the part after the last "/", so "/sdcard/x/pic.jpg" gives "pic.jpg". A path
        // with no slash gives lastIndexOf -1, plus 1 is 0, so the whole string is kept.
        message.setMessage_content("http://media.example/tarot/tarot-app/message/tarot/image/" + imgFilePath!!.substring(imgFilePath!!.lastIndexOf("/") + 1))   // 上传OSS后，更新为OSS存储的路径
        message.setAvatar(Global.USER_AVATAR)
        message.setDate(DateUtils.getCurrentTime().toString())
        message.setMessage_type(Message.TYPE_IMG)
        message.setDuration(0)
        message.setMessage_local_content(local_media_url)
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
        // The cached credentials are reused only when the expiration is non-empty, not yet passed,
        // and all three keys are non-empty. Every other case goes to getStsToken, which fetches
        // credentials and uploads when the fetch succeeds.
        Log.i(TAG, "-----ChatActivity-----uploadFileToOSS: -----enter-----")

        // ---------------------------------------获取OSS配置信息---------------------------------------------------------
        // 从SP文件中读取 Sts token 的过期时间
        val expiration = SPUtils.getString(this, "EXPIRATION", "")
        Log.i(TAG, "-----ChatActivity-----uploadFileToOSS: -----expiration-----$expiration-----")

        // An empty expiration is what saveOSSConfigInfo(null) leaves behind after a failed fetch,
        // so this branch makes that case fetch again.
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

            // Both values are timestamps. Only a current time strictly greater than the expiration
            // counts as expired, so equal values still reuse the token.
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

                    // Reached when the expiration is still valid but any one of the three
                    // credential strings is empty.
                    Log.i(TAG, "-----ChatActivity-----uploadFileToOSS: -----OSS 配置信息为空-----重新获取 STS Token")

                    // OSS 配置信息为空，重新获取 STS Token
                    getStsToken(msgCurrentPos, message_type, fileName, voice_duration, onUploadListener)
                } else {

                    Log.i(TAG, "-----ChatActivity-----uploadFileToOSS: -----OSS 配置信息不为空-----")

                    // Only the three credentials are set here; the expiration is not copied into
                    // this bean.
                    val dataBean = StsTokenBean.DataBean()
                    dataBean.setAccessKeyId(accessKeyId)
                    dataBean.setAccessKeySecret(accessKeySecret)
                    dataBean.setSecurityToken(securityToken)

                    // Runs on a new plain Thread, so client setup and the upload call stay off the
                    // calling thread.
                    val uploadFile = Runnable { // ---------------------------------------上传到OSS---------------------------------------------------------
                        OSSPutObject.initOSSClient(this@ChatActivity, dataBean)

                        // Only TYPE_RECORD rebuilds the path from recordFileName. Every other type
                        // uses imgFilePath.
                        val filePath = if(message_type == Message.TYPE_RECORD)
                            getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath + chatRecordDirectory + recordFileName
                        else
                            imgFilePath

                        // The object key uses the image prefix only for TYPE_IMG; every other type
                        // gets the voice prefix. Note that this check tests a different type than
                        // the file path check above.
                        OSSPutObject.uploadChatMediaFile(
                            this@ChatActivity,
                            expert_id, expert_name, expert_avatar, message_type,
                            if(message_type == Message.TYPE_IMG) "tarot/tarot-app/message/tarot/image/$fileName" else "tarot/tarot-app/message/tarot/voice/$fileName",
                            filePath, is_read, voice_duration, onUploadListener
                        )
                    }
                    val UploadFileThread = Thread(uploadFile)
                    UploadFileThread.start()
                }
            }
        }
    }

    /**
     * On success with data, it caches the credentials, initialises the client and uploads directly
     * inside the callback, without starting a new Thread. msgCurrentPos is used only on the
     * failure paths.
     */
    fun getStsToken(msgCurrentPos: Int, message_type: Int, fileName: String, voice_duration: Int, onUploadListener: OSSPutObject.OnUploadListener) {
        // 获取 STS Token
        HttpUtils.getStsToken(this, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: String) {
                // A null parse result or a missing data field both take the failure branch.
                val dataBean = Gson().fromJson(data, StsTokenBean::class.java)?.data
                if (dataBean == null) {
                    // Marks the pending message with status 2 and clears the cache, so the next
                    // send fetches again.
                    updateMessagesStatus(msgCurrentPos, 2)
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

            // A network or server error is handled like an empty response: the cache is cleared
            // and the message is set to status 2.
            override fun onError(msg: String) {
                saveOSSConfigInfo(this@ChatActivity, null)
                updateMessagesStatus(msgCurrentPos, 2)
            }
        })
    }

    /**
     * Writes all four keys together. A null bean writes empty strings, and the empty EXPIRATION
     * then sends the next upload down the fetch path.
     */
    internal fun saveOSSConfigInfo(context: Context, dataBean: StsTokenBean.DataBean?) {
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

    /**
     * When the permission is granted, it makes sure the directory exists, creates a new name and
     * starts the recorder. For USER_ID "12" and expert_id "34" the name is "12-34-" plus a
     * yyyyMMddHHmmss stamp plus ".mp3", so two recordings started in the same second get the same
     * name.
     */
    private fun startRecordFile() {
        // 开始录音前检查是否有录音和存储权限
        if (PermissionsUtils.from(this).setPermissions(PermissionsUtils.permissionsRecord)) {
            try {

                // 检测是否有录音文件存储地址，没有则新建
                var directoryFile = File(getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath, chatRecordDirectory)
                if (!directoryFile.exists()) {  // 判断文件夹是否存在
                    // mkdir creates only the last directory level and relies on the music
                    // directory already existing.
                    directoryFile.mkdir()  // 如果不存在则创建文件夹
                }

                // 生成新文件名
                recordFileName = Global.USER_ID + "-" + expert_id + "-" + DateUtils.getCurrentTime("yyyyMMddHHmmss") + ".mp3"

                val audioFile = File(getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath, chatRecordDirectory + recordFileName)
                Log.i(TAG, "---ChatActivity---startRecordFile: ---录音文件名---recordFileName---$recordFileName---")
                AudioRecordManager.getInstance(audioFile, this@ChatActivity).startRecord()
            } catch (e: IOException) {
                ToastUtils.showInCenter(this, "录音失败，请退出重试！")
            }
        } else if (Build.VERSION.SDK_INT >= 30) {
            AbScreenUtils.showToast(this@ChatActivity, "请开启录音相关权限，否则将导致录音等功能将无法使用！！")
        }
    }

    /**
     * Rebuilds the same File from recordFileName and passes it to getInstance, so it stops the
     * right recording only if the name has not changed since startRecordFile.
     */
    private fun stopRecordFile() {
        var directoryFile = File(getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath, chatRecordDirectory)
        if (!directoryFile.exists()) {  // 判断文件夹是否存在
            directoryFile.mkdir()  // 如果不存在则创建文件夹
        }
        val audioFile = File(getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath, chatRecordDirectory + recordFileName)
        AudioRecordManager.getInstance(audioFile, this@ChatActivity).stopRecord()
    }

    /**
     * Switches three views in the dialog to their cancel images; showRecordSelectedLayout switches
     * the same three views back.
     */
    private fun showRecordCancelLayout() {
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

    /**
     * Inflates a fresh layout each time and shows it centred through ToastUtils with the text
     * "ds".
     */
    private fun showShortRecordTimeDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_short_record_time,null)
        ToastUtils.showInCenter(this, "ds", dialogView)

    }

    /**
     * Inflates a new view on every call and replaces dialogView, so the layout methods always work
     * on the latest dialog.
     */
    private fun showRecordDialog() {

        recordDialog = null
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_chat_activity_record,null)
        recordDialog = AlertDialog.Builder(this).setView(dialogView).create()
        recordDialog?.setCancelable(true)
        recordDialog?.setCanceledOnTouchOutside(true)
        recordDialog?.show()

        val window = recordDialog?.getWindow()
        // ColorDrawable(0) gives a fully transparent background, and the next lines stretch the
        // window to fill the screen in both directions.
        window!!.setBackgroundDrawable(ColorDrawable(0))
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        window.setAttributes(layoutParams)

        getRecordBottomAreaYInfo()
    }

    private fun getRecordBottomAreaYInfo() {
        // Writes [x, y] into the preallocated two-element array instead of allocating a new one.
        dialogView!!.findViewById<FrameLayout>(R.id.fl_record_bottom_area).getLocationOnScreen(recordBottomAreaInfo)
    }

    /**
     * Only dismisses the dialog; dialogView is kept, so the layout methods still act on the old
     * view.
     */
    private fun hideRecordDialog() {
        recordDialog?.dismiss()
    }

    /**
     * Playback is stopped first, and the count restarts at 0 on every call.
     */
    private fun startRecordCountTime() {

        stopPlayRecordMessage()

        recordTime = 0

        // The first tick runs at delay 0, so recordTime becomes 1 at once. A hold of about 3.5
        // seconds ticks at 0, 1, 2 and 3, giving 4.
        countRecordTimeService = Executors.newScheduledThreadPool(1)
        countRecordTimeService?.scheduleWithFixedDelay(object : Runnable {
            override fun run() {
                recordTime++
            }
        }, 0, 1, TimeUnit.SECONDS)
    }

    /**
     * shutdown stops further ticks without resetting recordTime, so its last value is still there
     * to read. A new executor is created on each start.
     */
    private fun stopRecordCountTime() {
        countRecordTimeService?.shutdown()
    }
}
