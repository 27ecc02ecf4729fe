/*
 * Gives page script running in a WebView access to stored session data, device and package
 * details, and an in-app payment flow, through methods annotated with @JavascriptInterface so they
 * can be reached once this object is registered as a JavaScript interface. Subclasses must call
 * init with themselves and their WebView first, because mActivity and mWebView start null. For
 * payment, goAppPay parses the page's order JSON and hands the amount and request body to
 * createOrderRequest. That method asks HttpUtils to create the order, opens the Pay dialog with
 * the returned pay parameters, and reports success, failure, cancel, close and order-creation
 * failure back to the page through handlePaidCallback.
 */
package com.welrirel.qingsu.base

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.text.TextUtils
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.classic.common.MultipleStatusView
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.webView.PsychologicalTestWebViewActivity
import com.welrirel.qingsu.bean.BaseBean
import com.welrirel.qingsu.bean.CreateOrderRespBean
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.utils.DeviceObject
import com.welrirel.qingsu.utils.DeviceUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils

import org.json.JSONException
import org.json.JSONObject

abstract class BaseWebViewActivity : AppCompatActivity() {

    /**
     * Set only by init; getAndroidId passes it on as is, so it is null until init has run.
     */
    private var mActivity: Activity? = null
    /**
     * Serves as the pay dialog's anchor (through its parent view) and as the target for result
     * delivery; handlePaidCallback does nothing while it is null.
     */
    var mWebView: WebView? = null
    val TAG = "BaseWebViewActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Subclasses call this once they have their WebView; it stores the two references and nothing
     * else.
     */
    fun init(activity: Activity, webView: WebView?) {
        mWebView = webView
        mActivity = activity
    }

    @android.webkit.JavascriptInterface
    fun getAppVersion(): String {
        return DeviceObject.getInstance().package_ver
    }

    @android.webkit.JavascriptInterface
    override fun getPackageName(): String {
        return DeviceObject.getInstance().package_name
    }

