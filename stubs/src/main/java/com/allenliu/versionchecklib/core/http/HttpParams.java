// Stand-in for AllenVersionChecker's com.allenliu.versionchecklib.core.http.HttpParams: the request
// parameters of the version check.
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, Object> {
}
