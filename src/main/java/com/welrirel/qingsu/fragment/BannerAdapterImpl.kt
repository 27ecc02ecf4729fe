/*
 * Supplies the ask screen's banner slides. Each slide loads its image with rounded corners and a
 * fallback picture. A click logs analytics events, then opens the page named by the slide's link
 * config, or the login screen for a user who is logged out. The constructor passes datas to
 * BannerImageAdapter, while binding reads the slide's fields from zccBannerList. The fragment
 * supplies the context for image loading, analytics and launches.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.FastTestActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.MainActivity
import com.welrirel.qingsu.activity.MajorFestivalActivity
import com.welrirel.qingsu.activity.astroLuck.AstroLuckActivity
import com.welrirel.qingsu.bean.GetZCCActivityConfigBeanResp
import com.welrirel.qingsu.utils.Global
import com.superera.SupereraAnalysisSDK
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * Binds each slide from zccBannerList by position and ignores `data`, so zccBannerList must be in
 * the same order as datas and at least as long.
 */
class BannerAdapterImpl(private val fragment: AskFragment, private val zccBannerList: List<GetZCCActivityConfigBeanResp.ZCCActivityBean>, datas: List<GetZCCActivityConfigBeanResp.ZCCActivityBean>) : BannerImageAdapter<GetZCCActivityConfigBeanResp.ZCCActivityBean>(datas) {

    /**
     * Runs for each slide shown and sets a new click listener each time, so the listener holds
     * this position's bean and replaces any earlier one on the same view.
     */
    override fun onBindView(holder: BannerImageHolder, data: GetZCCActivityConfigBeanResp.ZCCActivityBean, position: Int, size: Int) {
        // Throws IndexOutOfBoundsException when zccBannerList is shorter than datas.
        val bean = zccBannerList[position]
        // FIT_XY stretches the image to fill the view and ignores its aspect ratio; Glide then
        // rounds the corners with a radius of 25 pixels.
        holder.imageView.run {
            scaleType = ImageView.ScaleType.FIT_XY
        }
        // Throws if the fragment has no context when binding, or if banner_position is null.
        Glide.with(fragment.context!!)
            .load(bean.banner_position!!.image_url)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(25)))
            .placeholder(R.drawable.img_banner_fail)
            .into(holder.imageView)
        holder.imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // When this check is true, the click is dropped before any analytics event is
                // logged.
                if (Global.isFastClick(800L))
                    return
                // Both analytics events are logged before routing, for logged-in and logged-out
                // users alike; isLogin is sent as the string "true" or "false".
                SupereraAnalysisSDK.logCustomEvent(
                    "FlashHomeBannerClick",
                    object : HashMap<String, String>() {
                        init {
                            put("flash_question_id", bean.pkey)
                            put(
                                "isLogin",
                                Global.isLogin(
                                    fragment.context).toString()
                            )
                        }
                    })
                //上报点击事件
                SupereraAnalysisSDK.logCustomEvent("sc-zy-shance", null)
                Log.i("Superera_Log", "sc-zy-shance")

                // Login is checked at click time, not at bind time, so a user who logged in after
                // the slide was bound goes straight to the linked page.
                if (Global.isLogin(fragment.context)) {
                    // Link type 0 opens MajorFestivalActivity with link_url; any other type is
                    // routed by link_url, and unmatched values do nothing.
                    when (bean.link_config.link_type) {
                        0 -> {
                            // Passes the slide's color and name along with the link url.
                            MajorFestivalActivity.launch(
                                fragment.context!!,
                                bean.link_config.link_url,
                                bean.color,
                                bean.name,
                                1
                            )
                        }
                        else -> {
                            when (bean.link_config.link_url) {
                                "fasttest" -> {
                                    // Also reads banner_position for the two backup images, so a
                                    // null banner_position throws here too.
                                    FastTestActivity.launch(
                                        fragment.context,
                                        bean.link_config.link_url,
                                        bean.banner_position!!.img_backup1,
                                        bean.banner_position!!.img_backup2,
                                        bean.name,
                                        bean.pkey
                                    )
                                }
                                "luckreport" -> { // 每月运势（运势报告）
                                    // The extra click_button event is logged only for luckreport
                                    // slides.
                                    SupereraAnalysisSDK.logCustomEvent(
                                        "click_button",
                                        object : HashMap<String, String>() {
                                            init {
                                                put("page_name", "主页")
                                                put("button_name", "每月运势")
                                            }
                                        })
                                    Log.i("Superera_Log_new", "click_button-----每月运势banner点击-----")
                                    // The report id is the text after the last "_" in pkey, e.g.
                                    // "luck_12" gives 12. Without "_", the whole pkey is parsed. A
                                    // non-numeric tail throws NumberFormatException.
                                    val report_id = bean.pkey.substring(
                                        bean.pkey.lastIndexOf("_") + 1
                                    ).toInt()
                                    Log.i(AskFragment.TAG, "-----report_id-----" + report_id)
                                    // Needs the fragment's context; a detached fragment makes the
                                    // !! throw.
                                    AstroLuckActivity.launch(
                                        fragment.context!!,
                                        report_id,
                                        bean.name
                                    )
                                }
                            }
                        }
                    }
                } else {
                    //未登录用户去登陆页
                    LoginActivity.launch(fragment.context as MainActivity, false, false, true)
                }
            }
        })
    }

}
