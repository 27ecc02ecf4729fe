/*
 * Lists completed consultation orders with data binding. Each item view is bound once when its
 * holder is created, and convert then fills that binding with the question text, formatted
 * creation time, answer count, and a source icon and title picked from the order's item type.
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

public class CompletedOrderFragmentAdapter extends BaseQuickAdapter<ConsultResponseBean.DataBean.CompletedBean, BaseViewHolder> {

    public CompletedOrderFragmentAdapter(List<ConsultResponseBean.DataBean.CompletedBean> data) {
        super(R.layout.item_recycle_order_answer, data);
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // Binding at holder creation attaches the binding to itemView, which is what lets
        // helper.getBinding() in convert return it instead of null.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultResponseBean.DataBean.CompletedBean item) {

        // A null item, or a view with no binding, leaves the row showing whatever it held before.
        if (item == null) return;
        ItemRecycleOrderAnswerBinding binding = (ItemRecycleOrderAnswerBinding) helper.getBinding();
        if (binding != null) {
            binding.tvContent.setText(item.getQuestion_des());
            // The creation time is formatted with a year-to-seconds pattern, for example
            // 2021-03-05 14:07:09 style output.
            binding.tvDate.setText(DateUtils.Companion.getInternal(item.getCreated_time(), "yyyy-MM-dd HH:mm:ss"));
            // The count is followed by a fixed suffix, so 3 shows as 3解答.
            binding.tvAnswerNum.setText(item.getVoice_num() + "解答");

            // Types 1, 2, 16 and 19 each get their own icon and title, and 7 and 8 share one. Any
            // other type clears the icon with resource 0 and shows the literal text "null".
            if (item.getItem_type() == 1) {
                binding.ivIcon.setImageResource(R.drawable.home_icon_taluo);
                binding.tvTitle.setText("来自快问快答");
            } else if (item.getItem_type() == 2) {
                binding.ivIcon.setImageResource(R.drawable.home_icon_touzi);
                binding.tvTitle.setText("来自骰子问答");
            } else if (item.getItem_type() == 7 || item.getItem_type() == 8) {
                binding.ivIcon.setImageResource(R.drawable.home_icon_xingpan);
                binding.tvTitle.setText("来自星盘解读");
            } else if (item.getItem_type() == 16) {
                binding.ivIcon.setImageResource(R.drawable.palm_icon_shouxiang);
                binding.tvTitle.setText("来自手相预测");
            } else if (item.getItem_type() == 19) {
                binding.ivIcon.setImageResource(R.drawable.icon_wenda);
                binding.tvTitle.setText("来自情感问答");
            } else {
                binding.ivIcon.setImageResource(0);
                binding.tvTitle.setText("null");
            }
            // Applies the binding's pending changes now, so the row is complete before it is
            // measured and drawn instead of on the next frame.
            binding.executePendingBindings();

        }

    }
}
