// Stand-in for AllenVersionChecker's com.allenliu.versionchecklib.core.http.HttpRequestMethod: GET
// with a query string, POST as a form, POSTJSON as a JSON body.
package com.allenliu.versionchecklib.core.http;

public enum HttpRequestMethod {
    GET, POST, POSTJSON
}
