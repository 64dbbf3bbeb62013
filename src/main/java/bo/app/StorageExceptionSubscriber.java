/*
 * Logs a storage exception through the session's event sink, passing false where
 * ErrorLogSubscriber passes true; any failure while logging is caught and only written to the log.
 */
package bo.app;

import com.appboy.events.IEventSubscriber;
import com.appboy.support.AppboyLogger;

public final class StorageExceptionSubscriber implements IEventSubscriber<StorageExceptionEvent> {
    private final SessionController sessionController;

    public StorageExceptionSubscriber(SessionController sessionController) {
        this.sessionController = sessionController;
    }

    @Override
    public void trigger(StorageExceptionEvent message) {
        try {
            ((EventDispatcher) sessionController.eventSink).logError(message, false);
        } catch (Exception e) {
            AppboyLogger.e(SessionController.TAG, "Failed to log the storage exception.", e);
        }
    }
}
