/*
 * Runs a follow-up step for an earlier tarot answer: it shows a freshly drawn card, or the card
 * cached for the order, and then lets the user order paid follow-ups from chosen experts. launch
 * puts the answer list in the companion and the other values in intent extras, and initView copies
 * them into companion fields. getReAskCards either requests a new card (showFlipCardAnim, then a
 * timer delay, then the flipCard animation) or shows ConsultDetailActivity's cached card.
 * isCanClickCreateOrder gates the order button until a card is shown. After that,
 * selectTalentDialog builds a priced selection dialog from getTalentBean, and askTalentCreateOrder
 * creates the order and opens the pay dialog.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bun.miitmdid.core.JLibrary
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.classic.common.MultipleStatusView
import com.google.gson.GsonBuilder
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.R
import com.welrirel.qingsu.adapter.SelectTalentRecyclerViewAdapter
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.AskCardsBean
import com.welrirel.qingsu.bean.IndentDetailResponseBean
import com.welrirel.qingsu.bean.PayHistoryOrderBean
import com.welrirel.qingsu.bean.PayItemListBean
import com.welrirel.qingsu.bean.SelectTalentListBean
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import com.welrirel.qingsu.utils.ToastUtils
import com.superera.SupereraAnalysisSDK
import kotlinx.android.synthetic.main.activity_ask_talent_puzzle.*
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

/**
 * Screen for drawing a follow-up card and picking experts; most of its inputs live in the
 * companion, not in the instance.
 */
class AskTalentPuzzleActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_ask_talent_puzzle
    }

    override fun initView(savedInstanceState: Bundle?) {
        // getStringExtra returns null for a missing key, and Kotlin's toString on null gives the
        // four-letter text "null", so these fields are never left uninitialized.
        card_str_info = intent.getStringExtra(CARD_STR_INFO_KEY).toString()
        select_expert_id = intent.getStringExtra(EXPERT_ID_KEY).toString()
        father_order_id = intent.getStringExtra(FATHER_ORDER_ID_KEY).toString()
        // The default of true means that a launch without this extra starts a fresh network draw
        // instead of showing the cached card.
        isReAskCards = intent.getBooleanExtra(IS_RE_ASK_CARDS,true)
        question_des = intent.getStringExtra(QUESTION_DES).toString()


        // The returned list is discarded here; the call runs for its side effect of setting
        // answer_size from ConsultDetailActivity.answer_type.
        getTalentBean(select_expert_id, answerBeanList)
        Log.i("card_str_info", card_str_info)
        Log.i("select_expert_id", select_expert_id)

        // Picks the draw path from the extra: a network draw with animation, or the card already
        // cached for the order.
        getReAskCards(card_str_info, isReAskCards)

        tv_draw.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        btn_ask_ques.setOnClickListener(this)

        tv_question.text = question_des
        // flipCard dereferences this with !!, so no flip may run before initView has loaded it.
        animation = AnimationUtils.loadAnimation(JLibrary.context,R.anim.flip_back_anim)
    }

    override fun initData() {
    }
    /**
     * Holds the first half of the flip; flipCard replaces its listener on every call.
     */
    var animation: Animation?=null
    /**
     * Companion fields are shared by every instance, so a second launch overwrites the values read
     * by a screen that is already open.
     */
    companion object {
        lateinit var question_des:String
        lateinit var card_str_info:String
        var TAG: String = "AskTalentPuzzleActivity"
        lateinit var select_expert_id: String
        lateinit var father_order_id:String
        /**
         * The answer list passed to launch is kept here because it does not travel in the intent;
         * getTalentBean reads it whenever the order dialog opens.
         */
        var answerBeanList: List<IndentDetailResponseBean.DataBean.AnswerVoiceInfoBean> = ArrayList()
        /**
         * Overwritten by initView and set back to true by each tap on the draw button.
         */
        var isReAskCards: Boolean = true
        fun launch(
            context: Context,
            data: Any?,
            card_str_info: String,
            expert_id: String,
            father_order_id: String,
            isReAskCards: Boolean,
            question_des: String
        ) {
            var intent = Intent(context, AskTalentPuzzleActivity::class.java)
            intent.putExtra(CARD_STR_INFO_KEY, card_str_info)
            intent.putExtra(EXPERT_ID_KEY, expert_id)
            intent.putExtra(FATHER_ORDER_ID_KEY, father_order_id)
            intent.putExtra(IS_RE_ASK_CARDS, isReAskCards)
            intent.putExtra(QUESTION_DES, question_des)
            // An unchecked cast: a null data argument throws here, before the activity is started,
            // because the target list type is non-null.
            AskTalentPuzzleActivity.answerBeanList = data as List<IndentDetailResponseBean.DataBean.AnswerVoiceInfoBean>
            Log.i("----launch----", AskTalentPuzzleActivity.answerBeanList.toString())
            context.startActivity(intent)
        }

        /**
         * Extra keys shared by launch and initView; both sides must use the same values for the
         * extras to round-trip.
         */
        var CARD_STR_INFO_KEY = "CARD_STR_INFO_KEY"
        var EXPERT_ID_KEY = "EXPERT_ID_KEY"
        var FATHER_ORDER_ID_KEY = "FATHER_ORDER_ID_KEY"
        var IS_RE_ASK_CARDS = "IS_RE_ASK_CARDS"
        var QUESTION_DES = "QUESTION_DES"
        /**
         * Shows a modal dialog with a card image, its description and its meaning text. It can
         * only be closed with the close icon because cancel and outside-touch are both turned off.
         * context must be an Activity, since setCustomAttribute receives it as one.
         */
        fun showSuggestCardDialog(
            context: Context,
            card_str:String,
            card_desc: String,
            card_text: String
        ) {
            var view = LayoutInflater.from(context).inflate(R.layout.dialog_suggest_card, null)
            var dialog = AlertDialog.Builder(context)
                .setView(view)
                .create()
            var tvCardText = view.findViewById<TextView>(R.id.tv_card_text)
            var tvCardDesc = view.findViewById<TextView>(R.id.tv_card_desc)
            var ivClose = view.findViewById<ImageView>(R.id.iv_close)
            // The image URL is built from card_str; the same fallback drawable is shown while
            // loading and when the load fails.
            Glide.with(context)
                .load("http://res.cardhost.example/tarot/tarot-app/images/card/"+card_str+".jpg")
                .placeholder(R.drawable.pai_shibai)
                .error(R.drawable.pai_shibai)
                .into(view.findViewById<ImageView>(R.id.iv_pai))
            tvCardDesc.setText(card_desc)
            tvCardText.setText("牌面释义：\n" + card_text)
            ivClose.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                }
            })
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            AskQuestionsActivity.setCustomAttribute(dialog, context as Activity)
        }
    }

    /**
     * Replaced on each successful network draw; card_str mirrors its card_str field.
     */
    var askBean = AskCardsBean.DataBean()
    var talentBeanList: ArrayList<SelectTalentListBean.DataBean> = ArrayList()
    lateinit var talentBean: SelectTalentListBean.DataBean
    /**
     * Assigned by a successful draw or by the cached path before isCanClickCreateOrder turns true,
     * so the order button never reads it unset.
     */
    lateinit var card_str: String
    /**
     * A single timer for every delayed reveal. onDestroy cancels it, and a cancelled
     * java.util.Timer throws on schedule, which is why showFlipCardAnim checks isDestroyed.
     */
    private val timer = Timer()

    lateinit var dialogView: View
    /**
     * Milliseconds between hiding the card text and starting the flip.
     */
    val SHOW_DELAY: Long = 1500
    /**
     * Gate for the order button. It is true only after a card with a non-empty description is
     * shown or the cached card is loaded, and every redraw or failure sets it back to false.
     */
    var isCanClickCreateOrder = false
    var adapter: SelectTalentRecyclerViewAdapter? = null
    /**
     * Set from answer_type: 0 gives 1, 1 gives 3, 2 gives 5; any other value keeps the previous
     * number.
     */
    var answer_size = 0


    /**
     * Builds a fresh selectable list each time it is called. Each answer whose reask_status is 1
     * is added and pre-selected when its expert_id equals select_expert_id. Then confirm_remain
     * placeholder entries marked is_npc are appended. Example: two answers (one with reask_status
     * 1 and a matching id) and confirm_remain of 2 give three items: one selected real expert and
     * two placeholders.
     */
    fun getTalentBean(
        select_expert_id: String,
        answerVoiceInfoBeanList: List<IndentDetailResponseBean.DataBean.AnswerVoiceInfoBean>
    ): java.util.ArrayList<SelectTalentListBean.DataBean> {
        Log.i("----getTalentBean----", answerVoiceInfoBeanList.toString())
        when (ConsultDetailActivity.answer_type) {
            0 -> {
                answer_size = 1
            }
            1 -> {
                answer_size = 3
            }
            2 -> {
                answer_size = 5
            }
        }
        // With a value below 1 the range 1..npcSize is empty and no placeholders are added.
        var npcSize = ConsultDetailActivity.confirm_remain
        var list = ArrayList<SelectTalentListBean.DataBean>()
        for (bean in answerVoiceInfoBeanList) {
            var talentBean = SelectTalentListBean.DataBean()
            talentBean.expert_avatar = bean.expert_avatar
            talentBean.expert_id = bean.expert_id
            talentBean.expert_nickname = bean.expert_nickname
            // Plain string equality, so only the expert already picked on the earlier screen
            // starts out selected.
            talentBean.is_select = (select_expert_id.equals(talentBean.expert_id))
            talentBean.is_npc = false
            Log.i("----talentBean----", talentBean.toString())
            // Answers with any other reask_status are dropped, even the one matching
            // select_expert_id.
            if (bean.reask_status == 1) {
                list.add(talentBean)
            }

        }

        // Placeholders get no avatar or id; their is_select compares select_expert_id with the
        // expert_id left unset on a new bean.
        for (x in 1..npcSize) {
            var talentBean = SelectTalentListBean.DataBean()
            talentBean.is_npc = true
            talentBean.is_select = select_expert_id.equals(talentBean.expert_id)
            talentBean.expert_nickname = "来的路上"
            list.add(talentBean)
        }
        Log.i("talentBeanList", list.toString())
        return list

    }


    /**
     * Taps for which Global.isFastClick(800) returns true are ignored, so repeated taps cannot
     * start two draws or open two order dialogs.
     */
    override fun onClick(v: View?) {
        if (Global.isFastClick(800)) {
            return
        }
        when (v?.id) {
            //翻牌
            R.id.tv_draw -> {
                Log.i(TAG,"点击翻牌")
                // Closes the gate right away so the order button cannot use the old card while the
                // new draw is pending.
                isCanClickCreateOrder = false
                isReAskCards = true
                getReAskCards(card_str_info, isReAskCards)
            }
            //关闭
            R.id.iv_back -> {
                finish()
            }
            //下单追问达人
            R.id.btn_ask_ques -> {
                Log.i(TAG,"下单追问达人按钮")
                // The flag stays false until a draw has finished showing a card with a
                // description, so early taps only show a hint.
                if (isCanClickCreateOrder) {
                    try {
                        // A new list is built for each opening, because closing the dialog clears
                        // the list it was given.
                        selectTalentDialog(
                            this,
                            card_str,
                            father_order_id,
                            getTalentBean(select_expert_id, answerBeanList)
                        )

                        // Reports the button tap to the analytics SDK with a page and button name.
                        SupereraAnalysisSDK.logCustomEvent(
                            "click_button",
                            object :
                                HashMap<String, String>() {
                                init {
                                    this.put("page_name", "塔罗追问服务详情页")
                                    this.put("button_name", "下单追问达人按钮")
                                }
                            })
                        Log.i(
                            "Superera_Log_new", "click_button" +
                                    "-----问答详情页面-塔罗追问服务详情页-下单追问达人按钮点击-----"
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                } else {
                    AbScreenUtils.showToast(this, "请确定抽牌成功后下单追问")
                }
            }

        }
    }

    /**
     * Draws a new card when isReAskCards is true. Otherwise it shows the card cached in
     * ConsultDetailActivity without any animation and opens the gate at once.
     */
    fun getReAskCards(card_str_info: String, isReAskCards: Boolean) {
        //开始翻牌动效
        if (isReAskCards) {
            HttpUtils.getReAskCards(
                card_str_info,
                object : HttpUtils.HttpCallback {
                    override fun onSuccess(data: Any?) {
                        // The HTTP callback can arrive off the main thread, so the UI work and the
                        // shared fields are updated on the UI thread.
                        runOnUiThread(object :
                            Runnable {
                            override fun run() {
                                // card_str is stored before the animation, so the order button
                                // later sends the card that is being revealed.
                                askBean = data as AskCardsBean.DataBean
                                card_str = askBean.card_str.toString()
                                showFlipCardAnim(askBean.card_str, askBean.card_des)
                            }

                        })
                    }

                    override fun onFail() {
                        runOnUiThread(object :
                            Runnable {
                            override fun run() {
                                // Empty values still run the flip: the image URL then names no
                                // card, so the fallback drawable appears, and the empty
                                // description keeps the gate closed.
                                showFlipCardAnim("", "")
                                isCanClickCreateOrder = false
                            }

                        })
                    }

                    // Only closes the gate; no message or login prompt is shown on this path.
                    override fun onLoginExpired() {
                        isCanClickCreateOrder = false
                    }

                }
            )
        } else {
            // This path relies on ConsultDetailActivity having already loaded the card for this
            // order.
            var askCardsDataBeanByOrderId = ConsultDetailActivity.askCardsDataBeanByOrderId
            card_str = askCardsDataBeanByOrderId.card_str.toString()

            Glide.with(JLibrary.context)
                .load("http://res.cardhost.example/tarot/tarot-app/images/card/"+askCardsDataBeanByOrderId.card_str+".jpg")
                .placeholder(R.drawable.pai_shibai)
                .error(R.drawable.pai_shibai)
                .into(findViewById<ImageView>(R.id.iv_pai_flip))
            findViewById<TextView>(R.id.tv_card_text).text = askCardsDataBeanByOrderId.card_des
            // The draw button stays hidden here, so a cached card cannot be redrawn from this
            // screen.
            findViewById<TextView>(R.id.tv_draw).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_card_text).visibility = View.VISIBLE
            isCanClickCreateOrder = true
        }


    }

    /**
     * Hides the draw button and the card text, then after SHOW_DELAY starts flipCard on the UI
     * thread with the given card.
     */
    fun showFlipCardAnim(card_str: String?, card_des: String?) {
        // The timer is cancelled in onDestroy; a draw answered after that must not schedule on it.
        if (isDestroyed) return
        Log.i("----card_str----", card_str.toString())
        Log.i("----card_text----", card_des.toString())
        // Hiding the draw button blocks another draw while the reveal is still scheduled.
        findViewById<TextView>(R.id.tv_draw).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_card_text).visibility = View.INVISIBLE

        // TimerTask runs on the timer's own thread, so the flip is posted back to the UI thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread(
                    object : Runnable {
                        override fun run() {
                            flipCard(card_str, card_des)
                        }
                    }
                )
            }
        }, SHOW_DELAY)
    }

    /**
     * Plays the flip-back animation. When it ends, this loads the card image, sets the
     * description, plays the front animation and shows the draw button again so the user can
     * redraw.
     */
    fun flipCard(card_str: String?, card_des: String?) {
        animation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                val fontAnimation: Animation = AnimationUtils.loadAnimation(
                    this@AskTalentPuzzleActivity.applicationContext, R.anim.flip_font_anim
                )
                Glide.with(JLibrary.context)
                    .load("http://res.cardhost.example/tarot/tarot-app/images/card/"+card_str+".jpg")
                    .placeholder(R.drawable.pai_shibai)
                    .error(R.drawable.pai_shibai)
                    .into(findViewById<ImageView>(R.id.iv_pai_flip))
                findViewById<TextView>(R.id.tv_card_text).text = card_des
                findViewById<ImageView>(R.id.iv_pai_flip).startAnimation(fontAnimation)
                findViewById<TextView>(R.id.tv_draw).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_card_text).visibility = View.VISIBLE
                // A failed draw passes an empty description, so only a real card opens the order
                // gate.
                if (!TextUtils.isEmpty(card_des)) {
                    isCanClickCreateOrder = true
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        findViewById<ImageView>(R.id.iv_pai_flip).startAnimation(animation)
    }

    /**
     * Builds and shows the expert selection dialog. It reads the follow-up pay item for its unit
     * price, shows a three-column list of candidates, and keeps the chosen names, the comma-joined
     * ids and the selected count in step with each tap. Confirming starts order creation for
     * selectNum times the unit price.
     */
    fun selectTalentDialog(
        activity: Activity,
        card_str:String,
        father_order_id: String,
        data: Any?
    ) {

        try {

            // Requests the pay item list again; the dialog reads whatever
            // SplashActivity.payItemListBean holds at this moment.
            SplashActivity.getAppPayItemListData()

            dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_select_talent, null)
            var dialog = AlertDialog.Builder(activity)
                .setView(dialogView)
                .create()
            var dataList = data as ArrayList<SelectTalentListBean.DataBean>
            // Starts at 1 and is recomputed only when an item is tapped, so a confirm without any
            // tap charges one unit price.
            var selectNum = 1

            Log.i("dataList",dataList.toString())
            dialogView.findViewById<ImageView>(R.id.iv_close_select).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                    // Clears the list given by the caller, so it cannot be reused; each caller
                    // passes a freshly built list.
                    dataList.clear()
                }
            });
            // Without loaded pay items this default bean is used. Any exception while building the
            // dialog, including the conversions below, lands in the catch, which shows a network
            // toast and requests the pay items again.
            var payBean = PayItemListBean.DataBean.ItemsBean()

            if (SplashActivity.payItemListBean != null) {

                // reask pay item, type 4 / source 1
                payBean = SplashActivity.getPayInfoItem(SplashActivity.payItemListBean, 4, 1)
            }
            // Passed to the order request as the follow-up pay item id.
            var itemId = payBean.id.toInt()
            // gross is divided by 100; for example, a gross of 3000 shows and charges 30.0 per
            // expert.
            var payNum = payBean.gross.toDouble() / 100
            var talentRecyclerView = dialogView.findViewById<RecyclerView>(R.id.talent_RecyclerView)
            var tvChosenStr =seleceTalentName(dataList)
            var expertIdStr = seleceTalentPayId(dataList)
            dialogView.findViewById<TextView>(R.id.tv_chosen)
                .setText("已选择：" + tvChosenStr + "为你继续解答")
            dialogView.findViewById<TextView>(R.id.tv_deep_price)
                .setText("深度追问价格：" + payNum + "元一位达人深度解释")
            // Stored in the field; the click listener below receives its own adapter parameter,
            // which it uses for refreshing.
            adapter = SelectTalentRecyclerViewAdapter(dataList)

            val manager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)

            talentRecyclerView.layoutManager = manager
            talentRecyclerView.adapter = adapter
            adapter!!.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Placeholder entries cannot be toggled, but the list is still refreshed and
                    // every derived value is recomputed.
                    if (!dataList[position].is_npc!!) {
                        dataList[position].is_select = !dataList[position].is_select!!
                    }
                    adapter.notifyDataSetChanged()
                    Log.i("--dataList---",dataList.toString())
                    selectNum = seleceTalentNum(dataList)
                    Log.i("selectNum1",selectNum.toString())
                    expertIdStr =seleceTalentPayId(dataList)
                    tvChosenStr = seleceTalentName(dataList)
                    showPayBtn(dataList)
                    dialogView.findViewById<TextView>(R.id.tv_chosen)
                        .setText("已选择：" + tvChosenStr + "为你继续解答")
                }
            })
            // Sets the first button state from the initial selection before the dialog is shown.
            showPayBtn(dataList)

            dialogView.findViewById<Button>(R.id.btn_pay_select).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(p0: View?) {
                    dialog.dismiss()
                    Log.i("selectNum2",selectNum.toString())

                    SupereraAnalysisSDK.logCustomEvent(
                        "click_button",
                        object :
                            HashMap<String, String>() {
                            init {
                                this.put("page_name", "追问信息确认弹窗")
                                this.put("button_name", "下单追问按钮")
                            }
                        })
                    Log.i(
                        "Superera_Log_new", "click_button" +
                                "-----问答详情页面-塔罗追问服务详情页-下单追问达人-信息确认弹窗-下单追问按钮点击-----"
                    )

                    // Charges the selected count times the unit price. For example, two experts at
                    // 30.0 give 60.0; the ids go as one comma-joined string.
                    askTalentCreateOrder(this@AskTalentPuzzleActivity, dialogView.findViewById<LinearLayout>(R.id.dialogview_content),
                        itemId,
                        selectNum * payNum,
                        card_str,
                        expertIdStr,
                        father_order_id
                    )
                }
            })
            // Both are turned off, so the close icon and the pay button are the only ways out of
            // the dialog.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            AskQuestionsActivity.setCustomAttribute(dialog, activity)
        } catch (e: Exception) {
            ToastUtils.showInCenter(activity, "网络异常，请检查网络后重试！")
            SplashActivity.getAppPayItemListData()
        }
    }

    /**
     * Shows the active pay button and the chosen-names line only when at least one selected entry
     * adds an id; otherwise it shows the inactive button instead.
     */
    fun showPayBtn(dataList: ArrayList<SelectTalentListBean.DataBean>) {
        if (TextUtils.isEmpty(seleceTalentPayId(dataList))) {
            (dialogView.findViewById<Button>(R.id.btn_pay_select)).visibility = View.GONE
            (dialogView.findViewById<Button>(R.id.btn_pay_un_select)).visibility = View.VISIBLE
            (dialogView.findViewById<TextView>(R.id.tv_chosen)).visibility = View.GONE
        } else {
            (dialogView.findViewById<Button>(R.id.btn_pay_select)).visibility = View.VISIBLE
            (dialogView.findViewById<Button>(R.id.btn_pay_un_select)).visibility = View.GONE
            (dialogView.findViewById<TextView>(R.id.tv_chosen)).visibility = View.VISIBLE
        }
    }

    /**
     * Counts the entries whose is_select is true; a null is_select throws because of the !!
     * operator.
     */
    fun seleceTalentNum(dataList: List<SelectTalentListBean.DataBean>): Int {
        var selectTalentList = ArrayList<SelectTalentListBean.DataBean>()
        dataList.let {
            it.forEach { bean ->
                if (bean.is_select!!) {
                    selectTalentList.add(bean)
                }
            }

        }
        return selectTalentList.size
    }

    /**
     * Joins the ids of the selected entries with commas. The trailing comma is cut off after each
     * append, so ids 7 and 9 give "7,9", and no selection returns an empty string, which
     * showPayBtn treats as nothing chosen.
     */
    fun seleceTalentPayId(dataList: List<SelectTalentListBean.DataBean>): String {
        var expert_id_str = ""

        var sb = StringBuffer()
        dataList.let {
            it.forEach { bean ->
                if (bean.is_select!!) {
                    sb.append(bean.expert_id)
                    sb.append(",")
                    expert_id_str = sb.substring(0, sb.length - 1)
                }
            }
        }
        return expert_id_str
    }

    /**
     * Same joining as seleceTalentPayId, but with nicknames, for the chosen line in the dialog.
     */
    fun seleceTalentName(dataList: List<SelectTalentListBean.DataBean>): String {
        var select_name_str = ""

        var sb = StringBuffer()
        var selectTalentList = ArrayList<SelectTalentListBean.DataBean>()
        dataList.let {
            it.forEach { bean ->
                if (bean.is_select!!) {
                    sb.append(bean.expert_nickname)
                    sb.append(",")
                    select_name_str = sb.substring(0, sb.length - 1)
                }
            }

        }
        return select_name_str
    }

    //传入选择达人数量；计算支付总价
    private fun getPayNum(select_item_num: Int): Double {
        var pay_num = 0.0
        var item_vlue = 0.0
        if (Global.isTest) {
            item_vlue = 1.0
        } else {
            item_vlue = 30.0
        }
        pay_num = select_item_num * item_vlue

        return pay_num
    }

    /**
     * Creates the follow-up order on the server and then opens the pay dialog with the returned
     * payment parameters. The HTTP request uses this activity, while the UI work uses the activity
     * argument. When the order call succeeds with a null activity, nothing is shown.
     */
    fun askTalentCreateOrder(
        activity: Activity?,
        view: View,
        item_id: Int,
        payNum: Double,
        card_str:String,
        expert_id_str: String,
        father_order_id: String
    ) {
        HttpUtils.askTalentCreateOrder(this, item_id, card_str,
            expert_id_str,
            father_order_id,
            object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    var additionMap = HashMap<String, String>()
                    // An extra tag sent to the pay dialog to mark this as a follow-up purchase.
                    additionMap["item_id"] = "ZHUI_WEN"
                    if (activity != null) {
                        activity.runOnUiThread(object : Runnable {
                            override fun run() {
                                var bean = data as PayHistoryOrderBean
                                var gson = GsonBuilder().disableHtmlEscaping().create()
                                // The payment parameters are stored as JSON under the order id,
                                // with HTML escaping turned off so characters in the signed fields
                                // are kept as they are.
                                var json = gson.toJson(bean.data.pay_params)//pay_params是一个对象
                                SPUtils.putString(activity, bean.data.order_id, json)
                                var bean_pay_params = bean.data.pay_params
                                // payNum is the total worked out in the selection dialog; the
                                // other arguments are taken field by field from the server's pay
                                // parameters.
                                Pay.openPayDialog(
                                    activity, view, true, additionMap,
                                    bean.data.order_id,
                                    payNum, bean_pay_params.packageX, bean_pay_params.timestamp,
                                    bean_pay_params.prepayid, bean_pay_params.sign, bean_pay_params.appid, bean_pay_params.noncestr,
                                    bean_pay_params.partnerid, bean_pay_params.form,
                                    object : Pay.PayCallBack {
                                        override fun onPaySuccess() {
                                            Log.i(TAG, "------Pay.Companion.openPayDialog------onPaySuccess-----")
                                            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show()
                                            // Closing the screen after a successful payment ends
                                            // this follow-up flow.
                                            activity.finish()
                                        }

                                        override fun onPayFail() {
                                            Log.i(TAG, "------Pay.Companion.openPayDialog------onPayFail-----")
                                            // If the direct-pay popup is open, it is switched back
                                            // to its content state so the user can try again.
                                            if (DirectPayPopupWindow.instance.isShowing) {
                                                DirectPayPopupWindow.instance.contentView
                                                    .findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                                            }
                                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show()

                                        }

                                        override fun onPayCancel() {
                                            Log.i(TAG, "------Pay.Companion.openPayDialog------onPayCancel-----")
                                            if (DirectPayPopupWindow.instance.isShowing) {
                                                DirectPayPopupWindow.instance.contentView
                                                    .findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                                            }
                                            Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show()
                                        }
                                        // Clears the stored user data and opens the login dialog;
                                        // this runs on the UI thread because it changes views.
                                        override fun onLoginExpired() {
                                            activity.runOnUiThread(object : Runnable {
                                                override fun run() {
                                                    Log.i(TAG, "------Pay.Companion.openPayDialog------onLoginExpired-----")
                                                    if (DirectPayPopupWindow.instance.isShowing) {
                                                        DirectPayPopupWindow.instance.contentView
                                                            .findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                                                    }
                                                    Toast.makeText(activity, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show()
                                                    Global.clearUserData(activity)
                                                    Global.goToLoginDialog(activity)
                                                }
                                            })
                                        }

                                        // Going back from payment reopens the selection dialog
                                        // with a newly built list, since the previous one was
                                        // cleared or has served its purpose.
                                        override fun onBack() {
                                            selectTalentDialog(activity, card_str,
                                                father_order_id,
                                                getTalentBean(
                                                    select_expert_id,
                                                    answerBeanList
                                                )
                                            )

                                        }

                                    })
                            }
                        })
                    }
                }

                // A failed order request only shows a centered network error toast; the gate and
                // the selection are left as they are.
                override fun onFail() {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            ToastUtils.showInCenter(this@AskTalentPuzzleActivity, "网络异常，请检查网络后重试！")
                        }
                    })
                }

                override fun onLoginExpired() {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            Toast.makeText(this@AskTalentPuzzleActivity, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show()
                            Global.clearUserData(this@AskTalentPuzzleActivity)
                            Global.goToLoginDialog(this@AskTalentPuzzleActivity)
                        }
                    })
                }

            })

    }

    /**
     * Logs a page view to the analytics SDK each time the screen becomes visible, including on
     * return from the pay flow.
     */
    override fun onStart() {
        super.onStart()
        SupereraAnalysisSDK.logCustomEvent("page_view", object :
            HashMap<String, String>() {
            init {
                this.put("page_name", "塔罗追问服务详情页")
            }
        })
        Log.i(
            "Superera_Log_new", "问答详情页面-塔罗追问服务详情页-页面到达-----"
        )
    }

    override fun onDestroy() {
        // Cancelling before super stops any pending flip from touching views after the screen is
        // destroyed.
        timer.cancel()
        super.onDestroy()
    }

}
