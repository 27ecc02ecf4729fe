/*
 * Binds followed experts for the personal page with another layout than MyFollowExpertListAdapter,
 * showing only name and circle-cropped avatar without the description. The tap opens the same
 * expert detail screen with the same arguments.
 */
package com.welrirel.qingsu.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity
import com.welrirel.qingsu.bean.GetFollowExpertListBeanResp
import com.welrirel.qingsu.utils.Global

/**
 * 我的页面中关注的咨询师：头像和昵称，点击进入咨询师详情
 */
class MyFollowExpertListPersonFragmentAdapter(data: MutableList<GetFollowExpertListBeanResp.DataBean>?) :
    BaseQuickAdapter<GetFollowExpertListBeanResp.DataBean, BaseViewHolder>(
        R.layout.item_recycle_follow_expert_person_fragment,
        data
    ) {

    override fun convert(holder: BaseViewHolder, item: GetFollowExpertListBeanResp.DataBean) {
        holder.setText(R.id.tv_expert_name, item.expert_name)
        // Placeholder and error use one drawable, so a slow or failed avatar load looks the same.
        Glide.with(context)
            .load(item.expert_avatar)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.weijiazai)
            .error(R.drawable.weijiazai)
            .into(holder.getView<ImageView>(R.id.iv_expert_avatar))

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When Global.isFastClick(800) returns true the tap is ignored, which keeps a
                // quick double tap from launching the detail screen twice.
                if (Global.isFastClick(800)) return
                ExpertDetailActivity.launch(context, item.expert_id, item.expert_avatar, item.chat_open, 0)
            }
        })
    }
}
