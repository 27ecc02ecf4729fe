/*
 * Shows one expert's profile page (avatar, name, score, labels, photos, certifications and a voice
 * introduction) and lets the user follow or unfollow, open a text chat, or start a voice call.
 * initData copies the launch extras into companion-object fields and starts the detail and scan
 * requests, and onResume rereads the extras and refreshes free time and follow state. Network
 * replies arrive through HttpUtils callbacks, several of them named callback classes handed this
 * activity. Voice playback first checks the URL on a worker thread, then posts 2001 or 2002 to
 * MyHandler, which starts the MediaPlayer or shows a network toast. The companion object holds
 * static dialog and request helpers for the voice-call flow that take any Activity.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bun.miitmdid.core.JLibrary
import com.classic.common.MultipleStatusView
import com.donkingliang.labels.LabelsView
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.ConsultDetailActivity
import com.welrirel.qingsu.activity.SplashActivity
import com.welrirel.qingsu.adapter.TalentCertificationAdapter
import com.welrirel.qingsu.adapter.TalentPhotoRecyclerViewAdapter
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.GetFollowInfoBeanResp
import com.welrirel.qingsu.bean.PayItemListBean
import com.welrirel.qingsu.bean.voiceBean.FreeTimeBean
import com.welrirel.qingsu.bean.voiceBean.TalentDetailBean
import com.welrirel.qingsu.bean.voiceBean.VoiceConnectDataBean
import com.welrirel.qingsu.customview.LoadingDialog
import com.welrirel.qingsu.customview.TarotistDetailMenuPopupWindow
import com.welrirel.qingsu.im.activity.ChatActivity
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import com.superera.SupereraAnalysisSDK

import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Overrides onClick and passes itself to setOnClickListener for its own views, so every registered
 * tap on this page arrives in onClick.
 */
class TarotistDetailActivity : BaseActivity() {

    /**
     * Read by setTalentData, onResume and voicePlay. It stays null until it is assigned, and the
     * safe-call reads then pass null into the views.
     */
    var talentDetailDataBean: TalentDetailBean.DataBean? = null
    var freeTimeDataBean: FreeTimeBean.DataBean? = null
    var voiceConnectDataBean: VoiceConnectDataBean.DataBean? = null
    var freeTime: String? = null
    var expertLabelsList = ArrayList<String>()
    var voice_status: String = "1"
    var expertCertificationList = ArrayList<String>()
    var photoList = ArrayList<String?>()
    /**
     * Built over photoList in initTalentPhotoRecyclerView.
     */
    internal var photoRecyclerViewAdapter: TalentPhotoRecyclerViewAdapter? = null
    /**
     * Built over expertCertificationList in initCertificationRecyclerView.
     */
    internal var certificationAdapter: TalentCertificationAdapter? = null
    /**
     * Created lazily by voicePlay or playVoice, reused for later clips, and stopped and released
     * in onDestroy.
     */
    var mMediaPlayer: MediaPlayer? = null
    /**
     * Target for the 2001/2002 results posted from the worker thread. It is set to null in
     * onDestroy, so the worker's myHandler?. sends are skipped after that.
     */
    var myHandler: MyHandler? = null
    var executorService: ExecutorService? = null
    /**
     * URL of the clip last requested. voicePlay compares a tap's URL with it to decide between
     * loading a new clip and toggling the current one.
     */
    var voiceUrl: String? = null
    /**
     * Millisecond position saved by stopPlayVoice and passed to seekTo by continuePlayVoice.
     */
    private var playingProgress = 0
    /**
     * True between a pause and the next resume. voicePlay uses it to choose resuming over
     * reloading.
     */
    var isVoicePause = false
    /**
     * Mirrors the follow button. It is written only by setFollowButtonState.
     */
    var hadFollow = false
    var tarotistDetailMenuPopupWindow: TarotistDetailMenuPopupWindow? = null
    /**
     * 0 when idle, 1 while a follow or unfollow request is in flight. followExpert does nothing
     * while it is 1, so a double tap cannot send two requests.
     */
    var STATE_FOLLOW_EXPERT = 0
    var loadingDialog:LoadingDialog? = null
    var expert_name: String? = null

