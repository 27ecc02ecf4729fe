/*
 * Fills the community question detail list: a question row with three card images and their
 * captions, answer rows with avatar and voice, plus title, error, not-logged-in and footer rows.
 * convert branches on the holder's view type and casts the item to the bean of that type. Every
 * tap goes to the optional ClickWhich listener with an action code (0 voice, 1 error retry, 2
 * login, 3 avatar) and the answer's expert data. The global shop-risk flag and the question's item
 * type together decide whether the card rows are visible.
 */
package com.welrirel.qingsu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.welrirel.qingsu.utils.DimensionUtils;
import com.welrirel.qingsu.utils.Global;

import java.util.List;

public class CommunityDetailRecyclerViewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Null until setClickWhich is called; every listener call below is guarded, so taps are
     * ignored until then.
     */
    private ClickWhich clickWhich;

    public void setClickWhich(ClickWhich clickWhich) {
        this.clickWhich = clickWhich;
    }

    public interface ClickWhich {
        /**
         * itemType is an action code, not a row view type; error and login rows pass blank strings
         * and a chat_open of 0.
         */
        void clickItem(int itemType, String url, ImageView voiceImg, int position, String expert_id, String expert_avatar, int chat_open);
    }

    /**
     * Registers six layouts keyed by the row types the items report; convert's casts rely on these
     * numbers matching each bean.
     */
    public CommunityDetailRecyclerViewAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1005, R.layout.item_recycle_question);//问题及牌面缩略图
        addItemType(1006, R.layout.item_recycle_title_answer);
        addItemType(1007, R.layout.item_recycle_answer);//“更多解答”本人解答
        addItemType(1008, R.layout.item_recycle_error_community);//error
        addItemType(1011, R.layout.item_recycle_unlogin);//未登录
        addItemType(1012, R.layout.item_recycle_footer_community);//更多热门

    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 1005: {
                // Views are recycled, so both card rows are reset on each bind from shop risk
                // alone; otherwise a row last bound as type 19 would keep them hidden.
                if (Global.isShopRisk()) {
                    holder.getView(R.id.ll_pai).setVisibility(View.GONE);
                    holder.getView(R.id.ll_pai_text).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.ll_pai).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_pai_text).setVisibility(View.VISIBLE);
                }
                QuestionBean bean = (QuestionBean) item;

                // Item type 19 has no cards: both card rows are hidden and the question text is
                // enlarged. Every other type shows the card rows unless shop risk hides them.
                if (bean.getItem_type() == 19) {
                    holder.getView(R.id.ll_pai).setVisibility(View.GONE);
                    holder.getView(R.id.ll_pai_text).setVisibility(View.GONE);
                    TextView textView = holder.getView(R.id.tv_question);
                    // The 50 px value is converted to sp with the context's display metrics,
                    // because setTextSize(float) takes sp.
                    textView.setTextSize(DimensionUtils.px2sp(getContext(), 50.0F));
                } else if (!Global.isShopRisk()) {
                    holder.getView(R.id.ll_pai).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_pai_text).setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tv_question, bean.getQuestion());
                holder.setText(R.id.tv_left_nav, bean.getLeftTxt());
                holder.setText(R.id.tv_newes_nav, bean.getMiddleTxt());
                holder.setText(R.id.tv_right_nav, bean.getRightTxt());
                // RoundedCorners(15) rounds each card image with a 15 pixel radius. One options
                // object serves all three loads, and pai_shibai shows while loading and when a
                // load fails.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15));
                Glide.with(getContext())
                        .load(bean.getLeftImg())
                        .placeholder(R.drawable.pai_shibai)
                        .error(R.drawable.pai_shibai)
                        .apply(options)
                        .into((ImageView) holder.getView(R.id.iv_left_img));

                Glide.with(getContext())
                        .load(bean.getMiddleImg())
                        .placeholder(R.drawable.pai_shibai)
                        .error(R.drawable.pai_shibai)
                        .apply(options)
                        .into((ImageView) holder.getView(R.id.iv_newest_img));

                Glide.with(getContext())
                        .load(bean.getRightImg())
                        .placeholder(R.drawable.pai_shibai)
                        .error(R.drawable.pai_shibai)
                        .apply(options)
                        .into((ImageView) holder.getView(R.id.iv_right_img));
            }
            break;

            case 1006: {

            }
            break;

//=========================================问答社区更多解答本人===========================
            case 1007: {
                AnswerCommunityBean answerCommunityBean = (AnswerCommunityBean) item;
                holder.setText(R.id.tv_author, answerCommunityBean.getAuthor());
                holder.setText(R.id.tv_time, answerCommunityBean.getTime());
                holder.setText(R.id.tv_time_voice, answerCommunityBean.getVoiceTime());

                // Circle crop with memory and disk caching both off, so each bind reloads the
                // avatar, and head_moren shows meanwhile or on failure.
                RequestOptions mRequestOptions = RequestOptions.circleCropTransform();
                Glide.with(getContext())
                        .load(answerCommunityBean.getAvatar())
                        .apply(mRequestOptions)
                        .placeholder(R.drawable.head_moren)
                        .error(R.drawable.head_moren)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()//不要显示任何动画效果
                        .into((ImageView) holder.getView(R.id.iv_author));

                // Voice taps pass the voice icon view so the listener can work on it. The position
                // is read when the tap happens, so it matches the row's current place in the list.
                holder.getView(R.id.layout_voice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickWhich != null) {
                            clickWhich.clickItem(0, answerCommunityBean.getVoiceUrl(), holder.getView(R.id.iv_voice), holder.getAdapterPosition(), answerCommunityBean.getExpert_id(), answerCommunityBean.getAvatar(), answerCommunityBean.getChat_open());
                        }
                    }
                });

                // An avatar tap sends action 3 with no URL or icon, only the expert's id, avatar
                // and chat_open.
                holder.getView(R.id.iv_author).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickWhich != null) {
                            clickWhich.clickItem(3, "", null, holder.getAdapterPosition(), answerCommunityBean.getExpert_id(), answerCommunityBean.getAvatar(), answerCommunityBean.getChat_open());
                        }
                    }
                });

            }
            break;
            case 1008:
                // The error row only forwards action 1 with blank expert data; the listener
                // decides what retry means.
                holder.getView(R.id.layout_error).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickWhich != null) {
                            clickWhich.clickItem(1, "", null, holder.getAdapterPosition(), "", "", 0);
                        }
                    }
                });
                break;

            case 1009:

                break;

            case 1010: {

            }
            break;

            case 1011:
                // The login button forwards action 2 with blank expert data.
                holder.getView(R.id.btn_goToLogin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickWhich != null) {
                            clickWhich.clickItem(2, "", null, holder.getAdapterPosition(), "", "", 0);
                        }
                    }
                });
                break;
            case 1012:
                break;
        }
    }
}
