/*
 * Stores the tapped pay item's id and price in shared Ref holders and marks that row selected in
 * the adapter.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.bean.PayItemListBean
import com.welrirel.qingsu.vip.adapter.PayItemAdapter
import kotlin.jvm.internal.Ref

internal class BountyItemClickListener(
    private val item_id: Ref.IntRef,
    private val payNum: Ref.DoubleRef,
    private val adapter: PayItemAdapter
) : PayItemAdapter.OnClickItemListener {
    override fun on_click(position: Int, item: PayItemListBean.DataBean.ItemsBean) {
        item_id.element = item.id.toInt()
        // gross is divided by 100, so 1990 becomes 19.9.
        payNum.element = item.gross.toDouble() / 100
        adapter.setSelectedItem(position)
    }
}
