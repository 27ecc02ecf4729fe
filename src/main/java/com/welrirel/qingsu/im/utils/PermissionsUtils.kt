package com.welrirel.qingsu.im.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import java.lang.ref.WeakReference

/**
 * Checks runtime permissions for an activity and asks for the missing ones:
 * `PermissionsUtils.from(activity).setPermissions(PermissionsUtils.permissionsRecord)` is true when
 * all are granted; otherwise the system request is shown and false returned. The activity passes
 * its onRequestPermissionsResult on to onPermissionsResult.
 */
class PermissionsUtils private constructor(activity: Activity) {

    private val activityRef = WeakReference(activity)

    companion object {
        private const val TAG = "PermissionsUtils"
        const val REQUEST_CODE_PERMISSIONS = 1101

        /**
         * 录音及录音文件存储所需的权限
         */
        val permissionsRecord = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        private var lastActivity: WeakReference<Activity>? = null

        fun from(activity: Activity): PermissionsUtils {
            lastActivity = WeakReference(activity)
            return PermissionsUtils(activity)
        }

        /**
         * Handles the answer to a request made by setPermissions. With showTips, a denied
         * permission is reported in a toast.
         */
        fun onPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray, showTips: Boolean) {
            if (requestCode != REQUEST_CODE_PERMISSIONS) return
            for (i in permissions.indices) {
                if (i < grantResults.size && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "onPermissionsResult: denied " + permissions[i])
                    if (showTips) {
                        lastActivity?.get()?.let {
                            Toast.makeText(it, "请开启相关权限，否则部分功能将无法使用！", Toast.LENGTH_SHORT).show()
                        }
                    }
                    return
                }
            }
        }
    }

    /**
     * True when every permission is granted. Otherwise asks for the missing ones and returns
     * false. Storage permission is not needed (nor granted) from Android 10 on, so it is skipped
     * there.
     */
    fun setPermissions(permissions: Array<String>): Boolean {
        val activity = activityRef.get() ?: return false
        val missing = permissions.filter {
            !(it == Manifest.permission.WRITE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) &&
                    ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return true
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE_PERMISSIONS)
        return false
    }
}
