/*
 * Hosts a three-page today, month and year fortune pager whose tab header is kept in step with the
 * selected page, and holds one AstrolabeDrawInfoReq that says whose data is shown. That request is
 * filled from the Global user fields in onCreate and overwritten in onActivityResult when an
 * archive comes back from the archive manager screen. The bottom button serializes the request
 * with Gson and hands it, with the current tab's ask hint, to AstrolabeAskMainActivity, sending
 * the user to login or profile editing first when needed. The static instance lets other code
 * reach the live activity between onCreate and onDestroy.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskMainActivity
import com.welrirel.qingsu.activity.astrolabe.AstrolabeSingleInfoManagerActivity
import com.welrirel.qingsu.adapter.LuckOfTransitPagerAdapter
import com.welrirel.qingsu.bean.ArchiveListBean.DataBean
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq
import com.welrirel.qingsu.fragment.NewConstellationMonthFragment
import com.welrirel.qingsu.fragment.NewConstellationTodayFragment
import com.welrirel.qingsu.fragment.NewConstellationYearFragment
import com.welrirel.qingsu.utils.BlurTransformation
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.StatusBarUtils
import com.squareup.picasso.Picasso
import com.superera.SupereraAnalysisSDK
import kotlinx.android.synthetic.main.activity_luckof_transit.*

class LuckofTransitActivity: AppCompatActivity(), View.OnClickListener {
    companion object {
        val TAG: String = LuckofTransitActivity::class.java.simpleName
        /**
         * Set in onCreate and cleared in onDestroy, so it is null whenever no instance of this
         * activity is alive.
         */
        var instance: LuckofTransitActivity? = null
        /**
         * Starts the activity with no extras; all starting data is read from Global in
         * getIntentInfo.
         */
        fun launch(context: Context) {
            val intent = Intent(context, LuckofTransitActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Index of the selected tab, where 0 is today, 1 is month and 2 is year. Only changeTab writes
    // it, and onClick reads it to choose which fragment supplies the ask hint.
    var currentTabType = 0

    // Kept apart from fragmentList so onClick can call getAskHint; all three stay null until
    // initViewPager runs.
    var todayFragment: NewConstellationTodayFragment? = null
    var monthFragment: NewConstellationMonthFragment? = null
    var yearFragment: NewConstellationYearFragment? = null
    // Order in this list is the pager position and must match the tab indices used by changeTab.
    var fragmentList: MutableList<Fragment> = ArrayList()

    // Mutated in place rather than replaced, so the label and the ask request always read the same
    // object.
    var astrolabeDrawInfoReq = AstrolabeDrawInfoReq()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_luckof_transit)
        instance = this
        StatusBarUtils.setImmersiveStatusBar(this)
        if (Global.isHuaWeiPkg()) {
            tv_bottomBtn.text = "还有疑问？立即咨询"
        } else {
            tv_bottomBtn.text = "还有疑问？立即咨询"
        }

        SupereraAnalysisSDK.logCustomEvent("page_view", object : HashMap<String, String>() {
            init {
                put("page_name", "星座运势页")
            }
        })
        Log.i("Superera_Log_new", "page_view-----星座运势页-页面到达-----")

        // setContentView must come first because these calls touch the synthetic view references.
        // changeTab(0) styles the header before the pager exists; the pager also opens on page 0,
        // so both agree without an onPageSelected call.
        getIntentInfo()
        setViewsClick()

        changeTab(0)

        initViewPager()
    }

    private fun initViewPager() {
        todayFragment = NewConstellationTodayFragment()
        monthFragment = NewConstellationMonthFragment()
        yearFragment = NewConstellationYearFragment()

        fragmentList.add(todayFragment!!)
        fragmentList.add(monthFragment!!)
        fragmentList.add(yearFragment!!)

        // With three pages, keeping two off-screen pages on each side retains every fragment, so
        // the instances getAskHint is called on stay attached.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = LuckOfTransitPagerAdapter(supportFragmentManager, fragmentList)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Swiping updates the header here; tab clicks update both the header and the pager
            // themselves.
            override fun onPageSelected(position: Int) {
                changeTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
    }

    private fun setViewsClick() {
        iv_back.setOnClickListener(this)
        iv_changeFile.setOnClickListener(this)
        tv_bottomBtn.setOnClickListener(this)
        ll_today.setOnClickListener(this)
        ll_month.setOnClickListener(this)
        ll_recommend_talent.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Clicks that Global.isFastClick(800) flags are dropped before any branch runs.
        if (Global.isFastClick(800)) {
            return
        }

        when (v) {
            iv_back -> {
                finish()
            }
            iv_changeFile -> {
                AstrolabeSingleInfoManagerActivity.launch(this)
            }
            tv_bottomBtn -> {
                // Not logged in leads to login. Logged in with any of name, birth place, birthday
                // or sex empty leads to EditInfoActivity. Otherwise the ask screen opens.
                if (Global.isLogin(this)) {
                    if (TextUtils.isEmpty(Global.USER_NAME) || TextUtils.isEmpty(Global.BIRTH_PLACE)
                            || TextUtils.isEmpty(Global.BIRTHDAY) || TextUtils.isEmpty(Global.SEX.toString())) {
                        EditInfoActivity.launch(this)
                    } else {
                        // The whole request is sent, including archive_id, so the ask screen gets
                        // the person currently shown, which may be a picked archive rather than
                        // the logged-in user.
                        val userInfo = Gson().toJson(astrolabeDrawInfoReq)
                        // The elvis fallback covers both a null fragment and a null hint. For
                        // example, with tab 1 selected and monthFragment returning a hint, that
                        // hint is used. A value outside 0..2 falls back to the today fragment.
                        val askHint = when (currentTabType) {
                            0 -> todayFragment?.getAskHint() ?: "有什么适合我的爱情建议"
                            1 -> monthFragment?.getAskHint() ?: "有什么适合我的爱情建议"
                            2 -> yearFragment?.getAskHint() ?: "有什么适合我的爱情建议"
                            else -> todayFragment?.getAskHint() ?: "有什么适合我的爱情建议"
                        }
                        AstrolabeAskMainActivity.launch(this, userInfo, 0, askHint)
                    }
                } else {
                    LoginActivity.launch(this, false, false, true)
                }
            }
            ll_today -> {
                changeTab(0)
                // Moving the pager to a different page also fires onPageSelected, which calls
                // changeTab again with the same index, so the header ends the same.
                viewPager.currentItem = 0
            }
            ll_month -> {
                changeTab(1)
                viewPager.currentItem = 1
            }
            ll_recommend_talent -> {
                changeTab(2)
                viewPager.currentItem = 2
            }
        }
    }

    // Every branch restyles all three tabs. The selected one gets 18sp bold text, the highlight
    // colour and a visible divider; the others get 16sp default white text and an INVISIBLE
    // divider, which still takes up layout space so the header does not shift. An index outside
    // 0..2 updates currentTabType but leaves the styling as it was.
    private fun changeTab(index: Int) {
        currentTabType = index
        when (index) {
            0 -> {
                tv_today.setTextSize(18f)
                tv_today.setTypeface(Typeface.DEFAULT_BOLD)
                tv_today.setTextColor(Color.parseColor("#41BAF7"))
                divider_today.setBackgroundColor(Color.parseColor("#41BAF7"))
                divider_today.visibility = View.VISIBLE

                tv_month.setTextSize(16f)
                tv_month.setTypeface(Typeface.DEFAULT)
                tv_month.setTextColor(Color.parseColor("#FFFFFF"))
                divider_month.setBackgroundColor(Color.parseColor("#FFFFFF"))
                divider_month.visibility = View.INVISIBLE

                tv_year.setTextSize(16f)
                tv_year.setTypeface(Typeface.DEFAULT)
                tv_year.setTextColor(Color.parseColor("#FFFFFF"))
                divider_year.setBackgroundColor(Color.parseColor("#FFFFFF"))
                divider_year.visibility = View.INVISIBLE
            }
            1 -> {
                tv_today.setTextSize(16f)
                tv_today.setTypeface(Typeface.DEFAULT)
                tv_today.setTextColor(Color.parseColor("#FFFFFF"))
                divider_today.setBackgroundColor(Color.parseColor("#FFFFFF"))
                divider_today.visibility = View.INVISIBLE

                tv_month.setTextSize(18f)
                tv_month.setTypeface(Typeface.DEFAULT_BOLD)
                tv_month.setTextColor(Color.parseColor("#41BAF7"))
                divider_month.setBackgroundColor(Color.parseColor("#41BAF7"))
                divider_month.visibility = View.VISIBLE

                tv_year.setTextSize(16f)
                tv_year.setTypeface(Typeface.DEFAULT)
                tv_year.setTextColor(Color.parseColor("#FFFFFF"))
                divider_year.setBackgroundColor(Color.parseColor("#FFFFFF"))
                divider_year.visibility = View.INVISIBLE
            }
            2 -> {
                tv_today.setTextSize(16f)
                tv_today.setTypeface(Typeface.DEFAULT)
                tv_today.setTextColor(Color.parseColor("#FFFFFF"))
                divider_today.setBackgroundColor(Color.parseColor("#FFFFFF"))
                divider_today.visibility = View.INVISIBLE

                tv_month.setTextSize(16f)
                tv_month.setTypeface(Typeface.DEFAULT)
                tv_month.setTextColor(Color.parseColor("#FFFFFF"))
                divider_month.setBackgroundColor(Color.parseColor("#FFFFFF"))
                divider_month.visibility = View.INVISIBLE

                tv_year.setTextSize(18f)
                tv_year.setTypeface(Typeface.DEFAULT_BOLD)
                tv_year.setTextColor(Color.parseColor("#41BAF7"))
                divider_year.setBackgroundColor(Color.parseColor("#41BAF7"))
                divider_year.visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i(TAG, "-----onActivityResult-----")
        // Only a successful result carrying the archive manager's REQUEST_SEARCH code is handled;
        // anything else is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == AstrolabeSingleInfoManagerActivity.REQUEST_SEARCH) {
            // One extra holds a single selected archive as JSON, the other a JSON list of
            // archives.
            val selectedArchiveData1 = data?.extras?.getString(AstrolabeSingleInfoManagerActivity.SELECT_DATA1_KEY)!!
            val selectedArchiveData2 = data?.extras?.getString(AstrolabeSingleInfoManagerActivity.ARCHIVELIST_DATA_KEY)!!
            // If the list has no archive matching the current archive_id, the request is left as
            // it is.
            var defaultSelectedArchive = DataBean()
            // The single archive is used only when it is present and the list is empty. Otherwise
            // the list is searched for the current archive_id, and when several entries match, the
            // last one wins. For example, with archive_id 0 from getIntentInfo and a list with ids
            // 5 and 0, the id-0 entry is taken.
            if (!TextUtils.isEmpty(selectedArchiveData1) && TextUtils.isEmpty(selectedArchiveData2)) {
                defaultSelectedArchive = Gson().fromJson(selectedArchiveData1, DataBean::class.java)
            } else {
                val archiveList: ArrayList<DataBean> = Gson().fromJson(selectedArchiveData2,
                        object : TypeToken<List<DataBean>>(){}.type)

                // Keep the archive that matches the one currently shown
                for (i in archiveList.indices) {
                    if (astrolabeDrawInfoReq.archive_id == archiveList[i].archive_id) {
                        defaultSelectedArchive = archiveList[i]
                    }
                }
                if (archiveList.none { it.archive_id == astrolabeDrawInfoReq.archive_id }) return
            }

            // Birthday goes through the same Global.dateConversion as in getIntentInfo, so both
            // sources are stored in one format.
            astrolabeDrawInfoReq.birthday = Global.dateConversion(defaultSelectedArchive.birthday)
            astrolabeDrawInfoReq.birth_area = defaultSelectedArchive.birth_place.toString()
            astrolabeDrawInfoReq.address = defaultSelectedArchive.address.toString()
            astrolabeDrawInfoReq.name = defaultSelectedArchive.nickname.toString()
            astrolabeDrawInfoReq.sex = defaultSelectedArchive.sex
            astrolabeDrawInfoReq.archive_id = defaultSelectedArchive.archive_id
            astrolabeDrawInfoReq.avatar = defaultSelectedArchive.avatar.toString()

            // Only the name is shown on screen; the other fields take effect the next time the ask
            // screen is opened.
            tv_username.text = astrolabeDrawInfoReq.name
        }
    }

    // Reads no intent extras. It seeds the request from the logged-in user's Global fields and
    // sets archive_id to 0, which is the value the list search in onActivityResult first looks
    // for.
    private fun getIntentInfo() {
        astrolabeDrawInfoReq.birthday = Global.dateConversion(Global.BIRTHDAY)
        astrolabeDrawInfoReq.birth_area = Global.BIRTH_PLACE
        astrolabeDrawInfoReq.address = Global.ADDRESS
        astrolabeDrawInfoReq.name = Global.USER_NAME
        astrolabeDrawInfoReq.sex = Global.SEX
        astrolabeDrawInfoReq.archive_id = 0
        astrolabeDrawInfoReq.avatar = Global.USER_AVATAR

        tv_username.text = astrolabeDrawInfoReq.name
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }

    // Reloads the background unblurred on every resume, which undoes any earlier blurred call.
    override fun onResume() {
        super.onResume()
        setPageBg()
    }

    // Public so code holding instance can refresh the label after changing astrolabeDrawInfoReq.
    fun setUsername() {
        tv_username.text = astrolabeDrawInfoReq.name
    }

    // Resolves the drawable by name at runtime and uses the same id as placeholder and error
    // image, so a failed load still shows that image. Passing true adds a BlurTransformation
    // before the image is set.
    fun setPageBg(isBlur: Boolean = false) {
        val drawableResID = resources.getIdentifier("bg_home_xinli", "drawable", packageName)
        if (isBlur) {
            Picasso.get()
                    .load(drawableResID)
                    .placeholder(drawableResID)
                    .error(drawableResID)
                    .transform(BlurTransformation(this))
                    .into(iv_content_bg)
        } else {
            Picasso.get()
                    .load(drawableResID)
                    .placeholder(drawableResID)
                    .error(drawableResID)
                    .into(iv_content_bg)
        }
    }
}
