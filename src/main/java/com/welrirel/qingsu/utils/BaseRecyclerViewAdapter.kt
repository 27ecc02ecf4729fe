/*
 * Binds a list of multi-type entities to rows for choosing an expert type. The init block maps
 * item type 2020 to its layout, and convert fills that layout with an icon loaded through Glide
 * and a name. Taps on the row root are forwarded to an optional listener set by the caller. The
 * listener can be set before or after binding, because the click lambda reads the field only when
 * the tap happens.
 */
package com.welrirel.qingsu.utils

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.GetEmotiontalentTypeResp

/**
 * @fileName: BaseRecyclerViewAdapter
 * @description: 专家类型选择RecyclerView适配器
 */
class BaseRecyclerViewAdapter constructor(data: MutableList<MultiItemEntity>):
BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>(data) {
    init {
        //通过列表数据区分不同的条目样式
        addItemType(2020,R.layout.item_recycle_emotion_expert_type)
    }

    private var onClickItemListener: OnClickChildItemListener?=null
    fun setOnClickChildItemListener(onClickItemListener: OnClickChildItemListener?){
        this.onClickItemListener=onClickItemListener
    }

    override fun convert(holder: BaseViewHolder, multiItemEntity: MultiItemEntity) {
        when (holder.itemViewType) {
            2020 -> {
                // Any entity whose itemType is 2020 must be a DataBean, or this cast throws
                // ClassCastException.
                val expertType=multiItemEntity as GetEmotiontalentTypeResp.DataBean
                Glide.with(context)
                    .load( expertType.icon)
                    .placeholder(R.drawable.none)
                    .error(R.drawable.picture_icon_data_error)
                    .into(holder.getView<ImageView>(R.id.iv_icon))
                holder.setText(R.id.tv_type_name,expertType.name)

                holder.getView<View>(R.id.ll_emotion_root).setOnClickListener {
                    // With no listener set, the tap is ignored.
                    onClickItemListener?.clickItem(R.id.ll_emotion_root,multiItemEntity)
                }
            }
        }
    }

    interface OnClickChildItemListener{
        fun clickItem(viewId:Int,data:Any?)
    }
}
