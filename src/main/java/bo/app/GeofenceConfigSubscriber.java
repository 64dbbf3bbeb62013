/*
 * Applies a server configuration to the geofence manager. Geofencing ends up enabled only when
 * both the server flag and the device availability check agree, and registration work runs only
 * when that result changes. The registration count limit and the re-eligibility timings are copied
 * only when they are non-negative, and then the additional config is handed to the session's
 * config updater.
 */
package bo.app;

import com.appboy.events.IEventSubscriber;
import com.appboy.support.AppboyLogger;

public final class GeofenceConfigSubscriber implements IEventSubscriber<ServerConfigEvent> {
    private final SessionController sessionController;

    public GeofenceConfigSubscriber(SessionController sessionController) {
        this.sessionController = sessionController;
    }

    @Override
    public void trigger(ServerConfigEvent event) {
        // Update geofence configuration based on server config.
        GeofenceManager geofenceManager = sessionController.geofenceManager;
        ServerConfig config = event.config;
        // A null config is logged and nothing else changes, including the additional-config step
        // at the end.
        if (config == null) {
            AppboyLogger.w(GeofenceManager.TAG, "Could not configure geofence manager from server config. Server config was null.");
        } else {
            boolean serverGeofencesEnabled = config.geofencesEnabled;
            AppboyLogger.d(GeofenceManager.TAG, "Geofences enabled server config value " + serverGeofencesEnabled + " received.");
            // For example, if the server says true but geofencing is unavailable, the result is
            // false, so a manager that is already disabled sees no change and skips the branch.
            boolean enabled = serverGeofencesEnabled && geofenceManager.isGeofencingAvailable(geofenceManager.context);
            if (enabled != geofenceManager.geofencesEnabled) {
                geofenceManager.geofencesEnabled = enabled;
                AppboyLogger.i(GeofenceManager.TAG, "Geofences enabled status newly set to " + geofenceManager.geofencesEnabled + " during server config update.");
                // On enabling, registration runs before the optional refresh; on disabling, the
                // request intent stored earlier is used to unregister.
                if (geofenceManager.geofencesEnabled) {
                    geofenceManager.registerGeofences(false);
                    if (geofenceManager.configurationProvider.getIsAutomaticGeofenceRequestsEnabled()) {
                        geofenceManager.requestGeofenceRefresh(true);
                    }
                } else {
                    geofenceManager.unregisterGeofences(geofenceManager.geofenceRequestIntent);
                }
            } else {
                AppboyLogger.d(GeofenceManager.TAG, "Geofences enabled status " + geofenceManager.geofencesEnabled + " unchanged during server config update.");
            }
            int maxNumToRegister = config.maxNumToRegister;
            // A negative value keeps the current limit. A value of 0 is accepted, and then
            // GeofenceListSubscriber adds no geofences, because its count starts equal to the cap.
            if (maxNumToRegister >= 0) {
                geofenceManager.maxNumToRegister = maxNumToRegister;
                AppboyLogger.i(GeofenceManager.TAG, "Max number to register newly set to " + geofenceManager.maxNumToRegister + " via server config.");
            }
            ReEligibilityManager reEligibilityManager = geofenceManager.reEligibilityManager;
            int minTimeSinceLastRequest = config.minTimeSinceLastRequest;
            // Both re-eligibility timings follow the same rule: a negative value leaves the
            // setting unchanged, and accepted values are logged in seconds.
            if (minTimeSinceLastRequest >= 0) {
                reEligibilityManager.minTimeSinceLastRequest = minTimeSinceLastRequest;
                AppboyLogger.i(ReEligibilityManager.TAG, "Min time since last geofence request reset via server configuration: " + minTimeSinceLastRequest + "s.");
            }
            int minTimeSinceLastReport = config.minTimeSinceLastReport;
            if (minTimeSinceLastReport >= 0) {
                reEligibilityManager.minTimeSinceLastReport = minTimeSinceLastReport;
                AppboyLogger.i(ReEligibilityManager.TAG, "Min time since last geofence report reset via server configuration: " + minTimeSinceLastReport + "s.");
            }
            // This runs for every non-null config, whether or not the enabled status changed.
            sessionController.configUpdater.applyConfig(config.additionalConfig);
        }
    }
}
