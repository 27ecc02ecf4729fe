/*
 * Builds the personal "mine" tab: it shows the user's avatar, name, star sign and VIP state, a
 * preview of the experts the user follows, and entry points to the order, record, coupon, coin,
 * report and settings screens. Each resume refreshes the user query, the header, the follow list
 * and the VIP state in that order, reading most values from fields on Global. Network replies come
 * back through HttpUtils.HttpCallback objects and are moved to the UI thread before views are
 * touched. A shared in-flight flag keeps follow-list requests from overlapping, and VIP results
 * are written back into Global through saveVIPInfo.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.EditInfoActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.MyAdvisoryOrderActivity
import com.welrirel.qingsu.activity.MyFollowExpertListActivity
import com.welrirel.qingsu.activity.MyReportActivity
import com.welrirel.qingsu.activity.QuestionnaireActivity
import com.welrirel.qingsu.activity.SettingActivity
import com.welrirel.qingsu.activity.voice.VoiceChatRecordActivity
import com.welrirel.qingsu.adapter.MyFollowExpertListPersonFragmentAdapter
import com.welrirel.qingsu.bean.ConstellationBean
import com.welrirel.qingsu.bean.GetFollowExpertListBeanResp
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.DeviceObject
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import com.welrirel.qingsu.vip.activity.AskCouponsActivity
import com.welrirel.qingsu.vip.activity.MemberCenterActivity
import com.welrirel.qingsu.vip.activity.NewRechargeStarCoinActivity
import com.welrirel.qingsu.vip.bean.GetUserVIPStateBean
import com.superera.SupereraAnalysisSDK

import kotlinx.android.synthetic.main.fragment_new_person.*

import java.text.DecimalFormat

class NewPersonFragment : Fragment(), View.OnClickListener {
    /**
     * In-flight flag for getFollowExpertList: 0 lets a request start, 1 blocks new ones, and each
     * callback path sets it back to 0, including the catch blocks.
     */
    private var STATE_GET_FOLLOW_EXPERT_LIST = 0
    var constellation: String? = null
    private var followExpertListPersonFragmentAdapter: MyFollowExpertListPersonFragmentAdapter? = null
    var qfriendResource = 0
    private var rootView: View? = null
    private val TAG = NewPersonFragment::class.java.simpleName
    /**
     * Cutoff day per month, indexed by month minus one; a birthday before the cutoff belongs to
     * the sign at the same index in constellArr, otherwise to the next one.
     */
    private val dayArr = intArrayOf(20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22)
    /**
     * Holds 13 names, so that constellArr[month] stays in range for month 12 in
     * getConstellationByBirthDay; the first 12 entries line up index by index with qfriendArr.
     */
    var constellArr = arrayOf(
        "摩羯座",
        "水瓶座",
        "双鱼座",
        "白羊座",
        "金牛座",
        "双子座",
        "巨蟹座",
        "狮子座",
        "处女座",
        "天秤座",
        "天蝎座",
        "射手座",
        "魔羯座"
    )
    /**
     * Drawable per sign, in the same order as the first 12 entries of constellArr;
     * requestPersonInfo picks from it with the index at which the server's qFriend name matched.
     */
    val qfriendArr = intArrayOf(
        R.drawable.xing10,
        R.drawable.xing11,
        R.drawable.xing12,
        R.drawable.xing01,
        R.drawable.xing02,
        R.drawable.xing03,
        R.drawable.xing04,
        R.drawable.xing05,
        R.drawable.xing06,
        R.drawable.xing07,
        R.drawable.xing08,
        R.drawable.xing09
    )
    /**
     * Backing list handed to the follow adapter by reference, so getFollowExpertList must change
     * this same instance and then notify the adapter.
     */
    private val myFollowExpertList: ArrayList<GetFollowExpertListBeanResp.DataBean> =
        ArrayList<GetFollowExpertListBeanResp.DataBean>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_new_person, container, false)
        return rootView
    }

    /**
     * setClick and the recycler setup need the synthetic view references, so they run here, once
     * the view exists, and before onResume first calls getFollowExpertList, which dereferences the
     * adapter with !!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClick()
        initFollowExpertListRecyclerView()
    }

    /**
     * Fills the header from given values and always hides the apply entry; requestPersonInfo calls
     * it after both a successful and a failed sign lookup.
     */
    fun setBaseInfo(name: String, constellation: String) {
        tv_name.setText(name)
        tv_constellation.setText(constellation)
        rl_apply_tarotist.setVisibility(View.GONE)
    }

    private fun setClick() {
        my_ask_order.setOnClickListener(this)
        my_voice_record.setOnClickListener(this)
        iv_setting.setOnClickListener(this)
        rl_apply_tarotist.setOnClickListener(this)
        rl_contact_us.setOnClickListener(this)
        my_star_coin.setOnClickListener(this)
        tv_checkAllFollowExpert.setOnClickListener(this)
        iv_edit_info.setOnClickListener(this)
        tv_name.setOnClickListener(this)
        rl_vip_area.setOnClickListener(this)
        my_ask_coupon.setOnClickListener(this)
        my_report.setOnClickListener(this)
    }

    /**
     * Clicks for which Global.isFastClick(1000) returns true are dropped before dispatch. Most
     * targets check Global.isLogin first and open LoginActivity with the same three flags when
     * logged out; settings, the full follow list, contact and apply open without that check, and
     * tapping the name only ever opens login.
     */
    override fun onClick(v: View?) {
        if (Global.isFastClick(1000)) {
            return
        }
        if (v === iv_setting) {
            SettingActivity.launch(activity)
        } else if (v === my_ask_order) {
            if (!Global.isLogin(activity)) {
                LoginActivity.launch(activity, false, false, true)
            } else {
                MyAdvisoryOrderActivity.launch(activity)
            }
        } else if (v === my_voice_record) {
            if (!Global.isLogin(activity)) {
                LoginActivity.launch(activity, false, false, true)
            } else {
                VoiceChatRecordActivity.launch(requireActivity())
            }
        } else if (v === my_ask_coupon) {
            if (!Global.isLogin(activity)) {
                LoginActivity.launch(activity, false, false, true)
            } else {
                AskCouponsActivity.launch(requireActivity())
            }
        } else if (v === my_star_coin) {
            if (!Global.isLogin(activity)) {
                LoginActivity.launch(activity, false, false, true)
            } else {
                NewRechargeStarCoinActivity.launch(requireActivity(), false)
            }
        } else if (v === tv_name) {
            if (!Global.isLogin(activity)) {
                LoginActivity.launch(activity, false, false, true)
            }
        } else if (v === tv_checkAllFollowExpert) {
            MyFollowExpertListActivity.launch(requireActivity())
        } else if (v === iv_edit_info) {
            if (!Global.isLogin(activity)) {
                LoginActivity.launch(activity, false, false, true)
            } else {
                EditInfoActivity.launch(requireActivity())
            }
        } else if (v === my_report) {
            if (!Global.isLogin(activity)) {
                LoginActivity.launch(activity, false, false, true)
            } else {
                MyReportActivity.launch(context)
            }
        } else if (v === rl_contact_us) {
            QuestionnaireActivity.start(
                activity, "https://yzf.qq.com/xv/web/static/chat/index.html?sign" +
                        "=YOUR_CHAT_SIGN"
            )
        } else if (v === rl_apply_tarotist) {
            QuestionnaireActivity.start(activity, "http://apply-form.example/form")
        } else if (v === rl_vip_area) {
            if (!Global.isLogin(activity)) {
                LoginActivity.launch(activity, false, false, true)
            } else {
                // The VIP click is reported to the analytics SDK as a click_button event with page
                // and button names before the member centre opens.
                val map = HashMap<String, String>()
                map["page_name"] = "我的"
                map["button_name"] = "成为VIP按钮"
                SupereraAnalysisSDK.logCustomEvent("click_button", map)
                Log.i("Superera_Log_new", "click_button-----tab我的页面-会员中心按钮点击-----")
                MemberCenterActivity.launch(activity)
            }
        }
    }

    private fun initFollowExpertListRecyclerView() {
        // Four columns, matching the at most four experts that getFollowExpertList keeps.
        val layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        followExpertListPersonFragmentAdapter =
            MyFollowExpertListPersonFragmentAdapter(myFollowExpertList)
        followListRecyclerView.setLayoutManager(layoutManager)
        followListRecyclerView.setAdapter(followExpertListPersonFragmentAdapter)
        followListStatusView.showContent()
    }

    /**
     * Refreshes the header from Global. A non-empty avatar URL loads only when logged in;
     * otherwise, or when no URL exists, a male or female default is picked by Global.SEX == 1. The
     * name line shows the user name and star sign only when logged in with both birthday and name
     * set, falls back to the user id when either is empty, and shows a login prompt when logged
     * out.
     */
    fun showContent() {
        Log.i("-----showContent----", Global.SEX.toString())
        Log.i(TAG, "-----Global.BIRTHDAY----" + Global.BIRTHDAY)
        Log.i(TAG, "-----Global.USER_NAME----" + Global.USER_NAME)
        Log.i(TAG, "-----Global.USER_AVATAR----" + Global.USER_AVATAR)
        Log.i(TAG, "-----Global.SEX----" + Global.SEX.toString())
        Log.i(TAG, "-----Global.STAR_SIGN----" + Global.STAR_SIGN.toString())
        if (!TextUtils.isEmpty(Global.USER_AVATAR) && Global.isLogin(activity)) {
            // Memory cache skipped and disk cache off, so each call fetches the avatar URL again
            // instead of showing an earlier cached image.
            Glide.with(this).load(Global.USER_AVATAR)
                // 加载失败设置的图片
                .error(R.drawable.icon_astro_women)
                // 禁用内存缓存
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_avatar)
        } else {
            if (Global.SEX == 1) {
                iv_avatar.setImageResource(R.drawable.icon_astro_man)
            } else {
                iv_avatar.setImageResource(R.drawable.icon_astro_women)
            }
        }
        if (Global.isLogin(activity)) {
            iv_edit_info.setVisibility(View.VISIBLE)
            if (!TextUtils.isEmpty(Global.BIRTHDAY) && !TextUtils.isEmpty(Global.USER_NAME)) {
                Logger.i("birthday!=isEmpty()")
                tv_constellation.setVisibility(View.VISIBLE)
                tv_name.setText(Global.USER_NAME)
                tv_constellation.setText(Global.STAR_SIGN)
            } else {
                Logger.i("birthday.isEmpty()")
                tv_name.setText("用户" + Global.USER_ID)
                tv_constellation.setVisibility(View.GONE)
            }
        } else {
            iv_edit_info.setVisibility(View.GONE)
            tv_constellation.setVisibility(View.GONE)
            tv_name.setText("点击登录")
        }
    }

    /**
     * Copies the stored birthday month and day into Global, reads the stored star sign, then asks
     * the server for today's info for that sign. setBaseInfo is reached through constellation!!,
     * so a missing stored sign ends in a NullPointerException instead of a header update.
     */
    private fun requestPersonInfo() {
        Global.BIRTHDAY_MONTH =
            SPUtils.getInt(activity, Global.BIRTHDAY_MONTH_KEY, 0)
        Global.BIRTHDAY_DAY = SPUtils.getInt(activity, Global.BIRTHDAY_DAY_KEY, 0)
        constellation = SPUtils.getString(activity, Global.STAR_SIGN_KEY, null)
        Log.i(
            "Tarot-Android",
            "----------requestPersonInfo: -----获得的星座为-----$constellation-----"
        )
        HttpUtils.getConstellationInfo(
            constellation,
            "today",
            object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any) {
                    activity!!.runOnUiThread {
                        val constellationBase = data as ConstellationBean
                        // Scans indices 0 to 11 only, the range shared with qfriendArr; with no
                        // match, qfriendResource keeps its previous value.
                        for (j in 0 until constellArr.size - 1) {
                            if (constellationBase.qFriend == constellArr[j]) {
                                qfriendResource = qfriendArr[j]
                                break
                            }
                        }
                        activity!!.runOnUiThread {
                            setBaseInfo(
                                Global.USER_NAME,
                                constellation!!
                            )
                        }
                    }
                }

                override fun onLoginExpired() {
                    AbScreenUtils.showToast(context, "登录过期，请重新登录")
                }

                override fun onFail() {
                    activity!!.runOnUiThread {
                        setBaseInfo(
                            Global.USER_NAME,
                            constellation!!
                        )
                    }
                }
            })
    }

    /**
     * Expects month in 1..12; any other value throws ArrayIndexOutOfBoundsException. Example:
     * month 3, day 25 compares with dayArr[2] = 21; 25 is not below 21, so the result is
     * constellArr[3]. Month 3, day 10 gives constellArr[2]. Month 12, day 25 reaches the extra
     * 13th entry.
     */
    fun getConstellationByBirthDay(month: Int, day: Int): String? {
        return if (day < dayArr[month - 1]) constellArr[month - 1] else constellArr[month]
    }

    /**
     * Logged-out users get the empty state at once with no request; logged-in users start a
     * request only when no earlier one is still in flight.
     */
    private fun getFollowExpertList() {
        if (Global.isLogin(activity)) {
            if (STATE_GET_FOLLOW_EXPERT_LIST == 0) {
                STATE_GET_FOLLOW_EXPERT_LIST = 1
                HttpUtils.getFollowExpertList(activity, object : HttpUtils.HttpCallback {
                    override fun onSuccess(data: Any) {
                        try {
                            val getFollowExpertListBeanResp = data as GetFollowExpertListBeanResp
                            val allFollowExpertList = getFollowExpertListBeanResp.component2()
                            // An empty reply shows the empty state without clearing
                            // myFollowExpertList, so earlier items stay in the adapter.
                            if (allFollowExpertList.isEmpty()) {
                                followListStatusView.showEmpty()
                            } else {
                                myFollowExpertList.clear()
                                val list = ArrayList<GetFollowExpertListBeanResp.DataBean>()
                                // Keeps at most the first four experts: a reply with 7 copies
                                // indices 0 to 3, and a reply with 2 copies both.
                                if (allFollowExpertList.size >= 4) {
                                    for (i in 0..3) {
                                        list.add(allFollowExpertList[i])
                                    }
                                } else {
                                    for (i in allFollowExpertList.indices) {
                                        list.add(allFollowExpertList[i])
                                    }
                                }

                                myFollowExpertList.addAll(list)
                                followExpertListPersonFragmentAdapter!!.notifyDataSetChanged()
                                followListStatusView.showContent()
                            }
                            STATE_GET_FOLLOW_EXPERT_LIST = 0
                        } catch (e: Exception) {
                            Log.e(TAG, "getFollowExpertList onSuccess failed", e)
                            STATE_GET_FOLLOW_EXPERT_LIST = 0
                        }
                    }

                    // Expired login clears the stored user data before showing the toast and the
                    // empty state.
                    override fun onLoginExpired() {
                        try {
                            Global.clearUserData(activity)
                            Toast.makeText(
                                activity,
                                "登录过期，请重新登录！",
                                Toast.LENGTH_SHORT
                            ).show()
                            followListStatusView.showEmpty()
                            STATE_GET_FOLLOW_EXPERT_LIST = 0
                        } catch (e: Exception) {
                            STATE_GET_FOLLOW_EXPERT_LIST = 0
                        }
                    }

                    override fun onFail() {
                        try {
                            Toast.makeText(
                                activity,
                                "网络异常，请检查网络！",
                                Toast.LENGTH_SHORT
                            ).show()
                            followListStatusView.showEmpty()
                            STATE_GET_FOLLOW_EXPERT_LIST = 0
                        } catch (e: Exception) {
                            STATE_GET_FOLLOW_EXPERT_LIST = 0
                        }
                    }
                })
            }
        } else {
            followListStatusView.showEmpty()
        }
    }

    /**
     * On success only logs and converts the returned Long; both the expired and the failed
     * branches clear user data on the UI thread.
     */
    private fun queryWalletBalance() {
        HttpUtils.queryWalletBalance(object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any) {
                activity!!.runOnUiThread {
                    Log.i("---queryWalletBalance--", data.toString())
                    val balance =
                        java.lang.Long.valueOf(data as Long)
                    val df = DecimalFormat("0.00")
                }
            }

            override fun onLoginExpired() {
                activity!!.runOnUiThread {
                    AbScreenUtils.showToast(activity, "登录过期，请重新登录")
                    Global.clearUserData(activity)
                }
            }

            override fun onFail() {
                activity!!.runOnUiThread {
                    AbScreenUtils.showToast(activity, "充值金额查询失败")
                    Global.clearUserData(activity)
                }
            }
        })
    }

    /**
     * Uses the passed activity, not the fragment's, for both the request and the UI thread. Only
     * the expired branch does work: it clears user data and redraws the header unless the fragment
     * is being removed or is detached, and any exception from that redraw is swallowed.
     */
    fun queryUserReq(activity: Activity) {
        HttpUtils.queryUser(activity, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any) {
                activity.runOnUiThread {

                }
            }

            override fun onLoginExpired() {
                activity.runOnUiThread {
                    Global.clearUserData(activity)
                    try {
                        if (!this@NewPersonFragment.isRemoving && !this@NewPersonFragment.isDetached()) {
                            showContent()
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onFail() {
                activity.runOnUiThread {

                }
            }
        })
    }

    /**
     * Logs the page-arrival analytics event, then refreshes. queryUserReq is called only when
     * Global.isActivityEnable allows it; showContent, the follow list and the VIP state always
     * refresh.
     */
    override fun onResume() {
        super.onResume()
        SupereraAnalysisSDK.logCustomEvent("lm-wd-yemiandaoda", null)
        Log.i("Superera_Log", "lm-wd-yemiandaoda")
        Log.i("-----onResume-----", Global.isActivityEnable(activity).toString())
        if (Global.isActivityEnable(activity)) {
            queryUserReq(requireActivity())
        }
        showContent()
        getFollowExpertList()
        this.getUserVIPState()
    }

    /**
     * Returns before any request when Global.isOpen is false. Each callback passes its UI work as
     * an OnActivityEnable block to Global.whenActivityEnable, with this fragment and its activity.
     */
    fun getUserVIPState() {
        if (!Global.isOpen) {
            return
        }
        HttpUtils.getUserVIPState(object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any) {
                Global.whenActivityEnable(
                    this@NewPersonFragment,
                    activity, true, OnActivityEnable {
                        val getUserVIPStateBean = data as GetUserVIPStateBean
                        saveVIPInfo(getUserVIPStateBean)
                        tv_vip_label.setVisibility(View.VISIBLE)
                        setUserVIPPageInfo(getUserVIPStateBean)
                    })
            }

            // Expired login clears user data, zeroes the VIP fields in Global and shows the un-VIP
            // header with its label hidden.
            override fun onLoginExpired() {
                Global.whenActivityEnable(
                    this@NewPersonFragment, activity, true,
                    OnActivityEnable {
                        Global.clearUserData(activity)
                        saveVIPInfo(null)
                        tv_vip_label.setVisibility(View.GONE)
                        setUserVIPPageInfo(null)
                    })
            }

            // On failure the VIP fields are zeroed and the un-VIP header is shown, but the label
            // stays visible for a logged-in user.
            override fun onFail() {
                Global.whenActivityEnable(
                    this@NewPersonFragment, activity, true,
                    OnActivityEnable {
                        saveVIPInfo(null)
                        if (Global.isLogin(context)) {
                            tv_vip_label.setVisibility(View.VISIBLE)
                        } else {
                            tv_vip_label.setVisibility(View.GONE)
                        }
                        setUserVIPPageInfo(null)
                    })
            }
        })
    }

    /**
     * Null and state 0 both show the un-VIP images and text; 1 shows VIP and 2 shows SVIP, each
     * with its own expiry; any other state leaves the views as they were. The drawable variant for
     * the title depends on whether DeviceObject reports the package name compared on the next
     * lines.
     */
    fun setUserVIPPageInfo(getUserVIPStateBean: GetUserVIPStateBean?) {
        if (getUserVIPStateBean == null) {
            //设置用户状态为未开通
            tv_vip_label.setImageResource(R.drawable.unvip)
            iv_vip_title.setImageResource(R.drawable.unvip_text)
            tv_vip_content.setText("尊享VIP超值权益")
        } else {
            when (getUserVIPStateBean.data.state) {
                0 -> {

                    //设置用户状态为未开通
                    tv_vip_label.setImageResource(R.drawable.unvip)
                    iv_vip_title.setImageResource(R.drawable.unvip_text)
                    tv_vip_content.setText("尊享VIP超值权益")
                }

                1 -> {
                    tv_vip_label.setImageResource(R.drawable.vip)
                    if (DeviceObject.getInstance().package_name == "com.welrirel.qingsu") {
                        iv_vip_title.setImageResource(R.drawable.vip_text)
                    } else {
                        iv_vip_title.setImageResource(R.drawable.tarot_vip)
                    }
                    // The expiry field is multiplied by 1000L, turning seconds into the
                    // milliseconds the formatter takes; 1700000000 becomes 1700000000000, and the
                    // Long literal keeps the product from overflowing Int.
                    val timeString =
                        DateUtils.getTimeByFormat(
                            getUserVIPStateBean.data.vip_expired_time
                                    * 1000L, "yyyy-MM-dd HH:mm:ss"
                        )
                    tv_vip_content.setText("VIP将于" + timeString + "过期")
                }

                2 -> {
                    tv_vip_label.setImageResource(R.drawable.svip)
                    if (DeviceObject.getInstance().package_name == "com.welrirel.qingsu") {
                        iv_vip_title.setImageResource(R.drawable.svip_text)
                    } else {
                        iv_vip_title.setImageResource(R.drawable.tarot_svip)
                    }
                    // Same seconds-to-milliseconds step as the VIP branch, here on
                    // svip_expired_time.
                    val timeString =
                        DateUtils.getTimeByFormat(
                            getUserVIPStateBean.data.svip_expired_time
                                    * 1000L, "yyyy-MM-dd HH:mm:ss"
                        )
                    tv_vip_content.setText("SVIP将于" + timeString + "过期")
                }
            }
        }
    }

    /**
     * Kept in the companion object so saveVIPInfo can be called without an instance of this
     * fragment.
     */
    companion object {
        /**
         * 保存vip信息
         */
        fun saveVIPInfo(resp: GetUserVIPStateBean?) {
            // A null response zeroes all four VIP fields in Global; the failure and expiry paths
            // of getUserVIPState rely on this to reset state.
            if (resp == null) {
                Global.user_vip_state = 0
                Global.vip_expired_time = 0
                Global.svip_expired_time = 0
                Global.upgrade_month = 0
            } else {
                Global.user_vip_state = resp.data.state
                Global.vip_expired_time = resp.data.vip_expired_time
                Global.svip_expired_time = resp.data.svip_expired_time
                Global.upgrade_month = resp.data.upgrade_month
            }
        }
    }
}
