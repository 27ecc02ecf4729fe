/*
 * Shows a paged list of wallet transaction records in a pull-to-refresh layout that also loads
 * further pages when the list is scrolled to its end. Both onResume and pull-to-refresh reset the
 * page counter to 0 and call getWalletDetails with isRefresh true, which clears the list;
 * load-more advances the counter and appends to it. The dataBeanList field is the adapter's
 * backing list, and currentPageNum is stepped back when a page comes back empty or a load-more
 * fails, so the same page is asked for again. Each response is handled through runOnUiThread and
 * finishes the layout's pending refresh or load-more.
 */
package com.welrirel.qingsu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.adapter.StarCoinDetailsAdapter;
import com.welrirel.qingsu.base.BaseActivity;
import com.welrirel.qingsu.bean.RechargeDetailsBean;
import com.welrirel.qingsu.customview.TitleBar;
import com.welrirel.qingsu.databinding.ActivityStarCoinDetailsBinding;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;

import java.util.ArrayList;

public class StarCoinDetailsActivity extends BaseActivity {

    public static final String TAG = "StarCoinDetailsActivity";
    /**
     * Backing list handed to the adapter; refreshes clear it and every successful response appends
     * the received page to it.
     */
    private ArrayList<RechargeDetailsBean.DataBean> dataBeanList = new ArrayList<>();
    private ActivityStarCoinDetailsBinding starCoinDetailsBinding;
    private StarCoinDetailsAdapter adapter;
    /**
     * Zero-based page index sent with each request; onResume, pull-to-refresh and the error retry
     * button reset it to 0.
     */
    private int currentPageNum = 0;
    private int state = 0;
    /**
     * Number of records asked for per page.
     */
    private int page_size = 100;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        starCoinDetailsBinding = DataBindingUtil.setContentView(this, R.layout.activity_star_coin_details);
        TitleBar.back(this);
        initRecyclerView();
        initMultiStatusView();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_star_coin_details;
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentPageNum = 0;
        getWalletDetails(true);
    }

    /**
     * 下拉刷新
     */
    private void onRefreshData() {
        currentPageNum = 0;
        getWalletDetails(true);
    }

    /**
     * 上拉加载
     */
    private void onLoadMoreData() {
        // The counter is advanced before the request; an empty page or a failed request steps it
        // back down in the callbacks.
        currentPageNum++;
        getWalletDetails(false);
    }

    private void initRecyclerView() {
        Log.i(TAG, "dataBeanList:" + dataBeanList);
        adapter = new StarCoinDetailsAdapter(dataBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        starCoinDetailsBinding.recordRecyclerView.setLayoutManager(linearLayoutManager);
        starCoinDetailsBinding.recordRecyclerView.setAdapter(adapter);

        // Lets the layout call onLoadMore by itself when the list is scrolled to its end.
        starCoinDetailsBinding.refreshLayout.setEnableAutoLoadMore(true);

        starCoinDetailsBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh is switched off while the request runs. It is switched back on
                // when the response arrives, whether it succeeds or not.
                starCoinDetailsBinding.refreshLayout.setEnableRefresh(false);
                onRefreshData();

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLoadMoreData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.my_advisory_order) {
            MyAdvisoryOrderActivity.launch(this);
        }
    }


    /**
     * multipleStatusView
     */
    private void initMultiStatusView() {
        starCoinDetailsBinding.multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.error_retry_view:
                        // 请求网络错误，点击重新刷新数据。
                        Log.i(TAG, "-----VoiceTimeReceiveDetailActivity-----onClick-----点击了网络错误，请刷新-----");
                        // Retries from page 0 only when Global.isLogin reports a logged-in user;
                        // otherwise the tap does nothing.
                        if (Global.isLogin(StarCoinDetailsActivity.this)) {
                            currentPageNum = 0;
                            getWalletDetails(true);
                        }
                        break;
                    case R.id.no_network_retry_view:
                        // 需要登录，点击后跳转到登录页面。
                        Log.i(TAG, "-----VoiceTimeReceiveDetailActivity-----onClick-----点击了 multipleStatusView 的去登录-----");
                        // This is the view that onLoginExpired shows, so its retry button opens
                        // the login screen instead of reloading.
                        LoginActivity.launch(StarCoinDetailsActivity.this, false, false, true);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void getWalletDetails(boolean isRefresh) {

        Log.i("RefreshState", String.valueOf(starCoinDetailsBinding.refreshLayout.getState()));
        // Shows the loading view for refreshes and whenever the layout is itself refreshing or
        // loading. On a refresh the old rows are cleared and the adapter is notified before the
        // request starts, so stale records are not shown while it runs.
        if (starCoinDetailsBinding.refreshLayout.getState() == RefreshState.Refreshing || isRefresh || starCoinDetailsBinding.refreshLayout.getState() == RefreshState.Loading) {
            starCoinDetailsBinding.multipleStatusView.showLoading();
            if (isRefresh) {
                dataBeanList.clear();
                adapter.notifyDataSetChanged();
            }
        }

        HttpUtils.getWalletDetails(currentPageNum, page_size, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This local list holds only the page just received and shadows the
                        // dataBeanList field, which is reached through
                        // StarCoinDetailsActivity.this below.
                        ArrayList<RechargeDetailsBean.DataBean> dataBeanList = (ArrayList<RechargeDetailsBean.DataBean>) data;

                        starCoinDetailsBinding.multipleStatusView.showContent();

                        // An empty page ends paging: the layout stops offering load-more and the
                        // counter steps back. An empty reply to load-more of page 3 leaves
                        // currentPageNum at 2, while an empty refresh of page 0 goes to -1 and is
                        // clamped back to 0.
                        if (dataBeanList.size() == 0) {
                            starCoinDetailsBinding.refreshLayout.setNoMoreData(true);
                            starCoinDetailsBinding.refreshLayout.finishLoadMoreWithNoMoreData();

                            currentPageNum--;
                            if (currentPageNum < 0) {
                                currentPageNum = 0;
                            }

                        }
                        if (isRefresh) {
                            starCoinDetailsBinding.refreshLayout.finishRefresh(true);
                        } else {
                            starCoinDetailsBinding.refreshLayout.finishLoadMore(true);
                        }

                        StarCoinDetailsActivity.this.dataBeanList.addAll(dataBeanList);

                        // Tests the accumulated list, not the page just received, so the empty
                        // view appears only when there are no records at all.
                        if (StarCoinDetailsActivity.this.dataBeanList.size() == 0) {
                            starCoinDetailsBinding.multipleStatusView.showEmpty();
                        }

                        Log.i(TAG, "resp:" + dataBeanList);
                        Log.i(TAG, "dataBeanList:" + dataBeanList);
                        adapter.setNewData(StarCoinDetailsActivity.this.dataBeanList);
                        adapter.notifyDataSetChanged();
                        // Turns back on the pull-to-refresh that onRefresh switched off.
                        starCoinDetailsBinding.refreshLayout.setEnableRefresh(true);

                    }
                });
            }

            @Override
            public void onLoginExpired() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The no-network view shown here has a retry button that leads to the
                        // login screen; see initMultiStatusView.
                        onRequestFailed(isRefresh);
                        starCoinDetailsBinding.multipleStatusView.showNoNetwork();
                    }
                });

            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onRequestFailed(isRefresh);
                        AbScreenUtils.showToast(StarCoinDetailsActivity.this, "获取交易明细失败~");
                        starCoinDetailsBinding.multipleStatusView.showError();
                    }
                });
            }
        });
    }


    /**
     * Ends the pending refresh or load-more as failed and re-enables pull-to-refresh. A failed
     * load-more also undoes the increment made in onLoadMoreData, so the next load-more asks for
     * the same page again.
     */
    private void onRequestFailed(boolean isRefresh) {
        if (isRefresh) {
            starCoinDetailsBinding.refreshLayout.finishRefresh(false);
        } else {
            starCoinDetailsBinding.refreshLayout.finishLoadMore(false);
            currentPageNum--;
        }
        starCoinDetailsBinding.refreshLayout.setEnableRefresh(true);
    }

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, StarCoinDetailsActivity.class);
        activity.startActivity(intent);
    }
}
