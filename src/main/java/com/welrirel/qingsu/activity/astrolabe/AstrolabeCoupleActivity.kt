/*
 * Pairs the signed-in user's birth data with a second chosen archive, launches a compatibility
 * reading, and lists past pairing records that can be reopened or deleted. initData fills the left
 * side of the shared astrolabeDrawInfoReq from Global, setUIData draws both sides, and onResume
 * reloads the record list from the server each time the screen comes to the front. Tapping the
 * right avatar opens the archive manager, and onActivityResult copies the returned archives into
 * the request and redraws. The go button serializes the request to JSON for the answer screen.
 * coupleRecordDataList is handed to the adapter, and row clicks and deletes index into it.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.adapter.AstrolabeCoupleRecordAdapter
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.ArchiveListBean
import com.welrirel.qingsu.bean.AstrolabeCoupleRecordListBean
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

import java.io.IOException

import kotlinx.android.synthetic.main.activity_astrolabe_couple.*
import kotlinx.android.synthetic.main.activity_astrolabe_couple.view.*
import kotlinx.android.synthetic.main.dialog_loading.view.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements View.OnClickListener itself, so the back arrow, right avatar and go button share one
 * onClick dispatcher.
 */
class AstrolabeCoupleActivity : BaseActivity(), View.OnClickListener {

    var infoDataList: ArrayList<ArchiveListBean.DataBean> =
        arrayListOf()//档案list 列表
    /**
     * Shared request for both sides of the pairing: fields without "1" describe the left side and
     * fields ending in "1" the right side. An archive_id of -1 on either side means not yet
     * chosen, as onClick and setUIData check.
     */
    var astrolabeDrawInfoReq = AstrolabeDrawInfoReq()//初始化模型数据
    /**
     * The same list instance is given to recordAdapter at construction and on each reload;
     * clickItem and updateCoupleRecord read rows from it by position.
     */
    var coupleRecordDataList: ArrayList<AstrolabeCoupleRecordListBean.DataBean> = arrayListOf()//合盘数据list 列表
    var recordAdapter: AstrolabeCoupleRecordAdapter? = null//列表适配器

    /**
     * Holds at most one loading dialog; showloadingDialog dismisses any previous one before
     * replacing it.
     */
    var loadingDialog: AlertDialog? = null

    override fun getContentView(): Int {
        return R.layout.activity_astrolabe_couple
    }

    /**
     * The left side starts as the signed-in user, with archive_id 0 marking the user's own data;
     * setAvatar relies on that 0 to load the network avatar instead of a gender icon. The right
     * side keeps AstrolabeDrawInfoReq's own defaults.
     */
    override fun initData() {

        //自己的生日数据
        astrolabeDrawInfoReq.birthday = Global.dateConversion(Global.BIRTHDAY)
        astrolabeDrawInfoReq.birth_area = Global.BIRTH_PLACE
        astrolabeDrawInfoReq.name = Global.USER_NAME
        astrolabeDrawInfoReq.sex = Global.SEX
        astrolabeDrawInfoReq.archive_id = 0 //本人
        astrolabeDrawInfoReq.avatar = Global.USER_AVATAR
    }

    override fun initView(savedInstanceState: Bundle?) {

        setContentView(R.layout.activity_astrolabe_couple)
        title_bar.iv_back_astrolabe.setOnClickListener(this)
        couple_info.iv_avatar_right.setOnClickListener(this)
        title_bar.tv_title_centerTx.text = "缘分合盘"
        btn_goto_fate_astro.setOnClickListener(this)

        // The adapter is attached here with the still-empty list; rows arrive later from
        // getCoupleRecord, called in onResume.
        initRecyclerView()

        setUIData()


    }

    override fun onClick(v: View?) {

        // When Global.isFastClick(500) reports a quick repeat, the click is dropped, so a double
        // tap cannot open two screens.
        if (Global.isFastClick(500)) {
            return
        }

        when (v) {
            title_bar.iv_back_astrolabe -> {
                finish()
            }

            //生成合盘数据分析
            btn_goto_fate_astro -> {
                Log.d(TAG, "立即合盘")
                // 1 asks the answer screen to save this pairing as a new record; reopening a saved
                // record from the list passes 0 instead.
                createRecord = 1 //是否保存记录
                // Either side still at -1 blocks the launch with a toast and nothing is sent.
                if (astrolabeDrawInfoReq.archive_id == -1 || astrolabeDrawInfoReq.archive_id1 == -1) {
                    AbScreenUtils.showToast(this, "请选择档案后进行合盘~")

                } else {
                    // The request is passed as a JSON string, so later edits to
                    // astrolabeDrawInfoReq do not reach the launched screen.
                    val beanStr = Gson().toJson(astrolabeDrawInfoReq)
                    Log.d(
                        TAG,
                        "-----立即合盘数据beanStr-----" + beanStr
                    )
                    AstrolabeCoupleAnswerActivity.launch(
                        this,
                        beanStr,
                        createRecord
                    )
                }

            }


            couple_info.iv_avatar_right -> {
                Log.d(TAG, "添加档案")
                // The archives picked there are read back in onActivityResult when the result is
                // RESULT_OK with requestCode REQUEST_SEARCH.
                AstrolabeCoupleInfoManagerActivity.launch(
                    this
                )
            }
        }
    }

