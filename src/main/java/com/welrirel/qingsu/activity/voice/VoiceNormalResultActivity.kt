/*
 * Shows the end-of-call screen for a normal voice chat: it posts the call duration into the chat,
 * loads the billed star-coin amount and collects a star rating and a comment. launch passes the
 * expert avatar and duration as Intent extras, and initData copies them into companion fields that
 * the other methods read. initData sends the duration either straight into the open ChatActivity
 * or through ChatActivity.queryExpertStatusIM. It then schedules one server request whose result
 * fills in paid_coin. Submitting a nonzero rating posts it, closes this screen and opens
 * VoiceCommentResultActivity.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bun.miitmdid.core.JLibrary
import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.RatingBean
import com.welrirel.qingsu.bean.voiceBean.VoiceChatResultBean
import com.welrirel.qingsu.im.activity.ChatActivity
import com.welrirel.qingsu.im.bean.Message
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import com.willy.ratingbar.RotationRatingBar

/**
 * 语音聊天(普通)结束，评论页
 * 星币支付
 */
class VoiceNormalResultActivity : BaseActivity() {

    companion object {
        var CHAT_TIME_KEY = "CHAT_TIME_KEY"
        var EXPERT_AVATAR_KEY = "expert_avatar_key"

        /**
         * Companion fields are shared by every instance of this activity, and each initData
         * overwrites them.
         */
        var chatTimeStr: String? = null
        var expert_avatar: String? = null
        fun launch(context: Context, chatTimeStr: String?, expert_avatar: String?) {
            val intent = Intent(context, VoiceNormalResultActivity::class.java)
            intent.putExtra(EXPERT_AVATAR_KEY, expert_avatar)
            intent.putExtra(CHAT_TIME_KEY, chatTimeStr)
            context.startActivity(intent)
        }
    }

    private val TAG = "VoiceResultActivity"

    override fun getContentView(): Int {
        return R.layout.activity_connection_voice_result
    }


