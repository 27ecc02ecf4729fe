/*
 * Binds the home-page list like NewHomeFragmentRecyclerViewAdapter and adds a compact community
 * row (1202) and a richer expert card (1005). Two behaviours switch on the shared static
 * Global.isOpen flag. When it is set, every question record shows one fixed icon and label
 * whatever its item_type, and the expert card's tv_new_user badge follows Global.chat_state.
 * Clicks from every row type go through the one OnCLickChildItemListener with the tapped view id
 * and the item, and are dropped while no listener is set.
 */
package com.welrirel.qingsu.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.base.util.collection.ListUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.bean.CommunityResponseBean;
import com.welrirel.qingsu.bean.ConsultResponseBean;
import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean;
import com.welrirel.qingsu.utils.DateUtils;
import com.welrirel.qingsu.utils.Global;

import java.text.NumberFormat;
import java.util.List;
import java.util.Objects;

public class NewHomeFragmentRecyclerViewAdapterA extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Read inside each click handler at click time, so replacing it takes effect for rows already
     * bound.
     */
    private OnCLickChildItemListener onCLickItemListener;

    public void setOnCLickChildItemListener(OnCLickChildItemListener onCLickItemListener) {
        this.onCLickItemListener = onCLickItemListener;
    }

    /**
     * Types 1001, 1006 and 1002 share the record layout filled by setIndentInfo. Type 1202 uses
     * the same CommunityResponseBean.DataBean as 1002 but has its own layout, filled by
     * setIndentInfoNew.
     */
    public NewHomeFragmentRecyclerViewAdapterA(List<MultiItemEntity> data) {
        super(data);
        addItemType(1001, R.layout.item_recycle_indent_new_homefragment);
        addItemType(1006, R.layout.item_recycle_indent_new_homefragment);
        addItemType(1002, R.layout.item_recycle_indent_new_homefragment);
        addItemType(1202, R.layout.item_recycle_community_a);
        addItemType(1005, R.layout.item_recycle_recommend_ask_expert);
        addItemType(1007, R.layout.item_recycle_recommend_talent_footer_new_homefragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {
        // Each case casts to the bean class expected for its view type; an item whose
        // getItemType() disagrees with its class fails with ClassCastException.
        switch (helper.getItemViewType()) {
            case 1001:
                ConsultResponseBean.DataBean.AnsweringBean consultBean = (ConsultResponseBean.DataBean.AnsweringBean) item;
                // The answered count is voice_num minus confirm_remain, so voice_num 5 and
                // confirm_remain 2 show the label followed by "3/5".
                setIndentInfo(helper, consultBean.getQuestion_des(), DateUtils.Companion.getInternal(consultBean.getCreated_time(), "yyyy-MM-dd HH:mm:ss"),
                        "已解答" + (consultBean.getVoice_num() - consultBean.getConfirm_remain()) + "/" + consultBean.getVoice_num(), consultBean.getItem_type(), item);
                break;
            case 1002:
                CommunityResponseBean.DataBean communityBean = (CommunityResponseBean.DataBean) item;
                setIndentInfo(helper, communityBean.getQuestion_des(), DateUtils.Companion.getInternal(communityBean.getCreated_time(), "yyyy-MM-dd HH:mm:ss"),
                        "已解答" + (communityBean.getVoice_num() - communityBean.getConfirm_remain()) + "/" + communityBean.getVoice_num(), communityBean.getItem_type(), item);
                break;
            case 1202:
                CommunityResponseBean.DataBean communityBean1 = (CommunityResponseBean.DataBean) item;
                // Logs the whole bean on every bind of this row type, including each rebind of a
                // recycled holder.
                Log.d("ITEM_COMMUNITY_NEW_A", communityBean1.toString());
                setIndentInfoNew(helper, communityBean1.getQuestion_des(), communityBean1.getItem_type(), item);
                break;

            case 1006:
                ConsultResponseBean.DataBean.CompletedBean completedBean = (ConsultResponseBean.DataBean.CompletedBean) item;
                setIndentInfo(helper, completedBean.getQuestion_des(), DateUtils.Companion.getInternal(completedBean.getCreated_time(), "yyyy-MM-dd HH:mm:ss"),
                        "已解答" + (completedBean.getVoice_num() - completedBean.getConfirm_remain()) + "/" + completedBean.getVoice_num(), completedBean.getItem_type(), item);
                break;
            case 1005:
                RecommendTalentListBean.DataBean talentBean = (RecommendTalentListBean.DataBean) item;
                // This load keeps Glide's default caching and applies no circle crop, and the same
                // drawable stands in both while loading and on failure.
                Glide.with(getContext()).
                        load(talentBean.getExpert_avatar()).
                        placeholder(R.drawable.icon_astro_women).
                        error(R.drawable.icon_astro_women).
                        into((ImageView) helper.getView(R.id.iv_talent_head));
                helper.setText(R.id.tv_talent_nickname, talentBean.getExpert_name());
                helper.setText(R.id.tv_talent_astro, talentBean.getExpert_des());
                // Both visibility branches are needed because holders are recycled: a row with a
                // description must undo a GONE left by an earlier row without one.
                if (TextUtils.isEmpty(talentBean.getExpert_des())) {
                    helper.getView(R.id.tv_talent_astro).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_talent_astro).setVisibility(View.VISIBLE);
                }
                // This text is replaced further down by the recent-chat string before the bind
                // returns, so only that later value is shown.
                helper.setText(R.id.tv_talent_average_score, talentBean.getVoice_intro_time() + "s");
                // A null status and any value other than 0, 1 or 2 keep this default, so they look
                // the same as status 1.
                String online_status_str = "在线中";
                if (talentBean.getOnline_status() != null){
                    if (talentBean.getOnline_status() == 0){
                        online_status_str = "离线";
                    }else if (talentBean.getOnline_status() == 1){
                        online_status_str = "在线中";
                    }else if (talentBean.getOnline_status() == 2){
                        online_status_str = "连麦中";
                    }
                }

                helper.setText(R.id.tv_online_status, online_status_str);

                // A null good rate throws NullPointerException and a non-numeric one throws
                // NumberFormatException, either of which ends this bind. The percent formatter
                // multiplies by 100 and keeps at most two decimals, so "0.95678" becomes "95.68%".
                Double goodRate = Double.parseDouble(Objects.requireNonNull(talentBean.getGood_rate()));
                NumberFormat pf = NumberFormat.getPercentInstance();
                pf.setMaximumFractionDigits(2);
                String goodRateStr = pf.format(goodRate);
                String talent_score = getContext().getString(R.string.str_recommend_haopinglv) + goodRateStr + "  " +
                         getContext().getString(R.string.str_recommend_zuijinlianmai)  + talentBean.getLast_chat_time() + getContext().getString(R.string.str_recommend_min);
                // The score line that is shown is the recent-chat prefix string, last_chat_time
                // and the minute suffix string, joined without separators.
                String talent_score_str = getContext().getString(R.string.str_recommend_zuijinlianmai)  + talentBean.getLast_chat_time() + getContext().getString(R.string.str_recommend_min);
                // chat_price is divided by 100 as a double, so 150 yields "1.5/" followed by the
                // minute string, and 200 yields "2.0/".
                String chat_price =  talentBean.getChat_price().doubleValue() / 100.00 + "/" + getContext().getString(R.string.str_recommend_min);
                String talk_labels =  ListUtils.join(talentBean.getTalk_label(),  " | ");
                helper.setText(R.id.tv_talent_average_score, talent_score_str);
                helper.setText(R.id.tv_chat_price, chat_price);
                helper.setText(R.id.tv_talk_labels, talk_labels);
                // When the joined tags are empty the view is hidden, and it is shown again
                // otherwise so that a recycled holder does not keep an earlier state.
                if (TextUtils.isEmpty(talk_labels)){
                    helper.getView(R.id.tv_talk_labels).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_talk_labels).setVisibility(View.VISIBLE);
                }
                // The profile area, the score line and the connect button each report their own
                // view id, so the host can tell which of them was tapped.
                helper.getView(R.id.rl_user_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != onCLickItemListener) {
                            onCLickItemListener.clickItem(R.id.rl_user_info, item);
                        }
                    }
                });

                helper.getView(R.id.tv_talent_average_score).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != onCLickItemListener) {
                            onCLickItemListener.clickItem(R.id.tv_talent_average_score, item);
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

                helper.getView(R.id.tv_talent_average_score).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != onCLickItemListener) {
                            onCLickItemListener.clickItem(R.id.tv_talent_average_score, item);
                        }
                    }
                });

                // The badge is touched only when Global.isOpen is true: chat_state 0 shows it and
                // any other value hides it. Otherwise its visibility stays as the layout or an
                // earlier bind left it.
                if (Global.isOpen){
                    if (Global.chat_state == 0){
                        helper.getView(R.id.tv_new_user).setVisibility(View.VISIBLE);
                    }else{
                        helper.getView(R.id.tv_new_user).setVisibility(View.GONE);
                    }
                }

                break;
            case 1007:
                // Footer rows only forward a tap on tv_tarotistPact, together with the item.
                helper.getView(R.id.tv_tarotistPact).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != onCLickItemListener) {
                            onCLickItemListener.clickItem(R.id.tv_tarotistPact, item);
                        }
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Fills the shared record layout and makes the whole row report rl_root_community; the icon
     * and source label depend on item_type only while Global.isOpen is false.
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

        // With the flag set, every record gets the same icon and label as item_type 19 gets below,
        // so its source type is not shown.
        if (Global.isOpen){
            holder.setImageResource(R.id.iv_icon, R.drawable.icon_wenda);
            holder.setText(R.id.tv_fromTarotConsultation, "来自情感问答");
        }else{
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
                // Unlisted types clear the icon with resource 0 and show the literal text "null".
                holder.setImageResource(R.id.iv_icon, 0);
                holder.setText(R.id.tv_fromTarotConsultation, "null");
            }
        }



    }

    /**
     * Puts the question text into tv_content_a and picks an icon from the same item_type table as
     * setIndentInfo; it shows no time, count or source label.
     */
    private void setIndentInfoNew(BaseViewHolder holder, String content, int item_type, MultiItemEntity item) {
        holder.setText(R.id.tv_content_a, content);
        holder.getView(R.id.rl_root_community_a).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the id rl_root_community rather than the id of the clicked view, so the
                // host handles this row the same way as a tap on a full record row.
                if (null != onCLickItemListener) {
                    onCLickItemListener.clickItem(R.id.rl_root_community, item);
                }
            }
        });
        if (item_type == 1) {
            holder.setImageResource(R.id.iv_icon_a, R.drawable.home_icon_taluo);
        } else if (item_type == 2) {
            holder.setImageResource(R.id.iv_icon_a, R.drawable.home_icon_touzi);
        } else if (item_type == 7 || item_type == 8) {
            holder.setImageResource(R.id.iv_icon_a, R.drawable.home_icon_xingpan);
        } else if (item_type == 16) {
            holder.setImageResource(R.id.iv_icon_a, R.drawable.palm_icon_shouxiang);
        } else if (item_type == 19) {
            holder.setImageResource(R.id.iv_icon_a, R.drawable.icon_wenda);
        } else {
            holder.setImageResource(R.id.iv_icon_a, 0);
        }
    }

    /**
     * viewId is the id passed by each click handler above, and object is the bound
     * MultiItemEntity, which the receiver casts back according to its type.
     */
    public interface OnCLickChildItemListener {
        void clickItem(int viewId, Object object);
    }
}
