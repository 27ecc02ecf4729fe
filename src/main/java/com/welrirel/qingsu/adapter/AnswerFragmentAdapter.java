/*
 * Binds answering-order rows into a data-binding item layout. Each row shows the question
 * description, its formatted creation time, an answered-count label, and an icon and title chosen
 * by item type.
 */
package com.welrirel.qingsu.adapter;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.bean.ConsultResponseBean;
import com.welrirel.qingsu.databinding.ItemRecycleOrderAnswerBinding;
import com.welrirel.qingsu.utils.DateUtils;

import java.util.List;

public class AnswerFragmentAdapter extends BaseQuickAdapter<ConsultResponseBean.DataBean.AnsweringBean, BaseViewHolder> {


    public AnswerFragmentAdapter(List<ConsultResponseBean.DataBean.AnsweringBean> data) {
        super(R.layout.item_recycle_order_answer, data);
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // Attaches the data binding to each new item view, so convert can fetch it through
        // getBinding.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ConsultResponseBean.DataBean.AnsweringBean answeringBean) {
        if (answeringBean == null) return;
        ItemRecycleOrderAnswerBinding binding = (ItemRecycleOrderAnswerBinding)baseViewHolder.getBinding();
        // Returns early when the view was never bound, leaving the row's views as they were.
        if (binding == null) return;
        binding.tvContent.setText(answeringBean.getQuestion_des());
        binding.tvDate.setText(DateUtils.Companion.getInternal(answeringBean.getCreated_time(), "yyyy-MM-dd HH:mm:ss"));
        // The answered count is voice_num minus confirm_remain; for example, voice_num 3 and
        // confirm_remain 1 give 2/3 after the label.
        String confirm = "已解答"+(answeringBean.getVoice_num()-answeringBean.getConfirm_remain())+"/"+answeringBean.getVoice_num();
        // Types 1, 2, 7 or 8, 16 and 19 each get their own icon and source title. Any other type
        // clears the icon with resource 0 and sets the literal text null.
        if (answeringBean.getItem_type() == 1) {
            //快问快答
            binding.ivIcon.setImageResource(R.drawable.home_icon_taluo);
            binding.tvTitle.setText("来自快问快答");
        } else if (answeringBean.getItem_type() == 2 ){
            //骰子
            binding.ivIcon.setImageResource(R.drawable.home_icon_touzi);
            binding.tvTitle.setText("来自骰子问答");
        } else if (answeringBean.getItem_type() == 7 || answeringBean.getItem_type() == 8){
            //星盘
            binding.ivIcon.setImageResource(R.drawable.home_icon_xingpan);
            binding.tvTitle.setText("来自星盘解读");
        } else if (answeringBean.getItem_type() == 16 ) {
            //手相
            binding.ivIcon.setImageResource(R.drawable.palm_icon_shouxiang);
            binding.tvTitle.setText("来自手相预测");
        } else if (answeringBean.getItem_type() == 19) {
            //情感问答
            binding.ivIcon.setImageResource(R.drawable.icon_wenda);
            binding.tvTitle.setText("来自情感问答");
        } else {
            binding.ivIcon.setImageResource(0);
            binding.tvTitle.setText("null");
        }
        binding.tvAnswerNum.setText(confirm);
        // Applies the binding now, so a recycled row does not show the previous item's values
        // until the next frame.
        binding.executePendingBindings();
    }
}
