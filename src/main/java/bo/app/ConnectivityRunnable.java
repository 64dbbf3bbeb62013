/*
 * Handles a connectivity broadcast away from the receiver's callback: it recomputes the session
 * manager's network type from the intent and then refreshes the flush interval. Failures are
 * logged and published as Throwable events, the event type ErrorLogSubscriber is written for, and
 * the broadcast's pending result is finished in every case.
 */
package bo.app;

import android.content.BroadcastReceiver;
import android.content.Intent;

import com.appboy.support.AppboyLogger;

public final class ConnectivityRunnable implements Runnable {
    private final SessionManager2.ConnectivityReceiver connectivityReceiver;
    private final Intent intent;
    private final EventPublisher eventPublisher;
    private final BroadcastReceiver.PendingResult result;

    public ConnectivityRunnable(SessionManager2.ConnectivityReceiver connectivityReceiver, Intent intent, EventPublisher eventPublisher, BroadcastReceiver.PendingResult result) {
        this.connectivityReceiver = connectivityReceiver;
        this.intent = intent;
        this.eventPublisher = eventPublisher;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            SessionManager2 sessionManager = connectivityReceiver.sessionManager;
            sessionManager.networkType = NetworkUtils.getNetworkType(intent, sessionManager.connectivityManager);
            connectivityReceiver.sessionManager.updateFlushInterval();
        } catch (Exception e) {
            AppboyLogger.e(SessionManager2.TAG, "Failed to process connectivity event.", e);
            // Publishing the error is wrapped separately so that a second failure cannot escape
            // and skip finish() below.
            try {
                ((EventMessenger) eventPublisher).publish(e, Throwable.class);
            } catch (Exception e2) {
                AppboyLogger.e(SessionManager2.TAG, "Failed to log throwable.", e2);
            }
        }
        // This sits outside both try blocks, so the broadcast is always released even after an
        // error; a pending result that is never finished keeps the broadcast held open.
        result.finish();
    }
}
