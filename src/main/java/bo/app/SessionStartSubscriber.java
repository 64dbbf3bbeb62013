/*
 * Runs the start-of-session routine in a fixed order. It logs a SESSION_START event with an empty
 * payload, asks for one location update, refreshes session state, and clears both the message
 * store cache and the device cache preferences. It then requests a geofence refresh if automatic
 * requests are configured, and finally requests a card sync based on the stored sync timestamps.
 */
package bo.app;

import com.appboy.AppboyInternal;
import com.appboy.events.IEventSubscriber;
import com.appboy.support.AppboyLogger;

import org.json.JSONObject;

public final class SessionStartSubscriber implements IEventSubscriber<SessionStartEvent> {
    private final SessionController sessionController;

    public SessionStartSubscriber(SessionController sessionController) {
        this.sessionController = sessionController;
    }

    @Override
    public void trigger(SessionStartEvent event) {
        AppboyLogger.d(SessionController.TAG, "Session start event for new session received.");
        EventMessage eventMessage = new EventMessage(EventType.SESSION_START, new JSONObject());
        ((EventDispatcher) sessionController.eventSink).logEvent(eventMessage);
        ((LocationManager) sessionController.locationManager).requestSingleLocationUpdate();
        sessionController.refreshSessionState();
        sessionController.messageStore.clearCache();
        DeviceCache deviceCache = sessionController.deviceCache;
        AppboyLogger.v(DeviceCache.TAG, "Device object cache cleared.");
        // Every key in the device cache preferences is cleared, not just selected entries.
        deviceCache.preferences.edit().clear().apply();
        // Request a geofence refresh at session start when automatic requests are enabled.
        if (sessionController.configurationProvider.getIsAutomaticGeofenceRequestsEnabled()) {
            // This refresh passes false, whereas GeofenceConfigSubscriber passes true when
            // geofencing becomes enabled.
            AppboyInternal.requestGeofenceRefresh(sessionController.context, false);
        } else {
            AppboyLogger.d(SessionController.TAG, "Not automatically requesting Braze Geofence refresh on session created event due to configuration.");
        }
        // Sync the cards on session start.
        EventSink eventSink = sessionController.eventSink;
        // Both timestamps default to 0 when nothing has been stored, so a device that never synced
        // passes 0 for both to requestCardSync.
        long lastCardUpdatedAt = sessionController.syncState.preferences.getLong("last_card_updated_at", 0L);
        long lastFullSyncAt = sessionController.syncState.preferences.getLong("last_full_sync_at", 0L);
        ((EventDispatcher) eventSink).requestCardSync(lastCardUpdatedAt, lastFullSyncAt);
    }
}
