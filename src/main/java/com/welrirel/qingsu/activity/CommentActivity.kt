/*
 * Shows a screen where the user rates an expert's voice answer, picks labels, types a comment and
 * submits it to the server through HttpUtils. The companion launch packs the answer details into
 * Intent extras. onCreate reads them back, fills the header, wires clicks, and starts two
 * independent requests: one for follow status and one for label options, which falls back to
 * twelve built-in labels. Playing the voice is a two-step path: a single-thread executor first
 * probes the URL with HttpURLConnection and posts message 2001 or 2002 to MyHandler on the main
 * thread, which then starts MediaPlayer and a frame animation. Back press is intercepted to show a
 * confirmation dialog, and REQUEST_SUBMIT_COMMENT blocks a second submit while one is in flight.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide
import com.welrirel.qingsu.R
import com.welrirel.qingsu.TarotApplication
import com.welrirel.qingsu.activity.AskQuestionsActivity.Companion.setCustomAttribute
import com.welrirel.qingsu.activity.AstrologicalQuestionsActivity.Companion.loadingDialog
import com.welrirel.qingsu.activity.AstrologicalQuestionsActivity.Companion.showloadingDialog
import com.welrirel.qingsu.bean.GetFollowInfoBeanResp
import com.welrirel.qingsu.bean.GetLabelOptionsResp
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.databinding.ActivityCommentBinding
import com.welrirel.qingsu.utils.AbScreenUtils.showToast
import com.welrirel.qingsu.utils.Global.clearUserData
import com.welrirel.qingsu.utils.Global.goToLoginDialog
import com.welrirel.qingsu.utils.Global.isFastClick
import com.welrirel.qingsu.utils.Global.whenActivityEnable
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.HttpUtils.HttpCallback
import com.welrirel.qingsu.utils.StatusBarUtils.setImmersiveStatusBar

import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Implements View.OnClickListener so the four clickable views share one onClick that dispatches by
 * view id.
 */
class CommentActivity : AppCompatActivity(), View.OnClickListener {
    val TAG = "CommentActivity"
    lateinit var binding: ActivityCommentBinding
    /**
     * voice_id and item_type are not shown on screen; they are passed unchanged to
     * HttpUtils.submitComment and default to 0 when the extra is missing.
     */
    var voice_id = 0
    var item_type = 0
    var expert_id = ""
    var expert_avatar = ""
    var expert_name = ""
    var answer_time = ""
    /**
     * answer_voice is the address probed by getUrlConnectionState and then handed to
     * MediaPlayer.setDataSource.
     */
    var answer_voice = ""
    var voice_time = ""
    var ensureDialog: AlertDialog? = null
    private var animationDrawable: AnimationDrawable? = null
    /**
     * isVoicePause and playingProgress are set together by stopPlayVoice; onClick resumes only
     * when the player exists and this flag is true, and playingProgress is the millisecond
     * position restored by seekTo.
     */
    private var isVoicePause = false
    private var playingProgress = 0
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * hadFollow is written only by setFollowButtonState; while it is true, follow taps are
     * ignored, so this screen has no unfollow path.
     */
    var hadFollow = false
    /**
     * Created in onCreate before any playback check can run, because the worker thread posts its
     * result to this handler.
     */
    lateinit var myHandler: MyHandler

