/*
 * Shows a paid dice reading: the question and three cards, each with a description and a
 * Glide-loaded image. launch stores the bean and the isFinishAgain flag in companion fields and
 * then starts the screen. initView closes the screen at once if no bean was ever stored. Otherwise
 * it fills the views and logs the AstrologyDiceResultArrive event. Leaving through the back icon
 * or the back key finishes this screen and, when isFinishAgain is set, also the current
 * AstrologicalQuestionsActivity instance.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.AstrologicalDiceInfoBean
import com.superera.SupereraAnalysisSDK

class AstrologicalPayResultActivity : BaseActivity() {
    /**
     * The bean travels through this static field instead of the Intent, so launch must run before
     * the screen starts or the screen closes without showing anything.
     */
    companion object {
        /**
         * A lateinit field is never cleared, so after the first launch it keeps the most recently
         * stored bean for the life of the process.
         */
        lateinit var astrologicalDiceInfoBean: AstrologicalDiceInfoBean
        private fun hasDataBean(): Boolean = ::astrologicalDiceInfoBean.isInitialized
        /**
         * Each launch overwrites this flag, and both exit paths read it.
         */
        var isFinishAgain: Boolean = false
        fun launch(activity: Activity, dataBean: Any, isFinishAgain: Boolean) {
            val intent = Intent(activity, AstrologicalPayResultActivity::class.java)
            // launch accepts Any, but the cast throws ClassCastException before the screen starts
            // if dataBean is not an AstrologicalDiceInfoBean.
            this.astrologicalDiceInfoBean = dataBean as AstrologicalDiceInfoBean
            this.isFinishAgain = isFinishAgain
            activity.startActivity(intent)
        }
    }

    private var order_id: String? = null
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        // The check only asks whether a bean was ever assigned. It does not check whether the bean
        // belongs to this launch.
        if (!hasDataBean()) {
            finish()
            return
        }
        setDataBean()
        SupereraAnalysisSDK.logCustomEvent("AstrologyDiceResultArrive",null)
    }

    private fun setDataBean() {
        // The data must be a list of at least three entries: index 0 fills the left slot, 1 the
        // center and 2 the right. A null list fails at the first !!, and a shorter one throws
        // IndexOutOfBoundsException.
        val dataBean: List<AstrologicalDiceInfoBean.DataBean>? =
            astrologicalDiceInfoBean.data as List<AstrologicalDiceInfoBean.DataBean>?
        findViewById<TextView>(R.id.tv_question).apply {
            text = astrologicalDiceInfoBean.question_desc
        }
        findViewById<TextView>(R.id.tv_left).apply {
            text =
                dataBean!![0].card_des
        }
        findViewById<TextView>(R.id.tv_center).apply {
            text =
                dataBean!![1].card_des
        }
        findViewById<TextView>(R.id.tv_right).apply {
            text =
                dataBean!![2].card_des
        }

        // Each image URL puts card_str between the fixed dice path and ".png". The same drawable
        // is shown while loading and on failure.
        Glide.with(this@AstrologicalPayResultActivity)
            .load("http://res.example/tarot/tarot-app/images/dice/" + dataBean!![0].card_str + ".png")
            .placeholder(R.drawable.weijiazai).error(R.drawable.weijiazai).into(
                findViewById(R.id.iv_left_icon)
            )
        // No !! is needed here, because the earlier !! smart-casts dataBean to non-null.
        Glide.with(this@AstrologicalPayResultActivity)
            .load("http://res.example/tarot/tarot-app/images/dice/" + dataBean[1].card_str + ".png")
            .placeholder(R.drawable.weijiazai).error(R.drawable.weijiazai).into(
                findViewById(R.id.iv_center_icon)
            )
        Glide.with(this@AstrologicalPayResultActivity)
            .load("http://res.example/tarot/tarot-app/images/dice/" + dataBean[2].card_str + ".png")
            .placeholder(R.drawable.weijiazai).error(R.drawable.weijiazai).into(
                findViewById(R.id.iv_right_icon)
            )


    }

    override fun initData() {
    }

    /**
     * order_id is read and written only through this pair of accessors. Nothing else in this class
     * assigns it.
     */
    fun getOrder_id(): String? {
        return order_id
    }

    fun setOrder_id(order_id: String?) {
        this.order_id = order_id
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                Log.i("isFinishAgain：", isFinishAgain.toString())
                // If no questions screen instance is held, the safe call skips it and only this
                // screen closes.
                if (isFinishAgain) {
                  AstrologicalQuestionsActivity.instance?.finish()
                }
                finish()
            }
        }
    }

    /**
     * The back key follows the same steps as the back icon and calls finish directly instead of
     * the superclass method.
     */
    override fun onBackPressed() {
        Log.i("isFinishAgain：", isFinishAgain.toString())
        if (isFinishAgain) {
            AstrologicalQuestionsActivity.instance?.finish()
        }
        finish()
    }

    override fun getContentView() = R.layout.activity_astrological_pay_result

}
