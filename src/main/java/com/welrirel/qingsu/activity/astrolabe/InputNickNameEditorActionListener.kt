/*
 * Handles the nickname field's done action by hiding the soft keyboard for the field's window and
 * clearing the field's focus. It returns true to consume that action, and returns false for every
 * other action so the default handling runs.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/**
 * The nickname field's "done" key closes the soft keyboard and leaves the field.
 */
object InputNickNameEditorActionListener : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
        v.clearFocus()
        return true
    }
}
