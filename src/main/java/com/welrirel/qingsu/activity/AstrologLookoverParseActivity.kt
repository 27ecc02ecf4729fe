/*
 * Shows one three-card reading that launch hands over through companion fields rather than Intent
 * extras. launch stores the reading and a card string before starting the screen. initView then
 * calls setData, which reads those fields back. setData sorts the reading's cards into left,
 * center and right slots by card_type and fills each column's title, image, label, text and
 * keyword line. The ask button opens a dialog from AstrologicalQuestionsActivity with the stored
 * card string and question.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.AstrologicalDiceInfoBean

 class AstrologLookoverParseActivity:BaseActivity() {
     companion object {
         /**
          * Companion state is shared by every instance, so the most recent launch call decides
          * what any open instance reads in setData.
          */
         var myDiceInfoDataBean = AstrologicalDiceInfoBean()
         lateinit var card_str:String
         /**
          * Both fields are set before startActivity so that setData in the new instance finds
          * them; calling launch again overwrites the earlier reading.
          */
         fun launch(activity: Activity, bean: AstrologicalDiceInfoBean, card_str: String) {
             val intent = Intent(activity, AstrologLookoverParseActivity::class.java)
             myDiceInfoDataBean = bean
             this.card_str = card_str
             Log.i("launch----DataBeanList：", "${bean.toString()}\n${myDiceInfoDataBean}")
             activity.startActivity(intent)
         }

     }

    private val TAG = "AstrologLookoverParse"
    //占中卡牌类的实体类集合
    var myDiceInfoDataBeanList:ArrayList<AstrologicalDiceInfoBean.DataBean> = ArrayList()
    override fun getContentView(): Int = R.layout.activity_astrolog_lookover_parse

    override fun initView(savedInstanceState: Bundle?) {
        val btnSummit = findViewById<Button>(R.id.btn_ask_ques)
        // The activity itself is the listener, so clicks are routed to onClick below by view id.
        btnSummit.setOnClickListener(this)
        setData()
    }

    override fun initData() {
    }

    /**
     * 左，中，右
     */
    var leftDataBean=AstrologicalDiceInfoBean.DataBean()
    /**
     * Each slot starts as an empty DataBean; if the reading has no card of that type, the column
     * is filled from that empty bean's fields.
     */
    var centerDataBean=AstrologicalDiceInfoBean.DataBean()
    var rightDataBean=AstrologicalDiceInfoBean.DataBean()
    fun setData() {
        Log.i("setData",myDiceInfoDataBean.toString())
        //得到我们的占卜卡片
        myDiceInfoDataBeanList=myDiceInfoDataBean.data!!
        Log.i("setData----myDiceInfoDataBeanList：",myDiceInfoDataBeanList.size.toString())
        //将我的占星占卜信息分类到三张卡片的bean实体类中
        var cardType=0
        // With an empty list the range 0..-1 is empty and all three slots keep their defaults; if
        // two cards share a type, the later one replaces the earlier.
        for(i in 0..myDiceInfoDataBeanList.size-1){
            Log.i("myDiceInfoDataBeanList[i].card_type：",myDiceInfoDataBeanList[i].card_type.toString())
            cardType=myDiceInfoDataBeanList[i].card_type
            // Only card types 1, 2 and 3 are placed (past, present and future); any other type is
            // skipped.
            when(cardType){
                1-> {
                    //过去
                    leftDataBean=myDiceInfoDataBeanList[i]
                    Log.i("leftDataBean\n",leftDataBean.toString())
                }
                2-> {
                    //现在
                    centerDataBean=myDiceInfoDataBeanList[i]
                    Log.i("centerDataBean\n",centerDataBean.toString())
                }
                3-> {
                    //未来
                    rightDataBean=myDiceInfoDataBeanList[i]
                    Log.i("rightDataBean\n",rightDataBean.toString())
                }
            }
        }
       //给问题标题添加提问问题
        val tvQuest = findViewById<TextView>(R.id.tv_desc)
        tvQuest.text=myDiceInfoDataBean.question_desc

        //最左侧布局内容（过去）
        //卡牌标题
        val tvLeft = findViewById<TextView>(R.id.tv_left)
        tvLeft.text = leftDataBean.card_des
        //卡牌图片
        val ivLeftIcon = findViewById<ImageView>(R.id.iv_left_icon)
        // The image URL is the fixed path plus the card's card_str plus ".png"; the same drawable
        // is shown while loading and when loading fails.
        Glide.with(this@AstrologLookoverParseActivity)
                .load("http://cdn.example/tarot/tarot-app/images/dice/" + leftDataBean.card_str + ".png")
                .placeholder(R.drawable.weijiazai)
                .error(R.drawable.weijiazai)
                .into(ivLeftIcon)
        //过去的标签
        val leftTopUp = findViewById<Button>(R.id.left_top_up)
        leftTopUp.text=leftDataBean.card_des
        //详细说明
        val textDescUp = findViewById<TextView>(R.id.text_desc_up)
        textDescUp.text=leftDataBean.card_text
        //卡牌的关键词
        val textTitleDescUp = findViewById<TextView>(R.id.text_title_desc_up)
        // Keywords separated by "、" become hashtags, so a text_feature of "a、b" is shown as "#a
        // #b".
        textTitleDescUp.text="#${leftDataBean.text_feature?.replace("、", "  #")}"


        //中间布局内容（现在）
        //卡牌标题
        val tvCenter = findViewById<TextView>(R.id.tv_center)
        tvCenter.text = centerDataBean.card_des
        //卡牌图片
        Glide.with(this@AstrologLookoverParseActivity)
                .load("http://cdn.example/tarot/tarot-app/images/dice/" + centerDataBean.card_str + ".png")
                .placeholder(R.drawable.weijiazai)
                .error(R.drawable.weijiazai)
                .into(findViewById<ImageView>(R.id.iv_center_icon))
        //现在的标签
        val leftTopCenter = findViewById<Button>(R.id.left_top_center)
        leftTopCenter.text=centerDataBean.card_des
        //详细说明
        val textDescCenter = findViewById<TextView>(R.id.text_desc_center)
        textDescCenter.text=centerDataBean.card_text
        //卡牌的关键词
        val textTitleDescCenter = findViewById<TextView>(R.id.text_title_desc_center)
        textTitleDescCenter.text="#${centerDataBean.text_feature?.replace("、", "  #")}"

        //最右侧布局内容（未来）
        //卡牌标题
        val tvRight = findViewById<TextView>(R.id.tv_right)
        tvRight.text = rightDataBean.card_des
        //卡牌图片
        Glide.with(this@AstrologLookoverParseActivity)
                .load("http://cdn.example/tarot/tarot-app/images/dice/" + rightDataBean.card_str + ".png")
                .placeholder(R.drawable.weijiazai)
                .error(R.drawable.weijiazai)
                .into(findViewById<ImageView>(R.id.iv_right_icon))
        //未来的标签
        val leftTopBottom = findViewById<Button>(R.id.left_top_bottom)
        leftTopBottom.text=rightDataBean.card_des
        //详细说明
        val textDescBottom = findViewById<TextView>(R.id.text_desc_bottom)
        textDescBottom.text=rightDataBean.card_text
        //第三张牌的关键词
        val textTitleDescBottom = findViewById<TextView>(R.id.text_title_desc_bottom)
        textTitleDescBottom.text="#${rightDataBean.text_feature?.replace("、", "  #")}"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_ask_ques -> {
                Log.i(TAG, "咨询达人按钮")
                // The companion card_str is passed here, not a card_str from any of the three slot
                // beans.
                AstrologicalQuestionsActivity.showSelectBountyDialogForKindsResource(this@AstrologLookoverParseActivity, findViewById<LinearLayout>(R.id.look_over_content), card_str, myDiceInfoDataBean.question_desc,true)
            }

        }
    }
}
