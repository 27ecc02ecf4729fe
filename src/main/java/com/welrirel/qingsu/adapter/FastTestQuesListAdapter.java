/*
 * Shows a list of quick-test banners, one image per item, loaded from banner_url with rounded
 * corners and img_shibai as the placeholder. The constructor sets a single row layout, and convert
 * binds each item's banner. Tapping a banner opens the login screen when the user is not logged
 * in; when the user is logged in, this handler does nothing further.
 */
package com.welrirel.qingsu.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.FastTestQuesListActivity;
import com.welrirel.qingsu.activity.LoginActivity;
import com.welrirel.qingsu.bean.FTQuesListBeanResp;
import com.welrirel.qingsu.utils.Global;

import java.util.List;

/**
 * 快速测试列表adapter
 */
public class FastTestQuesListAdapter extends BaseQuickAdapter<FTQuesListBeanResp.DataBean, BaseViewHolder> {
    public FastTestQuesListAdapter(List<FTQuesListBeanResp.DataBean> data) {
        super(R.layout.item_recycle_fast_test_ques_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FTQuesListBeanResp.DataBean item) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(15));
        Glide.with(getContext())
                .load(item.getBanner_url())
                .apply(requestOptions)
                .placeholder(R.drawable.img_shibai)
                .into((ImageView) helper.getView(R.id.iv_pic_in_list));
        helper.getView(R.id.iv_pic_in_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to FastTestQuesListActivity, so this adapter must be
                // attached inside that activity; taps that Global.isFastClick(500) flags are
                // ignored.
                if (!Global.isFastClick(500) && !Global.isLogin(getContext())) {
                    LoginActivity.launch(((FastTestQuesListActivity) getContext()), false, false, true);
                }
            }
        });
    }
}
