/*
 * Lists question beans, showing only each bean's content text in the detail item layout.
 */
package com.welrirel.qingsu.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.AstroQuestionListBean

class AstrolabeAnswerDetailQuestionAdapter(data: MutableList<AstroQuestionListBean.DataBean>, context: Context) : BaseQuickAdapter<AstroQuestionListBean.DataBean, BaseViewHolder>(R.layout.item_recycle_astrolabe_answer_detail, data) {

    /**
     * Title and other bean fields are ignored here; only content is bound to tv_explain.
     */
    override fun convert(holder: BaseViewHolder, bean: AstroQuestionListBean.DataBean) {
        holder.setText(R.id.tv_explain, bean.content)
    }
}
