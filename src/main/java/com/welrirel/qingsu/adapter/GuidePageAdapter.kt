/*
 * Supplies one ViewPager page per GuideBean, inflating item_guide_page and setting its title and
 * content images from the bean's resource ids. The inflated view itself is the page key:
 * instantiateItem adds and returns it, isViewFromObject compares by identity, and destroyItem
 * removes that same view.
 */
package com.welrirel.qingsu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.GuideBean

class GuidePageAdapter(private val context: Context, private val dataList: List<GuideBean>) : PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getCount(): Int {
        return dataList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val bean = dataList[position]
        // Inflated with no parent, so the view is unattached until container.addView below adds
        // it.
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_guide_page, null)
        val iv_title: ImageView = itemView.findViewById(R.id.iv_title)
        val iv_content: ImageView = itemView.findViewById(R.id.iv_content)
        iv_title.setImageResource(bean.iv_title)
        iv_content.setImageResource(bean.iv_content)
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View?)
    }
}
