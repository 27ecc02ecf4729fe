/*
 * Lists consultations awaiting an answer in a paged RecyclerView under a pull-to-refresh layout. A
 * pull-refresh resets the page counter to 0 and clears the list, while a load-more advances the
 * counter. Both go through myConsultationsReq, which fetches one page and appends it to
 * answeringList on the UI thread. The adapter is built over that same list, so every change to it
 * is followed by a notify. A multiple-status view shows loading, content, empty or error, and
 * tapping it in the error or empty state starts a fresh refresh; tapping a row opens a detail
 * screen chosen by the item's type.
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
import com.welrirel.qingsu.adapter.AnswerFragmentAdapter;
import com.welrirel.qingsu.bean.ConsultResponseBean;
import com.welrirel.qingsu.databinding.FragmentWaitAnswerBinding;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class WaitAnswerFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "WaitAnswerFragment";
    private FragmentWaitAnswerBinding dataBinding;
    private View view;
    private int currentPageNum = 0;  //当前请求的页数(从0开始)
    /**
     * Sent unchanged with every request, together with Global.order_type[2], so this list always
     * asks for the same status and order type.
     */
    private int state = 1;
    private int page_size = 10;
    /**
     * Replaced by each successful response; the initial empty instance is never read for display.
     */
    private ConsultResponseBean.DataBean dataBean = new ConsultResponseBean.DataBean();
    /**
     * The one list backing the adapter: it is cleared on refresh and grows by one page per
     * successful load-more.
     */
    private List<ConsultResponseBean.DataBean.AnsweringBean> answeringList = new ArrayList<>();
    private AnswerFragmentAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        dataBinding = FragmentWaitAnswerBinding.inflate(inflater);
        view = dataBinding.getRoot();
        initRefreshLayout();
        dataBinding.multipleStatusView.setOnClickListener(this);
        return view;
    }

    private void initRefreshLayout() {
        // The adapter is given answeringList itself, so clearing or appending to the list changes
        // what it shows once notified.
        adapter = new AnswerFragmentAdapter(answeringList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        dataBinding.messageRecyclerView.setLayoutManager(manager);
        dataBinding.messageRecyclerView.setAdapter(adapter);
        dataBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh stays disabled until the success path or finish() turns it back on.
                dataBinding.refreshLayout.
                        setEnableRefresh(false);    //禁止重复刷新
                onRefreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is not disabled here; duplicate requests are held back only by the
                // layout's own loading state.
                onLoadMoreData();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 1 or 19 opens ConsultDetailActivity, 2 opens DiceConsultDetailActivity, 7
                // or 8 opens AstroConsultDetailActivity, and 16 opens PalmConsultDetailActivity;
                // any other type does nothing. Every screen gets the order id and 0.
                ConsultResponseBean.DataBean.AnsweringBean answeringBean = answeringList.get(position);
                String order_id = answeringList.get(position).getOrder_id();
                if (answeringBean.getItem_type() == 1 || answeringBean.getItemType() == 19) {
                    Log.i(TAG, "来自快问快答");
                    ConsultDetailActivity.start(getContext(), order_id, 0);
                } else if (answeringBean.getItem_type() == 2) {
                    Log.i(TAG, "来自占星骰子");
                    DiceConsultDetailActivity.start(getContext(), order_id, 0);
                } else if (answeringBean.getItem_type() == 8 || answeringBean.getItem_type() == 7) {
                    Log.i(TAG, "来自星盘合盘");
                    AstroConsultDetailActivity.Companion.start(getContext(), order_id, 0);
                } else if (answeringBean.getItem_type() == 16) {
                    Log.i(TAG, "来自手相预测");
                    PalmConsultDetailActivity.Companion.start(getContext(), order_id, 0);
                } else if (answeringBean.getItem_type() == 19) { //情感倾诉
                    Log.i(TAG, "来自情感倾诉");
                    ConsultDetailActivity.start(getContext(), order_id, 0);
                }
            }
        });
    }


    private void onRefreshData() {  //下拉刷新数据
        // Reset before the request so the server returns the first page and the cleared list is
        // rebuilt from the top.
        currentPageNum = 0;
        myConsultationsReq(true);
    }

    private void onLoadMoreData() {    //上拉加载数据
        // Advanced before the request; an empty page or a failure steps it back. For example, at
        // page 2 a load-more asks for 3, an empty reply returns it to 2, and the next load-more
        // asks for 3 again.
        currentPageNum++;
        Log.i("currentPageNum", String.valueOf(currentPageNum));
        myConsultationsReq(false);
    }


    private void myConsultationsReq(boolean needToClear) {
        Log.i("RefreshState", String.valueOf(dataBinding.refreshLayout.getState()));
        // A request is sent only during a pull-refresh or a load-more gesture, or when needToClear
        // is true; otherwise the call does nothing, not even showing the loading view.
        if (dataBinding.refreshLayout.getState() == RefreshState.Refreshing
                || needToClear || dataBinding.refreshLayout.getState() == RefreshState.Loading
        ) {
            dataBinding.multipleStatusView.showLoading();

            // The list is cleared before the request so old rows vanish at once, and the adapter
            // is notified immediately because it shares the list.
            if (needToClear) {   //刷新列表,清空原有数据
                answeringList.clear();
                adapter.notifyDataSetChanged();
            }
            Logger.d("UnpaidFragment-----当前请求页数-----" + currentPageNum);
            HttpUtils.getMyConsultations(getActivity(), Global.USER_ID, state,
                    Global.order_type[2], currentPageNum, page_size,
                    new HttpUtils.HttpCallback() {

                        @Override
                        public void onSuccess(Object data) {
                            // UI work is posted only while the host activity is alive, so a reply
                            // arriving after the screen is closed is ignored.
                            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dataBean = (ConsultResponseBean.DataBean) data;
                                        // Floored at 0, so an empty first page stays at page 0 (0
                                        // → -1 → 0) instead of making the next refresh ask for
                                        // page -1.
                                        if (dataBean.getAnswering().isEmpty()) {    //判断是否为空,若为空则回退页
                                            currentPageNum--;
                                            if (currentPageNum < 0) {
                                                currentPageNum = 0;
                                            }
                                        }
                                        answeringList.addAll(dataBean.getAnswering());
                                        Logger.i("-----待解答返回数据条数:" + dataBean.getAnswering().size() +
                                                "\n-----展示总共数据:" + answeringList.size());
                                        // Ends whichever indicator started this request, reporting
                                        // success.
                                        if (needToClear) {
                                            //当为下拉刷新时
                                            dataBinding.refreshLayout.finishRefresh(true);
                                        } else {
                                            //当为上拉加载时
                                            dataBinding.refreshLayout.finishLoadMore(true);
                                        }
                                        dataBinding.multipleStatusView.showContent();
                                        // Checks the whole list, not this page, so an empty
                                        // load-more page after earlier rows still shows content.
                                        if (answeringList.size() == 0) {
                                            dataBinding.multipleStatusView.showEmpty();
                                        }
                                        // The adapter is handed the same list object and then
                                        // notified, so it redraws all rows, including the newly
                                        // appended ones.
                                        adapter.setNewData(answeringList);
                                        adapter.notifyDataSetChanged();
                                        // Re-enables the pull-refresh that onRefresh disabled.
                                        dataBinding.refreshLayout.setEnableRefresh(true);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onLoginExpired() {
                            Logger.d("-----myConsultationsReq-----onLoginExpired");
                            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                        Global.clearUserData(getContext());
                                        AbScreenUtils.showToast(getContext(), "登录信息过期，请重新登录");
                                        dataBinding.multipleStatusView.showContent();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail() {
                            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                        if (!needToClear) {
                                            currentPageNum--;
                                        }
                                        dataBinding.multipleStatusView.showContent();
                                        dataBinding.multipleStatusView.showError();
                                        Logger.d("-----myConsultationsReq-----onFail");
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * Ends both the refresh and the load-more indicators with a failed result and re-enables
     * refresh; the expired and failure paths use it because they do not track which gesture
     * started the request.
     */
    private void finish() {
        dataBinding.refreshLayout.finishRefresh(false);
        dataBinding.refreshLayout.finishLoadMore(false);
        dataBinding.refreshLayout.setEnableRefresh(true);
        Log.i(TAG, "finish");
    }

    //用于点击页面错误状态时重新获取数据
    public void clickErrorStatus() {
        Log.d(TAG, String.valueOf(dataBinding.multipleStatusView.getViewStatus()));
        if (dataBinding.multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_ERROR) {
            onRefreshData();
        } else if (dataBinding.multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_EMPTY) {
            //显示空页面时，点击页面刷新数据
            onRefreshData();
        }
    }

    @Override
    public void onClick(View v) {
        // This fragment registers itself only on the status view, so taps on that view reach
        // clickErrorStatus; the id check also matches any view with the error_view id that gets
        // this listener.
        if (v == dataBinding.multipleStatusView || v.getId() == R.id.error_view) {
            //当页面为错误状态时
            Logger.d("error_view");
            clickErrorStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Runs on every resume, so returning to this screen clears the list and refetches from
        // page 0, unless a pull-refresh or load-more is still running.
        if (dataBinding.refreshLayout.getState() != RefreshState.Refreshing
                && dataBinding.refreshLayout.getState() != RefreshState.Loading) {
            onRefreshData();
        }
    }
}
