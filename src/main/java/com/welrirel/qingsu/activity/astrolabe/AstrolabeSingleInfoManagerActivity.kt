/*
 * Shows the user's archive entries in a list and lets them check one row, delete an entry, open
 * one for editing, or add a new one, then hands the outcome back to the screen that opened it. The
 * list is refetched through HttpUtils each time the screen resumes. The adapter is built around
 * the same dataList that the network callbacks refill, and mPosition and selectPosition track
 * which row is checked. Network callbacks switch to the UI thread before touching views, and each
 * one dismisses the loading dialog. Leaving by back returns the whole list as JSON, while
 * confirming returns only the selected entry.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.EditInfoActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.adapter.AstrolabeInfoSingleManagerAdapter
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.ArchiveListBean
import com.welrirel.qingsu.bean.AstrolabeLabelsBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

import java.io.IOException
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_astrolabe_single_info_manager.*
import kotlinx.android.synthetic.main.dialog_loading.view.*

import org.json.JSONException
import org.json.JSONObject

class AstrolabeSingleInfoManagerActivity : BaseActivity() {
    var singleAdapter : AstrolabeInfoSingleManagerAdapter? =null
    /**
     * The adapter is constructed with this exact list object in initRecyclerView, so it is cleared
     * and refilled in place rather than reassigned, keeping both sides pointing at the same data.
     */
    var dataList = ArrayList<ArchiveListBean.DataBean>()
    var loadingDialog: AlertDialog? = null
    /**
     * Index returned on confirm, or null when nothing is chosen; it is cleared on resume, after a
     * delete and when a row is opened for editing.
     */
    var selectPosition :Int? = null
    /**
     * Index of the currently checked row, used to uncheck it when another row is picked; -1 means
     * no row is checked.
     */
    var mPosition = -1

    override fun getContentView(): Int {
        return R.layout.activity_astrolabe_single_info_manager
    }

    override fun initView(savedInstanceState: Bundle?) {
        instance = this;
        iv_back_manager.setOnClickListener(this)
        tv_add_info.setOnClickListener(this)
        btn_sure.setOnClickListener(this)
        // Only the retry handling is wired here; the adapter and the first fetch are set up in
        // onResume, which runs after this.
        initMultiStatusView()

    }

    override fun initData() {
    }

    fun getArchiveList(){
        // Shown before the request, and dismissed by whichever of the three callbacks fires.
        showloadingDialog(this)
        HttpUtils.getArchiveList(object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread {
                    multiple_status_view.showContent()
                    // The callback's payload is cast straight to a list of DataBean entries.
                    val tempList = data as ArrayList<ArchiveListBean.DataBean>
                    // Copied into the existing list instead of replacing it, so the adapter built
                    // over dataList sees the new rows.
                    dataList.clear()
                    dataList.addAll(tempList)
                    singleAdapter?.setNewData(dataList)
                    Log.i(TAG, "-----dataList-----"+dataList)
                    singleAdapter?.notifyDataSetChanged()
                    loadingDialog?.dismiss()
                }
            }
            override fun onFail() {
                runOnUiThread {
                    loadingDialog?.dismiss()
                    multiple_status_view.showError()
                }
            }

            // The no-network view is reused for an expired login, and its retry button leads to
            // LoginActivity (see initMultiStatusView).
            override fun onLoginExpired() {
                runOnUiThread {
                    loadingDialog?.dismiss()
                    multiple_status_view.showNoNetwork()
                }
            }
        })

    }

    fun updateArchive(archive_id: Int, index: Int) {
        // Deletion is sent as an archive update that carries the id with is_delete set to 1.
        var jobj = JSONObject()
        try {
            jobj.put("archive_id", archive_id)
            jobj.put("is_delete", 1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpUtils.updateArchive(this, jobj, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread {
                    multiple_status_view.showContent()
                    loadingDialog?.dismiss()
                    AbScreenUtils.showToast(this@AstrolabeSingleInfoManagerActivity, "档案删除成功~")
                    // Removing a row shifts the indexes after it, so any stored selection is
                    // dropped rather than left pointing at a different entry.
                    selectPosition = null
                    mPosition = -1
                    // The entry is looked up by the index captured when the delete icon was
                    // tapped.
                    singleAdapter?.remove(dataList.get(index))
                    singleAdapter?.notifyDataSetChanged()
                }
            }
            override fun onFail() {
                runOnUiThread {
                    loadingDialog?.dismiss()
                    multiple_status_view.showError()
                }
            }

            override fun onLoginExpired() {
                runOnUiThread {
                    loadingDialog?.dismiss()
                    multiple_status_view.showNoNetwork()
                }
            }

        })
    }

    /**
     * Any earlier dialog is dismissed first, so loadingDialog only ever holds one live dialog; it
     * cannot be cancelled by back or an outside touch, so only the request callbacks close it. A
     * null activity throws at the !! below.
     */
    fun showloadingDialog(activity: Activity?) {
        var view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null)
        if (null != loadingDialog) {
            loadingDialog?.dismiss()
        }
        loadingDialog = AlertDialog.Builder(activity!!).setView(view).create()
        // This is the status view inside the dialog's own layout, not the activity's
        // multiple_status_view.
        view.multiple_status_view.showLoading();
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()
        AskQuestionsActivity.setCustomAttribute(loadingDialog, activity)
    }

    private fun initRecyclerView() {
        singleAdapter = AstrolabeInfoSingleManagerAdapter(dataList,this)
        info_recyclerView.layoutManager = LinearLayoutManager(this)
        singleAdapter?.setOnCLickChildItemListener(object :
            AstrolabeInfoSingleManagerAdapter.OnClickItemListener {
            override fun clickItem(index: Int, type: Int) {
                // Taps within 500 ms of the previous one are ignored.
                if (Global.isFastClick(500)) {
                    return
                }
                // The adapter reports 0 for selecting a row, 1 for deleting it and 2 for editing
                // it.
                when (type) {
                    0 -> {
                        // Single selection: with mPosition 2 and a tap on row 4, row 2 is
                        // unchecked, row 4 is checked and mPosition becomes 4; tapping the already
                        // checked row leaves it checked.
                        if (mPosition != -1 && mPosition != index) {
                            dataList[mPosition].isCheck = false
                            dataList[index].isCheck = true
                        } else {
                            dataList[index].isCheck = true
                        }
                        mPosition = index
                        selectPosition = index
                        singleAdapter?.notifyDataSetChanged()
                    }
                    1 -> {
                        try {
                            // An entry whose archive_id is 0 is never deleted, and on edit it
                            // opens EditInfoActivity instead of the archive form.
                            if (dataList.get(index).archive_id ==0){
                                AbScreenUtils.showToast(this@AstrolabeSingleInfoManagerActivity, "不能删除自身档案~")
                                return
                            }
                            showloadingDialog(this@AstrolabeSingleInfoManagerActivity)
                            updateArchive(dataList.get(index).archive_id, index)
                        } catch (e: IOException) {
                        }



                    }
                    2 -> {
                        selectPosition = null
                        if (dataList.get(index).archive_id == 0) {
                            EditInfoActivity.launch(this@AstrolabeSingleInfoManagerActivity)
                            return
                        }
                        // Editing passes the entry as Gson JSON, while adding passes an empty
                        // string (see onClick).
                        val json = Gson().toJson(dataList.get(index))
                        AstrolabeAddInfoActivity.launch(this@AstrolabeSingleInfoManagerActivity,json)

                    }
                }
            }
        })
        info_recyclerView.adapter = singleAdapter
    }

    override fun onClick(v: View?) {
        if (Global.isFastClick(500)) {
            return
        }
        if (v == iv_back_manager) {
            Log.i(AstrolabeSingleActivity.TAG, "返回")
            val intent = Intent()
            Log.i(TAG, "-----dataList----"+dataList)
            var json = Gson().toJson(dataList)
            // Leaving by the back arrow sends empty selection keys but the full current list, so
            // the caller can refresh its copy after deletions; onBackPressed builds the same
            // result.
            intent.putExtra(SELECT_DATA1_KEY, "")
            intent.putExtra(SELECT_DATA2_KEY, "")
            intent.putExtra(ARCHIVELIST_DATA_KEY, json)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else if (v == tv_add_info) {
            Log.i(AstrolabeSingleActivity.TAG, "添加")
            // At most six entries: with five the add screen opens, with six only a toast appears.
            if (dataList.size < 6) {
                AstrolabeAddInfoActivity.launch(this,"")
            } else {
                AbScreenUtils.showToast(this, "只能添加6份档案~")
            }
        } else if (v == btn_sure) {
            // Confirming requires a login; otherwise the no-network view appears, and its retry
            // opens the login screen.
            if (Global.isLogin(this)) {
                multiple_status_view.showContent()
                try {
                    singleAdapter?.notifyDataSetChanged()
                    if (null != selectPosition) {
                        val intent = Intent()
                        var mgson = Gson()
                        // The same selected entry is written under both selection keys, and the
                        // list key is left empty.
                        var json = mgson.toJson(dataList[selectPosition!!])
                        intent.putExtra(SELECT_DATA1_KEY, json)
                        intent.putExtra(SELECT_DATA2_KEY, json)
                        intent.putExtra(ARCHIVELIST_DATA_KEY, "")
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        AbScreenUtils.showToast(this, "请选择档案~")
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                multiple_status_view.showNoNetwork()
            }

        }

    }

    private fun initMultiStatusView() {
        multiple_status_view.setOnRetryClickListener(View.OnClickListener { v ->
            if (Global.isFastClick(800)) {
                return@OnClickListener
            }
            when (v.id) {
                R.id.error_retry_view -> {
                    Log.i(
                        TAG,
                        ("-----VoiceChatRecordActivity-----onClick-----点击了网络错误，请刷新-----")
                    )
                    // A refetch is only attempted when the user is logged in; otherwise the error
                    // view stays.
                    if (Global.isLogin(this@AstrolabeSingleInfoManagerActivity)) {
                        getArchiveList()
                    }
                }
                R.id.no_network_retry_view -> {
                    Log.i(
                        TAG,
                        ("-----VoiceChatRecordActivity-----onClick-----点击了 multipleStatusView 的去登录-----")
                    )
                    LoginActivity.launch(this@AstrolabeSingleInfoManagerActivity, false, true, true)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the adapter is rebuilt and the list refetched after returning
        // from the add or edit screens.
        // The refetched list arrives with no row checked, so any stored selection is dropped.
        selectPosition = null
        mPosition = -1
        initRecyclerView()
        getArchiveList()
    }

    override fun onDestroy() {
        // Cleared only if the static reference still points at this activity, so a newer instance
        // is not dropped when an older one is destroyed.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }
    companion object{
        val TAG=AstrolabeSingleInfoManagerActivity::class.java.simpleName
        /**
         * 本页面 Activity 实例
         */
        var instance: AstrolabeSingleInfoManagerActivity? = null
        /**
         * Request code under which launch starts this screen, letting the caller match the
         * returned result.
         */
        const val REQUEST_SEARCH = 0x0064
        var labelsStrList: ArrayList<AstrolabeLabelsBean> = ArrayList()
        var selectData: String = ""

        var SELECT_DATA1_KEY = "SELECT_DATA1_KEY"
        var SELECT_DATA2_KEY = "SELECT_DATA2_KEY"
        var ARCHIVELIST_DATA_KEY = "ARCHIVELIST_DATA_KEY"
        /**
         * Started for a result, so the caller receives the intents built on back, on the back
         * arrow and on confirm.
         */
        fun launch(activity: Activity) {
            val intent = Intent(activity, AstrolabeSingleInfoManagerActivity::class.java)
            activity.startActivityForResult(intent, REQUEST_SEARCH)
        }
    }

    /**
     * Mirrors the back arrow's result before the default back handling finishes the activity.
     */
    override fun onBackPressed() {
        val intent = Intent()
        Log.i(TAG, "-----dataList----"+dataList)
        var json = Gson().toJson(dataList)
        intent.putExtra(SELECT_DATA1_KEY, "")
        intent.putExtra(SELECT_DATA2_KEY, "")
        intent.putExtra(ARCHIVELIST_DATA_KEY, json)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }
}