    //设置界面数据
    fun setUIData() {
        // The left side goes through setAvatar, which may load a network image; the right side
        // only ever shows the add icon or a gender icon.
        tv_nick_name_left.text = astrolabeDrawInfoReq.name //全局name

        setAvatar(
            this,
            couple_info.iv_avatar_left,
            astrolabeDrawInfoReq
        )

        if (astrolabeDrawInfoReq.archive_id1 == -1) { //右侧添加头像
            couple_info.tv_nick_name_right.text = "请选择档案"
            couple_info.iv_avatar_right.setImageResource(R.drawable.add_astro)

        } else {
            tv_nick_name_right.text = astrolabeDrawInfoReq.name1

            // Only sex1 == 1 shows the man icon; any other value shows the woman icon, e.g. sex1 =
            // 2 gives icon_astro_women.
            if (astrolabeDrawInfoReq.sex1 == 1) {
                couple_info.iv_avatar_right.setImageResource(R.drawable.icon_astro_man)

            } else {
                couple_info.iv_avatar_right.setImageResource(R.drawable.icon_astro_women)

            }
        }

    }


    //初始化合盘列表
    var createRecord: Int = 0 //0 是点击recycle 不保存 1 立即合盘 保存记录
    /**
     * Wires each row's buttons: type 0 reopens a saved pairing without saving it again, type 1
     * deletes it on the server.
     */
    private fun initRecyclerView() {

        recordAdapter = AstrolabeCoupleRecordAdapter(coupleRecordDataList, this)
        couple_record_recycler_view.layoutManager = LinearLayoutManager(this)
        recordAdapter?.let { it ->
            it.setOnCLickChildItemListener(object :
                AstrolabeCoupleRecordAdapter.OnClickItemListener {
                override fun clickItem(index: Int, type: Int) {

                    // Row buttons use a longer 800 ms guard than the 500 ms in onClick.
                    if (Global.isFastClick(800)) { //再次点击
                        return
                    }

                    runOnUiThread {
                        //点击子btn 0 查看合盘 1 删除合盘
                        when (type) {
                            0 -> {
                                createRecord = 0 //0 是点击 不保存
                                // A fresh request is built from the record, so the current
                                // selection in astrolabeDrawInfoReq stays untouched. Each *_list
                                // must hold at least two entries, index 0 for the left side and 1
                                // for the right; a null list throws at !! and a shorter one throws
                                // IndexOutOfBoundsException.
                                val req = AstrolabeDrawInfoReq()
                                req.birthday =
                                    coupleRecordDataList[index].birthday_list!![0]
                                req.birthday1 =
                                    coupleRecordDataList[index].birthday_list!![1]
                                req.birth_area =
                                    coupleRecordDataList[index].birth_area_list!![0]
                                req.birth_area1 =
                                    coupleRecordDataList[index].birth_area_list!![1]
                                req.sex = coupleRecordDataList[index].sex_list!![0]
                                req.sex1 = coupleRecordDataList[index].sex_list!![1]
                                req.name = coupleRecordDataList[index].name_list!![0]
                                req.name1 = coupleRecordDataList[index].name_list!![1]
                                // Set to -2 so the right side is not read as the -1 "not chosen"
                                // marker.
                                req.archive_id1 = -2 //不为-1 为0分析 去掉重新选择的图标

                                val beanStr = Gson().toJson(req)
                                Log.d(
                                    TAG,
                                    "-----立即合盘数据beanStr-----" + beanStr + index
                                )
                                AstrolabeCoupleAnswerActivity.launch(
                                    this@AstrolabeCoupleActivity,
                                    beanStr,
                                    createRecord
                                )

                            }

                            1 -> {
                                Log.d(TAG, "-----index-----" + index)
                                // The dialog is shown before the request, and every callback of
                                // updateCoupleRecord dismisses it.
                                showloadingDialog(this@AstrolabeCoupleActivity)
                                // The record id must be non-null, because !! throws before any
                                // request is made.
                                updateCoupleRecord(coupleRecordDataList[index].id!!.toInt(), index)

                            }

                        }
                    }
                }

            })
        }
        couple_record_recycler_view.adapter = recordAdapter


    }

