/*
 * Shows a single-person astrolabe chart for the signed-in user or for an archive picked on another
 * screen. A request object holding birthday, birth area, name, sex, archive id and avatar drives
 * everything: it is filled from Global, sent through HttpUtils, and the response is sorted and
 * handed to the chart view. If the request fails or login has expired, the view is drawn from
 * bundled sample JSON. A failed request also schedules another attempt three seconds later.
 * Returning from the archive manager rewrites the request, updates the title and fetches again.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pritevo.tarottalent.bean.GetAstrolabeDataBeanResp
import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.ArchiveListBean
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.GetJsonDataUtil
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import kotlinx.android.synthetic.main.activity_astrolabe_single.*
import java.io.IOException

class AstrolabeSingleActivity : BaseActivity() {

    /**
     * Not read anywhere in this class; the archive used for a redraw is a local variable in
     * onActivityResult.
     */
    var archiveDataBean = ArchiveListBean.DataBean()
    /**
     * Shared state for the whole screen: the fetch, the title and the interpretation screen all
     * read this one object, so changing a field here changes what each of them uses next.
     */
    var astrolabeDrawInfoReq = AstrolabeDrawInfoReq()

    /**
     * An archive_id of 0 stands for the user's own profile, which onActivityResult also relies on
     * when it picks the avatar.
     */
    override fun initData() {
        astrolabeDrawInfoReq.birthday = Global.dateConversion(Global.BIRTHDAY)
        astrolabeDrawInfoReq.birth_area = Global.BIRTH_PLACE
        astrolabeDrawInfoReq.name = Global.USER_NAME
        astrolabeDrawInfoReq.sex = Global.SEX
        astrolabeDrawInfoReq.archive_id = 0
        astrolabeDrawInfoReq.avatar = Global.USER_AVATAR

        getSingleDrawInfoData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        iv_back_astrolabe.setOnClickListener(this)
        tv_switch_file.setOnClickListener(this)
        btn_answer_astrolabe.setOnClickListener(this)

        tv_title_centerTx.text = astrolabeDrawInfoReq.name + "的星盘"

        getSingleDrawInfoData()
    }

    override fun getContentView(): Int {
        return R.layout.activity_astrolabe_single
    }

    override fun onClick(v: View) {
        // Clicks that arrive within 800 ms of the previous one are ignored, so a double tap cannot
        // open a screen twice.
        if (!Global.isFastClick(800)) {
            if (v == iv_back_astrolabe) {
                Log.i(TAG,"返回")
                finish()
            } else if (v == tv_switch_file) {
                Log.i(TAG,"切换档案")
                AstrolabeSingleInfoManagerActivity.launch(this)
            } else if (v == btn_answer_astrolabe) {
                Log.i(TAG,"解读星盘")
                // The whole request is passed on as JSON only when birthday, birth area, name and
                // sex are all non-empty. Otherwise a toast is shown instead.
                if (!TextUtils.isEmpty(astrolabeDrawInfoReq.birthday).and(!TextUtils.isEmpty(astrolabeDrawInfoReq.birth_area)).and(!TextUtils.isEmpty(astrolabeDrawInfoReq.name)).and(!TextUtils.isEmpty(astrolabeDrawInfoReq.sex.toString()))) {
                    val data = Gson().toJson(astrolabeDrawInfoReq)
                    AstrolabeSingleAnswerActivity.launch(this, data)
                } else {
                    AbScreenUtils.showToast(this, "获取用户数据失败")
                }
            }
        }
    }

    /**
     * 获取单人星盘画图信息
     */
    fun getSingleDrawInfoData() {
        // Every callback switches to the UI thread before touching views, because the chart view
        // and the retry Handler both need the main thread.
        HttpUtils.getSingleDrawInfo(this,astrolabeDrawInfoReq.birthday,astrolabeDrawInfoReq.birth_area,astrolabeDrawInfoReq.name,astrolabeDrawInfoReq.sex,object :HttpUtils.HttpCallback{
            override fun onSuccess(data: Any?) {
                runOnUiThread {
                    // The cast assumes a successful call always delivers a
                    // GetAstrolabeDataBeanResp. Any other type throws here on the UI thread.
                    val resp = data as GetAstrolabeDataBeanResp
                    showAstroView(resp, 0)
                }
            }

            override fun onFail() {
                runOnUiThread {
                    showAstroView(null, 0)
                    // The sample chart appears right away and the real request is retried. Each
                    // new failure schedules one more retry, so attempts repeat every three seconds
                    // until one succeeds or the activity goes away.
                    dalayRequst()
                }
            }

            // An expired login shows only the sample chart and does not retry.
            override fun onLoginExpired() {
                runOnUiThread {
                    showAstroView(null, 0)
                }
            }
        })
    }

    /** 接口数据异常延时请求 */
    fun dalayRequst() {
        // Handler() binds to the looper of the calling thread. That is the main thread here,
        // because this is only called from inside runOnUiThread.
        Handler().postDelayed({
            // The check stops a pending retry from firing after the user has left the screen.
            if (isFinishing || isDestroyed) return@postDelayed
            getSingleDrawInfoData()
        }, 3000)
    }

    fun showAstroView(resp: GetAstrolabeDataBeanResp?, type: Int) {
        if (resp != null) {
            // Sorts the planet list in place before drawing, so the view receives the planets in
            // their natural order.
            resp.data.planet_data.sort()
            for (dataBean in resp.data.planet_data) {
                Log.i(TAG,"---排序后的行星数据---key---" + dataBean.key)
            }
            realAstrolabeView_single.setData(resp.data, type)
        } else {
            //提供星盘的假数据 资源文件里
            val json_astro = GetJsonDataUtil.getJson(this, "astrolabe_data.json")
            // The bundled sample always uses type 0, whatever type the caller passed.
            val astror = Gson().fromJson(json_astro, GetAstrolabeDataBeanResp::class.java)
            astror.data.planet_data.sort()
            for (dataBean in astror.data.planet_data) {
                Log.i(TAG,"---排序后的行星数据---key---" + dataBean.key)
            }

            realAstrolabeView_single.setData(astror.data, 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results that the archive manager returned with RESULT_OK are handled; everything
        // else is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == AstrolabeSingleInfoManagerActivity.REQUEST_SEARCH) {
            try {
                // A missing extra makes !! throw NullPointerException, which the catch below
                // absorbs, so the current chart stays as it is.
                val selectDataString = data?.extras?.getString(AstrolabeSingleInfoManagerActivity.SELECT_DATA1_KEY)!!
                val archiveListDataString = data?.extras?.getString(AstrolabeSingleInfoManagerActivity.ARCHIVELIST_DATA_KEY)!!

                var archiveListBean: ArchiveListBean.DataBean = ArchiveListBean.DataBean()
                // A selected archive arrives as single-item JSON in selectDataString with
                // archiveListDataString empty. Otherwise archiveListDataString holds the whole
                // archive list to search by id.
                if ((!TextUtils.isEmpty(selectDataString)).and(TextUtils.isEmpty(archiveListDataString))) {
                    //返回的json数据不为空，并且没有要返回的档案表数据时
                    archiveListBean = Gson().fromJson(selectDataString, ArchiveListBean.DataBean::class.java)
                } else {
                    //返回的是解析好的档案表数据的json，从用户数据中返回选择的数据
                    val archiveList = Gson().fromJson<ArrayList<ArchiveListBean.DataBean>?>(archiveListDataString, object : TypeToken<List<ArchiveListBean.DataBean>?>() {}.type)
                    //根据id为参数，找出有这个id的档案数据
                    for (i in archiveList?.indices!!) {
                        // The last archive whose archive_id equals the currently shown one wins.
                        // If none matches, the current chart stays unchanged.
                        if (astrolabeDrawInfoReq.archive_id == archiveList!![i].archive_id) {
                            archiveListBean = archiveList[i]
                        }
                    }
                    // This return comes before any field is overwritten, so a search with no
                    // matching id leaves the request, the title and the chart unchanged.
                    if (archiveList!!.none { it.archive_id == astrolabeDrawInfoReq.archive_id }) return
                }

                astrolabeDrawInfoReq.birthday = Global.dateConversion(archiveListBean.birthday)
                // The string template turns a null birth_place or nickname into the text "null"
                // instead of throwing.
                astrolabeDrawInfoReq.birth_area = "${archiveListBean.birth_place}"
                astrolabeDrawInfoReq.name = "${archiveListBean.nickname}"
                astrolabeDrawInfoReq.sex = archiveListBean.sex
                astrolabeDrawInfoReq.archive_id = archiveListBean.archive_id
                astrolabeDrawInfoReq.avatar = archiveListBean.avatar.toString()

                // Archive 0 is the user's own profile, so the avatar falls back to the one held in
                // Global.
                if (astrolabeDrawInfoReq.archive_id == 0) {
                    astrolabeDrawInfoReq.avatar = Global.USER_AVATAR
                }

                tv_title_centerTx.text = astrolabeDrawInfoReq.name + "的星盘"
                // The title is updated before the request is sent, so it already shows the new
                // name while the chart is still loading.
                getSingleDrawInfoData()

            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        val TAG = AstrolabeSingleActivity::class.java.simpleName

        /**
         * Starts the screen without extras. The initial data always comes from Global rather than
         * from the Intent.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, AstrolabeSingleActivity::class.java))
        }
    }
}
