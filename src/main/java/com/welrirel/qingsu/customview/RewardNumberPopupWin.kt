/*
 * Popup that lists reward amounts in a vertical RecyclerView. It is opened through showPop, which
 * records the activity and anchor view in companion fields before building the popup. Construction
 * depends on that order: init reads mActivity for the immersive status bar, and initRecyclerView
 * passes mActivity!! to the adapter. The companion also holds the current popup, and dismiss
 * clears all three fields only when the popup being dismissed is that current one.
 */
package com.welrirel.qingsu.customview

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welrirel.qingsu.R
import com.welrirel.qingsu.adapter.reward.RewardNumberPopWinListAdapter
import com.welrirel.qingsu.bean.reward.RewardBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.StatusBarUtils

class RewardNumberPopupWin(activity: Activity) : PopupWindow(activity),
    View.OnClickListener {
    private var view = LayoutInflater.from(activity)
        .inflate(R.layout.popupwindow_reward_number, null)
    var adapter: RewardNumberPopWinListAdapter? = null
    /**
     * Starts empty for each instance and is filled by initRecyclerView before being handed to the
     * adapter.
     */
    var rewardNumberInfoList = ArrayList<RewardBean.DataBean.RewardNumberInfo>()

    private fun init(){
        initViews()
        StatusBarUtils.setImmersiveStatusBar(mActivity)
        setContentView(view)
        initRecyclerView()
    }


    private fun initViews() {
        this.contentView = view
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isFocusable = true
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        // ACTION_UP above the top of rl_pop_container closes the popup. For example, with that top
        // at 300, a release at y 120 dismisses it. Every touch is consumed by returning true.
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(av: View, me: MotionEvent): Boolean {
                val popContentView = view.findViewById<View>(R.id.rl_pop_container)
                val top = popContentView.top
                val selfTop = me.y.toInt()
                when (me.action) {
                    MotionEvent.ACTION_UP -> {
                        if (selfTop < top) {
                            dismiss()
                        }
                    }
                }
                return true
            }
        })

        view.findViewById<EditText>(R.id.et_reward_num).setOnClickListener(this)

    }



    companion object {
        var TAG = RewardNumberPopupWin::class.java.simpleName!!
        var mActivity:Activity? = null
        var mView:View? = null
        /**
         * Current popup, used by onClick to dismiss and compared by identity in dismiss.
         */
        var rewardNumberPopupWin: RewardNumberPopupWin?=null
        fun showPop(activity: Activity,view: View,popData:String) {
            mActivity = activity
            mView = view
            rewardNumberPopupWin = RewardNumberPopupWin(activity)
            rewardNumberPopupWin?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            // When Global.isActivityEnable returns false, the popup is never shown and all
            // companion references are cleared, so no activity or view stays held.
            if (Global.isActivityEnable(activity)) {
                // The x offset of 120 and y offset of 150 are applied to the bottom-gravity
                // position in the anchor view's window.
                rewardNumberPopupWin?.showAtLocation(
                    view,
                    Gravity.BOTTOM,
                    120,
                    150
                )
            } else {
                rewardNumberPopupWin = null
                mActivity = null
                mView = null
            }
        }
    }

    /**
     * Runs after view, adapter and rewardNumberInfoList are initialized, because they are declared
     * above it.
     */
    init {
        init()
    }

    override fun dismiss() {
        super.dismiss()
        // The identity check stops an older popup being dismissed from clearing the fields that
        // now belong to a newer one.
        if (rewardNumberPopupWin === this) {
            rewardNumberPopupWin = null
            mActivity = null
            mView = null
        }
    }

    fun setBackgroundAlpha(activity: Activity?, alpha: Float) {
        // Reads attributes from activity, or from mActivity when activity is null. The changed
        // alpha is written back through activity's window.
        val lp: WindowManager.LayoutParams = (activity ?: mActivity)?.window?.attributes!!
        lp.alpha = alpha
        activity?.window?.setAttributes(lp)
    }

    override fun onClick(v: View) {
        when (v) {
            // Matches the clicked view against et_reward_num, the only view given this listener,
            // and dismisses through the companion reference.
            this@RewardNumberPopupWin.view.findViewById<EditText>(R.id.et_reward_num) -> {
                rewardNumberPopupWin?.dismiss()
            }
            else -> {
            }
        }
    }



    // 生成奖励列表模拟数据并加载
    fun initRecyclerView(){

        // Eight default entries give eight rows. Because the list starts empty for each instance,
        // repeated popups do not pile up rows.
        rewardNumberInfoList.add(RewardBean.DataBean.RewardNumberInfo())
        rewardNumberInfoList.add(RewardBean.DataBean.RewardNumberInfo())
        rewardNumberInfoList.add(RewardBean.DataBean.RewardNumberInfo())
        rewardNumberInfoList.add(RewardBean.DataBean.RewardNumberInfo())
        rewardNumberInfoList.add(RewardBean.DataBean.RewardNumberInfo())
        rewardNumberInfoList.add(RewardBean.DataBean.RewardNumberInfo())
        rewardNumberInfoList.add(RewardBean.DataBean.RewardNumberInfo())
        rewardNumberInfoList.add(RewardBean.DataBean.RewardNumberInfo())


        Log.i(TAG,"-----rewardItemInfoList-----${rewardNumberInfoList.size}")
        // mActivity must already have been set by showPop at this point, since the adapter and
        // layout manager both use it.
        adapter = RewardNumberPopWinListAdapter(rewardNumberInfoList,mActivity!!)
        val layoutManager = LinearLayoutManager(mActivity).apply {
            orientation = LinearLayoutManager.VERTICAL

        }
        view.findViewById<RecyclerView>(R.id.reward_number_recycler_view).layoutManager = layoutManager
        view.findViewById<RecyclerView>(R.id.reward_number_recycler_view).adapter = adapter
    }
}
