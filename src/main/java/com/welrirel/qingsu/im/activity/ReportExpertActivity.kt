/*
 * Report screen built on BaseActivity with the activity_report_expert layout. Clicking btn_submit
 * writes a log line under TAG, and initView and initData do nothing.
 */
package com.welrirel.qingsu.im.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseActivity

class ReportExpertActivity :BaseActivity() {

    companion object{
        fun launch(context: Context){
            val intent = Intent(context,ReportExpertActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Holds the simple class name, used as the log tag.
         */
        var TAG: String = ReportExpertActivity::class.java.simpleName
    }


    override fun onClick(v: View?) {
        // A null view or any id other than btn_submit reaches the empty else branch.
        when(v?.id){
            R.id.btn_submit ->{
                Log.d(TAG, "提交");
            }
            else -> {}
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun getContentView(): Int {
        return R.layout.activity_report_expert
    }

    override fun initData() {
    }


}
