/*
 * Shows a three-card tarot reading that arrives as JSON from the chat flow, along with the
 * expert's avatar and name. The user can close the screen, save an image of the result, or send
 * that image into the chat. launch puts the JSON and the expert fields into the Intent. initView
 * reads them into companion fields, parses the JSON with Gson into cardInfoBean and calls setData.
 * savePicData fills a separate offscreen copy of the layout the same way, waits one second on a
 * Timer, saves the view as an image, then either shows a toast or passes the file path to
 * ChatActivity.instance.
 */
package com.welrirel.qingsu.im.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.classic.common.MultipleStatusView
import com.google.gson.Gson
import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.im.bean.Message
import com.welrirel.qingsu.im.model.TarotResultByIMBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.ViewConvertBitmapUtils

import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 *  Desc: 占星————塔罗牌--IM实时聊天--占卜结果展示
 */
class TarotResultByIMActivity : BaseActivity() {
    /**
     * These fields live in the companion object, so they are shared by every instance, and each
     * initView overwrites what an earlier instance stored.
     */
    companion object {
        @JvmField
        var TAG = "TarotResultByIMActivity"
        var BEAN_STR_KEY = "beanStr"
        var EXPERT_AVATAR_KEY = "EXPERT_AVATAR_KEY"
        var EXPERT_NAME_KEY = "EXPERT_NAME_KEY"
        var instance: TarotResultByIMActivity? = null

        /**
         * Set in initView from the Intent extra and then parsed into cardInfoBean.
         */
        var beanStr:String? = null
        var expert_avatar = ""
        var expert_name = ""
        /**
         * Stays an empty bean until initView parses the JSON; setData and savePicData read entries
         * 0, 1 and 2 of card_info from it.
         */
        private var cardInfoBean = TarotResultByIMBean()
        /**
         * The caller is finished right after this screen starts, so Back does not return to it.
         */
        fun launch(activity: Activity, beanStr: String,expert_avatar:String,expert_name:String) {
            var intent = Intent(activity, TarotResultByIMActivity::class.java)
            intent.putExtra(BEAN_STR_KEY, beanStr)
            intent.putExtra(EXPERT_AVATAR_KEY, expert_avatar)
            intent.putExtra(EXPERT_NAME_KEY, expert_name)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_tarot_result_by_im
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<RelativeLayout>(R.id.ll_ask_talent).setOnClickListener(this)//咨询达人按钮
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)//返回按钮
        findViewById<TextView>(R.id.tv_save_pic).setOnClickListener(this)//保存图片按钮
        beanStr = intent.getStringExtra(BEAN_STR_KEY)
        // String?.toString() turns a missing extra into the text "null" rather than an empty
        // string.
        expert_avatar = intent.getStringExtra(EXPERT_AVATAR_KEY).toString()
        expert_name = intent.getStringExtra(EXPERT_NAME_KEY).toString()
        // The parse has to come before setData, which reads cardInfoBean; a null card_info leaves
        // every card field null.
        cardInfoBean = Gson().fromJson(beanStr, TarotResultByIMBean::class.java)
        setData()
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        // Clicks for which Global.isFastClick(1000) returns true are ignored before any branch
        // runs.
        if (Global.isFastClick(1000)) {
            return
        }
        when (v?.id) {
            R.id.iv_close//退出界面
            -> finish()
            R.id.tv_save_pic//保存图片
            -> {
                Log.i(TAG, "保存图片")
                // true means save only: success shows a toast and this screen stays open.
                savePicData(true)
            }
            R.id.ll_ask_talent//咨询达人btn
            -> {
                Log.i(TAG, "咨询达人btn")
                // false means the saved image is sent to the chat, and this screen finishes when
                // the send is requested.
                savePicData(false)
            }
        }
    }


