/*
 * Binds VIP plans to recycle_vip_item rows, showing months, a trimmed price, a discount badge and
 * a highlight on one selected row. A tap only reports the row's position and bean to
 * onClickItemListener. The highlight moves only when setSelectedItem is called, which stores the
 * index and redraws every row.
 */
package com.welrirel.qingsu.vip.adapter

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.vip.bean.VIPItemBean

class VIPItemAdapter(data: MutableList<VIPItemBean>, context: Context) :
    BaseQuickAdapter<VIPItemBean, BaseViewHolder>(R.layout.recycle_vip_item, data) {

    var onClickItemListener: OnClickItemListener? = null

    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, vipItemBean: VIPItemBean) {
        helper.setText(R.id.tv_charge_month, "${vipItemBean.voice_num}个月")
        // A price ending in ".0" drops it, so "30.0" shows as "30". Prices such as "29.9" show
        // unchanged.
        if (vipItemBean.gross[vipItemBean.gross.length - 1] == '0' && vipItemBean.gross[vipItemBean.gross.length - 2] == '.') {
            helper.setText(R.id.tv_gross, vipItemBean.gross.replace(".0", ""))
        } else {
            helper.setText(R.id.tv_gross, vipItemBean.gross)
        }
        // "100" means no discount. INVISIBLE hides the badge but keeps its space in the layout.
        if (vipItemBean.discount == "100") {
            helper.getView<RelativeLayout>(R.id.rl_discount).visibility = View.INVISIBLE
        } else {
            helper.getView<RelativeLayout>(R.id.rl_discount).visibility = View.VISIBLE
            // Uses the first two digits with zeros removed, so "85" gives "85折" and "80" gives
            // "8折".
            helper.setText(
                R.id.tv_discount,
                "${vipItemBean.discount.substring(0, 2).replace("0", "")}折"
            )
        }
        if (helper.adapterPosition == selectedPosition) {
            helper.getView<RelativeLayout>(R.id.rl_item_content)
                .setBackgroundResource(R.drawable.shape_recycle_vip_item_selected_bg)
        } else {
            helper.getView<RelativeLayout>(R.id.rl_item_content)
                .setBackgroundResource(R.drawable.shape_recycle_vip_item_unselected_bg)
        }
        // The position is read when the tap happens, not at bind time.
        helper.getView<RelativeLayout>(R.id.rl_item_content).setOnClickListener {
            onClickItemListener?.run {
                on_click(helper.adapterPosition, vipItemBean)
            }
        }
    }

    fun setSelectedItem(pos: Int) {
        // Positions that are out of range or already selected are ignored. selectedPosition starts
        // at 0, so the first row is highlighted at first.
        if (pos >= 0 && pos < data.size && pos != selectedPosition) {
            selectedPosition = pos
            notifyDataSetChanged()
        }
    }

    interface OnClickItemListener {
        fun on_click(pos: Int, vipItemBean: VIPItemBean)
    }
}
