/*
 * Binds the list of available rewards in a dialog, one row per entry showing the nickname and the
 * remaining amount. Row taps go to one listener that the caller sets. The SelectedItem object sits
 * outside the rows, so its index is shared by every instance of this adapter.
 */
package com.welrirel.qingsu.adapter.reward

import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.reward.AvailableRewardBean

class AvailableRewardDialogAdapter(data: MutableList<AvailableRewardBean.DataBean>) :
  BaseQuickAdapter<AvailableRewardBean.DataBean, BaseViewHolder>(R.layout.item_dialog_available_reward, data) {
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

  override fun convert(holder: BaseViewHolder, item: AvailableRewardBean.DataBean) {
    holder.setText(R.id.tv_text, item.nickname)
    holder.setText(
      R.id.tv_time,
      item.remain_total.toString() + context.getString(R.string.str_recommend_min)
    )
    // The position is read from the holder when the tap happens, not when the row is bound, so it
    // stays right after rows move. With no listener set, a tap does nothing.
    holder.getView<RelativeLayout>(R.id.rl_bg).setOnClickListener { view ->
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
