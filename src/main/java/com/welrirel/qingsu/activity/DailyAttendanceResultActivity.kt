/*
 * Shows the daily check-in result for one date. The date and card name arrive as intent extras, a
 * network request fetches the result, and the response fills text views, two Glide images and a
 * styled score line. Once the views are filled, a one-second timer captures the root layout as a
 * bitmap, and a background thread writes it as a JPEG under the app's external pictures folder.
 * The file path is saved in preferences, keyed by the date. A retry view reloads on error or opens
 * login on an expired session, and onResume reloads once when coming back from that login page.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.GetDailyAttendanceResultBeanResp
import com.welrirel.qingsu.callback.RetrofitHttpCallback
import com.welrirel.qingsu.retrofit.RetrofitUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.LunarUtils
import com.welrirel.qingsu.utils.SPUtils
import com.welrirel.qingsu.utils.ScreenShotUtils
import com.welrirel.qingsu.utils.StatusBarUtils
import com.welrirel.qingsu.utils.ToastUtils
import com.welrirel.qingsu.utils.WXShareUtils
import com.superera.SupereraAnalysisSDK

import kotlinx.android.synthetic.main.activity_daily_attendance_result.*

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

class DailyAttendanceResultActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Date in yyyy-MM-dd form. getYear, getMonth and getDay split it on dashes and expect three
     * parts, and the date also keys the screenshot file and its preference entry.
     */
    var date: String = ""
    var card: String = ""
    /**
     * 0 means idle and 1 means a result request is in flight. Each callback of that request sets
     * it back to 0, so the retry view and onResume can fetch again.
     */
    var REQUEST_GET_DAILY_ATTENDANCE_RESULT = 0
    /**
     * Index 0 is empty, so a month number from 1 to 12 indexes straight into its label.
     */
    var monthEnglish = arrayOf(
        "", "JAN", "FEB", "MAR", "APR", "MAY", "JUN",
        "JUL", "AUG", "SEPT", "OCT", "NOV", "DEC"
    )

    companion object {

        fun launch(context: Context, date: String, card: String) {
            // The share state is recorded in preferences only when the date equals today's date,
            // and this happens before the page starts.
            if (DailyAttendanceActivity.today_date == date) {
                SPUtils.putInt(context, "STATE_DAILY_ATTENDANCE_" + date, DailyAttendanceActivity.STATE_DAILY_ATTENDANCE_SHARE)
            }
            val intent = Intent(context, DailyAttendanceResultActivity::class.java)
            intent.putExtra("date", date)
            intent.putExtra("card", card)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_attendance_result)
        StatusBarUtils.setImmersiveStatusBar(this)
        getIntentInfo()
        setViewsOnClick()
        initMultiStatusView()
        getDailyAttendanceResult()
    }

    private fun getIntentInfo() {
        // launch always puts both extras; starting this page any other way without them throws
        // here.
        date = intent.getStringExtra("date")!!
        card = intent.getStringExtra("card")!!
    }

    private fun initMultiStatusView() {
        mMultiStatusView.setOnRetryClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (!Global.isFastClick(800)) {
                        when (view?.id) {
                            R.id.error_retry_view -> {// 点击了网络错误，请刷新
                                Log.i("Tarot-Android",
                                    "-----DailyAttendanceResultActivity-----onClick-----点击了网络错误，请刷新-----")
                                getDailyAttendanceResult()// 测测每日签到结果
                            }
                            R.id.no_network_retry_view -> {// 点击了去登录
                                Log.i("Tarot-Android",
                                    "-----DailyAttendanceResultActivity-----onClick-----点击了 multipleStatusView 的去登录-----")
                                // The last argument is the tag that onResume compares with
                                // LoginActivity.channel to decide whether to reload after login.
                                LoginActivity.launch(
                                    this@DailyAttendanceResultActivity,
                                    false,
                                    false,
                                    false,
                                    "DailyAttendanceResultActivity"
                                )// 打开登录页面（返回时回到指定页面）
                            }
                        }
                    }
                }
            })
    }

    /**
     * 每日签到结果
     */
    fun getDailyAttendanceResult() {
        // A call while a request is pending does nothing, for example a retry tap during loading,
        // so two responses cannot race to fill the views.
        if (REQUEST_GET_DAILY_ATTENDANCE_RESULT == 0) {
            REQUEST_GET_DAILY_ATTENDANCE_RESULT = 1
            mMultiStatusView.showLoading()
            RetrofitUtils.getDailyAttendanceResult(this@DailyAttendanceResultActivity, date, object : RetrofitHttpCallback {
                override fun onSuccess(data: Any?) {
                    val resp = (data as GetDailyAttendanceResultBeanResp)// 每日签到结果
                    // The views are filled before the content layer replaces the loading state, so
                    // no empty layout is shown.
                    setResult(resp)
                    mMultiStatusView.showContent()
                    REQUEST_GET_DAILY_ATTENDANCE_RESULT = 0
                }

                override fun onLoginExpired() {
                    mMultiStatusView.showNoNetwork()
                    REQUEST_GET_DAILY_ATTENDANCE_RESULT = 0
                }

                override fun onFail() {
                    mMultiStatusView.showError()
                    REQUEST_GET_DAILY_ATTENDANCE_RESULT = 0
                }
            })
        }
    }

    /**
     * 设置结果
     */
    private fun setResult(resp: GetDailyAttendanceResultBeanResp) {
        val data = resp.data
        Log.i("Tarot-Android", "-----DailyAttendanceResultActivity-----setResult-----date-----$date-----")
        tv_traditional_date.text = LunarUtils(date, "yyyy-MM-dd").toString()
        // Dots in the card description are shown as slashes.
        tv_card_des.text = data.card_des.replace(".", "/")

        tv_year.text = getYear()
        tv_month.text = getMonth()
        tv_downDate.text = getDay()

        Glide.with(this).load(data.radar_map).placeholder(R.drawable.rq_img01).error(R.drawable.rq_img01)
            .into(iv_radar_map)
        Glide.with(this).load("http://res.cards.example/tarot/tarot-app/images/card/$card.jpg")
            .placeholder(R.drawable.pai)
            .error(R.drawable.pai_shibai)
            .into(iv_card)
        tv_ranking_comment.text = getAttendanceDaysHint(resp.data.composite_index, resp.data.ranking)// 获取分数和排名提示（文字）
        tv_suitability.text = data.suitability
        tv_prohibition.text = data.prohibition
        tv_magnate_constellation.text = data.magnate_constellation
        tv_cp_constellation.text = data.cp_constellation
        tv_apothegm.text = data.apothegm

        // Runs only after every text view has been set, so the captured page includes the result
        // text.
        saveTodayScreenShot()// 保存今天截屏
    }

    /**
     * 获取签到天后的提示内容 - 文字富文本显示
     */
    fun getAttendanceDaysHint(composite_index: String, ranking: String): SpannableString {
        val content = "综合指数：" + composite_index + "分  击败了今日" + ranking + "的用户"
        // The size span uses the score length. lengthCom adds 2 for the character after the score
        // plus one space, and the colour span offset is built on it.
        val lengthComposite_index = composite_index.length
        val lengthCom = composite_index.length + 2
        val spanColor = SpannableString(content)
        val sizeSpan = AbsoluteSizeSpan(18, true)
        val colorSpan = ForegroundColorSpan(Color.parseColor("#FFF9EB"))
        val colorSpan2 = ForegroundColorSpan(Color.parseColor("#F3D8C1"))
        // With composite_index "85", the size span runs from index 5 to 7 and covers just the two
        // digits after the five-character prefix.
        spanColor.setSpan(sizeSpan, "综合指数：".length, 5 + lengthComposite_index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // The second colour starts at index composite length plus 7 and runs to the end of the
        // string, taking in the ranking and the closing words.
        spanColor.setSpan(colorSpan2, lengthCom + "击败了今日".length, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return spanColor
    }

    /**
     * 保存今天的截屏
     */
    private fun saveTodayScreenShot() {
        val folder = File(
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath,
            "/Tarot_Android/"
        )
        // getExternalFilesDir returns a directory that already exists, so one mkdir for the
        // subfolder is enough; the !! throws if external storage is unavailable.
        if (!folder.exists()) {
            folder.mkdir()
        }

        // One file per date with no extension, so a later save for the same date overwrites the
        // earlier one.
        val file = File(
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath,
            "/Tarot_Android/screenshot_" + date
        )
        // The path is stored before the bitmap is written, so the preference can point to a file
        // that is not there yet, or never will be if the capture fails.
        SPUtils.putString(this@DailyAttendanceResultActivity, "SCREEN_SHOT_FILE_NAME_" + date, file.absolutePath)
        val timer = Timer()
        // The capture runs once, 1000 ms later, on the Timer's own thread; calling cancel inside
        // run ends that thread after this single task.
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                val view = rl_root_result
                ScreenShotUtils.getBitmapByView(this@DailyAttendanceResultActivity, view, object : ScreenShotUtils.OnConvertBitmapListener {
                    override fun onSuccess(bmp: Bitmap) {
                        Log.i("Tarot-Android", "-----DailyAttendanceResultActivity-----getBitmapByView-----onSuccess-----")
                        saveJPGByBitmap(bmp, file)
                    }

                    override fun onFailure() {
                        Log.i("Tarot-Android", "-----DailyAttendanceResultActivity-----getBitmapByView-----onFail-----")
                        ToastUtils.showInCenter(this@DailyAttendanceResultActivity, "获取截图失败，请退出重试！")
                        // On failure the share flag is reset to 0, as onResume also does, so a
                        // share can be tried again.
                        WXShareUtils.REQUEST_SHARE_TO_WEIXIN = 0
                    }
                })
            }
        }, 1000)
    }

    /**
     * 保存bitmap到本地
     * @param bitmap
     */
    fun saveJPGByBitmap(bitmap: Bitmap, file: File) {
        // Compression and disk writing run on a new thread, off the thread that delivered the
        // bitmap.
        Thread(Runnable {
            try {
                val fileOutputStream = FileOutputStream(file)
                // JPEG at quality 50; flush and close are reached only when compress reports
                // success.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream)) {
                    fileOutputStream.flush()
                    fileOutputStream.close()
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }).start()
    }

    private fun getYear(): String {
        return date.split("-")[0]
    }

    private fun getMonth(): String {
        val value = date.split("-")[1]
        var month = value
        // A month part of "09" drops its leading zero to "9", which indexes monthEnglish to give
        // "SEPT".
        if (value[0] == '0') {
            month = "" + value[1]
        }
        return monthEnglish[(month).toInt()]
    }

    private fun getDay(): String {
        return date.split("-")[2]
    }

    override fun onResume() {
        super.onResume()
        // Clears the share flag each time the page returns to the foreground.
        WXShareUtils.REQUEST_SHARE_TO_WEIXIN = 0
        // Reloads only when the login page was opened from this page's retry view; clearing the
        // channel first keeps later resumes from reloading again.
        if (TextUtils.equals(LoginActivity.channel, "DailyAttendanceResultActivity")) {
            LoginActivity.channel = ""
            getDailyAttendanceResult()// 从登录返回的时候重新刷新数据
        }
    }

    /**
     * 设置 view 的点击事件
     */
    private fun setViewsOnClick() {
        iv_back.setOnClickListener(this)
        iv_shareToWeixin.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A tap that Global.isFastClick(800) flags is ignored, so a double tap cannot finish twice
        // or share twice.
        if (Global.isFastClick(800)) {
            return
        }
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_shareToWeixin -> {
                WXShareUtils.shareToWeixin(this@DailyAttendanceResultActivity, date)// 分享到微信
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Logged in onStart, so the event fires every time the page becomes visible again, not
        // only on first open.
        SupereraAnalysisSDK.logCustomEvent("rq-xq-yemiandaoda", null)// 打开每日签到结果页面
        Log.i("Superera_Log", "rq-xq-yemiandaoda")
    }
}