    @android.webkit.JavascriptInterface
    fun sendUserInfo(): String {
        // Both values are read with a null default. Under org.json, put with a null value stores
        // no entry, so a missing value simply drops its key. For example, with only user id "42"
        // stored, the result is {"user_id":"42"}.
        val sessionToken =
            SPUtils.getString(applicationContext, Global.SESSION_TOKEN_KEY, null)
        val userId = SPUtils.getString(applicationContext, Global.USER_ID_KEY, null)
        Logger.d("$userId")
        val data = JSONObject()
        try {
            data.put("session_token", sessionToken)
            data.put("user_id", userId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.i("sendUserInfo$userId")
        return data.toString()
    }

    @android.webkit.JavascriptInterface
    fun getSessionToken(): String? {
        val session_token =
            SPUtils.getString(applicationContext, Global.SESSION_TOKEN_KEY, null)
        // Logs only whether a token exists, printing "***" in place of its value.
        Log.i(TAG, "session_token\n" + if (session_token == null) "null" else "***")
        return session_token
    }

    @android.webkit.JavascriptInterface
    fun cleanUserInfo(isFinish: Boolean) {
        Log.i(TAG, "cleanUserInfo：$isFinish")
        // Stored user data is cleared before the login screen opens. The calling activity is
        // finished only when isFinish is true, so otherwise the page stays beneath the login
        // screen.
        Global.clearUserData(this)
        //清除登录信息后跳转登录页面
        LoginActivity.launch(this, false, false, true)
        if (isFinish) {
            finish()
        }
    }

    @android.webkit.JavascriptInterface
    fun getUserId_2(): String? {
        val user_id = SPUtils.getString(applicationContext, Global.USER_ID_KEY, null)
        Logger.i("user_id\n$user_id")
        return user_id
    }

    @android.webkit.JavascriptInterface
    fun getAppName(): String? {
        return DeviceObject.getInstance().app_name
    }

    @android.webkit.JavascriptInterface
    fun getAndroidId(): String? {
        return DeviceUtils.getAndroidId(mActivity)
    }

    @android.webkit.JavascriptInterface
    fun getTsLen(): String {
        // Chooses between "13" and "10" by Global.isShopRisk(), returned as text for the page.
        return if (Global.isShopRisk()) "13" else "10"
    }

    /**
     * js通知app可以去支付了
     *
     * @param createOrderInfoStr
     * js传递过来的创单信息json字符串，需要在app端再进行一次解析
     * @throws JSONException
     */

    @android.webkit.JavascriptInterface
    @Throws(JSONException::class)
    fun goAppPay(createOrderInfoStr: String) {
        Log.i(TAG, "goAppPay：去支付createOrderinfoStr：$createOrderInfoStr")
        // The outer object is parsed outside the try, so malformed input throws JSONException out
        // to the caller, as the @Throws annotation declares.
        val createOrderinfo = JSONObject(createOrderInfoStr)
        val reqData: JSONObject
        try {
            // reqData arrives as a JSON string nested inside a string field, so it is parsed a
            // second time.
            reqData = JSONObject(createOrderinfo.getString("reqData"))
            var isNeedWalletPay = "0"
            var payNumDouble: Double? = null
            // A missing or JSON-null gross selects wallet payment ("1") with no amount. Otherwise
            // gross is read in hundredths of the unit, so "1990" becomes 19.9.
            if (createOrderinfo.isNull("gross")) {
                isNeedWalletPay = "1"
            } else {
                val strPayNum = createOrderinfo.getString("gross")
                val payNum = strPayNum.toDouble()
                payNumDouble = payNum / 100
            }
            createOrderRequest(payNumDouble, reqData, this, isNeedWalletPay)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 创建订单
     *
     * @param payNum
     * @param jsonObject
     * @param activity
     */
    fun createOrderRequest(
        payNum: Double?,
        jsonObject: JSONObject,
        activity: Activity?,
        isNeedWalletPay: String?
    ) {
        // Passed to openPayDialog empty; nothing in this class fills it.
        val openPayDialogParamsMap = HashMap<String, String>()
        // Success arrives through HttpCallback and order-creation failure through
        // CreateOrderFailCallback. HttpCallback's onFail and onLoginExpired are empty, so those
        // paths send nothing to the page.
        HttpUtils.createOrderUniversal(activity, jsonObject,
            object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    if (activity != null) {
                        // The dialog is built on the UI thread, whatever thread HttpUtils calls
                        // back on.
                        activity.runOnUiThread {
                            // The response is cast directly, and data and pay_params are asserted
                            // non-null, so a response missing either throws here.
                            val createOrderRespBean:CreateOrderRespBean = data as CreateOrderRespBean
                            // When payNum is null (the wallet case), it is passed as 0.0.
                            Pay.openPayDialog(
                                activity, mWebView?.parent as View, true,
                                openPayDialogParamsMap,
                                createOrderRespBean.data!!.order_id,
                                payNum ?: 0.0,
                                createOrderRespBean.data!!.pay_params!!.packageX,
                                createOrderRespBean.data!!.pay_params!!.timestamp,
                                createOrderRespBean.data!!.pay_params!!.prepayid,
                                createOrderRespBean.data!!.pay_params!!.sign,
                                createOrderRespBean.data!!.pay_params!!.appid,
                                createOrderRespBean.data!!.pay_params!!.noncestr,
                                createOrderRespBean.data!!.pay_params!!.partnerid,
                                createOrderRespBean.data!!.pay_params!!.form,
                                object : Pay.PayCallBack {
                                    override fun onPaySuccess() {
                                        // Each pay outcome re-posts to the UI thread before
                                        // touching views and Toasts.
                                        runOnUiThread {
                                            Log.i(
                                                PsychologicalTestWebViewActivity.TAG,
                                                "------Pay.Companion.openPayDialog------onPaySuccess-----"
                                            )
                                            // Switches the shared DirectPayPopupWindow's status
                                            // view back to its content, only while that popup is
                                            // showing; the other outcomes repeat this check.
                                            if (DirectPayPopupWindow.instance.isShowing) {
                                                DirectPayPopupWindow.instance
                                                    .contentView.findViewById<MultipleStatusView>(
                                                    R.id.multiple_status_view
                                                ).showContent()
                                            }
                                            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT)
                                                .show()
                                            // An empty string is how the page is told the payment
                                            // succeeded.
                                            val error_msg = ""
                                            handlePaidCallback(error_msg)
                                        }
                                    }

                                    override fun onPayFail() {
                                        runOnUiThread {
                                            Log.i(
                                                PsychologicalTestWebViewActivity.TAG,
                                                "------Pay.Companion.openPayDialog------onPayFail-----"
                                            )
                                            if (DirectPayPopupWindow.instance.isShowing) {
                                                DirectPayPopupWindow.instance
                                                    .contentView.findViewById<MultipleStatusView>(
                                                    R.id.multiple_status_view
                                                ).showContent()
                                            }
                                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT)
                                                .show()
                                            // Code 1 marks a failed payment, matching the code
                                            // table above handlePaidCallback.
                                            val error_msg =
                                                """
                                                {"code":1,"msg":"支付失败"}
                                                """.trimIndent()
                                            handlePaidCallback(error_msg)
                                        }
                                    }

                                    override fun onPayCancel() {
                                        runOnUiThread {
                                            Log.i(
                                                PsychologicalTestWebViewActivity.TAG,
                                                "------Pay.Companion.openPayDialog------onPayCancel-----"
                                            )
                                            if (DirectPayPopupWindow.instance.isShowing) {
                                                DirectPayPopupWindow.instance
                                                    .contentView.findViewById<MultipleStatusView>(
                                                    R.id.multiple_status_view
                                                ).showContent()
                                            }
                                            Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT)
                                                .show()
                                            // Code 2 marks a cancelled payment.
                                            val error_msg =
                                                """
                                                {"code":2,"msg":"支付取消"}
                                                """.trimIndent()
                                            handlePaidCallback(error_msg)
                                        }
                                    }

                                    override fun onLoginExpired() {
                                        runOnUiThread {
                                            Log.i(
                                                PsychologicalTestWebViewActivity.TAG,
                                                "------Pay.Companion.openPayDialog------onLoginExpired-----"
                                            )
                                            Toast.makeText(
                                                activity,
                                                "登录已过期，请重新登录",
                                                Toast.LENGTH_SHORT
                                            )
                                                .show()
                                            if (DirectPayPopupWindow.instance.isShowing) {
                                                DirectPayPopupWindow.instance
                                                    .contentView.findViewById<MultipleStatusView>(
                                                    R.id.multiple_status_view
                                                ).showContent()
                                            }
                                            // Login expiry clears stored user data and prompts a
                                            // new login, but unlike the other outcomes it sends no
                                            // result to the page.
                                            Global.clearUserData(activity)
                                            Global.goToLoginDialog(activity)
                                        }
                                    }

                                    override fun onBack() {
                                        // Code 3 marks the pay dialog being closed; this outcome
                                        // runs directly rather than through runOnUiThread.
                                        val error_msg =
                                            """
                                            {"code":3,"msg":"支付关闭"}
                                            """.trimIndent()
                                        handlePaidCallback(error_msg)
                                    }
                                }, isNeedWalletPay
                            )
                        }
                    }
                }

                override fun onFail() {}
                override fun onLoginExpired() {}
            },
            object : HttpUtils.CreateOrderFailCallback {
                // The server's state object is serialized with Gson and sent to the page as the
                // error. The response and its state are asserted non-null, so a null response
                // throws.
                override fun onFail(data: Any?) {
                    if (activity != null) {
                        activity.runOnUiThread {
                            Log.i(
                                TAG,
                                "创单失败回传：" + Gson().toJson(data)
                            )
                            val createOrderRespBean =
                                data as CreateOrderRespBean?
                            val stateBean: BaseBean.StateBean = createOrderRespBean?.state!!
                            handlePaidCallback(Gson().toJson(stateBean))
                        }
                    }
                }
            })
    }


    /**
     * @param error_msg  支付成功时为空，否则为 { "code": int, "msg": "支付失败"}
     */
    //    code：1：支付失败，2：支付取消，3：支付关闭
    fun handlePaidCallback(error_msg: String?) {
        // JSONObject.quote wraps the text in double quotes and escapes it, so the page receives
        // one string argument. For example, the code 1 message becomes
        // handlePaidCallback("{\"code\":1,\"msg\":\"支付失败\"}"), and success becomes
        // handlePaidCallback("").
        if (mWebView != null) {
            // 作为js字符串字面量转义后传入
            mWebView!!.loadUrl("javascript:handlePaidCallback(" + JSONObject.quote(error_msg.toString()) + ")")
        }
    }
}
