/*
 * Fills a consultation detail list with six registered row kinds. These are a paid astrology
 * question showing one or two birth archives, an answer row with avatar, voice, rating and chat
 * entry, a title row, an error row, a finished footer and a not-logged-in row. convert branches on
 * the holder's view type and casts the item to the bean of that type, so each entity's item type
 * must match its bean class. Taps are not handled here: they go to the ClickWhich listener with an
 * action code as its first argument, and rating submissions go to the TipsCallback given to the
 * constructor. The question row and the chat entry call the listener without a null test, so
 * setClickWhich is needed before those rows bind.
 */
package com.welrirel.qingsu.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.ConsultDetailActivity;
import com.welrirel.qingsu.bean.AstroQuestionBean;
import com.welrirel.qingsu.bean.indentdetail.AnswerConsultBean;
import com.welrirel.qingsu.customview.RealAstrolabeView;
import com.welrirel.qingsu.utils.Global;
import com.willy.ratingbar.RotationRatingBar;

import java.util.List;

public class AstroConsultDetailRecyclerViewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Receives every row action and the astrolabe view hookup; while it is null, only the guarded
     * clicks are silently ignored.
     */
    private ClickWhich clickWhich;
    private ConsultDetailActivity activity;
    /**
     * Set once in the constructor and used only by the answer row's comment button.
     */
    private TipsCallback tipsCallback;

    public void setClickWhich(ClickWhich clickWhich) {
        this.clickWhich = clickWhich;
    }

    public interface ClickWhich {
        /**
         * itemType here is an action code, not a row view type: 0 voice, 1 error retry, 2 login, 3
         * avatar, 4 chat. Rows without an answer pass blank strings and zeros for the expert
         * fields.
         */
        void clickItem(int itemType, String url, ImageView voiceImg, int position, String expert_id, String expert_avatar, String expert_nickname, int chat_open, int chat_price);

        /**
         * x is 0 when the question row shows a single archive and 1 when it shows two, and the
         * view passed is the matching one of the two astrolabe views.
         */
        void showAstroView(RealAstrolabeView astrolabeView, int x);

    }

    public interface TipsCallback {
        /**
         * score is the bar's rating cast to int, so 3.5 stars arrives as 3. The bar and label
         * views are passed together with the answer's expert, time and voice data.
         */
        void onSubmit(int score, int vadio_id, RotationRatingBar ratingBar, TextView textView, String id, String avatar, String nickname, String time, String url, String timeAll);

        void onTipsShow();
    }

    /**
     * Maps each numeric row type to its layout; these numbers must equal what each item's
     * getItemType returns, or convert's casts do not line up.
     */
    public AstroConsultDetailRecyclerViewAdapter(List<MultiItemEntity> data, TipsCallback back) {
        super(data);
        addItemType(1005, R.layout.item_astro_consult_pay_result);
        addItemType(1006, R.layout.item_recycle_title_answer);//title
        addItemType(1009, R.layout.item_recycle_answer_consult_dice);//answer
        addItemType(1008, R.layout.item_recycle_error_community);//error
        addItemType(1010, R.layout.item_recycle_footer_community_astro);//已结束
        addItemType(1011, R.layout.item_recycle_unlogin);//未登录
        this.tipsCallback = back;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // The base adapter takes the view type from the item, so each case relies on the item
        // being the bean that type stands for.
        switch (holder.getItemViewType()) {
            case 1005: {
                AstroQuestionBean bean = (AstroQuestionBean) item;
                Log.d("支付成功", "question_des：" + bean.getQuestion_des());
                // The size of the birth area list picks the layout: 1 shows archive1 and hides
                // archive2, and 2 does the reverse. Any other size changes neither, so a recycled
                // view keeps its old texts. Sex, name and birthday are read at the same indices,
                // so they must be at least as long as the birth area list.
                if (bean.getBirth_area().size() == 1) {
                    holder.setText(R.id.tv_question_astro_res1, bean.getQuestion_des());
                    clickWhich.showAstroView(holder.getView(R.id.real_view_astro_archive_question1), 0);
                    holder.getView(R.id.archive1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.archive2).setVisibility(View.GONE);
                    // Sex 1 selects the first label; any other value, including 0, selects the
                    // second.
                    holder.setText(R.id.tv_archive1, "档案(" + ((bean.getSex().get(0) == 1) ? "男" : "女") + ")");
                    holder.setText(R.id.tv_astro_archive_content1, "名字：" + bean.getName().get(0) + "\n"
                            + "出生地点：" + bean.getBirth_area().get(0) + "\n"
                            + "生日：" + bean.getBirthday().get(0));
                } else if (bean.getBirth_area().size() == 2) {
                    holder.setText(R.id.tv_question_astro_res2, bean.getQuestion_des());
                    clickWhich.showAstroView(holder.getView(R.id.real_view_astro_archive_question2), 1);
                    holder.getView(R.id.archive1).setVisibility(View.GONE);
                    holder.getView(R.id.archive2).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_archive3, "档案一(" + ((bean.getSex().get(0) == 1) ? "男" : "女") + ")");
                    holder.setText(R.id.tv_archive4, "档案二(" + ((bean.getSex().get(1) == 1) ? "男" : "女") + ")");
                    holder.setText(R.id.tv_astro_archive_content3, "名字：" + bean.getName().get(0) + "\n"
                            + "出生地点：" + bean.getBirth_area().get(0) + "\n"
                            + "生日：" + bean.getBirthday().get(0));
                    holder.setText(R.id.tv_astro_archive_content4, "名字：" + bean.getName().get(1) + "\n"
                            + "出生地点：" + bean.getBirth_area().get(1) + "\n"
                            + "生日：" + bean.getBirthday().get(1));
                }

            }
            break;

            case 1009: {
                AnswerConsultBean answerBean = (AnswerConsultBean) item;
                holder.setText(R.id.tv_author, answerBean.getAuthor());
                holder.setText(R.id.tv_time, answerBean.getTime());
                holder.setText(R.id.tv_time_voice, answerBean.getVoiceTime());
                // The avatar is circle-cropped, with memory and disk caching both off, so every
                // bind reloads it from its source and head_moren shows meanwhile or on failure.
                RequestOptions mRequestOptions = RequestOptions.circleCropTransform();
                ImageView imageView = holder.getView(R.id.iv_author);
                Glide.with(getContext())
                        .load(answerBean.getAvatar())
                        .placeholder(R.drawable.head_moren)
                        .error(R.drawable.head_moren)
                        .apply(mRequestOptions)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()//不要显示任何动画效果
                        .into((ImageView) holder.getView(R.id.iv_author));

                // Listeners are replaced on each bind, and getAdapterPosition is read when the tap
                // happens, so the listener gets the row's current position, not the one it had at
                // binding.
                holder.getView(R.id.layout_voice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickWhich != null) {
                            clickWhich.clickItem(0, answerBean.getVoiceUrl(), holder.getView(R.id.iv_voice), holder.getAdapterPosition(), answerBean.getExpert_id(), answerBean.getAvatar(), answerBean.getExpert_nickname(), answerBean.getChat_open(), answerBean.getChat_price());
                        }
                    }
                });

                TextView textView = holder.getView(R.id.tv_comment);
                RotationRatingBar rotationRatingBar = holder.getView(R.id.myratingbar);
                // An unrated answer (score 0) that is overtime passes 13 to showRating instead of
                // its score; every other case passes the stored score unchanged.
                if (answerBean.getScore() == 0 && answerBean.isIs_overtime()) {
                    ConsultDetailActivity.showRating(13, rotationRatingBar, textView);
                } else {
                    ConsultDetailActivity.showRating(answerBean.getScore(), rotationRatingBar, textView);
                }
                //评价
                holder.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A submission is sent only when Global.isFastClick(1000L) returns false.
                        // The rating is read from the bar at tap time, not from the bound score.
                        if (!Global.isFastClick(1000L)) {
                            tipsCallback.onSubmit((int) rotationRatingBar.getRating(), answerBean.getVoice_id(), rotationRatingBar, textView, answerBean.getExpert_id(), answerBean.getAvatar(), answerBean.getExpert_nickname(), answerBean.getTime(), answerBean.getVoiceUrl(), answerBean.getVoiceTime());
                        }
                    }
                });

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickWhich != null) {
                            clickWhich.clickItem(3, "", null, holder.getAdapterPosition(), answerBean.getExpert_id(), answerBean.getAvatar(), answerBean.getExpert_nickname(), answerBean.getChat_open(), answerBean.getChat_price());
                        }
                    }
                });


                // The chat entry shows only when chat_open is 1, yet its listener is attached in
                // both cases.
                LinearLayout layoutValue = holder.getView(R.id.layout_chat_with_master);
                if (answerBean.getChat_open() == 1) {
                    layoutValue.setVisibility(View.VISIBLE);
                } else {
                    layoutValue.setVisibility(View.GONE);
                }
                layoutValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickWhich.clickItem(4, "", null, holder.getAdapterPosition(), answerBean.getExpert_id(), answerBean.getAvatar(), answerBean.getExpert_nickname(), answerBean.getChat_open(), answerBean.getChat_price());
                    }
                });
                // The new-user badge is only updated while Global.isOpen is true; otherwise it
                // keeps the visibility from the layout or from the recycled row.
                if (Global.isOpen) {
                    if (Global.chat_state == 0) {
                        holder.getView(R.id.tv_new_user).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.tv_new_user).setVisibility(View.GONE);
                    }
                }
                // One label is shown as it is, and two or more show the first two joined by a bar
                // (["a","b","c"] gives "a|b"). A null or empty list gives an empty string.
                holder.setText(R.id.tv_detail_expert_label, CollectionUtils.isNotEmpty(answerBean.getExpert_label()) && answerBean.getExpert_label().size() == 1 ? answerBean.getExpert_label().get(0) : CollectionUtils.isNotEmpty(answerBean.getExpert_label()) && answerBean.getExpert_label().size() >= 2 ? answerBean.getExpert_label().get(0) + "|" + answerBean.getExpert_label().get(1) : "");

                // Sex 1 and 0 each load their icon; any other value sets nothing, so the view
                // keeps its previous image.
                if (answerBean.getSex() == 1) {
                    Glide.with(getContext())
                            .load(R.drawable.icon_man)
                            .placeholder(R.drawable.icon_man)
                            .error(R.drawable.icon_man)
                            .into((ImageView) holder.getView(R.id.iv_author_gender));

                } else if (answerBean.getSex() == 0) {
                    Glide.with(getContext())
                            .load(R.drawable.icon_women)
                            .placeholder(R.drawable.icon_women)
                            .error(R.drawable.icon_women)
                            .into((ImageView) holder.getView(R.id.iv_author_gender));
                }
            }
            break;

            case 1006:
                break;
            case 1007:
                break;
            // The error row only forwards action 1 with blank expert data; the listener decides
            // what the retry does.
            case 1008: {
                holder.getView(R.id.layout_error).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickWhich != null) {
                            clickWhich.clickItem(1, "", null, holder.getAdapterPosition(), "", "", "", 0, 0);
                        }
                    }
                });
            }
            break;
            case 1010:
                break;
            case 1011:
                // The login button forwards action 2 with blank expert data.
                holder.getView(R.id.btn_goToLogin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickWhich != null) {
                            clickWhich.clickItem(2, "", null, holder.getAdapterPosition(), "", "", "", 0, 0);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
