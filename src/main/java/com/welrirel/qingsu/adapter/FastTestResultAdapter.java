/*
 * Shows the decoded result for each question dimension of a quick-test report: the dimension name,
 * a card image, the card's description and text, and the answer.
 */
package com.welrirel.qingsu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.bean.FTReportDetailBeanResp;

import java.util.List;

/**
 * 快速测试展示结果
 */
public class FastTestResultAdapter extends BaseQuickAdapter<FTReportDetailBeanResp.DataBean.DecodeInfoBean, BaseViewHolder> {
    /**
     * Holds the list passed to the constructor, which is the same list handed to super.
     */
    private List<FTReportDetailBeanResp.DataBean.DecodeInfoBean> data;

    public FastTestResultAdapter(List<FTReportDetailBeanResp.DataBean.DecodeInfoBean> data) {
        super(R.layout.item_recycle_fast_test_result_answer, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FTReportDetailBeanResp.DataBean.DecodeInfoBean item) {
        helper.setText(R.id.tv_itemName,item.getQues_dimension());
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(15));
        // The image address is a fixed base path plus card_str plus ".jpg", so card_str must match
        // an image name under that path; pai shows while loading and pai_shibai if the load fails,
        // with 15 px rounded corners.
        Glide.with(getContext())
                .load("http://cards.example/tarot/tarot-app/images/card/" + item.getCard_str() + ".jpg")
                .apply(requestOptions)
                .placeholder(R.drawable.pai)
                .error(R.drawable.pai_shibai)
                .into((ImageView) helper.getView(R.id.iv_pai));
        helper.setText(R.id.tv_paiDes,item.getCard_des());
        helper.setText(R.id.tv_explain,item.getCard_text());
        helper.setText(R.id.tv_answer,item.getQues_answer());
    }
}
