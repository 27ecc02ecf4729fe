/*
 * Shows a paged, pull-to-refresh list of consultation orders requested with state 2, and opens a
 * detail screen chosen by each item's item_type. Pull-refresh and load-more both go through
 * myConsultationsReq, which asks HttpUtils for page currentPageNum of page_size items and appends
 * the result to completedList, the same list the adapter was built on. currentPageNum is shared
 * state: refresh resets it to 0, load-more advances it, and an empty page or a failed load-more
 * steps it back. Each HTTP callback returns early if the host activity is gone, and otherwise
 * moves to the UI thread before touching views. onResume and taps on the error or empty status
 * view restart from page 0.
 */
package com.welrirel.qingsu.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.classic.common.MultipleStatusView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.AstroConsultDetailActivity;
import com.welrirel.qingsu.activity.ConsultDetailActivity;
import com.welrirel.qingsu.activity.DiceConsultDetailActivity;
import com.welrirel.qingsu.activity.palmistry.PalmConsultDetailActivity;
import com.welrirel.qingsu.adapter.CompletedOrderFragmentAdapter;
import com.welrirel.qingsu.bean.ConsultResponseBean;
import com.welrirel.qingsu.databinding.FragmentFinishedAnswerBinding;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class FinishedAnswerFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "FinishedAnswerFragment";
    private FragmentFinishedAnswerBinding dataBinding;
    private View view;
    //Fragment当前加载数据的页数
    private int currentPageNum = 0;
    //已解答
    private int state = 2;
    //分页 每页数据条数
    private int page_size = 10;
    //我的咨询数据
    private ConsultResponseBean.DataBean dataBean = new ConsultResponseBean.DataBean();
    //已解答数据
    private List<ConsultResponseBean.DataBean.CompletedBean> completedList = new ArrayList<>();
    //已解答页适配器
    private CompletedOrderFragmentAdapter adapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dataBinding = FragmentFinishedAnswerBinding.inflate(inflater);

        view = dataBinding.getRoot();

        initRefreshLayout();
        dataBinding.multipleStatusView.setOnClickListener(this);
        return view;
    }


    private void initRefreshLayout() {
        // Built over completedList, so item positions in the click handler index that list
        // directly.
        adapter = new CompletedOrderFragmentAdapter(completedList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        dataBinding.messageRecyclerView.setLayoutManager(layoutManager);
        dataBinding.messageRecyclerView.setAdapter(adapter);
        dataBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Pull-refresh stays off while the request runs; the success handler or finish()
                // turns it back on.
                dataBinding.refreshLayout.setEnableRefresh(false);
                onRefreshData();
            }


            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                onLoadMoreData();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used straight against completedList, which is the adapter's own
                // data list.
                ConsultResponseBean.DataBean.CompletedBean beanClick = completedList.get(position);
                String order_id = completedList.get(position).getOrder_id();
                // Types 1 and 19 both open ConsultDetailActivity, 2 opens the dice detail, 7 or 8
                // the astro detail, and 16 the palm detail; any other item_type makes the tap do
                // nothing.
                if (beanClick.getItem_type() == 1) {

                    Log.i(TAG, "来自快问快答");
                    ConsultDetailActivity.start(getContext(), order_id, 0);
                } else if (beanClick.getItem_type() == 2) {
                    Log.i(TAG, "来自骰子问答");

                    DiceConsultDetailActivity.start(getContext(), order_id, 0);
                } else if (beanClick.getItem_type() == 8 || beanClick.getItem_type() == 7) {//星盘合盘，星盘解读
                    Log.i(TAG, "来自星盘合盘");

                    AstroConsultDetailActivity.Companion.start(getContext(), order_id, 0);
                } else if (beanClick.getItem_type() == 16) {//手相预测
                    Log.i(TAG, "来自手相预测");

                    PalmConsultDetailActivity.Companion.start(getContext(), order_id, 0);
                } else if (beanClick.getItem_type() == 19) {//情感问答
                    Log.i(TAG, "来自情感问答");

                    ConsultDetailActivity.start(getContext(), order_id, 0);
                }

            }
        });
    }


    private void onRefreshData() {
        // Refresh always starts over from page 0.
        currentPageNum = 0;
        myConsultationsReq(true);
    }

    /**
     * 请求更多数据
     */
    private void onLoadMoreData() {
        // The page is advanced before the request; an empty reply or a failure in
        // myConsultationsReq steps it back.
        currentPageNum += 1;
        myConsultationsReq(false);
    }

    private void myConsultationsReq(boolean refresh) {

        Log.i("RefreshState", String.valueOf(dataBinding.refreshLayout.getState()));
        // A request is sent only when refresh is true or the layout is already in its Refreshing
        // or Loading state; otherwise the call does nothing.
        if (dataBinding.refreshLayout.getState() == RefreshState.Refreshing || refresh || dataBinding.refreshLayout.getState() == RefreshState.Loading) {

            dataBinding.multipleStatusView.showLoading();
            // On refresh the old rows are cleared first, so the list only ever holds pages fetched
            // since page 0.
            if (refresh) {
                completedList.clear();
                adapter.notifyDataSetChanged();
            }
            Logger.d("UnpaidFragment-----当前请求页数-----" + currentPageNum);
            // Sends the user id, state 2, page number and page size; each handler below checks the
            // activity and then posts its view work through runOnUiThread.
            HttpUtils.getMyConsultations(getActivity(), Global.USER_ID, state, Global.order_type[2], currentPageNum, page_size, new HttpUtils.HttpCallback() {
                @Override
                public void onSuccess(Object data) {

                    // If the activity is null, finishing or destroyed, the reply is dropped,
                    // because the views may no longer be usable.
                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                        return;
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The callback's data is cast straight to DataBean.
                            dataBean = (ConsultResponseBean.DataBean) data;


                            //请求到没数据 currentPageNum--
                            if (dataBean.getCompleted().isEmpty()) {
                                currentPageNum--;
                                if (currentPageNum < 0) {
                                    currentPageNum = 0;
                                }
                            }
                            // Appends rather than replaces, so load-more pages accumulate below
                            // earlier ones.
                            completedList.addAll(dataBean.getCompleted());
                            Logger.i("已解答-----返回数据条数:" + dataBean.getCompleted().size() + "\n-----展示总共数据:" + completedList.size());

                            // Closes whichever indicator started this request, marking it
                            // successful.
                            if (refresh) dataBinding.refreshLayout.finishRefresh(true);
                            else dataBinding.refreshLayout.finishLoadMore(true);
                            // Content is shown first and then overridden by the empty view when no
                            // rows exist at all, for example after an empty refresh.
                            dataBinding.multipleStatusView.showContent();
                            if (completedList.size() == 0) {
                                dataBinding.multipleStatusView.showEmpty();
                            }
                            adapter.setNewData(completedList);
                            adapter.notifyDataSetChanged();

                            // Re-enables the pull-refresh that onRefresh disabled.
                            dataBinding.refreshLayout.setEnableRefresh(true);
                        }
                    });
                }

                @Override
                public void onLoginExpired() {
                    Logger.d("-----myConsultationsReq-----onLoginExpired");

                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Clears the stored user data and tells the user to log in again, then
                            // closes any running refresh or load indicator.
                            Global.clearUserData(getContext());
                            AbScreenUtils.showToast(getContext(), "登录信息过期，请重新登录");
                            finish();
                            dataBinding.multipleStatusView.showContent();
                        }
                    });
                }

                @Override
                public void onFail() {
                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Closes both indicators as failed before showing the error view;
                            // tapping that view triggers a fresh refresh through clickErrorStatus.
                            finish();
                            // Only a failed load-more rolls the page back: a failure fetching page
                            // 2 returns it to 1, while a failed refresh stays at 0.
                            if (!refresh && currentPageNum > 0) currentPageNum--;
                            dataBinding.multipleStatusView.showError();
                            Logger.d("-----myConsultationsReq-----onFail");
                        }
                    });
                }
            });
        }
    }

    /**
     * 请求结束关闭下拉刷新
     */
    private void finish() {
        // Both finish calls are made because callers do not track which of refresh or load-more
        // was running.
        dataBinding.refreshLayout.finishRefresh(false);
        dataBinding.refreshLayout.finishLoadMore(false);
        dataBinding.refreshLayout.setEnableRefresh(true);
        Log.i(TAG, "finish");
    }

    /**
     * A tap reloads from page 0 only when the status view shows its error or empty state; taps
     * while loading or showing content are ignored.
     */
    public void clickErrorStatus() {
        Log.d("FinishedAnswerFragment", String.valueOf(dataBinding.multipleStatusView.getViewStatus()));
        if (dataBinding.multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_ERROR) {
            onRefreshData();
        } else if (dataBinding.multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_EMPTY) {
            onRefreshData();
        }
    }

    @Override
    public void onClick(View v) {
        //加载失败刷新加载布局
        if (v == dataBinding.multipleStatusView) {
            Logger.d("error_view");
            clickErrorStatus();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Reloads from page 0 when the fragment resumes, for example after returning from a
        // detail screen, unless a pull-refresh or load-more is still running.
        if (dataBinding.refreshLayout.getState() != RefreshState.Refreshing
                && dataBinding.refreshLayout.getState() != RefreshState.Loading) {
            onRefreshData();
        }
    }

}
