/*
 * Shows the detail of one consultation order as a list: the order id from the launching Intent
 * drives sendRequest, whose callback refills dataLists with a question row, one row per answer
 * voice and an optional footer, or swaps them for a single error or login row. Row taps come back
 * through the adapter's callbacks to play voices, reload, open login or expert screens, or draw a
 * single or couple chart. A voice tap first checks the URL on one worker thread, then MyHandler
 * hands it to one shared MediaPlayer on the main thread. currentPos, playingProgress and
 * isVoicePause track which row plays and where it paused. onResume reloads after returning from
 * login or comment screens, and onDestroy releases the player and the worker.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.bun.miitmdid.core.JLibrary
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.pritevo.tarottalent.bean.GetAstrolabeDataBeanResp
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity
import com.welrirel.qingsu.adapter.AstroConsultDetailRecyclerViewAdapter
import com.welrirel.qingsu.bean.AstroQuestionBean
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq
import com.welrirel.qingsu.bean.IndentDetailResponseBean
import com.welrirel.qingsu.bean.NewUserStateBean
import com.welrirel.qingsu.bean.UnLoginBean
import com.welrirel.qingsu.bean.indentdetail.AnswerConsultBean
import com.welrirel.qingsu.bean.indentdetail.ConsultDetailFooterBean
import com.welrirel.qingsu.bean.indentdetail.ErrorIndentDetailBean
import com.welrirel.qingsu.customview.RealAstrolabeView
import com.welrirel.qingsu.databinding.ActivityAstroConsultDetailBinding
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.GetJsonDataUtil
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.StatusBarUtils
import com.willy.ratingbar.RotationRatingBar

import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * All fields below are read and written from main-thread callbacks; the network callbacks hop back
 * with runOnUiThread before touching them.
 */
class AstroConsultDetailActivity : AppCompatActivity() {
    private val TAG = "Tarot-Android"

    /**
     * Read from the "order_id" extra in onCreate and passed unchanged to every detail request; it
     * is null if the extra was not supplied.
     */
    private var order_id: String? = null
    private var dataBinding: ActivityAstroConsultDetailBinding? = null
    /**
     * The adapter holds this same list object, so every reload clears and refills it in place and
     * then calls notifyDataSetChanged rather than assigning a new list.
     */
    private val dataLists = ArrayList<MultiItemEntity>()
    private var adapter: AstroConsultDetailRecyclerViewAdapter? = null
    /**
     * Created lazily in playVoice and reused for every voice; it is set back to null only when
     * loading a voice throws IOException.
     */
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Points at the animation of the row that was last started or stopped, so stop and reset code
     * acts on whichever row that was.
     */
    private var animationDrawable: AnimationDrawable? = null
    /**
     * Playback position in milliseconds, saved when a voice is paused and passed to seekTo on
     * resume; reset to 0 when a different row is tapped.
     */
    private var playingProgress: Int = 0
    /**
     * True only after stopPlayVoice or onPause paused a playing voice; a repeat tap on the same
     * row resumes when it is true and reloads the voice when it is false.
     */
    private var isVoicePause: Boolean = false
    //当前播放到的信息位置
    private var currentPos: Int = -1
    /**
     * Created on the first reachability check and reused, then shut down and cleared in onDestroy.
     */
    private var executorService: ExecutorService? = null
    /**
     * Created in onCreate before the list exists, so any voice tap already has a handler to post
     * its result to.
     */
    private var myHandler: MyHandler? = null

    /**
     * Read from the "from" extra, defaulting to 0.
     */
    var from = 0

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
         * Activity.
         */
        fun start(context: Context, order_id: String?, from: Int) {
            val intent = Intent(context, AstroConsultDetailActivity::class.java)
            intent.putExtra("order_id", order_id)
            intent.putExtra("from", from)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Starts at 7 and becomes 8 in sendRequestSuccess when the order has two birth areas; the
     * value is passed on to CommentActivity.launch.
     */
    var astrolabe_type = 7
    /**
     * Filled from the order's astrolabe_info in sendRequestSuccess and read by both chart
     * requests, so a chart asked for before the detail arrives uses this object's initial
     * contents.
     */
    var astrolabeDrawInfoReq: AstrolabeDrawInfoReq = AstrolabeDrawInfoReq()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //使用数据绑定
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_astro_consult_detail)

