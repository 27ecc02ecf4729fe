/*
 * Drives the home tab: a pull-to-refresh list whose first page is built by a chain of requests run
 * one after another, each step adding rows to a shared result list before calling the next: daily
 * card, cached banner, the newest in-progress consultation when logged in, then a page of
 * community questions. Only the final community step, or a failure handler, copies the collected
 * rows into dataList, notifies the adapter, restores the saved scroll position and returns
 * HttpState to idle, so a second refresh cannot start while one is running. Loading more skips the
 * header steps and appends only community rows for currentPageNum, which empty pages and failures
 * roll back. It also shows festival dialogs from application-cached config once per day, a
 * one-time guide and an unread-report dialog tied to preference flags, routes row clicks to
 * detail, login or question screens, and logs page arrival and stay events.
 */
package com.welrirel.qingsu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ViewUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.TarotApplication;
import com.welrirel.qingsu.activity.AskQuestionsActivity;
import com.welrirel.qingsu.activity.AstroCommunityDetailActivity;
import com.welrirel.qingsu.activity.AstroConsultDetailActivity;
import com.welrirel.qingsu.activity.AstrologicalQuestionsActivity;
import com.welrirel.qingsu.activity.CommunityDetailActivity;
import com.welrirel.qingsu.activity.ConsultDetailActivity;
import com.welrirel.qingsu.activity.DailyAttendanceActivity;
import com.welrirel.qingsu.activity.DiceCommunityDetailActivity;
import com.welrirel.qingsu.activity.DiceConsultDetailActivity;
import com.welrirel.qingsu.activity.EditInfoActivity;
import com.welrirel.qingsu.activity.LoginActivity;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.MajorFestivalActivity;
import com.welrirel.qingsu.activity.MyTestReportActivity;
import com.welrirel.qingsu.activity.TarotistPactActivity;
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskMainActivity;
import com.welrirel.qingsu.adapter.HomeFragmentRecyclerViewAdapter;
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq;
import com.welrirel.qingsu.bean.CommunityResponseBean;
import com.welrirel.qingsu.bean.ConsultResponseBean;
import com.welrirel.qingsu.bean.GetDailyAttendanceInfoBeanResp;
import com.welrirel.qingsu.bean.GetZCCActivityConfigBeanResp;
import com.welrirel.qingsu.bean.HomeFragmentBannerBeanResp;
import com.welrirel.qingsu.bean.TarotH5IndentBeanResp;
import com.welrirel.qingsu.bean.UnLoginBean;
import com.welrirel.qingsu.bean.homefragment.AskTarotBean;
import com.welrirel.qingsu.bean.homefragment.CommunityBean;
import com.welrirel.qingsu.bean.homefragment.ErrorBean;
import com.welrirel.qingsu.bean.homefragment.MyConsultationBean;
import com.welrirel.qingsu.callback.RetrofitHttpCallback;
import com.welrirel.qingsu.customview.CatchExceptionLayoutManager;
import com.welrirel.qingsu.customview.FirstGuideDialog;
import com.welrirel.qingsu.customview.MajorFestivalActivityDialog;
import com.welrirel.qingsu.customview.TarotH5ReportDialog;
import com.welrirel.qingsu.databinding.FragmentHomeBinding;
import com.welrirel.qingsu.retrofit.RetrofitUtils;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.DateUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.welrirel.qingsu.utils.SPUtils;
import com.superera.SupereraAnalysisSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host activity must be a MainActivity for the "view all" click, which casts getActivity() to
 * switch its pager and tab.
 */
public class HomeFragment extends Fragment {
    private FragmentHomeBinding dataBinding;
    private View rootView;
    private HomeFragmentRecyclerViewAdapter adapter;
    /**
     * Rows shown by the adapter; it is handed to the adapter in initRecyclerView and afterwards
     * only changed in place (clear, add, addAll) followed by a notify call, never reassigned. As a
     * CopyOnWriteArrayList, each mutation copies the backing array, so an iteration already in
     * progress keeps seeing the older snapshot.
     */
    private List<MultiItemEntity> dataList = new CopyOnWriteArrayList<>();
    /**
     * Zero-based page index sent with both the consultation and community requests; refresh resets
     * it to 0, load more increments it before requesting, and empty or failed later pages take it
     * back down, never below 0.
     */
    private int currentPageNum = 0;
    /**
     * Adapter position of the top visible row, captured when scrolling stops and used by
     * scrollToLastPosition after a reload; it stays 0 until the user first scrolls.
     */
    private int currentPosition;
    /**
     * Top of that row relative to the RecyclerView's padded top, as scrollToPositionWithOffset
     * expects.
     */
    private int offset;
    private int[] outLocation = new int[2];
    /**
     * Two-state flag for the refresh chain: refreshData only starts when it is idle and then sets
     * it to loading. It returns to idle only on a first-page outcome (community rows, an empty
     * first page, a network failure or login expiry), never on a load-more result.
     */
    private int HttpState_IDEL = 0;
    private int HttpState_LOADING = 1;
    private int HttpState = HttpState_IDEL;//当前http状态
    //节日活动相关
    private MajorFestivalActivityDialog majorFestivalActivityDialog;
    //第一次引导相关
    private FirstGuideDialog firstGuideDialog;
    //H5处理
    private TarotH5ReportDialog tarotH5ReportDialog;
    /**
     * Timer and task are created together by startTimer and cleared together by cancelTimer, so a
     * non-null pair means a timer is running.
     */
    private Timer mTimer;
    private TimerTask mTask;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views and the adapter must be set up here, before onResume runs, because refreshData
        // immediately touches dataBinding.loadingLayout, the refresh layout and the adapter.
        dataBinding = FragmentHomeBinding.inflate(inflater);
        rootView = dataBinding.getRoot();

