/*
 * Binds the home screen's mixed list. Each row's view type (1001 to 1004, 1011, 1013) is
 * registered to its own layout in the constructor, and convert switches on that type, casts the
 * item to its bean and fills the row. Most clicks are not handled here: each is passed, with the
 * clicked view id and the item, to one listener set through setOnCLickChildItemListener, and is
 * dropped while no listener is set. The banner row is the exception, because it logs analytics
 * events and opens screens itself. That row casts the adapter's context to MainActivity, so it
 * must be one.
 */
package com.welrirel.qingsu.adapter;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.FastTestActivity;
import com.welrirel.qingsu.activity.LoginActivity;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.MajorFestivalActivity;
import com.welrirel.qingsu.bean.GetZCCActivityConfigBeanResp;
import com.welrirel.qingsu.bean.HomeFragmentBannerBeanResp;
import com.welrirel.qingsu.bean.homefragment.AskTarotBean;
import com.welrirel.qingsu.bean.homefragment.CommunityBean;
import com.welrirel.qingsu.bean.homefragment.MyConsultationBean;
import com.welrirel.qingsu.customview.MyCircleIndicator;
import com.welrirel.qingsu.utils.Global;
import com.superera.SupereraAnalysisSDK;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.HashMap;
import java.util.List;

public class HomeFragmentRecyclerViewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * viewId is the R.id of the clicked view, so one handler can tell the buttons apart. bean is
     * the row's item, which the receiver casts according to viewId.
     */
    public interface OnCLickChildItemListener {
        void clickItem(int viewId, Object bean);
    }

    /**
     * Only one listener is held, and a later call to the setter replaces it. Click handlers read
     * this field when the click happens, so a listener set after binding still takes effect.
     */
    private OnCLickChildItemListener onCLickItemListener;

    public void setOnCLickChildItemListener(OnCLickChildItemListener onCLickItemListener) {
        this.onCLickItemListener = onCLickItemListener;
    }

    /**
     * Each number here must match what an item reports as its item type, or the base adapter has
     * no layout to inflate for that item.
     */
    public HomeFragmentRecyclerViewAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1001,R.layout.item_recycle_ask_tarot);
        addItemType(1002,R.layout.item_recycle_my_consult);
        addItemType(1003,R.layout.item_recycle_community);
        addItemType(1004,R.layout.item_recycle_error);


        addItemType(1011,R.layout.item_recycle_unlogin);


        addItemType(1013,R.layout.item_recycle_fast_test);
    }


    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // The holder was created for this item's type, so switching on it picks the same case as
        // the item. Each case casts item to the one bean class used for that type, and an item of
        // another class carrying that type would throw ClassCastException.
        switch (holder.getItemViewType()) {
            case 1001:
                AskTarotBean bean = (AskTarotBean) item;
                // The checked-in branch shows the drawn card (date, description, image) and hides
                // the prompt image, and the other branch does the reverse. Both branches set both
                // views because a recycled holder may still carry the previous row's visibility.
                if (bean.isHadCheckIn()) {
                    holder.setText(R.id.tv_date,bean.getDate());
                    // Every dot in the description becomes a slash, so "a.b.c" is shown as
                    // "a/b/c".
                    holder.setText(R.id.tv_des, bean.getCard_des().replace(".","/"));
                    // Glide rounds the corners by 5 px and shows one drawable while the image
                    // loads and another if the load fails.
                    Glide.with(getContext()).load(bean.getCard_img())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                            .placeholder(R.drawable.pai).error(R.drawable.pai_shibai).into((ImageView) holder.getView(R.id.iv_dailyAttendace));


                    holder.getView(R.id.iv_notDailyAttendance).setVisibility(View.GONE);
                    holder.getView(R.id.rl_dailyAttendance).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_notDailyAttendance).setVisibility(View.VISIBLE);
                    holder.getView(R.id.rl_dailyAttendance).setVisibility(View.GONE);
                }


                // Listeners are attached again on every bind so that each one captures the item
                // currently bound to the holder. Every listener in this case only forwards its own
                // view id and the item.
                holder.getView(R.id.iv_rule).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCLickItemListener != null) {
                            onCLickItemListener.clickItem(R.id.iv_rule,item);
                        }
                    }
                });


                holder.getView(R.id.tv_rule).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCLickItemListener != null) {
                            onCLickItemListener.clickItem(R.id.tv_rule,item);
                        }
                    }
                });


                // A click on the root of the row is forwarded under the root's id, separately from
                // the buttons inside it.
                holder.getView(R.id.rl_root_ask_tarot).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCLickItemListener != null) {
                            onCLickItemListener.clickItem(R.id.rl_root_ask_tarot,item);
                        }
                    }
                });


                holder.getView(R.id.btn_askTarot).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCLickItemListener != null) {
                            onCLickItemListener.clickItem(R.id.btn_askTarot,item);
                        }
                    }
                });



                holder.getView(R.id.btn_askTouziFree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCLickItemListener != null) {
                            onCLickItemListener.clickItem(R.id.btn_askTouziFree,item);
                        }
                    }
                });


                holder.getView(R.id.btn_askTouzi).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCLickItemListener != null) {
                            onCLickItemListener.clickItem(R.id.btn_askTouzi,item);
                        }
                    }
                });


                holder.getView(R.id.btn_askTarotFree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCLickItemListener != null) {
                            onCLickItemListener.clickItem(R.id.btn_askTarotFree,item);
                        }
                    }
                });


                holder.getView(R.id.btn_astro).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCLickItemListener != null) {
                            onCLickItemListener.clickItem(R.id.btn_astro,item);
                        }
                    }
                });


                // The prompt image and the card block each forward their own id, so the receiver
                // can tell which state was tapped.
                holder.getView(R.id.iv_notDailyAttendance).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCLickItemListener != null) {
                            onCLickItemListener.clickItem(R.id.iv_notDailyAttendance,item);
                        }
                    }
                });
                holder.getView(R.id.rl_dailyAttendance).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCLickItemListener != null) {
                            onCLickItemListener.clickItem(R.id.rl_dailyAttendance,item);
                        }
                    }
                });
                break;

            case 1002:
                MyConsultationBean consultationBean = (MyConsultationBean) item;
                // The content gets a fixed prefix. The answer count is parsed as HTML, so markup
                // in it is rendered as styling instead of being shown as tags.
                holder.setText(R.id.tv_content, "我的咨询：" + consultationBean.getContent());
                holder.setText(R.id.tv_date, consultationBean.getDate());
                holder.setText(R.id.tv_AnswerNum, Html.fromHtml(consultationBean.getAnswerNum()));
                holder.getView(R.id.rl_root_consult).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCLickItemListener != null) {
                            onCLickItemListener.clickItem(R.id.rl_root_consult,item);
                        }
                    }
                });

                holder.getView(R.id.tv_checkForAll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCLickItemListener != null) {
                            onCLickItemListener.clickItem(R.id.tv_checkForAll,item);
                        }
                    }
                });

                // The item type picks the source icon and label: 1, 2, 16 and 19 each have their
                // own, and 7 and 8 share one. Any other value clears the icon with resource 0 and
                // sets the literal text "null".
                if (consultationBean.getItem_type() == 1) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.home_icon_taluo);
                    holder.setText(R.id.tv_category, "来自快问快答");
                } else if(consultationBean.getItem_type() == 2){
                    holder.setImageResource(R.id.iv_icon, R.drawable.home_icon_touzi);
                    holder.setText(R.id.tv_category, "来自骰子问答");
                } else if(consultationBean.getItem_type() == 8 || consultationBean.getItem_type() == 7){
                    holder.setImageResource(R.id.iv_icon, R.drawable.home_icon_xingpan);
                    holder.setText(R.id.tv_category, "来自星盘解读");
                }else if(consultationBean.getItem_type() == 16){
                    holder.setImageResource(R.id.iv_icon, R.drawable.palm_icon_shouxiang);
                    holder.setText(R.id.tv_category, "来自手相预测");
                }else if(consultationBean.getItem_type() == 19){
                    holder.setImageResource(R.id.iv_icon, R.drawable.icon_wenda);
                    holder.setText(R.id.tv_category, "来自情感问答");
                }else{
                    holder.setImageResource(R.id.iv_icon, 0);
                    holder.setText(R.id.tv_category, "null");
                }
                break;
            case 1003:
                CommunityBean communityBean = (CommunityBean) item;
                // Only items flagged as first show the more-data header. The else branch resets
                // holders that were recycled from a first item.
                if (communityBean.isFirst()) {
                    holder.getView(R.id.layout_more_data).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.layout_more_data).setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_content, communityBean.getContent());
                holder.setText(R.id.tv_date, communityBean.getDate());
                // Unlike the consultation row, this answer count is set as plain text without HTML
                // parsing.
                holder.setText(R.id.tv_AnswerNum, communityBean.getAnswerNum());
                holder.getView(R.id.rl_root_community).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCLickItemListener != null) {
                            onCLickItemListener.clickItem(R.id.rl_root_community,item);
                        }
                    }
                });

                // Same type-to-icon mapping as the consultation row: for example, type 7 and type
                // 8 both get the chart icon and label.
                if (communityBean.getItem_type() == 1) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.home_icon_taluo);
                    holder.setText(R.id.tv_category, "来自快问快答");
                } else if(communityBean.getItem_type() == 2){
                    holder.setImageResource(R.id.iv_icon, R.drawable.home_icon_touzi);
                    holder.setText(R.id.tv_category, "来自骰子问答");
                }else if(communityBean.getItem_type() == 8 || communityBean.getItem_type() == 7){
                    holder.setImageResource(R.id.iv_icon, R.drawable.home_icon_xingpan);
                    holder.setText(R.id.tv_category, "来自星盘解读");
                }else if(communityBean.getItem_type() == 16){
                    holder.setImageResource(R.id.iv_icon, R.drawable.palm_icon_shouxiang);
                    holder.setText(R.id.tv_category, "来自手相预测");
                }else if(communityBean.getItem_type() == 19){
                    holder.setImageResource(R.id.iv_icon, R.drawable.icon_wenda);
                    holder.setText(R.id.tv_category, "来自情感问答");
                }else{
                    holder.setImageResource(R.id.iv_icon, 0);
                    holder.setText(R.id.tv_category, "null");
                }
                break;
            case  1004:
                // The error row only forwards its click under layout_error, and the receiver
                // decides what that tap does.
                holder.getView(R.id.layout_error).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCLickItemListener != null) {
                            onCLickItemListener.clickItem(R.id.layout_error,item);
                        }
                    }
                });
                break;


            case 1011:
                // The logged-out row forwards its login button under btn_goToLogin, and opens
                // nothing itself.
                holder.getView(R.id.btn_goToLogin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCLickItemListener != null) {
                            onCLickItemListener.clickItem(R.id.btn_goToLogin,item);
                        }
                    }
                });

                break;


            case 1013:
                // The banner row builds a new BannerImageAdapter over the bean's data list on
                // every bind, and registers a lifecycle observer and an indicator each time.
                HomeFragmentBannerBeanResp homeFragmentBannerBean = (HomeFragmentBannerBeanResp) item;

                ((Banner) holder.getView(R.id.banner))
                        .setAdapter(new BannerImageAdapter<GetZCCActivityConfigBeanResp.ZCCActivityBean>(homeFragmentBannerBean.getData()) {
                            @Override
                            public void onBindView(BannerImageHolder holder, GetZCCActivityConfigBeanResp.ZCCActivityBean data, int position, int size) {
                                // The entry is read again by position from the same list that was
                                // given to the adapter, instead of using the data parameter.
                                GetZCCActivityConfigBeanResp.ZCCActivityBean bean =  homeFragmentBannerBean.getData().get(position);
                                // FIT_XY stretches the image to fill the view and ignores its
                                // aspect ratio.
                                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                Glide.with(getContext()).load(bean.getBanner_position().getImage_url())
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(25)))
                                        .placeholder(R.drawable.img_banner_fail).into(holder.imageView);


                                holder.imageView.setOnClickListener(v -> {
                                    // Everything below runs only while Global.isFastClick(800)
                                    // returns false.
                                    if (!Global.isFastClick(800)) {
                                        // Two analytics events are logged before any login check,
                                        // so they are recorded for logged-out users as well. The
                                        // first carries the entry's pkey and the current login
                                        // state, and the second has a fixed name and no parameters
                                        // and is also written to logcat.
                                        SupereraAnalysisSDK.logCustomEvent("FlashHomeBannerClick", new HashMap<String, String>() {
                                            {
                                                put("flash_question_id", bean.getPkey());
                                                put("isLogin", String.valueOf(Global.isLogin(getContext())));
                                            }
                                        });

                                        SupereraAnalysisSDK.logCustomEvent("sc-zy-shance", null);
                                        Log.i("Superera_Log", "sc-zy-shance");

                                        // For a logged-in user the link type decides the target.
                                        // Type 0 opens MajorFestivalActivity with the link URL,
                                        // color and name. Any other type is matched on the URL
                                        // string, where only "fasttest" opens FastTestActivity and
                                        // any other string opens nothing.
                                        if(Global.isLogin(getContext())){
                                            if(bean.getLink_config().getLink_type() == 0){
                                                MajorFestivalActivity.Companion.launch(getContext(),bean.getLink_config().getLink_url(),bean.getColor(),bean.getName(),1);
                                            }else{
                                                switch (bean.getLink_config().getLink_url()){
                                                    case "fasttest":
                                                        FastTestActivity.launch(getContext(),bean.getLink_config().getLink_url(),bean.getBanner_position().getImg_backup1(), bean.getBanner_position().getImg_backup2(),bean.getName(),bean.getPkey());
                                                        break;
                                                }
                                            }
                                        }else{
                                            // A logged-out user is sent to login instead. The cast
                                            // needs the context to be MainActivity, as does the
                                            // lifecycle observer below.
                                            LoginActivity.launch((MainActivity) getContext(),false,false, true);
                                        }
                                    }
                                });
                            }
                        })
                        .addBannerLifecycleObserver(((MainActivity) getContext()))
                        .setIndicator(new MyCircleIndicator(getContext()));
                break;

            default:
                break;
        }



    }
}
