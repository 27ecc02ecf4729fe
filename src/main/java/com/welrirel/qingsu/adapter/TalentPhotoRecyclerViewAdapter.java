/*
 * Shows one image per row from a list of image strings, loading each into the row's ImageView with
 * Glide and using the banner-failure drawable while loading or when the load fails.
 */
package com.welrirel.qingsu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welrirel.qingsu.R;

import java.util.List;

public class TalentPhotoRecyclerViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private List<String> photoData;

    public TalentPhotoRecyclerViewAdapter(List<String> data) {
        super(R.layout.item_talent_photo, data);
        photoData = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Glide.with(getContext()).load(item)
                .placeholder(R.drawable.img_banner_fail)
                .error(R.drawable.img_banner_fail)
                .into((ImageView) helper.getView(R.id.iv_talent_photo));

    }
}
