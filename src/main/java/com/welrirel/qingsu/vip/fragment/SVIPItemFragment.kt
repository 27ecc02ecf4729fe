/*
 * Drives the super-VIP tab of the member center: it lists purchasable plans, tracks which one is
 * selected and turns a button press into a server order and then a payment dialog. A sticky
 * UpdateUIEvent rebuilds the plan list from SplashActivity pay data. When Global.upgrade_month is
 * positive, an upgrade entry comes first and a month input appears. Item clicks keep
 * isUpgradeItem, item_id and pay_num in step with the selection. clickButton reads those fields
 * plus the month input and calls svipCreateOrder, whose nested callbacks report results through
 * toasts, EventBus and the host MemberCenterActivity.
 */
package com.welrirel.qingsu.vip.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.SplashActivity
import com.welrirel.qingsu.bean.PayHistoryOrderBean
import com.welrirel.qingsu.bean.PayItemListBean
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.databinding.FragmentSvipItemBinding
import com.welrirel.qingsu.events.PaySuccessEvent
import com.welrirel.qingsu.events.SetTabEvent
import com.welrirel.qingsu.events.UpdateUIEvent
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.NumberUtils
import com.welrirel.qingsu.utils.ToastUtils
import com.welrirel.qingsu.vip.activity.MemberCenterActivity
import com.welrirel.qingsu.vip.adapter.SVIPItemAdapter
import com.welrirel.qingsu.vip.bean.SVIPUpgradeItemBean
import com.welrirel.qingsu.vip.bean.VIPItemBean
import com.welrirel.qingsu.vip.customview.UpgradeMonthExplainDialog
import com.superera.SupereraAnalysisSDK
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Assumes its host activity is a MemberCenterActivity, because the button-info methods cast
 * activity to that type without a check.
 */
class SVIPItemFragment : Fragment(), View.OnClickListener {
    lateinit var binding: FragmentSvipItemBinding
    lateinit var rootView: View
    /**
     * The same list instance is handed to SVIPItemAdapter, so clearing or appending here followed
     * by notifyDataSetChanged is how the displayed rows change.
     */
    var svipItemList: MutableList<MultiItemEntity> = ArrayList()
    /**
     * Null until initRecyclerView runs, which is why later calls use the safe-call operator.
     */
    var adapter: SVIPItemAdapter? = null
    /**
     * Together with item_id and pay_num this mirrors the currently selected row; clickButton and
     * svipCreateOrder read only these fields, not the adapter.
     */
    var isUpgradeItem = false
    /**
     * The plan id sent to HttpUtils.vipCreateOrder for the current selection.
     */
    var item_id: Int = 0
    /**
     * Price already divided by 100 from the bean's gross (e.g. 1990 becomes 19.9); passed
     * unchanged to Pay.openPayDialog.
     */
    var pay_num: Double = 0.0
    /**
     * Created lazily on first use and then reused for every later tap on the hint icon.
     */
    private var upgradeDialog: UpgradeMonthExplainDialog? = null

    companion object {
        var TAG = "SVIPItemFragment"
            private set

        /**
         * One row split into spanCount equal columns; initSVIPItemData uses the item count as
         * spanCount so three or fewer plans fill the width.
         */
        fun getGridLayoutManager(
            activity: Activity,
            spanCount: Int
        ): GridLayoutManager {
            return GridLayoutManager(activity, spanCount)
        }

        /**
         * Horizontal single-row list used when there are more plans than fit as equal columns.
         */
        fun getRegularLayoutManager(activity: Activity): LinearLayoutManager {
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            return layoutManager
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_svip_item,
            container,
            false
        )
        rootView = binding.root
        // The watcher is attached before any text is set, so the pre-filled month written by
        // setUpgradeButtonInfo also passes through its checks.
        initEditTextInputRule()
        initPageInfo()
        initRecyclerView()
        setViewsOnClick()
        // Registration comes last because the subscriber is sticky: a pending UpdateUIEvent is
        // delivered at once and needs the binding and adapter created above.
        registerEventBus()
        return rootView
    }

