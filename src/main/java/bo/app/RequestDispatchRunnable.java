/*
 * Task that logs and then adds one payload to the request dispatcher's underlying dispatcher,
 * which must be an EventDispatcher for the cast to succeed.
 */
package bo.app;

import com.appboy.support.AppboyLogger;

public final class RequestDispatchRunnable implements Runnable {
    private final RequestDispatcher requestDispatcher;
    private final DispatchPayload payload;

    public RequestDispatchRunnable(RequestDispatcher requestDispatcher, DispatchPayload payload) {
        this.requestDispatcher = requestDispatcher;
        this.payload = payload;
    }

    @Override
    public void run() {
        AppboyLogger.d(RequestDispatcher.TAG, "Adding request to dispatch");
        ((EventDispatcher) requestDispatcher.dispatcher).addToDispatch(payload);
    }
}