    companion object {

        /**
         * Lives in the companion object, so the value persists after the activity closes and each
         * getIntentInfo call overwrites it for every instance.
         */
        var from: String = "";

        /**
         * Each argument becomes an extra whose key must match the one getIntentInfo reads back;
         * with a null context the intent is built but nothing is started, because of the safe
         * call.
         */
        fun launch(
            context: Context?, item_type: Int, voice_id: Int,
            expert_id: String,
            expert_avatar: String,
            expert_name: String,
            answer_time: String,
            answer_voice: String,
            voice_time: String,
            from: String
        ) {
            Log.i(
                "CommentActivity",
                "---\n                " +
                        "---item_type---" + item_type + "---\n                " +
                        "---voice_id---" + voice_id + "---\n                " +
                        "---expert_id---" + expert_id + "---\n                " +
                        "---expert_avatar---" + expert_avatar + "---\n                " +
                        "---expert_name---" + expert_name + "---\n                " +
                        "---answer_time---" + answer_time + "---\n                " +
                        "---answer_voice---" + answer_voice + "---\n                " +
                        "---voice_time---" + voice_time + "---\n                " +
                        "---from---" + from + "---\n                "
            )


            val intent = Intent(context, CommentActivity::class.java)
            intent.putExtra("item_type", item_type)
            intent.putExtra("voice_id", voice_id)
            intent.putExtra("expert_id", expert_id)
            intent.putExtra("expert_avatar", expert_avatar)
            intent.putExtra("expert_name", expert_name)
            intent.putExtra("answer_time", answer_time)
            intent.putExtra("answer_voice", answer_voice)
            intent.putExtra("voice_time", voice_time)
            intent.putExtra("from", from)
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_comment)
        // The no-argument Handler binds to the looper of the creating thread, the main thread
        // here, so handleMessage runs on the UI thread.
        myHandler = MyHandler(this)
        setImmersiveStatusBar(this)
        getIntentInfo()
        setPageInfo()
        setViewsOnClick()
        // Both requests start without waiting for each other, and their callbacks update separate
        // views, so their completion order does not matter.
        getExpertFollow()
        getLabelOptions()
    }

    private fun getIntentInfo() {
        // Missing ints default to 0 and missing strings to "", so later code never sees null; an
        // empty answer_voice makes URL("") throw inside getUrlConnectionState, which yields false
        // and the http_fail toast.
        voice_id = intent.getIntExtra("voice_id", 0)
        item_type = intent.getIntExtra("item_type", 0)
        expert_id = intent.getStringExtra("expert_id") ?: ""
        expert_avatar = intent.getStringExtra("expert_avatar") ?: ""
        expert_name = intent.getStringExtra("expert_name") ?: ""
        answer_time = intent.getStringExtra("answer_time") ?: ""
        answer_voice = intent.getStringExtra("answer_voice") ?: ""
        voice_time = intent.getStringExtra("voice_time") ?: ""
        from = intent.getStringExtra("from") ?: ""
        Log.i(
            TAG, "---expert_avatar---" + expert_avatar +
                    "---expert_name---" + expert_name + "---answer_voice---" + answer_voice + "---"
        )
    }

    /**
     * 设置页面信息
     */
    private fun setPageInfo() {
        whenActivityEnable(null, this, false, object : OnActivityEnable {
            override fun callback() {
                // When the avatar cannot be loaded, for example an empty expert_avatar, Glide
                // shows head_moren instead.
                Glide.with(this@CommentActivity)
                    .load(expert_avatar)
                    .error(R.drawable.head_moren)
                    .into(binding.ivAvatar)
                binding.tvTime.text = answer_time
                binding.tvAuthor.text = expert_name
                binding.tvVoiceTime.text = voice_time
            }
        })
    }

    private fun setViewsOnClick() {
        binding.ivBack.setOnClickListener(this)
        binding.tvFollow.setOnClickListener(this)
        binding.layoutVoice.setOnClickListener(this)
        binding.btnCommit.setOnClickListener(this)
    }

    /**
     * 查询是否关注了专家
     * **/
    private fun getExpertFollow() {
        // Called with 0 here to read the current status; followExpert uses the same call with 1.
        HttpUtils.getFollowInfo(this, expert_id, 0, object : HttpCallback {
            override fun onSuccess(data: Any?) {
                whenActivityEnable(null, this@CommentActivity,
                        false, object : OnActivityEnable {
                    override fun callback() {
                        val followInfoBeanResp = data as GetFollowInfoBeanResp;

                        //已经关注了 1 已关注 0未关注
                        var isFollow = followInfoBeanResp.data.status == 1
                        // Status 1 maps to followed; any other value, such as 0, maps to not
                        // followed.
                        setFollowButtonState(isFollow)
                    }

                })
            }

            // Login expiry and failure both fall back to the not-followed look, so the button
            // stays tappable.
            override fun onLoginExpired() {
                whenActivityEnable(null, this@CommentActivity,
                        false, object : OnActivityEnable {
                    override fun callback() {
                        setFollowButtonState(false)
                    }

                })
            }

            override fun onFail() {
                whenActivityEnable(null, this@CommentActivity,
                        false, object : OnActivityEnable {
                    override fun callback() {
                        setFollowButtonState(false)
                    }

                })
            }
        })
    }

