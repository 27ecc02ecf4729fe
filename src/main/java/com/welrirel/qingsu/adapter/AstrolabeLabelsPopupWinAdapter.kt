/*
 * Shows each label as a pill whose background and text colour reflect the item's isCheck flag. A
 * selected label is white text on the select background, and an unselected one is coloured text on
 * the unselect background.
 */
package com.welrirel.qingsu.adapter

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.AstrolabeLabelsBean

class AstrolabeLabelsPopupWinAdapter(data: MutableList<AstrolabeLabelsBean>,context: Context) : BaseQuickAdapter<AstrolabeLabelsBean, BaseViewHolder>(R.layout.item_recycle_astro_labels,data) {


    var onClickItemListener: OnClickItemListener? = null

    override fun convert(holder: BaseViewHolder, item: AstrolabeLabelsBean) {
        holder.setText(R.id.tv_tab, item.labels)

        val relativeLayout = holder.getView<RelativeLayout>(R.id.rl_title)
        val textView =  holder.getView<TextView>(R.id.tv_tab)


        // The unselected style is applied on every bind before the check. A recycled row that last
        // showed a selected label would otherwise keep the white text and the select background.
        relativeLayout.setBackgroundResource(R.drawable.shape_astro_labels_item_unselect_btn)
        textView.setTextColor(context.resources.getColor(R.color.color_AD4ADC))

        if (item.isCheck){
            relativeLayout.setBackgroundResource(R.drawable.shape_astro_labels_item_select_btn)
            textView.setTextColor(context.resources.getColor(R.color.white))
        }

    }

    fun setOnCLickChildItemListener(listener: OnClickItemListener) {
        this.onClickItemListener = listener
    }

    interface OnClickItemListener {
        fun clickItem(index: Int)
    }

}
