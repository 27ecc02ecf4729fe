/*
 * Runs a scrollable screen with a four-way period tab (today, tomorrow, week, month) that swaps
 * child fragments into one container, a row of feature entries, and a bottom button whose action
 * depends on login and profile state. onViewCreated builds the child fragments, sends every
 * clickable view to the single onClick, and installs a scroll listener that trades an inline tab
 * bar for a floating copy. onResume starts a background user check, then picks one of three
 * layouts. Each layout also records STATE_BOTTOM_BTN, which later bottom-button taps read to
 * decide where to go. Most feature entries require a login and otherwise open the login screen.
 */
package com.welrirel.qingsu.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.AstrologicalQuestionsActivity
import com.welrirel.qingsu.activity.DailyAttendanceActivity
import com.welrirel.qingsu.activity.EditInfoActivity
import com.welrirel.qingsu.activity.FastTestQuesListActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.MainActivity
import com.welrirel.qingsu.activity.SupplementInformationActivity
import com.welrirel.qingsu.activity.astrolabe.AstrolabeCoupleActivity
import com.welrirel.qingsu.activity.astrolabe.AstrolabeSingleActivity
import com.welrirel.qingsu.customview.AllVersionSuitScrollView
import com.welrirel.qingsu.databinding.FragmentConstellationBinding
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import com.superera.SupereraAnalysisSDK

class ConstellationFragment:Fragment(),View.OnClickListener {


    /**
     * The three STATE_BOTTOM_BTN_* values are compared against STATE_BOTTOM_BTN in onClick. They
     * are declared as var, so reassigning one would change which branch a bottom-button tap takes.
     */
    var STATE_BOTTOM_BTN_UNLOGIN = 0
    var STATE_BOTTOM_BTN_NOUSERINFO = 1
    var STATE_BOTTOM_BTN_HASUSERINFO = 2
    /**
     * Starts at 0, which equals STATE_BOTTOM_BTN_UNLOGIN. It is overwritten only by
     * setUserInfoLayout, setNoLoginInfoLayout and setNoUserInfoLayout, all called from onResume.
     */
    var STATE_BOTTOM_BTN = 0
    var rootView:View ? = null
    /**
     * These four child fragments are created in initFragment and reused by changeFragment. They
     * must be non-null before any tab switch, because changeFragment dereferences them with !!.
     */
    var constellationTodayFragment:ConstellationTodayFragment? = null
    var constellationTomorrowFragment:ConstellationTomorrowFragment? = null
    var constellationWeekFragment:ConstellationWeekFragment? = null
    var constellationMonthFragment:ConstellationMonthFragment? = null

