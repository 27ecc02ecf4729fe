package com.welrirel.qingsu.activity.palmistry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.BitmapUtils
import com.welrirel.qingsu.utils.GlideEngine
import com.welrirel.qingsu.utils.Global

import org.json.JSONObject

/**
 * Third step of the palm reading: the photo of the palm, taken with the camera. The profile from
 * PalmistryProfileSettingsActivity comes in as a JSON extra and goes on to PalmistryPayActivity
 * together with the photo's path.
 */
class PalmistryCameraActivity : BaseActivity() {

    companion object {
        val TAG: String = PalmistryCameraActivity::class.java.simpleName
        const val PARAMS_KEY = "PARAMS_KEY"
        /**
         * Prefix of the uploaded photo's name; PalmistryPayActivity appends the time and the user
         * id.
         */
        const val fileName = "palm_"
        /**
         * The open camera screen, or null. PalmistryPayActivity finishes it once the order is paid.
         */
        var instance: Activity? = null

        /**
         * params holds sex, birthday, aspect and card_str, the keys PalmistryPayActivity.launch
         * reads besides imgFilePath.
         */
        fun launch(context: Context, params: JSONObject) {
            val intent = Intent(context, PalmistryCameraActivity::class.java)
            intent.putExtra(PARAMS_KEY, params.toString())
            context.startActivity(intent)
        }
    }

    private var params = JSONObject()
    private var imgFilePath: String = ""

    override fun getContentView(): Int = R.layout.activity_palmistry_camera

    override fun initData() {
        params = JSONObject(intent.getStringExtra(PARAMS_KEY) ?: "{}")
    }

    override fun initView(savedInstanceState: Bundle?) {
        instance = this
        TitleBar.back(this)
        findViewById<TitleBar>(R.id.title_bar).centerTx.text = getString(R.string.str_palmistry_camera_title)
        findViewById<Button>(R.id.btn_take_photo).setOnClickListener(this)
        findViewById<Button>(R.id.btn_next).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (Global.isFastClick(500)) return
        when (v.id) {
            R.id.btn_take_photo -> takePhoto()
            R.id.btn_next -> {
                if (TextUtils.isEmpty(imgFilePath)) {
                    AbScreenUtils.showToast(this, getString(R.string.str_palm_toast_save_empty))
                    return
                }
                params.put("imgFilePath", imgFilePath)
                PalmistryPayActivity.launch(this, params)
            }
        }
    }

    private fun takePhoto() {
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    if (result.isEmpty()) return
                    val media = result[0]
                    // realPath is a file path also on Android Q, where path may be a content uri.
                    imgFilePath = if (TextUtils.isEmpty(media.realPath)) media.path else media.realPath
                    showPhoto()
                }

                override fun onCancel() {
                }
            })
    }

    private fun showPhoto() {
        val bitmap = BitmapUtils.getSmallBitmap(imgFilePath)
        val angle = BitmapUtils.getRotateAngle(imgFilePath)
        findViewById<ImageView>(R.id.iv_palm).setImageBitmap(
            if (angle != 0) BitmapUtils.setRotateAngle(angle, bitmap) else bitmap
        )
        findViewById<Button>(R.id.btn_take_photo).text = getString(R.string.str_palmistry_retake)
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }
}
