// Stand-in for Android-PickerView's WheelView (com.contrarywind:wheelview 4.1.0,
// com.contrarywind.view.WheelView; not available). A vertical wheel of the adapter's items: the item
// at the centre, between two divider lines, is the current one and is drawn in the centre colour
// with the label after it; the others above and below in the outer colour (fading out when alpha
// gradient is on). Dragging or flinging turns the wheel, which then settles on an item and reports
// it to the OnItemSelectedListener; tapping an item turns it to the centre. Cyclic wheels wrap.
// Integer items are shown with two digits, as in the library.
package com.contrarywind.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Holds one float position that touch moves and a ValueAnimator settles, and redraws the items
 * around it on each invalidate; it copies only part of the library wheel, with the differences
 * noted below.
 */
public class WheelView extends View {

    /**
     * Fixed at seven here, while the library wheel lets the visible count be changed with
     * setItemsVisibleCount.
     */
    private static final int VISIBLE_ITEMS = 7;

    @SuppressWarnings("rawtypes")
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic;
    private String label;
    private float textSize;
    private int textColorOut = 0xFFa8a8a8;
    private int textColorCenter = 0xFF2a2a2a;
    private int dividerColor = 0xFFd5d5d5;
    private float lineSpacingMultiplier = 1.6f;
    private boolean alphaGradient;

    /** Centre position in items; its rounded value is the current item. */
    private float position;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private boolean dragged;
    private final int touchSlop;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    @SuppressWarnings("rawtypes")
    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        position = clampIndex(Math.round(position));
        requestLayout();
        invalidate();
    }

    @SuppressWarnings("rawtypes")
    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public final void setCurrentItem(int currentItem) {
        stopAnimation();
        position = clampIndex(currentItem);
        invalidate();
    }

    public final int getCurrentItem() {
        int count = itemCount();
        if (count == 0) {
            return 0;
        }
        int index = Math.round(position);
        return cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(index, count - 1));
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** Text size in dp. */
    public final void setTextSize(float size) {
        if (size > 0f) {
            textSize = getResources().getDisplayMetrics().density * size;
            requestLayout();
            invalidate();
        }
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        // Any non-zero value is kept as given here, while the library clamps the multiplier to the
        // range 1.0 to 4.0.
        if (multiplier != 0) {
            lineSpacingMultiplier = multiplier;
            requestLayout();
            invalidate();
        }
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float clampIndex(float index) {
        int count = itemCount();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return Math.floorMod(Math.round(index), count);
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    private float itemHeight() {
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    private String contentText(int index) {
        Object item = adapter.getItem(index);
        if (item == null) {
            return "";
        }
        // Items implementing the library's IPickerViewData interface are shown with toString here,
        // whereas the library shows their getPickerViewText().
        if (item instanceof Integer) {
            int num = (Integer) item;
            return num >= 0 && num < 10 ? "0" + num : String.valueOf(num);
        }
        return item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float widest = 0;
        for (int i = 0; i < itemCount(); i++) {
            widest = Math.max(widest, paint.measureText(contentText(i)));
        }
        if (label != null) {
            widest += paint.measureText(label);
        }
        int width = (int) widest + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(dividerColor);
        paint.setStrokeWidth(1f);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        int count = itemCount();
        if (count == 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        int first = (int) Math.floor(position) - half;
        int last = (int) Math.ceil(position) + half;
        for (int i = first; i <= last; i++) {
            if (!cyclic && (i < 0 || i >= count)) {
                continue;
            }
            int index = Math.floorMod(i, count);
            float distance = (i - position) * itemHeight;
            float y = centerY + distance;
            boolean centre = Math.abs(distance) < itemHeight / 2;
            String text = contentText(index);
            if (centre && label != null) {
                text = text + label;
            }
            int color = centre ? textColorCenter : textColorOut;
            if (alphaGradient && !centre) {
                float fade = 1f - Math.min(1f, Math.abs(distance) / (half * itemHeight));
                int alpha = (int) ((color >>> 24) * Math.max(0.1f, fade));
                color = (alpha << 24) | (color & 0x00ffffff);
            }
            paint.setColor(color);
            canvas.drawText(text, centerX, y + baselineShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                lastY = downY = event.getRawY();
                dragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - lastY;
                lastY = event.getRawY();
                if (Math.abs(event.getRawY() - downY) > touchSlop) {
                    dragged = true;
                }
                position -= dy / itemHeight;
                if (!cyclic) {
                    position = Math.max(0, Math.min(position, itemCount() - 1));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float target;
                if (dragged) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getYVelocity();
                    target = Math.round(position - velocity * 0.25f / itemHeight);
                } else {
                    target = Math.round(position + (event.getY() - getHeight() / 2f) / itemHeight);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                if (!cyclic) {
                    target = Math.max(0, Math.min(target, itemCount() - 1));
                }
                settleTo(target);
                break;
            default:
                break;
        }
        return true;
    }

    private void settleTo(float target) {
        stopAnimation();
        animator = ValueAnimator.ofFloat(position, target);
        animator.setDuration((long) Math.min(600, 150 + 60 * Math.abs(target - position)));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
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
                if (cancelled) {
                    return;
                }
                position = clampIndex(Math.round(position));
                invalidate();
                // The listener is called at once when the settle animation ends; the library posts
                // the call to run after a short delay instead.
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
