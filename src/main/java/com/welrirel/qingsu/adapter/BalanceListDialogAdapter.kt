/*
 * Lists resource balance entries in a dialog, showing each one's name, description, total and an
 * optional end time.
 */
package com.welrirel.qingsu.adapter

import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.GetResourceDetailsResp

import java.text.DecimalFormat

class BalanceListDialogAdapter(data: MutableList<GetResourceDetailsResp.DataBean>?)
    : BaseQuickAdapter<GetResourceDetailsResp.DataBean, BaseViewHolder>(R.layout.item_dialog_balance_list, data) {


    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?){
        this.onItemClickListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: GetResourceDetailsResp.DataBean) {

        holder.setText(R.id.tv_shop_name,item.resource_name)
        holder.setText(R.id.tv_expire_time,item.resource_desc)
        val df = DecimalFormat("0.00")
        // total is stored in hundredths and shown with exactly two decimals, so 12345 shows
        // "123.45" and 5 shows "0.05". A null total throws here.
        holder.setText(R.id.tv_num,df.format(item.total!! / 100.0))
        // A null or empty end_time hides the time view. In this library setVisible(false) makes
        // the view invisible but keeps its space.
        if (TextUtils.isEmpty(item.end_time)) {
            holder.setVisible(R.id.tv_time,false)
        } else {
            holder.setText(R.id.tv_time,item.end_time)
            // Visibility is set back explicitly because a recycled row may have hidden the view
            // for an earlier item.
            holder.setVisible(R.id.tv_time,true)
        }



    }

    interface OnItemClickListener{
        fun onItemClick(view: View, position: Int)
    }


}
