/*
 * Binds the home banner slides and routes their taps. Each slide takes its bean from zccBannerList
 * by position and ignores the data argument, so that list has to line up index for index with the
 * adapter's own list. A tap is first throttled, then logged to analytics and then dispatched. A
 * logged-in user is sent by link_type or link_url to the festival, fast-test or monthly-luck
 * screen, and anyone else goes to LoginActivity.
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

class BannerDataAdapter(private val fragment: NewHomeFragment,private var zccBannerList: MutableList<GetZCCActivityConfigBeanResp.ZCCActivityBean>, data: MutableList<GetZCCActivityConfigBeanResp.ZCCActivityBean>?) :
    BannerImageAdapter<GetZCCActivityConfigBeanResp.ZCCActivityBean>(data) {
    override fun onBindView(
        holder: BannerImageHolder,
        data: GetZCCActivityConfigBeanResp.ZCCActivityBean,
        position: Int,
        size: Int
    ) {
        // If zccBannerList is shorter than the adapter's list, this throws
        // IndexOutOfBoundsException.
        val bean=zccBannerList[position]
        holder.imageView.scaleType = ImageView.ScaleType.FIT_XY
        // The image gets rounded corners of 25 pixels, with img_banner_fail as its placeholder.
        // fragment.context!! throws if the fragment has no context.
        Glide.with(fragment.context!!).load(bean.banner_position!!.image_url)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(
                        25
                    )
                )
            )
            .placeholder(R.drawable.img_banner_fail)
            .into(holder.imageView)
        holder.imageView.setOnClickListener{
            // A tap that Global.isFastClick(800) reports as a fast repeat is dropped before any
            // event is logged.
            if (Global.isFastClick(800)){
                return@setOnClickListener
            }
            // The parameters are filled in an init block of an anonymous HashMap subclass, and the
            // events are logged before the login check, so taps by logged-out users are counted
            // too.
            SupereraAnalysisSDK.logCustomEvent("FlashHomeBannerClick", object :
                HashMap<String?, String?>() {
                init {
                    put("flash_question_id", bean.pkey)
                    put("isLogin", Global.isLogin(fragment.context).toString())
                }
            })
            SupereraAnalysisSDK.logCustomEvent("sc-zy-shance", null)
            Log.i("Superera_Log", "sc-zy-shance")
            if (Global.isLogin(fragment.context)){ //已经登录
                // link_type 0 is checked first and wins even when link_url is "fasttest", and any
                // other link_url then does nothing.
                if (bean.link_config.link_type==0){
                    MajorFestivalActivity.launch(fragment.context!!,bean.link_config.link_url, bean.color,bean.name,1)
                }
                else if (bean.link_config.link_url == "fasttest"){
                    FastTestActivity.launch(fragment.context,bean.link_config.link_url,bean.banner_position!!.img_backup1,bean.banner_position!!.img_backup2,bean.name,bean.pkey)
                }
                else if (bean.link_config.link_url == "luckreport"){
                    SupereraAnalysisSDK.logCustomEvent("click_button",
                        BannerClickParams()
                    )
                    Log.i("Superera_Log_new", "click_button" + "-----每月运势banner点击-----")
                    // The report id is the text after the last underscore, so "luck_12" gives 12.
                    // With no underscore, lastIndexOf returns −1 and the whole pkey is parsed,
                    // while non-digits throw NumberFormatException.
                    val report_id=bean.pkey.substring(bean.pkey.lastIndexOf("_")+1).toInt()
                    Log.i("Tarot-Android", "-----report_id-----$report_id")
                    AstroLuckActivity.launch(fragment.context!!,report_id,bean.name)
                }
            } else {
                // The context is cast to MainActivity, so this throws ClassCastException when the
                // fragment sits in any other activity.
                LoginActivity.launch(fragment.context as MainActivity?, false, false, true)
            }
        }
    }
}
