/*
 * Lists quick-test reports, with each row showing the question description, a formatted paid time
 * and a button that opens FastTestResultActivity for that row's order id and question id.
 */
package com.welrirel.qingsu.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.FastTestResultActivity;
import com.welrirel.qingsu.bean.FTReportListBeanResp;
import com.welrirel.qingsu.utils.DateUtils;
import com.welrirel.qingsu.utils.Global;

import java.util.List;

/**
 * 快速测试报告列表
 */
public class FastTestReportListAdapter extends BaseQuickAdapter<FTReportListBeanResp.DataBean, BaseViewHolder> {
    public FastTestReportListAdapter(List<FTReportListBeanResp.DataBean> data) {
        super(R.layout.item_recycle_fast_test_report_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FTReportListBeanResp.DataBean item) {
        helper.setText(R.id.tv_quesDes, item.getFlash_question_des());
        // timestamp is a string of seconds that is parsed and multiplied by 1000 to get
        // milliseconds, so "120" becomes 120000; a null or non-numeric value throws
        // NumberFormatException when the row binds.
        helper.setText(R.id.tv_payTime, DateUtils.getTimeByFormat(Long.parseLong(item.getTimestamp()) * 1000L, "yyyy/MM/dd HH:mm"));
        helper.getView(R.id.btn_checkReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that Global.isFastClick(500) flags are ignored.
                if (!Global.isFastClick(500)) {
                    FastTestResultActivity.launch(getContext(),item.getOrder_id(),item.getFlash_question_id());
                }
            }
        });
    }
}
