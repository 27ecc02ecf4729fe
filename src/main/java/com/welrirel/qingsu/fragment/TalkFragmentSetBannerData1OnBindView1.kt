/*
 * Handles a tap on a banner slide by logging analytics events first. For a logged-in user it then
 * opens MajorFestivalActivity with the link URL, or a screen picked by the link URL. Otherwise it
 * opens the login screen.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import android.view.View

import com.welrirel.qingsu.activity.FastTestActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.MainActivity
import com.welrirel.qingsu.activity.MajorFestivalActivity
import com.welrirel.qingsu.activity.astroLuck.AstroLuckActivity
import com.welrirel.qingsu.bean.GetZCCActivityConfigBeanResp
import com.welrirel.qingsu.utils.Global
import com.superera.SupereraAnalysisSDK

internal class TalkFragmentSetBannerData1OnBindView1(private val adapter: TalkFragmentSetBannerData1,
		private val bean: GetZCCActivityConfigBeanResp.ZCCActivityBean) : View.OnClickListener {
	override fun onClick(view: View?) {
		// All work, logging included, runs only when Global.isFastClick(800L) returns false.
		if (!Global.isFastClick(800L)) {
			SupereraAnalysisSDK.logCustomEvent("FlashHomeBannerClick", object : HashMap<String, String>() {
				init {
					put("flash_question_id", bean.pkey)
					put("isLogin", Global.isLogin(adapter.fragment.context).toString())
				}
			})
			SupereraAnalysisSDK.logCustomEvent("sc-zy-shance", null)
			Log.i("Superera_Log", "sc-zy-shance")
			// 检测登录
			if (Global.isLogin(adapter.fragment.context)) {
				// Link type 0 passes the URL straight on; any other type treats link_url as a key
				// for an in-app screen.
				if (bean.link_config.link_type == 0) {
					// 跳转链接
					MajorFestivalActivity.launch(adapter.fragment.context!!, bean.link_config.link_url, bean.color, bean.name, 1)
				} else {
					// 跳转事件
					when (bean.link_config.link_url) {
						"fasttest" -> {
							FastTestActivity.launch(adapter.fragment.context, bean.link_config.link_url,
									bean.banner_position!!.img_backup1,
									bean.banner_position!!.img_backup2,
									bean.name,
									bean.pkey)
						}
						"luckreport" -> {
							SupereraAnalysisSDK.logCustomEvent("click_button", object : HashMap<String, String>() {
								init {
									put("banner_name", "每月运势banner点击")
									put("activity_name", "每月运势")
								}
							})
							Log.i("Superera_Log_new", "click_button-----每月运势banner点击-----")
							// Keeps the text after the last underscore, e.g. "luck_12" gives 12.
							// With no underscore, lastIndexOf returns -1, so the whole key is
							// parsed. toInt throws if the text isn't an integer.
							val report_id = bean.pkey.substring(bean.pkey.lastIndexOf("_") + 1).toInt() // 报告id
							Log.i(TalkFragment.TAG, "-----report_id-----$report_id")
							AstroLuckActivity.launch(adapter.fragment.context!!, report_id, bean.name)
						}
					}
				}
			} else {
				// 跳转登录页面
				LoginActivity.launch(adapter.fragment.context as MainActivity?, false, false, true)
			}
		}
	}
}
