/*
 * Fills item_recycle_recommend_talent_list rows with an expert's name, description, follower
 * count, score and avatar, plus a follow button styled from item.follow_status. Every tap goes to
 * one OnClickCallback with a type code: 0 for the info block, 1 for the call button, 2 for the
 * chat button and 3 for the follow button. The callback also gets the row's follow ImageView and
 * TextView, so the host can restyle that button itself. The call button also writes the expert
 * name to two global places after the callback.
 */
package com.welrirel.qingsu.adapter

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bun.miitmdid.core.JLibrary
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.SPUtils

/**
 * Description: 推荐达人新页面列表适配器
 **/
class RecommendTalentListActivityAdapter(data: ArrayList<RecommendTalentListBean.DataBean>?) :
    BaseQuickAdapter<RecommendTalentListBean.DataBean, BaseViewHolder>(
        R.layout.item_recycle_recommend_talent_list,
        data
    ) {

    var onClickCallback: OnClickCallback? = null

    fun setClickCallback(onClickCallback: OnClickCallback?) {
        this.onClickCallback = onClickCallback
    }

    override fun convert(helper: BaseViewHolder, item: RecommendTalentListBean.DataBean) {
        helper.setText(R.id.tv_expert_name, item.expert_name)
        helper.setText(R.id.tv_expert_introduction, item.expert_des)
        helper.setText(R.id.tv_fans, "${item.follow_num}粉丝")
        val tvRate = helper.getView<TextView>(R.id.tv_rate)
        tvRate.text = "${item.average_score}评分"
        val iv_follow_talent = helper.getView<ImageView>(R.id.iv_follow_talent)
        val tv_follow_talent = helper.getView<TextView>(R.id.tv_follow_talent)
        val ll_follow_talent = helper.getView<LinearLayout>(R.id.ll_follow_talent)

        // Only statuses 1 and 0 are styled. Any other value leaves the views as the recycled
        // holder last set them, so a row that was last shown as followed keeps the followed look.
        if (item.follow_status == 1) {
            iv_follow_talent.setImageResource(R.drawable.icon_yiguanzhu)
            tv_follow_talent.text = "已关注"
            tv_follow_talent.setTextColor(Color.parseColor("#9E88BD"))

            ll_follow_talent.setBackgroundResource(R.drawable.shape_recommend_telent_follow_btn_bg_new)
        } else if (item.follow_status == 0) {
            iv_follow_talent.setImageResource(R.drawable.icon_guanzhu)
            ll_follow_talent.setBackgroundResource(R.drawable.shape_recommend_telent_unfollow_btn_bg_new)
            tv_follow_talent.text = "关注"
            tv_follow_talent.setTextColor(Color.parseColor("#F3D74D"))
        }


        // Glide caching is left at its defaults here, and icon_astro_man is used both while
        // loading and on error.
        Glide.with(context)
            .load(item.expert_avatar)
            .placeholder(R.drawable.icon_astro_man)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .error(R.drawable.icon_astro_man)
            .into(helper.getView<View>(R.id.iv_expert_icon) as ImageView)

        // All four listeners capture iv_follow_talent and tv_follow_talent from this bind, so the
        // callback always gets the views of the row that was tapped.
        val llTalentInfo = helper.getView<LinearLayout>(R.id.ll_talent_info)
        llTalentInfo.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onClickCallback?.clickItem(
                    0, item.expert_id, item.expert_avatar, item.expert_name,
                    item.chat_price, 1,iv_follow_talent, tv_follow_talent
                )
            }
        })

        var btn_call = helper.getView<Button>(R.id.btn_connect_voice_talent)
        btn_call.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //在推荐达人这边跳转的时候，把专家的名字存到sp里面去
                Log.d("推荐达人列表","打电话点击")
                onClickCallback?.clickItem(
                    1, item.expert_id, item.expert_avatar, item.expert_name,
                    item.chat_price, 1,iv_follow_talent, tv_follow_talent
                )
                // This runs after clickItem returns, so type-1 handling that reads the stored name
                // or Global.AGORA_EXPERT_NAME synchronously still sees the previous expert's name.
                SPUtils.putString(
                    JLibrary.context,
                    Global.VOICE_CHAT_EXPERT_NAME_KEY,
                    item.expert_name
                )
                Global.AGORA_EXPERT_NAME = item.expert_name

            }
        })
        var btn_go_to_chat = helper.getView<Button>(R.id.btn_go_to_chat_talent)
        btn_go_to_chat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Log.d("推荐达人列表","私聊")
                onClickCallback?.clickItem(
                    2, item.expert_id, item.expert_avatar, item.expert_name,
                    item.chat_price, 1,iv_follow_talent, tv_follow_talent
                )
            }
        })
        val llFollowTalent = helper.getView<LinearLayout>(R.id.ll_follow_talent)
        llFollowTalent.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                Log.d("推荐达人列表","关注")
                // follow_status is read at tap time, so a row with status 1 ignores taps. A row
                // still at 0 reports type 3 on every tap unless the host updates
                // item.follow_status after following.
                if (item.follow_status == 0){
                    onClickCallback?.clickItem(
                        3, item.expert_id, item.expert_avatar, item.expert_name,
                        item.chat_price, 1,iv_follow_talent, tv_follow_talent
                    )
                }
            }
        })

    }

    /**
     * The host gets the follow icon and label directly, which lets it switch their look after a
     * follow without rebinding the row.
     */
    interface OnClickCallback {
        fun clickItem(
            type: Int,
            expert_id: String?,
            expert_avatar: String?,
            expert_name: String?,
            chat_price: Int?,
            chat_open: Int,
            iv_follow: ImageView,
            tv_follow: TextView
        )
    }

}
