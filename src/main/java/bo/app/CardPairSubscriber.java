/*
 * Passes the update data and card carried by a pair event straight to the session's card handler,
 * which must be a CardManager for the cast to succeed.
 */
package bo.app;

import com.appboy.events.IEventSubscriber;

public final class CardPairSubscriber implements IEventSubscriber<CardPairEvent> {
    private final SessionController sessionController;

    public CardPairSubscriber(SessionController sessionController) {
        this.sessionController = sessionController;
    }

    @Override
    public void trigger(CardPairEvent event) {
        ((CardManager) sessionController.cardHandler).handleCardUpdate(event.data, event.card);
    }
}
