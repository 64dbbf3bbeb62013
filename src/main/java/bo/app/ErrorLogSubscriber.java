/*
 * Logs a received Throwable through the session's event sink, then releases an optional semaphore
 * so that a thread waiting on the logging can go on.
 */
package bo.app;

import com.appboy.events.IEventSubscriber;
import com.appboy.support.AppboyLogger;

import java.util.concurrent.Semaphore;

public final class ErrorLogSubscriber implements IEventSubscriber<Throwable> {
    private final SessionController sessionController;
    private final Semaphore semaphore;

    public ErrorLogSubscriber(SessionController sessionController, Semaphore semaphore) {
        this.sessionController = sessionController;
        this.semaphore = semaphore;
    }

    @Override
    public void trigger(Throwable message) {
        try {
            ((EventDispatcher) sessionController.eventSink).logError(message, true);
        } catch (Exception e) {
            AppboyLogger.e(SessionController.TAG, "Failed to log error.", e);
        } finally {
            // Because this runs in finally, a waiter is freed whether the logging succeeded or
            // threw; a null semaphore means nothing is waiting.
            if (semaphore != null) {
                semaphore.release();
            }
        }
    }
}
