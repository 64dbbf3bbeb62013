/*
 * Reacts to a finished card request by lowering the card manager's shared active-request counter,
 * then asking the manager to process its pending updates, in that order.
 */
package bo.app;

import com.appboy.events.IEventSubscriber;

public final class CardDecrementSubscriber implements IEventSubscriber<CardRequestFinishedEvent> {
    private final CardManager cardManager;

    public CardDecrementSubscriber(CardManager cardManager) {
        this.cardManager = cardManager;
    }

    @Override
    public void trigger(CardRequestFinishedEvent message) {
        cardManager.activeRequests.decrementAndGet();
        cardManager.processPendingUpdates();
    }
}
