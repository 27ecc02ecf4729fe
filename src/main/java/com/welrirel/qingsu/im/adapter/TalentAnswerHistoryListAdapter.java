/*
 * Shows a user's answer-history records as list rows using data binding. onItemViewHolderCreated
 * attaches a binding to each row view, and convert fetches it through holder.getBinding(). convert
 * then fills the question text, the formatted creation time and the answer count. It also picks an
 * icon and source title from the record's item_type.
 */
package com.welrirel.qingsu.im.adapter;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.databinding.ItemRecycleOrderAnswerBinding;
import com.welrirel.qingsu.im.model.AnswerHistoryListBean;
import com.welrirel.qingsu.utils.DateUtils;

import java.util.List;

public class TalentAnswerHistoryListAdapter extends BaseQuickAdapter<AnswerHistoryListBean.DataBean.AnswerHistoryBean, BaseViewHolder> {

    public TalentAnswerHistoryListAdapter(List<AnswerHistoryListBean.DataBean.AnswerHistoryBean> answerRecords) {
        super(R.layout.item_recycle_order_answer, answerRecords);
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // Creates the binding that convert later retrieves from the holder; if none is attached,
        // convert finds null and leaves the row unfilled.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder holder, AnswerHistoryListBean.DataBean.AnswerHistoryBean answerRecord) {

        // A null record returns early, leaving whatever the recycled row showed before.
        if (answerRecord == null) {
            return;
        }

        ItemRecycleOrderAnswerBinding dataBinding = (ItemRecycleOrderAnswerBinding) holder.getBinding();
        if (dataBinding != null) {
            dataBinding.tvContent.setText(answerRecord.getQuestion_des());
            // Formats the creation time as a "yyyy-MM-dd HH:mm:ss" string.
            dataBinding.tvDate.setText(DateUtils.Companion.getInternal(answerRecord.getCreated_time(), "yyyy-MM-dd HH:mm:ss"));
            // Appends the count to the label, so a voice_num of 3 shows "3解答".
            dataBinding.tvAnswerNum.setText(answerRecord.getVoice_num() + "解答");

            // Maps item_type to a source: 1 quick Q&A, 2 dice, 7 or 8 astrology chart, 16 palm
            // reading, 19 emotional Q&A.
            if (answerRecord.getItem_type() == 1) {
                dataBinding.ivIcon.setImageResource(R.drawable.home_icon_taluo);
                dataBinding.tvTitle.setText("来自快问快答");
            } else if (answerRecord.getItem_type() == 2) {
                dataBinding.ivIcon.setImageResource(R.drawable.home_icon_touzi);
                dataBinding.tvTitle.setText("来自骰子问答");
            } else if (answerRecord.getItem_type() == 7 || answerRecord.getItem_type() == 8) {
                dataBinding.ivIcon.setImageResource(R.drawable.home_icon_xingpan);
                dataBinding.tvTitle.setText("来自星盘解读");
            } else if (answerRecord.getItem_type() == 16) {
                dataBinding.ivIcon.setImageResource(R.drawable.palm_icon_shouxiang);
                dataBinding.tvTitle.setText("来自手相预测");
            } else if (answerRecord.getItem_type() == 19) {
                dataBinding.ivIcon.setImageResource(R.drawable.icon_wenda);
                dataBinding.tvTitle.setText("来自情感问答");
            } else {
                // Any other type clears the icon with resource 0 and shows the literal text
                // "null".
                dataBinding.ivIcon.setImageResource(0);
                dataBinding.tvTitle.setText("null");
            }

            // Applies the bound values at once rather than on the next frame, so a recycled row
            // never briefly shows the previous record.
            dataBinding.executePendingBindings();
        }


    }
}
