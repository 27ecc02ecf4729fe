/*
 * Renders question-category tabs. Each row shows the bean title and is styled as selected or
 * unselected from the bean's isCheck flag. Selection therefore lives in the data: to move the
 * highlight, callers must update isCheck on the beans and refresh the adapter.
 */
package com.welrirel.qingsu.adapter

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.AstroQuestionListBean

class AstrolabeAnswerDetailKindAdapter(data: MutableList<AstroQuestionListBean.DataBean>, context: Context) : BaseQuickAdapter<AstroQuestionListBean.DataBean, BaseViewHolder>(R.layout.item_recycle_astro_ask_tab, data) {
    var onClickItemListener: OnClickItemListener? = null
     var mPosition: Int = -1

    /**
     * 设置点击事件的监听
     */
    fun setOnCLickChildItemListener(listener: OnClickItemListener) {

        this.onClickItemListener = listener

    }

    /**
     * 自定义接口
     */
    interface OnClickItemListener {

        /**
         * 添加点击的方法
         *
         * @param index 添加一个参数,index
         */
        fun clickItem(index: Int)

    }

    /**
     * The unselected background and text colour are applied to every row before the isCheck
     * override. Recycled holders keep their earlier styling, so without this reset a previously
     * selected row would stay highlighted after being rebound to an unselected bean.
     */
    override fun convert(holder: BaseViewHolder, item: AstroQuestionListBean.DataBean) {
        holder.setText(R.id.tv_tab, item.title)

        val rlTitle = holder.getView<RelativeLayout>(R.id.rl_title)
        val tvTab = holder.getView<TextView>(R.id.tv_tab)
        rlTitle.setBackgroundResource(R.drawable.shape_astro_answer_detail_unselect_btn)
        tvTab.setTextColor(context.resources.getColor(R.color.color_FFE07C))
        if(item.isCheck){
            rlTitle.setBackgroundResource(R.drawable.shape_astro_answer_detail_select_btn)
            tvTab.setTextColor(context.resources.getColor(R.color.color_351F54))
        }
    }
}
