/*
 * Marks the session manager as having no session, then recomputes its flush interval, so the state
 * is already changed when the recomputation runs.
 */
package bo.app;

import com.appboy.events.IEventSubscriber;

public final class SessionCloseSubscriber implements IEventSubscriber<SessionCloseEvent> {
    private final SessionManager2 sessionManager;

    public SessionCloseSubscriber(SessionManager2 sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void trigger(SessionCloseEvent event) {
        sessionManager.state = SessionState.NO_SESSION;
        sessionManager.updateFlushInterval();
    }
}
