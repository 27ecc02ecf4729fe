/*
 * Animator listener that acts only when the animation ends. It hides rootPai on the shared static
 * data binding and cancels the owner's rotate animator if one exists.
 */
package com.welrirel.qingsu.activity

import android.animation.Animator
import android.view.View

internal class ProgressAnimatorListener(private val chromeClient: InitDataWebChromeClient) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // dataBinding must be non-null by the time the animation ends, or the !! operator throws.
        AskQuestionsActivity.dataBinding!!.rootPai.visibility = View.GONE
        if (chromeClient.owner.rotateAnimator != null) {
            chromeClient.owner.rotateAnimator!!.cancel()
        }
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
