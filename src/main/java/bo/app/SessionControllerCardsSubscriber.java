/*
 * Replaces the card manager's cards with the event's list, then runs the trigger update and
 * flushes pending trigger events, in that order, with both steps running after the new cards are
 * stored.
 */
package bo.app;

import com.appboy.events.IEventSubscriber;

public final class SessionControllerCardsSubscriber implements IEventSubscriber<CardsUpdatedEvent> {
    private final SessionController sessionController;

    public SessionControllerCardsSubscriber(SessionController sessionController) {
        this.sessionController = sessionController;
    }

    @Override
    public void trigger(CardsUpdatedEvent event) {
        ((CardManager) sessionController.cardHandler).setCards(event.cards);
        sessionController.handleTriggerUpdate();
        sessionController.flushPendingTriggerEvents();
    }
}
