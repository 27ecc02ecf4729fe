/*
 * Shows the user's saved archive records in a list, lets them check at most two, delete or edit
 * entries, and hands a choice back to the screen that launched it. Each onResume builds a fresh
 * adapter and refetches the list. A fetch marks the first record checked and resets the isSelected
 * map to match, so the map and each record's isCheck flag must always be changed together. The
 * confirm button returns the two checked records as JSON, lower archive_id first, while leaving by
 * back returns the whole list as JSON with both selection extras empty. Network callbacks switch
 * to the UI thread before touching views, the loading dialog or the list.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.classic.common.MultipleStatusView
import com.google.gson.Gson
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.EditInfoActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.adapter.AstrolabeInfoCoupleManagerAdapter
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.ArchiveListBean
import com.welrirel.qingsu.bean.AstrolabeLabelsBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

/**
 * Results go back through setResult under the companion's key constants, and callers start it
 * through launch so the reply arrives with REQUEST_SEARCH.
 */
class AstrolabeCoupleInfoManagerActivity : BaseActivity() {

    /**
     * Records currently shown; the adapter is built on this same list object, and positions in it
     * are the keys used in isSelected.
     */
    var dataList = ArrayList<ArchiveListBean.DataBean>()
    /**
     * Rebuilt on every confirm tap from the records whose isCheck is true, in list order.
     */
    var selectDataList = ArrayList<ArchiveListBean.DataBean>()
    var adapter: AstrolabeInfoCoupleManagerAdapter? = null
    /**
     * Maps list index to checked state alongside each record's isCheck; rebuilt by init after each
     * fetch and counted with getKey to enforce the two-item limit.
     */
    var isSelected: HashMap<Int, Boolean>? = null//保存勾选状态
    var selectPosition: Int? = null
    /**
     * Only one loading dialog is kept at a time; showloadingDialog dismisses the previous one
     * before replacing it.
     */
    var loadingDialog: AlertDialog? = null
    private var mPosition = -1

