/*
 * Draws a centred row of equal circles for a ViewPager and moves the highlight as pages are
 * selected. setViewPager stores the dot count and the current page. It also registers a pager
 * listener that updates selected, redraws, and forwards every pager event to the optional
 * OnPageChangeListener, then asks for a new layout. onMeasure sizes the view from count, radius
 * and space, and onDraw paints the dots from left to right. A count of 0 or 1 draws nothing.
 */
package com.welrirel.qingsu.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots for a ViewPager, one per page, with the current page's dot highlighted. Page
 * changes of the bound pager are passed on to the listener set here.
 */
public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Number of dots. It stays 0 until setViewPager is called, which gives a view of zero width.
     */
    private int count = 0;
    /**
     * Index of the highlighted dot. It is not checked against count, so a value outside 0..count-1
     * highlights no dot.
     */
    private int selected = 0;
    private float radius;
    private float space;
    private int normalColor = Color.parseColor("#80FFFFFF");
    private int selectedColor = Color.WHITE;
    private OnPageChangeListener onPageChangeListener;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Radius and gap are converted from dp to pixels once. At density 2 that gives a 6px
        // radius and a 16px gap.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        space = 8 * density;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * Shows count dots and follows the pager from its current page on.
     */
    public void setViewPager(int count, ViewPager viewPager) {
        this.count = count;
        // Starts from the pager's current page, since onPageSelected fires only on later changes.
        this.selected = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // selected is updated and the view invalidated before the external listener runs,
                // so that listener sees the indicator already moved.
                selected = position;
                invalidate();
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // A new count changes the measured width, so a layout pass is requested and not only a
        // redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2 with 3 dots: 3*6*2 + 2*16 = 68px wide plus horizontal padding, and
        // 12px tall plus vertical padding. resolveSize then lets an exact or at-most parent
        // constraint override these sizes.
        int width = count <= 0 ? 0 : (int) (count * radius * 2 + (count - 1) * space) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 1) {
            return;
        }
        float total = count * radius * 2 + (count - 1) * space;
        // Starts at the first dot's centre so the row is centred in the whole view width. With 3
        // dots, a total of 68 and a 100px view, x starts at 16+6 = 22 and steps by 12+16 = 28.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? selectedColor : normalColor);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + space;
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
