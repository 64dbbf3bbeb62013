// Stand-in for the AppsFlyer SDK (see AppsFlyerLib): hears the install's deep link.
package com.appsflyer.deeplink;

public interface DeepLinkListener {

    void onDeepLinking(DeepLinkResult result);
}
