/*
 * Fills each answer row with the expert's avatar, loaded through Glide and cropped to a circle. No
 * other view in the row is set here.
 */
package com.welrirel.qingsu.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.AstrologicalDiceDetailBean

// 回答列表
class VoiceMessageAdapter(data: MutableList<AstrologicalDiceDetailBean.DataBean.AnswerVoiceInfoBean>?) :
    BaseQuickAdapter<AstrologicalDiceDetailBean.DataBean.AnswerVoiceInfoBean, BaseViewHolder>(
        R.layout.item_recycle_answer,
        data
    ) {
    override fun convert(holder: BaseViewHolder, item: AstrologicalDiceDetailBean.DataBean.AnswerVoiceInfoBean) {
        // 图片加载
        val head_image = holder.getView<ImageView>(R.id.iv_head)
        // The circle crop is applied before the placeholder and error images are set. Those use
        // the default head drawable, which also covers a null expert_avatar.
        val requestOptions = RequestOptions.circleCropTransform()

        Glide.with(context).load(item.expert_avatar)
            .apply(requestOptions)
            .placeholder(R.drawable.head_moren)//占位图片，加载过程中显示的图片
            .error(R.drawable.head_moren)//发生错误的时候显示的图片
            .into(head_image)
    }

}
