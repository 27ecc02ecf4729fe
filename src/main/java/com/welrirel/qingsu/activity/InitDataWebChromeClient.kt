/*
 * WebChromeClient that starts the owner's alpha animator once page loading reaches 100 percent. It
 * attaches a ProgressAnimatorListener, which hides rootPai when the animation ends.
 */
package com.welrirel.qingsu.activity

import android.webkit.WebChromeClient
import android.webkit.WebView

internal class InitDataWebChromeClient(val owner: AskQuestionsActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        if (newProgress == 100 && owner.alphaAnimator != null) {
            owner.alphaAnimator!!.start()
            owner.alphaAnimator!!.addListener(ProgressAnimatorListener(this))
        }
    }
}
