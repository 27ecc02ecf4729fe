/*
 * Shows a full-screen popup anchored to the bottom that lets the user pick one of two values, 1
 * for the male row and 0 for the female row, and reports the choice through a callback. showPop
 * builds an instance with the caller's current value. Construction inflates the layout, marks the
 * matching icon and wires the click and touch handlers. Tapping a row swaps the icons and updates
 * selectGender. The ok button passes selectGender to the callback and the back button calls
 * onCancel, and both then dismiss. The callback lives in the companion, so one listener is shared
 * by every popup, and each call to setOnClickMethodListener replaces the previous listener.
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
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.welrirel.qingsu.R

class SelectGenderPopupWin(activity: Activity?, gender: Int?) : PopupWindow(activity),
    View.OnClickListener {

    /**
     * Inflated without a parent. It becomes the content view, and every findViewById lookup in
     * this class goes through it.
     */
    private var view: View = LayoutInflater.from(activity)
        .inflate(R.layout.dialog_select_gender, null)

    /**
     * Starts as the caller's value, which may be null or another number, and becomes 1 or 0 only
     * when a row is tapped.
     */
    private var selectGender: Int? = null


    /**
     * Property initializers run in declaration order before this block, so view is already
     * inflated when init() uses it.
     */
    init {
        selectGender = gender
        init()
    }

    companion object {
        private var onClickCallBack: OnClickCallBack? = null
        fun showPop(activity: Activity?, view: View?, gender: Int?) {
            val selectGenderPop =
                SelectGenderPopupWin(
                    activity,
                    gender
                )

            selectGenderPop.softInputMode =
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            // 设置显示位置
            selectGenderPop.showAtLocation(
                view,
                Gravity.BOTTOM, 0, 0
            )

        }


        fun setOnClickMethodListener(onClickCallBack: OnClickCallBack) {
            this.onClickCallBack = onClickCallBack
        }
    }


    private fun init() {
        initViews()
        contentView = view
    }

    private fun initViews() {
        contentView = view
        // Matching the parent in both directions lets the root view receive taps above the content
        // panel.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // A focusable popup takes key events, so the back key dismisses it.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.Animation
        // Tapping above the content area closes the popup
        view.setOnTouchListener { v, event ->
            val top: Int = view.findViewById<View>(R.id.select_gender_content).top
            // Example: if the content's top is 800 and the finger lifts at y 300, the popup
            // closes. A lift at 900 leaves it open.
            val y = event.y.toInt()
            if (event.action == MotionEvent.ACTION_UP) {
                if (y < top) {
                    dismiss()
                }
            }
            // Returning true for ACTION_DOWN is what makes the later ACTION_UP of that gesture
            // reach this listener.
            true
        }

        // 0 marks female. Any other value, including null, shows male as selected.
        if (selectGender == 0 ) {
            view.findViewById<ImageView>(R.id.iv_gender_female).setImageResource(R.drawable.xb_selected)
            view.findViewById<ImageView>(R.id.iv_gender_male).setImageResource(R.drawable.xb_unselected)
        } else if (selectGender == 1){
            view.findViewById<ImageView>(R.id.iv_gender_male).setImageResource(R.drawable.xb_selected)
            view.findViewById<ImageView>(R.id.iv_gender_female).setImageResource(R.drawable.xb_unselected)
        } else {
            view.findViewById<ImageView>(R.id.iv_gender_male).setImageResource(R.drawable.xb_selected)
            view.findViewById<ImageView>(R.id.iv_gender_female).setImageResource(R.drawable.xb_unselected)
        }

        view.findViewById<ImageView>(R.id.iv_back_gender).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_ok_gender).setOnClickListener(this)
        view.findViewById<RelativeLayout>(R.id.rl_gender_male).setOnClickListener(this)
        view.findViewById<RelativeLayout>(R.id.rl_gender_female).setOnClickListener(this)
        view.findViewById<RelativeLayout>(R.id.ll_empty_area).setOnClickListener(this)



    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.rl_gender_male ->{
                view.findViewById<ImageView>(R.id.iv_gender_male).setImageResource(R.drawable.xb_selected)
                view.findViewById<ImageView>(R.id.iv_gender_female).setImageResource(R.drawable.xb_unselected)
                selectGender = 1
            }
            R.id.rl_gender_female ->{
                view.findViewById<ImageView>(R.id.iv_gender_female).setImageResource(R.drawable.xb_selected)
                view.findViewById<ImageView>(R.id.iv_gender_male).setImageResource(R.drawable.xb_unselected)
                selectGender = 0
            }
            R.id.iv_back_gender ->{
                onClickCallBack?.onCancel()
                dismiss()
            }

            R.id.iv_ok_gender -> {
                // If no row was tapped, this passes the value given to showPop unchanged.
                onClickCallBack?.onSelect(selectGender)
                dismiss()
            }

            R.id.ll_empty_area ->{
                dismiss()
            }
        }
    }

    /**
     * Implemented by the caller of setOnClickMethodListener. onSelect receives selectGender as it
     * stands.
     */
    interface OnClickCallBack {
        fun onCancel()
        fun onSelect(gender: Int?)
    }

}
