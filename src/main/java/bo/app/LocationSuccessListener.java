/*
 * When a single location request succeeds in Google Play Services, logs it and reports completion
 * with true to the callback, which must be a GeofenceManager for the cast to succeed.
 */
package bo.app;

import com.appboy.support.AppboyLogger;
import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationSuccessListener implements OnSuccessListener<Void> {
    private final LocationCallback callback;

    public LocationSuccessListener(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void aVoid) {
        AppboyLogger.v(GeofenceUtils.TAG, "Single location request from Google Play services was successful.");
        ((GeofenceManager) callback).onSingleLocationRequestComplete(true);
    }
}
