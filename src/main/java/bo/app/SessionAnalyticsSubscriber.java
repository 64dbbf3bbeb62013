/*
 * Completes a storage dispatch by settling each part present in the payload: device and message
 * records are reported complete with true, and the event batch is deleted from event storage. Each
 * null part is skipped on its own; SessionUpdateSubscriber handles the same parts with false and
 * re-queues the events instead.
 */
package bo.app;

import com.appboy.events.IEventSubscriber;
import com.appboy.support.AppboyLogger;

import java.util.ArrayList;
import java.util.List;

public final class SessionAnalyticsSubscriber implements IEventSubscriber<StorageDispatchEvent> {
    private final SessionController sessionController;

    public SessionAnalyticsSubscriber(SessionController sessionController) {
        this.sessionController = sessionController;
    }

    @Override
    public void trigger(StorageDispatchEvent message) {
        DispatchPayload payload = message.payload;

        DeviceUpdate deviceUpdate = payload.getDeviceUpdate();
        if (deviceUpdate != null) {
            sessionController.deviceCache.onRequestComplete(deviceUpdate, true);
        }

        MessageRecord messageRecord = payload.getMessageRecord();
        if (messageRecord != null) {
            sessionController.messageStore.onRequestComplete(messageRecord, true);
        }

        EventBatch events = payload.getEventBatch();
        if (events != null) {
            EventStorageManager eventStorageManager = sessionController.storageManager;
            // The batch is copied first, so the deletion and the log message both work on a
            // snapshot of the events.
            List<QueuedEvent> eventBatch = new ArrayList<>(events.events);
            // A closed storage manager keeps its events, and the skip is only logged.
            if (eventStorageManager.closed) {
                AppboyLogger.w(EventStorageManager.TAG, "Storage manager is closed. Not deleting events: " + eventBatch);
            } else {
                eventStorageManager.storage.deleteEvents(eventBatch);
            }
        }
    }
}
