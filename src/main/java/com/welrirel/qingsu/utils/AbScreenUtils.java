/*
 * Static helpers that show a toast or convert sizes using the display metrics from the context's
 * resources.
 */
package com.welrirel.qingsu.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.widget.Toast;

public class AbScreenUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.625 is
        // 26.25, plus 0.5 gives 26.75, and the cast gives 26.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 屏幕宽度（横屏时取较长的一边为宽）
     *
     * @param isDp true 返回 dp，false 返回 px
     */
    public static int getScreenWidth(Context context, boolean isDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth;
        // Choosing max or min by orientation makes the width the long side in landscape and the
        // short side otherwise, whatever the metrics report; a 1080x2340 screen in portrait gives
        // 1080.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        } else {
            screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        }
        if (isDp) {
            return (int) (screenWidth / metrics.density + 0.5f);
        }
        return screenWidth;
    }
}
