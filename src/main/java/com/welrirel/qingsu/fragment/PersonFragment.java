/*
 * Drives the personal profile screen: it inflates a view binding, routes taps on its controls to
 * one click handler that opens other screens, and on each resume refreshes itself from stored user
 * data and several HttpUtils requests. Preferences read through SPUtils and the static fields of
 * Global are the shared state, and showContent reads them to choose between the logged-out,
 * missing-info and user-info panels. The followed-expert list and its adapter share one list
 * instance, so a request refills that list and then notifies the adapter. The binding must exist
 * before any refresh runs, which holds because Android calls onCreateView before onResume.
 */
package com.welrirel.qingsu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.EditInfoActivity;
import com.welrirel.qingsu.activity.LoginActivity;
import com.welrirel.qingsu.activity.MyAdvisoryOrderActivity;
import com.welrirel.qingsu.activity.MyFollowExpertListActivity;
import com.welrirel.qingsu.activity.MyStarCoinActivity;
import com.welrirel.qingsu.activity.MyTestReportActivity;
import com.welrirel.qingsu.activity.QuestionnaireActivity;
import com.welrirel.qingsu.activity.SettingActivity;
import com.welrirel.qingsu.adapter.MyFollowExpertListPersonFragmentAdapter;
import com.welrirel.qingsu.bean.ConstellationBean;
import com.welrirel.qingsu.bean.GetFollowExpertListBeanResp;
import com.welrirel.qingsu.databinding.FragmentPersonBinding;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.welrirel.qingsu.utils.SPUtils;
import com.welrirel.qingsu.vip.activity.NewRechargeStarCoinActivity;
import com.superera.SupereraAnalysisSDK;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的页面
 */
