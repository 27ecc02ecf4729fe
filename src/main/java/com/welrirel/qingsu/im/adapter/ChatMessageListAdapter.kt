/*
 * Binds each chat-list row: the peer's name, avatar, time, a preview of the last message and an
 * unread badge, and sends avatar and info-icon taps to one callback. convert runs on every bind,
 * so each view's state and listeners are set again for the current item each time. A caller
 * registers an OnClickCallback through setClickCallback, and each click passes a type code with
 * the peer's fields.
 */
package com.welrirel.qingsu.im.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.im.bean.Message
import com.welrirel.qingsu.im.model.ChatMessageListBean
import com.welrirel.qingsu.utils.DateUtils

/**
 * 聊天列表的adapter
 */
class ChatMessageListAdapter(data: ArrayList<ChatMessageListBean.DataBean>) :
    BaseQuickAdapter<ChatMessageListBean.DataBean, BaseViewHolder>(R.layout.item_recycle_message_fragment_chat_list, data) {


    var onClickCallback :OnClickCallback? = null

    fun setClickCallback(onClickCallback :OnClickCallback  ) {
        this.onClickCallback  = onClickCallback
    }

    override fun convert(baseViewHolder: BaseViewHolder,  bean: ChatMessageListBean.DataBean) {

        baseViewHolder.setText(R.id.tv_peer_name, bean.peer_name)
        // A default value; the type check further down replaces it for image, voice-record and
        // voice-call messages.
        baseViewHolder.setText(R.id.tv_chat_content, bean.last_msg_content)


        // updated_time must be a numeric string in seconds; it is scaled to milliseconds, for
        // example 120 becomes 120000.
        val longTime = bean.updated_time!!.toLong()
          baseViewHolder.setText(R.id.tv_time, DateUtils.getInternal(longTime * 1000))

        Log.i("-----peer_avatar-----",bean.peer_avatar +"?"  + DateUtils.getCurrentTime())
        Glide.with(context)
            .load(bean.peer_avatar)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.weijiazai)
            .error(R.drawable.weijiazai)
            .into(baseViewHolder.getView(R.id.iv_chat_pic))


        //显示红点的未读数
        if (bean.unread_num > 99){
            // Counts above 99 are capped for display, for example 150 shows "99+" and 5 shows "5".
            baseViewHolder.setText(R.id.tv_red_dot, "99+")
            baseViewHolder.setVisible(R.id.tv_red_dot,true)
        }else if (bean.unread_num > 0){
            baseViewHolder.setText(R.id.tv_red_dot, bean.unread_num.toString() )
            baseViewHolder.setVisible(R.id.tv_red_dot,true)
        }else {
            // Zero or negative counts hide the badge; the badge must be hidden explicitly because
            // recycled rows may still show it from an earlier item.
            baseViewHolder.setVisible(R.id.tv_red_dot,false)

        }


        //如果最后一条消息的类型是文字 ,则显示文字
        val lastMsgType =  bean.last_msg_type
            // Text and system messages keep the raw content; any type not matched here keeps the
            // text that was set earlier.
            if (lastMsgType == Message.TYPE_TEXT){
             baseViewHolder.setText(R.id.tv_chat_content,  bean.last_msg_content)
            } else if (lastMsgType == Message.TYPE_SYSTEM){
                      baseViewHolder.setText(R.id.tv_chat_content,  bean.last_msg_content)
            }else if (lastMsgType == Message.TYPE_IMG){
            baseViewHolder.setText(R.id.tv_chat_content,  "[图片]")
        }else if (lastMsgType == Message.TYPE_RECORD){
            baseViewHolder.setText(R.id.tv_chat_content,  "[语音]")
        }else if (lastMsgType == Message.TYPE_VOICE_CHAT){
            baseViewHolder.setText(R.id.tv_chat_content,  "[语音通话]")
        }


        //点击头像
        baseViewHolder.getView<ImageView>(R.id.iv_chat_pic).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Type 1 marks an avatar tap; the listener captures this bind's bean, so it is
                // replaced on every rebind.
                onClickCallback?.clickItem(1,bean.peer_id,bean.peer_avatar,bean.peer_name,bean.chat_open,bean.chat_price)

            }
        })


        //点击信息
        baseViewHolder.getView<ImageView>(R.id.iv_info_item).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Type 2 marks a tap on the info icon, passing the same peer fields as an avatar
                // tap.
                onClickCallback?.clickItem(2,bean.peer_id,bean.peer_avatar,bean.peer_name,bean.chat_open,bean.chat_price)
            }
        })

    }

    interface OnClickCallback {
        /**
         * chat_open and chat_price are passed through as nullable values, unchanged from the bean.
         */
        fun clickItem(type :Int , expert_id :String ,expert_avatar : String, expert_name :String ,chat_open:Int? ,chat_price :Int?)
    }


}
