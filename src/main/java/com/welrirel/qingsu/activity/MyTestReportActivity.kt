/*
 * Shows the user's test-order reports in one list that combines fast-test reports and tarot H5
 * orders. onCreate wires clicks, attaches an adapter that holds dataList, and then starts
 * requestData. The two network calls are chained: the fast-test callback passes its results to the
 * tarot request, whose success callback sorts the merged list, appends a footer and publishes it
 * to dataList. Each outcome switches the MultipleStatusView, and taps on the error state run the
 * chain again. Two suspend helpers also fetch tarot orders synchronously, returning a list or
 * null.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.classic.common.MultipleStatusView
import com.google.gson.Gson
import com.welrirel.qingsu.R
import com.welrirel.qingsu.adapter.MyTestIndentAdapter
import com.welrirel.qingsu.bean.FTReportListBeanResp
import com.welrirel.qingsu.bean.MyTestIndentFooterBean
import com.welrirel.qingsu.bean.MyTestIndentsComparator
import com.welrirel.qingsu.bean.TarotH5IndentBeanResp
import com.welrirel.qingsu.databinding.ActivityMyTestBinding
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import com.welrirel.qingsu.utils.StatusBarUtils
import com.welrirel.qingsu.utils.ToastUtils
import com.superera.SupereraAnalysisSDK
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.util.Collections

class MyTestReportActivity : AppCompatActivity(), View.OnClickListener {


    /**
     * Set in onCreate by setContentView, so every later !! access depends on onCreate having run
     * first.
     */
    var dataBinding: ActivityMyTestBinding? = null

    var adapter: MyTestIndentAdapter? = null

    /**
     * The adapter keeps this same list, so rows change only by mutating it and then calling
     * notifyDataSetChanged. It is filled only in the tarot success branch.
     */
    val dataList = mutableListOf<MultiItemEntity>()


    companion object {
        // Starts this screen from any Context, with no extras.
        fun launch(context: Context) {
            Intent(context, MyTestReportActivity::class.java).also {
                context.startActivity(it)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setViewsClick and initRecyclerView, because both read dataBinding.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_test)
        SupereraAnalysisSDK.logCustomEvent("FlashDetailspageMyreportsPageArrive", null)
        StatusBarUtils.setImmersiveStatusBar(this)

        setViewsClick()
        // Runs before requestData so that the adapter exists when a network callback calls
        // adapter!!.
        initRecyclerView()
        requestData()
    }

    private fun initRecyclerView() {
        adapter = MyTestIndentAdapter(dataList)
        dataBinding!!.recyclerView.layoutManager = LinearLayoutManager(this)
        dataBinding!!.recyclerView.adapter = adapter
    }

    private fun requestData() {
        // Every path of the two requests ends in showEmpty, showContent or showError.
        dataBinding!!.multipleStatusView.showLoading()
        requestFastTestIndents()
    }


    // Fast-test reports are loaded first; the tarot H5 orders are then appended to the same list
    private fun requestFastTestIndents() {
        // A fresh local buffer is used for each load. dataList is touched only once both requests
        // succeed, so a failure partway leaves the visible list unchanged.
        val list = mutableListOf<MultiItemEntity>()
        HttpUtils.getFTReportList(object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread {
                    // The callback delivers Any?, and this cast assumes getFTReportList passes an
                    // FTReportListBeanResp.
                    val result = data as FTReportListBeanResp
                    list.addAll(result.data)
                    // The tarot request starts only after fast-test success. If the fast-test call
                    // fails, tarot orders are never requested.
                    requestTarotH5Indents(list)
                }
            }

            override fun onFail() {
                runOnUiThread {
                    adapter!!.notifyDataSetChanged()
                    dataBinding!!.multipleStatusView.showError()
                }
            }

            override fun onLoginExpired() {
                runOnUiThread {
                    // Clears the stored user data before the error view and toast are shown.
                    Global.clearUserData(this@MyTestReportActivity)
                    adapter!!.notifyDataSetChanged()
                    dataBinding!!.multipleStatusView.showError()
                    ToastUtils.showInCenter(this@MyTestReportActivity, "登录过期，请重新登录~")
                }
            }
        })
    }

    private fun requestTarotH5Indents(resultList: MutableList<MultiItemEntity>) {
        HttpUtils.getTarotH5Reports(this, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread {
                    val tarotH5Resp = data as TarotH5IndentBeanResp
                    // Null entries are dropped before merging. For example, 2 fast-test reports
                    // plus tarot data [a, null] give a list of 3.
                    resultList.addAll(tarotH5Resp.data!!.filterNotNull())

                    // Empty is judged on the merged list, so the empty view appears only when both
                    // sources returned nothing.
                    if (resultList.isEmpty()) {
                        Log.i("Tarot-Android", "-----请求我的测算订单-----onSuccess-----没数据-----")
                        adapter!!.notifyDataSetChanged()
                        dataBinding!!.multipleStatusView.showEmpty()
                    } else {
                        Log.i("Tarot-Android", "-----请求我的测算订单-----onSuccess-----有数据-----")
                        // Sorting happens before the footer is added, so MyTestIndentFooterBean
                        // stays the last row whatever the comparator does.
                        Collections.sort(resultList, MyTestIndentsComparator())
                        resultList.add(MyTestIndentFooterBean())
                        dataList.addAll(resultList)
                        adapter!!.notifyDataSetChanged()
                        dataBinding!!.multipleStatusView.showContent()
                    }
                }
            }

            override fun onFail() {
                runOnUiThread {
                    adapter!!.notifyDataSetChanged()
                    dataBinding!!.multipleStatusView.showError()
                }
            }

            override fun onLoginExpired() {
                // This log is written on the callback's thread; the UI work below is posted to the
                // main thread.
                Log.i("Tarot-Android", "-----请求Tarot H5的订单-----onLoginExpired-----")
                runOnUiThread {
                    Global.clearUserData(this@MyTestReportActivity)
                    adapter!!.notifyDataSetChanged()
                    dataBinding!!.multipleStatusView.showError()
                    ToastUtils.showInCenter(this@MyTestReportActivity, "登录过期，请重新登录~")
                }
            }

        })
    }

    /**
     * Posts the stored phone number to the queryOrderList endpoint. It returns the non-null orders
     * when state.code is 0, and null on any other code or on any exception. execute() blocks the
     * calling thread.
     */
    suspend fun getTarotH5Indents(): MutableList<MultiItemEntity>? {
        val okHttpClient = HttpUtils.getOkHttpClient()
        val userPhone = SPUtils.getString(this, Global.PHONE_NUM_KEY, "")
        val json = JSONObject()
        try {
            // If put throws, the stack trace is printed and the request is still sent with the
            // JSON object as it stands.
            json.put("phone_num", userPhone)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestBody: RequestBody =
            RequestBody.create("application/json;charset=utf-8".toMediaTypeOrNull(), json.toString())
        val request: Request = Request.Builder()
            .url(Global.BASE_URL_TAROT_H5 + "/v1/api/queryOrderList")
            .post(requestBody)
            .build()
        try {
            val arrayList = mutableListOf<MultiItemEntity>()
            val response: Response = okHttpClient.newCall(request).execute()
            val gson = Gson()
            // A null body makes body!! throw inside the try, so it ends in the catch and the
            // method returns null.
            val beanResp = gson.fromJson(
                response.body!!.string(),
                TarotH5IndentBeanResp::class.java
            )
            val state = beanResp.state

            if (state.code == 0) {
                Log.i("Tarot-Android", "-----onResponse: -----请求成功-----")
                arrayList.addAll(beanResp.data!!.filterNotNull())
                return arrayList
            } else {
                Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----")
            }

        } catch (e: Exception) {
            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----Exception-----${e.message}-----")
        }
        return null
    }

    /**
     * Same request, endpoint, parsing and null-on-failure rules as getTarotH5Indents, also parsing
     * into TarotH5IndentBeanResp.
     */
    suspend fun getFastTestIndents(): MutableList<MultiItemEntity>? {
        val okHttpClient = HttpUtils.getOkHttpClient()
        val userPhone = SPUtils.getString(this, Global.PHONE_NUM_KEY, "")
        val json = JSONObject()
        try {
            json.put("phone_num", userPhone)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestBody: RequestBody =
            RequestBody.create("application/json;charset=utf-8".toMediaTypeOrNull(), json.toString())
        val request: Request = Request.Builder()
            .url(Global.BASE_URL_TAROT_H5 + "/v1/api/queryOrderList")
            .post(requestBody)
            .build()
        try {
            val arrayList = mutableListOf<MultiItemEntity>()
            val response: Response = okHttpClient.newCall(request).execute()
            val gson = Gson()
            val beanResp = gson.fromJson(
                response.body!!.string(),
                TarotH5IndentBeanResp::class.java
            )
            val state = beanResp.state

            // Only code 0 counts as success; any other code falls through to the final return
            // null.
            if (state.code == 0) {
                Log.i("Tarot-Android", "-----onResponse: -----请求成功-----")
                arrayList.addAll(beanResp.data!!.filterNotNull())
                return arrayList
            } else {
                Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----")
            }

        } catch (e: Exception) {
            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----Exception-----${e.message}-----")
        }
        return null
    }


    /*************************************** view function ***************************************/


    private fun setViewsClick() {
        dataBinding!!.multipleStatusView.setOnClickListener(this)
        dataBinding!!.ivBack.setOnClickListener(this)
    }

    /**
     * The method returns early when Global.isFastClick(500) reports true, so rapid double taps
     * cannot start two loads.
     */
    override fun onClick(v: View?) {
        if (Global.isFastClick(500)) return
        when (v!!.id) {
            R.id.multiple_status_view -> {
                // Retry fires only from the error state. Taps while the view is loading, empty or
                // showing content do nothing, which keeps a second load from appending to
                // dataList.
                if (dataBinding!!.multipleStatusView.viewStatus == MultipleStatusView.STATUS_ERROR) {
                    requestData()
                }
            }
            R.id.iv_back -> {
                // Closes this screen without setting a result.
                finish()
            }
        }

    }


}
