/*
 * Full-screen image preview. launch puts a string array of images and a start index into the
 * intent, and onCreate reads them back. It then makes the back button and title bar close the
 * screen and pages through the list with a ViewPager whose indicator shows "current/total".
 * getIntentInfo must run before initViewPager, because initViewPager asserts picList and index are
 * non-null with !!.
 */
package com.welrirel.qingsu.im.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.welrirel.qingsu.R
import com.welrirel.qingsu.im.adapter.PreviewImageActivityPagerAdapter
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.StatusBarUtils

import kotlinx.android.synthetic.main.activity_preview_image.*

class PreviewImageActivity :AppCompatActivity(){

    // Read from the "picList" extra. If the extra is absent this stays null, and initViewPager's
    // !! then throws.
    var picList: Array<String>? = null

    // getIntExtra falls back to 0 when "index" is missing, so after getIntentInfo this is never
    // null.
    var index:Int?=null



    public companion object{
        /**
         * The extra keys "picList" and "index" must match the ones getIntentInfo reads.
         */
        fun launch(context: Context,picList:Array<String>,index:Int){
            val intent = Intent(context,PreviewImageActivity::class.java)
            intent.putExtra("picList",picList)
            intent.putExtra("index",index)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_image)
        StatusBarUtils.setImmersiveStatusBar(this)
        getIntentInfo()
        setViewsOnClick()
        initViewPager()
    }

    private fun setViewsOnClick() {
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!Global.isFastClick(500)) {
                    finish()
                }
            }
        })
        layout_title.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!Global.isFastClick(500)) {
                    finish()
                }
            }
        })
    }

    private fun getIntentInfo() {
        picList = intent.getStringArrayExtra("picList")
        index = intent.getIntExtra("index",0)
    }

    private fun initViewPager() {
        viewPager.addOnPageChangeListener(object:ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The indicator is set only from scroll callbacks, converting the zero-based
                // position to one-based; for example, position 2 of 5 pictures shows "3/5".
                tv_indicator.text = "${position + 1}/${picList?.size}"
            }

            override fun onPageSelected(position: Int) {
            }
        })
        viewPager.adapter = PreviewImageActivityPagerAdapter(this,picList!!)
        // This is assigned after the adapter so that the index refers to a page the adapter
        // already provides.
        viewPager.currentItem = index!!
    }

}
