/*
 * Hosts a WebView that loads an H5 page and exposes this activity to the page's scripts under the
 * name "AndroidSDK". When the page calls tarotPay with a JSON order, the order is parsed and kept,
 * and a request for the user's resources is started. showRealSelectBountyDialog then builds a
 * pay-item picker from SplashActivity's cached list for id 19. The chosen item leads either to
 * payWithCoupons or to tarotAskCreateOrder, and the next payment steps are left to the callback
 * objects. The binding, order_id and item_id live in the companion object, so they are shared by
 * all instances, and initData must run only after onCreate has assigned the binding, because it
 * dereferences it with !!.
 */
package com.welrirel.qingsu.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.classic.common.MultipleStatusView
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskActivity
import com.welrirel.qingsu.base.BaseWebViewActivity
import com.welrirel.qingsu.bean.CreateOrderRespBean
import com.welrirel.qingsu.bean.IndentDetailResponseBean
import com.welrirel.qingsu.bean.PayInfoBeanResp
import com.welrirel.qingsu.customview.WebViewSoftKeyboard
import com.welrirel.qingsu.databinding.ActivityEmotionTalkBinding
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.DimensionUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils
import com.welrirel.qingsu.vip.adapter.PayItemAdapter
import com.welrirel.qingsu.vip.fragment.SVIPItemFragment
import com.superera.SupereraAnalysisSDK

import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements View.OnClickListener so the back button routes through onClick, and the instance
 * itself serves as the JavaScript bridge object.
 */
