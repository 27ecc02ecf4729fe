/*
 * Builds a wrap-content popup menu with three entries (view user info, follow, report) from an
 * inflated layout, and reports taps to one registered listener as indexes 0, 1 and 2. Construction
 * runs init(), which binds the entries to this class as click handler and sets size, focus and
 * outside-touch behaviour. Taps pass through Global.isFastClick(500) before they reach the
 * listener. A caller sets the listener with setOnClickMenuItemListener and can relabel the follow
 * entry with setHadFollow.
 */
package com.welrirel.qingsu.im.view

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.welrirel.qingsu.R
import com.welrirel.qingsu.utils.Global

class ChatActivityMenuPopupWindow(context: Context) : PopupWindow(context), View.OnClickListener {
    /**
     * May stay null; onClick then only logs and forwards nothing.
     */
    private var onClickItemListener: OnClickMenuItemListener? = null
    private val TAG = ChatActivityMenuPopupWindow::class.java.simpleName
    private var tv_change_remarks: TextView? = null

    fun setOnClickMenuItemListener(onClickItemListener: OnClickMenuItemListener?) {
        this.onClickItemListener = onClickItemListener
    }

    private var hadFollow: Boolean = false   //是否已经关注，默认是没关注
    private var tv_follow: TextView? = null
    private var tv_report: TextView? = null
    /**
     * Must stay declared above the init block: Kotlin runs property initializers and init blocks
     * in source order, so init() would otherwise read rootView before it is assigned.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.popupwindow_chat_activity_menu, null)


    private fun init() {
        initViews()
        contentView = rootView
        width = LinearLayout.LayoutParams.WRAP_CONTENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        //设置PopupWindow弹出窗体可点击
        setBackgroundDrawable(null)
        isFocusable = true
        isOutsideTouchable = true
    }
    private fun initViews() {
        // The user-info entry, with view id tv_checking_user_info, is kept in tv_change_remarks.
        tv_change_remarks = rootView.findViewById<TextView>(R.id.tv_checking_user_info)
        tv_follow = rootView.findViewById(R.id.tv_follow)
        tv_report = rootView.findViewById<TextView>(R.id.tv_report)
        tv_change_remarks?.setOnClickListener(this)
        tv_follow?.setOnClickListener(this)
        tv_report?.setOnClickListener(this)
    }

    /**
     * Acts only when Global.isFastClick(500) returns false, so rapid repeat taps are dropped; the
     * index passed on depends solely on which of the three view ids was tapped.
     */
    override fun onClick(v: View) {
        if (!Global.isFastClick(500)) {
            when (v.id) {
                R.id.tv_checking_user_info -> {//查看资料
                    Log.i(TAG, "---ChatActivityMenuPopupWindow---点击了查看资料---" + (onClickItemListener == null))
                    onClickItemListener?.clickItem(0)

                }
                R.id.tv_follow -> {//关注
                    Log.i(TAG, "---ChatActivityMenuPopupWindow---点击了关注------" + (onClickItemListener == null))
                    onClickItemListener?.clickItem(1)
                }
                R.id.tv_report -> {//举报
                    Log.i(TAG, "---ChatActivityMenuPopupWindow---点击了举报------" + (onClickItemListener == null))
                    onClickItemListener?.clickItem(2)
                }
            }
        }
    }

    interface OnClickMenuItemListener {
        fun clickItem(index: Int)
    }

    init {
        init()
    }

    /**
     * The follow label becomes "取消关注" when hadFollow is true and "关  注" when false; tv_follow is
     * already bound by the time any caller can reach this.
     */
    fun setHadFollow(hadFollow: Boolean) {
        this.hadFollow = hadFollow
        if (hadFollow) {
            tv_follow?.setText("取消关注")
        } else {
            tv_follow?.setText("关  注")
        }
    }
}
