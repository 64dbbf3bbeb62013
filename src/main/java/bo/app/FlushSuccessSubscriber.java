/*
 * After a successful flush, clears any network-error backoff and reschedules flushing at the plain
 * flush interval. When the backoff is already 0 nothing is rescheduled, so repeated successes
 * leave the current schedule alone.
 */
package bo.app;

import com.appboy.events.IEventSubscriber;
import com.appboy.support.AppboyLogger;

public final class FlushSuccessSubscriber implements IEventSubscriber<FlushSuccessEvent> {
    private final SessionManager2 sessionManager;

    public FlushSuccessSubscriber(SessionManager2 sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void trigger(FlushSuccessEvent event) {
        if (sessionManager.backoff.currentBackoff != 0) {
            sessionManager.backoff.currentBackoff = 0;
            AppboyLogger.d(SessionManager2.TAG, "Received successful request flush. Default flush interval reset to " + sessionManager.flushInterval);
            sessionManager.scheduleFlush(sessionManager.flushInterval);
        }
    }
}
