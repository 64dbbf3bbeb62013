// Stand-in for the AppsFlyer SDK (see AppsFlyerLib): the listener of a share link's generation.
package com.appsflyer;

public final class CreateOneLinkHttpTask {

    private CreateOneLinkHttpTask() {
    }

    public interface ResponseListener {

        void onResponse(String url);

        void onResponseError(String errorMessage);
    }
}
