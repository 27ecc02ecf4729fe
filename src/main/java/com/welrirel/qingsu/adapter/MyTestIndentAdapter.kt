/*
 * Binds a mixed list of test orders in which each item's view type decides the bean class it is
 * cast to. Type 1013 rows show a quick-test question and pay time and open the result screen from
 * a button. Type 1014 rows show pay time and the drawn cards' readings. Type 1015 rows have no
 * branch and keep their layout's own content.
 */
package com.welrirel.qingsu.adapter

import android.view.View

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.FastTestResultActivity
import com.welrirel.qingsu.bean.FTReportListBeanResp
import com.welrirel.qingsu.bean.TarotH5IndentBeanResp
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global

/**
 * 我的测算订单：快速测灵订单(1013)、网页下单的塔罗报告(1014)和列表底部(1015)
 */
class MyTestIndentAdapter(data: MutableList<MultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        addItemType(1013, R.layout.item_recycle_fast_test_report_list)
        addItemType(1014, R.layout.item_recycle_my_test_indent_tarot_h5)
        addItemType(1015, R.layout.item_recycle_my_test_indent_footer)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        // The cast follows the holder's view type, so an item reporting 1013 that isn't an
        // FTReportListBeanResp.DataBean throws a ClassCastException.
        when (holder.itemViewType) {
            1013 -> {
                val bean = item as FTReportListBeanResp.DataBean
                holder.setText(R.id.tv_quesDes, bean.flash_question_des)
                // timestamp is seconds as text, e.g. "1700000000".
                holder.setText(R.id.tv_payTime, DateUtils.getTimeByFormat(bean.timestamp.toLong() * 1000L, "yyyy/MM/dd HH:mm"))
                // The listener sits on the report button, not on the whole row, so tapping
                // elsewhere on the row does nothing.
                holder.getView<View>(R.id.btn_checkReport).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (!Global.isFastClick(500)) {
                            FastTestResultActivity.launch(context, bean.order_id, bean.flash_question_id)
                        }
                    }
                })
            }
            1014 -> {
                val bean = item as TarotH5IndentBeanResp.Data
                // A null timestamp throws at the non-null assertion, and non-numeric text throws
                // in toLong.
                holder.setText(R.id.tv_payTime, DateUtils.getTimeByFormat(bean.timestamp!!.toLong() * 1000L, "yyyy/MM/dd HH:mm"))
                // One line per drawn card: its name, then its reading.
                val cards = StringBuilder()
                bean.card_info?.forEach { card ->
                    if (card != null) {
                        // The blank-line separator goes only before the second and later cards.
                        // Cards "a"/"x" and "b"/"y" give "a\nx\n\nb\ny". Null cards are skipped,
                        // and a null name or reading becomes empty text.
                        if (cards.isNotEmpty()) cards.append("\n\n")
                        cards.append(card.card_str ?: "").append("\n").append(card.card_des ?: "")
                    }
                }
                holder.setText(R.id.tv_cards, cards.toString())
            }
        }
    }
}
