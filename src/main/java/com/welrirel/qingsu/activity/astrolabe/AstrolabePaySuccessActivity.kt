/*
 * Shows a confirmation screen after an astrolabe order succeeds, with one or two profile summaries
 * taken from the intent. launch packs every argument under its own key. initView reads the extras
 * back, always formats the first profile, and formats the second only when TYPE_KEY is 1. The back
 * button is wired to finish the screen.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.utils.Global

/**
 * Shown when the server reports an astrolabe order as paid: the profile (type 0, single chart) or
 * both profiles (type 1, couple chart) the question was asked for.
 */
class AstrolabePaySuccessActivity : BaseActivity() {

    companion object {
        val TAG: String = AstrolabePaySuccessActivity::class.java.simpleName
        /** The order was created and paid in one step (AstrolabeAskActivity.astrolabeCreateOrder). */
        const val ASTROLABE_SUCCESS_TYPE_CREATE_ORDER = 0

        /**
         * launch and initView share these keys, so a mismatched key silently yields the defaults:
         * null strings, sex 3 and type 0.
         */
        const val TYPE_KEY = "TYPE_KEY"
        const val BIRTHDAY_KEY = "BIRTHDAY_KEY"
        const val BIRTH_AREA_KEY = "BIRTH_AREA_KEY"
        const val NAME_KEY = "NAME_KEY"
        const val SEX_KEY = "SEX_KEY"
        const val BIRTHDAY1_KEY = "BIRTHDAY1_KEY"
        const val BIRTH_AREA1_KEY = "BIRTH_AREA1_KEY"
        const val NAME1_KEY = "NAME1_KEY"
        const val SEX1_KEY = "SEX1_KEY"
        const val ARCHIVE_ID_KEY = "ARCHIVE_ID_KEY"
        const val ARCHIVE_ID1_KEY = "ARCHIVE_ID1_KEY"
        const val SUCCESS_TYPE_KEY = "SUCCESS_TYPE_KEY"

        fun launch(
            context: Context,
            type: Int,
            birthday: String,
            birth_area: String,
            name: String,
            sex: Int,
            birthday1: String,
            birth_area1: String,
            name1: String,
            sex1: Int,
            archive_id: Int,
            archive_id1: Int,
            successType: Int
        ) {
            val intent = Intent(context, AstrolabePaySuccessActivity::class.java)
            intent.putExtra(TYPE_KEY, type)
            intent.putExtra(BIRTHDAY_KEY, birthday)
            intent.putExtra(BIRTH_AREA_KEY, birth_area)
            intent.putExtra(NAME_KEY, name)
            intent.putExtra(SEX_KEY, sex)
            intent.putExtra(BIRTHDAY1_KEY, birthday1)
            intent.putExtra(BIRTH_AREA1_KEY, birth_area1)
            intent.putExtra(NAME1_KEY, name1)
            intent.putExtra(SEX1_KEY, sex1)
            intent.putExtra(ARCHIVE_ID_KEY, archive_id)
            intent.putExtra(ARCHIVE_ID1_KEY, archive_id1)
            intent.putExtra(SUCCESS_TYPE_KEY, successType)
            context.startActivity(intent)
        }
    }

    override fun getContentView(): Int = R.layout.activity_astrolabe_pay_success

    /**
     * Nothing is read up front; initView reads the extras directly from the intent.
     */
    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        TitleBar.back(this)
        findViewById<TitleBar>(R.id.title_bar).centerTx.text = getString(R.string.str_astrolabe_pay_success)
        // A missing SEX_KEY defaults to 3, which profile leaves out, and missing strings come back
        // null and are filtered out there.
        findViewById<TextView>(R.id.tv_info).text = profile(
            intent.getStringExtra(NAME_KEY), intent.getIntExtra(SEX_KEY, 3),
            intent.getStringExtra(BIRTHDAY_KEY), intent.getStringExtra(BIRTH_AREA_KEY)
        )
        // Type 1 is the couple chart, which has a second profile.
        if (intent.getIntExtra(TYPE_KEY, 0) == 1) {
            // Only type 1 touches tv_info1; for any other type it keeps the visibility and text
            // the layout gives it.
            findViewById<TextView>(R.id.tv_info1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_info1).text = profile(
                intent.getStringExtra(NAME1_KEY), intent.getIntExtra(SEX1_KEY, 3),
                intent.getStringExtra(BIRTHDAY1_KEY), intent.getStringExtra(BIRTH_AREA1_KEY)
            )
        }
        findViewById<Button>(R.id.btn_back).setOnClickListener(this)
    }

    /** Name, sex (1 male, 0 female, other values left out), birthday and birth place, one per line. */
    private fun profile(name: String?, sex: Int, birthday: String?, birthArea: String?): String {
        // Sex 1 maps to 男 and 0 maps to 女. Any other value, including the default 3, becomes an
        // empty string that the filter below drops.
        val sexText = when (sex) {
            1 -> "男"
            0 -> "女"
            else -> ""
        }
        // Null or empty parts are dropped before joining, so a profile with no birth area and sex
        // 3 has two lines: the name and the converted birthday. The result of dateConversionShow
        // is filtered the same way.
        return listOf(name, sexText, Global.dateConversionShow(birthday), birthArea)
            .filter { !it.isNullOrEmpty() }
            .joinToString("\n")
    }

    override fun onClick(v: View) {
        if (Global.isFastClick(500)) return
        // Only the back button is registered with this listener, and it just closes the screen.
        if (v.id == R.id.btn_back) finish()
    }
}
