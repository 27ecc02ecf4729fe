/*
 * Shows a two-person astrolabe result screen. It reads a JSON request from the launching intent
 * and sends two HttpUtils requests: one for the chart drawing data and one for the couple
 * analysis. Their callbacks fill the chart view, the score texts and the details list. When the
 * drawing request fails, a bundled astrolabe_data.json chart is drawn and the request is retried
 * after 3 seconds, again on each failure. The companion's beanReqStr is shared with the ask and
 * detail screens, and instance tracks the live activity.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.pritevo.tarottalent.bean.GetAstrolabeDataBeanResp
import com.welrirel.qingsu.R
import com.welrirel.qingsu.adapter.AstrolabeCoupleNatalAnswerAdapter
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.AstrolabeCoupleBean
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq
import com.welrirel.qingsu.customview.RealAstrolabeView
import com.welrirel.qingsu.utils.GetJsonDataUtil
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import kotlinx.android.synthetic.main.activity_astrolabe_couple_answer.*

/**
 * 双盘解答页面
 */
class AstrolabeCoupleAnswerActivity : BaseActivity() {
    var coupleNatalAnswerAdapter: AstrolabeCoupleNatalAnswerAdapter? = null
    // Replaced in getIntentData by the request parsed from the intent; its user_str is filled in
    // later from the analysis response.
    var astrolabeDrawInfoReq = AstrolabeDrawInfoReq()

    // The adapter holds this same list, so it is cleared and refilled in place rather than
    // reassigned.
    var detailsList: java.util.ArrayList<AstrolabeCoupleBean.DataBean.DetailsBean> = ArrayList()
    var astrolabeCoupleBean = AstrolabeCoupleBean.DataBean()

    // Chart type passed to showAstroView for server data; the bundled fallback chart is always
    // drawn with type 0 instead.
    var type = 1

    // Holds every pending retry, so onDestroy can cancel them together.
    private val retryHandler = Handler()

    override fun onDestroy() {
        // The null token removes all queued runnables, so no 3-second retry fires after the screen
        // is gone.
        retryHandler.removeCallbacksAndMessages(null)
        // Identity check, so a newer screen that has already taken over the static reference is
        // not cleared.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }


    override fun getContentView(): Int {
        return R.layout.activity_astrolabe_couple_answer
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // getIntentData parses the request and starts both network calls, so it must run before
        // setUIData, which reads the parsed fields.
        instance = this
        getIntentData()
        iv_back_astrolabe_answer.setOnClickListener(this)

        btn_go_to_ask.setOnClickListener(this)
        rl_goto_ask.setOnClickListener(this)

        iv_avatar_right.setOnClickListener(this)
        initRecyclerView()
        setUIData()
    }


    override fun onClick(v: View) {
        // A click that Global.isFastClick(500) flags is dropped before any branch runs.
        if (Global.isFastClick(500)) return
        if (v === iv_back_astrolabe_answer) {
            finish()
        } else if (v === rl_goto_ask || v === btn_go_to_ask) {
            Log.i(TAG, "去提问")
            Log.i(TAG, "-----双盘beanReqStr-----$beanReqStr")
            val question = tv_question.text.toString()
            // Until getCoupleAstrolabe succeeds, beanReqStr is the raw intent string without
            // user_str; afterwards it is the re-serialized request.
            AstrolabeAskActivity.launch(this, question,
                beanReqStr!!, type)
        } else if (v === iv_avatar_right) { //选择右侧档案
            Log.i(TAG, "选择档案")
        }
    }


    fun getIntentData() {
        beanReqStr = intent.getStringExtra(ASTRO_DREW_INFO_REQ_KEY)
        create_record = intent.getIntExtra(ASTRO_DREW_CREATE_RECORD_KEY, 0)
        astrolabeDrawInfoReq =
            Gson().fromJson(beanReqStr, AstrolabeDrawInfoReq::class.java)
        Log.i(TAG, "-----astrolabeDrawInfoReq-----$astrolabeDrawInfoReq")
        getCoupleDrawInfoData()
        getCoupleAstrolabe()
    }

    fun setUIData() {
        tv_nick_name_left.text = astrolabeDrawInfoReq.name
        tv_nick_name_right.text = astrolabeDrawInfoReq.name1
        setAvatar(iv_avatar_left,astrolabeDrawInfoReq.avatar,astrolabeDrawInfoReq.archive_id,astrolabeDrawInfoReq.sex)
        setAvatar(iv_avatar_right, astrolabeDrawInfoReq.avatar1, astrolabeDrawInfoReq.archive_id1, astrolabeDrawInfoReq.sex1);
    }


    /**
     * 设置头像
     * @param iv_avatar 头像控件
     * @param avatar 头像地址
     * @param archive_id 档案id(等于0且有头像地址时加载头像地址)
     * @param sex 用户性别（1 男）
     */
    fun setAvatar(iv_avatar: ImageView, avatar: String, archive_id: Int, sex: Int) {
        // The URL is loaded only for archive_id 0 with a non-empty avatar. For example, archive_id
        // 5 with a URL and sex 1 shows the man icon, and sex 2 shows the women icon.
        if (archive_id == 0 && !TextUtils.isEmpty(avatar)) {
            // Memory and disk caching are both skipped, so the image is fetched again on every
            // call; a failed load shows head_moren.
            Glide.with(this).load(avatar).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.head_moren).into(iv_avatar)
        } else if (sex == 1) {
            iv_avatar.setImageResource(R.drawable.icon_astro_man)
        } else {
            iv_avatar.setImageResource(R.drawable.icon_astro_women)
        }
    }

