/*
 * Sells a palm reading for a photo taken on an earlier screen: it shows the photo and price,
 * uploads the image to OSS, creates an order and takes payment by coupon or through the payment
 * dialog, then opens the result screen. The order details travel from launch through intent extras
 * into companion fields, which are static and outlive any one instance. initData fills the price
 * from SplashActivity's pay list and queries the user's resources in the background; hadCoupons
 * and resource_type later decide how payment runs. The ask button follows uploadImg, then
 * uploadFileToOSS, which either reuses stored STS credentials or calls getStsToken; the upload
 * callback sets picture_url and calls createOrderRequest.
 */
package com.welrirel.qingsu.activity.palmistry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bumptech.glide.Glide
import com.bun.miitmdid.core.JLibrary
import com.classic.common.MultipleStatusView
import com.google.gson.GsonBuilder
import com.welrirel.qingsu.OSS.OSSPutObject
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.SplashActivity
import com.welrirel.qingsu.activity.webView.PsychologicalTestWebViewActivity
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.CreateOrderRespBean
import com.welrirel.qingsu.bean.NewUserStateBean
import com.welrirel.qingsu.bean.StsTokenBean
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.BitmapUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import com.welrirel.qingsu.vip.bean.GetUserKindsResourceBean

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Date
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * Handles the clicks of its own two buttons through onClick; initView registers itself as the
 * listener for both.
 */
class PalmistryPayActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val SEX_KEY = "SEX_KEY"
        const val BIRTHDAY_KEY = "BIRTHDAY_KEY"
        const val ASPECT_KEY = "ASPECT_KEY"
        const val CARD_STR_KEY = "CARD_STR_KEY"
        const val IMG_FILE_PATH_KEY = "IMG_FILE_PATH_KEY"
        const val PICTURE_URL_KEY = "PICTURE_URL_KEY"
        /**
         * These fields live in the companion, so they outlive any single instance of the screen.
         * picture_url is cleared when a new instance reads its intent, and while it is non-empty
         * the ask button skips the upload.
         */
        var sex: Int? = null
        var birthday: String? = null
        var aspect: Int? = null
        var card_str: String = ""
        var imgFilePath: String = ""
        val TAG: String = PalmistryPayActivity::class.java.simpleName
        var picture_url: String? = null
        /**
         * Reads five values with getInt and getString, which throw JSONException when a key is
         * missing or has the wrong type, so no activity starts in that case. picture_url is not
         * among the values passed; each new instance starts without it.
         */
        fun launch(context: Context, params: JSONObject) {
            Log.d(TAG, "-----launch-----params-----$params")
            val intent = Intent(context, PalmistryPayActivity::class.java)
            intent.putExtra(SEX_KEY, params.getInt("sex"))
            intent.putExtra(ASPECT_KEY, params.getInt("aspect"))
            intent.putExtra(BIRTHDAY_KEY, params.getString("birthday"))
            intent.putExtra(CARD_STR_KEY, params.getString("card_str"))
            intent.putExtra(IMG_FILE_PATH_KEY, params.getString("imgFilePath"))
            context.startActivity(intent)
        }
    }

    /**
     * Set only in initData from the pay list; createOrderRequest unwraps it with !!, so the order
     * cannot be created while it is still null.
     */
    var item_id: Int? = null
    /**
     * Default prices, held as doubles in yuan, that stay in place when the pay-item lookup in
     * initData throws.
     */
    var payNum = 199.00
    var original_gross = 1990.00
    /**
     * These four fields stay at -1, -1, empty and false until getUserKindsResourceReq sees a first
     * entry with status 0. If that request fails or has not returned when the user taps ask, the
     * order goes to the pay dialog with no resource_id.
     */
    var resource_type: Int = -1
    var resource_id: Int = -1
    var resource_name: String = ""
    var hadCoupons: Boolean = false

    override fun getContentView(): Int = R.layout.activity_palmistry_pay

    /**
     * setUIData runs only here, so the price labels show payNum and original_gross as they are at
     * this moment. Values set later by initData reach the labels only if initData has already run.
     */
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btn_ask).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_change_photo).setOnClickListener(this)
        setUIData()
    }

    /**
     * Taps that Global.isFastClick(500) flags as too quick are dropped. The when compares the
     * clicked view by equality with each button looked up again.
     */
    override fun onClick(v: View) {
        if (Global.isFastClick(500)) return
        when (v) {
            findViewById<Button>(R.id.btn_ask) -> {
                Log.d(TAG, "-----立刻咨询-----")
                // The image is compressed on every tap. The upload runs only while picture_url is
                // empty, so a retry after a failed or cancelled payment reuses the uploaded URL
                // and goes straight to a new order.
                if(!TextUtils.isEmpty(imgFilePath)) {
                    BitmapUtils.compressImage(imgFilePath)
                    if(TextUtils.isEmpty(picture_url)) {
                        uploadImg(imgFilePath)
                    } else {
                        createOrderRequest()
                    }
                } else {
                    AbScreenUtils.showToast(this, getString(R.string.str_palm_toast_save_empty))
                }
            }

            findViewById<TextView>(R.id.btn_change_photo) -> {
                Log.d(TAG, "-----重新拍照-----")
                // Only closes this screen, returning to whatever is below it on the back stack.
                finish()
            }
        }
    }

    override fun initData() {
        getIntentInfo()
        try {
            // A lookup failure leaves the defaults in place. NumberFormatException is a subclass
            // of IllegalArgumentException, so a bad number is caught as well, but fields assigned
            // before the failing line keep their new values. For example, item_id may be set while
            // the prices stay at their defaults. gross is divided by 100, so 19900 becomes 199.0.
            val payInfoItem = SplashActivity.getPayInfoItem(SplashActivity.payItemListBean, 16, 1)
            item_id = payInfoItem.id.toInt()
            payNum = payInfoItem.gross.toDouble() / 100
            original_gross = payInfoItem.original_gross.toDouble() / 100
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        // Fires an asynchronous request; its answer arrives later and only then changes the coupon
        // fields and the new-comer label.
        getUserKindsResourceReq()
    }

    private fun getIntentInfo() {
        picture_url = null
        // Int extras fall back to 0. The String extras are assigned to non-null fields, so they
        // rely on launch always supplying them.
        sex = intent.getIntExtra(SEX_KEY, 0)
        birthday = intent.getStringExtra(BIRTHDAY_KEY)
        imgFilePath = intent.getStringExtra(IMG_FILE_PATH_KEY)
        aspect = intent.getIntExtra(ASPECT_KEY, 0)
        card_str = intent.getStringExtra(CARD_STR_KEY)

        // A downsampled bitmap is rotated by the angle from getRotateAngle when that angle is
        // non-zero. It is then wrapped in a BitmapDrawable and handed to Glide for the circular
        // palm view.
        val dstBmp = BitmapUtils.getSmallBitmap(imgFilePath)
        val angle = BitmapUtils.getRotateAngle(imgFilePath)
        val bitmap = if (angle != 0) {
            BitmapUtils.setRotateAngle(angle, dstBmp)
        } else {
            dstBmp
        }
        val bd = BitmapDrawable(bitmap)
        Glide.with(JLibrary.context).load(bd).into(findViewById<CircleImageView>(R.id.palm_img))
    }

    fun setUIData() {
        // Double.toString keeps one decimal place at least, so 199.0 is shown as "199.0" and 9.9
        // as "9.9".
        findViewById<TextView>(R.id.tv_price).text = (payNum.toString())
        findViewById<TextView>(R.id.tv_original_price).text =
            (getString(R.string.str_palmistry_pay_original_price) + original_gross +
                    getString(R.string.str_unit_yuan))
    }

    /**
     * Asks for resource kinds 2, 4, 5 and 9. Only the first entry of the returned list is
     * examined, and only when its status is 0. A non-empty list whose first status is not 0
     * changes nothing. Failure and login expiry are ignored, leaving the no-coupon defaults.
     */
    fun getUserKindsResourceReq() {
        HttpUtils.getUserKindsResourceRequest(
            intArrayOf(2, 4, 5, 9),
            0,
            object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    Global.whenActivityEnable(
                        null,
                        this@PalmistryPayActivity,
                        false,
                        object : OnActivityEnable {
                            override fun callback() {
                                val mList: MutableList<GetUserKindsResourceBean.DataBean> =
                                    data as MutableList<GetUserKindsResourceBean.DataBean>
                                if (mList.isNotEmpty()) {
                                    if (mList[0].status == 0) {
                                        hadCoupons = true
                                        resource_type = mList[0].resource_kind
                                        resource_id = mList[0].resource_id
                                        resource_name = mList[0].resource_name
                                        // Kind 9 defers the label to getNewUserState, which may
                                        // show a reduced price. Any other kind with status 0 shows
                                        // the free-coupon label straight away.
                                        if (resource_type == 9) {
                                            getNewUserState()
                                        } else {
                                            findViewById<TextView>(R.id.tv_new_comer).visibility =
                                                View.VISIBLE
                                            findViewById<TextView>(R.id.tv_new_comer).text =
                                                getString(R.string.str_new_comer_ask_free_coupon)
                                        }
                                    }
                                } else {
                                    hadCoupons = false
                                }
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
     * The loading view is shown first. Each outcome below, whether success, failure, expiry, a
     * missing field or a finished payment, ends by calling showContent on it.
     */
    fun createOrderRequest() {
        findViewById<MultipleStatusView>(R.id.multiple_status_view).showLoading()
        // For a null value, sex.toString() and aspect.toString() give the text "null", which is
        // not empty. Only an empty picture_url or birthday can send control to the else branch.
        if (!TextUtils.isEmpty(picture_url)
            && !TextUtils.isEmpty(sex.toString()) && !TextUtils.isEmpty(birthday)
            && !TextUtils.isEmpty(aspect.toString())
        ) {
            // Passed to openPayDialog exactly as created, with no entries.
            val map: HashMap<String, String> = HashMap()
            val cardParams = JSONObject()
            val resourceParams = JSONObject()
            try {
                cardParams.put("sex", sex)
                cardParams.put("birthday", birthday)
                cardParams.put("picture_url", picture_url)
                cardParams.put("aspect", aspect)
                // resourceParams gets resource_id only when a kind-9 resource was found. In every
                // other case an empty object is sent.
                if(hadCoupons && resource_type == 9) {
                    resourceParams.put("resource_id", resource_id)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            item_id!!.let {
                HttpUtils.createOrder(
                    this@PalmistryPayActivity,
                    it,
                    cardParams.toString(),
                    card_str,
                    resourceParams,
                    object : HttpUtils.HttpCallback {
                        // The work is wrapped in runOnUiThread so that the view changes run on the
                        // main thread, whichever thread HttpUtils calls back on.
                        override fun onSuccess(data: Any?) {
                            runOnUiThread {
                                val bean: CreateOrderRespBean? = data as CreateOrderRespBean
                                // Gson escapes characters such as = and & by default. Turning that
                                // off keeps the payment parameters literal in the JSON stored
                                // under the order id.
                                val gson = GsonBuilder().disableHtmlEscaping().create()
                                val value = gson.toJson(bean!!.data.pay_params)
                                Log.i(TAG, "------------value：-------------$value")
                                Log.i(
                                    TAG,
                                    "------------Order_id：-------------" + bean.data.order_id
                                )
                                SPUtils.putString(
                                    this@PalmistryPayActivity,
                                    bean.data.order_id,
                                    value
                                )

                                // The flag depends only on resource_type. It is "1" whenever the
                                // first resource was kind 9, which also requires hadCoupons to be
                                // true.
                                val isNewUserInfo = if (resource_type == 9) {
                                    "1"
                                } else {
                                    "0"
                                }
                                Log.i(
                                    TAG,
                                    "-----hadCoupons-----$hadCoupons-----resource_type-----$resource_type"
                                )
                                // hadCoupons true with kind 4 settles through freeCouponPay and
                                // opens no dialog. Kind 9, or no coupon at all, opens the dialog
                                // with payNum. That is the item price from initData, even when
                                // getNewUserState has changed the displayed price.
                                if (hadCoupons && resource_type != 9) {
                                    freeCouponPay(
                                        this@PalmistryPayActivity,
                                        bean.data.order_id,
                                        cardParams
                                    )
                                } else {
                                    Pay.openPayDialog(
                                        this@PalmistryPayActivity,
                                        findViewById<RelativeLayout>(R.id.ll_content),
                                        true,
                                        map,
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
                                            // The order of steps is: reset both loading views,
                                            // build the result parameters from the companion
                                            // fields, close this screen and the earlier palmistry
                                            // screens, open the result screen, then record the
                                            // success flag. finish only marks the activity, so
                                            // launching from it afterwards still works.
                                            override fun onPaySuccess() {
                                                runOnUiThread {
                                                    Log.i(
                                                        PsychologicalTestWebViewActivity.TAG,
                                                        "------Pay.Companion.openPayDialog------onPaySuccess-----"
                                                    )
                                                    // The shared DirectPayPopupWindow has its own status
                                                    // view, which is reset only while the popup is
                                                    // showing.
                                                    if (DirectPayPopupWindow.instance.isShowing) {
                                                        DirectPayPopupWindow.instance
                                                            .contentView.findViewById<MultipleStatusView>(
                                                                R.id.multiple_status_view
                                                            ).showContent()
                                                    }
                                                    findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                                                    val resultParams = JSONObject()
                                                    try {
                                                        resultParams.put("sex", sex)
                                                        resultParams.put("birthday", birthday)
                                                        resultParams.put("picture_url", picture_url)
                                                        resultParams.put("aspect", aspect)
                                                        resultParams.put("order_id", bean.data.order_id)
                                                        finishActivity()
                                                        PalmistryResultActivity.launch(
                                                            this@PalmistryPayActivity,
                                                            resultParams
                                                        )
                                                        // The flag key includes Global.USER_ID, so each user
                                                        // has a separate success flag.
                                                        SPUtils.putBoolean(
                                                            this@PalmistryPayActivity,
                                                            "IS_NEW_USER_PAY_SUCCESS_" + Global.USER_ID,
                                                            true
                                                        )
                                                    } catch (e: JSONException) {
                                                        e.printStackTrace()
                                                    }
                                                }
                                            }

                                            // Failure only restores the views. The order stays
                                            // stored under its id, and tapping ask again creates a
                                            // new order with the already uploaded picture_url.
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
                                                    findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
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
                                                    findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                                                }
                                            }

                                            // The toast tells the user the login has expired. User
                                            // data is cleared before the login dialog opens, and
                                            // the loading views are reset.
                                            override fun onLoginExpired() {
                                                runOnUiThread {
                                                    Log.i(
                                                        PsychologicalTestWebViewActivity.TAG,
                                                        "------Pay.Companion.openPayDialog------onLoginExpired-----"
                                                    )
                                                    Toast.makeText(
                                                        this@PalmistryPayActivity,
                                                        "登录已过期，请重新登录",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                    if (DirectPayPopupWindow.instance.isShowing) {
                                                        DirectPayPopupWindow.instance
                                                            .contentView.findViewById<MultipleStatusView>(
                                                                R.id.multiple_status_view
                                                            ).showContent()
                                                    }
                                                    Global.clearUserData(this@PalmistryPayActivity)
                                                    Global.goToLoginDialog(this@PalmistryPayActivity)
                                                    findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                                                }
                                            }

                                            override fun onBack() {
                                                findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                                            }
                                        },
                                        isNewUserInfo
                                    )
                                }
                            }
                        }

                        // Order-creation failures and login expiry only hide the loading view and
                        // show no message.
                        override fun onLoginExpired() {
                            runOnUiThread {
                                findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                            }
                        }

                        override fun onFail() {
                            runOnUiThread {
                                findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                            }
                        }
                    })
            }
        } else {
            // Reached when picture_url or birthday is empty; the log text names the upload step
            // only.
            Log.i(
                TAG,
                "---onUploadSuccess----isEmpty-----"
            )
            AbScreenUtils.showToast(this, getString(R.string.str_palm_info_empty))
            findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
        }
    }

    /**
     * 优惠券抵扣支付
     */
    fun freeCouponPay(activity: Activity, order_id: String, dataBean: JSONObject) {
        // Toasts and finish go through the passed activity, while the view lookups use this
        // instance. Unlike the dialog path, success here finishes only that activity, leaves the
        // earlier palmistry screens open and writes no success flag. The dataBean argument is not
        // read.
        HttpUtils.couponPay(order_id, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                Global.whenActivityEnable(null, activity, false, object : OnActivityEnable {
                    override fun callback() {
                        AbScreenUtils.showToast(activity, "支付成功！")
                        // The safe call skips the reset when findViewById finds no status view.
                        findViewById<MultipleStatusView>(R.id.multiple_status_view)?.showContent()
                        val resultParams = JSONObject()
                        try {
                            resultParams.put("sex", sex)
                            resultParams.put("birthday", birthday)
                            resultParams.put("picture_url", picture_url)
                            resultParams.put("aspect", aspect)
                            // The result screen receives the same five values as on the dialog
                            // path, with order_id taken from the argument.
                            resultParams.put("order_id", order_id)
                            PalmistryResultActivity.launch(
                                this@PalmistryPayActivity,
                                resultParams
                            )
                            activity.finish()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                })
            }

            override fun onLoginExpired() {
                // Both error callbacks hide the loading view and show a toast; the order is left
                // unpaid.
                Global.whenActivityEnable(null, activity, false, object : OnActivityEnable {
                    override fun callback() {
                        findViewById<MultipleStatusView>(R.id.multiple_status_view)?.showContent()
                        AbScreenUtils.showToast(activity, "登录过期，请退出后重试！")
                    }
                })
            }

            override fun onFail() {
                Global.whenActivityEnable(null, activity, false, object : OnActivityEnable {
                    override fun callback() {
                        findViewById<MultipleStatusView>(R.id.multiple_status_view)?.showContent()
                        AbScreenUtils.showToast(activity, "咨询失败，请重试~")
                    }
                })
            }
        })
    }

    /**
     * This screen is finished first. Then each of the three earlier palmistry screens is finished
     * if Global.isActivityEnable accepts its static instance. A null instance is skipped by the
     * safe call.
     */
    fun finishActivity() {
        finish()
        if (Global.isActivityEnable(PalmistryPredictionMainActivity.instance)) {
            Log.d(TAG, "-----finish-----PalmistryPredictionMainActivity")
            PalmistryPredictionMainActivity.instance?.finish()
        }
        if (Global.isActivityEnable(PalmistryProfileSettingsActivity.instance)) {
            PalmistryProfileSettingsActivity.instance?.finish()
        }
        if (Global.isActivityEnable(PalmistryCameraActivity.instance)) {
            PalmistryCameraActivity.instance?.finish()
        }
    }

    private fun uploadImg(imgFilePath: String?) {
        findViewById<MultipleStatusView>(R.id.multiple_status_view).showLoading()
        AbScreenUtils.showToast(this, getString(R.string.str_palm_upload_loading))
        // The name is the camera screen's fileName prefix, the current epoch milliseconds, an
        // underscore, the user id and ".jpg". For example, a prefix "palm_", time 12345 and user 7
        // give "palm_12345_7.jpg".
        val palm_file_Name: String =
            PalmistryCameraActivity.fileName + Date().time + "_" + Global.USER_ID + ".jpg"
        Log.i(
            TAG,
            "---palm_file_Name----$palm_file_Name---imgFilePath----$imgFilePath"
        )
        // Both the cached-credential path and the fresh-token path report back through this
        // listener. A failure only resets the view and leaves picture_url empty, so the next tap
        // uploads again.
        uploadFileToOSS(palm_file_Name, imgFilePath, object : OSSPutObject.OnUploadListener {
            override fun onUploadFail() {
                Log.i(TAG, "---onUploadFail----")
                runOnUiThread {
                    AbScreenUtils.showToast(
                        this@PalmistryPayActivity,
                        getString(R.string.str_palm_upload_fail)
                    )
                    findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                }
            }

            override fun onUploadSuccess(request: PutObjectRequest, result: PutObjectResult) {
                Log.i(
                    TAG,
                    "---onUploadSuccess----"
                )
                // The order is created on the main thread, after picture_url is set from this
                // callback.
                runOnUiThread {
                AbScreenUtils.showToast(
                    this@PalmistryPayActivity,
                    getString(R.string.str_palm_upload_success)
                )
                // The URL uses the same palm folder and file name that uploadFileToOSS put the
                // object under. Setting it here, in the companion, lets later taps skip the
                // upload.
                picture_url = "http://res.example/zhunzhun/image/palm/$palm_file_Name"

                createOrderRequest()
                }
            }

            override fun onProgressChanged(progress: Int) {
            }
        })
    }

    /**
     * 上传文件到 OSS
     */
    private fun uploadFileToOSS(
        fileName: String,
        filePath: String?,
        onUploadListener: OSSPutObject.OnUploadListener
    ) {
        Log.i(
            TAG, "-----uploadFileToOSS: -----enter-----"
        )
        // The four credential values are read from SPUtils, where saveOSSConfigInfo wrote them.
        val expiration: String =
            SPUtils.getString(this, "EXPIRATION", "")
        Log.i(
            TAG, "-----uploadFileToOSS: -----expiration-----" + expiration + "-----"
        )
        // A new token is fetched when no expiration is stored, when the expiration has passed, or
        // when any of the three credential values is empty. Only in the remaining case are the
        // stored credentials used.
        if (!TextUtils.isEmpty(expiration)) {
            Log.i(
                TAG, "-----uploadFileToOSS: -----expiration不为空-----直接使用 STS Token-----"
            )
            // Both values are zero-timezone timestamps in milliseconds. Equal values count as
            // still valid, because only a strictly greater current time triggers a refresh.
            val expirationMill: Long = DateUtils.UTCToTimestamp(expiration)
            val currentMill: Long = DateUtils.getZeroTimezoneTimestamp()
            Log.i(
                TAG,
                "-----uploadFileToOSS: -----expirationMill-----$expirationMill-----currentMill-----$currentMill-----"
            )
            if (currentMill > expirationMill) {
                Log.i(
                    TAG,
                    "-----uploadFileToOSS: -----token 已过期-----重新获取 STS Token-----"
                )
                getStsToken(fileName, filePath, onUploadListener)
            } else {
                Log.i(TAG, "-----uploadFileToOSS: -----token 未过期-----")
                val accessKeyId: String = SPUtils.getString(
                    this,
                    "ACCESS_KEY_ID", ""
                )
                val accessKeySecret: String = SPUtils.getString(
                    this,
                    "ACCESS_KEY_SECRET", ""
                )
                val securityToken: String =
                    SPUtils.getString(this, "SECURITY_TOKEN", "")
                Log.i(
                    TAG,
                    "-----uploadFileToOSS: -----accessKeyId-----$accessKeyId-----"
                )
                // This condition is true only when all three values are non-empty.
                if (!(TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret)) && !TextUtils.isEmpty(
                        securityToken
                    )
                ) {
                    Log.i(
                        TAG, "-----uploadFileToOSS: -----OSS 配置信息不为空-----"
                    )
                    val dataBean = StsTokenBean.DataBean()
                    dataBean.accessKeyId = accessKeyId
                    dataBean.accessKeySecret = accessKeySecret
                    dataBean.securityToken = securityToken
                    // The client setup and the upload run on a new thread, off the main thread.
                    // The listener may therefore be called back from that thread, which is why its
                    // callbacks use runOnUiThread.
                    val thread = Thread {
                        OSSPutObject.initOSSClient(this@PalmistryPayActivity, dataBean)
                        OSSPutObject.uploadFile(
                            "zhunzhun/image/palm/" + fileName,
                            filePath,
                            onUploadListener
                        )
                    }
                    thread.start()
                } else {
                    Log.i(
                        TAG,
                        "-----uploadFileToOSS: -----OSS 配置信息为空-----重新获取 STS Token"
                    )
                    getStsToken(fileName, filePath, onUploadListener)
                }
            }
        } else {
            Log.i(
                TAG,
                "-----uploadFileToOSS: -----expiration为空-----重新获取 STS Token-----"
            )
            getStsToken(fileName, filePath, onUploadListener)
        }
    }

    /**
     * 获取 STS Token
     */
    private fun getStsToken(
        fileName: String,
        filePath: String?,
        onUploadListener: OSSPutObject.OnUploadListener
    ) {
        // None of the callbacks do anything once this screen is finishing or destroyed, so the
        // upload silently stops and the loading view stays as it is.
        HttpUtils.getStsToken(this, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                if (!isDestroyed && !isFinishing) {
                    // The credentials, including their expiration, are stored before the upload so
                    // that the next upload can reuse them. Here the client is set up and the
                    // upload starts on the thread that delivered the callback.
                    val dataBean: StsTokenBean.DataBean? = data as StsTokenBean.DataBean?
                    saveOSSConfigInfo(this@PalmistryPayActivity, dataBean)
                    OSSPutObject.initOSSClient(this@PalmistryPayActivity, dataBean)
                    OSSPutObject.uploadFile(
                        "zhunzhun/image/palm/" + fileName,
                        filePath,
                        onUploadListener
                    )
                }
            }

            override fun onLoginExpired() {
                if (!isDestroyed && !isFinishing) {
                    runOnUiThread {
                        // Clearing the stored credentials empties EXPIRATION, so the next upload
                        // asks for a new token. onUploadFail then hides the loading view.
                        saveOSSConfigInfo(this@PalmistryPayActivity, null)
                        Global.goToLoginDialog(this@PalmistryPayActivity)
                        onUploadListener.onUploadFail()
                    }
                }
            }

            override fun onFail() {
                if (!isDestroyed && !isFinishing) {
                    runOnUiThread {
                        saveOSSConfigInfo(this@PalmistryPayActivity, null)
                        onUploadListener.onUploadFail()
                    }
                }
            }
        })
    }

    /**
     * 保存 OSS 配置信息到本地
     */
    fun saveOSSConfigInfo(
        context: Context,
        dataBean: StsTokenBean.DataBean?
    ) {
        // A null bean writes empty strings for all four keys, which uploadFileToOSS treats as
        // needing a fresh token.
        if (dataBean == null) {
            SPUtils.putString(context, "ACCESS_KEY_ID", "")
            SPUtils.putString(context, "ACCESS_KEY_SECRET", "")
            SPUtils.putString(context, "SECURITY_TOKEN", "")
            SPUtils.putString(context, "EXPIRATION", "")
        } else {
            SPUtils.putString(context, "ACCESS_KEY_ID", dataBean.accessKeyId)
            SPUtils.putString(
                context,
                "ACCESS_KEY_SECRET",
                dataBean.accessKeySecret
            )
            SPUtils.putString(context, "SECURITY_TOKEN", dataBean.securityToken)
            SPUtils.putString(context, "EXPIRATION", dataBean.expiration)
        }
    }

    /**
     * Only called for a kind-9 resource. Besides the label, it updates Global.chat_state and
     * Global.isNewUser.
     */
    fun getNewUserState() {
        HttpUtils.getNewUserStateRequest(object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any) {
                runOnUiThread {
                    val bean: NewUserStateBean.Data = data as NewUserStateBean.Data
                    Global.chat_state = bean.chat_state
                    Global.isNewUser = bean.state
                    // State 1 with a non-zero amount shows the label and a price of amount / 100,
                    // so 990 becomes "9.9". State 1 with amount 0 changes nothing. Any other state
                    // hides the label.
                    if (bean.state == 1) {
                        if (bean.amount != 0) {
                            findViewById<TextView>(R.id.tv_new_comer).visibility = View.VISIBLE
                            // Only the displayed text changes; payNum, which is sent to the pay
                            // dialog, keeps the value set in initData.
                            findViewById<TextView>(R.id.tv_price).text = (bean.amount.toDouble()/100).toString()
                            findViewById<TextView>(R.id.tv_new_comer).text = getString(R.string.str_new_comer_ask_coupon)
                        }
                    } else {
                        findViewById<TextView>(R.id.tv_new_comer).visibility = View.GONE
                    }
                }
            }

            override fun onFail() {
            }

            override fun onLoginExpired() {
            }
        })
    }

}
