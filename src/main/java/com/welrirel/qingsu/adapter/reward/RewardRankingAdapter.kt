/*
 * Binds a reward leaderboard in which each row shows a nickname, the total given and an avatar.
 * The avatar's size and border, and the rank badge, depend on the entry's rank. The rank styling
 * is set in full on every bind because holders are reused across rows of different ranks.
 */
package com.welrirel.qingsu.adapter.reward

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.reward.RewardRankingBean
import com.welrirel.qingsu.utils.DimensionUtils

import de.hdodenhof.circleimageview.CircleImageView

class RewardRankingAdapter(data: MutableList<RewardRankingBean.DataBean>) :
  BaseQuickAdapter<RewardRankingBean.DataBean, BaseViewHolder>(
    R.layout.item_recycler_reward_ranking, data
  ) {

  override fun convert(holder: BaseViewHolder, bean: RewardRankingBean.DataBean) {
    holder.setText(R.id.tv_rank_nickname, bean.nickname)
    // Integer division by 100, so a total_value of 1234 shows as 打赏了12星币礼物. A null total throws.
    holder.setText(R.id.tv_total_value, "打赏了" + bean.total_value!! / 100 + "星币礼物")
    val iv_rank_avatar = holder.getView<CircleImageView>(R.id.iv_rank_avatar)
    val tv_rank_num = holder.getView<TextView>(R.id.tv_rank_num)
    // The text is cleared first so that ranks 1 to 3, which set only a background, show no number
    // left over from a recycled row.
    tv_rank_num.text = ""
    val layoutParams: ViewGroup.LayoutParams = iv_rank_avatar.layoutParams
    // Ranks 1 to 3 get avatars of 52, 47 and 42 dp, a medal background and a matching border
    // color. Other ranks show the number as text with the layout's 40 dp avatar and no border
    // color, also in a holder that showed a top rank before.
    when (bean.rank_num) {
      1 -> {
        layoutParams.height = DimensionUtils.dip2px(context, 52f)
        layoutParams.width = DimensionUtils.dip2px(context, 52f)
        tv_rank_num.setBackgroundResource(R.drawable.icon_reward_ranking_first)
        iv_rank_avatar.setBorderColor(Color.parseColor("#FFF9DA62"))
      }
      2 -> {
        layoutParams.height = DimensionUtils.dip2px(context, 47f)
        layoutParams.width = DimensionUtils.dip2px(context, 47f)
        tv_rank_num.setBackgroundResource(R.drawable.icon_reward_ranking_second)
        iv_rank_avatar.setBorderColor(Color.parseColor("#FFCAD8D7"))
      }
      3 -> {
        layoutParams.height = DimensionUtils.dip2px(context, 42f)
        layoutParams.width = DimensionUtils.dip2px(context, 42f)
        tv_rank_num.setBackgroundResource(R.drawable.icon_reward_ranking_third)
        iv_rank_avatar.setBorderColor(Color.parseColor("#FFD8B392"))
      }
      else -> {
        layoutParams.height = DimensionUtils.dip2px(context, 40f)
        layoutParams.width = DimensionUtils.dip2px(context, 40f)
        iv_rank_avatar.setBorderColor(Color.TRANSPARENT)
        // Removes any medal that a reused holder still carries.
        tv_rank_num.setBackgroundResource(R.drawable.none)
        tv_rank_num.text = bean.rank_num.toString();
      }
    }
    // Assigning the params back makes the view lay out again at the new size; changing the fields
    // alone does not request that.
    iv_rank_avatar.setLayoutParams(layoutParams)
    // The image loads after the size change. The same avatar icon shows while it loads and stays
    // if the load fails.
    Glide.with(context)
      .load(bean.avatar)
      .placeholder(R.drawable.icon_astro_man)
      .error(R.drawable.icon_astro_man)
      .into(iv_rank_avatar)
  }
}
