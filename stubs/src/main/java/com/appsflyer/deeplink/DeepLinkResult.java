// Stand-in for the AppsFlyer SDK (see AppsFlyerLib): whether the install came with a deep link, and that link.
package com.appsflyer.deeplink;

public final class DeepLinkResult {

    public enum Status { FOUND, NOT_FOUND, ERROR }

    private final Status status;
    private final DeepLink deepLink;

    public DeepLinkResult(Status status, DeepLink deepLink) {
        this.status = status;
        this.deepLink = deepLink;
    }

    public Status getStatus() {
        return status;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }
}
