// Stand-in for AllenVersionChecker's com.allenliu.versionchecklib.v2.callback.ForceUpdateListener.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
