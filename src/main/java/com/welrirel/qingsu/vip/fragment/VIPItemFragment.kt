/*
 * Lists the regular membership plans, lets the user pick one and runs its purchase. A sticky
 * UpdateUIEvent triggers initVIPItemData, which rebuilds the list from SplashActivity's pay item
 * group 10, preselects the first plan into item_id and pay_num, and labels the bottom buttons from
 * the user's VIP state. Tapping a plan updates item_id and pay_num. Tapping the bottom button
 * creates a server order for item_id and opens the pay dialog with the returned parameters and
 * pay_num. Every network and payment callback routes its UI work through
 * Global.whenActivityEnable, and EventBus registration spans onCreateView to onDestroyView.
 */
package com.welrirel.qingsu.vip.fragment

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.SplashActivity
import com.welrirel.qingsu.bean.PayHistoryOrderBean
import com.welrirel.qingsu.bean.PayItemListBean
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.databinding.FragmentVipItemBinding
import com.welrirel.qingsu.events.PaySuccessEvent
import com.welrirel.qingsu.events.SetTabEvent
import com.welrirel.qingsu.events.UpdateUIEvent
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.NumberUtils
import com.welrirel.qingsu.vip.activity.MemberCenterActivity
import com.welrirel.qingsu.vip.adapter.VIPItemAdapter
import com.welrirel.qingsu.vip.bean.VIPItemBean
import com.superera.SupereraAnalysisSDK
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 普通会员列表fragment
 */
