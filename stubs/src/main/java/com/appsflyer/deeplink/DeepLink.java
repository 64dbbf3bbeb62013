// Stand-in for the AppsFlyer SDK (see AppsFlyerLib): a deep link's values, and whether it was deferred to the install.
package com.appsflyer.deeplink;

import java.util.Map;

public final class DeepLink {

    private final Map<String, String> values;
    private final Boolean deferred;

    public DeepLink(Map<String, String> values, Boolean deferred) {
        this.values = values;
        this.deferred = deferred;
    }

    public Boolean isDeferred() {
        return deferred;
    }

    public String getStringValue(String key) {
        return values.get(key);
    }
}
