/*
 * Runs the astrolabe question screen, where the user switches between a single chart (type 0) and
 * a couple chart (type 1), writes a question and picks a paid bounty before an order is created.
 * initData parses the JSON from the launch intent into astrolabeDrawInfoReq. setUIData redraws the
 * layout for the current mode and requests chart data through HttpUtils, and onActivityResult
 * rewrites the request after an archive is picked and calls setUIData again. Both the ask button
 * and the dialog's confirm button compare astrolabeDrawInfoReq with card_str parsed as
 * AstrolabeCreateOrderCheckReq before going on. The companion fields type, card_str, beanReqStr
 * and instance are shared by every instance of the screen.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pritevo.tarottalent.bean.GetAstrolabeDataBeanResp
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.SplashActivity
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.ArchiveListBean
import com.welrirel.qingsu.bean.AstrolabeCreateOrderCheckReq
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq
import com.welrirel.qingsu.bean.LocalPayInfoBean
import com.welrirel.qingsu.customview.RealAstrolabeView
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.GetJsonDataUtil
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils
import com.welrirel.qingsu.vip.adapter.PayItemAdapter
import com.welrirel.qingsu.vip.fragment.SVIPItemFragment

import kotlinx.android.synthetic.main.activity_astrolabe_ask_main.*
import kotlinx.android.synthetic.main.activity_astrolabe_ask_main.view.*
import kotlinx.android.synthetic.main.dialog_loading.view.*
import kotlinx.android.synthetic.main.dialog_select_expert_ask_astro.view.*

import kotlin.jvm.internal.Ref

import java.io.IOException

/**
 * 占星问答主页
 */
class AstrolabeAskMainActivity : BaseActivity() {


    /**
     * Person data for the chart. Fields without a suffix describe the left or only person, and
     * fields ending in 1 describe the couple partner; archive_id1 == -1 means no partner has been
     * chosen yet. initData replaces it whole, and onActivityResult edits it field by field.
     */
    var astrolabeDrawInfoReq = AstrolabeDrawInfoReq()
    /**
     * Parsed from card_str right before each check. Its name, birth_area, sex and birthday, plus
     * the _1 fields in couple mode, must equal those in astrolabeDrawInfoReq, or no order is
     * placed.
     */
    var astrolabeCreateOrderCheckReq = AstrolabeCreateOrderCheckReq()

    /**
     * These values belong to the class, not to one screen, so launching another instance
     * overwrites type, and instance points at the newest screen until that screen is destroyed.
     */
    companion object {
        val TAG: String = AstrolabeAskMainActivity::class.java.simpleName
        var instance: AstrolabeAskMainActivity? = null
        var question_des = "" //问询描述
        var card_str: String? = null//卡牌数据Json str
        var beanReqStr: String? = null//获取星盘的参数数据统一用Json返回
        // 0 selects the single chart and 1 the couple chart; any other value matches no branch in
        // setUIData, onClick or the bounty dialog.
        var type = 0//是单盘还是合盘问询
        // astrolabeDrawInfoStr must be JSON for AstrolabeDrawInfoReq, because initData parses it
        // with no fallback. A non-empty hint is copied into the question box in single mode.
        fun launch(context: Context, astrolabeDrawInfoStr: String, type: Int = 0, hint: String = "") {
            val intent = Intent(context, AstrolabeAskMainActivity::class.java)
            intent.putExtra("astrolabeDrawInfoStr", astrolabeDrawInfoStr)
            intent.putExtra("type", type)
            intent.putExtra("hint", hint)
            context.startActivity(intent)
        }
    }

    override fun getContentView() = R.layout.activity_astrolabe_ask_main