    /**
     * Keeps hadFollow and the button's background, text and color in step; every follow-related
     * callback goes through here.
     */
    fun setFollowButtonState(isFollow: Boolean) {
        if (isFollow) {
            //已经关注了
            hadFollow = true
            binding.tvFollow.setBackgroundResource(R.drawable.shape_comment_page_had_follow_bg)
            binding.tvFollow.setText(getString(R.string.had_follow))
            binding.tvFollow.setTextColor(Color.parseColor("#FFDF72"))

        } else {
            //没有关注
            hadFollow = false
            binding.tvFollow.setBackgroundResource(R.drawable.shape_comment_page_follow_bg)
            binding.tvFollow.setText(getString(R.string.follow))
            binding.tvFollow.setTextColor(Color.parseColor("#271B40"))
        }
    }

    /**
     * 获取评论标签内容
     */
    private fun getLabelOptions() {
        HttpUtils.getLabelOptions(null, this, false, object : HttpCallback {
            override fun onSuccess(`object`: Any?) {
                val labelOptions: GetLabelOptionsResp = `object` as GetLabelOptionsResp
                // An empty server list falls back to defaultLabels, as do login expiry and
                // failure, so the label view gets options from whichever callback fires.
                if (labelOptions.data.labels.isEmpty()) {
                    binding.labelsView.labels = defaultLabels
                } else {
                    binding.labelsView.labels = labelOptions.data.labels
                }
            }

            override fun onLoginExpired() {
                binding.labelsView.labels = defaultLabels
            }

            override fun onFail() {
                binding.labelsView.labels = defaultLabels
            }
        })
    }

    override fun onClick(v: View?) {
        // Taps rejected by isFastClick(500) are dropped before any dispatch.
        if (isFastClick(500)) return
        when (v?.id) {
            R.id.iv_back -> {
                Log.i(TAG, "---点击了返回按钮---")
                onBackPressed()
            }
            R.id.tv_follow -> {
                if (!hadFollow) followExpert()
            }
            R.id.layout_voice -> {//播放声音
                // Three cases. If audio is playing, it is paused. If a player exists and was
                // paused, it resumes from the saved position. Otherwise a fresh URL check runs,
                // which covers the first tap and any tap after completion or an error.
                if (mMediaPlayer?.isPlaying == true) {
                    stopPlayVoice()
                } else if (mMediaPlayer != null && isVoicePause) {
                    continuePlayVoice()
                } else {
                    showToast(this, getString(R.string.voice_loading))
                    checkIfStartPlayVoice(answer_voice);
                }
            }
            R.id.btn_commit -> {
                // The rating is truncated to Int, so a rating of 0.5 becomes 0 and is rejected
                // like no rating.
                if (binding.ratingBar.rating.toInt() == 0) {
                    showToast(this, getString(R.string.rate_before_submit))
                    return
                }
                submitComment(
                    true,
                    binding.ratingBar.rating.toInt(), getTabs(), binding.etComment.text.toString()
                )
            }
        }

    }

    /**
     * Joins the selected labels with "#" and no trailing separator, for example A, B and C become
     * "A#B#C"; an empty selection gives "".
     */
    private fun getTabs(): String {
        var tabs = ""
        if (binding.labelsView.selectLabelDatas.isEmpty()) return ""
        for (i in 0 until binding.labelsView.selectLabelDatas.size) {
            tabs += (if (i == binding.labelsView.selectLabelDatas.size - 1)
                binding.labelsView.selectLabelDatas.get(i).toString()
            else
                binding.labelsView.selectLabelDatas.get(i).toString() + "#")
        }
        return tabs
    }

