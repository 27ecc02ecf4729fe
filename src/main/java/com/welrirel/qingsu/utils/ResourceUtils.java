/*
 * Looks up view and drawable ids by resource name in the app's own package and applies drawables
 * to image views and view backgrounds.
 */
package com.welrirel.qingsu.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 按名字查找资源。名字找不到时 id 为 0，图片/背景会被清空。
 */
public class ResourceUtils {

    /**
     * 控件 id，例如 "iv_card1" -> R.id.iv_card1
     */
    public static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static void setDrawableWithName(Context context, ImageView imageView, String name) {
        imageView.setImageResource(getDrawableId(context, name));
    }

    public static void setBackgroundWithName(Context context, View view, String name) {
        view.setBackgroundResource(getDrawableId(context, name));
    }

    /**
     * The name is given without extension or R prefix, e.g. "bg_card" resolves to
     * R.drawable.bg_card; the type is fixed to drawable, so a layout or string of the same name is
     * never matched.
     */
    private static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
