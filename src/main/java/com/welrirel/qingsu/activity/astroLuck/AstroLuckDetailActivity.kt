/*
 * Shows a paid zodiac luck result page built from two JSON strings carried in the launching
 * Intent: one parsed into ResBean for the sign's scores and texts, the other into ReportBean for
 * the item id and price. initView registers for EventBus events and wires every pay view to
 * onClick. It then calls getIntentInfo, which fills the ratings, images and price fields and hands
 * off to setPageUI. setPageUI shows either the full texts or the unlock prompts, depending on
 * payment_state. A pay click creates an order through HttpUtils and opens the payment dialog with
 * the returned parameters. After a successful payment, AstroLuckActivity is asked to reload
 * results; the reloaded list comes back as a sticky "UPDATE_ASTRO_UI" event, which swaps in the
 * matching ResBean and redraws the page.
 */
package com.welrirel.qingsu.activity.astroLuck

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.classic.common.MultipleStatusView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welrirel.qingsu.R
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.activity.webView.PsychologicalTestWebViewActivity
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.CreateOrderRespBean
import com.welrirel.qingsu.bean.report.ReportBean
import com.welrirel.qingsu.bean.report.ResBean
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.events.AnyEvent
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ResourceUtils
import com.superera.SupereraAnalysisSDK
import com.willy.ratingbar.BaseRatingBar

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared state between the steps lives in fields: dataBean, item_val, item_id and payNum are
 * written by getIntentInfo and later read by createOrderRequest, onEvent and setPageUI.
 */
class AstroLuckDetailActivity : BaseActivity() {
    companion object {
        val TAG: String = AstroLuckDetailActivity::class.java.simpleName

        /**
         * astroluckStr must be JSON of a ResBean and reportBean JSON of a ReportBean, because
         * getIntentInfo parses each extra into exactly that type with Gson.
         */
        public fun launch(context: Context, astroluckStr: String?, reportBean: String?) {
            var intent: Intent? = Intent(context, AstroLuckDetailActivity::class.java)
            intent?.putExtra(ASTRO_LUCK_KEY, astroluckStr)
            intent?.putExtra(REPORT_BEAN_KEY, reportBean)
            context.startActivity(intent)
        }

        /**
         * These keys are the only link between launch and getIntentInfo, so renaming one without
         * the other leaves the page unable to read its extras.
         */
        const val ASTRO_LUCK_KEY = "ASTRO_LUCK_KEY"
        const val REPORT_BEAN_KEY = "REPORT_BEAN_KEY"
    }

    override fun getContentView(): Int {
        return R.layout.activity_astro_luck_detail
    }

    override fun initData() {

    }

