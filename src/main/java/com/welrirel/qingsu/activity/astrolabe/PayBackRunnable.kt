/*
 * On back from the pay dialog, reopens the bounty dialog on the pay activity with the ask screen's
 * status view, card string and current question text.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.widget.EditText

import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R

class PayBackRunnable(var payCallback: PayCallbackImpl) : Runnable{
    override fun run() {
        val ast = payCallback.owner.callback.activity
        val payActivity = payCallback.owner.callback.payActivity
        val load_view = ast.findViewById<MultipleStatusView>(R.id.ll_content)
        ast.showSelectBountyDialog(
            payActivity,
            load_view,
            payCallback.owner.callback.cardStr!!,
            ast.findViewById<EditText>(R.id.et_question).text.toString()
        )
    }
}