    /**
     * initView calls this before setUIData, so the shared type is reset from the intent and the
     * request is parsed before anything reads them.
     */
    override fun initData() {
        type = intent.getIntExtra("type", 0)
        beanReqStr = intent.getStringExtra("astrolabeDrawInfoStr")
        astrolabeDrawInfoReq = Gson().fromJson(beanReqStr, AstrolabeDrawInfoReq::class.java)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Published for other code; onDestroy clears it only while it still points at this screen.
        instance = this
        // On this package variant the mode description stays hidden, although setUIData still
        // writes its text.
        if (Global.isHuaWeiPkg()) {
            tv_ask_desc.visibility = View.GONE
        } else {
            tv_ask_desc.visibility = View.VISIBLE
        }
        //合盘右侧头像选择档案
        layout_couple_select.iv_avatar_right.setOnClickListener(this)
        // Must come before setUIData, which reads type and astrolabeDrawInfoReq.
        initData()
        setUIData()
        title_bar.tv_title_centerTx.text = "问问星座"
        title_bar.tv_right.text = "切换档案"
        title_bar.tv_right.setOnClickListener(this)
        title_bar.iv_back_astrolabe.setOnClickListener(this)
        tv_single.setOnClickListener(this)
        tv_fate.setOnClickListener(this)
        btn_astro_ask_expert.setOnClickListener(this)
        et_question.setOnClickListener(this)
        setInputSetOnClickListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check keeps a newer screen's reference when an older screen is destroyed
        // after it.
        if (instance === this) {
            instance = null
        }
    }


    override fun onClick(v: View?) {
        // Guarded by Global.isFastClick(800); when that returns true, the tap is ignored entirely.
        if (!Global.isFastClick(800)) {
            when {
                v == title_bar.iv_back_astrolabe -> {
                    finish()
                }
                v == title_bar.tv_right -> {
                    Log.i(TAG, "切换档案")
                    AstrolabeSingleInfoManagerActivity.launch(this@AstrolabeAskMainActivity)
                }
                v == tv_single -> {
                    Log.i(TAG, "单盘点击")
                    // Switching mode changes only the shared type and redraws.
                    // astrolabeDrawInfoReq is kept, so a partner chosen earlier is still selected
                    // on return to type 1.
                    type = 0
                    setUIData()
                }
                v == tv_fate -> {
                    Log.i(TAG, "双盘点击")
                    type = 1
                    setUIData()
                }
                v == btn_astro_ask_expert -> {
                    Log.i(TAG, "咨询达人" + et_question.text.toString())
                    //没有选择另一个伴侣档案
                    if (type == 1 && astrolabeDrawInfoReq.archive_id1 == -1) {
                        AbScreenUtils.showToast(this@AstrolabeAskMainActivity, "请选择合盘档案后咨询~")
                        return
                    }
                    if (et_question.text.toString().isEmpty()) {
                        AbScreenUtils.showToast(this@AstrolabeAskMainActivity, "请输入咨询问题后咨询~")
                        return
                    }

                    // An empty card_str means no chart data is present for the check. The request
                    // for the current mode is sent again, and the user has to tap once more.
                    if (card_str.isNullOrEmpty()) {
                        AbScreenUtils.showToast(this@AstrolabeAskMainActivity, "网络异常，请稍后重试~")
                        when (type) {
                            0 -> getSingleDrawInfoData()
                            1 -> getCoupleDrawInfoData()
                        }
                        return
                    }

                    // Example: if card_str holds name "A" but astrolabeDrawInfoReq.name is "B"
                    // after an archive switch, the check below fails and the bounty dialog never
                    // opens.
                    astrolabeCreateOrderCheckReq = Gson().fromJson(card_str, AstrolabeCreateOrderCheckReq::class.java)
                    Log.i(TAG, "astrolabeCreateOrderCheckReq：$astrolabeCreateOrderCheckReq")
                    Log.i(TAG, "astrolabeDrawInfoReq：$astrolabeDrawInfoReq")

                    when (type) {
                        0 -> {
                            // Single mode compares only the first person's four fields. The couple
                            // branch also compares the partner's fields, pairing name1 with
                            // name_1, birth_area1 with birth_area_1, and so on.
                            if (
                                astrolabeDrawInfoReq.name != astrolabeCreateOrderCheckReq.name ||
                                astrolabeDrawInfoReq.birth_area != astrolabeCreateOrderCheckReq.birth_area ||
                                astrolabeDrawInfoReq.sex != astrolabeCreateOrderCheckReq.sex ||
                                astrolabeDrawInfoReq.birthday != astrolabeCreateOrderCheckReq.birthday
                            ) {
                                //说明请求参数被修改过
                                AbScreenUtils.showToast(this@AstrolabeAskMainActivity, "网络异常，请检查网络~")
                                return
                            }

                        }
                        1 -> {
                            if (
                                astrolabeDrawInfoReq.name != astrolabeCreateOrderCheckReq.name ||
                                astrolabeDrawInfoReq.birth_area != astrolabeCreateOrderCheckReq.birth_area ||
                                astrolabeDrawInfoReq.sex != astrolabeCreateOrderCheckReq.sex ||
                                astrolabeDrawInfoReq.birthday != astrolabeCreateOrderCheckReq.birthday ||
                                astrolabeDrawInfoReq.name1 != astrolabeCreateOrderCheckReq.name_1 ||
                                astrolabeDrawInfoReq.birth_area1 != astrolabeCreateOrderCheckReq.birth_area_1 ||
                                astrolabeDrawInfoReq.sex1 != astrolabeCreateOrderCheckReq.sex_1 ||
                                astrolabeDrawInfoReq.birthday1 != astrolabeCreateOrderCheckReq.birthday_1
                            ) {

                                //说明请求参数被修改过
                                AbScreenUtils.showToast(this@AstrolabeAskMainActivity, "网络异常，请检查网络~")
                                return
                            }
                        }
                    }


                    // The loading dialog goes up first, and showSelectBountyDialog dismisses it on
                    // each of its exits. card_str!! cannot fail here, because the empty check
                    // above already returned on null.
                    runOnUiThread {
                        showloadingDialog(this)
                        Log.e(
                            TAG,
                            "this:${this == null} \n" +
                                    "ll_content:${ll_content == null} \n" +
                                    "card_str:$card_str ${card_str == null} \n" +
                                    "et_question.text:${et_question.text.toString() == null}"
                        )
                        // Inside this lambda, this is the activity, which serves both as the
                        // dialog host and as the view owner.
                        showSelectBountyDialog(this, ll_content, card_str!!, et_question.text.toString())
                    }
                }
                v == layout_couple_select.iv_avatar_right -> {
                    Log.i(TAG, "添加档案")
                    // onActivityResult reads this picker's SELECT_DATA1_KEY and SELECT_DATA2_KEY
                    // extras.
                    AstrolabeCoupleInfoManagerActivity.launch(this@AstrolabeAskMainActivity)
                }

                v == et_question -> {
                    Log.i(TAG, "输入文字")
                }

            }
        }
    }

