/*
 * On session end, logs a SESSION_END event that carries the session duration under key "d" and is
 * tagged with the ended session's id, then requests an immediate data flush.
 */
package bo.app;

import com.appboy.Appboy;
import com.appboy.events.IEventSubscriber;
import com.appboy.support.AppboyLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionEndSubscriber implements IEventSubscriber<SessionEndEvent> {
    private final SessionController sessionController;

    public SessionEndSubscriber(SessionController sessionController) {
        this.sessionController = sessionController;
    }

    @Override
    public void trigger(SessionEndEvent event) {
        try {
            Session session = event.session;

            long sessionDuration = session.getDuration();

            JSONObject data = new JSONObject();
            data.put("d", sessionDuration);
            EventMessage msg = new EventMessage(EventType.SESSION_END, data);
            msg.setSessionId(session.sessionId);
            ((EventDispatcher) sessionController.eventSink).logEvent(msg);
        } catch (JSONException e) {
            // If the JSON cannot be built, the end event is dropped, but the flush below still
            // runs because it sits outside the try.
            AppboyLogger.w(SessionController.TAG, "Could not create session end event.");
        }
        Appboy.getInstance(sessionController.context).requestImmediateDataFlush();
    }
}
