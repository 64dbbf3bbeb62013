/*
 * Once Google Play Services confirms geofence registration, writes each registered geofence as
 * JSON into the geofences preferences file, keyed by geofence id.
 */
package bo.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.appboy.models.AppboyGeofence;
import com.appboy.support.AppboyLogger;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public final class GeofenceRegisterSuccessListener implements OnSuccessListener<Void> {
    private final List<AppboyGeofence> geofences;
    private final Context appContext;

    public GeofenceRegisterSuccessListener(Context context, List<AppboyGeofence> geofences) {
        this.appContext = context;
        this.geofences = geofences;
    }

    @Override
    public void onSuccess(Void v) {
        AppboyLogger.d(GeofenceUtils.TAG, "Geofences successfully registered with Google Play Services.");
        SharedPreferences.Editor editor = appContext.getSharedPreferences("com.appboy.support.geofences", Context.MODE_PRIVATE).edit();
        for (AppboyGeofence geofence : geofences) {
            // An entry with the same id is overwritten; entries for other ids already in the file
            // are left as they are.
            editor.putString(geofence.getId(), geofence.forJsonPut().toString());
            AppboyLogger.v(GeofenceUtils.TAG, "Geofence with id: " + geofence.getId() + " added to shared preferences.");
        }
        // One apply covers the whole batch, and the write to disk happens asynchronously.
        editor.apply();
    }
}
