/*
 * Collects the profile for a palm reading order: sex and birthday, defaulted from the stored user
 * data, and one aspect chosen from the list fetched by getPalmsOptionsRequest. Each aspect becomes
 * a generated RadioButton whose tag is its index in aspects. next() checks that a birthday and an
 * aspect are chosen, then passes sex, birthday, aspect index and aspect name to
 * PalmistryCameraActivity as JSON. The static instance lets a later step close this screen, and
 * onDestroy clears it only if it still points here.
 */
package com.welrirel.qingsu.activity.palmistry

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

import java.util.Calendar
import java.util.Locale

import org.json.JSONObject

/**
 * Second step of the palm reading: sex, birthday and the aspect asked about. The aspects come
 * from the server (getPalmsOptions); the chosen one is sent as its index, and its name is the
 * order's question.
 */
class PalmistryProfileSettingsActivity : BaseActivity() {

    companion object {
        val TAG: String = PalmistryProfileSettingsActivity::class.java.simpleName
        /**
         * The open profile screen, or null. PalmistryPayActivity finishes it once the order is paid.
         */
        var instance: Activity? = null

        fun launch(context: Context) {
            context.startActivity(Intent(context, PalmistryProfileSettingsActivity::class.java))
        }
    }

    /** 1 male, 0 female, as Global.SEX. */
    private var sex: Int = 1
    /** yyyy-MM-dd, empty until chosen. */
    private var birthday: String = ""
    /**
     * Positions match the radio buttons' tags, so aspects[tag] is the name sent as card_str.
     */
    private val aspects = ArrayList<String>()

    override fun getContentView(): Int = R.layout.activity_palmistry_profile_settings

    override fun initData() {
        // Global.SEX 0 keeps female; any other value, including unexpected ones, becomes male.
        sex = if (Global.SEX == 0) 0 else 1
        // The stored birthday is yyyy-MM-dd-HH:mm; its date part is the default.
        if (Global.BIRTHDAY != null && Global.BIRTHDAY.length >= 10) {
            // For example, "1990-05-12-08:30" becomes "1990-05-12".
            birthday = Global.BIRTHDAY.substring(0, 10)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        instance = this
        TitleBar.back(this)
        findViewById<TitleBar>(R.id.title_bar).centerTx.text = getString(R.string.str_palmistry_profile_title)
        // The radio group starts on the stored sex; the listener below keeps sex in step with
        // later changes.
        findViewById<RadioGroup>(R.id.rg_sex).check(if (sex == 1) R.id.rb_male else R.id.rb_female)
        findViewById<RadioGroup>(R.id.rg_sex).setOnCheckedChangeListener { _, checkedId ->
            sex = if (checkedId == R.id.rb_male) 1 else 0
        }
        // Empty when no stored birthday was usable, and next() then asks for one.
        findViewById<TextView>(R.id.tv_birthday).text = birthday
        findViewById<TextView>(R.id.tv_birthday).setOnClickListener(this)
        findViewById<Button>(R.id.btn_next).setOnClickListener(this)
        findViewById<MultipleStatusView>(R.id.multiple_status_view).setOnRetryClickListener {
            getPalmsOptions()
        }
        getPalmsOptions()
    }

    override fun onClick(v: View) {
        if (Global.isFastClick(500)) return
        when (v.id) {
            R.id.tv_birthday -> showDatePicker()
            R.id.btn_next -> next()
        }
    }

    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        // "1990-05-12" splits into three parts and opens the picker on that date, with the month
        // reduced by 1 because Calendar months count from 0. An empty birthday splits into one
        // part, so the picker opens on today.
        val parts = birthday.split("-")
        if (parts.size == 3) {
            calendar.set(parts[0].toInt(), parts[1].toInt() - 1, parts[2].toInt())
        }
        val dialog = DatePickerDialog(this, { _, year, month, dayOfMonth ->
            birthday = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth)
            findViewById<TextView>(R.id.tv_birthday).text = birthday
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // Dates after today can't be chosen.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }

    private fun getPalmsOptions() {
        findViewById<MultipleStatusView>(R.id.multiple_status_view).showLoading()
        HttpUtils.getPalmsOptionsRequest(object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                Global.whenActivityEnable(null, this@PalmistryProfileSettingsActivity, false, object : OnActivityEnable {
                    override fun callback() {
                        aspects.clear()
                        @Suppress("UNCHECKED_CAST")
                        (data as List<String>?)?.let { aspects.addAll(it) }
                        showAspects()
                    }
                })
            }

            override fun onFail() {
                Global.whenActivityEnable(null, this@PalmistryProfileSettingsActivity, false, object : OnActivityEnable {
                    override fun callback() {
                        findViewById<MultipleStatusView>(R.id.multiple_status_view).showError()
                    }
                })
            }

            override fun onLoginExpired() {
                Global.whenActivityEnable(null, this@PalmistryProfileSettingsActivity, false, object : OnActivityEnable {
                    override fun callback() {
                        // Unlike the fetch failure, an expired login shows the content state,
                        // without options, under the login dialog.
                        findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                        Global.clearUserData(this@PalmistryProfileSettingsActivity)
                        Global.goToLoginDialog(this@PalmistryProfileSettingsActivity)
                    }
                })
            }
        })
    }

    private fun showAspects() {
        val group = findViewById<RadioGroup>(R.id.rg_aspect)
        // Cleared first so a retry does not add the options a second time.
        group.removeAllViews()
        for ((index, name) in aspects.withIndex()) {
            val button = RadioButton(this)
            // A unique id lets the RadioGroup check this button and report it through
            // checkedRadioButtonId.
            button.id = View.generateViewId()
            // next() reads this index back to find the aspect and its name.
            button.tag = index
            button.text = name
            group.addView(button)
            // The first option is preselected, so an aspect is chosen whenever the list is not
            // empty.
            if (index == 0) group.check(button.id)
        }
        // With no options the empty state is shown; the retry listener is set on the same status
        // view.
        if (aspects.isEmpty()) {
            findViewById<MultipleStatusView>(R.id.multiple_status_view).showEmpty()
        } else {
            findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
        }
    }

    private fun next() {
        val group = findViewById<RadioGroup>(R.id.rg_aspect)
        // When nothing is checked the id is View.NO_ID, and findViewById returns null.
        val checked = group.findViewById<RadioButton>(group.checkedRadioButtonId)
        // The birthday is checked before the aspect, so with neither chosen only the birthday
        // toast appears.
        if (birthday.isEmpty()) {
            AbScreenUtils.showToast(this, getString(R.string.str_palmistry_birthday_empty))
            return
        }
        if (checked == null) {
            AbScreenUtils.showToast(this, getString(R.string.str_palmistry_aspect_empty))
            return
        }
        val aspect = checked.tag as Int
        val params = JSONObject()
        params.put("sex", sex)
        params.put("birthday", birthday)
        params.put("aspect", aspect)
        // card_str is the aspect's display name, at the index stored under "aspect".
        params.put("card_str", aspects[aspect])
        PalmistryCameraActivity.launch(this, params)
    }

    override fun onDestroy() {
        // Cleared only when it still points here, so a newer instance of this screen is not
        // forgotten.
        if (instance === this) instance = null
        super.onDestroy()
    }
}
