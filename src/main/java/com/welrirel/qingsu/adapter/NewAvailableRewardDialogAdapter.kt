/*
 * Binds each available-reward entry to one row of the time-selection dialog list. convert puts the
 * entry's nickname in the title and inside a usage-restriction sentence. It shows remain_total
 * followed by the str_recommend_min text, and hides the limited-time label on every row.
 */
package com.welrirel.qingsu.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.reward.AvailableRewardBean

/**
 * 可用时长选择弹窗 RecyclerView 适配器
 */
class NewAvailableRewardDialogAdapter(data: MutableList<AvailableRewardBean.DataBean>?) :
    BaseQuickAdapter<AvailableRewardBean.DataBean, BaseViewHolder>(
        R.layout.item_dialog_voicechat_time_list,
        data
    ) {

    companion object {
        //限时
        val LIMITED_TIME = 3

        //冻结
        val FREEZE_TIME = 4

        //赠送
        val GIVING_TIME = 5
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }


    override fun convert(holder: BaseViewHolder, item: AvailableRewardBean.DataBean) {

        holder.setText(R.id.tv_title, item.nickname)

        holder.setText(R.id.tv_describe, "该连麦时长仅限与${item.nickname}使用")

        // Number and unit are joined with no space, e.g. remain_total 30 shows "30" directly
        // followed by the resource text.
        holder.setText(R.id.tv_num, "${item.remain_total}${context.getString(R.string.str_recommend_min)}")

        holder.getView<TextView>(R.id.tv_limited).visibility = View.GONE

    }


    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

}
