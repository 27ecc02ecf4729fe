/*
 * A full-screen bottom popup where the user picks a reward item and a quantity for an expert, sees
 * the total beside their balance, and sends the reward. showPop first stores the activity, JSON
 * payload, expert id and callback in companion fields, which construction then reads. init parses
 * the payload, wires the views, and builds a paged item grid and a vertical quantity list.
 * Choosing an item, a preset count or a typed count updates select_reward_item and
 * select_reward_num and rewrites the total text. The go button parses that text back, checks it
 * against the balance and calls HttpUtils.rewardRequest; success reports to the callback and
 * dismisses, which resets the selections and undims the activity.
 */
package com.welrirel.qingsu.customview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.rd.PageIndicatorView
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.RewardRankingActivity
import com.welrirel.qingsu.adapter.reward.RewardItemAdapter
import com.welrirel.qingsu.adapter.reward.RewardNumberPopWinListAdapter
import com.welrirel.qingsu.bean.reward.RewardBean
import com.welrirel.qingsu.events.AnyEvent
import com.welrirel.qingsu.im.utils.SoftKeyBoardListener
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.StatusBarUtils
import com.welrirel.qingsu.widget.PagerGridLayoutManager
import com.welrirel.qingsu.widget.PagerGridSnapHelper
import com.welrirel.qingsu.vip.activity.NewRechargeStarCoinActivity
import com.classic.common.MultipleStatusView

import java.text.DecimalFormat

import org.greenrobot.eventbus.Subscribe

/**
 * Construction reads mActivity, rewardItemDataStr and mExpertId from the companion, so they must
 * be set before this constructor runs, as showPop does.
 */
