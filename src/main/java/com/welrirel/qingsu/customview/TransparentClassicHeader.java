/*
 * Pull-to-refresh header for SmartRefreshLayout. It builds a vertical layout in code: a row
 * holding a spinner icon and a status text, then a "last updated" line. onStateChanged sets the
 * status text and shows or hides the icon. onReleased starts a long rotation, and onFinish shows
 * the result, stops the rotation and asks for a 500ms pause before the header pulls back. The last
 * refresh time is saved in SharedPreferences under a key for each host class. If the host is a
 * FragmentActivity that already holds fragments, the time is set to now and never saved, and the
 * last-updated line is never added to the layout.
 */
package com.welrirel.qingsu.customview;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.utils.DimensionUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 透明样式头
 */
public class TransparentClassicHeader extends LinearLayout implements RefreshHeader {
    private TextView mHeaderText;
    private TextView mLastTimeRefreshText;

    protected Date mLastTime;
    private ImageView mProgressView;
    private LinearLayout mLinearlayout;

    protected DateFormat mLastUpdateFormat;

    /**
     * A prefix only; initViews adds the host context's class name, so each screen class keeps its
     * own saved time.
     */
    private String KEY_LAST_UPDATE_TIME = "LAST_UPDATE_TIME";
    private SharedPreferences mShared;

    public TransparentClassicHeader(Context context) {
        super(context);
        initViews(context, null);
    }

    public TransparentClassicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public TransparentClassicHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * 初始化视图
     */
    private void initViews(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // The one-argument constructor passes null attrs, which yields no value here, so the
        // fallback color below is used.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyClassicHeader);

        String backgroundTintColor = ta.getString(R.styleable.MyClassicHeader_headerBackgroundTint);
        ta.recycle();
        if (TextUtils.isEmpty(backgroundTintColor)) {
            // The leading 00 is the alpha byte in #AARRGGBB form, so the fallback background is
            // fully transparent.
            backgroundTintColor = "#00392357";
        }
        // Color.parseColor throws IllegalArgumentException if the attribute holds text that is not
        // a valid color.
        setBackgroundColor(Color.parseColor(backgroundTintColor));

        mLinearlayout = new LinearLayout(context);
        mHeaderText = new TextView(context);
        LayoutParams lp = generateDefaultLayoutParams();
        lp.leftMargin = DimensionUtils.dip2px(context, 5);
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.width = LayoutParams.WRAP_CONTENT;
        mHeaderText.setLayoutParams(lp);
        mHeaderText.setTextColor(Color.WHITE);
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.sp2px(context, 13));

        mProgressView = new ImageView(context);
        Drawable mProgressDrawable = context.getDrawable(R.drawable.homeicon_refresh);
        mProgressView.setImageDrawable(mProgressDrawable);
        lp = generateDefaultLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.width = LayoutParams.WRAP_CONTENT;
        mProgressView.setLayoutParams(lp);

        // View.animate returns the same animator for the view each time, so this interpolator also
        // applies to the later rotation calls.
        ViewPropertyAnimator animator = mProgressView.animate();
        animator.setInterpolator(null);
        lp = generateDefaultLayoutParams();
        lp.topMargin = DimensionUtils.dip2px(context, 29);
        lp.bottomMargin = DimensionUtils.dip2px(context, 5.5f);
        mLinearlayout.setLayoutParams(lp);
        mLinearlayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Adds the icon as an 18dp square, which replaces the wrap_content size set on it above.
        mLinearlayout.addView(mProgressView, DimensionUtils.dip2px(context, 18),
                DimensionUtils.dip2px(context, 18));
        mLinearlayout.addView(mHeaderText);

        addView(mLinearlayout);

        mLastTimeRefreshText = new TextView(context);
        lp = generateDefaultLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.width = LayoutParams.WRAP_CONTENT;
        lp.bottomMargin = DimensionUtils.dip2px(context, 10);
        mLastTimeRefreshText.setLayoutParams(lp);
        mLastTimeRefreshText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.sp2px(context, 11));
        mLastTimeRefreshText.setTextColor(Color.parseColor("#8169C1"));
        // For example, a refresh on 5 March at 14:07 is shown as the label followed by "3/5
        // 14:07".
        mLastUpdateFormat = new SimpleDateFormat("上次更新时间: M/d HH:mm", Locale.getDefault());

        try {
            if (context instanceof FragmentActivity) {
                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                // Returning early here leaves mShared null, so the time is never saved, and
                // mLastTimeRefreshText is never added to the layout.
                if (fm != null && fm.getFragments().size() > 0) {
                    setLastUpdateTime(new Date());
                    return;
                }
            }
        } catch (Throwable e) {
            // Any failure while checking for fragments falls through to the saved-time path below.
            e.printStackTrace();
        }

        KEY_LAST_UPDATE_TIME += context.getClass().getName();
        mShared = context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
        // With no saved value, the current time is the default, so the first run shows now.
        setLastUpdateTime(new Date(mShared.getLong(KEY_LAST_UPDATE_TIME, System.currentTimeMillis())));

        addView(mLastTimeRefreshText);
    }

    public void setLastUpdateTime(Date time) {
        mLastTime = time;
        mLastTimeRefreshText.setText(mLastUpdateFormat.format(time));
        // Skips saving when there is no preferences store (the fragment case) and when drawing in
        // the layout editor preview.
        if (mShared != null && !isInEditMode()) {
            mShared.edit().putLong(KEY_LAST_UPDATE_TIME, time.getTime()).apply();
        }
    }

    @Override
    public View getView() {
        return this;//真实的视图就是自己
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {//初始化

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
        onStartAnimator(layout, height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        // 36000 degrees over 100000 ms is 100 turns in 100 seconds, so about one turn per second
        // until onFinish resets it.
        mProgressView.animate().rotation(36000f).setDuration(100000);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {//结束动画

        if (success) {//成功时
            mHeaderText.setText("刷新完成");
            // mLastTime is set by both paths of initViews, so this update runs unless construction
            // failed before either path.
            if (mLastTime != null) {
                setLastUpdateTime(new Date());
            }
        } else {//失败时
            mHeaderText.setText("刷新失败");
        }
        // A duration of 0 cancels the long rotation and snaps the icon straight back to 0 degrees.
        mProgressView.animate().rotation(0f).setDuration(0);
        return 500; //延迟500毫秒之后再弹回
    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {//状态改变

        // States without a case, such as the finishing state, leave the text from onFinish in
        // place.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mHeaderText.setText("下拉开始刷新");
                mProgressView.setVisibility(View.GONE); //隐藏动画
                break;
            case Refreshing:
                mHeaderText.setText("正在刷新");
                mProgressView.setVisibility(View.VISIBLE); //显示动画
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("释放刷新...");
                mProgressView.setVisibility(View.VISIBLE); //显示动画
                break;
        }

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false tells the layout that this header does not use onHorizontalDrag, which
        // is empty.
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }
}
