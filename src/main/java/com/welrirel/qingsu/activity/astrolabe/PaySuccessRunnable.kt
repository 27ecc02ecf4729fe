/*
 * After payment succeeds, toasts success, finishes the pay activity and launches the result screen
 * with the question text, shared request string and type.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.util.Log
import android.widget.EditText
import android.widget.Toast

import com.welrirel.qingsu.R

class PaySuccessRunnable(var payCallback: PayCallbackImpl) : Runnable{
    override fun run() {
        Log.i(AstrolabeAskMainActivity.TAG, "------Pay.Companion.openPayDialog------onPaySuccess-----")
        Toast.makeText(payCallback.owner.callback.payActivity, "支付成功", Toast.LENGTH_SHORT)
            .show()
        // finish only schedules closing, so the pay activity is still a valid context for the
        // launch below.
        payCallback.owner.callback.payActivity.finish()
        val ast = payCallback.owner.callback.activity
        val question_des = ast.findViewById<EditText>(R.id.et_question)
        Log.i("支付成功", "-----question_des-----" + question_des.text.toString())
        // beanReqStr must be set before payment succeeds, else !! throws NullPointerException.
        AstrolabePayResultActivity.launch(payCallback.owner.callback.payActivity, question_des.text.toString(),
            AstrolabeAskMainActivity.beanReqStr!!, AstrolabeAskMainActivity.type)
    }
}
