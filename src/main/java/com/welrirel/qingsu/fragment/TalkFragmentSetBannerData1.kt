/*
 * Binds banner slides: each slide loads the image of its entry with rounded corners and a fallback
 * drawable, and gets a click listener built from that same entry.
 */
package com.welrirel.qingsu.fragment

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.GetZCCActivityConfigBeanResp
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class TalkFragmentSetBannerData1
constructor(val fragment: TalkFragment, private val zccBannerList: List<GetZCCActivityConfigBeanResp.ZCCActivityBean>,
		list: List<GetZCCActivityConfigBeanResp.ZCCActivityBean>) : BannerImageAdapter<GetZCCActivityConfigBeanResp.ZCCActivityBean>(list) {

	override fun onBindView(holder: BannerImageHolder, data: GetZCCActivityConfigBeanResp.ZCCActivityBean, position: Int, size: Int) {
		// 设置图片
		val bean = zccBannerList[position]
		holder.imageView.scaleType = ImageView.ScaleType.FIT_XY
		Glide.with(fragment.context!!).load(bean.banner_position!!.image_url)
				.apply(RequestOptions.bitmapTransform(RoundedCorners(25)))
				.placeholder(R.drawable.img_banner_fail)
				.into(holder.imageView)
		// 设置点击事件
		holder.imageView.setOnClickListener(TalkFragmentSetBannerData1OnBindView1(this, bean))
	}
}
