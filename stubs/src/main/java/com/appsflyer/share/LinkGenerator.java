// Stand-in for the AppsFlyer SDK (see AppsFlyerLib): a share link. AppsFlyer's link service, which would
// shorten it, is not here, so the link is the long one: the brand domain, the deep link path and the
// parameters in its query. The base deep link is the app's scheme, which the af_dp parameter carries.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;
import com.appsflyer.CreateOneLinkHttpTask;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LinkGenerator {

    private final Map<String, String> parameters = new LinkedHashMap<>();
    private String brandDomain;
    private String deeplinkPath;

    LinkGenerator() {
    }

    public LinkGenerator setBrandDomain(String brandDomain) {
        this.brandDomain = brandDomain;
        return this;
    }

    public LinkGenerator setDeeplinkPath(String deeplinkPath) {
        this.deeplinkPath = deeplinkPath;
        return this;
    }

    public LinkGenerator setBaseDeeplink(String baseDeeplink) {
        return this;
    }

    public LinkGenerator addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
        Uri.Builder link = new Uri.Builder().scheme("https").authority(brandDomain).path(deeplinkPath);
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            link.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        listener.onResponse(link.build().toString());
    }
}
