/*
 * Handles a received broadcast by logging the intent and then calling
 * TarotApplication.restartApp(); the intent's action and extras are not examined.
 */
package com.welrirel.qingsu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welrirel.qingsu.TarotApplication;

public class DateChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("DateChangedReceiver","[onReceive] "+intent);
        //重启应用
        TarotApplication.restartApp();
    }
}
