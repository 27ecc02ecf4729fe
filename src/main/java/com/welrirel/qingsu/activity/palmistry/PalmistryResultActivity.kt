/*
 * Confirms a paid palm reading order from a JSON extra: it shows the photo, sex and birthday, and
 * its button opens the order in PalmConsultDetailActivity with from 0, then closes itself.
 */
package com.welrirel.qingsu.activity.palmistry

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.utils.Global

import org.json.JSONObject

/**
 * Shown after a palm reading order is paid: the palm photo and profile that were sent, and the
 * way to the order, where the reader's answer arrives.
 */
class PalmistryResultActivity : BaseActivity() {

    companion object {
        val TAG: String = PalmistryResultActivity::class.java.simpleName
        const val RESULT_PARAMS_KEY = "RESULT_PARAMS_KEY"

        /**
         * resultParams holds sex, birthday, picture_url, aspect and order_id of the paid order.
         */
        fun launch(context: Context, resultParams: JSONObject) {
            val intent = Intent(context, PalmistryResultActivity::class.java)
            intent.putExtra(RESULT_PARAMS_KEY, resultParams.toString())
            context.startActivity(intent)
        }
    }

    private var params = JSONObject()

    override fun getContentView(): Int = R.layout.activity_palmistry_result

    override fun initData() {
        // A missing extra gives an empty object, so optString returns "" and optInt returns 0,
        // which shows the female label.
        params = JSONObject(intent.getStringExtra(RESULT_PARAMS_KEY) ?: "{}")
    }

    override fun initView(savedInstanceState: Bundle?) {
        TitleBar.back(this)
        findViewById<TitleBar>(R.id.title_bar).centerTx.text = getString(R.string.str_palmistry_title)
        // picture_url reads "" when absent, and Glide is asked to load that.
        Glide.with(this).load(params.optString("picture_url")).into(findViewById<ImageView>(R.id.iv_palm))
        findViewById<TextView>(R.id.tv_sex).text = getString(
            if (params.optInt("sex") == 1) R.string.str_palmistry_male else R.string.str_palmistry_female
        )
        findViewById<TextView>(R.id.tv_birthday).text = params.optString("birthday")
        findViewById<Button>(R.id.btn_check_order).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (Global.isFastClick(500)) return
        if (v.id == R.id.btn_check_order) {
            // order_id reads "" when absent; finishing afterwards keeps Back from returning to
            // this confirmation.
            PalmConsultDetailActivity.start(this, params.optString("order_id"), 0)
            finish()
        }
    }
}
