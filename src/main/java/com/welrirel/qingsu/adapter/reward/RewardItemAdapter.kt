/*
 * Shows the reward items of a reward popup, each with a name, a price and an icon, and highlights
 * one row as selected. The selected index lives in the SelectedNavItem singleton, and convert
 * compares it with each row's layout position. The caller sets that index and rebinds rows so the
 * highlight moves. Taps reach the caller through OnItemClickListener.
 */
package com.welrirel.qingsu.adapter.reward

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.reward.RewardBean

class RewardItemAdapter(data: MutableList<RewardBean.DataBean.RewardItemInfo>, context: Context) :
  BaseQuickAdapter<RewardBean.DataBean.RewardItemInfo, BaseViewHolder>(R.layout.item_popwin_reward, data) {
  private var onItemClickListener: OnItemClickListener? = null

  fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
    this.onItemClickListener = onItemClickListener
  }

  /**
   * 接口回调获取点击item的数据
   */
  interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
  }

  override fun convert(holder: BaseViewHolder, item: RewardBean.DataBean.RewardItemInfo) {
    // The selected row gets the layered background and every other row gets the unselected shape,
    // so a recycled row never keeps an old highlight.
    if ((holder.layoutPosition) == SelectedNavItem.selectedNavItem) {
      holder.getView<RelativeLayout>(R.id.rl_bg)
        .setBackgroundResource(R.drawable.layer_reward_item_bg)
    } else {
      holder.getView<RelativeLayout>(R.id.rl_bg)
        .setBackgroundResource(R.drawable.shape_pay_item_unselect_bg)
    }
    holder.setText(R.id.tv_text, item.name)
    holder.setText(
      R.id.tv_reward_price, StringBuilder(
        (item.value!! / 100).toString()
      ).append(context.getString(R.string.str_expert_reward_price)).toString()
    )
    Glide.with(context)
      .load(item.icon)
      .placeholder(R.drawable.weijiazai)
      .error(R.drawable.weijiazai)
      .into(holder.getView<ImageView>(R.id.iv_icon))
    holder.itemView.setOnClickListener { view ->
      if (onItemClickListener != null) {
        onItemClickListener!!.onItemClick(view, holder.layoutPosition)
      }
    }
  }

  /**
   * 记录当前选中的位置
   */
  object SelectedNavItem {
    var selectedNavItem = 0
    const val DATEEVENT = 1
  }
}