    override fun initData() {
        // Created first so that it exists before any playback can post to it.
        myHandler = MyHandler(this)
        // expert_id, expert_avatar, chat_open and from live on the companion object, so every
        // instance reads whatever the most recent initData or onResume wrote.
        expert_id = intent?.getStringExtra(EXPERT_ID_KEY)
        // When the extra is absent, toString on the null value yields the text "null", which is
        // not empty, so the empty-avatar fallbacks later do not apply.
        expert_avatar = intent.getStringExtra(EXPERT_AVATAR_KEY).toString()
        chat_open = intent.getIntExtra(CHAT_OPEN_KEY, 0)
        from = intent.getIntExtra(FROM_KEY,0)
        initCertificationRecyclerView()
        initTalentPhotoRecyclerView()
        // Asynchronous. The reply goes to DetailsByTalentCallback, which is given this activity.
        getDetailsByTalent(expert_id)
        reservationTalent()
    }

    /**
     * Sends expert_id together with the current time from DateUtils. A success is handed to
     * ReservationTalentResultTask, and failure and login expiry are ignored.
     */
    fun reservationTalent(){
        HttpUtils.scanExpert(expert_id ,DateUtils.getCurrentTime().toString(),object :HttpUtils.HttpCallback{
            override fun onSuccess(data: Any?) {
                // runOnUiThread runs the task immediately when already on the main thread and
                // otherwise posts it there.
                runOnUiThread(ReservationTalentResultTask(data))
            }

            override fun onFail() {

            }

            override fun onLoginExpired() {

            }

        })
    }

