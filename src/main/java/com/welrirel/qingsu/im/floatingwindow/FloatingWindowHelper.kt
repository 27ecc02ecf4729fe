package com.welrirel.qingsu.im.floatingwindow

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager

/**
 * Adds views to the window manager as floating windows over other apps and keeps track of them,
 * so they can be removed together. A view added with canMove can be dragged; a tap without a drag
 * still reaches its click listener.
 */
class FloatingWindowHelper(private val context: Context) {

    private val windowManager: WindowManager =
        context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val views = ArrayList<View>()

    companion object {
        /**
         * Whether the app may draw over other apps. When not, and requestPermission is true, the
         * system settings page for the permission is opened.
         */
        fun canDrawOverlays(context: Context, requestPermission: Boolean): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
            if (Settings.canDrawOverlays(context)) return true
            if (requestPermission) {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.packageName)
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            return false
        }
    }

    /**
     * Adds view with its top-left corner at (x, y) in screen pixels. A view already added is left
     * where it is.
     */
    fun addView(view: View, x: Int, y: Int, canMove: Boolean) {
        if (contains(view)) return
        val params = WindowManager.LayoutParams()
        params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        params.format = PixelFormat.RGBA_8888
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        params.gravity = Gravity.START or Gravity.TOP
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.x = x
        params.y = y
        if (canMove) {
            view.setOnTouchListener(DragTouchListener(params))
        }
        windowManager.addView(view, params)
        views.add(view)
    }

    fun contains(view: View): Boolean {
        return views.contains(view)
    }

    /**
     * Removes every view this helper added.
     */
    fun clear() {
        for (view in views) {
            try {
                windowManager.removeViewImmediate(view)
            } catch (e: IllegalArgumentException) {
                // Already detached from the window manager.
            }
        }
        views.clear()
    }

    fun destroy() {
        clear()
    }

    /**
     * Moves the window with the finger once it has moved more than the touch slop; until then the
     * events go on to the view, so a tap is still a click.
     */
    private inner class DragTouchListener(private val params: WindowManager.LayoutParams) :
        View.OnTouchListener {
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var downRawX = 0f
        private var downRawY = 0f
        private var startX = 0
        private var startY = 0
        private var dragging = false

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downRawX = event.rawX
                    downRawY = event.rawY
                    startX = params.x
                    startY = params.y
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - downRawX
                    val dy = event.rawY - downRawY
                    if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                        dragging = true
                        v.isPressed = false
                        v.cancelLongPress()
                    }
                    if (dragging) {
                        params.x = startX + dx.toInt()
                        params.y = startY + dy.toInt()
                        if (views.contains(v)) windowManager.updateViewLayout(v, params)
                        return true
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (dragging) {
                        v.isPressed = false
                        return true
                    }
                }
            }
            return false
        }
    }
}
