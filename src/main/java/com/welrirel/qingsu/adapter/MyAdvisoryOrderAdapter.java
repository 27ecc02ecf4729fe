/*
 * Shows advisory orders in a list that uses a single data-binding layout. Each holder's item view
 * is bound once when the holder is created. convert sets no binding variables: it skips null items
 * and otherwise only runs pending bindings at once.
 */
package com.welrirel.qingsu.adapter;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.bean.AdvisoryOrderBean;
import com.welrirel.qingsu.databinding.ItemRecycleAdvisoryOrderBinding;

import java.util.List;

public class MyAdvisoryOrderAdapter extends BaseQuickAdapter<AdvisoryOrderBean, BaseViewHolder> {
    public MyAdvisoryOrderAdapter(List<AdvisoryOrderBean> data) {
        super(R.layout.item_recycle_advisory_order, data);
    }


    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // Binding here, once per holder, lets getBinding find a binding in convert instead of
        // creating one on each bind.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AdvisoryOrderBean advisoryOrderBean) {
        if(advisoryOrderBean == null){
            return;
        }
        ItemRecycleAdvisoryOrderBinding binding =  (ItemRecycleAdvisoryOrderBinding) baseViewHolder.getBinding();
        if(binding != null){
            // Running pending bindings now, instead of on the next frame, updates the row before
            // it is drawn.
            binding.executePendingBindings();
        }

    }
}
