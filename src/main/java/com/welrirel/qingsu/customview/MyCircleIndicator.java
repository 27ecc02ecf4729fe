/*
 * Keeps the banner library's CircleIndicator config and paint but replaces its drawing with a row
 * of rounded rectangles. The current position is drawn selectedWidth wide and the others
 * normalWidth wide, all of them normalWidth tall. The constructor sets the sizes and colours in
 * the config, onMeasure narrows the height to normalWidth, and onDraw lays the marks out from the
 * left edge. With one page or none, nothing is drawn and the measured size stays as the superclass
 * set it.
 */
package com.welrirel.qingsu.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

/**
 * Banner indicator: small translucent dots, with the current page drawn as a white bar twice as
 * wide as a dot.
 */
public class MyCircleIndicator extends CircleIndicator {

    private final RectF rectF = new RectF();

    public MyCircleIndicator(Context context) {
        this(context, null);
    }

    public MyCircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // BannerUtils.dp2px converts to pixels. Normal marks are 6dp wide, the current one 12dp,
        // with 5dp between them.
        config.setNormalWidth(BannerUtils.dp2px(6));
        config.setSelectedWidth(BannerUtils.dp2px(12));
        config.setIndicatorSpace(BannerUtils.dp2px(5));
        config.setNormalColor(Color.parseColor("#80FFFFFF"));
        config.setSelectedColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        // All marks share the dot height; only the current one is wider.
        setMeasuredDimension(getMeasuredWidth(), config.getNormalWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        float height = config.getNormalWidth();
        float left = 0;
        for (int i = 0; i < count; i++) {
            boolean selected = i == config.getCurrentPosition();
            float width = selected ? config.getSelectedWidth() : config.getNormalWidth();
            mPaint.setColor(selected ? config.getSelectedColor() : config.getNormalColor());
            rectF.set(left, 0, left + width, height);
            // A corner radius of half the height turns a 6x6 mark into a circle and the 12x6 mark
            // into a pill. With 3 pages and the middle one current, the marks start at 0, 11 and
            // 28dp and end at 34dp.
            canvas.drawRoundRect(rectF, height / 2, height / 2, mPaint);
            left += width + config.getIndicatorSpace();
        }
    }
}
