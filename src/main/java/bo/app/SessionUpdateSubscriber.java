/*
 * Processes a dispatch event's payload part by part. Trigger handling runs only when dispatch
 * options exist and request triggers; device and message records are reported complete with false;
 * and each event in the batch is added back to the pending event store one at a time.
 */
package bo.app;

import com.appboy.events.IEventSubscriber;

public final class SessionUpdateSubscriber implements IEventSubscriber<DispatchEvent> {
    private final SessionController sessionController;

    public SessionUpdateSubscriber(SessionController sessionController) {
        this.sessionController = sessionController;
    }

    @Override
    public void trigger(DispatchEvent event) {
        DispatchPayload payload = event.payload;

        DispatchOptions opts = payload.getDispatchOptions();
        // Null options skip trigger handling entirely; the trigger update runs before pending
        // trigger events are flushed.
        if (opts != null && opts.requestsTriggers()) {
            sessionController.handleTriggerUpdate();
            sessionController.flushPendingTriggerEvents();
        }

        DeviceUpdate deviceUpdate = payload.getDeviceUpdate();
        if (deviceUpdate != null) {
            sessionController.deviceCache.onRequestComplete(deviceUpdate, false);
        }

        MessageRecord messageRecord = payload.getMessageRecord();
        if (messageRecord != null) {
            sessionController.messageStore.onRequestComplete(messageRecord, false);
        }

        EventBatch events = payload.getEventBatch();
        if (events != null) {
            for (QueuedEvent sessionEvent : events.events) {
                sessionController.pendingEventStore.addEvent(sessionEvent);
            }
        }
    }
}
