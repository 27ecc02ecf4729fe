/*
 * Lists unpaid consultation orders and supports load-more. Each row shows the question text, an
 * icon and a source title chosen by the order's item type, plus a pay button. On each bind,
 * convert reads a string saved in SPUtils under the order id. A tap on pay hands that string, the
 * id and the item's current list index to OnItemClickListener. Row bindings are attached in
 * onItemViewHolderCreated so convert can fetch them from the holder.
 */
package com.welrirel.qingsu.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.bean.ConsultResponseBean;
import com.welrirel.qingsu.databinding.ItemRecycleUnpaidBinding;
import com.welrirel.qingsu.utils.SPUtils;

import java.util.List;

public class UnpaidFragmentAdapter extends BaseQuickAdapter<ConsultResponseBean.DataBean.UnpaidBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * While this is null, taps on pay are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public UnpaidFragmentAdapter(List<ConsultResponseBean.DataBean.UnpaidBean> data) {
        super(R.layout.item_recycle_unpaid, data);

    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // Attaches the generated binding to the row view so that helper.getBinding() in convert
        // returns it.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultResponseBean.DataBean.UnpaidBean item) {
        if (item == null) {
            return;
        }
        // Saved order parameters keyed by the order id; an id with nothing saved yields an empty
        // string, which is still passed to the listener and logged.
        String orderParams = SPUtils.getString(getContext(), item.getOrder_id(), "");

        Logger.i("未支付订单" + orderParams);

        ItemRecycleUnpaidBinding binding = (ItemRecycleUnpaidBinding) helper.getBinding();
        if (binding != null) {

            // The cast requires the root to be a direct RecyclerView child. Each bind resets it to
            // full width, wrap-content height and visible, replacing whatever size or visibility
            // the recycled view had.
            RecyclerView.LayoutParams layoutParams = ((RecyclerView.LayoutParams) binding.llUnpaidOrder.getLayoutParams());
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            binding.llUnpaidOrder.setVisibility(View.VISIBLE);
            binding.llUnpaidOrder.setLayoutParams(layoutParams);
            binding.tvContent.setText(item.getQuestion_des());

            binding.llPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // indexOf runs at tap time and returns the first equal item's current
                        // index, or -1 once the item is no longer in the list.
                        onItemClickListener.clickItem(orderParams, item.getOrder_id(), getData().indexOf(item));
                    }
                }
            });

            // Type codes map to the source shown: 1 quick Q&A, 2 dice Q&A, 7 or 8 star chart
            // reading, 16 palm reading, 19 emotional Q&A.
            if (item.getItem_type() == 1) {
                binding.ivIcon.setImageResource(R.drawable.home_icon_taluo);
                binding.tvTitle.setText("来自快问快答");
            } else if (item.getItem_type() == 2) {
                binding.ivIcon.setImageResource(R.drawable.home_icon_touzi);
                binding.tvTitle.setText("来自骰子问答");
            } else if (item.getItem_type() == 8 || item.getItem_type() == 7) {
                binding.ivIcon.setImageResource(R.drawable.home_icon_xingpan);
                binding.tvTitle.setText("来自星盘解读");
            } else if (item.getItem_type() == 16) {
                binding.ivIcon.setImageResource(R.drawable.palm_icon_shouxiang);
                binding.tvTitle.setText("来自手相预测");
            } else if (item.getItem_type() == 19) {
                binding.ivIcon.setImageResource(R.drawable.icon_wenda);
                binding.tvTitle.setText("来自情感问答");
            } else {
                // Any other type clears the icon with resource 0 and shows the literal text "null"
                // as the title.
                binding.ivIcon.setImageResource(0);
                binding.tvTitle.setText("null");
            }


            binding.executePendingBindings();
        }

    }

    /**
     * position is the index from getData().indexOf, taken at tap time; orderParam is the saved
     * string, which may be empty.
     */
    public interface OnItemClickListener {
        void clickItem(String orderParam, String id, int position);
    }

}
