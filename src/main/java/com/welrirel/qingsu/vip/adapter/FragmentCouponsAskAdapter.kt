/*
 * Renders the coupons that can offset a consultation, one row per DataBean, with validity dates, a
 * kind label and a used or disabled badge. Row taps go to onClickItemListener with the row's
 * position at tap time. setSelectedItem stores a chosen index and redraws the list.
 */
package com.welrirel.qingsu.vip.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.vip.bean.GetUserKindsResourceBean.DataBean

/**
 * 咨询内抵扣优惠券列表Adapter
 */
class FragmentCouponsAskAdapter(data: MutableList<DataBean>?, context: Context)
            : BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.recycle_coupons_ask_item, data) {

    var onClickItemListener: OnClickItemListener? = null
    var selectedPosition: Int = 0 // 默认选择优惠券的是第一项

    override fun convert(holder: BaseViewHolder, item: DataBean) {

        // 有效期
        holder.setText(R.id.tv_duration, "有效期：" + DateUtils.getTimeByFormat(item.start_time * 1000,
                "yyyy.MM.dd") + "—" + DateUtils.getTimeByFormat(item.end_time * 1000, "yyyy.MM.dd"))

        // Kinds other than 2, 4, 5 and 9 leave the label text unchanged.
        if (item!!.resource_kind == 2) { // VIP
            holder.setText(R.id.tv_couple_type, R.string.vip_quan)
        } else if (item!!.resource_kind == 4) { // 新人
            holder.setText(R.id.tv_couple_type, R.string.new_user_quan)
        } else if (item!!.resource_kind == 5) { // 活动
            holder.setText(R.id.tv_couple_type, R.string.huodong_quan)
        } else if (item!!.resource_kind == 9) { // 注册活动
            holder.setText(R.id.tv_couple_type, item!!.resource_name)
        }

         // Type 0 hides the badge, 1 shows the used image and any other value shows the disabled
         // one; visibility is set in every branch because rows are recycled.
         if (item.type == 0) {
              holder.getView<ImageView>(R.id.iv_state).visibility = View.INVISIBLE
         } else if (item.type == 1) {
             holder.getView<ImageView>(R.id.iv_state).visibility = View.VISIBLE
             holder.getView<ImageView>(R.id.iv_state).setImageResource(R.drawable.used)
         } else {
             holder.getView<ImageView>(R.id.iv_state).visibility = View.VISIBLE
             holder.getView<ImageView>(R.id.iv_state).setImageResource(R.drawable.disable)
         }

        holder.getView<RelativeLayout>(R.id.rl_item_content).setOnClickListener {
            onClickItemListener?.on_click(holder.adapterPosition, item)
        }

    }

    public fun interface OnClickItemListener {
        fun on_click(position: Int, item: DataBean)
    }

    /**
     * Out-of-range or unchanged positions return early; otherwise every row is rebound.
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
