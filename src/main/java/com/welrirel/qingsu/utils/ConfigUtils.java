/*
 * Builds ShanYanUIConfig objects describing the one-key login authorization page: getCJSConfig for
 * a portrait page, getCJSLandscapeUiConfig for a full-screen page, and a _huawei form of each.
 * Each method inflates its own views from the given Context, sizes them with AbScreenUtils, loads
 * drawables, then feeds all of it into one ShanYanUIConfig.Builder chain and returns the built
 * config. No state is kept between calls. Every method attaches a full-size loading overlay that
 * starts GONE and a phobackground custom view, and the _huawei forms also attach a privacy dialog
 * whose ensure button ticks the checkbox through OneKeyLoginManager.
 */
package com.welrirel.qingsu.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.welrirel.qingsu.R;

/**
 * Static factory methods only, so each call returns a config carrying views freshly inflated with
 * the Context passed in.
 */
public class ConfigUtils {
    /**
     * 获取自定义的UI ，竖屏
     */
    public static ShanYanUIConfig getCJSConfig(Context mContext) {
        // The login button background, page background and back arrow, read through the Context's
        // Resources; the builder below takes them as Drawable objects rather than resource ids.
        Drawable drawableCJS = mContext.getResources().getDrawable(R.drawable.shape_login_bg);
        Drawable bgImage = mContext.getResources().getDrawable(R.drawable.splash_bg);
        Drawable drawableback = mContext.getResources().getDrawable(R.drawable.back);
        //自定义Loading框
        RelativeLayout phoner = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.loading_dialog_layout, null);
        // MATCH_PARENT on both sides so the loading overlay, once shown, covers the whole page
        // rather than only its content size.
        RelativeLayout.LayoutParams layoutPhonerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        phoner.setLayoutParams(layoutPhonerParams);
        // Starts GONE, so it takes no space and draws nothing until something sets it visible.
        phoner.setVisibility(View.GONE);
        // Inflating with a null root drops the layout's own root layout_* attributes, which is why
        // this custom view's params are set by hand below.
        RelativeLayout one = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.phobackground, null);
        RelativeLayout.LayoutParams llparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Width is the screen width less a 50 margin passed through dp2px; if getScreenWidth
        // returns 1080 and dp2px(mContext, 50) returns 150, the view is 930 wide, while height
        // stays WRAP_CONTENT.
        llparams.width = AbScreenUtils.getScreenWidth(mContext, false) - AbScreenUtils.dp2px(mContext, 50);
        // Centred horizontally, so the 930-wide example on a 1080 screen leaves 75 on each side;
        // ALIGN_PARENT_TOP pins it to the top of the RelativeLayout it is placed in.
        llparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        one.setLayoutParams(llparams);

        // Portrait page: status bar kept visible, not full screen, number field 160 from the top,
        // login button 260 by 50 at 220 from the bottom, privacy text 285 from the bottom. The
        // checkbox is hidden and setPrivacyState(true) gives it a checked default; setPrivacyText
        // supplies the wording around the agreement names instead of setAppPrivacyOne/Two. The
        // login text colour comes from R.color.login_btn_text, and the custom view and loading
        // overlay built above are attached last.
        return new ShanYanUIConfig.Builder()
                //设置授权动画, activity 进入的动画
                .setActivityTranslateAnim("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")
                //设置状态栏颜色，
                .setStatusBarColor(Color.parseColor("#231A32"))
                //设置状态栏是否隐藏
                .setStatusBarHidden(false)
                //设置导航栏背景颜色
                .setNavColor(Color.parseColor("#ffffff"))
                //设置导航栏标题
                .setNavText("")
                //设置状态栏字体是否黑色
                .setLightColor(true)
                //设置导航栏返回按钮的偏移量
                .setNavReturnBtnOffsetX(7)
                .setNavReturnBtnOffsetY(12)
                //设置导航栏返回按钮的宽高
                .setNavReturnBtnWidth(24)
                .setNavReturnBtnHeight(24)
                //设置背景图片
                .setAuthBGImgPath(bgImage)
                //设置logo是否隐藏
                .setLogoHidden(true)
                //昏暗幅度 0-1
                .setDialogDimAmount(0)
                //返回按钮图片 单图
                .setNavReturnImgPath(drawableback)
                //是否全屏
                .setFullScreen(false)
                //手机号码字体颜色
                .setNumberColor(Color.parseColor("#ffe5e1ee"))
                //设置号码栏Y轴偏移量
                .setNumFieldOffsetY(160)
                //手机号码字体大小
                .setNumberSize(24)
                .setLogBtnText("使用本机号码登录")
                //登录按钮字体颜色
                .setLogBtnTextColor(mContext.getResources().getColor(R.color.login_btn_text))
                //一键登录按钮图片
                .setLogBtnImgPath(drawableCJS)
                //登录按钮字体加粗
                .setLogBtnTextBold(false)
                //登录按钮字体大小
                .setLogBtnTextSize(17)
                //登录按钮高度
                .setLogBtnHeight(50)
                .setLogBtnWidth(260)
                //登录按钮Y轴偏移量
                .setLogBtnOffsetBottomY(220)
                //登录按钮宽度
                .setLogBtnWidth(260)
                //协议字体颜色
                .setAppPrivacyColor(Color.parseColor("#ff6c5b84"), Color.parseColor("#A18ED0"))
                .setPrivacyText("登录即同意", "", "", "","并授权准准倾诉使用本机号码登录")
                //隐私栏Y轴偏移量
                .setPrivacyOffsetBottomY(285)
                //隐私栏状态默认
                .setPrivacyState(true)
                .setPrivacyTextSize(14)
                //隐私栏x轴偏移量
                .setPrivacyOffsetX(70)
                //是否隐藏CheckBox
                .setCheckBoxHidden(true)
                .setSloganHidden(true)
                //闪验品牌标识文字颜色
                .setShanYanSloganTextColor(Color.parseColor("#ffffff"))

                .setShanYanSloganHidden(true)//隐藏衍生品牌标识
                //是否隐藏协议书名号
                .setPrivacySmhHidden(true)
                //自定义控件
                .addCustomView(one, false, false, null)
                .setLoadingView(phoner)

                .build();
    }

    /**
     * 获取自定义的UI，全屏
     */
    public static ShanYanUIConfig getCJSLandscapeUiConfig(Context mContext) {
        //自定义控件位置
        RelativeLayout phobackground = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.phobackground, null);
        // Full-screen placement for the same phobackground view: a fixed width rather than one
        // derived from the screen, and anchored to the bottom instead of the top.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The bottom margin uses the same 200 as setNumFieldOffsetBottomY(200) in the builder
        // below, so the custom view and number field share that offset; change both together.
        layoutParams.setMargins(0, 0, 0, AbScreenUtils.dp2px(mContext, 200));
        // The 330 here matches setLogBtnWidth(330) below, so the custom view and login button have
        // equal widths.
        layoutParams.width = AbScreenUtils.dp2px(mContext, 330);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // ALIGN_PARENT_BOTTOM is what makes the bottom margin above take effect, measured from the
        // parent's bottom edge.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        phobackground.setLayoutParams(layoutParams);

        //竖屏授权页(返回，标题隐藏) -  全屏

        Drawable drawableBack = mContext.getResources().getDrawable(R.drawable.back);
        Drawable drawableCJS = mContext.getResources().getDrawable(R.drawable.shape_login_bg);
        // Checked and unchecked images for setCheckedImgPath and setUncheckedImgPath below;
        // getCJSConfig hides its checkbox and loads neither.
        Drawable drawableCheck = mContext.getResources().getDrawable(R.drawable.check_image);
        Drawable drawableUnCheck = mContext.getResources().getDrawable(R.drawable.uncheck_image);
        Drawable bgImage = mContext.getResources().getDrawable(R.drawable.splash_bg);

        //自定义Loading框
        RelativeLayout loadingView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.loading_dialog_layout, null);
        // The same full-size loading overlay as in getCJSConfig, inflated afresh for this config.
        RelativeLayout.LayoutParams loadingViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(loadingViewParams);
        loadingView.setVisibility(View.GONE);

        // Full-screen page: setFullScreen(true) with no status-bar settings, number field 50 high
        // at 200 from the bottom, login button 330 by 45 at 130 from the bottom, privacy text size
        // 10 at 20 from the bottom. Two named agreements with their pages are set through
        // setAppPrivacyOne and setAppPrivacyTwo, coloured by the second setAppPrivacyColor
        // argument. The checkbox keeps its images, a 10/5/10/5 margin and the default from
        // setPrivacyState(true).
        return new ShanYanUIConfig.Builder()
                //设置授权动画, activity 进入的动画
                .setActivityTranslateAnim("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")
                //设置导航栏背景颜色
                .setNavColor(Color.parseColor("#ffffff"))
                //设置导航栏标题
                .setNavText("")
                //导航栏标题颜色
                .setNavTextColor(Color.parseColor("#080808"))
                .setNavReturnBtnWidth(35)
                .setNavReturnBtnHeight(35)
                //返回按钮图片 单图
                .setNavReturnImgPath(drawableBack)
                //设置背景图片
                .setAuthBGImgPath(bgImage)
                //昏暗幅度 0-1
                .setDialogDimAmount(0)
                //是否全屏
                .setFullScreen(true)
                //设置logo是否隐藏
                .setLogoHidden(true)
                //设置号码栏字体颜色
                .setNumberColor(Color.parseColor("#ffffff"))
                //设置号码栏Y轴偏移量
                .setNumFieldOffsetBottomY(200)
                //手机号码字体大小
                .setNumberSize(18)
                .setNumFieldHeight(50)
                //登录按钮文本
                .setLogBtnText("本机号码一键登录")
                //登录按钮字体颜色
                .setLogBtnTextColor(Color.parseColor("#ffffff"))
                //一键登录按钮图片
                .setLogBtnImgPath(drawableCJS)
                //登录按钮Y轴偏移量
                .setLogBtnOffsetBottomY(130)
                .setLogBtnTextSize(15)
                //登录按钮宽度
                .setLogBtnWidth(330)
                .setLogBtnHeight(45)//授权页隐私栏-协议1名称
                .setAppPrivacyOne("闪验用户协议", "https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")
                //授权页隐私栏-协议2名称
                .setAppPrivacyTwo("闪验隐私政策", "https://api.253.com/api_doc/yin-si-zheng-ce/ge-ren-xin-xi-bao-hu-sheng-ming.html")
                //授权页隐私栏-协议基础文字颜色，协议1，2，3，4颜色
                .setAppPrivacyColor(Color.parseColor("#ffffff"), Color.parseColor("#60C4FC"))
                //隐私栏Y轴偏移量
                .setPrivacyOffsetBottomY(20)
                //协议字体大小
                .setPrivacyTextSize(10)
                //设置CheckBox未选中时图片
                .setUncheckedImgPath(drawableUnCheck)
                //设置CheckBox选中时图片
                .setCheckedImgPath(drawableCheck)
                //设置CheckBox边距
                .setCheckBoxMargin(10, 5, 10, 5)
                //隐私栏状态默认
                .setPrivacyState(true)
                //隐藏slogan
                .setSloganHidden(true)
                //闪验品牌标识文字颜色
                .setShanYanSloganTextColor(Color.parseColor("#ffffff"))
                //设置loading加载框
                .setLoadingView(loadingView)
                //自定义控件
                .addCustomView(phobackground, false, false, null)
                .build();
    }


    /**
     * 获取自定义的UI ，竖屏
     */
    public static ShanYanUIConfig getCJSConfig_huawei(Context mContext) {
        // Same drawables as getCJSConfig plus the shanyan_demo check and uncheck images, since
        // this form shows its checkbox through setCheckBoxHidden(false) below.
        Drawable drawableCJS = mContext.getResources().getDrawable(R.drawable.shape_login_bg);
        Drawable bgImage = mContext.getResources().getDrawable(R.drawable.splash_bg);
        Drawable drawableback = mContext.getResources().getDrawable(R.drawable.back);
        Drawable drawableUnCheck = mContext.getResources().getDrawable(R.drawable.shanyan_demo_uncheck_image);
        Drawable drawableCheck = mContext.getResources().getDrawable(R.drawable.shanyan_demo_check_image);
        //自定义Loading框
        RelativeLayout phoner = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.loading_dialog_layout, null);
        RelativeLayout.LayoutParams layoutPhonerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        phoner.setLayoutParams(layoutPhonerParams);
        phoner.setVisibility(View.GONE);
        // Same custom view and width rule as getCJSConfig: screen width less dp2px(50), centred,
        // pinned to the top.
        RelativeLayout one = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.phobackground, null);
        RelativeLayout.LayoutParams llparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llparams.width = AbScreenUtils.getScreenWidth(mContext, false) - AbScreenUtils.dp2px(mContext, 50);
        llparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        one.setLayoutParams(llparams);

        // Privacy alert dialog handed to the builder through addCustomPrivacyAlertView. It fills
        // its parent and keeps the visibility set in its layout; only the two click handlers below
        // change it.
        RelativeLayout privacyView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.shanyan_demo_dialog_privacy, null);
        RelativeLayout.LayoutParams privacyViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        privacyView.setLayoutParams(privacyViewParams);

        // Cancel only hides the dialog; the checkbox keeps whatever state it had.
        privacyView.findViewById(R.id.shanyan_demo_privace_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anonymous listener can capture privacyView because the local is never
                // reassigned after inflation.
                privacyView.setVisibility(View.GONE);
            }
        });

        privacyView.findViewById(R.id.shanyan_demo_privacy_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticks the checkbox through the OneKeyLoginManager singleton before hiding, so by
                // the time the dialog disappears the box already reads true.
                OneKeyLoginManager.getInstance().setCheckBoxValue(true);
                privacyView.setVisibility(View.GONE);
            }
        });

        // Mostly the same chain as getCJSConfig, with these differences: the checkbox is shown and
        // starts unchecked (setCheckBoxHidden(false), setPrivacyState(false)), the two agreements
        // are named through setAppPrivacyOne/Two instead of setPrivacyText, privacy text is 12 at
        // x offset 30, the book-title marks are shown, the shanyan_demo check images are used, and
        // the privacy dialog built above is attached. Its ensure button is the in-page path that
        // sets the box to true.
        return new ShanYanUIConfig.Builder()
                //设置授权动画, activity 进入的动画
                .setActivityTranslateAnim("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")
                //设置状态栏颜色，
                .setStatusBarColor(Color.parseColor("#231A32"))
                //设置状态栏是否隐藏
                .setStatusBarHidden(false)
                //设置导航栏背景颜色
                .setNavColor(Color.parseColor("#ffffff"))
                //设置导航栏标题
                .setNavText("")
                //设置状态栏字体是否黑色
                .setLightColor(true)
                //设置导航栏返回按钮的偏移量
                .setNavReturnBtnOffsetX(7)
                .setNavReturnBtnOffsetY(12)
                //设置导航栏返回按钮的宽高
                .setNavReturnBtnWidth(24)
                .setNavReturnBtnHeight(24)
                //设置背景图片
                .setAuthBGImgPath(bgImage)
                //设置logo是否隐藏
                .setLogoHidden(true)
                //昏暗幅度 0-1
                .setDialogDimAmount(0)
                //返回按钮图片 单图
                .setNavReturnImgPath(drawableback)
                //是否全屏
                .setFullScreen(false)
                //手机号码字体颜色
                .setNumberColor(Color.parseColor("#ffe5e1ee"))
                //设置号码栏Y轴偏移量
                .setNumFieldOffsetY(160)
                //手机号码字体大小
                .setNumberSize(24)
                .setLogBtnText("使用本机号码登录")
                //登录按钮字体颜色
                .setLogBtnTextColor(mContext.getResources().getColor(R.color.login_btn_text))
                //一键登录按钮图片
                .setLogBtnImgPath(drawableCJS)
                //登录按钮字体加粗
                .setLogBtnTextBold(false)
                //登录按钮字体大小
                .setLogBtnTextSize(17)
                //登录按钮高度
                .setLogBtnHeight(50)
                .setLogBtnWidth(260)
                //登录按钮Y轴偏移量
                .setLogBtnOffsetBottomY(220)
                .setLogBtnWidth(260)
                .setAppPrivacyOne("闪验用户协议", "https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")
                //授权页隐私栏-协议2名称
                .setAppPrivacyTwo("闪验隐私政策", "https://api.253.com/api_doc/yin-si-zheng-ce/ge-ren-xin-xi-bao-hu-sheng-ming.html")
                //协议字体颜色
                .setAppPrivacyColor(Color.parseColor("#ff6c5b84"), Color.parseColor("#A18ED0"))
                //隐私栏Y轴偏移量
                .setPrivacyOffsetBottomY(285)
                //隐私栏状态默认
                .setPrivacyState(false)
                .setPrivacyTextSize(12)
                //隐私栏x轴偏移量
                .setPrivacyOffsetX(30)
                //是否隐藏CheckBox
                .setCheckBoxHidden(false)
                .setSloganHidden(true)
                //闪验品牌标识文字颜色
                .setShanYanSloganTextColor(Color.parseColor("#ffffff"))

                .setShanYanSloganHidden(true)//隐藏衍生品牌标识
                //是否隐藏协议书名号
                .setPrivacySmhHidden(false)
                //设置CheckBox未选中时图片
                .setUncheckedImgPath(drawableUnCheck)
                //设置CheckBox选中时图片
                .setCheckedImgPath(drawableCheck)
                .addCustomPrivacyAlertView(privacyView)
                //自定义控件
                .addCustomView(one, false, false, null)
                .setLoadingView(phoner)

                .build();
    }

    /**
     * 获取自定义的UI，全屏
     */
    public static ShanYanUIConfig getCJSLandscapeUiConfig_huawei(Context mContext) {
        //自定义控件位置
        RelativeLayout phobackground = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.phobackground, null);
        // Same bottom-anchored placement as getCJSLandscapeUiConfig: dp2px(330) wide with a
        // dp2px(200) bottom margin, centred horizontally.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, AbScreenUtils.dp2px(mContext, 200));
        layoutParams.width = AbScreenUtils.dp2px(mContext, 330);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        phobackground.setLayoutParams(layoutParams);


        // Uses the _land layout of the privacy dialog; the click wiring below matches
        // getCJSConfig_huawei, so this layout must also define shanyan_demo_privace_cancel and
        // shanyan_demo_privacy_ensure, or findViewById returns null and setOnClickListener throws.
        RelativeLayout privacyView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.shanyan_demo_dialog_privacy_land, null);
        RelativeLayout.LayoutParams privacyViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        privacyView.setLayoutParams(privacyViewParams);

        // Cancel hides the dialog and leaves the checkbox untouched.
        privacyView.findViewById(R.id.shanyan_demo_privace_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyView.setVisibility(View.GONE);
            }
        });

        privacyView.findViewById(R.id.shanyan_demo_privacy_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the checkbox to true first, then hides the dialog, the same order as the
                // portrait form.
                OneKeyLoginManager.getInstance().setCheckBoxValue(true);
                privacyView.setVisibility(View.GONE);
            }
        });


        //竖屏授权页(返回，标题隐藏) -  全屏

        Drawable drawableBack = mContext.getResources().getDrawable(R.drawable.back);
        Drawable drawableCJS = mContext.getResources().getDrawable(R.drawable.shape_login_bg);
        // These are the shanyan_demo check images, not the check_image and uncheck_image drawables
        // used by getCJSLandscapeUiConfig.
        Drawable drawableUnCheck = mContext.getResources().getDrawable(R.drawable.shanyan_demo_uncheck_image);
        Drawable drawableCheck = mContext.getResources().getDrawable(R.drawable.shanyan_demo_check_image);
        Drawable bgImage = mContext.getResources().getDrawable(R.drawable.splash_bg);

        //自定义Loading框
        RelativeLayout loadingView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.loading_dialog_layout, null);
        // Full-size loading overlay, hidden until set visible, as in the other three methods.
        RelativeLayout.LayoutParams loadingViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(loadingViewParams);
        loadingView.setVisibility(View.GONE);

        // Same chain as getCJSLandscapeUiConfig except for three points: agreement names are the
        // app's label from PackageManager plus a fixed suffix (an app labelled X gets X用户协议 and
        // X隐私政策, with loadLabel's CharSequence turned into text by the concatenation), the
        // shanyan_demo check images are used, and the privacy dialog above is attached. Privacy
        // state stays true here, unlike the portrait _huawei form.
        return new ShanYanUIConfig.Builder()
                //设置授权动画, activity 进入的动画
                .setActivityTranslateAnim("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")
                //设置导航栏背景颜色
                .setNavColor(Color.parseColor("#ffffff"))
                //设置导航栏标题
                .setNavText("")
                //导航栏标题颜色
                .setNavTextColor(Color.parseColor("#080808"))
                .setNavReturnBtnWidth(35)
                .setNavReturnBtnHeight(35)
                //返回按钮图片 单图
                .setNavReturnImgPath(drawableBack)
                //设置背景图片
                .setAuthBGImgPath(bgImage)
                //昏暗幅度 0-1
                .setDialogDimAmount(0)
                //是否全屏
                .setFullScreen(true)
                //设置logo是否隐藏
                .setLogoHidden(true)
                //设置号码栏字体颜色
                .setNumberColor(Color.parseColor("#ffffff"))
                //设置号码栏Y轴偏移量
                .setNumFieldOffsetBottomY(200)
                //手机号码字体大小
                .setNumberSize(18)
                .setNumFieldHeight(50)
                //登录按钮文本
                .setLogBtnText("本机号码一键登录")
                //登录按钮字体颜色
                .setLogBtnTextColor(Color.parseColor("#ffffff"))
                //一键登录按钮图片
                .setLogBtnImgPath(drawableCJS)
                //登录按钮Y轴偏移量
                .setLogBtnOffsetBottomY(130)
                .setLogBtnTextSize(15)
                //登录按钮宽度
                .setLogBtnWidth(330)
                .setLogBtnHeight(45)//授权页隐私栏-协议1名称
                .setAppPrivacyOne(mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()) + "用户协议", "https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")
                //授权页隐私栏-协议2名称
                .setAppPrivacyTwo(mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()) + "隐私政策", "https://api.253.com/api_doc/yin-si-zheng-ce/ge-ren-xin-xi-bao-hu-sheng-ming.html")
                //授权页隐私栏-协议基础文字颜色，协议1，2，3，4颜色
                .setAppPrivacyColor(Color.parseColor("#ffffff"), Color.parseColor("#60C4FC"))
                //隐私栏Y轴偏移量
                .setPrivacyOffsetBottomY(20)
                //协议字体大小
                .setPrivacyTextSize(10)
                //设置CheckBox未选中时图片
                .setUncheckedImgPath(drawableUnCheck)
                //设置CheckBox选中时图片
                .setCheckedImgPath(drawableCheck)
                //设置CheckBox边距
                .setCheckBoxMargin(10, 5, 10, 5)
                //隐私栏状态默认
                .setPrivacyState(true)

                .addCustomPrivacyAlertView(privacyView)
                //隐藏slogan
                .setSloganHidden(true)
                //闪验品牌标识文字颜色
                .setShanYanSloganTextColor(Color.parseColor("#ffffff"))
                //设置loading加载框
                .setLoadingView(loadingView)
                //自定义控件
                .addCustomView(phobackground, false, false, null)
                .build();
    }
}
