/*
 * Runs a one-to-one chat screen with an expert. Each resume enters the chat room through
 * KryonetManager and requests chat info over HTTP; the reply sets the fee, balance and free-open
 * labels, and a low balance hands the user off to VoiceChatActivity. Incoming RTM text messages go
 * through MyRTMClientListener, are appended to the message list on the UI thread, and post a
 * delayed scroll through MyHandler. EventBus state codes either request chat info again or toggle
 * the recharge tip. Static helpers such as MyResultCallback reach the live screen through
 * getInstance, and onPause and onDestroy stop playback and recording and leave the chat room and
 * IM session.
 */
package com.welrirel.qingsu.im.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.MainActivity
import com.welrirel.qingsu.activity.QuestionnaireActivity
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity
import com.welrirel.qingsu.activity.voice.KeepAppLifeService
import com.welrirel.qingsu.activity.voice.VoiceChatActivity
import com.welrirel.qingsu.bean.reward.ImChatInfoDataBean
import com.welrirel.qingsu.events.AnyEvent
import com.welrirel.qingsu.im.bean.Message
import com.welrirel.qingsu.im.bean.MessageBean
import com.welrirel.qingsu.im.utils.PermissionsUtils
import com.welrirel.qingsu.im.view.ChatActivityMenuPopupWindow
import com.welrirel.qingsu.kryonet.KryonetManager
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.JsonUtils
import com.welrirel.qingsu.utils.ToastUtils
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ChatActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * State shared by every ChatActivity object: from decides whether going back also opens
     * MainActivity, instance is what getInstance hands to static helpers, and expert_id is the
     * expert whose chat info is requested.
     */
    companion object {
        private var from = 0
        private var instance: ChatActivity? = null
        private val TAG = ChatActivity::class.java.simpleName
        fun getInstance(): ChatActivity? {
            return instance
        }

        var expert_id: String? = null
    }

    /**
     * Holds the data of the last reply whose code was 0, and stays null until such a reply
     * arrives.
     */
    private var imChatInfoDataBean: ImChatInfoDataBean.DataBean? = null
    private var iv_voiceAnimation: ImageView? = null
    private var menuPopupWindow: ChatActivityMenuPopupWindow? = null
    /**
     * MyHandler reads this URL, together with iv_voiceAnimation, when GET_URL_CONNECTION_SUCCESS
     * is handled, so both must be set before that message is sent.
     */
    private var recordOSSUrl: String? = null

    /**
     * toggleSoftInput flips the keyboard's state, so calling this while the keyboard is already
     * open hides it.
     */
    private fun showSoftKeyBoard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Uses the window token of the focused view; when nothing has focus, a null token is passed.
     */
    private fun hideSoftKeyBoard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    /**
     * Dismisses any open menu and builds a new one. Item 0 opens the expert detail screen, item 1
     * calls followExpert with the follow state captured here, and item 2 opens the questionnaire
     * page.
     */
    private fun showMenuPopupWindow(hadFollow: Boolean) {
        menuPopupWindow?.dismiss()
        menuPopupWindow = ChatActivityMenuPopupWindow(this)
        menuPopupWindow!!.setHadFollow(hadFollow)
        menuPopupWindow!!.setOnClickMenuItemListener(object: ChatActivityMenuPopupWindow.OnClickMenuItemListener {
            override fun clickItem(index: Int) {
                when(index) {
                    0 -> {
                        getMenuPopupWindow()?.dismiss()
                        ExpertDetailActivity.launch(this@ChatActivity, expert_id, expert_avatar, chat_open, 0)
                    }
                    1 -> {
                        getMenuPopupWindow()?.dismiss()
                        followExpert(hadFollow)
                    }
                    2 -> {
                        getMenuPopupWindow()?.dismiss()
                        QuestionnaireActivity.start(
                            this@ChatActivity,
                            "https://yzf.qq.com/xv/web/static/chat/index.html?sign=YOUR_SIGN"
                        )
                    }
                }
            }
        })
        // measure(0,0) passes UNSPECIFIED specs, so the content gets its natural size before it is
        // shown. For example, an anchor 48 px wide and a 300 px popup give offset_x = -252, which
        // lines up the popup's right edge with the menu icon's right edge.
        menuPopupWindow!!.contentView.measure(0,0)
        val offset_x = findViewById<ImageView>(R.id.iv_menu).width - menuPopupWindow!!.contentView.measuredWidth
        val offset_y = 20
        menuPopupWindow!!.showAsDropDown(findViewById<ImageView>(R.id.iv_menu), offset_x, offset_y)
    }

    /**
     * Posts the hide to the UI thread, so it can be called from other threads; it does nothing
     * while no instance is registered.
     */
    fun stopTalkingTime(){
        if (instance != null){
            if (instance!!.isFinishing && instance!!.isDestroyed) return
            instance!!.runOnUiThread { findViewById<TextView>(R.id.tv_calling).visibility = View.GONE }
        }
    }

    fun getImChatInfoDataBean(): ImChatInfoDataBean.DataBean? {
        return imChatInfoDataBean
    }

    fun setImChatInfoDataBean(imChatInfoDataBean: ImChatInfoDataBean.DataBean?) {
        this.imChatInfoDataBean = imChatInfoDataBean
    }

    /**
     * Requests chat info for Global.USER_ID and expert_id. A reply with code 0 is stored, and only
     * while the screen is alive are the labels updated, a hand-off to voice chat made if needed,
     * and the expert fields copied. Empty replies, other codes and failures change nothing.
     */
    fun getImChatInfoData(){
        HttpUtils.getImChatInfoRequest(Global.USER_ID, expert_id, 0, object : HttpUtils.HttpCallback {
            override fun onSuccess(json: String?) {
                if (!json.isNullOrEmpty()) {
                    val imChatInfoDataBean = JsonUtils.changeImChatInfoDataBean(json.toString())
                    if (imChatInfoDataBean != null && imChatInfoDataBean.code == 0) {
                        setImChatInfoDataBean(imChatInfoDataBean!!.data)
                        if(!isFinishing && !isDestroyed){
                            getImChatInfoDataBean().apply {
                                val openTimes = this?.openTimes
                                if(openTimes!=null){
                                    // An openTimes of 0 or 1 shows the free-open label; 2 or more,
                                    // or null, hides it.
                                    if(openTimes in 0..1){
                                        findViewById<TextView>(R.id.chat_open_is_free).visibility = View.VISIBLE
                                    }else{
                                        findViewById<TextView>(R.id.chat_open_is_free).visibility = View.GONE
                                    }
                                }else{
                                    findViewById<TextView>(R.id.chat_open_is_free).visibility = View.GONE
                                }
                                findViewById<TextView>(R.id.chat_amount).text = "收费${this?.charge}寄几币/分钟"
                                // With remaining = 40 and remainingMin = 3, the label reads the
                                // balance and then appends "3分钟". Any balance under 30, or a null
                                // balance, hides the label first.
                                if(this?.remaining!=null && this.remaining >= 30){
                                    findViewById<TextView>(R.id.chat_residue_mins).text = "余${this.remaining}寄几币,可通话"
                                    if(this.remainingMin!=null){
                                        findViewById<TextView>(R.id.chat_residue_mins).text = "余${this.remaining}寄几币,可通话" + "${this.remainingMin}分钟"
                                    }
                                }else{
                                    findViewById<TextView>(R.id.chat_residue_mins).visibility = View.INVISIBLE
                                    // A balance under 6, for example 5, starts VoiceChatActivity
                                    // with Global.KEY_MODE and from, and then finishes the current
                                    // instance.
                                    if(this?.remaining!=null && this.remaining < 6){
                                        VoiceChatActivity.start(this@ChatActivity as Activity, Global.KEY_MODE, from)
                                        instance?.finish()
                                    }
                                    // For role 2 the label is shown again even under 30. At 20 it
                                    // shows both balance and minutes; at 5 the text is replaced by
                                    // the insufficient-balance wording.
                                    if(Global.USER_ROLE == 2){
                                        findViewById<TextView>(R.id.chat_residue_mins).visibility = View.VISIBLE
                                        if (this != null) {
                                            findViewById<TextView>(R.id.chat_residue_mins).text = "余${this.remaining} 寄几币,可通话${this.remainingMin}分钟"
                                            if(this.remaining < 6){
                                                findViewById<TextView>(R.id.chat_residue_mins).text = "余${this.remaining}寄几币,不足以通话"
                                            }
                                            // While remainingMin is below 1 this screen stays
                                            // registered for EventBus state events; one minute or
                                            // more unregisters it here.
                                            if(this.remainingMin < 1){
                                                if(!EventBus.getDefault().isRegistered(this@ChatActivity)){
                                                    EventBus.getDefault().register(this@ChatActivity)
                                                }
                                            }else{
                                                if(EventBus.getDefault().isRegistered(this@ChatActivity)){
                                                    EventBus.getDefault().unregister(this@ChatActivity)
                                                }
                                            }
                                        }
                                    }
                                }
                                // The expert profile fields and the follow state are copied only
                                // when followed is non-null.
                                this?.followed?.let {
                                    expert_name = this.username
                                    expert_avatar = this.iconUrl
                                    setHadFollow(it)
                                    chat_open = this.openUrl
                                    rootCateId = this.rootCateId
                                    payMoneyPerMin = this.charge
                                    qysurl = this.qysurl
                                }
                            }
                        }
                    }
                }
            }

            override fun onFailed(e: Exception?) {
            }
        })
    }
    /**
     * Marks the chat room as not resumed and stops voice playback, the record dialog, the
     * animation, the recording file and its timer. It leaves the chat room only if it was logged
     * in, and onResume enters it again.
     */
    override fun onPause() {
        super.onPause()
        Global.isChatRoomResumed = false
        stopPlayRecordMessage()
        hideRecordDialog()
        stopRecordAnimation()
        stopRecordFile()
        stopRecordCountTime()
        if (Global.isLoginChatRoom){
            KryonetManager.exitChatRoom()
        }
    }

    /**
     * Time reference for onBackPressed's one-second check.
     */
    private var enterTs: Long = 0
    /**
     * The isRegistered check makes registering twice harmless; unregisterEventBus below works the
     * same way.
     */
    fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }
    fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
    @Subscribe
    fun onEventMainThread(event: AnyEvent) {
        // State 1401 requests chat info again, 1088 hides the recharge tip and 1077 shows it; any
        // other state is ignored.
        when(event.state){
            1401 -> {
                Log.i(TAG, "-----发送消息成功----->获取聊天室信息")
                getImChatInfoData()
            }
            1088 -> {
                Log.i(TAG, "悬浮窗余额充足UI")
                findViewById<TextView>(R.id.recharge_tips).visibility = View.GONE
            }
            1077 -> {
                Log.i(TAG, "悬浮窗余额不足UI")
                findViewById<TextView>(R.id.recharge_tips).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only plain text messages are handled. Connection, token, presence, file, image and progress
     * callbacks do nothing.
     */
    inner class MyRTMClientListener : RtmClientListener {
        override fun onMessageReceived(rtmMessage: RtmMessage?, peerId: String?) {
            Log.i(TAG, "---收到文字消息---peerId---$peerId---的消息：${rtmMessage?.text}---userId---$expertId_im---")
            if (!isDestroyed || !isFinishing){
                runOnUiThread(object : Runnable {
                    @SuppressLint("SetTextI18n", "CheckResult")
                    override fun run() {
                        try {
                            if (!isFinishing && !isDestroyed){
                                // The message is stamped with this device's clock at receipt, in
                                // "yyyy-MM-dd HH:mm" form, and stored as type 0 with the peer as
                                // sender.
                                val messageBean = MessageBean()
                                messageBean.setText(rtmMessage?.text)
                                messageBean.setSendID(peerId)
                                messageBean.setSendTime(
                                    SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm"
                                    ).format(Date())
                                )
                                messageBean.setType(0)
                                getMessages().add(messageBean)
                                findViewById<RecyclerView>(R.id.messageRecyclerView).adapter!!.notifyItemInserted(getMessages().size - 1)
                                // Removing any pending scroll before posting a new one 500 ms
                                // later turns a burst of messages into a single scroll to the last
                                // item.
                                if (myHandler!=null){
                                    myHandler?.removeMessages(SET_ET_AUTO_FOCUS)
                                    myHandler?.sendEmptyMessageDelayed(SET_ET_AUTO_FOCUS,500)
                                }
                            }
                        } catch (e: IOException) {
                        }
                    }
                })
            }
        }

        override fun onConnectionStateChanged(p0: Int, p1: Int) {
        }

        override fun onTokenExpired() {
        }

        override fun onPeersOnlineStatusChanged(p0: MutableMap<String, Int>?) {
            try {
                runOnUiThread {
                }
            }catch (e:IOException){}
        }

        override fun onFileMessageReceivedFromPeer(p0: RtmFileMessage?, p1: String?) {
        }

        override fun onImageMessageReceivedFromPeer(p0: RtmImageMessage?, p1: String?) {
        }
        override fun onMediaUploadingProgress(p0: RtmMediaOperationProgress?, p1: Long) {
        }

        override fun onMediaDownloadingProgress(p0: RtmMediaOperationProgress?, p1: Long) {
        }

    }
    /**
     * Unregisters from EventBus first so no event touches the views being torn down. It then drops
     * every pending handler message, stops playback, logs out of IM, unsubscribes from online
     * status and clears the chat-room login flag.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
        try {
            menuPopupWindow?.dismiss()
            myHandler?.removeCallbacksAndMessages(null)
            stopPlayRecordMessage()
            doLogoutIM()
            unSubscribePeersOnlineStatus()
            Global.isLoginChatRoom = false
        }catch (e: IOException){

        }
    }

    /**
     * This is a nested class, not an inner one, so it holds no reference to the activity and
     * reaches the live screen only through getInstance.
     */
    private class MyResultCallback() : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: List<LocalMedia>) {
            for (media in result) {
                Log.i(TAG, "是否压缩:" + media.isCompressed)
                Log.i(TAG, "压缩:" + media.compressPath)
                Log.i(TAG, "原图:" + media.path)
                Log.i(TAG, "绝对路径:" + media.realPath)
                Log.i(TAG, "是否裁剪:" + media.isCut())
                Log.i(TAG, "裁剪:" + media.getCutPath())
                Log.i(TAG, "是否开启原图:" + media.isOriginal())
                Log.i(TAG, "原图路径:" + media.getOriginalPath())
                Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath())
                Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight())
                Log.i(TAG, "Size: " + media.getSize())
                try {
                    if (getInstance()?.isFinishing!! && getInstance()?.isDestroyed!!) continue
                    // 压缩后的图片路径
                    getInstance()?.setImgFilePath(media.getCompressPath())
                    // On Android Q and later the real path replaces the compressed path before the
                    // image message is sent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Android Q版本以上获取绝对地址
                        getInstance()?.setImgFilePath(media.getRealPath())
                    }

                    getInstance()?.let {
                        //发送图片消息
                        it.sendMediaMessage(Message.TYPE_IMG, false)
                    }
                }catch (e: IOException){

                }
            }
        }

        override fun onCancel() {
            Log.i(TAG, "PictureSelector Cancel")
        }
    }

    override fun onResume() {
        super.onResume()
        // The expert fields are shared by every chat screen, so this screen sets its own again
        // before it enters the chat room and reloads its chat info.
        getIntentInfo()
        Global.isChatRoomResumed = true
        // The recharge tip shows only while VoiceChatActivity's instance is usable and its
        // mBalanceRecharge flag is set; otherwise it is hidden.
        if (!KeepAppLifeService.isActivityEnable(VoiceChatActivity.instance)){
            findViewById<TextView>(R.id.recharge_tips).visibility = View.GONE
        }else{
            if (VoiceChatActivity.mBalanceRecharge){
                findViewById<TextView>(R.id.recharge_tips).visibility = View.VISIBLE
            }else{
                findViewById<TextView>(R.id.recharge_tips).visibility = View.GONE
            }
        }
        KryonetManager.enterChatRoom()
        getImChatInfoData()
    }
    /**
     * A press more than 1000 ms after enterTs goes back, and when from is 1 it also opens
     * MainActivity with 1. A press within that window only records its own time.
     */
    override fun onBackPressed() {
        try {
            val curTime = System.currentTimeMillis()
            if (curTime - enterTs > 1000) {
                super.onBackPressed()
                if (from == 1){
                    MainActivity.launch(this as Activity, 1)
                }
            } else {
                enterTs = curTime
            }
        }catch (e : IOException){
            super.onBackPressed()
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to PermissionsUtils so its own request handling can react.
        PermissionsUtils.onPermissionsResult(requestCode, permissions, grantResults, false)
    }

    /**
     * Holds the activity only weakly, so delayed messages do not keep a destroyed screen in
     * memory. A message that arrives after the activity has been collected is dropped.
     */
    class MyHandler(context: Context?) : Handler() {
        private val reference: WeakReference<Context?>
        override fun handleMessage(msg: android.os.Message) {
            if (reference?.get()==null) return
            val thiz = reference.get() as ChatActivity?
            if (thiz != null) {
                when (msg.what) {
                    CHECK_RTM_CONNECTION -> {
                        // Retries the IM login only while hadLoginRTMServer is false, so a
                        // repeated check after login does nothing.
                        if (!thiz.hadLoginRTMServer) {
                            thiz.doLoginIM()
                        }
                    }
                    SET_ET_AUTO_FOCUS -> {
                        // Scrolls to the last message; this is the delayed scroll posted after
                        // each received text.
                        thiz.findViewById<RecyclerView>(R.id.messageRecyclerView).smoothScrollToPosition(thiz.messages.size-1)
                    }
                    GET_URL_CONNECTION_SUCCESS -> {
                        val OSS_Url = thiz.recordOSSUrl
                        val iv_voiceAnimation = thiz.iv_voiceAnimation!!
                        thiz.playOSSRecordMessage(OSS_Url, iv_voiceAnimation)
                    }
                    GET_URL_CONNECTION_FAIL -> {
                        ToastUtils.showInCenter(thiz, "网络异常，请检查网络！")
                    }
                    else -> {}
                }
            }
        }

        init {
            reference = WeakReference(context)
        }
    }
    /**
     * Created while the activity is being built on the main thread, so Handler() binds to the main
     * looper and handleMessage can touch views.
     */
    var myHandler = MyHandler(this)
}
