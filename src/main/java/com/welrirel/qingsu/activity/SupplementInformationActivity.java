/*
 * Lets the user fill in a nickname, gender and birthday and sends them to the server. Listeners
 * keep the values in fields as the user edits, and these fields, not the views, are read at submit
 * time. Tapping submit first sends the nickname to a server word check; only a passing result
 * leads to updateUserInfo, which derives a star sign from the picked month and day, posts all four
 * values and stores month and day in preferences. The IS_FIRST intent extra, kept in the static
 * isFirst, decides whether skipping or a successful submit opens MainActivity or just closes this
 * screen.
 */
package com.welrirel.qingsu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.orhanobut.logger.Logger;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.base.BaseActivity;
import com.welrirel.qingsu.bean.CheckWordBean;
import com.welrirel.qingsu.bean.UpdateUserBean;
import com.welrirel.qingsu.bean.UpdateUserReq;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.welrirel.qingsu.databinding.ActivitySupplementInformationBinding;
import com.welrirel.qingsu.fragment.PersonFragment;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.welrirel.qingsu.utils.SPUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplementInformationActivity extends BaseActivity {
    /**
     * Intent extra key that launch writes and initView reads.
     */
    public static String IS_FIRST = "isFirst";
    private static final String TAG = "SupplementInformation";
    /**
     * Set to each newly created instance in initView; the skip button finishes the activity held
     * here.
     */
    private static SupplementInformationActivity instance;
    private String nickname;
    private String birthday;
    /**
     * 1 for male and 0 for female, as set by the gender buttons; it starts as male.
     */
    private int gender = 1;
    /**
     * Static, so it holds the value from the intent of the most recently created instance; it is
     * false when the extra is missing.
     */
    public static boolean isFirst;
    private UpdateUserReq updateUserReq;
    /**
     * Month from 1 to 12 and day of month of the picked birthday, filled in by getTimeToSet and
     * used for the star sign and the stored preferences.
     */
    private int birthday_month;
    private int birthday_day;
    public ActivitySupplementInformationBinding supplementInformationBinding;

    @Override
    protected void initView(Bundle savedInstanceState) {
        supplementInformationBinding = DataBindingUtil.setContentView(this, R.layout.activity_supplement_information);
        instance = this;
         isFirst = getIntent().getBooleanExtra(IS_FIRST, false);

        //点击事件的设置
        setClickListener();

        inputNickName();

        //生日日期设置
        setDate();
    }

    @Override
    protected void initData() {

    }

    /**
     * Installs the character filter on the nickname field and keeps the nickname field in step
     * with its text.
     */
    private void inputNickName() {
        supplementInformationBinding.etNickName.setFilters(new InputFilter[]{inputFilter});
        supplementInformationBinding.etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // nickname is updated on every edit, so it stays null until the user types and can
                // become an empty string after the field is cleared; updateUserInfo refuses both.
                nickname = s.toString();
                Log.i(TAG, "输入昵称后：" + nickname);

            }
        });
    }

    /**
     * Builds a filter that strips every inserted character outside a fixed set of ASCII letters
     * and digits, whitespace, and the listed punctuation and symbols. Inserting a letter followed
     * by an emoji keeps only the letter; when nothing is left, the insertion is cancelled.
     */
    public static InputFilter getEditTextFilterEmoji() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence sourceText = source.subSequence(start, end);
                CharSequence filterText = replaceEmoji(sourceText);
                // 注意此处, 返回的类型, 若果想让输入的表情起作用, 这 去掉表情之后的文字 的长度不应该为0,
                int filterTextLength = filterText.toString().length();
                // Every inserted character was removed, so nothing is inserted.
                if (filterTextLength == 0) {
                    return "";
                }
                // When some characters were removed, the remaining text of the inserted range replaces
                // the insertion, keeping any spans it carried. Returning null keeps the source as
                // typed.
                if (!sourceText.toString().equals(filterText.toString())) {
                    char[] v = new char[filterTextLength];
                    TextUtils.getChars(filterText, 0, filterTextLength, v, 0);
                    String s = new String(v);
                    if (filterText instanceof Spanned) {
                        SpannableString spannableString = new SpannableString(s);
                        TextUtils.copySpansFrom((Spanned) filterText, 0, filterTextLength, null,
                                spannableString, 0);
                        return spannableString;
                    } else {
                        return s;
                    }
                } else {
                    return null;
                }
            }

            private String replaceEmoji(CharSequence source) {
                // Matches any single character outside the listed set, so replaceAll removes each
                // one; the pattern is compiled again on every call.
                String regex = "[^a-zA-Z0-9@#\\$%\\&\\-\\+\\(\\)\\*;:!\\?\\~`£\\{\\}\\[\\]=\\.,_/\\\\\\s'\\\"<>\\^\\|÷×]";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(source.toString());
                return m.replaceAll("");
            }
        };
    }

    /**
     * 在代码中禁用 EditText 的软件输入法
     *
     * @param editText
     */
    public void disableShowSoftInput(EditText editText) {
        // On API 10 and below the field is given no input type, which keeps the soft keyboard
        // away. On later versions the two method names are each tried through reflection, and an
        // exception from one is ignored so the other can still apply.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method method = EditText.class.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }
            try {
                Method method = EditText.class.getMethod(
                        "setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 设置点击事件
     */
    private void setClickListener() {
        supplementInformationBinding.tvSkip.setOnClickListener(this);
        supplementInformationBinding.btnSubmit.setOnClickListener(this);
        supplementInformationBinding.selectMale.setOnClickListener(this);
        supplementInformationBinding.selectFemale.setOnClickListener(this);

        // The birthday field cannot take focus, so it cannot be typed into.
        supplementInformationBinding.etBirthday.setFocusable(false);
    }

    /**
     * 生日
     */
    private void setDate() {
        // The picker opens on the current date and only allows dates from the start date set below
        // up to the current moment.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate
                .get(Calendar.DATE), selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE));
        supplementInformationBinding.tvBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerBuilder(SupplementInformationActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        supplementInformationBinding.tvBirthday.setText(getTime(date));
                        // The shown text and the sent value use different formats: a pick of year
                        // 1990, month 3, day 5, hour 14 and minute 0 shows 1990年03月05日14时00分 but
                        // stores 1990-03-05-14:00.
                        birthday = getTimeToSet(date);
                    }

                })
                        .setType(new boolean[]{true, true, true, true, false, false})
                        .setLabel("年", "月", "日", "时", "", "")
                        .setDecorView((RelativeLayout) findViewById(R.id.rl_root_view))
                        .setContentTextSize(18)
                        .setTextColorCenter(getResources().getColor(R.color.date_select))
                        .setLineSpacingMultiplier(1.8f)
                        .isAlphaGradient(true)
                        .setDividerColor(getResources().getColor(R.color.transparent))
                        .setBgColor(getResources().getColor(R.color.date_bg))
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .build()
                        .show();
            }
        });
    }

    private String getTime(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        Logger.i(String.valueOf(date.getTime()));
        return dateFormat.format(date);
    }

    private String getTimeToSet(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, so March, held as 2, is stored as 3.
        birthday_month = (calendar.get(Calendar.MONTH)) + 1;
        birthday_day = calendar.get(Calendar.DAY_OF_MONTH);
        Logger.i(String.valueOf(date.getTime()));
        return sdf.format(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                //跳过
                Logger.i("跳过" + isFirst);
                // On first login, skipping goes to MainActivity; otherwise this screen just
                // closes.
                if (isFirst) {
                    MainActivity.launch(this);
                    Logger.i("enterMainActivity");
                } else {
                    instance.finish();
                }
                break;
            case R.id.btn_submit:
                Logger.i("提交");
                // Submission goes through the server word check first, and updateUserInfo runs
                // only when it passes.
                checkWord(nickname);
                break;
            case R.id.select_male:
                //设置选中男
                supplementInformationBinding.llMale.setBackgroundResource(R.drawable.shape_gender_select);
                supplementInformationBinding.llFemale.setBackgroundResource(R.drawable.shape_gender_unselect);
                supplementInformationBinding.maleSelect.setVisibility(View.VISIBLE);
                supplementInformationBinding.femaleSelect.setVisibility(View.INVISIBLE);
                gender = 1;
                break;
            case R.id.select_female:
                //设置选中女
                supplementInformationBinding.llMale.setBackgroundResource(R.drawable.shape_gender_unselect);
                supplementInformationBinding.llFemale.setBackgroundResource(R.drawable.shape_gender_female_select);
                supplementInformationBinding.maleSelect.setVisibility(View.INVISIBLE);
                supplementInformationBinding.femaleSelect.setVisibility(View.VISIBLE);
                gender = 0;
                break;
            default:
                break;
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        JSONObject jsonObject = new JSONObject();
        // gender is only ever 0 or 1, so in practice this requires a typed nickname and a picked
        // birthday.
        if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(String.valueOf(gender)) && !TextUtils.isEmpty(birthday)) {
            //调用获取星座方法
            String constellation = PersonFragment.getConstellationByBirthDay(birthday_month, birthday_day);
            Logger.i("出生年月" + birthday_month + "\n" + birthday_day + "\n" + constellation);

            // A JSONException here is only printed, and the request still goes out with whatever
            // keys were added.
            try {
                jsonObject.put("nickname", nickname);
                jsonObject.put("sex", gender);
                jsonObject.put("birthday", birthday);
                jsonObject.put("star_sign", constellation);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpUtils.updateUser(SupplementInformationActivity.this, jsonObject, new HttpUtils.HttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UpdateUserBean.DataBean dataBean = (UpdateUserBean.DataBean) data;
                            // Month and day are saved locally only after the server accepts the
                            // update.
                            SPUtils.putInt(SupplementInformationActivity.this, Global.BIRTHDAY_MONTH_KEY, birthday_month);
                            SPUtils.putInt(SupplementInformationActivity.this, Global.BIRTHDAY_DAY_KEY, birthday_day);

                            Logger.i(dataBean.getNickname());
                            // A first-time user is taken to MainActivity with a success toast;
                            // otherwise the screen closes.
                            if (isFirst) {
                                MainActivity.launch(SupplementInformationActivity.this);
                                AbScreenUtils.showToast(SupplementInformationActivity.this, "提交资料成功");
                            } else {
                                finish();
                            }
                        }
                    });
                }

                @Override
                public void onLoginExpired() {
                    AbScreenUtils.showToast(getApplicationContext(), "登录过期，请重新登录");
                }

                @Override
                public void onFail() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AbScreenUtils.showToast(SupplementInformationActivity.this, "提交资料失败");
                        }
                    });
                }
            });
        } else {
            AbScreenUtils.showToast(this, "请填写全部资料后提交");
        }
    }

    /**
     * Unlike getEditTextFilterEmoji, this rejects the whole inserted text if any character is not
     * an ASCII letter, digit, underscore or in the range U+4E00 to U+9FA5. Typing a is kept as
     * typed, while pasting ab! inserts nothing and shows a toast.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern p = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher m = p.matcher(source);
            // No disallowed character was found, so null keeps the insertion as typed.
            if (!m.find()) {
                return null;
            }
            AbScreenUtils.showToast(SupplementInformationActivity.this, "只能输入汉字,英文，数字");
            return "";
        }

    };

    /**
     * Asks the server whether the nickname passes its word check. A check_status of 1 continues to
     * updateUserInfo, 0 shows a sensitive-word toast, and any other value does nothing.
     */
    private void checkWord(String nickname) {
        HttpUtils.checkWord(nickname, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CheckWordBean.DataBean dataBean = (CheckWordBean.DataBean) data;
                        if (1 == dataBean.getCheck_status()) {
                            updateUserInfo();
                        } else if (dataBean.getCheck_status() == 0) {
                            AbScreenUtils.showToast(SupplementInformationActivity.this, "输入的昵称包含敏感词，请重新输入");
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AbScreenUtils.showToast(SupplementInformationActivity.this, "输入的昵称包含敏感词，请重新输入");
                    }
                });
            }

            @Override
            public void onLoginExpired() {

            }
        });
    }

    /**
     * isFirstLogin is passed as the IS_FIRST extra, which decides where skip and a successful
     * submit lead.
     */
    public static void launch(Activity activity, boolean isFirstLogin) {
        Intent intent = new Intent(activity, SupplementInformationActivity.class);
        intent.putExtra(IS_FIRST, isFirstLogin);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_supplement_information;
    }
}
