/*
 * Static helpers that show short Android toasts, either with text at the default position, with
 * text at a chosen gravity, or with a caller-supplied view; every call builds a new LENGTH_SHORT
 * Toast.
 */
package com.welrirel.qingsu.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class ToastUtils {

    public static void showInBottom(Context context, String content) {
        show(context, content);
    }

    public static void showInCenter(Context context, String content) {
        showInCenter(context, content, Gravity.CENTER);
    }

    /**
     * Shows the given view centred through show(context, gravity, view).
     */
    public static void showInCenter(Context context, String content, View view) {
        show(context, Gravity.CENTER,view);

    }

    public static void showInCenter(Context context, String content, int gravity) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setText(content);
        toast.setGravity(gravity, 0, 0);
        toast.show();

    }

    /**
     * Replaces the toast's default text view with the given view, so only what that view contains
     * is displayed.
     */
    public static void show(Context context, int gravity, View view) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.setView(view);
        toast.show();
    }

    public static void show(Context context, String content) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setText(content);
        toast.show();
    }
}
