/*
 * Shows a member center with two tabs, regular VIP at position 0 and super VIP at position 1, each
 * backed by a fragment in a ViewPager. On every resume it fetches the user's VIP state through
 * HttpUtils and stores it with NewPersonFragment.saveVIPInfo. It then switches the
 * MultipleStatusView between loading, content, error and no-network. Tab clicks, page scrolls and
 * the first SetTabEvent all go through changeTab, which records the tab, restyles the header and
 * sets the bottom button text from Global.user_vip_state. The bottom button hands the purchase to
 * the current tab's fragment. The static instance, Global.isInMemberCenterPage and the EventBus
 * registration are all set in onCreate and cleared in onDestroy.
 */
package com.welrirel.qingsu.vip.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.adapter.MainActivityPagerAdapter
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.databinding.ActivityMemberCenterBinding
import com.welrirel.qingsu.events.PaySuccessEvent
import com.welrirel.qingsu.events.SetTabEvent
import com.welrirel.qingsu.events.UpdateUIEvent
import com.welrirel.qingsu.fragment.NewPersonFragment
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.DeviceObject
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.StatusBarUtils
import com.welrirel.qingsu.vip.bean.GetUserVIPStateBean
import com.welrirel.qingsu.vip.fragment.SVIPItemFragment
import com.welrirel.qingsu.vip.fragment.VIPItemFragment
import com.superera.SupereraAnalysisSDK
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberCenterActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var binding: ActivityMemberCenterBinding

    /**
     * Index order matters: position 0 must be the VIP fragment and 1 the SVIP fragment, because
     * changeTab and onClick treat positions that way.
     */
    var fragmentList: MutableList<Fragment> = ArrayList()
    lateinit var vipItemFragment: VIPItemFragment
    lateinit var svipItemFragment: SVIPItemFragment
    /**
     * Written only by changeTab; setPageinfo and the bottom-button click read it to choose the
     * hint text and the fragment that acts.
     */
    var currentTabPosition: Int = 0
    /**
     * Counts handled SetTabEvents; it is never reset, so only a new activity instance will react
     * to another one.
     */
    var i: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here and cleared in onDestroy, so companion instance is non-null from this
        // activity's onCreate until its onDestroy; a second instance overwrites it.
        instance = this
        Global.isInMemberCenterPage = 1
        // The cast is required because setContentView is called with the generic ViewDataBinding
        // type; binding must be assigned before the following steps, since they all read it.
        binding =
            DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_member_center) as ActivityMemberCenterBinding
        StatusBarUtils.setImmersiveStatusBar(this)
        registerEventBus()
        getIntentInfo()
        setTitleInfo()
        setViewsOnClick()
        // This creates vipItemFragment and svipItemFragment; changeTab and onClick use these
        // lateinit fields, so no tab change may run before this call.
        initViewPager()
        initMultipleStatusView()
    }

    private fun initMultipleStatusView() {
        binding.multipleStatusView
            .setOnRetryClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (!Global.isFastClick(500)) {
                        when (view.id) {
                            // Error retry simply repeats the fetch, while the no-network view is
                            // shown on expired login, so its retry opens LoginActivity instead.
                            R.id.error_retry_view -> {
                                getUserVIPState()
                            }

                            R.id.no_network_retry_view -> {
                                LoginActivity.launch(
                                    this@MemberCenterActivity,
                                    false,
                                    false,
                                    true,
                                    "EditInfoActivity"
                                )
                            }
                        }
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // The anonymous HashMap subclass fills its parameters in an init block.
        SupereraAnalysisSDK.logCustomEvent("page_view", object : HashMap<String?, String?>() {
            init {
                put("page_name", "会员中心")
            }
        })
        Log.i("Superera_Log_new", "page_view-----会员中心页面页面到达-----")

        // Refetching on every resume refreshes the state after returning from another screen such
        // as login.
        getUserVIPState()
    }

    fun getUserVIPState() {
        // Loading stays visible until one of the three callbacks below switches the view to
        // content, error or no-network.
        binding.multipleStatusView.showLoading()
        HttpUtils.getUserVIPState(object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any) {
                // Each UI update runs inside a Global.whenActivityEnable callback instead of
                // directly in the HTTP callback.
                Global.whenActivityEnable(
                    null,
                    this@MemberCenterActivity,
                    false,
                    object : OnActivityEnable {
                        override fun callback() {
                            // The success payload is cast unchecked; any other type throws
                            // ClassCastException.
                            val bean = data as GetUserVIPStateBean
                            NewPersonFragment.saveVIPInfo(bean)
                            // Runs after saveVIPInfo, so the hint reads Global.user_vip_state
                            // after that call.
                            setPageinfo()
                            binding.multipleStatusView.showContent()
                            // Posted sticky, so subscribers that register later still receive the
                            // latest UpdateUIEvent.
                            EventBus.getDefault().postSticky(UpdateUIEvent())
                        }
                    })
            }

            override fun onLoginExpired() {
                Global.whenActivityEnable(
                    null,
                    this@MemberCenterActivity,
                    false,
                    object : OnActivityEnable {
                        override fun callback() {
                            // Clears the user's data and VIP info, then shows the no-network view,
                            // whose retry leads to login.
                            Global.clearUserData(this@MemberCenterActivity)
                            NewPersonFragment.saveVIPInfo(null)
                            binding.multipleStatusView.showNoNetwork()
                        }
                    })
            }

            override fun onFail() {
                Global.whenActivityEnable(
                    null,
                    this@MemberCenterActivity,
                    false,
                    object : OnActivityEnable {
                        override fun callback() {
                            NewPersonFragment.saveVIPInfo(null)
                            binding.multipleStatusView.showError()
                        }
                    })
            }
        })
    }

    private fun setTitleInfo() {
        // Branding follows the package name; any package other than the one compared here gets the
        // second title.
        if (DeviceObject.getInstance().package_name == "com.welrirel.qingsu") {
            binding!!.tvTitle.text = "准准倾诉会员中心"
        } else {
            binding!!.tvTitle.text = "最塔罗会员中心"
        }
        // Falls back to "用户" plus the user id when the name is null, e.g. id 42 gives "用户42"; an
        // empty name is shown as is.
        binding!!.tvUsername.text =
            if (Global.USER_NAME == null) "用户" + Global.USER_ID else Global.USER_NAME
    }

    fun setPageinfo() {
        // Only state 0 depends on the tab; states 1 and 2 ignore it, and any other value leaves
        // the hint unchanged.
        when (Global.user_vip_state) {
            0 -> if (currentTabPosition == 0) {
                binding!!.tvUserVipHint.text = "暂未开通会员"
            } else {
                binding!!.tvUserVipHint.text = "暂未开通超级会员"
            }

            1 -> binding!!.tvUserVipHint.text = "会员VIP"
            2 -> binding!!.tvUserVipHint.text = "超级会员VIP"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Global.isInMemberCenterPage = 0
        instance = null
        // Dismissing the dialog here keeps it from outliving the activity window.
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        unregisterEventBus()
    }

    private fun setViewsOnClick() {
        binding.llVipTab.setOnClickListener(this)
        binding.llSvipTab.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.btnBottom.setOnClickListener(this)
    }

    private fun initViewPager() {
        vipItemFragment = VIPItemFragment()
        svipItemFragment = SVIPItemFragment()
        fragmentList.add(vipItemFragment)
        fragmentList.add(svipItemFragment)
        binding.viewPager.adapter = MainActivityPagerAdapter(supportFragmentManager, fragmentList)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Retabs on every scroll callback, not on selection. position is the page at the left
            // edge, so dragging from page 0 toward 1 keeps calling changeTab(0) until page 1
            // settles. onPageSelected is therefore left empty.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPx: Int) {
                changeTab(position)
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Reached only from the first SetTabEvent; it always opens the super VIP tab, whatever the
     * logged state is.
     */
    private fun setInitTab() {
        Log.i(TAG, "---user_vip_state---" + Global.user_vip_state)
        binding.viewPager.currentItem = 1
        changeTab(1)
    }

    /**
     * currentTabPosition is set first because setPageinfo reads it, and the button text is set
     * last after the restyle. A position other than 0 or 1 updates only the text.
     */
    fun changeTab(position: Int) {
        currentTabPosition = position
        setPageinfo()
        when (position) {
            0 -> {
                binding.vipLine.visibility = View.VISIBLE
                binding.svipLine.visibility = View.GONE
                binding.rlUserBg.setBackgroundResource(R.drawable.shape_member_center_red_title_info_bg)
                binding.ivUserBg.setImageResource(R.drawable.vip_title)
                binding.tvUsername.setTextColor(Color.parseColor("#F64445"))
                binding.tvUserVipHint.setTextColor(Color.parseColor("#F64445"))
                if (DeviceObject.getInstance().package_name == "com.welrirel.qingsu") {
                    binding.tvPriorityTitle.text = "准准倾诉星座VIP会员"
                } else {
                    binding.tvPriorityTitle.text = "最塔罗星座VIP会员"
                }
                binding.rlZerobuy.visibility = View.GONE
                binding.llVipPrivilege.visibility = View.VISIBLE
                binding.rlSvipPrivilege.visibility = View.GONE
                binding.ivPriorityTitleLine.setImageResource(R.drawable.viptitle_di)
                binding.ivLongPic.setImageResource(R.drawable.vip_longpic)
                binding.btnBottom.setBackgroundResource(R.drawable.ljkt_vip)
            }

            1 -> {
                binding.vipLine.visibility = View.GONE
                binding.svipLine.visibility = View.VISIBLE
                binding.rlUserBg.setBackgroundResource(R.drawable.shape_member_center_yellow_title_info_bg)
                binding.ivUserBg.setImageResource(R.drawable.svip_title)
                binding.tvUsername.setTextColor(Color.parseColor("#684407"))
                binding.tvUserVipHint.setTextColor(Color.parseColor("#684407"))
                if (DeviceObject.getInstance().package_name == "com.welrirel.qingsu") {
                    binding.tvPriorityTitle.text = "准准倾诉星座超级VIP会员"
                } else {
                    binding.tvPriorityTitle.text = "最塔罗星座超级VIP会员"
                }
                binding.rlZerobuy.visibility = View.VISIBLE
                binding.llVipPrivilege.visibility = View.GONE
                binding.rlSvipPrivilege.visibility = View.VISIBLE
                binding.ivPriorityTitleLine.setImageResource(R.drawable.sviptitle_di)
                binding.ivLongPic.setImageResource(R.drawable.svip_longpic)
                binding.btnBottom.setBackgroundResource(R.drawable.ljkt_svip)
            }
        }
        setBottomButtonHint(position)
    }

    /**
     * The text depends on both the VIP state and the tab. State 0 always shows "open". State 1
     * shows "renew" on tab 0. State 2 on tab 0 shows "renew" only while the VIP time has not
     * expired. On tab 1, "upgrade" wins whenever upgrade_month > 0 and the SVIP fragment has its
     * upgrade item selected; otherwise state 1 shows "open" and state 2 shows "renew".
     */
    private fun setBottomButtonHint(position: Int) {
        when (Global.user_vip_state) {
            0 -> binding.btnBottom.text = "立即开通"
            1 -> {
                if (position == 0) {
                    binding.btnBottom.text = "立即续费"
                } else {
                    if (Global.upgrade_month > 0) {
                        if (svipItemFragment.isUpgradeItem) {
                            binding.btnBottom.text = "立即升级"
                            // Returning early stops the fallback text below from overwriting
                            // "立即升级".
                            return
                        }
                    }
                    binding.btnBottom.text = "立即开通"
                }
            }
            2 -> {
                if (position == 0) {
                    // vip_expired_time is in seconds and is multiplied into milliseconds for the
                    // comparison, e.g. 100 becomes 100000 and is then compared with the current
                    // millisecond time.
                    if (Global.vip_expired_time 
                        .toLong() * 1000 > DateUtils.getCurrentTimeMill()
                    ) {
                        binding.btnBottom.text = "立即续费"
                    } else {
                        binding.btnBottom.text = "立即开通"
                    }
                } else {
                    if (Global.upgrade_month > 0) {
                        if (svipItemFragment.isUpgradeItem) {
                            binding.btnBottom.text = "立即升级"
                            return
                        }
                    }
                    binding.btnBottom.text = "立即续费"
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SetTabEvent) {
        if (i == 0) { // 只处理第一次事件
            i++
            setInitTab()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PaySuccessEvent) {
        // A completed payment triggers a refetch, so the hint and the button text follow the new
        // state.
        getUserVIPState()
    }

    private fun registerEventBus() {
        // The check avoids registering twice, which EventBus rejects with an exception.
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
     * At most one loading dialog is kept; showloadingDialog dismisses the previous one before
     * replacing it, and onDestroy dismisses the last one.
     */
    var loadingDialog: AlertDialog? = null
    fun showloadingDialog(activity: Activity?) {
        val view =
            LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null)
        if (loadingDialog != null) loadingDialog!!.dismiss()
        // activity must be non-null, or the !! throws here.
        loadingDialog = AlertDialog.Builder(activity!!).setView(view).create()
        view.findViewById<MultipleStatusView>(R.id.multiple_status_view)
            .showLoading()
        if (loadingDialog != null) loadingDialog!!.setCancelable(false)
        if (loadingDialog != null) loadingDialog!!.setCanceledOnTouchOutside(false)
        if (loadingDialog != null) loadingDialog!!.show()
        // Applied after show(), once the dialog window exists.
        AskQuestionsActivity.setCustomAttribute(loadingDialog, activity)
    }

    override fun onClick(v: View?) {
        // A click that Global.isFastClick(600) flags is dropped before any branch runs.
        if (Global.isFastClick(600)) return
        // Only the four views registered in setViewsOnClick reach here, so v is never null in
        // practice.
        if (v!! == binding.llVipTab) {
            binding.viewPager.currentItem = 0
            changeTab(0)
        } else if (v == binding.llSvipTab) {
            binding.viewPager.currentItem = 1
            changeTab(1)
        } else if (v == binding.ivBack) {
            finish()
        } else if (v == binding.btnBottom) {
            // Logs an analytics event for the current tab, then creates the order through that
            // tab's fragment: vipCreateOrder for VIP and clickButton for SVIP.
            when (currentTabPosition) {
                0 -> {
                    SupereraAnalysisSDK.logCustomEvent(
                        "click_button",
                        object : HashMap<String?, String?>() {
                            init {
                                put("page_name", "会员中心-普通会员tab")
                                put("button_name", "立即开通按钮")
                            }
                        })
                    Log.i("Superera_Log_new", "click_button-----普通会员立即开通按钮点击-----")
                    vipItemFragment.vipCreateOrder()
                }

                1 -> {
                    SupereraAnalysisSDK.logCustomEvent(
                        "click_button",
                        object : HashMap<String?, String?>() {
                            init {
                                put("page_name", "会员中心-超级会员tab")
                                put("button_name", "立即开通按钮")
                            }
                        })
                    Log.i("Superera_Log_new", "click_button-----超级会员立即开通按钮点击-----")
                    svipItemFragment.clickButton()
                }
            }
        }
    }

    private fun getIntentInfo() {
    }

    companion object {
        var TAG: String = "MemberCenterActivity"
        var instance: MemberCenterActivity? = null

        var USER_VIP_STATE: String = "USER_VIP_STATE"

        /**
         * With a null context the intent is built but nothing is started, because of the safe
         * call.
         */
        fun launch(context: Context?) {
            val intent = Intent(context, MemberCenterActivity::class.java)
            context?.startActivity(intent)
        }
    }
}
