// Stand-in for Chuanglan Shanyan's com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig: the look of the
// one-key login page, set through its Builder. The stand-in shows no page, so it only holds the values.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {
    private String activityEnterAnim;
    private String activityExitAnim;
    private int statusBarColor;
    private boolean statusBarHidden;
    private int navColor;
    private String navText;
    private int navTextColor;
    private boolean lightColor;
    private int navReturnBtnOffsetX;
    private int navReturnBtnOffsetY;
    private int navReturnBtnWidth;
    private int navReturnBtnHeight;
    private Drawable navReturnImg;
    private Drawable authBGImg;
    private boolean logoHidden;
    private float dialogDimAmount;
    private boolean fullScreen;
    private int numberColor;
    private int numberSize;
    private int numFieldOffsetY;
    private int numFieldOffsetBottomY;
    private int numFieldHeight;
    private String logBtnText;
    private int logBtnTextColor;
    private Drawable logBtnImg;
    private boolean logBtnTextBold;
    private int logBtnTextSize;
    private int logBtnHeight;
    private int logBtnWidth;
    private int logBtnOffsetBottomY;
    private String privacyOneName;
    private String privacyOneUrl;
    private String privacyTwoName;
    private String privacyTwoUrl;
    private int privacyBaseColor;
    private int privacyColor;
    private String privacyText1;
    private String privacyText2;
    private String privacyText3;
    private String privacyText4;
    private String privacyText5;
    private int privacyOffsetBottomY;
    private int privacyOffsetX;
    private boolean privacyState;
    private int privacyTextSize;
    private boolean privacySmhHidden;
    private boolean checkBoxHidden;
    private int checkBoxMarginLeft;
    private int checkBoxMarginTop;
    private int checkBoxMarginRight;
    private int checkBoxMarginBottom;
    private Drawable checkedImg;
    private Drawable uncheckedImg;
    private boolean sloganHidden;
    private int shanYanSloganTextColor;
    private boolean shanYanSloganHidden;
    private View loadingView;
    private View customPrivacyAlertView;

    /** One view added with Builder.addCustomView. */
    public static final class CustomView {
        public final View view;
        public final boolean finishAuthPage;
        public final boolean inNavigationBar;
        public final ShanYanCustomInterface listener;

        CustomView(View view, boolean finishAuthPage, boolean inNavigationBar, ShanYanCustomInterface listener) {
            this.view = view;
            this.finishAuthPage = finishAuthPage;
            this.inNavigationBar = inNavigationBar;
            this.listener = listener;
        }
    }

    private final List<CustomView> customViews = new ArrayList<>();

    private ShanYanUIConfig() {
    }


    public String getPrivacyText1() {
        return privacyText1;
    }

    public String getPrivacyText2() {
        return privacyText2;
    }

    public String getPrivacyText3() {
        return privacyText3;
    }

    public String getPrivacyText4() {
        return privacyText4;
    }

    public String getPrivacyText5() {
        return privacyText5;
    }

    public static class Builder {

        private final ShanYanUIConfig config = new ShanYanUIConfig();

        public Builder setActivityTranslateAnim(String activityEnterAnim, String activityExitAnim) {
            config.activityEnterAnim = activityEnterAnim;
            config.activityExitAnim = activityExitAnim;
            return this;
        }

        public Builder setStatusBarColor(int statusBarColor) {
            config.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setStatusBarHidden(boolean statusBarHidden) {
            config.statusBarHidden = statusBarHidden;
            return this;
        }

        public Builder setNavColor(int navColor) {
            config.navColor = navColor;
            return this;
        }

        public Builder setNavText(String navText) {
            config.navText = navText;
            return this;
        }

        public Builder setNavTextColor(int navTextColor) {
            config.navTextColor = navTextColor;
            return this;
        }

        public Builder setLightColor(boolean lightColor) {
            config.lightColor = lightColor;
            return this;
        }

        public Builder setNavReturnBtnOffsetX(int navReturnBtnOffsetX) {
            config.navReturnBtnOffsetX = navReturnBtnOffsetX;
            return this;
        }

        public Builder setNavReturnBtnOffsetY(int navReturnBtnOffsetY) {
            config.navReturnBtnOffsetY = navReturnBtnOffsetY;
            return this;
        }

        public Builder setNavReturnBtnWidth(int navReturnBtnWidth) {
            config.navReturnBtnWidth = navReturnBtnWidth;
            return this;
        }

        public Builder setNavReturnBtnHeight(int navReturnBtnHeight) {
            config.navReturnBtnHeight = navReturnBtnHeight;
            return this;
        }

        public Builder setNavReturnImgPath(Drawable navReturnImg) {
            config.navReturnImg = navReturnImg;
            return this;
        }

        public Builder setAuthBGImgPath(Drawable authBGImg) {
            config.authBGImg = authBGImg;
            return this;
        }

        public Builder setLogoHidden(boolean logoHidden) {
            config.logoHidden = logoHidden;
            return this;
        }

        public Builder setDialogDimAmount(float dialogDimAmount) {
            config.dialogDimAmount = dialogDimAmount;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            config.fullScreen = fullScreen;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            config.numberColor = numberColor;
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            config.numberSize = numberSize;
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            config.numFieldOffsetY = numFieldOffsetY;
            return this;
        }

        public Builder setNumFieldOffsetBottomY(int numFieldOffsetBottomY) {
            config.numFieldOffsetBottomY = numFieldOffsetBottomY;
            return this;
        }

        public Builder setNumFieldHeight(int numFieldHeight) {
            config.numFieldHeight = numFieldHeight;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            config.logBtnText = logBtnText;
            return this;
        }

        public Builder setLogBtnTextColor(int logBtnTextColor) {
            config.logBtnTextColor = logBtnTextColor;
            return this;
        }

        public Builder setLogBtnImgPath(Drawable logBtnImg) {
            config.logBtnImg = logBtnImg;
            return this;
        }

        public Builder setLogBtnTextBold(boolean logBtnTextBold) {
            config.logBtnTextBold = logBtnTextBold;
            return this;
        }

        public Builder setLogBtnTextSize(int logBtnTextSize) {
            config.logBtnTextSize = logBtnTextSize;
            return this;
        }

        public Builder setLogBtnHeight(int logBtnHeight) {
            config.logBtnHeight = logBtnHeight;
            return this;
        }

        public Builder setLogBtnWidth(int logBtnWidth) {
            config.logBtnWidth = logBtnWidth;
            return this;
        }

        public Builder setLogBtnOffsetBottomY(int logBtnOffsetBottomY) {
            config.logBtnOffsetBottomY = logBtnOffsetBottomY;
            return this;
        }

        public Builder setAppPrivacyOne(String privacyOneName, String privacyOneUrl) {
            config.privacyOneName = privacyOneName;
            config.privacyOneUrl = privacyOneUrl;
            return this;
        }

        public Builder setAppPrivacyTwo(String privacyTwoName, String privacyTwoUrl) {
            config.privacyTwoName = privacyTwoName;
            config.privacyTwoUrl = privacyTwoUrl;
            return this;
        }

        public Builder setAppPrivacyColor(int privacyBaseColor, int privacyColor) {
            config.privacyBaseColor = privacyBaseColor;
            config.privacyColor = privacyColor;
            return this;
        }

        public Builder setPrivacyText(String privacyText1, String privacyText2, String privacyText3, String privacyText4, String privacyText5) {
            config.privacyText1 = privacyText1;
            config.privacyText2 = privacyText2;
            config.privacyText3 = privacyText3;
            config.privacyText4 = privacyText4;
            config.privacyText5 = privacyText5;
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int privacyOffsetBottomY) {
            config.privacyOffsetBottomY = privacyOffsetBottomY;
            return this;
        }

        public Builder setPrivacyOffsetX(int privacyOffsetX) {
            config.privacyOffsetX = privacyOffsetX;
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            config.privacyState = privacyState;
            return this;
        }

        public Builder setPrivacyTextSize(int privacyTextSize) {
            config.privacyTextSize = privacyTextSize;
            return this;
        }

        public Builder setPrivacySmhHidden(boolean privacySmhHidden) {
            config.privacySmhHidden = privacySmhHidden;
            return this;
        }

        public Builder setCheckBoxHidden(boolean checkBoxHidden) {
            config.checkBoxHidden = checkBoxHidden;
            return this;
        }

        public Builder setCheckBoxMargin(int checkBoxMarginLeft, int checkBoxMarginTop, int checkBoxMarginRight, int checkBoxMarginBottom) {
            config.checkBoxMarginLeft = checkBoxMarginLeft;
            config.checkBoxMarginTop = checkBoxMarginTop;
            config.checkBoxMarginRight = checkBoxMarginRight;
            config.checkBoxMarginBottom = checkBoxMarginBottom;
            return this;
        }

        public Builder setCheckedImgPath(Drawable checkedImg) {
            config.checkedImg = checkedImg;
            return this;
        }

        public Builder setUncheckedImgPath(Drawable uncheckedImg) {
            config.uncheckedImg = uncheckedImg;
            return this;
        }

        public Builder setSloganHidden(boolean sloganHidden) {
            config.sloganHidden = sloganHidden;
            return this;
        }

        public Builder setShanYanSloganTextColor(int shanYanSloganTextColor) {
            config.shanYanSloganTextColor = shanYanSloganTextColor;
            return this;
        }

        public Builder setShanYanSloganHidden(boolean shanYanSloganHidden) {
            config.shanYanSloganHidden = shanYanSloganHidden;
            return this;
        }

        public Builder setLoadingView(View loadingView) {
            config.loadingView = loadingView;
            return this;
        }

        public Builder addCustomPrivacyAlertView(View customPrivacyAlertView) {
            config.customPrivacyAlertView = customPrivacyAlertView;
            return this;
        }

        public Builder addCustomView(View view, boolean finishAuthPage, boolean inNavigationBar,
                                     ShanYanCustomInterface listener) {
            config.customViews.add(new CustomView(view, finishAuthPage, inNavigationBar, listener));
            return this;
        }

        public ShanYanUIConfig build() {
            return config;
        }
    }
}
