/*
 * Renders a chat transcript as a multi-type list. The init block maps each message type to a peer,
 * own or system layout, and convert fills the chosen row. convert binds the time header first. For
 * a system notice it fills the notice and stops. Otherwise it loads the avatar, shows exactly one
 * of text, image or voice, and wires the clicks. Every tap goes to the optional
 * onClickItemCallback with the view id, the row position, the item and the voice icon.
 */
package com.welrirel.qingsu.im.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.im.bean.MessageBean
import com.welrirel.qingsu.utils.DateUtils

/**
 * 聊天页消息列表。MessageBean.type 决定显示方式：
 * 0 文字、1 图片、2 语音为咨询师发来的消息；5 文字、6 图片、7 语音、3 连麦记录为自己发出的消息；4 系统通知。
 * 自己的消息按 sendingState 显示发送中、发送失败（可点击重发）或已发送。
 */
class ChatActivityMessageAdapter(messages: MutableList<MessageBean>) :
    BaseMultiItemQuickAdapter<MessageBean, BaseViewHolder>(messages) {

    /**
     * When this is null, taps do nothing. It is read at tap time, so it can be set after rows are
     * bound.
     */
    var onClickItemCallback: OnClickItemCallback? = null

    init {
        for (type in intArrayOf(0, 1, 2)) addItemType(type, R.layout.item_chat_message_peer)
        for (type in intArrayOf(3, 5, 6, 7)) addItemType(type, R.layout.item_chat_message_myself)
        addItemType(4, R.layout.item_chat_message_system)
    }

    override fun convert(holder: BaseViewHolder, item: MessageBean) {
        // A row without a message body is skipped entirely, and even its time line is not bound.
        val message = item.message ?: return
        bindTime(holder, item)

        if (item.type == 4) {
            holder.setText(R.id.tv_system_title, message.username)
            holder.setText(R.id.tv_system_content, message.message_content)
            return
        }

        // Anything other than 0, 1 or 2 counts as the user's own message, so type 3 call records
        // also get the sending-state handling.
        val isMyself = item.type != 0 && item.type != 1 && item.type != 2
        Glide.with(context)
            .load(message.avatar)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.head_moren)
            .error(R.drawable.head_moren)
            .into(holder.getView<ImageView>(R.id.iv_avatar))
        // Own and peer messages use different layouts, so a reused own-message row never carries a
        // peer's avatar listener.
        if (!isMyself) {
            holder.getView<View>(R.id.iv_avatar).setOnClickListener {
                onClickItemCallback?.clickAvatar()
            }
        }

        val ivRecordIcon = holder.getView<ImageView>(R.id.iv_record_icon)
        when (item.type) {
            0, 5, 3 -> showContent(holder, text = true)
            1, 6 -> {
                showContent(holder, image = true)
                // A picture still being uploaded is shown from its local copy.
                val source = if (!TextUtils.isEmpty(message.message_local_content)) message.message_local_content else message.message_content
                Glide.with(context)
                    .load(source)
                    .placeholder(R.drawable.weijiazai)
                    .error(R.drawable.img_shibai)
                    .into(holder.getView<ImageView>(R.id.iv_message_img))
            }
            2, 7 -> {
                showContent(holder, voice = true)
                // The animation list shows its first frame until the voice plays.
                ivRecordIcon.setImageResource(
                    if (isMyself) R.drawable.chat_activity_play_voice_animation_myself
                    else R.drawable.chat_activity_play_voice_animation_peer
                )
                holder.setText(R.id.tv_record_duration, message.duration.toString() + "\"")
            }
        }
        if (item.type == 0 || item.type == 5 || item.type == 3) {
            holder.setText(R.id.tv_message_content, message.message_content)
        }

        holder.getView<View>(R.id.layout_message).setOnClickListener {
            // adapterPosition is read when the tap happens, so it reflects rows inserted after
            // binding. It can be RecyclerView.NO_POSITION (-1) while the row is being removed.
            onClickItemCallback?.clickItem(R.id.layout_message, holder.adapterPosition, item, ivRecordIcon)
        }

        if (isMyself) {
            val state = item.sendingState
            // SENDING shows only the progress bar. Either failure code hides the bar and shows the
            // error icon and the resend text. Any other state hides all three.
            val failed = state == MessageBean.SENDING_SERVER_FAIL || state == MessageBean.SENDING_RTM_FAIL
            holder.setGone(R.id.pb_sending, state != MessageBean.SENDING)
            holder.setGone(R.id.iv_isProgressSuccess, !failed)
            holder.setGone(R.id.tv_clickToResend, !failed)
            holder.getView<View>(R.id.iv_isProgressSuccess).setOnClickListener {
                onClickItemCallback?.clickItem(R.id.iv_isProgressSuccess, holder.adapterPosition, item, ivRecordIcon)
            }
            holder.getView<View>(R.id.tv_clickToResend).setOnClickListener {
                onClickItemCallback?.clickItem(R.id.tv_clickToResend, holder.adapterPosition, item, ivRecordIcon)
            }
        }
    }

    private fun showContent(holder: BaseViewHolder, text: Boolean = false, image: Boolean = false, voice: Boolean = false) {
        // Each flag hides its view when false, so a call with one flag set leaves exactly one
        // content view visible.
        holder.setGone(R.id.tv_message_content, !text)
        holder.setGone(R.id.iv_message_img, !image)
        holder.setGone(R.id.ll_voice, !voice)
    }

    /**
     * The time line is shown above a message only when its minute differs from the one before,
     * so a run of messages sent together shares one time.
     */
    private fun bindTime(holder: BaseViewHolder, item: MessageBean) {
        val position = holder.adapterPosition
        val time = formatDate(item.message?.date)
        val previous = if (position > 0 && position - 1 < data.size) formatDate(data[position - 1].message?.date) else null
        holder.setText(R.id.tv_time, time)
        // For example, messages at 10:01:05 and 10:01:50 format to the same minute, so the second
        // hides its time; a message at 10:02:00 shows its time again.
        holder.setGone(R.id.tv_time, TextUtils.isEmpty(time) || time == previous)
    }

    /**
     * date is seconds as text, e.g. "1608447391"; anything else is shown as it is.
     */
    private fun formatDate(date: String?): String {
        if (date.isNullOrEmpty()) return ""
        // Text that is not a whole number, such as an already formatted time, is returned
        // unchanged. Seconds are turned into milliseconds before formatting.
        val seconds = date.toLongOrNull() ?: return date
        return DateUtils.getTimeByFormat(seconds * 1000L, "yyyy-MM-dd HH:mm")
    }

    interface OnClickItemCallback {
        /**
         * 点击了咨询师的头像
         */
        fun clickAvatar()

        /**
         * @param ID 被点击的控件 id：R.id.layout_message（消息内容）、R.id.iv_isProgressSuccess 或
         * R.id.tv_clickToResend（重发）
         * @param iv_record_icon 语音消息的图标，用于播放动画
         */
        fun clickItem(ID: Int, position: Int, item: MessageBean, iv_record_icon: ImageView?)
    }
}