    /**
     * 关注专家
     */
    private fun followExpert() {
        // The loading dialog shown here is dismissed in every callback of the request.
        showloadingDialog(this)
        HttpUtils.getFollowInfo(this, expert_id, 1, object : HttpCallback {
            override fun onSuccess(data: Any?) {
                // Success sets the followed look directly without querying the status again.
                setFollowButtonState(true);
                loadingDialog?.dismiss()
            }

            override fun onFail() {
                showToast(this@CommentActivity, getString(R.string.follow_fail))
                loadingDialog?.dismiss()
            }

            override fun onLoginExpired() {
                // Expiry clears stored user data and leaves the button unchanged, so the user can
                // tap again.
                clearUserData(this@CommentActivity)
                showToast(this@CommentActivity, getString(R.string.login_expired))
                loadingDialog?.dismiss()
            }
        })
    }

    /**
     * Releases the player, stops the animation and shuts down the executor; a probe still running
     * may post afterwards, but MyHandler drops it once isDestroyed is true.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
        ensureDialog?.dismiss()
        mMediaPlayer?.stop()
        mMediaPlayer?.reset()
        mMediaPlayer?.release()
        mMediaPlayer = null
        if (animationDrawable != null && animationDrawable!!.isRunning) {
            animationDrawable!!.stop()
        }
        animationDrawable = null
        executorService?.shutdown();

    }

    /**
     * super is not called, so back never closes the screen directly; the activity finishes only
     * after a successful submit in submitComment.
     */
    override fun onBackPressed() {
        showEnsureDialog()
    }