    /**
     * Registration comes first, so a sticky event still held by the bus is delivered here, before
     * getIntentInfo has set item_val; getIntentInfo then redraws the page from the Intent data.
     */
    override fun initView(savedInstanceState: Bundle?) {
        registerEventBus()
        findViewById<LinearLayout>(R.id.ll_go_to_pay_0).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_go_to_pay_1).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_go_to_pay_2).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_go_to_pay_3).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_go_to_pay_4).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_bottom_pay).setOnClickListener(this)
        findViewById<Button>(R.id.btn_goto_pay).setOnClickListener(this)
        getIntentInfo()
    }

    /**
     * dataBean starts from the Intent and is replaced by onEvent when a refreshed entry with the
     * same item_val arrives; setPageUI always renders whatever it currently holds.
     */
    private var dataBean: ResBean? = null
    var reportBean: ReportBean? = null
    /**
     * Built as title, a dash, then name, so title "A" and name "B" give "A-B"; it is sent as the
     * order description in createOrderRequest.
     */
    var question_des: String? = null
    private var astroluckStr = ""
    private var reportStr = ""

    override fun onClick(v: View?) {
        // Taps that Global.isFastClick(500) flags return here, before any analytics or order
        // request, so a quick double tap does not start two orders.
        if (Global.isFastClick(500)) {
            return
        }
        // All seven unlock views, the five section prompts plus the bottom bar and its button,
        // lead to the same order flow. Each view is matched by identity against its findViewById
        // result.
        if (v===findViewById<LinearLayout>(R.id.ll_go_to_pay_0)||v===findViewById<LinearLayout>(R.id.ll_go_to_pay_1)
                ||v===findViewById<LinearLayout>(R.id.ll_go_to_pay_2)
                ||v===findViewById<LinearLayout>(R.id.ll_go_to_pay_3)||v===findViewById<LinearLayout>(R.id.ll_go_to_pay_4) || v===findViewById<Button>(R.id.btn_goto_pay)||v===findViewById<RelativeLayout>(R.id.rl_bottom_pay)) {
            Log.d(TAG, "----去支付-----")
            // The map is typed String? because dataBean, and therefore the sign name, can be null
            // when this runs.
            SupereraAnalysisSDK.logCustomEvent("click_button",object: HashMap<String, String?>() {
                init {
                    put("page_name", "星座运势结果页")
                    put("xingzuo_name", dataBean?.name)
                    put("button_name", "立即解锁")
                }
            })
            Log.i("Superera_Log_new", "click_button-----星座运势详情页（未解锁）-立即解锁按钮点击-----")
            createOrderRequest()
        }
    }

    private fun getIntentInfo() {
        astroluckStr = intent.getStringExtra(ASTRO_LUCK_KEY)
        dataBean = Gson().fromJson(astroluckStr, ResBean::class.java)
        reportStr = intent.getStringExtra(REPORT_BEAN_KEY)
        reportBean = Gson().fromJson(reportStr, ReportBean::class.java)
        Log.d(TAG, "-----getIntentInfo----dataBean-----" + dataBean)
        Log.d(TAG, "-----getIntentInfo----reportBean-----" + reportBean)

        // item_id must end up as a decimal integer string, because createOrderRequest passes it to
        // Integer.parseInt.
        item_id = reportBean?.item_id.toString()
        item_val = dataBean?.item_val.toString()
        // gross is divided by 100 to get the displayed and charged amount; for example, gross 990
        // gives payNum 9.9.
        payNum = reportBean?.gross!!.toDouble() / 100

        // If dataBean or one of its fields is null, Kotlin string concatenation inserts the text
        // "null" in that place instead of failing.
        question_des = dataBean?.title + "-" + dataBean?.name
        findViewById<TitleBar>(R.id.title_bar).centerTx.text = dataBean?.title
        // Each bar's star count and rating are both set from the same score, so a score of 4 shows
        // exactly four stars, all filled.
        findViewById<BaseRatingBar>(R.id.ratingbar_love).setNumStars(dataBean?.love_score!!.toInt())
        findViewById<BaseRatingBar>(R.id.ratingbar_love).setRating(dataBean?.love_score!!.toFloat())
        findViewById<BaseRatingBar>(R.id.ratingbar_career).setNumStars(dataBean?.career_score!!.toInt())
        findViewById<BaseRatingBar>(R.id.ratingbar_career).setRating(dataBean?.career_score!!.toFloat())
        findViewById<BaseRatingBar>(R.id.ratingbar_money).setNumStars(dataBean?.money_score!!.toInt())
        findViewById<BaseRatingBar>(R.id.ratingbar_money).setRating(dataBean?.money_score!!.toFloat())
        findViewById<BaseRatingBar>(R.id.ratingbar_health).setNumStars(dataBean?.health_score!!.toInt())
        findViewById<BaseRatingBar>(R.id.ratingbar_health).setRating(dataBean?.health_score!!.toFloat())

        // Drawable names come from the lower-cased astrolabe value plus a fixed suffix; for
        // example, "Leo" becomes "leo_zhong_astro" here and "leo_bottom_astro" on the next line.
        ResourceUtils.setDrawableWithName(this, findViewById(R.id.iv_center_astro), dataBean?.astrolabe?.toLowerCase().toString()+"_zhong_astro")
        ResourceUtils.setDrawableWithName(this, findViewById(R.id.iv_bottom_astro), dataBean?.astrolabe?.toLowerCase().toString()+"_bottom_astro")
        setPageUI()
    }

    /**
     * Runs from getIntentInfo and again from every UPDATE_ASTRO_UI event, so it sets both the
     * visible and the hidden state each time instead of relying on earlier calls.
     */
    private fun setPageUI() {
        Log.i(TAG, "-----setPageUI-----dataBean-----" + dataBean)
        // payNum is a Double, so its default shows as "￥9.9", and a gross of 1000 shows as
        // "￥10.0".
        findViewById<Button>(R.id.btn_goto_pay).text = "￥" + payNum + "解锁运势"
        findViewById<TextView>(R.id.tv_gross_0).text = "￥" + payNum + "解锁完整解析"
        findViewById<TextView>(R.id.tv_gross_1).text = "￥" + payNum + "解锁完整解析"
        findViewById<TextView>(R.id.tv_gross_2).text = "￥" + payNum + "解锁完整解析"
        findViewById<TextView>(R.id.tv_gross_3).text = "￥" + payNum + "解锁完整解析"
        findViewById<TextView>(R.id.tv_gross_4).text = "￥" + payNum + "解锁完整解析"
        // Only payment_state 1 unlocks the page. Any other value, and a null dataBean, keep the
        // descriptions hidden and all six pay entry points visible.
        if (dataBean != null && (dataBean?.payment_state == 1)) { //已支付
            findViewById<TextView>(R.id.tv_love_des).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_career_des).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_money_des).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_health_des).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_overview_des).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_go_to_pay_0).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_go_to_pay_1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_go_to_pay_2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_go_to_pay_3).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_go_to_pay_4).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_bottom_pay).visibility = View.GONE
        } else {//没支付
            findViewById<TextView>(R.id.tv_love_des).visibility = View.GONE
            findViewById<TextView>(R.id.tv_career_des).visibility = View.GONE
            findViewById<TextView>(R.id.tv_money_des).visibility = View.GONE
            findViewById<TextView>(R.id.tv_health_des).visibility = View.GONE
            findViewById<TextView>(R.id.tv_overview_des).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_go_to_pay_0).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_go_to_pay_1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_go_to_pay_2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_go_to_pay_3).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_go_to_pay_4).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_bottom_pay).visibility = View.VISIBLE
        }
        // Description texts are filled in either branch; while unpaid they stay GONE, so a later
        // event with payment_state 1 only needs to flip visibility.
        findViewById<TextView>(R.id.tv_overview_des).text = dataBean?.overview
        findViewById<TextView>(R.id.tv_love_des).text = dataBean?.love_des
        findViewById<TextView>(R.id.tv_career_des).text = dataBean?.career_des
        findViewById<TextView>(R.id.tv_money_des).text = dataBean?.money_des
        findViewById<TextView>(R.id.tv_health_des).text = dataBean?.health_des

        // Two string resources are wrapped in font tags with a red colour and run through
        // Html.fromHtml, so only those two parts are highlighted.
        var content =
                getString(R.string.str_luck_month) +
                "<font  size=\"12\" color = \"#F44B4B\">" +
                getString(R.string.str_tiqianyuce) +
                "</font>" +
                getString(R.string.str_bangni) +
                "<font  size=\"12\" color = \"#F44B4B\">" +
                getString(R.string.str_nixi) +
                "</font>"
        findViewById<TextView>(R.id.tv_pay_desc).text = Html.fromHtml(content)
    }
    /**
     * 获取星座配置
     */
    var astroArr :Array<String> = arrayOf(
            "aqu",
            "pis",
            "ari",
            "tau",
            "gem",
            "can",
            "leo",
            "vir",
            "lib",
            "sco",
            "sag",
            "cap")
    /**
     * item_val is both the selected item sent with the order and the key onEvent uses to pick this
     * sign's entry from the refreshed list.
     */
    var item_val = ""
    var item_id = ""
    /**
     * The value 9.9 applies only until getIntentInfo overwrites payNum from reportBean.gross.
     */
    var payNum = 9.9
    /**
     * Order creation goes through several layers of callbacks. HttpUtils.createOrder returns the
     * order and its pay parameters; Pay.openPayDialog then runs the payment and reports back
     * through PayCallBack.
     */
    fun createOrderRequest(){
        var mReqData: HashMap<String, String> = HashMap<String, String>()
        // report_type and report_id are read from AstroLuckActivity's companion, so they must
        // already be set there before this page can place an order.
        var emotion_data = JSONObject()
        try {
            emotion_data.put("report_type", AstroLuckActivity.report_type)
            emotion_data.put("report_id", AstroLuckActivity.report_id)
            emotion_data.put("selected_item", item_val)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var activity = this
        // When order creation fails or the login has expired, the empty overrides below leave the
        // page as it was, with no message shown.
        HttpUtils.createOrder(activity,Integer.parseInt(item_id), "", question_des, emotion_data, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                // The dialog work is posted to the UI thread, so it runs there whichever thread
                // delivers the callback.
                activity.runOnUiThread(object : Runnable {
                    override fun run() {
                        // The response must be a CreateOrderRespBean; its order_id and pay_params
                        // fields are passed to the payment dialog unchanged, together with the
                        // local payNum.
                        val bean = data as CreateOrderRespBean
                        Pay.openPayDialog(activity,
                                findViewById<LinearLayout>(R.id.ll_content),
                                true,
                                mReqData,
                                bean.data.order_id,
                                payNum,
                                bean.data.pay_params.packageX,
                                bean.data.pay_params.timestamp,
                                bean.data.pay_params.prepayid,
                                bean.data.pay_params.sign,
                                bean.data.pay_params.appid,
                                bean.data.pay_params.noncestr,
                                bean.data.pay_params.partnerid,
                                bean.data.pay_params.form,
                                object : Pay.PayCallBack {
                                    // After a successful payment, this restores the popup's
                                    // content view, shows a toast, and asks AstroLuckActivity to
                                    // reload. The page itself changes only when the resulting
                                    // UPDATE_ASTRO_UI event reaches onEvent.
                                    override fun onPaySuccess() {
                                        activity.runOnUiThread(object : Runnable {
                                            override fun run() {
                                                Log.i(
                                                        PsychologicalTestWebViewActivity.TAG,
                                                        "------Pay.Companion.openPayDialog------onPaySuccess-----")
                                                if (DirectPayPopupWindow.instance.isShowing()) {
                                                    DirectPayPopupWindow.instance.contentView.findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent();
                                                }
                                                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show()
                                                //支付成功后更新数据
                                                AstroLuckActivity.getTestResultData(activity)
                                            }
                                        })
                                    }

                                    override fun onPayFail() {
                                        activity.runOnUiThread(object : Runnable {
                                            override fun run() {
                                                Log.i(TAG, "------Pay.Companion.openPayDialog------onPayFail-----")
                                                if (DirectPayPopupWindow.instance.isShowing()) {
                                                    DirectPayPopupWindow.instance.contentView.findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent();
                                                }
                                                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show()
                                            }
                                        })
                                    }

                                    override fun onPayCancel() {
                                        activity.runOnUiThread(object : Runnable {
                                            override fun run() {
                                                Log.i(TAG, "------Pay.Companion.openPayDialog------onPayCancel-----")
                                                if (DirectPayPopupWindow.instance.isShowing()) {
                                                    DirectPayPopupWindow.instance.contentView.findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent();
                                                }
                                                Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show()
                                            }
                                        })
                                    }

                                    // On an expired login, the stored user data is cleared and the
                                    // login dialog opens, after the popup's status view is reset
                                    // like in the other outcomes.
                                    override fun onLoginExpired() {
                                        activity.runOnUiThread(object : Runnable {
                                            override fun run() {
                                                Log.i(TAG, "------Pay.Companion.openPayDialog------onLoginExpired-----")
                                                Toast.makeText(activity, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show()
                                                if (DirectPayPopupWindow.instance.isShowing()) {
                                                    DirectPayPopupWindow.instance.contentView.findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent();
                                                }
                                                Global.clearUserData(activity)
                                                Global.goToLoginDialog(activity)
                                            }
                                        })
                                    }

                                    override fun onBack() {

                                    }

                                })
                    }
                })
            }

            override fun onFail() {

            }

            override fun onLoginExpired() {

            }

        })
    }
    /**
     * The subscription is sticky and delivered on the main thread, so an update posted before this
     * page registers is still received. Each pass over the list overwrites dataBean on a match, so
     * the last entry with an equal item_val wins. If nothing matches, dataBean stays the same and
     * setPageUI only redraws it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: AnyEvent) {
        when (event.key) {
            "UPDATE_ASTRO_UI" -> {
                val listType = object : TypeToken<List<ResBean?>?>() {}.type
                val beanList: List<ResBean> = Gson().fromJson(event.content, listType)
                for (b in beanList) {
                    if (TextUtils.equals(b.item_val,item_val)) {
                        dataBean = b
                    }
                }
                setPageUI()
            }
        }
    }
    /**
     * EventBus does not accept the same subscriber twice, so the isRegistered check keeps a
     * repeated initView call from failing.
     */
    private fun registerEventBus() {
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
     * Unregistering here stops events from reaching this Activity after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    override fun onResume() {
        super.onResume()
        // A page_view event is logged on every resume, including returns from the payment flow,
        // with the current payment_state, so it reflects any unlock already applied through
        // onEvent.
        SupereraAnalysisSDK.logCustomEvent("page_view", object: HashMap<String, String?>() {
            init {
                put("page_name", "星座运势结果页")
                put("xingzuo_name", dataBean?.name)
                put("payment_state", dataBean?.payment_state.toString())
            }
        })
        Log.i("Superera_Log_new", "page_view-----星座运势结果页页面到达-----"+dataBean?.name+"-----"+dataBean?.payment_state.toString())
    }
}
