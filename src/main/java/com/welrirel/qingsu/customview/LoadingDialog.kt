/*
 * Blocking full-screen loading dialog. onCreate inflates loading_dialog, sets it as content and
 * then stretches the window. Back press and outside-touch cancel are turned off, so the dialog
 * stays until dismiss is called.
 */
package com.welrirel.qingsu.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.welrirel.qingsu.R

class LoadingDialog : Dialog {
    lateinit var rootView: View
    /**
     * Theme 0 makes Dialog fall back to the context's default dialog theme.
     */
    constructor(context: Context) : super(context, 0)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)


    override fun onCreate(savedInstanceState: Bundle?) {
        rootView = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null)
        setContentView(rootView)
        initViews()
        setDialogAttrMakeLayoutValid()
    }


    /**
     * Copies the window attributes, sets centered full-screen size and writes them back so the
     * window updates.
     */
    private fun setDialogAttrMakeLayoutValid() {
        val window = getWindow()!!
        val layoutParam: WindowManager.LayoutParams = window.attributes
        layoutParam.gravity = Gravity.CENTER
        layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParam
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
    }

    private fun initViews() {

    }
}
