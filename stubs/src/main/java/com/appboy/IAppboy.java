// Stand-in for the Appboy/Braze SDK (not served): the calls the app makes on the SDK instance.
package com.appboy;

import com.appboy.models.outgoing.AppboyProperties;

public interface IAppboy {

    void logCustomEvent(String eventName);

    void logCustomEvent(String eventName, AppboyProperties properties);

    void requestImmediateDataFlush();

    void changeUser(String userId);

    AppboyUser getCurrentUser();

    void setGoogleAdvertisingId(String googleAdvertisingId, boolean adTrackingLimited);
}
