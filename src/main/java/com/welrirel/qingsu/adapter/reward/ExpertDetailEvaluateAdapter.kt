/*
 * Fills each row of an expert's evaluation list from one evaluation entry: avatar, nickname,
 * update time, tab label, comment, star rating, a chat-duration note and a membership badge. All
 * of it happens in convert, which the base adapter calls for each row it binds.
 */
package com.welrirel.qingsu.adapter.reward

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.reward.EvaluateListBean
import com.willy.ratingbar.BaseRatingBar

class ExpertDetailEvaluateAdapter(data: MutableList<EvaluateListBean.DataBean>) :
  BaseQuickAdapter<EvaluateListBean.DataBean, BaseViewHolder>(
    R.layout.item_recycle_expert_comment, data
  ) {


  override fun convert(holder: BaseViewHolder, item: EvaluateListBean.DataBean) {
    Glide.with(context)
      .load(item.avatar)
      .placeholder(R.drawable.icon_astro_man)
      .error(R.drawable.icon_astro_man)
      .into(holder.getView<ImageView>(R.id.iv_avatar))
    holder.setText(R.id.tv_author, item.nickname)
    holder.setText(
      R.id.tv_time,
      context.getString(R.string.str_expert_evaluate_updated_time) + item.updated_time
    )
    holder.setText(R.id.tv_comment_label, item.tabs);
    holder.setText(R.id.tv_comment, item.comment);
    val rating_bar_comment = holder.getView<BaseRatingBar>(R.id.rating_bar_comment)
    // The star count and the rating both come from score, so every star drawn is filled; for
    // example, score 4 gives four filled stars. A null score throws here.
    rating_bar_comment.setNumStars(item.score!!)
    rating_bar_comment.setRating(item.score!!.toFloat())
    // Only status 1 and status 0 set the note. Any other value, null included, leaves the text
    // view as it is.
    if (null != item.chat_duration_status && item.chat_duration_status == 1) {
      holder.setText(
        R.id.tv_chat_duration_status,
        context.getString(R.string.str_expert_evaluate_chat_duration_status_more)
      )
    } else if (null != item.chat_duration_status && item.chat_duration_status == 0) {
      holder.setText(
        R.id.tv_chat_duration_status,
        context.getString(R.string.str_expert_evaluate_chat_duration_status)
      )
    }
    val iv_vip = holder.getView<ImageView>(R.id.iv_vip)
    // Status 0 hides the badge, 1 shows the vip image and 2 the svip image. Other values keep the
    // view's current visibility and image.
    if (item.vip_status != null && item.vip_status == 0) {
      iv_vip.visibility = View.GONE
    } else if (item.vip_status != null && item.vip_status == 1) {
      iv_vip.visibility = View.VISIBLE
      iv_vip.setImageResource(R.drawable.vip)
    } else if (item.vip_status != null && item.vip_status == 2) {
      iv_vip.visibility = View.VISIBLE
      iv_vip.setImageResource(R.drawable.svip)
    }
    holder.setText(R.id.tv_author, item.nickname)
  }
}
