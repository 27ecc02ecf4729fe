/*
 * A ViewPager whose swipe paging can be switched on and off at runtime and starts switched off.
 * setCanScroll changes the one flag that both touch overrides read.
 */
package com.welrirel.qingsu.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean canScroll = false;//默认禁止滑动

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 仅在允许滑动时处理触摸事件
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While scrolling is off, false is returned without calling super, so the pager never
        // consumes or tracks a drag. setCurrentItem still changes pages.
        return canScroll && super.onTouchEvent(event);
    }
}