    /**
     * Redraws the screen for the current type and, where a chart can be built, asks HttpUtils for
     * fresh chart data. It runs on start, on each mode tap and after an archive result, so each of
     * these sends a new request.
     */
    private fun setUIData() {
        Log.i(TAG, "-----type-----${type}")
        when (type) {
            0 -> {
                // Single mode always requests data, while couple mode requests only once a partner
                // is set.
                getSingleDrawInfoData()
                ll_single.visibility = View.VISIBLE
                ll_couple.visibility = View.GONE
                single_btn.visibility = View.VISIBLE
                fate_btn.visibility = View.GONE
                title_bar.tv_right.visibility = View.VISIBLE
                tv_ask_desc.text = "单盘模式仅限单盘是个人运势、感情、性格解读，如涉及与其他人的关系解读和情感运势，请使用合盘模式。"
                // Only the single-mode hint is shrunk to 12 dp; the couple hint keeps the field's
                // own text size.
                et_question.hint = getLowSizeHint(
                    "描述你的问题（最多不超过140字）\n1、2021年我能够脱单吗？什么时候能结婚？\n2、我适合与什么人交往，未来另一半会是什么样？\n3、2021年婚姻整体运势\n4、我的性格适合从事什么职业？\n..........",
                    12
                )
                // The hint extra is applied again on every single-mode redraw, so switching back
                // from couple mode replaces any typed question with it.
                val hint = intent.getStringExtra("hint")
                if (!hint.isNullOrEmpty()) {
                    et_question.setText(hint)
                }
                tv_nick_name_single.text = astrolabeDrawInfoReq.name
                AstrolabeCoupleActivity.setAvatar(this, iv_avatar_single, astrolabeDrawInfoReq)

            }
            1 -> {
                ll_single.visibility = View.GONE
                ll_couple.visibility = View.VISIBLE
                single_btn.visibility = View.GONE
                fate_btn.visibility = View.VISIBLE
                title_bar.tv_right.visibility = View.GONE
                tv_ask_desc.text = "合盘模式是与其他人的关系解读和情感运势解读，如需个人运势、感情、性格解读，请使用单盘模式"
                et_question.hint =
                    "描述你的问题（最多不超过140字）\n1、我暗恋TA，我有机会跟TA在一起吗\n2、我们已经是恋人，如果结婚会幸福吗？\n3、我跟TA分手了，想问还有机会复合吗？\n.........."
                //双人的设置
                layout_couple_select.tv_nick_name_left.text = astrolabeDrawInfoReq.name
                AstrolabeCoupleActivity.setAvatar(this, layout_couple_select.iv_avatar_left, astrolabeDrawInfoReq)
                // With no partner, the couple chart is drawn from the bundled sample data and the
                // right avatar becomes an add button.
                if (astrolabeDrawInfoReq.archive_id1 == -1) {
                    showAstroView(realAstrolabeView_couple, null, type)
                    layout_couple_select.iv_avatar_right.setImageResource(R.drawable.add_astro)
                    layout_couple_select.tv_nick_name_right.text = "请选择档案"
                } else {
                    getCoupleDrawInfoData()
                    layout_couple_select.tv_nick_name_right.text = astrolabeDrawInfoReq.name1
                    // Any sex1 other than 1, including 0, shows the women icon.
                    if (astrolabeDrawInfoReq.sex1 == 1) {
                        layout_couple_select.iv_avatar_right.setImageResource(R.drawable.icon_astro_man)
                    } else {
                        layout_couple_select.iv_avatar_right.setImageResource(R.drawable.icon_astro_women)
                    }
                }

            }
        }
    }

