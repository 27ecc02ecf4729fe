/*
 * Shows the summary after a voice call and lets the user rate it. launch passes the call duration
 * and expert avatar as extras, and initData copies them into companion fields that the callbacks
 * also read. initData may post the duration to the chat screen or query the expert over IM, then
 * asks for the call result one second later. The result runnable writes paid_coin and calls
 * setVoiceData to redraw. Submitting sends the star score and the typed comment, and on success
 * RatingSubmitCallback opens the comment result page.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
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
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.im.activity.ChatActivity
import com.welrirel.qingsu.im.bean.Message
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import com.willy.ratingbar.BaseRatingBar
import com.willy.ratingbar.RotationRatingBar

/**
 * 语音通话-无网络结果页面
 */
class VoiceNoNetworkResultActivity : BaseActivity() {

    /**
     * Holds the latest text of the comment field, set by the text watcher. It stays null until the
     * user types, so an untouched field submits a null comment.
     */
    private var etCommentString:String? =null
    /**
     * Holds the last rating reported by the rating bar listener; submission reads the bar directly
     * instead.
     */
    var score: Float = 0.toFloat()


    private val TAG = "VoiceNoNetworkResult"
    private val mHandler = Handler()
    /**
     * Holds the paid amount from the call result, in hundredths of a star coin as setVoiceData
     * divides it by 100. While it is 0, the placeholder text is shown.
     */
    var paid_coin: Int = 0

