/*
 * Shows one certification badge per string code. Codes "1" through "6" each load a bundled
 * drawable into the row icon through Glide, with the same fallback image used while loading and on
 * error.
 */
package com.welrirel.qingsu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welrirel.qingsu.R;

import java.util.ArrayList;

public class TalentCertificationAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TalentCertificationAdapter(ArrayList<String> data) {
        super(R.layout.item_talent_detail_certification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Codes match by exact string, so values such as "01" or " 1" fall through every branch
        // and no image load starts for that row.
        if (item.equals("1")) {
            Glide.with(getContext()).load(R.drawable.gr_hz_1).placeholder(R.drawable.weijiazai).error(R.drawable.weijiazai).into((ImageView) helper.getView(R.id.iv_icon_certification));
        } else if (item.equals("2")) {
            Glide.with(getContext()).load(R.drawable.gr_hz_2).placeholder(R.drawable.weijiazai).error(R.drawable.weijiazai).into((ImageView) helper.getView(R.id.iv_icon_certification));
        } else if (item.equals("3")) {
            Glide.with(getContext()).load(R.drawable.gr_hz_3).placeholder(R.drawable.weijiazai).error(R.drawable.weijiazai).into((ImageView) helper.getView(R.id.iv_icon_certification));
        } else if (item.equals("4")) {
            Glide.with(getContext()).load(R.drawable.gr_hz_4).placeholder(R.drawable.weijiazai).error(R.drawable.weijiazai).into((ImageView) helper.getView(R.id.iv_icon_certification));
        } else if (item.equals("5")) {
            Glide.with(getContext()).load(R.drawable.gr_hz_5).placeholder(R.drawable.weijiazai).error(R.drawable.weijiazai).into((ImageView) helper.getView(R.id.iv_icon_certification));
        } else if (item.equals("6")) {
            Glide.with(getContext()).load(R.drawable.gr_hz_6).placeholder(R.drawable.weijiazai).error(R.drawable.weijiazai).into((ImageView) helper.getView(R.id.iv_icon_certification));
        }
    }
}
