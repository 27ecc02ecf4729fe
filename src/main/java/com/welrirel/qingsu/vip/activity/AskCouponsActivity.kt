/*
 * Shows coupons in three swipeable tabs (unused, used, expired) and keeps the tab headers in step
 * with the pager. A header tap or a swipe both end in changeTab, which moves the pager and
 * restyles the headers. The order of fragmentList sets page indices 0 to 2, and these must match
 * the branches in changeTab and onClick.
 */
package com.welrirel.qingsu.vip.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.welrirel.qingsu.R
import com.welrirel.qingsu.adapter.MainActivityPagerAdapter
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.databinding.ActivityAskCouponsBinding
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.StatusBarUtils
import com.welrirel.qingsu.vip.fragment.CouponsHadInvaildFragment
import com.welrirel.qingsu.vip.fragment.CouponsHaduseFragment
import com.welrirel.qingsu.vip.fragment.CouponsUnuseFragment

class AskCouponsActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var binding: ActivityAskCouponsBinding
    lateinit var couponsUnuseFragment: CouponsUnuseFragment
    lateinit var couponsHaduseFragment: CouponsHaduseFragment
    lateinit var couponsHadInvaildFragment: CouponsHadInvaildFragment
    /**
     * Pages in index order; adding a page needs matching header views, a changeTab branch and a
     * click case.
     */
    var fragmentList: ArrayList<Fragment> = ArrayList()

    companion object {
        // Starts the screen with a bare intent and no extras, so the screen takes no input.
        fun launch(context: Context) {
            context.startActivity(Intent(context, AskCouponsActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set first, because both init methods below read views from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ask_coupons)
        StatusBarUtils.setImmersiveStatusBar(this)
        TitleBar.back(this)
        initViewPager()
        setOnViewsClick()
    }

    private fun setOnViewsClick() {
        binding.llUnuse.setOnClickListener(this)
        binding.llHaduse.setOnClickListener(this)
        binding.llHadInvalid.setOnClickListener(this)
    }

    private fun initViewPager() {
        couponsUnuseFragment = CouponsUnuseFragment()
        couponsHaduseFragment = CouponsHaduseFragment()
        couponsHadInvaildFragment = CouponsHadInvaildFragment()
        fragmentList.add(couponsUnuseFragment)
        fragmentList.add(couponsHaduseFragment)
        fragmentList.add(couponsHadInvaildFragment)
        // With three pages and a limit of 2, every other page stays retained from any position, so
        // switching never rebuilds a fragment.
        binding.viewPager.offscreenPageLimit = 2//预加载，一遍切换时一次性加载完fragment页面
        binding.viewPager.adapter = MainActivityPagerAdapter(supportFragmentManager, fragmentList)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Runs after a swipe or after changeTab sets a new currentItem; setting the same item
            // again inside changeTab does not fire this callback a second time, so there is no
            // loop.
            override fun onPageSelected(position: Int) {
                changeTab(position)
            }
        })
    }

    /**
     * For example, changeTab(1) shows page 1, bolds tvHaduse and shows only dividerHaduse. A
     * position outside 0 to 2 still goes to the pager, but the headers keep their old style.
     */
    fun changeTab(position: Int) {
        binding.viewPager.currentItem = position
        when (position) {
            0 -> {
                //未使用
                binding.tvUnuse.typeface = Typeface.DEFAULT_BOLD
                binding.tvHaduse.typeface = Typeface.DEFAULT
                binding.tvHadInvalid.typeface = Typeface.DEFAULT
                // INVISIBLE rather than GONE keeps each divider's space, so the header row does
                // not shift between tabs.
                binding.dividerUnuse.visibility = View.VISIBLE
                binding.dividerHaduse.visibility = View.INVISIBLE
                binding.dividerHadInvalid.visibility = View.INVISIBLE
            }
            1 -> {
                //已使用
                binding.tvUnuse.typeface = Typeface.DEFAULT
                binding.tvHaduse.typeface = Typeface.DEFAULT_BOLD
                binding.tvHadInvalid.typeface = Typeface.DEFAULT
                binding.dividerUnuse.visibility = View.INVISIBLE
                binding.dividerHaduse.visibility = View.VISIBLE
                binding.dividerHadInvalid.visibility = View.INVISIBLE
            }
            2 -> {
                //已失效
                binding.tvUnuse.typeface = Typeface.DEFAULT
                binding.tvHaduse.typeface = Typeface.DEFAULT
                binding.tvHadInvalid.typeface = Typeface.DEFAULT_BOLD
                binding.dividerUnuse.visibility = View.INVISIBLE
                binding.dividerHaduse.visibility = View.INVISIBLE
                binding.dividerHadInvalid.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        // Drops the tap whenever Global.isFastClick(500) returns true.
        if (Global.isFastClick(500)) {
            return
        }
        when (v?.id) {
            R.id.ll_unuse -> changeTab(0)
            R.id.ll_haduse -> changeTab(1)
            R.id.ll_hadInvalid -> changeTab(2)
        }
    }
}
