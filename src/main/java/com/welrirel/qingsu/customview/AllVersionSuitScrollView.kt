/*
 * ScrollView that forwards each scroll position change to one OnScrollViewListener after the
 * standard ScrollView handling has run.
 */
package com.welrirel.qingsu.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class AllVersionSuitScrollView : ScrollView {
    var mListener: OnScrollViewListener? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The listener is read with !!, so setOnScrollViewListener must be called before the view
        // can scroll.
        mListener!!.onScrollChanged(l, t, oldl, oldt)
    }
    fun setOnScrollViewListener(listener: OnScrollViewListener) {
        this.mListener = listener
    }
    interface OnScrollViewListener {
        fun onScrollChanged(scrollX: Int, scrollY: Int, oldx: Int, oldY: Int)
    }
}
