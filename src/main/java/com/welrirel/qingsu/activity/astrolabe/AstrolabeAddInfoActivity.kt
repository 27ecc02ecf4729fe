/*
 * Collects a personal profile (nickname, gender, birthday, birth place, residence, label and
 * avatar) and hands it to SaveInfoRunnable or EditInfoRunnable. initView reads a JSON record
 * passed through launch: a non-empty string switches to edit mode, and setDataUI pre-fills the
 * form from it. Clicks go through onClick, whose pickers and popups write their results into the
 * TextViews and fields. The avatar path runs openPicture, then MyResultCallback, then setAvatar;
 * uploadImg then goes through uploadFileToOSS, which reuses the STS credentials cached in SPUtils
 * or fetches new ones, and its success handler calls saveInfo. The static instance, isEdit and
 * beanString in the companion are shared with the nested callback and other classes, so initView
 * must run before any picker result or upload arrives.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.classic.common.MultipleStatusView
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.tools.SdkVersionUtils
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.OSS.OSSPutObject
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.ArchiveListBean
import com.welrirel.qingsu.bean.StsTokenBean
import com.welrirel.qingsu.customview.AreaView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.GlideCacheEngine
import com.welrirel.qingsu.utils.GlideEngine
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.android.synthetic.main.activity_astrolabe_add_info.*

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class AstrolabeAddInfoActivity : BaseActivity() {
    private var loadingDialog: AlertDialog? = null
    /**
     * 1 selects male and 0 selects female; any other value leaves both unchecked in selectGender.
     * The default 0 starts the form with female chosen.
     */
    var gender: Int = 0
    /**
     * Set only by the labels popup in onClick, together with labelStr; stays null until the user
     * picks a label.
     */
    var label_id: Int?= null
    /**
     * address and birth_place are filled only from bean in setDataUI; the place pickers in onClick
     * write only to their TextViews.
     */
    private var address: String? = ""
    private var birth_place: String? = ""
    private var nickName: String? = null
    var labelStr: String? = null
    /**
     * An empty value makes the avatar fall back to the gender icon; setDataUI sets it to the
     * stored avatar, and a successful upload sets it to the uploaded file's URL.
     */
    var uploadUrl: String? = ""
    var isSelectImage: Boolean = false
    var birthday: String? = null
    var birthday_day: Int = 0
    var birthday_month: Int = 0
    var imgFilePath: String = ""
    /**
     * The static instance lets MyResultCallback, a non-inner class, reach the current activity; it
     * is replaced each time initView runs.
     */
    companion object {
        var isEdit: Boolean = false // 是否编辑
        val TAG = AstrolabeAddInfoActivity::class.java.simpleName
        var IS_EDIT_KEY = "is_edit_key"
        var BEAN_STR_KEY = "beanString_key"
        var beanString = ""
        /**
         * Passing an empty string opens the form in create mode; a JSON DataBean opens it in edit
         * mode.
         */
        fun launch(context: Context, beanString:String){
            val intent = Intent(context,AstrolabeAddInfoActivity::class.java)
            intent.putExtra(BEAN_STR_KEY,beanString)
            context.startActivity(intent)
        }
        var instance: AstrolabeAddInfoActivity? = null
    }
    var bean: ArchiveListBean.DataBean? =null
    override fun getContentView(): Int {
        return R.layout.activity_astrolabe_add_info
    }
    override fun initData() {
        AreaView.initJsonData(this)
    }
    override fun initView(savedInstanceState: Bundle?) {
        instance = this
        // The value read here is immediately overridden below, so edit mode depends only on
        // whether beanString is empty.
        isEdit= intent.getBooleanExtra( IS_EDIT_KEY,true)
        beanString = intent.getStringExtra(BEAN_STR_KEY).toString()
        isEdit = false
        if (!TextUtils.isEmpty(beanString)) {
            isEdit = true
        }
        // In create mode beanString is empty, so Gson returns null and bean stays null; only
        // setDataUI dereferences bean.
        bean = Gson().fromJson<ArchiveListBean.DataBean>(beanString, ArchiveListBean.DataBean::class.java)
        Log.i(TAG, "ArchiveListBean.bean：$bean")
        setOnClickListener()
        // Runs before setDataUI so a new form shows the default gender and its icon; in edit mode
        // setDataUI calls it again with the stored sex.
        selectGender()
        //是编辑
        if (isEdit){
            setDataUI()
        }
    }
    private fun setOnClickListener() {
        title_bar.backImage.setOnClickListener(this)
        rl_check_female.setOnClickListener(this)
        rl_check_male.setOnClickListener(this)
        rl_birthday.setOnClickListener(this)
        rl_place_of_birth.setOnClickListener(this)
        rl_place_of_residence.setOnClickListener(this)
        btn_save_info.setOnClickListener(this)
        rl_avatar.setOnClickListener(this)
        rl_labels.setOnClickListener(this)
    }
    public override fun onClick(v: View?) {
        // Clicks that Global.isFastClick reports as coming within 1000 ms of the last one are
        // dropped before any branch runs.
        if (Global.isFastClick(1000)){
            return
        }
        when(v){
            title_bar.backImage -> finish()
            rl_avatar -> {
                Log.d(TAG,"-----选择头像-----")

            }

            rl_check_male -> {
                Log.d(TAG,"-----选择男-----")
                gender = 1
                selectGender()
            }
            rl_check_female -> {
                Log.d(TAG,"-----选择女-----")
                gender = 0
                selectGender()
            }
            rl_birthday -> {
                setBirthday()
            }
            rl_place_of_birth -> {
                Log.d(TAG,"-----出生地-----")
                AreaView.showPicker(this,object: AreaView.Callback{

                    override fun onSuccess(address: String?) {
                        tv_place_of_birth.text = address
                    }
                })
            }
            rl_place_of_residence -> {
                Log.d(TAG,"-----居住地-----")
                AreaView.showPicker(this,object: AreaView.Callback{
                    override fun onSuccess(address: String?) {
                        tv_place_of_residence.text = address
                    }

                })

            }
            rl_labels -> {
                Log.d(TAG,"-----分类-----")
                // The popup's callback stores both the label id and its text, so label_id and
                // labelStr always change together.
                val win = AstrolabeLabelsPopupWin(this)
                win.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                win.showAtLocation(rl_content,Gravity.BOTTOM,0,0)
                win.setOnCLickChildItemListener(object : AstrolabeLabelsPopupWin.OnClickItemListener {
                    override fun clickWhichlabel(label: String, id: Int?) {
                        label_id = id
                        labelStr = label
                        tv_sort.text = label
                    }
                })
            }
            btn_save_info -> {
                // isEdit was fixed in initView from beanString, so the same button either updates
                // the passed record or creates a new one.
                if (isEdit){//是编辑
                    editInfo()
                }else{//不是编辑
                    saveInfo()
                }
            }
        }
    }
    fun getLoadingDialog(): AlertDialog? {
        return loadingDialog
    }

    fun setLoadingDialog(loadingDialog: AlertDialog?) {
        this.loadingDialog = loadingDialog
    }
    /**
     * Any dialog already shown is dismissed before being replaced, so at most one loading dialog
     * from this activity stays visible. It cannot be cancelled by back or an outside touch;
     * onResume dismisses it.
     */
    fun showloadingDialog(activity:Activity?) {
        val builder: AlertDialog.Builder= AlertDialog.Builder(activity!!)
        val view: View = LayoutInflater.from(activity).inflate(
            R.layout.dialog_loading, null
        )
        if (loadingDialog!=null){
            loadingDialog?.dismiss()
        }
        loadingDialog = builder.setView(view).create()
        val multipleStatusView: MultipleStatusView = view.findViewById(R.id.multiple_status_view)
        multipleStatusView.showLoading()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()
        AskQuestionsActivity.setCustomAttribute(loadingDialog, activity)
    }

    /**
     * The branch is chosen by uploadUrl, not by the avatar argument; selectGender passes uploadUrl
     * as avatar, so both agree there. Memory and disk caches are skipped because uploads reuse the
     * same USER_ID.jpg name, which could otherwise bring back a cached older image. A sex of 1
     * shows the male icon; 0, any other value or null shows the female icon.
     */
    fun setAvatar(iv_avatar:ImageView,avatar:String?,sex:Int?) {
        if (!TextUtils.isEmpty(uploadUrl)){
            Glide.with(this)
                .load(avatar)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.head_moren)
                .into(iv_avatar)
        }else{
            if (sex!=null && sex == 1){
                iv_avatar.setImageResource(R.drawable.icon_astro_man)
            } else{
                iv_avatar.setImageResource(R.drawable.icon_astro_women)
            }
        }
       }

    /**
     * The object name is USER_ID + ".jpg", so each upload by the same user overwrites the previous
     * avatar.
     */
    private fun uploadImg() {
        val fileName: String = Global.USER_ID+".jpg"
        uploadFileToOSS(fileName, instance!!.imgFilePath,object: OSSPutObject.OnUploadListener{
            override fun onUploadSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                Log.i("---onUploadSuccess----",imgFilePath)
                // The URL path matches the object key that uploadFileToOSS builds from the same
                // file name. saveInfo is called from the upload thread, which is why it posts its
                // work with runOnUiThread.
                uploadUrl = "http://res.example/tarot/tarot-app/images/user_avatar/" + Global.USER_ID + ".jpg"
                saveInfo()
            }

            override fun onUploadFail() {

            }

            override fun onProgressChanged(progress: Int) {

            }

        })
    }

    /**
     * Exactly one item may be chosen, cropping is off, and compression runs asynchronously,
     * skipping images under 100 KB. The result goes to MyResultCallback, not to onActivityResult.
     */
    fun openPicture() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
            .isWeChatStyle(true)
            .isUseCustomCamera(true)
            .setLanguage(0)
            .setRecyclerAnimationMode(-1)
            .isWithVideoImage(true)
            .isMaxSelectEnabledMask(true) // 达到最大数量时告诉我
            .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
            .maxSelectNum(1)
            .minSelectNum(1)
            .maxVideoSelectNum(1)
            .imageSpanCount(4)
            .isReturnEmpty(false)
            .closeAndroidQChangeWH(true)
            .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .isOriginalImageControl(false)
            .selectionMode(2)
            .isPreviewImage(true)
            .isPreviewVideo(true)
            .isEnablePreviewAudio(true) // 是否可播放音频
            .isCamera(true)
            .isZoomAnim(true) // 图片列表点击 缩放效果
            .isEnableCrop(false)
            .isCompress(true)
            .synOrAsy(false) //同步true或异步false 压缩
            .cutOutQuality(90) // 裁剪输出质量
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .forResult(MyResultCallback())
    }


    /**
     * As a plain nested class it holds no activity reference, so every access goes through the
     * companion instance.
     */
    private class MyResultCallback: OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: MutableList<LocalMedia>) {
            for (media in result) {
                Log.i(TAG, "是否压缩:" + media.isCompressed())
                Log.i(TAG, "压缩:" + media.getCompressPath())
                Log.i(TAG, "原图:" + media.getPath())
                Log.i(TAG, "绝对路径:" + media.getRealPath())


                Log.i(TAG, "是否裁剪:" + media.isCut())
                Log.i(TAG, "裁剪:" + media.getCutPath())
                Log.i(TAG, "是否开启原图:" + media.isOriginal())
                Log.i(TAG, "原图路径:" + media.getOriginalPath())
                Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath())
                Log.i(TAG, "宽高: " + media.width + "x" + media.height)
                Log.i(TAG, "Size: " + media.size)
                try {
                    // Results are ignored only when the instance is both finishing and destroyed.
                    if (instance?.isFinishing!! && instance?.isDestroyed!!) {
                        continue
                    }
                    // The compressed path is used by default; from Android Q onward it is replaced
                    // by the real path.
                    instance?.imgFilePath = media.getCompressPath()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        instance?.imgFilePath = media.getRealPath()
                    }
                    Log.i(TAG,"instance?.imgFilePath: "+instance?.imgFilePath)
                    // The no-argument setAvatar posts to the UI thread and marks isSelectImage, so
                    // this works even if the result arrives off the main thread.
                    instance?.setAvatar()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        override fun onCancel() {
            Log.i(TAG, "PictureSelector Cancel")
        }
    }


    private fun uploadFileToOSS(
        file: String,
        filePath: String,
        onUploadListener: OSSPutObject.OnUploadListener
    ) {
        Log.i(TAG,"-----EditInfoActivity-----uploadFileToOSS: -----enter-----")
        // EXPIRATION, ACCESS_KEY_ID, ACCESS_KEY_SECRET and SECURITY_TOKEN are the keys written by
        // saveOSSConfigInfo. An empty expiration always forces a fresh token.
        var expiration = SPUtils.getString(this,"EXPIRATION","")
        Log.i(TAG,"-----EditInfoActivity-----uploadFileToOSS: -----expiration-----"+expiration+"-----")
        if (!TextUtils.isEmpty(expiration)) {
            Log.i(TAG,"-----EditInfoActivity-----uploadFileToOSS: -----expiration不为空-----直接使用 STS Token-----")
            val expirationMill =  DateUtils.UTCToTimestamp(expiration)
            val currentMill = DateUtils.getZeroTimezoneTimestamp()
            Log.i(TAG,"-----EditInfoActivity-----uploadFileToOSS: -----expirationMill-----"+expirationMill+"-----currentMill-----"+currentMill+"-----")
            //token 已过期
            if (currentMill > expirationMill) {
                Log.i(TAG,"-----EditInfoActivity-----uploadFileToOSS: -----token 已过期-----重新获取 STS Token-----")
                getStsToken(file, filePath, onUploadListener)
            } else {//token 未过期
                Log.i(TAG,"-----EditInfoActivity-----uploadFileToOSS: -----token 未过期-----")
                var accessKeyId = SPUtils.getString(this,"ACCESS_KEY_ID","")
                var accessKeySecret = SPUtils.getString(this,"ACCESS_KEY_SECRET","")
                var securityToken = SPUtils.getString(this,"SECURITY_TOKEN","")
                Log.i(TAG,"-----EditInfoActivity-----uploadFileToOSS: -----accessKeyId-----"+accessKeyId+"-----")
                // A token is reused only when all three cached credentials are non-empty; if any
                // is missing, a new one is fetched.
                if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret) || TextUtils.isEmpty(securityToken)) {
                    Log.i(TAG,"-----EditInfoActivity-----uploadFileToOSS: -----OSS 配置信息为空-----重新获取 STS Token")
                    getStsToken(file, filePath, onUploadListener)
                } else {//OSS 配置信息不为空
                    Log.i(TAG,"-----EditInfoActivity-----uploadFileToOSS: -----OSS 配置信息不为空-----")
                    val dataBean: StsTokenBean.DataBean = StsTokenBean.DataBean()
                    dataBean.accessKeyId = accessKeyId
                    dataBean.accessKeySecret = accessKeySecret
                    dataBean.securityToken = securityToken
                    // Client setup and the upload run on a new thread, so the listener's callbacks
                    // come from that thread and not from the UI thread.
                    Thread {
                        OSSPutObject.initOSSClient(this, dataBean)
                        OSSPutObject.uploadFile(
                            "tarot/tarot-app/images/user_avatar/$file",
                            filePath,
                            onUploadListener
                        )
                    }.start()
                }
            }
        } else {//expiration为空
            Log.i(TAG,"-----EditInfoActivity-----uploadFileToOSS: -----expiration为空-----重新获取 STS Token-----")
            getStsToken(file, filePath, onUploadListener)
        }
    }

    private fun getStsToken(
        file: String,
        filePath: String,
        onUploadListener: OSSPutObject.OnUploadListener
    ) {
        // The pending upload's file name, path and listener are handed to GetStsTokenCallback
        // together with this activity.
        HttpUtils.getStsToken(this, GetStsTokenCallback(this, file, filePath, onUploadListener))
    }

    /**
     * A null bean clears all four keys, so the next uploadFileToOSS sees an empty expiration and
     * requests a new token. Otherwise the stored expiration becomes the value checked against the
     * current time.
     */
    fun saveOSSConfigInfo(context:Context,dataBean: StsTokenBean.DataBean?) {
        if (dataBean == null) {
            SPUtils.putString(context,"ACCESS_KEY_ID","")
            SPUtils.putString(context,"ACCESS_KEY_SECRET","")
            SPUtils.putString(context,"SECURITY_TOKEN","")
            SPUtils.putString(context,"EXPIRATION","")
        } else {
            SPUtils.putString(context,"ACCESS_KEY_ID",dataBean.accessKeyId)
            SPUtils.putString(context,"ACCESS_KEY_SECRET",dataBean.accessKeySecret)
            SPUtils.putString(context,"SECURITY_TOKEN",dataBean.securityToken)
            SPUtils.putString(context,"EXPIRATION",dataBean.expiration)
        }
    }

    fun setAvatar() {
        // Posted to the UI thread because MyResultCallback may call this from another thread.
        // isSelectImage is set only after the Glide request is issued.
        runOnUiThread((Runnable {
            Glide.with(this)
                .load(imgFilePath)
                .error(R.drawable.head)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(findViewById<CircleImageView>(R.id.iv_avatar))
            isSelectImage = true
        }))
    }

    /**
     * Ends by refreshing the avatar, because without a chosen avatar the image shown depends on
     * gender.
     */
    fun selectGender(){
        when(gender){
            1 -> {
                check_male.setImageResource(R.drawable.icon_choice)
                check_female.setImageResource(R.drawable.icon_unchoice)
            }
            0 -> {
                check_male.setImageResource(R.drawable.icon_unchoice)
                check_female.setImageResource(R.drawable.icon_choice)
            }
            else ->{
                check_male.setImageResource(R.drawable.icon_unchoice)
                check_female.setImageResource(R.drawable.icon_unchoice)
            }
        }
        setAvatar(iv_avatar,uploadUrl,gender)
    }
    /**
     * Requires a non-null bean with non-null labels, which initView ensures only in edit mode.
     * Ends with selectGender so the stored avatar (now in uploadUrl) or the gender icon is shown.
     */
    fun setDataUI(){
        birthday = bean?.birthday
        nickName = bean?.nickname
        val labels = bean?.labels
        // Global.setLabels turns the stored labels into the text shown in tv_sort and kept in
        // labelStr.
        labelStr = Global.setLabels(labels!!)
        gender = bean!!.sex
        address = bean?.address
        birth_place = bean?.birth_place
        uploadUrl = bean?.avatar

        et_nick_name.setText(nickName)
        et_nick_name.requestFocus()
        inputNickName()
        tv_birthday.text = Global.dateConversionShow(birthday)
        tv_place_of_residence.text = bean?.address
        tv_place_of_birth.text = bean?.birth_place
        tv_sort.text = labelStr

        selectGender()
        
    }

    /**
     * Sets the keyboard action to Done and strips spaces as the user types.
     */
    private fun inputNickName(){
        //设置右下角完成可点击
        et_nick_name.imeOptions = EditorInfo.IME_ACTION_DONE
        et_nick_name.setOnEditorActionListener(InputNickNameEditorActionListener)

        //去除空格
        et_nick_name.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Splitting on spaces and joining the pieces removes every space. For example,
                // typing "ab c" gives "abc" with the cursor at min(start, 3). setText fires this
                // watcher again, but the new text has no spaces, so the loop stops there.
                if (s.toString().contains(" ")) {
                    val ss: Array<String> = s.toString().split(" ".toRegex()).toTypedArray()
                    val sb = StringBuffer()
                    for (str in ss) {
                        sb.append(str)
                    }
                    et_nick_name.setText(sb.toString())
                    et_nick_name.setSelection(minOf(start, sb.length))
                }
            }

            override fun afterTextChanged(s: Editable) {}

        })
    }

    /**
     * The allowed range runs from 1 January 1900 to the current minute, so future birthdays cannot
     * be picked. The picker shows year through minute without seconds. Its listener writes a
     * readable form to tv_birthday and a machine form to birthday.
     */
    private fun setBirthday() {
        Log.i(TAG, "设置生日")

        //控制时间范围
        val now: Calendar = Calendar.getInstance()
        val startDate: Calendar = Calendar.getInstance()
        startDate.set(1900, Calendar.JANUARY, 1)
        val endDate: Calendar = Calendar.getInstance()
        endDate.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))
        val listener: OnTimeSelectListener = OnTimeSelectListener { date, v ->
            tv_birthday.setText(getTime(date))
            birthday = getTimeToSet(date)
        }
        //时间选择器
        val pvTime = TimePickerBuilder(this, listener)
            .setType(booleanArrayOf(true,true,true,true,true,false)) //分别对应年月日时分秒
            .setLabel("年","月","日","时","分","")
            .setContentTextSize(18).setTextColorCenter(resources.getColor(R.color.date_select))
            .setLineSpacingMultiplier(1.8f).isAlphaGradient(true)
            .setDividerColor(resources.getColor(R.color.transparent))
            .setBgColor(resources.getColor(R.color.date_bg))
            .setBackgroundId(resources.getColor(R.color.transparent_75)) //设置外部遮罩颜色
            .setDate(now)
            .setRangDate(startDate,endDate)
            .build()
        pvTime.show()

    }

    /**
     * Produces the display text, such as 1995年03月05日14时30分.
     */
    private fun getTime(date: Date): String {
        val format: SimpleDateFormat = SimpleDateFormat("yyyy年MM月dd日HH时mm分")
        Logger.i(date.time.toString())
        return format.format(date)
    }

    /**
     * Besides returning a string such as 1995-03-05-14:30, it stores the month and day as side
     * effects. Calendar.MONTH is zero-based, so March gives 2 and is stored as 3; birthday_day is
     * 5.
     */
    private fun getTimeToSet(date: Date): String {
        val format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd-HH:mm")
        val cal: Calendar = Calendar.getInstance()
        cal.time = date
        birthday_month = cal[Calendar.MONTH] + 1
        birthday_day = cal[Calendar.DAY_OF_MONTH]
        Logger.i("getTimeToSet：" + date.time.toString())
        return format.format(date)
    }

    /**
     * Posted with runOnUiThread so it can be called from the OSS upload thread as well as from a
     * click.
     */
    fun saveInfo() {
        Log.d(TAG,"-----保存-----")
        runOnUiThread(SaveInfoRunnable(this))

    }

    /**
     * Posted to the UI thread like saveInfo; chosen by onClick when initView found a passed
     * record.
     */
    fun editInfo() {
        Log.d(TAG,"-----编辑-----")
        runOnUiThread(EditInfoRunnable(this))
    }

    /**
     * Dismissing here hides a loading dialog left open when another screen returns to this one.
     */
    override fun onResume() {
        super.onResume()
        loadingDialog?.dismiss()
    }

}