    /**
     * Assigned in onCreateView. Any method touching binding before that, such as a layout setter
     * called early, throws because the property is lateinit.
     */
    private lateinit var binding: FragmentConstellationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentConstellationBinding.inflate(inflater, container, false)
        rootView = binding.root
        return rootView
    }

    /**
     * The order matters: initFragment runs changeTab(0), which styles the tab bars and replaces
     * the container, so the binding must already exist. Each new view therefore starts on the
     * first tab.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragment()
        setViewsOnClick()
        initScrollView()
    }
    private fun initScrollView(){
        //让ScrollView滚动到顶端
       binding.layoutFunction.isFocusable = true
       binding.layoutFunction.isFocusableInTouchMode = true
       binding.layoutFunction.requestFocus()

        // Sticky-tab switch. Once the scroll offset reaches layoutFunction's height, the floating
        // bar is shown and the inline bar is hidden. For example, with a height of 600, y=600
        // shows the floating bar and y=599 restores the inline one.
        binding.mScrollView.setOnScrollViewListener(object :AllVersionSuitScrollView.OnScrollViewListener{
            override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
                var gunDongHeight = y//滚动时这个view上面有多少距离可以被滚上去的高度
                if(gunDongHeight >= binding.layoutFunction.height){
                    // INVISIBLE rather than GONE keeps the inline bar's space, so content below it
                    // does not jump up when the floating bar takes over.
                    binding.layoutTab.root.visibility = View.INVISIBLE
                    binding.layoutSusTab.root.visibility = View.VISIBLE
                }else{
                    // The floating bar uses GONE here, so it takes no space while the inline bar
                    // is in view.
                    binding.layoutSusTab.root.visibility = View.GONE
                    binding.layoutTab.root.visibility = View.VISIBLE
                }
            }

        })
    }
    /**
     * Both tab bars send their four tabs to the same handler. onClick then matches either copy to
     * the same index, so the visible bar does not matter.
     */
    private fun setViewsOnClick(){
        binding.layoutTab.layoutToday.setOnClickListener(this)
        binding.layoutTab.layoutTomorrow.setOnClickListener(this)
        binding.layoutTab.layoutWeek.setOnClickListener(this)
        binding.layoutTab.layoutMonth.setOnClickListener(this)
        binding.layoutSusTab.layoutToday.setOnClickListener(this)
        binding.layoutSusTab.layoutTomorrow.setOnClickListener(this)
        binding.layoutSusTab.layoutWeek.setOnClickListener(this)
        binding.layoutSusTab.layoutMonth.setOnClickListener(this)
        binding.layoutAskTarot.setOnClickListener(this)
        binding.layoutAstrolabeNatal.setOnClickListener(this)
        binding.layoutAstrolabeFate.setOnClickListener(this)
        binding.layoutAskDice.setOnClickListener(this)
        binding.layoutAskFastTest.setOnClickListener(this)
        binding.layoutAskDailyAttendance.setOnClickListener(this)
        binding.tvBottomBtn.setOnClickListener(this)
    }

    private fun initFragment(){
        // New instances are made on every onViewCreated, so a recreated view does not reuse the
        // previous child fragments.
        constellationTodayFragment = ConstellationTodayFragment()
        constellationTomorrowFragment = ConstellationTomorrowFragment()
        constellationWeekFragment = ConstellationWeekFragment()
        constellationMonthFragment = ConstellationMonthFragment()
        changeTab(0)
    }

    override fun onClick(v: View?) {
        // When Global.isFastClick(1000) reports true, the tap is dropped entirely. No tab change,
        // analytics event or launch happens.
        if (Global.isFastClick(1000)) {
            return
        }

        if (v === binding.layoutTab.layoutToday || v === binding.layoutSusTab.layoutToday) {
            changeTab(0)
        } else if (v === binding.layoutTab.layoutTomorrow || v === binding.layoutSusTab.layoutTomorrow) {
            changeTab(1)
        } else if (v === binding.layoutTab.layoutWeek || v === binding.layoutSusTab.layoutWeek) {
            changeTab(2)
        } else if (v === binding.layoutTab.layoutMonth || v === binding.layoutSusTab.layoutMonth) {
            changeTab(3)
        }else if(v === binding.layoutAskTarot){
            // The login check comes before the user query. Logged-out users go straight to the
            // login screen and queryUserReq is never sent.
            if(Global.isLogin(activity)){
                SupereraAnalysisSDK.logCustomEvent("xzys-taluo", null)
                Log.i("Superera_Log", "xzys-taluo")
                queryUserReq()
            }else{
                LoginActivity.launch(activity,false,false,true)
            }

        }else if(v === binding.layoutAskDice){
            if(Global.isLogin(activity)){
                SupereraAnalysisSDK.logCustomEvent("xzys-zhanxin", null)
                Log.i("Superera_Log", "xzys-zhanxin")
                AstrologicalQuestionsActivity.launch(requireActivity())
            }else{
                LoginActivity.launch(activity,false,false,true)
            }

        }else if(v === binding.layoutAskFastTest){
            // This entry is the only feature entry with no login check. It logs the event and
            // opens the list directly.
            SupereraAnalysisSDK.logCustomEvent("xzys-zicebaogao", null)
            Log.i("Superera_Log", "xzys-zicebaogao")
            FastTestQuesListActivity.launch(requireActivity())
        }else if(v === binding.layoutAskDailyAttendance){
            if(Global.isLogin(activity)){
                SupereraAnalysisSDK.logCustomEvent("xzys-meiriyiqian", null)
                Log.i("Superera_Log", "xzys-meiriyiqian")
                DailyAttendanceActivity.launch(requireActivity())
            }else{
                LoginActivity.launch(activity,false,false,true)
            }
        }else if(v === binding.layoutAstrolabeNatal){
            if(Global.isLogin(activity)){
                // If any of name, birth place, birthday or sex is empty, the profile editor opens
                // instead of the chart. The same check guards the couple chart below.
                if(TextUtils.isEmpty(Global.USER_NAME) || TextUtils.isEmpty(Global.BIRTH_PLACE) || TextUtils.isEmpty(Global.BIRTHDAY) || TextUtils.isEmpty(Global.SEX.toString())){
                    EditInfoActivity.launch(activity!!)
                }else{
                    AstrolabeSingleActivity.launch(requireActivity())
                }
            }else{
                LoginActivity.launch(activity,false,false,true)
            }
        }else if(v === binding.layoutAstrolabeFate){
            if(Global.isLogin(activity)){
                if(TextUtils.isEmpty(Global.USER_NAME) || TextUtils.isEmpty(Global.BIRTH_PLACE) || TextUtils.isEmpty(Global.BIRTHDAY) || TextUtils.isEmpty(Global.SEX.toString())){
                    EditInfoActivity.launch(activity!!)
                }else{
                    AstrolabeCoupleActivity.launch(requireActivity())
                }
            }else{
                LoginActivity.launch(activity,false,false,true)
            }
        }else if(v === binding.tvBottomBtn){
            // STATE_BOTTOM_BTN reflects the last layout chosen in onResume. A login state change
            // made after that is not seen here until the next resume.
            if(STATE_BOTTOM_BTN == STATE_BOTTOM_BTN_UNLOGIN){
                LoginActivity.launch(activity,false,false,true)
            }else if(STATE_BOTTOM_BTN == STATE_BOTTOM_BTN_NOUSERINFO){
                SupplementInformationActivity.launch(activity,false)
            }else if(STATE_BOTTOM_BTN == STATE_BOTTOM_BTN_HASUSERINFO){
                // This branch casts activity to MainActivity, so it works only when the fragment
                // is hosted there. It moves both the pager and the host's tab indicator to index 1
                // so they stay in step.
                SupereraAnalysisSDK.logCustomEvent("xzys-qvwendaren", null)
                Log.i("Superera_Log", "xzys-qvwendaren")
                (activity as MainActivity).mainBinding.viewPager.setCurrentItem(1)
                (activity as MainActivity).changeTab(1)
            }
        }

    }
    /**
     * Both success and failure open AskQuestionsActivity. Only an expired login clears user data
     * and goes to the login screen. Each callback checks activity first, so nothing launches once
     * the fragment is detached.
     */
    fun queryUserReq(){
        HttpUtils.queryUser(activity, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any) {
                val act = activity ?: return
                // The launch is posted with runOnUiThread and does not assume the callback arrives
                // on the main thread.
                act.runOnUiThread {
                    AskQuestionsActivity.launch(act)
                }
            }

            override fun onLoginExpired() {
                activity?.runOnUiThread {
                    AbScreenUtils.showToast(context,"登录过期，请重新登录")
                    // Stored user data is cleared before LoginActivity opens, so the next resume
                    // sees the logged-out state.
                    Global.clearUserData(activity)
                    LoginActivity.launch(activity,false,false,true)
                }
            }

            override fun onFail() {
                val act = activity ?: return
                act.runOnUiThread {
                    AskQuestionsActivity.launch(act)
                }
            }

        })
    }
    /**
     * Indexes follow the tab order 0 today, 1 tomorrow, 2 week, 3 month. Both bars get identical
     * styling so they stay in sync whichever one is showing. Any other value matches no branch and
     * changes nothing, in this method or in changeFragment.
     */
    fun changeTab(position:Int){
        changeFragment(position)
        when(position){
            //"今日","明日","本周","本月"
            0-> {
                // The selected tab's text uses #F1CFFB and the rest use white. Only the selected
                // tab's divider is VISIBLE; the others are INVISIBLE, which keeps the row height
                // steady.
                binding.layoutTab.tvToday.setTextColor(Color.parseColor("#F1CFFB"))
                binding.layoutTab.tvTomorrow.setTextColor(Color.parseColor("#ffffff"))
                binding.layoutTab.tvWeek.setTextColor(Color.parseColor("#ffffff"))
                binding.layoutTab.tvMonth.setTextColor(Color.parseColor("#ffffff"))

                binding.layoutSusTab.tvToday.setTextColor(Color.parseColor("#F1CFFB"))
                binding.layoutSusTab.tvTomorrow.setTextColor(Color.parseColor("#ffffff"))
                binding.layoutSusTab.tvWeek.setTextColor(Color.parseColor("#ffffff"))
                binding.layoutSusTab.tvMonth.setTextColor(Color.parseColor("#ffffff"))

                binding.layoutTab.dividerToday.visibility = View.VISIBLE
                binding.layoutTab.dividerTomorrow.visibility = View.INVISIBLE
                binding.layoutTab.dividerWeek.visibility = View.INVISIBLE
                binding.layoutTab.dividerMonth.visibility = View.INVISIBLE

                binding.layoutSusTab.dividerToday.visibility = View.VISIBLE
                binding.layoutSusTab.dividerTomorrow.visibility = View.INVISIBLE
                binding.layoutSusTab.dividerWeek.visibility = View.INVISIBLE
                binding.layoutSusTab.dividerMonth.visibility = View.INVISIBLE

            }
            1->{
                binding.layoutTab.tvToday.setTextColor(Color.parseColor("#ffffff"))
                binding.layoutTab.tvTomorrow.setTextColor(Color.parseColor("#F1CFFB"))
                binding.layoutTab.tvWeek.setTextColor(Color.parseColor("#ffffff"))
                binding.layoutTab.tvMonth.setTextColor(Color.parseColor("#ffffff"))

                binding.layoutSusTab.tvToday.setTextColor(Color.parseColor("#ffffff"))
                binding.layoutSusTab.tvTomorrow.setTextColor(Color.parseColor("#F1CFFB"))
                binding.layoutSusTab.tvWeek.setTextColor(Color.parseColor("#ffffff"))
                binding.layoutSusTab.tvMonth.setTextColor(Color.parseColor("#ffffff"))

                binding.layoutTab.dividerToday.visibility = View.INVISIBLE
                binding.layoutTab.dividerTomorrow.visibility = View.VISIBLE
                binding.layoutTab.dividerWeek.visibility = View.INVISIBLE
                binding.layoutTab.dividerMonth.visibility = View.INVISIBLE

                binding.layoutSusTab.dividerToday.visibility = View.INVISIBLE
                binding.layoutSusTab.dividerTomorrow.visibility = View.VISIBLE
                binding.layoutSusTab.dividerWeek.visibility = View.INVISIBLE
                binding.layoutSusTab.dividerMonth.visibility = View.INVISIBLE
            }
            2->{
                binding.layoutTab.tvToday.setTextColor(Color.parseColor("#ffffff"))
                binding.layoutTab.tvTomorrow.setTextColor(Color.parseColor("#ffffff"))
                binding.layoutTab.tvWeek.setTextColor(Color.parseColor("#F1CFFB"))
                binding.layoutTab.tvMonth.setTextColor(Color.parseColor("#ffffff"))

                binding.layoutSusTab.tvToday.setTextColor(Color.parseColor("#ffffff"))
                binding.layoutSusTab.tvTomorrow.setTextColor(Color.parseColor("#ffffff"))
                binding.layoutSusTab.tvWeek.setTextColor(Color.parseColor("#F1CFFB"))
                binding.layoutSusTab.tvMonth.setTextColor(Color.parseColor("#ffffff"))

                binding.layoutTab.dividerToday.visibility = View.INVISIBLE
                binding.layoutTab.dividerTomorrow.visibility = View.INVISIBLE
                binding.layoutTab.dividerWeek.visibility = View.VISIBLE
                binding.layoutTab.dividerMonth.visibility = View.INVISIBLE

                binding.layoutSusTab.dividerToday.visibility = View.INVISIBLE
                binding.layoutSusTab.dividerTomorrow.visibility = View.INVISIBLE
                binding.layoutSusTab.dividerWeek.visibility = View.VISIBLE
                binding.layoutSusTab.dividerMonth.visibility = View.INVISIBLE

            }
            3->{
                binding.layoutTab.tvToday.setTextColor(Color.parseColor("#ffffff"))
                binding.layoutTab.tvTomorrow.setTextColor(Color.parseColor("#ffffff"))
                binding.layoutTab.tvWeek.setTextColor(Color.parseColor("#ffffff"))
                binding.layoutTab.tvMonth.setTextColor(Color.parseColor("#F1CFFB"))

                binding.layoutSusTab.tvToday.setTextColor(Color.parseColor("#ffffff"))
                binding.layoutSusTab.tvTomorrow.setTextColor(Color.parseColor("#ffffff"))
                binding.layoutSusTab.tvWeek.setTextColor(Color.parseColor("#ffffff"))
                binding.layoutSusTab.tvMonth.setTextColor(Color.parseColor("#F1CFFB"))

                binding.layoutTab.dividerToday.visibility = View.INVISIBLE
                binding.layoutTab.dividerTomorrow.visibility = View.INVISIBLE
                binding.layoutTab.dividerWeek.visibility = View.INVISIBLE
                binding.layoutTab.dividerMonth.visibility = View.VISIBLE

                binding.layoutSusTab.dividerToday.visibility = View.INVISIBLE
                binding.layoutSusTab.dividerTomorrow.visibility = View.INVISIBLE
                binding.layoutSusTab.dividerWeek.visibility = View.INVISIBLE
                binding.layoutSusTab.dividerMonth.visibility = View.VISIBLE
            }
        }
    }
    /**
     * The chosen child replaces whatever sits in R.id.frameLayout. commitAllowingStateLoss lets
     * the switch go through even after the host has saved its state, but such a change may be
     * missing after a restore.
     */
    private fun changeFragment(position:Int){
        when(position){
            0-> {
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(R.id.frameLayout, constellationTodayFragment!!)
                transaction.commitAllowingStateLoss()
            }
            1->{
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(R.id.frameLayout, constellationTomorrowFragment!!)
                transaction.commitAllowingStateLoss()
            }
            2->{
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(R.id.frameLayout, constellationWeekFragment!!)
                transaction.commitAllowingStateLoss()
            }
            3->{
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(R.id.frameLayout, constellationMonthFragment!!)
                transaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * A background check whose success and failure callbacks do nothing. Only an expired login has
     * an effect, clearing stored user data on the UI thread.
     */
    fun queryUserCheckReq(){
        HttpUtils.queryUser(activity, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any) {
            }

            override fun onFail() {
                activity?.runOnUiThread {

                }
            }

            override fun onLoginExpired() {
                activity?.runOnUiThread {
                    Global.clearUserData(activity)
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()

        // The request is asynchronous, so the layout chosen just below reflects the state before
        // its reply. An expiry clears data, but this resume's layout is not re-picked.
        queryUserCheckReq()

        // Three outcomes: not logged in, logged in without profile info, or logged in with it.
        // Each setter also records the matching bottom-button state.
        if(!Global.isLogin(activity)){
            setNoLoginInfoLayout()
        }else{
            if(Global.hasUserInfo(activity)){
                setUserInfoLayout()
            }else{
                setNoUserInfoLayout()
            }
        }
        // Sends the same event name as onPause, carrying a "start" millisecond timestamp, so each
        // resume and the following pause bracket one visible period.
        SupereraAnalysisSDK.logCustomEvent("xzys-yemiantingliu", object : HashMap<String?, String?>() {
            init {
                put("start", System.currentTimeMillis().toString())
            }
        })
        Log.i("Superera_Log", "xzys-yemiantingliu")
    }

    override fun onPause() {
        super.onPause()
        // The matching "end" timestamp for the event sent in onResume.
        SupereraAnalysisSDK.logCustomEvent("xzys-yemiantingliu", object : HashMap<String?, String?>() {
            init {
                put("end", System.currentTimeMillis().toString())
            }
        })
        Log.i("Superera_Log", "xzys-yemiantingliu")
    }

    /**
     * Nickname and sign text come from SPUtils with an empty-string default, so missing keys show
     * blank text, not an error.
     */
    fun setUserInfoLayout(){
        STATE_BOTTOM_BTN = STATE_BOTTOM_BTN_HASUSERINFO
        binding.tvBottomBtn.text = "今天有疑惑？去问咨询师"
        binding.tvExampleLabel.visibility = View.GONE
        binding.tvUsername.text = SPUtils.getString(activity,Global.NICKNAME_KEY,"")
        binding.tvConstellation.text = SPUtils.getString(activity,Global.STAR_SIGN_KEY,"")
        // With no avatar URL, the drawable depends on Global.SEX: 1 picks the man icon, and any
        // other value picks the women icon.
        if (TextUtils.isEmpty(Global.USER_AVATAR)) {
            if (Global.SEX == 1) {
                binding.ivAvatar.setImageResource(R.drawable.icon_astro_man)
            } else {
                binding.ivAvatar.setImageResource(R.drawable.icon_astro_women)
            }
        } else {
            // Both Glide caches are skipped, so each call fetches the avatar again rather than
            // showing a stored copy. A failed load falls back to head_moren.
            Glide.with(this).load(Global.USER_AVATAR)
                .error(R.drawable.head_moren)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(binding.ivAvatar)
        }
    }
    /**
     * Shows the example label and the default women icon. It differs from setNoUserInfoLayout only
     * in the recorded state and the button text.
     */
    fun setNoLoginInfoLayout(){
        STATE_BOTTOM_BTN = STATE_BOTTOM_BTN_UNLOGIN
        binding.tvBottomBtn.text = "登录查看星运"
        binding.tvExampleLabel.visibility = View.VISIBLE
        binding.ivAvatar.setImageResource(R.drawable.icon_astro_women)
    }
    fun setNoUserInfoLayout(){
        STATE_BOTTOM_BTN = STATE_BOTTOM_BTN_NOUSERINFO
        binding.tvBottomBtn.text = "输入资料查看星运"
        binding.tvExampleLabel.visibility = View.VISIBLE
        binding.ivAvatar.setImageResource(R.drawable.icon_astro_women)
    }

}
