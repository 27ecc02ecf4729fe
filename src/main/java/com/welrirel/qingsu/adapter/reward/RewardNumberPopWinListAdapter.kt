/*
 * Lists the reward quantity choices in a popup, each row showing an x-prefixed count and a title.
 * Taps go to a listener the caller sets, together with the row's position at the time of the tap.
 */
package com.welrirel.qingsu.adapter.reward

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.reward.RewardBean

class RewardNumberPopWinListAdapter(
  data: MutableList<RewardBean.DataBean.RewardNumberInfo>,
  context: Context
) : BaseQuickAdapter<RewardBean.DataBean.RewardNumberInfo, BaseViewHolder>(
  R.layout.item_popwin_reward_number, data
) {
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

  override fun convert(holder: BaseViewHolder, item: RewardBean.DataBean.RewardNumberInfo) {
    // String concatenation, so a num of 5 shows as x5.
    holder.setText(R.id.tv_num, "x" + item.num)
    holder.setText(R.id.tv_title, item.title)
    holder.getView<LinearLayout>(R.id.ll_select_num).setOnClickListener { view ->
      holder.getView<LinearLayout>(R.id.ll_select_num).setBackgroundResource(R.drawable.selector_talent_evaluation_label_bg)
      if (onItemClickListener != null) {
        onItemClickListener!!.onItemClick(view, holder.layoutPosition)
      }
    }
  }

  /**
   * 记录当前选中的位置
   */
  object SelectedItem {
    var selectedItem = 0
    const val DATEEVENT = 1
  }
}
