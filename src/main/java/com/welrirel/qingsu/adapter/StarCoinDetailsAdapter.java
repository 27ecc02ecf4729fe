/*
 * Binds each star-coin record to a row built with data binding: the formatted time, item name,
 * description, space-joined charge items, balance in two decimals and an expired badge. The
 * binding is attached when each row holder is created, so convert can fetch it from the holder,
 * and getTotalItems builds the charge items text.
 */
package com.welrirel.qingsu.adapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.bean.RechargeDetailsBean;
import com.welrirel.qingsu.databinding.ItemRecordStarCoinBinding;
import com.welrirel.qingsu.utils.Global;

import java.text.DecimalFormat;
import java.util.List;

public class StarCoinDetailsAdapter extends BaseQuickAdapter<RechargeDetailsBean.DataBean, BaseViewHolder> {

    public StarCoinDetailsAdapter(List<RechargeDetailsBean.DataBean> data) {
        super(R.layout.item_record_star_coin, data);

    }


    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // Attaches the generated binding to the row view so that helper.getBinding() in convert
        // returns it; without this call the binding is null and convert leaves the row empty.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeDetailsBean.DataBean item) {
        if (item == null) {
            return;
        }

        ItemRecordStarCoinBinding binding = (ItemRecordStarCoinBinding) helper.getBinding();
        if (binding != null) {
            //时间
            String time = Global.TimeStamp2Date(String.valueOf(item.getTime()), "yyyy-MM-dd HH:mm:ss");
            binding.tvTime.setText(time);
            binding.txTitle.setText(item.getItem_name());

            binding.tvDesc.setText(item.getDesc());

            binding.tvChangeNum.setText(getTotalItems(item.getBalanceItemList()));//扣费项目
            DecimalFormat df = new DecimalFormat("0.00");
            // after is stored in hundredths and is divided by 100 and printed with two decimals,
            // e.g. 12345 becomes 总余额：123.45.
            binding.tvBalance.setText("总余额：" + df.format(item.getAfter() / 100f));

            // Only the value 1 shows the badge; any other value sets GONE, so a recycled row never
            // keeps the badge from an earlier item.
            if (item.getIs_expired() == 1) {
                binding.ivState.setVisibility(View.VISIBLE);
            } else {
                binding.ivState.setVisibility(View.GONE);
            }

            // Applies the binding now rather than on the next frame, so the row has its final
            // content before it is measured.
            binding.executePendingBindings();
        }

    }

    /**
     * Joins with single spaces and no trailing separator, e.g. [a, b, c] gives "a b c"; a null or
     * empty list gives an empty string.
     */
    private String getTotalItems(List<String> items) {
        String itemsAll = "";
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                String item = items.get(i);
                if (i == items.size() - 1) {
                    itemsAll = itemsAll + item;
                } else {
                    itemsAll = itemsAll + item + " ";//分隔
                }

            }
        }

        return itemsAll;
    }
}
