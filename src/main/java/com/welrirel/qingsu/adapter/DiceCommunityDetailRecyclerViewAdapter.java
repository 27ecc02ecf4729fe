/*
 * Binds a community-detail list for a dice question, with question, answer, error and login rows
 * chosen by item view type. Question rows fill three card images and labels; answer rows show
 * author, time and voice length and report voice and avatar taps. Every tap goes out through the
 * optional ClickWhich callback, which is null-checked before each call.
 */
package com.welrirel.qingsu.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.bean.indentdetail.AnswerCommunityBean;
import com.welrirel.qingsu.bean.indentdetail.QuestionBean;

import java.util.List;

public class DiceCommunityDetailRecyclerViewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private ClickWhich clickWhich;

    public void setClickWhich(ClickWhich clickWhich) {
        this.clickWhich = clickWhich;
    }

    /**
     * Types 1006 and 1012 get layouts here but no case in convert, so those rows keep the layout's
     * own content.
     */
    public DiceCommunityDetailRecyclerViewAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(1005, R.layout.item_recycle_question_dice);
        addItemType(1006, R.layout.item_recycle_title_answer);
        addItemType(1007, R.layout.item_recycle_answer);
        addItemType(1008, R.layout.item_recycle_error_community);
        addItemType(1012, R.layout.item_recycle_footer_community_dice);
        addItemType(1011, R.layout.item_recycle_unlogin);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Each case casts the item to the bean for its type code, so an item of type 1005 must be
        // a QuestionBean and one of type 1007 an AnswerCommunityBean.
        switch (helper.getItemViewType()) {
            /**
             * 问题列表
             */
            case 1005:
                QuestionBean questionBean = (QuestionBean) item;
                helper.setText(R.id.tv_question, questionBean.getQuestion());
                helper.setText(R.id.tv_left_pai, questionBean.getLeftTxt());
                helper.setText(R.id.tv_middle_pai, questionBean.getMiddleTxt());
                helper.setText(R.id.tv_right_pai, questionBean.getRightTxt());
                // One 15 px rounded-corner option serves all three card images, each showing the
                // same drawable while loading and on failure.
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(15));
                Glide.with(getContext()).load(questionBean.getLeftImg()).placeholder(R.drawable.weijiazai)
                        .error(R.drawable.weijiazai)
                        .apply(requestOptions).into((ImageView) helper.getView(R.id.iv_left));
                Glide.with(getContext()).load(questionBean.getMiddleImg()).placeholder(R.drawable.weijiazai)
                        .error(R.drawable.weijiazai)
                        .apply(requestOptions).into((ImageView) helper.getView(R.id.iv_middle));
                Glide.with(getContext()).load(questionBean.getRightImg()).placeholder(R.drawable.weijiazai)
                        .error(R.drawable.weijiazai)
                        .apply(requestOptions).into((ImageView) helper.getView(R.id.iv_right));
                break;
            case 1007:
                AnswerCommunityBean answerCommunityBean = (AnswerCommunityBean) item;
                helper.setText(R.id.tv_author, answerCommunityBean.getAuthor());
                helper.setText(R.id.tv_time, answerCommunityBean.getTime());
                helper.setText(R.id.tv_voice_time, answerCommunityBean.getVoiceTime());
                RequestOptions options = RequestOptions.circleCropTransform();
                ImageView iv_author = ((ImageView) helper.getView(R.id.iv_avatar));
                // The avatar bypasses both the memory and disk caches, so every bind loads it
                // again.
                Glide.with(getContext()).load(answerCommunityBean.getAvatar()).apply(options).placeholder(R.drawable.head_moren)
                        .error(R.drawable.head_moren)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(iv_author);
                //播放音频按钮点击
                helper.getView(R.id.layout_voice).setOnClickListener(v -> {
                    //点击音频item
                    if (clickWhich != null) {
                        // which 0 asks the host to play the voice URL; the adapter position is
                        // read when the tap happens, not at bind time.
                        clickWhich.clickItem(0, answerCommunityBean.getVoiceUrl(),
                                ((ImageView) helper.getView(R.id.iv_voice)),
                                helper.getAdapterPosition(),
                                answerCommunityBean.getExpert_id(),
                                answerCommunityBean.getAvatar(),answerCommunityBean.getChat_open());
                    }
                });

                ImageView civ = helper.getView(R.id.iv_avatar);
                civ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickWhich != null) {
                            // which 3 reports an avatar tap, with no link or icon.
                            clickWhich.clickItem(3, "",
                                    null,
                                    helper.getAdapterPosition(),
                                    answerCommunityBean.getExpert_id(),
                                    answerCommunityBean.getAvatar(),answerCommunityBean.getChat_open());
                        }
                    }
                });
                break;
            case 1008:
                helper.getView(R.id.layout_error).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickWhich != null) {
                            // The error row sends which 1 with empty expert fields and chat_open
                            // 0.
                            clickWhich.clickItem(1, "",
                                    null,
                                    helper.getAdapterPosition(),
                                    "", "", 0);
                        }
                    }
                });
                break;
            case 1011:
                helper.getView(R.id.btn_goToLogin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickWhich != null) {
                            // The login button sends which 2 with the same empty fields as the
                            // error row.
                            clickWhich.clickItem(2, "",
                                    null,
                                    helper.getAdapterPosition(),
                                    "", "", 0);
                        }
                    }
                });
                break;
        }
    }

    public interface ClickWhich {
        /**
         * Unlike the consult adapter's callback of the same name, this one has no nickname or chat
         * price. which is 0 for voice, 1 error row, 2 login, 3 avatar; link and icon_imageView are
         * set only for 0.
         */
        void clickItem(int which, String link, ImageView icon_imageView, int adapterPo, String expert_id, String expert_avatar,int chat_open);
    }
}
