/*
 * Tells the user that calendar access is missing. When the context is a live Activity, it shows a
 * dialog whose positive button opens the system settings page for this app. Any other context, or
 * an Activity already finishing, gets a long toast instead, because a dialog needs an Activity
 * window.
 */
package com.welrirel.qingsu.CalendarReminder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

public class CalendarPermissionUtil {

    private static final String WARNING_MESSAGE = "日历提醒设置失败，请在系统设置中允许“准准倾诉”读写日历后重试";

    /**
     * 提示开启日历权限。context 是可用的 Activity 时弹窗并可跳到应用设置页，否则只弹 Toast。
     */
    public static void showWaringDialog(final Context context) {
        // A non-Activity context has no window to host the dialog, so the toast path is taken.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Toast.makeText(context, WARNING_MESSAGE, Toast.LENGTH_LONG).show();
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("日历权限未开启")
                .setMessage(WARNING_MESSAGE)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI narrows the settings screen to this app's own details
                        // page. The cancel button has no listener and just closes the dialog.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
