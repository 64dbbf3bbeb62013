/*
 * Hands the data from a card-updated event to the session's card handler, cast to CardManager,
 * which applies the update.
 */
package bo.app;

import com.appboy.events.IEventSubscriber;

public final class SessionCardSubscriber implements IEventSubscriber<CardUpdatedEvent> {
    private final SessionController sessionController;

    public SessionCardSubscriber(SessionController sessionController) {
        this.sessionController = sessionController;
    }

    @Override
    public void trigger(CardUpdatedEvent event) {
        ((CardManager) sessionController.cardHandler).handleUpdate(event.data);
    }
}
