/*
 * Copies the tapped pay item's id and price into shared Ref holders, then marks that position
 * selected in the adapter.
 */
package com.welrirel.qingsu.activity.astrolabe

import com.welrirel.qingsu.bean.PayItemListBean
import com.welrirel.qingsu.vip.adapter.PayItemAdapter
import kotlin.jvm.internal.Ref

class BountyItemClickListener(
    private val itemId: Ref.IntRef,
    private val payNum: Ref.DoubleRef,
    private val adapter: PayItemAdapter
) : PayItemAdapter.OnClickItemListener {
    override fun on_click(pos: Int, item: PayItemListBean.DataBean.ItemsBean) {
        itemId.element = item.id.toInt()
        // The gross value is divided by 100, so 990 becomes 9.9.
        payNum.element = item.gross.toDouble() / 100
        adapter.setSelectedItem(pos)
    }
}
