package com.welrirel.qingsu.activity.palmistry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.utils.Global

/**
 * Entry of the palm reading. It tells what the service does and starts the flow: profile
 * (PalmistryProfileSettingsActivity), palm photo (PalmistryCameraActivity), then
 * PalmistryPayActivity, which closes the earlier steps after a payment.
 */
class PalmistryPredictionMainActivity : BaseActivity() {

    companion object {
        val TAG: String = PalmistryPredictionMainActivity::class.java.simpleName
        /**
         * The open entry screen, or null. PalmistryPayActivity finishes it once the order is paid.
         */
        var instance: Activity? = null

        fun launch(context: Context?) {
            context?.startActivity(Intent(context, PalmistryPredictionMainActivity::class.java))
        }
    }

    override fun getContentView(): Int = R.layout.activity_palmistry_prediction_main

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        instance = this
        TitleBar.back(this)
        findViewById<TitleBar>(R.id.title_bar).centerTx.text = getString(R.string.str_palmistry_title)
        findViewById<Button>(R.id.btn_start_palmistry).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (Global.isFastClick(500)) return
        if (v.id == R.id.btn_start_palmistry) {
            PalmistryProfileSettingsActivity.launch(this)
        }
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }
}
