/*
 * Starts the activity's alpha animator once the web page reports full progress. It attaches a
 * listener that hides the overlay when that animation ends.
 */
package com.welrirel.qingsu.activity

import android.webkit.WebChromeClient
import android.webkit.WebView

class EmotionTalkInitDataWebChromeClient(internal val talkActivity: EmotionTalkActivity) : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress == 100 && talkActivity.alphaAnimator != null) {
                talkActivity.alphaAnimator!!.start()
                talkActivity.alphaAnimator!!.addListener(EmotionTalkInitDataAnimatorListener(this))
            }
        }
    }
