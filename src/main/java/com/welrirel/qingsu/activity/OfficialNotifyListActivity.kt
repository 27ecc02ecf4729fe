/*
 * Fetches a list of notices from the server and shows them in a RecyclerView inside a
 * MultipleStatusView, which switches between loading, empty, content, error and no-network views.
 * onCreate wires the contact button, the retry handler and the adapter, then starts the first
 * request. onResume requests again when LoginActivity.channel equals the tag this screen passes to
 * LoginActivity.launch. A request flag drops calls made while a request is running, and each HTTP
 * callback moves to the UI thread before it touches views or resets the flag.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.adapter.OfficialNotifyListAdapter
import com.welrirel.qingsu.bean.NotifyListBeanResp
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.StatusBarUtils
import java.util.Collections

class OfficialNotifyListActivity : AppCompatActivity() {

    /**
     * Created once in initRecyclerView and used through a safe call, so any update made before
     * then is skipped without error.
     */
    var adapter: OfficialNotifyListAdapter? = null
    /**
     * The adapter is built on this same list instance, so refreshes must change it in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    var dataList: MutableList<NotifyListBeanResp.Data> = ArrayList()

    // Request state: only one request may run at a time
    var state_request = 0
    /**
     * The idle value equals the flag's starting value of 0, so the first request in onCreate goes
     * through.
     */
    var state_request_idle = 0
    var state_request_loading = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_official_notify_list)

        StatusBarUtils.setImmersiveStatusBar(this)
        TitleBar.back(this)

        findViewById<TextView>(R.id.tv_contact_official).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?){
                if(!Global.isFastClick(500)){
                    QuestionnaireActivity.start(this@OfficialNotifyListActivity
                        ,"https://yzf.qq.com/xv/web/static/chat/index.html?sign=YOUR_CHAT_SIGN")
                }
            }
        })

        initMultipleStatusView()
        initRecyclerView()
        requestOfficialNotifys()
    }

    private fun initMultipleStatusView(){
        findViewById<MultipleStatusView>(R.id.multipleStatusView).setOnRetryClickListener(object :View.OnClickListener{
            override fun onClick(v: View?){
                if(!Global.isFastClick(500)){
                    // The view's id tells which retry button inside the status view was tapped.
                    v?.let {
                        when(it.id){
                            R.id.error_retry_view->{
                                requestOfficialNotifys()
                            }
                            R.id.no_network_retry_view->{
                                // The no-network view is only shown here after an expired login,
                                // so this retry sends the user to log in rather than simply
                                // requesting again.
                                LoginActivity.launch(this@OfficialNotifyListActivity
                                    , false, false
                                    , true, "OfficialNotifyListActivity")
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onResume(){
        super.onResume()
        if(TextUtils.equals(LoginActivity.channel, "OfficialNotifyListActivity")){
            // The tag is cleared before requesting, so later resumes do not reload again until the
            // tag is set once more.
            LoginActivity.channel = ""
            requestOfficialNotifys()
        }
    }

    private fun initRecyclerView(){
        adapter = OfficialNotifyListAdapter(dataList)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun requestOfficialNotifys(){
        Log.i("Tarot-Android", "-----OfficialNotifyListActivity-----requestOfficialNotifys-----state_request-----"+state_request+"-----")
        // A call made while loading, for example a retry tapped during a request, is dropped
        // without being queued.
        if(state_request==state_request_idle){
            Log.i("Tarot-Android", "-----OfficialNotifyListActivity-----requestOfficialNotifys-----loading-----")
            state_request = state_request_loading
            findViewById<MultipleStatusView>(R.id.multipleStatusView).showLoading()
            HttpUtils.getNotifyList(0, object :HttpUtils.HttpCallback{
                override fun onSuccess(data: Any?){
                    runOnUiThread(object :Runnable{
                        override fun run(){
                            Log.i("Tarot-Android", "-----OfficialNotifyListActivity-----requestOfficialNotifys-----onSuccess-----")
                            val resp = data as NotifyListBeanResp
                            // An empty response leaves the earlier items in dataList, but the
                            // empty view hides them.
                            if(resp.data.isEmpty()){
                                findViewById<MultipleStatusView>(R.id.multipleStatusView).showEmpty()
                            }else{
                                // Clearing first makes a reload replace the list instead of
                                // appending to it.
                                dataList.clear()
                                // This sorts the response list in place by
                                // NotifyListBeanResp.Data's own ordering, so Data must be
                                // Comparable, and only then copies it into dataList.
                                Collections.sort(resp.data)
                                dataList.addAll(resp.data)
                                adapter?.notifyDataSetChanged()
                                findViewById<MultipleStatusView>(R.id.multipleStatusView).showContent()
                            }
                            // The flag is reset in every callback, including this one, so the next
                            // retry or resume can start a new request.
                            state_request = state_request_idle
                        }
                    })
                }

                override fun onLoginExpired(){
                    runOnUiThread(object :Runnable{
                        override fun run(){
                            Log.i("Tarot-Android", "-----OfficialNotifyListActivity-----requestOfficialNotifys-----onLoginExpired-----")
                            // After the stored user data is cleared, the no-network view's retry
                            // button leads to login.
                            Global.clearUserData(this@OfficialNotifyListActivity)
                            findViewById<MultipleStatusView>(R.id.multipleStatusView).showNoNetwork()
                            state_request = state_request_idle
                        }
                    })
                }

                override fun onFail(){
                    runOnUiThread(object :Runnable{
                        override fun run(){
                            Log.i("Tarot-Android", "-----OfficialNotifyListActivity-----requestOfficialNotifys-----onFail-----")
                            findViewById<MultipleStatusView>(R.id.multipleStatusView).showError()
                            state_request = state_request_idle
                        }
                    })
                }
            })
        }
    }

    companion object{
        fun launch(context: Context){
            val intent = Intent(context, OfficialNotifyListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
