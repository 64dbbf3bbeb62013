/*
 * Stateless failure callback for removing geofences through Google Play Services, shared as one
 * instance. It only logs: API exceptions are sorted by status code, and any other exception is
 * logged with its stack trace. No state changes, so the stored entries stay in place when removal
 * fails.
 */
package bo.app;

import com.appboy.support.AppboyLogger;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;

public final class GeofenceRemoveFailureListener implements OnFailureListener {
    public static final GeofenceRemoveFailureListener INSTANCE = new GeofenceRemoveFailureListener();

    @Override
    public void onFailure(Exception exception) {
        // Only an ApiException carries a status code to classify; other exception types go
        // straight to the else branch.
        if (exception instanceof ApiException) {
            ApiException geofenceException = (ApiException) exception;
            int errorCode = geofenceException.getStatusCode();
            switch(errorCode) {
                case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                    AppboyLogger.e(GeofenceUtils.TAG, "Geofences cannot be un-registered with Google Play Services due to GEOFENCE_NOT_AVAILABLE: " + errorCode);
                    break;
                case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                    AppboyLogger.e(GeofenceUtils.TAG, "Geofences cannot be un-registered with Google Play Services due to GEOFENCE_TOO_MANY_GEOFENCES: " + errorCode);
                    break;
                case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                    AppboyLogger.e(GeofenceUtils.TAG, "Geofences cannot be un-registered with Google Play Services due to GEOFENCE_TOO_MANY_PENDING_INTENTS: " + errorCode);
                    break;
                // A success code that arrives in the failure path is reported at debug level
                // rather than as an error.
                case GeofenceStatusCodes.SUCCESS:
                    AppboyLogger.d(GeofenceUtils.TAG, "Received Geofence un-registration success code in failure block with Google Play Services.");
                    break;
                // Any code not listed above is logged with its number, so unknown statuses can
                // still be traced.
                default:
                    AppboyLogger.e(GeofenceUtils.TAG, "Geofence pending result returned unknown status code: " + errorCode);
            }
        } else {
            AppboyLogger.e(GeofenceUtils.TAG, "Geofence exception encountered while removing geofences.", exception);
        }
    }
}
