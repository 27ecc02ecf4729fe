// Stand-in for AppsFlyer's com.appsflyer.deeplink.DeepLink: the data of a found deep link.
package com.appsflyer.deeplink;

public class DeepLink {

    private final Boolean deferred;
    private final String deepLinkValue;

    public DeepLink(Boolean deferred, String deepLinkValue) {
        this.deferred = deferred;
        this.deepLinkValue = deepLinkValue;
    }

    public Boolean isDeferred() {
        return deferred;
    }

    public String getDeepLinkValue() {
        return deepLinkValue;
    }

    @Override
    public String toString() {
        return "{\"is_deferred\":" + deferred + ",\"deep_link_value\":\"" + deepLinkValue + "\"}";
    }
}
