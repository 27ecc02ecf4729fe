/*
 * Displays a single-person astrolabe reading built from a JSON request passed in the launching
 * intent. initView parses that JSON into astrolabeDrawInfoReq and fires
 * HttpUtils.getSingleAstrolabe. The success callback fills the eight planet labels, the element
 * text, four element percentages with their bars, the centre image and the planet list. The
 * callback also writes the returned user_str into the request and re-serialises it into the
 * companion-held beanReqStr, which the detail and ask screens then receive. Because beanReqStr and
 * instance live in the companion, they are shared by every instance of this screen.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.welrirel.qingsu.R
import com.welrirel.qingsu.adapter.AstrolabeSingleNatalAnswerAdapter
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq
import com.welrirel.qingsu.bean.AstrolabeSingleBean
import com.welrirel.qingsu.customview.VerticalProgressBar
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ResourceUtils

/**
 * 生成星盘后的答案
 */
class AstrolabeSingleAnswerActivity : BaseActivity(), View.OnClickListener {
    /**
     * Nullable because the callback reaches it through a safe call; it is only created in
     * initRecyclerView.
     */
    var singleNatalAnswerAdapter: AstrolabeSingleNatalAnswerAdapter? = null

    /**
     * Starts empty and is replaced by the network result, so labels set before the reply come from
     * this placeholder.
     */
    var astrolabeSingleBean = AstrolabeSingleBean.DataBean()
    /**
     * The same list object is handed to the adapter, so refreshing means mutating it in place and
     * notifying, never reassigning it.
     */
    var planetDataList = ArrayList<AstrolabeSingleBean.DataBean.PlanetBean>()
    var astrolabeDrawInfoReq = AstrolabeDrawInfoReq()
    /**
     * Forwarded unchanged to AstrolabeAskActivity; nothing shown here changes it from 0.
     */
    var type = 0

    companion object {
        val TAG: String = AstrolabeSingleAnswerActivity::class.java.simpleName
        /**
         * Points at the live screen between initView and onDestroy.
         */
        var instance: AstrolabeSingleAnswerActivity? = null
        var birthday: String? = null
        var birth_area: String? = null
        var name: String? = null
        var sex: Int = 3

        // 星盘请求体的JSON，拿到user_str后会更新
        var beanReqStr: String? = null
        var ASTRO_SINGLE_BIRTHDAY_KEY = "ASTRO_SINGLE_BIRTHDAY_KEY"
        var ASTRO_SINGLE_BIRTH_AREA_KEY = "ASTRO_SINGLE_BIRTH_AREA_KEY"
        var ASTRO_SINGLE_NAME_KEY = "ASTRO_SINGLE_NAME_KEY"
        var ASTRO_DREW_INFO_REQ_KEY = "ASTRO_DREW_INFO_REQ_KEY"

        /**
         * Callers pass the request already serialised as JSON; getIntentData reads it back under
         * the same key.
         */
        fun launch(context: Context, astrolabeDrawInfoReq: String) {
            val intent = Intent(context, AstrolabeSingleAnswerActivity::class.java)
            intent.putExtra(ASTRO_DREW_INFO_REQ_KEY, astrolabeDrawInfoReq)
            context.startActivity(intent)
        }

    }

    override fun getContentView(): Int {
        return R.layout.activity_astrolabe_single_answer
    }

    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        // getIntentData must run before the title is set, because it replaces astrolabeDrawInfoReq
        // with the parsed request that supplies the name.
        instance = this
        getIntentData()

        val view = findViewById<ImageView>(R.id.iv_back_astrolabe_answer)
        view.setOnClickListener(this)
        var titleView = findViewById<TextView>(R.id.tv_title_centerTx)
        titleView.text = astrolabeDrawInfoReq!!.name + '的' + "星盘解读"

        findViewById<RelativeLayout>(R.id.rl_goto_ask).setOnClickListener(this)
        findViewById<Button>(R.id.btn_go_to_ask).setOnClickListener(this)

