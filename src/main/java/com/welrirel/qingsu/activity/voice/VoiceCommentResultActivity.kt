/*
 * Shows a vertical list of recommended talents after a voice call. initData copies the expert id
 * and avatar from the Intent into companion fields, builds the adapter, and then requests the
 * list. RecommendTalentListCallback writes the result back through dataBeanList and adapter on the
 * UI thread, and RecyclerItemClickCallback handles row taps.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.adapter.CommentResultTalentAdapter
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean.DataBean
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.utils.HttpUtils
import java.util.ArrayList

class VoiceCommentResultActivity : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        TitleBar.back(this)
    }

    /**
     * Left public so the talent list callbacks can replace the data and refresh the adapter.
     */
    var adapter: CommentResultTalentAdapter? = null
    var dataBeanList: ArrayList<DataBean>? = null
    override fun initData() {
        // launch puts only the avatar extra, so expert_id is null when the screen is opened
        // through launch.
        expert_id = intent.getStringExtra(EXPERT_ID_KEY)
        expert_avatar = intent.getStringExtra(EXPERT_AVATAR_KEY)
        initRecyclerView(this)
        getRecommendTalentListData()
    }

    //获取专家推荐列表数据
    fun getRecommendTalentListData() {
        HttpUtils.getRecommendTalentList(false, 10000, 1, "",
            RecommendTalentListCallback(this)
        )
    }

    //生成测试数据
    val testData: ArrayList<DataBean>
        get() {
            // Every read builds a fresh list, stores it in dataBeanList and refreshes the adapter.
            val dataBeans = ArrayList<DataBean>()
            for (i in 0..9) {
            }
            Log.i("getTestData", dataBeans.toString())
            dataBeanList = dataBeans
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }
            return dataBeans
        }

    private fun initRecyclerView(activity: Activity) {
        // On first load dataBeanList is still null, so the adapter starts empty until the response
        // arrives.
        adapter = CommentResultTalentAdapter(dataBeanList ?: ArrayList())
        val manager = LinearLayoutManager(this)
        //默认纵向布局
        val talentRecyclerView = findViewById<RecyclerView>(R.id.talent_recycler_view)
        talentRecyclerView.layoutManager = manager
        findViewById<RecyclerView>(R.id.talent_recycler_view).adapter = adapter
        if (adapter != null) {
            adapter!!.setClickCallback(RecyclerItemClickCallback(activity))
        }
    }

    override fun getContentView(): Int = R.layout.activity_voice_comment_result

    override fun onClick(v: View) {}

    companion object {
        /**
         * Stored in the companion, so these values are shared by all instances and outlive this
         * screen.
         */
        var expert_id: String? = null
        var EXPERT_ID_KEY = "EXPERT_ID_KEY"
        var EXPERT_AVATAR_KEY = "expert_avatar_key"
        var expert_avatar: String? = null

        fun launch(context: Context, expert_avatar: String?) {
            val starter = Intent(context, VoiceCommentResultActivity::class.java)
            starter.putExtra(EXPERT_AVATAR_KEY, expert_avatar)
            context.startActivity(starter)
        }
    }
}
