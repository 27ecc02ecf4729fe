/*
 * Copies each animated integer onto views: either a linear ProgressBar with a score label, or a
 * CircleProgress when isTotal is set.
 */
package com.welrirel.qingsu.fragment

import android.animation.ValueAnimator
import android.widget.ProgressBar
import android.widget.TextView
import com.github.lzyzsd.circleprogress.CircleProgress

internal class ProgressAnimatorListener(
    private val isTotal: Boolean,
    private val pb: Any?,
    private val tv: Any?
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The views arrive untyped and are cast here, so pb and tv must match isTotal; for
        // example, value 75 sets progress to 75 and the label to 75分.
        if (!isTotal) {
            val bar = pb as ProgressBar
            val label = tv as TextView
            bar.progress = valueAnimator.getAnimatedValue() as Int
            label.text = valueAnimator.getAnimatedValue().toString() + "分"
        } else {
            (pb as CircleProgress).progress = valueAnimator.animatedValue as Int
        }
    }
}
