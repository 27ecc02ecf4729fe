/*
 * Shows a mixed list of SVIP purchase plans (VIPItemBean, view type 2010) and upgrade offers
 * (SVIPUpgradeItemBean, view type 2011) in one list. The init block maps each view type to its
 * layout, and convert dispatches on the holder's view type to the matching binder, casting the
 * item to that bean. Both binders trim a trailing ".0" from the price strings, paint the selected
 * background on the row at selectedPosition and forward row taps to onClickItemListener.
 * setSelectedItem changes the selection and rebinds every row.
 */
package com.welrirel.qingsu.vip.adapter

import android.graphics.Paint
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.vip.bean.SVIPUpgradeItemBean
import com.welrirel.qingsu.vip.bean.VIPItemBean

class SVIPItemAdapter(data: MutableList<MultiItemEntity>?)
            : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    var onClickItemListener: OnClickItemListener? = null
    var selectedPosition: Int = 0 // 默认第一个

    init {
        // Items must report 2010 or 2011 as their item type; convert has no branch for other
        // codes.
        addItemType(2010, R.layout.recycle_svip_item)
        addItemType(2011, R.layout.recycle_svip_upgrade_item)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.getItemViewType()) {
            2010->{
                convertSVIPItem(holder, item as VIPItemBean)
            }
            2011->{
                convertSVIPUpgradeItem(holder, item as SVIPUpgradeItemBean)
            }
        }
    }

    private fun convertSVIPUpgradeItem(holder: BaseViewHolder, item: SVIPUpgradeItemBean) {

        // 当前升级项的价格
        val gross = item.gross
        // gross is already a string here, so a value like "68.0" is shown as "68" while "68.5" is
        // kept.
        if (gross[gross.length-1] ==  '0'
                && gross[gross.length-2] == '.') {
            holder.setText(R.id.tv_gross, gross.replace(".0", ""))
        } else
            holder.setText(R.id.tv_gross, gross)

        // 当前升级项的原价
        val originalGross = item.original_gross
        if (originalGross[originalGross.length-1] == '0'
                && originalGross[originalGross.length-2] == '.') {
            holder.setText(R.id.tv_originalGross, "原价￥" + originalGross.replace(".0", ""))
        } else
            holder.setText(R.id.tv_originalGross, "原价￥" + originalGross)
        // The original price is struck through by adding the flag to the view's current paint
        // flags.
        holder.getView<TextView>(R.id.tv_originalGross).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }

        // Upgrade rows never show the discount badge.
        holder.getView<RelativeLayout>(R.id.rl_discount).visibility = View.INVISIBLE

        if (holder.adapterPosition == selectedPosition) {
            holder.getView<RelativeLayout>(R.id.rl_item_content).setBackgroundResource(R.drawable.shape_recycle_svip_item_selected_bg)
        } else{
            holder.getView<RelativeLayout>(R.id.rl_item_content).setBackgroundResource(R.drawable.shape_recycle_vip_item_unselected_bg)
        }

        holder.getView<RelativeLayout>(R.id.rl_item_content).setOnClickListener {
            onClickItemListener?.on_click(holder.adapterPosition, item)
        }
    }

    private fun convertSVIPItem(holder: BaseViewHolder, item: VIPItemBean) {
        holder.setText(R.id.tv_charge_month, item!!.voice_num.toString() + "个月")

        val gross = item.gross
        if (gross[gross.length-1] ==  '0'
                && gross[gross.length-2] == '.') {
            holder.setText(R.id.tv_gross, gross.replace(".0", ""))
        } else
            holder.setText(R.id.tv_gross, gross)

        // discount is a string in which "100" means no discount and hides the badge. Otherwise its
        // first two characters are kept with zeros removed, so "85" becomes 85折 and "90" becomes
        // 9折.
        if (item.discount.equals("100")) {
            holder.getView<RelativeLayout>(R.id.rl_discount).visibility = View.INVISIBLE
        } else {
            holder.getView<RelativeLayout>(R.id.rl_discount).visibility = View.VISIBLE
            holder.setText(R.id.tv_discount, item.discount.substring(0, 2).replace("0", "") + "折")
        }

        // Selected rows use the SVIP selected drawable, and all other rows use the shared VIP
        // unselected one.
        if (holder.adapterPosition == selectedPosition)
            holder.getView<RelativeLayout>(R.id.rl_item_content).setBackgroundResource(R.drawable.shape_recycle_svip_item_selected_bg)
        else
            holder.getView<RelativeLayout>(R.id.rl_item_content).setBackgroundResource(R.drawable.shape_recycle_vip_item_unselected_bg)

        holder.getView<RelativeLayout>(R.id.rl_item_content).setOnClickListener {
            onClickItemListener?.on_click(holder.adapterPosition, item)
        }
    }

    public fun interface OnClickItemListener {
        fun on_click(position: Int, item: MultiItemEntity)
    }

    /**
     * Out-of-range or repeated positions are ignored; any other position is stored and the whole
     * list is redrawn.
     */
    fun setSelectedItem(position: Int) {
        if (position < 0 || position >= data.size)
            return
        if (position == selectedPosition)
            return
        selectedPosition = position
        notifyDataSetChanged()
    }

}