    private fun setViewsOnClick() {
        binding.ivUpgradeMonthHint.setOnClickListener(this)
        binding.btnUpgrade.setOnClickListener(this)
    }

    /**
     * 限制edittext输入数字规则
     */
    private fun initEditTextInputRule() {
        binding.etUpgradeMonth.addTextChangedListener(object : TextWatcher {
            // Strips one leading zero per pass. Replacing text re-enters this watcher, so "007"
            // becomes "07" and then "7". A lone "0" is left alone because its length is 1.
            override fun afterTextChanged(s: Editable?) {
                val str = s.toString()
                //如果字符串长度不为1或者不以0为起始值，return出去,不做处理
                if (s.toString().length > 1 && str.startsWith("0")) {
                    // Editing s here fires the watcher again; the length and prefix check is what
                    // stops the recursion.
                    s?.replace(0, 1, "")
                }
            }

            // Rejects any value larger than the allowed upgrade months. For example, with
            // Global.upgrade_month at 6, typing "12" clears the field and shows a toast.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    val originalStr = s.toString();
                    var onlyIntStr = originalStr.replaceFirst("^0*"
                        , "")
                    // parseInt accepts leading zeros, so "05" yields 5 even before
                    // afterTextChanged trims it.
                    val inputNum = Integer.parseInt(onlyIntStr)
                    Log.i(
                        TAG,
                        "---onTextChanged---originalStr---" + originalStr + "---inputNum---" + inputNum + "---Global.upgrade_month---" + Global.upgrade_month
                    )
                    // Clearing the text re-triggers this callback with an empty value, which the
                    // isEmpty guard above skips.
                    if (inputNum > Global.upgrade_month) {
                        binding.etUpgradeMonth.setText("")
                        binding.etUpgradeMonth.setSelection(0)
                        ToastUtils.showInBottom(activity, "请输入有效月份")
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })
    }

    /**
     * 更新内容
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateUIEvent) {
        // Sticky, main-thread handler. It rebuilds the plan rows and button state from the latest
        // global VIP data, then asks the activity side to refresh its tab through SetTabEvent.
        Log.i("onEvent", "---receive---UpdateUIEvent---")
        setSVIPItem()
        // Posted after the list is rebuilt, so whatever handles SetTabEvent sees this fragment's
        // updated state.
        EventBus.getDefault().post(SetTabEvent())
    }

    /**
     * 设置超级会员Item
     */
    private fun setSVIPItem() {
        // Starting from an empty list keeps repeated UpdateUIEvents from stacking duplicate rows.
        svipItemList.clear()
        // A positive upgrade allowance puts the upgrade entry at index 0 and makes it the default
        // selection. Otherwise, initSVIPItemData picks the first regular plan.
        if (Global.upgrade_month > 0) { //设置升级按钮
            val bean: PayItemListBean.DataBean.ItemsBean =
                SplashActivity.getPayInfoItem(SplashActivity.payItemListBean, 12, 0)
            isUpgradeItem = true
            item_id = bean.id.toInt()
            // Sets the default selection to this upgrade entry, matching setSelectedItem(0) at the
            // end of initSVIPItemData.
            pay_num = bean.gross.toDouble() / 100
            val upgradeItem = SVIPUpgradeItemBean()
            upgradeItem.id = bean.id.toInt()
            upgradeItem.discount =
                NumberUtils.getDiscount(bean.gross.toInt(), bean.original_gross.toInt())
            upgradeItem.gross = (bean.gross.toDouble() / 100).toString()
            upgradeItem.voice_num = bean.voice_num.toString()
            upgradeItem.original_gross = (bean.original_gross.toDouble() / 100).toString()
            svipItemList.add(upgradeItem)
            // The list holds only the upgrade entry at this point; the regular plans are appended
            // and notified again in initSVIPItemData.
            adapter?.notifyDataSetChanged()
            setUpgradeButtonInfo()
        } else { //设置超级会员按钮
            setNormalSVIPButtonInfo()
        }
        // Runs on both branches, so regular plans are always appended after the optional upgrade
        // entry.
        initSVIPItemData()
    }

    /**
     * 设置升级按钮信息
     */
    fun setUpgradeButtonInfo() {
        // Pre-fills the maximum allowed months. This equals Global.upgrade_month, so the watcher's
        // range check does not clear it.
        binding.etUpgradeMonth.setText(Global.upgrade_month.toString())
        binding.tvUpgradeMonthHint.text = "您的VIP可升级时长为" + Global.upgrade_month + "个月"
        binding.btnUpgrade.text = "立即升级"
        // The activity's bottom button mirrors this fragment's button text only while tab position
        // 1 is the current tab.
        if ((activity as MemberCenterActivity).currentTabPosition == 1) {
            (activity as MemberCenterActivity).binding.btnBottom.text = "立即升级"
        }
        binding.etUpgradeMonth.visibility = View.VISIBLE
        binding.tvUpgradeMonthText.visibility = View.VISIBLE
        binding.tvUpgradeMonthHint.visibility = View.VISIBLE
        binding.ivUpgradeMonthHint.visibility = View.VISIBLE
    }

    /**
     * 设置普通超级会员按钮信息
     */
    fun setNormalSVIPButtonInfo() {
        binding.etUpgradeMonth.visibility = View.GONE
        binding.tvUpgradeMonthText.visibility = View.GONE
        binding.tvUpgradeMonthHint.visibility = View.GONE
        binding.ivUpgradeMonthHint.visibility = View.GONE
        // States 0 and 1 both show the open-membership label and state 2 shows the renew label;
        // any other value leaves the previous button text unchanged.
        when (Global.user_vip_state) {
            0 -> {
                binding.btnUpgrade.text = "立即开通"
                if ((activity as MemberCenterActivity).currentTabPosition == 1) {
                    (activity as MemberCenterActivity).binding.btnBottom.text = "立即开通"
                }
            }
            1 -> {
                binding.btnUpgrade.text = "立即开通"
                if ((activity as MemberCenterActivity).currentTabPosition == 1) {
                    (activity as MemberCenterActivity).binding.btnBottom.text = "立即开通"
                }
            }
            2 -> {
                binding.btnUpgrade.text = "立即续费"
                if ((activity as MemberCenterActivity).currentTabPosition == 1) {
                    (activity as MemberCenterActivity).binding.btnBottom.text = "立即续费"
                }
            }
        }
    }

    private fun registerEventBus() {
        // The isRegistered checks make register and unregister safe to repeat across view
        // re-creation, since EventBus rejects a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with registerEventBus in onCreateView, so sticky events are delivered only while
        // a view and binding exist.
        unregisterEventBus()
    }

    private fun initPageInfo() {
        binding.tvTitleHint.text = getTopTitleHint()
    }

    fun getTopTitleHint(): SpannableString {
        val discountTerminology = "0元解锁超级VIP，每月解锁VIP费用全部以星币形式返还到星币钱包"
        val builder = SpannableString(discountTerminology)
        // Colors characters 0 through 9, the opening phrase up to and including the first
        // full-width comma; the rest keeps the default text color.
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#fc5852")),
            0,
            10,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }


    private fun initSVIPItemData() {
        var list: MutableList<VIPItemBean> = ArrayList()
        // Reads the regular plan entries from the cached SplashActivity pay data. When no upgrade
        // entry exists, index 0 is read, so that case needs at least one plan.
        val plists =
            SplashActivity.getPayInfoItemList(SplashActivity.payItemListBean, 11)
        // Only sets the default selection when setSVIPItem has not already chosen the upgrade
        // entry.
        if (Global.upgrade_month <= 0) { //没有升级按钮的时候，设置客户端单笔支付的id,gross,num
            isUpgradeItem = false
            // Same id and price conversion as the upgrade entry, so item_id and pay_num agree with
            // row 0, which is selected below.
            item_id = plists[0].id.toInt()
            pay_num = plists[0].gross.toDouble() / 100
        }
        for (i in plists.indices) {
            val item = VIPItemBean()
            item.id = plists[i].id.toInt()
            item.discount = NumberUtils.getDiscount(
                plists[i].gross.toInt(),
                plists[i].original_gross.toInt()
            )
            item.gross = (plists[i].gross.toInt() / 100.0).toString()
            item.voice_num = plists[i].voice_num.toString()
            list.add(item)
        }
        svipItemList.addAll(list)
        // 如果会员中心配置只有三个或三个以下，三个等分，否则横向排列
        if (svipItemList.size <= 3) {
            binding.recycleSvip.layoutManager =
                getGridLayoutManager(
                    requireActivity(), svipItemList.size
                )
        } else {
            binding.recycleSvip.layoutManager =
                getRegularLayoutManager(requireActivity())
        }
        adapter?.notifyDataSetChanged()
        // Row 0 is the upgrade entry when present and otherwise the first plan, matching the
        // fields set earlier.
        adapter?.setSelectedItem(0)
    }

    private fun initRecyclerView() {
        binding.recycleSvip.layoutManager = getGridLayoutManager(
            requireActivity(),
            1
        )
        // A one-column grid is only a placeholder; initSVIPItemData replaces the layout manager
        // once the row count is known.
        adapter = SVIPItemAdapter(svipItemList)
        adapter!!.onClickItemListener = object :
            SVIPItemAdapter.OnClickItemListener {
            override fun on_click(select_position: Int, item: MultiItemEntity) {
                // Item handling runs only when Global.isFastClick(200) returns false, so rapid
                // repeated taps do not change the selection.
                if (!Global.isFastClick(200)) {
                    adapter?.setSelectedItem(select_position)
                    if (item is SVIPUpgradeItemBean) {
                        isUpgradeItem = true
                        setUpgradeButtonInfo()
                        item_id = item.id
                        // gross on both item beans is already the divided price string, so no
                        // further division by 100 is needed here.
                        pay_num = item.gross.toDouble()
                    } else if (item is VIPItemBean) {
                        isUpgradeItem = false
                        setNormalSVIPButtonInfo()
                        item_id = item.id
                        pay_num = item.gross.toDouble()
                    }
                }
            }
        }
        binding.recycleSvip.adapter = adapter
    }

    override fun onClick(v: View?) {
        // A separate 500 window guards the hint icon and order button, so one double tap cannot
        // create two orders.
        if (Global.isFastClick(500))
            return

        when (v?.id) {
            R.id.iv_upgradeMonth_hint -> {
                showUpgradeMonthExplainDialog()
            }
            R.id.btn_upgrade -> {
                clickButton()
            }
        }
    }

    fun clickButton() {
        if (isUpgradeItem) {
            // Rejects an empty field and a bare "0"; the watcher has already reduced multi-zero
            // input such as "00" to "0".
            if (TextUtils.isEmpty(binding.etUpgradeMonth.text) || binding.etUpgradeMonth.text.toString() == "0") {
                AbScreenUtils.showToast(activity, "请输入有效月份！")
                return
            }
            // Sends the typed month count with the upgrade flag; the price passed to payment later
            // is still pay_num from the selected row.
            svipCreateOrder(binding.etUpgradeMonth.text.toString().toInt(), true)
        } else {
            SupereraAnalysisSDK.logCustomEvent("click_button", object : HashMap<String?, String?>() {
                init {
                    put("page_name", "会员中心-超级会员tab")
                    put("button_name", "立即开通按钮")
                }
            })
            Log.i("Superera_Log_new","click_button-----超级会员立即开通按钮点击-----")
            // Regular purchases send 0 months and a false upgrade flag; only item_id distinguishes
            // the chosen plan.
            svipCreateOrder(0, false)
        }
    }

    /**
     * 创建会员订单
     */
    fun svipCreateOrder(upgrade_month: Int, isUpgrade: Boolean) {
        // The loading dialog is dismissed only inside the callbacks below, in the onSuccess,
        // onLoginExpired and onFail paths.
        MemberCenterActivity.instance?.showloadingDialog(activity)
        SplashActivity.getAppPayItemListData()
        // Sends the selected item_id, two empty strings, the month count and the upgrade flag.
        // Each callback body is then run through Global.whenActivityEnable with this fragment and
        // its activity.
        HttpUtils.vipCreateOrder(
            activity,
            item_id,
            "",
            "",
            upgrade_month,
            isUpgrade,
            object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    Global.whenActivityEnable(
                        this@SVIPItemFragment,
                        activity,
                        true,
                        object : OnActivityEnable {
                            override fun callback() {
                                MemberCenterActivity.instance?.loadingDialog?.dismiss()
                                // onSuccess data is cast unconditionally, so the success payload
                                // must be a PayHistoryOrderBean.
                                val bean = data as PayHistoryOrderBean
                                // Code 0 opens payment; 1914 and 1913 ask the activity to reload
                                // VIP state; any other code only shows a generic network toast.
                                if (bean.state.code == 0) {
                                    val eventParamsInfo = HashMap<String, String>()
                                    eventParamsInfo["item_id"] = "SVIP"
                                    // Passes the server order id and the server payment parameters
                                    // along with the locally held pay_num; the dialog is anchored
                                    // on this fragment's root layout.
                                    Pay.openPayDialog(
                                        activity,
                                        binding.llRoot,
                                        true,
                                        eventParamsInfo,
                                        bean.data.order_id,
                                        pay_num,
                                        bean.data.pay_params.packageX,
                                        bean.data.pay_params.timestamp,
                                        bean.data.pay_params.prepayid,
                                        bean.data.pay_params.sign,
                                        bean.data.pay_params.appid,
                                        bean.data.pay_params.noncestr,
                                        bean.data.pay_params.partnerid,
                                        bean.data.pay_params.form,
                                        object : Pay.PayCallBack {
                                            // On success it shows a toast and posts
                                            // PaySuccessEvent, which leaves any refresh to that
                                            // event's subscribers.
                                            override fun onPaySuccess() {
                                                Global.whenActivityEnable(
                                                    this@SVIPItemFragment,
                                                    activity,
                                                    true,
                                                    object : OnActivityEnable {
                                                        override fun callback() {
                                                            AbScreenUtils.showToast(
                                                                activity,
                                                                "支付成功！"
                                                            )
                                                            EventBus.getDefault()
                                                                .post(PaySuccessEvent())
                                                        }
                                                    })
                                            }

                                            // Failure and cancel both reset the direct-pay popup's
                                            // status view to its content, if that popup is
                                            // showing, before the toast.
                                            override fun onPayFail() {
                                                Global.whenActivityEnable(
                                                    this@SVIPItemFragment,
                                                    activity,
                                                    true,
                                                    object : OnActivityEnable {
                                                        override fun callback() {
                                                            val payPopupWindow = DirectPayPopupWindow.instance
                                                            if (payPopupWindow.isShowing) {
                                                                payPopupWindow.contentView.findViewById<MultipleStatusView>(
                                                                    R.id.multiple_status_view
                                                                ).showContent()
                                                            }
                                                            AbScreenUtils.showToast(
                                                                activity,
                                                                "支付失败！"
                                                            )
                                                        }
                                                    })
                                            }

                                            override fun onPayCancel() {
                                                Global.whenActivityEnable(
                                                    this@SVIPItemFragment,
                                                    activity,
                                                    true,
                                                    object : OnActivityEnable {
                                                        override fun callback() {
                                                            val payPopupWindow = DirectPayPopupWindow.instance
                                                            if (payPopupWindow.isShowing) {
                                                                payPopupWindow.contentView.findViewById<MultipleStatusView>(
                                                                    R.id.multiple_status_view
                                                                ).showContent()
                                                            }
                                                            AbScreenUtils.showToast(
                                                                activity,
                                                                "支付取消！"
                                                            )
                                                        }
                                                    })
                                            }

                                            // Clears stored user data before opening the login
                                            // dialog, so a stale session is not reused.
                                            override fun onLoginExpired() {
                                                Global.whenActivityEnable(
                                                    this@SVIPItemFragment,
                                                    activity,
                                                    true,
                                                    object : OnActivityEnable {
                                                        override fun callback() {
                                                            val payPopupWindow = DirectPayPopupWindow.instance
                                                            if (payPopupWindow.isShowing) {
                                                                payPopupWindow.contentView.findViewById<MultipleStatusView>(
                                                                    R.id.multiple_status_view
                                                                ).showContent()
                                                            }
                                                            Global.clearUserData(activity)
                                                            Global.goToLoginDialog(activity)
                                                        }
                                                    })
                                            }

                                            // Backing out of payment is routed through the same
                                            // activity check but does nothing.
                                            override fun onBack() {
                                                Global.whenActivityEnable(
                                                    this@SVIPItemFragment,
                                                    activity,
                                                    true,
                                                    object : OnActivityEnable {
                                                        override fun callback() {
                                                        }
                                                    })
                                            }
                                        })
                                } else if (bean.state.code == 1914) {
                                    // Both server-side rejection codes prompt a fresh
                                    // getUserVIPState call instead of retrying, since the allowed
                                    // months or plan may have changed.
                                    AbScreenUtils.showToast(activity, "会员信息已更新，请重新输入可升级月份！")
                                    MemberCenterActivity.instance?.getUserVIPState()
                                } else if (bean.state.code == 1913) { //普通会员到期
                                    AbScreenUtils.showToast(activity, "普通会员已到期，请重新支付！")
                                    MemberCenterActivity.instance?.getUserVIPState()
                                } else {
                                    // Any code other than 0, 1914 or 1913 lands here with no state
                                    // refresh.
                                    AbScreenUtils.showToast(activity, "网络异常，请稍后重试！")
                                }
                            }
                        })
                }

                // Besides the toast, it switches the activity's status view to its no-network
                // state.
                override fun onLoginExpired() {
                    Global.whenActivityEnable(
                        this@SVIPItemFragment,
                        activity,
                        true,
                        object : OnActivityEnable {
                            override fun callback() {
                                AbScreenUtils.showToast(activity, "登录过期，请退出后重新登录！")
                                MemberCenterActivity.instance?.loadingDialog?.dismiss()
                                MemberCenterActivity.instance?.binding?.multipleStatusView?.showNoNetwork()
                            }
                        })
                }

                // Only hides the loading dialog and shows a toast; the selection fields are kept,
                // so the user can press the button again.
                override fun onFail() {
                    Global.whenActivityEnable(
                        this@SVIPItemFragment,
                        activity,
                        true,
                        object : OnActivityEnable {
                            override fun callback() {
                                AbScreenUtils.showToast(activity, "网络异常，请检查网络后重试！")
                                MemberCenterActivity.instance?.loadingDialog?.dismiss()
                            }
                        })
                }
            })
    }

    private fun showUpgradeMonthExplainDialog() {
        // Dismisses a dialog that is already open, then shows the same instance again, so at most
        // one explanation dialog exists.
        if (upgradeDialog != null) {
            upgradeDialog!!.dismiss()
        }
        // Created on the first tap with the transparent background style and kept for later taps.
        if (upgradeDialog == null) {
            upgradeDialog =
                UpgradeMonthExplainDialog(requireActivity(), R.style.TrasnsparentBgDialog)
        }
        upgradeDialog!!.show()
    }
}
