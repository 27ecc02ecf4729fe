/*
 * Conversions between dp, sp and px using the display density and scaledDensity. The int results
 * round to the nearest value by adding 0.5 before truncating, while px2dip returns an unrounded
 * float.
 */
package com.welrirel.qingsu.utils;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static float px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * applyDimension multiplies by scaledDensity, so 14sp at scaledDensity 3 gives 42.0, plus 0.5,
     * which is 42 px.
     */
    public static int sp2px(Context context, float spValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