        myHandler = MyHandler(this)

        //状态栏沉浸
        StatusBarUtils.setImmersiveStatusBar(this)

        // The order id and source must be read before initRecyclerView and sendRequest, which use
        // them.
        order_id = intent.getStringExtra("order_id")
        from = intent.getIntExtra("from", 0)
        Log.i(TAG, "----------ConsultDetailActivity-----onCreate: -----order_id-----" + order_id + "----------")
        //设置标题栏
        initTitleBar()
        // Runs in parallel with the detail request; it only redraws the list if the user's chat
        // state changes.
        getNewUserState()

        //设置RecyclerView
        initRecyclerView()
        //发送请求
        sendRequest()
    }

    private fun initRecyclerView() {
        // sendRequest, called right after this in onCreate, clears this row before the first
        // layout.
        dataLists.add(UnLoginBean())

        // onSubmit forwards to CommentActivity with this screen's tag; onResume looks for that tag
        // in CommentActivity.from to reload once the comment screen returns.
        adapter = AstroConsultDetailRecyclerViewAdapter(dataLists, object : AstroConsultDetailRecyclerViewAdapter.TipsCallback {
            override fun onSubmit(score: Int, voice_id: Int, ratingbar: RotationRatingBar, tv_comment: TextView, expert_id: String, expert_img: String, expert_nick: String, answer_time: String, answer_voice: String, voiceTime: String) {
                CommentActivity.launch(this@AstroConsultDetailActivity, astrolabe_type, voice_id, expert_id, expert_img, expert_nick, answer_time, answer_voice, voiceTime, "AstroConsultDetailActivity")
            }

            override fun onTipsShow() {
                showSubmitTipDialog(this@AstroConsultDetailActivity, false)
            }
        })

        //设置点击哪里打开麦盘
        adapter!!.setClickWhich(object : AstroConsultDetailRecyclerViewAdapter.ClickWhich {
            // whichAstro 0 requests a single chart and 1 a couple chart; any other value draws
            // nothing.
            override fun showAstroView(real_astrolabe_view: RealAstrolabeView?, whichAstro: Int) {
                //0代表显示单人麦盘 1代表显示合盘
                when (whichAstro) {
                    0 -> {
                        getSingleDrawInfoData(real_astrolabe_view!!, astrolabeDrawInfoReq)
                    }
                    1 -> {
                        getCoupleDrawInfoData(real_astrolabe_view!!, astrolabeDrawInfoReq)
                    }
                }
            }

            // ClickType routes the tap: 0 plays or pauses an answer voice, 1 reloads, 2 opens
            // login, 3 opens the expert page, and 4 opens chat with the expert.
            override fun clickItem(ClickType: Int, voiceUrl: String?, ivVoice: ImageView?, position: Int, expert_id: String?, expert_img: String?, expert_nick: String?, chat_status: Int, chat_price: Int) {
                //判断重复点击
                if (Global.isFastClick(1000L)) {
                    return
                }
                if (position == -1) {
                    return
                }
                when (ClickType) {
                    0 -> {
                        //从两份语音中选择
                        if (currentPos != position) {
                            //点击了不同的Item
                            currentPos = position
                            isVoicePause = false
                            playingProgress = 0
                            if (mMediaPlayer != null) {
                                if (animationDrawable != null) {
                                    //当前点击的item 上一个语音可能没停掉
                                    if (animationDrawable!!.isRunning) {
                                        animationDrawable!!.stop()
                                        animationDrawable!!.selectDrawable(0)
                                    } else {
                                        animationDrawable!!.selectDrawable(0)
                                    }
                                }
                                mMediaPlayer!!.reset()
                            }
                            Toast.makeText(this@AstroConsultDetailActivity, "语音正在加载中~", Toast.LENGTH_SHORT).show()
                            checkIfStartPlayVoice(voiceUrl!!, ivVoice!!)
                        } else {
                            //点击了同一个Item，判断播放状态
                            if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
                                stopPlayVoice()
                                return
                            }
                            if (mMediaPlayer != null && isVoicePause) {
                                continuePlayVoice()
                            } else {
                                Toast.makeText(this@AstroConsultDetailActivity, "语音正在加载中~", Toast.LENGTH_SHORT).show()
                                checkIfStartPlayVoice(voiceUrl!!, ivVoice!!)
                            }
                        }
                    }
                    1 -> {
                        sendRequest()
                    }
                    2 -> {
                        // Login is opened with this screen's tag; onResume compares
                        // LoginActivity.channel against the same tag to reload after login.
                        LoginActivity.launch(this@AstroConsultDetailActivity, false, false, true, "AstroConsultDetailActivity")
                    }
                    3 -> {
                        ExpertDetailActivity.launch(this@AstroConsultDetailActivity, expert_id, expert_img, chat_status, 3)
                    }
                    4 -> {
                        // A chat_price of 0 falls back to 600, so 0 becomes 600.0 and 1200 stays
                        // 1200.0 when passed on as a Double.
                        val chatPrice = if (chat_price.toString() != null && chat_price != 0) chat_price else 600
                        ExpertDetailActivity.getTalentChatStatusOpen(this@AstroConsultDetailActivity, expert_id, expert_img, expert_nick, chatPrice.toDouble(), chat_status)
                    }
                }

            }
        })

        dataBinding!!.recyclerView.layoutManager = LinearLayoutManager(this)
        dataBinding!!.recyclerView.adapter = adapter
    }

    /**
     * On success, showRating(10, …) locks the rating bar and the success dialog appears. If the
     * login has expired, local user data is cleared and a login prompt appears. Any other failure
     * shows a toast.
     */
    private fun submitRatingReq(score: Int, voice_id: Int, ratingbar: RotationRatingBar, tv_comment: TextView) {
        HttpUtils.submitRating(score, voice_id, object : HttpUtils.HttpCallback {
            override fun onLoginExpired() {
                this@AstroConsultDetailActivity.runOnUiThread {
                    Global.clearUserData(this@AstroConsultDetailActivity)
                    AbScreenUtils.showToast(this@AstroConsultDetailActivity, "登录信息过期，请登录")
                    //请求失败，下发的信息是未登录，跳转到登录页面
                    Global.goToLoginDialog(this@AstroConsultDetailActivity)
                }
            }

            override fun onSuccess(data: Any) {
                this@AstroConsultDetailActivity.runOnUiThread {
                    //进行评分显示
                    showRating(10, ratingbar, tv_comment)
                    showSubmitTipDialog(this@AstroConsultDetailActivity, true)
                }
            }

            override fun onFail() {
                this@AstroConsultDetailActivity.runOnUiThread {
                    AbScreenUtils.showToast(this@AstroConsultDetailActivity, "提交评价失败！")
                }
            }
        })
    }

    /**
     * 进行评分显示
     */
    fun showRating(score: Int, ratingbar: RotationRatingBar, tv_comment: TextView) {
        // Score cases: 0 shows the comment hint and leaves the bar open for rating. 10 hides the
        // hint and locks the bar without changing its stars. 13 shows 13 − 10 = 3 stars. Any other
        // value is shown as is, so 4 gives 4 stars; every non-zero case locks the bar.
        if (score == 0) {
            tv_comment.visibility = View.VISIBLE
            ratingbar.setClickable(true)
            ratingbar.setScrollable(true)
        } else if (score == 10) {
            tv_comment.visibility = View.GONE
            ratingbar.setClickable(false)
            ratingbar.setScrollable(false)
        } else if (score == 13) {
            tv_comment.visibility = View.GONE
            ratingbar.setRating(score.toFloat() - 10)
            ratingbar.setClickable(false)
            ratingbar.setScrollable(false)
        } else {
            tv_comment.visibility = View.GONE
            ratingbar.setRating(score.toFloat())
            ratingbar.setClickable(false)
            ratingbar.setScrollable(false)
        }
    }

    /**
     * Sends only the first person's fields; a failure or an expired login both fall back to the
     * bundled default chart through showAstroView with a null response.
     */
    fun getSingleDrawInfoData(real_astrolabe_view: RealAstrolabeView, astrolabeDrawInfoReq: AstrolabeDrawInfoReq) {
        HttpUtils.getSingleDrawInfo(this, astrolabeDrawInfoReq.birthday, astrolabeDrawInfoReq.birth_area, astrolabeDrawInfoReq.name, astrolabeDrawInfoReq.sex, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread {
                    showAstroView(real_astrolabe_view, data as GetAstrolabeDataBeanResp, 0)
                }
            }

            override fun onFail() {
                runOnUiThread {
                    showAstroView(real_astrolabe_view, null, 0)
                }
            }

            override fun onLoginExpired() {
                runOnUiThread {
                    showAstroView(real_astrolabe_view, null, 0)
                }
            }
        })
    }

    fun getCoupleDrawInfoData(real_astrolabe_view: RealAstrolabeView, astrolabeDrawInfoReq: AstrolabeDrawInfoReq) {
        // Passes the whole request, including the second person's fields filled when the order has
        // two birth areas; errors fall back as in the single case.
        HttpUtils.getCoupleDrawInfo(this, astrolabeDrawInfoReq, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread {
                    showAstroView(real_astrolabe_view, data as GetAstrolabeDataBeanResp, 1)
                }
            }

            override fun onFail() {
                runOnUiThread {
                    showAstroView(real_astrolabe_view, null, 1)
                }
            }

            override fun onLoginExpired() {
                runOnUiThread {
                    showAstroView(real_astrolabe_view, null, 1)
                }
            }
        })
    }

    /**
     * Sorts planet_data in place by its natural order before handing it to the view. The fallback
     * reads astrolabe_data.json from assets through JLibrary.context and always draws it as type
     * 0, so a failed couple request shows a single chart.
     */
    fun showAstroView(real_astrolabe_view: RealAstrolabeView, astrolabeBeanResp: GetAstrolabeDataBeanResp?, whichAstro: Int) {
        if (astrolabeBeanResp != null) {
            astrolabeBeanResp.data.planet_data.sort()
            for (datum in astrolabeBeanResp.data.planet_data) {
                Log.i(TAG, "---排序后的行星数据---key---${datum.key}")
            }
            real_astrolabe_view.setData(astrolabeBeanResp.data, whichAstro)
        } else {
            //展示默认的盘
            val json = GetJsonDataUtil.getJson(JLibrary.context, "astrolabe_data.json")
            val astrolabeBean = Gson().fromJson(json, GetAstrolabeDataBeanResp::class.java)
            //对行星数据排序
            astrolabeBean.data.planet_data.sort()
            for (datum in astrolabeBean.data.planet_data) {
                Log.i(TAG, "---排序后的行星数据---key---${datum.key}")
            }

            real_astrolabe_view.setData(astrolabeBean.data, 0)
        }
    }

    /**
     * Callers reach this only while mMediaPlayer is playing; the position is saved before pause so
     * continuePlayVoice can seek back to it.
     */
    private fun stopPlayVoice() {//停止播放，修改动画及其按钮状态
        if (animationDrawable != null && animationDrawable!!.isRunning) {
            animationDrawable!!.stop()
        }
        playingProgress = mMediaPlayer!!.currentPosition//获取当前音乐播放的位置
        isVoicePause = true
        mMediaPlayer!!.pause()//暂停播放
    }

    private fun continuePlayVoice() {//重新开始播放，修改动画及其按钮状态
        isVoicePause = false
        //跳到指定位置播放
        mMediaPlayer!!.seekTo(playingProgress)
        mMediaPlayer!!.start()//开始播放
        // Relies on animationDrawable having been set by startVoiceAnimation when this voice first
        // started, which a paused voice implies.
        animationDrawable!!.start()
    }

    /**
     * The reachability check does network I/O, which Android refuses on the main thread, so it
     * runs on a worker. One executor is created and reused for every check.
     */
    private fun checkIfStartPlayVoice(voiceUrl: String, ivVoice: ImageView) {
        if (executorService == null) executorService = Executors.newSingleThreadExecutor()
        executorService!!.execute(Runnable {
            // The success message carries the URL and view, so each check plays its own voice.
            if (getUrlConnectionState(voiceUrl)) {//网络正常，开始加载音频

                // The obj array holds the URL at index 0 and the view at index 1; MyHandler
                // unpacks them in that same order.
                myHandler!!.sendMessage(myHandler!!.obtainMessage(2001, arrayOf<Any>(voiceUrl, ivVoice)))

            } else {//此链接无法连接，不能加载
                // A failed check only shows a toast; the row's animation and player state stay as
                // the click handler left them.
                myHandler!!.sendEmptyMessage(2002)
            }
        })
    }

    /**
     * Holds the activity weakly so a pending message does not keep it alive. Message 2001 plays
     * the voice URL it carries into its view, and 2002 shows a network toast.
     */
    private class MyHandler(context: Context) : Handler() {
        private val reference: WeakReference<Context>

        init {
            reference = WeakReference<Context>(context)
        }

        override fun handleMessage(msg: Message) {
            // A message may arrive after the screen is gone; a cleared reference or a destroyed
            // activity ends handling without playing anything.
            if (reference.get() != null) {
                //从弱引用中取出Activity
                val act = reference.get() as AstroConsultDetailActivity
                if (act.isDestroyed) return

                when (msg.what) {
                    2001 -> (msg.obj as Array<*>).let { act.playVoice(it[0] as String, it[1] as ImageView) }
                    2002 -> Toast.makeText(act, "网络异常，请检查网络！", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Returns true only for HTTP 200; other codes such as 404 return false. A malformed URL, a
     * connect or read timeout after 2000 ms, or any other exception is printed and also yields
     * false.
     */
    private fun getUrlConnectionState(address: String): Boolean {//子线程中运行，防止阻塞主线程
        var canConnect: Boolean
        canConnect = false
        var connection: HttpURLConnection? = null
        try {
            val url = URL(address)
            val urlConnection = url.openConnection() as HttpURLConnection
            connection = urlConnection
            urlConnection.useCaches = false//设置不能使用缓存
            urlConnection.connectTimeout = 2000//设置连接超时
            urlConnection.readTimeout = 2000//设置读取超时
            urlConnection.connect()
            if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {//如果此链接可以连接成功
                canConnect = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Disconnects on every path, including failures after the connection object was
            // created.
            connection?.disconnect()
        }
        return canConnect
    }

    //发送请求
    private fun sendRequest() {
        dataBinding!!.loadingLayout.visibility = View.VISIBLE
        dataLists.clear()
        adapter!!.notifyDataSetChanged()

        HttpUtils.getIndentDetail(this, Global.USER_ID, order_id, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any) {
                this@AstroConsultDetailActivity.runOnUiThread {
                    sendRequestSuccess(data as IndentDetailResponseBean.DataBean)
                }
            }

            override fun onFail() {
                this@AstroConsultDetailActivity.runOnUiThread {
                    sendRequestFailForConnect()
                }
            }

            // An expired login clears stored user data and replaces the list with the login row,
            // whose tap (ClickType 2) opens LoginActivity.
            override fun onLoginExpired() {
                this@AstroConsultDetailActivity.runOnUiThread {
                    Global.clearUserData(this@AstroConsultDetailActivity)
                    sendRequestFailForUnlogin()
                }
            }
        })
    }

    //请求成功
    internal fun sendRequestSuccess(dataBean: IndentDetailResponseBean.DataBean) {
        // Entry 0 of each astrolabe_info list is always read. A second birth_area switches to type
        // 8 and reads entry 1 of birthday, name and sex as well. Any exception is logged and
        // the list is replaced by a single error row. The loading layout is hidden either
        // way.
        try {
            //问题来源
            val questionBean = AstroQuestionBean()

            //赋值  麦盘请求信息
            astrolabeDrawInfoReq.birthday = dataBean.astrolabe_info.birthday[0]
            astrolabeDrawInfoReq.name = dataBean.astrolabe_info.name[0]
            astrolabeDrawInfoReq.birth_area = dataBean.astrolabe_info.birth_area[0]
            astrolabeDrawInfoReq.sex = dataBean.astrolabe_info.sex[0].toInt()
            if (dataBean.astrolabe_info.birth_area.size == 2) {  //是合盘
                astrolabe_type = 8
                astrolabeDrawInfoReq.birthday1 = dataBean.astrolabe_info.birthday[1]
                astrolabeDrawInfoReq.name1 = dataBean.astrolabe_info.name[1]
                astrolabeDrawInfoReq.birth_area1 = dataBean.astrolabe_info.birth_area[1]
                astrolabeDrawInfoReq.sex1 = dataBean.astrolabe_info.sex[1].toInt()
            }

            Log.d("问题来源", "question_des：" + dataBean.question_des)
            questionBean.question_des = dataBean.question_des
            questionBean.birthday = dataBean.astrolabe_info.birthday
            questionBean.birth_area = dataBean.astrolabe_info.birth_area
            questionBean.sex = dataBean.astrolabe_info.sex
            questionBean.name = dataBean.astrolabe_info.name
            dataLists.add(questionBean)
            // Each answer voice becomes one row, in server order. upload_time is formatted by
            // DateUtils.getInternal with the given pattern, and the duration gets "s" appended, so
            // 45 becomes "45s".
            for (i in 0 until dataBean.answerVoiceInfo.size) {
                val voiceInfo: IndentDetailResponseBean.DataBean.AnswerVoiceInfoBean = dataBean.answerVoiceInfo[i]
                val item = AnswerConsultBean()
                item.avatar = voiceInfo.expert_avatar
                item.author = voiceInfo.expert_nickname
                item.voiceUrl = voiceInfo.voice_url
                item.time = DateUtils.getInternal(voiceInfo.upload_time, "yyyy-MM-dd HH:mm:ss")
                item.voiceTime = voiceInfo.duration.toString() + "s"
                item.voice_id = voiceInfo.voice_id
                item.score = voiceInfo.score
                item.isIs_overtime = voiceInfo.isIs_overtime
                item.expert_id = voiceInfo.expert_id
                item.reask_status = voiceInfo.reask_status
                item.reask_voice_info = voiceInfo.reask_voice_info
                item.chat_open = voiceInfo.chat_open
                item.chat_price = voiceInfo.chat_price
                item.expert_nickname = voiceInfo.expert_nickname
                item.sex = voiceInfo.sex
                item.expert_label = voiceInfo.expert_label
                dataLists.add(item)
            }
            //查询用户是否还有追问的权限
            if (dataBean.confirm_remain != 0) {
                val footerBean = ConsultDetailFooterBean()

                dataLists.add(footerBean)
            }

            adapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            Log.i(TAG, "----------sendRequestSuccess: -----catch Exception----------")
            dataLists.clear()
            dataLists.add(ErrorIndentDetailBean())
            adapter!!.notifyDataSetChanged()
        }

        // Hidden after both the normal path and the catch path, so the spinner does not stay up on
        // malformed data.
        dataBinding!!.loadingLayout.visibility = View.GONE
    }

    //获取新老用户详细信息
    private fun getNewUserState() {
        // Compares the old and new chat_state as strings before overwriting Global, and redraws
        // the list only when they differ. The Global values are updated on the callback's thread.
        HttpUtils.getNewUserStateRequest(object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any) {
                val oldChatState = Global.chat_state.toString()
                val userData = data as NewUserStateBean.Data
                val newChatState = userData.chat_state.toString()
                if (!TextUtils.equals(oldChatState, newChatState))
                    runOnUiThread { adapter!!.notifyDataSetChanged() }
                Global.chat_state = userData.chat_state
                Global.isNewUser = userData.state
            }

            // Expired login and failure both leave Global.chat_state and Global.isNewUser
            // unchanged.
            override fun onLoginExpired() {

            }

            override fun onFail() {

            }
        })
    }

    //请求失败, 因为链接问题
    internal fun sendRequestFailForConnect() {
        try {
            dataLists.clear()
            dataLists.add(ErrorIndentDetailBean())

            adapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            Log.i(TAG, "----------sendRequestFailForConnect: -----catch Exception----------")
        }

        dataBinding!!.loadingLayout.visibility = View.GONE
    }

    //请求失败, 因为未登录
    internal fun sendRequestFailForUnlogin() {
        try {
            dataLists.clear()
            dataLists.add(UnLoginBean())

            adapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            Log.i(TAG, "----------sendRequestFailForUnlogin: -----catch Exception----------")
        }
        dataBinding!!.loadingLayout.visibility = View.GONE
    }

    //播放语音
    private fun playVoice(voiceUrl: String, ivVoice: ImageView) {
        try {
            Log.i(TAG, "----------playVoice-----voiceUrl: -----$voiceUrl----------")
            if (mMediaPlayer == null) {
                mMediaPlayer = MediaPlayer()
            }

            mMediaPlayer!!.reset()
            //设置要播放的文件路径
            mMediaPlayer!!.setDataSource(voiceUrl)
            //准备播放
            mMediaPlayer!!.prepareAsync()

            //设置准备完毕的监听器
            mMediaPlayer!!.setOnPreparedListener { mp ->
                // 开始播放动画
                startVoiceAnimation(ivVoice)
                //开始播放
                mMediaPlayer!!.start()
            }
            //设置播放完毕的监听
            mMediaPlayer!!.setOnCompletionListener {
                Toast.makeText(this@AstroConsultDetailActivity, "语音播放完毕！", Toast.LENGTH_SHORT).show()

                // 停止播放动画
                stopVoiceAnimation(ivVoice)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            //释放资源
            mMediaPlayer!!.stop()
            mMediaPlayer!!.reset()
            mMediaPlayer!!.release()
            mMediaPlayer = null

            Toast.makeText(this, "语音播放失败！", Toast.LENGTH_SHORT).show()
        }
    }

    //显示评价完成
    fun showSubmitTipDialog(activity: Activity?, isFinish: Boolean) {
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_submit_tips, null)
        val dialog = AlertDialog.Builder(activity!!)
                .setView(dialogView)
                .create()

        val ivClose = dialogView.findViewById<ImageView>(R.id.iv_close)
        val tvUp = dialogView.findViewById<TextView>(R.id.tv_up)
        val tvDown = dialogView.findViewById<TextView>(R.id.tv_down)
        if (isFinish) {
            tvUp.text = "提交成功~"
            tvDown.text = "你的反馈是达人前进的动力"
        } else {
            tvUp.text = "请选择星星"
            tvDown.text = "为达人打上你心中的分数"
        }
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }
        })
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        AskQuestionsActivity.setCustomAttribute(dialog, activity)
    }

    //停止播放动画, 改变ImageView的图片源
    private fun stopVoiceAnimation(ivVoice: ImageView) {
        ivVoice.setImageResource(R.drawable.play_voice_animation)

        //转换成动画
        animationDrawable = ivVoice.drawable as AnimationDrawable

        //停止动画
        animationDrawable!!.stop()
    }

    //开始播放动画, 改变ImageView的图片源
    private fun startVoiceAnimation(ivVoice: ImageView) {
        //如果当前有语音在播放，停止其播放动画
        if (animationDrawable != null && animationDrawable!!.isRunning)
            animationDrawable!!.stop()
        //先来个安全设置
        ivVoice.setImageResource(R.drawable.play_voice_animation)
        //转换成动画
        animationDrawable = ivVoice.drawable as AnimationDrawable

        //启动动画
        animationDrawable!!.start()
    }

    /**
     * Each flag is cleared before reloading, so returning from login or comment causes a single
     * reload rather than one on every later resume.
     */
    override fun onResume() {
        super.onResume()
        if (TextUtils.equals(LoginActivity.channel, "AstroConsultDetailActivity")) {
            LoginActivity.channel = ""
            sendRequest()
        }

        if (TextUtils.equals(CommentActivity.from, "AstroConsultDetailActivity")) {
            CommentActivity.from = ""
            sendRequest()
        }
    }

    /**
     * Pauses like stopPlayVoice does, saving the position and setting isVoicePause. Nothing
     * resumes automatically on return; tapping the same row continues from playingProgress.
     */
    override fun onPause() {
        super.onPause()
        if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
            playingProgress = mMediaPlayer!!.currentPosition
            isVoicePause = true
            mMediaPlayer!!.pause()
            if (animationDrawable != null && animationDrawable!!.isRunning) {
                animationDrawable!!.stop()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    //标题栏设置
    private fun initTitleBar() {
        dataBinding!!.titleBar.backImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Global.isFastClick(500)) {
                    return
                }
                this@AstroConsultDetailActivity.finish()
            }
        })
    }

    /**
     * The player is released without being set to null. shutdown lets a running check finish; its
     * message then meets MyHandler's isDestroyed check and is dropped.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (mMediaPlayer != null) {
            mMediaPlayer!!.stop()
            mMediaPlayer!!.reset()//重置资源
            mMediaPlayer!!.release()//释放资源
        }
        if (animationDrawable != null) {
            if (animationDrawable!!.isRunning) {
                animationDrawable!!.stop()//停止播放动画
            }
        }
        animationDrawable = null

        if (executorService != null) {
            executorService!!.shutdown()
            executorService = null
        }
    }
}
