/*
 * Shows the detail of one chart item in two paired columns, one planet and sign on each side, plus
 * a list of questions the user can ask about it. initView parses the two JSON extras that launch()
 * puts on the Intent, fills the texts and images, builds a horizontal tab list and a vertical
 * question list, and then requests the questions from the server. The response is kept in
 * questionDataList, and kindStrList gets the first question of each question_kind as its tabs.
 * Selecting a tab filters questionDataList into showQuestionListData, and tapping a question opens
 * AstrolabeAskActivity.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.welrirel.qingsu.R
import com.welrirel.qingsu.adapter.AstrolabeAnswerDetailKindAdapter
import com.welrirel.qingsu.adapter.AstrolabeAnswerDetailQuestionAdapter
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.AstroQuestionListBean
import com.welrirel.qingsu.bean.AstrolabeCoupleBean
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ResourceUtils
import kotlinx.android.synthetic.main.activity_astrolabe_couple_answer_detail.*
import java.util.Locale

//本命合盘回答详情
class AstrolabeCoupleAnswerDetailActivity : BaseActivity() {

    var astrolabeAnswerDetailQuestionAdapter: AstrolabeAnswerDetailQuestionAdapter? = null
    var kindAdapter: AstrolabeAnswerDetailKindAdapter? = null
    /**
     * Holds every question from the server response; tab selection filters it and never changes
     * it.
     */
    var questionDataList = ArrayList<AstroQuestionListBean.DataBean>()//tab下问题列表
    /**
     * Backing list of the question adapter, rebuilt in place by selectitemListData so the adapter
     * keeps the same instance.
     */
    var showQuestionListData = ArrayList<AstroQuestionListBean.DataBean>()
    /**
     * Backing list of the tab adapter: one entry per distinct question_kind, in the order each
     * kind first appears.
     */
    var kindStrList = ArrayList<AstroQuestionListBean.DataBean>()
    /**
     * Passed unchanged as a parameter of the question-list request.
     */
    var belongs = 2
    /**
     * Index of the last tapped tab, -1 until the first tap, so the click handler knows which tab
     * to uncheck.
     */
    var mPosition = -1
    var astrolabeDrawInfoReq = AstrolabeDrawInfoReq()
    /**
     * Passed unchanged to AstrolabeAskActivity.launch.
     */
    var type = 1
    var detailsBean = AstrolabeCoupleBean.DataBean.DetailsBean()

    override fun getContentView(): Int {
        return R.layout.activity_astrolabe_couple_answer_detail
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The steps run in order: the extras must be parsed before setUIData reads detailsBean,
        // and both adapters must exist before the response arrives, because dataProcess and
        // selectitemListData update them through nullable references.
        instance = this
        iv_back_astrolabe_detail.setOnClickListener(this)
        getIntentData()
        setUIData()
        initRecyclerView()
        setQuestionTab()
        getAstroQuestionListData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The static reference is cleared only if it still points at this activity, so a newer
        // instance that has already replaced it is left in place.
        if (instance === this) {
            instance = null
        }
    }

    override fun onClick(v: View?) {
        // Returns early when Global.isFastClick(500L) reports true, which drops repeated taps
        // close together.
        if (Global.isFastClick(500L)) return
        when (v) {
            iv_back_astrolabe_detail -> {
                finish()
            }
        }
    }

    companion object {
        private val TAG = AstrolabeCoupleAnswerDetailActivity::class.java.simpleName
        var instance: AstrolabeCoupleAnswerDetailActivity? = null
        /**
         * Companion fields are static, so the raw extras live here and are shared by every
         * instance; beanReqStr is later forwarded unchanged to AstrolabeAskActivity.
         */
        var itemBeanStr: String? = null
        var beanReqStr: String? = null
        var ASTRO_ITEM_STR_KEY = "ASTRO_ITEM_STR_KEY"
        var ASTRO_DREW_INFO_REQ_KEY = "ASTRO_DREW_INFO_REQ_KEY"
        //item:星盘的元素信息，astrolabeDrawInfoReq：起盘时的设置信息
        fun launch(context: Context, astrolabeDrawInfoReq: String, natalItemStr: String) {
            val intent = Intent(context, AstrolabeCoupleAnswerDetailActivity::class.java)
            itemBeanStr = intent.getStringExtra(ASTRO_ITEM_STR_KEY)

            // Both payloads travel as JSON strings, and getIntentData turns them back into objects
            // with Gson.
            intent.putExtra(ASTRO_ITEM_STR_KEY, natalItemStr)
            intent.putExtra(ASTRO_DREW_INFO_REQ_KEY, astrolabeDrawInfoReq)
            context.startActivity(intent)
        }
    }

    /**
     * 获取从前一个页面传来的内容以及数据
     */
    private fun getIntentData() {
        itemBeanStr = intent.getStringExtra(ASTRO_ITEM_STR_KEY)
        beanReqStr = intent.getStringExtra(ASTRO_DREW_INFO_REQ_KEY)
        astrolabeDrawInfoReq = Gson().fromJson(beanReqStr, AstrolabeDrawInfoReq::class.java)
        detailsBean = Gson().fromJson(itemBeanStr, AstrolabeCoupleBean.DataBean.DetailsBean::class.java)
        Log.i(TAG, "-----astrolabeDrawInfoReq-----$astrolabeDrawInfoReq")
        Log.i(TAG, "-----itemBeanStr-----$itemBeanStr")
        Log.i(TAG, "-----beanReqStr-----$beanReqStr")
    }

    private fun setUIData() {
        tv_title_centerTx.text = detailsBean.to + detailsBean.action + detailsBean.from
        tv_to_content.text = detailsBean.to_content
        tv_from_content.text = detailsBean.from_content
        tv_title.text = detailsBean.title
        tv_content.text = detailsBean.content

        // sex == 1 picks the 他的 prefix and any other value picks 她的. For example, from = A and
        // from_astro = B give 他的A在B.
        tv_left_info_planet.text = if (astrolabeDrawInfoReq.sex == 1) "他的"+detailsBean.from +"在"+detailsBean.from_astro  else "她的"+detailsBean.from +"在"+detailsBean.from_astro
        tv_right_info_planet.text = if (astrolabeDrawInfoReq.sex == 1) "他的"+detailsBean.to +"在"+detailsBean.to_astro  else "她的"+detailsBean.to +"在"+detailsBean.to_astro

        val context: Context? = this
        // The drawable name is the lowercased value plus a fixed suffix, for example SUN becomes
        // sun_planet_astro. If the value is null, Kotlin's nullable string concatenation produces
        // null_planet_astro.
        context?.let { ResourceUtils.setDrawableWithName(it, iv_left_info_planet, detailsBean.from_value?.lowercase(Locale.getDefault())+"_planet_astro") }
        context?.let { ResourceUtils.setDrawableWithName(it, iv_left_info_constellation, detailsBean.from_astro_value?.lowercase(Locale.getDefault())+"_xiao_astro") }
        context?.let { ResourceUtils.setDrawableWithName(it, iv_right_info_planet, detailsBean.to_value?.lowercase(Locale.getDefault())+"_planet_astro") }
        context?.let { ResourceUtils.setDrawableWithName(it, iv_right_info_constellation, detailsBean.to_astro_value?.lowercase(Locale.getDefault())+"_xiao_astro") }

        context?.let { ResourceUtils.setDrawableWithName(it, iv_top_planet, detailsBean.from_value?.lowercase(Locale.getDefault())+"_planet_astro") }
        context?.let { ResourceUtils.setDrawableWithName(it, iv_bottom_planet, detailsBean.to_value?.lowercase(Locale.getDefault())+"_planet_astro") }

    }


    private fun setQuestionTab() {

        //设置列表在RecyclerView中的显示方式
        kindAdapter = AstrolabeAnswerDetailKindAdapter(
                kindStrList, this)
        val linearLayoutManager = LinearLayoutManager(this)
        // Tabs scroll horizontally, while the question list below uses the default vertical
        // manager.
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        layout_answer_question.findViewById<RecyclerView>(R.id.kind_recycler_view).layoutManager = linearLayoutManager

        layout_answer_question.findViewById<RecyclerView>(R.id.kind_recycler_view).adapter = kindAdapter
        //RecyclerView的子项点击事件监听
        kindAdapter?.setOnItemClickListener { adapter, view, position ->

            kindStrList[0].isCheck = false
            // This runs after tab 0 has been unchecked, because dataProcess checks tab 0 without
            // setting mPosition. Tracing tabs 0..2: the first tap on 2 takes the else branch and
            // checks 2. A following tap on 1 unchecks 2 and checks 1. Tapping 1 again takes the
            // else branch and leaves it checked.
            if (mPosition != -1 && mPosition != position) {
                kindStrList[mPosition].isCheck = false
                kindStrList[position].isCheck = true
            } else {
                kindStrList[position].isCheck = true
                Log.i(TAG, "kindStrList[position].question_kind:${kindStrList[position].question_kind}-----position:$position")
            }

            selectitemListData(kindStrList[position].question_kind)

            // Updated after the checks so that the next tap can clear this tab.
            mPosition = position
            kindAdapter?.notifyDataSetChanged()
        }
    }

    private fun initRecyclerView() {
        //设置列表在RecyclerView中的显示方式
        astrolabeAnswerDetailQuestionAdapter = AstrolabeAnswerDetailQuestionAdapter(
                showQuestionListData, this)
        val linearLayoutManager = LinearLayoutManager(this)
        layout_answer_question.findViewById<RecyclerView>(R.id.answer_detail_recycler_view).layoutManager = linearLayoutManager

        //RecyclerView的子项点击事件监听
        astrolabeAnswerDetailQuestionAdapter?.setOnItemClickListener { adapter, view, position ->

            Log.i(TAG, "-----showQuestionListData-----$showQuestionListData")
            val questionStr = showQuestionListData[position].content
            Log.i(TAG, "-----questionStr-----$questionStr")

            // The !! throws if the ASTRO_DREW_INFO_REQ_KEY extra was absent. Without it, the
            // question text would be sent on without the original chart settings JSON.
            AstrolabeAskActivity.launch(this, questionStr, beanReqStr!!, type)
        }

        layout_answer_question.findViewById<RecyclerView>(R.id.answer_detail_recycler_view).adapter = astrolabeAnswerDetailQuestionAdapter
    }

    private fun getAstroQuestionListData() {
        HttpUtils.getAstroQuestionList(
            this, belongs,
                object : HttpUtils.HttpCallback {
                    override fun onSuccess(data: Any?) {
                        // Runs on the UI thread so the list changes and adapter notifications
                        // happen on the main thread, whatever thread the callback arrives on.
                        runOnUiThread {
                            // Because of type erasure, this unchecked cast verifies only that data
                            // is an ArrayList. The element type is not checked until items are
                            // read.
                            val dataList = data as ArrayList<AstroQuestionListBean.DataBean>
                            kindStrList.clear()
                            showQuestionListData.clear()
                            // Appends to questionDataList, which is not cleared here, while the
                            // two display lists above are emptied.
                            questionDataList.addAll(dataList)
                            dataProcess(dataList)
                        }
                    }

                    override fun onFail() {

                    }

                    override fun onLoginExpired() {
                    }
                })
    }

    /**
     * 数据处理
     */
    fun dataProcess(dataList: ArrayList<AstroQuestionListBean.DataBean>){
        var list = ArrayList<AstroQuestionListBean.DataBean>()
        val tmp: MutableSet<Int> = HashSet()
        dataList.forEach {
            val question_kind = it.question_kind
            // Keeps the first item of each kind. Kinds [1,1,2,1,3] give three tabs: the items at
            // indices 0, 2 and 4. These tab entries are the same objects held in questionDataList,
            // so setting isCheck on a tab also changes the matching question object.
            if (!tmp.contains(question_kind)) { // 判断是否重复
                tmp.add(question_kind)
                list.add(it)
            }
        }

        Log.i(TAG, "tab列表： $list")
        Log.i(TAG, "dataList.size： ${dataList.size}")

        // The first tab starts checked to match the initial selectitemListData call below.
        list.firstOrNull()?.isCheck = true
        kindStrList.addAll(list!!)
        // The tab adapter already holds this list instance, so this call mainly forces a refresh.
        kindAdapter?.setNewData(kindStrList)
        kindAdapter?.notifyDataSetChanged()
        // The first list shown is the questions whose question_kind matches the first tab.
        selectitemListData(list.firstOrNull()?.question_kind ?: 1)
    }


    /**
     * 根据tab的选择，展示item的数据
     */
    fun selectitemListData(select_type: Int) {
        // The list is cleared and refilled in place rather than replaced, so the adapter's
        // reference stays valid.
        showQuestionListData.clear()
        var list = ArrayList<AstroQuestionListBean.DataBean>()
        // A linear scan that keeps the server order of the questions. A kind with no matches
        // leaves the list empty.
        for (i in 0 until questionDataList.size){
            var item = questionDataList[i]
            if (item.question_kind == select_type) {
                list.add(item)
            }
        }
        Log.i(TAG, "item列表： $list")
        showQuestionListData.addAll(list)
        astrolabeAnswerDetailQuestionAdapter?.setNewData(showQuestionListData)
        astrolabeAnswerDetailQuestionAdapter?.notifyDataSetChanged()

    }
}
