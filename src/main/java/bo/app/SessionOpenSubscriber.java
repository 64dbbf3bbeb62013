/*
 * Sets the session manager's state to an open session, then recomputes the flush interval; it
 * mirrors SessionCloseSubscriber with the opposite state.
 */
package bo.app;

import com.appboy.events.IEventSubscriber;

public final class SessionOpenSubscriber implements IEventSubscriber<SessionOpenEvent> {
    private final SessionManager2 sessionManager;

    public SessionOpenSubscriber(SessionManager2 sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void trigger(SessionOpenEvent event) {
        sessionManager.state = SessionState.OPEN_SESSION;
        sessionManager.updateFlushInterval();
    }
}
