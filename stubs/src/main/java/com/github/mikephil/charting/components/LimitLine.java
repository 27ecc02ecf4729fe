// Stand-in for MPAndroidChart 3.1.0 com.github.mikephil.charting.components.LimitLine: a horizontal
// line at a value of the y axis, with an optional label.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {

    private final float mLimit;
    private final String mLabel;
    private float mLineWidth = 2f;
    private int mLineColor = Color.rgb(237, 91, 91);

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() {
        return mLimit;
    }

    public String getLabel() {
        return mLabel;
    }

    /** Line width in px. */
    public float getLineWidth() {
        return mLineWidth;
    }

    /** Line width in dp, kept between 0.2 and 12. */
    public void setLineWidth(float width) {
        mLineWidth = dp(Math.max(0.2f, Math.min(12f, width)));
    }

    public int getLineColor() {
        return mLineColor;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }
}
