/*
 * Shows the details of one order. launch puts the order id into the Intent, and initData reads it
 * back, sets up an empty answer list with its VoiceMessageAdapter, and then asks
 * HttpUtils.getIndentDetail for that order under Global.USER_ID. The other overrides supply the
 * layout, wire the TitleBar back action and handle taps on the mic icon.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.welrirel.qingsu.R
import com.welrirel.qingsu.adapter.VoiceMessageAdapter
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.AstrologicalDiceDetailBean
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.databinding.ActivityAstrologicalDiceDetailBinding
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class AstrologicalDiceDetailActivity : BaseActivity() {

    lateinit var dataBinding: ActivityAstrologicalDiceDetailBinding
    lateinit var adapter: VoiceMessageAdapter
    lateinit var dataList: MutableList<AstrologicalDiceDetailBean.DataBean.AnswerVoiceInfoBean>
    lateinit var order_id: String

    lateinit var astrologicalDiceDetailBean: AstrologicalDiceDetailBean

    companion object {
        const val ORDER_ID_KEY = "ORDER_ID_KEY"
        /**
         * The id is stored under ORDER_ID_KEY, which is the key initData reads it back from.
         */
        fun launch(activity: Activity, order_id: String) {
            val intent = Intent(activity, AstrologicalDiceDetailActivity::class.java)
            intent.putExtra(ORDER_ID_KEY, order_id)
            activity.startActivity(intent)
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        TitleBar.back(this)
    }

    override fun initData() {
        // The list must exist before the adapter, because the adapter is built from it.
        dataList = mutableListOf()
        adapter = VoiceMessageAdapter(dataList)
        // If the extra is missing, toString on the null result yields the text "null". order_id is
        // therefore never null, and the request still goes out.
        order_id = intent.getStringExtra(ORDER_ID_KEY).toString()
        getResultData(order_id)
    }


    private fun getResultData(order_id: String) {
        HttpUtils.getIndentDetail(this, Global.USER_ID, order_id, object : HttpUtils.HttpCallback {
            override fun onFail() {
            }

            override fun onLoginExpired() {
            }

            override fun onSuccess(data: Any?) {
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only the mic icon reacts, and it shows a short toast. Any other id, or a null view,
            // does nothing.
            R.id.iv_mic -> {
                Toast.makeText(this, "中间icon", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun getContentView() = R.layout.activity_astrological_dice_detail
}
