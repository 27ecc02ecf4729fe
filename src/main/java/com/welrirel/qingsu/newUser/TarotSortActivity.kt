/*
 * Shows a tarot category screen with three entries, ll_top, ll_center and ll_bottom, which all
 * lead to the same action. Taps are throttled through Global.isFastClick(500). A logged-in user is
 * sent to AskQuestionsActivity, and this screen then finishes. Otherwise the login page opens and
 * this screen stays in place underneath it.
 */
package com.welrirel.qingsu.newUser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.utils.Global
import kotlinx.android.synthetic.main.activity_tarot_sort.*

/* *
 * 描述：塔罗分类页面页面
 
 */
class TarotSortActivity : BaseActivity() {
    
    companion object {
        val TAG: String = TarotSortActivity::class.java.simpleName

        fun launch(context: Context) {
            context.startActivity(Intent(context, TarotSortActivity::class.java))
        }
    }

    override fun onClick(v: View?) {
        if (Global.isFastClick(500)) {
            return
        }

        // The three entries share one branch, so which one is tapped does not change the
        // destination.
        when(v) {
            ll_top,
            ll_center,
            ll_bottom -> {
                Log.d(TAG,"----去提问")
                if (Global.isLogin(this)) {
                    AskQuestionsActivity.launch(this)
                    // Finishes only on the logged-in path; on the login path this screen is not
                    // finished.
                    finish()
                } else {
                    LoginActivity.launch(this, false, false, true)
                }
            }
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Passing this compiles only because BaseActivity is a View.OnClickListener, so these taps
        // arrive in onClick above.
        ll_top.setOnClickListener(this)
        ll_center.setOnClickListener(this)
        ll_bottom.setOnClickListener(this)
    }

    override fun getContentView(): Int {
        return R.layout.activity_tarot_sort
    }

    override fun initData() {

    }



}
