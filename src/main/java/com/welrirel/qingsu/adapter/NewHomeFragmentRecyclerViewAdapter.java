/*
 * Binds a mixed home-page list in which each item's getItemType() picks both the row layout and
 * the branch of convert. View types 1001, 1006 and 1002 are question records from two response
 * beans that share one layout and are filled by setIndentInfo; 1005 is a recommended expert card
 * and 1007 a footer with one link. Every clickable view reports its own view id plus the bound
 * item to the single OnCLickChildItemListener. That listener is read at click time, so it may be
 * set before or after data arrives.
 */
package com.welrirel.qingsu.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.bean.CommunityResponseBean;
import com.welrirel.qingsu.bean.ConsultResponseBean;
import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean;
import com.welrirel.qingsu.utils.DateUtils;

import java.util.List;

public class NewHomeFragmentRecyclerViewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * The only receiver of row clicks; while it is null, every click handler in this adapter
     * returns without doing anything.
     */
    private OnCLickChildItemListener onCLickItemListener;

    public void setOnCLickChildItemListener(OnCLickChildItemListener onCLickItemListener) {
        this.onCLickItemListener = onCLickItemListener;
    }

    /**
     * Registers each view type's layout; the three question types map to the same layout because
     * setIndentInfo writes the same view ids for all of them.
     */
    public NewHomeFragmentRecyclerViewAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1001, R.layout.item_recycle_indent_new_homefragment);
        addItemType(1006, R.layout.item_recycle_indent_new_homefragment);
        addItemType(1002, R.layout.item_recycle_indent_new_homefragment);

        addItemType(1005, R.layout.item_recycle_recommend_talent_new_homefragment);
        addItemType(1007, R.layout.item_recycle_recommend_talent_footer_new_homefragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {
        // The view type comes from the item's getItemType(), so each case's cast assumes the
        // item's class matches its type; a mismatched bean throws ClassCastException here.
        switch (helper.getItemViewType()) {
            case 1001:
                ConsultResponseBean.DataBean.AnsweringBean consultBean = (ConsultResponseBean.DataBean.AnsweringBean) item;
                // The answered count is voice_num minus confirm_remain, so voice_num 3 with
                // confirm_remain 1 shows the label followed by "2/3".
                setIndentInfo(helper, consultBean.getQuestion_des(), DateUtils.Companion.getInternal(consultBean.getCreated_time(), "yyyy-MM-dd HH:mm:ss"),
                        "已解答" + (consultBean.getVoice_num() - consultBean.getConfirm_remain()) + "/" + consultBean.getVoice_num(), consultBean.getItem_type(), item);
                break;
            case 1002:
                CommunityResponseBean.DataBean communityBean = (CommunityResponseBean.DataBean) item;
                setIndentInfo(helper, communityBean.getQuestion_des(), DateUtils.Companion.getInternal(communityBean.getCreated_time(), "yyyy-MM-dd HH:mm:ss"),
                        "已解答" + (communityBean.getVoice_num() - communityBean.getConfirm_remain()) + "/" + communityBean.getVoice_num(), communityBean.getItem_type(), item);
                break;
            case 1006:
                ConsultResponseBean.DataBean.CompletedBean completedBean = (ConsultResponseBean.DataBean.CompletedBean) item;
                setIndentInfo(helper, completedBean.getQuestion_des(), DateUtils.Companion.getInternal(completedBean.getCreated_time(), "yyyy-MM-dd HH:mm:ss"),
                        "已解答" + (completedBean.getVoice_num() - completedBean.getConfirm_remain()) + "/" + completedBean.getVoice_num(), completedBean.getItem_type(), item);
                break;
            case 1005:
                RecommendTalentListBean.DataBean talentBean = (RecommendTalentListBean.DataBean) item;
                // Memory and disk caching are both turned off for the avatar, so each bind fetches
                // it again; the error drawable replaces it when loading fails.
                Glide.with(getContext()).load(talentBean.getExpert_avatar()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.icon_astro_women).apply(RequestOptions.circleCropTransform()).error(R.drawable.weijiazai).into((ImageView) helper.getView(R.id.iv_talent_head));
                helper.setText(R.id.tv_talent_nickname, talentBean.getExpert_name());
                helper.setText(R.id.tv_talent_astro, talentBean.getExpert_des());
                // Listeners are set again on every bind, so after a holder is recycled the
                // captured item is the row now shown, not the one it held before.
                helper.getView(R.id.rl_user_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != onCLickItemListener) {
                            onCLickItemListener.clickItem(R.id.rl_user_info, item);
                        }
                    }
                });
                helper.getView(R.id.btn_connect_voice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != onCLickItemListener) {
                            onCLickItemListener.clickItem(R.id.btn_connect_voice, item);
                        }
                    }
                });
                break;
            case 1007:
                // The footer reads no bean data, but the item is still passed so the listener gets
                // the same (viewId, item) pair as other rows.
                helper.getView(R.id.tv_tarotistPact).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != onCLickItemListener) {
                            onCLickItemListener.clickItem(R.id.tv_tarotistPact, item);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Text, the preformatted time and the answer count go straight into their views, the whole row
     * reports rl_root_community on click, and item_type picks the source icon and label.
     */
    private void setIndentInfo(BaseViewHolder holder, String content, String time, String answer_num, int item_type, MultiItemEntity item) {
        holder.setText(R.id.tv_content, content);
        holder.setText(R.id.tv_time, time);
        holder.setText(R.id.tv_AnswerNum, answer_num);
        holder.getView(R.id.rl_root_community).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onCLickItemListener) {
                    onCLickItemListener.clickItem(R.id.rl_root_community, item);
                }
            }
        });

        // Types 7 and 8 share one icon and label; any type not listed sets image resource 0, which
        // leaves the ImageView with no drawable, and writes the literal text "null".
        if (item_type == 1) {
            holder.setImageResource(R.id.iv_icon, R.drawable.home_icon_taluo);
            holder.setText(R.id.tv_fromTarotConsultation, "来自快问快答");
        } else if (item_type == 2) {
            holder.setImageResource(R.id.iv_icon, R.drawable.home_icon_touzi);
            holder.setText(R.id.tv_fromTarotConsultation, "来自骰子问答");
        } else if (item_type == 7 || item_type == 8) {
            holder.setImageResource(R.id.iv_icon, R.drawable.home_icon_xingpan);
            holder.setText(R.id.tv_fromTarotConsultation, "来自星盘解读");
        } else if (item_type == 16) {
            holder.setImageResource(R.id.iv_icon, R.drawable.palm_icon_shouxiang);
            holder.setText(R.id.tv_fromTarotConsultation, "来自手相预测");
        } else if (item_type == 19) {
            holder.setImageResource(R.id.iv_icon, R.drawable.icon_wenda);
            holder.setText(R.id.tv_fromTarotConsultation, "来自情感问答");

        } else {
            holder.setImageResource(R.id.iv_icon, 0);
            holder.setText(R.id.tv_fromTarotConsultation, "null");
        }
    }

    /**
     * viewId tells which child view was tapped and object is the bound MultiItemEntity, which the
     * receiver must cast back according to its type.
     */
    public interface OnCLickChildItemListener {
        void clickItem(int viewId, Object object);
    }
}
