/*
 * Hides the loading overlay once the fade animation started by EmotionTalkInitDataWebChromeClient
 * ends. It also cancels the talk activity's rotation animator if there is one.
 */
package com.welrirel.qingsu.activity

import android.animation.Animator
import android.view.View

class EmotionTalkInitDataAnimatorListener(private val parent: EmotionTalkInitDataWebChromeClient) : Animator.AnimatorListener {
        override fun onAnimationEnd(animator: Animator) {
            EmotionTalkActivity.dataBinding!!.rootPai.visibility = View.GONE
            if (parent.talkActivity.rotateAnimator != null) {
                parent.talkActivity.rotateAnimator!!.cancel()
            }
        }

        override fun onAnimationStart(animator: Animator) {}
        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
    }
