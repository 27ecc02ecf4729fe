/*
 * Shows the newcomer welfare screen, which has a back button and entries for tarot, palm reading
 * and constellation fortune. Taps go through one throttled onClick. Tarot opens without a login
 * check. Palm and constellation go to the login page when the user is not logged in. Each time the
 * screen resumes, it checks per-user SharedPreferences flags and isOpenLuck. It closes itself
 * after a first paid purchase, or after the fortune page was opened. Every path that closes it
 * first starts MainActivity when that activity is not reported enabled.
 */
package com.welrirel.qingsu.newUser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.EditInfoActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.LuckofTransitActivity
import com.welrirel.qingsu.activity.MainActivity
import com.welrirel.qingsu.activity.palmistry.PalmistryPredictionMainActivity
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.fragment.NewConstellationFragmentC
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.SPUtils
import kotlinx.android.synthetic.main.activity_newcomer_welfare.*

/* *
 * 描述：新人福利页面
 
 */
class NewcomerWelfareActivity : BaseActivity() {
 
    
   // instance is assigned in initView; @JvmField exposes it to Java callers as a plain static
   // field.
   companion object {
       @JvmField
       var instance: NewcomerWelfareActivity? = null
       val TAG: String = NewcomerWelfareActivity::class.java.simpleName

       fun launch(context: Context) {
           context.startActivity(Intent(context, NewcomerWelfareActivity::class.java))
       }
   }
    
    // Set to true only just before LuckofTransitActivity is launched, so the next onResume closes
    // this screen.
    var isOpenLuck = false
    
    override fun getContentView(): Int {
        return R.layout.activity_newcomer_welfare
    }

    override fun initData() {
        
    }

    override fun initView(savedInstanceState: Bundle?) {
        instance = this
        
        btn_back.setOnClickListener(this)
        new_comer_tarot.setOnClickListener(this)
        new_comer_palm.setOnClickListener(this)
        new_comer_constellation.setOnClickListener(this)
    }

    // Branches compare the clicked View object itself with the synthetic view references, not view
    // ids.
    override fun onClick(v: View?) {
        if (Global.isFastClick(500)) {
            return
        }
        when (v) {
            btn_back -> {
                Log.d(TAG, "-----我先看看-----")
                onBackPressed()
            }
            new_comer_tarot -> {
                Log.d(TAG, "-----塔罗-----")
                TarotSortActivity.launch(this)
            }
            new_comer_palm -> {
                Log.d(TAG, "-----手相-----")
                if (Global.isLogin(this)) {
                    PalmistryPredictionMainActivity.launch(this)
                } else {
                    // Not logged in: the login page opens with isFinishLogin set to true.
                    LoginActivity.launch(this, false, false, true)
                }

            }
            new_comer_constellation -> {
                Log.d(TAG, "-----星座运势-----")
                // The checks run in order: logged in with all info opens the fortune page, a
                // Huawei package shows the confirm dialog, any other case opens info editing, and
                // not logged in opens login.
                when {
                    Global.isLogin(this) -> {
                        //已经登录，直接判断是否填写星座等相关信息

                        when {
                            Global.hadAllInfo(this) -> {
                                //已经填写，跳转至运势页
                                isOpenLuck=true
                                LuckofTransitActivity.launch(this)
                            }
                            Global.isHuaWeiPkg() -> NewConstellationFragmentC.showSecondSureDialog(this)
                            else -> {
                                EditInfoActivity.launch(this)
                            }
                        }

                    }
                    else -> LoginActivity.launch(this, false, false, true)
                }
            }
        }
    }


    // super is not called; finish() ends the screen, after MainActivity is started whenever
    // Global.isActivityEnable(MainActivity.instance) is false.
    override fun onBackPressed() {
        if (!Global.isActivityEnable(MainActivity.instance)) {
            MainActivity.launch(this)
        }
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The keys append Global.USER_ID to different prefixes, one with a trailing underscore and
        // one without. For example, USER_ID "42" gives "IS_NEW_USER_PAY_SUCCESS_42" and
        // "IS_NEW_USER_COUPON_FINISH42".
        val isNewUserPaySuccess = SPUtils.getBoolean(this, "IS_NEW_USER_PAY_SUCCESS_" + Global.USER_ID, false)
        val isNewUserCouponFinish=SPUtils.getBoolean(this,"IS_NEW_USER_COUPON_FINISH"+ Global.USER_ID,false)
        if (isNewUserPaySuccess && !isNewUserCouponFinish) {
            // The finish flag is written before closing, so this branch runs only once per user id
            // while the stored value persists.
            SPUtils.putBoolean(this,"IS_NEW_USER_COUPON_FINISH"+ Global.USER_ID,true)
            if (!Global.isActivityEnable(MainActivity.instance)) {
                MainActivity.launch(this)
            }
            finish()
        }
      if (isOpenLuck){
          if (!Global.isActivityEnable(MainActivity.instance)) {
              MainActivity.launch(this)
          }
        finish()
      }
        
    }
    
    

}