    /**
     * AbsoluteSizeSpan with dip = true takes size in density-independent pixels. The span covers
     * every character from 0 to ss.length, so the whole hint shrinks.
     */
    private fun getLowSizeHint(hint: String, size: Int): CharSequence {
        val ss = SpannableString(hint)
        ss.setSpan(AbsoluteSizeSpan(size, true), 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }


    var localPayInfoBean = LocalPayInfoBean()
    var localPayInfoBeanList = ArrayList<LocalPayInfoBean>()
    var localPayInfoHashMap: HashMap<String, LocalPayInfoBean>? = null
    fun setLocalPayInfo() {
    }


    //获取本地星盘数据生成星盘
    fun getSingleDrawInfoData() {
        // Sends only the first person's birthday, area, name and sex; the reply goes to
        // SingleDrawInfoCallback, which is given this activity.
        HttpUtils.getSingleDrawInfo(
            this,
            astrolabeDrawInfoReq.birthday,
            astrolabeDrawInfoReq.birth_area,
            astrolabeDrawInfoReq.name,
            astrolabeDrawInfoReq.sex,
            SingleDrawInfoCallback(this)
        )
    }

    //获取合盘本地星盘数据生成星盘
    fun getCoupleDrawInfoData() {
        // The couple request takes the whole astrolabeDrawInfoReq, partner fields included.
        HttpUtils.getCoupleDrawInfo(this, astrolabeDrawInfoReq, CoupleDrawInfoCallback(this))
    }

    /**
     * 延时重新请求星盘数据
     */
    fun dalayRequst() {

        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one. After 3000 ms it requests data for the mode current at that moment, not
        // the mode when it was scheduled, and it skips the request if the screen is finishing or
        // destroyed.
        Handler().postDelayed({
            if (isFinishing || isDestroyed) return@postDelayed
            when (type) {
                0 -> getSingleDrawInfoData()
                1 -> getCoupleDrawInfoData()
            }

        }, 3000)
    }


    /**
     * 请求到数据给数据和UI控件然后显示到界面
     */
    fun showAstroView(realAstrolabeView: RealAstrolabeView, resp: GetAstrolabeDataBeanResp?, type: Int) {
        // planet_data is sorted in place by its elements' natural ordering, so the caller's resp
        // keeps the sorted order after drawing.
        if (resp != null) {
            resp.data.planet_data.sort()
            for (data in resp.data.planet_data) {
                Log.i(TAG, "---排序后的行星数据---key---${data.key}")
            }
            realAstrolabeView.setData(resp.data, type)
        } else {
            //本地数据
            val json = GetJsonDataUtil.getJson(this, "astrolabe_data.json")
            val resp = Gson().fromJson(json, GetAstrolabeDataBeanResp::class.java)
            resp.data.planet_data.sort()
            for (data in resp.data.planet_data) {
                Log.i(TAG, "---排序后的行星数据---key---${data.key}")
            }
            realAstrolabeView.setData(resp.data, 0)
        }

    }

    var etQuestionString: String? = null
    private fun setInputSetOnClickListener() {
        // Keeps etQuestionString in step with the field after each edit; the ask flow itself reads
        // et_question directly.
        et_question.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                etQuestionString = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    var loadingDialog: AlertDialog? = null

    /**
     * Dismisses any earlier loading dialog before building a new one, so only one is held. The
     * dialog cannot be cancelled by back or outside taps, so each path that shows it has to call
     * loadingDialog?.dismiss().
     */
    fun showloadingDialog(activity: Activity?) {
        var view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null)
        //先关闭之前的加载框
        loadingDialog?.dismiss()
        loadingDialog = AlertDialog.Builder(activity!!).setView(view).create()
        view.multiple_status_view.showLoading()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()
        AskQuestionsActivity.setCustomAttribute(loadingDialog, activity)
    }


    /**
     * Builds the bounty picker from SplashActivity's pay item list, using group 7 in single mode
     * and group 8 in couple mode. It preselects the second item and, on confirm, checks the chart
     * data again before creating the order. Any exception inside closes the loading dialog, shows
     * a centered toast and asks for the pay list again.
     */
    fun showSelectBountyDialog(activity: Activity, view: View, card_str: String?, question_des: String?) {
        try {
            SplashActivity.getAppPayItemListData()

            Log.i(AstrolabeAskActivity.TAG, "-----showSelectBountyDialog---type-----${AstrolabeAskActivity.type}")

            //需要用到的参数
            val itemId = Ref.IntRef()
            val payNum = Ref.DoubleRef()

            //正常弹窗流程
            val dialog_bounty = LayoutInflater.from(activity).inflate(R.layout.dialog_select_expert_ask_astro, null)
            val builder = AlertDialog.Builder(activity)
            builder.setView(dialog_bounty)
            val alertDialog = builder.create()

            when (type) {
                0 -> {
                    dialog_bounty.tv_pay_desc.text = "星盘师通过星盘解议，可以对个人运势进行精准判断，帮助你对未来的生活做出合理的规划，解决情恋、财运、事业、健康等各方面的问题。"
                }
                1 -> {
                    dialog_bounty.tv_pay_desc.text = "星盘师通过解读双人合盘中的信息，以及进行合盘推运，预知关系发展优势和阻碍，基于合理的情感修复、感情相处建议，解除恋情障碍，成就美满姻缘。"
                }
            }
            //根据单盘或合盘获取支付项
            var itemBeanList = if (SplashActivity.payItemListBean != null && type == 0) {
                SplashActivity.getPayInfoItemList(SplashActivity.payItemListBean, 7)
            } else if (SplashActivity.payItemListBean != null && type == 1) {
                SplashActivity.getPayInfoItemList(SplashActivity.payItemListBean, 8)
            } else {
                SplashActivity.getAppPayItemListData()
                AbScreenUtils.showToast(activity, "咨询星盘师失败，请重试~")
                loadingDialog?.dismiss()
                return
            }

            //如果个数大于3
            if (itemBeanList.size > 3) {
                dialog_bounty.recyclerview.layoutManager = SVIPItemFragment.getRegularLayoutManager(activity)
            } else {
                dialog_bounty.recyclerview.layoutManager = SVIPItemFragment.getGridLayoutManager(activity, itemBeanList.size)
            }

            //默认赏金-默认选择第二个
            itemId.element = itemBeanList.get(1).id.toInt()
            payNum.element = itemBeanList.get(1).gross.toDouble() / 100

            val adapter = PayItemAdapter(itemBeanList, activity)
            // BountyItemClickListener gets the same refs and adapter, so tapping another item
            // changes what the confirm button sends.
            adapter.onClickItemListener = BountyItemClickListener(itemId, payNum, adapter)

            dialog_bounty.recyclerview.adapter = adapter

            // The close listener gets the dialog through an ObjectRef holding alertDialog.
            dialog_bounty.findViewById<ImageView>(R.id.dialog_bounty_close).setOnClickListener(SelectBountyCloseListener(Ref.ObjectRef<AlertDialog>().also { it.element = alertDialog }))
            dialog_bounty.btn_tarot_ask.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showloadingDialog(this@AstrolabeAskMainActivity)
                    // Reads the companion card_str, while the order below is created with the
                    // card_str parameter captured when the dialog opened.
                    astrolabeCreateOrderCheckReq = Gson().fromJson(AstrolabeAskMainActivity.card_str, AstrolabeCreateOrderCheckReq::class.java)
                    Log.i(TAG, "astrolabeCreateOrderCheckReq：$astrolabeCreateOrderCheckReq")
                    Log.i(TAG, "astrolabeDrawInfoReq：$astrolabeDrawInfoReq")

                    when (type) {
                        0 -> {
                            if (
                                astrolabeDrawInfoReq.name != astrolabeCreateOrderCheckReq.name ||
                                astrolabeDrawInfoReq.birth_area != astrolabeCreateOrderCheckReq.birth_area ||
                                astrolabeDrawInfoReq.sex != astrolabeCreateOrderCheckReq.sex ||
                                astrolabeDrawInfoReq.birthday != astrolabeCreateOrderCheckReq.birthday
                            ) {
                                //说明请求参数被修改过
                                AbScreenUtils.showToast(this@AstrolabeAskMainActivity, "网络异常，请检查网络~")
                                loadingDialog?.dismiss()
                                return
                            }

                        }
                        1 -> {
                            if (
                                astrolabeDrawInfoReq.name != astrolabeCreateOrderCheckReq.name ||
                                astrolabeDrawInfoReq.birth_area != astrolabeCreateOrderCheckReq.birth_area ||
                                astrolabeDrawInfoReq.sex != astrolabeCreateOrderCheckReq.sex ||
                                astrolabeDrawInfoReq.birthday != astrolabeCreateOrderCheckReq.birthday ||
                                astrolabeDrawInfoReq.name1 != astrolabeCreateOrderCheckReq.name_1 ||
                                astrolabeDrawInfoReq.birth_area1 != astrolabeCreateOrderCheckReq.birth_area_1 ||
                                astrolabeDrawInfoReq.sex1 != astrolabeCreateOrderCheckReq.sex_1 ||
                                astrolabeDrawInfoReq.birthday1 != astrolabeCreateOrderCheckReq.birthday_1
                            ) {

                                //说明请求参数被修改过
                                AbScreenUtils.showToast(this@AstrolabeAskMainActivity, "网络异常，请检查网络~")
                                loadingDialog?.dismiss()
                                return
                            }
                        }
                    }


                    //开始请求创建占星问询订单
                    astrolabeCreateOrder(activity, view, itemId.element, payNum.element, card_str, question_des)
                    alertDialog.dismiss()
                }
            })
            // The picker can be closed only through its close icon or the confirm button.
            alertDialog.setCancelable(false)
            alertDialog.setCanceledOnTouchOutside(false)
            if (!alertDialog.isShowing)
                alertDialog.show()
            AskQuestionsActivity.setCustomAttribute(alertDialog, activity)
            // The loading dialog from onClick closes only once the picker is on screen.
            loadingDialog?.dismiss() //对话框dismiss
        } catch (e: Exception) {
            loadingDialog?.dismiss()
            ToastUtils.showInCenter(this@AstrolabeAskMainActivity, "网络异常，请检查网络后重试！")
            SplashActivity.getAppPayItemListData()
        }


    }


    /**
     * 请求创建星盘问询
     */
    fun astrolabeCreateOrder(activity: Activity, view: View, item_id: Int, payNum: Double, card_str: String?, question_des: String?) {
        //header  请求头
        val headers = HashMap<String, String>()
        // This header map goes only to CreateOrderCallback, not to the HttpUtils request call.
        headers.put("item_id", "ASTRO")
        // item_id is the chosen pay item id; payNum and card_str go along with
        // CreateOrderCallback, which also holds this activity, the host activity and the view.
        HttpUtils.AstrolabeCreateOrder(this@AstrolabeAskMainActivity, item_id, card_str, question_des, CreateOrderCallback(this, activity, view, headers, payNum, card_str))
    }


    /**
     * @param requestCode 表示当前是从哪个界面跳转
     * @param resultCode  表示返回的结果码
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results with request code 100 change anything; all others are ignored.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {
                    try {

                        //设置档案数据
                        //取出用户选择的那个，另一个保持不变就行了
                        var selectDataLeftString = data?.extras?.getString(AstrolabeCoupleInfoManagerActivity.SELECT_DATA1_KEY)!!
                        var selectDataRightString = data?.extras?.getString(AstrolabeCoupleInfoManagerActivity.SELECT_DATA2_KEY)!!
                        var archiveListDataString = data?.extras?.getString(AstrolabeSingleInfoManagerActivity.ARCHIVELIST_DATA_KEY)!!

                        var archiveListBeanLeft = ArchiveListBean.DataBean()
                        var archiveListBeanRight = ArchiveListBean.DataBean()

                        // When both picks are present and the list is empty, the two beans are
                        // parsed directly. Otherwise the list is searched by archive_id for both
                        // people: with archive_id 5, archive_id1 9 and a list holding ids 5 and 9,
                        // both beans are filled, and a side with no matching id stays an empty
                        // DataBean.
                        if (!selectDataLeftString.isEmpty() && !selectDataRightString.isEmpty() && archiveListDataString.isEmpty()) {
                            archiveListBeanLeft = Gson().fromJson(selectDataLeftString, ArchiveListBean.DataBean::class.java)
                            archiveListBeanRight = Gson().fromJson(selectDataRightString, ArchiveListBean.DataBean::class.java)
                        } else {
                            var list = Gson().fromJson<ArrayList<ArchiveListBean.DataBean>>(archiveListDataString, object : TypeToken<ArrayList<ArchiveListBean.DataBean?>?>() {}.type)
                            for (index in list.indices) {
                                if (astrolabeDrawInfoReq.archive_id == list[index].archive_id) {
                                    archiveListBeanLeft = list[index]
                                }
                                if (astrolabeDrawInfoReq.archive_id1 == list[index].archive_id) {
                                    archiveListBeanRight = list[index]
                                }
                            }

                        }

                        // An empty DataBean fails this test, so a side that was not found keeps
                        // its old values.
                        if (!archiveListBeanLeft.birthday.isNullOrEmpty() && archiveListBeanLeft.birth_place != null
                            && archiveListBeanLeft.nickname != null
                        ) {
                            //改变星盘请求信息
                            astrolabeDrawInfoReq.birthday = Global.dateConversion(archiveListBeanLeft.birthday)
                            astrolabeDrawInfoReq.birth_area = archiveListBeanLeft.birth_place!!
                            astrolabeDrawInfoReq.name = archiveListBeanLeft.nickname!!
                            astrolabeDrawInfoReq.sex = archiveListBeanLeft.sex
                            astrolabeDrawInfoReq.archive_id = archiveListBeanLeft.archive_id
                            // Archive id 0 takes its avatar from Global.USER_AVATAR.
                            if (archiveListBeanLeft.archive_id == 0) {
                                astrolabeDrawInfoReq.avatar = Global.USER_AVATAR
                            }
                            // If the new left archive is also the current partner, the partner id
                            // is reset to -1 before the right side is considered.
                            if (astrolabeDrawInfoReq.archive_id == astrolabeDrawInfoReq.archive_id1) {
                                astrolabeDrawInfoReq.archive_id1 = -1
                            }
                        }
                        // Partner fields are overwritten only in couple mode; in single mode the
                        // right bean is ignored.
                        if (type == 1) {
                            if (!archiveListBeanRight.birthday.isNullOrEmpty() && archiveListBeanRight.birth_place != null
                                && archiveListBeanRight.nickname != null
                            ) {
                                //选择另外一半
                                astrolabeDrawInfoReq.birthday1 = Global.dateConversion(archiveListBeanRight.birthday)
                                astrolabeDrawInfoReq.birth_area1 = archiveListBeanRight.birth_place!!
                                astrolabeDrawInfoReq.name1 = archiveListBeanRight.nickname!!
                                astrolabeDrawInfoReq.sex1 = archiveListBeanRight.sex
                                astrolabeDrawInfoReq.archive_id1 = archiveListBeanRight.archive_id
                            }
                        }

                        // beanReqStr is refreshed so the shared JSON matches the edited request
                        // before setUIData redraws and requests chart data again.
                        beanReqStr = Gson().toJson(astrolabeDrawInfoReq)
                        setUIData()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }


                }
            }

        }

    }


}
