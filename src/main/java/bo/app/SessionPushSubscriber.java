/*
 * Refreshes the session controller's session state whenever a session refresh event arrives; the
 * contents of the event are not read.
 */
package bo.app;

import com.appboy.events.IEventSubscriber;

public final class SessionPushSubscriber implements IEventSubscriber<SessionRefreshEvent> {
    private final SessionController sessionController;

    public SessionPushSubscriber(SessionController sessionController) {
        this.sessionController = sessionController;
    }

    @Override
    public void trigger(SessionRefreshEvent event) {
        sessionController.refreshSessionState();
    }
}
