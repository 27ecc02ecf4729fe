// Stand-in for SimpleRatingBar (com.willy.ratingbar.BaseRatingBar, >= 1.4.3; not available). Draws
// numStars stars in a row, filled up to the rating (partly filled for fractional steps); a tap sets
// the rating to the tapped star (tapping the current rating clears it to the minimum), a drag sets it
// as the finger moves, and every change is reported to the OnRatingChangeListener with fromUser. Star
// images: the app's srb_drawableFilled / srb_drawableEmpty attributes when declared (looked up by
// name, as are srb_numStars, srb_rating, srb_stepSize, srb_minimumStars, srb_starWidth,
// srb_starHeight, srb_starPadding, srb_isIndicator, srb_clickable, srb_scrollable,
// srb_clearRatingEnabled), otherwise drawn star shapes (gold filled, grey empty).
package com.willy.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stars are painted straight onto the canvas in onDraw and the bar adds no child views itself,
 * unlike SimpleRatingBar, which adds one child view per star.
 */
public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private int numStars = 5;
    private float rating;
    private float minimumStars;
    private float stepSize = 1f;
    private int starWidth;
    private int starHeight;
    private int starPadding = 20;
    private boolean indicator;
    private boolean ratingClickable = true;
    private boolean scrollable = true;
    private boolean clearRatingEnabled = true;
    private Drawable filledDrawable;
    private Drawable emptyDrawable;
    private OnRatingChangeListener onRatingChangeListener;

    /** Per-star rotation in degrees, for subclasses that animate stars. */
    protected float[] starRotation = new float[numStars];

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float startX;
    private float startY;
    private float previousRating;
    private final boolean constructed;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        int defaultSize = (int) (24 * getResources().getDisplayMetrics().density);
        if (attrs != null) {
            numStars = readInt(context, attrs, "srb_numStars", numStars);
            starPadding = readDimension(context, attrs, "srb_starPadding", starPadding);
            starWidth = readDimension(context, attrs, "srb_starWidth", 0);
            starHeight = readDimension(context, attrs, "srb_starHeight", 0);
            stepSize = readFloat(context, attrs, "srb_stepSize", stepSize);
            minimumStars = readFloat(context, attrs, "srb_minimumStars", minimumStars);
            filledDrawable = readDrawable(context, attrs, "srb_drawableFilled");
            emptyDrawable = readDrawable(context, attrs, "srb_drawableEmpty");
            indicator = readBoolean(context, attrs, "srb_isIndicator", indicator);
            ratingClickable = readBoolean(context, attrs, "srb_clickable", ratingClickable);
            scrollable = readBoolean(context, attrs, "srb_scrollable", scrollable);
            clearRatingEnabled = readBoolean(context, attrs, "srb_clearRatingEnabled", clearRatingEnabled);
        }
        if (starWidth <= 0) {
            starWidth = filledDrawable != null && filledDrawable.getIntrinsicWidth() > 0 ? filledDrawable.getIntrinsicWidth() : defaultSize;
        }
        if (starHeight <= 0) {
            starHeight = filledDrawable != null && filledDrawable.getIntrinsicHeight() > 0 ? filledDrawable.getIntrinsicHeight() : defaultSize;
        }
        starRotation = new float[Math.max(numStars, 0)];
        float initial = attrs == null ? 0 : readFloat(context, attrs, "srb_rating", 0);
        setRating(initial, false);
        constructed = true;
    }

    public void setNumStars(int numStars) {
        if (numStars <= 0) {
            return;
        }
        this.numStars = numStars;
        starRotation = new float[numStars];
        setRating(rating, false);
        requestLayout();
        invalidate();
    }

    public int getNumStars() {
        return numStars;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    protected void setRating(float rating, boolean fromUser) {
        if (rating > numStars) {
            rating = numStars;
        }
        if (rating < minimumStars) {
            rating = minimumStars;
        }
        if (this.rating == rating) {
            return;
        }
        float stepAbidingRating = (float) Math.floor(rating / stepSize) * stepSize;
        float old = this.rating;
        this.rating = stepAbidingRating;
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(this, this.rating, fromUser);
        }
        if (constructed) {
            onRatingChanged(old, this.rating);
        }
        invalidate();
    }

    /** Called after the rating changed; the stars are redrawn afterwards. */
    protected void onRatingChanged(float oldRating, float newRating) {
    }

    public float getRating() {
        return rating;
    }

    @Override
    public void setClickable(boolean clickable) {
        ratingClickable = clickable;
    }

    @Override
    public boolean isClickable() {
        return ratingClickable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    private int cellWidth() {
        return starWidth + 2 * starPadding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = numStars * cellWidth() + getPaddingLeft() + getPaddingRight();
        int height = starHeight + 2 * starPadding + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < numStars; i++) {
            float left = getPaddingLeft() + i * cellWidth() + starPadding;
            float top = getPaddingTop() + starPadding;
            float fill = Math.max(0f, Math.min(1f, rating - i));
            canvas.save();
            if (i < starRotation.length && starRotation[i] != 0f) {
                canvas.rotate(starRotation[i], left + starWidth / 2f, top + starHeight / 2f);
            }
            drawStar(canvas, left, top, false, 1f);
            if (fill > 0f) {
                drawStar(canvas, left, top, true, fill);
            }
            canvas.restore();
        }
    }

    private void drawStar(Canvas canvas, float left, float top, boolean filled, float fraction) {
        canvas.save();
        canvas.clipRect(left, top, left + starWidth * fraction, top + starHeight);
        Drawable drawable = filled ? filledDrawable : emptyDrawable;
        if (drawable != null) {
            drawable.setBounds((int) left, (int) top, (int) left + starWidth, (int) top + starHeight);
            drawable.draw(canvas);
        } else {
            buildStarPath(left, top);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(filled ? Color.rgb(255, 193, 7) : Color.rgb(224, 224, 224));
            canvas.drawPath(starPath, paint);
        }
        canvas.restore();
    }

    private void buildStarPath(float left, float top) {
        float cx = left + starWidth / 2f;
        float cy = top + starHeight / 2f;
        float outer = Math.min(starWidth, starHeight) / 2f;
        float inner = outer * 0.4f;
        starPath.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                previousRating = rating;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrollable) {
                    return false;
                }
                handleMove(x);
                break;
            case MotionEvent.ACTION_UP:
                if (!isClick(event) || !ratingClickable) {
                    return false;
                }
                handleClick(x);
                break;
            default:
                break;
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private boolean isClick(MotionEvent event) {
        long duration = event.getEventTime() - event.getDownTime();
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return duration <= ViewConfiguration.getTapTimeout() + 100
                && Math.abs(startX - event.getX()) <= slop && Math.abs(startY - event.getY()) <= slop;
    }

    private void handleClick(float x) {
        int index = starIndexAt(x);
        if (index < 0) {
            return;
        }
        float value = stepSize == 1f ? index + 1 : ratingAt(x, index);
        if (previousRating == value && clearRatingEnabled) {
            setRating(minimumStars, true);
        } else {
            setRating(value, true);
        }
    }

    private void handleMove(float x) {
        if (x < getPaddingLeft() + cellWidth() / 10f + minimumStars * cellWidth()) {
            setRating(minimumStars, true);
            return;
        }
        int index = starIndexAt(x);
        if (index < 0) {
            return;
        }
        float value = ratingAt(x, index);
        if (rating != value) {
            setRating(value, true);
        }
    }

    private int starIndexAt(float x) {
        float offset = x - getPaddingLeft();
        if (offset < 0 || offset >= numStars * cellWidth()) {
            return -1;
        }
        return (int) (offset / cellWidth());
    }

    private float ratingAt(float x, int index) {
        float within = (x - getPaddingLeft() - index * cellWidth()) / cellWidth();
        float steps = (float) Math.ceil(within / stepSize) * stepSize;
        return index + Math.min(1f, Math.max(stepSize, steps));
    }

    // ---- attributes of the app, looked up by name ----

    private static int attrId(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    private static TypedArray read(Context context, AttributeSet attrs, String name) {
        int id = attrId(context, name);
        if (id == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        if (!a.hasValue(0)) {
            a.recycle();
            return null;
        }
        return a;
    }

    private static int readInt(Context context, AttributeSet attrs, String name, int def) {
        TypedArray a = read(context, attrs, name);
        if (a == null) {
            return def;
        }
        int v = a.getInt(0, def);
        a.recycle();
        return v;
    }

    private static float readFloat(Context context, AttributeSet attrs, String name, float def) {
        TypedArray a = read(context, attrs, name);
        if (a == null) {
            return def;
        }
        float v = a.getFloat(0, def);
        a.recycle();
        return v;
    }

    private static int readDimension(Context context, AttributeSet attrs, String name, int def) {
        TypedArray a = read(context, attrs, name);
        if (a == null) {
            return def;
        }
        int v = a.getDimensionPixelSize(0, def);
        a.recycle();
        return v;
    }

    private static boolean readBoolean(Context context, AttributeSet attrs, String name, boolean def) {
        TypedArray a = read(context, attrs, name);
        if (a == null) {
            return def;
        }
        boolean v = a.getBoolean(0, def);
        a.recycle();
        return v;
    }

    private static Drawable readDrawable(Context context, AttributeSet attrs, String name) {
        TypedArray a = read(context, attrs, name);
        if (a == null) {
            return null;
        }
        Drawable d = a.getDrawable(0);
        a.recycle();
        return d;
    }
}
