/*
 * Binds the rows of a consult-detail list, picking a layout by item view type and filling it from
 * the item's bean. Question rows show a question with three card images and labels. Answer rows
 * show an expert's voice answer and its rating, a follow-up answer with its own rating, a chat
 * entry and labels; error and login rows only wire a button. Taps go out through ClickWhich, set
 * after construction and null-checked in most listeners, and rating submits go through
 * TipsCallback from the constructor. Answer rows also read static fields on ConsultDetailActivity,
 * which must be filled before binding.
 */
package com.welrirel.qingsu.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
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
import com.welrirel.qingsu.activity.AskTalentPuzzleActivity;
import com.welrirel.qingsu.activity.ConsultDetailActivity;
import com.welrirel.qingsu.bean.AskCardsBeanByOrderId;
import com.welrirel.qingsu.bean.IndentDetailResponseBean;
import com.welrirel.qingsu.bean.indentdetail.AnswerConsultBean;
import com.welrirel.qingsu.bean.indentdetail.QuestionBean;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.DateUtils;
import com.welrirel.qingsu.utils.DimensionUtils;
import com.welrirel.qingsu.utils.Global;
import com.superera.SupereraAnalysisSDK;
import com.willy.ratingbar.RotationRatingBar;

import java.util.HashMap;
import java.util.List;

/**
 * Each item's getItemType must return one of the codes registered in the constructor;
 * BaseMultiItemQuickAdapter uses it to pick the layout whose holder reaches convert.
 */
public class ConsultDetailRecyclerViewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private ClickWhich clickWhich;
    private TipsCallback tipsCallback;
    private ConsultDetailActivity activity;

    public void setClickWhich(ClickWhich clickWhich) {
        this.clickWhich = clickWhich;
    }

    /**
     * tipsCallback is called without a null check when a rating is submitted, so it must not be
     * null. Types 1006 and 1010 get a layout here but no case in convert, so their rows show the
     * layout as inflated.
     */
    public ConsultDetailRecyclerViewAdapter(List<MultiItemEntity> data, TipsCallback tipsCallback) {
        super(data);

        addItemType(1005, R.layout.item_recycle_question);
        addItemType(1006, R.layout.item_recycle_title_answer);
        addItemType(1009, R.layout.item_recycle_answer_consult_new);
        addItemType(1008, R.layout.item_recycle_error_community);
        addItemType(1010, R.layout.item_recycle_footer_consult);
        addItemType(1011, R.layout.item_recycle_unlogin);
        this.tipsCallback = tipsCallback;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            /**
             * 问题列表
             */
            case 1005:
                QuestionBean questionBean = (QuestionBean) item;
                // item_type 19 hides both card rows and enlarges the question text. Views are
                // recycled, so the tag stores the layout's original size in pixels once, on first
                // use, and a later row of another type can put it back.
                if (questionBean.getItem_type() == 19) {
                    helper.getView(R.id.ll_pai).setVisibility(View.GONE);
                    helper.getView(R.id.ll_pai_text).setVisibility(View.GONE);
                    TextView tv_qusetion = helper.getView(R.id.tv_question);
                    if (tv_qusetion.getTag(R.id.tv_question) == null) {
                        tv_qusetion.setTag(R.id.tv_question, tv_qusetion.getTextSize());
                    }
                    // setTextSize(float) takes sp, so converting 50 px to sp shows the text at 50
                    // px on any screen density.
                    tv_qusetion.setTextSize(DimensionUtils.px2sp(getContext(), 50));
                } else {
                    helper.getView(R.id.ll_pai).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_pai_text).setVisibility(View.VISIBLE);
                    TextView tv_question_default = helper.getView(R.id.tv_question);
                    // If this view has never shown an item_type 19 row the tag is null and the
                    // layout size stays; the restore uses COMPLEX_UNIT_PX because getTextSize
                    // returned pixels.
                    Object defaultTextSize = tv_question_default.getTag(R.id.tv_question);
                    if (defaultTextSize != null) {
                        tv_question_default.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) defaultTextSize);
                    }
                }
                helper.setText(R.id.tv_question, questionBean.getQuestion());
                helper.setText(R.id.tv_left_pai, questionBean.getLeftTxt());
                helper.setText(R.id.tv_middle_pai, questionBean.getMiddleTxt());
                helper.setText(R.id.tv_right_pai, questionBean.getRightTxt());
                // One option with a 15 px corner radius is shared by all three card images, and
                // each shows the same drawable while loading and on failure.
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(15));
                Glide.with(getContext()).load(questionBean.getLeftImg()).placeholder(R.drawable.pai_shibai)
                        .error(R.drawable.pai_shibai)
                        .apply(requestOptions).into((ImageView) helper.getView(R.id.iv_left));
                Glide.with(getContext()).load(questionBean.getMiddleImg()).placeholder(R.drawable.pai_shibai)
                        .apply(requestOptions)
                        .error(R.drawable.pai_shibai).into((ImageView) helper.getView(R.id.iv_middle));
                Glide.with(getContext()).load(questionBean.getRightImg()).placeholder(R.drawable.pai_shibai)
                        .apply(requestOptions)
                        .error(R.drawable.pai_shibai).into((ImageView) helper.getView(R.id.iv_right));
                break;
            /**
             * 咨询回答
             */
            case 1009:
                AnswerConsultBean answerConsultBean = (AnswerConsultBean) item;
                helper.setText(R.id.tv_author, answerConsultBean.getAuthor());
                helper.setText(R.id.tv_time, answerConsultBean.getTime());
                helper.setText(R.id.tv_voice_time, answerConsultBean.getVoiceTime());
                RequestOptions options = RequestOptions.circleCropTransform();
                ImageView iv_author = ((ImageView) helper.getView(R.id.iv_avatar));
                // The avatar skips both the memory and disk caches, so every bind fetches it
                // again, and dontAnimate shows it without a fade.
                Glide.with(getContext()).load(answerConsultBean.getAvatar()).placeholder(R.drawable.head_moren)
                        .error(R.drawable.head_moren)
                        .apply(options).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(iv_author);
                //播放音频按钮点击
                helper.getView(R.id.layout_voice).setOnClickListener(v -> {
                    //点击音频item
                    if (clickWhich != null) {
                        // which 0 asks the host to play a voice; the adapter position is read when
                        // the tap happens, not when the row was bound.
                        clickWhich.clickItem(0, answerConsultBean.getVoiceUrl(),
                                ((ImageView) helper.getView(R.id.iv_voice)),
                                helper.getAdapterPosition(),
                                answerConsultBean.getExpert_id(),
                                answerConsultBean.getAvatar(),
                                answerConsultBean.getExpert_nickname(),
                                answerConsultBean.getChat_open(), answerConsultBean.getChat_price());
                    }
                });

                TextView tv_comment = helper.getView(R.id.tv_comment);
                RotationRatingBar rotationRatingBar = ((RotationRatingBar) helper.getView(R.id.ratingBar));
                // A score of 0 once the rating time has passed makes showRating get a fixed 13
                // instead of the score; otherwise the stored score is shown.
                if (answerConsultBean.getScore() == 0
                        && answerConsultBean.isIs_overtime()) {
                    //已过评价时间，设置强制评分
                    ConsultDetailActivity.showRating(13, rotationRatingBar, tv_comment);
                } else {
                    ConsultDetailActivity.showRating(answerConsultBean.getScore(), rotationRatingBar, tv_comment);
                }
                //提交评分
                helper.getView(R.id.tv_comment).setOnClickListener(v -> {
                    // Taps for which Global.isFastClick(1000) returns true submit nothing.
                    if (!Global.isFastClick(1000)) {
                        // type 1 marks the main answer's rating. The star count is cut to an int,
                        // so 3.5 stars becomes 3.
                        tipsCallback.onSubmit(1, (int) rotationRatingBar.getRating(),
                                answerConsultBean.getVoice_id(), rotationRatingBar, tv_comment, answerConsultBean.getExpert_id()
                                , answerConsultBean.getAvatar()
                                , answerConsultBean.getExpert_nickname(), answerConsultBean.getTime()
                                , answerConsultBean.getVoiceUrl(), answerConsultBean.getVoiceTime());
                    }
                });

                int hadAskAnswer = answerConsultBean.getReask_status();
                // These values come from static fields of ConsultDetailActivity read at bind time;
                // indentDetailResponseBean must be non-null here or binding throws.
                List answerVoiceInfoList = ConsultDetailActivity.indentDetailResponseBean.getAnswerVoiceInfo();
                List<IndentDetailResponseBean.DataBean.CardInfoBean> cardInfoBeanList = ConsultDetailActivity.indentDetailResponseBean.getCard_info();
                AskCardsBeanByOrderId.DataBean.CardInfoBean cardDataBean = ConsultDetailActivity.askCardsDataBeanByOrderId;
                Log.i("cardDataBean",cardDataBean+"");
                String finalCardStrInfo = "";
                LinearLayout ll_zhuiwen_icon = helper.getView(R.id.ll_zhuiwen_icon);
                TextView tv_zhuiwen_after = helper.getView(R.id.tv_zhuiwen_after);
                // The card string is built only for a tarot order (item_type 1). card_info
                // then needs at least three entries, joined with "#", e.g. "A", "B", "C" gives
                // "A#B#C". Fewer entries throw IndexOutOfBoundsException.
                if(ConsultDetailActivity.indentDetailResponseBean.getItem_type() == 1){
                    finalCardStrInfo = cardInfoBeanList.get(0).getCard_str() + "#"
                            + cardInfoBeanList.get(1).getCard_str() + "#"
                            + cardInfoBeanList.get(2).getCard_str();
                    // Only statuses 1, 2 and 3 set the follow-up views; any other status, or an
                    // order type other than 1, leaves them as the recycled view had them.
                    if (hadAskAnswer == 1) {//不显示追问bar
                        helper.getView(R.id.ll_zhuiwen).setVisibility(View.GONE);
                        ll_zhuiwen_icon.setVisibility(View.VISIBLE);
                        tv_zhuiwen_after.setVisibility(View.GONE);
                    } else if (hadAskAnswer == 2) {//追问中
                        tv_zhuiwen_after.setText("追问中");
                        helper.getView(R.id.ll_zhuiwen).setVisibility(View.GONE);
                        ll_zhuiwen_icon.setVisibility(View.GONE);
                        tv_zhuiwen_after.setVisibility(View.VISIBLE);
                    } else if (hadAskAnswer == 3) {//显示追问bar
                        tv_zhuiwen_after.setText("已追问");
                        helper.getView(R.id.ll_zhuiwen).setVisibility(View.VISIBLE);
                        ll_zhuiwen_icon.setVisibility(View.GONE);
                        tv_zhuiwen_after.setVisibility(View.GONE);
                    }
                }
                // finalCardStrInfo is reassigned above, so the anonymous listener needs this
                // effectively final copy.
                String finalCardStrInfo1 = finalCardStrInfo;
                ll_zhuiwen_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The launch happens only for status 1, the one status in which this code
                        // makes the icon visible; the card string passed stays empty for order
                        // types other than 1.
                        if (hadAskAnswer == 1) {//不显示追问bar
                            AskTalentPuzzleActivity.Companion.launch(getContext(), answerVoiceInfoList,finalCardStrInfo1,answerConsultBean.getExpert_id(), ConsultDetailActivity.father_order_id,ConsultDetailActivity.isReAskCards,ConsultDetailActivity.question_des);
                            //埋点-追问TA按钮点击事件
                            SupereraAnalysisSDK.logCustomEvent("click_button",
                                    new HashMap<String, String>() {{
                                        put("page_name", "问答详情页");
                                        put("button_name", "追问TA按钮");
                                    }});
                            Log.i("Superera_Log_new","click_button-----问答详情页面-追问按钮点击-----");
                        }
                    }
                });

                // Loads a local drawable through Glide, with another drawable shown until it is
                // ready.
                Glide.with(getContext()).load(R.drawable.comment_icon).placeholder(R.drawable.jianyipai_silent).into((ImageView) helper.getView(R.id.iv_zhunwen));


                //追问音频按钮点击
                helper.getView(R.id.layout_voice_zhuiwen).setOnClickListener(v -> {
                    //点击音频item
                    if (clickWhich != null) {
                        // The follow-up voice goes through the same which 0 path as the main
                        // voice, with the follow-up's URL and its own icon.
                        clickWhich.clickItem(0, answerConsultBean.getReask_voice_info().getVoice_url(),
                                ((ImageView) helper.getView(R.id.iv_voice_zhuiwen)),
                                helper.getAdapterPosition(),
                                answerConsultBean.getExpert_id(),
                                answerConsultBean.getAvatar(),
                                answerConsultBean.getExpert_nickname(),
                                answerConsultBean.getChat_open(), answerConsultBean.getChat_price());
                    }
                });

                // reask_voice_info is read unconditionally from here on, so every answer bean
                // needs a non-null one even without a follow-up. An empty upload_time leaves the
                // time text as the recycled view had it.
                if(!TextUtils.isEmpty(answerConsultBean.getReask_voice_info().getUpload_time())){
                    helper.setText(R.id.tv_time_zhuiwen, DateUtils.Companion.getInternal(answerConsultBean.getReask_voice_info().getUpload_time(),"yyyy-MM-dd HH:mm:ss"));
                }
                // A duration of 42 shows as "42s".
                helper.setText(R.id.tv_voice_time_zhuiwen, answerConsultBean.getReask_voice_info().getDuration()+"s");
                //建议牌按钮点击
                helper.getView(R.id.tv_suggest_card).setOnClickListener(v -> {
                    // cardDataBean was captured when the row was bound, so a later change to the
                    // static field shows only after a rebind. When it is null a toast appears and
                    // the dialog opens with empty strings.
                    if (cardDataBean != null) {
                        AskTalentPuzzleActivity.Companion.showSuggestCardDialog(getContext(), cardDataBean.getCard_str(),
                        cardDataBean.getCard_des() , cardDataBean.getCard_text());
                    }
                    else{
                        AbScreenUtils.showToast(getContext(),"获取建议牌失败");
                        AskTalentPuzzleActivity.Companion.showSuggestCardDialog(getContext(), "", "" , "");
                    }
                });


                //追问语音评价
                TextView tv_comment_zhuiwen = helper.getView(R.id.tv_comment_zhuiwen);
                RotationRatingBar rotationRatingBar_zhuiwen = ((RotationRatingBar) helper.getView(R.id.ratingBar_zhuiwen));
                // Same rule as the main rating: a score of 0 after the rating time passes a fixed
                // 13.
                if (answerConsultBean.getReask_voice_info().getScore() == 0
                        && answerConsultBean.getReask_voice_info().isIs_overtime()) {
                    //已过评价时间，设置强制评分
                    ConsultDetailActivity.showRating(13, rotationRatingBar_zhuiwen, tv_comment_zhuiwen);
                } else {
                    ConsultDetailActivity.showRating(answerConsultBean.getReask_voice_info().getScore(), rotationRatingBar_zhuiwen, tv_comment_zhuiwen);
                }
                //提交评分
                helper.getView(R.id.tv_comment_zhuiwen).setOnClickListener(v -> {
                    if (!Global.isFastClick(1000)) {
                        // type 4 marks the follow-up's rating; it sends the follow-up's voice_id
                        // together with the main answer's time, voice URL and voice time.
                        tipsCallback.onSubmit(4, (int) rotationRatingBar_zhuiwen.getRating(),
                                answerConsultBean.getReask_voice_info().getVoice_id(), rotationRatingBar_zhuiwen, tv_comment_zhuiwen, answerConsultBean.getExpert_id()
                                , answerConsultBean.getAvatar()
                                , answerConsultBean.getExpert_nickname(), answerConsultBean.getTime()
                                , answerConsultBean.getVoiceUrl(), answerConsultBean.getVoiceTime());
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
                                    answerConsultBean.getExpert_id(),
                                    answerConsultBean.getAvatar(),
                                    answerConsultBean.getExpert_nickname(),
                                    answerConsultBean.getChat_open(), answerConsultBean.getChat_price());
                        }
                    }
                });
                LinearLayout ll_chat = helper.getView(R.id.ll_chat);
                // chat_open 1 shows the row. Any other value hides it.
                if (answerConsultBean.getChat_open() == 1) {
                    ll_chat.setVisibility(View.VISIBLE);
                } else {
                    ll_chat.setVisibility(View.GONE);
                }
                ll_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // which 4 reports a tap on the chat row, which is visible only when
                        // chat_open is 1.
                        clickWhich.clickItem(4, "",
                                null,
                                helper.getAdapterPosition(),
                                answerConsultBean.getExpert_id(),
                                answerConsultBean.getAvatar(),
                                answerConsultBean.getExpert_nickname(),
                                answerConsultBean.getChat_open(), answerConsultBean.getChat_price());
                    }
                });
                //设置新用户标志
                if(Global.isOpen){
                    // The new-user tag changes only while Global.isOpen is true, shown for
                    // chat_state 0 and hidden otherwise; when isOpen is false it keeps the
                    // recycled view's visibility.
                    if(Global.chat_state == 0){
                        helper.getView(R.id.tv_new_user).setVisibility(View.VISIBLE);
                    }else{
                        helper.getView(R.id.tv_new_user).setVisibility(View.GONE);
                    }
                }
                String labelStr = "";
                // One label shows as is; two or more show the first two joined by "|", e.g.
                // ["A","B","C"] gives "A|B"; a null or empty list gives empty text.
                if (CollectionUtils.isNotEmpty(answerConsultBean.getExpert_label()) && answerConsultBean.getExpert_label().size() == 1) {
                    labelStr = answerConsultBean.getExpert_label().get(0);
                } else if (CollectionUtils.isNotEmpty(answerConsultBean.getExpert_label()) && answerConsultBean.getExpert_label().size() >= 2) {
                    labelStr = answerConsultBean.getExpert_label().get(0) + "|" + answerConsultBean.getExpert_label().get(1);
                }
                helper.setText(R.id.tv_detail_expert_label, labelStr);
                ImageView imageView_sex = helper.getView(R.id.iv_sex);
                // Only sex 1 and 0 pick an icon; any other value leaves the recycled image in
                // place.
                if (answerConsultBean.getSex() == 1) {
                    Glide.with(getContext()).load(R.drawable.icon_man).placeholder(R.drawable.icon_man).error(R.drawable.icon_man).into(imageView_sex);
                }else if (answerConsultBean.getSex() == 0){
                    Glide.with(getContext()).load(R.drawable.icon_women).placeholder(R.drawable.icon_women).error(R.drawable.icon_women).into(imageView_sex);
                }
                break;
            case 1008:
                helper.getView(R.id.layout_error).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickWhich != null) {
                            // The error row sends which 1 with empty expert fields and zero chat
                            // values.
                            clickWhich.clickItem(1, "",
                                    null,
                                    helper.getAdapterPosition(),
                                    "", "", "", 0, 0);
                        }
                    }
                });
                break;
            case 1011:
                helper.getView(R.id.btn_goToLogin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickWhich != null) {
                            // The login button sends which 2 with the same empty fields and zeros
                            // as the error row.
                            clickWhich.clickItem(2, "",
                                    null,
                                    helper.getAdapterPosition(),
                                    "", "", "", 0, 0);
                        }
                    }
                });
                break;
        }
    }

    /**
     * which codes sent here: 0 voice, 1 error row, 2 login button, 3 avatar, 4 chat row. link is a
     * voice URL and icon_imageView is non-null only for 0.
     */
    public interface ClickWhich {
        void clickItem(int which, String link, ImageView icon_imageView, int adapterPo, String expert_id, String expert_avatar, String expert_nickname, int chat_open, int chat_price);
    }

    public interface TipsCallback {
        /**
         * type is 1 for the main answer and 4 for the follow-up; the rating bar and comment view
         * passed in are the row's own views.
         */
        void onSubmit(int type, int starNum, int voice_id, RotationRatingBar rotationRatingBar, TextView tv_goComment, String expertId,
                      String expertAvatar, String expertNickname, String revertTime, String voiceUrl, String voiceTime);

        void onTipsShow();
    }
}
