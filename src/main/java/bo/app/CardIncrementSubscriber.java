/*
 * Raises the card manager's shared active-request counter when a card request starts;
 * CardDecrementSubscriber lowers the same counter when the request finishes.
 */
package bo.app;

import com.appboy.events.IEventSubscriber;

public final class CardIncrementSubscriber implements IEventSubscriber<CardRequestStartedEvent> {
    private final CardManager cardManager;

    public CardIncrementSubscriber(CardManager cardManager) {
        this.cardManager = cardManager;
    }

    @Override
    public void trigger(CardRequestStartedEvent message) {
        cardManager.activeRequests.incrementAndGet();
    }
}
