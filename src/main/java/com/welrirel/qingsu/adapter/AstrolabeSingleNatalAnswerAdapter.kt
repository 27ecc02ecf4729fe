/*
 * Binds each planet entry of a single natal chart to a card with a title, descriptions and a small
 * sign icon looked up by name.
 */
package com.welrirel.qingsu.adapter

import android.content.Context
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.AstrolabeSingleBean
import com.welrirel.qingsu.utils.ResourceUtils

class AstrolabeSingleNatalAnswerAdapter(data: MutableList<AstrolabeSingleBean.DataBean.PlanetBean>, context: Context) :
    BaseQuickAdapter<AstrolabeSingleBean.DataBean.PlanetBean, BaseViewHolder>(R.layout.item_recycle_astrolabe_single_natal_answer,data) {


    override fun convert(holder: BaseViewHolder, item: AstrolabeSingleBean.DataBean.PlanetBean) {

        // The title joins the planet name and astro_name with a middle dot, for example "Sun·Leo".
        holder.setText(R.id.tv_title,item.name +"·"+item.astro_name)

        holder.setText(R.id.tv_desc,item.desc)
        holder.setText(R.id.tv_bottom_title,item.title)
        holder.setText(R.id.tv_bottom_desc,item.content)

        val iconView = holder.getView<ImageView>(R.id.iv_top_icon)

        // The drawable name is the lowercased astro code plus "_small_astro", so "Leo" becomes
        // "leo_small_astro". A null astro makes the string "null_small_astro".
        val lowString = item.astro?.toLowerCase()
        ResourceUtils.setDrawableWithName(context,iconView,"${lowString}_small_astro")
    }
}