public class PersonFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * Per-month cutoff days read by getConstellationByBirthDay: index month-1 holds the first day
     * of that month that moves the result to the next entry of constellArr.
     */
    private static int[] dayArr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Thirteen names, so that index month-1 gives the result before a month's cutoff and index
     * month the result on or after it; the 13th entry lets December days past the cutoff land on
     * index 12.
     */
    public static String[] constellArr = new String[]{"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "魔羯座"};
    private String constellation;
    /**
     * Drawables parallel to the first 12 entries of constellArr; requestPersonInfo picks entry i
     * when the QFriend name equals constellArr[i].
     */
    private int[] qfriendArr = new int[]{R.drawable.xing10, R.drawable.xing11, R.drawable.xing12, R.drawable.xing01, R.drawable.xing02, R.drawable.xing03,
            R.drawable.xing04, R.drawable.xing05, R.drawable.xing06, R.drawable.xing07, R.drawable.xing08, R.drawable.xing09};
    /**
     * Last matched drawable; starts at 0 and keeps its previous value when no name matches.
     */
    private int qfriendResource;
    private FragmentPersonBinding dataBinding;


    private List<GetFollowExpertListBeanResp.DataBean> myFollowExpertList = new ArrayList<>();
    private MyFollowExpertListPersonFragmentAdapter followExpertListPersonFragmentAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPersonBinding fragmentBinding = dataBinding;
        // A new binding is inflated on every view creation; setClick and the list setup below
        // dereference it, so they must run after this line.
        dataBinding = FragmentPersonBinding.inflate(inflater);
        rootView = dataBinding.getRoot();

        setClick();
        initView();
        initFollowExpertListRecyclerView();

        return rootView;
    }

    private void initFollowExpertListRecyclerView() {

        // The adapter holds the same list instance that getFollowExpertList clears and refills, so
        // notifyDataSetChanged is enough to redraw it.
        followExpertListPersonFragmentAdapter = new MyFollowExpertListPersonFragmentAdapter(myFollowExpertList);


        dataBinding.followListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        dataBinding.followListRecyclerView.setAdapter(followExpertListPersonFragmentAdapter);

        // Starts in the content state; getFollowExpertList switches it to empty when there is
        // nothing to show.
        dataBinding.followListStatusView.showContent();

    }

    private void showContent() {
        Log.i("-----showContent----", String.valueOf(Global.SEX));

        boolean isLogin = SPUtils.getBoolean(getActivity(), Global.IS_LOGIN_KEY, false);
        String birthday = SPUtils.getString(getActivity(), Global.BIRTHDAY_KEY, null);
        // Nickname and avatar URL are reloaded from preferences into Global on every call, so
        // values saved elsewhere appear on the next resume.
        Global.USER_NAME = SPUtils.getString(getActivity(), Global.NICKNAME_KEY, null);
        Global.USER_AVATAR = SPUtils.getString(getActivity(), Global.AVATAR_KEY, null);
        if (!TextUtils.isEmpty(Global.USER_AVATAR)) {
            // Both memory and disk caching are turned off, so every call fetches the avatar again;
            // a failed load shows the female icon.
            Glide.with(this)
                    .load(Global.USER_AVATAR)
                    .error(R.drawable.icon_astro_women)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(dataBinding.ivAvatar);
        } else if (Global.SEX == 1) {
            // With no avatar URL, SEX equal to 1 picks the male icon and any other value falls
            // through to the female icon.
            dataBinding.ivAvatar.setImageResource(R.drawable.icon_astro_man);
        } else {
            dataBinding.ivAvatar.setImageResource(R.drawable.icon_astro_women);
        }

        // Exactly one of three panels is left visible: the login prompt, the fill-info prompt, or
        // the user info block.
        if (Global.isLogin(getActivity())) {
            dataBinding.llNoLogin.setVisibility(View.GONE);
            // A logged-in user missing either a birthday or a nickname gets the fill-info prompt
            // instead of the info block.
            if (TextUtils.isEmpty(birthday) || TextUtils.isEmpty(Global.USER_NAME)) {
                Logger.i("birthday.isEmpty()");
                dataBinding.rlUserInfo.setVisibility(View.GONE);
                dataBinding.llNoInfo.setVisibility(View.VISIBLE);
            } else {
                Logger.i("birthday!=isEmpty()");
                dataBinding.rlUserInfo.setVisibility(View.VISIBLE);
                dataBinding.llNoInfo.setVisibility(View.GONE);
                dataBinding.tvName.setText(Global.USER_NAME);
                dataBinding.tvConstellation.setText(Global.STAR_SIGN);

            }
        } else {
            // Logged out: only the login prompt shows, whatever birthday or nickname is stored.
            dataBinding.llNoLogin.setVisibility(View.VISIBLE);
            dataBinding.llNoInfo.setVisibility(View.GONE);
            dataBinding.rlUserInfo.setVisibility(View.GONE);
        }
    }

    private void requestPersonInfo() {
        // Month and day default to 0 when nothing is stored.
        Global.BIRTHDAY_MONTH = SPUtils.getInt(getActivity(), Global.BIRTHDAY_MONTH_KEY, 0);
        Global.BIRTHDAY_DAY = SPUtils.getInt(getActivity(), Global.BIRTHDAY_DAY_KEY, 0);
        constellation = SPUtils.getString(getActivity(), Global.STAR_SIGN_KEY, null);
        Log.i("Tarot-Android", "----------requestPersonInfo: -----获得的星座为-----" + constellation + "-----");
        // Asks for today's data for the stored sign; the callbacks below fill the header through
        // setBaseInfo.
        HttpUtils.getConstellationInfo(constellation, "today", new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ConstellationBean bean = (ConstellationBean) data;
                        // The bound of length - 1 scans only the first 12 names, matching the 12
                        // entries of qfriendArr.
                        for (int i = 0; i < constellArr.length - 1; i++) {
                            if (bean.getQFriend().equals(constellArr[i])) {
                                qfriendResource = qfriendArr[i];
                                break;
                            }
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Love, money and health arrive as strings; Integer.parseInt
                                // throws NumberFormatException if any is not a whole number.
                                setBaseInfo(Global.USER_NAME,
                                        bean.getAll(),
                                        constellation,
                                        qfriendResource,
                                        Integer.parseInt(bean.getLove()),
                                        Integer.parseInt(bean.getMoney()),
                                        Integer.parseInt(bean.getHealth())
                                );
                            }
                        });
                    }
                });
            }

            @Override
            public void onLoginExpired() {
                AbScreenUtils.showToast(getContext(), "登录过期，请重新登录");

            }

            @Override
            public void onFail() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the header still fills, using fixed scores and the first
                        // QFriend drawable.
                        setBaseInfo(Global.USER_NAME,
                                "90",
                                constellation,
                                R.drawable.xing01,
                                89,
                                90,
                                87);
                    }
                });
            }
        });

    }


    /**
     * Returns the entry of constellArr for a 1-based month and day. Example: month 3, day 25 reads
     * dayArr[2] = 21; 25 is not below 21, so constellArr[3] is returned. Month 12, day 25 reads
     * dayArr[11] = 22 and returns constellArr[12]. Month 0 or 13 indexes outside the arrays and
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String getConstellationByBirthDay(int month, int day) {
        if (day < dayArr[month - 1])
            return constellArr[month - 1];
        else
            return constellArr[month];
    }


    /**
     * Writes the seven values straight to their views; the three scores go to the progress bars
     * unchanged, so they must fit each bar's range.
     */
    private void setBaseInfo(String name, String all, String constellation, int qFriend, int love, int money, int health) {

        dataBinding.tvName.setText(name);
        dataBinding.tvFortune.setText(all);
        dataBinding.tvConstellation.setText(constellation);
        dataBinding.ivQFriend.setImageResource(qFriend);
        dataBinding.progressLove.setProgress(love);
        dataBinding.progressMoney.setProgress(money);
        dataBinding.progressHealth.setProgress(health);
    }


    /**
     * Registers this fragment as the one listener for every tappable control; onClick tells them
     * apart by view id.
     */
    private void setClick() {

        dataBinding.myAdvisoryOrder.setOnClickListener(this);
        dataBinding.tvSetting.setOnClickListener(this);
        dataBinding.btnFillInfo.setOnClickListener(this);
        dataBinding.btnLoginPerson.setOnClickListener(this);
        dataBinding.termsOfService.setOnClickListener(this);
        dataBinding.tvApplyTarotist.setOnClickListener(this);
        dataBinding.privacyAgreement.setOnClickListener(this);
        dataBinding.tvContactUs.setOnClickListener(this);
        dataBinding.tvTestIndent.setOnClickListener(this);
        dataBinding.myStarCoin.setOnClickListener(this);
        dataBinding.tvCheckAllFollowExpert.setOnClickListener(this);
        dataBinding.ivEditInfo.setOnClickListener(this);
        dataBinding.llStarCoin.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        // Returns early when Global.isFastClick(1000L) returns true, so a quick repeat tap opens
        // no second screen.
        if (Global.isFastClick(1000L)) {
            return;
        }

        switch (v.getId()) {
            // Editing info needs a logged-in user; otherwise the login dialog from Global is
            // shown.
            case R.id.iv_edit_info:
                if (Global.isLogin(getActivity())) {
                    EditInfoActivity.Companion.launch(getActivity());
                } else {
                    Global.goToLoginDialog(getActivity());
                }
                break;
            case R.id.my_star_coin:
                MyStarCoinActivity.launch(getActivity());
                break;
            case R.id.tv_applyTarotist:
                QuestionnaireActivity.start(getActivity(), "http://YOUR_FORM_ACCOUNT.mikecrm.com/YOUR_FORM_ID");
                break;
            case R.id.my_advisory_order:
                MyAdvisoryOrderActivity.launch(getActivity());
                break;
            case R.id.tv_setting:
                SettingActivity.launch(getActivity());
                break;
            case R.id.tv_testIndent:

                // The test report list needs login; without it LoginActivity is opened directly
                // rather than through the dialog.
                if (Global.isLogin(getActivity())) {
                    MyTestReportActivity.Companion.launch(getActivity());
                } else {
                    LoginActivity.launch(getActivity(), false, false, true);
                }
                break;
            case R.id.btn_fill_info://填写信息
                EditInfoActivity.Companion.launch(getActivity());
                break;
            case R.id.btn_login_person: //组合登录
                LoginActivity.launch(getActivity(), false, false, true);
                break;
            case R.id.terms_of_service: //服务条款
                QuestionnaireActivity.start(getActivity(), "http://res.example/tmpl/terms.html");
                break;
            case R.id.privacy_agreement: //隐私协议
                QuestionnaireActivity.start(getActivity(), "http://res.example/tmpl/policy.html");
                break;
            case R.id.tv_ContactUs: //联系我们
                QuestionnaireActivity.start(getActivity(),
                        "https://yzf.qq.com/xv/web/static/chat/index.html?sign=YOUR_CHAT_SIGN");
                break;
            case R.id.tv_check_all_FollowExpert:
                MyFollowExpertListActivity.Companion.launch(getActivity());
                break;
            case R.id.ll_star_coin:
                NewRechargeStarCoinActivity.Companion.launch(getActivity(), false);
                break;
        }
    }


    /**
     * 查询用户信息
     */
    private void queryUserInfo() {
        // Checks the stored user against the server; only expiry has an effect, clearing stored
        // user data and showing a toast.
        HttpUtils.queryUser(getActivity(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onLoginExpired() {
                Global.clearUserData(getContext());
                AbScreenUtils.showToast(getContext(), "登录信息过期，请重新登录");

            }

            @Override
            public void onFail() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * Same check as queryUserInfo but bound to the given activity; on expiry it also redraws the
     * panels.
     */
    public void queryUserReq(Activity activity) {
        HttpUtils.queryUser(activity, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onLoginExpired() {
                // Clearing runs before showContent so the redraw sees the logged-out state and
                // switches to the login prompt.
                activity.runOnUiThread(() -> {
                    Global.clearUserData(activity);
                    showContent();
                });
            }

            @Override
            public void onFail() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Records a screen-arrival analytics event on every resume.
        SupereraAnalysisSDK.logCustomEvent("lm-wd-yemiandaoda", null);
        Log.i("Superera_Log", "lm-wd-yemiandaoda");

        // The user check is asynchronous, so showContent first renders from what is stored now; an
        // expiry later re-runs showContent.
        queryUserReq(getActivity());
        showContent();

        // The star-coin row is shown only to logged-in users.
        dataBinding.llStarCoin.setVisibility(Global.isLogin(getActivity()) ? View.VISIBLE : View.GONE);

        getFollowExpertList();
        queryWalletBalance();


    }

    /**
     * Guard for getFollowExpertList: 1 while a request is in flight, 0 otherwise; every callback
     * resets it to 0.
     */
    private int STATE_GET_FOLLOW_EXPERT_LIST = 0;

    private void getFollowExpertList() {
        if (Global.isLogin(getActivity())) {
            // Repeated resumes while a request is pending send no second request.
            if (STATE_GET_FOLLOW_EXPERT_LIST == 0) {
                STATE_GET_FOLLOW_EXPERT_LIST = 1;
                HttpUtils.getFollowExpertList(getActivity(), new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        GetFollowExpertListBeanResp resp = (GetFollowExpertListBeanResp) data;
                        if (resp.getData().isEmpty()) {
                            dataBinding.followListStatusView.showEmpty();
                        } else {
                            myFollowExpertList.clear();
                            List<GetFollowExpertListBeanResp.DataBean> mList = new ArrayList<>();
                            // At most the first four experts are kept: a response of 6 shows 4, a
                            // response of 2 shows 2.
                            if (resp.getData().size() >= 4) {
                                for (int i = 0; i < 4; i++) {
                                    mList.add(resp.getData().get(i));
                                }
                            } else {
                                for (int i = 0; i < resp.getData().size(); i++) {
                                    mList.add(resp.getData().get(i));
                                }
                            }
                            myFollowExpertList.addAll(mList);
                            followExpertListPersonFragmentAdapter.notifyDataSetChanged();
                            dataBinding.followListStatusView.showContent();
                        }
                        // Reset after the list is handled, so the next resume can request again.
                        STATE_GET_FOLLOW_EXPERT_LIST = 0;
                    }

                    @Override
                    public void onLoginExpired() {
                        // Expiry clears stored user data and shows the empty state.
                        Global.clearUserData(getActivity());
                        Toast.makeText(getActivity(), "登录过期，请重新登录！", Toast.LENGTH_SHORT).show();
                        dataBinding.followListStatusView.showEmpty();
                        STATE_GET_FOLLOW_EXPERT_LIST = 0;
                    }

                    @Override
                    public void onFail() {
                        Toast.makeText(getActivity(), "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                        dataBinding.followListStatusView.showEmpty();
                        STATE_GET_FOLLOW_EXPERT_LIST = 0;
                    }
                });
            }

        } else {
            dataBinding.followListStatusView.showEmpty();
        }
    }

    //获取钱包余额
    private void queryWalletBalance() {
        // Fetches the balance and writes it, formatted, into tvBalance.
        HttpUtils.queryWalletBalance(new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                Activity activity = getActivity();
                // A callback arriving after the fragment has left its activity skips the update.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Log.i("---queryWalletBalance--", String.valueOf(data));
                                                    // The cast needs data to be a boxed Long; any other
                                                    // type throws ClassCastException.
                                                    long balance = (long) data;
                                                    DecimalFormat df = new DecimalFormat("0.00");
                                                    // The stored value is divided by 100 and printed
                                                    // with two decimals: 12345 becomes 123.45 and 5
                                                    // becomes 0.05.
                                                    double balance_new = balance / 100.00;
                                                    dataBinding.tvBalance.setText(df.format(balance_new));
                                                }
                                            }
                );
            }

            @Override
            public void onLoginExpired() {
                // Expiry shows a toast and clears stored user data on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AbScreenUtils.showToast(getActivity(), "登录过期，请重新登录");
                        Global.clearUserData(getActivity());
                    }
                });

            }

            @Override
            public void onFail() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }


    private void initView() {
    }


}