    /**
     * 显示确认对话框
     */
    private fun showEnsureDialog() {
        Log.i(TAG, "---showEnsureDialog---")
        // Any previous dialog is dismissed before a new one is built, so repeated back presses do
        // not stack dialogs.
        ensureDialog?.dismiss()
        val view =
            LayoutInflater.from(this@CommentActivity).inflate(
                R.layout
                    .dialog_comment_ensure,
                null
            )
        ensureDialog = AlertDialog.Builder(this@CommentActivity)
            .setView(view)
            .create()
        val btnEnsure = view.findViewById<Button>(R.id.btn_ensure)
        val btnGoComment = view.findViewById<Button>(R.id.btn_go_comment)
        btnEnsure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isFastClick(500)) return
                // Confirming submits a fixed score of 3 with empty tabs and comment and no loading
                // dialog; the dialog closes only in the success or login-expired callbacks.
                submitComment(false, 3, "", "")
            }
        })
        btnGoComment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (isFastClick(500)) return
                ensureDialog?.dismiss()
            }
        })
        // Not cancelable and not closed by outside touches, so only its two buttons dismiss it.
        ensureDialog?.setCancelable(false)
        ensureDialog?.setCanceledOnTouchOutside(false)
        ensureDialog?.show()
        setCustomAttribute(ensureDialog, this@CommentActivity)
    }

    /**
     * 0 means idle and 1 means a submit is in flight; it is set before the request and reset in
     * every callback.
     */
    var REQUEST_SUBMIT_COMMENT = 0

    /**
     * 提交评论
     *
     * @tabs 标签以“#”分隔
     */
    private fun submitComment(
        isShowLoading: Boolean,
        score: Int, tabs: String,
        comment: String
    ) {
        // A submit that arrives while one is pending returns silently, for example confirming the
        // dialog right after tapping commit.
        if (REQUEST_SUBMIT_COMMENT != 0) return
        if (isShowLoading) {
            showloadingDialog(this)
        }
        REQUEST_SUBMIT_COMMENT = 1
        HttpUtils.submitComment(
            null,
            this, false, item_type, voice_id, score, tabs, comment, object : HttpCallback {
                override fun onSuccess(`object`: Any?) {
                    val labelOptions: GetLabelOptionsResp = `object` as GetLabelOptionsResp
                    loadingDialog?.dismiss()
                    REQUEST_SUBMIT_COMMENT = 0
                    ensureDialog?.dismiss()

                    // When the server state code equals SUBMIT_SCORE_BEFORE (1402), the
                    // str_comment_again toast replaces the success toast; both branches then
                    // finish the activity.
                    if (labelOptions.state.code == SUBMIT_SCORE_BEFORE) {
                        showToast(
                            this@CommentActivity,
                            getString(R.string.str_comment_again)
                        )
                    } else {
                        showToast(this@CommentActivity, getString(R.string.comment_success))
                    }
                    finish()
                }

                // On expiry the activity stays open behind the login dialog, with the flag reset
                // so a later submit can proceed.
                override fun onLoginExpired() {
                    REQUEST_SUBMIT_COMMENT = 0
                    ensureDialog?.dismiss()
                    clearUserData(this@CommentActivity)
                    goToLoginDialog(this@CommentActivity)
                    showToast(this@CommentActivity, getString(R.string.login_expired))
                    loadingDialog?.dismiss()
                }

                // On failure the confirmation dialog, if open, is left showing so the user can
                // retry.
                override fun onFail() {
                    REQUEST_SUBMIT_COMMENT = 0
                    showToast(
                        this@CommentActivity,
                        getString(R.string.comment_fail_retry)
                    )
                    loadingDialog?.dismiss()
                }
            })
    }

    override fun onPause() {
        super.onPause()
        // Uses stopPlayVoice so isVoicePause becomes true and the next tap resumes from the saved
        // position instead of reloading.
        if (mMediaPlayer?.isPlaying == true) stopPlayVoice()
    }

    /**
     * 播放声音
     */
    private fun playVoiceAndAnim(voiceUrl: String) {
        try {
            Log.i(TAG, "---playVoice---voiceUrl: ---" + voiceUrl + "---")
            // The player is reused across plays; reset returns it to idle so setDataSource is
            // accepted again, even after completion.
            if (mMediaPlayer == null)
                mMediaPlayer = MediaPlayer()
            mMediaPlayer?.reset()
            mMediaPlayer?.setDataSource(voiceUrl)
            mMediaPlayer?.prepareAsync()
            mMediaPlayer?.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(mp: MediaPlayer?) {
                    //设置动画
                    startVoiceAnimation()
                    mMediaPlayer?.start()
                }
            })
            mMediaPlayer?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(mp: MediaPlayer?) {
                    Toast.makeText(
                        this@CommentActivity,
                        getString(R.string.play_voice_complete),
                        Toast.LENGTH_SHORT
                    ).show()
                    // After completion isVoicePause is still false, so the next tap goes through
                    // the URL check and plays from the start.
                    stopVoiceAnimation()
                }
            })


        } catch (e: IOException) {
            // On an IOException from setDataSource the player is released and nulled, so the next
            // attempt creates a new one.
            e.printStackTrace()
            mMediaPlayer?.stop()
            mMediaPlayer?.reset()
            mMediaPlayer?.release()
            mMediaPlayer = null
            Toast.makeText(this, getString(R.string.play_voice_fail), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * 停止动画
     */
    private fun stopVoiceAnimation() {
        // Reassigning the image resource gives a fresh AnimationDrawable, which is read back and
        // stopped so the icon shows its resting frame.
        binding.ivVoice.setImageResource(R.drawable.play_voice_animation)
        animationDrawable = binding.ivVoice.drawable as AnimationDrawable
        animationDrawable?.stop()
    }

    /**
     * 开启动画
     */
    private fun startVoiceAnimation() {
        // Any running animation is stopped before its drawable is replaced.
        if (animationDrawable != null && animationDrawable!!.isRunning) {
            animationDrawable?.stop()
        }
        binding.ivVoice.setImageResource(R.drawable.play_voice_animation)
        animationDrawable = binding.ivVoice.drawable as AnimationDrawable
        animationDrawable?.start()
    }

    /**
     * 停止播放语音
     */
    private fun stopPlayVoice() {
        if (animationDrawable != null && animationDrawable!!.isRunning) {
            animationDrawable?.stop()
        }
        // The position is saved before pausing so continuePlayVoice can seekTo it; both callers
        // reach this only when isPlaying is true.
        playingProgress = mMediaPlayer!!.currentPosition
        isVoicePause = true
        mMediaPlayer!!.pause()
    }

    /**
     * 继续播音语音
     */
    private fun continuePlayVoice() {
        // Resumes the player and restarts the AnimationDrawable kept from the earlier
        // startVoiceAnimation.
        isVoicePause = false
        mMediaPlayer!!.seekTo(playingProgress)
        mMediaPlayer!!.start()
        animationDrawable!!. start ()
    }

    private var executorService: ExecutorService? = null

    /**
     * 检查语音地址是否可以访问
     */
    private fun checkIfStartPlayVoice(voiceUrl: String) {
        // Created lazily; a single thread makes repeated checks run one at a time in tap order.
        if (executorService == null) executorService = Executors.newSingleThreadExecutor()
        executorService?.execute(object : Runnable {
            override fun run() {
                // The result crosses back to the main thread through myHandler: 2001 when the
                // address answers 200, 2002 otherwise.
                if (getUrlConnectionState(voiceUrl)) myHandler.sendEmptyMessage(2001)
                else myHandler.sendEmptyMessage(2002)
            }
        })
    }

    /**
     * Blocking network call, so it runs on the executor thread. It returns true only for HTTP 200;
     * any other code, such as 302 or 404, or any exception, such as a 2000 ms timeout or a
     * malformed address, gives false.
     */
    fun getUrlConnectionState(address: String?): Boolean {
        var canConnect = false
        var urlConnection: HttpURLConnection? = null
        try {
            val url = URL(address)
            urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.useCaches = false
            //设置连接超时时间
            urlConnection.connectTimeout = 2000
            //设置读取超时时间
            urlConnection.readTimeout = 2000
            urlConnection.connect()
            //获取返回码
            val responseCode = urlConnection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) canConnect = true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            urlConnection?.disconnect()
        }
        return canConnect
    }


    val SUBMIT_SCORE_BEFORE = 1402;

    /**
     * Holds the activity only weakly, so pending messages do not keep a closed screen reachable;
     * it also bails out when the reference is cleared or the activity is destroyed. The cast
     * assumes the context passed in onCreate.
     */
    class MyHandler(context: Context) : Handler() {
        private val reference: WeakReference<Context> = WeakReference<Context>(context)

        override fun handleMessage(msg: Message) {
            if (reference.get() == null) return
            val activity: CommentActivity = reference.get() as CommentActivity
            if (activity.isDestroyed) return
            when (msg.what) {
                2001 -> activity.playVoiceAndAnim(activity.answer_voice)
                2002 -> showToast(activity, activity.getString(R.string.http_fail))
            }
        }
    }

    /**
     * Twelve labels read from application string resources, built once per instance and used
     * whenever the server list is empty or the label request fails.
     */
    var defaultLabels: MutableList<String> = ArrayList<String>().apply {
        add(TarotApplication.application.getString(R.string.labels1))
        add(TarotApplication.application.getString(R.string.labels2))
        add(TarotApplication.application.getString(R.string.labels3))
        add(TarotApplication.application.getString(R.string.labels4))
        add(TarotApplication.application.getString(R.string.labels5))
        add(TarotApplication.application.getString(R.string.labels6))
        add(TarotApplication.application.getString(R.string.labels7))
        add(TarotApplication.application.getString(R.string.labels8))
        add(TarotApplication.application.getString(R.string.labels9))
        add(TarotApplication.application.getString(R.string.labels10))
        add(TarotApplication.application.getString(R.string.labels11))
        add(TarotApplication.application.getString(R.string.labels12))
    }

}
