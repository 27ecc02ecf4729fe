/*
 * Lets the user edit nickname, gender and birthday, starting from values cached in SPUtils and
 * sending all of them to the server in one update. initView wires the click handlers, fills the
 * views from the cache, then installs the nickname filter and watcher. After that, the fields
 * nickName, gender, birthday and birthday_month/day are shared state: the watcher, the gender
 * popup and the date picker write them, and updateUserInfo reads them. Picking a date fills both
 * the server-format birthday and the month/day used to derive the star sign. A successful update
 * caches the star sign and month/day, then closes this screen and SettingActivity.instance.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.UpdateUserBean
import com.welrirel.qingsu.customview.SelectGenderPopupWin
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.fragment.PersonFragment
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_edit_person_info.*

import org.json.JSONException
import org.json.JSONObject

class EditPersonInfoActivity : BaseActivity() {
    val TAG = "EditPersonInfoActivity"
    /**
     * Birthday in the yyyy-MM-dd-HH:mm form produced by getTimeToSet, or as read from the cache;
     * sent as the birthday field.
     */
    private var birthday: String? = null //传入服务器的生日
    /**
     * Month is 1-based (January is 1); 0 here or in birthday_day means no usable date, so
     * updateUserInfo falls back to the cached star sign.
     */
    var birthday_month: Int = 0 //出生月
    var birthday_day: Int = 0 //出生日
    private var nickName: String? = null //昵称
    /**
     * 1 is shown as 男 and 0 as 女, and the same number is sent as sex.
     */
    private var gender: Int? = null//性别

    /**
     * Order matters: the cached nickname is put into the field before inputNickName installs the
     * filter and watcher, so it is not run through the filter when loaded.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setOnClickView()
        setDataUI()
        inputNickName()
    }

    override fun getContentView(): Int = R.layout.activity_edit_person_info

    override fun initData() {
    }

    fun setDataUI() {
        // All values come from the local cache; a missing gender reads as 0, so a user with no
        // stored sex sees 女.
        birthday = SPUtils.getString(this, Global.BIRTHDAY_KEY, null)
        birthday_month = SPUtils.getInt(this, Global.BIRTHDAY_MONTH_KEY, 0)
        birthday_day = SPUtils.getInt(this, Global.BIRTHDAY_DAY_KEY, 0)
        nickName = SPUtils.getString(this, Global.NICKNAME_KEY, null)
        gender = SPUtils.getInt(this, Global.SEX_KEY, 0)

        et_nick_name.setText(nickName)
        et_nick_name.requestFocus()
        // Puts the cursor after the last character; a null nickname gives position 0.
        et_nick_name.setSelection(nickName?.length ?: 0)

        tv_birthday.text = Global.dateConversionShow(birthday)

        // Any value other than 0 or 1 leaves the label blank.
        when (gender) {
            1 -> {
                tv_female.text = "男"
            }
            0 -> {
                tv_female.text = "女"
            }
            else -> {
                tv_female.text = ""
            }
        }
    }

    fun setOnClickView() {
        et_nick_name.setOnClickListener(this)
        iv_delete_nickname.setOnClickListener(this)
        tv_female.setOnClickListener(this)
        tv_birthday.setOnClickListener(this)
        TitleBar.back(this)
        // The title bar's right text is the submit action.
        title_bar.rightTx.setOnClickListener {
            updateUserInfo()
        }
    }

    override fun onClick(v: View?) {
        // Clicks are handled only when Global.isFastClick(500) returns false.
        if (!Global.isFastClick(500)) {
            when (v?.id) {
                R.id.et_nick_name -> { //点击昵称
                    Log.i(TAG, "点击昵称")

                }
                R.id.iv_delete_nickname -> { //删除昵称
                    Log.i(TAG, "删除昵称")
                    // 清除输入框的文字
                    nickName = ""
                    et_nick_name.setText(nickName)
                }
                R.id.tv_female -> { //设置性别
                    Log.i(TAG, "设置性别")
                    // The callback is registered on SelectGenderPopupWin after showing it; only
                    // onSelect changes gender, and cancel keeps the current value.
                    SelectGenderPopupWin.showPop(this, content_container, gender)
                    SelectGenderPopupWin.setOnClickMethodListener(object : SelectGenderPopupWin.OnClickCallBack {
                        override fun onSelect(selectGender: Int?) {
                            Log.i(TAG, "gender：$selectGender")
                            gender = selectGender
                            when (selectGender) {
                                0 -> tv_female.text = "女"
                                1 -> tv_female.text = "男"
                                else -> {
                                    tv_female.text = "男"
                                    gender = 1
                                }
                            }

                        }

                        override fun onCancel() {

                        }
                    })
                }
                R.id.tv_birthday -> { //设置生日
                    Log.i(TAG, "设置生日")
                    setBirthday()
                }
            }
        }

    }

    /**
     * 提交更改用户信息
     */
    private fun updateUserInfo() { //提交更改用户信息
        // Submission needs a non-empty nickname and birthday; otherwise only the toast in the else
        // branch is shown.
        if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(gender.toString()) && !TextUtils.isEmpty(birthday)) { //有内容

            // Month and day come from the cache or from the last date picked, e.g. month 3, day 5
            // are passed to PersonFragment.getConstellationByBirthDay, while 0 in either uses the
            // previously cached star sign, which may be null.
            val constellation = if (birthday_month != 0 && birthday_day != 0) { //如果选择了正确出生日期
                PersonFragment.getConstellationByBirthDay(birthday_month, birthday_day)
            } else {
                SPUtils.getString(this, Global.STAR_SIGN_KEY, null)
            }
            Logger.i("出生年月" + birthday_month + "\n" + birthday_month + "\n" + constellation)

            // All four fields go in one object; with org.json, putting a null value removes that
            // key instead of storing it.
            var jsonObject = JSONObject()

            try {
                jsonObject.put("nickname", nickName)
                jsonObject.put("sex", gender)
                jsonObject.put("birthday", birthday)
                jsonObject.put("star_sign", constellation)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Each callback switches to the main thread with runOnUiThread before touching toasts,
            // the cache or the activity lifecycle.
            HttpUtils.updateUser(this@EditPersonInfoActivity, jsonObject, object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any) {
                    runOnUiThread {
                        val dataBean = data as UpdateUserBean.DataBean
                        AbScreenUtils.showToast(this@EditPersonInfoActivity, "提交资料成功")
                        // Only the star sign and birthday month/day are written to the cache in
                        // this block.
                        SPUtils.putString(this@EditPersonInfoActivity, Global.STAR_SIGN_KEY, constellation)
                        SPUtils.putInt(this@EditPersonInfoActivity, Global.BIRTHDAY_MONTH_KEY, birthday_month)
                        SPUtils.putInt(this@EditPersonInfoActivity, Global.BIRTHDAY_DAY_KEY, birthday_day)
                        finish()
                        // Also finishes SettingActivity.instance when it is set, so both screens
                        // close together.
                        if(SettingActivity.instance != null && (!SettingActivity.instance.isFinishing || !SettingActivity.instance.isDestroyed)){
                            Log.i(TAG, "SettingActivity.instance.finish()")
                            SettingActivity.instance.finish()
                        }
                    }
                }

                override fun onLoginExpired() {
                    runOnUiThread {
                        AbScreenUtils.showToast(this@EditPersonInfoActivity, "登录过期，请重新登录")
                        // Cached user data is cleared before the login prompt is shown.
                        Global.clearUserData(this@EditPersonInfoActivity)
                        Global.goToLoginDialog(this@EditPersonInfoActivity)
                    }
                }

                override fun onFail() {
                    runOnUiThread {
                        runOnUiThread {
                            AbScreenUtils.showToast(this@EditPersonInfoActivity, "提交资料失败")
                        }
                    }
                }
            })
        } else {
            AbScreenUtils.showToast(this, "请填写全部资料后提交")
        }
    }


    //输入昵称
    private fun inputNickName() {
        // The keyboard shows a Done action; assigning filters replaces the whole filter array on
        // the field, including any declared by the layout.
        et_nick_name.imeOptions = EditorInfo.IME_ACTION_DONE
        et_nick_name.filters = arrayOf(inputFilter)
        //添加文本编辑监听
        et_nick_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Every edit, including the clear in onClick, keeps nickName in step with the
                // field, and that is the value updateUserInfo submits.
                nickName = s.toString()
                Log.i(TAG, "输入昵称后：$nickName")
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * edittext 输入表情过滤方法
     */
    fun getEditTextFilterEmoji(): InputFilter {
        // Returns a filter that strips characters outside an allowed set (ASCII letters, digits,
        // common punctuation, whitespace, £, ÷, ×) from each inserted chunk.
        return object : InputFilter {
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
                val destSpanString: CharSequence = replaceEmoji(source)

                // 得到新字符串的长度
                val lenAfter: Int = destSpanString.toString().length
                // If nothing survives the cleaning, the whole insertion is rejected.
                if (lenAfter == 0) {
                    return ""
                }
                // If something was removed, the cleaned text from start to its end is inserted
                // instead, e.g. inserting "ab😀" with start 0 cleans to "ab" and "ab" is inserted.
                if (source.toString() != destSpanString.toString()) {
                    val cs = CharArray(lenAfter - start)
                    TextUtils.getChars(destSpanString, start, lenAfter, cs, 0)
                    val strNew = String(cs)
                    if (destSpanString is Spanned) {
                        val sp = SpannableString(strNew)
                        TextUtils.copySpansFrom(destSpanString, start, lenAfter, null, sp, 0)
                        return sp
                    } else {
                        return strNew
                    }
                }
                // null tells the framework to keep the source unchanged.
                return null
            }

            // 去掉不在允许字符集内的字符
            private fun replaceEmoji(source: CharSequence): String {
                return Regex("[^a-zA-Z0-9@#\\\$%\\&\\-\\+\\(\\)\\*;:!\\?\\~`\u00a3\\{\\}\\[\\]=\\.,_/\\\\\\s'\\\"<>\\^\\|\u00f7\u00d7]")
                    .replace(source.toString(), "")
            }
        }
    }

    /**
     * Attached to the nickname field by inputNickName.
     */
    var inputFilter: InputFilter = object : InputFilter { //InputFilter正则限制输入规则
        // Matches any character that is not an ASCII letter, digit, underscore or a CJK ideograph
        // in U+4E00–U+9FA5.
        var pattern: Pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]")   //正则表达式 - 不可以有特殊字符 - 只能输入中文,英文，数字
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            //正则表达式判断
            val m = pattern.matcher(source)
            // One disallowed character rejects the whole inserted chunk: pasting "ab!" inserts
            // nothing and shows the toast, while "ab" passes because null keeps it.
            return if (m.find()) { //符合规则
                AbScreenUtils.showToast(this@EditPersonInfoActivity, "只能输入汉字,英文，数字")
                return ""
            } else {
                null
            }
        }
    }

    private fun setBirthday() {
        Log.i(TAG, "设置生日")
        // The picker opens on the current moment and allows dates from 1 January 1900 up to now,
        // down to the minute.
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        startDate.set(1900, Calendar.JANUARY, 1)
        val endDate = Calendar.getInstance()
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE))
        //时间选择器
        val pvTime = TimePickerBuilder(this@EditPersonInfoActivity, OnTimeSelectListener { date, v ->//选中事件回调
            tv_birthday.text = getTime(date)
            birthday = getTimeToSet(date)
        })
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setLabel("年", "月", "日", "时", "", "")
            .setContentTextSize(18)
            .setTextColorCenter(resources.getColor(R.color.date_select)) //设置选中项文字颜色
            .setLineSpacingMultiplier(1.8f)
            .isAlphaGradient(true)//中间到两边渐变透明
            .setDividerColor(resources.getColor(R.color.transparent)) //设置分割线的颜色
            .setBgColor(resources.getColor(R.color.date_bg))
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .build()
        pvTime.show()
    }

    //获取时间
    private fun getTime(date: Date): String {//可根据需要自行截取数据显示
        // Display form with Chinese unit characters, e.g. 1990年03月05日14时30分.
        val format = SimpleDateFormat("yyyy年MM月dd日HH时mm分")
        Logger.i(date.time.toString() + "")
        return format.format(date)
    }

    //获取得到设置的时间，yyyy-MM-dd-HH:mm类型
    private fun getTimeToSet(date: Date): String {
        // Also sets the star-sign inputs: Calendar.MONTH is 0-based, so 5 March 1990 14:30 gives
        // month 2, stored as birthday_month 3 and birthday_day 5, and the method returns
        // 1990-03-05-14:30.
        val format = SimpleDateFormat("yyyy-MM-dd-HH:mm")
        val calendar = Calendar.getInstance()
        calendar.time = date
        val month = calendar.get(Calendar.MONTH)//获取月份
        val mDay = calendar.get(Calendar.DAY_OF_MONTH)//获取天数
        birthday_month = month + 1
        birthday_day = mDay
        Logger.i("getTimeToSet：" + date.time.toString() + "")
        return format.format(date)
    }

    //性别选择框
    fun showGenderDialog(selectGender: Int?) {
        // Modal gender chooser: tapping a row sets gender at once (1 for the male row, 0 for the
        // female row), and both buttons only dismiss, so the choice is kept either way; tv_female
        // is set only from the initial selectGender.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_gender, null)
        val dialog = AlertDialog.Builder(this).setView(dialogView).create()
        when (selectGender) {
            0 -> {
                tv_female.text = "女"
                dialogView.findViewById<ImageView>(R.id.iv_gender_female).setImageResource(R.drawable.xb_selected)
                dialogView.findViewById<ImageView>(R.id.iv_gender_male).setImageResource(R.drawable.xb_unselected)
            }
            1 -> {
                tv_female.text = "男"
                dialogView.findViewById<ImageView>(R.id.iv_gender_male).setImageResource(R.drawable.xb_selected)
                dialogView.findViewById<ImageView>(R.id.iv_gender_female).setImageResource(R.drawable.xb_unselected)
            }
            else -> { //默认选中男
                dialogView.findViewById<ImageView>(R.id.iv_gender_male).setImageResource(R.drawable.xb_selected)
                dialogView.findViewById<ImageView>(R.id.iv_gender_female).setImageResource(R.drawable.xb_unselected)
            }
        }

        dialogView.findViewById<RelativeLayout>(R.id.rl_gender_male).setOnClickListener {
            dialogView.findViewById<ImageView>(R.id.iv_gender_male).setImageResource(R.drawable.xb_selected)
            dialogView.findViewById<ImageView>(R.id.iv_gender_female).setImageResource(R.drawable.xb_unselected)
            gender = 1
        }
        dialogView.findViewById<RelativeLayout>(R.id.rl_gender_female).setOnClickListener {
            dialogView.findViewById<ImageView>(R.id.iv_gender_female).setImageResource(R.drawable.xb_selected)
            dialogView.findViewById<ImageView>(R.id.iv_gender_male).setImageResource(R.drawable.xb_unselected)
            gender = 0
        }

        dialogView.findViewById<ImageView>(R.id.iv_ok_gender).setOnClickListener {
            dialog.dismiss()
        }
        dialogView.findViewById<ImageView>(R.id.iv_back_gender).setOnClickListener {
            dialog.dismiss()
        }

        // Neither back nor an outside touch closes the dialog; only the two buttons do.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        AskQuestionsActivity.setCustomAttribute(dialog, this)

    }

    companion object {
        /**
         * Starts the screen with no extras; everything it shows is read from SPUtils in setDataUI.
         */
        fun launch(context: Context) {
            val intent = Intent(context, EditPersonInfoActivity::class.java)
            context.startActivity(intent)
        }
    }

}
