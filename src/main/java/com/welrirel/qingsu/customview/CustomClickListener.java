/*
 * Splits taps into single and fast ones by the time since the last accepted tap.
 */
package com.welrirel.qingsu.customview;

import android.view.View;

public abstract class CustomClickListener implements View.OnClickListener {
    private long mLastClickTime;
    private long timeInterval = 1000;

    public CustomClickListener() {
    }

    public CustomClickListener(long interval) {
        super();
        this.timeInterval = interval;
    }

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        // Only accepted taps update the timestamp; with 1000 ms, taps 600 ms and then 1200 ms
        // after an accepted one give fast, then single, and a gap of exactly 1000 counts as fast.
        if (nowTime - mLastClickTime > timeInterval) {
            onSingleClick();
            mLastClickTime = nowTime;
        } else {
            onFastClick();
        }
    }

    protected abstract void onSingleClick();

    protected abstract void onFastClick();
}
