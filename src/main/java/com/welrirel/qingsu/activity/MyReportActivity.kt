/*
 * Shows a screen with three swipeable report pages and a tab strip above them. During view setup,
 * the three fragments are built and handed to a pager adapter. A title list is then built in the
 * same order, so tab index i selects page i. The tab strip's navigator adapter creates one title
 * view per tab and a fixed-width underline. The strip is tied to the pager, so swiping moves the
 * highlight and tapping a tab moves the pager.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.welrirel.qingsu.R
import com.welrirel.qingsu.adapter.BaseFragmentPagerAdapter
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.customview.ScaleTransitionPagerTitleView
import com.welrirel.qingsu.fragment.myReport.PsychologicalTestReportFragment
import com.welrirel.qingsu.fragment.myReport.StarLuckReportFragment
import com.welrirel.qingsu.utils.Global

import kotlinx.android.synthetic.main.activity_my_report.*

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class MyReportActivity : BaseActivity(){

    /**
     * Holds the pages in display order and is shared with the pager adapter, so its order defines
     * the page indices.
     */
    private val fragmentList =  ArrayList<Fragment>()

    companion object {
        val TAG: String = MyReportActivity::class.java.simpleName
        // Starts this screen from any context. A null context makes this a no-op, because
        // startActivity is reached only through a safe call.
        fun launch(context: Context?) {
            val intent = Intent(context, MyReportActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun getContentView(): Int {
       return R.layout.activity_my_report
    }

    override fun onClick(v: View?) {

    }

    override fun initData() {

    }

    /**
     * The saved state is ignored, and all setup happens in initMagicIndicator1.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initMagicIndicator1()
    }

    private fun initMagicIndicator1() {
        // The first argument differs per page (1, 2, 3), and the order of the adds below makes
        // these pages 0, 1 and 2.
        val fragment1 = PsychologicalTestReportFragment.newInstance(1, 0)
        val fragment2 = PsychologicalTestReportFragment.newInstance(2, 0)
        val fragment3 = StarLuckReportFragment.newInstance(3)

        fragmentList.add(fragment1)
        fragmentList.add(fragment2)
        fragmentList.add(fragment3)
        Log.i(TAG,"fragmentList："+fragmentList.size.toString())

        val viewpager = findViewById<View>(R.id.view_pager) as ViewPager
        // With three pages, a limit of 3 keeps every fragment alive once created, so switching
        // tabs does not recreate them.
        viewpager.offscreenPageLimit = 3
        view_pager.currentItem = 0
        val pagerAdapter = BaseFragmentPagerAdapter(supportFragmentManager, fragmentList)
        view_pager.adapter = pagerAdapter

        // Titles must be added in the same order as fragmentList. getCount returns this list's
        // size, so a count mismatch would give tabs without pages or pages without tabs.
        val mTitleDataList = ArrayList<String>()
        mTitleDataList.add("心理测试")
        if (Global.isHuaWeiPkg()){
            mTitleDataList.add("情感测试")
        } else {
            mTitleDataList.add("情感测试")
        }
        mTitleDataList.add("星运报告")
        val magicIndicator1 = findViewById<View>(R.id.magic_indicator) as MagicIndicator
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the tabs across the full width. Since getTitleWeight returns 1.0 for
        // every index, each of the three tabs gets one third.
        commonNavigator.isAdjustMode = true

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = mTitleDataList[index]
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFDC76"))
                simplePagerTitleView.setNormalColor(Color.WHITE)
                simplePagerTitleView.textSize = 16f
                // Tapping a tab jumps the pager to the matching page, and the indicator then
                // follows through the page-change callbacks.
                simplePagerTitleView.setOnClickListener { view_pager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {

                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at lineWidth, which is 25 dp converted to
                // pixels, rather than at the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 25.0).toFloat()
                indicator.setColors(Color.parseColor("#FFDC76"))
                return indicator
            }

            override fun getTitleWeight(context: Context, index: Int): Float {
                return 1.0f
            }
        }

        magicIndicator1.navigator = commonNavigator
        val linearLayout = commonNavigator.titleContainer // must after setNavigator
        // Draws the divider drawable only between tabs, so three tabs get two dividers, each inset
        // 6 dp at both ends.
        linearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        linearLayout.dividerPadding = UIUtil.dip2px(this, 6.0)
        linearLayout.dividerDrawable = resources.getDrawable(R.drawable.shape_report_indicator)

        ViewPagerHelper.bind(magicIndicator1, view_pager)
        // Forwards each pager event to the indicator, so its highlight and underline track scroll
        // offsets as well as the final page.
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageSelected(position: Int) {
                magicIndicator1.onPageSelected(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                magicIndicator1.onPageScrolled(position, positionOffset, positionOffsetPixels)

            }

            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator1.onPageScrollStateChanged(state)
            }
        })

    }
}
