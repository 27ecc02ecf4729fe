/*
 * Hosts a WebView page from Global.ASK_QUESTION whose script starts a paid question through the
 * "AndroidSDK" bridge. tarotPay parses the JSON payload into PayInfoBeanResp.DataBean and stores
 * its order and item ids in companion fields. It then requests the user's resources on the UI
 * thread, and that request's callback receives this activity and the data.
 * showRealSelectBountyDialog builds a price-choice dialog from SplashActivity's cached pay item
 * list, keeping the chosen item id and price in Ref holders it shares with PayItemClickListener.
 * Its confirm button goes to payWithCoupons or tarotAskCreateOrder, and each of those shows a
 * loading dialog and joins three card strings with '#' before creating an order.
 */
package com.welrirel.qingsu.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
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
import com.welrirel.qingsu.bean.PayInfoBeanResp.DataBean.CardInfoBean
import com.welrirel.qingsu.bean.PayItemListBean.DataBean.ItemsBean
import com.welrirel.qingsu.customview.WebViewSoftKeyboard
import com.welrirel.qingsu.databinding.ActivityAskQuestionsBinding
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

class AskQuestionsActivity : BaseWebViewActivity(), View.OnClickListener {


    /**
     * Companion fields are static, so every instance of this activity reads and writes the same
     * dialogs, ids and binding.
     */
    companion object {
        private const val TAG = "AskQuestionsActivity"
        /**
         * Assigned in onCreate before initData runs; initData and later code dereference it with
         * !!, so they depend on onCreate having set it first.
         */
        var dataBinding: ActivityAskQuestionsBinding? = null
        private var dialogView: View? = null
        private var item_id:Int=0
        private var loadingDialog: AlertDialog? = null

        private var multipleStatusView: MultipleStatusView? = null
        /**
         * Filled from the web payload in tarotPay and public, so other classes can read the latest
         * order id.
         */
        var order_id: String? = null

        private var secondSureDialog: AlertDialog? = null

        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, AskQuestionsActivity::class.java))
        }

        @JvmStatic
        fun setCustomAttribute(alertDialog: AlertDialog?, activity: Activity?) {
            val window: Window =
                alertDialog?.getWindow()!!
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val lp = window.attributes
            val m = activity!!.windowManager
            val d = m.defaultDisplay //为获取屏幕宽、高
            val screenWidth = d.width
            @Suppress("DEPRECATION") val screenHeight = m.defaultDisplay.height
            Log.d(TAG, "px2dip   screenWidth：${DimensionUtils.px2dip(activity, screenWidth.toFloat())-40f}")
            lp.width = DimensionUtils.dip2px(activity, (DimensionUtils.px2dip(activity,screenWidth.toFloat()) -40f).toFloat())

            lp.height = android.app.ActionBar.LayoutParams.WRAP_CONTENT
            window.attributes = lp
        }
    }

    /**
     * Writes the tapped item's id and price into Ref holders that the confirm button reads later,
     * then highlights the row. The price is gross divided by 100, so a gross of 990 gives 9.9.
     */
    private class PayItemClickListener(ref: Ref.IntRef, ref1: Ref.DoubleRef, adapter: PayItemAdapter) : PayItemAdapter.OnClickItemListener {


        var ref = ref
        var ref1 = ref1
        var adapter = adapter
        override fun on_click(position: Int, item: ItemsBean) {
            if (item != null) {
                ref.element = item.id.toInt()
                ref1.element = item.gross.toDouble()/100
                adapter.setSelectedItem(position)
            }
        }
    }

    /**
     * The fade is only built in initData and never started in this class; onDestroy cancels it
     * along with the rotation.
     */
    var alphaAnimator: ObjectAnimator? = null
    var rotateAnimator: ObjectAnimator? = null
    var loadingDialog: AlertDialog? = null
    var selectBountyDialog: AlertDialog? = null
    private var webSettings: WebSettings? = null
    private lateinit var redirect_url: String
    var bean = IndentDetailResponseBean.DataBean()
    private val payParamsBean = PayInfoBeanResp.DataBean.PayParamsBean()
    private var payDataBean: PayInfoBeanResp.DataBean = PayInfoBeanResp.DataBean()
    private var handler = Handler()
    /**
     * Defaults of -1 and "" mean no resource; when a dialog is built with hadCoupons these are
     * copied onto the first item, and payWithCoupons sends resource_id only when resource_type is
     * 9.
     */
    var  resource_type:Int=-1
    var  resource_id:Int=-1
    var  resource_name:String=""



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_ask_questions)

        // Fetches the pay item list when it is not cached yet, so the price dialog has items to
        // show later.
        if (SplashActivity.payItemListBean == null) {
            SplashActivity.getAppPayItemListData()
        }
        initData()

        // Passes the WebView to the base class after initData has configured it and started
        // loading the page.
        init(this, dataBinding!!.webView)
    }

    override fun onClick(v: View) {
    }

    protected fun initData() {
        WebViewSoftKeyboard.assistActivity(this)
        dataBinding!!.webView.setBackgroundColor(Color.TRANSPARENT) // 设置背景色
        val background: Drawable = dataBinding!!.webView.getBackground()
        background.setAlpha(0)
        // Remote WebView debugging is turned on only when the app's FLAG_DEBUGGABLE bit is set.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        webSettings = dataBinding!!.webView.getSettings()
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings!!.setJavaScriptEnabled(true)
        webSettings!!.setDomStorageEnabled(true)
        // Loading spinner: ivPai turns 0 to 360 degrees every 800ms at constant speed and restarts
        // forever until onDestroy cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(dataBinding!!.ivPai, "rotation", 0f, 360f)
        rotateAnimator?.duration = 800
        rotateAnimator?.interpolator = LinearInterpolator()
        rotateAnimator?.setRepeatCount(ObjectAnimator.INFINITE)
        rotateAnimator?.setRepeatMode(ObjectAnimator.RESTART)
        rotateAnimator?.start()

        alphaAnimator = ObjectAnimator.ofFloat(dataBinding!!.rootPai, "alpha", 1f, 0f)
        alphaAnimator?.duration = 1000
        alphaAnimator?.interpolator = LinearInterpolator()
        dataBinding!!.webView.webChromeClient =InitDataWebChromeClient(this)
        webSettings!!.setUseWideViewPort(true)
        webSettings!!.setLoadWithOverviewMode(true)
        dataBinding!!.webView.settings.javaScriptEnabled=true
        //设置编码
        dataBinding!!.webView.settings.defaultTextEncodingName = "utf-8"
        // Exposes the @JavascriptInterface methods tarotPay and sendPayInfo to page script as
        // AndroidSDK. It is registered before loadUrl so the page can see it on its first load.
        dataBinding!!.webView.addJavascriptInterface(this, "AndroidSDK");
        dataBinding!!.webView.loadUrl(  Global.ASK_QUESTION)

        // On Lollipop and later, the content is laid out under a transparent status bar instead of
        // a translucent one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)

            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }
    @JavascriptInterface
    fun tarotPay(payString: String): String? {
           Log.i(TAG, "-----payObject-----" + payString)
        val dataBean: PayInfoBeanResp.DataBean =
            Gson().fromJson<PayInfoBeanResp.DataBean>(payString, PayInfoBeanResp.DataBean::class.java)
         // Accepts the payload only when it has a question text and at least one card; the order
         // builders later read card_info entries 0, 1 and 2.
         if (!TextUtils.isEmpty(dataBean.question_des)&&!(dataBean.card_info.isEmpty())) {

            payDataBean = dataBean
             order_id=payDataBean.order_id
             item_id=payDataBean.item_id
            Log.i(TAG, "DirectPayPopupWindow-----dataBean--$dataBean")
            runOnUiThread {
                showSelectBountyDialogForKindsResource(
                    this@AskQuestionsActivity,
                    dataBinding?.webContent as View,
                    dataBean
                )
            }
        } else {

            AbScreenUtils.showToast(
                this@AskQuestionsActivity, "卡牌信息为空，请退出后重试！")
        }



        return null
    }

    /**
     * Any earlier loading dialog is dismissed before being replaced, so only the newest one is
     * tracked. It cannot be cancelled by back or an outside touch; couponPaid is one caller that
     * dismisses it.
     */
    fun showloadingDialog(activity: Activity?) {
        val view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null)
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = AlertDialog.Builder(activity!!).setView(view).create()
        view.findViewById<MultipleStatusView>(R.id.multiple_status_view).showLoading()
        loadingDialog!!.setCancelable(false)
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
        setCustomAttribute(loadingDialog, activity)
    }

     private fun showSelectBountyDialog(activity: Activity?, view: View?, dataBean: PayInfoBeanResp.DataBean) {
         HttpUtils.getMyAskCoupons(2,0,ShowSelectBountyDialogCallback(this,activity!!,view!!,dataBean))
    }
    internal fun showSelectBountyDialogForKindsResource(activity: Activity?, view: View?, dataBean: PayInfoBeanResp.DataBean) {
        // Asks for the user's resources of type codes 2, 4, 5 and 9. The callback receives this
        // activity, the anchor view and the parsed payload.
        HttpUtils.getUserKindsResourceRequest(intArrayOf(2,4,5,9),0, ShowSelectBountyDialogForKindsResourceCallback(this,activity!!,view!!,dataBean))

    }

    /**
     * Builds and shows the price-choice dialog. If anything inside throws, for example a missing
     * or too-short item list, it shows a network toast and refetches the pay items for the next
     * try.
     */
    fun showRealSelectBountyDialog(activity: Activity, view: View, dataBean: PayInfoBeanResp.DataBean,hadCoupons:Boolean) {
        try {
            // Refreshes the pay items on every call, but the list below is read from whatever
            // payItemListBean is cached right now.
            SplashActivity.getAppPayItemListData();
        Log.i(TAG, "-----showSelectBountyDialog---type-----" + AstrolabeAskActivity.type +"-----showSelectBountyDialog---resource_type-----"+resource_type)
        val view1 = LayoutInflater.from(activity).inflate(
            R.layout.dialog_select_expert_ask_tarot, null
        )
        // Dismisses any earlier bounty dialog so two are never stacked.
        selectBountyDialog?.dismiss()
        selectBountyDialog = AlertDialog.Builder(activity).setView(view1).create()
        val tvPayDesc = view1.findViewById<TextView>(R.id.tv_pay_desc)
        tvPayDesc.setText("当我们的咨询师收到您的问题后，肩负着您对TA的信任，TA的使命就是帮助您而成就自己，赋予您正能量，解决您的问题。")

        var items = SplashActivity.getPayInfoItemList(SplashActivity.payItemListBean, 1)
            // When coupons exist, the first item is tagged with the current resource fields. At
            // confirm, adapter.isItemHadCoupons() chooses between coupon payment and a normal
            // order.
            if (hadCoupons){
                (items[0] as ItemsBean).hadCoupons=true
                (items[0] as ItemsBean).resource_type=resource_type
                (items[0] as ItemsBean).resource_id=resource_id
                (items[0] as ItemsBean).resource_name=resource_name
            }

         Log.d(TAG, "payInfoItemList.size：" + items.size)
        // More than three items use the regular layout manager; three or fewer use a grid built
        // from items.size, e.g. 3 items give getGridLayoutManager(activity, 3).
        if (items.size>3){
            view1.findViewById<RecyclerView>(R.id.recyclerview).layoutManager =  SVIPItemFragment.getRegularLayoutManager(activity)
        }else{
            view1.findViewById<RecyclerView>(R.id.recyclerview).layoutManager= SVIPItemFragment.getGridLayoutManager(activity,items.size)
        }

            // The default selection is items[1], so the list needs at least two entries; with
            // fewer, the index throws and the catch below handles it.
            var item_id = Ref.IntRef()

            item_id.element= (items[1] as ItemsBean).id.toInt()
            var payNum=Ref.DoubleRef()
            payNum.element=  (items[1] as ItemsBean).gross.toDouble()/100
            var adapter = PayItemAdapter(items, activity)
        // The listener shares these same Ref objects, so each tap overwrites the id and price that
        // the confirm button reads.
        adapter.onClickItemListener = PayItemClickListener(item_id, payNum, adapter)


        view1.findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter

        view1.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    selectBountyDialog!!.dismiss()
                }
            })

        // Logs the analytics click and closes the dialog. It reads payNum at click time, so the
        // last tapped item's price is the one used.
        view1.findViewById<Button>(R.id.btn_tarot_ask)
            .setOnClickListener {
                SupereraAnalysisSDK.logCustomEvent("click_button", BountyDialogParams())
                Log.i(
                    "Superera_Log_new",
                    ("click_button-----主页页面-塔罗提问页面-赏金弹窗-开始咨询按钮点击-----")
                )
                selectBountyDialog!!.dismiss()
                var payNum=  payNum.element;
                if ( adapter.isItemHadCoupons()){
                        payWithCoupons(activity,dataBean,item_id.element)
                    }else{
                                tarotAskCreateOrder(activity, view, dataBean,item_id.element,payNum)
                            }
                 
            }
        // Back and outside touches are disabled, so only the close icon or the confirm button
        // dismiss this dialog.
        selectBountyDialog!!.setCancelable(false)
        selectBountyDialog!!.setCanceledOnTouchOutside(false)
        selectBountyDialog!!.show()
        setCustomAttribute(selectBountyDialog, activity)
        }catch (e:Exception){
            ToastUtils.showInCenter(this, "网络异常，请检查网络后重试！")
            SplashActivity.getAppPayItemListData();
        }
    }

    /**
     * Joins the first three card strings with '#', so cards "A", "B", "C" become "A#B#C". The
     * source object carries resource_id only when resource_type is 9 and is sent empty otherwise.
     */
    private fun payWithCoupons(activity:Activity,dataBean: PayInfoBeanResp.DataBean,item_id:Int) {
        showloadingDialog(activity)
        var card_str = (dataBean.card_info[0] as CardInfoBean).card_str
        var card_str2 = (dataBean.card_info[1] as CardInfoBean).card_str
        var card_str3 = (dataBean.card_info[2] as CardInfoBean).card_str
        val card_info = "$card_str#$card_str2#$card_str3"
        Log.d(TAG, "-----card_str-----"+card_info)
        var source = JSONObject()
        try {
            if (resource_type == 9) source.put("resource_id", resource_id)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpUtils.createOrder(this,item_id,card_info,dataBean.question_des,source,PayWithCouponsCallback(this, activity, dataBean))

    }

    /**
     * Closes the loading dialog and opens the payment dialog with the created order's id and pay
     * parameters. The attach map tags the item as TAROT and the amount passed is the literal 1.99.
     */
    fun couponPaid(activity:Activity,payBean:CreateOrderRespBean,dataBean: PayInfoBeanResp.DataBean) {
        val attachMap = HashMap<String, String>()
        attachMap["item_id"] = "TAROT"


        loadingDialog?.dismiss()
        Pay.openPayDialog(
            activity,dataBinding?.webContent as View, true, attachMap, payBean.data.order_id,
            1.99,
            payBean.data.pay_params.packageX,
            payBean.data.pay_params.timestamp,
            payBean.data.pay_params.prepayid,
            payBean.data.pay_params.sign,
            payBean.data.pay_params.appid,
            payBean.data.pay_params.noncestr,
            payBean.data.pay_params.partnerid,
            payBean.data.pay_params.form,
                CouponPaidPayCallback(this, activity, dataBean),
            "1"
        )
    }
    /**
     * Asks the server to settle order_id with a coupon; the callback receives this activity and
     * the payload.
     */
    fun freeCouponPay(activity:Activity, order_id: String,dataBean: PayInfoBeanResp.DataBean) {

        HttpUtils.couponPay(order_id,FreeCouponPayCallback(this, activity, dataBean))
    }
    /**
     * Builds the same '#'-joined card string as payWithCoupons but creates the order through
     * AstrolabeCreateOrder. The attach map and the chosen price go to the callback for the payment
     * step.
     */
    fun tarotAskCreateOrder(activity:Activity,view:View,dataBean: PayInfoBeanResp.DataBean,item_id:Int,payNum:Double) {

        showloadingDialog(activity)
        val attachMap = HashMap<String, String>()
        var card_str = (dataBean.card_info[0] as CardInfoBean).card_str
        var card_str2 = (dataBean.card_info[1] as CardInfoBean).card_str
        var card_str3 = (dataBean.card_info[2] as CardInfoBean).card_str
        val card_info = "$card_str#$card_str2#$card_str3"
        Log.d(TAG, "-----card_str-----"+card_info)

        attachMap["item_id"] = "TAROT"
        HttpUtils.AstrolabeCreateOrder(this,item_id,card_info,dataBean.question_des,TarotAskCreateOrderCallback(this,activity,view,attachMap,payNum,dataBean))
    }
    @JavascriptInterface
    fun sendPayInfo(payInfoString: String): String? {
        Logger.d("payInfoString:$payInfoString")
        return payInfoString
    }


    /**
     * Requests order details for the current Global.USER_ID and the given order id, with a
     * callback holding this activity.
     */
    private fun sendRequest(order_id: String) {
        HttpUtils.getIndentDetail(this,Global.USER_ID, order_id,
                SendRequestCallback(this))
    }


    override fun onStart() {
        super.onStart()
    }

    /**
     * Cancels both animators so the endlessly repeating rotation stops. The static binding is
     * cleared only when its root belongs to this activity, so a newer instance's binding survives
     * an older instance's destruction.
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

    /**
     * Logs a page_view analytics event on every resume, not only the first time the page opens.
     */
    override fun onResume() {
        super.onResume()
        SupereraAnalysisSDK.logCustomEvent("page_view", AskQuestionsResumeMap())
        Log.i("Superera_Log_new", ("page_view-----主页页面-塔罗占卜页面-页面到达-----"))

    }



}