    /**
     * This static state is shared with the HTTP callbacks, which run outside this instance. Its
     * values outlive the instance and are replaced on the next initData or result.
     */
    companion object {

        var ratingBean: RatingBean.DataBean? = null

        var chatTimeStr: String? = null
        var expert_avatar: String? = null
        var voiceChatResultDataBean: VoiceChatResultBean.DataBean? = null

        var CHAT_TIME_KEY = "CHAT_TIME_KEY"
        var EXPERT_AVATAR_KEY = "expert_avatar_key"

        /**
         * Both extras may be null; with a null context, nothing is started.
         */
        fun launch(context: Activity?, chatTimeStr: String?, expert_avatar: String?) {
            val intent = Intent(context, VoiceNoNetworkResultActivity::class.java)
            intent.putExtra(EXPERT_AVATAR_KEY, expert_avatar)
            intent.putExtra(CHAT_TIME_KEY, chatTimeStr)
            context?.startActivity(intent)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_voice_no_network_result
    }

    override fun initData() {
        chatTimeStr = intent.getStringExtra(CHAT_TIME_KEY)
        expert_avatar = intent.getStringExtra(EXPERT_AVATAR_KEY)

        // 发送通话时长消息
        if (KeepAppLifeService.isActivityEnable(ChatActivity.instance)) {
            // When the chat screen is still alive, no duration message is sent from here. Only the
            // delayed result request runs, and then the method returns.
            val instance = ChatActivity.instance
            if (!instance!!.isDestroyed && !instance.isFinishing()) {
                delayRequestData()
                return
            } else {
                // The existing chat instance sends the duration only when its expert matches this
                // call's expert. Otherwise the expert status is queried over IM, with the duration
                // passed along.
                if (TextUtils.equals(ChatActivity.expert_id, Global.AGORA_EXPERT_ID)) {
                    ChatActivity.instance?.sendVoiceChatServerMessage("通话时长：" + chatTimeStr, false, 0, false)

                } else {
                    ChatActivity.queryExpertStatusIM(this@VoiceNoNetworkResultActivity, Global.AGORA_EXPERT_ID, chatTimeStr, "", ChatActivity.VOICE_CHAT, Message.TYPE_VOICE_CHAT)
                }

            }

        } else {
            // With no usable chat screen, the duration goes through the IM expert status query
            // instead.
            ChatActivity.queryExpertStatusIM(this@VoiceNoNetworkResultActivity, Global.AGORA_EXPERT_ID, chatTimeStr, "", ChatActivity.VOICE_CHAT, Message.TYPE_VOICE_CHAT)
        }

        // Both branches that did not return reach this line, so the result is requested in every
        // case.
        delayRequestData()
    }

    var runnable: Runnable = object : Runnable {
        override fun run() {
            //每隔6s循环执行run方法

            mHandler.postDelayed(this, 6000)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        TitleBar.back(this)
        findViewById<Button>(R.id.btn_comment_submit).setOnClickListener(this)
        // Draws the summary with whatever paid_coin holds now; the result runnable calls this
        // again once the request returns.
        setVoiceData()
        setInputSetOnClickListener()
    }

    internal fun setVoiceData() {
        // Glide refuses loads into a destroyed activity, so the avatar is loaded only while this
        // one is alive.
        if (!isDestroyed() && !isFinishing()) {
            Glide.with(this).load(expert_avatar)
                    .placeholder(R.drawable.head).error(R.drawable.head).apply(RequestOptions.bitmapTransform(CircleCrop())).into(findViewById<ImageView>(R.id.iv_avatar))
        }
        findViewById<TextView>(R.id.tv_connect_time).setText(chatTimeStr)

        findViewById<TextView>(R.id.tv_use_star_coin).setText("--星币")
        // For example, a paid_coin of 250 is shown as "2.5星币", while 0 keeps "--星币".
        if (paid_coin != 0) {
            findViewById<TextView>(R.id.tv_use_star_coin).setText((paid_coin.toDouble() / 100).toString() + "星币")
        }
    }

    /*** 设置评分  */
    fun setRatingBar() {
        // Ratings map to labels: 0 shows a prompt, 1–2 "一般", 3–4 "不错" and 5 "很好". Half-star values
        // such as 2.5 match no branch and leave the previous label, though score still updates.
        findViewById<RotationRatingBar>(R.id.ratingBar).setOnRatingChangeListener(object : BaseRatingBar.OnRatingChangeListener {
            override fun onRatingChange(ratingBar: BaseRatingBar, rating: Float, fromUser: Boolean) {
                score = rating
                if (rating == 0f) {
                    showInput(true, "请选择评分")

                } else if (rating == 1f || rating == 2f) {
                    showInput(true, "一般")

                } else if (rating == 3f || rating == 4f) {
                    showInput(true, "不错")

                } else if (rating == 5f) {
                    showInput(true, "很好")

                }

            }
        })
    }

    /*** 展示输入框  */
    fun showInput(isShow: Boolean, level: String) {
        findViewById<TextView>(R.id.tv_comment_level).setText(level)
        if (isShow) {
            findViewById<LinearLayout>(R.id.ll_et_input).setVisibility(View.VISIBLE)
            // The literal "0" hides the level label but keeps the input visible; any other text
            // shows the label.
            if (level == "0") {
                findViewById<TextView>(R.id.tv_comment_level).setVisibility(View.GONE)

            } else {
                findViewById<TextView>(R.id.tv_comment_level).setVisibility(View.VISIBLE)

            }

        } else {
            findViewById<LinearLayout>(R.id.ll_et_input).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_comment_level).setVisibility(View.GONE)

        }

    }

    private fun setInputSetOnClickListener() {
        findViewById<EditText>(R.id.et_comment).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                etCommentString=s.toString()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }

    fun etClick(isClick: Boolean) {
        if (isClick) {
            findViewById<EditText>(R.id.et_comment).setFocusableInTouchMode(true)
            findViewById<EditText>(R.id.et_comment).setFocusable(true)
            findViewById<EditText>(R.id.et_comment).requestFocus()
        } else {
            //不能编辑
            findViewById<EditText>(R.id.et_comment).setFocusable(false)
            findViewById<EditText>(R.id.et_comment).setFocusableInTouchMode(false)
            findViewById<EditText>(R.id.et_comment).setEnabled(false)
        }
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.btn_comment_submit -> {
                //评价提交按钮
                Log.i(TAG, "评价提交按钮")
                SPUtils.getString(JLibrary.context, Global.AGORA_CHANNEL_NAME_KEY, null as String?)
                // Only whole stars are sent: 4.5 becomes 4, and 0 fails takeIf and becomes 3. The
                // score sent is therefore never below 1.
                submitRatingForChat(this, findViewById<RotationRatingBar>(R.id.ratingBar).rating.toInt().takeIf { it > 0 } ?: 3, etCommentString, Global.AGORA_CHANNEL_NAME)
            }
        }
    }

    /*** 延时接口请求  */
    fun delayRequestData() {
        // A new Handler bound to the calling thread's looper runs the query one second later.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                getVoiceChatResult(Global.AGORA_CHANNEL_NAME)
            }
        }, 1000)


    }

    /*** 查询结果  */
    fun getVoiceChatResult(channel: String) {
        // The callback keeps this activity so its runnable can set paid_coin and redraw.
        HttpUtils.getVoiceChatResult(channel,VoiceChatResultCallback(this));

    }

    fun submitRatingForChat(activity: Activity, score: Int, comment: String?, channel: String?) {
        // On success, the callback stores the rating and opens the comment result page with the
        // shared avatar.
        HttpUtils.submitRatingForChat(score, comment, channel, RatingSubmitCallback(activity));
    }
}
