/*
 * On a network error, reschedules flushing at the base flush interval plus the next backoff step
 * computed from that interval.
 */
package bo.app;

import com.appboy.events.IEventSubscriber;
import com.appboy.support.AppboyLogger;

public final class NetworkErrorSubscriber implements IEventSubscriber<NetworkErrorEvent> {
    private final SessionManager2 sessionManager;

    public NetworkErrorSubscriber(SessionManager2 sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void trigger(NetworkErrorEvent message) {
        AppboyLogger.d(SessionManager2.TAG, "Received network error event. Backing off.");
        long flushInterval = sessionManager.flushInterval;
        // The interval is narrowed to int for the backoff call; FlushSuccessSubscriber later
        // resets the backoff to 0 after a successful flush.
        sessionManager.scheduleFlush(flushInterval + sessionManager.backoff.nextBackoff((int) flushInterval));
    }
}
