/*
 * Binds each RecommendTalentListBean.DataBean to an item_recycle_recommend_talent row, showing the
 * expert's name, description and a circle-cropped avatar, and passes taps on the row to one
 * OnClickCallback. The host sets the callback through setClickCallback or the public property;
 * while it is null, taps do nothing. The voice button reports type 1, and the avatar and the info
 * block report type 2, each with the item's id, avatar, name, chat price and a fixed 1.
 */
package com.welrirel.qingsu.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean

/**
 * Description: 推荐专家列表适配器
 **/
class RecommendExpertListAdapter(data: ArrayList<RecommendTalentListBean.DataBean>?) :
    BaseQuickAdapter<RecommendTalentListBean.DataBean, BaseViewHolder>(
        R.layout.item_recycle_recommend_talent,
        data
    ) {

    /**
     * Every row's listeners read this field when tapped, not when bound, so replacing it also
     * affects rows already on screen.
     */
    var onClickCallback: OnClickCallback? = null

    fun setClickCallback(onClickCallback: OnClickCallback?) {
        this.onClickCallback = onClickCallback
    }

    override fun convert(helper: BaseViewHolder, item: RecommendTalentListBean.DataBean) {
        helper.setText(R.id.tv_expert_name, item.expert_name)
        helper.setText(R.id.tv_expert_introduction, item.expert_des)
        // Caching is off in memory and on disk, so each bind loads the avatar again, and weijiazai
        // is shown both while loading and on failure.
        Glide.with(context)
            .load(item.expert_avatar)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.weijiazai)
            .error(R.drawable.weijiazai)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontAnimate()
            .into(helper.getView<View>(R.id.iv_expert_icon) as ImageView)

        // Listeners are set again on every bind because a recycled holder still has the listener
        // for its previous item, and each new listener captures the current item.
        var btnConnectVoice = helper.getView<ImageView>(R.id.btn_connect_voice)
        btnConnectVoice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickCallback?.clickItem(
                    1, item.expert_id, item.expert_avatar, item.expert_name,
                    item.chat_price, 1
                )
            }
        })
        var ivExpertIcon = helper.getView<ImageView>(R.id.iv_expert_icon)
        ivExpertIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickCallback?.clickItem(
                    2, item.expert_id, item.expert_avatar, item.expert_name,
                    item.chat_price, 1
                )
            }
        })
        val llTalentInfo = helper.getView<LinearLayout>(R.id.ll_talent_info)
        llTalentInfo.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onClickCallback?.clickItem(
                    2, item.expert_id, item.expert_avatar, item.expert_name,
                    item.chat_price, 1
                )
            }

        })
    }

    interface OnClickCallback {
        fun clickItem(
            type: Int,
            expert_id: String?,
            expert_avatar: String?,
            expert_name: String?,
            chat_price: Int?,
            chat_open: Int
        )
    }

}
