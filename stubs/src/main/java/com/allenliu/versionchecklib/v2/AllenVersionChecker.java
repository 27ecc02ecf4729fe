// Stand-in for AllenVersionChecker v2's com.allenliu.versionchecklib.v2.AllenVersionChecker: the entry
// point of a version check (see DownloadBuilder for what the stand-in does).
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.RequestVersionBuilder;

public class AllenVersionChecker {

    private static final AllenVersionChecker instance = new AllenVersionChecker();

    private AllenVersionChecker() {
    }

    public static AllenVersionChecker getInstance() {
        return instance;
    }

    public RequestVersionBuilder requestVersion() {
        return new RequestVersionBuilder();
    }
}
