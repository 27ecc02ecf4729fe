/*
 * Binds single-person archive entries to rows with an avatar, a nickname, labels, a selection mark
 * and edit and delete buttons. Every tap goes to one listener as a row position plus an action
 * code. The avatar is chosen by the same rule as in the couple manager, but a failed remote load
 * shows a different drawable. Selection display follows each item's isCheck flag, so callers
 * change that flag and then refresh the row.
 */
package com.welrirel.qingsu.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.ArchiveListBean
import com.welrirel.qingsu.utils.Global

class AstrolabeInfoSingleManagerAdapter(
    data: ArrayList<ArchiveListBean.DataBean>,
    context: Context
) :
    BaseQuickAdapter<ArchiveListBean.DataBean, BaseViewHolder>(R.layout.item_recycle_astrolabe_info_manager,data) {

    var onClickItemListener: OnClickItemListener? = null


    override fun convert(holder: BaseViewHolder, item: ArchiveListBean.DataBean) {

        val avatarView = holder.getView<ImageView>(R.id.iv_avatar_info)
        // Only an entry with archive_id 0 and a non-empty avatar URL loads a remote image. The
        // load bypasses memory and disk caches, so it is fetched again on every bind. If it fails,
        // the weijiazai drawable is shown.
        if (item.archive_id == 0 && !TextUtils.isEmpty(item.avatar)) {
            Glide.with(context)
                .load(item.avatar)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .error(R.drawable.weijiazai)
                .into(avatarView)

        } else {
            // Cancels any request still pending for this recycled view, so an image from a
            // previous item cannot replace the sex icon. A sex of 1 shows the man icon, and any
            // other value shows the women icon.
            Glide.with(context).clear(avatarView)
            if (item.sex == 1) avatarView.setImageResource(R.drawable.icon_astro_man)
            else avatarView.setImageResource(R.drawable.icon_astro_women)
        }


        holder.setText(R.id.tv_nick_name, item.nickname)
        // labels must be non-null, or the !! throws while binding.
        holder.setText(R.id.tv_head_portrait, Global.setLabels(item.labels!!))


        val checkView = holder.getView<ImageView>(R.id.check_item)
        val locationView = holder.getView<RelativeLayout>(R.id.content)

        holder.setText(R.id.tv_head_portrait,Global.setLabels(item.labels!!))

        // The unchosen icon is set first because a recycled view would otherwise keep the last
        // item's chosen state.
        checkView.setImageResource(R.drawable.icon_unchoice)
        if (item.isCheck) checkView.setImageResource(R.drawable.icon_choice)

        // Codes are 0 for the row body, 1 for delete and 2 for edit. holder.layoutPosition is read
        // when tapped, not when bound.
        locationView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickItemListener?.clickItem(holder.layoutPosition, 0)
            }
        })

        holder.getView<ImageView>(R.id.iv_item_delete)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onClickItemListener?.clickItem(holder.layoutPosition, 1)
                }
            })

        holder.getView<ImageView>(R.id.iv_item_edit)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onClickItemListener?.clickItem(holder.layoutPosition, 2)
                }
            })
    }

    fun setOnCLickChildItemListener(listener: OnClickItemListener) {
        this.onClickItemListener = listener
    }

    interface OnClickItemListener {
        fun clickItem(index: Int, type: Int)
    }
}
