// Stand-in for Walle's com.meituan.android.walle.WalleChannelReader: no channel is written into
// this build's APK, so there is none to read.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
