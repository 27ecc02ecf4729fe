/*
 * A dice screen, opened from chat, rolls three random picks when it starts: a number in 1–12,
 * 13–24 and 25–36. It fetches the card list from the server and fills a left, center and right
 * result panel with the cards matching those picks. Pressing the dice button runs spinning and
 * frame animations for a fixed delay, then shows the final faces and the result panel. The result
 * can then be drawn into an off-screen layout and saved as a PNG. When the advisory button is used
 * instead, the saved file is handed to the running ChatActivity as an image message and this
 * screen closes.
 */
package com.welrirel.qingsu.im.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.AstrologicalDiceInfoBean
import com.welrirel.qingsu.bean.AstrologicalDiceInfoBean.DataBean
import com.welrirel.qingsu.bean.MyDiceInfoBean
import com.welrirel.qingsu.im.bean.Message
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ResourceUtils
import com.welrirel.qingsu.utils.ViewConvertBitmapUtils

import kotlinx.android.synthetic.main.activity_astrological_dice_by_im.*

import java.util.ArrayList
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class AstrologicalDiceByIMActivity : BaseActivity() {

    /**
     * Full card list from the server, assigned only in the network success callback; setData reads
     * it, so it must not run before that callback.
     */
    lateinit var diceInfoDataBeanList: ArrayList<DataBean>
    lateinit var diceInfoDataBean: AstrologicalDiceInfoBean.DataBean

    /**
     * Result beans for the three panels. Each starts as an empty DataBean and keeps that value if
     * the server list has no card matching its pick.
     */
    var leftDataBean = DataBean()
    var centerDataBean = DataBean()
    var rightDataBean = DataBean()

    /**
     * Frame animations taken from iv_touzi and iv_num in initView; startAnim and stopAnim use
     * them, so they must be set before any click is handled.
     */
    lateinit var centerAnimDrawable: AnimationDrawable
    lateinit var palaceAnimDrawable: AnimationDrawable
    lateinit var rotateAnimation: Animation

    /**
     * Random picks set once in initData. Planet is 1..12, constellation 13..24 and palace 25..36;
     * they stay fixed for the life of the activity.
     */
    var select_planet = 0
    var select_palace = 0
    var select_constellation = 0
    lateinit var card_str: String
    /**
     * Milliseconds the dice animation runs before startAnimTimerTask stops it and reveals the
     * result.
     */
    var delay = 5000L

    companion object {
        /**
         * Set in initView and cleared in onDestroy only if it still points at this object, so a
         * newer instance is not wiped.
         */
        var instance: AstrologicalDiceByIMActivity? = null
        @JvmField
        var TAG = "AstrologicalQuestionsAc"
        /**
         * Held in the companion, so these beans outlive any single activity. setData clears and
         * refills the list on each fetch.
         */
        var myDiceInfoBean = MyDiceInfoBean()
        var myDiceInfoDataBean = AstrologicalDiceInfoBean()
        var myDiceInfoDataBeanList = ArrayList<DataBean>()

        var EXPERT_AVATAR_KEY = "EXPERT_AVATAR_KEY"
        var expert_avatar = ""
        var EXPERT_NAME_KEY = "EXPERT_NAME_KEY"
        var expert_name = ""
        /**
         * Passes the expert's avatar and name as extras; initData reads them back under the same
         * keys.
         */
        fun launch(context: Context, expert_avatar: String, expert_name: String) {
            val intent = Intent(context, AstrologicalDiceByIMActivity::class.java)
            intent.putExtra(EXPERT_AVATAR_KEY, expert_avatar)
            intent.putExtra(EXPERT_NAME_KEY, expert_name)
            context.startActivity(intent)
        }

        @Synchronized
        fun getAppName(context: Context): String? {
            var appName: String? = null
            try {
                val packageManager = context.packageManager
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                val resources = context.resources
                val labelRes = packageInfo.applicationInfo.labelRes
                appName = resources.getString(labelRes)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return appName
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_astrological_dice_by_im
    }

    private var etQuestionString: String? = null
    override fun initData() {
        expert_avatar = intent.getStringExtra(EXPERT_AVATAR_KEY).toString()
        expert_name = intent.getStringExtra(EXPERT_NAME_KEY).toString()
        // The request is sent before the picks below are set. setData compares against those
        // picks, and it runs later from a posted UI-thread block.
        getDiceCardsReq(this@AstrologicalDiceByIMActivity)

        //1-12
        select_planet = (1 + Math.random() * (12)).toInt()
        //13-24
        select_constellation = (13 + Math.random() * (12)).toInt()
        //25-36
        select_palace = (25 + Math.random() * (12)).toInt()
        // (1 + Math.random() * 12).toInt() maps [0,1) onto 1..12 after truncation; the other two
        // ranges are shifted by 12 and 24. For example, picks 7, 18 and 30 give the string
        // "7#18#30".
        card_str = "$select_planet#$select_constellation#$select_palace"
        Log.i(
            TAG,
            "\nselect_planet:$select_planet" +
                    "\nselect_constellation:$select_constellation" +
                    "\nselect_palace:$select_palace"
        )
    }

    /**
     * Starts in the pre-roll state, with the description and dice button shown and the result
     * hidden. It registers this activity as the click listener for the four controls.
     */
    override fun initView(savedInstanceState: Bundle?) {
        showDiceResultContent(false)
        instance = this@AstrologicalDiceByIMActivity
        btn_dice.setOnClickListener(this)
        btn_advisory.setOnClickListener(this)
        iv_close.setOnClickListener(this)
        tv_save_pic.setOnClickListener(this)
        iv_num_default.visibility = View.VISIBLE
        iv_num.visibility = View.GONE
        iv_touzi.setImageResource(R.drawable.dice_frameanimation)
        // The frame-animation drawables must be set on the views before they can be cast to
        // AnimationDrawable; stopAnim later replaces them with static faces.
        centerAnimDrawable = iv_touzi.drawable as AnimationDrawable//获取动画图片
        iv_num.setImageResource(R.drawable.palace_frameanimation)
        palaceAnimDrawable = iv_num.drawable as AnimationDrawable//获取动画图片

        // A linear interpolator keeps the spin at a constant speed instead of the default easing.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim)
        val interpolator = LinearInterpolator()  //设置匀速旋转
        rotateAnimation.interpolator = interpolator
        tv_tarot_name.text = "问问$expert_name"
        Glide.with(this).load(expert_avatar)
            .placeholder(R.drawable.head).error(R.drawable.head)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(iv_tarot_avatar)
    }

    /**
     * Switches between the two screen states: false shows the prompt and dice button, and true
     * shows the result panel and advisory button.
     */
    fun showDiceResultContent(isShow: Boolean) {
        ll_show_result.visibility = if (isShow) View.VISIBLE else View.GONE
        btn_advisory.visibility = if (isShow) View.VISIBLE else View.GONE
        tv_desc.visibility = if (isShow) View.GONE else View.VISIBLE
        btn_dice.visibility = if (isShow) View.GONE else View.VISIBLE
    }
    /**
     * Sends the card request. On success it stores the list and calls setData on the UI thread,
     * because both touch views. An expired login clears the stored user data on the UI thread.
     */
    fun getDiceCardsReq(activity: Activity) {
        HttpUtils.getDiceCards(object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread {
                    // Unchecked cast: the callback hands an untyped value, and it is treated as
                    // the card list.
                    this@AstrologicalDiceByIMActivity.diceInfoDataBeanList = data as ArrayList<AstrologicalDiceInfoBean.DataBean>
                    setData()
                }
            }

            override fun onFail() {
            }

            override fun onLoginExpired() {
                runOnUiThread {
                    Global.clearUserData(activity)
                }
            }
        })
    }


    /**
     * A click is ignored whenever Global.isFastClick(1000) returns true.
     */
    override fun onClick(v: View?) {
        if (!Global.isFastClick(1000)) {
            when (v?.id) {
                // Stores the question text, then starts the animations and schedules their stop
                // after delay milliseconds.
                R.id.btn_dice -> {
                    Log.i(TAG, "掷骰子btn")
                    myDiceInfoDataBean.question_desc = etQuestionString
                    startAnim()
                    startAnimTimerTask()
                }
                // Builds and saves the result image, then sends it to chat instead of only saving
                // it.
                R.id.btn_advisory -> {
                    Log.i(TAG, "咨询达人btn")
                    setPicData(false)
                }
                R.id.iv_close -> {
                    Log.i(TAG, "返回")
                    finish()
                }
                // Saving is allowed only after stopAnim has set isClickDiceBtn; otherwise a toast
                // asks the user to roll first.
                R.id.tv_save_pic -> {
                    Log.i(TAG, "保存图片")
                    if (isClickDiceBtn) {
                        setPicData(true)
                    } else {
                        AbScreenUtils.showToast(this, "请掷完骰子再保存图片")
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Shows a loading state and fills an inflated copy of the result layout with the same texts,
     * card images and dice faces as the screen. After one second it saves that view as a PNG, if
     * storage write permission is granted. With isSaveImgClick true it only reports the save;
     * otherwise it passes the file path to ChatActivity.instance as an image message and finishes.
     */
    fun setPicData(isSaveImgClick: Boolean) {
        multiple_status_view.showLoading()
        // Inflated with no parent, so this view is never attached to the screen; it exists only to
        // be rendered into the saved image.
        val viewConvert =
            LayoutInflater.from(this)
                .inflate(R.layout.save_astrological_dice_by_im, null)
        ViewConvertBitmapUtils.getBitmap(this@AstrologicalDiceByIMActivity, viewConvert)
        Log.i(TAG, "leftDataBean：$leftDataBean\ncenterDataBean$centerDataBean\nrightDataBean$rightDataBean")
        // Glide.with on a destroyed activity throws, so filling the view is skipped in that case.
        if (!isDestroyed) {
            viewConvert.findViewById<TextView>(R.id.tv_left).text = leftDataBean.card_des
            Glide.with(this).load(
                "http://res.example/tarot/tarot-app/images/dice/${leftDataBean.card_str}.png"
            ).placeholder(R.drawable.weijiazai).error(R.drawable.weijiazai)
                .into(viewConvert.findViewById<ImageView>(R.id.iv_left_icon))

            viewConvert.findViewById<TextView>(R.id.tv_center).text = centerDataBean.card_des
            Glide.with(this).load(
                "http://res.example/tarot/tarot-app/images/dice/${centerDataBean.card_str}.png"
            ).placeholder(R.drawable.weijiazai).error(R.drawable.weijiazai)
                .into(viewConvert.findViewById<ImageView>(R.id.iv_center_icon))

            viewConvert.findViewById<TextView>(R.id.tv_right).text = rightDataBean.card_des
            Glide.with(this).load(
                "http://res.example/tarot/tarot-app/images/dice/${rightDataBean.card_str}.png"
            ).placeholder(R.drawable.weijiazai).error(R.drawable.weijiazai)
                .into(viewConvert.findViewById<ImageView>(R.id.iv_right_icon))
            // Maps both picks onto 1..12 for the drawable names. For example, 12 % 12 = 0 becomes
            // 12, palace 30 % 12 = 6 and palace 36 becomes 12. This matches stopAnim, so the saved
            // faces equal those on screen.
            var planet_index: Int = select_planet % 12
            var palace_index: Int = select_palace % 12
            if (select_planet % 12 == 0) {
                planet_index = 12
            }
            if (palace_index % 12 == 0) {
                palace_index = 12
            }
            Log.i(TAG, "setPicData-----planet_index:$planet_index\npalace_index:$palace_index")
            viewConvert.findViewById<ImageView>(R.id.iv_num).visibility = View.VISIBLE
            ResourceUtils.setDrawableWithName(
                this@AstrologicalDiceByIMActivity,
                viewConvert.findViewById<ImageView>(R.id.iv_touzi),
                "touzi$planet_index"
            )
            ResourceUtils.setDrawableWithName(
                this@AstrologicalDiceByIMActivity,
                viewConvert.findViewById<ImageView>(R.id.iv_num),
                "selected$palace_index"
            )
            viewConvert.findViewById<TextView>(R.id.tv_app_name).text = getAppName(this@AstrologicalDiceByIMActivity)+"-星座运势情感问答社区"
        }
        // The save runs one second later on a one-shot timer that cancels itself on its first run.
        // The Glide loads above are asynchronous, so an image not yet loaded by then appears as
        // its placeholder.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                runOnUiThread(Runnable {
                    if (ContextCompat.checkSelfPermission(this@AstrologicalDiceByIMActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        val fileName = "dice_${Date().time}.png"
                        // Timestamp-based names keep each save from overwriting an earlier one. A
                        // null or empty path is treated as a failure.
                        val path = ViewConvertBitmapUtils.saveImage(this@AstrologicalDiceByIMActivity, fileName, viewConvert)
                        if (path.isNullOrEmpty()) {
                            runOnUiThread(Runnable {
                                multiple_status_view.showContent()
                                AbScreenUtils.showToast(this@AstrologicalDiceByIMActivity, "图片保存失败！")
                            })
                        } else {
                            runOnUiThread(Runnable {
                                multiple_status_view.showContent()
                                Log.e(TAG, "保存图片path：$path")
                                if (isSaveImgClick) {
                                    AbScreenUtils.showToast(this@AstrologicalDiceByIMActivity, "图片保存成功！")
                                } else {
                                    // If no ChatActivity instance exists, the image is saved but
                                    // nothing is sent, and this screen stays open.
                                    if (ChatActivity.instance != null) {
                                        if (ChatActivity.instance?.isFinishing!! && ChatActivity.instance?.isDestroyed!!) {
                                            return@Runnable
                                        }
                                        // The path is set before sendMediaMessage is called, since
                                        // the send is given only the message type and a flag.
                                        ChatActivity.instance?.imgFilePath = path
                                        ChatActivity.instance?.sendMediaMessage(
                                            Message.TYPE_IMG,
                                            false
                                        )
                                        finish()
                                    }
                                }
                            })

                        }
                    } else {
                        AbScreenUtils.showToast(this@AstrologicalDiceByIMActivity, "请先前往设置开启文件存储权限！")
                        multiple_status_view.showContent()
                    }

                })
            }
        }, 1000)
    }

    /**
     * Picks from the server list the card whose type matches a slot and whose card_str equals that
     * slot's pick as text: type 1 for the planet, 2 for the constellation and 3 for the palace. If
     * several cards match one slot, the last one fills the panel, but every match is added to the
     * shared list.
     */
    fun setData() {
        // Clearing first stops a repeat fetch, or an earlier launch sharing this companion list,
        // from leaving old cards behind.
        myDiceInfoDataBeanList.clear()
        for (i in diceInfoDataBeanList.indices) {
            diceInfoDataBean = diceInfoDataBeanList[i]
            Log.i("diceInfoDataBean", diceInfoDataBean.card_type.toString() + "\n" + diceInfoDataBean.card_str)
            if (diceInfoDataBean.card_type == 1) {
                //1-12
                if (select_planet.toString() == diceInfoDataBean.card_str) {
                    Log.i("diceInfoDataBean", "diceInfoDataBean.card_type == 1")
                    leftDataBean = diceInfoDataBean
                    myDiceInfoDataBeanList.add(leftDataBean)
                }
            }
            if (diceInfoDataBean.card_type == 2) {
                //13-24
                if (select_constellation.toString() == diceInfoDataBean.card_str) {
                    Log.i("diceInfoDataBean", "diceInfoDataBean.card_type == 2")
                    centerDataBean = diceInfoDataBean
                    myDiceInfoDataBeanList.add(centerDataBean)
                }
            }
            if (diceInfoDataBean.card_type == 3) {
                //25-36
                if (select_palace.toString() == diceInfoDataBean.card_str) {
                    Log.i("diceInfoDataBean", "diceInfoDataBean.card_type == 3")
                    rightDataBean = diceInfoDataBean
                    myDiceInfoDataBeanList.add(rightDataBean)
                }
            }
        }
        // Publishes the matched cards and question to the companion bean, then draws them.
        myDiceInfoDataBean.data = myDiceInfoDataBeanList
        myDiceInfoDataBean.question_desc = etQuestionString
        Log.i("--myDiceInfoDataBean---", myDiceInfoDataBean.toString())
        setDataUI()

    }

    /**
     * Fills the three on-screen panels from the beans chosen by setData; a side with no match
     * shows empty text and the placeholder image.
     */
    fun setDataUI() {
        Log.i(TAG, "-----setDataUI-----")
        Log.i(TAG, "leftDataBean：$leftDataBean\ncenterDataBean$centerDataBean\nrightDataBean$rightDataBean")
        Log.i("地址URL：", "http://res.example/tarot/tarot-app/images/dice/${leftDataBean.card_str}.png")
        tv_left.text = leftDataBean.card_des
        if (!isDestroyed) {
            Glide.with(this).load(
                "http://res.example/tarot/tarot-app/images/dice/${leftDataBean.card_str}.png")
                .placeholder(R.drawable.weijiazai).error(R.drawable.weijiazai)
                .into(iv_left_icon)

            tv_center.text = centerDataBean.card_des
            Glide.with(this).load(
                "http://res.example/tarot/tarot-app/images/dice/${centerDataBean.card_str}.png")
                .placeholder(R.drawable.weijiazai).error(R.drawable.weijiazai)
                .into(iv_center_icon)

            tv_right.text = rightDataBean.card_des
            Glide.with(this).load(
                "http://res.example/tarot/tarot-app/images/dice/${rightDataBean.card_str}.png")
                .placeholder(R.drawable.weijiazai).error(R.drawable.weijiazai)
                .into(iv_right_icon)
        }
    }

    private var timer: Timer? = null

    /**
     * Cancels any pending stop timer before scheduling a new one, so a repeated roll restarts the
     * countdown instead of stopping twice.
     */
    fun startAnimTimerTask() {
        timer?.cancel()
        timer = Timer()
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread(Runnable {
                    var planet_index: Int = select_planet % 12
                    var palace_index: Int = select_palace % 12
                    Log.i(TAG, "select_planet:${planet_index}\n" + "select_palace:${palace_index}")
                    stopAnim(select_planet, select_palace)
                })
            }
        }
        // The task runs on the timer's thread, so it posts stopAnim to the UI thread; onDestroy
        // cancels this timer.
        timer!!.schedule(task, delay)
    }

    /**
     * Hides the default number image and shows the animated one, then starts the rotation and both
     * frame animations together.
     */
    fun startAnim() {
        iv_num.visibility = View.VISIBLE
        iv_num_default.visibility = View.GONE
        iv_rotate.startAnimation(rotateAnimation)
        centerAnimDrawable.start()
        palaceAnimDrawable.start()
    }

    /**
     * Set only when a roll has finished; tv_save_pic checks it, and onDestroy resets it.
     */
    private var isClickDiceBtn = false

    /**
     * These parameters hide the fields of the same name. The caller passes the fields themselves,
     * so the result matches the initData picks.
     */
    fun stopAnim(select_planet: Int, select_palace: Int) {
        var planet_index: Int = select_planet % 12
        var palace_index: Int = select_palace % 12
        // Wraps a multiple of 12 to 12, so the index stays in 1..12. For example, planet 12 gives
        // 12 and palace 36 gives 12.
        if (planet_index == 0) {
            planet_index = 12
        }
        if (palace_index % 12 == 0) {
            palace_index = 12
        }
        Log.i(TAG, "planet_index:${planet_index % 12}\npalace_index:${palace_index % 12}")
        iv_rotate.clearAnimation()
        centerAnimDrawable.stop();
        palaceAnimDrawable.stop();

        // Replacing the drawables also discards the AnimationDrawables shown there, so the final
        // faces stay on screen.
        ResourceUtils.setDrawableWithName(this@AstrologicalDiceByIMActivity, iv_touzi, "touzi$planet_index")
        ResourceUtils.setDrawableWithName(this@AstrologicalDiceByIMActivity, iv_num, "selected$palace_index")

        // Reveals the result panel and advisory button, and enables image saving.
        showDiceResultContent(true)
        isClickDiceBtn = true
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Cancels the pending animation stop so it cannot touch this activity's views after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.let {
            it.cancel()
            timer = null
        }
        isClickDiceBtn = false
        if (instance === this) {
            instance = null
        }
    }
}