    /**
     * Queries with 0 as the third argument, while followExpert sends 1 or 2. A response status of
     * 1 means followed. Logged-out users skip the request and see the unfollowed state, and login
     * expiry clears the stored user data before resetting the button.
     */
    private fun getFollowInfo() {
        if (Global.isLogin(this)){
            HttpUtils.getFollowInfo(this, expert_id, 0, object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    val resp = data as GetFollowInfoBeanResp
                    setFollowButtonState(resp.data.status == 1)
                }

                override fun onFail() {
                    setFollowButtonState(false)
                }

                override fun onLoginExpired() {
                    Global.clearUserData(this@TarotistDetailActivity)
                    setFollowButtonState(false)
                }

            })
        } else {
            setFollowButtonState(false)
        }
    }

    /**
     * Keeps hadFollow, the icon and the label in step. Every outcome of getFollowInfo and each
     * successful followExpert goes through here.
     */
    private fun setFollowButtonState(isFollow: Boolean) {
        hadFollow = isFollow
        if (isFollow) {
            findViewById<ImageView>(R.id.iv_follow).setImageResource(R.drawable.gr_icon_yiguanzhu)
            findViewById<TextView>(R.id.tv_follow).text = "已关注"
        } else {
            findViewById<ImageView>(R.id.iv_follow).setImageResource(R.drawable.geren_guanzhu)
            findViewById<TextView>(R.id.tv_follow).text = "关注"
        }
    }

    /**
     * Wires the click handlers, then fills the header from whatever talentDetailDataBean holds at
     * this moment.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setOnClickListener()
        setTalentData()
    }

    /**
     * Replaces an empty list with six default labels before showing it. A non-empty list is shown
     * unchanged.
     */
    private fun setLabels() {
        if (expertLabelsList.size == 0) {
            expertLabelsList = ArrayList<String>()
            expertLabelsList.add("准")
            expertLabelsList.add("治愈系")
            expertLabelsList.add("声线迷人")
            expertLabelsList.add("一针见血")
            expertLabelsList.add("幽默风趣")
            expertLabelsList.add("通俗易懂")
        }
        findViewById<LabelsView>(R.id.expertLabelsView).setLabels(expertLabelsList)
    }

    /**
     * Same default-filling logic as setLabels, and it writes to the same expertLabelsView.
     */
    private fun seteEvaluationLabels() {
        if (expertLabelsList.size == 0) {
            expertLabelsList = ArrayList<String>()
            expertLabelsList.add("准")
            expertLabelsList.add("治愈系")
            expertLabelsList.add("声线迷人")
            expertLabelsList.add("一针见血")
            expertLabelsList.add("幽默风趣")
            expertLabelsList.add("通俗易懂")
        }
        findViewById<LabelsView>(R.id.expertLabelsView).setLabels(expertLabelsList)
    }

    fun initCertificationRecyclerView() {
        Logger.i(TAG, "dataBeanList:$expertCertificationList")
        certificationAdapter = TalentCertificationAdapter(expertCertificationList)
        // The horizontal layout manager is built with JLibrary.context rather than the activity.
        var layoutManager: LinearLayoutManager = LinearLayoutManager(JLibrary.context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.certification_recyclerView).setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.certification_recyclerView).setAdapter(certificationAdapter)
    }

    fun initTalentPhotoRecyclerView() {
        Logger.i("photoList:$photoList")
        photoRecyclerViewAdapter = TalentPhotoRecyclerViewAdapter(photoList)
        var layoutManager: LinearLayoutManager = LinearLayoutManager(JLibrary.context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.talent_photo_recyclerView).setLayoutManager(layoutManager)
        // LinearSnapHelper settles each scroll or fling with the nearest photo centred.
        var snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.talent_photo_recyclerView))
        findViewById<RecyclerView>(R.id.talent_photo_recyclerView).setAdapter(photoRecyclerViewAdapter)
    }

    fun setTalentData() {
        // Guards against being called after the activity is finishing or destroyed, because
        // Glide.with rejects a destroyed activity.
        if (!isDestroyed && !isFinishing) {
            // The avatar from the intent takes priority, and the bean's avatar is the fallback.
            if (expert_avatar.isEmpty()) {
                expert_avatar = talentDetailDataBean?.expert_avatar ?: ""
            }
            // Appending "?" and the current time makes each load a new URL (for example
            // avatar.png?12345), so Glide's URL-keyed cache cannot serve an older image.
            // CircleCrop rounds the result, and head_moren is shown while loading and on error.
            Glide.with(this)
                .load(expert_avatar + "?" + DateUtils.getCurrentTime())
                .placeholder(R.drawable.head_moren) //图片加载出来前，显示的图片
                .error(R.drawable.head_moren) //图片加载失败后，显示的图片
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(findViewById<ImageView>(R.id.iv_talent_author))
            findViewById<TextView>(R.id.tv_talent_name).text = talentDetailDataBean?.expert_nickname
            findViewById<TextView>(R.id.tv_score).text = talentDetailDataBean?.average_score
            findViewById<TextView>(R.id.tv_fans_num).text = talentDetailDataBean?.follow_num
            findViewById<TextView>(R.id.tv_talent_desc).text = talentDetailDataBean?.expert_des

            findViewById<LabelsView>(R.id.expertLabelsView).setLabels(talentDetailDataBean?.expert_label)

            findViewById<LabelsView>(R.id.evaluation_label_view).setLabels(talentDetailDataBean?.evaluation_label)
            findViewById<TextView>(R.id.tv_consultation_service_des).text =
                talentDetailDataBean?.consultation_service_des

            // The nickname is written to three places: SPUtils under VOICE_CHAT_EXPERT_NAME_KEY,
            // Global.AGORA_EXPERT_NAME, and expert_name.
            SPUtils.putString(JLibrary.context,Global.VOICE_CHAT_EXPERT_NAME_KEY,talentDetailDataBean?.expert_nickname)
            Global.AGORA_EXPERT_NAME = talentDetailDataBean?.expert_nickname
            expert_name = talentDetailDataBean?.expert_nickname

            // A voice_intro_time of 15 shows "15s". With a null bean the template prints "null",
            // giving "nulls".
            findViewById<TextView>(R.id.tv_voice_time).text = "${talentDetailDataBean?.voice_intro_time}"+"s"
        }
    }

    fun getDetailsByTalent(expert_id:String?) {
        HttpUtils.getDetailsByTalent(expert_id,DetailsByTalentCallback(this));
    }

    /**
     * The callback receives both this page and the caller's activity, together with the expert id.
     */
    fun getTalentChatStatus(activity: Activity, expert_id:String?) {
        HttpUtils.getExpChatStatus(expert_id,TalentChatStatusCallback(this,activity,expert_id))
    }

    /**
     * Called from onResume, and the reply is handled by FreeTimeCallback.
     */
    fun getExpFreeTime() {
        HttpUtils.getFreeTime(expert_id,FreeTimeCallback(this))
    }

    /**
     * Fetches the voice-connection configuration (app id, access token, channel name) for the
     * expert. The reply is cast to VoiceConnectDataBean.DataBean, so any other type throws here.
     * The configuration is stored through Global.setAgoraData along with the expert id and avatar,
     * and failures are silent.
     */
    fun requestVoiceConnectData(expert_id: String?) {
        HttpUtils.getCommToken(expert_id, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                AbScreenUtils.showToast(JLibrary.context, "拿到Token配置")
                voiceConnectDataBean = data as VoiceConnectDataBean.DataBean

                Logger.d(
                    "dataBean：$voiceConnectDataBean"
                )
                Logger.d(
                    "配置：\nagora_app_id" + voiceConnectDataBean?.agora_app_id +
                            "\nagora_channel_name" + voiceConnectDataBean?.agora_channel_name +
                            "\nexpert_id" + expert_id + "\nexpert_id" + expert_avatar
                )
                Global.setAgoraData(
                    JLibrary.context,
                    voiceConnectDataBean?.agora_app_id, voiceConnectDataBean?.agora_access_token,
                    voiceConnectDataBean?.agora_channel_name, expert_id, expert_avatar
                )
            }
            override fun onFail() {
            }
            override fun onLoginExpired() {
            }

        })
    }

    /**
     * Every listener is this activity.
     */
    private fun setOnClickListener() {
        findViewById<RelativeLayout>(R.id.rl_goToVoiceChat).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_talent_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_voice_introduction).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_follow).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_menu).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_goToChat).setOnClickListener(this)

        // Only chat_open == 1 shows the voice-call entry. 0, the default when the extra is
        // missing, and null both hide it.
        when (chat_open) {
            1 -> {
                findViewById<RelativeLayout>(R.id.rl_goToVoiceChat).visibility = View.VISIBLE
            }
            else -> {
                findViewById<RelativeLayout>(R.id.rl_goToVoiceChat).visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        // Returns early when Global.isFastClick(500) reports a repeated tap, so no branch below
        // runs for it.
        if (Global.isFastClick(500)) return
        when (v?.id) {
            R.id.ll_voice_introduction -> {
                voicePlay(talentDetailDataBean?.voice_intro)
            }
            R.id.rl_goToVoiceChat -> {
                if (Global.isLogin(this)) {
                    // A from value of 2 or 3 logs a source-specific analytics event, and other
                    // values log nothing. All values then query the chat status.
                    when (from) {
                        2 -> {
                            SupereraAnalysisSDK.logCustomEvent("lm-tlwd-yuyinzixun", null)
                            Log.i("Superera_Log","lm-tlwd-yuyinzixun")
                        }
                        3 -> {
                            SupereraAnalysisSDK.logCustomEvent("lm-zxwd-yuyinzixun", null)
                            Log.i("Superera_Log","lm-zxwd-yuyinzixun")
                        }
                    }
                    getTalentChatStatus(this, expert_id)
                } else {
                    Global.goToLoginDialog(this)
                }
            }
            R.id.iv_talent_back -> {
                finish()
            }
            R.id.ll_follow -> {
                // This button only follows: followExpert(false) sends action 1. Unfollowing goes
                // through the menu.
                if (!hadFollow) {
                    followExpert(hadFollow)
                }
            }
            R.id.iv_menu -> {
                showMenuPopupWindow(hadFollow)
            }
            R.id.rl_goToChat -> {
                // Opens the text chat without a login check here.
                ChatActivity.launch(this, expert_id, expert_avatar)
            }
        }
    }

    /**
     * The parameter shadows the field. true sends action 2 (unfollow) and false sends action 1
     * (follow), and success sets the button to the opposite state. For example, the menu's cancel
     * item passes true, sends 2, and leaves the page showing unfollowed. Every outcome dismisses
     * the dialog and resets STATE_FOLLOW_EXPERT to 0.
     */
    private fun followExpert(hadFollow: Boolean) {
        if (STATE_FOLLOW_EXPERT == 0) {
            STATE_FOLLOW_EXPERT = 1

            // Any earlier dialog is dismissed before the reference is replaced, so it cannot stay
            // on screen unreachable.
            loadingDialog?.dismiss()
            loadingDialog = LoadingDialog(this,R.style.TrasnsparentBgDialog)
            loadingDialog?.show()

            HttpUtils.getFollowInfo(this, expert_id, if (hadFollow) 2 else 1, object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    setFollowButtonState(!hadFollow)

                    loadingDialog?.dismiss()
                    STATE_FOLLOW_EXPERT = 0
                }

                override fun onFail() {
                    Toast.makeText(
                        this@TarotistDetailActivity,
                        if (hadFollow) "取消关注失败，请稍后重试！" else "关注失败，请稍后重试！",
                        Toast.LENGTH_SHORT
                    ).show()

                    loadingDialog?.dismiss()
                    STATE_FOLLOW_EXPERT = 0
                }

                override fun onLoginExpired() {
                    Global.clearUserData(this@TarotistDetailActivity)
                    Toast.makeText(
                        this@TarotistDetailActivity,
                        "登录过期，请重新登录！",
                        Toast.LENGTH_SHORT
                    ).show()

                    loadingDialog?.dismiss()
                    STATE_FOLLOW_EXPERT = 0
                }

            })
        }

    }

    /**
     * Builds a new popup on each tap after dismissing the old one, so the menu always reflects the
     * current hadFollow.
     */
    private fun showMenuPopupWindow(hadFollow: Boolean) {
        tarotistDetailMenuPopupWindow?.dismiss()
        tarotistDetailMenuPopupWindow = TarotistDetailMenuPopupWindow(this)
        tarotistDetailMenuPopupWindow?.setHadFollow(hadFollow)
        tarotistDetailMenuPopupWindow?.setOnClickItemListener(object : TarotistDetailMenuPopupWindow.OnClickItemListener {
            override fun clickItem(isCancelFollowItem: Boolean) {
                // The item's flag goes straight to followExpert as the current follow state.
                followExpert(isCancelFollowItem)

                tarotistDetailMenuPopupWindow?.dismiss()
            }
        })
        //获取自身的长宽高  
        tarotistDetailMenuPopupWindow?.getContentView()?.measure(0, 0)
        // measure(0, 0) uses an UNSPECIFIED spec, which gives the content's natural width before
        // the popup is shown. The !! below throws if the content view is missing.
        val popupWidth = tarotistDetailMenuPopupWindow?.getContentView()?.getMeasuredWidth()
        //使弹窗右边缘与菜单按钮右边缘对齐
        val offsetX = (findViewById<ImageView>(R.id.iv_menu).width) - popupWidth!!
        //显示PopupWindow  
        tarotistDetailMenuPopupWindow?.showAsDropDown(findViewById<ImageView>(R.id.iv_menu), offsetX, 0)
    }

    /**
     * Rewrites the shared companion fields from this instance's intent each time the page comes to
     * the foreground, then refreshes free time and follow state.
     */
    override fun onResume() {
        super.onResume()
        expert_id = intent?.getStringExtra(EXPERT_ID_KEY)
        expert_avatar = intent.getStringExtra(EXPERT_AVATAR_KEY).toString()
        // Same avatar fallback as setTalentData.
        if (expert_avatar.isEmpty()) expert_avatar = talentDetailDataBean?.expert_avatar ?: ""
        chat_open = intent.getIntExtra(CHAT_OPEN_KEY, 0)
        from = intent.getIntExtra(FROM_KEY,0)
        getExpFreeTime()
        getFollowInfo()
    }

    override fun getContentView(): Int {
        return R.layout.activity_tarotist_detail
    }

    //播放音频
    private fun playVoice(voiceUrl: String?) {
        try {
            Log.i("Tarot-Android","----------playVoice-----voiceUrl: -----"+ voiceUrl + "----------")
            if (mMediaPlayer == null) mMediaPlayer = MediaPlayer()
            // reset returns the player to its idle state, which is where setDataSource is allowed.
            mMediaPlayer?.reset()
            mMediaPlayer?.setDataSource(voiceUrl)
            mMediaPlayer?.prepareAsync()
            mMediaPlayer?.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(arg0: MediaPlayer) {
                    mMediaPlayer?.start()
                }
            })
            mMediaPlayer?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {

                override fun onCompletion(arg0: MediaPlayer?) {
                    Toast.makeText(this@TarotistDetailActivity, "语音播放完毕！", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: IOException) {
            e.printStackTrace()
            mMediaPlayer?.stop()
            mMediaPlayer?.reset()
            mMediaPlayer?.release()
            mMediaPlayer = null
            Toast.makeText(this, "语音播放失败！", Toast.LENGTH_SHORT).show()
        }
    }

    //音频播放
    fun voicePlay(voice_url: String?) {
        Log.i(TAG,"----voicePlay----"+ voice_url)
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer()
        }
        if (voice_url != voiceUrl) {
            voiceUrl = voice_url
            mMediaPlayer?.reset()
            Toast.makeText(this, "语音正在加载中~",Toast.LENGTH_SHORT).show()
            this.checkIfStartPlayVoice(voiceUrl)
        } else {
            if (mMediaPlayer != null) {
                if (mMediaPlayer!!.isPlaying)  {
                    stopPlayVoice()
                    return
                }
            }
            if (mMediaPlayer != null && isVoicePause) {
                continuePlayVoice()
                return
            }
            Toast.makeText(this, "语音正在加载中~",Toast.LENGTH_SHORT).show()
            this.checkIfStartPlayVoice(voiceUrl)
        }
    }

    //暂停播放音频
    private fun stopPlayVoice() {
        (mMediaPlayer?.getCurrentPosition())?.also {
            playingProgress = it
        }
        isVoicePause = true
        mMediaPlayer?.pause()
    }

    //继续播放音频
    private fun continuePlayVoice() {
        isVoicePause = false
        // seekTo runs before start, so playback resumes at the saved position.
        mMediaPlayer?.seekTo(playingProgress)
        mMediaPlayer?.start()
    }

    /**
     * Opening a connection on the main thread is refused by Android. The check therefore runs on a
     * new single-thread executor, and its result returns to the main thread through myHandler.
     */
    private fun checkIfStartPlayVoice(voiceUrl: String?) {
        Log.i(TAG,"-----voiceUrl-----"+ voiceUrl)
        this.executorService = Executors.newSingleThreadExecutor()
        this.executorService?.execute(object : Runnable {
            override fun run() {
                // Stored again so that MyHandler's 2001 branch plays this URL.
                this@TarotistDetailActivity.voiceUrl = voiceUrl
                // 2001: 地址可用，开始播放；2002: 网络异常
                if (ConsultDetailActivity.getUrlConnectionState(voiceUrl)) {
                    myHandler?.sendEmptyMessage(2001)
                } else {
                    myHandler?.sendEmptyMessage(2002)
                }
            }
        })
    }

    /**
     * Uses 2-second connect and read timeouts. It returns true only for HTTP 200, and any
     * exception, including a malformed address, returns false.
     */
    private fun getUrlConnectionState(address: String): Boolean {
        try {
            val url = URL(address)
            val connection = url.openConnection() as HttpURLConnection
            connection.useCaches = false
            connection.connectTimeout = 2000
            connection.readTimeout = 2000
            connection.connect()
            val responseCode = connection.responseCode
            Log.i(TAG, responseCode.toString())
            return responseCode == HttpURLConnection.HTTP_OK
        } catch (ex: Exception) {
            ex.printStackTrace()
            return false
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it. The WeakReference
     * keeps a queued message from holding a finished activity alive; once the activity is
     * collected, messages are dropped.
     */
    class MyHandler(context: Context) :Handler(){
        private var reference:WeakReference<Context>? = null
        init {
            reference = WeakReference(context)
        }

        override fun handleMessage(msg: Message) {
            if (reference == null || reference?.get() == null) return
            // The cast requires that the context passed in was a TarotistDetailActivity.
            val activity = reference?.get() as TarotistDetailActivity
            when(msg.what) {
                2001 -> {
                    activity?.playVoice(activity?.voiceUrl)
                }
                2002 -> {
                    Toast.makeText(activity, "网络异常，请检查网络！",Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Pending messages are removed before the handler is cleared, so no queued 2001 can start
     * playback after teardown. The player is then stopped, reset and released, and the popup and
     * dialog are closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        myHandler?.removeCallbacksAndMessages(null)
        myHandler = null
        mMediaPlayer?.let {
            it.stop()
            it.reset()
            it.release()
        }
        tarotistDetailMenuPopupWindow?.let {
            it.dismiss()
        }
        loadingDialog?.let {
            it.cancel()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so returning from the background logs the arrival event again.
        SupereraAnalysisSDK.logCustomEvent("lm-dr-yemiandaoda", null)
        Log.i("Superera_Log","lm-dr-yemiandaoda")
    }

    /**
     * Static state shared by all instances and by other screens, plus helpers callable without an
     * instance of this page.
     */
    companion object {
        /**
         * Defaults to 300.00 until something assigns it.
         */
        var talent_chat_price: Double? = 300.00

        var TAG = "TarotistDetailActivity"
        var instance: TarotistDetailActivity? = null
        var EXPERT_ID_KEY = "EXPERT_ID_KEY"
        var expert_id:String? = null
        var expert_avatar:String = ""
        var EXPERT_AVATAR_KEY = "EXPERT_AVATAR_KEY"
        var CHAT_OPEN_KEY = "CHAT_OPEN_KEY"
        var chat_open:Int? = null
        var FROM_KEY = "FROM_KEY"
        var from:Int?= null

        //loading界面
        var loadingDialog: AlertDialog? = null
        /**
         * Set together with the companion loadingDialog above by showloadingDialog. That companion
         * loadingDialog is a separate property from the instance one: inside instance methods the
         * bare name means the instance field, and inside companion functions it means this static
         * one.
         */
        var multipleStatusView: MultipleStatusView? = null

        /**
         * Puts the four values into the extras that initData and onResume read back. A null
         * context starts nothing.
         */
        fun launch(context: Context?,expert_id:String?,expert_avatar:String?,chat_open:Int?,from:Int) {
            val intent = Intent(context,TarotistDetailActivity::class.java)
            intent.putExtra(EXPERT_ID_KEY,expert_id)
            intent.putExtra(EXPERT_AVATAR_KEY,expert_avatar)
            intent.putExtra(CHAT_OPEN_KEY,chat_open)
            intent.putExtra(FROM_KEY,from)
            context?.startActivity(intent)
        }

        /**
         * "before" shows the loading state, "after" shows the empty state, and any other type
         * shows neither. The dialog cannot be cancelled by back or outside touch, and a null
         * activity throws at the !!.
         */
        fun showloadingDialog(activity: Activity?,type:String) {
            val view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_loading,null)
            loadingDialog = AlertDialog.Builder(activity!!).setView(view).create()
            multipleStatusView = view.findViewById(R.id.multiple_status_view)

            if (type == "before") {
                multipleStatusView?.showLoading()
            } else if (type == "after") {
                multipleStatusView?.showEmpty()
            }

            loadingDialog?.setCancelable(false)
            loadingDialog?.setCanceledOnTouchOutside(false)
            loadingDialog?.show()

            AskQuestionsActivity.setCustomAttribute(loadingDialog, activity)
        }

        fun addExpertNotice(activity: Activity, expert_id:String) {
            HttpUtils.addExpertNotice(expert_id,AddExpertNoticeCallback(activity,expert_id));
        }

        /**
         * Dismisses the static loading dialog first, then shows the free-minutes confirmation. For
         * example, a freeTime of "10" inserts "10" into the coloured span. The stored
         * AGORA_FREE_TIME_KEY value, defaulting to "", is passed to the confirm listener as
         * balance.
         */
        fun showReserveSuccessDialog(activity: Activity?,expert_id:String?,expert_avatar:String?,freeTime:String?,chat_price:Double?) {
                loadingDialog?.dismiss()

                val view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_balance_num,null)
                val dialog = AlertDialog.Builder(activity!!).setView(view).create()
                val content = "您有<font  size=\"16\" color = \"#7643E6\">"+freeTime + "分钟免费连麦时长" + "</font>可用确认连麦吗？"
                view.findViewById<TextView>(R.id.tv_balance)
                    .text = (Html.fromHtml(content))
                var balance = SPUtils.getString(JLibrary.context,Global.AGORA_FREE_TIME_KEY,"")
                view.findViewById<Button>(R.id.tv_sure_dialog_balance_num).setOnClickListener(ReserveSuccessConfirmClickListener(activity,expert_id,expert_avatar,balance,chat_price,dialog))
                view.findViewById<TextView>(R.id.tv_cancel_dialog_balance_num).setOnClickListener(ReserveSuccessDismissListener(dialog))

                view.findViewById<ImageView>(R.id.iv_close_dialog_balance_num).setOnClickListener(ReserveSuccessCloseClickListener(dialog))
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()

                AskQuestionsActivity.setCustomAttribute(dialog,activity)
        }

        /**
         * Uses the pay item returned by SplashActivity.getPayInfoItem for arguments 3 and 0. Its
         * id is passed to the confirm listener, and the dialog shows a fixed low-balance message.
         */
        fun showReserveSuccessDialogOpen(activity: Activity?,expert_id:String?,expert_avatar:String?,freeTime: String,chat_price: Double) {
            val itemBean: PayItemListBean.DataBean.ItemsBean = SplashActivity.getPayInfoItem(SplashActivity.payItemListBean, 3, 0)
            var productId = itemBean.id

                loadingDialog?.dismiss()

                val view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_balance_num,null)
                val dialog = AlertDialog.Builder(activity!!).setView(view).create()
                val content = "当前可连麦时长低于5分钟，请充值后发起连麦"

                view.findViewById<TextView>(R.id.tv_balance)
                    .text = (Html.fromHtml(content))

                view.findViewById<Button>(R.id.tv_sure_dialog_balance_num).setOnClickListener(ReserveOpenClickListener(activity,productId,chat_price,dialog))
                view.findViewById<TextView>(R.id.tv_cancel_dialog_balance_num).setOnClickListener(ReserveOpenCancelListener(dialog))

                view.findViewById<ImageView>(R.id.iv_close_dialog_balance_num).setOnClickListener(ReserveOpenDismissListener(dialog))
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()

                AskQuestionsActivity.setCustomAttribute(dialog,activity)
        }

        /**
         * The reply goes to WalletBalanceCallback with all the passed values.
         */
        fun queryWalletBalance(activity: Activity,expert_id:String?,expert_avatar:String?,freeTime: String?,chat_price: Double?) {
            HttpUtils.queryWalletBalance(WalletBalanceCallback(activity,freeTime,chat_price,expert_id,expert_avatar))
        }

        /**
         * Both chat_open == 1 and Global.is_count == 1 are required, and each failed check shows
         * its own toast. On success the loading dialog is shown before the chat-status request.
         */
        fun getTalentChatStatusOpen(activity: Activity,expert_id:String?,expert_avatar:String?,expert_name:String?,chat_price:Double?,chat_open:Int) {
            if (chat_open == 1) {
                if (Global.is_count == 1) {
                    showloadingDialog(activity,"before")
                    HttpUtils.getExpChatStatus(expert_id,TalentChatStatusOpenCallback(activity,expert_name,expert_id,expert_avatar,chat_price))
                } else {
                    AbScreenUtils.showToast(activity,"您正在连麦中，请稍后再试~")
                }
            } else {
                AbScreenUtils.showToast(activity, "达人暂无连麦权限~");
            }
        }

        /**
         * Forwards to HttpUtils.getFreeTime, and ExpFreeTimeOpenCallback receives the freeTimeType
         * flag.
         */
        fun getExpFreeTimeOpen(activity: Activity?,expert_id:String?,expert_avatar:String?,free_time: String,chat_price: Double?,freeTimeType:Boolean) {
            HttpUtils.getFreeTime(expert_id,ExpFreeTimeOpenCallback(activity,freeTimeType,expert_id,expert_avatar,chat_price))
        }

        /**
         * Fetches the connection configuration, and VoiceConnectDataOpenCallback receives the
         * activity, ids and price.
         */
        fun requestVoiceConnectDataOpen(activity: Activity?,expert_id:String?,expert_avatar:String?,freeTime: Int,wallet_user_time: Long,chat_price: Double) {
            HttpUtils.getCommToken(expert_id,VoiceConnectDataOpenCallback(activity,expert_id,expert_avatar,chat_price))
        }
    }

}
