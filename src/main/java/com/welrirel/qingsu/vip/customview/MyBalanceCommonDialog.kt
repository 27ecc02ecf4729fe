/*
 * Shows a centered dialog with a title, a styled message and a single confirm button. onCreate
 * inflates the layout through data binding, wires the button and then fixes the window at 325dp
 * wide. Because binding is lateinit and only assigned in onCreate, setTitle and setContent work
 * only after the dialog has been created or shown. Confirming closes the dialog and reports index
 * 0 to the optional listener.
 */
package com.welrirel.qingsu.vip.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.welrirel.qingsu.R
import com.welrirel.qingsu.databinding.DialogMyBalanceBinding
import com.welrirel.qingsu.utils.DimensionUtils

class MyBalanceCommonDialog : Dialog {

    lateinit var binding: DialogMyBalanceBinding
    var rootView: View? = null
    var onClickItemListener: OnClickItemListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_my_balance, null, false)
        rootView = binding.root
        // The window attributes below are set after setContentView, once the dialog's window holds
        // its content.
        setContentView(rootView!!)

        initViews()

        window!!.run {
            attributes = attributes.apply {
                gravity = Gravity.CENTER
                width = DimensionUtils.dip2px(context, 325f)
            }
        }
    }

    private fun initViews() {
        // The dialog is dismissed before the listener is called, so the callback runs with the
        // dialog already closed. Index 0 is the only value sent.
        binding.tvSure.setOnClickListener {
            dismiss()
            if (onClickItemListener != null) {
                onClickItemListener!!.clickItem(0)
            }

        }
    }

    fun setTitle(str: String) {
        binding.tvTitle.text = str
    }

    fun setContent(str: SpannableString) {
        binding.tvContent.text = str
    }


    interface OnClickItemListener {
        fun clickItem(index: Int)
    }
}