        // The request is asynchronous, so the adapter built here exists before the result arrives
        // and can be notified from the callback.
        initRecyclerView()
        setUIData()

    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check stops an older screen's late destruction from clearing the reference
        // to a newer one.
        if (instance === this) {
            instance = null
        }
    }

    fun getIntentData() {
        // Stored in the companion so that the click handlers forward it; it is overwritten once
        // user_str is known.
        beanReqStr = intent.getStringExtra(ASTRO_DREW_INFO_REQ_KEY)
        astrolabeDrawInfoReq = Gson().fromJson<AstrolabeDrawInfoReq>(beanReqStr, AstrolabeDrawInfoReq::class.java)
        Log.i(TAG, "-----astrolabeDrawInfoReq-----" + astrolabeDrawInfoReq)
        getSingleAstrolabeData()
    }

    private fun setUIData() {
        findViewById<TextView>(R.id.tv_left_top).text = astrolabeSingleBean.planet?.get(0)?.name + astrolabeSingleBean.planet?.get(0)?.astro_name
        findViewById<TextView>(R.id.tv_top).text = astrolabeSingleBean.planet?.get(1)?.name + astrolabeSingleBean.planet?.get(1)?.astro_name
        findViewById<TextView>(R.id.tv_right_top).text = astrolabeSingleBean.planet?.get(2)?.name + astrolabeSingleBean.planet?.get(2)?.astro_name
        findViewById<TextView>(R.id.tv_right).text = astrolabeSingleBean.planet?.get(3)?.name + astrolabeSingleBean.planet?.get(3)?.astro_name
        findViewById<TextView>(R.id.tv_right_bottom).text = astrolabeSingleBean.planet?.get(4)?.name + astrolabeSingleBean.planet?.get(4)?.astro_name
        findViewById<TextView>(R.id.tv_bottom).text = astrolabeSingleBean.planet?.get(5)?.name + astrolabeSingleBean.planet?.get(5)?.astro_name
        findViewById<TextView>(R.id.tv_left_bottom).text = astrolabeSingleBean.planet?.get(6)?.name + astrolabeSingleBean.planet?.get(6)?.astro_name
        findViewById<TextView>(R.id.tv_left).text = astrolabeSingleBean.planet?.get(7)?.name + astrolabeSingleBean.planet?.get(7)?.astro_name

        findViewById<TextView>(R.id.tv_element_name).text = astrolabeSingleBean.element?.element_name
        findViewById<TextView>(R.id.tv_element_content).text = astrolabeSingleBean.element?.content
    }

    private fun initRecyclerView() {
        singleNatalAnswerAdapter = AstrolabeSingleNatalAnswerAdapter(planetDataList, this)
        val recyclerView = findViewById<RecyclerView>(R.id.natal_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Each row is serialised from planetDataList at the clicked position and sent together
        // with the current request JSON.
        singleNatalAnswerAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = planetDataList[position]
            val json = Gson().toJson(bean)
            AstrolabeSingleAnswerDetailActivity.launch(this, beanReqStr!!, json)
        }
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = singleNatalAnswerAdapter
    }

    override fun onClick(v: View?) {
        // Returns early when Global.isFastClick reports a click within 500 ms, so repeated taps do
        // not open a screen twice.
        if (Global.isFastClick(500L)) return
        // Each branch compares the clicked view against the result of a fresh lookup of the same
        // id.
        when (v) {
            findViewById<ImageView>(R.id.iv_back_astrolabe_answer) -> {
                finish()
            }
            findViewById<RelativeLayout>(R.id.rl_goto_ask),
            findViewById<Button>(R.id.btn_go_to_ask) -> {
                Log.i(TAG, "-----去提问-----" + beanReqStr)
                // Passes the text currently shown in tv_question as the question.
                AstrolabeAskActivity.launch(this, findViewById<TextView>(R.id.tv_question).text.toString(), beanReqStr!!, type)
            }

        }
    }

    fun getSingleAstrolabeData() {
        HttpUtils.getSingleAstrolabe(this, astrolabeDrawInfoReq!!.birthday, astrolabeDrawInfoReq!!.birth_area, astrolabeDrawInfoReq!!.name, astrolabeDrawInfoReq!!.sex,
            object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    runOnUiThread {
                        // The callback result arrives as Any? and is cast to the expected bean
                        // type.
                        val bean: AstrolabeSingleBean.DataBean = data as AstrolabeSingleBean.DataBean
                        Log.i(TAG, "-----getSingleAstrolabeData-----planet-----" + bean.planet)
                        Log.i(TAG, "-----getSingleAstrolabeData-----user_str-----" + bean.user_str)
                        astrolabeSingleBean = bean

                        // 点击某行星后返回数据用的请求体
                        setUIData()
                        // The request now carries the server's user_str, and beanReqStr is rebuilt
                        // from it so later launches include that value.
                        astrolabeDrawInfoReq!!.user_str = bean.user_str!!
                        beanReqStr = Gson().toJson(astrolabeDrawInfoReq)

                        // Builds the drawable name from the lowercased value, for example "Leo"
                        // becomes "leo_zhong_astro".
                        ResourceUtils.setDrawableWithName(this@AstrolabeSingleAnswerActivity, findViewById<ImageView>(R.id.iv_center_astrolabe),
                            astrolabeSingleBean.astrolabe?.value?.toLowerCase() + "_zhong_astro")

                        // Indices 0 to 3 map to fire, soil, wind and water; a value of "25" shows
                        // as "25%" and sets that bar to 25.
                        val percentage = astrolabeSingleBean.element?.percentage!!
                        findViewById<TextView>(R.id.tv_fire).text = percentage[0] + "%"
                        findViewById<TextView>(R.id.tv_soil).text = percentage[1] + "%"
                        findViewById<TextView>(R.id.tv_wind).text = percentage[2] + "%"
                        findViewById<TextView>(R.id.tv_water).text = percentage[3] + "%"

                        findViewById<VerticalProgressBar>(R.id.fire_progress).setProgress(percentage[0].toInt(), resources.getColor(R.color.color_fire))
                        findViewById<VerticalProgressBar>(R.id.soil_progress).setProgress(percentage[1].toInt(), resources.getColor(R.color.color_soil))
                        findViewById<VerticalProgressBar>(R.id.wind_progress).setProgress(percentage[2].toInt(), resources.getColor(R.color.color_wind))
                        findViewById<VerticalProgressBar>(R.id.water_progress).setProgress(percentage[3].toInt(), resources.getColor(R.color.color_water))

                        // Clearing before addAll replaces rather than appends, so a repeated
                        // response does not duplicate rows.
                        planetDataList.clear()
                        planetDataList.addAll(bean.planet!!)
                        singleNatalAnswerAdapter?.notifyDataSetChanged()
                    }
                }

                // On failure or expired login nothing changes, so the screen keeps the content set
                // before the request.
                override fun onFail() {}
                override fun onLoginExpired() {}
            })

    }
}
