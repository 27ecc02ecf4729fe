/*
 * Shows one planet reading passed in as JSON by the launching intent, then fetches a question list
 * that the user can filter by kind tabs. initView parses both intent extras, fills the header,
 * sets up the question list and the horizontal tab list, and only then requests questions. The
 * network callback stores every question, builds one tab per kind in dataProcess and filters the
 * visible list in selectitemListData. Both adapters are built on kindStrList and
 * showQuestionListData, which are cleared and refilled in place. Tapping a question opens
 * AstrolabeAskActivity with its text and the raw request JSON.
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
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq
import com.welrirel.qingsu.bean.AstrolabeSingleBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ResourceUtils
import kotlinx.android.synthetic.main.activity_astrolabe_single_answer_detail.*

class AstrolabeSingleAnswerDetailActivity : BaseActivity() {

    var astrolabeAnswerDetailQuestionAdapter: AstrolabeAnswerDetailQuestionAdapter?=null
    var kindAdapter: AstrolabeAnswerDetailKindAdapter?=null
    // Passed to AstrolabeAskActivity.launch; nothing in this class reassigns it, so it is
    // forwarded as 0.
    var type = 0
    // All fetched questions; selectitemListData filters from this list and never from the tab
    // list.
    var questionDataList: ArrayList<AstroQuestionListBean.DataBean> = arrayListOf()
    // The subset of questions whose kind matches the selected tab, shown by the question adapter.
    var showQuestionListData: ArrayList<AstroQuestionListBean.DataBean> = arrayListOf()
    var testDataList: ArrayList<AstroQuestionListBean.DataBean> = arrayListOf()
    // One representative item per question_kind, used as tab data; isCheck marks the highlighted
    // tab.
    var kindStrList = ArrayList<AstroQuestionListBean.DataBean>()
    // Sent as the belongs argument of getAstroQuestionList.
    var belongs = 1
    // Index of the last tapped tab, or -1 before any tab has been tapped.
    var mPosition = -1
    var astrolabeDrawInfoReq: AstrolabeDrawInfoReq = AstrolabeDrawInfoReq()
    var planet_data =AstrolabeSingleBean.DataBean.PlanetBean()

    companion object {
        private val TAG: String = AstrolabeSingleAnswerDetailActivity::class.java.simpleName // 获取当前类名作为 TAG
        // Set in initView and cleared in onDestroy only while it still points at the activity
        // being destroyed.
        var instance: AstrolabeSingleAnswerDetailActivity? = null
        // Kept as the raw JSON so it can be forwarded unparsed to AstrolabeAskActivity.
        var beanReqStr: String? = null
        var itemBeanStr: String? = null
        var ASTRO_DREW_INFO_REQ_KEY = "ASTRO_DREW_INFO_REQ_KEY"
        var ASTRO_ITEM_STR_KEY = "ASTRO_ITEM_STR_KEY"
        // Both arguments are JSON strings; getIntentData parses them with Gson into
        // AstrolabeDrawInfoReq and PlanetBean.
        fun launch(
            context: Context,
            astrolabeDrawInfoReq: String, natalItemStr: String
        ) {
            val intent = Intent(context, AstrolabeSingleAnswerDetailActivity::class.java)
            intent.putExtra(ASTRO_DREW_INFO_REQ_KEY, astrolabeDrawInfoReq)
            intent.putExtra(ASTRO_ITEM_STR_KEY, natalItemStr)
            context.startActivity(intent)
        }
    }


    override fun getContentView(): Int = R.layout.activity_astrolabe_single_answer_detail

    // getIntentData must run before setUIData, or the header would show the default empty
    // PlanetBean. Both adapters exist before the request starts, so the callback has adapters to
    // update.
    override fun initView(savedInstanceState: Bundle?) {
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
        if (instance === this) {
            instance = null
        }
    }

    fun testData(){
        testDataList.clear()
        val bean =AstroQuestionListBean.DataBean()
        for (i in 0..9){
            bean.question_kind=1
            bean.content ="就是这么拽$i"
            testDataList.add(bean)
        }
        initRecyclerView()
        Log.d(TAG, testDataList.toString())
    }
    // Icon names are built from lowercased fields, e.g. astro "Sun" gives "sun_center_astro"; a
    // null field is interpolated as "null".
    private fun setUIData()
    {
        tv_desc.text = planet_data.desc
        tv_title.text = planet_data.title
        tv_content.text = planet_data.content
        ResourceUtils.setDrawableWithName(
            this,
            iv_center_icon,
            "${planet_data.astro?.toLowerCase()}_center_astro"
        )
        ResourceUtils.setDrawableWithName(
            this,
            iv_left_icon,
            "${planet_data.value?.toLowerCase()}_left_astro"
        )
        ResourceUtils.setDrawableWithName(
            this,
            iv_right_icon,
            "${planet_data.astro?.toLowerCase()}_right_astro"
        )
    }
    // onFail and onLoginExpired do nothing, so on failure the tabs and the question list stay
    // empty.
    private fun getAstroQuestionListData(){
        HttpUtils.getAstroQuestionList(this, belongs,  object :
            HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                // Views and the lists the adapters read are changed here, so the work is posted to
                // the UI thread.
                runOnUiThread {
                    // Unchecked cast: the callback's data is assumed to be an ArrayList of
                    // DataBean.
                    val dataList = data as ArrayList<AstroQuestionListBean.DataBean>
                    kindStrList.clear()
                    showQuestionListData.clear()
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

    override fun onClick(v: View?) {
        // When isFastClick(500L) returns true, the click is dropped.
        if (!Global.isFastClick(500L)) {
            when (v) {
                iv_back_astrolabe_detail -> {
                    finish()
                }
                else -> {}
            }
        }
    }

    override fun initData() {}

    fun getIntentData(){
        beanReqStr = intent.getStringExtra(ASTRO_DREW_INFO_REQ_KEY)
        astrolabeDrawInfoReq = Gson().fromJson(beanReqStr, AstrolabeDrawInfoReq::class.java)
        Log.i(TAG,"-----astrolabeDrawInfoReq-----"+astrolabeDrawInfoReq)
        itemBeanStr = intent.getStringExtra(ASTRO_ITEM_STR_KEY)

        planet_data = Gson().fromJson(itemBeanStr, AstrolabeSingleBean.DataBean.PlanetBean::class.java)
        Log.i(TAG,"-----planet_data-----"+planet_data)

    }

    private fun setQuestionTab(){
        kindAdapter = AstrolabeAnswerDetailKindAdapter(kindStrList, this)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        layout_answer_question.findViewById<RecyclerView>(R.id.kind_recycler_view).layoutManager = layoutManager
        layout_answer_question.findViewById<RecyclerView>(R.id.kind_recycler_view).adapter = kindAdapter
        // Index 0 is always unchecked first, since dataProcess checks the first tab before any
        // tap. Example: mPosition 2 and a tap on 4 unchecks 2 and checks 4. On the first tap, or a
        // repeat tap on the same tab, only the tapped tab is checked.
        kindAdapter?.setOnItemClickListener { _, _, position ->
            kindStrList[0].isCheck = false
            if (mPosition != -1 && mPosition != position) {
                kindStrList[mPosition].isCheck = false
                kindStrList[position].isCheck = true
            }else{
                kindStrList[position].isCheck = true
                Log.i(TAG,"kindStrList[position].question_kind:${kindStrList[position].question_kind}"+"-----position:$position")
            }
            // The questions are filtered by the tapped tab's kind before mPosition is updated, so
            // the next tap can uncheck this tab.
            selectitemListData(kindStrList[position].question_kind)
            mPosition = position
            kindAdapter?.notifyDataSetChanged()
        }
    }
    // Clicking a row launches AstrolabeAskActivity with that row's content; beanReqStr is
    // force-unwrapped there.
    private fun initRecyclerView() {
        astrolabeAnswerDetailQuestionAdapter = AstrolabeAnswerDetailQuestionAdapter(showQuestionListData, this)
        layout_answer_question.findViewById<RecyclerView>(R.id.answer_detail_recycler_view).layoutManager = LinearLayoutManager(this)
        astrolabeAnswerDetailQuestionAdapter?.setOnItemClickListener { _, _, position ->
            Log.i(TAG,"-----showQuestionListData-----"+showQuestionListData)
            val questionStr = showQuestionListData[position].content
            Log.i(TAG,"-----questionStr-----"+questionStr)
            AstrolabeAskActivity.launch(this,questionStr,beanReqStr!!,type)
        }
        layout_answer_question.findViewById<RecyclerView>(R.id.answer_detail_recycler_view).adapter = astrolabeAnswerDetailQuestionAdapter
    }
    // Builds one tab per distinct question_kind, in order of first appearance. For kinds [1, 2, 1,
    // 3] the tabs hold the items at positions 0, 1 and 3. The first tab, if any, starts checked.
    fun dataProcess(dataList:ArrayList<AstroQuestionListBean.DataBean>){
        val list = mutableListOf<AstroQuestionListBean.DataBean>()
        val set = mutableSetOf<Int>()
        for (item in dataList) {
            val questionKind = item.question_kind
            if (questionKind !in set) {
                set.add(questionKind)
                list.add(item) // 添加原始对象
            }
        }
        Log.i(TAG,"tab列表： "+list)
        Log.i(TAG,"dataList.size： "+dataList.size)
        list.firstOrNull()?.isCheck = true
        kindStrList.addAll(list)

        // kindStrList is passed back as the new data and then refreshed so the adapter shows the
        // rebuilt tabs.
        kindAdapter?.setNewData(kindStrList)
        kindAdapter?.notifyDataSetChanged()

        // The questions of the first tab's kind are listed first.
        selectitemListData(list.firstOrNull()?.question_kind ?: 1)
    }
    // A linear scan that keeps the fetch order: for kinds [1, 2, 1], selecting 1 shows items 0 and
    // 2. If no kind matches, the list is empty.
    fun selectitemListData(select_type:Int) {
        showQuestionListData.clear()
        val question = mutableListOf<AstroQuestionListBean.DataBean>()
        for (index in questionDataList.indices){
            val mquestion = questionDataList[index]
            if (mquestion.question_kind == select_type){
                question.add(mquestion)
            }
        }
        Log.i(TAG,"item列表： "+question)
        showQuestionListData.addAll(question)

        // showQuestionListData is the list the adapter was built on; it is passed back and
        // refreshed explicitly after the in-place changes.
        astrolabeAnswerDetailQuestionAdapter?.setNewData(showQuestionListData)
        astrolabeAnswerDetailQuestionAdapter?.notifyDataSetChanged()
    }
}
