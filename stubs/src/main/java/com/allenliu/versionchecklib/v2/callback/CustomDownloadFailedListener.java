// Stand-in for AllenVersionChecker's com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomDownloadFailedListener {
    Dialog getCustomDownloadFailedDialog(Context context, UIData versionBundle);
}