        initSmartRefreshLayout();
        initRecyclerView();
        TarotApplication.update(getActivity());
        //显示节日活动的Dialog
        getMajorFestivalInfo();

        return rootView;
    }

    /**
     * 获取所有现存节日活动的信息
     */
    private void getMajorFestivalInfo() {
        // The key changes with the current date (yyyy-MM-dd) and with Global.USER_ID, so the
        // "already shown" check starts over each day and separately for each account.
        String sp_name = "HAD_SHOW_MAJOR_FESTIVAL_DIALOG_" + DateUtils.Companion.getCurrentTime("yyyy-MM-dd") + "_" + Global.USER_ID;
        boolean hadShowMajorFestivalDialog = SPUtils.getBoolean(getActivity(), sp_name, false);
        Log.i("Tarot-Android", "----------getMajorFestivalInfo: -----hadShowMajorFestivalDialog-----" + hadShowMajorFestivalDialog + "----------");
        if (!hadShowMajorFestivalDialog) {
            Log.i("Tarot-Android", "----------getMajorFestivalInfo: -----TarotApplication.ZCCDialogList-----" + TarotApplication.ZCCDialogList.size()  + "----------");
            // Dialog data comes from the list TarotApplication already holds and no request is
            // made here; an empty list shows nothing and leaves the flag unset, so a later
            // onCreateView the same day can still show the dialogs.
            if (!TarotApplication.ZCCDialogList.isEmpty()) {
                // This log reads getZCCActivityConfigBeanResp.getData(), so that response must be
                // non-null whenever ZCCDialogList is non-empty.
                Log.i("Tarot-Android", "----------getMajorFestivalInfo: -----getZCCActivityConfigBeanResp.size-----" + TarotApplication.getZCCActivityConfigBeanResp.getData().size() + "----------");
                // The flag is written before the first dialog appears, so closing the app partway
                // through the chain still counts as shown for today.
                SPUtils.putBoolean(getActivity(), sp_name, true);
                //初始化只有图片的Dialog
                showMajorFestivalDialog(0);
            }
        }
    }

    /**
     * 展示判断
     */
    private void showMajorFestivalDialog(int position) {
        // Ends the chain once position passes the last index; e.g. with 2 dialogs, positions 0 and
        // 1 are shown and position 2 returns without showing anything.
        if (position > TarotApplication.ZCCDialogList.size() - 1) {
            return;
        }
        GetZCCActivityConfigBeanResp.ZCCActivityBean bean = TarotApplication.ZCCDialogList.get(position);
        majorFestivalActivityDialog = new MajorFestivalActivityDialog(getActivity(), R.style.TrasnsparentBgDialog);
        // Either button dismisses the current dialog and opens the one at position + 1, so the
        // list is walked in order one dialog at a time; which 1 additionally opens the festival
        // page with this bean's link URL, color and name.
        majorFestivalActivityDialog.setOnClickItemListener(new MajorFestivalActivityDialog.OnClickItemListener() {
            @Override
            public void clickItem(int which) {
                //close dialog
                majorFestivalActivityDialog.dismiss();
                switch (which) {
                    case 0:
                        showMajorFestivalDialog(position + 1);
                        break;
                    case 1:
                        showMajorFestivalDialog(position + 1);
                        MajorFestivalActivity.Companion.launch(
                                getActivity(),
                                bean.getLink_config().getLink_url(),
                                bean.getColor(),
                                bean.getName(),
                                1
                        );
                        break;
                }
            }
        });
        majorFestivalActivityDialog.show();
        majorFestivalActivityDialog.setFestivalInfo(bean.getDialog_position().getImage_url(), bean.getColor());
    }

    /**
     * 显示首次引导弹框
     */
    private void showFirstGuideDialog() {
        // The preference default is true, so a fresh install sees the guide; the flag is cleared
        // before the dialog appears, making it show at most once even if the dialog is never
        // answered.
        boolean isFirstGuide = SPUtils.getBoolean(getActivity(), SPUtils.IS_FIRST_GUIDE, true);
        Log.i("Tarot-Android", "----------showFirstGuideDialog: -----isFirstGuide-----" + isFirstGuide + "----------");
        if (isFirstGuide) {
            SPUtils.putBoolean(getActivity(), SPUtils.IS_FIRST_GUIDE, false);
            Log.i("Tarot-Android", "----------showFirstGuideDialog: -----isFirstGuide-----" + SPUtils.getBoolean(getActivity(), SPUtils.IS_FIRST_GUIDE, true) + "----------");
            firstGuideDialog = new FirstGuideDialog(getActivity(), R.style.TrasnsparentBgDialog);
            firstGuideDialog.setOnClickItemListener(new FirstGuideDialog.OnClickItemListener() {
                @Override
                public void clickItem(int which) {
                    //close dialog
                    firstGuideDialog.dismiss();
                    // which 0 only closes the guide; which 1 opens the question screen for a
                    // logged-in user and the login screen otherwise.
                    switch (which) {
                        case 0:

                            break;
                        case 1:
                            if (Global.isLogin(getActivity())) {
                                AskQuestionsActivity.launch(getActivity());
                            } else {
                                LoginActivity.launch(getActivity(), false, false, true);
                            }
                            break;
                    }
                }
            });
            firstGuideDialog.show();
        } else {
            TarotApplication.update(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume logs the arrival events and reloads the first page, so returning from a
        // detail or login screen rebuilds the list, which scrollToLastPosition then moves back to
        // the saved row.
        SupereraAnalysisSDK.logCustomEvent("TarotHomeArrive", null);
        SupereraAnalysisSDK.logCustomEvent("zhuyedaoda", null);
        Log.i("Superera_Log", "zhuyedaoda");

        refreshData();

        // The stay event is logged here with a "start" timestamp and under the same event name
        // with an "end" timestamp in onPause, so each visible period yields a start/end pair in
        // milliseconds.
        Map<String, String> value = new HashMap<String, String>() {{
            put("start", System.currentTimeMillis() + "");
        }};

        SupereraAnalysisSDK.logCustomEvent("dj-zy-yemiantingliu", value);
        Log.i("Superera_Log", "dj-zy-yemiantingliu");
    }

    @Override
    public void onPause() {
        super.onPause();

        Map<String, String> value = new HashMap<String, String>() {{
            put("end", System.currentTimeMillis() + "");
        }};
        SupereraAnalysisSDK.logCustomEvent("dj-zy-yemiantingliu", value);
        Log.i("Superera_Log", "dj-zy-yemiantingliu");
    }

    private void startTimer() {
        // The guard makes repeated calls harmless: while a timer exists, a second call creates
        // nothing.
        if (mTimer == null && mTask == null) {
            mTimer = new Timer();

            mTask = new TimerTask() {

                @Override
                public void run() {
                    // A TimerTask runs on the Timer's own background thread, so the event is
                    // posted to the main thread; with delay 0 and period 1000 ms it fires right
                    // away and then about once a second until cancelTimer.
                    ViewUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SupereraAnalysisSDK.logCustomEvent("dj-zy-yemiantingliu", null);
                            Log.i("Superera_Log", "dj-zy-yemiantingliu");
                        }
                    });
                }
            };

            // 立即启动，不需要延迟, 逻辑为每隔1000ms则执行task
            mTimer.schedule(mTask, 0, 1000);

        }
    }



    private void cancelTimer() {
        // Precondition: startTimer has run and cancelTimer has not run since, because both fields
        // are dereferenced without a null check. Nulling them lets startTimer's guard build a new
        // Timer next time, which is needed because a cancelled java.util.Timer cannot schedule
        // tasks again.
        mTimer.cancel();
        mTimer = null;
        mTask.cancel();
        mTask = null;
    }

    /**
     * 判断是否获取到了塔罗厅H5的未读报告
     */
    private void judgeIfHaveTarotH5Report() {
        // Only logged-in users are checked. The preference flag stops repeat requests once a
        // dialog has been shown, and every outcome that shows nothing writes it back to false, so
        // the next call queries again.
        if (Global.isLogin(getActivity())) {
            //没有显示，就去查询有没有
            boolean hadShowTarotH5Report = SPUtils.getBoolean(getActivity(), "HAD_SHOW_TAROT_H5_REPORT", false);
            Log.i("Tarot-Android", "----------judgeIfHaveTarotH5Report: -----hadShowTarotH5Report-----" + hadShowTarotH5Report + "----------");
            if (!hadShowTarotH5Report) {
                HttpUtils.getTarotH5Reports(getActivity(), new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The callback can arrive after the host activity has finished; returning
                        // here skips the dialog instead of building it on a dead activity.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A non-empty report list means unread reports exist: the flag is
                                // set to true and the dialog offers to open the report list (which
                                // 1) or just close (which 0).
                                if (!((TarotH5IndentBeanResp) data).getData().isEmpty()) {
                                    Log.i("Tarot-Android", "----------judgeIfHaveTarotH5Report: -----getTarotH5Reports-----onSuccess-----tarot——h5报告不为空----------");
                                    //有待阅读的，就显示
                                    SPUtils.putBoolean(getActivity(), "HAD_SHOW_TAROT_H5_REPORT", true);
                                    tarotH5ReportDialog = new TarotH5ReportDialog(getActivity(), R.style.TrasnsparentBgDialog);
                                    tarotH5ReportDialog.setOnClickItemListener(new TarotH5ReportDialog.OnClickItemListener() {
                                        @Override
                                        public void clickItem(int which) {
                                            // A tap that Global.isFastClick(500) flags is dropped
                                            // before the dialog is dismissed, leaving the dialog
                                            // open.
                                            if (Global.isFastClick(500)) {
                                                return;
                                            }
                                            tarotH5ReportDialog.dismiss();
                                            switch (which) {
                                                case 0:
                                                    break;
                                                case 1:
                                                    MyTestReportActivity.Companion.launch(getActivity());
                                                    break;
                                            }
                                        }
                                    });
                                    tarotH5ReportDialog.show();
                                } else {
                                    //没有未读报告就不显示
                                    Log.i("Tarot-Android", "----------judgeIfHaveTarotH5Report: -----getTarotH5Reports-----onSuccess-----tarot——h5报告为空----------");
                                    SPUtils.putBoolean(getActivity(), "HAD_SHOW_TAROT_H5_REPORT", false);
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoginExpired() {
                        Log.i("Tarot-Android", "----------judgeIfHaveTarotH5Report: -----getTarotH5Reports-----onLoginExpired----------");
                        SPUtils.putBoolean(getActivity(), "HAD_SHOW_TAROT_H5_REPORT", false);
                    }

                    @Override
                    public void onFail() {
                        Log.i("Tarot-Android", "----------judgeIfHaveTarotH5Report: -----getTarotH5Reports-----onFail----------");
                        SPUtils.putBoolean(getActivity(), "HAD_SHOW_TAROT_H5_REPORT", false);
                    }
                });
            }
        }
    }

    /**
     * 初始化SmartRefreshLayout
     */
    private void initSmartRefreshLayout() {
        // Content is blocked while refreshing, and load more starts disabled; it is switched on
        // only after a first page that returned community rows, so the footer cannot request a
        // later page before page 0 has arrived.
        dataBinding.refreshLayout.setDisableContentWhenRefresh(true);
        dataBinding.refreshLayout.setEnableAutoLoadMore(false);
        dataBinding.refreshLayout.setEnableLoadMore(false);
        // refreshData disables pulling for as long as a chain runs, so this listener cannot start
        // a second, overlapping load.
        dataBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新数据暨请求第一页数据
                refreshData();
            }
        });
        dataBinding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreData();

            }
        });
    }

    private void loadMoreData() {
        Log.i("Tarot-Android", "----------loadMoreData: -----当前页数为-----" + currentPageNum + "-----即将加 1----------");
        // The page advances before the request; an empty or failed answer rolls it back through
        // minusPageNumSafely. E.g. at page 0, load more asks for page 1, and an empty answer sets
        // it back to 0 so the next pull asks for page 1 again.
        currentPageNum++;

        SupereraAnalysisSDK.logCustomEvent("dj-zy-fanyecishu", null);
        Log.i("Superera_Log", "dj-zy-fanyecishua");

        // A fresh empty list is passed with isFirst false, so the header rows are not rebuilt and
        // only this page's community rows are appended to dataList.
        List<MultiItemEntity> result = new ArrayList<>();
            if (Global.isLogin(getActivity())) {
                getCommunityIndents(true, false, result);
            } else {
                getCommunityIndents(false, false, result);
            }
    }

    /**
     * 刷新数据暨请求第一页数据
     */
    private void refreshData() {
        Log.i("Tarot-Android", "-----HomeFragment-----refreshData-----");
        // Ignored while a chain is already loading, so onResume, a pull and a tap on the error row
        // cannot run two chains that would both append their rows.
        if (HttpState == HttpState_IDEL) {
            HttpState = HttpState_LOADING;
            Log.i("Tarot-Android", "-----HomeFragment-----refreshData-----HttpState_LOADING-----");
            dataBinding.loadingLayout.setVisibility(View.VISIBLE);
            dataBinding.refreshLayout.setEnableRefresh(false);
            //清空老数据
            clearOldData();
            dataBinding.refreshLayout.setEnableLoadMore(false);

            // Entry point of the sequential chain: daily card, then banner, then consultations,
            // then community; each step calls the next from its own callback.
            requestDailyAttendanceData();

        }
    }

    /**
     * 每日一签数据请求
     */
    private void requestDailyAttendanceData() {
        // result collects this refresh's rows in display order and is passed down the chain; the
        // AskTarotBean is always its first row, whether or not the request succeeds.
        List<MultiItemEntity> result = new ArrayList<>();
        AskTarotBean askTarotBean = new AskTarotBean();
        if (Global.isLogin(getActivity())) {
            RetrofitUtils.Companion.getDailyAttendanceInfo(getActivity(), 0, new RetrofitHttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    GetDailyAttendanceInfoBeanResp getDailyAttendanceInfoBeanResp = ((GetDailyAttendanceInfoBeanResp)data);
                    //设置是否已经签到
                    askTarotBean.setHadCheckIn(getDailyAttendanceInfoBeanResp.getData().getSign_status() == 1);
                    //设置日期等信息
                    askTarotBean.setDate(getDailyAttendanceInfoBeanResp.getData().getShort_message().getDate());
                    // The card image path is a fixed image folder followed by the card value from
                    // the response and ".jpg".
                    askTarotBean.setCard_img("http://res.example/tarot/tarot-app/images/card/" + getDailyAttendanceInfoBeanResp.getData().getShort_message().getCard() + ".jpg");
                    askTarotBean.setCard_des(getDailyAttendanceInfoBeanResp.getData().getShort_message().getCard_des());
                    result.add(askTarotBean);
                    //继续请求下面的数据请求
                    requestBannerData(result);
                }

                @Override
                public void onLoginExpired() {
                    // An expired login clears the stored user data and still falls back to the
                    // default unchecked card, so the chain continues.
                    Global.clearUserData(getActivity());
                    requestDailyAttendanceDataFail(askTarotBean, result);
                }

                @Override
                public void onFail() {
                    requestDailyAttendanceDataFail(askTarotBean, result);
                }
            });
        } else {
            requestDailyAttendanceDataFail(askTarotBean, result);
        }
    }

    /**
     * Shared fallback for a guest, an expired login and a failed request: the card row is still
     * added, with hadCheckIn false and no date, image or description set, and the chain moves on
     * to the banner step.
     */
    private void requestDailyAttendanceDataFail(AskTarotBean askTarotBean, List<MultiItemEntity> result) {
        //默认设置为未签到
        askTarotBean.setHadCheckIn(false);
        result.add(askTarotBean);
        //继续请求下面的数据请求
        requestBannerData(result);
    }

    /**
     * 主页轮播图banner数据
     */
    private void requestBannerData(List<MultiItemEntity> result) {
        //使用应用中已缓存的轮播图数据
        Log.i("Tarot-Android", "-----requestBannerData: -----TarotApplication.ZCCBannerList-----" + TarotApplication.ZCCBannerList.size() + "---");
        // The banner comes from the application's cached list, not from a request; when that list
        // is empty no banner row is added and the chain moves straight on.
        if (!TarotApplication.ZCCBannerList.isEmpty()) {
            Log.i("Tarot-Android", "-----onSuccess: -----请求轮播图 banner 数据成功-----");

            HomeFragmentBannerBeanResp homeFragmentBannerBeanResp = new HomeFragmentBannerBeanResp();
            homeFragmentBannerBeanResp.setData(TarotApplication.ZCCBannerList);
            result.add(homeFragmentBannerBeanResp);
        }

        //继续请求下面的数据请求，即我的咨询
        requestMyConsultations(result);
    }
    /**
     * 我的咨询数据请求[只应当在用户登录的情况下才显示]
     */
    private void requestMyConsultations(List<MultiItemEntity> result) {
        if (Global.isLogin(getActivity())) {
            // Requests currentPageNum (0 during a refresh) with a page size of 30, the same size
            // the community request uses.
            HttpUtils.getMyConsultations(
                    getActivity(),
                    Global.USER_ID,
                    3,
                    "all",
                    currentPageNum,
                    30,
                    new HttpUtils.HttpCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // The result is handled on the main thread because it adds a row to
                            // result and then starts the community request, whose handlers change
                            // views.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The consultation row enters result before any community
                                    // rows, so it is shown above them.
                                    requestConsultDataSuccess((ConsultResponseBean.DataBean) data, result);
                                    //继续请求社区数据
                                    getCommunityIndents(true, true, result);
                                }
                            });
                        }

                        @Override
                        public void onLoginExpired() {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //登出，清空帐号信息
                                    Global.clearUserData(getActivity());
                                    // An expiry at this step replaces the whole list with the
                                    // login prompt row and ends the chain; the community request
                                    // is never made.
                                    requestDataFailForUnlogin(true);

                                }
                            });
                        }

                        @Override
                        public void onFail() {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A network failure at this step shows the single error row,
                                    // and tapping it calls refreshData again.
                                    requestDataFailForConnect(true);
                                }
                            });
                        }
                    }
            );
        } else {
            //先请求社区界面
            getCommunityIndents(false, true, result);
        }
    }

    /**
     * Called with isFirst true at the end of the refresh chain and with isFirst false from
     * loadMoreData; isLogin only chooses between the two branches of requestCommunityDataSuccess.
     * Each call asks for currentPageNum with a page size of 30.
     */
    private void getCommunityIndents(boolean isLogin, boolean isFirst, List<MultiItemEntity> result) {
        //请求社区数据
        HttpUtils.getCommunities(
                getActivity(),
                Global.USER_ID,
                currentPageNum,
                30,
                true,
                new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // When the fragment is no longer attached, the result is dropped without
                        // touching the list.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                requestCommunityDataSuccess((List<CommunityResponseBean.DataBean>) data, isLogin, isFirst, result);
                            }
                        });
                    }

                    @Override
                    public void onLoginExpired() {
                        // An expiry during a refresh shows the login row and ends the chain;
                        // during load more it also disables further loading.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //登出，清空帐号信息
                                Global.clearUserData(getActivity());
                                requestDataFailForUnlogin(isFirst);
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                requestDataFailForConnect(isFirst);
                            }
                        });
                    }
                }
        );
    }

    private void requestConsultDataSuccess(ConsultResponseBean.DataBean dataBean, List<MultiItemEntity> result) {
        // Only the first in-progress consultation becomes a row; an empty list adds nothing and no
        // consultation section appears.
        List<ConsultResponseBean.DataBean.AnsweringBean> answeringBeanList = dataBean.getAnswering();
        if (!answeringBeanList.isEmpty()) {
            ConsultResponseBean.DataBean.AnsweringBean answeringBean = answeringBeanList.get(0);
            MyConsultationBean myConsultationBean = new MyConsultationBean();
            myConsultationBean.setQuestion_id(answeringBean.getOrder_id());
            myConsultationBean.setFirst(true);
            // The answered count is voice_num minus confirm_remain, wrapped in a colored font tag
            // for HTML display; e.g. voice_num 3 and confirm_remain 1 give 2 in color, then /3.
            myConsultationBean.setAnswerNum("已解答：" + "<font color = \"#FFFBBD\">" + (answeringBean.getVoice_num() - answeringBean.getConfirm_remain()) + "</font>" + "/" + answeringBean.getVoice_num());
            myConsultationBean.setItem_id(answeringBean.getItem_id());
            myConsultationBean.setContent(answeringBean.getQuestion_des());
            myConsultationBean.setVoice_num(answeringBean.getVoice_num());
            myConsultationBean.setItem_type(answeringBean.getItem_type());
            myConsultationBean.setDate(DateUtils.Companion.getInternal(answeringBean.getCreated_time(), "yyyy-MM-dd HH:mm:ss"));
            result.add(myConsultationBean);
        }
    }

    /**
     * 社区数据请求成功
     */
    public void requestCommunityDataSuccess(List<CommunityResponseBean.DataBean> data, boolean isLogin, boolean isFirst, List<MultiItemEntity> result) {
        // isLogin picks between two near-identical branches. In the guest branch an empty later
        // page skips addAll, which makes no difference because loadMoreData always passes an empty
        // result.
        if (isLogin) {
            if (data.isEmpty()) {
                //请求无果
                if (!isFirst) {
                    //尾页再上拉无果，与分页有关
                    minusPageNumSafely();
                    dataList.addAll(result);
                    adapter.notifyDataSetChanged();
                    dataBinding.refreshLayout.finishLoadMore();
                } else {
                    // An empty first page still shows the header rows gathered earlier (card,
                    // banner, consultation). Load more stays disabled because refreshData turned
                    // it off, so a feed without community rows shows no footer.
                    dataList.addAll(result);
                    adapter.notifyDataSetChanged();
                    dataBinding.refreshLayout.finishRefresh();
                    dataBinding.refreshLayout.setEnableRefresh(true);
                    //移动RecyclerView到上次的位置
                    scrollToLastPosition();
                    dataBinding.loadingLayout.setVisibility(View.GONE);
                    HttpState = HttpState_IDEL;
                }
            } else {
                //请求成功
                for (int i = 0; i < data.size(); i++) {
                    CommunityResponseBean.DataBean communityItem = data.get(i);
                    CommunityBean communityBean = new CommunityBean();
                    communityBean.setOrder_id(communityItem.getOrder_id());
                    // Only the first community row of the first page gets the header flag, so the
                    // section header is drawn once and appended pages never repeat it.
                    if (isFirst) {
                        if (i == 0) {
                            //头部标识
                            communityBean.setFirst(true);
                        } else {
                            communityBean.setFirst(false);
                        }
                    } else {
                        communityBean.setFirst(false);
                    }
                    communityBean.setContent(communityItem.getQuestion_des());
                    communityBean.setDate(DateUtils.Companion.getInternal(communityItem.getCreated_time(), "yyyy-MM-dd HH:mm:ss"));
                    // Same answered count as the consultation row, but as plain text without colon
                    // or color; e.g. 5 voices with 2 remaining give 已解答3/5.
                    communityBean.setAnswerNum("已解答" + (communityItem.getVoice_num() - communityItem.getConfirm_remain()) + "/" + communityItem.getVoice_num());
                    communityBean.setItem_id(communityItem.getItem_id());
                    communityBean.setVoice_num(communityItem.getVoice_num());
                    communityBean.setItem_type(communityItem.getItem_type());
                    result.add(communityBean);
                }
                dataList.addAll(result);
                adapter.notifyDataSetChanged();
                // Load more is switched on only here, after a first page that returned rows; a
                // later page only finishes its footer and leaves HttpState alone, since load more
                // never set it.
                if (isFirst) {
                    dataBinding.refreshLayout.finishRefresh();
                    dataBinding.refreshLayout.setEnableRefresh(true);
                    dataBinding.refreshLayout.setEnableLoadMore(true);
                    //移动RecyclerView到上次的位置
                    scrollToLastPosition();
                    dataBinding.loadingLayout.setVisibility(View.GONE);
                    HttpState = HttpState_IDEL;
                } else {
                    dataBinding.refreshLayout.finishLoadMore();
                }
            }
        } else {
            // The guest branch mirrors the logged-in one; apart from the empty later page, the
            // community rows are built the same way, with the setters called in a different order.
            if (data.isEmpty()) {
                //请求无果
                if (!isFirst) {
                    //尾页再上拉无果，与分页有关
                    minusPageNumSafely();
                    adapter.notifyDataSetChanged();
                    dataBinding.refreshLayout.finishLoadMore();
                } else {
                    dataList.addAll(result);
                    adapter.notifyDataSetChanged();
                    dataBinding.refreshLayout.finishRefresh();
                    dataBinding.refreshLayout.setEnableRefresh(true);
                    //移动RecyclerView到上次的位置
                    scrollToLastPosition();
                    dataBinding.loadingLayout.setVisibility(View.GONE);
                    HttpState = HttpState_IDEL;
                }
            } else {
                //请求成功
                for (int i = 0; i < data.size(); i++) {
                    CommunityResponseBean.DataBean communityItem = data.get(i);
                    CommunityBean communityBean = new CommunityBean();
                    communityBean.setOrder_id(communityItem.getOrder_id());
                    if (isFirst) {
                        if (i == 0) {
                            //头部标识
                            communityBean.setFirst(true);
                        } else {
                            communityBean.setFirst(false);
                        }
                    } else {
                        communityBean.setFirst(false);
                    }
                    communityBean.setContent(communityItem.getQuestion_des());
                    communityBean.setDate(DateUtils.Companion.getInternal(communityItem.getCreated_time(), "yyyy-MM-dd HH:mm:ss"));
                    communityBean.setAnswerNum("已解答" + (communityItem.getVoice_num() - communityItem.getConfirm_remain()) + "/" + communityItem.getVoice_num());
                    communityBean.setVoice_num(communityItem.getVoice_num());
                    communityBean.setItem_type(communityItem.getItem_type());
                    communityBean.setItem_id(communityItem.getItem_id());

                    result.add(communityBean);
                }
                dataList.addAll(result);
                adapter.notifyDataSetChanged();
                if (isFirst) {
                    dataBinding.refreshLayout.finishRefresh();
                    dataBinding.refreshLayout.setEnableRefresh(true);
                    dataBinding.refreshLayout.setEnableLoadMore(true);
                    //移动RecyclerView到上次的位置
                    scrollToLastPosition();
                    dataBinding.loadingLayout.setVisibility(View.GONE);
                    HttpState = HttpState_IDEL;
                } else {
                    dataBinding.refreshLayout.finishLoadMore();
                }
            }
        }



    }

    /**
     * 移动RecyclerView到上次的位置
     */
    private void scrollToLastPosition() {
        Log.i("Tarot-Android", "----------scrollToLastPosition: -----要移动到的订单位置-----"+ currentPosition + "-----当前的数据源大小为-----" + dataList.size() + "-----");
        // Restores the row saved by the scroll listener in the rebuilt list: a negative position
        // goes to the top, an in-range one is placed with its saved pixel offset, and one past the
        // end (e.g. position 40 when only 25 rows came back) goes to the last row, index 24.
        try {
            //防止报错
            if (currentPosition < 0) {
                dataBinding.recyclerView.scrollToPosition(0);
            } else {
                // The cast is needed for scrollToPositionWithOffset, and it holds because
                // initRecyclerView installs a CatchExceptionLayoutManager.
                if (currentPosition < dataList.size()) {
                    ((CatchExceptionLayoutManager) dataBinding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(currentPosition, offset);
                } else {
                    //直接回到底部
                    dataBinding.recyclerView.scrollToPosition(dataList.size() - 1);
                }
            }
        } catch (Exception e) {
            // Any exception during the restore falls back to the top of the list instead of
            // escaping from the data callback.
            Log.i("Tarot-Android", "----------Exception: -----异常为-----"+ e.getMessage() + "----------");
            e.printStackTrace();
            dataBinding.recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 安全地减一
     */
    private void minusPageNumSafely() {
        // Decrement clamped at zero: 0 becomes -1 and is reset to 0, so a request never sends a
        // negative page.
        currentPageNum--;
        if (currentPageNum < 0) {
            currentPageNum = 0;
        }
    }

    /**
     * 网络请求失败
     */
    public void requestDataFailForConnect(boolean isFirst) {
        // A first-page failure replaces everything, header rows included, with one ErrorBean row.
        // A later-page failure keeps the existing rows and rolls the page back, so the next pull
        // retries it.
        if (isFirst) {
            //第一页请求失败，清空所有数据，展示失败提醒
            dataList.clear();
            dataList.add(new ErrorBean());
            adapter.notifyDataSetChanged();
            dataBinding.refreshLayout.finishRefresh();
            dataBinding.refreshLayout.setEnableRefresh(true);
            scrollToLastPosition();
            dataBinding.loadingLayout.setVisibility(View.GONE);
            HttpState = HttpState_IDEL;
        } else {
            minusPageNumSafely();
            dataBinding.refreshLayout.finishLoadMore();
        }

    }

    /**
     * 登录过期时只展示登录提示
     */
    private void requestDataFailForUnlogin(boolean isFirst) {
        // Login expiry always replaces the list with the single UnLoginBean row, on first and
        // later pages alike, because the header and consultation rows no longer apply. The page is
        // decremented here and again on the load-more path, each time clamped at 0.
        minusPageNumSafely();
        dataList.clear();
        dataList.add(new UnLoginBean());
        adapter.notifyDataSetChanged();
        if (isFirst) {
            dataBinding.refreshLayout.finishRefresh();
            dataBinding.refreshLayout.setEnableRefresh(true);
            scrollToLastPosition();
            dataBinding.loadingLayout.setVisibility(View.GONE);
            HttpState = HttpState_IDEL;
        } else {
            minusPageNumSafely();
            dataBinding.refreshLayout.finishLoadMore();
            // Load more is disabled so the login prompt row cannot be followed by more page
            // requests.
            dataBinding.refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * 清空老数据
     */
    private void clearOldData() {
        currentPageNum = 0;
        // The size is read before clearing so notifyItemRangeRemoved reports the rows actually
        // removed; read after clear it would be 0, and the adapter would still count the old rows.
        int size = dataList.size();
        dataList.clear();

        adapter.notifyItemRangeRemoved(0, size);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        //默认添加Error条目
        dataList.add(new ErrorBean());
        // The adapter is built over dataList itself, and every later change goes through that same
        // list plus a notify call. The starting ErrorBean row keeps the list non-empty until the
        // first refresh finishes.
        adapter = new HomeFragmentRecyclerViewAdapter(dataList);
        //子条目点击
        adapter.setOnCLickChildItemListener(new HomeFragmentRecyclerViewAdapter.OnCLickChildItemListener() {
            @Override
            public void clickItem(int id, Object data) {
                // A tap that Global.isFastClick(500) flags is ignored for every child view, so a
                // quick double tap cannot open a screen twice.
                if (Global.isFastClick(500)) {
                    return;
                }
                // Child clicks are dispatched by view id; data is cast only for the community and
                // consultation rows, where it is that row's bean.
                switch (id) {
                    case R.id.iv_rule:
                    case R.id.tv_rule:
                        //点击了“塔罗师公约”
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----塔罗师公约-----");
                        startActivity(new Intent(getActivity(), TarotistPactActivity.class));
                        break;
                    case R.id.layout_error:
                        //重新加载
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----重新加载-----");
                        // Retrying from the error row uses the same guarded refresh chain as a
                        // pull.
                        refreshData();
                        break;
                    case R.id.btn_goToLogin:
                        //去登录
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----去登录-----");
                        LoginActivity.launch(getActivity(), false, false, true);
                        break;
                    case R.id.btn_askTarot:
                    case R.id.rl_askTarot:
                        //点击了“塔罗占卜”
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----塔罗占卜-----立即提问-----");
                        SupereraAnalysisSDK.logCustomEvent("TarotHomeAskClick", null);
                        SupereraAnalysisSDK.logCustomEvent("tl-zy-lijitiwen", null);
                        Log.i("Superera_Log", "tl-zy-lijitiwen");
                        // A logged-in user first goes through queryUserReq, which decides whether
                        // the question screen or login opens; a guest goes straight to login.
                        if (Global.isLogin(getActivity())) {
                            queryUserReq();
                        } else {
                            LoginActivity.launch(getActivity(), false, false, true);
                        }
                        break;
                    case R.id.btn_askTouzi:
                    case R.id.rl_askTouzi:
                        //点击了“占星骰子”
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----占星骰子-----立即提问-----");
                        if (Global.isLogin(getActivity())) {
                            AstrologicalQuestionsActivity.Companion.launch(getActivity());
                            SupereraAnalysisSDK.logCustomEvent("AstrologyDiceHomeAskClick", null);
                            SupereraAnalysisSDK.logCustomEvent("zx-zy-lijitiwen", null);
                            Log.i("Superera_Log", "zx-zy-lijitiwen");


                        } else {
                            LoginActivity.launch(getActivity(), false, false, true);
                        }
                        break;
                    case R.id.btn_astro:
                    case R.id.rl_astro:
                        //点击了“星盘解读”
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----星盘解读-----立即提问-----");
                        // When any profile field is empty, the user is sent to fill in the profile
                        // first; a complete one opens the chart question screen for the user's own
                        // chart (archive_id 0).
                        if (Global.isLogin(getActivity())) {
                            //检验属性不完整，直接去填属性信息
                            if (TextUtils.isEmpty(Global.USER_NAME)
                                    || TextUtils.isEmpty(Global.BIRTH_PLACE)
                                    || TextUtils.isEmpty(Global.BIRTHDAY)
                                    || TextUtils.isEmpty(String.valueOf(Global.SEX))) {
                                EditInfoActivity.Companion.launch(getActivity());
                            } else {
                                // The user's own profile fields are serialized with Gson and
                                // passed on as JSON; the birthday first goes through
                                // Global.dateConversion.
                                AstrolabeDrawInfoReq req = new AstrolabeDrawInfoReq();
                                req.setBirthday(Global.dateConversion(Global.BIRTHDAY));
                                req.setBirth_area(Global.BIRTH_PLACE);
                                req.setName(Global.USER_NAME);
                                req.setSex(Global.SEX);
                                req.setArchive_id(0);
                                req.setAvatar(Global.USER_AVATAR);
                                AstrolabeAskMainActivity.Companion.launch(getActivity(), new Gson().toJson(req), 0, "");
                            }
                        } else {
                            LoginActivity.launch(getActivity(), false, false, true);
                        }
                        break;
                    case R.id.rl_root_community:
                        //点击了“大家都在问”，跳转到对应的详情页面
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----大家都在问-----");
                        CommunityBean communityBean = ((CommunityBean)data);
                        // item_type picks the detail screen: 1 or 19 opens
                        // CommunityDetailActivity, 2 the dice screen, 7 or 8 the astrology screen;
                        // any other value only shows a toast asking the user to pull to refresh.
                        if (communityBean.getItem_type() == 1 || communityBean.getItem_type() == 19) {
                            CommunityDetailActivity.start(getActivity(), communityBean.getOrder_id());
                        } else if (communityBean.getItem_type() == 2) {
                            //直接跳转到骰子详情页面
                            DiceCommunityDetailActivity.start(getActivity(), communityBean.getOrder_id());
                        } else if (communityBean.getItem_type() == 8 || communityBean.getItem_type() == 7) {
                            //直接跳转到星盘详情页面
                            AstroCommunityDetailActivity.Companion.start(getActivity(), communityBean.getOrder_id());
                        } else {
                            Toast.makeText(getActivity(), "服务器出现异常，请下拉刷新后重试！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // The host is cast to MainActivity, and both its view pager and its tab bar
                    // are switched to index 1.
                    case R.id.tv_checkForAll:
                        //点击了“查看全部”，直接跳转到社区界面
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----查看全部-----");
                        ((MainActivity)getActivity()).mainBinding.viewPager.setCurrentItem(1);
                        ((MainActivity)getActivity()).changeTab(1);
                        break;
                    case R.id.rl_root_consult:
                        //点击了“我的咨询”跳转到详情页面
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----我的咨询-----");
                        MyConsultationBean myConsultationBean = (MyConsultationBean)data;
                        // Same item_type mapping as the community rows, but to the consultation
                        // detail screens, each opened with question_id and 0.
                        if (myConsultationBean.getItem_type() == 1 || myConsultationBean.getItem_type() == 19) {
                            ConsultDetailActivity.start(getActivity(), myConsultationBean.getQuestion_id(), 0);
                        } else if (myConsultationBean.getItem_type() == 2) {
                            //直接跳转到骰子详情页面
                            DiceConsultDetailActivity.start(getActivity(), myConsultationBean.getQuestion_id(), 0);
                        } else if (myConsultationBean.getItem_type() == 8 || myConsultationBean.getItem_type() == 7) {
                            //直接跳转到星盘详情页面
                            AstroConsultDetailActivity.Companion.start(getActivity(), myConsultationBean.getQuestion_id(), 0);
                        } else {
                            Toast.makeText(getActivity(), "服务器出现异常，请下拉刷新后重试！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.rl_dailyAttendance:
                    case R.id.iv_notDailyAttendance:
                        //点击了“每日一签”
                        Log.i("Tarot-Android", "-----clickItem: -----点击了-----每日一签-----");
                        // Daily card taps are logged and open the attendance screen only for
                        // logged-in users; a guest is sent to login.
                        if (Global.isLogin(getActivity())) {
                            //点击—每日签到
                            SupereraAnalysisSDK.logCustomEvent("rq-zy-meiriyiqian", null);
                            Log.i("Superera_Log", "rq-zy-meiriyiqian");

                            DailyAttendanceActivity.Companion.launch(getActivity());
                        } else {
                            LoginActivity.launch(getActivity(), false, false, true);
                        }
                        break;
                }
            }
        });

        // scrollToLastPosition casts the layout manager to CatchExceptionLayoutManager, so this
        // type must stay in place.
        dataBinding.recyclerView.setLayoutManager(new CatchExceptionLayoutManager(getActivity()));
        dataBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //滑动停止后立即判断当前位置
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Position and offset are captured only once scrolling settles, so a restore
                // always uses a resting position. getChildAt(0) is the topmost laid-out row, which
                // may be partly scrolled off: e.g. row 5 sitting 40 px above the padded top is
                // saved as position 5 with offset -40 and restored to that same spot.
                if (recyclerView.getLayoutManager() != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View topView = recyclerView.getChildAt(0);
                    if (topView != null) {
                        currentPosition = recyclerView.getLayoutManager().getPosition(topView);
                        //第一个item相对RecyclerView顶部的坐标（即y0）
                        offset = topView.getTop() - recyclerView.getPaddingTop();
                        Log.i("Tarot-Android", "----------onScrollStateChanged: -----当前的订单位置-----" + currentPosition + "----------");
                    }
                }
            }
        });
        dataBinding.recyclerView.setAdapter(adapter);
    }


    /**
     * Both success and failure open the question screen; only login expiry blocks it, by showing a
     * toast, clearing the user data and opening login.
     */
    public void queryUserReq(){
        HttpUtils.queryUser(getActivity(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AskQuestionsActivity.launch(getActivity());
                    }
                });
            }

            @Override
            public void onLoginExpired() {
                getActivity().runOnUiThread(() -> {
                    AbScreenUtils.showToast(getContext(), "登录过期，请重新登录");
                    Global.clearUserData(getActivity());
                    LoginActivity.launch(getActivity(), false, false, true);
                });
            }

            @Override
            public void onFail() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AskQuestionsActivity.launch(getActivity());
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the festival dialog is dismissed here; for the guide and report dialogs the
        // references are just cleared.
        super.onDestroy();

        if (firstGuideDialog != null) {
            firstGuideDialog = null;
        }

        if (tarotH5ReportDialog != null) {
            tarotH5ReportDialog = null;
        }

        if (majorFestivalActivityDialog != null) {
            majorFestivalActivityDialog.dismiss();
            majorFestivalActivityDialog = null;
        }
    }
}
