/*
 * Renders the mixed rows of a consultation detail screen: a question card, an answer header,
 * answer entries, an error page, a login prompt and a footer, each tied to a numeric view type in
 * the constructor. convert casts each item to the bean for its type, fills in text and Glide
 * images, and routes taps to a single ClickWhich callback. The callback's first argument tells
 * which action fired: 0 plays a voice answer, 1 comes from the error page, 2 goes to login and 3
 * opens the expert. Until setClickWhich is called, taps do nothing.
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

public class TalkOrderDetailRecyclerViewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * One listener shared by every row; while it is null, every tap handler returns without
     * effect.
     */
    private ClickWhich clickWhich;

    public void setClickWhich(ClickWhich clickWhich) {
        this.clickWhich = clickWhich;
    }

    /**
     * Each item's MultiItemEntity type must be one of these codes so the base adapter can choose
     * its layout.
     */
    public TalkOrderDetailRecyclerViewAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(1005, R.layout.item_recycle_question);//问题
        addItemType(1006, R.layout.item_recycle_title_answer);//回答标题
        addItemType(1007, R.layout.item_recycle_answer);//回答
        addItemType(1008, R.layout.item_recycle_error_community);//社群错误页
        addItemType(1011, R.layout.item_recycle_unlogin);//未登录
        addItemType(1012, R.layout.item_recycle_footer_community);//底部

    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // Types 1006 and 1012 have layouts but fall to default here, so those rows show their
        // layout as inflated, with no data bound.
        switch (helper.getItemViewType()) {
            case 1005:
                // This branch follows Global.isShopRisk(), but both views are set to GONE again
                // right after the cast, so they always end up hidden.
                if (Global.isShopRisk()) {
                    helper.getView(R.id.ll_pai).setVisibility(View.GONE);
                    helper.getView(R.id.ll_pai_text).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.ll_pai).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_pai_text).setVisibility(View.VISIBLE);
                }
                // Items of type 1005 must be QuestionBean instances, or this cast throws
                // ClassCastException.
                QuestionBean questionBean = (QuestionBean) item;

                helper.getView(R.id.ll_pai).setVisibility(View.GONE);
                helper.getView(R.id.ll_pai_text).setVisibility(View.GONE);

                ((TextView) helper.getView(R.id.tv_content)).setTextSize(DimensionUtils.px2sp(getContext(), 50));
                helper.setText(R.id.tv_content, questionBean.getQuestion());

                helper.setText(R.id.tv_time_nian, questionBean.getLeftTxt());
                helper.setText(R.id.tv_time_yue, questionBean.getMiddleTxt());
                helper.setText(R.id.tv_time_ri, questionBean.getRightTxt());

                // One RoundedCorners(15) options object is shared by the three thumbnail loads, so
                // all three get the same corner radius in pixels.
                RequestOptions requestOptions = RequestOptions
                        .bitmapTransform(new RoundedCorners(15));

                Glide.with(getContext())
                        .load(questionBean.getLeftImg())
                        .placeholder(R.drawable.pai_shibai)
                        .error(R.drawable.pai_shibai)
                        .apply(requestOptions)
                        .into((ImageView) helper.getView(R.id.img_pai_1));

                Glide.with(getContext())
                        .load(questionBean.getMiddleImg())
                        .placeholder(R.drawable.pai_shibai)
                        .error(R.drawable.pai_shibai)
                        .apply(requestOptions)
                        .into((ImageView) helper.getView(R.id.img_pai_2));

                Glide.with(getContext())
                        .load(questionBean.getRightImg())
                        .placeholder(R.drawable.pai_shibai)
                        .error(R.drawable.pai_shibai)
                        .apply(requestOptions)
                        .into((ImageView) helper.getView(R.id.img_pai_3));

                break;

            case 1007:

                // Items of type 1007 must be AnswerCommunityBean instances for this cast.
                AnswerCommunityBean answerCommunityBean = (AnswerCommunityBean) item;

                helper.setText(R.id.tv_author, answerCommunityBean.getAuthor());
                helper.setText(R.id.tv_time, answerCommunityBean.getTime());
                helper.setText(R.id.tv_voice_time, answerCommunityBean.getVoiceTime());

                RequestOptions options = RequestOptions.circleCropTransform();

                // The avatar is circle-cropped and loaded with both memory and disk caching turned
                // off, so each bind fetches it again; dontAnimate skips the fade when rows rebind.
                Glide.with(getContext())
                        .load(answerCommunityBean.getAvatar())
                        .apply(options)

                        .placeholder(R.drawable.head_moren)
                        .error(R.drawable.head_moren)
                        .skipMemoryCache(true)//表示不缓存到内存中
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//不缓存到磁盘
                        .dontAnimate()
                        .into((ImageView) helper.getView(R.id.iv_head));


                // The listeners are replaced on every bind, so a recycled holder always reports
                // the data of the item it shows now.
                helper.getView(R.id.layout_voice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//播放语音
                        if (clickWhich != null) {
                            // Action 0 passes the voice URL and the row's voice icon so the
                            // callback can play the audio and change the icon; getAdapterPosition
                            // is read at tap time, not at bind time.
                            clickWhich.clickItem(0, answerCommunityBean.getVoiceUrl(), (ImageView) helper.getView(R.id.img_answer_voice), helper.getAdapterPosition(), answerCommunityBean.getExpert_id(), answerCommunityBean.getAvatar(), answerCommunityBean.getChat_open());
                        }
                    }
                });

                helper.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//跳转
                        if (clickWhich != null) {
                            // Action 3 sends no message and no view, only this answer's expert id,
                            // avatar and chat_open value.
                            clickWhich.clickItem(3, "", null, helper.getAdapterPosition(), answerCommunityBean.getExpert_id(), answerCommunityBean.getAvatar(), answerCommunityBean.getChat_open());
                        }
                    }
                });

                break;

            case 1008:

                helper.getView(R.id.layout_error).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickWhich != null) {
                            // Action 1 carries only the row position; the expert fields are empty
                            // and chatOpen is 0.
                            clickWhich.clickItem(1, "", null, helper.getAdapterPosition(), "", "", 0);
                        }
                    }
                });

                break;

            case 1011:

                helper.getView(R.id.btn_goToLogin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//去登录
                        if (clickWhich != null) {
                            // Action 2 comes from the login prompt's button and has the same empty
                            // payload as action 1.
                            clickWhich.clickItem(2, "", null, helper.getAdapterPosition(), "", "", 0);
                        }
                    }
                });

                break;

            default:
                break;
        }

    }


    /**
     * type is 0 to 3 as listed above; view is non-null only for type 0, and msg is a voice URL
     * only for type 0.
     */
    public interface ClickWhich {
        void clickItem(int type, String msg, ImageView view, int pos, String expertId, String expertImg, int chatOpen);
    }
}
