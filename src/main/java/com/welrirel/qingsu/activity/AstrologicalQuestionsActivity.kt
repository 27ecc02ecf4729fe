/*
 * Runs an astrology dice screen. On start it picks three random card numbers: a planet in 1..12, a
 * constellation in 13..24 and a palace in 25..36. It joins them into card_str and requests the
 * dice card catalogue from the server. Tapping the dice button with a valid question starts a
 * rotation and two frame animations, schedules a five-second Timer task and locks the question
 * field; stopAnim freezes the frames on positions derived from the picks and reveals the result
 * and consult button. setData matches the catalogue against the picks into companion-level beans,
 * and companion helpers build the paid-service dialog and create dice orders through callback
 * classes.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskActivity
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.AstrologicalDiceInfoBean
import com.welrirel.qingsu.bean.AstrologicalDiceInfoBean.DataBean
import com.welrirel.qingsu.bean.CreateOrderRespBean
import com.welrirel.qingsu.bean.MyDiceInfoBean
import com.welrirel.qingsu.bean.PayInfoBeanResp
import com.welrirel.qingsu.bean.PayItemListBean
import com.welrirel.qingsu.customview.AstrologicalAnalysisPopupWin
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils
import com.welrirel.qingsu.vip.adapter.PayItemAdapter
import com.welrirel.qingsu.vip.fragment.SVIPItemFragment
import com.superera.SupereraAnalysisSDK

import java.util.Timer

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_astrological_questions.*

import org.json.JSONException
import org.json.JSONObject

class AstrologicalQuestionsActivity : BaseActivity() {
    /**
     * Full dice card catalogue; setData searches it, and the consult button re-requests it and
     * stops while it is empty.
     */
    var diceInfoDataBeanList = arrayListOf<DataBean>()
    /**
     * Loop cursor assigned only inside setData; as a lateinit, reading it before setData runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var diceInfoDataBean: DataBean
    /**
     * Left, center and right hold the entries matched to the planet, constellation and palace
     * picks; each stays an empty DataBean when nothing in the catalogue matches, and setDataUI
     * then shows whatever that empty bean holds.
     */
    var leftDataBean = DataBean()
    var centerDataBean = DataBean()
    var rightDataBean = DataBean()
    /**
     * Taken in initView from iv_touzi and iv_num; startAnim starts both, stopAnim stops them and
     * selects a fixed frame.
     */
    lateinit var centerAnimDrawable: AnimationDrawable   //帧动画drawable
    lateinit var palaceAnimDrawable: AnimationDrawable   //帧动画drawable
    lateinit var rotateAnimation: Animation
    /**
     * Built once in initData as planet#constellation#palace, e.g. 3#17#30; passed to the parse
     * screen and to every order request.
     */
    lateinit var card_str: String
    /**
     * Latest question text, mirrored by the TextWatcher on every edit; stays null until the user
     * types.
     */
    private var etQuestionString: String? = null

    /**
     * Random picks made in initData; setData compares their decimal strings with card_str of
     * catalogue entries of card_type 1, 2 and 3.
     */
    var select_planet = 0
    var select_palace = 0
    var select_constellation = 0

    override fun getContentView(): Int {
        return R.layout.activity_astrological_questions
    }

    /**
     * At most one pending animation timer; startAnimTimerTask replaces it and onDestroy cancels
     * it.
     */
    private var timer: Timer? = null
    /**
     * Five seconds, in milliseconds, before AnimTimerTask runs after a roll.
     */
    var delay = 5 * 1000L

    override fun initData() {
        getDiceCardsReq(this)
        // Math.random() lies in [0,1), so 1 + r*12 lies in [1,13) and toInt truncates to 1..12;
        // e.g. r = 0.99 gives 12.88, which becomes 12. The next two picks are the same range
        // shifted by 12 and 24.
        select_planet = (1 + Math.random() * 12).toInt()
        select_constellation = (13 + Math.random() * 12).toInt()
        select_palace = (25 + Math.random() * 12).toInt()
        card_str = select_planet.toString() + "#" + select_constellation + "#" + select_palace
        Log.i(
            TAG,
            "\nselect_planet:" + select_planet + "\nselect_constellation:" + select_constellation + "\nselect_palace:" + select_palace
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        title_bar.rightTx.setTextColor(resources.getColor(R.color.astrology_text))
        // Start in the pre-roll phase: result rows and consult button hidden, description and dice
        // button shown.
        showDiceResultContent(false)
        // Published through the companion so other classes can reach this screen; onDestroy clears
        // it only if it still points here.
        instance = this
        title_bar.rightTx.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The title-bar tutorial uses its own 500 ms debounce because it does not go
                // through onClick.
                if (!Global.isFastClick(500)) {
                    showUseAnalysisDlaolg(content_container)
                }
            }
        })
        TitleBar.back(this)
        // These views route to the overridden onClick below.
        btn_dice.setOnClickListener(this)
        btn_advisory.setOnClickListener(this)
        ll_show_resolution.setOnClickListener(this)
        iv_close.setOnClickListener(this)
        tv_user_dice.setOnClickListener(this)
        setInputSetOnClickListener()

        // The static number image shows until the first roll; startAnim swaps it for the animated
        // one.
        iv_num_default.visibility = View.VISIBLE
        iv_num.visibility = View.GONE
        iv_touzi.setImageResource(R.drawable.dice_frameanimation)
        // The casts hold only while both drawable resources are animation lists; any other
        // drawable throws ClassCastException here.
        centerAnimDrawable = iv_touzi.drawable as AnimationDrawable
        iv_num.setImageResource(R.drawable.palace_frameanimation)
        palaceAnimDrawable = iv_num.drawable as AnimationDrawable
        // 加载动画
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim)
        // A linear interpolator keeps the rotation speed constant across each cycle.
        rotateAnimation.setInterpolator(LinearInterpolator())
    }

    private fun setInputSetOnClickListener() {
        et_question.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Only this callback is used; it keeps etQuestionString equal to the field text for
            // onClick and setData.
            override fun afterTextChanged(s: Editable) {
                etQuestionString = s.toString()
            }
        })
    }

    /**
     * true shows the result rows and consult button and hides the description and dice button;
     * false does the reverse.
     */
    fun showDiceResultContent(isShow: Boolean) {
        ll_show_result.visibility = if (isShow) View.VISIBLE else View.GONE
        btn_advisory.visibility = if (isShow) View.VISIBLE else View.GONE
        tv_desc.visibility = if (isShow) View.GONE else View.VISIBLE
        btn_dice.visibility = if (isShow) View.GONE else View.VISIBLE
    }

    /**
     * The activity is passed separately from this, and both go to GetDiceCardsCallback.
     */
    fun getDiceCardsReq(activity: Activity) {
        HttpUtils.getDiceCards(GetDiceCardsCallback(this, activity))
    }

    override fun onClick(v: View?) {
        // Shared 1000 ms debounce for every view routed here; a tap inside the window is dropped.
        if (Global.isFastClick(1000)) {
            return
        }
        when (v?.id) {
            R.id.btn_dice -> {
                Log.i(TAG, "掷骰子btn")
                // A null or empty question, or one longer than 30 characters, shows a toast and
                // does not start the roll.
                if (TextUtils.isEmpty(etQuestionString)||etQuestionString!!.length>30) {
                    AbScreenUtils.showToast(this, "请输入1~40字以内的提问问题")
                } else {
                    SupereraAnalysisSDK.logCustomEvent("AstrologyDiceDrawCardsStartClick", null)//字段解析：zx-tw-youxiaozhitouzi
                    SupereraAnalysisSDK.logCustomEvent("zx-tw-youxiaozhitouzi", null)
                    Log.i("Superera_Log", "zx-tw-youxiaozhitouzi")
                    // Stored on the companion bean so the parse screen opened from
                    // ll_show_resolution receives the question.
                    myDiceInfoDataBean.question_desc = etQuestionString //提问问题
                    startAnim()
                    startAnimTimerTask()
                    // Disabling the field keeps the stored question from changing after the roll
                    // starts.
                    etClick(false)
                }
            }
            R.id.btn_advisory -> {
                Log.i(TAG, "咨询达人btn")
                // Without the catalogue no result can be shown, so it is requested again and the
                // user is asked to retry.
                if(diceInfoDataBeanList.size==0){
                    AbScreenUtils.showToast(this,"获取占星结果失败，请重试~")
                    getDiceCardsReq(this)
                    return
                }
                // Opens the paid-service flow with this roll's card_str and question;
                // isFinishAgain is false from this screen.
                showSelectBountyDialogForKindsResource(
                    activity = this,
                    view = content_container,
                    card_str = card_str,
                    question_des = etQuestionString,
                    false
                )
                SupereraAnalysisSDK.logCustomEvent("AstrologyDiceDrawCardsArriveAskClick", null)
                SupereraAnalysisSDK.logCustomEvent("zx-tw-zixundaren", null)
                Log.i("Superera_Log", "zx-tw-zixundaren")
            }
            R.id.ll_show_resolution -> {
                Log.i(TAG, "查看解析")
                // Passes the companion bean filled by setData, plus card_str.
                AstrologLookoverParseActivity.launch(this, myDiceInfoDataBean, card_str)
            }
            R.id.iv_close -> {
                Log.i(TAG, "返回")
                finish()
            }
            R.id.tv_user_dice -> {
                Log.i(TAG, "使用教程")
                showUseAnalysisDlaolg(content_container)
            }
        }
    }

    /**
     * For each catalogue entry, card_type 1, 2 or 3 is compared as a string with the planet,
     * constellation or palace pick. With picks 3, 17 and 30, only entries (1,"3"), (2,"17") and
     * (3,"30") are added, in catalogue order. If several entries match, all are added and the last
     * one fills the slot.
     */
    fun setData() {
        // The list lives in the companion, so it must be cleared or results from earlier rolls
        // would stay in it.
        myDiceInfoDataBeanList.clear()
        for (i in 0 until diceInfoDataBeanList.size) {
            diceInfoDataBean = diceInfoDataBeanList[i]
            Log.i(
                "diceInfoDataBean",
                diceInfoDataBean.card_type.toString() + "\n" + diceInfoDataBean.card_str
            )
            if (diceInfoDataBean.card_type == 1) {
                if (select_planet.toString() == diceInfoDataBean.card_str) {
                    Log.i("diceInfoDataBean", "diceInfoDataBean.card_type == 1")
                    leftDataBean = diceInfoDataBean
                    myDiceInfoDataBeanList.add(leftDataBean)
                }
            }
            if (diceInfoDataBean.card_type == 2) {
                if (select_constellation.toString() == diceInfoDataBean.card_str) {
                    Log.i("diceInfoDataBean", "diceInfoDataBean.card_type == 2")
                    centerDataBean = diceInfoDataBean
                    myDiceInfoDataBeanList.add(centerDataBean)
                }
            }
            if (diceInfoDataBean.card_type == 3) {
                if (select_palace.toString() == diceInfoDataBean.card_str) {
                    Log.i("diceInfoDataBean", "diceInfoDataBean.card_type == 3")
                    rightDataBean = diceInfoDataBean
                    myDiceInfoDataBeanList.add(rightDataBean)
                }
            }
        }
        // Saved to the companion bean, which the parse screen and other classes read.
        myDiceInfoDataBean.data = myDiceInfoDataBeanList
        myDiceInfoDataBean.question_desc = etQuestionString //提问问题
        Log.i("--myDiceInfoDataBean---", myDiceInfoDataBean.toString())
        setDataUI()
    }

    /**
     * Each slot gets its card_des text and an image whose URL is the fixed dice image path plus
     * card_str and .png, so card "3" loads 3.png; the same placeholder shows while loading and on
     * error.
     */
    fun setDataUI() {
        Log.i(TAG, "-----setDataUI-----")
        Log.i(
            TAG,
            "leftDataBean：" + leftDataBean + "\ncenterDataBean" + centerDataBean + "\nrightDataBean" + rightDataBean
        )
        Log.i(
            "地址URL：",
            "http://res.example/tarot/tarot-app/images/dice/" + leftDataBean.card_str + ".png"
        )
        tv_left.text = leftDataBean.card_des
        // Glide rejects loads for a destroyed activity, so once the screen is gone the image loads
        // and the center and right texts are skipped; the left text is set before this check.
        if (!isDestroyed) {
            Glide.with(this)
                .load("http://res.example/tarot/tarot-app/images/dice/" + leftDataBean.card_str + ".png")
                .placeholder(R.drawable.weijiazai)
                .error(R.drawable.weijiazai)
                .into(iv_left_icon)
            tv_center.text = centerDataBean.card_des
            Glide.with(this)
                .load("http://res.example/tarot/tarot-app/images/dice/" + centerDataBean.card_str + ".png")
                .placeholder(R.drawable.weijiazai)
                .error(R.drawable.weijiazai)
                .into(iv_center_icon)
            tv_right.text = rightDataBean.card_des
            Glide.with(this)
                .load("http://res.example/tarot/tarot-app/images/dice/" + rightDataBean.card_str + ".png")
                .placeholder(R.drawable.weijiazai)
                .error(R.drawable.weijiazai)
                .into(iv_right_icon)

        }
    }

    /**
     * true makes the question field focusable and focuses it; false removes focusability and
     * disables it, and the true branch leaves isEnabled unchanged.
     */
    fun etClick(isClick: Boolean) {
        if (isClick) {
            et_question.isFocusableInTouchMode = true
            et_question.isFocusable = true
            et_question.requestFocus()
        } else {
            et_question.isFocusable = false
            et_question.isFocusableInTouchMode = false
            et_question.isEnabled = false
        }
    }

    /**
     * Shows the tutorial popup anchored on the given view, resizing for the soft keyboard.
     */
    fun showUseAnalysisDlaolg(view: View) {
        val popWindow = AstrologicalAnalysisPopupWin(this)
        popWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        popWindow.showAtLocation(view, Gravity.CLIP_VERTICAL or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    //启动定时器
    fun startAnimTimerTask() {
        // A cancelled java.util.Timer cannot schedule again, so the old one is cancelled and a new
        // one created; repeated rolls leave one pending task.
        timer?.cancel()
        timer = Timer()
        // Runs AnimTimerTask once, after delay, on the Timer's own background thread.
        timer!!.schedule(AnimTimerTask(this), delay)
    }

    /**
     * 开始转动动画
     */
    fun startAnim() {
        // Swaps the static number image for the animated one before the drawables start.
        iv_num.visibility = View.VISIBLE
        iv_num_default.visibility = View.GONE
        //动画和帧动画开始动画
        iv_rotate.startAnimation(rotateAnimation)
        centerAnimDrawable.start()//中间星象动画
        palaceAnimDrawable.start()//宫位动画
    }

    /**
     * 停止转动动画，并展示 结果
     * @param select_planet center
     * @param select_palace  right
     */
    fun stopAnim(select_planet: Int, select_palace: Int) {
        //确定选中的中间星象与右侧宫位
        var planet_index = select_planet % 12
        // The parameters shadow the fields of the same names. Each value maps to 1..12 by mod 12,
        // with 0 turned into 12: planet 12 gives 0, then 12, so frame 11; palace 25 gives 1, so
        // frame 0; palace 36 gives 0, then 12, so frame 11.
        var palace_index = select_palace % 12
        if (planet_index == 0) {
            planet_index = 12
        }
        if (palace_index % 12 == 0) {
            palace_index = 12
        }
        // The log prints each index mod 12 again, so an index of 12 appears as 0.
        Log.i(TAG, "planet_index:" + planet_index % 12 + "\npalace_index:" + palace_index % 12)
        // Both drawables are stopped before selectDrawable so the chosen frames are not advanced
        // again.
        iv_rotate.clearAnimation()
        centerAnimDrawable.stop()//中间星象动画
        // selectDrawable takes a 0-based frame, hence index - 1, giving 0..11; each animation list
        // needs at least 12 frames for every pick to resolve.
        centerAnimDrawable.selectDrawable(planet_index - 1)
        palaceAnimDrawable.stop()//宫位动画
        palaceAnimDrawable.selectDrawable(palace_index - 1)

        showDiceResultContent(true)

    }

    override fun onResume() {
        super.onResume()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending animation task so it cannot fire after the screen is gone.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        // Identity check: a newer instance may already hold the reference, and it must not be
        // cleared.
        if (instance === this) {
            instance = null
        }
    }

    override fun onStart() {
        super.onStart()
        SupereraAnalysisSDK.logCustomEvent("AstrologyDiceDrawCardsArrive", null)//字段解析：zx-tw-yemiandaoda
        SupereraAnalysisSDK.logCustomEvent("zx-tw-yemiandaoda", null)
        Log.i("Superera_Log", "zx-tw-yemiandaoda")
    }

    /**
     * Static state shared by all instances and by other classes that call these helpers with their
     * own activity.
     */
    companion object {
        public var TAG = "AstrologicalQuestionsAc"
        var instance: AstrologicalQuestionsActivity? = null
        /**
         * showloadingDialog dismisses any earlier loading dialog before replacing it, so it
         * creates no second dialog on top of one still held here.
         */
        var loadingDialog: AlertDialog? = null

        fun launch(context: Context) {
            context.startActivity(Intent(context, AstrologicalQuestionsActivity::class.java))
        }


        /**
         * Needs a non-null activity; the builder's !! throws NullPointerException for null.
         */
        fun showloadingDialog(activity: Activity?) {
            val contentView =
                LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null)
            loadingDialog?.dismiss()
            loadingDialog = AlertDialog.Builder(activity!!).setView(contentView).create()
            val multiStateView =
                contentView.findViewById<MultipleStatusView>(R.id.multiple_status_view)
            multiStateView.showLoading()

            // Neither back nor an outside touch closes it, so it stays until code dismisses it.
            loadingDialog?.setCancelable(false)
            loadingDialog?.setCanceledOnTouchOutside(false)
            loadingDialog?.show()
            AskQuestionsActivity.setCustomAttribute(loadingDialog, activity)
        }

        /**
         * Result of the current roll, kept in the companion so other screens and callbacks can
         * read it; setData and the dice button overwrite its data and question.
         */
        var myDiceInfoBean = MyDiceInfoBean()
        var myDiceInfoDataBean = AstrologicalDiceInfoBean()
        var myDiceInfoDataBeanList = arrayListOf<DataBean>()

        /**
         * 选择悬赏金dialog
         */
        fun showSelectBountyDialog(activity: Activity, view: View, card_str: String, question_des: String?, isFinishAgain: Boolean) {
            HttpUtils.getMyAskCoupons(
                2,
                0
                , SelectBountyCallback(activity, view, card_str, question_des, isFinishAgain)
            )
        }

        /**
         * Requests user resources of types 2, 4, 5 and 9 and hands every dialog parameter to
         * SelectBountyDialogCallback.
         */
        fun showSelectBountyDialogForKindsResource(activity: Activity, view: View, card_str: String, question_des: String?, isFinishAgain: Boolean) {
            HttpUtils.getUserKindsResourceRequest(
                intArrayOf(2, 4, 5, 9),
                0
                , SelectBountyDialogCallback(activity, view, card_str, question_des, isFinishAgain)
            )
        }
        /**
         * Chosen coupon resource for the next order; -1 and empty mean none.
         * showRealSelectBountyDialog copies them onto the first pay item when hadCoupons is true,
         * and payWithCoupons sends resource_id only for type 9.
         */
        var resource_type: Int = -1
        var resource_id: Int = -1
        var resource_name: String = ""
        /**
         * Builds the service-selection dialog from the type-2 pay items. Any exception while
         * building, including a list with fewer than two items, lands in the catch, which shows a
         * network toast and requests the pay item list again.
         */
        fun showRealSelectBountyDialog(activity: Activity, view: View, card_str: String, question_des: String?, isFinishAgain: Boolean, hadCoupons: Boolean) {
            try {
                SupereraAnalysisSDK.logCustomEvent("AstrologyDiceServiceSelectionPopupArrive", null)
                // The pay item list is re-requested here, but the items below are read at once
                // from SplashActivity.payItemListBean as it stands.
                SplashActivity.getAppPayItemListData()
                Log.i(AstrolabeAskActivity.TAG, "-----showSelectBountyDialog---type-----" + AstrolabeAskActivity.type)
                val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_select_expert_ask_dice, null)
                var dialog = androidx.appcompat.app.AlertDialog.Builder(activity).setView(dialogView).create()
                val btn_tarot_ask = dialogView.findViewById<Button>(R.id.btn_tarot_ask)
                val iv_close = dialogView.findViewById<ImageView>(R.id.iv_close)
                (dialogView.findViewById<TextView>(R.id.tv_pay_desc)).text = "星座达人通过骰子，可以对个人短期规划进行精准判断，帮助你对三个月内的生活做出合理的规划，解决情感、财运、事业、健康等各方面的问题。"
                var payInfoItemList = SplashActivity.getPayInfoItemList(SplashActivity.payItemListBean, 2)
                // With a coupon, only the first item is tagged with the resource type, id and
                // name.
                if (hadCoupons) {
                    (payInfoItemList[0] as PayItemListBean.DataBean.ItemsBean).hadCoupons = true
                    (payInfoItemList[0] as PayItemListBean.DataBean.ItemsBean).resource_type = resource_type
                    (payInfoItemList[0] as PayItemListBean.DataBean.ItemsBean).resource_id = resource_id
                    (payInfoItemList[0] as PayItemListBean.DataBean.ItemsBean).resource_name = resource_name
                    Log.d(TAG,"-----resource_type-----"+resource_type)
                }

                // More than three items use the regular layout manager; three or fewer use a grid
                // with one column per item, e.g. 3 items give 3 columns.
                if (payInfoItemList.size > 3) {
                    dialogView.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = SVIPItemFragment.getRegularLayoutManager(activity)
                } else {
                    dialogView.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = SVIPItemFragment.getGridLayoutManager(activity, payInfoItemList.size)
                }
                // shared with the item and ask listeners, which update and read the selection
                val selectMoney = Ref.IntRef()
                // The second item (index 1) is preselected: its id, and its gross divided by 100,
                // e.g. gross 2900 gives 29.0.
                selectMoney.element = (payInfoItemList[1] as PayItemListBean.DataBean.ItemsBean).id.toInt()
                val selectPayNum = Ref.DoubleRef()
                selectPayNum.element = (payInfoItemList[1] as PayItemListBean.DataBean.ItemsBean).gross.toDouble() / 100
                val payItemAdapter = PayItemAdapter(payInfoItemList, activity)
                // The item listener updates both refs and the adapter; the confirm listener reads
                // them when the ask button is pressed.
                payItemAdapter.onClickItemListener = BountyItemClickListener(selectMoney, selectPayNum, payItemAdapter)
                dialogView.findViewById<RecyclerView>(R.id.recyclerview).adapter = payItemAdapter
                // The close icon is the only way out, since the dialog below cannot be cancelled
                // by back or touch.
                iv_close.setOnClickListener(DismissDialogClickListener(dialog))

                btn_tarot_ask.setOnClickListener(
                    SelectBountyConfirmClickListener(
                        dialog,
                        selectMoney,
                        selectPayNum,
                        payItemAdapter,
                        activity,
                        view,
                        card_str,
                        question_des,
                        isFinishAgain
                    )
                )

                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
                // Applied after show(), once the dialog window exists.
                AskQuestionsActivity.setCustomAttribute(dialog, activity)
            } catch (exception: Exception) {
                ToastUtils.showInCenter(activity, "网络异常，请检查网络后重试！")
                SplashActivity.getAppPayItemListData()
            }
        }

        /**
         * Shows the loading dialog, then creates an order for item_id with card_str and the
         * question. The extra JSON holds resource_id only when resource_type is 9 and is otherwise
         * empty. The map carrying item_id DICE goes to CouponPayCallback.
         */
        internal fun payWithCoupons(activity: Activity, view: View, item_id: Int, card_str: String, question_des: String?, isFinishAgain: Boolean) {
            showloadingDialog(activity)
            var couponPayBean = HashMap<String, String>()
            Log.d(TAG,"-----card_str-----"+card_str)
            couponPayBean.put("item_id", "DICE")
            val jsonObj = JSONObject()
            try {
                // The try only guards JSONObject.put, which declares JSONException.
                if (resource_type == 9) {
                    jsonObj.put("resource_id", resource_id)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            HttpUtils.createOrder(
                activity,
                item_id,
                card_str,
                question_des,
                jsonObj,
                CouponPayCallback(activity, view, couponPayBean, question_des, isFinishAgain, card_str)
            )
        }

        /**
         * Path without a coupon: the same loading dialog and DICE map, but through
         * diceCreateOrder, with payNum handed to DiceCreateOrderCallback.
         */
        fun diceCreateOrderReq(activity: Activity, view: View, item_id: Int, payNum: Double, card_str: String, question_des: String?, isFinishAgain: Boolean) {
            showloadingDialog(activity)
            var couponPayBean = HashMap<String, String>()
            couponPayBean.put("item_id", "DICE")
            HttpUtils.diceCreateOrder(
                activity,
                item_id,
                card_str,
                question_des,
                DiceCreateOrderCallback(activity, view, couponPayBean, payNum, question_des, isFinishAgain, card_str)
            )
        }

        /**
         * Maps item ids 4, 5 and 6 to amounts, with smaller ones when Global.isTest is set; e.g.
         * item 5 gives 29.0, or 2.0 in test. Any other id gives 0.0.
         */
        private fun getPayNum(item_id: Int): Double {
            var payNum = when (item_id) {
                4 -> {
                    if (Global.isTest) 1.0 else 12.0
                }
                5 -> {
                    if (Global.isTest) 2.0 else 29.0
                }
                6 -> {
                    if (Global.isTest) 3.0 else 49.0
                }
                else -> {
                    0.0
                }
            }
            return payNum
        }

        fun queryUserReq(activity: Activity) {
            // The activity goes both to the request and to QueryUserCallback.
            HttpUtils.queryUser(activity, QueryUserCallback(activity))
        }

        fun couponPaid(activity: Activity, view: View, payBean: CreateOrderRespBean,dataBean: PayInfoBeanResp.DataBean) {
        }

        fun freeCouponPay(activity: Activity, order_id: String,dataBean: PayInfoBeanResp.DataBean) {
        }
    }
}
