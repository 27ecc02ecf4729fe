/*
 * Lists the user's quick-test reports. onCreate logs an arrival analytics event, sends status-view
 * and title-bar taps to onClick, builds the RecyclerView over reportLists and requests the list.
 * The response is handled on the UI thread. An empty result shows the empty state, otherwise the
 * rows are appended and shown. A failure shows the error state, and login expiry also clears user
 * data and shows a toast. onClick re-requests from the error state and finishes the activity on a
 * title bar tap.
 */
package com.welrirel.qingsu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.classic.common.MultipleStatusView;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.adapter.FastTestReportListAdapter;
import com.welrirel.qingsu.bean.FTReportListBeanResp;
import com.welrirel.qingsu.databinding.ActivityFastTestReportListBinding;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.welrirel.qingsu.utils.StatusBarUtils;
import com.welrirel.qingsu.utils.ToastUtils;
import com.superera.SupereraAnalysisSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * @name 快速测灵报告列表
 */
public class FastTestReportListActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityFastTestReportListBinding binding;
    /**
     * Filled only by appending on success; requests start only in onCreate or from the error
     * state, which is reached before any row is added, so the list is still empty when rows
     * arrive.
     */
    private List<FTReportListBeanResp.DataBean> reportLists = new ArrayList<>();
    private FastTestReportListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fast_test_report_list);
        // Arrival event with no parameters, logged once per onCreate.
        SupereraAnalysisSDK.logCustomEvent("FlashDetailspageMyreportsPageArrive", null);
        StatusBarUtils.setImmersiveStatusBar(this);
        // Both views route to this activity's onClick, which switches on the view id.
        binding.multipleStatusView.setOnClickListener(this);
        binding.rlTitleBar.setOnClickListener(this);
        initRecyclerView();
        requestReportList();
    }

    private void initRecyclerView() {
        adapter = new FastTestReportListAdapter(reportLists);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * 网络请求获取快速测灵的报告列表
     */
    private void requestReportList() {
        // Leaving the error state here means taps during the request do nothing, since onClick
        // re-requests only from the error state.
        binding.multipleStatusView.showLoading();
        HttpUtils.getFTReportList(new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FTReportListBeanResp reportListBean = (FTReportListBeanResp) data;
                        // An empty result shows the empty state instead of a blank list; taps then
                        // do nothing because the view is not in the error state.
                        if (reportListBean.getData().isEmpty()) {
                            binding.multipleStatusView.showEmpty();
                        } else {
                            // Appended without clearing, relying on the list being empty at this
                            // point.
                            reportLists.addAll(reportListBean.getData());
                            adapter.notifyDataSetChanged();
                            binding.multipleStatusView.showContent();
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        binding.multipleStatusView.showError();
                    }
                });
            }

            @Override
            public void onLoginExpired() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // User data is cleared and a toast shown, but no login screen is opened
                        // here; the error state lets a tap request the list again.
                        Global.clearUserData(FastTestReportListActivity.this);
                        ToastUtils.showInCenter(FastTestReportListActivity.this, "登录失效，请重新登录！");
                        binding.multipleStatusView.showError();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The status-view branch re-requests only from the error state.
        switch (v.getId()) {
            case R.id.multiple_status_view:
                // 3: error status
                if (binding.multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_ERROR) {
                    requestReportList();
                }
                break;
            // The whole title bar row acts as the back button.
            case R.id.rl_titleBar:
                finish();
                break;
        }
    }

    /**
     * Needs no extras; the report list is fetched fresh in onCreate.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, FastTestReportListActivity.class);
        context.startActivity(intent);
    }
}
