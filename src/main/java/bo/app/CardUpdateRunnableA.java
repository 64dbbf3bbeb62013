/*
 * Defers one card update: when run, the card performs the update against the card manager's source
 * and target, using the time captured at construction rather than the time it runs.
 */
package bo.app;

public final class CardUpdateRunnableA implements Runnable {
    private final CardManager cardManager;
    private final Card card;
    private final CardUpdateData update;
    private final long time;

    public CardUpdateRunnableA(CardManager cardManager, Card card, CardUpdateData update, long time) {
        this.cardManager = cardManager;
        this.card = card;
        this.update = update;
        this.time = time;
    }

    @Override
    public void run() {
        card.perform(cardManager.cardSource, cardManager.cardTarget, update, time);
    }
}
