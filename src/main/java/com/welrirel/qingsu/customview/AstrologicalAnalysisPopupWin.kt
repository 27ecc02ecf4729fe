/*
 * Full-screen popup that shows the astrological analysis layout and closes on a tap above the
 * analysis_dice area or a press of btn_get_dice. showPop builds a new instance on each call and
 * shows it at the bottom of the window that holds the given view. Construction alone runs init,
 * which sets the size, focus, background, animation and touch handling before the content is set,
 * so a new instance is ready to show.
 */
package com.welrirel.qingsu.customview

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupWindow

import com.welrirel.qingsu.R

class AstrologicalAnalysisPopupWin(activity: Activity) : PopupWindow(activity),
    View.OnClickListener {
    private var view = LayoutInflater.from(activity)
        .inflate(R.layout.popupwindow_astrological_analysis, null)
    lateinit var get_dice_btn: Button

    companion object {
        fun showPop(activity: Activity,view: View) {
            var popupWindow = AstrologicalAnalysisPopupWin(activity)
            popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            popupWindow.showAtLocation(
                view,
                Gravity.BOTTOM,0,0
            )
        }
    }

    /**
     * Runs after the view property above has been inflated, because Kotlin runs property
     * initializers and init blocks in declaration order.
     */
    init {
        init()
    }

    private fun init() {
        this.initViews()
        setContentView(view)
    }
    private fun initViews() {
        this.contentView = view
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.isFocusable = true
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.animationStyle = R.style.Animation
        // Dismisses only on an ACTION_UP whose y lies above the top of analysis_dice. For example,
        // with that top at 400, a release at y 250 closes the popup and one at y 500 keeps it
        // open. Returning true consumes every touch.
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(av: View, me: MotionEvent): Boolean {
                val popContentView = view.findViewById<View>(R.id.analysis_dice)
                val top = popContentView.top
                val selfTop = me.y.toInt()
                when (me.action) {
                    MotionEvent.ACTION_UP -> {
                        if (selfTop < top) {
                            dismiss()
                        }
                    }
                }
                return true
            }
        })
        get_dice_btn = view.findViewById(R.id.btn_get_dice) as Button
        get_dice_btn.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_get_dice -> {
                dismiss()
            }
            else -> {
            }
        }
    }
}