    /**
     * 保存截图
     * isSaveImgClick ：是否点击的是保存图片按钮
     */
    fun savePicData(isSaveImgClick: Boolean) {
        // The loading state stays up until one of the timer branches calls showContent.
        findViewById<MultipleStatusView>(R.id.multiple_status_view).showLoading()
        val factory = LayoutInflater.from(this)
        // Inflated with a null parent, so this copy is never attached to the visible layout; only
        // it is saved, not the screen.
        val view = factory.inflate(R.layout.save_tarot_result_by_im, null)
        ViewConvertBitmapUtils.getBitmap(this, view)
        // The fields are filled only while the activity is alive, but the timer below is scheduled
        // either way.
        if (!isDestroyed) {
            //牌面关键字与解读
            view.findViewById<TextView>(R.id.tv_leftTxt).text = cardInfoBean.card_info?.get(0)?.card_des
            view.findViewById<TextView>(R.id.tv_middleTxt).text = cardInfoBean.card_info?.get(1)?.card_des
            view.findViewById<TextView>(R.id.tv_rightTxt).text = cardInfoBean.card_info?.get(2)?.card_des
            // The titles reuse card_des, the same text as the captions above.
            view.findViewById<TextView>(R.id.top_title).text = cardInfoBean.card_info?.get(0)?.card_des
            view.findViewById<TextView>(R.id.middle_title).text = cardInfoBean.card_info?.get(1)?.card_des
            view.findViewById<TextView>(R.id.bottom_title).text = cardInfoBean.card_info?.get(2)?.card_des
            view.findViewById<TextView>(R.id.top_desc).text = cardInfoBean.card_info?.get(0)?.card_text
            view.findViewById<TextView>(R.id.middle_desc).text = cardInfoBean.card_info?.get(1)?.card_text
            view.findViewById<TextView>(R.id.bottom_desc).text = cardInfoBean.card_info?.get(2)?.card_text
            // Every card image gets corners rounded with a radius of 15 pixels.
            val options: RequestOptions = RequestOptions.bitmapTransform(RoundedCorners(15))
            // The image address ends with card_str plus ".jpg", and pai_shibai is shown while
            // loading and when loading fails.
            Glide.with(this).load("http://toolres.cardhost.example/tarot/tarot-app/images/card/" + cardInfoBean.card_info?.get(0)?.card_str + ".jpg")
                    .placeholder(R.drawable.pai_shibai).error(R.drawable.pai_shibai)
                    .apply(options).into(view.findViewById(R.id.iv_leftImg))
            Glide.with(this).load("http://toolres.cardhost.example/tarot/tarot-app/images/card/" + cardInfoBean.card_info?.get(1)?.card_str + ".jpg")
                    .placeholder(R.drawable.pai_shibai).error(R.drawable.pai_shibai)
                    .apply(options).into(view.findViewById(R.id.iv_middleImg))
            Glide.with(this).load("http://toolres.cardhost.example/tarot/tarot-app/images/card/" + cardInfoBean.card_info?.get(2)?.card_str + ".jpg")
                    .placeholder(R.drawable.pai_shibai).error(R.drawable.pai_shibai)
                    .apply(options).into(view.findViewById(R.id.iv_rightImg))

            // The label is the app name followed by a fixed suffix.
            view.findViewById<TextView>(R.id.tv_app_name).text = AstrologicalDiceByIMActivity.getAppName(this) +"-星座运势情感问答社区"
        }
        // The task runs once, 1000 ms later, on the Timer's own thread; it cancels the timer and
        // moves all work to the UI thread.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                runOnUiThread {
                    // Without storage permission nothing is saved: a toast asks the user to enable
                    // it and the loading state is cleared.
                    if (ContextCompat.checkSelfPermission(this@TarotResultByIMActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        AbScreenUtils.showToast(this@TarotResultByIMActivity,"请先前往设置开启文件存储权限！")
                        findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                        return@runOnUiThread
                    }
                    // The file name is "dice_" plus the current epoch milliseconds plus ".png";
                    // saveImage runs on the UI thread.
                    val path = ViewConvertBitmapUtils.saveImage(this@TarotResultByIMActivity, "dice_" + Date().time + ".png", view)
                    // A null or empty path is treated as a failed save.
                    if (path.isNullOrEmpty()) {
                        // This code already runs on the UI thread, so the nested runOnUiThread
                        // runs its block right away.
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                                AbScreenUtils.showToast(this@TarotResultByIMActivity, "图片保存失败！")
                            }
                        })
                    } else {
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                                if(isSaveImgClick){
                                    AbScreenUtils.showToast(this@TarotResultByIMActivity, "图片保存成功！")
                                }else if(ChatActivity.instance!=null&&!(ChatActivity.instance?.isFinishing!!&&ChatActivity.instance?.isDestroyed!!)) {
                                    // The path is stored on the chat activity before
                                    // sendMediaMessage is called with TYPE_IMG and false.
                                    ChatActivity.instance?.imgFilePath = path
                                    ChatActivity.instance?.sendMediaMessage(Message.TYPE_IMG, false)
                                    finish()
                                }
                                // Logged for both the save and the send cases.
                                Log.e(TAG, "保存图片path：" + path)
                            }
                        })
                    }
                }
            }
        }, 1000)
    }


    /**
     * 展示占卜结果
     */
    fun setData(){
        // These fill the on-screen views from the same three card_info entries that savePicData
        // puts into its offscreen copy.
        findViewById<TextView>(R.id.tv_leftTxt).text = cardInfoBean.card_info?.get(0)?.card_des
        findViewById<TextView>(R.id.tv_middleTxt).text = cardInfoBean.card_info?.get(1)?.card_des
        findViewById<TextView>(R.id.tv_rightTxt).text = cardInfoBean.card_info?.get(2)?.card_des
        findViewById<TextView>(R.id.top_title).text = cardInfoBean.card_info?.get(0)?.card_des
        findViewById<TextView>(R.id.middle_title).text = cardInfoBean.card_info?.get(1)?.card_des
        findViewById<TextView>(R.id.bottom_title).text = cardInfoBean.card_info?.get(2)?.card_des
        findViewById<TextView>(R.id.top_desc).text = cardInfoBean.card_info?.get(0)?.card_text
        findViewById<TextView>(R.id.middle_desc).text = cardInfoBean.card_info?.get(1)?.card_text
        findViewById<TextView>(R.id.bottom_desc).text = cardInfoBean.card_info?.get(2)?.card_text
        // The expert name gets a fixed prefix, and an empty or "null" name is shown as it is.
        findViewById<TextView>(R.id.tv_tarot_name).text = "问问"+expert_name
        val options: RequestOptions = RequestOptions.bitmapTransform(RoundedCorners(15))
        // The avatar is cropped to a circle, with the head drawable used as placeholder and on
        // error.
        Glide.with(this).load(expert_avatar).placeholder(R.drawable.head).error(R.drawable.head)
            .apply(  RequestOptions.bitmapTransform(CircleCrop()))
            .into( findViewById(R.id.iv_tarot_avatar))
        // The card images load the same way as in savePicData, using the shared rounded-corner
        // options.
        Glide.with(this).load("http://toolres.cardhost.example/tarot/tarot-app/images/card/" + cardInfoBean.card_info?.get(0)?.card_str + ".jpg")
                .placeholder(R.drawable.pai_shibai).error(R.drawable.pai_shibai)
                .apply(options).into(findViewById(R.id.iv_leftImg))
        Glide.with(this).load("http://toolres.cardhost.example/tarot/tarot-app/images/card/" + cardInfoBean.card_info?.get(1)?.card_str + ".jpg")
                .placeholder(R.drawable.pai_shibai).error(R.drawable.pai_shibai)
                .apply(options).into(findViewById(R.id.iv_middleImg))
        Glide.with(this).load("http://toolres.cardhost.example/tarot/tarot-app/images/card/" + cardInfoBean.card_info?.get(2)?.card_str + ".jpg")
                .placeholder(R.drawable.pai_shibai).error(R.drawable.pai_shibai)
                .apply(options).into(findViewById(R.id.iv_rightImg))
    }

}
