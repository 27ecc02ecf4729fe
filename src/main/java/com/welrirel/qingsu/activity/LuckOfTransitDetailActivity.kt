/*
 * Shows the detail page for one transit entry, passed in as JSON, and a question section below it
 * grouped into kind tabs. onCreate decodes the extras, fills the header views, and sets up the
 * adapters. It then requests the question list; the response fills questionDataList, and
 * dataProcess builds kindStrList from it. selectitemListData filters showQuestionListData for the
 * checked tab. getIntentInfo must run before setPageInfo, which reads the lateinit luckListBean.
 * Tapping a question opens AstrolabeAskActivity with the untouched astrolabeDrawInfoStr.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskActivity
import com.welrirel.qingsu.adapter.AstrolabeAnswerDetailKindAdapter
import com.welrirel.qingsu.adapter.AstrolabeAnswerDetailQuestionAdapter
import com.welrirel.qingsu.bean.AstroQuestionListBean
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq
import com.welrirel.qingsu.bean.GetLuckOfTransitBeanResp
import com.welrirel.qingsu.utils.DimensionUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ResourceUtils
import com.welrirel.qingsu.utils.StatusBarUtils

import java.util.Locale

import kotlin.random.Random

class LuckOfTransitDetailActivity : AppCompatActivity() {

    //答案列表数据适配器
    var astrolabeAnswerDetailQuestionAdapter: AstrolabeAnswerDetailQuestionAdapter? = null

    //分类选择适配器
    var kindAdapter: AstrolabeAnswerDetailKindAdapter? = null

    //当前被选中项位置
    var lastPosition = 0

    /**
     * Assigned only in getIntentInfo; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var luckListBean:GetLuckOfTransitBeanResp.LuckList

    //显示在答案列表中问题的实体类
    var showQuestionListData = ArrayList<AstroQuestionListBean.DataBean>()

    //问题分类的数据集合
    var kindStrList = ArrayList<AstroQuestionListBean.DataBean>()
    /**
     * Holds every question from the response unfiltered; each tab change filters from here, so the
     * full set is never lost.
     */
    var questionDataList = ArrayList<AstroQuestionListBean.DataBean>()

    var name = ""
    var birthday = ""
    var birth_area = ""
    var avatar = ""

    /** 性别 */
    var sex = 0

    /** 星盘提问所需参数 */
    var astrolabeDrawInfoReq: AstrolabeDrawInfoReq = AstrolabeDrawInfoReq()

    //上级页面传递过来的参数
    /** 星盘提问所需参数Str */
    var astrolabeDrawInfoStr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_luck_of_transit_detail)

        StatusBarUtils.setImmersiveStatusBar(this)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            if (!Global.isFastClick(500)) finish()
        }

        // Order matters: setPageInfo needs luckListBean, and both adapters must exist before the
        // network callback calls dataProcess.
        getIntentInfo()
        setPageInfo()
        initRecyclerView()
        setQuestionTab()

        getAstroQuestionListData()
    }

    private fun getIntentInfo(){
        val luckListStr = intent.getStringExtra("luckListStr")
        luckListBean = Gson().fromJson(luckListStr, GetLuckOfTransitBeanResp.LuckList::class.java)

        // Kept as a raw string and only forwarded to AstrolabeAskActivity.launch when a question
        // is tapped.
        astrolabeDrawInfoStr = intent.getStringExtra("astrolabeDrawInfoStr").toString()
    }

    private fun setPageInfo(){
        findViewById<TextView>(R.id.tv_title).text = luckListBean.title
        // Concatenates the three fields directly, e.g. from "A", action "B", to "C" gives "行运ABC".
        findViewById<TextView>(R.id.tv_planetDes).text = "行运" + luckListBean.from + luckListBean.action + luckListBean.to
        findViewById<TextView>(R.id.tv_content).text = luckListBean.content

        // transit_type picks the unit: 0 days, 1 months, anything else years. Started 10 of total
        // 30 shows "已开始10天，还有20天结束".
        if (luckListBean.transit_type == 0) {
            findViewById<TextView>(R.id.tv_daysDesc).text = "已开始" + luckListBean.started_days + "天，还有" + (luckListBean.total_days - luckListBean.started_days) + "天结束"
        }else if (luckListBean.transit_type == 1) {
            findViewById<TextView>(R.id.tv_daysDesc).text = "已开始" + luckListBean.started_days + "月，还有" + (luckListBean.total_days - luckListBean.started_days) + "月结束"
        }else{
            findViewById<TextView>(R.id.tv_daysDesc).text = "已开始" + luckListBean.started_days + "年，还有" + (luckListBean.total_days - luckListBean.started_days) + "年结束"
        }

        // The drawable name is the lowercased value plus a suffix, e.g. "ABC" becomes
        // "abc_planet_astro".
        ResourceUtils.setDrawableWithName(this,findViewById<ImageView>(R.id.iv_leftPlanet),luckListBean.from_value?.lowercase(Locale.getDefault()) + "_planet_astro")
        ResourceUtils.setDrawableWithName(this,findViewById<ImageView>(R.id.iv_rightPlanet),luckListBean.to_value?.lowercase(Locale.getDefault()) + "_planet_astro")

        // Float division gives a percentage: started 10 of total 40 gives 25.0, shown as 25. If
        // total_days is 0 the result is not finite, and toInt turns it into 0 or Int.MAX_VALUE.
        val progress:Float = luckListBean.started_days.toFloat() / luckListBean.total_days.toFloat() * 100
        findViewById<ProgressBar>(R.id.pb_starLuck).progress = progress.toInt()

        // The left margin is 16dp when the target text contains "宫", otherwise 36dp. The cast
        // requires tv_planetDes to sit in a RelativeLayout. Reassigning layoutParams makes the
        // view lay itself out again with the new margin.
        if (luckListBean.to.contains("宫")){
            var layoutParams = findViewById<TextView>(R.id.tv_planetDes).layoutParams as RelativeLayout.LayoutParams
            layoutParams.leftMargin = DimensionUtils.dip2px(this, 16f)
            findViewById<TextView>(R.id.tv_planetDes).layoutParams = layoutParams
        }else{
            var layoutParams = findViewById<TextView>(R.id.tv_planetDes).layoutParams as RelativeLayout.LayoutParams
            layoutParams.leftMargin = DimensionUtils.dip2px(this, 36f)
            findViewById<TextView>(R.id.tv_planetDes).layoutParams = layoutParams
        }

    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        //问题列表RecyclerView初始化
        astrolabeAnswerDetailQuestionAdapter = AstrolabeAnswerDetailQuestionAdapter(showQuestionListData,this)

        // Both RecyclerViews sit inside layout_question, which becomes visible only after the
        // question request succeeds.
        findViewById<View>(R.id.layout_question).findViewById<RecyclerView>(R.id.answer_detail_recycler_view).layoutManager =
            LinearLayoutManager(this)
        astrolabeAnswerDetailQuestionAdapter?.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            Log.i("Tarot-Android", "-----showQuestionListData-----" + showQuestionListData)
            // position indexes showQuestionListData, the list the adapter was built on and
            // refreshed with, so it always refers to the current tab's questions.
            var questionStr = showQuestionListData[position].content
            Log.i("Tarot-Android", "-----questionStr-----$questionStr")

            AstrolabeAskActivity.launch(this@LuckOfTransitDetailActivity,questionStr,astrolabeDrawInfoStr,0)
        })
        findViewById<View>(R.id.layout_question).findViewById<RecyclerView>(R.id.answer_detail_recycler_view).adapter = astrolabeAnswerDetailQuestionAdapter

    }

    /**
     * 初始化问题分类
     */
    private fun setQuestionTab() {
        //分类列表初始化，也就是问题上面的tab栏
        kindAdapter = AstrolabeAnswerDetailKindAdapter(kindStrList,this)
        //设置横向滚动
        var linearLayoutManager = LinearLayoutManager(this).apply {
            orientation =  LinearLayoutManager.HORIZONTAL
        }
        findViewById<View>(R.id.layout_question).findViewById<RecyclerView>(R.id.kind_recycler_view).layoutManager = linearLayoutManager
        findViewById<View>(R.id.layout_question).findViewById<RecyclerView>(R.id.kind_recycler_view).adapter = kindAdapter

        kindAdapter?.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            kindStrList[0].isCheck = false

            // Only one tab stays checked. The previously checked tab is cleared, and tapping the
            // already checked tab just re-checks it. Tab 0 is also cleared above, because
            // dataProcess checks it at the start.
            if (lastPosition != -1 && lastPosition != position) {
                //更改最后选中项为未选中
                kindStrList[lastPosition].isCheck = false

                //更改选择项
                kindStrList[position].isCheck = true

            } else {
                //更改选择项为选中
                kindStrList[position].isCheck = true
                Log.i("Tarot-Android", "kindStrList[position].question_kind:" + kindStrList[position].question_kind + "-----position:" + position)
            }

            //赋值最后选中项
            lastPosition = position

            // Refilters the question list for the tapped kind, then redraws the tabs so the
            // changed isCheck flags show.
            selectitemListData(kindStrList[position].question_kind)
            kindAdapter?.notifyDataSetChanged()
        })
    }

    /**
     * 处理各分类下的问题列表
     */
    fun selectitemListData(select_type: Int) {
        // Cleared first so the list holds only the new kind's questions, not those of the previous
        // tab.
        showQuestionListData.clear()

        //处理各item列表数据，并赋值，刷新问题列表
        var itemList = ArrayList<AstroQuestionListBean.DataBean>()
        // A linear scan keeps the response order. A kind with no questions leaves the list empty.
        for (i in questionDataList.indices) {
            val dataBean: AstroQuestionListBean.DataBean = questionDataList[i]
            if (dataBean.question_kind == select_type) {
                itemList.add(dataBean)
            }
        }
        Log.i("Tarot-Android", "item列表： $itemList")
        showQuestionListData.addAll(itemList)
        // setNewData receives the same list object the click listener indexes into, keeping
        // positions in sync.
        astrolabeAnswerDetailQuestionAdapter?.setNewData(showQuestionListData)
        astrolabeAnswerDetailQuestionAdapter?.notifyDataSetChanged()
    }

    /**
     * 用户提问列表获取
     */
    private fun getAstroQuestionListData() {
        // Emptied before the request so the lists hold only this response's data.
        kindStrList.clear()
        showQuestionListData.clear()
        questionDataList.clear()

        HttpUtils.getAstroQuestionList(this, 1, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                // The callback may arrive after the activity has gone away, so views are touched
                // only while it is still usable.
                if (!Global.isActivityEnable(this@LuckOfTransitDetailActivity)) return
                // Views and adapters are changed only on the UI thread, whichever thread the
                // callback runs on.
                runOnUiThread {
                    val dataList = data as ArrayList<AstroQuestionListBean.DataBean>

                    // Filled before dataProcess, because dataProcess ends by filtering
                    // questionDataList for the first tab.
                    questionDataList.addAll(dataList)

                    dataProcess(dataList)
                    // Random.nextInt(200) yields 0–199, so the displayed count is 700–899, e.g.
                    // 123 becomes "问问星座（823人正在提问）".
                    findViewById<View>(R.id.layout_question).findViewById<TextView>(R.id.tv_askNum).text = "问问星座（" + ("${Random.nextInt(200) + 700}人正在提问）")
                    findViewById<View>(R.id.layout_question).visibility = View.VISIBLE
                }
            }

            // Clears the stored user data and hides the question section instead of showing an
            // empty one.
            override fun onLoginExpired() {
                if (!Global.isActivityEnable(this@LuckOfTransitDetailActivity)) return
                runOnUiThread {
                    Global.clearUserData(this@LuckOfTransitDetailActivity)
                    findViewById<View>(R.id.layout_question).visibility = View.GONE
                }
            }

            // On failure the section is simply hidden; no retry is made.
            override fun onFail() {
                if (!Global.isActivityEnable(this@LuckOfTransitDetailActivity)) return
                runOnUiThread {
                    findViewById<View>(R.id.layout_question).visibility = View.GONE
                }
            }
        })
    }

    /**
     * 获取问题分类
     */
    fun dataProcess(dataList: ArrayList<AstroQuestionListBean.DataBean>) {
        // The first question seen of each kind becomes that kind's tab, in order of first
        // appearance. Kinds [2,2,5,2,3] give tabs 2, 5 and 3; tab 2 is checked and its three
        // questions are listed.
        val tabList = ArrayList<AstroQuestionListBean.DataBean>()
        val kindSet: MutableSet<Int> = HashSet()
        for (dataBean in dataList) {
            val kind = dataBean.question_kind
            if (!kindSet.contains(kind)) {
                //Set中还没有该kind时，记录kind并加入tab列表
                kindSet.add(kind)
                // Tabs are the same DataBean objects as in questionDataList, so setting isCheck on
                // a tab also sets it on that question bean.
                tabList.add(dataBean)
            }
        }
        Log.i("Tarot-Android", "tab列表： $tabList")
        Log.i("Tarot-Android", "dataList.size： " + dataList.size)

        //将第一项设置为选中
        tabList.firstOrNull()?.isCheck = true


        //保存分类列表
        kindStrList.addAll(tabList)
        //刷新分类列表
        kindAdapter?.setNewData(kindStrList)
        // Afterwards the list is filtered with the first tab's kind, or 1 when there are no tabs.
        // With no tabs the response was empty, so the list stays empty.
        kindAdapter?.notifyDataSetChanged()

        //刷新问题列表，默认传入第一个分类
        selectitemListData(tabList.firstOrNull()?.question_kind ?: 1)
    }

    companion object{
        /**
         * 启动函数
         * @param luckListStr luckListBean json串
         * @param astrolabeDrawInfoStr astrolabeDrawInfoReq json串
         */
        fun launch(context: Context,luckListStr: String,astrolabeDrawInfoStr: String){
            // The extra keys here must match those read in getIntentInfo.
            val intent = Intent(context,LuckOfTransitDetailActivity::class.java)
            intent.putExtra("luckListStr",luckListStr)
            intent.putExtra("astrolabeDrawInfoStr",astrolabeDrawInfoStr)
            context.startActivity(intent)
        }
    }
}
