/*
 * Binds couple-chart detail rows. Each row shows title, from, action, to and content as text. It
 * also shows two planet icons whose drawables are looked up by names derived from from_value and
 * to_value.
 */
package com.welrirel.qingsu.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.AstrolabeCoupleBean
import com.welrirel.qingsu.utils.ResourceUtils

class AstrolabeCoupleNatalAnswerAdapter(data: MutableList<AstrolabeCoupleBean.DataBean.DetailsBean>, context: Context) : BaseQuickAdapter<AstrolabeCoupleBean.DataBean.DetailsBean, BaseViewHolder>(R.layout.item_recycle_astrolabe_couple_natal_answer, data) {
    override fun convert(holder: BaseViewHolder, item: AstrolabeCoupleBean.DataBean.DetailsBean) {
        holder.setText(R.id.tv_title_, item.title)
        holder.setText(R.id.tv_from, item.from)
        holder.setText(R.id.tv_action, item.action)
        holder.setText(R.id.tv_to, item.to)
        holder.setText(R.id.tv_explain, item.content)

        // The drawable name is the lowercased value plus "_planet_astro", so a from_value of "Sun"
        // gives "sun_planet_astro". A null value makes the template produce "null_planet_astro".
        ResourceUtils.setDrawableWithName(context, holder.getView<ImageView>(R.id.iv_from), "${item.from_value?.toLowerCase()}_planet_astro")
        ResourceUtils.setDrawableWithName(context, holder.getView<ImageView>(R.id.iv_to), "${item.to_value?.toLowerCase()}_planet_astro")
    }
}
