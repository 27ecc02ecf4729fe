/*
 * Full-screen dialog that shows a daily reward and reports taps on its close icon and ask button
 * to an OnClickItemListener by index. onCreate, which Dialog runs when it is first shown, inflates
 * the layout, wires both controls and then stretches the window. Back press and outside taps
 * cannot cancel it, and neither click handler calls dismiss, so closing the dialog is left to the
 * listener.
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
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.welrirel.qingsu.R
import com.welrirel.qingsu.utils.Global

class DailyAttendanceRewardDialog : Dialog {
    // 从前往后 0-关闭  1-立即提问
    private var onClickItemListener: OnClickItemListener? =
        null
    private var rootView: View? = null
    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    fun setOnClickItemListener(onClickItemListener: OnClickItemListener?) {
        this.onClickItemListener = onClickItemListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        rootView =
            LayoutInflater.from(context).inflate(R.layout.dialog_daily_attendance_reward, null, false)
        setContentView(rootView!!)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Taps that Global.isFastClick(500) flags are dropped without reaching the
                // listener.
                if (!Global.isFastClick(500)) {
                    onClickItemListener?.clickItem(0)
                }
            }

        })

        findViewById<Button>(R.id.btn_goToAsk).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                if (!Global.isFastClick(500)) {
                    onClickItemListener?.clickItem(1)
                }
            }

        })

        // Window attributes are copied, changed to centered full-screen size and written back so
        // the window picks up the new values.
        val window = getWindow()!!
        val layoutParam: WindowManager.LayoutParams = window.attributes
        layoutParam.gravity = Gravity.CENTER
        layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParam
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
    }

    /**
     * Looks up tv_coin on every call, so it works only after onCreate has set the content, that
     * is, once the dialog has been shown. For example, coinNum 20 displays as +20 followed by a
     * space and the coin label.
     */
    fun setStarCoin(coinNum:Int){
        val tv_coin: TextView = findViewById(R.id.tv_coin)
        tv_coin.text = "+$coinNum 星币"
    }

    interface OnClickItemListener {
        fun clickItem(index: Int)
    }
}
