/*
 * Multi-type list for an astrology community detail screen that maps item types 1005 to 1012 to
 * layouts. It forwards clicks and chart views to a ClickWhich callback set by the host. convert
 * switches on the view type: login prompt, error layout, the question card with one or two birth
 * profiles, and expert answer rows with avatar and voice. Types 1006 and 1012 have a layout but no
 * branch in convert, so they show their layout as inflated. Each bind replaces the click listeners
 * on recycled views.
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
import com.welrirel.qingsu.bean.AstroQuestionBean;
import com.welrirel.qingsu.bean.indentdetail.AnswerCommunityBean;
import com.welrirel.qingsu.customview.RealAstrolabeView;

import java.util.List;

public class AstroCommunityDetailRecyclerViewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Host callback; the click handlers check it for null before calling it.
     */
    private AstroCommunityDetailRecyclerViewAdapter.ClickWhich clickWhich;

    public void setClickWhich(AstroCommunityDetailRecyclerViewAdapter.ClickWhich clickWhich) {
        this.clickWhich = clickWhich;
    }

    public AstroCommunityDetailRecyclerViewAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each item's getItemType must return one of these codes to pick its layout.
        addItemType(1005, R.layout.item_astro_community_pay_result);
        addItemType(1006, R.layout.item_recycle_title_answer);
        addItemType(1007, R.layout.item_recycle_answer);
        addItemType(1008, R.layout.item_recycle_error_community);
        addItemType(1011, R.layout.item_recycle_unlogin);
        addItemType(1012, R.layout.item_recycle_footer_community_astro);
    }



    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The view type equals the item's type code, so the cast in each case relies on items of
        // that code being that bean class.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 1011:
                helper.getView(R.id.btn_goToLogin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(clickWhich != null){
                            // Code 2 reports the login button, and the empty strings, null view
                            // and 0 fill the unused arguments. The position is read at click time,
                            // so it reflects any moves since binding.
                            clickWhich.clickItem(2, "", null, helper.getAdapterPosition(),"","",0);

                        }
                    }

                });
                break;
          case 1008:
                helper.getView(R.id.layout_error).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(clickWhich != null){
                            // Code 1 reports a tap on the error layout.
                            clickWhich.clickItem(1, "", null, helper.getAdapterPosition(),"","",0);

                        }
                    }
                });
                break;
            case 1005:
                AstroQuestionBean astroManagerBean = (AstroQuestionBean) item;
                helper.setText(R.id.tv_question,astroManagerBean.getQuestion_des());
                helper.setText(R.id.tv_consult_title,astroManagerBean.getQuestion_des());
                // The size of birth_area selects the layout: one entry shows the single chart and
                // info, two show the paired chart. Name, sex, birthday and birth_area are read as
                // parallel lists by the same index. Any other size leaves the views as last bound.
                if (astroManagerBean.getBirth_area().size() == 1) {
                    // setClickWhich must have been called before a 1005 row binds, since the
                    // callback is used directly here; index 0 marks the single-profile chart.
                    clickWhich.showAstroView((RealAstrolabeView) helper.getView(R.id.real_astrolabeView), 0);
                    helper.getView(R.id.ll_single).setVisibility(View.VISIBLE);
                    helper.getView(R.id.astro_person_double).setVisibility(View.GONE);
                    helper.getView(R.id.ll_manager_info_single).setVisibility(View.GONE);
                    // A sex value of 1 gives the male label; any other value gives the female
                    // label.
                    helper.setText(R.id.tv_check_manager_name, "档案(" + ((int) astroManagerBean.getSex().get(0) == 1 ? "男" : "女") + ")");
                    helper.setText(R.id.tv_demo, "名字：" + astroManagerBean.getName().get(0) + "\n" +
                            "出生地点：" + astroManagerBean.getBirth_area().get(0) +
                            "\n" + "生日：" + astroManagerBean.getBirthday().get(0));

                } else if (astroManagerBean.getBirth_area().size() == 2) {
                    // Index 1 marks the two-profile chart view.
                    clickWhich.showAstroView((RealAstrolabeView) helper.getView(R.id.real_astrolabeView2), 1);
                    helper.getView(R.id.ll_single).setVisibility(View.GONE);
                    helper.getView(R.id.astro_person_double).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_manager_info_couple).setVisibility(View.GONE);

                    helper.setText(R.id.tv_person_one_name, "档案一(" + ((int) astroManagerBean.getSex().get(0) == 1 ? "男" : "女") + ")");
                    helper.setText(R.id.tv_person_two_name, "档案二(" + ((int) astroManagerBean.getSex().get(1) == 1 ? "男" : "女") + ")");
                    helper.setText(R.id.tv_personOne_info, "名字：" + astroManagerBean.getName().get(0) + "\n" +
                            "出生地点：" + astroManagerBean.getBirth_area().get(0) +
                            "\n" + "生日：" + astroManagerBean.getBirthday().get(0));
                    helper.setText(R.id.tv_personTwo_info, "名字：" + astroManagerBean.getName().get(1) + "\n" +
                            "出生地点：" + astroManagerBean.getBirth_area().get(1) +
                            "\n" + "生日：" + astroManagerBean.getBirthday().get(1));

                }

                break;
            case 1007:
                AnswerCommunityBean answerCommunityBean = (AnswerCommunityBean) item;
                helper.setText(R.id.tv_author, answerCommunityBean.getAuthor());
                helper.setText(R.id.tv_time, answerCommunityBean.getTime());
                helper.setText(R.id.tv_voice_time, answerCommunityBean.getVoiceTime());
                // The avatar is circle-cropped and, with the memory cache skipped and the disk
                // cache off, fetched again on every bind. The default head image covers both
                // loading and failure.
                RequestOptions options = RequestOptions.circleCropTransform();
                Glide.with(getContext())
                        .load(answerCommunityBean.getAvatar())
                        .apply(options)
                        .placeholder(R.drawable.head_moren)
                        .error(R.drawable.head_moren)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .into((ImageView) helper.getView(R.id.iv_avatar));

                helper.getView(R.id.layout_voice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(clickWhich != null){
                            // Code 0 passes the voice url and the row's iv_voice image, plus the
                            // expert id, avatar and chat flag.
                            clickWhich.clickItem(0, answerCommunityBean.getVoiceUrl(),((ImageView) helper.getView(R.id.iv_voice)), helper.getAdapterPosition(),answerCommunityBean.getExpert_id(),answerCommunityBean.getAvatar(),answerCommunityBean.getChat_open());

                        }
                    }
                });
                helper.getView(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(clickWhich != null){
                            // Code 3 reports an avatar tap with the expert id, avatar and chat
                            // flag but no voice data.
                            clickWhich.clickItem(3, "", null, helper.getAdapterPosition(),answerCommunityBean.getExpert_id(),answerCommunityBean.getAvatar(),answerCommunityBean.getChat_open());
                        }
                    }
                });
                break;


        }


    }



    /**
     * Implemented by the host. showAstroView receives the chart view to fill together with its
     * index. clickItem receives a which code (0 voice, 1 error, 2 login, 3 avatar), the row
     * position and any answer data.
     */
    public interface ClickWhich {
        void showAstroView(RealAstrolabeView mRealAstrolabeView, int index);
        void clickItem(int which, String voiceUrl, ImageView imageView, int adapterPosition, String id, String cover, int chatOpen);
    }

}