class RewardItemPopupWin(activity: Activity?) : View.OnClickListener,
    PopupWindow(activity) {

    /**
     * Inflated once; every later findViewById lookup goes through this root.
     */
    private  var view: View =  LayoutInflater.from(activity).inflate(R.layout.popupwindow_reward_item, null)
    var rewardItemAdapter: RewardItemAdapter? = null
    /**
     * Filled by initData from rewardItemDataStr; the two lists below are then replaced by its
     * lists.
     */
    var rewardItemData: RewardBean.DataBean? = null
    var rewardItemInfoList: java.util.ArrayList<RewardBean.DataBean.RewardItemInfo> =
        java.util.ArrayList()
    var rewardNumberInfoList: java.util.ArrayList<RewardBean.DataBean.RewardNumberInfo> =
        java.util.ArrayList()

    var numberAdapter: RewardNumberPopWinListAdapter? = null

    var reward_num: String? = null

    /**
     * Index into rewardItemInfoList; both selections are reset to 0 and 1 by dismiss.
     */
    var select_reward_item: Int = 0
    var select_reward_num: Int = 1
    /**
     * initData must run first, because initViews reads rewardItemInfoList[0] and the balance, and
     * the recycler setup reads both lists.
     */
    init {
        initData()
        initViews()
        StatusBarUtils.setImmersiveStatusBar(mActivity)
        setContentView(view)
        initRewardItemRecyclerView()
        initNumberRecyclerView()


    }

    /**
     * A null payload makes Gson return null, so the !! throws, as it also does when either list is
     * absent from the JSON.
     */
    fun initData(){
        rewardItemData = Gson().fromJson(rewardItemDataStr, RewardBean.DataBean::class.java)
        rewardItemInfoList = rewardItemData!!.reward_item_info!!
        rewardNumberInfoList = rewardItemData!!.reward_number_info!!
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        contentView = view
        // Full-screen size lets touches above the visible container reach the root view's touch
        // listener, which treats them as outside taps.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        animationStyle = R.style.Animation
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Dims the host activity to 0.3 while shown; dismiss restores it to 1.
        setBackgroundAlpha(mActivity, 0.3f)


        // Tapping above the popup container dismisses it, unless the number list is open
        view.setOnTouchListener(View.OnTouchListener { view, motionEvent ->
            val mPopActivitiesView = view.findViewById<View>(R.id.rl_pop_container)
            // Top edge of the container in root coordinates; a lift with y less than this lies
            // above the panel.
            val height_alert = mPopActivitiesView.top
            val y = motionEvent.y.toInt()
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                if (y < height_alert) {
                    val layout_reward_number = this.view.findViewById<LinearLayout>(R.id.layout_reward_number)
                    // While the quantity list is open, a tap above the panel does not close the
                    // popup.
                    if(layout_reward_number.visibility== View.GONE){
                        dismiss()
                    }
                }
            }
            // Returning true consumes every touch on the root.
            true
        })

        view.findViewById<TextView>(R.id.tv_reward_list).setOnClickListener(this)
        view.findViewById<RelativeLayout>(R.id.rl_select_num).setOnClickListener(this)

        view.findViewById<TextView>(R.id.tv_go_to_reward).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_balance).text = mActivity?.getString(R.string.str_expert_reward_balance) + (rewardItemData?.balance!!/100)
        // Starting total uses item 0 and count 1; integer division drops the remainder, so a value
        // of 250 shows 2.
        view.findViewById<TextView>(R.id.tv_reward_price_total).text = (rewardItemInfoList[select_reward_item].value!! * select_reward_num / 100).toString()
        view.findViewById<TextView>(R.id.tv_reward_select_num).text = select_reward_num.toString()


        etSetOnClickListener()


    }

    /**
     * Resets both local selections and the adapter's shared selection so the next popup starts on
     * the first item with count 1.
     */
    override fun dismiss() {
        super.dismiss()
        select_reward_num = 1
        select_reward_item = 0
        RewardItemAdapter.SelectedNavItem.selectedNavItem = 0

        setBackgroundAlpha(mActivity, 1f)
    }

    /**
     * Reads the attributes from mActivity but writes them to the activity argument; every call
     * here passes mActivity.
     */
    fun setBackgroundAlpha(activity: Activity?, alpha: Float) {
        val layout_params = mActivity?.window?.attributes!!
        layout_params.alpha = alpha
        activity?.window?.attributes = layout_params
    }

    /**
     * Tells the three clickable views apart by comparing v with each view looked up by id.
     */
    override fun onClick(v: View) {
        if(v ==  view.findViewById<TextView>(R.id.tv_reward_list)){
            RewardRankingActivity.launch(mActivity!!,mExpertId)
        }else if(v == view.findViewById<RelativeLayout>(R.id.rl_select_num)){
            val layout_reward_number = this.view.findViewById<LinearLayout>(R.id.layout_reward_number)
            // Opens the quantity list; picking an item, picking a preset count or the keyboard
            // closing hides it again.
            layout_reward_number.visibility = View.VISIBLE
        }else if(v == view.findViewById<TextView>(R.id.tv_go_to_reward)){
            // Closes the keyboard before the total is parsed.
            hideNumLayout()

            // A total of 0 asks the user to choose a quantity; for example a value of 50 with
            // count 1 gives 50/100 = 0.
            if(view.findViewById<TextView>(R.id.tv_reward_price_total).text.toString()
                    .toInt()>0
            ) {
                // The comparison includes equality. A balance of 1500 (15 after dividing by 100)
                // covers a total of 15.
                if(rewardItemData?.balance!! / 100 >= this.view.findViewById<TextView>(R.id.tv_reward_price_total).text.toString()
                        .toInt()
                ){
                    // The request is only sent when Global.is_count equals 1; otherwise the
                    // str_expert_reward_chat_online toast is shown.
                    if(Global.is_count == 1){
                        goToReward()

                    }else{
                        AbScreenUtils.showToast(
                            mActivity,
                            mActivity?.getString(R.string.str_expert_reward_chat_online)
                        )

                    }

                }else{

                    AbScreenUtils.showToast(
                            mActivity,
                            mActivity?.getString(R.string.str_expert_reward_no_balance)
                    )

                    // Uses the Pay helper, passing the displayed total as a Double and the raw
                    // balance as a Long.
                    Pay.showBalanceInsufficientDialog(mActivity,view.findViewById<TextView>(R.id.tv_reward_price_total).text.toString().toDouble(),rewardItemData?.balance!!.toLong())
                }
            }else{
                AbScreenUtils.showToast(
                    mActivity,
                    mActivity?.getString(R.string.str_reward_select_num)
                )

            }


        }
    }



    /**
     * Static state shared by every instance; these fields stay set after the popup is dismissed.
     */
    companion object {
        /**
         * Compared with AnyEvent.state in onEvent.
         */
        const val EVENT_KEYBOARD_DOWN = 1046
        var TAG: String = RewardItemPopupWin::class.java.simpleName
        var mActivity: Activity? = null
        var rewardItemDataStr: String? = null
        var rewardCallBack: RewardCallBack? = null
        var mExpertId: String? = null

        var rewardItemPopupWin: RewardItemPopupWin? = null
        /**
         * Sets all companion fields before constructing, since init reads them, then shows the
         * popup anchored at the bottom of view's window.
         */
        fun showPop(
            activity: Activity?,
            view: View?,
            popData: String?,
            expert_id: String?,
            callback: RewardCallBack
        ) {
            RewardItemPopupWin.mActivity = activity
            RewardItemPopupWin.rewardItemDataStr = popData
            RewardItemPopupWin.mExpertId = expert_id
            RewardItemPopupWin.rewardCallBack = callback
            rewardItemPopupWin = RewardItemPopupWin(activity)
            // ADJUST_RESIZE lets the keyboard resize the popup while a custom count is typed.
            rewardItemPopupWin?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            rewardItemPopupWin?.showAtLocation(view, Gravity.BOTTOM, 0, 0)


        }
    }


    /**
     * Builds a dialog that only its two buttons can close; both dismiss it and, if
     * DirectPayPopupWindow's instance is showing, switch its status view back to content.
     */
    fun showBalanceInsufficientDialog(
        activity: Activity?,
        payNum: Double,
        balance: Long
    ) {

        val dialogView = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_wallet_insufficient, null)
        val dialog = AlertDialog.Builder(activity!!)
            .setView(dialogView)
            .create()

        val format = DecimalFormat("0.00")
        val btn_go_to_recharge = dialogView.findViewById<Button>(R.id.btn_go_to_recharge)

        val tv_pay_num = dialogView.findViewById<TextView>(R.id.tv_pay_num)
        val tv_wallet_balance = dialogView.findViewById<TextView>(R.id.tv_wallet_balance)
        tv_pay_num.text = format.format(payNum)
        // The balance is divided by 100 and shown with two decimals, so 1234 becomes 12.34.
        tv_wallet_balance.text = "钱包余额不足 (剩余¥${format.format(balance.toFloat().toDouble() / 100)})"
        val close =dialogView.findViewById<ImageView>(R.id.iv_close_recharge_dialog)
        btn_go_to_recharge.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // Opens recharge before dismissing this dialog.
                NewRechargeStarCoinActivity.launch(activity,true)
                dialog.dismiss()
                if(DirectPayPopupWindow.instance.isShowing){
                    DirectPayPopupWindow.instance.contentView.findViewById<MultipleStatusView>(
                        R.id.multiple_status_view
                    ).showContent()
                }
            }
        })

        close.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                dialog.dismiss()
                if(DirectPayPopupWindow.instance.isShowing){
                    DirectPayPopupWindow.instance.contentView.findViewById<MultipleStatusView>(
                        R.id.multiple_status_view
                    ).showContent()
                }
            }
        })
        // With cancel and outside-touch closing off, only the recharge and close buttons dismiss
        // the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()


        AskQuestionsActivity.setCustomAttribute(dialog, activity)

    }


    private fun goToReward() {
        Log.i(TAG, "Go to reward")
        // Nothing is sent when the selected item has no reward_kind.
        rewardItemInfoList[select_reward_item].reward_kind?.let {
            HttpUtils.rewardRequest(
                mExpertId, it, select_reward_num ,object  : HttpUtils.HttpCallback{
                    override fun onLoginExpired() { }
                    // Results can arrive off the main thread, so toasts, callback and dismiss run
                    // through runOnUiThread.
                    override fun onSuccess(obj: Any?) {
                        mActivity?.runOnUiThread { kotlin.run {
                            AbScreenUtils.showToast(
                                mActivity,
                                mActivity?.getString(R.string.str_expert_reward_success)
                            )


                            Log.i(TAG,"-----name-----"+ rewardItemInfoList[select_reward_item].name + "\n-----select_reward_num-----"+ select_reward_num)
                            // The callback runs before dismiss, which would reset
                            // select_reward_num to 1; it is skipped when the item has no name.
                            rewardItemInfoList[select_reward_item].name?.let {
                                rewardCallBack?.onRewardSuccess(
                                    it, select_reward_num
                                )
                            }
                            dismiss()
                        } }
                    }
                    // On failure the popup stays open with the current selection.
                    override fun onFail() {
                        mActivity?.runOnUiThread { kotlin.run {
                            AbScreenUtils.showToast(
                                mActivity,
                                mActivity?.getString(R.string.str_expert_reward_fail)
                            )
                        } }
                    }


                }
            )
        }


    }

    /**
     * 初始化recycler和adapter
     */
    fun initRewardItemRecyclerView(){
        // Builds a paged grid of reward items with a page indicator that tracks the current page.
        Log.i(TAG, "-----initRewardItemRecyclerView-----"+rewardItemInfoList.size)


        rewardItemAdapter = RewardItemAdapter(rewardItemInfoList,mActivity!!)
        view.findViewById<RecyclerView>(R.id.reward_recycler_view).adapter = rewardItemAdapter
        // Each page holds one row of four items, scrolled horizontally.
        val layoutManager = PagerGridLayoutManager(
            1,//行
            4,//列
            PagerGridLayoutManager.HORIZONTAL
        )
        view.findViewById<RecyclerView>(R.id.reward_recycler_view).layoutManager = layoutManager
        val pagerSnapHelper = PagerGridSnapHelper()
        pagerSnapHelper.attachToRecyclerView(view.findViewById(R.id.reward_recycler_view))
        view.findViewById<RecyclerView>(R.id.reward_recycler_view).smoothScrollToPosition(0)
        //翻页
        layoutManager.smoothPrePage()
        layoutManager.smoothNextPage()

        val pageIndicatorView = view.findViewById<PageIndicatorView>(R.id.pageIndicatorView)
        // One indicator dot per four items, rounded up: 9 items give ceil(2.25) = 3 pages.
        pageIndicatorView.count = Math.ceil(rewardItemInfoList.size.toDouble() / 4).toInt()

        layoutManager.setPageListener(object : PagerGridLayoutManager.PageListener {
            override fun onPageSizeChanged(pageSize: Int) {
                Log.i(TAG,"-----pageSize-----"+pageSize)
            }

            override fun onPageSelect(pageIndex: Int) {
                Log.i(TAG,"-----pageIndex-----"+pageIndex)
                // Keeps the indicator dot in step with the page the snap helper lands on.
                view.findViewById<PageIndicatorView>(R.id.pageIndicatorView).selection = pageIndex
                }
            })


        rewardItemAdapter?.setOnItemClickListener(object :
            RewardItemAdapter.OnItemClickListener {
            override fun onItemClick(mView: View, position: Int) {
                // The chosen index is kept both in the adapter's shared field and in
                // select_reward_item; the total reuses the current count, so value 300 with count
                // 5 shows 15.
                RewardItemAdapter.SelectedNavItem.selectedNavItem = position
                view.findViewById<TextView>(R.id.tv_reward_price_total).text = (rewardItemInfoList[RewardItemAdapter.SelectedNavItem.selectedNavItem].value!! * select_reward_num/100).toString()
                select_reward_item = position
                // A full refresh is used so the adapter can redraw the old and the new highlight.
                rewardItemAdapter?.notifyDataSetChanged()

                val layout_reward_number = view.findViewById<LinearLayout>(R.id.layout_reward_number)
                layout_reward_number.visibility = View.GONE

            }
        })

    }

    /**
     * Preset counts shown vertically; a pick sets the count, rewrites the total and closes the
     * list.
     */
    fun initNumberRecyclerView(){

        Log.i(TAG,"-----rewardNumberInfoList-----"+rewardNumberInfoList.size)
        numberAdapter = RewardNumberPopWinListAdapter(rewardNumberInfoList,mActivity!!)

        val linearLayoutManager = LinearLayoutManager(mActivity)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        view.findViewById<RecyclerView>(R.id.reward_number_recycler_view).layoutManager = linearLayoutManager
        view.findViewById<RecyclerView>(R.id.reward_number_recycler_view).adapter = numberAdapter
        numberAdapter?.setOnItemClickListener(object : RewardNumberPopWinListAdapter.OnItemClickListener{
            override fun onItemClick(mView: View, position: Int) {
                RewardNumberPopWinListAdapter.SelectedItem.selectedItem = position

                // Total is count times the item value over 100 in integers: count 10 with value
                // 520 gives 52.
                view.findViewById<TextView>(R.id.tv_reward_price_total).text = (
                    rewardNumberInfoList[position].num!! * rewardItemInfoList[RewardItemAdapter.SelectedNavItem.selectedNavItem].value!!/100).toString()
                // Stored so later item changes and the typed-count fallback use this count.
                select_reward_num = rewardNumberInfoList[position].num!!

                view.findViewById<TextView>(R.id.tv_reward_select_num).text = select_reward_num.toString()
                val layout_reward_number = this@RewardItemPopupWin.view.findViewById<LinearLayout>(R.id.layout_reward_number)
                layout_reward_number.visibility = View.GONE
                numberAdapter?.notifyDataSetChanged()
            }

        })
    }

    /**
     * Wires the custom-count field: the keyboard closing hides the quantity list, the done key
     * closes the keyboard, and typed digits drive the count and total.
     */
    fun etSetOnClickListener(){

        SoftKeyBoardListener.setListener(mActivity!!,object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener{
            override fun keyBoardShow(height: Int) {
                Log.i(TAG,"-----keyBoardShow-----")


            }

            override fun keyBoardHide(height: Int)  {
                // Hides the quantity list whenever the keyboard goes down, so closing the keyboard
                // also closes the list.
                mActivity?.runOnUiThread {
                    Log.i(TAG,"-----etListener-----")
                    val layout_reward_number = view.findViewById<LinearLayout>(R.id.layout_reward_number)
                    layout_reward_number.visibility = View.GONE
                }

            }

        })

        view.findViewById<EditText>(R.id.et_reward_num).imeOptions = EditorInfo.IME_ACTION_DONE

        view.findViewById<EditText>(R.id.et_reward_num).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Matches send, done, or an Enter key press down; returning false still lets the
                // default editor action run.
                if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || event != null
                    && KeyEvent.KEYCODE_ENTER == event.keyCode
                    && event.action == KeyEvent.ACTION_DOWN
                ) {

                    Log.i(TAG,"-----etListener-----")

                    mActivity?.runOnUiThread(Runnable {
                        hideNumLayout()
                    })
                }

                return false
            }
        })



        view.findViewById<EditText>(R.id.et_reward_num).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                Log.i(TAG, "自定义数值"+s)
                // Empty text keeps the previous select_reward_num and only recomputes the total.
                if (TextUtils.isEmpty(s.toString()) ) {

                    view.findViewById<TextView>(R.id.tv_reward_price_total).text = (rewardItemInfoList[select_reward_item].value!! * select_reward_num/100).toString()
                } else if(s.toString().length <= 5) {
                    view.findViewById<TextView>(R.id.tv_reward_price_total).text = (rewardItemInfoList[select_reward_item].value!! * s.toString().toInt()/100).toString()
                    select_reward_num = s.toString().toInt()

                }else{
                    AbScreenUtils.showToast(
                        mActivity,
                        mActivity?.getString(R.string.str_toast_reward)
                    )
                }
                // The count label mirrors the field for up to five characters, so clearing the
                // field blanks the label while select_reward_num stays unchanged.
                if (s.toString().length <= 5) {
                    view.findViewById<TextView>(R.id.tv_reward_select_num).text = s.toString()
                }
            }

        })
    }

    /**
     * Only hides the soft keyboard for the popup's window; the quantity list is then hidden by the
     * keyBoardHide callback.
     */
    fun hideNumLayout(){
        val inputMethodManager = mActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken,0)

    }




    /**
     * Receives the item name and count after a successful reward request.
     */
    interface RewardCallBack {
        fun onRewardSuccess(reward_name: String, reward_num: Int)
    }



    /**
     * 接收事件
     *
     */
    @Subscribe
    fun onEvent(anyEvent: AnyEvent) {
        // Only EVENT_KEYBOARD_DOWN is handled, and it only logs.
        if (anyEvent.state == EVENT_KEYBOARD_DOWN) {
            Log.d(TAG, "键盘向下")

        }

    }

}
