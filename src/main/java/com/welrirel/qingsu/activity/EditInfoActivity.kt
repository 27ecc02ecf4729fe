/*
 * Edits the signed-in user's profile: nickname, gender, birthday, birthplace, residence and
 * avatar. initView copies the values stored in SPUtils into the fields and views, and each click
 * handler updates one field through a picker or the text box. On save, saveInfo runs directly; if
 * an avatar was picked, uploadImg uploads it first and calls saveInfo from the upload success
 * callback. The upload reuses cached STS credentials or fetches new ones with getStsToken. The
 * companion instance lets the static picture callback reach the live activity; initView sets it
 * and onDestroy clears it.
 */
package com.welrirel.qingsu.activity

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
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.tools.SdkVersionUtils
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.OSS.OSSPutObject
import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.StsTokenBean
import com.welrirel.qingsu.customview.AreaView
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.GlideCacheEngine
import com.welrirel.qingsu.utils.GlideEngine
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import com.welrirel.qingsu.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_edit_info.*
import kotlinx.android.synthetic.main.dialog_loading.view.*

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

//个人信息
class EditInfoActivity : BaseActivity() {

    private var nickName: String? = null
    private var birthday: String? = null
    /**
     * 1 marks male and 0 female, as set by the click handlers and read by selectGender; it is
     * loaded from SEX_KEY and defaults to 0.
     */
    private var gender  = 0
    private var address: String? = ""
    private var birth_place: String? = ""
    /**
     * Starts as Global.USER_AVATAR and is replaced after a successful upload; saveInfo always
     * sends it, so an unchanged avatar keeps its old address.
     */
    var uploadUrl: String? = ""
    /**
     * One-based month and day of the birthday, refreshed by getTimeToSet; for example, picking 5
     * March gives 3 and 5.
     */
    private var birthday_month = 0
    private var birthday_day = 0
    /**
     * Only setAvatar() sets this to true, once a picked image is shown; the save button reads it
     * to decide whether to upload first.
     */
    var isSelectImage = false
    /**
     * showloadingDialog dismisses any dialog held here before creating a new one, so at most one
     * loading dialog is tracked.
     */
    var loadingDialog: AlertDialog? = null
    /**
     * Local path of the picked image, written by MyResultCallback through the companion instance
     * and read by uploadImg.
     */
    var imgFilePath = ""
    /**
     * A nested, non-inner class, so it can reach the activity only through the companion instance,
     * never through an outer reference.
     */
    private class MyResultCallback : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: MutableList<LocalMedia>) {
            for (media in result) {
                Log.i(TAG, "是否压缩:" + media.isCompressed)
                Log.i(TAG, "压缩:" + media.compressPath)
                Log.i(TAG, "原图:" + media.path)
                Log.i(TAG, "绝对路径:" + media.realPath)
                Log.i(TAG, "是否裁剪:" + media.isCut)
                Log.i(TAG, "裁剪:" + media.cutPath)
                Log.i(TAG, "是否开启原图:" + media.isOriginal)
                Log.i(TAG, "原图路径:" + media.originalPath)
                Log.i(TAG, "Android Q 特有Path:" + media.androidQToPath)
                Log.i(TAG, "宽高: " + media.width + "x" + media.height)
                Log.i(TAG, "Size: " + media.size)

                try {
                    // Skips the item when instance is null, or when the activity is both finishing
                    // and destroyed; a finishing activity that is not yet destroyed still gets the
                    // path.
                    if (instance?.isFinishing != false && instance?.isDestroyed != false){
                        continue
                    }
                    // The compressed path is used by default and replaced by realPath on Android Q
                    // and later; if several items came back, the last one processed wins.
                    instance?.imgFilePath = media.compressPath
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        instance?.imgFilePath = media.realPath
                    }
                    Log.i(TAG, "instance?.imgFilePath: " + instance?.imgFilePath)
                    // This runs the no-argument setAvatar, which posts to the UI thread and marks
                    // isSelectImage.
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

    override fun initData() {
        // Loads the region data that AreaView.showPicker uses for both place pickers.
        AreaView.initJsonData(this)
    }

    override fun onDestroy() {
        // Clears the static reference only if it still points at this activity, so a newer
        // instance set in its own initView is not wiped.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Set before setDataUI and the listeners so that a picture result arriving later can find
        // this activity.
        instance = this
        setDataUI()
        initMultipleStatusView()
        setOnClickListener()
    }

    private fun initMultipleStatusView() {
        // The retry view is shown when onResume finds no login; retrying opens LoginActivity, and
        // presses that Global.isFastClick(500L) flags are ignored.
        multiple_status_view.setOnRetryClickListener {
            if (!Global.isFastClick(500L)) {
                when (it.id) {
                    R.id.no_network_retry_view -> {
                        LoginActivity.launch(this@EditInfoActivity,false,false,true,
                            "EditInfoActivity")
                    }
                }
            }
        }
    }

    private fun setOnClickListener(){
        title_bar.backImage.setOnClickListener(this)
        rl_check_female.setOnClickListener(this)
        rl_check_male.setOnClickListener(this)
        rl_birthday.setOnClickListener(this)
        rl_place_of_birth.setOnClickListener(this)
        rl_place_of_residence.setOnClickListener(this)
        btn_save_info.setOnClickListener(this)
        rl_avatar.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (!Global.isFastClick(500L)) {
            // Views are matched by identity, and each one picks its own action; presses flagged by
            // isFastClick(500L) do nothing.
            when(v){
                title_bar.backImage -> {
                    finish()
                }
                rl_avatar -> {
                    Log.d(TAG,"-----选择头像-----")
                    openPicture()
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
                    // The chosen region fills both the label and birth_place, which saveInfo
                    // requires to be non-empty.
                    AreaView.showPicker(this,object : AreaView.Callback{
                        override fun onSuccess(address: String) {
                            tv_place_of_birth.text = address
                            birth_place = address
                        }
                    })
                }
                rl_place_of_residence -> {
                    Log.d(TAG,"-----居住地-----")
                    AreaView.showPicker(this,object : AreaView.Callback{
                        override fun onSuccess(address: String) {
                            tv_place_of_residence.text = address
                            // The qualifier is needed because the callback parameter named address
                            // shadows the field.
                            this@EditInfoActivity.address = address
                        }
                    })
                }
                btn_save_info -> {
                    Log.d(TAG,"-----保存-----")
                    // With a new image, the upload runs first and saveInfo is called only from its
                    // success callback; otherwise the stored uploadUrl is sent unchanged.
                    if (isSelectImage){
                        uploadImg()
                    }else{
                        saveInfo()
                    }
                }
            }
        }
    }

    private fun uploadImg(){
        showloadingDialog(this)
        // The object name is built from the user id, so every upload by the same user writes to
        // the same key.
        val file = "${Global.USER_ID}.jpg"
        uploadFileToOSS(file,instance!!.imgFilePath,object : OSSPutObject.OnUploadListener{
            override fun onUploadSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                Log.i("---onUploadSuccess----", imgFilePath)
                // uploadUrl is rebuilt from the same user id as the object name, so it points at
                // the file that was just written.
                uploadUrl = "http://cdn.example/tarot/tarot-app/images/user_avatar/${Global.USER_ID}.jpg"
                loadingDialog?.dismiss()
                // saveInfo wraps its work in runOnUiThread, so it may be called here whatever
                // thread the uploader uses.
                saveInfo()//保存信息
            }

            override fun onUploadFail() {
                // No message is shown and isSelectImage stays true, so the next save press tries
                // the upload again.
                loadingDialog?.dismiss()
            }

            override fun onProgressChanged(progress: Int) {
            }
        })
    }

    fun openPicture() {
        // Opens the gallery for exactly one image (min and max 1), compressed and not cropped; the
        // choice is delivered to MyResultCallback, which shows it through setAvatar.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎
            .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle()) // 自定义相册启动退出动画
            .isWeChatStyle(true) // 是否开启微信图片选择风格
            .isUseCustomCamera(true) // 是否使用自定义相机
            .setLanguage(0) // 设置语言
            .setRecyclerAnimationMode(-1) // RecyclerView 动画
            .isWithVideoImage(true) // 图片和视频是否可以同选
            .isMaxSelectEnabledMask(true) // 选择数到了最大阀值列表是否启用蒙层效果
            .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine()) // 获取图片资源缓存
            .maxSelectNum(1) // 最大图片选择数量
            .minSelectNum(1) // 最小选择数量
            .maxVideoSelectNum(1) // 视频最大选择数量
            .imageSpanCount(4) // 每行显示个数
            .isReturnEmpty(false) // 未选择数据时点击按钮是否可以返回
            .closeAndroidQChangeWH(true) //如果图片有旋转角度则对换宽高
            .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q()) // 如果视频有旋转角度则对换宽高
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) // 屏幕方向
            .isOriginalImageControl(false) // 是否显示原图控制按钮
            .selectionMode(2) // 多选 or 单选
            .isPreviewImage(true) // 是否可预览图片
            .isPreviewVideo(true) // 是否可预览视频
            .isEnablePreviewAudio(true) // 是否可播放音频
            .isCamera(true) // 是否显示拍照按钮
            .isZoomAnim(true) // 图片列表点击 缩放效果
            .isEnableCrop(false) // 是否裁剪
            .isCompress(true) // 是否压缩
            .synOrAsy(false) //同步true或异步false 压缩
            .cutOutQuality(90) // 裁剪输出质量
            .minimumCompressSize(100) // 小于多大不压缩
            .forResult(MyResultCallback()) // 结果回调

    }

    /**
     * Cached credentials are used only when EXPIRATION is non-empty, not yet passed, and all three
     * stored values are non-empty; every other case goes through getStsToken.
     */
    private fun uploadFileToOSS(file: String, filePath: String, onUploadListener:OSSPutObject.OnUploadListener){
        Log.i(TAG,"-----EditInfoActivity-----uploadFileToOSS: -----enter-----")
        val expiration = SPUtils.getString(this, "EXPIRATION", "")
        Log.i(TAG,"-----EditInfoActivity-----uploadFileToOSS: -----expiration-----$expiration-----")
        if (!TextUtils.isEmpty(expiration)){
            Log.i(TAG,"-----EditInfoActivity-----uploadFileToOSS: -----expiration不为空-----直接使用 STS Token-----")
            // Both values are timestamps taken against the zero time zone, so the comparison does
            // not depend on the device's zone; an expiry earlier than now triggers a refresh.
            val expirationMill = DateUtils.UTCToTimestamp(expiration)
            val currentMill = DateUtils.getZeroTimezoneTimestamp()
            Log.i(TAG,"-----EditInfoActivity-----uploadFileToOSS: -----expirationMill-----$expirationMill-----currentMill-----$currentMill-----")
            if (currentMill > expirationMill){
                Log.i(TAG,
                    "-----EditInfoActivity-----uploadFileToOSS: -----token 已过期-----重新获取 STS Token-----")
                getStsToken(file,filePath,onUploadListener)
            }else{
                Log.i(TAG,"-----EditInfoActivity-----uploadFileToOSS: -----token 未过期-----")
                val accessKeyId = SPUtils.getString(this, "ACCESS_KEY_ID", "")
                val accessKeySecret = SPUtils.getString(this, "ACCESS_KEY_SECRET", "")
                val securityToken = SPUtils.getString(this, "SECURITY_TOKEN", "")
                Log.i(
                    TAG,
                    "-----EditInfoActivity-----uploadFileToOSS: -----accessKeyId-----$accessKeyId-----"
                )
                if (!TextUtils.isEmpty(accessKeyId) && !TextUtils.isEmpty(accessKeySecret) && !TextUtils.isEmpty(securityToken)){
                    Log.i(TAG,
                        "-----EditInfoActivity-----uploadFileToOSS: -----OSS 配置信息不为空-----")
                    val dataBean = StsTokenBean.DataBean()
                    dataBean.accessKeyId = accessKeyId
                    dataBean.accessKeySecret = accessKeySecret
                    dataBean.securityToken = securityToken

                    // The client is initialised with the current credentials and the file uploaded
                    // on a new thread, so the caller's thread is not blocked by the network work.
                    val runnable = Runnable {
                        OSSPutObject.initOSSClient(this, dataBean)
                        OSSPutObject.uploadFile("tarot/tarot-app/images/user_avatar/" + file,filePath,onUploadListener)
                    }
                    val thread = Thread(runnable)
                    thread.start()
                }else{
                    Log.i(TAG,
                        "-----EditInfoActivity-----uploadFileToOSS: -----OSS 配置信息为空-----重新获取 STS Token")
                    getStsToken(file,filePath,onUploadListener)
                }
            }
        }else{
            Log.i(TAG,
                "-----EditInfoActivity-----uploadFileToOSS: -----expiration为空-----重新获取 STS Token-----")
            getStsToken(file,filePath,onUploadListener)
        }
    }


    /**
     * Fetches fresh credentials over HTTP and caches them through saveOSSConfigInfo, so later
     * uploads can reuse them until EXPIRATION passes; it then uploads in the same way as the
     * cached path.
     */
    private fun getStsToken(file: String, filePath: String,onUploadListener: OSSPutObject.OnUploadListener){
        HttpUtils.getStsToken(this,object : HttpUtils.HttpCallback{
            override fun onSuccess(data: Any?) {
                    // getStsToken passes the bean's data, and only on success.
                    val dataBean = data as StsTokenBean.DataBean
                    saveOSSConfigInfo(this@EditInfoActivity,dataBean)

                    val runnable = Runnable {
                        OSSPutObject.initOSSClient(this@EditInfoActivity, dataBean)
                        OSSPutObject.uploadFile("tarot/tarot-app/images/user_avatar/" + file,filePath,onUploadListener)
                    }
                    val thread = Thread(runnable)
                    thread.start()
            }

            override fun onFail() {
                // The dialog and toast are posted to the UI thread, because the thread on which
                // HttpUtils runs this callback is not known here.
                runOnUiThread {
                    loadingDialog?.dismiss()
                    AbScreenUtils.showToast(this@EditInfoActivity, "修改个人信息失败，请稍后重试")
                }
            }

            // A login expiry is handled exactly like a failure: dismiss the dialog and show the
            // toast.
            override fun onLoginExpired() = onFail()
        })
    }

    /**
     * Passing null blanks all four keys, including EXPIRATION, so the next uploadFileToOSS call
     * takes the fetch path.
     */
    fun saveOSSConfigInfo(context: Context,dataBean: StsTokenBean.DataBean?){
        if (dataBean == null){
            SPUtils.putString(context,"ACCESS_KEY_ID", "")
            SPUtils.putString(context,"ACCESS_KEY_SECRET", "")
            SPUtils.putString(context,"SECURITY_TOKEN", "")
            SPUtils.putString(context,"EXPIRATION", "")
        }else{
            SPUtils.putString(context,"ACCESS_KEY_ID", dataBean.accessKeyId)
            SPUtils.putString(context,"ACCESS_KEY_SECRET", dataBean.accessKeySecret)
            SPUtils.putString(context,"SECURITY_TOKEN", dataBean.securityToken)
            SPUtils.putString(context,"EXPIRATION", dataBean.expiration)
        }
    }

    /**
     * 设置头像
     */
    fun setAvatar(){
        // Memory and disk caches are skipped so that a new picture at a reused path is read again;
        // isSelectImage changes only inside this UI runnable.
        runOnUiThread {
            Glide.with(this@EditInfoActivity)
                .load(imgFilePath) //指定图片路径(可以是sd卡路径)
                .error(R.drawable.head_moren) //设置错误图片
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_avatar)
            isSelectImage = true
        }
    }

    fun selectGender() {
        when (gender) {
            1 -> {
                check_male.setImageResource(R.drawable.icon_choice)
                check_female.setImageResource(R.drawable.icon_unchoice)
            }
            // Only 0 shows the female mark; any other value except 1 leaves both unchecked.
            0 -> {
                check_male.setImageResource(R.drawable.icon_unchoice)
                check_female.setImageResource(R.drawable.icon_choice)
            }
            else -> {
                check_male.setImageResource(R.drawable.icon_unchoice)
                check_female.setImageResource(R.drawable.icon_unchoice)
            }
        }
    }

    fun setDataUI() {
        try {
            // Strings default to null and ints to 0 when nothing is stored; the
            // NullPointerException catch stops a missing view or value from crashing, but any
            // steps after the failure are skipped.
            birthday  = SPUtils.getString(this, Global.BIRTHDAY_KEY,null)
            birthday_month  = SPUtils.getInt(this, Global.BIRTHDAY_MONTH_KEY,0)
            birthday_day  = SPUtils.getInt(this, Global.BIRTHDAY_DAY_KEY,0)
            nickName = SPUtils.getString(this, Global.NICKNAME_KEY,null)
            gender  = SPUtils.getInt(this, Global.SEX_KEY,0)
            address  = SPUtils.getString(this, Global.ADDRESS_KEY,null)
            birth_place  = SPUtils.getString(this, Global.BIRTH_PLACE_KEY,null)
            uploadUrl = Global.USER_AVATAR

            //昵称
            et_nick_name.setText(nickName)
            // The watcher is attached after setText, so loading the stored nickname does not run
            // the space stripping.
            inputNickName()
            et_nick_name.requestFocus()
            tv_birthday.text = Global.dateConversionShow(birthday)
            tv_place_of_residence.text = address
            tv_place_of_birth.text = birth_place
            // The three-argument overload shows the stored avatar, or a gender icon when uploadUrl
            // is empty.
            setAvatar(iv_avatar, uploadUrl,gender)
            selectGender()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * 输入昵称
     */
    private fun inputNickName(){
        et_nick_name.imeOptions = EditorInfo.IME_ACTION_DONE
        // Returning false leaves the editor-action handling to the framework.
        et_nick_name.setOnEditorActionListener(TextView.OnEditorActionListener { _, _, _ -> false })
        et_nick_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Strips spaces as they are typed: typing a space after "a" in "ab" gives "a b",
                // split into "a" and "b", rejoined as "ab", with the cursor put back at start 1.
                // The setText call fires this method again, but the text no longer has a space, so
                // it stops there.
                if (s.toString().contains(" ")) {
                    val stringArr =
                        s.toString().split(" ".toRegex()).toTypedArray() // 截取字符串保存在数组中
                    val str = StringBuffer()
                    for (s1 in stringArr) str.append(s1) // 去除空格
                    et_nick_name.setText(str.toString())
                    et_nick_name.setSelection(minOf(start, str.length)) //设置已输入字符之前的位置
                }
            }

            // Keeps nickName in step with the box, including after the space stripping replaces
            // the text.
            override fun afterTextChanged(s: Editable) { nickName = et_nick_name.text.toString() }
        })
    }

    /**
     * 设置头像
     * @param avatar
     * @param sex
     */
    fun setAvatar(iv_avatar: ImageView, avatar: String?,sex: Int?) {
        // Emptiness is judged on the uploadUrl field rather than the avatar argument; setDataUI
        // passes uploadUrl as the argument, so the two agree there.
        if (!TextUtils.isEmpty(uploadUrl)) {
            Glide.with(this@EditInfoActivity)
                .load(avatar) //指定图片路径(可以是sd卡路径)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.head_moren)
                .into(iv_avatar)
        } else {
            // 1 shows the male icon; 0 and every other value show the female icon.
            when (sex) {
                1 -> {
                    iv_avatar.setImageResource(R.drawable.icon_astro_man)
                }
                0 -> {
                    iv_avatar.setImageResource(R.drawable.icon_astro_women)
                }
                else -> {
                    iv_avatar.setImageResource(R.drawable.icon_astro_women)
                }
            }
        }
    }

    /**
     * 设置生日
     */
    private fun setBirthday() {
        Log.i(TAG,"设置生日")
        val selectedDate = Calendar.getInstance()
        val startCalendar = Calendar.getInstance()
        // Sets 1 January 1900 as the earliest selectable date.
        startCalendar[1900, Calendar.JANUARY] = 1
        val endCalendar = Calendar.getInstance()
        // The five-index set copies the current year, month, day, hour and minute, so the picker
        // cannot go past the present minute.
        endCalendar[selectedDate[Calendar.YEAR], selectedDate[Calendar.MONTH], selectedDate.get(Calendar.DAY_OF_MONTH), selectedDate[Calendar.HOUR_OF_DAY]] = selectedDate[Calendar.MINUTE]

        //时间选择器
        val pvTime = TimePickerBuilder(this,
            OnTimeSelectListener { date, _ ->
                tv_birthday.text = getTime(date)
                // Besides returning the stored form, getTimeToSet also updates birthday_month and
                // birthday_day.
                birthday = getTimeToSet(date)
            })
            //年月日时分秒 的显示与否
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setLabel("年", "月", "日", "时", "分", "")
            .setContentTextSize(18)
            .setTextColorCenter(resources.getColor(R.color.date_select)) //设置选中text的颜色
            .setLineSpacingMultiplier(1.8f)//设置两横线之间的间隔倍数
            .isAlphaGradient(true) // 透明度渐变样式
            .setDividerColor(resources.getColor(R.color.transparent))
            .setBgColor(resources.getColor(R.color.date_bg))
            .setBackgroundId(resources.getColor(R.color.transparent_75))
            .setDate(selectedDate)
            .setRangDate(startCalendar,endCalendar)
            .build()
        pvTime.show()
    }

    private fun getTime(date: Date): String { //可根据需要自行截取数据显示
        // Display form, e.g. 1990年03月05日08时30分 for 5 March 1990 at 08:30.
        val format = SimpleDateFormat("yyyy年MM月dd日HH时mm分")
        Logger.i(date.time.toString())
        return format.format(date)
    }

    private fun getTimeToSet(date: Date): String { //可根据需要自行截取数据显示
        // Stored form, e.g. 1990-03-05-08:30.
        val format = SimpleDateFormat("yyyy-MM-dd-HH:mm")
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar.MONTH counts from 0, so March reads 2 and is stored as 3.
        birthday_month = calendar.get(Calendar.MONTH) + 1
        birthday_day = calendar.get(Calendar.DAY_OF_MONTH)
        Logger.i("getTimeToSet：${date.time.toString()}")
        return format.format(date)
    }
    /**
     * 保存用户信息
     */
    fun saveInfo() {
        val updateRunnable =  Runnable {
            // Checks run in order, and the first missing field shows a toast and returns without
            // sending anything; an empty nickname is reported before a missing birthday.
            if (nickName.isNullOrEmpty()){
                AbScreenUtils.showToast(this,"请填写昵称")
                return@Runnable
            }
            if (gender == 2 || gender == 3){
                AbScreenUtils.showToast(this,"请选择性别")
                return@Runnable
            }
            if (birthday.isNullOrEmpty()){
                AbScreenUtils.showToast(this,"请选择生日")
                return@Runnable
            }
            if (address.isNullOrEmpty()){
                AbScreenUtils.showToast(this,"请选择居住地")
                return@Runnable
            }
            if (birth_place.isNullOrEmpty()){
                AbScreenUtils.showToast(this,"请选择出生地")
                return@Runnable
            }
            showloadingDialog(this)
            // Global.USER_ID!! throws if no user id is set; the other values are sent as strings,
            // and a null becomes "null" via toString.
            HttpUtils.updateUserNameInformation(Global.USER_ID!!, uploadUrl.toString(), nickName!!, gender, birthday.toString(),
                birthday_month.toString(), birthday_day.toString(), address.toString(), birth_place.toString(), this, object : HttpUtils.CallBackListener {
                    override fun onCallBackListener(code: Int, data: Any?, message: String?) {
                        loadingDialog?.dismiss()
                        // The dialog is dismissed on either outcome. On success the new values are
                        // copied into Global and MANUALLY_LOGOUT is set to 1 before the screen
                        // closes.
                        if (code == Global.SUCCESS){
                            Global.MANUALLY_LOGOUT = 1
                            Global.BIRTHDAY = birthday
                            Global.ADDRESS = address
                            Global.SEX = gender
                            Global.NICKNAME = nickName
                            Global.BIRTHDAY_MONTH = birthday_month
                            Global.BIRTHDAY_DAY = birthday_day
                            Global.BIRTH_PLACE = birth_place
                            Global.USER_AVATAR = uploadUrl
                            finish()
                        }else{
                            AbScreenUtils.showToast(this@EditInfoActivity, "修改个人信息失败，请稍后重试")
                        }
                    }
                })
        }
        // Posted to the UI thread because saveInfo can be reached from the upload callback, and
        // the toasts, the dialog and finish need the main thread.
        runOnUiThread(updateRunnable)
    }

    fun showloadingDialog(activity: Activity?) {
        // activity!! requires a non-null activity; the dialog cannot be cancelled by the back key
        // or an outside touch, so only code can close it.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading,null)
        loadingDialog?.dismiss()
        loadingDialog = AlertDialog.Builder(activity!!)
            .setView(view)
            .create()
        view.multiple_status_view.showLoading()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        // The dialog is shown only while Global.isActivityEnable(this) passes, and the show is
        // posted to the UI thread.
        if (Global.isActivityEnable(this)) {
            runOnUiThread { loadingDialog?.show() }
        }
        // Any extra window attributes come from AskQuestionsActivity.setCustomAttribute, applied
        // after the show has been requested.
        AskQuestionsActivity.setCustomAttribute(loadingDialog,activity)
    }

    override fun onResume() {
        super.onResume()
        // Clears any loading dialog left from before the pause; shows the form when logged in,
        // otherwise the no-network view, whose retry opens login.
        loadingDialog?.dismiss()
        if (Global.isLogin(this)){
            multiple_status_view.showContent()
        }else{
            multiple_status_view.showNoNetwork()
        }
    }

    companion object {
        /**
         * Static reference to the live screen, read by MyResultCallback and uploadImg.
         */
        var instance : EditInfoActivity? = null
        val TAG: String = EditInfoActivity::class.java.simpleName
        var IS_USER_KEY = "is_user_key"

        /**
         * Starts the screen with a plain intent and no extras.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, EditInfoActivity::class.java))
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_edit_info
    }
}
