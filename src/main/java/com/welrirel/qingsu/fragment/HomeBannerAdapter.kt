/*
 * Shows each home banner as a rounded image and handles its tap. The banner's data and tap target
 * are read from zccBannerList at the same position as the bound item. A tap logs analytics and
 * sends logged-out users to login. Otherwise it opens a festival page, the quick test or a monthly
 * luck report, based on the banner's link config. The fragment supplies the context, which must be
 * non-null at bind and tap time.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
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

class HomeBannerAdapter(
    private val fragment: NewHomeFragmentA,
    private val zccBannerList: List<GetZCCActivityConfigBeanResp.ZCCActivityBean>,
    bannerList: List<GetZCCActivityConfigBeanResp.ZCCActivityBean>
) : BannerImageAdapter<GetZCCActivityConfigBeanResp.ZCCActivityBean>(bannerList) {

    override fun onBindView(holder: BannerImageHolder, data: GetZCCActivityConfigBeanResp.ZCCActivityBean, position: Int, size: Int) {
        // The data argument is not read, so zccBannerList must be at least as long as the list
        // given to the base adapter.
        val bean: GetZCCActivityConfigBeanResp.ZCCActivityBean = zccBannerList[position]
        holder.imageView.scaleType = ImageView.ScaleType.FIT_XY
        // The corners are rounded by 25 pixels, and the placeholder drawable shows until the image
        // loads.
        Glide.with(fragment.context!!).load(bean.banner_position!!.image_url).apply(RequestOptions.bitmapTransform(RoundedCorners(25))).placeholder(R.drawable.img_banner_fail).into(holder.imageView)
        holder.imageView.setOnClickListener { view ->
            if (Global.isFastClick(800)) {
                return@setOnClickListener
            }
            SupereraAnalysisSDK.logCustomEvent("FlashHomeBannerClick", object : HashMap<String?, String?>() {
                init {
                    put("flash_question_id", bean.pkey)
                    put("isLogin", Global.isLogin(fragment.context).toString())
                }
            })
            SupereraAnalysisSDK.logCustomEvent("sc-zy-shance", null)
            Log.i("Superera_Log", "sc-zy-shance")
            // A logged-out user goes to login and the return skips navigation, so the target is
            // not opened after login.
            if (!Global.isLogin(fragment.context)) {
                LoginActivity.launch(fragment.context as MainActivity, false, false, true)
                return@setOnClickListener
            }
            // A link_type of 0 opens link_url as a festival page, and any other type is dispatched
            // on link_url. Values other than the two below do nothing.
            if (bean.link_config.link_type == 0) {
                MajorFestivalActivity.launch(fragment.context!!, bean.link_config.link_url, bean.color, bean.name, 1)
            } else {
                when (bean.link_config.link_url) {
                    "fasttest" -> FastTestActivity.launch(fragment.context, bean.link_config.link_url, bean.banner_position!!.img_backup1, bean.banner_position!!.img_backup2, bean.name, bean.pkey)
                    "luckreport" -> {
                        //每月运势
                        SupereraAnalysisSDK.logCustomEvent("click_button", object : HashMap<String?, String?>() {
                            init {
                                put("page_name", "主页")
                                put("button_name", "每月运势")
                            }
                        })
                        Log.i("Superera_Log_new", "click_button-----每月运势banner点击-----")
                        // pkey 最后一个下划线之后的部分为报告 id
                        val key = bean.pkey
                        // For example, with pkey "abc_12" the last underscore is at index 3, so
                        // start is 4 and reportId is 12. With no underscore, start is 0 and the
                        // whole pkey is parsed.
                        val start = key.lastIndexOf("_") + 1
                        val reportIdStr = key.substring(start)
                        val reportId = reportIdStr.toInt()
                        Log.i(NewHomeFragmentA.TAG, "-----report_id-----$reportId")
                        AstroLuckActivity.launch(fragment.context!!, reportId, bean.name)
                    }
                }
            }
        }
    }
}
