/*
 * Shows recommended experts in a RecyclerView and sends each row tap to expert detail, a
 * chat-status check, chat, or a follow request. initData builds the adapter on dataBeanList.
 * onResume fetches the list and refills that same list on the UI thread. A follow request shows a
 * blocking loading dialog, marks the tapped row's own views as followed on success, and then
 * refetches the list. loadingDialog is replaced on every follow and is dismissed by whichever
 * follow callback fires.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity
import com.welrirel.qingsu.adapter.RecommendTalentListActivityAdapter
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.im.activity.ChatActivity
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class RecommendTalentListActivity : BaseActivity() {
    var loadingDialog: AlertDialog? = null
    var adapter: RecommendTalentListActivityAdapter? = null
    /**
     * Read only to pick the follow-failure toast text (unfollow failed versus follow failed); it
     * is assigned in setFollowButtonState.
     */
    var hadFollow = false
    /**
     * The adapter is built on this list, and getRecommendTestTalentListData refills it in place
     * rather than replacing it.
     */
    var dataBeanList: ArrayList<RecommendTalentListBean.DataBean> =
        ArrayList<RecommendTalentListBean.DataBean>()

    override fun getContentView(): Int {
        return R.layout.activity_recommend_talent_list
    }

    override fun initData() {
        initRecyclerView()
    }

    override fun initView(savedInstanceState: Bundle?) {
        TitleBar.back(this)
    }

    /**
     * Each callback posts its work with runOnUiThread so the list and adapter are only changed on
     * the main thread.
     */
    fun getRecommendTestTalentListData() {
        HttpUtils.getRecommendTalentList(false, 10000, 1, "",
            object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    runOnUiThread(Runnable {
                        dataBeanList?.clear()
                        // data must be an ArrayList of DataBean; a null result throws at addAll
                        // because of the !! below.
                        val list = data as kotlin.collections.ArrayList<RecommendTalentListBean.DataBean>?
                        adapter?.setNewData(dataBeanList)
                        dataBeanList.addAll(list!!)
                        adapter?.notifyDataSetChanged()
                    })
                }

                override fun onFail() {
                    runOnUiThread(Runnable {
                    })
                }

                override fun onLoginExpired() {
                    runOnUiThread(Runnable {
                    })
                }
            })

    }

    private fun initRecyclerView() {
        adapter =
            RecommendTalentListActivityAdapter(
                dataBeanList
            )
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.talent_recycler_view_test)!!.layoutManager =
            linearLayoutManager
        findViewById<RecyclerView>(R.id.talent_recycler_view_test).adapter = adapter
        adapter?.setClickCallback(
            object : RecommendTalentListActivityAdapter.OnClickCallback {
                override fun clickItem(
                    type: Int,
                    expert_id: String?,
                    expert_avatar: String?,
                    expert_name: String?,
                    chat_price: Int?,
                    chat_open: Int,
                    iv_follow: ImageView,
                    tv_follow: TextView
                ) {
                    // Taps that come within 1500 ms of the previous accepted tap are dropped, so
                    // one tap cannot open two screens or send two follow requests.
                    if (Global.isFastClick(1500)) return

                    // Type 0 opens detail, 1 checks whether chat is open, 2 opens chat and 3
                    // follows; any other type does nothing.
                    when (type) {
                        0 -> {
                            ExpertDetailActivity.launch(
                                this@RecommendTalentListActivity,
                                expert_id,
                                expert_avatar,
                                1,
                                0
                            )
                        }
                        1 -> {
                            ExpertDetailActivity.getTalentChatStatusOpen(
                                this@RecommendTalentListActivity,
                                expert_id,
                                expert_avatar,
                                expert_name,
                                if (chat_price == null || chat_price == 0) 600.toDouble() else chat_price.toDouble(),
                                chat_open
                            )
                        }
                        2 -> {
                            ChatActivity.launch(
                                this@RecommendTalentListActivity,
                                expert_id,
                                expert_avatar
                            )
                        }
                        3 -> {
                            followExpert(expert_id, iv_follow, tv_follow)
                        }
                    }
                }
            })
    }

    /**
     * 关注
     */
    fun followExpert(
        expert_id: String?,
        iv_follow: ImageView,
        tv_follow: TextView
    ) {
        // The dialog is shown before the request, and each of the three callbacks dismisses it.
        showloadingDialog(this)
        HttpUtils.getFollowInfo(
            this,
            expert_id,
            1,
            object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {

                    // Updates the tapped row's views straight away, and the refetch below then
                    // brings the list data into line with it.
                    iv_follow.setImageResource(R.drawable.gr_icon_yiguanzhu)
                    tv_follow.text = "已关注"

                    loadingDialog?.dismiss()
                    getRecommendTestTalentListData()
                    adapter?.notifyDataSetChanged()
                }

                override fun onFail() {
                    Toast.makeText(
                        this@RecommendTalentListActivity,
                        if (hadFollow) "取消关注失败，请稍后重试！" else "关注失败，请稍后重试！",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    loadingDialog?.dismiss()
                }

                override fun onLoginExpired() {
                    // An expired login clears stored user data before the toast, and the dialog is
                    // still dismissed.
                    Global.clearUserData(this@RecommendTalentListActivity)
                    Toast.makeText(
                        this@RecommendTalentListActivity,
                        "登录过期，请重新登录！",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    loadingDialog?.dismiss()
                }
            })
    }

    /**
     * 设置关注按钮状态
     */
    private fun setFollowButtonState(isFollow: Boolean) {
        // Looks up iv_follow and tv_follow through the activity's findViewById, not through a list
        // row.
        hadFollow = isFollow
        if (hadFollow) {
            findViewById<ImageView>(R.id.iv_follow).setImageResource(R.drawable.gr_icon_yiguanzhu)
            findViewById<TextView>(R.id.tv_follow).text = "已关注"
        } else {
            findViewById<ImageView>(R.id.iv_follow).setImageResource(R.drawable.geren_guanzhu)
            findViewById<TextView>(R.id.tv_follow).text = "关注"
        }
    }

    /**
     * 展示loading
     */
    fun showloadingDialog(context: Activity?) {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
        // A null context throws here; inflating with a null root leaves the view's layout params
        // to the dialog.
        loadingDialog = AlertDialog.Builder(context!!)
            .setView(view)
            .create()
        // Not cancelable, so only the follow callbacks can close it.
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()
        // Extra styling from AskQuestionsActivity is applied after show().
        AskQuestionsActivity.setCustomAttribute(loadingDialog, context)
    }

    override fun onClick(v: View?) {
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so changes made in screens opened from this list appear on
        // return.
        getRecommendTestTalentListData()
    }

    companion object {
        fun launch(context: Context?) {
            val intent = Intent(context, RecommendTalentListActivity::class.java)
            // With a null context no activity is started.
            context?.startActivity(intent)

        }
    }
}
