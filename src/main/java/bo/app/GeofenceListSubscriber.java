/*
 * Replaces the stored geofence list with one received from the server. When a last location is
 * known, each geofence gets its great-circle distance from that location and the list is sorted.
 * Then, under the manager's geofence lock, the in-memory list and the preferences are cleared and
 * refilled with at most maxNumToRegister entries. Re-eligibility ids whose geofence is absent from
 * the new list are dropped, and registration runs last.
 */
package bo.app;

import android.content.SharedPreferences;

import com.appboy.events.IEventSubscriber;
import com.appboy.models.AppboyGeofence;
import com.appboy.support.AppboyLogger;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GeofenceListSubscriber implements IEventSubscriber<GeofenceListEvent> {
    private final SessionController sessionController;

    public GeofenceListSubscriber(SessionController sessionController) {
        this.sessionController = sessionController;
    }

    @Override
    public void trigger(GeofenceListEvent event) {
        GeofenceManager geofenceManager = sessionController.geofenceManager;
        List<AppboyGeofence> geofenceList = event.geofences;
        // A null list or disabled geofencing leaves existing storage untouched, because both
        // checks come before any clearing.
        if (geofenceList == null) {
            AppboyLogger.w(GeofenceManager.TAG, "Braze geofence list was null. Not adding new geofences to local storage.");
        } else if (!geofenceManager.geofencesEnabled) {
            AppboyLogger.w(GeofenceManager.TAG, "Braze geofences not enabled. Not adding new geofences to local storage.");
        } else {
            // Without a last location no distances are set, and the list keeps the order it was
            // received in.
            if (geofenceManager.lastLocation != null) {
                // Great-circle (haversine) distance in meters from the last known location.
                for (AppboyGeofence geofence : geofenceList) {
                    DeviceLocation lastLocation = (DeviceLocation) geofenceManager.lastLocation;
                    double originLatitude = lastLocation.latitude;
                    double originLongitude = lastLocation.longitude;
                    double latitude = geofence.getLatitude();
                    double longitude = geofence.getLongitude();
                    double deltaLatitude = Math.toRadians(latitude - originLatitude);
                    double deltaLongitude = Math.toRadians(longitude - originLongitude);
                    double originLatitudeRadians = Math.toRadians(originLatitude);
                    double latitudeRadians = Math.toRadians(latitude);
                    double latitudeTerm = Math.pow(Math.sin(deltaLatitude / 2.0), 2.0);
                    double longitudeTerm = Math.pow(Math.sin(deltaLongitude / 2.0), 2.0);
                    double scaledLongitudeTerm = Math.cos(originLatitudeRadians) * longitudeTerm;
                    // Worked example: two points one degree of latitude apart on the same meridian
                    // give latitudeTerm of about 7.615e-5 and a longitude term of zero; asin(sqrt)
                    // is about 0.0087266, doubling gives 0.0174533 rad, and times 6.371e6 m that
                    // is about 111,195 m.
                    geofence.setDistanceFromGeofenceRefresh(Math.asin(Math.sqrt(Math.cos(latitudeRadians) * scaledLongitudeTerm + latitudeTerm)) * 2.0
                            * 6.371E06);
                }
                // The list is sorted by AppboyGeofence's natural ordering once all distances are
                // set; the cap below keeps the first entries in that order.
                Collections.sort(geofenceList);
            }
            synchronized (geofenceManager.geofenceLock) {
                AppboyLogger.d(GeofenceManager.TAG, "Received new geofence list of size: " + geofenceList.size());
                SharedPreferences.Editor editor = geofenceManager.preferences.edit();
                // The editor and the in-memory list are both cleared first, so geofences missing
                // from the new list are removed from storage when apply runs.
                editor.clear();
                geofenceManager.geofences.clear();
                int addedCount = 0;
                for (AppboyGeofence geofence : geofenceList) {
                    // This is an equality check. With a cap of 2 and five geofences, two are kept;
                    // a cap of 0 keeps none; a negative cap never matches, so every geofence is
                    // kept.
                    if (addedCount == geofenceManager.maxNumToRegister) {
                        AppboyLogger.d(GeofenceManager.TAG, "Reached maximum number of new geofences: " + geofenceManager.maxNumToRegister);
                        break;
                    }
                    geofenceManager.geofences.add(geofence);
                    AppboyLogger.d(GeofenceManager.TAG, "Adding new geofence to local storage: " + geofence.toString());
                    editor.putString(geofence.getId(), geofence.forJsonPut().toString());
                    addedCount++;
                }
                // A single apply writes the clear and all the puts together as one edit,
                // asynchronously.
                editor.apply();
                AppboyLogger.d(GeofenceManager.TAG, "Added " + geofenceManager.geofences.size() + " new geofences to local storage.");
            }
            ReEligibilityManager reEligibilityManager = geofenceManager.reEligibilityManager;
            // The ids come from the full received list, not just the capped subset, so
            // re-eligibility entries survive for geofences that the cap cut off.
            Set<String> geofenceIds = new HashSet<>();
            for (AppboyGeofence geofence : geofenceList) {
                geofenceIds.add(geofence.getId());
            }
            // The loop iterates over a copy of the keys because entries are removed from the live
            // map inside it.
            Set<String> reEligibilityIds = new HashSet<>(reEligibilityManager.reEligibilityIds.keySet());
            SharedPreferences.Editor editor = reEligibilityManager.preferences.edit();
            for (String reEligibilityId : reEligibilityIds) {
                // Each re-eligibility id is mapped to its geofence id through getGeofenceId; only
                // entries whose geofence is gone are deleted, both from memory and from
                // preferences.
                if (!geofenceIds.contains(reEligibilityManager.getGeofenceId(reEligibilityId))) {
                    AppboyLogger.d(ReEligibilityManager.TAG, "Deleting outdated re-eligibility id " + reEligibilityId + " from re-eligibility list.");
                    reEligibilityManager.reEligibilityIds.remove(reEligibilityId);
                    editor.remove(reEligibilityId);
                    continue;
                }
                AppboyLogger.d(ReEligibilityManager.TAG, "Retaining re-eligibility id " + reEligibilityId + " in re-eligibility list.");
            }
            editor.apply();
            // Registration runs only after both stores have been updated.
            geofenceManager.registerGeofences(true);
        }
    }
}
