/*
 * On a trigger-eligible push click, marks a trigger update as pending, stores the click event, and
 * then requests a forced data sync.
 */
package bo.app;

import com.appboy.events.IEventSubscriber;
import com.appboy.support.AppboyLogger;

public final class TriggerClickSubscriber implements IEventSubscriber<TriggerClickEvent> {
    private final SessionController sessionController;
    public TriggerClickSubscriber(SessionController sessionController) {
        this.sessionController = sessionController;
    }

    @Override
    public void trigger(TriggerClickEvent event) {
        // The flag and the event are set before the sync request is issued, so both are in place
        // once the request goes out.
        sessionController.triggerUpdatePending.set(true);
        sessionController.triggerEvent = event;

        AppboyLogger.i(SessionController.TAG, "Requesting trigger update due to trigger-eligible push click event");
        EventSink eventSink = sessionController.eventSink;
        DispatchOptions.Builder opts = new DispatchOptions.Builder();
        // forceFlush is the only option set on this builder.
        opts.forceFlush = Boolean.TRUE;
        ((EventDispatcher) eventSink).requestDataSync(opts);
    }
}
