/*
 * When a single location request fails in Google Play Services, logs the error and reports
 * completion with false to the callback, which must be a GeofenceManager for the cast to succeed.
 */
package bo.app;

import com.appboy.support.AppboyLogger;
import com.google.android.gms.tasks.OnFailureListener;

public final class LocationFailureListener implements OnFailureListener {
    private final LocationCallback callback;

    public LocationFailureListener(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        AppboyLogger.e(GeofenceUtils.TAG, "Failed to get single location update from Google Play services.", e);
        ((GeofenceManager) callback).onSingleLocationRequestComplete(false);
    }
}
