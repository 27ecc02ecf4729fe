/*
 * Shows the user's own palm reading order, loaded and laid out the same way as the community
 * detail screen, but each answer row plays its voice. Playback goes through one MediaPlayer at a
 * time, held in mediaPlayer, while playingUrl records which answer it belongs to. playOrStop
 * always stops the current player first, then starts the tapped answer unless that answer was the
 * one playing. stopVoice is the single place that releases the player, and it runs on completion,
 * on error and in onPause.
 */
package com.welrirel.qingsu.activity.palmistry

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.IndentDetailResponseBean
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

/**
 * The user's own palm reading order: the palm photo and profile sent with it, and the readers'
 * voice answers, which play on tap (a second tap stops them).
 */
class PalmConsultDetailActivity : BaseActivity() {

    companion object {
        val TAG: String = PalmConsultDetailActivity::class.java.simpleName

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context, as the sibling
         * detail screens allow.
         */
        fun start(context: Context, order_id: String?, from: Int) {
            val intent = Intent(context, PalmConsultDetailActivity::class.java)
            intent.putExtra("order_id", order_id)
            intent.putExtra("from", from)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private var order_id: String? = null
    /**
     * Read from the "from" extra in initData; 0 when the extra is absent.
     */
    var from = 0
    /**
     * Null whenever nothing is loading or playing; a new player is created for each tap that
     * starts playback.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Url of the answer that is loading or playing; a tap on the same url is read as a request to
     * stop.
     */
    private var playingUrl: String? = null

    override fun getContentView(): Int = R.layout.activity_palm_detail

    override fun initData() {
        order_id = intent.getStringExtra("order_id")
        from = intent.getIntExtra("from", 0)
    }

    override fun initView(savedInstanceState: Bundle?) {
        TitleBar.back(this)
        findViewById<TitleBar>(R.id.title_bar).centerTx.text = getString(R.string.str_palmistry_title)
        findViewById<MultipleStatusView>(R.id.multiple_status_view).setOnRetryClickListener { sendRequest() }
        sendRequest()
    }

    override fun onClick(v: View) {
    }

    /**
     * Every callback goes through Global.whenActivityEnable before touching views, as on the
     * community detail screen.
     */
    private fun sendRequest() {
        findViewById<MultipleStatusView>(R.id.multiple_status_view).showLoading()
        HttpUtils.getIndentDetail(this, Global.USER_ID, order_id, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                Global.whenActivityEnable(null, this@PalmConsultDetailActivity, false, object : OnActivityEnable {
                    override fun callback() {
                        showDetail(data as IndentDetailResponseBean.DataBean)
                    }
                })
            }

            override fun onFail() {
                Global.whenActivityEnable(null, this@PalmConsultDetailActivity, false, object : OnActivityEnable {
                    override fun callback() {
                        findViewById<MultipleStatusView>(R.id.multiple_status_view).showError()
                    }
                })
            }

            override fun onLoginExpired() {
                Global.whenActivityEnable(null, this@PalmConsultDetailActivity, false, object : OnActivityEnable {
                    override fun callback() {
                        findViewById<MultipleStatusView>(R.id.multiple_status_view).showError()
                        Global.clearUserData(this@PalmConsultDetailActivity)
                        Global.goToLoginDialog(this@PalmConsultDetailActivity)
                    }
                })
            }
        })
    }

    private fun showDetail(dataBean: IndentDetailResponseBean.DataBean) {
        val palmInfo = dataBean.palmInfo
        if (palmInfo != null) {
            Glide.with(this).load(palmInfo.picture_url).into(findViewById<ImageView>(R.id.iv_palm))
            findViewById<TextView>(R.id.tv_sex).text = getString(
                if (palmInfo.sex == 1) R.string.str_palmistry_male else R.string.str_palmistry_female
            )
            findViewById<TextView>(R.id.tv_birthday).text = palmInfo.birthday
        }
        findViewById<TextView>(R.id.tv_question).text = dataBean.question_des
        val answers = findViewById<LinearLayout>(R.id.ll_answers)
        // Clearing first keeps a reload from duplicating answer rows.
        answers.removeAllViews()
        val voiceInfos = dataBean.answerVoiceInfo ?: emptyList()
        for (voiceInfo in voiceInfos) {
            val row = LayoutInflater.from(this).inflate(R.layout.item_palm_answer, answers, false)
            Glide.with(this).load(voiceInfo.expert_avatar).into(row.findViewById<ImageView>(R.id.iv_avatar))
            row.findViewById<TextView>(R.id.tv_name).text = voiceInfo.expert_nickname
            row.findViewById<TextView>(R.id.tv_time).text = DateUtils.getInternal(voiceInfo.upload_time, "yyyy-MM-dd HH:mm:ss")
            row.findViewById<TextView>(R.id.tv_voice_time).text = voiceInfo.duration + "s"
            row.findViewById<TextView>(R.id.tv_voice_time).setOnClickListener {
                // Each row passes its own voice_url, so tapping a different answer switches
                // playback to it.
                if (!Global.isFastClick(500)) playOrStop(voiceInfo.voice_url)
            }
            answers.addView(row)
        }
        findViewById<TextView>(R.id.tv_no_answer).visibility = if (voiceInfos.isEmpty()) View.VISIBLE else View.GONE
        findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
    }

    private fun playOrStop(voiceUrl: String?) {
        // The url is saved before stopVoice clears it. Tapping A while A plays stops A and
        // returns; tapping B while A plays stops A, then starts B.
        val playing = playingUrl
        stopVoice()
        // A null url only stops whatever was playing.
        if (voiceUrl == null || voiceUrl == playing) return
        AbScreenUtils.showToast(this, "语音正在加载中~")
        // Set before preparing, so a second tap while the voice is still loading also counts as a
        // stop.
        playingUrl = voiceUrl
        try {
            val player = MediaPlayer()
            mediaPlayer = player
            player.apply {
                setDataSource(voiceUrl)
                // prepareAsync returns at once; playback starts only when the prepared callback
                // fires.
                setOnPreparedListener { it.start() }
                // Releasing on completion clears playingUrl, so the next tap on the same answer
                // plays it again instead of being treated as a stop.
                setOnCompletionListener { stopVoice() }
                prepareAsync()
            }
        } catch (e: Exception) {
            Log.i(TAG, "-----playOrStop-----" + e.message)
            stopVoice()
        }
    }

    private fun stopVoice() {
        // Does nothing when no player exists; the fields are reset either way.
        mediaPlayer?.release()
        mediaPlayer = null
        playingUrl = null
    }

    /**
     * Leaving the screen, or covering it with another one, stops and releases any voice.
     */
    override fun onPause() {
        super.onPause()
        stopVoice()
    }
}
