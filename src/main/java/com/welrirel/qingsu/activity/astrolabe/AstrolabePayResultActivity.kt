/*
 * Shows the result screen after an astrology chart purchase, for either a single chart or a
 * two-person chart. launch packs a question, a JSON-serialized AstrolabeDrawInfoReq and a type
 * into an Intent. initView reads these back through getIntentData, then setUIData fills the
 * matching layout and starts one network request. Every request callback switches to the UI thread
 * and calls showAstroView, which sorts the planet data and hands it to a RealAstrolabeView, or
 * draws a bundled JSON chart when no response is available. The back button closes this screen
 * together with any open answer screens.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.pritevo.tarottalent.bean.GetAstrolabeDataBeanResp
import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq
import com.welrirel.qingsu.customview.RealAstrolabeView
import com.welrirel.qingsu.utils.GetJsonDataUtil
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.android.synthetic.main.activity_astrolabe_pay_result.*

class AstrolabePayResultActivity : BaseActivity() {
    // These fields live on the class rather than the instance, so each new
    // AstrolabePayResultActivity overwrites the values for every other one.
    companion object {
        val TAG: String = AstrolabePayResultActivity::class.java.simpleName
        var question_des: String? = null
        var card_str: String? = null
        var beanReqStr: String? = null
        var type: Int = 0 //0 单人盘，1 合盘

        /**
         * launch and getIntentData must use these same keys, or the extras are read back as null
         * or 0.
         */
        var ASTRO_SINGLE_QUESTION_DES_KEY: String = "ASTRO_SINGLE_QUESTION_DES_KEY"
        var ASTRO_DREW_INFO_REQ_KEY: String = "ASTRO_DREW_INFO_REQ_KEY"
        var ASTRO_TYPE_KEY: String = "ASTRO_TYPE_KEY"


        /**
         * astrolabeDrawInfoReq is JSON text, not an object; getIntentData parses it with Gson, so
         * it must be a serialized AstrolabeDrawInfoReq. A type other than 0 or 1 matches neither
         * branch in setUIData, so neither layout is filled.
         */
        fun launch(
            context: Context,
            questionDes: String,
            astrolabeDrawInfoReq: String,
            type: Int
        ) {
            val intent = Intent(context, AstrolabePayResultActivity::class.java)
            intent.putExtra(ASTRO_SINGLE_QUESTION_DES_KEY, questionDes)
            intent.putExtra(ASTRO_DREW_INFO_REQ_KEY, astrolabeDrawInfoReq)
            intent.putExtra(ASTRO_TYPE_KEY, type)

            context.startActivity(intent)
        }
    }

    // Starts as an empty request and is replaced by the parsed intent payload before setUIData
    // reads it.
    var astrolabeDrawInfoReq: AstrolabeDrawInfoReq = AstrolabeDrawInfoReq()

    override fun getContentView(): Int {
        return R.layout.activity_astrolabe_pay_result
    }

    // getIntentData must run before setUIData, because setUIData reads type, question_des and
    // astrolabeDrawInfoReq.
    override fun initView(savedInstanceState: Bundle?) {
        title_bar.findViewById<ImageView>(R.id.iv_back_astrolabe).setOnClickListener(this)

        getIntentData()

        setUIData()
    }

    // A tap is dropped when Global.isFastClick(500L) returns true. Back finishes this screen, then
    // each answer activity whose static instance passes Global.isActivityEnable, so the user does
    // not land back in the answer flow.
    override fun onClick(v: View) {
        if (!Global.isFastClick(500L)) {
            when (v) {

                title_bar.findViewById<ImageView>(R.id.iv_back_astrolabe) -> {
                    finish()
                    if (Global.isActivityEnable(AstrolabeSingleAnswerActivity.instance)) {
                        AstrolabeSingleAnswerActivity.instance?.finish()
                        Log.i(TAG, "-----AstrolabeSingleAnswerActivity-----finish")
                    }
                    if (Global.isActivityEnable(AstrolabeSingleAnswerDetailActivity.instance)) {
                        AstrolabeSingleAnswerDetailActivity.instance?.finish()
                        Log.i(TAG, "-----AstrolabeSingleAnswerDetailActivity-----finish")
                    }
                    if (Global.isActivityEnable(AstrolabeCoupleAnswerActivity.instance)) {
                        AstrolabeCoupleAnswerActivity.instance?.finish()
                        Log.i(TAG, "-----AstrolabeCoupleAnswerActivity-----finish")
                    }
                    if (Global.isActivityEnable(AstrolabeCoupleAnswerDetailActivity.instance)) {
                        AstrolabeCoupleAnswerDetailActivity.instance?.finish()
                        Log.i(TAG, "-----AstrolabeCoupleAnswerDetailActivity-----finish")
                    }

                }
            }
        }
    }

    // No loading happens here; the chart request starts from setUIData during initView.
    override fun initData() {

    }

    private fun getIntentData() {
        question_des = intent.getStringExtra(ASTRO_SINGLE_QUESTION_DES_KEY)
        // If the extra is missing, type defaults to 0, so the single-chart layout is shown.
        type = intent.getIntExtra(ASTRO_TYPE_KEY, 0)
        beanReqStr = intent.getStringExtra(ASTRO_DREW_INFO_REQ_KEY)
        astrolabeDrawInfoReq = Gson().fromJson(beanReqStr, AstrolabeDrawInfoReq::class.java)
        Log.i(
            TAG,
            "-----astrolabeDrawInfoReq-----$astrolabeDrawInfoReq"
        )

        // user_str is copied into card_str; nothing else in this file reads card_str.
        card_str = astrolabeDrawInfoReq.user_str
    }

    // The request starts before the views are filled, but its result is drawn later through
    // runOnUiThread, so the text set below is not raced.
    private fun setUIData() {
        when (type) {
            0 -> {
                getSingleDrawInfoData()
                ll_single.visibility = View.VISIBLE
                ll_couple.visibility = View.GONE

                tv_nick_name_single.text = astrolabeDrawInfoReq.name
                tv_single_question.text = question_des
                AstrolabeCoupleActivity.setAvatar(
                    this,
                    iv_avatar_single,
                    astrolabeDrawInfoReq
                )
                // sex 1 shows 男 (male), and any other value shows 女 (female); for example, sex = 2
                // gives "档案(女)".
                tv_single_title.text = "档案(${if (astrolabeDrawInfoReq.sex == 1) "男" else "女"})"
                tv_single_info.text =
                    ("名字：${astrolabeDrawInfoReq.name}\n出生地点：${astrolabeDrawInfoReq.birth_area}\n生日：${astrolabeDrawInfoReq.birthday}")
            }
            1 -> {
                getCoupleDrawInfoData()
                ll_single.visibility = View.GONE
                ll_couple.visibility = View.VISIBLE

                layout_couple_select.findViewById<TextView>(R.id.tv_nick_name_left).text = astrolabeDrawInfoReq.name
                layout_couple_select.findViewById<TextView>(R.id.tv_nick_name_right).text = astrolabeDrawInfoReq.name1

                tv_couple_question.text = question_des

                tv_left_couple_title.text =
                    "档案(${if (astrolabeDrawInfoReq.sex == 1) "男" else "女"})"
                tv_left_couple_info.text =
                    ("名字：${astrolabeDrawInfoReq.name}\n出生地点：${astrolabeDrawInfoReq.birth_area}\n生日：${astrolabeDrawInfoReq.birthday}")

                tv_right_couple_title.text =
                    "档案(${if (astrolabeDrawInfoReq.sex1 == 1) "男" else "女"})"
                tv_right_couple_info.text =
                    ("名字：${astrolabeDrawInfoReq.name1}\n出生地点：${astrolabeDrawInfoReq.birth_area1}\n生日：${astrolabeDrawInfoReq.birthday1}")


                // The left avatar comes from setAvatar using the whole request, while the right
                // avatar is chosen below from archive_id1 and sex1.
                AstrolabeCoupleActivity.setAvatar(
                    this,
                    layout_couple_select.findViewById<CircleImageView>(R.id.iv_avatar_left),
                    astrolabeDrawInfoReq
                )
                // If archive_id1 is -1, the right avatar keeps its layout default. If it is 0,
                // Glide loads Global.USER_AVATAR, using head_moren as both placeholder and error
                // image. Any other id shows a fixed icon: the man icon when sex1 is 1, otherwise
                // the woman icon.
                if (astrolabeDrawInfoReq.archive_id1 != -1) {
                    if (astrolabeDrawInfoReq.archive_id1 == 0) {
                        Glide.with(this).load(Global.USER_AVATAR)
                            .placeholder(R.drawable.head_moren).error(R.drawable.head_moren)
                            .into(layout_couple_select.findViewById<CircleImageView>(R.id.iv_avatar_right))
                    } else {
                        if (astrolabeDrawInfoReq.sex1 == 1) {
                            layout_couple_select.findViewById<CircleImageView>(R.id.iv_avatar_right).setImageResource(R.drawable.icon_astro_man)
                        } else {
                            layout_couple_select.findViewById<CircleImageView>(R.id.iv_avatar_right).setImageResource(R.drawable.icon_astro_women)
                        }
                    }
                }
            }
        }
    }

    // Sends birthday, birth_area, name and sex. Each of the three outcomes ends in showAstroView
    // on the UI thread; failure and expired login pass null, so the bundled chart is drawn
    // instead.
    fun getSingleDrawInfoData() {
        HttpUtils.getSingleDrawInfo(
            this,
            astrolabeDrawInfoReq.birthday,
            astrolabeDrawInfoReq.birth_area,
            astrolabeDrawInfoReq.name,
            astrolabeDrawInfoReq.sex,
            object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            // The cast requires HttpUtils to deliver a GetAstrolabeDataBeanResp on
                            // success; any other type throws ClassCastException here on the UI
                            // thread.
                            val resp: GetAstrolabeDataBeanResp = data as GetAstrolabeDataBeanResp
                            showAstroView(
                                realAstrolabeView_single,
                                resp,
                                type
                            )
                        }
                    })
                }

                override fun onFail() {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            showAstroView(
                                realAstrolabeView_single,
                                null,
                                type
                            )
                        }
                    })
                }

                override fun onLoginExpired() {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            showAstroView(
                                realAstrolabeView_single,
                                null,
                                type
                            )
                        }
                    })
                }
            })
    }

    // Same flow as the single-chart request, but the whole request object is passed and the result
    // goes to realAstrolabeView_couple.
    fun getCoupleDrawInfoData() {
        HttpUtils.getCoupleDrawInfo(this, astrolabeDrawInfoReq, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        val resp: GetAstrolabeDataBeanResp = data as GetAstrolabeDataBeanResp
                        showAstroView(
                            realAstrolabeView_couple,
                            resp,
                            type
                        )
                    }
                })


            }

            override fun onFail() {

                runOnUiThread {
                    showAstroView(
                        realAstrolabeView_couple,
                        null,
                        type
                    )
                }
            }

            override fun onLoginExpired() {
                runOnUiThread {
                    showAstroView(
                        realAstrolabeView_couple,
                        null,
                        type
                    )
                }
            }

        })
    }

    // planet_data is sorted in place by its elements' natural ordering before drawing, and the
    // resulting key order is logged. Server data is drawn with the caller's type; the fallback
    // path ignores it.
    fun showAstroView(
        realAstrolabeView: RealAstrolabeView,
        resp: GetAstrolabeDataBeanResp?,
        type: Int
    ) {
        if (resp != null) {
            resp.data.planet_data.sort()

            for (data in resp.data.planet_data) {
                Log.i(
                    AstrolabeAskActivity.TAG,
                    "---排序后的行星数据---key---${data.key}"
                )
            }
            realAstrolabeView.setData(resp.data, type)
        } else {
            // no data from the server: fall back to the bundled sample chart
            val json: String =
                GetJsonDataUtil.getJson(this, "astrolabe_data.json")
            // The fallback parses the text that GetJsonDataUtil.getJson returns for
            // astrolabe_data.json, and this local resp shadows the null parameter.
            val resp = Gson().fromJson(json, GetAstrolabeDataBeanResp::class.java)

            resp.data.planet_data.sort()

            for (data in resp.data.planet_data) {
                Log.i(
                    AstrolabeAskActivity.TAG,
                    "---排序后的行星数据---key---${data.key}"
                )

            }

            // The fallback chart is always drawn with type 0, so even the couple view gets
            // single-chart mode when no server data arrived.
            realAstrolabeView.setData(resp.data, 0)
        }
    }

}
