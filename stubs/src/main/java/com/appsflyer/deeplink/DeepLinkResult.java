// Stand-in for AppsFlyer's com.appsflyer.deeplink.DeepLinkResult: FOUND with a deep link, ERROR with
// an error, NOT_FOUND with neither.
package com.appsflyer.deeplink;

public class DeepLinkResult {

    public enum Status {FOUND, NOT_FOUND, ERROR}

    public enum Error {TIMEOUT, NETWORK, HTTP_STATUS_CODE, UNEXPECTED, DEVELOPER_ERROR}

    private final DeepLink deepLink;
    private final Error error;

    public DeepLinkResult(DeepLink deepLink, Error error) {
        this.deepLink = deepLink;
        this.error = error;
    }

    public Status getStatus() {
        if (deepLink != null) {
            return Status.FOUND;
        }
        return error != null ? Status.ERROR : Status.NOT_FOUND;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }

    public Error getError() {
        return error;
    }

    @Override
    public String toString() {
        return "DeepLinkResult{status=" + getStatus() + ", deepLink=" + deepLink + ", error=" + error + "}";
    }
}
