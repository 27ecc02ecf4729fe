/*
 * Handles a click on a bounty row. It writes the item's id and its price into Ref holders that the
 * caller shares, so the caller can read the last choice later. It then marks that row as selected
 * in the adapter.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.bean.PayItemListBean
import com.welrirel.qingsu.vip.adapter.PayItemAdapter
import kotlin.jvm.internal.Ref

class SelectBountyItemClickListener(itemId : Ref.IntRef, payNum: Ref.DoubleRef, adapter: PayItemAdapter) : PayItemAdapter.OnClickItemListener {

    private val itemId = itemId
    private val payNum = payNum
    private val adapter = adapter

    override fun on_click(position: Int, item: PayItemListBean.DataBean.ItemsBean) {
        itemId.element = item.id.toInt()
        // The gross value is divided by 100, so a gross of 1990 gives a payNum of 19.9.
        payNum.element = item.gross.toDouble() / 100
        adapter.setSelectedItem(position)
    }

}
