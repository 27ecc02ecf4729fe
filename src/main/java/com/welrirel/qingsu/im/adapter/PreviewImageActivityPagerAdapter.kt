/*
 * Pages a list of image URLs, one zoomable PhotoView per page, for the full-screen image preview.
 * instantiateItem builds the view, loads it and returns the view itself as the page key, which is
 * why isViewFromObject compares by identity and destroyItem casts the key back to a View. A tap on
 * or outside the photo closes the preview activity.
 */
package com.welrirel.qingsu.im.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.luck.picture.lib.photoview.PhotoView
import com.welrirel.qingsu.im.activity.PreviewImageActivity
import com.welrirel.qingsu.utils.Global

class PreviewImageActivityPagerAdapter (context: Context, picList: Array<String>) : PagerAdapter() {


    private var picList: Array<String>? = null
    private var context: Context? = null

    init {
        this.picList = picList
        this.context = context
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        // Zero when no list was given.
        return if (picList== null) 0 else picList!!.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val photoView = PhotoView(context)
        photoView.setOnOutsidePhotoTapListener{

            // The context must be a PreviewImageActivity for this cast; taps that
            // Global.isFastClick(500) flags are ignored.
            if (!Global.isFastClick(500)){
                (context as PreviewImageActivity) .finish()
            }
        }

        photoView.setOnPhotoTapListener { imageView, v, v1 ->
            if (!Global.isFastClick(500)) {
                ( context as PreviewImageActivity).finish()
            }
        }

        // centerInside scales the image down to fit the page without cropping.
        Glide.with(context!!)
            .load(picList!![position])
            .centerInside()
            .into(photoView)

        container.addView(photoView)

        return photoView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
