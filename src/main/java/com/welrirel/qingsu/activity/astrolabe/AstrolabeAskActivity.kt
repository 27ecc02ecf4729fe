/*
 * Lets the user ask a question about a single chart (type 0) or a couple chart (type 1) and pay
 * for an answer. The launch intent carries the question, a JSON AstrolabeDrawInfoReq and a mode.
 * getIntentData turns these into astrolabeDrawInfoReq and companion fields, then setUIData shows
 * the layout for the mode and requests chart data. onClick compares card_str with the request
 * before showSelectBountyDialog offers priced items, and confirming an item calls
 * astrolabeCreateOrder, whose callback passes the order on or opens the success screen. The mode,
 * question and card_str live in the companion object, so every instance shares them.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pritevo.tarottalent.bean.GetAstrolabeDataBeanResp
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.SplashActivity
import com.welrirel.qingsu.activity.SplashActivity.getAppPayItemListData
import com.welrirel.qingsu.activity.SplashActivity.payItemListBean
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.ArchiveListBean
import com.welrirel.qingsu.bean.AstroabeCreateOrderBeanResp
import com.welrirel.qingsu.bean.AstrolabeCreateOrderCheckReq
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq
import com.welrirel.qingsu.bean.LocalPayInfoBean
import com.welrirel.qingsu.bean.PayHistoryOrderBean
import com.welrirel.qingsu.bean.PayItemListBean
import com.welrirel.qingsu.customview.RealAstrolabeView
import com.welrirel.qingsu.utils.AbScreenUtils.showToast
import com.welrirel.qingsu.utils.GetJsonDataUtil
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.Global.dateConversion
import com.welrirel.qingsu.utils.Global.isFastClick
import com.welrirel.qingsu.utils.Global.isHuaWeiPkg
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils
import com.welrirel.qingsu.vip.adapter.PayItemAdapter
import com.welrirel.qingsu.vip.fragment.SVIPItemFragment

import kotlinx.android.synthetic.main.activity_astrolabe_ask.*
import kotlinx.android.synthetic.main.activity_astrolabe_ask.view.*
import kotlinx.android.synthetic.main.dialog_loading.view.*
import kotlinx.android.synthetic.main.dialog_select_expert_ask_astro.view.*

import java.util.ArrayList
import java.util.HashMap

/**
 * The screen's state is split between instance fields (the parsed request, the dialogs) and
 * companion fields (type, question_des, card_str, beanReqStr). Code that reads these must run
 * after getIntentData has filled them.
 */
class AstrolabeAskActivity : BaseActivity() {

    @SuppressLint("InflateParams")
    override fun initData() {
        // Only the map is created here; the other local pay fields are built where they are
        // declared.
        localPayInfoHashMap = HashMap()
    }


    override fun getContentView(): Int {
        return R.layout.activity_astrolabe_ask
    }

    fun setLocalPayInfo() {
    }



    /**
     * The call order matters: getIntentData must fill type and astrolabeDrawInfoReq before
     * setUIData reads them, and setInputSetOnClickListener needs question_des from the intent.
     */
    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // The description line is hidden whenever the package check returns true; the text
        // setUIData writes into it is still updated but not shown.
        if (isHuaWeiPkg()){
            tv_ask_desc.visibility = View.GONE
        }else{
            tv_ask_desc.visibility = View.VISIBLE
        }
        getIntentData()
        if (type == 0) layout_couple_select.iv_avatar_right.setOnClickListener(this)
        setUIData()
        //------------------------标题栏标题---------------------
        title_bar.tv_title_centerTx.text = "问问星座"

