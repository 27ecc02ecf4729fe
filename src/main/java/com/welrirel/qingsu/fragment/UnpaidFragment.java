/*
 * Lists a user's unpaid consultation orders and lets them pay for one from the list.
 * Pull-to-refresh and pull-up load-more both go through myConsultationsReq, which pages through
 * results and appends them to unpaidList; that list is shared with the adapter. Tapping a row
 * first asks the server for the amount due. It then opens the payment dialog straight from the
 * row's stored pay parameters, or, when there are none, creates a new order first and pays that.
 * After a successful payment it opens the detail screen that matches the order's type, and each
 * resume reloads the list.
 */
package com.welrirel.qingsu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.welrirel.qingsu.Pay;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.AstroConsultDetailActivity;
import com.welrirel.qingsu.activity.ConsultDetailActivity;
import com.welrirel.qingsu.activity.DiceConsultDetailActivity;
import com.welrirel.qingsu.activity.palmistry.PalmConsultDetailActivity;
import com.welrirel.qingsu.adapter.UnpaidFragmentAdapter;
import com.welrirel.qingsu.bean.ConsultResponseBean;
import com.welrirel.qingsu.bean.GetPayNumBeanResp;
import com.welrirel.qingsu.bean.PayHistoryOrderBean;
import com.welrirel.qingsu.customview.DirectPayPopupWindow;
import com.welrirel.qingsu.databinding.FragmentUnpaidBinding;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.welrirel.qingsu.utils.SPUtils;
import com.welrirel.qingsu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Row clicks and pull gestures are wired in initRefreshLayout, and every server callback switches
 * to the activity's UI thread before it touches views or the list.
 */
