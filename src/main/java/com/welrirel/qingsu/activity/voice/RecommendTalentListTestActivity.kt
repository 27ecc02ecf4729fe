/*
 * Shows a list of recommended talents loaded through HttpUtils. initData builds the adapter over
 * an empty list, then requests data; on success the callback swaps the list into the adapter on
 * the UI thread. Item taps are throttled and then go either to the chat flow or to the detail
 * screen in ExpertDetailActivity. The failure and login-expired callbacks post empty blocks, so
 * the list simply stays empty.
 */
package com.welrirel.qingsu.activity.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.welrirel.qingsu.R
import com.welrirel.qingsu.adapter.CommentResultTalentAdapter
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import kotlinx.android.synthetic.main.activity_recommend_talent_list_test.*

class RecommendTalentListTestActivity : BaseActivity() {

    var adapter: CommentResultTalentAdapter? = null
    var dataBeanList:ArrayList<RecommendTalentListBean.DataBean>? = null
    override fun getContentView(): Int {
        return R.layout.activity_recommend_talent_list_test
    }

    override fun initView(savedInstanceState: Bundle?) {
        TitleBar.back(this)
    }
    override fun initData() {
        // The adapter must exist before the request starts, because onSuccess updates it through
        // safe calls and would silently drop the data if it were still null.
        initRecyclerView()
        getRecommendTestTalentListData()
    }

    fun getRecommendTestTalentListData() {
        HttpUtils.getRecommendTestTalentList(object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread({
                    dataBeanList = data as ArrayList<RecommendTalentListBean.DataBean>?
                    adapter?.setNewData(dataBeanList)
                    adapter?.notifyDataSetChanged()
                })
            }

            override fun onFail() {
                runOnUiThread({

                })
            }

            override fun onLoginExpired() {
                runOnUiThread({
                })
            }
        })
    }

    private fun initRecyclerView() {
        // dataBeanList is still null at this point, so the adapter starts with a fresh empty list
        // until the request succeeds.
        adapter = CommentResultTalentAdapter(dataBeanList ?: ArrayList())
        val linearLayoutManager = LinearLayoutManager(this)
        talent_recycler_view_test.setLayoutManager(linearLayoutManager)
        talent_recycler_view_test.setAdapter(adapter)
        adapter?.setClickCallback(object : CommentResultTalentAdapter.OnClickCallback {
            override fun clickItem(type: Int, expert_id: String?, expert_avatar: String?, expert_name: String?, chat_price: Int?, chat_open: Int) {
                // When Global.isFastClick(1500L) returns true, the tap is ignored.
                if (Global.isFastClick(1500L)) {
                    return
                }
                when(type){
                    //聊天按钮
                    1-> {
                        // A missing or zero price falls back to 600, so null and 0 both become
                        // 600.0, while a price of 300 stays 300 and becomes 300.0.
                        val price = if (chat_price == null || chat_price == 0) 600 else chat_price
                        ExpertDetailActivity.getTalentChatStatusOpen(this@RecommendTalentListTestActivity,expert_id,expert_avatar,expert_name,price!!.toDouble(),chat_open)
                    }
                    //主体部分
                    2-> {
                        ExpertDetailActivity.launch(this@RecommendTalentListTestActivity, expert_id, expert_avatar, 1, 0)
                    }
                }

            }
        })
    }

    override fun onClick(v: View?) {

    }


    companion object {

        /**
         * No extras are passed, since this screen loads its own list in initData.
         */
        fun launch(context: Context) {
            val intent = Intent(context, RecommendTalentListTestActivity::class.java)
            context.startActivity(intent)
        }
    }

}