class EmotionTalkActivity : BaseWebViewActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This assigns the static companion binding, so it has to happen before initData and init,
        // which both dereference it with !!.
        dataBinding = DataBindingUtil.setContentView(
            this, R.layout.activity_emotion_talk
        )
        // The bounty dialog reads the cached pay item list, so a load is started here if it is
        // still null; showRealSelectBountyDialog starts another load as well.
        if(SplashActivity.payItemListBean == null){
            SplashActivity.getAppPayItemListData()
        }
        dataBinding!!.btnBack.setOnClickListener(this)
        initData()
        // Runs after initData, so the WebView is already configured and loading when it is handed
        // to the base class.
        init(this, dataBinding!!.webView);
    }


    protected fun initData() {

        WebViewSoftKeyboard.assistActivity(this)

        //取消滑动到WebView显示最底下的白线
        dataBinding!!.webView.setBackgroundColor(Color.TRANSPARENT)
        // Zeroing the background drawable's alpha as well as setting a transparent color keeps any
        // white strip from showing at the bottom of the WebView.
        dataBinding!!.webView.background.alpha = 0
        // Remote inspection of the WebView is enabled only when the app's flags include
        // FLAG_DEBUGGABLE, which the bitwise and isolates.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        webSettings = dataBinding!!.webView.settings
        //js交互
        webSettings!!.javaScriptEnabled = true
        webSettings!!.domStorageEnabled = true
        // Spins ivPai from 0 to 360 degrees forever, starting right away; only the cancel in
        // onDestroy stops it.
        rotateAnimator = ObjectAnimator.ofFloat(dataBinding!!.ivPai, "rotation", 0f, 360f)
        rotateAnimator!!.duration = 600// 600ms 旋转一圈
        rotateAnimator!!.interpolator = LinearInterpolator() //匀速
        rotateAnimator!!.repeatCount = ObjectAnimator.INFINITE //无限循环
        rotateAnimator!!.repeatMode = ObjectAnimator.RESTART
        rotateAnimator!!.start()

        // Fades rootPai from opaque to transparent over 1000 ms. It is built here but not started
        // in this file, and its internal visibility lets other code in the module start it.
        alphaAnimator = ObjectAnimator.ofFloat(dataBinding!!.rootPai, "alpha", 1f, 0f)
        alphaAnimator!!.duration = 1000
        alphaAnimator!!.interpolator = LinearInterpolator() //匀速

        dataBinding!!.webView.webChromeClient = EmotionTalkInitDataWebChromeClient(this)
        // 支持viewport
        webSettings!!.useWideViewPort = true
        // 缩放至屏幕的大小
        webSettings!!.loadWithOverviewMode = true
        dataBinding!!.webView.settings.javaScriptEnabled = true
        // 设置默认的编码格式
        dataBinding!!.webView.settings.defaultTextEncodingName = "utf-8"
        // 添加支持js的接口
        dataBinding!!.webView.addJavascriptInterface(this, "AndroidSDK")
        // 加载指定的URL
        dataBinding!!.webView.loadUrl(Global.EMOTION_TALK_H5_URL)

        //设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0及以上
            // On API 21 and later, clearing the translucent flag and setting LAYOUT_FULLSCREEN
            // with LAYOUT_STABLE lets content draw under the status bar.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the transparent statusBarColor to
            // apply.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            val option =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    internal var bean: IndentDetailResponseBean.DataBean = IndentDetailResponseBean.DataBean()
    private val payParamsBean = PayInfoBeanResp.DataBean.PayParamsBean()
    private var payDataBean = PayInfoBeanResp.DataBean()
    private var handler = Handler()
    internal var rotateAnimator: ObjectAnimator? = null
    internal var alphaAnimator: ObjectAnimator? = null

    /**
     * Parses payString with Gson into a DataBean. If question_des is empty, it shows a toast and
     * stops. Otherwise it stores the order in payDataBean and in the companion's order_id and
     * item_id, then posts the dialog flow to the UI thread, because bridge calls arrive off it.
     * Every path returns null to the page.
     */
    @JavascriptInterface
    fun tarotPay(payString: String): String? {
        Log.i(TAG, "-----payObject-----$payString")
        val gson = Gson()
        val dataBean = gson.fromJson(payString, PayInfoBeanResp.DataBean::class.java)
        if (TextUtils.isEmpty(dataBean.question_des)) {
            AbScreenUtils.showToast(this, "卡牌信息为空，请退出后重试！")
            return null
        }
        payDataBean = dataBean
        order_id = dataBean.order_id
        item_id = dataBean.item_id
        Log.i(TAG, "DirectPayPopupWindow-----dataBean--$dataBean")
        runOnUiThread {
            showSelectBountyDialogForKindsResource(
                this@EmotionTalkActivity, dataBinding?.webContent as View, dataBean
            )
        }
        return null
    }

    /**
     * 显示加载动画
     */
    fun showloadingDialog(activity: Activity?) {
        // Any earlier loading dialog is dismissed before the new one replaces it. The dialog
        // cannot be cancelled by back or outside taps, so it stays up until code dismisses it, for
        // example in couponPaid.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null)
        loadingDialog?.dismiss()
        loadingDialog = AlertDialog.Builder(activity!!).setView(view).create()
        val mskView = view.findViewById<MultipleStatusView>(R.id.multiple_status_view)
        mskView.showLoading()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()
        setCustomAttribute(loadingDialog, activity)
    }

    var loadingDialog: AlertDialog? = null
    var selectBountyDialog: AlertDialog? = null
    private fun showSelectBountyDialog(
        activity: Activity, view: View, dataBean: PayInfoBeanResp.DataBean
    ) {
        HttpUtils.getMyAskCoupons(2, 0, ShowSelectBountyCallback(this,activity, view, dataBean))
    }
    internal fun showSelectBountyDialogForKindsResource(
        activity: Activity, view: View, dataBean: PayInfoBeanResp.DataBean
    ) {
        // Requests the user's resources of types 2, 4, 5 and 9, and passes the result with the
        // activity, anchor view and order to ShowKindsResourceCallback.
        HttpUtils.getUserKindsResourceRequest(intArrayOf(2, 4, 5, 9), 0, ShowKindsResourceCallback(this, activity, view, dataBean))
    }
    /**
     * The defaults of -1, -1 and an empty name mean no resource has been chosen. payWithCoupons
     * adds resource_id to the order only when resource_type is 9.
     */
    var resource_type = -1
    var resource_id = -1
    var resource_name = ""
    /**
     * Builds the non-cancelable bounty dialog. When hadCoupons is true, the first pay item is
     * tagged with the current resource fields so the adapter can show it as covered by a coupon.
     * The start button then takes either the coupon path or the normal order path.
     */
    fun showRealSelectBountyDialog(
        activity: Activity, view: View, dataBean: PayInfoBeanResp.DataBean,hadCoupons: Boolean
    ) {
        try {
            SplashActivity.getAppPayItemListData()
            Log.i(
                TAG,
                "-----showSelectBountyDialog---type-----${AstrolabeAskActivity.type}-----showSelectBountyDialog---resource_type-----$resource_type"
            )
            val dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_select_expert_ask_tarot, null)
            selectBountyDialog?.dismiss()
            selectBountyDialog = AlertDialog.Builder(activity).setView(dialogView).create()
            dialogView.findViewById<TextView>(R.id.tv_pay_desc).text = "当我们的咨询师收到您的问题后，肩负着您对TA的信任，TA的使命就是帮助您而成就自己，赋予您正能量，解决您的问题。"
            // Takes the entries for id 19 from SplashActivity's cached list; if the cache is still
            // missing or too short, the catch below handles it.
            val payInfoItemList = SplashActivity.getPayInfoItemList(SplashActivity.payItemListBean, 19)
            if(hadCoupons){
                payInfoItemList[0].hadCoupons = true
                payInfoItemList[0].resource_type = resource_type
                payInfoItemList[0].resource_id = resource_id
                payInfoItemList[0].resource_name = resource_name
            }
            Log.d(TAG, "payInfoItemList.size：" + payInfoItemList.size)
            var recyclerView: RecyclerView
            // More than three items use the regular layout manager; one to three items use a grid
            // with that many columns, so two items give two columns.
            if (payInfoItemList.size > 3) {
                recyclerView = dialogView.findViewById(R.id.recyclerview)
                recyclerView.layoutManager = SVIPItemFragment.getRegularLayoutManager(activity)
            } else { // 按可选项数来设置为1,2,3列
                recyclerView = dialogView.findViewById(R.id.recyclerview)
                recyclerView.layoutManager = SVIPItemFragment.getGridLayoutManager(activity, payInfoItemList.size)
            }
            // 加载recyclerview数据，选项点击时会更新这两个值
            val item_id = Ref.IntRef()
            item_id.element = payInfoItemList[1].id.toInt()
            val price = Ref.DoubleRef()
            price.element = payInfoItemList[1].gross.toDouble() / 100.0
            val payItemAdapter = PayItemAdapter(payInfoItemList, activity)
            payItemAdapter.onClickItemListener = SelectBountyItemClickListener(item_id, price, payItemAdapter)
            recyclerView = dialogView.findViewById(R.id.recyclerview)
            recyclerView.adapter = payItemAdapter
            // 加载弹窗数据
            dialogView.findViewById<ImageView>(R.id.iv_close).setOnClickListener { selectBountyDialog!!.dismiss() }
            dialogView.findViewById<Button>(R.id.btn_tarot_ask).setOnClickListener {
                SupereraAnalysisSDK.logCustomEvent("click_button", BountyDialogTrackingMap())
                Log.i(
                    "Superera_Log_new",
                    "click_button-----主页页面-塔罗提问页面-赏金弹窗-开始咨询按钮点击-----"
                )
                selectBountyDialog!!.dismiss()
                // Picks the path from the adapter's selected item: coupon-backed items go to
                // payWithCoupons, and all others create a paid order with the chosen id and price.
                if(payItemAdapter.isItemHadCoupons()){
                    payWithCoupons(activity, dataBean, item_id.element)
                }else {
                    tarotAskCreateOrder(activity, view, dataBean, item_id.element, price.element)
                }
            }

            // Neither back nor outside taps close the dialog; only the close icon or the start
            // button do.
            selectBountyDialog!!.setCancelable(false)
            selectBountyDialog!!.setCanceledOnTouchOutside(false)
            selectBountyDialog!!.show()
            setCustomAttribute(selectBountyDialog, activity)
        } catch (e: Exception) {

            // Any failure, including a short or missing cached list, ends in this toast and a new
            // load of the pay items, so a later attempt can find the cache filled.
            ToastUtils.showInCenter(this, "网络异常，请检查网络后重试！")
            SplashActivity.getAppPayItemListData()
        }
    }

    /**
     * 使用优惠券下单
     */
    private fun payWithCoupons(activity: Activity, dataBean: PayInfoBeanResp.DataBean, item_id: Int) {
        // Joins the first three card strings with '#', giving for example "A#B#C", and uses an
        // empty string when card_info is empty; a non-empty list must hold at least three cards.
        // The order goes to createOrder, and the loading dialog stays up until the callback's next
        // step.
        showloadingDialog(activity)
        val card_info = dataBean.card_info
        var card_str = ""
        if (card_info.isNotEmpty()) {
            card_str =
                dataBean.card_info[0].card_str + '#' + dataBean.card_info[1].card_str + '#' + dataBean.card_info[2].card_str
        }
        Log.d(TAG, "-----card_str-----$card_str")
        val task_attr = JSONObject()
        try {
            if (resource_type == 9) task_attr.put("resource_id", resource_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpUtils.createOrder(
            this, item_id, card_str, dataBean.question_des , task_attr, EmotionTalkPayWithCouponsCallback(this, activity, dataBean)
        )
    }

    /**
     * Closes the loading dialog and opens the payment dialog with the order id and signed
     * parameters from the create-order response; the amount is passed as the constant 1.99.
     */
    fun couponPaid(activity: Activity, payBean: CreateOrderRespBean, dataBean: PayInfoBeanResp.DataBean){
        val desc = HashMap<String, String>()
        desc["item_id"] = "TAROT"
        loadingDialog?.dismiss()
        Pay.openPayDialog(
            activity,
            dataBinding?.webContent as View,
            true,
            desc,
            payBean.data.order_id,
            1.99,
            payBean.data.pay_params.packageX,
            payBean.data.pay_params.timestamp,
            payBean.data.pay_params.prepayid,
            payBean.data.pay_params.sign,
            payBean.data.pay_params.appid,
            payBean.data.pay_params.noncestr,
            payBean.data.pay_params.partnerid,
            payBean.data.pay_params.form,
            EmotionTalkCouponPaidCallback(this, activity, dataBean),
            "1"
        )
    }

    /**
     * Settles an order through couponPay and hands the result to EmotionTalkFreeCouponPayCallback.
     */
    fun freeCouponPay(activity: Activity, order_id: String, dataBean: PayInfoBeanResp.DataBean) {
        HttpUtils.couponPay(order_id, EmotionTalkFreeCouponPayCallback(this, activity, dataBean))
    }

    /**
     * 提问下单
     */
    fun tarotAskCreateOrder(
        activity: Activity,
        view: View,
        dataBean: PayInfoBeanResp.DataBean,
        item_id: Int,
        payNum: Double
    ) {

        // Builds the card string the same way as payWithCoupons and labels the order "TAROT".
        // payNum and desc go to the callback, which uses them for the payment step after the order
        // exists.
        showloadingDialog(activity)
        val desc = HashMap<String, String>()
        val card_info = dataBean.card_info
        var card_str = ""
        if (card_info.isNotEmpty()) {
            card_str =
                dataBean.card_info[0].card_str + '#' + dataBean.card_info[1].card_str + '#' + dataBean.card_info[2].card_str
        }
        Log.d(TAG, "-----card_str-----$card_str")
        desc["item_id"] = "TAROT"
        HttpUtils.AstrolabeCreateOrder(
            this,
            item_id, card_str, dataBean.question_des, EmotionTalkTarotAskCreateOrderCallback(this,activity,  view, desc, payNum, dataBean)
        )
    }

    /**
     * Logs the string and returns it unchanged to the calling script.
     */
    @JavascriptInterface
    fun sendPayInfo(payInfoString: String): String {
        Logger.d("payInfoString:$payInfoString")
        return payInfoString
    }

    /**
     * Fetches the order detail for Global.USER_ID and this order id, and lets
     * EmotionTalkSendRequestCallback handle the reply.
     */
    private fun sendRequest(order_id: String) {
        HttpUtils.getIndentDetail(
            this, Global.USER_ID, order_id, EmotionTalkSendRequestCallback(this))
    }

    override fun onStart() {
        super.onStart()
    }

    private var webSettings: WebSettings? = null
    private var redirect_url: String? = null

    /**
     * The infinite rotation would keep running without this cancel. Because dataBinding is static,
     * it is cleared only if it still belongs to this instance, so a newer instance's binding is
     * left alone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (rotateAnimator != null) {
            rotateAnimator!!.cancel()
            rotateAnimator = null
        }
        if (alphaAnimator != null) {
            alphaAnimator!!.cancel()
            alphaAnimator = null
        }
        if (dataBinding?.root?.context === this) {
            dataBinding = null
        }

    }

    override fun onResume() {
        super.onResume()
        // Logs a page_view analytics event on every resume, not just the first.
        SupereraAnalysisSDK.logCustomEvent(
            "page_view", EmotionTalkPageParams()
        )
        Log.i(
            "Superera_Log_new",
            "page_view-----主页页面-塔罗占卜页面-页面到达-----"
        )
    }

    override fun onClick(v: View?) {
        // Clicks for which Global.isFastClick(500) returns true are dropped.
        if (Global.isFastClick(500)) return
        when (v) {
            findViewById<ImageView>(R.id.btn_back) -> {
                    finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun setCustomAttribute(alertDialog: AlertDialog?, activity: Activity?) {
            val window = alertDialog!!.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val lp: WindowManager.LayoutParams = window.attributes
            val display: Display = activity!!.windowManager.defaultDisplay
            val screenWidth = display.width
            val screenHeight = activity.windowManager.defaultDisplay.height
            Log.d(TAG, "px2dip   screenWidth：" + (DimensionUtils.px2dip(activity, screenWidth.toFloat()) - 40))
            lp.width = DimensionUtils.dip2px(activity, DimensionUtils.px2dip(activity, screenWidth.toFloat()) - 40)
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT //包裹内容
            window.attributes = lp
        }

        @JvmStatic
        fun launch(context: Context?) {
            val intent = Intent(context, EmotionTalkActivity::class.java)
            context?.startActivity(intent)
        }

        private const val TAG = "EmotionTalkActivity"
        private var item_id: Int = 0
        private var loadingDialog: AlertDialog? = null
        private var dialogView: View? = null
        /**
         * Shared by every instance; each onCreate overwrites it, and onDestroy clears it only for
         * the owning instance.
         */
        internal var dataBinding: ActivityEmotionTalkBinding? = null
        private var multipleStatusView: MultipleStatusView? = null

        /**
         * 二次确认弹窗
         */
        private var secondSureDialog: AlertDialog? = null

        /**
         * Set by tarotPay from the order the page sends.
         */
        internal var order_id: String? = null
    }
}