class VIPItemFragment : Fragment(), View.OnClickListener {
    lateinit var rootView: View
    lateinit var binding: FragmentVipItemBinding
    /**
     * The adapter is built over this same list object in initRecyclerView, so initVIPItemData
     * refills it in place with clear and addAll and then calls notifyDataSetChanged instead of
     * assigning a new list.
     */
    var vipItemList: MutableList<VIPItemBean> = ArrayList()
    var adapter: VIPItemAdapter? = null
    /**
     * Id of the plan the next order is created for; it stays 0 until initVIPItemData runs or a
     * plan is tapped.
     */
    var item_id = 0
    /**
     * Price handed to the pay dialog, kept as gross divided by 100, so a gross of 2990 gives 29.9.
     */
    var pay_num = 0.0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vip_item, container, false)
        rootView = binding.root
        // The adapter and layout manager are set up before registerEventBus, because a sticky
        // UpdateUIEvent can be delivered during registration and initVIPItemData then needs the
        // adapter to exist.
        initRecyclerView()
        setViewsOnClick()
        registerEventBus()
        return rootView
    }

    private fun setViewsOnClick() {
        binding.btnBottom.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // When Global.isFastClick(500) reports a rapid repeat tap, the click is dropped so a
        // second order request does not start.
        if (Global.isFastClick(500)) {
            return
        }
        when (v?.id) {
            R.id.btn_bottom -> {
                // Analytics parameters are filled in an anonymous HashMap init block and logged as
                // a click_button event before the order is created.
                val params: MutableMap<String, String> = object : HashMap<String, String>() {
                    init {
                        put("page_name", "会员中心-普通会员tab")
                        put("button_name", "立即开通按钮")
                    }
                }
                SupereraAnalysisSDK.logCustomEvent("click_button", params)
                Log.i("Superera_Log_new", "click_button-----普通会员立即开通按钮点击-----")
                vipCreateOrder()
            }
        }
    }

    fun vipCreateOrder() {
        // The loading dialog shown here is dismissed in each HttpCallback path below (onSuccess,
        // onLoginExpired, onFail) when MemberCenterActivity.instance is not null.
        MemberCenterActivity.instance?.showloadingDialog(activity)

        SplashActivity.getAppPayItemListData()
        // Only item_id varies between calls; the remaining request arguments are fixed at two
        // empty strings, 0 and false.
        HttpUtils.vipCreateOrder(
            activity, item_id,
            "", "", 0, false, object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    Global.whenActivityEnable(
                        this@VIPItemFragment,
                        this@VIPItemFragment.activity,
                        true,
                        object : OnActivityEnable {
                            override fun callback() {
                                val instance = MemberCenterActivity.instance
                                if (instance != null) {
                                    val loadingDialog = instance.loadingDialog
                                    loadingDialog?.dismiss()
                                }
                                // The success payload is cast unchecked, so any other type throws
                                // ClassCastException here.
                                val bean = data as PayHistoryOrderBean
                                val params: HashMap<String, String> = HashMap()
                                // The pay dialog is given the label "VIP" under item_id, not the
                                // numeric item_id used for the order.
                                params["item_id"] = "VIP"
                                //拉起支付弹窗
                                Pay.openPayDialog(this@VIPItemFragment.activity as Activity?,
                                    binding.llRoot,
                                    true,
                                    params,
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
                                        override fun onPaySuccess() {
                                            Global.whenActivityEnable(
                                                this@VIPItemFragment,
                                                this@VIPItemFragment.activity,
                                                true,
                                                object : OnActivityEnable {
                                                    override fun callback() {
                                                        AbScreenUtils.showToast(this@VIPItemFragment.activity,
                                                            "支付成功！")
                                                        // PaySuccessEvent is posted after the toast so other
                                                        // subscribers can react to the completed purchase.
                                                        EventBus.getDefault()
                                                            .post(PaySuccessEvent())
                                                    }
                                                })
                                        }

                                        override fun onPayFail() {
                                            Global.whenActivityEnable(
                                                this@VIPItemFragment,
                                                this@VIPItemFragment.activity,
                                                true,
                                                object : OnActivityEnable {
                                                    override fun callback() {
                                                        // If the direct pay popup is still open, its
                                                        // multiple_status_view is switched back to its
                                                        // content state before the failure toast.
                                                        if (DirectPayPopupWindow.instance.isShowing) {
                                                            val popView =
                                                                DirectPayPopupWindow.instance.contentView
                                                            val multipleStatusView: MultipleStatusView =
                                                                popView.findViewById(R.id.multiple_status_view)
                                                            multipleStatusView.showContent()
                                                        }
                                                        AbScreenUtils.showToast(this@VIPItemFragment.activity,
                                                            "支付失败！")
                                                    }
                                                })
                                        }

                                        override fun onPayCancel() {
                                            Global.whenActivityEnable(
                                                this@VIPItemFragment,
                                                this@VIPItemFragment.activity,
                                                true,
                                                object : OnActivityEnable {
                                                    override fun callback() {
                                                        // Same popup reset as in onPayFail, followed by a
                                                        // cancel toast.
                                                        if (DirectPayPopupWindow.instance.isShowing) {
                                                            val popView =
                                                                DirectPayPopupWindow.instance.contentView
                                                            val multipleStatusView: MultipleStatusView =
                                                                popView.findViewById(R.id.multiple_status_view)
                                                            multipleStatusView.showContent()
                                                        }
                                                        AbScreenUtils.showToast(this@VIPItemFragment.activity,
                                                            "支付取消！")
                                                    }
                                                })
                                        }

                                        override fun onLoginExpired() {
                                            Global.whenActivityEnable(
                                                this@VIPItemFragment,
                                                this@VIPItemFragment.activity,
                                                true,
                                                object : OnActivityEnable {
                                                    override fun callback() {
                                                        if (DirectPayPopupWindow.instance.isShowing) {
                                                            val popView =
                                                                DirectPayPopupWindow.instance.contentView
                                                            val multipleStatusView: MultipleStatusView =
                                                                popView.findViewById(R.id.multiple_status_view)
                                                            multipleStatusView.showContent()
                                                        }
                                                        // User data is cleared before the login dialog
                                                        // opens, so the login flow starts without the
                                                        // expired session's data.
                                                        Global.clearUserData(this@VIPItemFragment.activity)
                                                        Global.goToLoginDialog(this@VIPItemFragment.activity)
                                                    }
                                                })
                                        }

                                        override fun onBack() {
                                            Global.whenActivityEnable(
                                                this@VIPItemFragment,
                                                this@VIPItemFragment.activity,
                                                true,
                                                object : OnActivityEnable {
                                                    // Returning from the pay dialog needs no UI change
                                                    // here.
                                                    override fun callback() {}
                                                })
                                        }
                                    })
                            }
                        })
                }

                // An expired login while creating the order also puts the activity's status view
                // into its no-network state and dismisses the loading dialog.
                override fun onLoginExpired() {
                    Global.whenActivityEnable(
                        this@VIPItemFragment,
                        this@VIPItemFragment.activity,
                        true,
                        object : OnActivityEnable {
                            override fun callback() {
                                AbScreenUtils.showToast(this@VIPItemFragment.activity,
                                    "登录过期，请退出后重新登录！")
                                val instance = MemberCenterActivity.instance
                                if (instance != null) {
                                    val binding = instance.binding
                                    binding?.multipleStatusView?.showNoNetwork()
                                    instance.loadingDialog?.dismiss()
                                }
                            }
                        })
                }

                // A failed order request only shows a network toast and dismisses the loading
                // dialog; the selection is kept for a retry.
                override fun onFail() {
                    Global.whenActivityEnable(
                        this@VIPItemFragment,
                        this@VIPItemFragment.activity,
                        true,
                        object : OnActivityEnable {
                            override fun callback() {
                                AbScreenUtils.showToast(this@VIPItemFragment.activity,
                                    "网络异常，请检查网络后重试！")
                                val instance = MemberCenterActivity.instance
                                if (instance != null) {
                                    val loadingDialog = instance.loadingDialog
                                    loadingDialog?.dismiss()
                                }
                            }
                        })
                }
            })
    }

    private fun initVIPItemData() {
        vipItemList.clear()
        val tempList:ArrayList<VIPItemBean> = ArrayList()
        // Group 10 of the cached pay item list supplies the plans; each item's id, gross and
        // original_gross are parsed from text below.
        val itemList: ArrayList<PayItemListBean.DataBean.ItemsBean> =
            SplashActivity.getPayInfoItemList(
                SplashActivity.payItemListBean,
                10
            )
        // The first plan is preselected; itemList must hold at least one entry or this index
        // throws IndexOutOfBoundsException.
        item_id = itemList[0].id.toInt()
        pay_num = itemList[0].gross.toDouble() / 100
        for (i in itemList.indices) {
            val bean = VIPItemBean()
            bean.id = itemList[i].id.toInt()
            // The discount is derived from the current and original prices as integers, before
            // either is divided by 100.
            bean.discount = NumberUtils.getDiscount(
                itemList[i].gross.toInt(),
                itemList[i].original_gross.toInt()
            )
            bean.gross = (itemList[i].gross.toDouble() / 100).toString()
            bean.voice_num = itemList[i].voice_num.toString()
            tempList.add(bean)
        }
        vipItemList.addAll(tempList)
        // Exactly three plans get a grid whose span equals the list size, giving one row of three;
        // any other count uses the regular layout manager.
        if (tempList.size == 3) {
            binding.recycleVip.layoutManager =
                SVIPItemFragment.getGridLayoutManager(requireActivity(), vipItemList.size)
        } else {
            binding.recycleVip.layoutManager =
                SVIPItemFragment.getRegularLayoutManager(requireActivity())
        }
        // After the refresh, position 0 is marked selected to match the item_id and pay_num taken
        // from itemList[0] above.
        adapter?.notifyDataSetChanged()
        adapter?.setSelectedItem(0)
        // The label depends on Global.user_vip_state: 0 gives "open now", 1 gives "renew now", 2
        // checks the expiry time, and any other value leaves the text unchanged. The host is cast
        // to MemberCenterActivity, and its own bottom button is mirrored only while its tab 0 is
        // selected.
        when (Global.user_vip_state) {
            0 -> {
                binding.btnBottom.text = "立即开通"
                if ((activity as MemberCenterActivity).currentTabPosition == 0){
                    (activity as MemberCenterActivity).binding.btnBottom.text = "立即开通"
                }
            }
            1 -> {
                binding.btnBottom.text = "立即续费"
                if ((activity as MemberCenterActivity).currentTabPosition == 0){
                    (activity as MemberCenterActivity).binding.btnBottom.text = "立即续费"
                }
            }
            2 -> {
                // The expiry value is multiplied by 1000 before comparing with the current time in
                // milliseconds, so 1,000,000 becomes 1,000,000,000; an expiry still in the future
                // counts as a renewal.
                if (Global.vip_expired_time.toLong() * 1000 > DateUtils.getCurrentTimeMill()) {
                    binding.btnBottom.text = "立即续费"
                    if ((activity as MemberCenterActivity).currentTabPosition == 0){
                        (activity as MemberCenterActivity).binding.btnBottom.text = "立即续费"
                    }
                } else {
                    binding.btnBottom.text = "立即开通"
                    if ((activity as MemberCenterActivity).currentTabPosition == 0){
                        (activity as MemberCenterActivity).binding.btnBottom.text = "立即开通"
                    }
                }
            }
        }
    }

    private fun initRecyclerView() {
        // The grid starts with a span of 1 and is replaced once initVIPItemData knows the plan
        // count.
        binding.recycleVip.layoutManager =
            SVIPItemFragment.getGridLayoutManager(requireActivity(), 1)
        adapter = VIPItemAdapter(vipItemList, requireActivity())
        adapter?.onClickItemListener = object : VIPItemAdapter.OnClickItemListener {
            override fun on_click(position: Int, item: VIPItemBean) {
                // Taps on plans have a shorter 200 ms repeat guard than the 500 ms on the bottom
                // button.
                if (Global.isFastClick(200)) {
                    return
                }
                item_id = item.id
                // pay_num is read back from the display string written in initVIPItemData, so the
                // two stay in the same unit.
                pay_num = item.gross.toDouble()
                adapter?.setSelectedItem(position)
            }
        }
        binding.recycleVip.adapter = adapter
    }

    /**
     * Being sticky, the subscriber still receives the last UpdateUIEvent posted before
     * registration, and ThreadMode.MAIN keeps the view updates on the main thread. After the
     * rebuild a SetTabEvent is posted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateUIEvent) {
        Log.i("onEvent", "---receive---UpdateUIEvent---")
        initVIPItemData()
        EventBus.getDefault().post(SetTabEvent())
    }

    private fun registerEventBus() {
        // The isRegistered check is needed because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Unregistering here pairs with registration in onCreateView, so events stop reaching a
     * destroyed view's binding and a recreated view registers again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus()
    }

}
