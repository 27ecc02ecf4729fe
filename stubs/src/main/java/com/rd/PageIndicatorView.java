// Stand-in for PageIndicatorView (com.rd.PageIndicatorView; not available): a row of count dots, the
// one at selection drawn in the selected colour. Reads the app's piv_radius, piv_padding,
// piv_selectedColor and piv_unselectedColor attributes by name when declared; defaults as the
// library (6dp dots, 8dp apart, white and translucent white).
package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    private int count = 3;
    private int selection;
    private int radius;
    private int padding;
    private int selectedColor = Color.parseColor("#ffffff");
    private int unselectedColor = Color.parseColor("#33ffffff");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = (int) (6 * density);
        padding = (int) (8 * density);
        if (attrs != null) {
            radius = readDimension(context, attrs, "piv_radius", radius);
            padding = readDimension(context, attrs, "piv_padding", padding);
            selectedColor = readColor(context, attrs, "piv_selectedColor", selectedColor);
            unselectedColor = readColor(context, attrs, "piv_unselectedColor", unselectedColor);
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Only stores the count and redraws, whereas the library, with auto visibility on by default,
     * also hides the view when the count is 1 or less.
     */
    public void setCount(int count) {
        if (count >= 0 && this.count != count) {
            this.count = count;
            if (selection > count - 1) {
                selection = Math.max(0, count - 1);
            }
            requestLayout();
            invalidate();
        }
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        selection = Math.max(0, Math.min(selection, count - 1));
        if (this.selection != selection) {
            this.selection = selection;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int diameter = radius * 2;
        int width = count == 0 ? 0 : count * diameter + (count - 1) * padding;
        width += getPaddingLeft() + getPaddingRight();
        int height = diameter + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int diameter = radius * 2;
        int rowWidth = count == 0 ? 0 : count * diameter + (count - 1) * padding;
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            canvas.drawCircle(startX + radius + i * (diameter + padding), cy, radius, paint);
        }
    }

    private static TypedArray read(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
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

    private static int readDimension(Context context, AttributeSet attrs, String name, int def) {
        TypedArray a = read(context, attrs, name);
        if (a == null) {
            return def;
        }
        int v = a.getDimensionPixelSize(0, def);
        a.recycle();
        return v;
    }

    private static int readColor(Context context, AttributeSet attrs, String name, int def) {
        TypedArray a = read(context, attrs, name);
        if (a == null) {
            return def;
        }
        int v = a.getColor(0, def);
        a.recycle();
        return v;
    }
}