        //--------------------------------点击监听----------------------
        title_bar.iv_back_astrolabe.setOnClickListener(this)
        tv_single.setOnClickListener(this)
        tv_fate.setOnClickListener(this)
        btn_astro_ask_expert.setOnClickListener(this)
        et_question.setOnClickListener(this)
        setInputSetOnClickListener()

    }


    /**
     * One handler serves every registered view; the when compares against the view instances
     * themselves, so a view that was never registered never reaches it.
     */
    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        // Any click is dropped when isFastClick(800) returns true, before the when is reached.
        if (isFastClick(800)) {
            return
        }
        when (v) {
            //------------------返回按钮点击监听---------------------
            title_bar.iv_back_astrolabe -> {
                finish()
            }

            tv_single -> {
                Log.i(TAG, "单盘点击")
                type = 0
                setUIData()
            }

            tv_fate -> {
                Log.i(TAG, "双盘点击")
                type = 1
                setUIData()
            }

            btn_astro_ask_expert -> {
                Log.i(TAG, "咨询达人" + et_question.text.toString())

                // Couple mode needs a second archive; archive_id1 == -1 means none has been picked
                // yet (setUIData shows the "add" placeholder in that case).
                if (type == 1 && astrolabeDrawInfoReq.archive_id1 == -1) {
                    showToast(this, "请选择合盘档案后咨询~")
                    return
                }

                // With no card_str there is nothing to order with, so the chart request for the
                // current mode is sent again and the user has to tap once more.
                if (TextUtils.isEmpty(card_str)) {
                    showToast(this, "网络异常，请稍后重试~")
                    when (type) {
                        0 -> {
                            getSingleDrawInfoData()
                        }

                        1 -> {
                            getCoupleDrawInfoData()
                        }
                    }
                    return
                }
                // card_str is parsed fresh on every tap, so the check below always uses the latest
                // stored value.
                astrolabeCreateOrderCheckReq =
                    Gson().fromJson(card_str, AstrolabeCreateOrderCheckReq::class.java)
                Log.i(TAG, "astrolabeCreateOrderCheckReq：${astrolabeCreateOrderCheckReq}")
                // Each field of the shown request must equal the matching field parsed from
                // card_str; any difference aborts. For type 1 all eight fields (four per person)
                // are compared, e.g. a changed birthday1 alone is enough to stop.
                when (type) {
                    0 -> {
                        if (astrolabeDrawInfoReq.name != astrolabeCreateOrderCheckReq.name ||
                            astrolabeDrawInfoReq.birth_area != astrolabeCreateOrderCheckReq.birth_area ||
                            astrolabeDrawInfoReq.sex != astrolabeCreateOrderCheckReq.sex ||
                            astrolabeDrawInfoReq.birthday != astrolabeCreateOrderCheckReq.birthday
                        ) {
                            showToast(this, "网络异常，请检查网络~")
                            return
                        }
                    }

                    1 -> {
                        if (astrolabeDrawInfoReq.name != astrolabeCreateOrderCheckReq.name ||
                            astrolabeDrawInfoReq.birth_area != astrolabeCreateOrderCheckReq.birth_area ||
                            astrolabeDrawInfoReq.sex != astrolabeCreateOrderCheckReq.sex ||
                            astrolabeDrawInfoReq.birthday != astrolabeCreateOrderCheckReq.birthday ||
                            astrolabeDrawInfoReq.name1 != astrolabeCreateOrderCheckReq.name_1 ||
                            astrolabeDrawInfoReq.birth_area1 != astrolabeCreateOrderCheckReq.birth_area_1 ||
                            astrolabeDrawInfoReq.sex1 != astrolabeCreateOrderCheckReq.sex_1 ||
                            astrolabeDrawInfoReq.birthday1 != astrolabeCreateOrderCheckReq.birthday_1
                        ) {
                            showToast(this, "网络异常，请检查网络~")
                            return
                        }
                    }
                }
                // The loading dialog is shown first; showSelectBountyDialog dismisses it once its
                // own dialog is up or it gives up.
                runOnUiThread {
                    showloadingDialog(this)
                    showSelectBountyDialog(
                        this,
                        ll_content,
                        card_str!!,
                        et_question.text.toString()
                    )
                }
            }
            layout_couple_select.iv_avatar_right -> {
                Log.i(TAG, "添加档案")
                AstrolabeCoupleInfoManagerActivity.launch(this)
            }
            et_question -> {
                Log.i(TAG, "输入文字")
            }
        }
    }

    /**
     * Reads the three extras and copies single-person fields into the companion. Gson.fromJson
     * returns null for a null JSON string, so this relies on ASTRO_DREW_INFO_REQ_KEY being
     * present.
     */
    fun getIntentData() {
        question_des = intent.getStringExtra(ASTRO_SINGLE_QUESTION_DES_KEY)
        type = intent.getIntExtra(AstrolabePayResultActivity.ASTRO_TYPE_KEY, 0)
        beanReqStr = intent.getStringExtra(ASTRO_DREW_INFO_REQ_KEY)
        astrolabeDrawInfoReq = Gson().fromJson(beanReqStr, AstrolabeDrawInfoReq::class.java)
        Log.i(TAG, "-----astrolabeDrawInfoReq-----" + astrolabeDrawInfoReq)
        Log.i(TAG, "-----question_des-----" + question_des)
        Log.i(TAG, "-----type-----" + type)
        birthday = astrolabeDrawInfoReq.birthday
        birth_area = astrolabeDrawInfoReq.birth_area
        name = astrolabeDrawInfoReq.name
        sex = astrolabeDrawInfoReq.sex
        // card_str starts as the request's user_str; the order flow later reads this companion
        // value.
        card_str = astrolabeDrawInfoReq.user_str
    }





    /**
     * Switches the visible layout and the description text by type, and for type 0 always sends
     * the single chart request. In type 1 the couple request is sent only when a second archive
     * exists; otherwise a bundled placeholder chart is drawn.
     */
    @SuppressLint("SetTextI18n")
    private fun setUIData() {
        when (type) {
            0 -> {
                getSingleDrawInfoData()
                ll_single.visibility = View.VISIBLE
                ll_couple.visibility = View.GONE
                single_btn.visibility = View.VISIBLE
                fate_btn.visibility = View.GONE
                tv_ask_desc.text = "单盘模式仅限单盘是个人运势、感情、性格解读，如涉及与其他人的关系解读和情感运势，请使用合盘模式。"
                tv_nick_name_single.text = astrolabeDrawInfoReq.name
                AstrolabeCoupleActivity.setAvatar(this, iv_avatar_single, astrolabeDrawInfoReq)
            }

            1 -> {
                ll_single.visibility = View.GONE
                ll_couple.visibility = View.VISIBLE
                single_btn.visibility = View.GONE
                fate_btn.visibility = View.VISIBLE
                tv_ask_desc.text = "合盘模式是与其他人的关系解读和情感运势解读，如需个人运势、感情、性格解读，请使用单盘模式"
                layout_couple_select.tv_nick_name_left.text = astrolabeDrawInfoReq.name
                AstrolabeCoupleActivity.setAvatar(this, layout_couple_select.iv_avatar_left, astrolabeDrawInfoReq)
                // No partner chosen: draw the placeholder from the local JSON and show the add
                // icon with a "choose archive" label.
                if (astrolabeDrawInfoReq.archive_id1 == -1) {
                    showAstroView(realAstrolabeView_couple, null, type)
                    layout_couple_select.iv_avatar_right.setImageResource(com.welrirel.qingsu.R.drawable.add_astro)
                    layout_couple_select.tv_nick_name_right.text = "请选择档案"
                } else {
                    getCoupleDrawInfoData()
                    layout_couple_select.tv_nick_name_right.text = astrolabeDrawInfoReq.name1
                    // sex1 == 1 picks the male icon; every other value, including unset ones,
                    // picks the female icon.
                    if (astrolabeDrawInfoReq.sex1 == 1) {
                        layout_couple_select.iv_avatar_right.setImageResource(com.welrirel.qingsu.R.drawable.icon_astro_man)
                    } else {
                        layout_couple_select.iv_avatar_right.setImageResource(com.welrirel.qingsu.R.drawable.icon_astro_women)
                    }
                }
            }
        }
    }

    /**
     * Sends the first person's four fields; the result is handled by
     * AstrolabeAskSingleDrawInfoCallback holding this activity.
     */
    fun getSingleDrawInfoData() {
        //上传星盘
        HttpUtils.getSingleDrawInfo(
            this,
            astrolabeDrawInfoReq.birthday,
            astrolabeDrawInfoReq.birth_area,
            astrolabeDrawInfoReq.name,
            astrolabeDrawInfoReq.sex,
            AstrolabeAskSingleDrawInfoCallback(this))


    }

    /**
     * Unlike the single request, the whole request object is passed, so both people's fields go
     * with it.
     */
    fun getCoupleDrawInfoData() {
        //上传星盘
        HttpUtils.getCoupleDrawInfo(this, astrolabeDrawInfoReq, GetCoupleDrawInfoCallback(this))
    }

    /**
     * Retries the chart request for the current mode 3000 ms later on a Handler tied to the
     * calling thread's Looper.
     */
    fun dalayRequst() {
        Handler().postDelayed({
            // The delayed task can outlive the screen, so it does nothing once the activity is
            // finishing or destroyed.
            if (isFinishing || isDestroyed) return@postDelayed
            if (type == 0) {
                getSingleDrawInfoData()
            } else if (type == 1) {
                getCoupleDrawInfoData()
            }
        }, 3000)
    }

    /**
     * Draws a chart from a server response, or from the bundled asset when resp is null.
     */
    fun showAstroView(
        realAstrolabeView: RealAstrolabeView,
        resp: GetAstrolabeDataBeanResp?,
        type: Int
    ) {
        if (resp != null) {
            // planet_data is sorted in place by its elements' natural order before drawing, so the
            // view receives the planets in that order.
            resp.data.planet_data.sort()
            for (data in resp.data.planet_data) {
                Log.i(TAG, "---排序后的行星数据---key---" + data.key)
            }
            realAstrolabeView.setData(resp.data, type)
        } else {
            // Fallback path: reads astrolabe_data.json through GetJsonDataUtil and parses it like
            // a server response.
            val jsonValue = GetJsonDataUtil.getJson(this, "astrolabe_data.json")
            var getAstrolabeDataBeanResp =
                Gson().fromJson(
                    jsonValue,
                    GetAstrolabeDataBeanResp::class.java
                )
            getAstrolabeDataBeanResp.data.planet_data.sort()
            for (data in getAstrolabeDataBeanResp.data.planet_data) {
                Log.i(TAG, "---排序后的行星数据---key---" + data.key)
            }
            // The placeholder is always drawn with mode 0, whatever type was passed in.
            realAstrolabeView.setData(getAstrolabeDataBeanResp.data, 0)
        }
    }

    /**
     * Puts the question from the intent into the box and moves the cursor to its end; question_des
     * must not be null here, as its length is read.
     */
    private fun setInputSetOnClickListener() {
        et_question.setText(question_des)
        et_question.setSelection(question_des!!.length)
        et_question.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Keeps etQuestionString equal to the full text after every edit.
            override fun afterTextChanged(s: Editable) {
                etQuestionString = s.toString()
            }
        })
    }


    /**
     * 此方法是付费的方法
     */
    @SuppressLint("SetTextI18n", "InvalidWakeLockTag", "InflateParams")
    fun showSelectBountyDialog(
        activity: Activity,
        view: View,
        card_str: String?,
        question_des: String?,
    ) {
        // Builds and shows the item picker for the current mode. The whole body is guarded, so any
        // exception dismisses the loading dialog, shows a centred toast and asks again for the pay
        // item list.
        try {
            // The pay item list is requested on every open; this method reads whatever
            // payItemListBean holds right now.
            getAppPayItemListData()
            Log.i(TAG, "-----showSelectBountyDialog---type-----" + type)
            val dialogView =
                LayoutInflater.from(activity).inflate(R.layout.dialog_select_expert_ask_astro, null)
            var dialog = AlertDialog.Builder(activity).setView(dialogView).create()
            when (type) {
                0 -> {
                    dialogView.tv_pay_desc.text =
                        "星盘师通过星盘解议，可以对个人运势进行精准判断，帮助你对未来的生活做出合理的规划，解决情恋、财运、事业、健康等各方面的问题。"
                }
                1 -> {
                    dialogView.tv_pay_desc.text =
                        "星盘师通过解读双人合盘中的信息，以及进行合盘推运，预知关系发展优势和阻碍，基于合理的情感修复、感情相处建议，解除恋情障碍，成就美满姻缘。"
                }
            }

            val bountyList: List<PayItemListBean.DataBean.ItemsBean>
            // Mode 0 takes the items for group 7 and mode 1 the items for group 8; with no cached
            // list, or a type other than 0 or 1, the list is requested again and the dialog is not
            // shown.
            if (payItemListBean != null && type == 0) {
                bountyList =
                    SplashActivity.getPayInfoItemList(
                        payItemListBean,
                        7
                    )
            } else if (payItemListBean != null && type == 1) {
                bountyList =
                    SplashActivity.getPayInfoItemList(
                        payItemListBean,
                        8
                    )
            } else {
                getAppPayItemListData()
                showToast(this, "咨询星盘师失败，请重试~")
                loadingDialog?.dismiss()
                return
            }
            // More than three items use the regular layout manager; three or fewer use a grid
            // sized to the item count, e.g. 3 items give 3 columns.
            if (bountyList.size > 3) {
                dialogView.recyclerview.layoutManager =
                    SVIPItemFragment.getRegularLayoutManager(activity)
            } else {
                dialogView.recyclerview.layoutManager =
                    SVIPItemFragment.getGridLayoutManager(activity, bountyList.size)
            }
            // The second item (index 1) is the default choice until the user taps another one.
            var selectId = bountyList[1].id.toInt()
            // gross is divided by 100 to get the amount, e.g. gross 990 gives payNum 9.9.
            var payNum: Double = bountyList[1].gross.toDouble() / 100
            val bountyItemAdapter = PayItemAdapter(bountyList, activity)
            // A tap refreshes the whole list and overwrites selectId and payNum, which the confirm
            // button captures.
            bountyItemAdapter.onClickItemListener = object :
                PayItemAdapter.OnClickItemListener {
                override fun on_click(position: Int, itemsBean: PayItemListBean.DataBean.ItemsBean) {
                    Log.i(TAG, "点击钻石")
                    bountyItemAdapter.notifyDataSetChanged()
                    selectId = itemsBean.id.toInt()
                    payNum = itemsBean.gross.toDouble() / 100
                }
            }
            dialogView.recyclerview.adapter = bountyItemAdapter
            dialogView.iv_close.setOnClickListener {
                dialog.dismiss()
            }
            // The confirm button runs the same card_str check as onClick; the parameter card_str
            // hides the companion field here, so the check names AstrolabeAskActivity.card_str
            // explicitly.
            dialogView.btn_tarot_ask.setOnClickListener {
                showloadingDialog(this)
                astrolabeCreateOrderCheckReq =
                    Gson().fromJson(
                        AstrolabeAskActivity.card_str,
                        AstrolabeCreateOrderCheckReq::class.java
                    )
                Log.i(TAG, "astrolabeCreateOrderCheckReq：${astrolabeCreateOrderCheckReq}")
                when (type) {
                    0 -> {
                        if (astrolabeDrawInfoReq.name != astrolabeCreateOrderCheckReq.name ||
                            astrolabeDrawInfoReq.birth_area != astrolabeCreateOrderCheckReq.birth_area ||
                            astrolabeDrawInfoReq.sex != astrolabeCreateOrderCheckReq.sex ||
                            astrolabeDrawInfoReq.birthday != astrolabeCreateOrderCheckReq.birthday
                        ) {
                            loadingDialog?.dismiss()
                            showToast(this, "网络异常，请检查网络~")
                            return@setOnClickListener
                        }
                    }

                    1 -> {
                        if (astrolabeDrawInfoReq.name != astrolabeCreateOrderCheckReq.name ||
                            astrolabeDrawInfoReq.birth_area != astrolabeCreateOrderCheckReq.birth_area ||
                            astrolabeDrawInfoReq.sex != astrolabeCreateOrderCheckReq.sex ||
                            astrolabeDrawInfoReq.birthday != astrolabeCreateOrderCheckReq.birthday ||
                            astrolabeDrawInfoReq.name1 != astrolabeCreateOrderCheckReq.name_1 ||
                            astrolabeDrawInfoReq.birth_area1 != astrolabeCreateOrderCheckReq.birth_area_1 ||
                            astrolabeDrawInfoReq.sex1 != astrolabeCreateOrderCheckReq.sex_1 ||
                            astrolabeDrawInfoReq.birthday1 != astrolabeCreateOrderCheckReq.birthday_1
                        ) {
                            loadingDialog?.dismiss()
                            showToast(this, "网络异常，请检查网络~")
                            return@setOnClickListener
                        }
                    }
                }
                // Ordering uses the id and amount last picked (index 1 if none was tapped) and the
                // card_str and question passed into this dialog.
                astrolabeCreateOrder(
                    activity,
                    view,
                    selectId,
                    payNum,
                    card_str,
                    question_des,
                )
                // The picker closes right after the order request is sent; the loading dialog
                // stays until the order callback dismisses it.
                dialog.dismiss()

            }
            // Neither back nor an outside tap closes the picker; only iv_close or the confirm
            // button do.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            if (!dialog.isShowing) {
                dialog.show()
            }
            AskQuestionsActivity.setCustomAttribute(dialog, activity)
            // The picker is up, so the loading dialog opened in onClick can go.
            loadingDialog?.dismiss()
        } catch (e: Exception) {
            loadingDialog?.dismiss()
            ToastUtils.showInCenter(this, "网络异常，请检查网络后重试！")
            getAppPayItemListData()
        }
    }


    /**
     * Updated by the question box's watcher with the box's full text.
     */
    var etQuestionString: String? = null

    /**
     * Holds both people's chart data; getIntentData replaces it and onActivityResult edits it in
     * place.
     */
    var astrolabeDrawInfoReq: AstrolabeDrawInfoReq = AstrolabeDrawInfoReq()
    /**
     * Overwritten from card_str before each order check.
     */
    var astrolabeCreateOrderCheckReq: AstrolabeCreateOrderCheckReq =
        AstrolabeCreateOrderCheckReq()

    var localPayInfoBean =
        LocalPayInfoBean()
    var localPayInfoBeanList = ArrayList<LocalPayInfoBean>()
    var localPayInfoHashMap: HashMap<String, LocalPayInfoBean>? = null

    /**
     * There is at most one loading dialog at a time; showloadingDialog dismisses the old one
     * before replacing it.
     */
    var loadingDialog: AlertDialog? = null

    /**
     * Shows a loading dialog that cannot be cancelled; every path that finishes the work must
     * dismiss it itself.
     */
    @SuppressLint("SetTextI18n")
    fun showloadingDialog(activity: Activity?) {
        //加载进度条布局
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null)
        loadingDialog?.dismiss()
        loadingDialog = AlertDialog.Builder(activity!!).setView(view).create()
        view.multiple_status_view.showLoading()

        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()
        AskQuestionsActivity.setCustomAttribute(loadingDialog, activity)
    }

    /**
     * 后台创建订单
     */
    fun astrolabeCreateOrder(
        activity: Activity,
        view: View,
        item_id: Int,
        payNum: Double,
        card_str: String?,
        question_des: String?,
    ) {
        // paySourceMap starts with item_id "ASTRO" and gets the order id appended once an order
        // succeeds.
        var paySourceMap: HashMap<String, String> = HashMap<String, String>()
        paySourceMap["item_id"] = "ASTRO"
        HttpUtils.AstrolabeCreateOrder(
            this,
            item_id, card_str, question_des,
            object : HttpUtils.HttpCallback {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(response: Any?) {
                    // HttpUtils.AstrolabeCreateOrder answers with the unpaid order; it is paid
                    // through the pay dialog, whose success opens AstrolabePayResultActivity.
                    if (response is PayHistoryOrderBean) {
                        // A PayHistoryOrderBean response is passed on whole to
                        // AstrolabeCreateOrderCallback with the map, amount and card_str, and
                        // nothing below runs.
                        AstrolabeCreateOrderCallback(this@AstrolabeAskActivity, activity, view, paySourceMap, payNum, card_str).onSuccess(response)
                        return
                    }
                    // Any other response is treated as a JSON string and handled on the UI thread,
                    // since dialogs and toasts are touched.
                    runOnUiThread {
                        Log.i(TAG, "AstrolabeCreateOrder订单创建返回信息$response")
                        val astroabeCreateOrderBeanResp: AstroabeCreateOrderBeanResp? =
                            Gson().fromJson(
                                response as String?,
                                AstroabeCreateOrderBeanResp::class.java
                            )
                        // Gson returns null for null or empty input, so both checks together send
                        // a missing body to the generic error toast.
                        if (!TextUtils.isEmpty(response) && astroabeCreateOrderBeanResp != null) {
                            when (astroabeCreateOrderBeanResp.statusCode) {
                                LocalPayInfoBean.PAY_SUCCESS_CODE -> {
                                    // The source tag becomes "ASTRO" plus the order id, e.g. order
                                    // 5521 gives "ASTRO5521".
                                    paySourceMap["item_id"] =
                                        "ASTRO${astroabeCreateOrderBeanResp.data.order_id}"
                                    loadingDialog?.dismiss()
                                    // Passes both people's fields and both archive ids; in mode 0
                                    // the second person's fields are sent as they stand.
                                    AstrolabePaySuccessActivity.launch(
                                        this@AstrolabeAskActivity,
                                        type,
                                        astrolabeDrawInfoReq.birthday,
                                        astrolabeDrawInfoReq.birth_area,
                                        astrolabeDrawInfoReq.name,
                                        astrolabeDrawInfoReq.sex,
                                        astrolabeDrawInfoReq.birthday1,
                                        astrolabeDrawInfoReq.birth_area1,
                                        astrolabeDrawInfoReq.name1,
                                        astrolabeDrawInfoReq.sex1,
                                        astrolabeDrawInfoReq.archive_id,
                                        astrolabeDrawInfoReq.archive_id1,
                                        AstrolabePaySuccessActivity.Companion.ASTROLABE_SUCCESS_TYPE_CREATE_ORDER
                                    )
                                }

                                // Failure codes and unknown codes are handled alike: close the
                                // loading dialog and show the server's msg.
                                LocalPayInfoBean.PAY_FAILED_CODE -> {
                                    loadingDialog?.dismiss()
                                    showToast(
                                        this@AstrolabeAskActivity,
                                        astroabeCreateOrderBeanResp.msg
                                    )
                                }

                                LocalPayInfoBean.ORDER_CREATE_FAILED_CODE -> {
                                    loadingDialog?.dismiss()
                                    showToast(
                                        this@AstrolabeAskActivity,
                                        astroabeCreateOrderBeanResp.msg
                                    )
                                }

                                else -> {
                                    loadingDialog?.dismiss()
                                    showToast(
                                        this@AstrolabeAskActivity,
                                        astroabeCreateOrderBeanResp.msg
                                    )
                                }
                            }
                        } else {
                            loadingDialog?.dismiss()
                            showToast(this@AstrolabeAskActivity, "错误")
                        }
                    }
                }

                // A failed request goes to onError with a null code, which gives the retry toast.
                override fun onFail() = runOnUiThread { onError(null, null, null) }

                // An expired login passes "401", which gives the log-in-again toast.
                override fun onLoginExpired() = runOnUiThread { onError("401", null, null) }

                fun onError(code: String?, messaggeee: String?, response: String?) {
                    Log.i(TAG, "AstrolabeCreateOrder订单创建返回错误$code")
                    loadingDialog?.dismiss()
                    // Kotlin's String?.equals is null-safe, so a null code compares false and
                    // falls to the retry message.
                    if (code.equals("401")) {
                        showToast(
                            this@AstrolabeAskActivity,
                            "请重新登陆"
                        )
                    } else {
                        showToast(this@AstrolabeAskActivity, "请重新尝试合盘~")
                    }
                }
            })
    }

    /**
     * Companion fields outlive any one screen; a second launch overwrites them for every instance.
     */
    companion object {
        val TAG: String = AstrolabeAskActivity::class.java.simpleName
        /**
         * 0 is single-chart mode and 1 is couple mode; setUIData and the order checks handle no
         * other value.
         */
        var type = 0
        /**
         * Until the intent is read, sex holds 3.
         */
        var sex = 3
        var question_des: String? = null
        var birthday: String? = null
        var birth_area: String? = null
        var name: String? = null
        /**
         * Set from user_str in getIntentData and read by the order check and the dialog; an empty
         * value blocks ordering in onClick.
         */
        var card_str: String? = null
        var ASTRO_SINGLE_QUESTION_DES_KEY = "ASTRO_SINGLE_QUESTION_DES_KEY"
        var ASTRO_DREW_INFO_REQ_KEY = "ASTRO_DREW_INFO_REQ_KEY"
        var ASTRO_TYPE_KEY = "ASTRO_TYPE_KEY"
        var beanReqStr: String? = null

        /**
         * The request is passed as a JSON string of AstrolabeDrawInfoReq, which getIntentData
         * parses back with Gson.
         */
        fun launch(
            context: Context,
            question_des: String,
            astrolabeDrawInfoReq: String,
            type: Int,
        ) {
            val intent = Intent(context, AstrolabeAskActivity::class.java)
            intent.putExtra(ASTRO_SINGLE_QUESTION_DES_KEY, question_des)
            intent.putExtra(ASTRO_DREW_INFO_REQ_KEY, astrolabeDrawInfoReq)
            intent.putExtra(ASTRO_TYPE_KEY, type)
            context.startActivity(intent)
        }

    }

    /**
     * Handles the archive picker result: updates one or both people in the request, stores it
     * again in beanReqStr and redraws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the REQUEST_SEARCH picker is handled; any other result
        // leaves the request untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == AstrolabeCoupleInfoManagerActivity.REQUEST_SEARCH) {
            val selectDataLeftString =
                data?.extras?.getString(AstrolabeCoupleInfoManagerActivity.SELECT_DATA1_KEY)!!
            val selectDataRightString =
                data?.extras?.getString(AstrolabeCoupleInfoManagerActivity.SELECT_DATA2_KEY)!!
            val archiveListDataString =
                data?.extras?.getString(AstrolabeSingleInfoManagerActivity.ARCHIVELIST_DATA_KEY)!!
            var archiveDataBeanLeft = ArchiveListBean.DataBean()
            var archiveDataBeanRight = ArchiveListBean.DataBean()
            Log.i(
                TAG,
                "-----selectDataLeftString-----：" + selectDataLeftString +
                        "\n-----selectDataRightString-----：" + selectDataRightString +
                        "\n-----archiveListDataString-----：" + archiveListDataString
            )
            // When both single picks are given and there is no archive list, each side is parsed
            // from its own string; in every other case the list is searched.
            if (!TextUtils.isEmpty(selectDataLeftString)
                && !TextUtils.isEmpty(selectDataRightString) && TextUtils.isEmpty(
                    archiveListDataString
                )
            ) {
                archiveDataBeanLeft =
                    Gson().fromJson(
                        selectDataLeftString,
                        ArchiveListBean.DataBean::class.java
                    )
                archiveDataBeanRight =
                    Gson().fromJson(
                        selectDataRightString,
                        ArchiveListBean.DataBean::class.java
                    )
            } else {
                // List path: each side is matched by archive_id against the request's current ids,
                // e.g. archive_id1 12 picks the entry whose archive_id is 12. A side with no match
                // keeps a new DataBean and is copied only if it passes the field check below.
                val archiveList =
                    Gson().fromJson<ArrayList<ArchiveListBean.DataBean>?>(
                        archiveListDataString,
                        object : TypeToken<ArrayList<ArchiveListBean.DataBean?>?>() {}.type
                    )
                for (i in archiveList?.indices!!) {
                    if (astrolabeDrawInfoReq.archive_id == archiveList!![i].archive_id) {
                        archiveDataBeanLeft = archiveList[i]
                    }
                    if (astrolabeDrawInfoReq.archive_id1 == archiveList[i].archive_id) {
                        archiveDataBeanRight = archiveList[i]
                    }
                }
            }

            Log.i(
                AstrolabeCoupleActivity.TAG,
                "-----archiveDataBeanLeft-----：" + archiveDataBeanLeft +
                        "\n-----archiveDataBeanRight-----：" + archiveDataBeanRight
            )
            // A side is copied only with a non-empty birthday and non-null birth_place and
            // nickname, so an incomplete archive leaves that person unchanged.
            if (!TextUtils.isEmpty(archiveDataBeanLeft.birthday) && archiveDataBeanLeft.birth_place != null
                && archiveDataBeanLeft.nickname != null
            ) {
                astrolabeDrawInfoReq.birthday =
                    dateConversion(archiveDataBeanLeft.birthday)
                astrolabeDrawInfoReq.birth_area = archiveDataBeanLeft.birth_place!!
                astrolabeDrawInfoReq.name = archiveDataBeanLeft.nickname!!
                astrolabeDrawInfoReq.sex = archiveDataBeanLeft.sex
                astrolabeDrawInfoReq.archive_id = archiveDataBeanLeft.archive_id
                // Archive id 0 takes its avatar from Global.USER_AVATAR.
                if (archiveDataBeanLeft.archive_id == 0) {
                    astrolabeDrawInfoReq.avatar = Global.USER_AVATAR
                }
            }
            // Setting archive_id1 here is what lets setUIData and onClick see that a partner has
            // been chosen.
            if (!TextUtils.isEmpty(archiveDataBeanRight.birthday) && archiveDataBeanRight.birth_place != null
                && archiveDataBeanRight.nickname != null
            ) {
                astrolabeDrawInfoReq.birthday1 =
                    dateConversion(archiveDataBeanRight.birthday)
                astrolabeDrawInfoReq.birth_area1 = archiveDataBeanRight.birth_place!!
                astrolabeDrawInfoReq.name1 = archiveDataBeanRight.nickname!!
                astrolabeDrawInfoReq.sex1 = archiveDataBeanRight.sex
                astrolabeDrawInfoReq.archive_id1 = archiveDataBeanRight.archive_id
            }

            // The updated request is serialised again so beanReqStr matches what is shown.
            beanReqStr = Gson().toJson(astrolabeDrawInfoReq)

            Log.i(
                AstrolabeCoupleActivity.TAG,
                "-----astrolabeDrawInfoReq-----" + astrolabeDrawInfoReq
            )
            Log.i(AstrolabeCoupleActivity.TAG, "-----beanReqStr-----" + beanReqStr)
            // Redraws for the current type, which in couple mode now requests the chart for the
            // chosen partner.
            setUIData()
        }
    }
}
