/*
 * Draws a full-height rounded track and, over it, a rounded fill that rises from the bottom.
 * setProgress clamps the value, stores the colour and redraws. All sizes are taken from the view's
 * padded bounds at draw time.
 */
package com.welrirel.qingsu.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Vertical bar with rounded ends, filled from the bottom up to progress percent (0 to 100) of its
 * height in the colour given with the progress, over a faint track.
 */
public class VerticalProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    /**
     * Always within 0..100 once set through setProgress.
     */
    private int progress = 0;
    private int progressColor = Color.WHITE;
    private int trackColor = Color.parseColor("#33FFFFFF");

    public VerticalProgressBar(Context context) {
        super(context);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Values outside 0..100 are clamped, so 120 draws a full bar.
     */
    public void setProgress(int progress, int color) {
        this.progress = Math.max(0, Math.min(100, progress));
        this.progressColor = color;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Using half the width as the corner radius makes both ends semicircles.
        float radius = width / 2;
        float left = getPaddingLeft();
        float bottom = getPaddingTop() + height;

        paint.setColor(trackColor);
        rectF.set(left, getPaddingTop(), left + width, bottom);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // At 0 only the track is drawn.
        if (progress > 0) {
            paint.setColor(progressColor);
            // Example with 200px of height at progress 25: the fill top is bottom - 200*25/100 =
            // bottom - 50. The 100f divisor keeps the division in float.
            rectF.set(left, bottom - height * progress / 100f, left + width, bottom);
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }
    }
}