    //点击加载中
    fun showloadingDialog(basActivity: Activity?) {
        val dialogView =
            LayoutInflater.from(basActivity).inflate(R.layout.dialog_loading, null)
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
        }
        loadingDialog =
            AlertDialog.Builder(basActivity!!)
                .setView(dialogView)
                .create()
        dialogView.multiple_status_view.showLoading()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()
        AskQuestionsActivity.setCustomAttribute(loadingDialog, basActivity)

    }

    /**
     * 删除合盘
     * @param record_id 合盘记录id
     */
    fun updateCoupleRecord(record_id: Int, index: Int) {
        Log.d(TAG, "---------$index")
        val jsonObject = JSONObject()
        try {
            jsonObject.put("record_id", record_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpUtils.updateCoupleRecord(this, jsonObject, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                // Each callback posts its work with runOnUiThread, because views and the adapter
                // may only be touched on the main thread.
                runOnUiThread {

                    AbScreenUtils.showToast(this@AstrolabeCoupleActivity, "合盘记录删除成功~")

                    //删除档案项
                    recordAdapter?.remove(coupleRecordDataList[index])

                    // no_record shows only when nothing is left, e.g. deleting the only record
                    // leaves size 0 and makes it VISIBLE.
                    if (coupleRecordDataList.size != 0) {
                        no_record.visibility = View.GONE

                    } else {
                        no_record.visibility = View.VISIBLE

                    }
                    loadingDialog?.dismiss()
                    recordAdapter?.notifyDataSetChanged()
                }

            }

            override fun onFail() {
                runOnUiThread {

                    loadingDialog?.dismiss()
                    AbScreenUtils.showToast(this@AstrolabeCoupleActivity, "删除合盘记录失败~")


                }
            }

            override fun onLoginExpired() {
                // An expired login only closes the dialog; no toast is shown and the list is
                // unchanged.
                runOnUiThread { loadingDialog?.dismiss() }

            }

        })

    }


    /**
     * 获取合盘记录
     */
    fun getCoupleRecord() {
        HttpUtils.getCoupleRecord(this, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread {
                    // Unchecked cast: data must be a list of DataBean; any other type throws
                    // ClassCastException inside this runnable.
                    val list = data as ArrayList<AstrolabeCoupleRecordListBean.DataBean>
                    Log.d(TAG, "-----getCoupleRecord-----data-----" + list)

                    // clear then addAll keeps the same list instance, so positions used by
                    // clickItem and updateCoupleRecord match the rows just loaded.
                    coupleRecordDataList.clear()
                    coupleRecordDataList.addAll(list)
                    recordAdapter?.setNewData(coupleRecordDataList)

                    if (coupleRecordDataList.size != 0) {
                        no_record.visibility = View.GONE

                    } else {
                        no_record.visibility = View.VISIBLE

                    }

                    recordAdapter?.notifyDataSetChanged()

                }
            }

            override fun onFail() {

            }

            override fun onLoginExpired() {

            }

        })
    }


    /**
     * Only RESULT_OK with REQUEST_SEARCH is handled; every other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode == Activity.RESULT_OK && requestCode == AstrolabeCoupleInfoManagerActivity.REQUEST_SEARCH -> {


                try {

                    // All three extras must be present: null data or a missing extra makes !!
                    // throw NullPointerException, which the catch below swallows, so the request
                    // and screen stay as they were.
                    val select_data1 = data?.extras?.getString(
                        AstrolabeCoupleInfoManagerActivity.SELECT_DATA1_KEY
                    )!!
                    val select_data2 = data?.extras?.getString(
                        AstrolabeCoupleInfoManagerActivity.SELECT_DATA2_KEY
                    )!!

                    val data_key = data?.extras?.getString(
                        AstrolabeCoupleInfoManagerActivity.ARCHIVELIST_DATA_KEY
                    )!!

                    // 获取result数据
                    var selectData1 = ArchiveListBean.DataBean()
                    var selectData2 = ArchiveListBean.DataBean()
                    // The full archive list is searched when either selection is empty or when the
                    // list JSON is non-empty. Only with both selections present and an empty list
                    // string are the two items parsed directly. Example: select_data1 = "{…}",
                    // select_data2 = "{…}", data_key = "" goes to the else branch.
                    if (TextUtils.isEmpty(select_data1) || TextUtils.isEmpty(select_data2)
                        || !TextUtils.isEmpty(data_key)
                    ) { //从档案总列表里按 archive_id 取数据

                        // Matching uses the archive_ids already held in astrolabeDrawInfoReq, not
                        // ids taken from the selections. A side whose id is not in the list keeps
                        // an empty DataBean and is skipped below. If two entries share an id, the
                        // later one wins.
                        val archiveList = Gson().fromJson<java.util.ArrayList<ArchiveListBean.DataBean>>(
                            data_key,
                            object :
                                TypeToken<java.util.ArrayList<ArchiveListBean.DataBean?>?>() {}.getType()
                        )

                        /**
                         * 选择的两个人的档案
                         */

                        for (i in archiveList.indices) {
                            if (astrolabeDrawInfoReq.archive_id == archiveList[i].archive_id) {
                                selectData1 = archiveList[i]
                            }
                            if (astrolabeDrawInfoReq.archive_id1 == archiveList[i].archive_id) {
                                selectData2 = archiveList[i]
                            }
                        }

                    } else { //直接使用传回的选中数据

                        selectData1 = Gson().fromJson<ArchiveListBean.DataBean>(
                            select_data1,
                            ArchiveListBean.DataBean::class.java
                        )
                        selectData2 = Gson().fromJson<ArchiveListBean.DataBean>(
                            select_data2,
                            ArchiveListBean.DataBean::class.java
                        )
                    }

                    // A side with no birthday, birth_place or nickname is skipped whole
                    // and keeps its previous values.
                    if (!TextUtils.isEmpty(selectData1.birthday) && selectData1.birth_place != null
                        && selectData1.nickname != null
                    ) {
                        astrolabeDrawInfoReq.birthday = Global.dateConversion(selectData1.birthday)
                        astrolabeDrawInfoReq.birth_area = selectData1.birth_place!!
                        astrolabeDrawInfoReq.name = selectData1.nickname!!
                        astrolabeDrawInfoReq.sex = selectData1.sex
                        astrolabeDrawInfoReq.archive_id = selectData1.archive_id //本人
                        // labels must be non-null once this side passes the check; a null throws
                        // NullPointerException, which is caught below, and the avatar, the right
                        // side and the redraw are then skipped.
                        astrolabeDrawInfoReq.label = selectData1.labels!!
                        // The avatar string is refreshed only for archive 0; for other archives
                        // the old string stays, but setAvatar uses it only when archive_id is 0.
                        if (selectData1.archive_id == 0) {
                            astrolabeDrawInfoReq.avatar = Global.USER_AVATAR
                        }
                    }


                    // The right side passes the same three checks on its own, so one side can
                    // update while the other keeps its previous values.
                    if (!TextUtils.isEmpty(selectData2.birthday) && selectData2.birth_place != null
                        && selectData2.nickname != null
                    ) {
                        astrolabeDrawInfoReq.birthday1 = Global.dateConversion(selectData2.birthday)
                        astrolabeDrawInfoReq.birth_area1 = selectData2.birth_place!!
                        astrolabeDrawInfoReq.name1 = selectData2.nickname!!
                        astrolabeDrawInfoReq.sex1 = selectData2.sex
                        astrolabeDrawInfoReq.archive_id1 = selectData2.archive_id
                        astrolabeDrawInfoReq.label1 = selectData2.labels!!
                    }


                    //设置界面数据

                    setUIData()
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }

            else -> {
            }
        }
    }

    //刷新数据
    override fun onResume() {
        // Reloading on every resume lets a record saved by the answer screen appear without a
        // manual refresh.
        super.onResume()
        getCoupleRecord()
    }

    companion object {
        val TAG: String = AstrolabeCoupleActivity::class.java.simpleName
        /**
         * Starts the screen with no extras; the left side comes from Global in initData.
         */
        fun launch(
            context: Context
        ) {
            val intent =
                Intent(context, AstrolabeCoupleActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * A network image is loaded only when archive_id is 0 and avatar is non-empty. Memory and
         * disk caches are both skipped, so the image is fetched again on each call, and a failed
         * load shows head_moren. Otherwise sex 1 gives the man icon and any other value the woman
         * icon.
         */
        fun setAvatar(
            context: Context,
            iv_avatar: ImageView,
            astrolabeDrawInfoReq: AstrolabeDrawInfoReq
        ) {
            if (astrolabeDrawInfoReq.archive_id == 0 && !TextUtils.isEmpty(astrolabeDrawInfoReq.avatar)) {
                Glide.with(context)
                    .load(astrolabeDrawInfoReq.avatar) //地址和图片框进行绑定
                    .skipMemoryCache(true) //跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE) //跳过硬盘缓存
                    .error(R.drawable.head_moren) //异常时从本地拿图片
                    .into(iv_avatar) //填充图片框
            } else {

                if (astrolabeDrawInfoReq.sex == 1) {
                    iv_avatar.setImageResource(R.drawable.icon_astro_man)

                } else {
                    iv_avatar.setImageResource(R.drawable.icon_astro_women)

                }

            }
        }
    }
}
