/*
 * Supplies the splash screen's ad pages to a ViewPager, creating one center-cropped ImageView per
 * ZCCActivityBean and removing it when the pager drops the page. The ImageView itself is the page
 * key that isViewFromObject compares. Taps are limited to one per 1000 ms through
 * Global.isFastClick. For link_type 0, a logged-in user opens MajorFestivalActivity and the splash
 * finishes, while any other user is sent to LoginActivity.
 */
package com.welrirel.qingsu.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.MajorFestivalActivity
import com.welrirel.qingsu.activity.SplashActivity
import com.welrirel.qingsu.bean.GetZCCActivityConfigBeanResp
import com.welrirel.qingsu.utils.Global

/**
 * Description: 闪屏页广告banner page adapter
 **/
class SplashActivityScreenAdPagerAdapter(
    private val context: Context,
    private val dataList: List<GetZCCActivityConfigBeanResp.ZCCActivityBean>
) : PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return dataList.size
    }

    /**
     * screen_position must be non-null at every shown position, because the !! throws
     * NullPointerException otherwise.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val bean = dataList[position]
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(context)
            .load(bean.screen_position!!.image_url)
            .into(imageView)
        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!Global.isFastClick(1000)) {
                    // Only link_type 0 navigates, so only it cancels the splash countdown; other
                    // types leave the countdown to move on.
                    when (bean.link_config.link_type) {
                        0 -> {//静态链接页面
                            SplashActivity.threeSecondAdTimer.cancel()
                            // Both branches cast container.context to SplashActivity, so the pager
                            // must use that activity as its context, or the tap throws
                            // ClassCastException.
                            if (Global.isLogin(container.context)) {
                                MajorFestivalActivity.launch(container.context, bean.link_config.link_url, bean.color, bean.name, 0)

                                (container.context as SplashActivity).finish()
                            } else {
                                LoginActivity.launch(container.context as SplashActivity, false, false, true)
                            }
                        }
                        else -> {
                            val link_config = bean.link_config.link_url

                        }
                    }
                }
            }
        })
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

}
