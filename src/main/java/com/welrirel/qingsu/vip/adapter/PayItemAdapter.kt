/*
 * Binds the purchasable packages on the payment screen, one card per ItemsBean, and tracks which
 * card is selected. convert sizes each card by list length and picks a label and background image
 * from item_type and position. It also formats the per-unit, discounted and original prices, and
 * shows either the coupon label or the no-coupon view. Taps on the buy area go to
 * onClickItemListener with the live adapter position. setSelectedItem moves the highlight by
 * redrawing all cards, and isItemHadCoupons reads the coupon flag of the selected card.
 */
package com.welrirel.qingsu.vip.adapter

import android.content.Context
import android.graphics.Paint
import android.text.TextPaint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.PayItemListBean
import com.welrirel.qingsu.utils.DimensionUtils

/**
 * 支付界面的商品项Adapter
 */
class PayItemAdapter(data: MutableList<PayItemListBean.DataBean.ItemsBean>?, context: Context)
            : BaseQuickAdapter<PayItemListBean.DataBean.ItemsBean, BaseViewHolder>(R.layout.recycle_pay_item, data) {

    var onClickItemListener: OnClickItemListener? = null
    /**
     * With fewer than two items this index is out of range, so no card is highlighted and
     * isItemHadCoupons returns false.
     */
    var selectedPosition: Int = 1 // 默认选中的是第二个商品

    override fun convert(holder: BaseViewHolder, item: PayItemListBean.DataBean.ItemsBean) {

        // Exactly two items get wider 140dp cards and any other count uses 100dp; the params
        // object is reassigned so the view picks up the new width.
        if (data.size == 2) {
            val layoutParams = holder.itemView.layoutParams
            layoutParams.width = DimensionUtils.dip2px(context, 140f)
            holder.itemView.layoutParams = layoutParams
        } else {
            val layoutParams = holder.itemView.layoutParams
            layoutParams.width = DimensionUtils.dip2px(context, 100f)
            holder.itemView.layoutParams = layoutParams
        }

        // Types other than 1, 19, 2, 7 and 8 set neither the label nor the background here.
        when (item.item_type) {
            1, 19 -> {
                if (item.item_type == 1)
                    holder.setText(R.id.right_btn, item.voice_num.toString() + "个咨询师")
                else if (item.item_type == 19)
                    holder.setText(R.id.right_btn, item.voice_num.toString() + "个倾诉师")
                // Backgrounds cycle by position in groups of three, shifted when the list has
                // exactly two items: two items give tarot_2 then tarot_3, while longer lists give
                // tarot_1, tarot_2, tarot_3, tarot_1 and so on.
                when (holder.adapterPosition % 3) {
                    0 -> {
                        if (data.size == 2) {
                            holder.getView<ImageView>(R.id.iv_item_bg).setImageResource(R.drawable.pay_item_tarot_2)
                        } else {
                            holder.getView<ImageView>(R.id.iv_item_bg).setImageResource(R.drawable.pay_item_tarot_1)
                        }
                    }
                    1 -> {
                        if (data.size == 2) {
                            holder.getView<ImageView>(R.id.iv_item_bg).setImageResource(R.drawable.pay_item_tarot_3)
                        } else {
                            holder.getView<ImageView>(R.id.iv_item_bg).setImageResource(R.drawable.pay_item_tarot_2)
                        }
                    }
                    2 -> {
                        holder.getView<ImageView>(R.id.iv_item_bg).setImageResource(R.drawable.pay_item_tarot_3)
                    }
                }
            }
            2 -> {
                holder.setText(R.id.right_btn, item.voice_num.toString() + "个咨询师")
                // Same position cycle as above, using the dice images.
                when (holder.adapterPosition % 3) {
                    0 -> {
                        if (data.size == 2) {
                            holder.getView<ImageView>(R.id.iv_item_bg).setImageResource(R.drawable.pay_item_dice_2)
                        } else {
                            holder.getView<ImageView>(R.id.iv_item_bg).setImageResource(R.drawable.pay_item_dice_1)
                        }
                    }
                    1 -> {
                        if (data.size == 2) {
                            holder.getView<ImageView>(R.id.iv_item_bg).setImageResource(R.drawable.pay_item_dice_3)
                        } else {
                            holder.getView<ImageView>(R.id.iv_item_bg).setImageResource(R.drawable.pay_item_dice_2)
                        }
                    }
                    2 -> {
                        holder.getView<ImageView>(R.id.iv_item_bg).setImageResource(R.drawable.pay_item_dice_3)
                    }
                }
            }
            7, 8 -> {
                holder.setText(R.id.right_btn, item.voice_num.toString() + "个星盘师")
                // Astro cards alternate between two images by even and odd position.
                when (holder.adapterPosition % 2) {
                    0 -> {
                        holder.getView<ImageView>(R.id.iv_item_bg).setImageResource(R.drawable.pay_item_astro_1)
                    }
                    1 -> {
                        holder.getView<ImageView>(R.id.iv_item_bg).setImageResource(R.drawable.pay_item_astro_2)
                    }
                }
            }
        }

        // Visibility is set both ways because cards are recycled.
        if (holder.adapterPosition == 1) // 第二个item是推荐购买项
            (holder.getView<TextView>(R.id.tv_recommend_label)).visibility = View.VISIBLE
        else
            (holder.getView<TextView>(R.id.tv_recommend_label)).visibility = View.GONE

        // gross and original_gross are divided by 100 before 元 is appended. sev is the price per
        // unit of voice_num, rounded up: gross 10000 with voice_num 3 gives 33.33, and ceil makes
        // it 34.0.
        var sev = Math.ceil(item.gross.toDouble() / item.voice_num / 100).toString()
        var dis = (item.gross.toDouble() / 100).toString()
        var price = (item.original_gross.toDouble() / 100).toString()
        // Double.toString gives whole numbers a trailing ".0", which is removed here, so "34.0"
        // shows as "34" while "19.9" stays as it is.
        if (sev[sev.length-1] == '0' && sev[sev.length-2] == '.')
            holder.setText(R.id.tv_gross_right, sev.replace(".0","").toString())
        else
            holder.setText(R.id.tv_gross_right, sev)
        if (dis[dis.length-1] == '0' && dis[dis.length-2] == '.')
            holder.setText(R.id.tv_discount_right, dis.replace(".0","").toString() + "元")
        else
            holder.setText(R.id.tv_discount_right, dis + "元")
        if (price[price.length-1] == '0' && price[price.length-2] == '.')
            holder.setText(R.id.tv_price_right, "原价" + price.replace(".0","").toString() + "元")
        else
            holder.setText(R.id.tv_price_right, "原价" + price + "元")

        // 原价加横线
        val tvThroughLine: TextPaint = (holder.getView<TextView>(R.id.tv_price_right)).paint
        // Strike-through is added on top of the paint's existing flags.
        tvThroughLine.flags = tvThroughLine.flags or Paint.STRIKE_THRU_TEXT_FLAG

        // Only the card at selectedPosition gets the selected background; all others are reset,
        // since recycled views keep the last one set.
        if (holder.adapterPosition == selectedPosition) {
            holder.getView<RelativeLayout>(R.id.rl_select_bg).setBackgroundResource(R.drawable.shape_pay_item_select_bg)
        } else
            holder.getView<RelativeLayout>(R.id.rl_select_bg).setBackgroundResource(R.drawable.shape_pay_item_unselect_bg)


        // 显示当前项是否有优惠券
        if (item.isHadCoupons) {
            // Each branch sets both coupon layouts so that exactly one of them is visible.
            holder.getView<LinearLayout>(R.id.ll_haveCoupons).visibility = View.VISIBLE
            holder.getView<LinearLayout>(R.id.ll_noCoupons).visibility = View.GONE

            // resource_type uses the same coupon kind codes as the coupon list: 4 new user, 2 VIP,
            // 5 activity, and 9 shows the coupon's own name; other values leave the label text
            // unchanged.
            when {
                item.resource_type == 4 -> {
                    holder.setText(R.id.tv_coupons_type, R.string.new_user_quan)
                }
                item.resource_type == 2 -> {
                    holder.setText(R.id.tv_coupons_type, R.string.vip_quan)
                }
                item.resource_type == 5 -> {
                    holder.setText(R.id.tv_coupons_type, R.string.huodong_quan)
                }
                item.resource_type == 9 -> {
                    holder.setText(R.id.tv_coupons_type, item!!.resource_name)
                }
            }
        } else {  // 无优惠券
            holder.getView<LinearLayout>(R.id.ll_haveCoupons).visibility = View.GONE
            holder.getView<LinearLayout>(R.id.ll_noCoupons).visibility = View.VISIBLE
        }

        // Only the rl_bounty_right area reports taps, passing the position read at tap time.
        holder.getView<RelativeLayout>(R.id.rl_bounty_right).setOnClickListener {
            onClickItemListener?.on_click(holder.adapterPosition, item)
        }

    }

    public fun interface OnClickItemListener {
        fun on_click(position: Int, item: PayItemListBean.DataBean.ItemsBean)
    }

    /**
     * Ignores positions outside the list or equal to the current one; any other change redraws
     * every card so that both the old and the new highlight update.
     */
    fun setSelectedItem(position: Int) {
        if (position < 0 || position >= data.size)
            return
        if (position == selectedPosition)
            return

        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * 当前项是否有优惠券
     */
    fun isItemHadCoupons() : Boolean {
        // Uses the same range guard as setSelectedItem, so an empty list or an out-of-range
        // default yields false instead of an index error.
        return if (selectedPosition < 0 || selectedPosition >= data.size)
            false
        else
            data.get(selectedPosition).isHadCoupons
    }

}
