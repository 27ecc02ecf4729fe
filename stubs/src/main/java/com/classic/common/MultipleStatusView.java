// Stand-in for com.classic.common.MultipleStatusView (classic-common multiple-status-view, not
// available). Its children from the layout are the content; showLoading/showEmpty/showError/
// showNoNetwork hide them and show one status view instead, showContent shows them again.
// Status views: the layouts named by the app's attributes app:loadingView, app:emptyView,
// app:errorView, app:noNetworkView when the app declares them (looked up by name), otherwise a plain
// built-in view (a spinner for loading, a text for the others). The retry listener goes on the view
// with the app's id error_retry_view / no_network_retry_view / empty_retry_view inside the status
// view; the built-in views carry that id themselves, so the app's `when (v.id)` works either way.
package com.classic.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows either the layout's own children or one status view, creating each status view on its
 * first show and reusing it after that. Unlike the library, which falls back to layouts and ids of
 * its own, this stub has no resources of its own. So a view built in code, with no attributes,
 * always gets the built-in views. A built-in text whose retry id the app does not define gets a
 * generated id instead, and no retry listener reaches it.
 */
public class MultipleStatusView extends RelativeLayout {

    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;

    private final int loadingLayoutId;
    private final int emptyLayoutId;
    private final int errorLayoutId;
    private final int noNetworkLayoutId;

    private View loadingView;
    private View emptyView;
    private View errorView;
    private View noNetworkView;
    private final List<View> statusViews = new ArrayList<>();
    private int viewStatus = STATUS_CONTENT;
    private OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingLayoutId = layoutAttr(context, attrs, "loadingView");
        emptyLayoutId = layoutAttr(context, attrs, "emptyView");
        errorLayoutId = layoutAttr(context, attrs, "errorView");
        noNetworkLayoutId = layoutAttr(context, attrs, "noNetworkView");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showContent();
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        onRetryClickListener = listener;
        setRetryListener(emptyView, "empty_retry_view");
        setRetryListener(errorView, "error_retry_view");
        setRetryListener(noNetworkView, "no_network_retry_view");
    }

    public void showContent() {
        viewStatus = STATUS_CONTENT;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(statusViews.contains(child) ? GONE : VISIBLE);
        }
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = loadingLayoutId != 0 ? inflate(loadingLayoutId) : builtInLoadingView();
            addStatusView(loadingView);
        }
        show(loadingView, STATUS_LOADING);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = emptyLayoutId != 0 ? inflate(emptyLayoutId) : builtInTextView("暂无数据", "empty_retry_view");
            addStatusView(emptyView);
            setRetryListener(emptyView, "empty_retry_view");
        }
        show(emptyView, STATUS_EMPTY);
    }

    public void showError() {
        if (errorView == null) {
            errorView = errorLayoutId != 0 ? inflate(errorLayoutId) : builtInTextView("加载失败，点击重试", "error_retry_view");
            addStatusView(errorView);
            setRetryListener(errorView, "error_retry_view");
        }
        show(errorView, STATUS_ERROR);
    }

    public void showNoNetwork() {
        if (noNetworkView == null) {
            noNetworkView = noNetworkLayoutId != 0 ? inflate(noNetworkLayoutId) : builtInTextView("网络异常，点击重试", "no_network_retry_view");
            addStatusView(noNetworkView);
            setRetryListener(noNetworkView, "no_network_retry_view");
        }
        show(noNetworkView, STATUS_NO_NETWORK);
    }

    private void show(View statusView, int status) {
        viewStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == statusView ? VISIBLE : GONE);
        }
    }

    private void addStatusView(View view) {
        statusViews.add(view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private View inflate(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    private View builtInLoadingView() {
        RelativeLayout box = new RelativeLayout(getContext());
        ProgressBar progressBar = new ProgressBar(getContext());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        box.addView(progressBar, lp);
        return box;
    }

    private View builtInTextView(String text, String retryIdName) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int id = appId(retryIdName);
        view.setId(id != 0 ? id : View.generateViewId());
        return view;
    }

    private void setRetryListener(View statusView, String retryIdName) {
        if (statusView == null || onRetryClickListener == null) {
            return;
        }
        int id = appId(retryIdName);
        View retry = id != 0 ? statusView.findViewById(id) : null;
        if (retry != null) {
            retry.setOnClickListener(onRetryClickListener);
        }
    }

    private int appId(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    /** Reads a layout reference attribute of the app by name; 0 when undeclared or unset. */
    private static int layoutAttr(Context context, AttributeSet attrs, String name) {
        if (attrs == null) {
            return 0;
        }
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attr == 0) {
            return 0;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }
}