    companion object {
        val TAG = AstrolabeCoupleInfoManagerActivity::class.java.simpleName
        var labelsStrList = ArrayList<AstrolabeLabelsBean>()
        var instance: AstrolabeCoupleInfoManagerActivity? = null
        const val REQUEST_SEARCH = 100
        var selectData1 = ""
        /**
         * Extra keys for the result Intent: the two selected records as JSON on confirm, or the
         * whole list as JSON on back; whichever is unused is sent as an empty string.
         */
        var SELECT_DATA1_KEY = "SELECT_DATA1_KEY"
        var selectData2 = ""
        var SELECT_DATA2_KEY = "SELECT_DATA2_KEY"
        var ARCHIVELIST_DATA_KEY = "ARCHIVELIST_DATA_KEY"

        /**
         * Started for a result, so the caller has to read the extras in onActivityResult under
         * REQUEST_SEARCH.
         */
        fun launch(activity: Activity) {
            activity.startActivityForResult(Intent(activity, AstrolabeCoupleInfoManagerActivity::class.java), REQUEST_SEARCH)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_astrolabe_couple_info_manager
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Kept in a static field so other screens can reach the live instance. It is overwritten
        // each time a new one is created, and cleared when this one is destroyed.
        instance = this

        findViewById<ImageView>(R.id.iv_back_manager).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_info).setOnClickListener(this)
        findViewById<Button>(R.id.btn_sure).setOnClickListener(this)
        initMultiStatusView()
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        // Taps arriving within 500 ms of a previous one are ignored entirely.
        if (!Global.isFastClick(500L)){
            if (v == findViewById<ImageView>(R.id.iv_back_manager)) {
                Log.i(TAG, "返回")
                val intent = Intent()
                Log.i(TAG, "-----iv_back-----dataList----$dataList")
                // The back arrow sends the full current list so the caller can refresh its copy,
                // with both selection extras left blank.
                val json = Gson().toJson(dataList)
                intent.putExtra(SELECT_DATA1_KEY, "")
                intent.putExtra(SELECT_DATA2_KEY, "")
                intent.putExtra(ARCHIVELIST_DATA_KEY, json)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else if (v == findViewById<TextView>(R.id.tv_add_info)) {
                Log.i(TAG, "添加")
                // At most six records: the add screen opens only while fewer than six are listed.
                if (dataList.size < 6) {
                    AstrolabeAddInfoActivity.launch(this, "")
                } else {
                    AbScreenUtils.showToast(this, "只能添加6份档案~")
                }
            } else if (v == findViewById<Button>(R.id.btn_sure)) {
                Log.i(TAG, "确定")
                // Cleared first so records checked on an earlier tap do not carry over.
                selectDataList.clear()
                // When not logged in, the no-network state is shown; its retry view leads to the
                // login screen (see initMultiStatusView).
                if (Global.isLogin(this)) {
                    findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                    try {
                        for (i in dataList.indices) {
                            if (dataList[i].isCheck) {
                                selectDataList.add(dataList[i])
                            }
                        }
                        Log.i(TAG, "----selectDataList----" + selectDataList.size)
                        // The count comes from isSelected rather than selectDataList, so the two
                        // are expected to agree; with exactly two checked, indices 0 and 1 both
                        // exist.
                        if (selectDataList != null && getKey(isSelected!!, true) == 2) {
                            var data1: String
                            var data2: String
                            val intent = Intent()
                            // Ordered by archive_id: checked ids 7 and 3 put record 3 under
                            // SELECT_DATA1_KEY and record 7 under SELECT_DATA2_KEY; with equal ids
                            // the second checked record goes first.
                            if (selectDataList!![0].archive_id < selectDataList!![1].archive_id) {
                                data1 = Gson().toJson(selectDataList!![0])
                                data2 = Gson().toJson(selectDataList!![1])
                            } else {
                                data1 = Gson().toJson(selectDataList!![1])
                                data2 = Gson().toJson(selectDataList!![0])
                            }
                            intent.putExtra(SELECT_DATA1_KEY, data1)
                            intent.putExtra(SELECT_DATA2_KEY, data2)
                            intent.putExtra(ARCHIVELIST_DATA_KEY, "")
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else if (selectDataList.size <= 1) {
                            AbScreenUtils.showToast(this, "请选择档案~")
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } else {
                    findViewById<MultipleStatusView>(R.id.multiple_status_view).showNoNetwork()
                }
            }
        }
    }


    /**
     * Sets index 0 to true and every other index to false, matching the isCheck values set in
     * getArchiveList; an empty list gives an empty map.
     */
    fun init() {
        isSelected = HashMap()
        for (i in dataList.indices) {
            if (i == 0) {
                isSelected!![0] = true
            } else {
                isSelected!![i] = false
            }
        }
    }

    fun showloadingDialog(activity: Activity) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null)
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = AlertDialog.Builder(activity)
                .setView(view).create()
        // The loading state is shown on the dialog's own inflated status view, not on the
        // activity's.
        view.findViewById<MultipleStatusView>(R.id.multiple_status_view).showLoading()
        // Neither back nor an outside touch closes it, so it stays until a network callback
        // dismisses it.
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()
        AskQuestionsActivity.setCustomAttribute(loadingDialog, activity)
    }

    //获取档案列表
    fun getArchiveList() {
        // Every outcome dismisses the loading dialog: success replaces the list, failure shows the
        // error view (whose retry refetches), and an expired login shows the no-network view
        // (whose retry opens login).
        showloadingDialog(this)
        HttpUtils.getArchiveList(object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread {
                    findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                    loadingDialog?.dismiss()
                    // The payload is expected to be a list of records; the first one is
                    // preselected, so after every fetch exactly one record is checked if any
                    // exist.
                    val archiveListBeanListTemp = data as ArrayList<ArchiveListBean.DataBean>
                    for (i in archiveListBeanListTemp.indices) {
                        archiveListBeanListTemp[i].isCheck = i == 0
                    }
                    Log.i(TAG, "-----ArchiveListBean-----$archiveListBeanListTemp")
                    // Cleared and refilled in place rather than replaced, since the adapter holds
                    // this same list object.
                    dataList.clear()
                    dataList.addAll(archiveListBeanListTemp)
                    // init must run after dataList is refilled, because it sizes isSelected from
                    // dataList.
                    init()
                    adapter?.setNewData(dataList)
                    adapter?.notifyDataSetChanged()
                }
            }

            override fun onFail() {
                runOnUiThread {
                    loadingDialog?.dismiss()
                    findViewById<MultipleStatusView>(R.id.multiple_status_view).showError()
                }
            }

            override fun onLoginExpired() {
                runOnUiThread {
                    loadingDialog?.dismiss()
                    findViewById<MultipleStatusView>(R.id.multiple_status_view).showNoNetwork()
                }
            }
        })
    }

