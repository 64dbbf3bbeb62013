/*
 * Once Google Play Services confirms that geofences were unregistered, deletes their ids from the
 * same geofences preferences file that the register listener writes.
 */
package bo.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.appboy.support.AppboyLogger;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public final class GeofenceRemoveSuccessListener implements OnSuccessListener<Void> {
    private final List<String> geofenceIds;
    private final Context appContext;

    public GeofenceRemoveSuccessListener(Context context, List<String> geofenceIds) {
        this.appContext = context;
        this.geofenceIds = geofenceIds;
    }

    @Override
    public void onSuccess(Void v) {
        AppboyLogger.d(GeofenceUtils.TAG, "Geofences successfully un-registered with Google Play Services.");
        SharedPreferences.Editor editor = appContext.getSharedPreferences("com.appboy.support.geofences", Context.MODE_PRIVATE).edit();
        for (String geofenceId : geofenceIds) {
            // Removing an id that is not stored has no effect, so a repeated or stale id changes
            // nothing.
            editor.remove(geofenceId);
            AppboyLogger.v(GeofenceUtils.TAG, "Geofence with id: " + geofenceId + " removed from shared preferences.");
        }
        // All removals are committed together by a single asynchronous apply.
        editor.apply();
    }
}