public class UnpaidFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "UnpaidFragment";
    /**
     * It is moved back after an empty or failed load-more, so the next pull asks for the same page
     * again.
     */
    private int currentPageNum = 0; //当前请求页
    private int state = 0; //筛选状态
    private int page_size = 10; //一页数据量
    View view;
    UnpaidFragmentAdapter adapter;
    /**
     * Holds the most recent page response; it is replaced on each successful fetch.
     */
    private ConsultResponseBean.DataBean dataBean = new ConsultResponseBean.DataBean();
    /**
     * The adapter is built on this same list object, so rows are changed by mutating it in place
     * and then calling notifyDataSetChanged.
     */
    List<ConsultResponseBean.DataBean.UnpaidBean> unpaidList = new ArrayList<>();
    FragmentUnpaidBinding dataBinding;

    public UnpaidFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated without the container, and the fragment keeps its root view for
        // the payment dialog to anchor to.
        dataBinding = FragmentUnpaidBinding.inflate(inflater);
        view = dataBinding.getRoot();
        // This must run after the binding exists, because it uses the binding's recycler and
        // refresh views.
        initRefreshLayout();
        //点击错误界面
        dataBinding.multipleStatusView.setOnClickListener(this);
        return view;
    }

    private void initRefreshLayout() {
        adapter = new UnpaidFragmentAdapter(unpaidList);
        adapter.setOnItemClickListener(new UnpaidFragmentAdapter.OnItemClickListener() {
            @Override
            public void clickItem(String order_params, String order_id, int position) {
                //防重复点击
                if (Global.isFastClick(500)) return;
                // A click that arrives after the fragment has detached is dropped, because the
                // payment flow needs an activity.
                if (getActivity() == null) return;
                //支付
                checkOldInfoAndPay(order_params, order_id, position);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        dataBinding.messageRecyclerView.setLayoutManager(manager);
        dataBinding.messageRecyclerView.setAdapter(adapter);
        // With auto load-more off, the next page is requested only when the user pulls up at the
        // bottom, not on scrolling alone.
        dataBinding.refreshLayout.setEnableAutoLoadMore(false);
        dataBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh is turned off while a reload is running so that a second pull cannot
                // start another one. It is turned back on after a successful page or in finish().
                dataBinding.refreshLayout.setEnableRefresh(false);
                onRefreshData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // currentPageNum is bumped before the request is made, and the library is in its
                // Loading state here, so the check in myConsultationsReq lets the request through.
                onLoadMoreData();
            }
        });
    }

    /**
     * Before any dialog opens, the amount due is always fetched fresh from the server for
     * order_id. Only after that does openPayDialog choose between reusing stored pay parameters
     * and creating a new order.
     */
    private void checkOldInfoAndPay(String order_params, String order_id, int position) {
        //请求获取支付金额
        HttpUtils.getPayNum(order_id, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object object) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        GetPayNumBeanResp beanResp = (GetPayNumBeanResp) object;
                        String pay_num = beanResp.getData().getPay_num();
                        // The server sends the amount in hundredths. For example, pay_num "1990"
                        // becomes 19.9. If the text is not numeric, Double.parseDouble throws on
                        // the UI thread.
                        double finalPayNum = Double.parseDouble(pay_num) / 100;
                        Log.i("UnpaidFragment", "-----" + finalPayNum + "-----");
                        // The amount is passed on as a String, such as "19.9", and turned back
                        // into a double when the dialog is opened.
                        openPayDialog(order_params, order_id, position, finalPayNum + "");
                    });
                }
            }

            @Override
            public void onLoginExpired() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        Global.goToLoginDialog(getActivity());
                    });
                }
            }

            @Override
            public void onFail() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        Toast.makeText(getActivity(), "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
                    });
                }
            }
        });
    }

    /**
     * position must still be a valid index into unpaidList, because the item type and coupon state
     * are read from that row.
     */
    private void openPayDialog(String order_params, String order_id, int position, String finalPayNum) {
        //已有支付参数时直接支付，否则重新下单
        if (!TextUtils.isEmpty(order_params)) {
            //获取当前选项的item_id
            String item_id = unpaidList.get(position).getItem_id();
            // Declared final because the payment callbacks below read it later to pick which
            // detail screen to open.
            final int item_type = unpaidList.get(position).getItem_type();
            // The coupon state is an int turned into text, so 0 becomes "0", before it is handed
            // to the payment dialog.
            final String coupon_state = unpaidList.get(position).getPaid_coupon_state()+"";

            // The coupon category depends on the type: type 1 maps to TAROT, 2 to DICE, and 7 or 8
            // to ASTRO. Any other type leaves the map empty.
            HashMap<String, String> coupon_type = new HashMap<>();
            if (item_type==1){
                coupon_type.put("item_id", "TAROT");
            }else if (item_type==2){
                coupon_type.put("item_id", "DICE");
            }else if (item_type==8||item_type==7){
                coupon_type.put("item_id", "ASTRO");
            }

            // order_params is the JSON of the pay parameters stored earlier. Its fields are spread
            // into the dialog call below.
            PayHistoryOrderBean.DataBean.PayParamsBean payParamsBean = new Gson().fromJson(order_params, PayHistoryOrderBean.DataBean.PayParamsBean.class);
            // The true flag and the fragment's root view are passed on to the dialog as they are.
            // The amount comes from the server lookup, not from the row.
            Pay.Companion.openPayDialog(getActivity(), view, true, coupon_type,order_id, Double.parseDouble(finalPayNum),
                    payParamsBean.getPackageX(),
                    payParamsBean.getTimestamp(),
                    payParamsBean.getPrepayid(),
                    payParamsBean.getSign(),
                    payParamsBean.getAppid(),
                    payParamsBean.getNoncestr(),
                    payParamsBean.getPartnerid(),
                    payParamsBean.getForm(), new Pay.PayCallBack() {
                        @Override
                        public void onPaySuccess() {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    ToastUtils.showInCenter(getActivity(), "支付成功！");
                                    // Types 1 and 19 open the tarot detail screen. The other types
                                    // handled are 2, 7 or 8, and 16, and any other type only gets
                                    // the success toast.
                                    if (item_type==1||item_type==19){ //塔罗
                                        ConsultDetailActivity.start(getActivity(), order_id, 0);
                                    }else if (item_type==2){ //卦象。
                                        DiceConsultDetailActivity.start(getActivity(), order_id, 0);
                                    }else if (item_type==8||item_type==7){
                                        AstroConsultDetailActivity.Companion.start(getContext(), order_id, 0);
                                    }else if (item_type==16){ //手相
                                        PalmConsultDetailActivity.Companion.start(getContext(), order_id, 0);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onPayFail() {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    // The popup's onShowContent is called only while the shared
                                    // popup instance is still on screen.
                                    if (DirectPayPopupWindow.instance.isShowing()) DirectPayPopupWindow.onShowContent();
                                    ToastUtils.showInCenter(getActivity(), "支付失败！");
                                });
                            }
                        }

                        @Override
                        public void onPayCancel() {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    if (DirectPayPopupWindow.instance.isShowing()) DirectPayPopupWindow.onShowContent();
                                    ToastUtils.showInCenter(getActivity(), "支付取消！");
                                });
                            }
                        }

                        @Override
                        public void onLoginExpired() {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    // User data is cleared before the login dialog opens, so the
                                    // expired session is not kept.
                                    Global.clearUserData(getActivity());
                                    ToastUtils.showInCenter(getActivity(), "登录过期，请重新登录");
                                    Global.goToLoginDialog(getActivity());
                                });
                            }
                        }

                        @Override
                        public void onBack() {

                        }
                    },coupon_state);
        } else {
            // If the row has no stored pay parameters, it goes through a fresh order before
            // payment.
            createNewOrder(order_id, position, finalPayNum);
        }
    }

    /**
     * It asks the server to issue a new order for order_id, records it on the row, and opens the
     * same payment dialog using the new order's parameters.
     */
    private void createNewOrder(String order_id, int position, String finalPayNum) {
        // The loading overlay stays up until one of the three callbacks below calls showContent.
        dataBinding.multipleStatusView.showLoading();
        HttpUtils.payHistoryOrder(order_id, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object object) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        PayHistoryOrderBean orderBean = (PayHistoryOrderBean) object;
                        PayHistoryOrderBean.DataBean.PayParamsBean payParamsBean = orderBean.getData().getPay_params();
                        String order_id = orderBean.getData().getOrder_id();
                        //更新orderId
                        unpaidList.get(position).setOrder_id(order_id);
                        adapter.notifyDataSetChanged();
                        //保存历史
                        String data = new Gson().toJson(payParamsBean);
                        // The pay parameters are saved as JSON under the new order id.
                        SPUtils.putString(getActivity(), order_id, data);
                        //获取当前选项的item_id
                        String item_id = unpaidList.get(position).getItem_id();
                        final String coupon_state = unpaidList.get(position).getPaid_coupon_state()+"";
                        HashMap<String, String> coupon_type = new HashMap<>();
                        // Unlike the stored-parameter path, the category here comes from the
                        // item_id text. "0", "1" and "2" map to TAROT, "4", "5" and "6" map to
                        // DICE, and any other id leaves the map empty.
                        if (item_id.equals("0") || item_id.equals("1") || item_id.equals("2")) {
                            coupon_type.put("item_id", "TAROT");
                        } else if (item_id.equals("4") || item_id.equals("5") || item_id.equals("6")) {
                            coupon_type.put("item_id", "DICE");
                        }
                        //再支付
                        dataBinding.multipleStatusView.showContent();
                        // After success, item_id picks the detail screen in the same way: tarot
                        // ids open ConsultDetailActivity and dice ids open
                        // DiceConsultDetailActivity.
                        Pay.Companion.openPayDialog(getActivity(), view, true, coupon_type,order_id, Double.parseDouble(finalPayNum),
                                payParamsBean.getPackageX(),
                                payParamsBean.getTimestamp(),
                                payParamsBean.getPrepayid(),
                                payParamsBean.getSign(),
                                payParamsBean.getAppid(),
                                payParamsBean.getNoncestr(),
                                payParamsBean.getPartnerid(),
                                payParamsBean.getForm(), new Pay.PayCallBack() {
                                    @Override
                                    public void onPaySuccess() {
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(() -> {
                                                ToastUtils.showInCenter(getActivity(), "支付成功！");
                                                if (item_id.equals("0") || item_id.equals("1") || item_id.equals("2")) {
                                                    ConsultDetailActivity.start(getActivity(), order_id, 0);
                                                } else if (item_id.equals("4") || item_id.equals("5") || item_id.equals("6")) {
                                                    DiceConsultDetailActivity.start(getActivity(), order_id, 0);
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onPayFail() {
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(() -> {
                                                ToastUtils.showInCenter(getActivity(), "支付失败！");
                                            });
                                        }
                                    }

                                    @Override
                                    public void onPayCancel() {
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(() -> {
                                                ToastUtils.showInCenter(getActivity(), "支付取消！");
                                            });
                                        }
                                    }

                                    @Override
                                    public void onLoginExpired() {
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(() -> {
                                                Global.clearUserData(getActivity());
                                                ToastUtils.showInCenter(getActivity(), "登录过期,请重新登录！");
                                                Global.goToLoginDialog(getActivity());
                                            });
                                        }
                                    }

                                    @Override
                                    public void onBack() {

                                    }
                                },coupon_state);
                    });
                }
            }

            @Override
            public void onLoginExpired() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        // Each failure path hides the loading overlay that createNewOrder showed
                        // before it informs the user.
                        dataBinding.multipleStatusView.showContent();
                        Global.clearUserData(getActivity());
                        ToastUtils.showInCenter(getActivity(), "登录过期,请重新登录");
                        Global.goToLoginDialog(getActivity());
                    });
                }
            }

            @Override
            public void onFail() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        dataBinding.multipleStatusView.showContent();
                        ToastUtils.showInCenter(getActivity(), "网络异常，请稍后重试！");
                    });
                }
            }
        });
    }

    //下拉刷新
    private void onRefreshData() {
        // Every refresh starts again from the first page, 0.
        currentPageNum = 0;
        myConsultationsReq(true);
    }

    //上拉加载更多
    private void onLoadMoreData() {
        // Pages count up from 0. For example, after a refresh, the first load-more asks for page
        // 1.
        currentPageNum++;
        myConsultationsReq(false);
    }

    private void myConsultationsReq(boolean isRefresh) {
        Log.i("RefreshState", String.valueOf(dataBinding.refreshLayout.getState()));
        // The request goes ahead only for a refresh, or while the layout is refreshing or loading.
        // A load-more call made outside those states sends nothing.
        if (dataBinding.refreshLayout.getState() == RefreshState.Refreshing || isRefresh || dataBinding.refreshLayout.getState() == RefreshState.Loading) {
            dataBinding.multipleStatusView.showLoading();
            if (isRefresh) {
                // On a refresh, the old rows are cleared and shown as cleared before the request,
                // so new results never stack on top of stale ones.
                unpaidList.clear();
                adapter.setNewData(unpaidList);
                adapter.notifyDataSetChanged();
            }
            Logger.d("UnpaidFragment-----"+"当前请求页数-----"+currentPageNum);
            // The filter state 0, the third entry of Global.order_type, the current page and the
            // page size of 10 are all sent with the request.
            HttpUtils.getMyConsultations(getActivity(), Global.USER_ID, state, Global.order_type[2], currentPageNum, page_size, new HttpUtils.HttpCallback() {
                @Override
                public void onSuccess(Object object) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBean = (ConsultResponseBean.DataBean) object;
                            // An empty page moves the counter back, so the next load-more asks for
                            // that page again. For example, an empty page 2 sets it to 1, and the
                            // next pull asks for 2 again. An empty refresh at page 0 would give
                            // -1, which is clamped to 0.
                            if (dataBean.getUnpaid().isEmpty()) { //没有新的数据
                                currentPageNum--;
                                if (currentPageNum < 0) currentPageNum = 0;
                            }
                            // New rows are added to the end. For example, a refresh that returns
                            // 10 rows followed by a load-more that returns 3 leaves 13 rows.
                            unpaidList.addAll(dataBean.getUnpaid());
                            Logger.i("待支付-----" + "返回数据条数:" + dataBean.getUnpaid().size() + "\n-----" + "展示总共数据:" + unpaidList.size());
                            if (isRefresh) {
                                dataBinding.refreshLayout.finishRefresh(true);
                            } else {
                                dataBinding.refreshLayout.finishLoadMore(true);
                            }
                            // The content view is shown first and then replaced by the empty view
                            // only when no rows have loaded at all.
                            dataBinding.multipleStatusView.showContent();
                            if (unpaidList.size() == 0) {
                                dataBinding.multipleStatusView.showEmpty();
                            }
                            // The same list object is handed back to the adapter, so it keeps
                            // showing unpaidList itself.
                            adapter.setNewData(unpaidList);
                            adapter.notifyDataSetChanged();
                            dataBinding.refreshLayout.setEnableRefresh(true);
                        }
                    });
                }

                @Override
                public void onLoginExpired() {
                    Logger.d("-----myConsultationsReq-----onLoginExpired");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both indicators are stopped as failed. This path shows content and a
                            // toast but does not open the login dialog.
                            finish();
                            dataBinding.multipleStatusView.showContent();
                            Global.clearUserData(getContext());
                            AbScreenUtils.showToast(getContext(),
                                    "登录信息过期，请登录");
                        }
                    });
                }

                @Override
                public void onFail() {
                    if (Global.isActivityEnable(getActivity())) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed load-more gives back its page number so the retry asks
                                // for the same page. A refresh keeps page 0.
                                if (!isRefresh && currentPageNum > 0) currentPageNum--;
                                finish();
                                Logger.d("-----myConsultationsReq-----onFail");
                                dataBinding.multipleStatusView.showError();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Both the refresh and load-more indicators are stopped, so this works whichever one was
     * running. Refresh is turned back on because onRefresh had turned it off.
     */
    private void finish() {
        dataBinding.refreshLayout.finishRefresh(false);
        dataBinding.refreshLayout.finishLoadMore(false);
        dataBinding.refreshLayout.setEnableRefresh(true);
        Log.i("UnpaidFragment", "finish");
    }

    /**
     * 点击错误界面
     */
    public void clickErrorStatus() {
        Log.d("UnpaidFragment", String.valueOf(dataBinding.multipleStatusView.getViewStatus()));
        // Statuses 2 and 3 both reload with isRefresh set, and any other status does nothing.
        // currentPageNum is reset to 0 here, so the request starts from the first page.
        if (dataBinding.multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_ERROR) {
            onRefreshData();
        } else if (dataBinding.multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_EMPTY) {
            onRefreshData();
        }
    }

    /**
     * A new empty view is inflated on each call, from the Activity passed in.
     */
    private static View emptyView;

    /**
     * 设置空的视图
     */
    public static void setAdapterView(Activity mContext, BaseQuickAdapter adapter, String tip) {
        // The layout is inflated with no parent, and the tip text goes into its textView_msg
        // before the view becomes the adapter's empty view.
        View emptyView = mContext.getLayoutInflater().inflate(R.layout.view_empty, null);
        TextView textView = ((TextView) emptyView.findViewById(R.id.textView_msg));
        textView.setText(tip);
        ViewParent parent = emptyView.getParent();
        // A view that already has a parent is removed from it first, so it can be given to the
        // adapter.
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(emptyView);
        adapter.setEmptyView(emptyView);
    }

    /**
     * 点击错误界面时重新请求
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the status view was registered in onCreateView, so clicks there are the only ones
        // that reach the retry logic.
        if (viewId == dataBinding.multipleStatusView.getId()) {
            Logger.d("error_view");
            clickErrorStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("UnpaidFragment", "onResume");
        // Each resume reloads from page 0, for example when coming back after paying, so paid
        // orders drop off the list, unless a pull-refresh or load-more is still running.
        if (dataBinding.refreshLayout.getState() != RefreshState.Refreshing
                && dataBinding.refreshLayout.getState() != RefreshState.Loading) {
            onRefreshData();
        }
    }

}