    override fun initData() {
        chatTimeStr = intent.getStringExtra(CHAT_TIME_KEY)
        Log.i(TAG, "chatTimeStr:$chatTimeStr")
        expert_avatar = intent.getStringExtra(EXPERT_AVATAR_KEY)
        // The duration message goes into the existing chat only when ChatActivity.instance passes
        // this check and is not both destroyed and finishing; every other case goes through
        // queryExpertStatusIM.
        if (KeepAppLifeService.isActivityEnable(ChatActivity.instance)) {
            //死亡判断
            if (ChatActivity.instance!!.isDestroyed && ChatActivity.instance!!.isFinishing) {
                // The early return skips the duration message but still schedules the result
                // request.
                delayRequestData()
                return
            }
            // The message is sent directly only when the chat on screen belongs to the expert of
            // this call.
            if (TextUtils.equals(ChatActivity.expert_id, Global.AGORA_EXPERT_ID)) {
                ChatActivity.instance?.sendVoiceChatServerMessage("通话时长：$chatTimeStr", false, 0, false)
            } else {
                ChatActivity.queryExpertStatusIM(this@VoiceNormalResultActivity, Global.AGORA_EXPERT_ID, chatTimeStr, "", ChatActivity.VOICE_CHAT, Message.TYPE_VOICE_CHAT)
            }

        } else {
            ChatActivity.queryExpertStatusIM(this, Global.AGORA_EXPERT_ID, chatTimeStr, "", ChatActivity.VOICE_CHAT, Message.TYPE_VOICE_CHAT)

        }
        delayRequestData()

    }


    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btn_comment_submit).setOnClickListener(this)
        setInputSetOnClickListener()
        setRatingBar()
        // This runs before any server reply arrives, so paid_coin is still 0 and the label first
        // reads "0.0星币".
        setVoiceData()

    }


    var voiceChatResultDataBean: VoiceChatResultBean.DataBean? = null
    var paid_coin = 0
    fun setVoiceData() {
        // Glide.with cannot be given an activity that is already destroyed, so the avatar is
        // loaded only while this screen is alive.
        if (!isDestroyed && !isFinishing) {

            Glide.with(this).load(expert_avatar)
                .placeholder(R.drawable.head)
                .error(R.drawable.head)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(findViewById<View>(R.id.iv_avatar) as ImageView)
        }

        findViewById<TextView>(R.id.tv_connect_time).text = chatTimeStr//通话时长
        Log.i("-----paid_coin-----", "${paid_coin / 100.0}星币")
        // paid_coin is divided by 100.0 for display, so a server value of 250 is shown as "2.5星币".
        findViewById<TextView>(R.id.tv_use_star_coin).text = "${paid_coin / 100.0}星币"//星币
    }


    var score = 0f

    //设置评分按钮
    fun setRatingBar() {
        findViewById<RotationRatingBar>(R.id.ratingBar).setOnRatingChangeListener { bar, rating, z ->
            score = rating
            // Only whole-star values match a branch; a half value such as 2.5 falls to else and
            // leaves the label unchanged.
            when (rating) {
                0.0f -> {
                    showInput(true, "请选择评分")
                }
                1.0f, 2.0f -> {
                    showInput(true, "一般")
                }
                3.0f, 4.0f -> {
                    showInput(true, "不错")
                }
                5.0f -> {
                    showInput(true, "很好")
                }
                else -> {
                }
            }
        }
    }


    /**
     * @param isShow 是否显示 edittext
     * @param level     评分等级
     */
    fun showInput(isShow: Boolean, level: String) {
        findViewById<TextView>(R.id.tv_comment_level).text = level
        // The level label is hidden only when the level text is exactly "0"; otherwise it is shown
        // alongside the input area.
        if (isShow) {
            findViewById<LinearLayout>(R.id.ll_et_input).visibility = View.VISIBLE
            if (level == "0") {
                findViewById<TextView>(R.id.tv_comment_level).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_comment_level).visibility = View.VISIBLE
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_et_input).visibility = View.GONE
            findViewById<TextView>(R.id.tv_comment_level).visibility = View.GONE
        }
    }


    private var etCommentString = ""

    private fun setInputSetOnClickListener() {
        findViewById<EditText>(R.id.et_comment).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // The comment text is cached on every edit so that submit can read it without
                // querying the EditText.
                etCommentString = s.toString()
            }


        })

    }

    /**
     * The false branch also sets isEnabled to false, which the true branch does not change back.
     */
    fun etClick(isClick: Boolean) {
        if (isClick) {
            findViewById<EditText>(R.id.et_comment).isFocusableInTouchMode = true
            findViewById<EditText>(R.id.et_comment).isFocusable = true
            findViewById<EditText>(R.id.et_comment).requestFocus()
        } else {
            findViewById<EditText>(R.id.et_comment).isFocusable = false
            findViewById<EditText>(R.id.et_comment).isFocusableInTouchMode = false
            findViewById<EditText>(R.id.et_comment).isEnabled = false
        }


    }

    override fun onClick(v: View?) {
        // Clicks are handled only when Global.isFastClick(500L) returns false.
        if (!Global.isFastClick(500L)) {
            when (v?.id) {
                R.id.btn_comment_submit -> {//提交评价
                    Log.i(TAG, "评价提交按钮")
                    SPUtils.getString(JLibrary.context, Global.AGORA_CHANNEL_NAME_KEY, null)

                    // A score of 0 means no star was chosen, so the prompt is shown and nothing is
                    // sent.
                    if (score == 0f) {
                        showInput(true, "请选择评分后提交")
                        return
                    }
                    // score.toInt() drops any fraction, so a rating of 4.5 is sent as 4.
                    submitRatingForChat(this, score.toInt(), etCommentString, Global.AGORA_CHANNEL_NAME)
                }

            }
        }
    }


    /**
     * 延迟 1 秒请求服务器 确认语音聊天 结果数据
     */
    fun delayRequestData() {
        // Handler() binds to the looper of the calling thread; initData calls this on the main
        // thread, so run executes there after 1000 ms.
        val handler = Handler()
        handler.postDelayed(object : Runnable {

            override fun run() {
                getVoiceChatResult(Global.AGORA_CHANNEL_NAME)
            }
        }, (1 * 1000).toLong())
    }

    fun getVoiceChatResult(mChannelName: String) {
        HttpUtils.getVoiceChatResult(mChannelName, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread {
                    // The cast assumes the callback returns a VoiceChatResultBean.DataBean; the !!
                    // on the next line throws if paid_coin is null.
                    voiceChatResultDataBean = data as VoiceChatResultBean.DataBean
                    Log.i("getVoiceChatResult----", voiceChatResultDataBean.toString())
                    paid_coin = voiceChatResultDataBean!!.paid_coin!!

                    // Re-running setVoiceData replaces the initial "0.0星币" with the billed amount.
                    setVoiceData()
                }
            }

            override fun onLoginExpired() {

            }

            // On failure or an expired login nothing changes, and the screen keeps showing the
            // initial amount.
            override fun onFail() {

            }
        })
    }


    var ratingBean: RatingBean.DataBean? = null
    fun submitRatingForChat(activity: Activity, score: Int, etCommentString: String, channel: String) {
        HttpUtils.submitRatingForChat(


                score,
                etCommentString,
                channel, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                // Finishing before launching the next screen takes this page off the back stack,
                // so Back skips it.
                activity.runOnUiThread {
                    ratingBean = data as RatingBean.DataBean?
                    activity.finish()
                    VoiceCommentResultActivity.launch(activity, expert_avatar)
                }
            }

            override fun onLoginExpired() {

            }

            override fun onFail() {

            }
        })
    }


    private val mHandler = Handler()


    /**
     * Once started, this runnable reposts itself on mHandler every 6 seconds and does nothing
     * else.
     */
    var runnable: Runnable = object : Runnable {

        override fun run() {
            mHandler.postDelayed(this, (6 * 1000).toLong())
        }
    }
}
