/*
 * Binds a list of selectable experts in one layout: each row shows a circular avatar and a
 * nickname. Its background follows the bean's is_select flag, so a change of selection means
 * updating that flag and rebinding the row.
 */
package com.welrirel.qingsu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.bean.SelectTalentListBean;

import java.util.List;

public class SelectTalentRecyclerViewAdapter extends BaseQuickAdapter<SelectTalentListBean.DataBean, BaseViewHolder> {

    private List<SelectTalentListBean.DataBean> dataList;

    public SelectTalentRecyclerViewAdapter(List<SelectTalentListBean.DataBean> data) {
        super(R.layout.item_recycle_ask_talent, data);
        this.dataList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectTalentListBean.DataBean dataBean) {
        RequestOptions options = RequestOptions.circleCropTransform();
        // NPC entries ignore expert_avatar and load the bundled default drawable, so they always
        // show that image.
        if(!dataBean.is_npc()){
            Glide.with(getContext()).load(dataBean.getExpert_avatar()).placeholder(R.drawable.nanvtouxiang).error(R.drawable.nanvtouxiang).apply(options).into((ImageView) helper.getView(R.id.iv_avatar));
        }else {
            Glide.with(getContext()).load(Integer.valueOf(R.drawable.nanvtouxiang)).placeholder(R.drawable.nanvtouxiang).error(R.drawable.nanvtouxiang).apply(options).into((ImageView) helper.getView(R.id.iv_avatar));
        }

        helper.setText(R.id.tv_author_name, dataBean.getExpert_nickname());
        // Both backgrounds are set explicitly so that a recycled holder never keeps the previous
        // row's selected state.
        if(dataBean.is_select()){
            helper.setBackgroundResource(R.id.rl_author_bg, R.drawable.xuanzhongzhuangtai);
        }else{
            helper.setBackgroundResource(R.id.rl_author_bg, R.drawable.zisedi);
        }

    }


}
