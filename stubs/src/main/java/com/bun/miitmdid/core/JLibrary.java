// Stand-in for the MSA OAID SDK's com.bun.miitmdid.core.JLibrary (native in the real SDK).
// The app only reads JLibrary.context; nothing in the app calls InitEntry, so whoever starts the
// app (the Application or a test) must set it, through InitEntry or directly.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static Context context;

    public static void InitEntry(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }
}
