/*
 * Binds a consultation detail list made of mixed rows: a question with three captioned images,
 * answer cards (voice, rating, expert avatar and chat entry), and title, error, footer and
 * login-prompt rows. Each row's item type selects a layout registered in the constructor, and
 * convert binds only the 1005, 1009, 1008 and 1011 rows. Taps are not acted on here. They are
 * forwarded with a numeric code and the row's data to the ClickWhich listener set through
 * setClickWhich, and rating taps go to the TipsCallback given at construction. setClickWhich
 * should be called before rows can be tapped, because the null-checked handlers do nothing while
 * it is null.
 */
package com.welrirel.qingsu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.ConsultDetailActivity;
import com.welrirel.qingsu.bean.indentdetail.AnswerConsultBean;
import com.welrirel.qingsu.bean.indentdetail.QuestionBean;
import com.welrirel.qingsu.utils.Global;
import com.willy.ratingbar.RotationRatingBar;

import java.util.List;

/**
 * 语音咨询adapter
 */
public class DiceConsultDetailRecyclerViewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Receives rating submissions from answer rows; onSubmit is called on it directly, so it must
     * be non-null by the time a comment view is clicked.
     */
    private TipsCallback tipsCallback;
    private ConsultDetailActivity activity;
    /**
     * Receives every forwarded row tap; stays null until setClickWhich is called.
     */
    private ClickWhich clickWhich;

    public void setClickWhich(ClickWhich clickWhich) {
        this.clickWhich = clickWhich;
    }

    /**
     * Registers one layout per item type code, so an item whose getItemType returns a code not
     * listed here has no layout. Types 1006 and 1010 get a layout but no case in convert, so their
     * rows show the layout exactly as inflated.
     */
    public DiceConsultDetailRecyclerViewAdapter(List<MultiItemEntity> data, TipsCallback tipsCallback) {
        super(data);
        addItemType(1005, R.layout.item_recycle_question_dice);
        addItemType(1006, R.layout.item_recycle_title_answer);
        addItemType(1009, R.layout.item_recycle_answer_consult_dice);
        addItemType(1008, R.layout.item_recycle_error_community);
        addItemType(1010, R.layout.item_recycle_footer_consult_dice);
        addItemType(1011, R.layout.item_recycle_unlogin);
        this.tipsCallback = tipsCallback;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // The holder's view type equals the item's type code, so a 1009 item must be an
        // AnswerConsultBean and a 1005 item a QuestionBean, or the casts below throw
        // ClassCastException.
        switch (holder.getItemViewType()) {
            case 1011:
                // Forwards code 2 with only the position; the remaining arguments are empty
                // strings, null and zeros.
                holder.getView(R.id.btn_goToLogin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickWhich != null) {
                            // getAdapterPosition is read when the tap happens, so it reflects the
                            // row's current place even if items moved after binding.
                            clickWhich.clickItem(2, "", null, holder.getAdapterPosition(), "", "", "", 0, 0);
                        }
                    }
                });
                break;
            case 1008:
                // Follows the same empty-argument pattern as the login row, but with code 1.
                holder.getView(R.id.layout_error).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickWhich != null) {
                            clickWhich.clickItem(1, "", null, holder.getAdapterPosition(), "", "", "", 0, 0);
                        }
                    }
                });
                break;
            case 1009:
                final AnswerConsultBean answerBean = (AnswerConsultBean) item;
                holder.setText(R.id.tv_author, answerBean.getAuthor());
                holder.setText(R.id.tv_time, answerBean.getTime());
                holder.setText(R.id.tv_voice_time, answerBean.getVoiceTime());
                // The avatar is cropped to a circle and, with memory and disk caching both off,
                // fetched again on every bind; head_moren shows while loading and when the load
                // fails.
                RequestOptions avatarOptions = RequestOptions.circleCropTransform();
                final ImageView view = (ImageView) holder.getView(R.id.iv_head);
                Glide.with(getContext()).load(answerBean.getAvatar())
                        .placeholder(R.drawable.head_moren)
                        .error(R.drawable.head_moren)
                        .apply(avatarOptions)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .into((ImageView) holder.getView(R.id.iv_head));

                // Code 0 passes the play icon view itself along with the voice URL, the position,
                // the expert fields and the chat settings.
                holder.getView(R.id.layout_voice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickWhich != null) {
                            clickWhich.clickItem(0, answerBean.getVoiceUrl(), holder.getView(R.id.iv_play_voice), holder.getAdapterPosition(),
                                    answerBean.getExpert_id(), answerBean.getAvatar(), answerBean.getExpert_nickname(), answerBean.getChat_open(),
                                    answerBean.getChat_price());
                        }
                    }
                });
                TextView tv_comment = (TextView) holder.getView(R.id.tv_comment);
                RotationRatingBar rotationRatingBar = (RotationRatingBar) holder.getView(R.id.ratingBar_star);
                // Overtime answers without a score are shown with rating code 13
                if (answerBean.getScore() == 0 && answerBean.isIs_overtime()) {
                    ConsultDetailActivity.showRating(13, rotationRatingBar, tv_comment);
                } else {
                    ConsultDetailActivity.showRating(answerBean.getScore(), rotationRatingBar, tv_comment);
                }
                // Submits the rating bar's current value cast to int (3.5 becomes 3) together with
                // the answer's voice id and expert data; taps for which Global.isFastClick(1000)
                // is true are dropped.
                holder.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!Global.isFastClick(1000)) {
                            tipsCallback.onSubmit((int) rotationRatingBar.getRating(), answerBean.getVoice_id(), rotationRatingBar, tv_comment,
                                    answerBean.getExpert_id(), answerBean.getAvatar(), answerBean.getExpert_nickname(), answerBean.getTime(),
                                    answerBean.getVoiceUrl(), answerBean.getVoiceTime());
                        }
                    }
                });
                // Tapping the avatar sends code 3 with the expert fields and chat settings but no
                // voice URL.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickWhich != null) {
                            clickWhich.clickItem(3, "", null, holder.getAdapterPosition(), answerBean.getExpert_id(), answerBean.getAvatar(),
                                    answerBean.getExpert_nickname(), answerBean.getChat_open(), answerBean.getChat_price());
                        }
                    }
                });
                LinearLayout layoutChat = (LinearLayout) holder.getView(R.id.layout_chat);
                // The chat entry is visible only when chat_open is 1, and a click on it sends code
                // 4.
                if (answerBean.getChat_open() == 1) {
                    layoutChat.setVisibility(View.VISIBLE);
                } else {
                    layoutChat.setVisibility(View.GONE);
                }
                layoutChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickWhich.clickItem(4, "", null, holder.getAdapterPosition(), answerBean.getExpert_id(), answerBean.getAvatar(),
                                answerBean.getExpert_nickname(), answerBean.getChat_open(), answerBean.getChat_price());
                    }
                });
                // When Global.isOpen is false, this block leaves tv_new_user as the layout or an
                // earlier bind left it; otherwise the view shows only when Global.chat_state is 0.
                if (Global.isOpen) {
                    if (Global.chat_state == 0) {
                        holder.getView(R.id.tv_new_user).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.tv_new_user).setVisibility(View.GONE);
                    }
                }
                // A null or empty label list gives "", a single entry is used as is, and two or
                // more join the first two with a bar, so [A, B, C] shows "A|B".
                String label = "";
                if (CollectionUtils.isNotEmpty(answerBean.getExpert_label())
                        && answerBean.getExpert_label().size() == 1) {
                    label = answerBean.getExpert_label().get(0);
                } else if (CollectionUtils.isNotEmpty(answerBean.getExpert_label())
                        && answerBean.getExpert_label().size() >= 2) {
                    label = answerBean.getExpert_label().get(0) + "|" + answerBean.getExpert_label().get(1);
                }
                TextView tv_detail_expert_label = (TextView) holder.getView(R.id.tv_detail_expert_label);
                tv_detail_expert_label.setText(label);
                // Sex 1 loads the man icon and sex 0 the woman icon; any other value loads nothing
                // into iv_sex.
                if (answerBean.getSex() == 1) {
                    Glide.with(getContext()).load(R.drawable.icon_man)
                            .placeholder(R.drawable.icon_man)
                            .error(R.drawable.icon_man)
                            .into((ImageView) holder.getView(R.id.iv_sex));
                } else if (answerBean.getSex() == 0) {
                    Glide.with(getContext()).load(R.drawable.icon_women)
                            .placeholder(R.drawable.icon_women)
                            .error(R.drawable.icon_women)
                            .into((ImageView) holder.getView(R.id.iv_sex));
                }
                break;
            case 1005:
                QuestionBean questionBean = (QuestionBean) item;
                holder.setText(R.id.tv_quesDetail, questionBean.getQuestion());
                holder.setText(R.id.tv_left, questionBean.getLeftTxt());
                holder.setText(R.id.tv_middle, questionBean.getMiddleTxt());
                holder.setText(R.id.tv_right, questionBean.getRightTxt());
                // One rounded-corner option (radius 15 px) is shared by all three images, and each
                // shows weijiazai while loading and on failure; the texts and images are filled in
                // pairs, left, middle, right.
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(15));
                Glide.with(getContext())
                        .load(questionBean.getLeftImg())
                        .placeholder(R.drawable.weijiazai)
                        .error(R.drawable.weijiazai)
                        .apply(requestOptions)
                        .into((ImageView) holder.getView(R.id.iv_left));
                Glide.with(getContext())
                        .load(questionBean.getMiddleImg())
                        .placeholder(R.drawable.weijiazai)
                        .apply(requestOptions)
                        .error(R.drawable.weijiazai)
                        .into((ImageView) holder.getView(R.id.iv_middle));
                Glide.with(getContext())
                        .load(questionBean.getRightImg())
                        .placeholder(R.drawable.weijiazai)
                        .apply(requestOptions)
                        .error(R.drawable.weijiazai)
                        .into((ImageView) holder.getView(R.id.iv_right));
                break;
        }
    }

    public interface TipsCallback {
        void onTipsShow();

        void onSubmit(int score, int voice_id, RotationRatingBar rotationRatingBar, TextView tv_comment, String expertId,
                      String expertAvatar, String expertNick, String paidTime, String voice_url, String voice_time);
    }

    public interface ClickWhich {
        void clickItem(int which, String voice_url, ImageView iv, int adapterPosition, String expertId, String expertAvatar, String expertNick,
                       int chatOpen, int chatPrice);
    }

}
