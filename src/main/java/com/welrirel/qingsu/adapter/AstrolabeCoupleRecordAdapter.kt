/*
 * Binds each couple-record entry to a row that shows two people side by side, each with a
 * sex-based avatar icon and a name, plus a shared score. The row has two tap areas, and both
 * report through the single listener set by setOnCLickChildItemListener, passing the row position
 * and an area code.
 */
package com.welrirel.qingsu.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.AstrolabeCoupleRecordListBean

class AstrolabeCoupleRecordAdapter(data: ArrayList<AstrolabeCoupleRecordListBean.DataBean>,context: Context) : BaseQuickAdapter<AstrolabeCoupleRecordListBean.DataBean, BaseViewHolder>(R.layout.item_recycle_astro_fate_record,data) {


    var onClickItemListener: OnClickItemListener? = null

    override fun convert(holder: BaseViewHolder, item: AstrolabeCoupleRecordListBean.DataBean) {

        // Index 0 of sex_list and name_list drives the left person and index 1 drives the right. A
        // value of 1 gives the man icon, and any other value gives the women icon. Both lists must
        // be non-null and hold at least two entries, or binding throws.
        if (item.sex_list!![0] == 1)holder.getView<ImageView>(R.id.iv_left_avatar).setImageResource(R.drawable.icon_astro_man)
        else holder.getView<ImageView>(R.id.iv_left_avatar).setImageResource(R.drawable.icon_astro_women)

        if (item.sex_list!![1] == 1) holder.getView<ImageView>(R.id.iv_right_avatar).setImageResource(R.drawable.icon_astro_man)
        else holder.getView<ImageView>(R.id.iv_right_avatar).setImageResource(R.drawable.icon_astro_women)


        holder.setText(R.id.tv_left_labels,item.name_list!![0])
        holder.setText(R.id.tv_right_labels,item.name_list!![1])
        holder.setText(R.id.tv_score,item.score)

        val layoutLeft = holder.getView<RelativeLayout>(R.id.content)
        val layoutRight = holder.getView<LinearLayout>(R.id.right)

        // layoutPosition is read when the tap happens, not when the row is bound, so the reported
        // index follows the row after items move. Code 0 marks the left content area and code 1
        // marks the right area.
        layoutLeft.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onClickItemListener?.clickItem(holder.layoutPosition, 0)
            }
        })

        layoutRight.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onClickItemListener?.clickItem(holder.layoutPosition, 1)
            }
        })


    }

    fun setOnCLickChildItemListener(listener: OnClickItemListener) {
        this.onClickItemListener = listener
    }

    interface OnClickItemListener {
        fun clickItem(index: Int, type: Int)
    }


}
