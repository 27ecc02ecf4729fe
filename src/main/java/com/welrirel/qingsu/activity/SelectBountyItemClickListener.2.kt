/*
 * Handles a pay item tap by writing the item's id and scaled gross into Ref boxes that the caller
 * also reads, then marking that row as selected in the adapter.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.bean.PayItemListBean
import com.welrirel.qingsu.vip.adapter.PayItemAdapter

import kotlin.jvm.internal.Ref

class SelectBountyItemClickListener(private val itemId: Ref.IntRef, private val payNum:Ref.DoubleRef, private val adapter:PayItemAdapter):
    PayItemAdapter.OnClickItemListener {
    override fun on_click(position: Int, item: PayItemListBean.DataBean.ItemsBean) {
        itemId.element = item.id.toInt()
        // This is double division, so a gross of 1990 gives 19.9.
        payNum.element = item.gross.toDouble()/100
        adapter.setSelectedItem(position)

    }
}
