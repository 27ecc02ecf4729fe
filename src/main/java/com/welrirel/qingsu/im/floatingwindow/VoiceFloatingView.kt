package com.welrirel.qingsu.im.floatingwindow

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout

import com.welrirel.qingsu.R

/**
 * Floating voice-chat badge (layout view_floating_window) shown over other apps near the right
 * edge. show() adds it once; dismiss() removes it. It can be dragged.
 */
class VoiceFloatingView(context: Context) : FrameLayout(context) {

    private val floatingWindowHelper = FloatingWindowHelper(context)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_floating_window, this, true)
    }

    fun show() {
        if (floatingWindowHelper.contains(this)) return
        if (!FloatingWindowHelper.canDrawOverlays(context, false)) return
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        floatingWindowHelper.addView(this, outMetrics.widthPixels - measuredWidth, 350, true)
    }

    fun dismiss() {
        floatingWindowHelper.clear()
    }
}
