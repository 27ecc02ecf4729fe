// Stand-in for SmartRefreshLayout 1.1.x com.scwang.smartrefresh.layout.SmartRefreshLayout (not
// available). A pull-to-refresh / pull-up-to-load container: the child implementing RefreshHeader is
// the header (a plain text header when there is none), the other child is the content, and a text
// footer is added. Pulling down past the header height (when the content cannot scroll up) refreshes,
// pulling up past the footer height (when it cannot scroll down) loads more; with auto load-more the
// load starts when the content is scrolled to its end. States and listener calls follow the library;
// finishRefresh/finishLoadMore collapse the header/footer. Reads the app attributes srlEnableRefresh,
// srlEnableLoadMore and srlEnableAutoLoadMore by name when the app declares them.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int ANIMATION_MS = 250;
    private static final int MIN_FINISH_DELAY_MS = 300;

    private RefreshHeader header;
    private View headerView;
    private View content;
    private final TextView footer;

    private RefreshState state = RefreshState.None;
    private float spinner;
    private ValueAnimator animator;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean disableContentWhenRefresh = false;
    private boolean noMoreData = false;
    private boolean headerInitialized;
    private long lastOpenTime;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private final int touchSlop;
    private float downY;
    private int dragDirection; // 1 = pulling the header down, -1 = pulling the footer up, 0 = none

    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (state == RefreshState.None && enableLoadMore && enableAutoLoadMore && !noMoreData
                    && content != null && canScroll(content, -1) && !canScroll(content, 1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        enableRefresh = booleanAttr(context, attrs, "srlEnableRefresh", enableRefresh);
        Boolean loadMore = attrs == null ? null : readBoolean(context, attrs, "srlEnableLoadMore");
        if (loadMore != null) {
            enableLoadMore = loadMore;
            manualLoadMore = true;
        }
        enableAutoLoadMore = booleanAttr(context, attrs, "srlEnableAutoLoadMore", enableAutoLoadMore);

        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = dp(16);
        footer.setPadding(0, padding, 0, padding);
        updateFooterText();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
                headerView = header.getView();
            } else if (content == null) {
                content = child;
            }
        }
        ensureHeaderAndFooter();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child != footer && child != headerView && content == null && !(child instanceof RefreshHeader)) {
            content = child;
        }
    }

    /**
     * Falls back to a one-line text header and always adds a text footer, whereas the library's
     * default creators supply a BezierRadarHeader and a BallPulseFooter.
     */
    private void ensureHeaderAndFooter() {
        if (header == null) {
            SimpleHeader simpleHeader = new SimpleHeader(getContext());
            header = simpleHeader;
            headerView = simpleHeader;
            addView(simpleHeader, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer.getParent() == null) {
            addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeaderAndFooter();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == content) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        int measuredWidth = resolveSize(Math.max(width + padH, getSuggestedMinimumWidth()), widthMeasureSpec);
        int measuredHeight = resolveSize(Math.max(height + padV, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        int edgeWidth = MeasureSpec.makeMeasureSpec(Math.max(0, measuredWidth - padH), MeasureSpec.EXACTLY);
        int freeHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child == content) {
                continue;
            }
            child.measure(edgeWidth, freeHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == content) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            } else if (child == headerView) {
                child.layout(left, -child.getMeasuredHeight(), left + child.getMeasuredWidth(), 0);
            } else if (child == footer) {
                child.layout(left, height, left + child.getMeasuredWidth(), height + child.getMeasuredHeight());
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        if (!headerInitialized && header != null && headerView != null && headerView.getMeasuredHeight() > 0) {
            headerInitialized = true;
            header.onInitialized(kernel, headerHeight(), maxDragHeight());
        }
        applySpinner();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    private int headerHeight() {
        int h = headerView == null ? 0 : headerView.getMeasuredHeight();
        return h > 0 ? h : dp(60);
    }

    private int footerHeight() {
        int h = footer.getMeasuredHeight();
        return h > 0 ? h : dp(50);
    }

    private int maxDragHeight() {
        return (int) (headerHeight() * MAX_DRAG_RATE);
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disableContentWhenRefresh && state == RefreshState.Refreshing) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfPulled(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (disableContentWhenRefresh && state == RefreshState.Refreshing) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !startDragIfPulled(ev)) {
                    return true;
                }
                drag(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    release();
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    private boolean startDragIfPulled(MotionEvent ev) {
        if (state != RefreshState.None) {
            return false;
        }
        float dy = ev.getY() - downY;
        if (dy > touchSlop && enableRefresh && (content == null || !canScroll(content, -1, ev.getX(), ev.getY()))) {
            dragDirection = 1;
            downY += touchSlop;
            return true;
        }
        if (dy < -touchSlop && enableLoadMore && !noMoreData && (content == null || !canScroll(content, 1, ev.getX(), ev.getY()))) {
            dragDirection = -1;
            downY -= touchSlop;
            return true;
        }
        return false;
    }

    private void drag(float dy) {
        if (dragDirection > 0) {
            // Follows the finger at a linear half rate and stops hard at 2.5 header heights,
            // whereas the library's pull eases off gradually toward that maximum.
            spinner = Math.min(Math.max(0, dy * DRAG_RATE), maxDragHeight());
            setState(spinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            header.onMoving(true, spinner / headerHeight(), (int) spinner, headerHeight(), maxDragHeight());
        } else {
            spinner = Math.max(Math.min(0, dy * DRAG_RATE), -footerHeight() * MAX_DRAG_RATE);
            setState(-spinner >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        applySpinner();
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            header.onReleased(this, headerHeight(), maxDragHeight());
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            setState(dragDirection > 0 ? RefreshState.PullDownCanceled : RefreshState.PullUpCanceled);
            animateSpinner(0, new Runnable() {
                @Override
                public void run() {
                    setState(RefreshState.None);
                }
            });
        }
    }

    private void startRefresh() {
        lastOpenTime = System.currentTimeMillis();
        setState(RefreshState.Refreshing);
        animateSpinner(headerHeight(), null);
        header.onStartAnimator(this, headerHeight(), maxDragHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        lastOpenTime = System.currentTimeMillis();
        setState(RefreshState.Loading);
        animateSpinner(-footerHeight(), null);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /** Whether the view (or the scrolling view under the point) can still scroll in that direction. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float localX = x - view.getLeft() - view.getTranslationX() + view.getScrollX();
            float localY = y - view.getTop() - view.getTranslationY() + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (localX >= child.getLeft() && localX < child.getRight() && localY >= child.getTop() && localY < child.getBottom()
                        && canScroll(child, direction, localX, localY)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the view or any scrolling view inside it can still scroll in that direction. */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void animateSpinner(float target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(spinner, target);
        // Runs for 250 ms with ValueAnimator's default accelerate-decelerate timing, whereas the
        // library's rebound lasts 300 ms and uses a viscous-fluid interpolator.
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spinner = (Float) animation.getAnimatedValue();
                applySpinner();
                if (spinner >= 0 && header != null) {
                    header.onMoving(false, spinner / headerHeight(), (int) spinner, headerHeight(), maxDragHeight());
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        updateFooterText();
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
    }

    private void updateFooterText() {
        String text;
        if (noMoreData) {
            text = "没有更多数据了";
        } else if (state == RefreshState.Loading) {
            text = "正在加载...";
        } else if (state == RefreshState.ReleaseToLoad) {
            text = "释放立即加载";
        } else if (state == RefreshState.LoadFinish) {
            text = "加载完成";
        } else {
            text = "上拉加载更多";
        }
        footer.setText(text);
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        updateFooterText();
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(final boolean success) {
        long passed = System.currentTimeMillis() - lastOpenTime;
        long delay = success ? Math.max(0, MIN_FINISH_DELAY_MS - passed) : 0;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Refreshing) {
                    return;
                }
                setState(RefreshState.RefreshFinish);
                int stay = header.onFinish(SmartRefreshLayout.this, success);
                setNoMoreData(false);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateSpinner(0, new Runnable() {
                            @Override
                            public void run() {
                                setState(RefreshState.None);
                            }
                        });
                    }
                }, Math.max(0, stay));
            }
        }, delay);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(success, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(true, true);
    }

    private SmartRefreshLayout finishLoadMore(final boolean success, final boolean noMore) {
        long passed = System.currentTimeMillis() - lastOpenTime;
        long delay = success ? Math.max(0, MIN_FINISH_DELAY_MS - passed) : 0;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Loading) {
                    if (noMore) {
                        setNoMoreData(true);
                    }
                    return;
                }
                setState(RefreshState.LoadFinish);
                footer.setText(success ? "加载完成" : "加载失败");
                if (noMore) {
                    setNoMoreData(true);
                }
                animateSpinner(0, new Runnable() {
                    @Override
                    public void run() {
                        setState(RefreshState.None);
                    }
                });
            }
        }, delay);
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    // ---- helpers ----

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static boolean booleanAttr(Context context, AttributeSet attrs, String name, boolean defaultValue) {
        Boolean value = attrs == null ? null : readBoolean(context, attrs, name);
        return value != null ? value : defaultValue;
    }

    /** Reads a boolean attribute of the app by name; null when undeclared or unset. */
    private static Boolean readBoolean(Context context, AttributeSet attrs, String name) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attr == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.hasValue(0) ? a.getBoolean(0, false) : null;
        } finally {
            a.recycle();
        }
    }

    /** The header used when the layout gives none: one line of text following the state. */
    private static final class SimpleHeader extends TextView implements RefreshHeader {

        SimpleHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setText("下拉可以刷新");
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public SpinnerStyle getSpinnerStyle() {
            return SpinnerStyle.Translate;
        }

        @Override
        public void setPrimaryColors(int... colors) {
            if (colors.length > 1) {
                setTextColor(colors[1]);
            }
        }

        @Override
        public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        }

        @Override
        public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        }

        @Override
        public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        }

        @Override
        public int onFinish(RefreshLayout refreshLayout, boolean success) {
            setText(success ? "刷新完成" : "刷新失败");
            return 500;
        }

        @Override
        public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        }

        @Override
        public boolean isSupportHorizontalDrag() {
            return false;
        }

        @Override
        public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            switch (newState) {
                case None:
                case PullDownToRefresh:
                    setText("下拉可以刷新");
                    break;
                case ReleaseToRefresh:
                    setText("释放立即刷新");
                    break;
                case Refreshing:
                    setText("正在刷新...");
                    break;
                default:
                    break;
            }
        }
    }
}
