/*
 * Writes the tapped pay item's id and price into shared Ref holders that the caller reads later,
 * then marks that row as selected in the adapter.
 */
package com.welrirel.qingsu.activity.astrolabe

import com.welrirel.qingsu.bean.PayItemListBean
import com.welrirel.qingsu.vip.adapter.PayItemAdapter
import kotlin.jvm.internal.Ref

class SelectBountyItemClickListener(
    var itemId: Ref.IntRef,
    var payNum: Ref.DoubleRef,
    var adapter: PayItemAdapter
) : PayItemAdapter.OnClickItemListener {
    override fun on_click(position: Int, itemsBean: PayItemListBean.DataBean.ItemsBean) {
        itemId.element = itemsBean.id.toInt()
        // The gross value is divided by 100, so a gross of 1990 gives 19.9.
        payNum.element = (itemsBean.gross.toDouble() / 100)
        adapter.setSelectedItem(position)
    }

}
