package com.welrirel.qingsu.im.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * Root layout of the chat screen; popups such as the reward panel are shown against it.
 */
class CustomRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr)
