/*
 * Binds each recommended talent into a row with name, description, evaluation labels and a
 * circular avatar. The avatar is loaded through Glide with memory and disk caching both turned
 * off, so every bind fetches it again. Taps go to the single OnClickCallback set through the
 * property or setClickCallback. The connect-voice button reports type 1, while the avatar and the
 * info block report type 2. Every call passes 1 as the last argument. With no callback set, taps
 * do nothing.
 */
package com.welrirel.qingsu.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean

class CommentResultTalentAdapter(data: ArrayList<RecommendTalentListBean.DataBean>?) : BaseQuickAdapter<RecommendTalentListBean.DataBean, BaseViewHolder>(R.layout.item_recycle_suggest_talent, data) {
    var onClickCallback: OnClickCallback? = null

    fun setClickCallback(onClickCallback: OnClickCallback?) {
        this.onClickCallback = onClickCallback
    }

    /**
     * Runs on every bind, including for recycled holders. The three listeners are replaced each
     * time, so a tap always reports the bean currently shown in that row rather than the one the
     * holder showed before.
     */
    override fun convert(baseViewHolder: BaseViewHolder, bean: RecommendTalentListBean.DataBean) {
        baseViewHolder.setText(R.id.tv_name, bean.expert_name)
        baseViewHolder.setText(R.id.tv_des, bean.expert_des)
        val mLabels = baseViewHolder.getView<LabelsView>(R.id.mLabels)
        mLabels.setLabels(bean.evaluation_label)
        //添加图片
        Glide.with(context)
            .load(bean.expert_avatar)
            .placeholder(R.drawable.weijiazai)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .error(R.drawable.weijiazai)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontAnimate()
            .into(baseViewHolder.getView<ImageView>(R.id.iv_avatar))
        baseViewHolder.getView<ImageView>(R.id.btn_connect_voice).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if(onClickCallback != null){
                    // The callback is read when the tap happens, not when the row is bound, so
                    // assigning a callback after the list is shown still takes effect on the next
                    // tap.
                    onClickCallback!!.clickItem(1,bean.expert_id,bean.expert_avatar,bean.expert_name,bean.chat_price,1)
                }
            }
        })
        baseViewHolder.getView<ImageView>(R.id.iv_avatar).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if(onClickCallback != null){
                    onClickCallback!!.clickItem(2,bean.expert_id,bean.expert_avatar,bean.expert_name,bean.chat_price,1)
                }
            }
        })
        baseViewHolder.getView<LinearLayout>(R.id.ll_talent_info).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if(onClickCallback != null){
                    onClickCallback!!.clickItem(2,bean.expert_id,bean.expert_avatar,bean.expert_name,bean.chat_price,1)
                }
            }
        })
    }
    interface OnClickCallback{
        /**
         * Type 1 comes from the voice button and type 2 from the avatar or info area. This adapter
         * always passes 1 for chat_open, and the other arguments come straight from the bean, so
         * they may be null.
         */
        fun clickItem(type : Int, expert_id:String?, expert_avatar:String?, expert_name:String?, chat_price:Int? , chat_open:Int)
    }
}