    //删除
    fun updateArchive(archive_id: Int, index: Int) {
        showloadingDialog(this)
        // Deletion is sent as an update with is_delete set to 1 for the given archive_id.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("archive_id", archive_id)
            jsonObject.put("is_delete", 1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpUtils.updateArchive(this, jsonObject, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread {
                    findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                    AbScreenUtils.showToast(this@AstrolabeCoupleInfoManagerActivity, "档案删除成功~")
                    loadingDialog?.dismiss()
                    // The row is removed using the index captured at tap time, then the list is
                    // fetched again, which also resets the selection to the first record.
                    adapter?.remove(dataList[index])
                    getArchiveList()
                }
            }

            override fun onFail() {
                runOnUiThread {
                    findViewById<MultipleStatusView>(R.id.multiple_status_view).showError()
                    loadingDialog?.dismiss()
                }
            }

            override fun onLoginExpired() {
                runOnUiThread {
                    loadingDialog?.dismiss()
                    findViewById<MultipleStatusView>(R.id.multiple_status_view).showNoNetwork()
                }
            }
        })
    }

    private fun initRecyclerView() {
        // Runs on each onResume, so a fresh adapter and listener replace the previous ones before
        // the refetch.
        adapter = AstrolabeInfoCoupleManagerAdapter(dataList, this)
        //设置布局管理器
        findViewById<RecyclerView>(R.id.info_recyclerView).layoutManager = LinearLayoutManager(this)
        if (adapter != null) {
            adapter!!.setOnCLickChildItemListener(object : AstrolabeInfoCoupleManagerAdapter.OnClickItemListener {
                // type 0 toggles the check, 1 deletes and 2 edits; index is the row's position in
                // dataList.
                override fun clickItem(index: Int, type: Int) {
                    if (!Global.isFastClick(500L)){
                        when (type) {
                            0 -> {
                                Log.d(TAG, "-----isSelected-----$isSelected")
                                if (!isSelected!![index]!!) {
                                    isSelected!![index] = true
                                    dataList[index].isCheck = true
                                } else {
                                    isSelected!![index] = false
                                    dataList[index].isCheck = false
                                }
                                // Toggle first, then count: with rows 0 and 2 checked, checking
                                // row 3 makes the count 3, so the check is undone and a toast
                                // shown; the row is redrawn only while the count is at most two.
                                if (getKey(isSelected!!, true)!! <= 2) {
                                    adapter?.notifyItemChanged(index)
                                } else {
                                    isSelected!![index] = false
                                    dataList[index].isCheck = false
                                    AbScreenUtils.showToast(this@AstrolabeCoupleInfoManagerActivity, "最多选择两份档案~")
                                }
                                Log.d(TAG, "-----isSelected1-----$isSelected")
                                Log.d(TAG, "-----dataList-----$dataList")
                            }
                            1 -> {
                                // archive_id 0 marks the user's own record: it cannot be deleted,
                                // and editing it opens the profile editor instead of the record
                                // editor.
                                if (dataList[index].archive_id == 0) {
                                    AbScreenUtils.showToast(this@AstrolabeCoupleInfoManagerActivity, "不能删除自身档案~")
                                    return
                                } else {
                                    updateArchive(dataList[index].archive_id, index)
                                }
                            }
                            2 -> {
                                if (dataList[index].archive_id == 0) {
                                    EditInfoActivity.launch(this@AstrolabeCoupleInfoManagerActivity)
                                } else {
                                    // Other records are passed to the add screen as JSON, so that
                                    // screen also edits existing entries.
                                    val dataBean = dataList[index]
                                    val json = Gson().toJson(dataBean)
                                    AstrolabeAddInfoActivity.launch(this@AstrolabeCoupleInfoManagerActivity, json)
                                }
                            }
                        }
                    }
                }
            })
        }
        //设置recyclerView并添加adapter
        findViewById<RecyclerView>(R.id.info_recyclerView).adapter = adapter
    }

    /**
     * Counts the entries whose value equals value; keys are collected but only their count is
     * returned, never null. Example: {0=true, 1=false, 2=true} with true gives 2.
     */
    fun getKey(map: HashMap<*, *>, value: Any): Int? {
        val mapEntry: Set<*> = map.entries
        var iter: Iterator<*> = mapEntry.iterator()
        val keyList = ArrayList<Any?>()
        while (iter.hasNext()) {
            val entry = iter.next() as Map.Entry<*, *>
            val key = entry.key
            val entryValue = entry.value
            if (entryValue == value) {
                keyList.add(key)
            }
        }
        Log.i(TAG, "----keyList----$keyList")
        return keyList.size
    }

    //重新设置状态中，无网络，错误等状态的点击事件
    private fun initMultiStatusView() {
        findViewById<MultipleStatusView>(R.id.multiple_status_view).setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Retry taps within 800 ms of a previous one are dropped.
                if (Global.isFastClick(800)) return
                when (v.id) {
                    R.id.no_network_retry_view -> {
                        Log.i(AstrolabeSingleInfoManagerActivity.TAG, "-----VoiceChatRecordActivity-----onClick-----点击了 multipleStatusView 的去登录-----")
                        LoginActivity.launch(this@AstrolabeCoupleInfoManagerActivity, false, true, true)
                    }
                    R.id.error_retry_view -> {
                        Log.i(AstrolabeSingleInfoManagerActivity.TAG, "-----VoiceChatRecordActivity-----onClick-----点击了网络错误，请刷新-----")
                        // Refetches only when logged in; otherwise the tap does nothing.
                        if (Global.isLogin(this@AstrolabeCoupleInfoManagerActivity)) {
                            //此处可以重新获取错误数据
                            getArchiveList()
                        }
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The adapter must exist before getArchiveList's success handler calls setNewData on it;
        // refetching here also picks up records added or edited on screens opened from this one.
        initRecyclerView()
        getArchiveList()
    }

    override fun onDestroy() {
        // Cleared only if it still points to this instance, so a newer instance that already
        // replaced it stays registered.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // System back returns the same result as the back arrow, namely the full list as JSON with
        // empty selection extras, set before super finishes the activity.
        val intent = Intent()
        Log.i(TAG, "-----onBackPressed-----dataList----$dataList")
        val json = Gson().toJson(dataList)
        intent.putExtra(SELECT_DATA1_KEY, "")
        intent.putExtra(SELECT_DATA2_KEY, "")
        intent.putExtra(ARCHIVELIST_DATA_KEY, json)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }
}
