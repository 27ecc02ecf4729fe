/*
 * Shows official notices with the same row binding as the answer notice list, through
 * AnswerNotifyListAdapter.bindNotify. Tapping a notice that carries a link opens that link in
 * QuestionnaireActivity.
 */
package com.welrirel.qingsu.adapter

import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.QuestionnaireActivity
import com.welrirel.qingsu.bean.NotifyListBeanResp
import com.welrirel.qingsu.utils.Global

/**
 * 官方通知列表：每条通知显示标题、简介和时间，带链接的通知点击后打开网页
 */
class OfficialNotifyListAdapter(data: MutableList<NotifyListBeanResp.Data>?) :
    BaseMultiItemQuickAdapter<NotifyListBeanResp.Data, BaseViewHolder>(data) {

    init {
        // Same type 1017 and layout as the answer list, which bindNotify's view ids rely on.
        addItemType(1017, R.layout.item_recycle_notify_list)
    }

    override fun convert(holder: BaseViewHolder, item: NotifyListBeanResp.Data) {
        AnswerNotifyListAdapter.bindNotify(holder, item)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Taps for which Global.isFastClick(500) returns true do nothing.
                if (Global.isFastClick(500)) return
                // Notices without a link only show their text.
                if (!TextUtils.isEmpty(item.link_url)) {
                    QuestionnaireActivity.start(context, item.link_url)
                }
            }
        })
    }
}