    companion object {
        /**
         * Static, so the value outlives this activity and is read by the ask and detail screens
         * through their launch arguments.
         */
        var beanReqStr: String? = null
        var create_record = 0
        val TAG: String = AstrolabeCoupleAnswerActivity::class.java.simpleName
        var ASTRO_DREW_INFO_REQ_KEY = "ASTRO_DREW_INFO_REQ_KEY"
        var ASTRO_DREW_CREATE_RECORD_KEY = "ASTRO_DREW_CREATE_RECORD_KEY"
        var instance: AstrolabeCoupleAnswerActivity? = null
        /**
         * createRecord arrives as an intent extra and is forwarded unchanged to
         * getCoupleAstrolabe.
         */
        fun launch(context: Context, astrolabeDrawInfoReq: String, createRecord: Int) {
            val starter: Intent =
                Intent(context, AstrolabeCoupleAnswerActivity::class.java)
                    .putExtra(ASTRO_DREW_INFO_REQ_KEY, astrolabeDrawInfoReq)
                    .putExtra(ASTRO_DREW_CREATE_RECORD_KEY, createRecord)
            context.startActivity(starter)
        }
    }


    private fun initRecyclerView() {
        coupleNatalAnswerAdapter = AstrolabeCoupleNatalAnswerAdapter(detailsList, this)
        details_recycler_view.layoutManager = LinearLayoutManager(this)
        // The clicked details entry is serialized with Gson and passed, together with the current
        // beanReqStr, to the detail screen.
        coupleNatalAnswerAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = detailsList[position]
            val datailsStr = Gson().toJson(bean)
            Log.i(TAG, "-----beanReqStr-----$beanReqStr")
            Log.i(TAG, "-----datailsStr-----$datailsStr")
            AstrolabeCoupleAnswerDetailActivity.launch(
                this,
                beanReqStr!!, datailsStr
            )
        }
        details_recycler_view!!.isNestedScrollingEnabled = false
        details_recycler_view!!.adapter = coupleNatalAnswerAdapter
    }


    /**
     * 获取星盘绘制信息数据
     */
    fun getCoupleDrawInfoData() {
        HttpUtils.getCoupleDrawInfo(this, astrolabeDrawInfoReq, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                // The UI work is posted through runOnUiThread because it touches views.
                runOnUiThread {
                    val astrolabeDataBeanResp: GetAstrolabeDataBeanResp =
                        data as GetAstrolabeDataBeanResp

                    showAstroView(realAstrolabeView_couple, astrolabeDataBeanResp, type)

                }
            }

            override fun onFail() {
                runOnUiThread {
                    // On failure the bundled sample chart is drawn first, then a retry is
                    // scheduled. On login expiry below, only the sample is drawn and nothing is
                    // retried.
                    showAstroView(realAstrolabeView_couple, null, type)
                    dalayRequst()
                }
            }

            override fun onLoginExpired() {
                runOnUiThread {
                    showAstroView(realAstrolabeView_couple, null, type)
                }
            }
        })
    }

    /**
     * 获取双盘解析
     */
    fun getCoupleAstrolabe() {
        Log.i(TAG, "-----astrolabeDrawInfoReq-----$astrolabeDrawInfoReq")
        HttpUtils.getCoupleAstrolabe(
            this,
            astrolabeDrawInfoReq,
            create_record,
            object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    runOnUiThread {
                        val bean: AstrolabeCoupleBean.DataBean =
                            data as AstrolabeCoupleBean.DataBean
                        astrolabeCoupleBean = bean
                        // The !! throws if the response has no user_str. The request is then
                        // re-serialized so later navigation carries the new user_str.
                        astrolabeDrawInfoReq.user_str = bean.user_str!!
                        beanReqStr = Gson().toJson(astrolabeDrawInfoReq)
                        // For example, a score of "85" shows "合盘契合度：85分" here and "85" in the
                        // centre text.
                        tv_couple_score.text = "合盘契合度：" + bean.score + "分"
                        tv_center_score.text = bean.score
                        tv_top_title.text = bean.tacit_degree
                        tv_top_desc.text = bean.tacit_desc
                        // Clearing and then adding keeps the adapter's list reference. The !! on
                        // details throws if the response omits it.
                        detailsList.clear()
                        detailsList.addAll(bean.details!!)
                        coupleNatalAnswerAdapter?.notifyDataSetChanged()

                    }
                }

                override fun onFail() {

                }

                override fun onLoginExpired() {

                }
            })
    }


    /**
     * 3秒后重新获取星盘绘制信息数据
     */
    fun dalayRequst() {
        // No retry is scheduled once the activity is finishing or destroyed, which ends the retry
        // loop.
        if (isFinishing || isDestroyed) return
        // retryHandler is created with the activity on the main thread, so the retry also runs
        // on the main thread.
        retryHandler.postDelayed(Runnable {
            getCoupleDrawInfoData()
        }, 3000)
    }

    /**
     * 显示星盘图
     */
    fun showAstroView(
        realAstrolabeView: RealAstrolabeView,
        resp: GetAstrolabeDataBeanResp?,
        type: Int
    ) {
        if (resp != null) {
            val planetList = resp.data.planet_data
            // Sorts in place using the elements' own ordering, before the view reads planet_data.
            planetList!!.sort()
            for (item in resp.data.planet_data) {
                Log.i(AstrolabeSingleActivity.TAG, "---排序后的行星数据---key---" + item.key)
            }
            realAstrolabeView.setData(resp.data, type)
        } else {
            // Fallback path: the chart is parsed from the bundled asset file and drawn with type
            // 0, whatever type the caller passed.
            val json: String = GetJsonDataUtil.getJson(this, "astrolabe_data.json")
            val parsedData: GetAstrolabeDataBeanResp =
                Gson().fromJson(json, GetAstrolabeDataBeanResp::class.java)
            val planetList = parsedData.data.planet_data
            planetList!!.sort()
            for (item in parsedData.data.planet_data) {
                Log.i(AstrolabeSingleActivity.TAG, "---排序后的行星数据---key---" + item.key)
            }
            realAstrolabeView.setData(parsedData.data, 0)
        }
    }
}
