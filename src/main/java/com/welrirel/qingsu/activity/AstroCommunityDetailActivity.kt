/*
 * Shows one order's question and its expert voice answers as a RecyclerView of mixed row types,
 * and draws astrolabe charts inside those rows. onCreate reads order_id, sets up the back button
 * and the list, then calls sendRequest. Each network result is moved to the UI thread and swapped
 * into dataLists: question plus answer rows, an error row, or a not-logged-in row. Row clicks come
 * back through ClickWhich and are sent on by type code. Chart rows read astrolabeDrawInfoReq,
 * which only holds real values after a successful detail load.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.bun.miitmdid.core.JLibrary
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.pritevo.tarottalent.bean.GetAstrolabeDataBeanResp
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity
import com.welrirel.qingsu.adapter.AstroCommunityDetailRecyclerViewAdapter
import com.welrirel.qingsu.bean.AstroQuestionBean
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq
import com.welrirel.qingsu.bean.IndentDetailResponseBean
import com.welrirel.qingsu.bean.UnLoginBean
import com.welrirel.qingsu.bean.indentdetail.AnswerCommunityBean
import com.welrirel.qingsu.bean.indentdetail.CommunityDetailFooterBean
import com.welrirel.qingsu.bean.indentdetail.ErrorIndentDetailBean
import com.welrirel.qingsu.customview.NoListeningDialog
import com.welrirel.qingsu.customview.RealAstrolabeView
import com.welrirel.qingsu.databinding.ActivityAstroCommunityDetailBinding
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.GetJsonDataUtil
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.StatusBarUtils
import com.superera.SupereraAnalysisSDK

class AstroCommunityDetailActivity : AppCompatActivity() {


    private val TAG = "Tarot-Android"
    private lateinit var dataBinding: ActivityAstroCommunityDetailBinding
    /**
     * Shared row list for the adapter; it is changed in place and never reassigned, and each
     * change is followed by notifyDataSetChanged.
     */
    private val dataLists: MutableList<MultiItemEntity> = mutableListOf()
    private var adapter: AstroCommunityDetailRecyclerViewAdapter? = null
    private var noListeningDialog: NoListeningDialog? = null
    /**
     * Taken from the "order_id" extra and passed to the detail request as is, so it is null when
     * the activity starts without that extra.
     */
    private var order_id: String? = null
    /**
     * Filled by sendRequestSuccess and read when a row asks for a chart; a chart requested before
     * a successful load sends the object's default field values.
     */
    var astrolabeDrawInfoReq = AstrolabeDrawInfoReq()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_astro_community_detail)
        StatusBarUtils.setImmersiveStatusBar(this)
        order_id = intent.getStringExtra("order_id")
        Log.i(TAG, "----------AstroCommunityDetailActivity-----onCreate: -----order_id-----" + order_id + "----------")
        initTitleBar()
        initRecyclerView()
        sendRequest()
    }

    private fun sendRequest() {
        dataBinding.loadingLayout.visibility = View.VISIBLE
        // The list is emptied before the request so a retry or reload never appends to old rows.
        // The adapter is notified at once so it never holds stale counts while the request runs.
        dataLists.clear()
        adapter?.notifyDataSetChanged()
        // Each callback hands its work to runOnUiThread, because the list, adapter and loading
        // layout are touched from there.
        HttpUtils.getIndentDetail(this@AstroCommunityDetailActivity, Global.USER_ID, order_id, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any) {
                runOnUiThread({ sendRequestSuccess(data as IndentDetailResponseBean.DataBean) })
            }

            override fun onLoginExpired() {
                runOnUiThread({
                    // Stored user data is cleared before the not-logged-in row is shown, so the
                    // login row matches the app's state.
                    Global.clearUserData(this@AstroCommunityDetailActivity)
                    sendRequestFailForUnlogin()
                })

            }

            override fun onFail() {
                runOnUiThread({ sendRequestFailForConnect() })
            }
        })
    }

    /**
     * Builds a new list: the question row first, then one answer row per voice entry, plus a
     * footer only when there are no answers. With two answers that is 3 rows; with none it is
     * question plus footer, 2 rows.
     */
    private fun sendRequestSuccess(dataBean: IndentDetailResponseBean.DataBean) {
        Log.i(TAG, "---dataBean-----$dataBean")
        val list = mutableListOf<MultiItemEntity>()
        val astrolabe_info = dataBean.astrolabe_info
        // Index 0 of each parallel list is the first person, so every list needs at least one
        // element; sex is parsed with toInt, so a non-numeric string throws NumberFormatException.
        astrolabeDrawInfoReq.birthday = astrolabe_info.birthday.get(0)
        astrolabeDrawInfoReq.name = astrolabe_info.name.get(0)
        astrolabeDrawInfoReq.birth_area = astrolabe_info.birth_area.get(0)
        astrolabeDrawInfoReq.sex = astrolabe_info.sex.get(0).toInt()

        // A second person is read only when birth_area has exactly two entries; birthday, name and
        // sex are then read at index 1 as well, so they need two entries too.
        if (astrolabe_info.birth_area.size == 2) {
            astrolabeDrawInfoReq.birthday1 = astrolabe_info.birthday.get(1)
            astrolabeDrawInfoReq.name1 = astrolabe_info.name.get(1)
            astrolabeDrawInfoReq.birth_area1 = astrolabe_info.birth_area.get(1)
            astrolabeDrawInfoReq.sex1 = astrolabe_info.sex.get(1).toInt()
        }
        var question = AstroQuestionBean()
        question.question_des = dataBean.question_des
        // The question row keeps the whole lists, not just the first person, so it can show both
        // people of a couple.
        question.birthday = astrolabe_info.birthday
        question.birth_area = astrolabe_info.birth_area
        question.sex = astrolabe_info.sex
        question.name = astrolabe_info.name
        list.add(question)
        val answer_voice_info = dataBean.answerVoiceInfo
        for (bean in answer_voice_info) {
            var answer = AnswerCommunityBean()
            answer.avatar = bean.expert_avatar
            answer.author = bean.expert_nickname
            answer.voiceUrl = bean.voice_url
            answer.time = DateUtils.getInternal(bean.upload_time, "yyyy-MM-dd HH:mm:ss")
            // A duration of 30 becomes the label "30s".
            answer.voiceTime = bean.duration.toString() + "s"
            answer.expert_id = bean.expert_id
            answer.chat_open = bean.chat_open
            list.add(answer)
        }

        if (dataBean.answerVoiceInfo.isEmpty()) {
            list.add(CommunityDetailFooterBean())
        }
        // The finished list is swapped in at once, so the adapter never sees a partly built set of
        // rows.
        dataLists.clear()
        dataLists.addAll(list)
        // The adapter is non-null here because onCreate runs initRecyclerView before sendRequest.
        adapter!!.notifyDataSetChanged()
        dataBinding.loadingLayout.visibility = View.GONE
    }

    private fun sendRequestFailForConnect() {
        // Any exception while replacing the rows is only logged, so the loading layout below is
        // still hidden.
        try {
            dataLists.clear()
            dataLists.add(ErrorIndentDetailBean())
            adapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            Log.i(TAG, "----------sendRequestFailForConnect: -----catch Exception----------")
        }
        dataBinding.loadingLayout.visibility = View.GONE
    }

    private fun sendRequestFailForUnlogin() {
        // Same pattern as the connection failure, but the single row is the not-logged-in row.
        try {
            dataLists.clear()
            dataLists.add(UnLoginBean())
            adapter!!.notifyDataSetChanged()

        } catch (e: Exception) {
            Log.i(TAG, "----------sendRequestFailForUnlogin: -----catch Exception----------")
        }
        dataBinding.loadingLayout.visibility = View.GONE
    }

    private fun initRecyclerView() {
        // A placeholder row exists before any request; sendRequest clears it right away.
        dataLists.add(UnLoginBean())
        adapter = AstroCommunityDetailRecyclerViewAdapter(dataLists)
        adapter!!.setClickWhich(object : AstroCommunityDetailRecyclerViewAdapter.ClickWhich {
            // Type 0 asks for a single chart and type 1 for a couple chart; other values do
            // nothing. The view argument must be non-null or the !! throws.
            override fun showAstroView(realAstrolabeView: RealAstrolabeView?, type: Int) {
                when (type) {
                    0 -> {
                        getSingleDrawInfoData(realAstrolabeView!!, astrolabeDrawInfoReq)
                    }
                    1 -> {
                        getCoupleDrawInfoData(realAstrolabeView!!, astrolabeDrawInfoReq)
                    }
                }
            }

            override fun clickItem(type: Int, voiceUrl: String?, iv_voice: ImageView?, position: Int, expert_id: String?, expert_avatar: String?, chat_open: Int) {

                // When Global.isFastClick(500) reports true, the click is dropped.
                if (Global.isFastClick(500)) {
                    return
                }
                // Type codes: 0 opens the no-listening dialog, 1 retries the detail request, 2
                // opens login, 3 logs an analytics event and opens the expert's page.
                when (type) {
                    0 -> {
                        showNoListeningDialog()
                    }
                    1 -> {
                        sendRequest()
                    }
                    2 -> {
                        // onResume reloads the detail when LoginActivity.channel equals this same
                        // string.
                        LoginActivity.launch(this@AstroCommunityDetailActivity, false, false, true, "AstroCommunityDetailActivity")
                    }
                    3 -> {
                        SupereraAnalysisSDK.logCustomEvent("lm-dj-darentouxiang", null)
                        Log.i("Superera_Log", "lm-dj-darentouxiang")
                        ExpertDetailActivity.launch(this@AstroCommunityDetailActivity, expert_id, expert_avatar, chat_open, 1)
                    }
                }
            }

        })

        dataBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        dataBinding.recyclerView.adapter = adapter

    }


    private fun showNoListeningDialog() {
        // A new dialog is made on each click and replaces the old reference, so onDestroy can only
        // cancel the latest one.
        noListeningDialog = NoListeningDialog(this, R.style.TrasnsparentBgDialog)
        noListeningDialog?.show()
    }

    private fun initTitleBar() {

        dataBinding.titleBar.backImage.setOnClickListener(View.OnClickListener {
            if (Global.isFastClick(500)) {
                return@OnClickListener
            }
            finish()
        })

    }

    /**
     * Sends only the first person's fields; every outcome ends in showAstroView with type 0,
     * passing null on login expiry or failure.
     */
    fun getSingleDrawInfoData(realAstrolabeView: RealAstrolabeView, astrolabeDrawInfoReq: AstrolabeDrawInfoReq) {
        HttpUtils.getSingleDrawInfo(this, astrolabeDrawInfoReq.birthday, astrolabeDrawInfoReq.birth_area, astrolabeDrawInfoReq.name, astrolabeDrawInfoReq.sex, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread(Runnable {
                    showAstroView(realAstrolabeView, data as GetAstrolabeDataBeanResp, 0)
                })
            }

            override fun onLoginExpired() {
                runOnUiThread(Runnable {
                    showAstroView(realAstrolabeView, null, 0)
                })
            }


            override fun onFail() {
                runOnUiThread(Runnable {
                    showAstroView(realAstrolabeView, null, 0)
                })
            }

        })
    }

    /**
     * Sends the whole request object, including the second person's fields; every outcome ends in
     * showAstroView with type 1, passing null when there is no response.
     */
    fun getCoupleDrawInfoData(realAstrolabeView: RealAstrolabeView, astrolabeDrawInfoReq: AstrolabeDrawInfoReq) {
        HttpUtils.getCoupleDrawInfo(this, astrolabeDrawInfoReq, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread(Runnable {
                    showAstroView(realAstrolabeView, data as GetAstrolabeDataBeanResp, 1)
                })
            }

            override fun onLoginExpired() {
                runOnUiThread(Runnable {
                    showAstroView(realAstrolabeView, null, 1)
                })
            }


            override fun onFail() {
                runOnUiThread(Runnable {
                    showAstroView(realAstrolabeView, null, 1)
                })
            }

        })
    }

    /**
     * Sorts planet_data in place by its elements' natural order before handing the data to the
     * view. With no response it draws from the bundled JSON with type 0 whatever type was asked
     * for.
     */
    fun showAstroView(realAstrolabeView: RealAstrolabeView, resp: GetAstrolabeDataBeanResp?, type: Int) {
        if (resp != null) {
            resp.data.planet_data.sort()
            for (d in resp.data.planet_data) {
                Log.i(TAG, "---排序后的行星数据---key---" + d.key)
            }
            realAstrolabeView.setData(resp.data, type)
        } else {
            // No response: draw from the local astrolabe_data.json instead
            val json = GetJsonDataUtil.getJson(JLibrary.context, "astrolabe_data.json")

            // This local resp hides the null parameter for the rest of the branch.
            val resp = Gson().fromJson<GetAstrolabeDataBeanResp>(json, GetAstrolabeDataBeanResp::class.java)
            resp.data.planet_data.sort()
            for (d in resp.data.planet_data) {
                Log.i(TAG, "---排序后的行星数据---key---" + d.key)
            }
            realAstrolabeView.setData(resp.data, 0)
        }

    }

    /**
     * Cancelling the dialog keeps it from staying attached to an activity that is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (noListeningDialog != null) {
            noListeningDialog?.cancel()
            noListeningDialog = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the channel right away makes the reload happen once per return from login, not
        // on every later resume.
        if (TextUtils.equals(LoginActivity.channel, "AstroCommunityDetailActivity")) {
            LoginActivity.channel = ""
            sendRequest()
        }

    }


    companion object {
        /**
         * The question_id argument is stored under the "order_id" key, which onCreate reads back.
         */
        fun start(context: Context, question_id: String?) {
            var intent = Intent(context, AstroCommunityDetailActivity::class.java)
            intent.putExtra("order_id", question_id)
            context.startActivity(intent)
        }
    }
}
