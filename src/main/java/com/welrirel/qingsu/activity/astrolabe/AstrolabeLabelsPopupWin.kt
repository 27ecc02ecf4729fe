/*
 * A full-screen popup lets the user pick one of twelve fixed labels from a four-column grid and
 * passes the chosen label and id to an OnClickItemListener. The constructor inflates the layout,
 * and initViews configures the window, wires the close and confirm buttons, fills labelsStrList
 * and attaches the adapter. Grid taps update the items' check flags and the stored index. The
 * confirm button reads that index, reports the entry and dismisses.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bun.miitmdid.core.JLibrary
import com.welrirel.qingsu.R
import com.welrirel.qingsu.adapter.AstrolabeLabelsPopupWinAdapter
import com.welrirel.qingsu.bean.AstrolabeLabelsBean

class AstrolabeLabelsPopupWin : PopupWindow, View.OnClickListener {
    private var view: View
    /**
     * mPosition is -1 until the first grid tap. label_position starts at 0, so confirming without
     * tapping reports the first entry, which is also the one created checked.
     */
    var mPosition = -1
    var label_position = 0
    var labelsStrList = arrayListOf<AstrolabeLabelsBean>()
    lateinit var tv_close: TextView
    lateinit var tv_sure: TextView
    lateinit var  fate_recycler_view_label: RecyclerView

    var adapter: AstrolabeLabelsPopupWinAdapter? = null

    constructor(activity: Activity) : super(activity) {
        val inflater = LayoutInflater.from(activity)
        // The layout is inflated without a parent, so its root layout params are not applied;
        // width and height are set on the window in initViews instead.
        view = inflater.inflate(R.layout.popupwindow_astrolabe_labels, null)
        init()
    }

    private fun init() {
        initViews()
        this.contentView = view
    }

    var onClickItemListener: OnClickItemListener? = null
    fun setOnCLickChildItemListener(listener: OnClickItemListener) {
        onClickItemListener = listener
    }


    private fun initViews() {
        // 设置弹出窗体的View
        this.contentView = view

        // 设置弹出窗体的宽
        width = ViewGroup.LayoutParams.MATCH_PARENT

        // 设置弹出窗体的高
        height = ViewGroup.LayoutParams.MATCH_PARENT

        // 设置弹出窗体可点击
        isFocusable = true


        // The background color is resolved through JLibrary.context, not through the activity
        // passed to the constructor.
        val dw = ColorDrawable(JLibrary.context.resources.getColor(R.color.transparent_75))
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw)

        // 设置弹出窗体动画效果
        animationStyle = R.style.Animation

        // view添加OnTouchListener监听，抬起位置在astro_labels底部以上则销毁弹出框
        view.setOnTouchListener { v, event ->
            val height: Int = view.findViewById<View>(R.id.astro_labels).bottom
            val y = event.y.toInt()
            if (event.action == MotionEvent.ACTION_UP) {
                if (y < height) {
                    dismiss()
                }
            }
            true
        }

        tv_close = view.findViewById<View>(R.id.tv_close) as TextView
        tv_close.setOnClickListener(this)
        tv_sure = view.findViewById<View>(R.id.tv_sure) as TextView
        tv_sure.setOnClickListener(this)
        fate_recycler_view_label = view.findViewById<View>(R.id.fate_recycler_view_label) as RecyclerView
        // This must run after fate_recycler_view_label is assigned, because initRecyclerView uses
        // that lateinit field.
        labelsListData()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_close -> {
                dismiss()
            }
            R.id.tv_sure -> {
                // The reported entry comes from label_position, not from the check flags.
                Log.i("label_id：", "${labelsStrList[label_position].id.toString()}" + "\nlabel：" + labelsStrList[label_position].labels)

                onClickItemListener?.clickWhichlabel(
                    labelsStrList[label_position].labels,
                    labelsStrList[label_position].id
                )
                dismiss()
            }
        }
    }

    fun labelsListData() {
        labelsStrList.clear()
        // Only the first entry starts checked; ids run from 1 to 12 in list order.
        labelsStrList.add(AstrolabeLabelsBean("恋人", 1, true))
        labelsStrList.add(AstrolabeLabelsBean("伴侣", 2, false))
        labelsStrList.add(AstrolabeLabelsBean("孩子", 3, false))
        labelsStrList.add(AstrolabeLabelsBean("父母", 4, false))
        labelsStrList.add(AstrolabeLabelsBean("家人", 5, false))
        labelsStrList.add(AstrolabeLabelsBean("特殊关系", 6, false))
        labelsStrList.add(AstrolabeLabelsBean("朋友", 7, false))
        labelsStrList.add(AstrolabeLabelsBean("领导", 8, false))
        labelsStrList.add(AstrolabeLabelsBean("老师", 9, false))
        labelsStrList.add(AstrolabeLabelsBean("下属", 10, false))
        labelsStrList.add(AstrolabeLabelsBean("学生", 11, false))
        labelsStrList.add(AstrolabeLabelsBean("名人", 12, false))

        Log.d("AstrolabeLabelsPopupWin", labelsStrList.toString())
        initRecyclerView(labelsStrList)
    }

    private fun initRecyclerView(
        labelsList: java.util.ArrayList<AstrolabeLabelsBean>,
    ) {
        adapter = AstrolabeLabelsPopupWinAdapter(
            labelsList,
            JLibrary.context
        )
        val layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        fate_recycler_view_label.layoutManager = layoutManager
        fate_recycler_view_label.adapter = adapter
        // Each tap first clears entry 0, undoing its initial check. Then it checks the tapped item
        // and clears the previous one. For example, tapping 3 then 5 leaves only 5 checked.
        // Re-tapping the same item keeps it checked rather than toggling it.
        adapter?.setOnItemClickListener { adapter, view, position ->
            labelsList[0].check = false
            if (mPosition == -1 || mPosition == position) {
                labelsList[position].check = true
            } else {
                labelsList[mPosition].check = false
                labelsList[position].check = true
            }
            Log.i(
                "AstrolabeLabelsPopupWin",
                "labelsStrList[position].labels:" + labelsList[position].labels + "-----position:" + position
            )
            label_position = position
            mPosition = position
            // The whole list is refreshed because up to three check flags may change in one tap.
            // Here the adapter is the lambda's parameter, not the field.
            adapter.notifyDataSetChanged()
        }

    }

    companion object {
        /**
         * The popup is shown at the bottom of the given view's window with zero offsets, and the
         * soft keyboard resizes it. No listener is set here.
         */
        fun showPop(activity: Activity, view: View) {
            val popupWin = AstrolabeLabelsPopupWin(activity)
            popupWin.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            popupWin.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        }
    }

    interface OnClickItemListener {
        /**
         * id is nullable, matching the bean's id as passed from onClick.
         */
        fun clickWhichlabel(label: String, id: Int?)
    }
}
